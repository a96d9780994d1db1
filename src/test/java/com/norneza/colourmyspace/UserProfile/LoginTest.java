/*
 * Exercises the login screen the splash leads to, against accounts and lists held in the test
 * server's UserData: credential login and its errors, forgot password, skip, and Google and
 * Facebook sign-in through their test accounts. landOnLogin launches the splash before each test,
 * follows it to the login screen and keeps a Prefs_SessionManagement on that activity to read the
 * stored user id, login state and social account. forgetSocialAccounts clears both social test
 * accounts after each test, so an account set in one test cannot sign in the next.
 */
package com.norneza.colourmyspace.UserProfile;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.gson.JsonObject;
import com.norneza.colourmyspace.AppModules.Home.MainActivity;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import stubs.server.AppHost;
import stubs.server.UserData;

import static com.norneza.colourmyspace.UserProfile.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Log in, forgot password, skip, Google and Facebook, from the screen the app starts on. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Activity login;
    private Prefs_SessionManagement session;
    /**
     * Compared with the class name of the next started activity to show the flow reached home.
     */
    private static final String HOME = MainActivity.class.getName();

    @Before
    public void landOnLogin() throws Exception {
        AppHost.server();
        AppHost.launchSplash();
        login = AppHost.follow();
        session = new Prefs_SessionManagement(login);
    }

    @After
    public void forgetSocialAccounts() {
        GoogleSignIn.setAccount(null, null, null);
        LoginManager.setAccount(null, null, null);
    }

    /**
     * Fills the email and password fields and presses login; the email field also takes a phone
     * number.
     */
    private void logIn(String name, String password) {
        type(login, R.id.email, name);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
    }

    @Test
    public void logIn_syncsFavouritesProjectsAndPalettes_thenHome() {
        // account() creates a server account and returns its id, which the seeded favourite,
        // project and palette are keyed to.
        int id = account("asha@example.com", "9876543210", "secret123");
        add(UserData.favourites, id, "{id:7,user_id:" + id + ",type:'0',shade:'1001'}");
        add(UserData.projects, id, "{project_id:'31',user_id:" + id + ",project_name:'Hall',color:[]}");
        add(UserData.palettes, id, "{project_id:'41',user_id:" + id + ",project_name:'Warm',color:[]}");
        logIn("asha@example.com", "secret123");

        assertEquals(HOME, nextStarted());
        assertEquals(id, (int) session.getUserID());
        // The post-login sync writes to Room in the background; one row per table gives a total of
        // 3.
        assertTrue(AppHost.waitFor(() -> rows("favourites") + rows("projects") + rows("palette_projects") == 3));
    }

    @Test
    public void wrongPasswordOrUnknownUser_showsTheServersMessage_emptyPasswordAsksNothing() throws Exception {
        account("asha@example.com", "9876543210", "secret123");
        // The phone number given to account() also works as a login name; the wrong password
        // brings back the server's message in a dialog.
        logIn("9876543210", "secret12");
        assertTrue(dialogWith("password is incorrect").contains("The password is incorrect"));
        logIn("nobody@example.com", "secret12");
        assertTrue(dialogWith("nobody").contains("No account found for nobody@example.com"));

        // The request count taken before the empty-password attempt shows it is refused on the
        // device: the field gets an error and nothing is sent.
        int asked = AppHost.server().hits.size();
        logIn("asha@example.com", "");
        assertNotNull(((EditText) login.findViewById(R.id.password)).getError());
        assertEquals(asked, AppHost.server().hits.size());
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void forgotPassword_mailsTheLink_emptyAddressIsRefused() {
        account("asha@example.com", "9876543210", "secret123");
        login.findViewById(R.id.forgotPassword).performClick();
        android.app.Dialog form = ShadowDialog.getLatestDialog();
        // Submitting the forgot-password form with no address only shows a toast.
        form.findViewById(R.id.submitButton).performClick();
        assertEquals(login.getString(R.string.register_email_req), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.email_et)).setText("asha@example.com");
        form.findViewById(R.id.submitButton).performClick();
        String sent = login.getString(R.string.register_password_reset_link);
        // With an address, the server's reply shows the reset-link message in a dialog.
        assertTrue(dialogWith(sent).contains(sent));
    }

    @Test
    public void skip_goesHomeLoggedOut() {
        login.findViewById(R.id.skip).performClick();
        assertEquals(HOME, nextStarted());
        // Skip opens home without creating a session.
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void googleAccountTheServerDoesNotKnow_isSignedUpAndLoggedIn() {
        GoogleSignIn.setAccount("g-42", "ravi@example.com", "Ravi Kumar");
        login.findViewById(R.id.google_login).performClick();
        // The Google button starts sign-in for a result; feeding back RESULT_OK lets the screen
        // read the test Google account.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent());

        assertEquals(HOME, nextStarted());
        // The unknown Google account was signed up on the server with its social id, and only the
        // first word of "Ravi Kumar" as first name.
        JsonObject account = UserData.users.get(session.getUserID());
        assertEquals("g-42", account.get("social_id").getAsString());
        assertEquals("Ravi", account.get("first_name").getAsString());
        assertEquals("gmail", session.getSocialAccount());
    }

    @Test
    public void facebookAccountTheServerKnows_logsIn() {
        int id = UserData.ids.incrementAndGet();
        // The server already holds a social user with id fb-7, so the Facebook login matches it; a
        // users count of 1 at the end shows no second account was made.
        add(null, id, "{user_id:" + id + ",first_name:'Meera',is_social:'true',social_id:'fb-7'}");
        LoginManager.setAccount("fb-7", "meera@example.com", "Meera");
        login.findViewById(R.id.fb_login).performClick();

        assertEquals(HOME, nextStarted());
        assertEquals(id, (int) session.getUserID());
        assertEquals("facebook", session.getSocialAccount());
        assertEquals(1, UserData.users.size());
    }
}

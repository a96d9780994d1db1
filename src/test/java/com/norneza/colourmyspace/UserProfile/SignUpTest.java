/*
 * Robolectric tests of the sign-up form, reached from the login screen after the splash. Setup
 * fills every text field with valid values, so each test changes only the state and city or one
 * field under check. A test submits, then reads the latest toast, the next started activity, the
 * stub server's accounts, the Room user table or an error dialog.
 */
package com.norneza.colourmyspace.UserProfile;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.norneza.colourmyspace.AppModules.Home.MainActivity;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.AppHost;
import stubs.server.UserData;

import static com.norneza.colourmyspace.UserProfile.Steps.*;
import static org.junit.Assert.*;

/** Sign up from the login screen, with the states and cities the splash synced. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * The sign-up screen that setup opens and every helper and test acts on.
     */
    private Activity form;

    @Before
    public void openSignUp() throws Exception {
        AppHost.server();
        AppHost.launchSplash();
        // The screen reached after the splash carries the signup button that opens the form.
        AppHost.follow().findViewById(R.id.signup).performClick();
        form = AppHost.follow();
        type(form, R.id.fName_et, "Ravi");
        type(form, R.id.lName_et, "Kumar");
        type(form, R.id.email_et, "ravi@example.com");
        type(form, R.id.mobile_et, "9123456780");
        // Long enough to pass the length check, and the same in both fields.
        type(form, R.id.password_et, "longenough");
        type(form, R.id.confirm_password_et, "longenough");
    }

    /** Types a state and leaves the field. */
    private void state(String name) {
        // Setting the text, then calling the focus listener with false, lets the form check the
        // state and fill its cities.
        AutoCompleteTextView state = form.findViewById(R.id.state_spinner);
        state.setText(name);
        state.getOnFocusChangeListener().onFocusChange(state, false);
    }

    private String submit() {
        // Returns the latest toast, which is an earlier one if this click shows none.
        form.findViewById(R.id.signup).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void signUp_withAStateAndOneOfItsCities_logsInAndGoesHome() {
        state("Karnataka");
        ((Spinner) form.findViewById(R.id.city_spinner)).setSelection(2);
        submit();

        // Logged in and home: the next started activity is MainActivity.
        assertEquals(MainActivity.class.getName(), nextStarted());
        int id = new Prefs_SessionManagement(form).getUserID();
        JsonObject account = UserData.users.get(id);
        assertEquals("Mysuru", account.get("city").getAsString());
        assertEquals("longenough", account.get("password").getAsString());
        // The account is also saved to the local Room user table under the server's id.
        assertEquals("ravi@example.com", value("SELECT email FROM user WHERE id = " + id));
    }

    @Test
    public void aStateTypedWithoutLeavingTheField_asksForOneOfItsCities() {
        ((AutoCompleteTextView) form.findViewById(R.id.state_spinner)).setText("Delhi");
        Spinner city = form.findViewById(R.id.city_spinner);
        // Selects Mysuru if the list holds it; otherwise the selection stays as it was.
        for (int i = 0; i < city.getAdapter().getCount(); i++) {
            if (city.getAdapter().getItem(i).equals("Mysuru")) city.setSelection(i);
        }
        assertEquals(form.getString(R.string.register_toast_valid_state), submit());
        // The rejected form sent nothing to the server.
        assertTrue(UserData.users.isEmpty());

        // After the first city is chosen, the submit goes through and the account gets New Delhi.
        city.setSelection(0);
        submit();
        assertEquals(MainActivity.class.getName(), nextStarted());
        JsonObject account = UserData.users.get(new Prefs_SessionManagement(form).getUserID());
        assertEquals("New Delhi", account.get("city").getAsString());
    }

    @Test
    public void theFormsChecks_andAKnownEmail() {
        // Checks fire in order: empty field, short password, then mismatch; "longenougH" differs
        // only in case.
        type(form, R.id.lName_et, "");
        assertEquals(form.getString(R.string.register_toast_enter_details), submit());
        type(form, R.id.lName_et, "Kumar");
        type(form, R.id.password_et, "short");
        assertEquals(form.getString(R.string.register_password_error), submit());
        type(form, R.id.password_et, "longenougH");
        assertEquals(form.getString(R.string.register_password_unmatched), submit());
        type(form, R.id.password_et, "longenough");

        // An unknown state is flagged on leaving the field and again when submitting.
        state("Atlantis");
        assertEquals(form.getString(R.string.register_select_valid_state), ShadowToast.getTextOfLatestToast());
        assertEquals(form.getString(R.string.register_toast_valid_state), submit());

        // Pre-creates a server account with the same e-mail, so the server refuses the sign-up;
        // the size stays 1.
        account("ravi@example.com", "9000000000", "secret123");
        state("Delhi");
        submit();
        assertTrue(dialogWith("already exists").contains("An account with this e-mail already exists"));
        assertEquals(1, UserData.users.size());
    }
}

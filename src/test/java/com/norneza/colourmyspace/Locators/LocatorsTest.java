/*
 * Opens ShowFragmentsActivity the way callers do, with a goToStore or goToPainter back label and a
 * source_page, and drives the store and painter locators against stub server routes. open builds
 * the activity and idles the main looper; search types into an input, taps a button and idles
 * again; rows then waits for the list to fill, and started takes the next launched intent. setUp
 * grants fine location so auto-detect can run, while LocationServices.setLocation decides whether
 * a device position exists, cleared in tearDown so the next test starts with none.
 */
package com.norneza.colourmyspace.Locators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonObject;
import com.norneza.colourmyspace.AppModules.Home.ShowFragmentsActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.LoginActivity;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.AppHost;
import stubs.server.CalculatorRoutes;

@RunWith(RobolectricTestRunner.class)
public class LocatorsTest {

    /**
     * The activity under test, replaced on each call to open.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        AppHost.server();
        // the user allows location when asked
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // Removes any position a test set, so a later test's auto-detect finds none unless it sets
        // its own.
        LocationServices.clearLocation();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** ShowFragmentsActivity as a caller starts it: goToStore or goToPainter with its back label, and source_page. */
    private void open(String extra, String backLabel, String sourcePage) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowFragmentsActivity.class);
        intent.putExtra(extra, backLabel);
        intent.putExtra("source_page", sourcePage);
        screen = Robolectric.buildActivity(ShowFragmentsActivity.class, intent).setup().get();
        // Idling runs the posted work that shows the locator fragment before the test reads its
        // views.
        ShadowLooper.idleMainLooper();
    }

    private void search(int input, String text, int button) {
        ((EditText) screen.findViewById(input)).setText(text);
        screen.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The rows of the list once the server has answered. */
    private RecyclerView rows() {
        // The waitFor result is ignored; if the list never fills, the caller's next read of a row
        // fails instead.
        AppHost.waitFor(() -> {
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            return list != null && list.getChildCount() > 0;
        });
        return screen.findViewById(R.id.recyclerView);
    }

    /**
     * Each call goes through rows(), which waits again, so row can be read straight after a
     * search.
     */
    private String row(int position, int id) {
        return ((TextView) rows().getChildAt(position).findViewById(id)).getText().toString();
    }

    /**
     * Returns null when nothing was launched, which the no-number check relies on.
     */
    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void storesOfACityWithMapAndDialerAndTheBackLabelReturns() {
        open("goToStore", "Back to Paint Budget Calculator", "Paint Budget Calculator");
        // The back label passed in the extra is shown on screen.
        assertTrue(AppHost.visibleTexts(screen).contains("Back to Paint Budget Calculator"));
        // A blank-only entry counts as empty and only raises the enter-pincode toast.
        search(R.id.cityPincodeInput, " ", R.id.locateStoreButton);
        assertEquals(text(R.string.fp_enter_pincode_label), ShadowToast.getTextOfLatestToast());

        search(R.id.cityPincodeInput, "Bengaluru", R.id.locateStoreButton);
        // A city name searches by city and returns three stores.
        assertEquals(3, rows().getAdapter().getItemCount());
        assertEquals("Rao Paints & Hardware", row(0, R.id.store_name_tv));
        assertEquals("12 MG Road, Bengaluru", row(0, R.id.store_address_tv));
        rows().getChildAt(0).findViewById(R.id.store_mobile_tv).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Tapping the number opens the dialer with a tel: URI of the store's number rather than
        // calling.
        assertEquals("tel:08041234567", dial.getData().toString());
        rows().getChildAt(0).findViewById(R.id.store_dist_tv).performClick();
        Intent map = started();
        // The address is percent-encoded into a geo query, spaces as %20 and the comma as %2C, and
        // the intent is pinned to the Google Maps package.
        assertEquals("geo:0,0?q=12%20MG%20Road%2C%20Bengaluru", map.getData().toString());
        assertEquals("com.google.android.apps.maps", map.getPackage());
        // a store without a number
        assertEquals(text(R.string.fs_list_phn_error), row(1, R.id.store_mobile_tv));
        rows().getChildAt(1).findViewById(R.id.store_mobile_tv).performClick();
        // The error label replaces the missing number, and tapping it launches nothing.
        assertNull(started());

        // Back returns from the results to the search screen, whose back_store button then
        // finishes the activity.
        screen.onBackPressed();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.back_store).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void storesOfAPincodeAndNearTheDeviceNearestFirst() {
        open("goToStore", text(R.string.vr_back_from_stores), "VR");
        // Four digits fail the pincode check; the six-digit pincode below searches by pincode and
        // finds one store.
        search(R.id.cityPincodeInput, "5600", R.id.locateStoreButton);
        assertEquals(text(R.string.register_toast_valid_pincode), ShadowToast.getTextOfLatestToast());
        search(R.id.cityPincodeInput, "560034", R.id.locateStoreButton);
        assertEquals(1, rows().getAdapter().getItemCount());
        assertEquals("Colour Corner", row(0, R.id.store_name_tv));

        screen.onBackPressed();
        ShadowLooper.idleMainLooper();
        // With a device position set, auto-detect lists three stores ordered by distance, nearest
        // first.
        LocationServices.setLocation(12.975, 77.64);
        screen.findViewById(R.id.autoDetectLocationCard).performClick();
        ShadowLooper.idleMainLooper();
        AppHost.waitFor(() -> rows().getAdapter().getItemCount() == 3);
        assertEquals("Indiranagar Paint House", row(0, R.id.store_name_tv));
        assertEquals("Rao Paints & Hardware", row(1, R.id.store_name_tv));
    }

    @Test
    public void loggedInPainterSearchByPrefilledPincodeDialsOneNumberOrOffersSeveral() {
        // After signIn the pincode field comes prefilled.
        AppHost.signIn("asha@example.com");
        open("goToPainter", text(R.string.trends_back_from_painters), "Trends");
        EditText pincode = screen.findViewById(R.id.cityPincodeInput);
        assertEquals("560001", pincode.getText().toString());
        // Five digits are rejected with the same pincode toast as four.
        search(R.id.cityPincodeInput, "56001", R.id.locatePainterButton);
        assertEquals(text(R.string.register_toast_valid_pincode), ShadowToast.getTextOfLatestToast());
        search(R.id.cityPincodeInput, "560001", R.id.locatePainterButton);

        assertEquals(2, rows().getAdapter().getItemCount());
        assertEquals("Suresh Kumar", row(0, R.id.painter_name_tv));
        // A painter with one number dials it directly.
        rows().getChildAt(0).findViewById(R.id.painter_mobile_tv).performClick();
        assertEquals("tel:9845012345", started().getData().toString());
        rows().getChildAt(1).findViewById(R.id.painter_mobile_tv).performClick();
        // A painter with several numbers gets a dialog with one row per number; picking the second
        // dials it and closes the dialog.
        Dialog choice = ShadowDialog.getLatestDialog();
        LinearLayout numbers = choice.findViewById(R.id.container);
        assertEquals(2, numbers.getChildCount());
        numbers.getChildAt(1).performClick();
        assertEquals("tel:9900112233", started().getData().toString());
        assertFalse(choice.isShowing());
    }

    @Test
    public void painterSearchByLocationWhenTheDeviceHasOne() {
        AppHost.signIn("asha@example.com");
        open("goToPainter", text(R.string.preview_back_from_painters), "Picture It");
        // Without a device position, auto-detect shows the location error toast.
        screen.findViewById(R.id.autoDetectLocationCard).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(text(R.string.toast_location_error), ShadowToast.getTextOfLatestToast());

        // Once a position is set, the same tap searches near it and finds one painter.
        LocationServices.setLocation(18.95, 72.82);
        screen.findViewById(R.id.autoDetectLocationCard).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Imran Shaikh", row(0, R.id.painter_name_tv));
        assertEquals(1, rows().getAdapter().getItemCount());
    }

    @Test
    public void loggedOutPainterSearchGoesThroughTheLeadForm() {
        // Logged out, a painter search first opens the lead form dialog tagged details_dialog.
        open("goToPainter", text(R.string.back_text), "Wall Art");
        search(R.id.cityPincodeInput, "400004", R.id.locatePainterButton);
        DialogFragment form = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("details_dialog");
        Dialog dialog = form.getDialog();
        ((EditText) dialog.findViewById(R.id.name_et)).setText("Ravi Kumar");
        ((EditText) dialog.findViewById(R.id.email_et)).setText("ravi@");
        ((EditText) dialog.findViewById(R.id.mobile_et)).setText("9876501234");
        dialog.findViewById(R.id.submitButton).performClick();
        // An incomplete email blocks submission with the valid-address toast.
        assertEquals(text(R.string.register_toast_valid_address), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.email_et)).setText("ravi@example.com");
        // A valid form is sent as a lead, and the painter search then runs.
        dialog.findViewById(R.id.submitButton).performClick();

        assertEquals("Imran Shaikh", row(0, R.id.painter_name_tv));
        // The most recent recorded lead carries the entered name and the painter locator's module
        // label.
        JsonObject lead = CalculatorRoutes.leads.get(CalculatorRoutes.leads.size() - 1);
        assertEquals("Ravi Kumar", lead.get("user_full_name").getAsString());
        assertEquals("Painter Locator", lead.get("module").getAsString());
        Prefs_SessionManagement session = new Prefs_SessionManagement(screen);
        // The form's email is kept in the session, together with a flag that the painter search
        // was made.
        assertEquals("ravi@example.com", session.getEmail());
        assertTrue(session.getIsFindPainterCalled());
        // the number itself needs a login
        rows().getChildAt(0).findViewById(R.id.painter_mobile_tv).performClick();
        // The number still needs a login; confirming the prompt opens login with redirect_from
        // naming the locator.
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("Masterpainter Locator", login.getStringExtra("redirect_from"));
    }
}

/*
 * Robolectric tests of the Colour 360 flow: the hub's WebGL check page and room buttons, the 3D
 * room page, and the VR colour picker feeding the VR room. The tests stand in for the browser
 * side. They call onPageFinished and the JavaScript interface themselves, then read the shadow
 * WebView's last loaded URL, which also records javascript: calls. They check the asset pages'
 * text to tie those calls to functions the pages define.
 */
package com.norneza.colourmyspace.Visualiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.norneza.colourmyspace.AppModules.ColourVisualiser.ColorVisualiserSelectionActivity;
import com.norneza.colourmyspace.AppModules.ColourVisualiser.ShowVrColorsActivity;
import com.norneza.colourmyspace.AppModules.ColourVisualiser.WebglActivity;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Helpers.WebAppInterface3D;
import com.norneza.colourmyspace.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.server.AppHost;

/**
 * The Colour 360 room picker, the 3D room and the VR colour set. Robolectric runs no JavaScript, so the
 * tests follow the calls the Java makes on the WebView and read what the asset pages define.
 */
@RunWith(RobolectricTestRunner.class)
public class Colour360Test {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        Ui.start();
    }

    /**
     * Reads an asset as UTF-8 text so tests can check that a page defines or calls a function.
     */
    private String asset(String path) throws Exception {
        try (InputStream in = app.getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private ColorVisualiserSelectionActivity colour360Tab() {
        // Tab index 2 is Colour 360; its WebView appears only after the tab is selected, hence the
        // wait.
        ColorVisualiserSelectionActivity hub = Robolectric.buildActivity(ColorVisualiserSelectionActivity.class).setup().get();
        ((TabLayout) hub.findViewById(R.id.tabs)).getTabAt(2).select();
        AppHost.waitFor(() -> hub.findViewById(R.id.webview) != null);
        return hub;
    }

    /** The renderer's part: the page has loaded. */
    private static void finishLoading(WebView view) {
        // Calls the page-finished callback on the client the app installed, with the URL it last
        // loaded, as a renderer would.
        shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
    }

    private static String page(Activity activity) {
        // Also returns the latest javascript: URL, since the app runs page functions through
        // loadUrl.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void roomPickerChecksWebGlThenTheRoomPaintsAWallWithThePickedColour() throws Exception {
        ColorVisualiserSelectionActivity hub = colour360Tab();
        WebView check = hub.findViewById(R.id.webview);
        assertEquals("file:///android_asset/webgl-support.html", shadowOf(check).getLastLoadedUrl());
        assertTrue(asset("webgl-support.html").contains("window.Android.noWebGlSupport()"));
        // Until the check page has finished loading, a room button starts nothing.
        hub.findViewById(R.id.livingroom).performClick(); // before the check has finished: nothing opens
        assertNull(shadowOf(app).getNextStartedActivity());
        finishLoading(check);
        hub.findViewById(R.id.livingroom).performClick();
        Intent room = shadowOf(app).getNextStartedActivity();
        // The room button's name goes along as the room_type extra.
        assertEquals("livingroom", room.getStringExtra("room_type"));

        WebglActivity webgl = Robolectric.buildActivity(WebglActivity.class, room).setup().get();
        assertEquals("file:///android_asset/webGLPresets/livingroom_3d.html", page(webgl));
        assertTrue(asset("webGLPresets/livingroom_3d.html").contains("<script src=\"room_3d.js\">"));
        assertTrue(asset("webGLPresets/room_3d.js").contains("function SetColorForWall(argb, flag)"));
        Ui.click(webgl, "Colour palette");
        Ui.pickShade(webgl, 0);
        // Picking the first shade passes its ARGB as a signed int: #B71C1C is 0xFFB71C1C, that is
        // -4776932, with flag false.
        assertEquals("javascript: SetColorForWall(" + Color.parseColor("#B71C1C") + ",false)", page(webgl));
        assertEquals(app.getString(R.string.preview_paint360_vr_doubletap_wallpaint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutWebGlARoomShowsTheErrorAlert() {
        ColorVisualiserSelectionActivity hub = colour360Tab();
        WebView check = hub.findViewById(R.id.webview);
        ((WebAppInterface3D) shadowOf(check).getJavascriptInterface("Android")).noWebGlSupport(); // as the page calls it
        finishLoading(check);
        hub.findViewById(R.id.bedroom).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.preview_webGl_error_text), Ui.alertMessage());
    }

    @Test
    public void vrSwitchTakesEighteenColoursThenLoadsTheVrRoomWithThem() throws Exception {
        Prefs_SessionManagement prefs = new Prefs_SessionManagement(app);
        List<String> earlier = new ArrayList<>(); // a set of 17 saved on an earlier visit
        // Seventeen colours from #102000 to #102080 in steps of 8, one short of a full set.
        for (int i = 0; i < 17; i++) earlier.add(String.format("#1020%02X", i * 8));
        prefs.setKeySelectedVrColors(earlier);
        WebglActivity webgl = Robolectric.buildActivity(WebglActivity.class, new Intent(app, WebglActivity.class)
                .putExtra("region", "").putExtra("room_type", "kitchen")).setup().get();
        SwitchCompat vrSwitch = webgl.findViewById(R.id.vrSwitch);
        vrSwitch.performClick();
        ShadowActivity.IntentForResult request = shadowOf(webgl).getNextStartedActivityForResult();
        // Turning VR on starts the colour picker for a result with request code 198.
        assertEquals(198, request.requestCode);

        ShowVrColorsActivity picker = Robolectric.buildActivity(ShowVrColorsActivity.class, request.intent).setup().get();
        Ui.tapCell(picker.findViewById(R.id.gridViewFragmentColor), 0); // the 18th colour opens the review
        RecyclerView review = picker.findViewById(R.id.colorGrid);
        // The first picked shade makes 18: the 17 saved plus one.
        assertEquals(18, review.getAdapter().getItemCount());
        Ui.tapCell(review, 0); // removes the first
        Ui.click(picker, "Done"); // 17: back to the picker
        // With 17, Done warns with a toast and closes only the review, not the picker.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.preview_paint360_select_color_text1)));
        AppHost.waitFor(() -> picker.findViewById(R.id.colorGrid) == null);
        assertFalse(picker.isFinishing());
        // Cell 1 brings the set back to 18 and reopens the review; this Done finishes the picker
        // with RESULT_OK.
        Ui.tapCell(picker.findViewById(R.id.gridViewFragmentColor), 1);
        AppHost.waitFor(() -> picker.findViewById(R.id.colorGrid) != null);
        Ui.click(picker, "Done");
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Expected saved set: earlier colours 2 to 17, then both picked shades in order, 18 in
        // all.
        List<String> chosen = new ArrayList<>(earlier.subList(1, 17));
        chosen.add("#B71C1C");
        chosen.add("#EF9A9A");
        assertEquals(chosen, prefs.getSelectedVrColors());

        // On the picker's OK result the room switches to the VR page and hides the palette.
        shadowOf(webgl).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        assertEquals("file:///android_asset/webGLPresets/kitchen_vr.html", page(webgl));
        assertEquals(View.GONE, webgl.findViewById(R.id.color_pallete).getVisibility());
        finishLoading(webgl.findViewById(R.id.webview));
        // Once that page finishes loading, the saved colours go to setVRColors as a JSON array.
        assertEquals("javascript: setVRColors(" + new Gson().toJson(chosen) + ")", page(webgl));
        assertTrue(asset("webGLPresets/kitchen_vr.html").contains("<script src=\"room_vr.js\">"));
        assertTrue(asset("webGLPresets/room_vr.js").contains("function setVRColors(colors)"));

        vrSwitch.performClick(); // off: the 3D room again
        assertEquals("file:///android_asset/webGLPresets/kitchen_3d.html", page(webgl));
        vrSwitch.performClick(); // on, then back out of the picker: the switch goes off
        request = shadowOf(webgl).getNextStartedActivityForResult();
        ShowVrColorsActivity again = Robolectric.buildActivity(ShowVrColorsActivity.class, request.intent).setup().get();
        // Backing out of the picker cancels; the cancelled result turns the switch off and leaves
        // the 3D room loaded.
        again.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        shadowOf(webgl).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(vrSwitch.isChecked());
        assertEquals("file:///android_asset/webGLPresets/kitchen_3d.html", page(webgl));
    }
}

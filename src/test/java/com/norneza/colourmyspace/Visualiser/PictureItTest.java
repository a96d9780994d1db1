/*
 * Drives the Picture It side of the colour visualiser through Robolectric: a photo comes in from
 * the capture screen or a gallery pick, the visualiser builds an edge map and fills a tapped wall
 * up to its edges, and a saved project goes to the server data and back through My Projects. Each
 * test first runs Ui.start, which brings the server up and runs the splash screen's sync, and then
 * grants the camera permission. The helpers pictureItTab and camera walk the selection hub to its
 * second tab and into the capture activity. painted waits until the zoom control shows, which the
 * tests take as the photo being fully prepared.
 */
package com.norneza.colourmyspace.Visualiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.norneza.colourmyspace.AppModules.ColourVisualiser.ColorVisualiserActivity;
import com.norneza.colourmyspace.AppModules.ColourVisualiser.ColorVisualiserCameraActivity;
import com.norneza.colourmyspace.AppModules.ColourVisualiser.ColorVisualiserSelectionActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.MyProjectsActivity;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Models.User;
import com.norneza.colourmyspace.R;
import com.otaliastudios.cameraview.CameraView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import stubs.server.AppHost;
import stubs.server.UserData;

/** Picture It: a photo from the camera or the gallery, painted inside the edges the edge server finds. */
@RunWith(RobolectricTestRunner.class)
public class PictureItTest {

    /**
     * One application context serves the shadows, the files and cache directories and the string
     * lookups in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        Ui.start();
        // The permission is granted before any activity is built, so the capture screen can start
        // its camera; the portrait test depends on the camera still running.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    private ColorVisualiserSelectionActivity pictureItTab() {
        // Tab index 1 is Picture It, and its take_pic view appears only after the tab's content is
        // inflated, hence the wait before returning.
        ColorVisualiserSelectionActivity hub = Robolectric.buildActivity(ColorVisualiserSelectionActivity.class).setup().get();
        ((TabLayout) hub.findViewById(R.id.tabs)).getTabAt(1).select();
        AppHost.waitFor(() -> hub.findViewById(R.id.take_pic) != null);
        return hub;
    }

    private ColorVisualiserCameraActivity camera() {
        pictureItTab().findViewById(R.id.take_pic).performClick();
        // The click only records the intent, so the capture activity is built here from the intent
        // the hub started.
        return Robolectric.buildActivity(ColorVisualiserCameraActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static boolean painted(Activity room) {
        // The zoom control becoming visible is the readiness signal; waitFor returns false if it
        // never does, which lets callers assert on it.
        return AppHost.waitFor(() -> room.findViewById(R.id.zoom).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cameraPhotoIsPaintedInsideItsEdgesSavedAndReopenedAtItsBrightness() throws Exception {
        User user = AppHost.signIn("asha@example.com");
        ColorVisualiserCameraActivity camera = camera();
        // 200x120 is landscape, and Ui.photo makes its left half a dark wall and its right half a
        // light one.
        CameraView.setNextPicture(Ui.photo(200, 120));
        Ui.click(camera, "Capture");
        // follow builds the activity the capture screen started, and the capture screen itself
        // must be finishing by then.
        ColorVisualiserActivity room = (ColorVisualiserActivity) AppHost.follow();
        assertTrue(camera.isFinishing());
        assertTrue(painted(room));
        // The edge map is written to edged.png: white at half width, where the two halves meet,
        // and black at quarter width inside the dark wall.
        Bitmap edges = BitmapFactory.decodeFile(new File(app.getFilesDir(), "edged.png").getPath());
        assertEquals(Color.WHITE, edges.getPixel(edges.getWidth() / 2, edges.getHeight() / 2)); // where the walls meet
        assertEquals(Color.BLACK, edges.getPixel(edges.getWidth() / 4, edges.getHeight() / 2));

        View canvas = room.findViewById(R.id.canvas);
        // With no shade chosen the tap changes nothing, so colorLayer stays transparent (0) at
        // that point.
        Ui.tap(canvas, canvas.getWidth() / 4f, canvas.getHeight() / 2f); // no colour chosen yet: nothing is filled
        Bitmap layer = ReflectionHelpers.getField(room, "colorLayer");
        assertEquals(0, layer.getPixel(layer.getWidth() / 4, layer.getHeight() / 2));
        Ui.click(room, "Colour");
        Ui.pickShade(room, 0);
        Ui.tap(canvas, canvas.getWidth() / 4f, canvas.getHeight() / 2f);
        layer = ReflectionHelpers.getField(room, "colorLayer");
        // x = 10 is far from the tapped quarter-width point yet still inside the dark wall, which
        // shows the fill spreading across the whole region bounded by the edges.
        assertEquals(Color.parseColor("#B71C1C"), layer.getPixel(10, layer.getHeight() / 2));
        // Three-quarter width lies past the white edge on the light wall, so that pixel must stay
        // transparent.
        assertEquals(0, layer.getPixel(layer.getWidth() * 3 / 4, layer.getHeight() / 2)); // the other wall
        // A new photo project starts the brightness slider at 64, which the save below sends as
        // light_intensity 0.0.
        assertEquals(64, ((SeekBar) room.findViewById(R.id.sb_value2)).getProgress());

        room.findViewById(R.id.save).performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.title)).setText("My room");
        nameDialog.findViewById(R.id.submitButton).performClick();
        assertTrue(AppHost.waitFor(() -> !UserData.of(UserData.projects, user.getId()).isEmpty()));
        JsonObject saved = UserData.of(UserData.projects, user.getId()).get(0);
        // An empty mobile_preset marks a photo project rather than a preset room, and bg_image
        // must carry the photo.
        assertEquals("", saved.get("mobile_preset").getAsString());
        assertEquals(0.0, saved.get("light_intensity").getAsDouble(), 0.0); // the neutral slider
        assertNotEquals("", saved.get("bg_image").getAsString());

        // saved is the same object the server list holds, so removing the key changes what My
        // Projects reads on its next sync.
        saved.remove("light_intensity"); // as the server keeps projects saved without one
        String id = saved.get("project_id").getAsString();
        MyProjectsActivity projects = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
        // The wait passes only once the synced Room row exists and its intensity is null, so the
        // reopen below starts from a project with no intensity.
        assertTrue(AppHost.waitFor(() -> AppDatabase.getAppDatabase(app).visualiserProjectsDao().find(id) != null
                && AppDatabase.getAppDatabase(app).visualiserProjectsDao().find(id).getLightIntensity() == null));
        RecyclerView list = projects.findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.container).performClick();
        Activity update = AppHost.follow();
        assertTrue(painted(update));
        // A null intensity reopens at the neutral slider position, 64.
        assertEquals(64, ((SeekBar) update.findViewById(R.id.sb_value2)).getProgress());
        update.findViewById(R.id.save).performClick();
        // In update mode okButton confirms saving over the existing project instead of asking for
        // a name.
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        // The update writes into the same server object, so the removed key comes back as 0.0 for
        // the slider at 64.
        assertTrue(AppHost.waitFor(() -> saved.has("light_intensity")));
        assertEquals(0.0, saved.get("light_intensity").getAsDouble(), 0.0);
    }

    @Test
    public void portraitPhotoIsRefusedAndTheCameraKeepsRunning() throws Exception {
        ColorVisualiserCameraActivity camera = camera();
        // A 120x200 photo is taller than it is wide, which the capture screen refuses with a
        // toast.
        CameraView.setNextPicture(Ui.photo(120, 200));
        Ui.click(camera, "Capture");
        AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.cp_take_pic_landscape), ShadowToast.getTextOfLatestToast());
        // No activity was started, and the camera view keeps running so another shot can be taken.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(((CameraView) camera.findViewById(R.id.camView)).isStarted());
    }

    @Test
    public void galleryPhotoOpensTheVisualiser() throws Exception {
        ColorVisualiserSelectionActivity hub = pictureItTab();
        hub.findViewById(R.id.choose_pic).performClick();
        // The gallery button asks for a result with ACTION_PICK, and that intent is reused below
        // to deliver two results.
        Intent pick = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // This file is never created, so loading the pick fails and the loading dialog must go
        // away without opening the visualiser.
        File gone = new File(app.getCacheDir(), "deleted.png"); // a pick whose file is gone: the loader goes
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
        assertTrue(AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        File photo = Ui.photo(300, 200);
        // The second pick is a real 300x200 photo.
        shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the intent it found; only an intent naming a
        // component counts.
        assertTrue(AppHost.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent() != null));
        assertEquals(ColorVisualiserActivity.class.getName(), next[0].getComponent().getClassName());
        // The default passed is true, so the check passes only if the intent sets is_update to
        // false.
        assertFalse(next[0].getBooleanExtra("is_update", true));
        Bitmap captured = BitmapFactory.decodeFile(new File(app.getFilesDir(), "captured.jpeg").getPath());
        // The copy in captured.jpeg is 1024 pixels wide, although the picked photo is 300 wide.
        assertEquals(1024, captured.getWidth());
    }

    @Test
    public void edgeServerDownShowsTheErrorViewAndATapRetries() throws Exception {
        // what the camera leaves: the photo in captured.jpeg, then the visualiser for a new project
        Files.copy(Ui.photo(200, 120).toPath(), new File(app.getFilesDir(), "captured.jpeg").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The server address comes from a system property, so it is saved here and put back in the
        // finally block even if an assertion fails.
        String server = System.getProperty("colourmyspace.server");
        // Port 1 on loopback leaves the edge request without an answer.
        System.setProperty("colourmyspace.server", "http://127.0.0.1:1"); // nothing answers there
        ColorVisualiserActivity room;
        try {
            room = Robolectric.buildActivity(ColorVisualiserActivity.class, new Intent(app, ColorVisualiserActivity.class)
                    .putExtra("is_update", false)).setup().get();
            View errorView = room.findViewById(R.id.errorView);
            assertTrue(AppHost.waitFor(() -> errorView.getVisibility() == View.VISIBLE));
            // While there is no edge map, save and share stay disabled.
            assertFalse(room.findViewById(R.id.save).isEnabled());
            assertFalse(room.findViewById(R.id.share_btn).isEnabled());
        } finally {
            System.setProperty("colourmyspace.server", server);
        }
        // The property is restored by now, so tapping the error view retries against the working
        // server.
        room.findViewById(R.id.errorView).performClick();
        assertTrue(painted(room));
        // A successful retry hides the error view and enables save again.
        assertEquals(View.GONE, room.findViewById(R.id.errorView).getVisibility());
        assertTrue(room.findViewById(R.id.save).isEnabled());
    }
}

/*
 * Covers the preset rooms of the colour visualiser: the previews hub opens a room card, and the
 * room then takes lighting, shades and textures, zoom, share, save and update. Every test starts
 * from Ui.start, so the shades and textures are already in Room, and most of them open the second
 * living-room card through openLivingRoomCard. Painting is checked through the activity's own
 * fields (wallPolygons, baseBitmap, bmp_texture), read directly or by reflection. Saved projects
 * are checked in the server's per-user project list, and the update test reopens the project from
 * My Projects and edits that same list entry.
 */
package com.norneza.colourmyspace.Visualiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norneza.colourmyspace.AppModules.ColourVisualiser.ColorVisualiserActivity;
import com.norneza.colourmyspace.AppModules.ColourVisualiser.ColorVisualiserSelectionActivity;
import com.norneza.colourmyspace.AppModules.ColourVisualiser.ImageActivity;
import com.norneza.colourmyspace.AppModules.Home.ShowFragmentsActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.MyProjectsActivity;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Models.Db_ColourModel;
import com.norneza.colourmyspace.Models.NornezaTexturesModel;
import com.norneza.colourmyspace.Models.User;
import com.norneza.colourmyspace.Models.VisualiserProject;
import com.norneza.colourmyspace.Models.VisualiserProjectColors;
import com.norneza.colourmyspace.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import stubs.server.AppHost;
import stubs.server.UserData;

/** Presets: the previews hub, a preset room with its lighting, palette, zoom, share, save and update. */
@RunWith(RobolectricTestRunner.class)
public class VisualiserPresetsTest {

    /**
     * One application context serves the shadows, the files directory and the string lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        Ui.start();
    }

    /**
     * The living-room list fills after the view is set up, so the wait requires at least two cards
     * before the second one is clicked.
     */
    private ColorVisualiserActivity openLivingRoomCard() {
        ColorVisualiserSelectionActivity hub = Robolectric.buildActivity(ColorVisualiserSelectionActivity.class).setup().get();
        RecyclerView livingRooms = hub.findViewById(R.id.recyclerView1);
        AppHost.waitFor(() -> livingRooms.getChildCount() > 1);
        livingRooms.getChildAt(1).performClick();
        Intent card = shadowOf(app).getNextStartedActivity();
        // The click only records the card's intent; the room is built from that intent, so it gets
        // the card's extras.
        return Robolectric.buildActivity(ColorVisualiserActivity.class, card).setup().get();
    }

    private static String slotName(Activity room, int slotId) {
        // Each palette slot is an included layout, and its shadeName text shows the shade or
        // texture in that slot.
        return ((TextView) room.findViewById(slotId).findViewById(R.id.shadeName)).getText().toString();
    }

    @Test
    public void previewsHubOpensAPresetRoomToLightPaintAndZoom() {
        ColorVisualiserSelectionActivity hub = Robolectric.buildActivity(ColorVisualiserSelectionActivity.class).setup().get();
        // The first visit to the hub shows the previews tutorial as an alert.
        assertEquals(app.getString(R.string.tutorial_desc_previews), Ui.alertMessage());
        RecyclerView livingRooms = hub.findViewById(R.id.recyclerView1);
        AppHost.waitFor(() -> livingRooms.getChildCount() > 1);
        livingRooms.getChildAt(1).performClick();
        Intent card = shadowOf(app).getNextStartedActivity();
        assertEquals("preset_livingroom1", card.getStringExtra("image_name"));
        // The card passes both the preset drawable name and the room type as extras.
        assertEquals("Living room", card.getStringExtra("roomType"));

        ColorVisualiserActivity room = Robolectric.buildActivity(ColorVisualiserActivity.class, card).setup().get();
        // A preset room shows the lighting controls.
        assertEquals(View.VISIBLE, room.findViewById(R.id.lights_layout).getVisibility());
        room.findViewById(R.id.white_light_text).performClick();
        Bitmap shown = ((BitmapDrawable) ((ImageView) room.findViewById(R.id.visualiser_imageView)).getDrawable()).getBitmap();
        Bitmap lit = BitmapFactory.decodeResource(room.getResources(), R.drawable.preset_livingroom1_white_light);
        // White light replaces the shown bitmap with the preset's white-light drawable; one pixel
        // at (10, 10) is enough to tell the two apart.
        assertEquals(lit.getPixel(10, 10), shown.getPixel(10, 10));

        Ui.click(room, "Colour");
        Ui.pickShade(room, 0);
        // The sheet's shade 0 goes into the first slot.
        assertEquals("Ruby Glow", slotName(room, R.id.firstView));
        Ui.click(room, "Colour");
        Ui.pickShade(room, 0);
        // Choosing the same shade again is refused with a toast, and the second slot stays hidden
        // instead of holding a duplicate.
        assertEquals(app.getString(R.string.preview_toast_item_exits), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, room.findViewById(R.id.secondView).getVisibility());

        room.findViewById(R.id.zoom).performClick();
        assertEquals(ImageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Zoom writes the current picture to zoom.png and opens ImageActivity.
        assertTrue(new File(app.getFilesDir(), "zoom.png").length() > 0);
        Ui.click(room, "Find painter");
        assertEquals(ShowFragmentsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTextureFromTheSheetPaintsTheTappedWall() {
        ColorVisualiserActivity room = openLivingRoomCard();
        Ui.click(room, "Texture");
        // The Texture button opens the same bottom sheet tag as Colour, with the texture grid in
        // it.
        DialogFragment sheet = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("open_colorpalette_bottomsheet");
        // The grid fills after the dialog is created, so the wait needs the dialog, the grid and
        // at least one child.
        assertTrue(AppHost.waitFor(() -> sheet.getDialog() != null && sheet.getDialog().findViewById(R.id.gridViewFragmentTexture) != null
                && ((GridView) sheet.getDialog().findViewById(R.id.gridViewFragmentTexture)).getChildCount() > 0));
        GridView linen = sheet.getDialog().findViewById(R.id.gridViewFragmentTexture);
        linen.performItemClick(linen.getChildAt(0), 0, 0);
        assertEquals("Linen", slotName(room, R.id.firstView));
        // The texture's tile image is loaded after the click, so the wait is for bmp_texture to be
        // set.
        assertTrue(AppHost.waitFor(() -> room.bmp_texture != null)); // the tile of the texture's Image Name
        assertEquals(Color.parseColor("#D7CCC8"), room.bmp_texture.getPixel(5, 0));

        ArrayList<ArrayList<Point>> walls = ReflectionHelpers.getField(room, "wallPolygons");
        // Each vertex is divided by the count before it is added, so integer division truncates
        // every term: x values 0, 10, 10, 0 give 0+2+2+0 = 4, not 5, which still lands inside the
        // wall.
        int x = 0, y = 0;
        for (Point p : walls.get(0)) {
            x += p.x / walls.get(0).size();
            y += p.y / walls.get(0).size();
        }
        Ui.tap(room.findViewById(R.id.visualiser_imageView), x, y);
        Bitmap painted = ReflectionHelpers.getField(room, "baseBitmap");
        // The tapped point in baseBitmap takes the texture's colour.
        assertEquals(Color.parseColor("#D7CCC8"), painted.getPixel(x, y));
    }

    @Test
    public void savingAPresetNeedsLoginAndANameAndMyProjectsUpdatesIt() {
        ColorVisualiserActivity room = openLivingRoomCard();
        Ui.click(room, "Colour");
        Ui.pickShade(room, 0);
        room.findViewById(R.id.save).performClick();
        // Signed out, save shows the login alert and sends nothing.
        assertTrue(UserData.projects.isEmpty()); // the login alert, nothing sent

        User user = AppHost.signIn("asha@example.com");
        // After sign-in the favourite toggle writes the first slot's shade, 1001, into Room and
        // shows the marked icon.
        room.findViewById(R.id.firstView).findViewById(R.id.favourite).performClick();
        assertTrue(AppHost.waitFor(() -> AppDatabase.getAppDatabase(app).favouritesDao().findByShadeCode("1001") != null));
        assertTrue(room.findViewById(R.id.firstView).findViewById(R.id.favourite_marked).isShown());
        room.findViewById(R.id.save).performClick();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.title)).setText("  ");
        nameDialog.findViewById(R.id.submitButton).performClick();
        assertEquals(app.getString(R.string.preview_visualizer_enter_project_name), ShadowToast.getTextOfLatestToast());
        ((EditText) nameDialog.findViewById(R.id.title)).setText("Lounge");
        nameDialog.findViewById(R.id.submitButton).performClick();
        assertTrue(AppHost.waitFor(() -> !UserData.of(UserData.projects, user.getId()).isEmpty()));
        JsonObject saved = UserData.of(UserData.projects, user.getId()).get(0);
        assertEquals("Lounge", saved.get("project_name").getAsString());
        // The saved project keeps the preset name, the light effect and the slot's shade code.
        assertEquals("preset_livingroom1", saved.get("mobile_preset").getAsString());
        assertEquals("Sun Light", saved.get("light_effect_type").getAsString());
        assertEquals("1001", saved.getAsJsonArray("color").get(0).getAsJsonObject().get("shade_code").getAsString());
        assertTrue(AppHost.waitFor(() -> app.getString(R.string.toast_project_saved_succesfully).equals(Ui.alertMessage())));
        // After the success alert the room finishes within two seconds of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(room.isFinishing());

        MyProjectsActivity projects = Robolectric.buildActivity(MyProjectsActivity.class).setup().get();
        RecyclerView list = projects.findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.container).performClick();
        Activity update = AppHost.follow();
        // Reopening from My Projects puts the saved shade back into the first slot.
        assertEquals("Ruby Glow", slotName(update, R.id.firstView));
        Ui.click(update, "Colour");
        // Shade 1 of the sheet goes into the second slot.
        Ui.pickShade((ColorVisualiserActivity) update, 1);
        update.findViewById(R.id.save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        // saved is the server's own entry, so the update shows up in it as a second colour.
        assertTrue(AppHost.waitFor(() -> saved.getAsJsonArray("color").size() == 2));
        // The update leaves one project for the user, not a second one.
        assertEquals(1, UserData.of(UserData.projects, user.getId()).size());
        assertEquals("1002", saved.getAsJsonArray("color").get(1).getAsJsonObject().get("shade_code").getAsString());
    }

    @Test
    public void pickerColoursFillFiveSlotsAndAWhiteBackgroundMakesTheFirstActive() {
        // ColorPickerPresetActivity's extras: a white full background and its colours, here five
        ArrayList<Db_ColourModel> colours = new ArrayList<>(AppDatabase.getAppDatabase(app).coloursDao().getShadesOfColor("Blue"));
        colours.addAll(AppDatabase.getAppDatabase(app).coloursDao().getShadesOfColor("Green"));
        Intent intent = new Intent(app, ColorVisualiserActivity.class).putExtra("image_name", "preset_bedroom1")
                .putExtra("colors", new ArrayList<>(colours.subList(0, 5))).putExtra("full_bg_color", Color.WHITE);
        ColorVisualiserActivity room = Robolectric.buildActivity(ColorVisualiserActivity.class, intent).setup().get();
        // Only the active slot shows its shade name; the fifth slot holds a colour but its name
        // stays hidden.
        assertTrue(room.findViewById(R.id.firstView).findViewById(R.id.shadeName).isShown()); // the active slot
        assertFalse(room.findViewById(R.id.fifthView).findViewById(R.id.shadeName).isShown());

        Ui.click(room, "Colour");
        // With five slots full, adding a sixth drops the oldest: colours.get(0) leaves, each slot
        // moves up one, so the first slot shows colours.get(1) and the new shade lands in the
        // fifth.
        Ui.pickShade(room, 0); // a sixth colour (the sheet opens on Red): the oldest leaves
        assertEquals(app.getString(R.string.preview_visualizer_palette_full_description), ShadowToast.getTextOfLatestToast());
        assertEquals(colours.get(1).getShadeName(), slotName(room, R.id.firstView));
        assertEquals("Ruby Glow", slotName(room, R.id.fifthView));
    }

    @Test
    public void shareSendsAWatermarkedPngToTheChosenApp() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Registering a package under this name makes that share target count as installed; the
        // other target is not registered.
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        ColorVisualiserActivity room = openLivingRoomCard();
        room.findViewById(R.id.share_btn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.twitter_share).performClick();
        // A target that is not installed gets the app-not-installed toast and nothing is started.
        assertEquals(app.getString(R.string.toast_app_not_installed_error), ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.whatsapp_share).performClick();
        Intent[] shared = new Intent[1];
        // The one-element array keeps the intent that the wait finds.
        assertTrue(AppHost.waitFor(() -> (shared[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_SEND, shared[0].getAction());
        assertEquals("com.whatsapp", shared[0].getPackage());
        Uri uri = shared[0].getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI's authority is the app's package name.
        assertEquals("com.norneza.colourmyspace", uri.getAuthority());
        Bitmap png = BitmapFactory.decodeFile(new File(app.getFilesDir(), "presetDrawable.png").getPath());
        Bitmap preset = ((BitmapDrawable) ((ImageView) room.findViewById(R.id.visualiser_imageView)).getDrawable()).getBitmap();
        // For this target no text strip is added to the PNG, so it is exactly as tall as the shown
        // preset.
        assertEquals(preset.getHeight(), png.getHeight()); // no text strip for WhatsApp: the text goes along
        // Sharing also dismisses the share sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSavedPresetWhoseTextureIsDiscontinuedPaintsATappedWallWithoutCrashing() {
        AppDatabase db = AppDatabase.getAppDatabase(app);
        NornezaTexturesModel linen = db.texturesDao().getTextureByOldID("201");
        // The texture with old id 201 is marked inactive after the project referencing it exists.
        linen.setIs_active("0"); // discontinued since the project was saved
        db.texturesDao().update(linen);
        VisualiserProjectColors saved = new VisualiserProjectColors();
        saved.setIsTexture(1);
        saved.setTextureId(201);
        VisualiserProject project = new VisualiserProject();
        project.setProjectId("p1");
        project.setMobilePreset("preset_livingroom1");
        project.setColor(Collections.singletonList(saved));
        // The project is put into Room directly, with one texture colour that points at that
        // texture.
        db.visualiserProjectsDao().insertAll(project);
        Intent update = new Intent(app, ColorVisualiserActivity.class).putExtra("projectID", "p1")
                .putExtra("is_update", true).putExtra("image_name", "preset_livingroom1"); // as MyProjects opens it
        ColorVisualiserActivity room = Robolectric.buildActivity(ColorVisualiserActivity.class, update).setup().get();
        // The tap point is the vertex average of the first wall, truncated term by term as in the
        // texture test.
        ArrayList<Point> wall = ReflectionHelpers.<ArrayList<ArrayList<Point>>>getField(room, "wallPolygons").get(0);
        int x = 0, y = 0;
        for (Point p : wall) {
            x += p.x / wall.size();
            y += p.y / wall.size();
        }
        // The wall is tapped while the slot refers to an inactive texture, and the tap must
        // complete without an exception.
        Ui.tap(room.findViewById(R.id.visualiser_imageView), x, y); // was a NullPointerException: no texture bitmap
        Bitmap painted = ReflectionHelpers.getField(room, "baseBitmap");
        // The tapped point is filled plain white instead of with the inactive texture.
        assertEquals(Color.WHITE, painted.getPixel(x, y)); // the untextured fill, not the discontinued texture
    }
}

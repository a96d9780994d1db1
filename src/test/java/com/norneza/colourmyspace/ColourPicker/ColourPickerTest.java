/*
 * Exercises the colour picker under Robolectric with native graphics. A two-colour PNG reaches
 * ColorPickerActivity through a stubbed camera or the gallery, and the tests check the pickers
 * seeded on it, taps, drags, the palette row, the preset screen's fragments, favourites, the
 * visualiser intent and saving a palette. Picker state is read from the static
 * ColorPickerActivity.pallete_data list, and code() returns the shade code of one slot.
 * pickerHome() sets the home field, which a later step reuses to open the palette screen, so
 * pickerHome must run before that.
 */
package com.norneza.colourmyspace.ColourPicker;

import static com.norneza.colourmyspace.Palette.Steps.next;
import static com.norneza.colourmyspace.Palette.Steps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.norneza.colourmyspace.AppModules.ColourPicker.ColorPickerActivity;
import com.norneza.colourmyspace.AppModules.ColourPicker.ColorPickerCoordinateFragment;
import com.norneza.colourmyspace.AppModules.ColourPicker.ColorPickerDetailFragment;
import com.norneza.colourmyspace.AppModules.ColourPicker.ColorPickerStripFragment;
import com.norneza.colourmyspace.AppModules.ColourVisualiser.ColorVisualiserActivity;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Models.Db_ColourModel;
import com.norneza.colourmyspace.Palette.Steps;
import com.norneza.colourmyspace.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.AppHost;
import stubs.server.UserData;

/**
 * Native graphics mode means the bitmap written by writePhoto holds real pixels that the picker
 * can sample.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColourPickerTest {

    /**
     * The app's own database, polled for favourites and palette projects once saves complete.
     */
    private final AppDatabase db = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication());
    private Activity home;

    /**
     * Slots are indexed in the order the pickers were added.
     */
    private static String code(int slot) {
        return ColorPickerActivity.pallete_data.get(slot).getColorsModel().getShadeCode();
    }

    /**
     * The photo the run chose: left of x = 90 near Ruby Glow (#B71C1C), the rest near Ocean Deep (#0D47A1), so the
     * middle picker (on the photo's centre) lands clearly in the blue, whatever the screen's height.
     */
    private static void writePhoto(File file) throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(0xB0, 0x1A, 0x1A));
        Paint right = new Paint();
        right.setColor(Color.rgb(0x0E, 0x48, 0xA0));
        // The blue rectangle covers x 90 to 200, so the photo's centre at x 100 is 10 pixels
        // inside the blue.
        canvas.drawRect(90, 0, 200, 200, right);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the pixels read back are exactly the two colours drawn.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The colour picker's start, from the home card. */
    private Activity pickerHome() throws Exception {
        // Kept in a field so a later step can open the palette screen from the same home.
        home = Steps.home();
        home.findViewById(R.id.colorPickerLayout).performClick();
        return AppHost.follow();
    }

    /** A photo from the camera: the device's camera app writes it where the app asked. */
    private ColorPickerActivity pickerWithPhoto() throws Exception {
        Activity pickerHome = pickerHome();
        // The granted permission and the resolver registered for ACTION_IMAGE_CAPTURE let the
        // camera button reach the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(pickerHome.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        pickerHome.findViewById(R.id.camera_btn).performClick();
        Intent capture = next();
        // The app picks the output Uri; the photo has to be in that file before the result is
        // delivered, because the picker opens it afterwards.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app's FileProvider maps "files" to its files dir.
        writePhoto(new File(pickerHome.getFilesDir(), output.getLastPathSegment()));
        // RESULT_OK with an empty intent is a camera reply that wrote only to EXTRA_OUTPUT; the
        // home then starts the picker, which follow() returns.
        shadowOf(pickerHome).receiveResult(capture, Activity.RESULT_OK, new Intent());
        return (ColorPickerActivity) AppHost.follow();
    }

    /** Waits for the photo and the three pickers seeded on it. */
    private static ViewGroup loaded(ColorPickerActivity picker) {
        ViewGroup photo = picker.findViewById(R.id.img_container);
        // Four children means the photo view plus the three seeded pickers; settle polls until the
        // photo has loaded and they appear.
        assertTrue(Steps.settle(() -> photo.getChildCount() == 4));
        return photo;
    }

    @Test
    public void aCameraPhotoGetsThreePickersSnappedToShadesATapAddsOneAndADragMovesOne() throws Exception {
        ColorPickerActivity picker = pickerWithPhoto();
        assertTrue(picker.getIntent().getBundleExtra("image_bundle").getBoolean("isFromCamera"));
        ViewGroup photo = loaded(picker);
        // Seeded picker 0 snaps to the red shade 1001, and pickers 1 and 2 snap to the blue shade
        // 2005.
        assertEquals("1001", code(0));
        assertEquals("2005", code(1));
        assertEquals("2005", code(2));
        // A tap on the red side adds a fourth picker in slot 3, which becomes active and names
        // Ruby Glow.
        Steps.touch(photo, 10, 10);
        assertEquals("1001", code(3));
        assertEquals("Ruby Glow", text(picker, R.id.color_name));

        View first = photo.findViewById(ColorPickerActivity.pallete_data.get(0).getView_id());
        photo.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setLocalState(first).build());
        // Dropping near the top-right corner moves picker 0 onto the blue, so its code becomes
        // 2005; its view is centred on the drop x, so its left edge is the drop x minus half its
        // width.
        photo.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setX(photo.getWidth() - 10).setY(10).setLocalState(first).build());
        assertEquals("2005", code(0));
        assertEquals(photo.getWidth() - 10 - first.getWidth() / 2f, first.getX(), 0.5f);

        // The palette row: a tap on the active slot (the dragged one) removes it, a tap on another makes it active.
        GridView row = picker.findViewById(R.id.prominent_container);
        // Idled so the grid has laid out its cells before they are clicked.
        ShadowLooper.idleMainLooper();
        row.performItemClick(row.getChildAt(0), 0, 0);
        // Tapping the active slot removes its picker: the slot's colour becomes Integer.MIN_VALUE
        // and the container drops from 5 children to 4.
        assertEquals(Integer.MIN_VALUE, ColorPickerActivity.pallete_data.get(0).getColor());
        assertEquals(4, photo.getChildCount());
        ShadowLooper.idleMainLooper();
        // Tapping slot 3 makes the tap-added red picker active again.
        row.performItemClick(row.getChildAt(3), 3, 0);
        assertEquals("Ruby Glow", text(picker, R.id.color_name));
    }

    @Test
    public void aGalleryPhotoOpensThePickerAndTapsBeforeItLoadsOrPastTheEighthPickerAddNone() throws Exception {
        Activity pickerHome = pickerHome();
        pickerHome.findViewById(R.id.gallery_btn).performClick();
        Intent gallery = next();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File chosen = new File(pickerHome.getCacheDir(), "gallery.png");
        writePhoto(chosen);
        // The result carries a file Uri, which the picker receives unchanged as its imageUri
        // extra.
        shadowOf(pickerHome).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        ColorPickerActivity picker = (ColorPickerActivity) AppHost.follow();
        assertEquals(Uri.fromFile(chosen), picker.getIntent().getParcelableExtra("imageUri"));
        ViewGroup photo = picker.findViewById(R.id.img_container);
        // Picasso has not handed the photo over yet.
        Steps.touch(photo, 10, 10);
        // The tap came before the photo was handed over, so only the photo view is present and no
        // picker was added.
        assertEquals(1, photo.getChildCount());
        loaded(picker);
        assertEquals("1001", code(0));
        int w = photo.getWidth() - 10, h = photo.getHeight() - 10;
        // Four corners inset by 10 px and two edge midpoints, all inside the photo.
        int[][] taps = {{10, 10}, {w, 10}, {10, h}, {w, h}, {w / 2, 10}, {10, h / 2}};
        for (int[] tap : taps) Steps.touch(photo, tap[0], tap[1]);
        // 4 children plus 6 taps would make 10, but the container stops at the photo plus 8
        // pickers; the sixth tap only shows the palette-full toast.
        assertEquals(9, photo.getChildCount());
        assertEquals(picker.getString(R.string.cp_palette_full), ShadowToast.getTextOfLatestToast());
    }

    private static View page(FragmentActivity preset, Class<? extends Fragment> type) {
        // Idling first lets pending fragment transactions commit; the view of the first fragment
        // of the given class is returned, or the test fails naming the class.
        ShadowLooper.idleMainLooper();
        for (Fragment f : preset.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The preset screen, from the picker's preset button. */
    private static FragmentActivity preset(ColorPickerActivity picker) {
        picker.findViewById(R.id.picker_preset).performClick();
        return (FragmentActivity) AppHost.follow();
    }

    @Test
    public void thePresetScreenShowsTheActiveShadeItsCoordinatesAndStripPicksFavouritesAndOpensARoom() throws Exception {
        ColorPickerActivity picker = pickerWithPhoto();
        loaded(picker);
        // Signed in before the preset opens, so the favourite below is stored for this user.
        int user = AppHost.signIn("asha@example.com").getId();
        FragmentActivity preset = preset(picker);
        // The last seeded picker (Ocean Deep) is the active one.
        assertEquals("Ocean Deep", text(page(preset, ColorPickerDetailFragment.class), R.id.name));
        assertEquals("Blue", text(page(preset, ColorPickerDetailFragment.class), R.id.family));
        // The Blue family has 4 shades, fewer than the strip's window of 6.
        assertEquals(4, ((ViewGroup) page(preset, ColorPickerStripFragment.class).findViewById(R.id.parent)).getChildCount());

        GridView coordinating = page(preset, ColorPickerCoordinateFragment.class).findViewById(R.id.pallete_coordination);
        // The active shade has two coordinating colours.
        assertEquals(2, coordinating.getAdapter().getCount());
        // Picking coordinating colour 0 adds a picker in slot 3 with code 3009.
        coordinating.getChildAt(0).findViewById(R.id.pick).performClick();
        assertEquals("3009", code(3));
        // The grid is looked up again after the pick rather than reusing the earlier reference.
        coordinating = page(preset, ColorPickerCoordinateFragment.class).findViewById(R.id.pallete_coordination);
        coordinating.getChildAt(1).findViewById(R.id.favourite).performClick();
        // Favouriting completes off the main thread, so the test polls the table and then checks
        // the stub server's favourites for this user.
        assertTrue(Steps.settle(() -> db.favouritesDao().findByShadeCode("4013") != null));
        assertEquals("4013", UserData.of(UserData.favourites, user).get(0).get("shade").getAsString());

        ((ViewGroup) preset.findViewById(R.id.pager)).getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent visualiser = next();
        assertEquals(ColorVisualiserActivity.class.getName(), visualiser.getComponent().getClassName());
        assertTrue(visualiser.getStringExtra("image_name").startsWith("preset_"));
        @SuppressWarnings("unchecked")
        List<Db_ColourModel> colours = (List<Db_ColourModel>) visualiser.getSerializableExtra("colors");
        // The visualiser gets four colours, one for each picker in the palette after the pick; the
        // full background is Ocean Deep's colour.
        assertEquals(4, colours.size());
        assertEquals("2005", colours.get(0).getShadeCode());
        assertEquals(Color.parseColor("#0D47A1"), visualiser.getIntExtra("full_bg_color", 0));
    }

    @Test
    public void savingAPaletteNeedsALoginAndANameAndItShowsInMyPalette() throws Exception {
        ColorPickerActivity picker = pickerWithPhoto();
        loaded(picker);
        FragmentActivity preset = preset(picker);
        preset.findViewById(R.id.save).performClick();
        // Without login, save shows a dialog whose message is the login-permission string.
        assertEquals(preset.getString(R.string.login_permission), text(ShadowAlertDialog.getLatestDialog(), R.id.alertMessage));

        int user = AppHost.signIn("asha@example.com").getId();
        preset.findViewById(R.id.save).performClick();
        Dialog dialog = ShadowAlertDialog.getLatestDialog();
        // An empty name only toasts and saves nothing.
        dialog.findViewById(R.id.submitButton).performClick();
        assertEquals(preset.getString(R.string.preview_visualizer_enter_project_name), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.title)).setText("Living room");
        dialog.findViewById(R.id.submitButton).performClick();
        assertTrue(Steps.settle(() -> db.paletteProjectsDao().getProjectNames().contains("Living room")));
        JsonArray colours = UserData.of(UserData.palettes, user).get(0).getAsJsonArray("color");
        // The saved palette holds the three seeded pickers, with Ocean Deep at index 1.
        assertEquals(3, colours.size());
        assertEquals("Ocean Deep", colours.get(1).getAsJsonObject().get("shade_name").getAsString());

        // The prompt closes itself after 2 s and hands the palette back to the picker.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(preset.isFinishing());
        // The preset's result is handed back to the picker by hand, and the picker still has the
        // photo plus three pickers.
        shadowOf(picker).receiveResult(preset.getIntent(), shadowOf(preset).getResultCode(), shadowOf(preset).getResultIntent());
        assertEquals(4, ((ViewGroup) picker.findViewById(R.id.img_container)).getChildCount());

        // Reuses the home screen set by pickerHome() to open the palette section.
        home.findViewById(R.id.colourPaletteLayout).performClick();
        FragmentActivity palette = (FragmentActivity) AppHost.follow();
        ((TabLayout) palette.findViewById(R.id.tabs)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = palette.findViewById(R.id.recyclerView);
        assertTrue(Steps.settle(() -> rows.getChildCount() == 1));
        assertEquals("Living room", text(rows.getChildAt(0), R.id.title));
    }
}

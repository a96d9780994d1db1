package com.norneza.colourmyspace.ColourPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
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
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.norneza.colourmyspace.AppModules.ColourPicker.ColorPickerActivity;
import com.norneza.colourmyspace.AppModules.ColourPicker.ColorPickerCoordinateFragment;
import com.norneza.colourmyspace.AppModules.ColourPicker.ColorPickerDetailFragment;
import com.norneza.colourmyspace.AppModules.ColourPicker.ColorPickerPresetActivity;
import com.norneza.colourmyspace.AppModules.ColourPicker.ColorPickerStripFragment;
import com.norneza.colourmyspace.AppModules.ColourVisualiser.ColorVisualiserActivity;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Models.Db_ColourModel;
import com.norneza.colourmyspace.Palette.Steps;
import com.norneza.colourmyspace.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubs.server.AppHost;
import stubs.server.UserData;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColourPickerTest {

    private final AppDatabase db = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication());
    private Activity home;

    @Before
    public void freshInstall() {
        // FileProvider keeps the paths of the first install it saw (files dir of an earlier test) in a static cache.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String code(int slot) {
        return ColorPickerActivity.pallete_data.get(slot).getColorsModel().getShadeCode();
    }

    /** The photo the run chose: its left half near Ruby Glow (#B71C1C), its right half near Ocean Deep (#0D47A1). */
    private static void writePhoto(File file) throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.rgb(0xB0, 0x1A, 0x1A));
        Paint right = new Paint();
        right.setColor(Color.rgb(0x0E, 0x48, 0xA0));
        canvas.drawRect(100, 0, 200, 200, right);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The colour picker's start from the home card. */
    private Activity pickerHome() throws Exception {
        home = Steps.home();
        home.findViewById(R.id.colorPickerLayout).performClick();
        return AppHost.follow();
    }

    /** A photo from the camera: the device's camera app answers the capture intent with the photo where the app asked. */
    private ColorPickerActivity pickerWithPhoto() throws Exception {
        Activity pickerHome = pickerHome();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(pickerHome.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        pickerHome.findViewById(R.id.camera_btn).performClick();
        Intent capture = next();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app's FileProvider maps "files" to its files dir.
        writePhoto(new File(pickerHome.getFilesDir(), output.getLastPathSegment()));
        shadowOf(pickerHome).receiveResult(capture, Activity.RESULT_OK, new Intent());
        return (ColorPickerActivity) AppHost.follow();
    }

    private static boolean loaded(ColorPickerActivity picker) {
        ViewGroup photo = picker.findViewById(R.id.img_container);
        return Steps.settle(() -> photo.getChildCount() == 4);
    }

    @Test
    public void aCameraPhotoGetsThreePickersSnappedToShadesATapAddsOneAndADragMovesOne() throws Exception {
        ColorPickerActivity picker = pickerWithPhoto();
        assertTrue(picker.getIntent().getBundleExtra("image_bundle").getBoolean("isFromCamera"));
        assertTrue(loaded(picker));
        assertEquals("1001", code(0));
        assertEquals("2005", code(1));
        assertEquals("2005", code(2));
        ViewGroup photo = picker.findViewById(R.id.img_container);
        Steps.touch(photo, 10, 10);
        assertEquals(5, photo.getChildCount());
        assertEquals("1001", code(3));
        assertEquals("Ruby Glow", ((TextView) picker.findViewById(R.id.color_name)).getText().toString());

        View first = photo.findViewById(ColorPickerActivity.pallete_data.get(0).getView_id());
        photo.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setLocalState(first).build());
        photo.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                .setX(photo.getWidth() - 10).setY(10).setLocalState(first).build());
        assertEquals("2005", code(0));
        assertEquals(photo.getWidth() - 10 - first.getWidth() / 2f, first.getX(), 0.5f);
    }

    @Test
    public void aGalleryPhotoOpensThePickerFromItsUri() throws Exception {
        Activity pickerHome = pickerHome();
        pickerHome.findViewById(R.id.gallery_btn).performClick();
        Intent gallery = next();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File chosen = new File(pickerHome.getCacheDir(), "gallery.png");
        writePhoto(chosen);
        shadowOf(pickerHome).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        ColorPickerActivity picker = (ColorPickerActivity) AppHost.follow();
        assertEquals(Uri.fromFile(chosen), picker.getIntent().getParcelableExtra("imageUri"));
        assertTrue(loaded(picker));
        assertEquals("1001", code(0));
    }

    @Test
    public void tapsBeforeThePhotoLoadsAndPastTheEighthPickerAddNone() throws Exception {
        ColorPickerActivity picker = pickerWithPhoto();
        ViewGroup photo = picker.findViewById(R.id.img_container);
        // Picasso has not handed the photo over yet.
        Steps.touch(photo, 10, 10);
        assertEquals(1, photo.getChildCount());
        assertTrue(loaded(picker));
        int w = photo.getWidth() - 10, h = photo.getHeight() - 10;
        int[][] taps = {{10, 10}, {w, 10}, {10, h}, {w, h}, {w / 2, 10}};
        for (int[] tap : taps) Steps.touch(photo, tap[0], tap[1]);
        assertEquals(9, photo.getChildCount());
        Steps.touch(photo, 10, h / 2);
        assertEquals(9, photo.getChildCount());
        assertEquals(picker.getString(R.string.cp_palette_full), ShadowToast.getTextOfLatestToast());
    }

    private static <T extends Fragment> T page(FragmentActivity preset, Class<T> type) {
        for (Fragment f : preset.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The preset screen, from the picker's preset button. */
    private static FragmentActivity preset(ColorPickerActivity picker) {
        picker.findViewById(R.id.picker_preset).performClick();
        FragmentActivity preset = (FragmentActivity) AppHost.follow();
        ShadowLooper.idleMainLooper();
        return preset;
    }

    @Test
    public void thePresetScreenShowsTheActiveShadeItsCoordinatesAndStripAndPicksAndFavourites() throws Exception {
        ColorPickerActivity picker = pickerWithPhoto();
        assertTrue(loaded(picker));
        int user = AppHost.signIn("asha@example.com").getId();
        FragmentActivity preset = preset(picker);
        // The last seeded picker (Ocean Deep) is the active one.
        View details = page(preset, ColorPickerDetailFragment.class).getView();
        assertEquals("Ocean Deep", ((TextView) details.findViewById(R.id.name)).getText().toString().trim());
        assertEquals("Blue", ((TextView) details.findViewById(R.id.family)).getText().toString().trim());
        // The Blue family has 4 shades, fewer than the strip's window of 6.
        ViewGroup strip = page(preset, ColorPickerStripFragment.class).getView().findViewById(R.id.parent);
        assertEquals(4, strip.getChildCount());

        GridView coordinating = page(preset, ColorPickerCoordinateFragment.class).getView().findViewById(R.id.pallete_coordination);
        assertEquals(2, coordinating.getAdapter().getCount());
        coordinating.getChildAt(0).findViewById(R.id.pick).performClick();
        assertEquals("3009", code(3));
        ShadowLooper.idleMainLooper();
        coordinating = page(preset, ColorPickerCoordinateFragment.class).getView().findViewById(R.id.pallete_coordination);
        coordinating.getChildAt(1).findViewById(R.id.favourite).performClick();
        assertTrue(Steps.settle(() -> db.favouritesDao().findByShadeCode("4013") != null));
        assertEquals("4013", UserData.of(UserData.favourites, user).get(0).get("shade").getAsString());

        ViewGroup rooms = preset.findViewById(R.id.pager);
        rooms.getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent visualiser = next();
        assertEquals(ColorVisualiserActivity.class.getName(), visualiser.getComponent().getClassName());
        assertFalse(visualiser.getStringExtra("image_name").isEmpty());
        @SuppressWarnings("unchecked")
        List<Db_ColourModel> colours = (List<Db_ColourModel>) visualiser.getSerializableExtra("colors");
        assertEquals(4, colours.size());
        assertEquals("2005", colours.get(0).getShadeCode());
        assertEquals(Color.parseColor("#0D47A1"), visualiser.getIntExtra("full_bg_color", 0));
    }

    @Test
    public void savingAPaletteNeedsALoginAndANameAndItShowsInMyPalette() throws Exception {
        ColorPickerActivity picker = pickerWithPhoto();
        assertTrue(loaded(picker));
        FragmentActivity preset = preset(picker);
        preset.findViewById(R.id.save).performClick();
        assertEquals(preset.getString(R.string.login_permission),
                ((TextView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.alertMessage)).getText().toString());

        int user = AppHost.signIn("asha@example.com").getId();
        preset.findViewById(R.id.save).performClick();
        android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.submitButton).performClick();
        assertEquals(preset.getString(R.string.preview_visualizer_enter_project_name), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.title)).setText("Living room");
        dialog.findViewById(R.id.submitButton).performClick();
        assertTrue(Steps.settle(() -> db.paletteProjectsDao().getProjectNames().contains("Living room")));
        JsonObject saved = UserData.of(UserData.palettes, user).get(0);
        assertEquals(3, saved.getAsJsonArray("color").size());
        assertEquals("Ocean Deep", saved.getAsJsonArray("color").get(1).getAsJsonObject().get("shade_name").getAsString());

        // The prompt closes itself after 2 s and hands the palette back to the picker.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(preset.isFinishing());
        shadowOf(picker).receiveResult(preset.getIntent(),
                shadowOf(preset).getResultCode(), shadowOf(preset).getResultIntent());
        assertEquals(4, ((ViewGroup) picker.findViewById(R.id.img_container)).getChildCount());

        home.findViewById(R.id.colourPaletteLayout).performClick();
        FragmentActivity palette = (FragmentActivity) AppHost.follow();
        ((TabLayout) palette.findViewById(R.id.tabs)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = palette.findViewById(R.id.recyclerView);
        assertTrue(Steps.settle(() -> rows.getChildCount() == 1));
        assertEquals("Living room", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }
}

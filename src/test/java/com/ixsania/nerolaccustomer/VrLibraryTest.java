/*
 * Robolectric tests of the VR photo library screen, ImagesActivity, as reached from the home
 * screen's drawer item. photo() draws synthetic checkerboard panoramas with OpenCV into the camera
 * folder, so each test controls how sharp and how bright the files are. Uploads go to the stub
 * server started in setUp, and tests read them back through VrRoutes.uploads. The tests drive the
 * screen through clicks, the prompt timer on the main looper, permission results and dialogs. They
 * then check rows, ratings, upload flags, started intents and deleted files.
 */
package com.ixsania.nerolaccustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.vr.sdk.widgets.pano.VrPanoramaView;
import com.ixsania.nerolaccustomer.ui.ImagesActivity;
import com.ixsania.nerolaccustomer.ui.VrImageActivity;
import com.ixsania.nerolaccustomer.utils.MySharedPreference;
import com.norneza.colourmyspace.AppModules.Home.MainActivity;
import com.norneza.colourmyspace.AppModules.Home.ShowFragmentsActivity;
import com.norneza.colourmyspace.Models.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import stubs.server.AppHost;
import stubs.server.UserData;
import stubs.server.VrRoutes;

@RunWith(RobolectricTestRunner.class)
public class VrLibraryTest {

    /**
     * Order matters here: the int arrays passed to onRequestPermissionsResult match these two
     * entries by index.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * photo() writes its files here, and the screen is expected to list this folder's photos.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/CardboardCamera");
    /**
     * Upload checks compare this account's id with the user_id field of each recorded upload.
     */
    private User user;

    @Before
    public void setUp() throws Exception {
        // This runs before every test, so each test has the stub server running and a signed-in
        // user.
        AppHost.server();
        user = AppHost.signIn("asha@example.com");
    }

    /** A photo in the Cardboard Camera folder: large black and light squares, blurred by blur (sigma, px). */
    private File photo(String name, double blur, int light) {
        // Loads OpenCV's native library for the JVM test run, which must happen before any Mat is
        // created.
        nu.pattern.OpenCV.loadLocally();
        // imwrite does not create missing folders, so the folder is made first. mkdirs does
        // nothing harmful when it already exists.
        folder.mkdirs();
        // The image is 256 rows by 512 columns with three 8-bit channels, all black. The 512 width
        // is what the panorama test checks later.
        Mat image = new Mat(256, 512, CvType.CV_8UC3, new Scalar(0, 0, 0));
        for (int x = 0; x < 512; x += 64) {
            // This draws a checkerboard of 64 px squares. Each column x/64 starts at y 0 or y 64
            // depending on its parity and skips every other square. For example, x = 64 gives
            // squares at y = 64 and y = 192, so 8 columns times 2 make 16 light squares.
            for (int y = (x / 64) % 2 * 64; y < 256; y += 128) {
                // The corners are inclusive and thickness -1 fills the shape, so each square is
                // exactly 64 by 64 px.
                Imgproc.rectangle(image, new Point(x, y), new Point(x + 63, y + 63), new Scalar(light, light, light), -1);
            }
        }
        // Size(0, 0) lets OpenCV derive the kernel from sigma. Sigma 12 softens the square edges
        // enough that the tests expect a lower rating than the sharp version.
        if (blur > 0) Imgproc.GaussianBlur(image, image, new Size(0, 0), blur);
        File file = new File(folder, name);
        // The output format is chosen from the name's extension, here JPEG.
        Imgcodecs.imwrite(file.getPath(), image);
        return file;
    }

    /** The drawer's VR item on the home screen, as a logged-in user with storage permission meets it. */
    private ImagesActivity openFromDrawer() {
        // Storage permission is granted first, so the screen skips its permission dialog and loads
        // the list straight away.
        shadowOf(app).grantPermissions(STORAGE);
        // setup() runs create, start and resume, so the drawer views exist before the click.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home-screen ids come from the app's R class, while the screen's own ids come from this
        // package's R.
        home.findViewById(com.norneza.colourmyspace.R.id.ar).performClick();
        return (ImagesActivity) AppHost.follow();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.Image_RecyclerView);
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = list(activity);
        // The list is measured and laid out at a fixed 480 by 2000 px so its rows are bound before
        // lookup. findViewHolderForAdapterPosition returns null for a row that was not laid out,
        // which would throw on the next call.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void playPrompt() {
        // Advances the paused main looper by 5 s, so every main-thread task due in that time runs,
        // including the prompt change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static String prompt(Activity activity) {
        return ((TextView) activity.findViewById(R.id.Prompt_TV)).getText().toString();
    }

    @Test
    public void listsEveryPhotoWithItsQualityAndUploadFlag_refreshesAndDeletes() throws Exception {
        // This photo is sharp and bright, so the test expects a rating of 4. It is flagged as
        // already uploaded beforehand.
        photo("sharp.vr.jpg", 0, 255);
        // Same pattern, blurred with sigma 12: the test expects a rating of 2 and the photo stays
        // pending.
        File blurred = photo("blurred.vr.jpg", 12, 255);
        // The upload flag is keyed by file name, not by path.
        new MySharedPreference(app).setIsUploaded("sharp.vr.jpg", true);

        ImagesActivity screen = openFromDrawer();
        // Loading happens asynchronously, so the item count is polled before any row is read.
        assertTrue(AppHost.waitFor(() -> list(screen).getAdapter().getItemCount() == 2));
        View sharpRow = row(screen, 0);
        assertEquals(4f, ((RatingBar) sharpRow.findViewById(R.id.Image_RatingBar)).getRating(), 0f);
        assertEquals(View.VISIBLE, sharpRow.findViewById(R.id.Uploaded_IV).getVisibility());
        View blurredRow = row(screen, 1);
        assertEquals(2f, ((RatingBar) blurredRow.findViewById(R.id.Image_RatingBar)).getRating(), 0f);
        assertEquals(View.VISIBLE, blurredRow.findViewById(R.id.Upload_LAV).getVisibility());

        // Nothing pending is good enough to send: the first prompt is followed by the list prompt.
        playPrompt();
        assertEquals("Select Images to\nUpload/Delete ", prompt(screen));
        // The blurred photo is pending but below the quality needed for sending, so no upload is
        // recorded for this user.
        assertTrue(VrRoutes.uploads.stream().noneMatch(u -> u.fields.get("user_id").equals(String.valueOf(user.getId()))));

        // This photo is sharp but dark, with light 30 instead of 255, and is added after the first
        // load. It shows up only after a refresh.
        photo("dark.vr.jpg", 0, 30);
        SwipeRefreshLayout refresh = screen.findViewById(R.id.Image_RefreshLayout);
        // The refresh listener is private inside SwipeRefreshLayout, so reading its mListener
        // field lets the test call onRefresh as a swipe would. A renamed field in the library
        // would break this step.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertTrue(AppHost.waitFor(() -> list(screen).getAdapter().getItemCount() == 3));
        // Row 2 is the row whose deletion removes the blurred file, so this 2-rated row 1 is the
        // dark photo.
        assertEquals(2f, ((RatingBar) row(screen, 1).findViewById(R.id.Image_RatingBar)).getRating(), 0f);

        row(screen, 2).findViewById(R.id.Delete_IV).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirm click before the file and the list are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(blurred.exists());
        // Deleting removes the adapter row as well as the file.
        assertEquals(2, list(screen).getAdapter().getItemCount());
    }

    @Test
    public void afterTheFirstPromptSendsThePendingGoodPhotosWithTheUsersFields() {
        // room is sharp and is expected to be sent, while hall is blurred and must stay pending.
        File sharp = photo("room.vr.jpg", 0, 255);
        photo("hall.vr.jpg", 12, 255);

        ImagesActivity screen = openFromDrawer();
        assertTrue(AppHost.waitFor(() -> list(screen).getAdapter().getItemCount() == 2));
        // Before the timer runs, the screen shows the capture prompt.
        assertEquals("Click here to capture a 360 image", prompt(screen));
        playPrompt();
        // The upload flag is set only once the server accepts the upload, so the check is polled.
        assertTrue(AppHost.waitFor(() -> new MySharedPreference(app).isUploaded("room.vr.jpg")));

        // Picks this user's upload by its user_id field.
        VrRoutes.Upload upload = VrRoutes.uploads.stream()
                .filter(u -> u.fields.get("user_id").equals(String.valueOf(user.getId()))).findFirst().get();
        // The fields are checked in this order: user id, name, e-mail and mobile number, as sent
        // in the form fields named here.
        assertEquals(Arrays.asList(String.valueOf(user.getId()), "Asha Rao", "asha@example.com", "9876543210"),
                Arrays.asList(upload.fields.get("user_id"), upload.fields.get("myFilescusname"),
                        upload.fields.get("myFilescusemail"), upload.fields.get("myFilescusnum")));
        // Only the sharp photo is in the request: one file, keyed by its name, and its byte count
        // equals the file on disk.
        assertEquals(1, upload.files.size());
        assertEquals(sharp.length(), upload.files.get("room.vr.jpg").length);
        // The blurred photo was left out and is still not flagged as uploaded.
        assertFalse(new MySharedPreference(app).isUploaded("hall.vr.jpg"));
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.Uploaded_IV).getVisibility());
        // Once the upload is done, the prompt moves on to the dealer text.
        assertEquals("Visit your local dealer for an amazing virtual reality visualization of your home", prompt(screen));
    }

    @Test
    public void aRefusedUploadLeavesThePhotosPending() {
        photo("room.vr.jpg", 0, 255);
        // The stub server no longer knows this user id, so it refuses the upload.
        UserData.users.remove(user.getId());

        ImagesActivity screen = openFromDrawer();
        assertTrue(AppHost.waitFor(() -> list(screen).getAdapter().getItemCount() == 1));
        playPrompt();
        // The prompt still advances even though the upload was refused.
        assertTrue(AppHost.waitFor(() -> prompt(screen).startsWith("Visit your local dealer")));
        // Nothing is flagged, and the row keeps its upload indicator visible.
        assertFalse(new MySharedPreference(app).isUploaded("room.vr.jpg"));
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.Upload_LAV).getVisibility());
    }

    @Test
    public void tappingAPhotoShowsItAsAPanorama() {
        File sharp = photo("room.vr.jpg", 0, 255);
        ImagesActivity screen = openFromDrawer();
        assertTrue(AppHost.waitFor(() -> list(screen).getAdapter().getItemCount() == 1));

        row(screen, 0).findViewById(R.id.iv_ORG_ChildImage).performClick();
        // The tap starts the viewer with the file path in the VRImage extra.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(sharp.getPath(), next.getStringExtra("VRImage"));
        // The viewer is built from the same intent so that it reads that extra.
        VrImageActivity viewer = Robolectric.buildActivity(VrImageActivity.class, next).setup().get();
        VrPanoramaView panorama = viewer.findViewById(R.id.vrPanoramaView);
        // A width of 512 matches the drawn photo, so the viewer loaded the whole file at full
        // size.
        assertEquals(512, panorama.getBitmap().getWidth());
    }

    @Test
    public void cardboardButtonOpensTheCameraAppOrItsStorePage() {
        ImagesActivity screen = openFromDrawer();
        // No camera app is installed yet, so Yes is expected to open its store page.
        screen.findViewById(R.id.CardBoard_Button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Attention!", ((TextView) dialog.findViewById(R.id.Dialog_Title_TV)).getText().toString());
        ((Button) dialog.findViewById(R.id.Dialog_Yes_Button)).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.google.vr.cyclops", store.getDataString());

        // Registers a fake installed package along with a launcher activity for it, so a
        // MAIN/LAUNCHER lookup for that package now resolves.
        android.content.pm.PackageInfo cyclops = new android.content.pm.PackageInfo();
        cyclops.packageName = "com.google.vr.cyclops";
        cyclops.applicationInfo = new android.content.pm.ApplicationInfo();
        cyclops.applicationInfo.packageName = cyclops.packageName;
        shadowOf(app.getPackageManager()).installPackage(cyclops);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(cyclops.packageName);
        android.content.pm.ResolveInfo main = new android.content.pm.ResolveInfo();
        main.activityInfo = new android.content.pm.ActivityInfo();
        main.activityInfo.packageName = cyclops.packageName;
        main.activityInfo.name = "MainActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, main);
        screen.findViewById(R.id.CardBoard_Button).performClick();
        ((Button) ShadowAlertDialog.getLatestDialog().findViewById(R.id.Dialog_Yes_Button)).performClick();
        // This time Yes starts the installed package instead of the store page.
        assertEquals(cyclops.packageName, shadowOf(screen).getNextStartedActivity().getPackage());
    }

    @Test
    public void storeButtonOpensTheStoreFinder() {
        ImagesActivity screen = openFromDrawer();
        screen.findViewById(R.id.Store_Button).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowFragmentsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("VR", next.getStringExtra("source_page"));
        assertEquals(app.getString(com.norneza.colourmyspace.R.string.vr_back_from_stores), next.getStringExtra("goToStore"));
    }

    @Test
    public void withoutStoragePermissionAsksThenSendsToSettingsThenListsOnceGranted() {
        // Storage permission is not granted here, so the screen asks for it first.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(com.norneza.colourmyspace.R.id.ar).performClick();
        ImagesActivity screen = (ImagesActivity) AppHost.follow();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("The app needs Storage permission to use this feature. Grant them?",
                ((TextView) ask.findViewById(R.id.Dialog_Msg_TV)).getText().toString());
        ((Button) ask.findViewById(R.id.Dialog_Yes_Button)).performClick();
        // Request code 1 is reused below when results are fed back to the screen.
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);

        // Both permissions are denied, in STORAGE order, so the screen offers the app settings
        // page instead.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        screen.onRequestPermissionsResult(1, STORAGE, denied);
        AlertDialog settings = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((Button) settings.findViewById(R.id.Dialog_Yes_Button)).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        // Granted, with no photo taken yet: the list gives way to the no-image text.
        shadowOf(app).grantPermissions(STORAGE);
        screen.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The no-image text appears asynchronously, so its visibility is polled.
        assertTrue(AppHost.waitFor(() -> screen.findViewById(R.id.No_Image_TV).getVisibility() == View.VISIBLE));
        assertEquals("Click here to capture a 360 image", prompt(screen));
    }

    @Test
    public void grantingStoragePermissionClosesEveryLoadingDialogAndListsEachPhotoOnce() {
        photo("room.vr.jpg", 0, 255);
        photo("hall.vr.jpg", 12, 255);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(com.norneza.colourmyspace.R.id.ar).performClick();
        // A single-element array lets the lambda store the intent, since lambdas can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        AppHost.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The activity is built by hand from that intent so the test controls its lifecycle and
        // can pause and resume it.
        ActivityController<ImagesActivity> controller = Robolectric.buildActivity(ImagesActivity.class, next[0]).setup();
        ImagesActivity screen = controller.get();
        ((Button) ShadowAlertDialog.getLatestDialog().findViewById(R.id.Dialog_Yes_Button)).performClick();
        // The system's permission screen pauses this one; on Allow the result arrives just before onResume.
        controller.pause();
        shadowOf(app).grantPermissions(STORAGE);
        screen.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        controller.resume();
        // Waits until the latest dialog has closed and the list holds both photos.
        assertTrue(AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && list(screen).getAdapter().getItemCount() == 2));
        // Every progress dialog shown during the run must be closed, not only the latest one.
        assertTrue(ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).noneMatch(Dialog::isShowing));
        // Checked again once loading has settled: still two rows, so neither the permission result
        // nor onResume listed the photos twice.
        assertEquals(2, list(screen).getAdapter().getItemCount());
    }
}

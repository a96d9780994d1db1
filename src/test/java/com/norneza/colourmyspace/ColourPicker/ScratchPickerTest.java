package com.norneza.colourmyspace.ColourPicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;
import com.norneza.colourmyspace.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.AppHost;
import java.io.OutputStream;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchPickerTest {
    @Test
    public void walk() throws Exception {
        AppHost.server();
        AppHost.launchSplash();
        Activity login = AppHost.follow();
        login.findViewById(R.id.skip).performClick();
        Activity home = AppHost.follow();
        home.findViewById(R.id.colorPickerLayout).performClick();
        Activity pickHome = AppHost.follow();
        System.out.println("A " + pickHome + AppHost.visibleTexts(pickHome));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "com.example.camera";
        info.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), info);
        pickHome.findViewById(R.id.camera_btn).performClick();
        ShadowLooper.idleMainLooper();
        Intent cam = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("B " + cam);
        Uri out = cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bm = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        c.drawColor(Color.rgb(0xB0, 0x1A, 0x1A));
        android.graphics.Paint p = new android.graphics.Paint();
        p.setColor(Color.rgb(0x0E, 0x48, 0xA0));
        c.drawRect(100, 0, 200, 200, p);
        try (OutputStream o = new java.io.FileOutputStream(new java.io.File(pickHome.getFilesDir(), out.getLastPathSegment()))) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(pickHome).receiveResult(cam, Activity.RESULT_OK, new Intent());
        Activity picker = AppHost.follow();
        System.out.println("C " + picker + " " + picker.getIntent().getExtras());
        ViewGroup fl = picker.findViewById(R.id.img_container);
        System.out.println("fl " + fl.getWidth() + "x" + fl.getHeight());
        com.squareup.picasso.Picasso.get().setLoggingEnabled(true);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppHost.waitFor(() -> { ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS); return fl.getChildCount() > 1; });
        System.out.println("drawable " + ((android.widget.ImageView) picker.findViewById(R.id.img)).getDrawable());
        System.out.println("D " + fl.getChildCount() + AppHost.visibleTexts(picker));
        long t = SystemClock.uptimeMillis();
        fl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        System.out.println("E " + fl.getChildCount() + AppHost.visibleTexts(picker));
        picker.findViewById(R.id.picker_preset).performClick();
        Activity preset = AppHost.follow();
        ShadowLooper.idleMainLooper();
        System.out.println("F " + preset);
    }
}

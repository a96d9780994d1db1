/*
 * Runs a full-screen camera preview, captures a photo on request and turns it into the image file
 * the visualiser opens. Camera access is checked on create and on resume. If it is missing, it is
 * requested through Dexter, and a denial leads to a dialog that either repeats the request or,
 * when the denial is permanent, opens the app's settings screen. A captured JPEG is decoded to a
 * bitmap and portrait shots are rejected with a toast. Landscape ones are resized and written to
 * captured.jpeg in internal storage, then ColorVisualiserActivity is started and this activity
 * finishes.
 */
package com.norneza.colourmyspace.AppModules.ColourVisualiser;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Helpers.CameraHelper;
import com.norneza.colourmyspace.Interfaces.AlertDialogInterface;
import com.norneza.colourmyspace.R;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraUtils;
import com.otaliastudios.cameraview.CameraView;

import java.io.File;
import java.io.FileOutputStream;

public class ColorVisualiserCameraActivity extends BaseActivity {

    CameraView cameraView;
    public Context context;

    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

        context = this;
        // Hides the status bar so the preview fills the screen.
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_color_visualiser_camera);
        cameraView = findViewById(R.id.camView);
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(byte[] jpeg) {
                // The loader covers the decode and the save. It is dismissed on the landscape
                // rejection below and on the error path in sendImage, and onPause also dismisses
                // it when the next activity takes over.
                showProgress(context.getString(R.string.preview_pictureit_generate_image),
                        Boolean.FALSE);
                CameraUtils.decodeBitmap(jpeg, new CameraUtils.BitmapCallback() {

                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        // Only landscape or square images pass. A 3000x4000 shot fails this test
                        // and the camera keeps running for another try, while 4000x3000 or
                        // 3000x3000 goes on to be saved.
                        if(bitmap.getHeight() > bitmap.getWidth()) {
                            dismissProgress();
                            Toast.makeText(context,context.getString(R.string.cp_take_pic_landscape),Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // Stops the preview before the save; the error path in sendImage
                            // starts it again.
                            cameraView.stop();
                            sendImage(bitmap);
                        }
                    }
                });
            }
        });
        // The camera is started here only if the permission is already held; otherwise
        // onPermissionGranted starts it once the user allows it.
        if(checkPermissions()){
            cameraView.start();
        }
        else{
            requestPermissions();
        }
    }
    private boolean checkPermissions(){
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED);

    }

    private void requestPermissions(){
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {

                        cameraView.start();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // After a permanent denial the system no longer shows the request, so only
                        // the settings screen can grant it.
                        if (response.isPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                        else{
                            showPermissionRequiredDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Goes straight on to the system prompt without an extra explanation step.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // When the user returns from the settings screen, onResume checks the permission again and
        // starts the camera if it is now granted.
        startActivityForResult(intent, 101);
    }

    private void showPermissionRequiredDialog(){
        // Both permission dialogs show the same text and differ only in what OK does: this one
        // repeats the request, the one below opens settings. Cancelling either one leaves the
        // screen.
        showAlert(context.getString(R.string.alert_title_need_permission),
                context.getString(R.string.alert_message_camera_permission),
                true, getResources().getString(R.string.ok),
                new AlertDialogInterface() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public void onOk() {
                requestPermissions();
            }
        });
    }

    private void showSettingsDialog(){
        showAlert(context.getString(R.string.alert_title_need_permission),
                context.getString(R.string.alert_message_camera_permission),
                true, getResources().getString(R.string.ok),
                new AlertDialogInterface() {
            @Override
            public void onCancel() {
                onBackPressed();
            }

            @Override
            public void onOk() {
                openSettings();
            }
        });

    }

    /**
     * Takes a View so it can serve as a click handler; the picture arrives later, asynchronously,
     * in the listener's onPictureTaken.
     */
    public void captureTapped(View v){
        cameraView.capturePicture();
    }
    public void infoTapped(View v){
        showInfo(context.getString(R.string.preview_pictureit_camera_tips_title),
                context.getString(R.string.preview_pictureit_camera_tips_message),
                new AlertDialogInterface() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onOk() {

                    }
                });
    }

    @Override
    protected void onPause() {
        // Pairs with onResume: the camera runs only while this activity is in the foreground, and
        // any open loader is closed.
        dismissProgress();
        cameraView.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the camera only when the permission is held; otherwise the request flow started
        // in onCreate is left to finish.
        if(checkPermissions()){
            cameraView.start();
        }
    }

    public void sendImage(Bitmap originalBitmap) {

        // Two resize passes. The first bounds the photo to 1024x1024, then a copy is resized to a
        // square box whose side is the longer edge: a 1024x768 result gives max 1024, so the
        // second call gets 1024x1024.
        Bitmap reducedBitmap = CameraHelper.resize(originalBitmap, 1024,1024);
        FileOutputStream out = null;
        try {
            // Each capture overwrites the same file under getFilesDir(); the Intent carries no
            // path, only is_update.
            File willBeSavedFilesBack= new File(getFilesDir() + File.separator + "captured.jpeg");
            out = new FileOutputStream(willBeSavedFilesBack);
            int max = Math.max(reducedBitmap.getWidth(),reducedBitmap.getHeight());
            // A mutable copy with the same pixel config is what the second resize receives.
            Bitmap copy = reducedBitmap.copy(reducedBitmap.getConfig(),true);
            Bitmap reducedBitmapUpgraded = CameraHelper.resize(copy, max,max);
            // Quality 100 is passed, but PNG is lossless and Android ignores the quality value for
            // it.
            reducedBitmapUpgraded.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

            Intent i = new Intent(this,ColorVisualiserActivity.class);
            i.putExtra("is_update",false);
            startActivity(i);
            // Finishing removes the camera screen, so Back from the visualiser does not return
            // here.
            finish();
        } catch (Exception e) {
            // If opening the file failed, out is still null and there is nothing to close; a
            // failing close is ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            dismissProgress();
            Toast.makeText(this,context.getString(R.string.api_toast_error_label),Toast.LENGTH_SHORT).show();
            // Restarts the preview that was stopped in onBitmapReady so the user can shoot again.
            cameraView.start();
            e.printStackTrace();
        }
    }
}

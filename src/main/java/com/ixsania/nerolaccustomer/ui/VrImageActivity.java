/*
 * Shows one panorama file, whose path arrives in the "VRImage" extra from ImagesActivity, in a
 * VrPanoramaView, and passes the activity's pause, resume and destroy on to the view's rendering.
 */
package com.ixsania.nerolaccustomer.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ixsania.nerolaccustomer.R;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;

public class VrImageActivity extends AppCompatActivity {

    private String mImagePath;
    private VrPanoramaView mVRPanoramaView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr_image);
        getIntentData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // The view is shut down before the activity's own teardown.
        mVRPanoramaView.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVRPanoramaView.pauseRendering();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVRPanoramaView.resumeRendering();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            mImagePath = getIntent().getStringExtra("VRImage");
        }
    }

    private void initView() {
        mVRPanoramaView = findViewById(R.id.vrPanoramaView);
        loadPhotoSphere();
    }

    private void loadPhotoSphere() {
        // With no path or an empty one, nothing is loaded and the view stays blank.
        if (!TextUtils.isEmpty(mImagePath)) {

            final VrPanoramaView.Options options = new VrPanoramaView.Options();
            // TYPE_MONO treats the bitmap as one image seen by both eyes, not as a stacked stereo
            // pair.
            options.inputType = VrPanoramaView.Options.TYPE_MONO;

            final Bitmap sphericPhoto = BitmapFactory.decodeFile(mImagePath);

            mVRPanoramaView.loadImageFromBitmap(sphericPhoto, options);

        }

    }

}

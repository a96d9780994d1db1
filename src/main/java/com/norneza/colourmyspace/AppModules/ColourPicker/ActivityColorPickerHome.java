package com.norneza.colourmyspace.AppModules.ColourPicker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.norneza.colourmyspace.AppModules.Home.MainActivity;
import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Helpers.LocaleHelper;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.R;

import java.io.File;

/**
 * Start of the Colour Picker: the user takes a photo with the camera or picks one from the
 * gallery, and ColorPickerActivity opens on it.
 */
public class ActivityColorPickerHome extends BaseActivity {

    /**
     * BaseActivity's profile picture uses 0 (camera) and 1 (gallery), so this screen uses others.
     */
    private static final int REQUEST_CAMERA = 11;
    private static final int REQUEST_GALLERY = 12;
    /**
     * The camera app writes the photo here, in the private files dir shared through the
     * FileProvider.
     */
    private static final String CAPTURED_IMAGE = "color_picker_capture.jpg";

    Context context;
    private DrawerLayout drawer;
    ImageView navButton;

    /**
     * The camera image goes by its path ("isFromCamera" true); a gallery image goes by its content
     * Uri in "imageUri".
     */
    private void openColorPicker(String imagePath, boolean isFromCamera, Uri imageUri) {
        Intent intent = new Intent(context, ColorPickerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("image_path", imagePath);
        bundle.putBoolean("isFromCamera", isFromCamera);
        intent.putExtra("image_bundle", bundle);
        intent.putExtra("imageUri", imageUri);
        startActivity(intent);
    }

    private void takePhoto() {
        File imageFile = new File(getFilesDir(), CAPTURED_IMAGE);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name, as declared for the app's FileProvider.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, getPackageName(), imageFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * The app declares the camera permission, so the camera app can only be started once it is
     * granted.
     */
    private void requestCameraAndTakePhoto() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        takePhoto();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied())
                            showToast(getString(R.string.alert_message_camera_permission));
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    private void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                openColorPicker(new File(getFilesDir(), CAPTURED_IMAGE).getAbsolutePath(), true, null);
            }
        } else if (requestCode == REQUEST_GALLERY) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                openColorPicker(null, false, data.getData());
            }
        } else {
            // A profile picture picked from the drawer.
            updateProfilePicture(requestCode, resultCode, data, drawer);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            startActivity(new Intent(context, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picker_home);
        context = this;
        // ColorPickerActivity sends its analytics under ACTIVE_TOOL but never sets it.
        Utils_Constants.ACTIVE_TOOL = "Colour Picker";

        TextView header_text = ((TextView) findViewById(R.id.top_image).findViewById(R.id.header_tv));
        header_text.setText(getString(R.string.cp_title));

        findViewById(R.id.camera_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCameraAndTakePhoto();
            }
        });
        findViewById(R.id.gallery_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhoto();
            }
        });

        drawer = findViewById(R.id.drawer_layout);
        navButton = findViewById(R.id.nav_btn);
        initDrawer(drawer, navButton);

        showTutorialPromptForSection(LocaleHelper.getLanguage(ctx), "Colour Picker");
    }

    @Override
    protected void onResume() {
        super.onResume();
        drawer.closeDrawer(GravityCompat.START);
        updateDrawerData(drawer);
    }
}

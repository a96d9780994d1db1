/*
 * Home screen fragment that shows a card for each tool and, on a tap, logs the choice with
 * analyticsHelper and starts that tool's activity. It also offers a camera-or-gallery picker. The
 * camera path checks the CAMERA permission, asks for it through Dexter when it is missing, and
 * then startCamera sends a capture intent that writes to one fixed file in the app's files
 * directory through a FileProvider URI. A permanent denial leads to a dialog that can open the
 * app's system settings page. The context field is set in onCreate, and onCreateView and
 * startCamera read it later.
 */
package com.norneza.colourmyspace.AppModules.Home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.norneza.colourmyspace.AppModules.ColourPicker.ActivityColorPickerHome;
import com.norneza.colourmyspace.AppModules.ColourTexturePalette.ColorPaletteActivity;
import com.norneza.colourmyspace.AppModules.ColourVisualiser.ColorVisualiserSelectionActivity;
import com.norneza.colourmyspace.AppModules.Inspiration.InspirationActivity;
import com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Helpers.LocaleHelper;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Interfaces.AlertDialogInterface;
import com.norneza.colourmyspace.R;

import java.io.File;
import java.util.List;

public class FragmentOurApps extends BaseFragment {

    private View rootView;
    private ImageView user_profile_view;
    private Context context;
    /**
     * File the camera app is asked to write into; startCamera reassigns it on every call, always
     * to the same path under getFilesDir.
     */
    File cameraImageFile;

    /**
     * Creates the fragment with no arguments Bundle, so the fragment holds no state that must
     * survive re-creation.
     */
    public static FragmentOurApps newInstance() {
        FragmentOurApps fragment = new FragmentOurApps();

        return fragment;
    }
    /**
     * Opens this app's details page in system settings so the user can enable a permission that
     * can no longer be requested; the launch uses request code 101.
     */
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }
    private void requestCameraPermission() {
        // Granting starts the camera at once. A plain denial does nothing, so the user can tap the
        // camera option again to be asked again. Only a permanent denial shows the settings
        // dialog.
        Dexter.withActivity(getActivity()).withPermission(Manifest.permission.CAMERA).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                startCamera();
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {

                if (response.isPermanentlyDenied()) {
                    showSettingsDialog();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // The request goes ahead without showing any rationale, so the system prompt
                // appears again directly.
                token.continuePermissionRequest();
            }
        }).check();
    }
    private void showSettingsDialog() {
        // showAlert is inherited; OK sends the user to settings and Cancel only closes the dialog.
        showAlert(getActivity().getString(R.string.alert_title_need_permission), getActivity().getString(R.string.alert_message_camera_permission), new AlertDialogInterface() {
            @Override
            public void onOk() {
                openSettings();
            }

            @Override
            public void onCancel() {

            }
        });
    }
    /**
     * A fixed name means each capture overwrites the previous image rather than adding new files.
     */
    String imageFileName = "tempasd2.jpeg";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as a field because the click listeners and startCamera use it; startCamera also
        // casts it to Activity to launch the capture.
        context = getActivity();

        Prefs_SessionManagement prefs_sessionManagement = new Prefs_SessionManagement(getActivity());


    }

    String language = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_our_apps, container, false);
        CardView calculatorLayout = rootView.findViewById(R.id.calculatorLayout);
        user_profile_view = rootView.findViewById(R.id.user_profile);

        // header_tv is looked up inside the top_image view, not directly in rootView.
        TextView textView = rootView.findViewById(R.id.top_image).findViewById(R.id.header_tv);
        textView.setTextSize(42f);
        MainActivity.isHome.setValue(false);



        // Profile and Colour Trails both open ShowFragmentsActivity; the two launches differ only
        // in the extra key they pass.
        user_profile_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ShowFragmentsActivity.class);
                intent.putExtra("is_profile","");
                startActivity(intent);


            }
        });
        // Each card follows the same pattern: log toolSelected with the tool's label and "Home" as
        // the source, then start the tool's activity.
        calculatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.toolSelected("Paint Budget Calculator", "Home");

                Intent intent = new Intent(getActivity(), PaintBudgetCalculatorActivity.class);
                startActivity(intent);


            }
        });

        CardView colourPaletteLayout = rootView.findViewById(R.id.colourPaletteLayout);
        colourPaletteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.toolSelected("Colour & Texture Palette", "Home");

                Intent intent = new Intent(getActivity(), ColorPaletteActivity.class);
                startActivity(intent);


            }
        });
        // Despite the variable name, this card is R.id.ArLayout and opens InspirationActivity,
        // logged as "Inspiration".
        CardView colorPaletteLayout = rootView.findViewById(R.id.ArLayout);
        colorPaletteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.toolSelected("Inspiration", "Home");

                Intent intent = new Intent(getActivity(), InspirationActivity.class);
                startActivity(intent);


            }
        });

        CardView colorPickerLayout = rootView.findViewById(R.id.colorPickerLayout);
        colorPickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.toolSelected("Colour Picker", "Home");

                Intent intent = new Intent(getActivity(), ActivityColorPickerHome.class);
                startActivity(intent);


            }
        });
        CardView colorVisualiserLayout = rootView.findViewById(R.id.colorVisualiserLayout);
        colorVisualiserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visualiser card is logged under the label "Previews", not under its
                // activity's name.
                analyticsHelper.toolSelected("Previews", "Home");

                Intent intent = new Intent(getActivity(), ColorVisualiserSelectionActivity.class);
                startActivity(intent);


            }
        });
        CardView colorTrailLayout = rootView.findViewById(R.id.colorTrailLayout);
        colorTrailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.toolSelected("Colour Trails", "Home");
                Intent intent = new Intent(context, ShowFragmentsActivity.class);
                intent.putExtra("is_colour_trails","");
                startActivity(intent);

            }
        });
        // The current language and the "Home" section name are passed to the inherited tutorial
        // prompt after all the listeners are in place.
        language = LocaleHelper.getLanguage(context);

        showTutorialPromptForSection(language, "Home");

        return rootView;
    }

    /**
     * Uses the child fragment manager, so R.id.fragment_container must be inside this fragment's
     * own layout. The transaction goes on the back stack so that Back restores the previous child.
     */
    public void replaceFragment(Fragment fragment, String tag) {

        FragmentManager fragmentManager = getChildFragmentManager();

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, fragment, tag);
        ft.addToBackStack(null);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();

    }
    /**
     * Builds the picker dialog from a custom layout. Click listeners are attached after show(),
     * using views found in the inflated layout.
     */
    public void showCameraGalleryDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();

        View dialogLayout = inflater.inflate(R.layout.dialog_camera_picker, null);
        dialog.setView(dialogLayout);
        final AlertDialog alertDialog = dialog.create();


        // The window background is made transparent so only the custom layout's own background
        // shows. getWindow() is used on the created dialog before it is shown.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        LinearLayout camera = dialogLayout.findViewById(R.id.camera);
        LinearLayout gallery = dialogLayout.findViewById(R.id.gallery);
        ImageView cancel = dialogLayout.findViewById(R.id.cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker closes before either the camera or the permission flow starts, so it
                // does not stay behind the next screen.
                alertDialog.cancel();
                // An already granted permission skips Dexter and goes straight to the camera.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startCamera();

                } else {
                    requestCameraPermission();
                }

            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();


                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Started from the fragment with request code 1, so the result comes to this
                // fragment's onActivityResult. The camera, by contrast, is started from the host
                // activity with code 0, so its result reaches the activity.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void startCamera() {

        // The path is built as the files directory plus the separator plus imageFileName.
        cameraImageFile = new File(context.getFilesDir() + File.separator + imageFileName);
        Uri imageUri = null;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            // The authority passed is the package name, so the manifest's FileProvider must
            // declare that authority and share this directory. Otherwise getUriForFile throws
            // IllegalArgumentException.
            imageUri = FileProvider.getUriForFile(context,
                    context.getPackageName(), cameraImageFile);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The grant flag travels with the intent, giving whichever camera app handles it write
            // access to the output URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            // Below Lollipop, the same content URI is used and write/read access is granted to every
            // app that can handle the capture intent.
            List<ResolveInfo> resInfoList = context.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            imageUri = FileProvider.getUriForFile(context,
                    context.getPackageName(), cameraImageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Each package that can handle the capture intent gets read and write access to the
            // URI, because the flag on the intent alone does not grant it on these versions.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                        Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        // When no app can handle the capture intent, the method returns without any feedback to
        // the user.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ((Activity) context).startActivityForResult(intent, 0);
        }


    }

}

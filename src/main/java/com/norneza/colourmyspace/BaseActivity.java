/*
 * Shared base for the app's screens: it applies the saved language when created and restarts
 * itself on resume if that setting has changed. It builds the navigation drawer and routes each
 * entry to its screen, gating some entries behind login. It also supplies dialog, toast and
 * progress helpers. The profile-picture flow runs through it: a camera capture (request code 0) or
 * gallery pick (request code 1) comes back through updateProfilePicture, is compressed to a temp
 * JPEG and uploaded with Retrofit, and on success is copied to the local profile file that
 * setProfilePic draws into a circle. ctx, sessionManager and analyticsHelper are only set in
 * onCreate, so no helper that reads them may run before it.
 */
package com.norneza.colourmyspace;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixsania.nerolaccustomer.NornezaUser;
import com.ixsania.nerolaccustomer.NornezaVR;
import com.ixsania.nerolaccustomer.interfaces.SDKCallback;
import com.google.android.material.navigation.NavigationView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClient;
import com.norneza.colourmyspace.ApiModels.StatusMessageResponse;
import com.norneza.colourmyspace.AppModules.ColourPicker.ActivityColorPickerHome;
import com.norneza.colourmyspace.AppModules.ColourTexturePalette.ColorPaletteActivity;
import com.norneza.colourmyspace.AppModules.ColourVisualiser.ColorVisualiserSelectionActivity;
import com.norneza.colourmyspace.AppModules.Home.MainActivity;
import com.norneza.colourmyspace.AppModules.Home.ShowFragmentsActivity;
import com.norneza.colourmyspace.AppModules.Inspiration.InspirationActivity;
import com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity;
import com.norneza.colourmyspace.AppModules.PrivacyPolicy.PrivacyPolicyActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.ChooseLanguageActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.EditDetailsActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.LoginActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.MyCalculationsActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.MyPaletteActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.MyProjectsActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.ShowTutorialVideosActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.TutorialVideoActivity;
import com.norneza.colourmyspace.Helpers.AnalyticsHelper;
import com.norneza.colourmyspace.Helpers.CameraHelper;
import com.norneza.colourmyspace.Helpers.GlideApp;
import com.norneza.colourmyspace.Helpers.LocaleHelper;
import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Interfaces.AlertDialogInterface;
import com.norneza.colourmyspace.Interfaces.WatchTutorialInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseActivity extends AppCompatActivity {

    /**
     * The single progress dialog shared by showProgress, dismissProgress and onPause; null when
     * none has been created or after dismissProgress has cleared it.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Set to this activity in onCreate, which is why startCamera and onCreate can cast it back to
     * Activity.
     */
    public Context ctx;
    public AnalyticsHelper analyticsHelper;
    /**
     * Name of the working file in internal storage. The camera capture and compressBitmap both use
     * this one path, so compressing overwrites the raw capture it was read from.
     */
    String tempFileName = "tempasd1.jpeg";
    /**
     * Local copy of the profile picture that setProfilePic reads. storeProfileLocally and copy
     * replace it in place under this same name.
     */
    String profilePicFileName = "abcd.jpeg";
    /**
     * Reassigned by startCamera, compressBitmap and updateProfilePicture, each time to the same
     * path built from tempFileName.
     */
    File tempFile;
    Prefs_SessionManagement sessionManager;
    private boolean isFromCamera = false;
    private CameraHelper cameraHelper;
    /**
     * Language code applied to resources in onCreate. onResume compares it with the stored choice
     * to decide whether to restart the screen.
     */
    String language = "";

    /**
     * Reports true whenever the system has an active network entry; it does not test whether that
     * network actually reaches a server.
     */
    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager)
                ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    private void openSettings() {
        // Opens this app's own system details page, so a user who permanently denied the camera
        // can grant it there.
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    private void requestCameraPermission() {
        // Dexter drives the runtime request. A grant goes straight to startCamera, and a permanent
        // denial leads to the settings dialog. A plain denial does nothing. When a rationale is
        // due, the request simply continues without an extra explanation.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        startCamera();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied())
                            showSettingsDialog();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Returns a new rotated bitmap only when the source is wider than tall; portrait and square
     * bitmaps come back unchanged whatever the angle. For example, a 400x300 source with angle 90
     * becomes 300x400, while a 300x400 source is returned as is.
     */
    public static Bitmap rotate(final Bitmap source, int angle) {
        int w = source.getWidth();
        int h = source.getHeight();

        // Only landscape bitmaps are rotated
        Matrix mtx = new Matrix();
        if (source.getWidth() > source.getHeight()) {
            mtx.setRotate(angle);
            // The filter flag is true, so the rotated pixels are smoothed rather than
            // nearest-sampled.
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                    mtx, true);
        }
        return source;
    }

    private void showSettingsDialog() {
        // The dialog shows a cancel button. OK sends the user to the app settings, and cancel just
        // closes the dialog.
        showAlert(ctx.getString(R.string.alert_title_need_permission), ctx.getString(R.string.alert_message_camera_permission), true, getResources().getString(R.string.ok), new AlertDialogInterface() {
            @Override
            public void onOk() {
                openSettings();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public static Calendar stringToCalendar(String format, String dateStr) {
        // Parses with the device's default locale. If parsing fails, the error is logged and the
        // Calendar keeps the current time, so callers cannot tell a bad string from the present
        // moment.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(dateStr));
        } catch (ParseException e) {
            Log.e("Exception", e.getLocalizedMessage());
        }
        return calendar;
    }

    public void apiSuccessPrompt(String text) {
        // Shows the text in a plain dialog that closes itself after 2000 ms. It is used for error
        // texts as well as success texts.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(BaseActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.dialog_api_response, null);
        TextView alert_messagetv = dialogView.findViewById(R.id.alertMessage);
        alert_messagetv.setText(text);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        // The isShowing check skips the dismiss when the user has already closed the dialog by
        // back or outside tap, which setCancelable(true) allows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        }, 2000);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Only delegates; the language is applied later, in onCreate and updateLanguage.
        super.attachBaseContext(newBase);
    }

    /**
     * Writes the bitmap as a JPEG at quality 60 to the temp file, replacing what was there. The
     * same File is returned even if compression threw, so it may then be empty or partial.
     */
    public File compressBitmap(Bitmap bitmap) {
        tempFile = new File(ctx.getFilesDir() + File.separator + tempFileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tempFile);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);

            out.flush();
            out.close();


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    // A second close after the one in the try block is harmless for a
                    // FileOutputStream. It covers the case where compress or flush threw before
                    // the first close ran.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return tempFile;
    }

    /**
     * Streams the file in 1024-byte chunks, overwriting toFile. The nested finally blocks close
     * both streams even when a read or write throws. setProfilePic is reached only after the copy
     * completes without an exception, so the view always shows the new file.
     */
    public void copy(File fromFile, File toFile, ImageView imageView) throws IOException {
        InputStream in = new FileInputStream(fromFile);
        try {
            OutputStream out = new FileOutputStream(toFile);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        setProfilePic(imageView);
    }

    public void dismissProgress() {
        // Clearing the field after dismiss lets showProgress and onPause tell that no dialog is
        // pending. A dismiss failure, such as a window that is already gone, is only logged.
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
    }

    public void downLoadProfilePic(String url) {
        // Both Glide caches are bypassed, so a new image at an unchanged URL is fetched fresh. The
        // bitmap is only stored through storeProfileLocally; no view is refreshed here.
        GlideApp.with(ctx).asBitmap()   // Setting asBitmap tells Glide that, no gifs.
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>() {
                          @Override
                          public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                              if (resource != null) {
                                  storeProfileLocally(resource);
                              }
                          }
                      }
                );
    }

    public ProgressDialog getmProgressDialog() {
        return mProgressDialog;
    }

    public void initDrawer(DrawerLayout drawer, ImageView imgMenu) {
        // Every view is looked up inside the given drawer, so its layout must contain all of these
        // ids or a later setOnClickListener will fail.
        View ar = drawer.findViewById(R.id.ar);
        View inspiration_nav = drawer.findViewById(R.id.inspiration_nav);
        View budget_cal = drawer.findViewById(R.id.budget_cal);
        View home_nav = drawer.findViewById(R.id.home_nav);
        View color_picker = drawer.findViewById(R.id.color_picker);
        View preview_nav = drawer.findViewById(R.id.preview_nav);
        View color_texture = drawer.findViewById(R.id.color_texture);
        View color_trail = drawer.findViewById(R.id.color_trail);
        View nav_my_calculations = drawer.findViewById(R.id.nav_my_project);
        View nav_my_cal = drawer.findViewById(R.id.nav_calculations);
        View nav_my_palette = drawer.findViewById(R.id.nav_my_palatte);
        TextView logout = drawer.findViewById(R.id.logout);
        TextView user_name_nav = drawer.findViewById(R.id.userName_tv);
        TextView profile_settings = drawer.findViewById(R.id.settings_tv);
        TextView tvLang = drawer.findViewById(R.id.nav_language);
        TextView tvPrivacyPolicy = drawer.findViewById(R.id.privacy_policy_text);
        ImageView iconFacebook = drawer.findViewById(R.id.facebook);
        ImageView iconYoutube = drawer.findViewById(R.id.youtube);
        ImageView iconInstagram = drawer.findViewById(R.id.instagram);
        ImageView iconTwitter = drawer.findViewById(R.id.twitter);
        ImageView imgProfile = drawer.findViewById(R.id.profile_img);

        if (sessionManager.isLoggedIn()) {
            if (!Utils_Constants.isFieldEmpty(sessionManager.getUserImage())) {
                user_name_nav.setText(sessionManager.getUserName());

            } else {
                user_name_nav.setText("");
            }
            // The same TextView serves as logout when logged in and as login otherwise; its click
            // handler below branches on the same session check.
            logout.setText(getString(R.string.profile_logout));
            setProfilePic(imgProfile);
        } else {
            user_name_nav.setText(getString(R.string.profile_hello_user_label));
            logout.setText(getString(R.string.login));
        }


        // Home is the only entry that sets MainActivity.isHome to true; every other entry except
        // logout sets it to false before leaving.
        home_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isHome.setValue(true);
                Intent intent = new Intent(ctx, MainActivity.class);
                startActivity(intent);
            }
        });

        inspiration_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isHome.setValue(false);
                Intent intent = new Intent(ctx, InspirationActivity.class);
                startActivity(intent);
            }
        });
        tvLang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isHome.setValue(false);
                Intent intent = new Intent(ctx, ChooseLanguageActivity.class);
                startActivity(intent);
            }
        });
        drawer.findViewById(R.id.nav_tutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isHome.setValue(false);
                startActivity(new Intent(ctx, ShowTutorialVideosActivity.class));
            }
        });
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isHome.setValue(false);
                Intent intent = new Intent(ctx, PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        });

        // Each social icon opens its page through socialMediaLink and then logs which icon was
        // tapped through analyticsHelper.
        iconFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isHome.setValue(false);
                socialMediaLink("https://www.facebook.com/SampleBrand");
                analyticsHelper.socialIconsTapped("Facebook");
            }
        });
        iconTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isHome.setValue(false);
                socialMediaLink("https://twitter.com/Sample_Brand");
                analyticsHelper.socialIconsTapped("Twitter");
            }
        });
        iconYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isHome.setValue(false);
                socialMediaLink("https://www.youtube.com/user/SampleBrand");
                analyticsHelper.socialIconsTapped("YouTube");
            }
        });
        iconInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isHome.setValue(false);
                socialMediaLink("https://www.instagram.com/samplebrand/?hl=en");
                analyticsHelper.socialIconsTapped("Instagram");
            }
        });

        // Logged-out users get the login dialog instead, and its label is passed on to
        // LoginActivity as redirect_from.
        profile_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isHome.setValue(false);
                if (sessionManager.isLoggedIn()) {
                    Intent intent = new Intent(ctx, EditDetailsActivity.class);
                    startActivity(intent);
                } else {
                    showLoginAlert("Profile Setting");
                }
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged in, this asks for confirmation first. When logged out, it opens
                // LoginActivity directly with take_back set to true.
                if (sessionManager.isLoggedIn()) {
                    promptToLogoutApp();
                } else {
                    Intent intent = new Intent(ctx, LoginActivity.class);
                    intent.putExtra("take_back", true);
                    startActivity(intent);
                }
            }
        });

        // Like the other login-gated entries, this opens its screen only for a logged-in user and
        // otherwise names itself to showLoginAlert.
        nav_my_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isHome.setValue(false);
                if (sessionManager.isLoggedIn()) {
                    Intent intent = new Intent(ctx, MyCalculationsActivity.class);
                    startActivity(intent);
                }
                else
                    showLoginAlert("My Calculations");
            }
        });

        nav_my_palette.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isHome.setValue(false);
                if (sessionManager.isLoggedIn()) {
                    Intent intent = new Intent(ctx, MyPaletteActivity.class);
                    startActivity(intent);
                }
                else
                    showLoginAlert("My Palette");
            }
        });

        // The view found with id nav_my_project, held in nav_my_calculations, opens
        // MyProjectsActivity.
        nav_my_calculations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isHome.setValue(false);
                if (sessionManager.isLoggedIn()) {
                    Intent intent = new Intent(ctx, MyProjectsActivity.class);
                    startActivity(intent);
                }
                else
                    showLoginAlert("My Projects");
            }
        });

        preview_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isHome.setValue(false);
                // Each tool entry logs its tool name with the source "Menu" before starting the
                // tool's screen.
                analyticsHelper.toolSelected("Previews", "Menu");
                Intent intent = new Intent(ctx, ColorVisualiserSelectionActivity.class);
                startActivity(intent);
            }
        });

        color_trail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isHome.setValue(false);
                analyticsHelper.toolSelected("Colour Trails", "Menu");
                Intent intent = new Intent(ctx, ShowFragmentsActivity.class);
                // ShowFragmentsActivity is started with an is_colour_trails extra whose value is
                // an empty string.
                intent.putExtra("is_colour_trails", "");
                startActivity(intent);
            }
        });

        color_texture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isHome.setValue(false);
                analyticsHelper.toolSelected("Colour & Texture Palette", "Menu");
                Intent intent = new Intent(ctx, ColorPaletteActivity.class);
                startActivity(intent);
            }
        });
        budget_cal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isHome.setValue(false);
                analyticsHelper.toolSelected("Paint Budget Calculator", "Menu");
                Intent intent = new Intent(ctx, PaintBudgetCalculatorActivity.class);
                startActivity(intent);
            }
        });
        color_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isHome.setValue(false);
                analyticsHelper.toolSelected("Colour Picker", "Menu");
                Intent intent = new Intent(ctx, ActivityColorPickerHome.class);
                startActivity(intent);
            }
        });
        ar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isHome.setValue(false);
                // The VR entry needs API 23 or later and a logged-in user. Older devices get an
                // alert whose callbacks do nothing, and logged-out users get the login dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (sessionManager.isLoggedIn()) {
                        try {
                            analyticsHelper.toolSelected("VR", "Menu");

                            // Initiate VR SDK
                            NornezaVR vr = new NornezaVR(ctx);

                            // Send complete user info
                            NornezaUser nornezaUser = new NornezaUser(sessionManager.getUserName(), sessionManager.getEmail(), (sessionManager.getMobile()), sessionManager.getGender(), String.valueOf(sessionManager.getUserID()));
                            vr.openVRSDK(nornezaUser, new SDKCallback() {
                                @Override
                                public void onLocateStoreClicked() {
                                    // When the SDK reports that locate-store was tapped,
                                    // ShowFragmentsActivity opens with goToStore and source_page
                                    // extras.
                                    Intent intent = new Intent(ctx, ShowFragmentsActivity.class);
                                    intent.putExtra("goToStore", ctx.getString(R.string.vr_back_from_stores));
                                    intent.putExtra("source_page", "VR");
                                    startActivity(intent);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        showLoginAlert("VR");

                    }
                } else {
                    showVRAlert(ctx.getString(R.string.vr_title), ctx.getString(R.string.vr_error), ctx.getString(R.string.ok), new AlertDialogInterface() {
                        @Override
                        public void onOk() {


                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });

        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.isHome.setValue(false);
                if (sessionManager.isLoggedIn()) {
                    // The update title is used only when the stored image is non-null and the user
                    // name is non-empty; otherwise the set-picture title is shown.
                    if (!(sessionManager.getUserImage() == null) && !sessionManager.getUserName().isEmpty())
                        showCameraGalleryDialog(getString(R.string.profile_update_dp_title));
                    else
                        showCameraGalleryDialog(getString(R.string.profile_set_dp_label));
                } else {
                    showLoginAlert("Profile Setting");
                }
            }
        });

        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.isHome.setValue(false);
                // The menu button toggles the drawer on the start side, so one tap opens it and
                // the next tap closes it.
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                } else {
                    drawer.closeDrawer(GravityCompat.START);
                }
            }
        });

        NavigationView navigationView = drawer.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                        // close drawer when item is tapped
                        drawer.closeDrawer(GravityCompat.START);
                        return false;
                    }
                });

        // A null tint list keeps the menu icons in their own drawn colours.
        navigationView.setItemIconTintList(null);
    }

    /**
     * Both strings are read with the 24-hour field HH. Equal times return false, because the test
     * is strictly less-than.
     */
    public boolean isOldTimeLessThanNewTime(String oldTime, String newTime) {
        // A time that fails to parse becomes the current time inside stringToCalendar, so the
        // comparison then runs against now. For example, 10:00 and 10:30 on the same day give
        // true, and the reverse order gives false.
        Calendar oldCal = stringToCalendar("dd/MM/yyyy HH:mm", oldTime);
        Calendar newCal = stringToCalendar("dd/MM/yyyy HH:mm", newTime);

        return (oldCal.compareTo(newCal) < 0) ? true : false;
    }


    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored language becomes the process default locale and is pushed into the base
        // resources. Strings resolved after this point in the screen's life use that language.
        language = LocaleHelper.getLanguage(this);
        Locale myLocale = new Locale(language);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        ctx = this;
        sessionManager = new Prefs_SessionManagement(this);
        // This cast relies on ctx having just been set to this activity.
        Utils_Constants.hideSoftKeyboard((Activity) ctx);
        // init analytics
        analyticsHelper = new AnalyticsHelper(getApplication());

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is dismissed but the field stays set, so a later showProgress or
        // dismissProgress still finds this instance.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the stored language no longer matches the one applied in onCreate, the screen
        // finishes and relaunches with the same intent, so the new onCreate applies the new
        // language. For example, if the screen was created in one language and another was picked
        // on a different screen, returning here restarts it.
        if (!language.equals(LocaleHelper.getLanguage(ctx))) {
            language = LocaleHelper.getLanguage(ctx);
            finish();
            startActivity(getIntent());  //start the same activity
        }

    }

    /**
     * OK hands logout to sessionManager.logoutUser without dismissing the dialog itself. The
     * cancel icon only dismisses it, and back or an outside tap may also close it because the
     * dialog is cancelable.
     */
    public void promptToLogoutApp() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.dialog_logout, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        // The transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        alertDialog.setCancelable(true);
        Button okBtn = dialogView.findViewById(R.id.okButton);
        ImageView cancelBtn = dialogView.findViewById(R.id.cancel);
        TextView alert_titletv = dialogView.findViewById(R.id.alertTitle);
        TextView alert_messagetv = dialogView.findViewById(R.id.alertMessage);
        alert_titletv.setText(ctx.getString(R.string.profile_logout));
        alert_messagetv.setText(ctx.getString(R.string.logout_permission));
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sessionManager.logoutUser(getApplication());
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    public void setProfilePic(ImageView imageView) {
        // Set profile picture locally using glide library
        File profilePic = new File(getFilesDir(), profilePicFileName);
        if (profilePic.exists()) {

            // Clearing first cancels any earlier pending load into this view. The load then skips
            // both caches, because the file is overwritten in place under the same name and a
            // cached copy would be stale.
            GlideApp.with(BaseActivity.this).clear(imageView);
            GlideApp.with(BaseActivity.this).asBitmap()
                    .load(profilePic)
                    .placeholder(R.drawable.ic_person_black_24dp)
                    .override(Utils_Constants.dpToPx(120, ctx), Utils_Constants.dpToPx(120, ctx))
                    .error(R.drawable.ic_person_black_24dp)
                    .fallback(R.drawable.ic_person_black_24dp)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            try {
                                // The orientation tag is read from the file on disk, because the
                                // decoded bitmap carries no EXIF data.
                                ExifInterface ei = new ExifInterface(profilePic.toString());
                                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                                Bitmap rotatedBitmap = null;

                                // Each EXIF rotation tag maps to its angle. rotate turns only
                                // landscape bitmaps, so a portrait result passes through
                                // unchanged.
                                switch (orientation) {
                                    case ExifInterface.ORIENTATION_ROTATE_90:
                                        rotatedBitmap = rotate(resource, 90);
                                        break;
                                    case ExifInterface.ORIENTATION_ROTATE_180:
                                        rotatedBitmap = rotate(resource, 180);
                                        break;
                                    case ExifInterface.ORIENTATION_ROTATE_270:
                                        rotatedBitmap = rotate(resource, 270);
                                        break;
                                    case ExifInterface.ORIENTATION_NORMAL:
                                    default:
                                        rotatedBitmap = rotate(resource, 90);
                                        break;
                                }
                                Drawable circle = getResources().getDrawable(R.drawable.bg_user_icon);
                                // The mask bitmap takes the drawable's intrinsic size, and the
                                // drawable is drawn into it first to supply the shape.
                                Bitmap mask = Bitmap.createBitmap(circle.getIntrinsicWidth(), circle.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                                Canvas maskCanvas = new Canvas(mask);
                                circle.setBounds(0, 0, maskCanvas.getWidth(), maskCanvas.getHeight());
                                circle.draw(maskCanvas);

                                // Draw the bitmap, scaled to the mask, over the mask.
                                Paint paint = new Paint();
                                // SRC_ATOP paints the photo only where the mask already has
                                // pixels, so the result keeps the drawable's outline. The photo is
                                // first scaled to the mask's exact size without filtering.
                                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
                                maskCanvas.drawBitmap(Bitmap.createScaledBitmap(rotatedBitmap, mask.getWidth(), mask.getHeight(), false), 0, 0, paint);

                                imageView.setImageBitmap(mask);
                                // The filled background is set only after a successful decode, so
                                // a failed EXIF read leaves the view as it was.
                                imageView.setBackground(getResources().getDrawable(R.drawable.bg_user_filled_icon));

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * The builder is not cancelable, so back and outside taps cannot close this dialog; only its
     * buttons can. Both buttons dismiss before calling back, and dismiss does not fire the cancel
     * listener, so each tap reports exactly one callback.
     */
    public void showAlert(String title, String message, boolean isCancel, String buttonText, AlertDialogInterface alertDialogInterface) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.dialog_alert, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        TextView alert_messagetv = dialogView.findViewById(R.id.alertMessage);
        TextView alert_titletv = dialogView.findViewById(R.id.alertTitle);

        Button okBtn = dialogView.findViewById(R.id.okButton);
        okBtn.setText(buttonText);

        ImageView cancelBtn = dialogView.findViewById(R.id.cancel);

        // With isCancel false the close icon is removed, leaving OK as the only way out.
        if (isCancel)
            cancelBtn.setVisibility(View.VISIBLE);
        else
            cancelBtn.setVisibility(View.GONE);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                alertDialogInterface.onCancel();
            }
        });

        alert_titletv.setText(title);
        alert_messagetv.setText(message);

        // An empty string hides the view. A null title or message leaves an empty but visible
        // view.
        if (title != null && title.equals("")) {
            alert_titletv.setVisibility(View.GONE);
        }
        if (message != null && message.equals("")) {
            alert_messagetv.setVisibility(View.GONE);
        }

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                alertDialogInterface.onOk();
            }
        });
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                alertDialogInterface.onCancel();
            }
        });
    }

    public void showAlertDialog(String message, boolean isCancel){
        // This uses the AppCompat dialog with a message and an OK button that only closes it.
        // isCancel decides whether back and outside taps may close it too.
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(message)
                        .setPositiveButton(ctx.getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                        }
                }).setCancelable(isCancel)
                .show();
    }
    /**
     * Behaves like showAlert, except that cancelability is switched off on the dialog itself after
     * show rather than on the builder. The outcome is the same: only the buttons close it.
     */
    public void showAlertNotCancelable(String title, String message, boolean isCancel, String buttonText, AlertDialogInterface alertDialogInterface) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.dialog_alert, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        alertDialog.setCancelable(false);
        TextView alert_messagetv = dialogView.findViewById(R.id.alertMessage);
        TextView alert_titletv = dialogView.findViewById(R.id.alertTitle);

        Button okBtn = dialogView.findViewById(R.id.okButton);
        okBtn.setText(buttonText);

        ImageView cancelBtn = dialogView.findViewById(R.id.cancel);

        if (isCancel)
            cancelBtn.setVisibility(View.VISIBLE);
        else
            cancelBtn.setVisibility(View.GONE);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                alertDialogInterface.onCancel();
            }
        });

        alert_titletv.setText(title);
        alert_messagetv.setText(message);

        if (title != null && title.equals("")) {
            alert_titletv.setVisibility(View.GONE);
        }
        if (message != null && message.equals("")) {
            alert_messagetv.setVisibility(View.GONE);
        }

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                alertDialogInterface.onOk();
            }
        });
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                alertDialogInterface.onCancel();
            }
        });
    }

    /**
     * Both choices close this dialog before starting the next activity. Their results come back
     * with request code 0 for the camera and 1 for the gallery, and updateProfilePicture handles
     * both.
     */
    public void showCameraGalleryDialog(String title) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.dialog_camera_picker, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        LinearLayout camera = dialogView.findViewById(R.id.camera);
        LinearLayout gallery = dialogView.findViewById(R.id.gallery);
        TextView alert_titletv = dialogView.findViewById(R.id.alert_title);
        ImageView cancelBtn = dialogView.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                // If the camera permission is already granted, the capture starts at once;
                // otherwise the Dexter request decides what happens next.
                if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    requestCameraPermission();
                }

            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
            }
        });
        alert_titletv.setText(title);
    }

    public void showErrorToast(String text) {
        // The toast's default view is restyled: the background is tinted dark grey with SRC_IN and
        // the text is set to white, and the toast is centred on screen.
        Toast toast = Toast.makeText(ctx, text, Toast.LENGTH_SHORT);
        View view = toast.getView();
        view.getBackground().setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_IN); //Setting background color of the toast
        TextView messageView = view.findViewById(android.R.id.message);
        messageView.setTextColor(Color.WHITE); //Setting text color of the toast
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Reuses the info layout with its video link hidden. The builder is left cancelable, so
     * closing by back or an outside tap calls neither callback; only the two buttons report.
     */
    public void showInfo(String title, String message, AlertDialogInterface alertDialogInterface) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.dialog_info, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        TextView alert_messagetv = dialogView.findViewById(R.id.alertMessage);
        TextView alert_titletv = dialogView.findViewById(R.id.alertTitle);
        Button okBtn = dialogView.findViewById(R.id.okButton);

        ImageView cancelBtn = dialogView.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                alertDialogInterface.onCancel();
            }
        });

        TextView viewVideo = dialogView.findViewById(R.id.viewVideo);
        viewVideo.setVisibility(View.GONE);

        alert_titletv.setText(title);
        alert_messagetv.setText(message);

        if (title != null && title.equals("")) {
            alert_titletv.setVisibility(View.GONE);
        }
        if (message != null && message.equals("")) {
            alert_messagetv.setVisibility(View.GONE);
        }

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                alertDialogInterface.onOk();
            }
        });
    }

    /**
     * The OK button is hidden, leaving the close icon and the watch link. Tapping watch calls the
     * interface but leaves the dialog open, so the callback has to handle any closing it wants.
     */
    public void showInfoWithTutorialOption(String title, String message, WatchTutorialInterface watchTutorialInterface) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.dialog_info, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        TextView alert_messagetv = dialogView.findViewById(R.id.alertMessage);
        TextView alert_titletv = dialogView.findViewById(R.id.alertTitle);
        TextView viewVideo = dialogView.findViewById(R.id.viewVideo);
        Button okBtn = dialogView.findViewById(R.id.okButton);
        okBtn.setVisibility(View.GONE);

        ImageView cancelBtn = dialogView.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        viewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                watchTutorialInterface.onWatchTapped();
            }
        });

        alert_titletv.setText(title);
        alert_messagetv.setText(message);

        if (title != null && title.equals("")) {
            alert_titletv.setVisibility(View.GONE);
        }
        if (message != null && message.equals("")) {
            alert_messagetv.setVisibility(View.GONE);
        }


    }

    /**
     * Always shows the fixed login title and message. OK opens LoginActivity with take_back set to
     * true and redirect_from set to the caller's label, such as My Palette.
     */
    public void showLoginAlert(final String redirectFrom) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.dialog_alert, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        TextView alert_messagetv = dialogView.findViewById(R.id.alertMessage);
        TextView alert_titletv = dialogView.findViewById(R.id.alertTitle);

        Button okBtn = dialogView.findViewById(R.id.okButton);

        ImageView cancelBtn = dialogView.findViewById(R.id.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alert_titletv.setText(ctx.getString(R.string.login));
        alert_messagetv.setText(ctx.getString(R.string.login_permission));


        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("take_back", true);
                intent.putExtra("redirect_from", redirectFrom);
                startActivity(intent);
            }
        });
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    public void showProgress(String msg, Boolean isCancelable) {
        // Only one progress dialog exists at a time: a visible one is dismissed and replaced.
        // isCancelable must not be null because it is unboxed, and outside taps never cancel the
        // dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissProgress();
        }

        mProgressDialog = new ProgressDialog(BaseActivity.this);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showTutorialPromptForSection(String source, String section) {
        String PROMPT = "";
        // unknown sections are treated as already prompted
        boolean showedTutorial = true;
        String label = "";
        switch (section) {
            case "Home":
                showedTutorial = sessionManager.isTutorialHomePrompted();
                sessionManager.setIsTutorialHomePrompted();
                PROMPT = getString(R.string.tutorial_desc_home);
                label = "Home";
                break;
            case "Colour and Texture Palette":
                showedTutorial = sessionManager.isTutorialPalettePrompted();
                sessionManager.setIsTutorialPalettePrompted();
                PROMPT = getString(R.string.tutorial_desc_palette);
                label = "Colour & Texture Palette";
                break;
            case "Colour Picker":
                showedTutorial = sessionManager.isTutorialPickerPrompted();
                sessionManager.setIsTutorialPickerPrompted();
                PROMPT = getString(R.string.tutorial_desc_picker);
                label = "Colour Picker";
                break;
            case "Colour 360":
                showedTutorial = sessionManager.isTutorialPaint360Prompted();
                sessionManager.setIsTutorialPaint360Prompted();
                PROMPT = getString(R.string.tutorial_desc_paint360);
                label = "Colour 360";
                break;
            case "Previews":
                showedTutorial = sessionManager.isTutorialPreviewPrompted();
                sessionManager.setIsTutorialPreviewPrompted();
                PROMPT = getString(R.string.tutorial_desc_previews);
                label = "Previews";
                break;
            case "Colour Trails":
                showedTutorial = sessionManager.isTutorialTrailsPrompted();
                sessionManager.setIsTutorialTrailsPrompted();
                PROMPT = getString(R.string.tutorial_desc_trails);
                label = "Colour Trails";
                break;
            case "Preset":
                showedTutorial = sessionManager.isTutorialVisualiserPrompted();
                sessionManager.setIsTutorialVisualiserPrompted();
                PROMPT = getString(R.string.tutorial_desc_visualiser);
                // Preset is reported under the label Picture It, and the palette section under
                // Colour & Texture Palette.
                label = "Picture It";
                break;
        }
        // An unknown section leaves showedTutorial true, so no dialog appears and no flag is
        // written.
        if (!showedTutorial) {
            String title = getString(R.string.tutorial_title);
            String tutorialUrl = Utils_Constants.getTutorialUrl(ctx, section, source);
            // The video id is whatever follows the last slash of the tutorial URL. For example, a
            // URL ending in /abc123 gives abc123, and a URL with no slash gives the whole string
            // because lastIndexOf returns -1.
            String id = tutorialUrl.substring(tutorialUrl.lastIndexOf("/") + 1);
            // finalLabel is a fixed copy of label that the anonymous callback below can capture.
            String finalLabel = label;
            showAlert(title, PROMPT, true, getResources().getString(R.string.alert_btn_yes), new AlertDialogInterface() {
                @Override
                public void onOk() {
                    analyticsHelper.watchVidelTutorial("Yes", finalLabel);
                    analyticsHelper.tutorialWatched("Tutorial Prompt", section);
                    Intent intent = new Intent(ctx, TutorialVideoActivity.class);
                    intent.putExtra("youtube_id", id);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {
                    analyticsHelper.watchVidelTutorial("No", finalLabel);
                }
            });
        }
    }

    /**
     * Same as showAlert, except that the close icon is never hidden and the builder is created
     * with ctx.
     */
    public void showVRAlert(String title, String message, String buttonText, AlertDialogInterface alertDialogInterface) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.dialog_alert, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        TextView alert_messagetv = dialogView.findViewById(R.id.alertMessage);
        TextView alert_titletv = dialogView.findViewById(R.id.alertTitle);
        Button okBtn = dialogView.findViewById(R.id.okButton);
        okBtn.setText(buttonText);
        ImageView cancelBtn = dialogView.findViewById(R.id.cancel);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                alertDialogInterface.onCancel();
            }
        });

        alert_titletv.setText(title);
        alert_messagetv.setText(message);

        if (title != null && title.equals("")) {
            alert_titletv.setVisibility(View.GONE);
        }
        if (message != null && message.equals("")) {
            alert_messagetv.setVisibility(View.GONE);
        }

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                alertDialogInterface.onOk();

            }
        });
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                alertDialogInterface.onCancel();
            }
        });
    }

    public void socialMediaLink(String url) {
        try {
            // Opens the URL in whatever app handles it. Any failure, such as no app being able to
            // view the link, is printed and swallowed.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startCamera() {
        // The capture target is the shared temp file, so a new photo replaces any earlier temp
        // image.
        tempFile = new File(ctx.getFilesDir() + File.separator + tempFileName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The front-camera extra is only a hint that some camera apps honour.
        intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, the camera gets a FileProvider content URI whose authority is
            // the package name, so the manifest's provider must declare that authority. Write
            // permission is granted through the intent flag.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(ctx, ctx.getPackageName(), tempFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            // On older releases, a file URI is used instead, and read and write access is granted
            // to each app that can handle the capture intent.
            List<ResolveInfo> resInfoList = ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                ctx.grantUriPermission(packageName, Uri.fromFile(tempFile), Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }
        // The capture starts only if some app can handle it; otherwise nothing happens and no
        // result arrives.
        if (intent.resolveActivity(ctx.getPackageManager()) != null) {
            ((Activity) ctx).startActivityForResult(intent, 0);
        }
    }

    public void storeProfileLocally(Bitmap resource) {
        // Store profile picture locally
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The bitmap is compressed to a JPEG at quality 60 in memory and then written to the
            // private profile file, replacing the old one. Any failure is printed and the previous
            // file may be left as it was.
            resource.compress(Bitmap.CompressFormat.JPEG, 60, bytes);
            byte[] byteArray = bytes.toByteArray();
            bytes.flush();
            bytes.close();

            FileOutputStream fos = ctx.openFileOutput(profilePicFileName, Context.MODE_PRIVATE);
            fos.write(byteArray);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes only the drawer header (name, login or logout label and picture) from the session,
     * for use after the login state or profile changes.
     */
    public void updateDrawerData(DrawerLayout drawer) {
        TextView tv_username = drawer.findViewById(R.id.userName_tv);
        TextView tv_logout = drawer.findViewById(R.id.logout);
        ImageView imgProfile = drawer.findViewById(R.id.profile_img);

        if (sessionManager.isLoggedIn()) {
            if (Utils_Constants.isFieldEmpty(sessionManager.getUserName())) {
                tv_username.setText(sessionManager.getUserName());
            } else {
                tv_username.setText(sessionManager.getUserName());
            }
            tv_logout.setText(getString(R.string.profile_logout));
            setProfilePic(imgProfile);

        } else {
            tv_username.setText(getString(R.string.profile_hello_user_label));
            tv_logout.setText(getString(R.string.login));
        }
    }

    public void updateLanguage() {
        // This local variable shadows the language field, so the field keeps its old value and
        // onResume may still restart the screen.
        String language = LocaleHelper.getLanguage(this);
        Locale myLocale = new Locale(language);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }

    public void updateProfilePicture(File file, String userId, ImageView imgProfile) {
        // The progress dialog blocks input until a callback dismisses it; both the response and
        // failure paths do so first.
        showProgress(ctx.getString(R.string.loader_please_wait), false);
        // The MIME type is guessed from the file name, so the .jpeg temp file is sent as
        // image/jpeg in a multipart part named image.
        RequestBody requestFile = RequestBody.create(MediaType.parse(URLConnection.guessContentTypeFromName(file.getName())), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        ApiService apiService = RetrofitClient.getRetrofitInstance(ctx).create(ApiService.class);
        Call<StatusMessageResponse> userImageUpdateCall = apiService.updateProfilePicture(userId, body);

        userImageUpdateCall.enqueue(new Callback<StatusMessageResponse>() {
            @Override
            public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                // A missing body shows a generic error. A false status shows the server's message.
                // Only a true status copies the uploaded file into the profile file and refreshes
                // imgProfile.
                dismissProgress();
                if (response.body() == null) {
                    apiSuccessPrompt(ctx.getString(R.string.api_toast_error_label));
                    return;
                }

                if (response.body().getStatus()) {
                    apiSuccessPrompt(ctx.getString(R.string.profile_toast_dp_updated));
                    File profileFile = new File(ctx.getFilesDir(), profilePicFileName);
                    try {
                        copy(file, profileFile, imgProfile);
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                } else {
                    apiSuccessPrompt(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                dismissProgress();
                // Network failures are turned into a readable message by NetworkHelper and shown
                // in a cancelable dialog.
                NetworkHelper networkHelper = new NetworkHelper(ctx);
                String error = networkHelper.getApiFailError(t);
                showAlertDialog(error, true);
            }
        });
    }

    /**
     * Same upload as updateProfilePicture, except that the picture view is found through the
     * drawer's root view.
     */
    public void updateProfilePictureApi(File file, String userId, DrawerLayout drawer) {
        ImageView imgProfile = drawer.getRootView().findViewById(R.id.profile_img);
        showProgress(getString(R.string.loader_please_wait), false);
        RequestBody requestFile = RequestBody.create(MediaType.parse(URLConnection.guessContentTypeFromName(file.getName())), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        ApiService apiService = RetrofitClient.getRetrofitInstance(BaseActivity.this).create(ApiService.class);
        Call<StatusMessageResponse> userImageUpdateCall = apiService.updateProfilePicture(userId, body);

        userImageUpdateCall.enqueue(new Callback<StatusMessageResponse>() {
            @Override
            public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                dismissProgress();
                if (response.body() == null) {
                    apiSuccessPrompt(getString(R.string.api_toast_error_label));
                    return;
                }
                if (response.body().getStatus()) {
                    Log.i("response", response.body().getMessage());

                    apiSuccessPrompt(getString(R.string.profile_toast_dp_updated));
                    File profileFile = new File(getFilesDir(), profilePicFileName);
                    try {
                        copy(file, profileFile, imgProfile);
                    } catch (IOException ioException) {
                        ioException.printStackTrace();
                    }
                } else {
                    apiSuccessPrompt(response.body().getMessage());
                }

            }

            @Override
            public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                dismissProgress();
                NetworkHelper networkHelper = new NetworkHelper(ctx);
                String error = networkHelper.getApiFailError(t);
                showAlertDialog(error, true);
            }
        });

    }

    public void updateProfilePicture(int requestCode, int resultCode, Intent data, DrawerLayout
            drawer) {
        // Results other than RESULT_OK are ignored. Request code 0 is the capture from startCamera
        // and 1 is the gallery pick from showCameraGalleryDialog.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {         // request code used in call was 0.
                tempFile = new File(getFilesDir() + File.separator + tempFileName);
                // The capture app wrote the photo into the temp file. If nothing was written,
                // decoding returns null and the upload is skipped silently.
                Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getPath());
                if (bitmap != null) {
                    File compressed_file = compressBitmap(bitmap);
                    updateProfilePictureApi(compressed_file, String.valueOf(sessionManager.getUserID()), drawer);
                }

            }
            if (resultCode == RESULT_OK && requestCode == 1) {
                tempFile = new File(getFilesDir() + File.separator + tempFileName);
                try {
                    if (data != null) {
                        Uri uri = data.getData();
                        // The picked image is loaded at full size from the content resolver and
                        // then compressed into the temp file before uploading.
                        Bitmap original_image = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        File compressed_file = compressBitmap(original_image);
                        updateProfilePictureApi(compressed_file, String.valueOf(sessionManager.getUserID()), drawer);
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.toast_cancelled), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

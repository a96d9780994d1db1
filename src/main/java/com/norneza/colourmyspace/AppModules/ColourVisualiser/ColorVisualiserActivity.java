/*
 * Lets the user paint the walls of either a captured photo or a bundled preset room image with
 * colors and textures, then save the result as a project, share it or open it zoomed. In photo
 * mode the photo is decoded and a grayscale copy is built or downloaded. That copy goes to an
 * edge-detection service, and once the edge image is loaded and the layout has a size, init scales
 * all layers and installs a touch listener that flood-fills the tapped region and composes the
 * result into baseBitmap. In preset mode wall polygons are read from JSON and scaled to the
 * resized preset, and a tap inside a polygon repaints that wall through getTexturedWallPreset.
 * Picked colors and textures flow through checkItemAndAddInPalette into recentColors, whose
 * selected swatch sets activeColor, activeType and isTextureSelected for the tap handlers, and
 * saving writes files in a background task before calling a save or update endpoint.
 */
package com.norneza.colourmyspace.AppModules.ColourVisualiser;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClient;
import com.norneza.colourmyspace.ApiModels.GetAllVisualiserProjectsResponse;
import com.norneza.colourmyspace.ApiModels.ImageFromEDResponse;
import com.norneza.colourmyspace.ApiModels.SendImageForEDRequest;
import com.norneza.colourmyspace.AppModules.ColourTexturePalette.FragmentColors;
import com.norneza.colourmyspace.AppModules.ColourTexturePalette.FragmentMyFavorites;
import com.norneza.colourmyspace.AppModules.ColourTexturePalette.FragmentMyProjectPalettes;
import com.norneza.colourmyspace.AppModules.ColourTexturePalette.FragmentTextureType;
import com.norneza.colourmyspace.AppModules.Home.ShowFragmentsActivity;
import com.norneza.colourmyspace.AppModules.UserProfile.TutorialVideoActivity;
import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Db.AsyncDbCrud;
import com.norneza.colourmyspace.Helpers.CameraHelper;
import com.norneza.colourmyspace.Helpers.DeleteFavouriteService;
import com.norneza.colourmyspace.Helpers.GlideApp;
import com.norneza.colourmyspace.Helpers.LocaleHelper;
import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Helpers.QueueLinearFloodFillerEdge;
import com.norneza.colourmyspace.Helpers.SaveFavouriteService;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Interfaces.AlertDialogInterface;
import com.norneza.colourmyspace.Interfaces.DeleteFavouriteServiceCallback;
import com.norneza.colourmyspace.Interfaces.SaveFavouriteServiceCallback;
import com.norneza.colourmyspace.Interfaces.WatchTutorialInterface;
import com.norneza.colourmyspace.Models.ColorPickerColorModel;
import com.norneza.colourmyspace.Models.Db_ColourModel;
import com.norneza.colourmyspace.Models.Favourites;
import com.norneza.colourmyspace.Models.NornezaTexturesModel;
import com.norneza.colourmyspace.Models.PresetsLightingEffect;
import com.norneza.colourmyspace.Models.VisualiserProject;
import com.norneza.colourmyspace.Models.VisualiserProjectColors;
import com.norneza.colourmyspace.R;
import com.norneza.colourmyspace.ViewModel.NornezaViewModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each palette fragment listener interface hands a picked item to one of the onFragmentInteraction
 * or onFavoriteItemSelected methods, which all end in checkItemAndAddInPalette.
 * View.OnClickListener serves the five swatch slots and the error text. State is held in
 * package-private fields shared by the UI thread, a few worker threads and the Glide and Retrofit
 * callbacks.
 */
public class ColorVisualiserActivity extends BaseActivity implements FragmentColors.OnFragmentInteractionListener, FragmentTextureType.OnFragmentInteractionListener,FragmentMyFavorites.OnFragmentInteractionListener, FragmentMyProjectPalettes.OnFragmentInteractionListener, View.OnClickListener {

    /**
     * Builds a new bitmap of the same size where each pixel's red, green and blue become the
     * integer mean of the three channels, with alpha kept; for example (200, 100, 30) gives 330 /
     * 3 = 110 in all three. With isLighten true the gray result also goes through lightenBitmap.
     * Every pixel is read with getPixel and written with setPixel, so cost grows with width times
     * height; both callers in this class pass false.
     */
    private Bitmap toGrayscale(Bitmap bmpOriginal,Boolean isLighten)
    {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        // createBitmap with a width, height and config returns a mutable bitmap, which setPixel
        // below requires.
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, bmpOriginal.getConfig());

        // i walks x (columns) and j walks y (rows), matching the argument order of getPixel and
        // setPixel.
        for(int i=0; i<bmpOriginal.getWidth(); i++)
        {
            for(int j=0; j<bmpOriginal.getHeight(); j++)
            {
                //get one pixel color
                int pixel = bmpOriginal.getPixel(i, j);
                int alpha = Color.alpha(pixel);
                int red = Color.red(pixel);
                int green = Color.green(pixel);
                int blue = Color.blue(pixel);
                //average of the three channels
                int gray = (red+green+blue)/3;
                int grayPixel = Color.argb(alpha, gray, gray, gray);
                bmpGrayscale.setPixel(i, j, grayPixel );
            }
        }
        return isLighten
                ? lightenBitmap(bmpGrayscale)
                : bmpGrayscale;
    }

    /**
     * Update path only, called from getPassedImage when isUpdate is true. Without a server
     * bg_image the gray image is derived from baseBitmap, as for a new photo; otherwise Glide
     * downloads it. Either way it is written to gray_file_name and stored in grayBitmap before
     * getEdgedImage runs, which reads grayBitmap, so that order must hold. A failed download stops
     * the chain and shows the error view, whose tap calls getPassedImage again.
     */
    private void downloadGrayImageAndEdgeImage() {
        if (project.getBg_image() == null || TextUtils.isEmpty(project.getBg_image())) {
            // no gray image on the server, so build it locally
            grayBitmap = toGrayscale(baseBitmap, false);
            // The file is kept in app files so SaveProjectFilesTask can upload it as bg_image when
            // the project is saved.
            Utils_Constants.saveBitmapToFile(context.getFilesDir(), gray_file_name, grayBitmap, Bitmap.CompressFormat.PNG, 100);
            getEdgedImage();
        }
        else {
            GlideApp.with(context)
                    .asBitmap()
                    .load(project.getBg_image())
                    .listener(new RequestListener<Bitmap>() {
                        // Returning false lets Glide continue its normal failure handling; here
                        // the progress dialog is closed and the error view disables saving and
                        // sharing.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            dismissProgress();
                            showErrorView();
                            return false;
                        }

                        // Returning false passes the bitmap on to the SimpleTarget below, where
                        // the real work happens.
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource_bmp, @Nullable Transition<? super Bitmap> transition) {
                    hideErrorView();
                    //getting gray image from server
                    Utils_Constants.saveBitmapToFile(context.getFilesDir(), gray_file_name, resource_bmp, Bitmap.CompressFormat.PNG, 100);
                    // copy(config, false) makes a separate immutable bitmap; init later takes its
                    // own mutable copy before scaling it into shadeMask.
                    grayBitmap = resource_bmp.copy(resource_bmp.getConfig(), false);
                    getEdgedImage();
                }
            });
        }
    }

    /**
     * Appends to recentColors. When the list already holds exactly five, the oldest entry (index
     * 0) is dropped first, and the full-palette toast appears only the first time because
     * showPaletteFullToast sets palettePromptShown to 1. The swatches are then redrawn, and since
     * the new entry is last, addRecentColorView enlarges its swatch and makes it active.
     */
    private void addNewColorInRecentView(VisualiserProjectColors color) {
        // INVISIBLE keeps the hint's space in the layout, unlike the GONE that onCreate uses when
        // the palette starts filled.
        emptyColorsText.setVisibility(View.INVISIBLE);

        if (recentColors.size() == 5) {
            if(palettePromptShown == 0)
                showPaletteFullToast();
            recentColors.remove(0);
        }
        recentColors.add(color);
        addRecentColorView(recentColors);
    }

    /**
     * Fills swatch slots 0 to n-1 for a list size n from 1 to 5 and enlarges the last filled slot;
     * any other size, 0 included, changes no view, and slots beyond n are left as they were.
     * setColorView reads the recentColors field by index rather than this parameter, so the two
     * must be the same list; every caller passes recentColors. Example: with three entries, slots
     * one to three show them and the third gets weight 3 and becomes active.
     */
    private void addRecentColorView(List<VisualiserProjectColors> recentColorsList){
        switch (recentColorsList.size()) {
            case 5: {
                setColorView(0, firstView);
                setColorView(1, secondView);
                setColorView(2, thirdView);
                setColorView(3, fourthView);
                setColorView(4, fifthView);
                increaseWeightOfView(fifthView);
                break;
            }
            case 4: {
                setColorView(0, firstView);
                setColorView(1, secondView);
                setColorView(2, thirdView);
                setColorView(3, fourthView);
                increaseWeightOfView(fourthView);
                break;
            }
            case 3: {
                setColorView(0, firstView);
                setColorView(1, secondView);
                setColorView(2, thirdView);
                increaseWeightOfView(thirdView);
                break;
            }
            case 2: {
                setColorView(0, firstView);
                setColorView(1, secondView);
                increaseWeightOfView(secondView);
                break;
            }

            case 1: {
                setColorView(0, firstView);
                increaseWeightOfView(firstView);
                break;
            }
        }

        // to perform update if this activity is open from full background
        if(fullBgColor != null){
            // performClick goes through onClick to increaseWeightOfView(firstView), which widens
            // the first slot and makes its tagged entry the active one, so the next tap paints
            // with it.
            firstView.performClick();
        }
    }

    /**
     * Posts the base64 PNG of the gray image to the edge-detection endpoint. On status 1 the
     * returned relative path is prefixed with a fixed host, passed through
     * Utils_Constants.serverUrl and loaded with Glide; the bitmap is saved as edged.png, held in
     * edgedBitmap, and init runs once imageLayout has a size. A null body, any other status, a
     * network failure or a failed image load all close the progress dialog and show the error
     * view.
     */
    private void callGetEdgeDetectionAPI(String  base64String) {
        SendImageForEDRequest request = new SendImageForEDRequest();
        request.setImage(base64String);
        ApiService apiService = RetrofitClient.getRetrofitInstance(context).create(ApiService.class);
        Call<ImageFromEDResponse> call = apiService.getEdgeDetectedImage(request);
        call.enqueue(new Callback<ImageFromEDResponse>() {
            @Override
            public void onFailure(Call<ImageFromEDResponse> call, Throwable t) {
                Log.e("error", t.toString());
                dismissProgress();
                showErrorView();
            }

            @Override
            public void onResponse(Call<ImageFromEDResponse> call, Response<ImageFromEDResponse> response) {
                // Retrofit leaves body null when the response is not successful, so the error body
                // is logged and the load is treated as failed.
                if (response.body() == null) {
                    Log.e("error", response.errorBody().toString());
                    dismissProgress();
                    showErrorView();
                    Toast.makeText(ColorVisualiserActivity.this, context.getString(R.string.api_toast_error_label), Toast.LENGTH_SHORT).show();
                } else if (response.body().getStatus() == 1) {
                    String imageurl = response.body().getUrl();
                    // The server returns only a path, so the fixed host prefix is added before
                    // serverUrl builds the address Glide loads.
                    imageurl = Utils_Constants.serverUrl("http://203.0.113.10/" + imageurl);
                    GlideApp.with(context)
                            .asBitmap()
                            .load(imageurl)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    dismissProgress();
                                    showErrorView();
                                    return false;

                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            hideErrorView();
                            Utils_Constants.saveBitmapToFile(context.getFilesDir(), "edged.png", resource, Bitmap.CompressFormat.PNG, 100);
                            edgedBitmap = resource;

                            // init scales every layer to imageLayout's size, so it needs a
                            // laid-out view; when the size is already known it runs at once.
                            if (imageLayout.getWidth() > 0 && imageLayout.getHeight() > 0) {

                                init();
                                return;
                            }

                            // Otherwise init waits for the next global layout pass; the listener
                            // removes itself first so init runs only once for this load.
                            ViewTreeObserver vto = imageLayout.getViewTreeObserver();
                            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    imageLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    init();
                                }
                            });
                        }
                    });
                } else {
                    dismissProgress();
                    showErrorView();
                }
            }
        });
    }


    /**
     * Uploads a new project. files[0], the painted image, goes as part "image"; files[1], the gray
     * photo, is attached as "bg_image" only when it is not null, and bodyBgImage is passed as null
     * otherwise. Preset projects send light_effect_type with intensity 0, while photo projects
     * send the brightness offset and an empty effect type. Every outcome is logged to analytics
     * with the palette strings built below, and success stores the returned projects locally
     * before apiPrompt closes the screen.
     */
    private void callSaveVisualiserProjectAPI(File[] files, String projectName) {

        RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), files[0]);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", files[0].getName(), reqFile);

        MultipartBody.Part bodyBgImage = null;
        if (files[1] != null) {
            RequestBody bgImageRequestBody = RequestBody.create(MediaType.parse("image/*"), files[1]);
            bodyBgImage = MultipartBody.Part.createFormData("bg_image", files[1].getName(), bgImageRequestBody);
        }

        List<String> shade_code_list = new ArrayList<>();
        List<String> texture_id_list = new ArrayList<>();
        List<String> productName = new ArrayList<>();
        List<String> shadeCode = new ArrayList<>();

        // Each color adds its shade code to the color list; each texture adds its id to the
        // texture list and both coats to the analytics strings. Example: a color 1234 then a
        // texture 7 with coats 11 and 22 give color "1234", texture "7" and analytics codes "1234,
        // 11, 22".
        for (int i = 0; i < recentColors.size(); i++) {
            VisualiserProjectColors color = recentColors.get(i);
            if (color.getIsTexture() == 1) {
                texture_id_list.add(String.valueOf(color.getTextureId()));

                // a texture contributes both its base coat and top coat
                productName.add(color.getBaseCoatName());
                productName.add(color.getTopCoatName());

                shadeCode.add(color.getBaseCoatCode() + "");
                shadeCode.add(color.getTopCoatCode() + "");
            } else {
                shade_code_list.add(String.valueOf(color.getShadeCode()));
                productName.add(color.getShadeName());
                shadeCode.add(color.getShadeCode() + "");
            }
        }

        String productNamesDelimited = TextUtils.join(", ", productName);
        String productsCodeDelimited = TextUtils.join(", ", shadeCode);
        // Analytics type label: "Color & Texture" when both lists have entries, else whichever
        // list is non-empty, else an empty string; the save button already refuses an empty
        // palette before this point.
        String textureType = shade_code_list.size() > 0 && texture_id_list.size() > 0
                                ? "Color & Texture"
                                : shade_code_list.size() > 0
                                    ? "Color"
                                    : texture_id_list.size() > 0
                                        ? "Texture"
                                        : "";

        // The server fields are joined with a bare comma, unlike the comma-and-space strings built
        // above for analytics.
        String shade_code_str = TextUtils.join(",", shade_code_list);
        String texture_codes_str = TextUtils.join(",", texture_id_list);

        HashMap<String, String> mapParamater = new HashMap<>();
        mapParamater.put("user_id", String.valueOf(prefs.getUserID()));
        mapParamater.put("project_name", projectName);
        mapParamater.put("color", shade_code_str);
        mapParamater.put("texture", texture_codes_str);
        mapParamater.put("mobile_preset", imageName);
        mapParamater.put("image_content_type", "image/png");
        // Same test as isPresetSelected: a non-null, non-empty imageName marks a preset project.
        if (imageName != null && !imageName.equals("")) {
            mapParamater.put("light_intensity", String.valueOf(0));
            mapParamater.put("light_effect_type", lightEffectType);
        } else {
            // Photo projects store the slider offset: brightnessLevel 128 is sent as 0.0, 192 as
            // 0.5 and 64 as -0.5.
            mapParamater.put("light_intensity", String.valueOf(convertBrightnessFilterInPercent()));
            mapParamater.put("light_effect_type", "");
        }


        ApiService service = RetrofitClient.getRetrofitInstance(context).create(ApiService.class);
        Call<GetAllVisualiserProjectsResponse> call = service.saveVisualiserProject(mapParamater, body, bodyBgImage);
        call.enqueue(new Callback<GetAllVisualiserProjectsResponse>() {
            @Override
            public void onFailure(Call<GetAllVisualiserProjectsResponse> call, Throwable t) {
                dismissProgress();
                String responseError = new NetworkHelper(context).getApiFailError(t);
                showAlertDialog(responseError, true);
                // Analytics records the attempt with the strings computed before the call, even
                // though the request never completed.
                analyticsHelper.projectSaved(Utils_Constants.ACTIVE_TOOL, projectName, textureType, productNamesDelimited, productsCodeDelimited, "Fail");
            }

            @Override
            public void onResponse(Call<GetAllVisualiserProjectsResponse> call, Response<GetAllVisualiserProjectsResponse> response) {
                dismissProgress();
                if (response.body() == null) {
                    apiSuccessPrompt(context.getString(R.string.api_toast_error_label));
                    analyticsHelper.projectSaved(Utils_Constants.ACTIVE_TOOL, projectName, textureType, productNamesDelimited, productsCodeDelimited, "Fail");
                } else if (response.body().getStatus()) {
                    new AsyncDbCrud(context).insertVisualiserProjects(response.body().getProjects());
                    ArrayList<String> temp = new ArrayList<>(Arrays.asList(new String[]{projectName}));
                    analyticsHelper.updateProjects("Projects", 2, temp);
                    analyticsHelper.projectSaved(Utils_Constants.ACTIVE_TOOL, projectName, textureType, productNamesDelimited, productsCodeDelimited, "Success");
                    apiPrompt(context.getString(R.string.toast_project_saved_succesfully));
                } else {
                    analyticsHelper.projectSaved(Utils_Constants.ACTIVE_TOOL, projectName, textureType, productNamesDelimited, productsCodeDelimited, "Fail");
                    apiSuccessPrompt(response.body().getMessage());
                }

            }
        });

    }

    /**
     * Same request shape as a save, but keyed by project_id instead of project_name and without
     * analytics. bg_image is attached only when a gray file exists and the project still has no
     * server bg_image, the same test SaveProjectFilesTask applies when building files[1]. On
     * success the local project rows are updated and apiPrompt closes the screen after two
     * seconds.
     */
    private void callUpdateVisualiserProjectAPI(File[] files) {

        RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), files[0]);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", files[0].getName(), reqFile);

        MultipartBody.Part bodyBgImage = null;
        if (files[1] != null && (project.getBg_image() == null || TextUtils.isEmpty(project.getBg_image()))) {
            RequestBody reqImage = RequestBody.create(MediaType.parse("image/*"), files[1]);
            bodyBgImage = MultipartBody.Part.createFormData("bg_image", files[1].getName(), reqImage);
        }

        List<String> shade_code_list = new ArrayList<>();
        List<String> texture_id_list = new ArrayList<>();


        for (int i = 0; i < recentColors.size(); i++) {
            VisualiserProjectColors color = recentColors.get(i);
            if (color.getIsTexture() == 1) {
                texture_id_list.add(String.valueOf(color.getTextureId()));
            } else {
                shade_code_list.add(String.valueOf(color.getShadeCode()));
            }
        }

        String shade_code_str = TextUtils.join(",", shade_code_list);
        String texture_codes_str = TextUtils.join(",", texture_id_list);

        ApiService service = RetrofitClient.getRetrofitInstance(context).create(ApiService.class);
        HashMap<String, String> mapParamater = new HashMap<>();
        mapParamater.put("user_id", String.valueOf(prefs.getUserID()));
        mapParamater.put("project_id", project.getProjectId());
        mapParamater.put("color", shade_code_str);
        mapParamater.put("texture", texture_codes_str);
        mapParamater.put("mobile_preset", imageName);
        mapParamater.put("image_content_type", "image/png");
        if (imageName != null && !imageName.equals("")) {
            mapParamater.put("light_intensity", String.valueOf(0));
            mapParamater.put("light_effect_type", lightEffectType);
        } else {
            mapParamater.put("light_intensity", String.valueOf(convertBrightnessFilterInPercent()));
            mapParamater.put("light_effect_type", "");
        }


        Call<GetAllVisualiserProjectsResponse> call = service.updateVisualiserProject(mapParamater, body, bodyBgImage);
        call.enqueue(new Callback<GetAllVisualiserProjectsResponse>() {
            @Override
            public void onFailure(Call<GetAllVisualiserProjectsResponse> call, Throwable t) {
                dismissProgress();
                String responseError = new NetworkHelper(context).getApiFailError(t);
                showAlertDialog(responseError, true);
            }

            @Override
            public void onResponse(Call<GetAllVisualiserProjectsResponse> call, Response<GetAllVisualiserProjectsResponse> response) {
                dismissProgress();
                if (response.body() == null) {
                    apiSuccessPrompt(context.getString(R.string.api_toast_error_label));
                } else if (response.body().getStatus()) {
                    new AsyncDbCrud(context).updateVisualiserProjects(response.body().getProjects());
                    apiPrompt(context.getString(R.string.toast_project_saved_succesfully));
                } else
                    apiSuccessPrompt(response.body().getMessage());
            }
        });

    }

    /**
     * A null entry, which the converters return when the color or texture source is missing, gives
     * an error toast. A duplicate, matched by isColorTextureAlreadyExists, gives only a toast and
     * leaves the palette alone. Otherwise a preset-mode pick is first logged to analytics, with
     * both coats joined for a texture, and the entry is then appended to the palette and made the
     * active one.
     */
    private void checkItemAndAddInPalette(VisualiserProjectColors projectColor) {
        // all kind of color is added/selected from here
        if (projectColor != null) {
            if (isColorTextureAlreadyExists(projectColor)) {
                Toast.makeText(context, context.getString(R.string.preview_toast_item_exits), Toast.LENGTH_SHORT).show();
            } else {

                if(isPresetSelected()) {
                    if (projectColor.getIsTexture() == 0){
                        analyticsHelper.previewColorSelected("Presets", 0, roomType, imagePosition, "Color", projectColor.getShadeName(), projectColor.getShadeCode());
                    }else{
                        String shad_name = projectColor.getBaseCoatName() + ", " + projectColor.getTopCoatName();
                        String shade_code  = projectColor.getBaseCoatCode() + ", " + projectColor.getTopCoatCode();
                        analyticsHelper.previewColorSelected("Presets", 0, roomType, imagePosition, "Texture", shad_name, shade_code);
                    }
                }
                addNewColorInRecentView(projectColor);
                setActiveColorTexture(projectColor);
            }
        } else {
            Toast.makeText(this, context.getString(R.string.ctp_error_select_other_colors), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The shade code is looked up in the local colours table, and the code, hex value and name are
     * copied from that database row, not from the picker model. No matching row returns null,
     * which checkItemAndAddInPalette reports with a toast; the query runs on the calling thread.
     */
    private VisualiserProjectColors convertColorPickerModelToVisualiserProjectColor(ColorPickerColorModel color) {
        VisualiserProjectColors visualiserColor = new VisualiserProjectColors();

        Db_ColourModel dbColor = database.coloursDao().getColourByShadeCode(String.valueOf(color.getShadeCode()));
        if (dbColor != null) {
            visualiserColor.setIsTexture(0);
            visualiserColor.setShadeCode(dbColor.getShadeCode());
            visualiserColor.setShadeHexCode(dbColor.getShadeHexCode());
            visualiserColor.setShadeName(dbColor.getShadeName());
            return visualiserColor;
        }
        return null;
    }

    /**
     * Copies a database colour into a palette entry marked as a color (isTexture 0); a null
     * argument gives null.
     */
    private VisualiserProjectColors convertColorToVisualiserProjectColor(Db_ColourModel color) {
        if(color != null) {
            VisualiserProjectColors visualiserColor = new VisualiserProjectColors();
            visualiserColor.setIsTexture(0);
            visualiserColor.setShadeCode(color.getShadeCode());
            visualiserColor.setShadeHexCode(color.getShadeHexCode());
            visualiserColor.setShadeName(color.getShadeName());
            return visualiserColor;
        }
        return null;
    }

    /**
     * Builds a texture palette entry (isTexture 1) with both coats. The coat codes go through
     * Integer.parseInt, which throws NumberFormatException on non-numeric text. The texture id
     * prefers a non-empty old_id and falls back to id, matching the old-id-first lookups in
     * setActiveColorTexture and setColorView.
     */
    private VisualiserProjectColors convertTextureToVisualiserProjectColor(NornezaTexturesModel texture) {
        if (texture != null) {
            VisualiserProjectColors visualiserProjectColor = new VisualiserProjectColors();
            visualiserProjectColor.setIsTexture(1);
            visualiserProjectColor.setBaseCoatCode(Integer.parseInt(texture.getBase_coat_code()));
            visualiserProjectColor.setBaseCoatName(texture.getBase_coat_name());
            visualiserProjectColor.setTopCoatCode(Integer.parseInt(texture.getTop_coat_code()));
            visualiserProjectColor.setTopCoatName(texture.getTop_coat_name());
            if (texture.getOld_id() != null && !texture.getOld_id().isEmpty())
                visualiserProjectColor.setTextureId(Integer.parseInt(texture.getOld_id()));
            else
                visualiserProjectColor.setTextureId(Integer.parseInt(texture.getId()));
            return visualiserProjectColor;
        }
        return null;
    }

    /**
     * Decodes captured.jpeg from app files on a worker thread and posts view updates with
     * runOnUiThread. For a new project the grayscale image is computed and saved here; for an
     * update it comes from downloadGrayImageAndEdgeImage. This is also the retry action of the
     * error view.
     */
    private void getPassedImage() {
        showProgress(context.getString(R.string.preview_initializing_visualizer),false);
        new Thread( new Runnable() {
            @Override
            public void run() {
                // decodeFile returns null when captured.jpeg is missing or cannot be decoded.
                File imgFile = new File(getFilesDir() + File.separator + "captured.jpeg");
                BitmapFactory.Options options = new BitmapFactory.Options();
                baseBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);

                // drawnBitmap starts as the same object; sharing and getDrawnBmps size their
                // output from it.
                drawnBitmap = baseBitmap;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        canvasView.setImageBitmap(baseBitmap);
                    }
                });

            //store grey scale image only when coming from camera
            //because there we dont have grey image
                if(!isUpdate) {
                    // The grayscale conversion runs here on the worker thread, not on the UI
                    // thread, since it touches every pixel.
                    grayBitmap = toGrayscale(baseBitmap, false);
                    Utils_Constants.saveBitmapToFile(context.getFilesDir(), gray_file_name, grayBitmap, Bitmap.CompressFormat.PNG, 100);
                }

                colorPaletteSheet = FragmentBottomSheetColorPalette.newInstance();

                // The next step must run on the UI thread: an update may still need to download
                // the gray image, while a new photo already has it and goes straight to edge
                // detection.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        canvasView.setImageBitmap(baseBitmap);
                        if(isUpdate)
                            downloadGrayImageAndEdgeImage();
                        else
                            getEdgedImage();
                    }
                });
            }
        }).start();
    }

    /**
     * Undoes showErrorView: hides the error text, re-enables save and share at full alpha, shows
     * the brightness controls and restores the canvas alpha. Each successful Glide load calls it
     * before using its result.
     */
    private void hideErrorView() {
        errorText.setVisibility(View.GONE);
        saveButton.setEnabled(true);
        shareButton.setEnabled(true);
        brightnessSeekBar.setVisibility(View.VISIBLE);
        brightnessLayout.setVisibility(View.VISIBLE);
        saveButton.setAlpha(1);
        canvasView.setAlpha(1.0f);
    }

    /**
     * Makes one swatch the selected one: every slot gets weight 1 and its overlay (child 0)
     * hidden, then the given view gets weight 3 and its overlay shown. The shared favourite and
     * cancel icon fields are re-pointed at that overlay, so setFavoriteImage and
     * unsetFavoriteImage act on it. Its tagged entry then becomes active. Example: with five
     * visible slots the selected one takes 3/7 of the row width and each of the others 1/7.
     */
    private void increaseWeightOfView(RelativeLayout view) {
        // Both params use a 56dp height converted to pixels and width 0, so LinearLayout sizes
        // each slot by its weight alone.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                0,
                Utils_Constants.dpToPx(56, ColorVisualiserActivity.this), 1.0f
        );
        LinearLayout.LayoutParams paramBig = new LinearLayout.LayoutParams(
                0,
                Utils_Constants.dpToPx(56, ColorVisualiserActivity.this), 3.0f
        );


        firstView.setLayoutParams(param);
        secondView.setLayoutParams(param);
        thirdView.setLayoutParams(param);
        fourthView.setLayoutParams(param);
        fifthView.setLayoutParams(param);

        firstView.getChildAt(0).setVisibility(View.GONE);
        secondView.getChildAt(0).setVisibility(View.GONE);
        thirdView.getChildAt(0).setVisibility(View.GONE);
        fourthView.getChildAt(0).setVisibility(View.GONE);
        fifthView.getChildAt(0).setVisibility(View.GONE);

        view.setLayoutParams(paramBig);
        ((View) view.getChildAt(0)).setVisibility(View.VISIBLE);
        favouriteIcon = ((View) view.getChildAt(0)).findViewById(R.id.favourite);
        favouriteMarkedIcon = ((View) view.getChildAt(0)).findViewById(R.id.favourite_marked);
        cancelIcon = ((View) view.getChildAt(0)).findViewById(R.id.cancel);
        setActiveColorTexture((VisualiserProjectColors) view.getTag());
    }

    /**
     * Walks the palette and compares by the stored entry's kind: colors by shade code and textures
     * by texture id, both with equals on the boxed values. An empty palette gives false.
     */
    private Boolean isColorTextureAlreadyExists(VisualiserProjectColors projectColor) {
        boolean exists = false;
        for (VisualiserProjectColors color : recentColors
        ) {
            if (color.getIsTexture() == 0) {
                if (color.getShadeCode().equals(projectColor.getShadeCode())) {
                    exists = true;
                    break;
                }
            } else {
                if (color.getTextureId().equals(projectColor.getTextureId())) {
                    exists = true;
                    break;
                }
            }
        }

        return exists;
    }

    /**
     * Draws the bitmap onto a canvas backed by itself through a LightingColorFilter and returns
     * the same object, so the caller's bitmap is changed in place and nothing new is allocated.
     * The Canvas constructor needs a mutable bitmap; the output of toGrayscale is one.
     */
    private Bitmap lightenBitmap(Bitmap original) {
        Bitmap bitmap = original;
        // create a canvas to draw with (for brightening)
        Canvas  canvas = new Canvas(bitmap);
        // keeps the colors and adds a fixed amount to every channel
        ColorFilter filter = new LightingColorFilter(0xFFFFFFFF, 0x00222222);
        Paint paint = new Paint(Color.RED);
        paint.setColorFilter(filter);
        canvas.drawBitmap(bitmap, new Matrix(), paint);
        return original;
    }

    /**
     * Takes the text after the last slash of the Preset tutorial URL for the current language and
     * passes it to TutorialVideoActivity; a URL with no slash passes the whole string, since
     * lastIndexOf returns -1 and substring starts at 0.
     */
    private void openTutorialVideo() {
        String url = Utils_Constants.getTutorialUrl(context, "Preset", localeLanguage);
        String id = url.substring(url.lastIndexOf("/") + 1);
        Intent i = new Intent(context, TutorialVideoActivity.class);
        i.putExtra("youtube_id", id);
        startActivity(i);
    }



    /**
     * Scales the image to fit inside maxWidth by maxHeight, keeping its aspect ratio and touching
     * the box on one side; it can enlarge as well as shrink. Example: 1000x500 into 800x800 gives
     * ratioBitmap 2.0 and ratioMax 1.0, so the else branch keeps width 800 and sets height 800 /
     * 2.0 = 400. A bound of zero or less returns the input unchanged.
     */
    private static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {
            int width = image.getWidth();
            int height = image.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float)maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float)maxWidth / ratioBitmap);
            }
            image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
            return image;
        } else {
            return image;
        }
    }

    /**
     * SaveProjectFilesTask writes the files off the UI thread and then calls the save or update
     * API; updates pass an empty name because the update request does not send one.
     */
    private void saveFileAndCallAPI(String projectName) {
        new SaveProjectFilesTask().execute(projectName);
    }

    /**
     * Makes an entry the one applied on the next tap. A color sets activeColor from its hex code,
     * and Color.parseColor throws IllegalArgumentException on a malformed value. A texture changes
     * the active fields, isTextureSelected included, only when the texture is found
     * (old ID first, then new ID) and is_active is "1".
     */
    private synchronized void setActiveColorTexture(VisualiserProjectColors projectColor) {
        if (projectColor.getIsTexture() == 0) {
            isTextureSelected = false;
            activeColor = Color.parseColor(projectColor.getShadeHexCode());

            float[] color_hsl = new float[3];
            ColorUtils.colorToHSL(activeColor, color_hsl);

            activeType = "Color";
            activeName = projectColor.getShadeName();
            activeCode = projectColor.getShadeCode() + "";

        } else {
            NornezaTexturesModel texture_model = database.texturesDao().getTextureByOldID(String.valueOf(projectColor.getTextureId()));

            if(texture_model == null)
                texture_model = database.texturesDao().getTextureByNewID(String.valueOf(projectColor.getTextureId()));

            if(null != texture_model && texture_model.getIs_active().equals("1")){
                isTextureSelected = true;
                activeType = "Texture";
                activeName = projectColor.getBaseCoatName() + ", " + projectColor.getTopCoatName();
                activeCode = projectColor.getBaseCoatCode() + ", " + projectColor.getTopCoatCode();
                texture_resource_id = getResources().getIdentifier(texture_model.getImage_name(), "drawable", getPackageName());
                texture_resource_id = getResources().getIdentifier(texture_model.getImage_name(), "drawable", getPackageName());
                activeTextureFlag=0;

                // bmp_texture is filled only when Glide delivers, so until then it still holds the
                // previous texture's bitmap, or null if none has loaded yet; getTextured and
                // getTexturedWallPreset read it.
                GlideApp.with(context)
                        .asBitmap()
                        .load(texture_model.getImage_name())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource,
                                                        @Nullable Transition<? super Bitmap> transition) {
                                bmp_texture = resource;
                            }
                        });
            }
        }
    }

    /**
     * Gives a swatch a solid fill of the given hex color with a 1dp white border; Color.parseColor
     * throws IllegalArgumentException on a malformed hex string.
     */
    private void setBackgroundToView(RelativeLayout view, String shade_hex_code) {
        int strokeWidth = Utils_Constants.dpToPx(1, ColorVisualiserActivity.this);
        int strokeColor = Color.parseColor("#FFFFFF");
        int fillColor = Color.parseColor(shade_hex_code);

        GradientDrawable gD = new GradientDrawable();
        gD.setColor(fillColor);
        gD.setStroke(strokeWidth, strokeColor);
        view.setBackground(gD);
    }

    /**
     * Binds palette entry big_pos to a swatch: the entry is stored as the view's tag, which
     * increaseWeightOfView reads, the view is shown, and the overlay's cancel and favourite icons
     * are wired to that entry. A color gets a solid background with white or dark-grey text and
     * icons according to Utils_Constants.isColorDark; an active texture loads its image through
     * Glide under a grey multiply filter with light-grey text. Favourite state comes from the
     * local favourites table, and the three shared icon fields end up pointing at this view's
     * overlay.
     */
    @SuppressLint("SetTextI18n")
    private void setColorView(Integer big_pos, RelativeLayout view) {
        VisualiserProjectColors data = recentColors.get(big_pos);
        view.setTag(data);
        view.setVisibility(View.VISIBLE);
        AppCompatTextView shade_name = ((View) view.getChildAt(0)).findViewById(R.id.shadeName);
        TextView shade_code = ((View) view.getChildAt(0)).findViewById(R.id.shadeCode);
        favouriteIcon = ((View) view.getChildAt(0)).findViewById(R.id.favourite);
        favouriteMarkedIcon = ((View) view.getChildAt(0)).findViewById(R.id.favourite_marked);
        cancelIcon = ((View) view.getChildAt(0)).findViewById(R.id.cancel);

        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing by object drops the entry from the list that saving reads, so it is no
                // longer sent; the slot is hidden rather than refilled from the remaining entries.
                recentColors.remove(data);
                view.setVisibility(View.GONE);
            }
        });

        favouriteMarkedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icons flip first, then DeleteFavouriteService is asked to remove the
                // favourite on the server; the local row is deleted only when that succeeds.
                unsetFavoriteImage();
                callDeleteFavouriteAPI(data);
            }
        });

        favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking a favourite needs a logged-in user; guests get the login prompt tagged
                // with the Previews section.
                if(prefs.isLoggedIn()) {
                    setFavoriteImage();
                    callSaveFavouriteAPI(data);
                } else
                    showLoginAlert("Previews");
            }
        });

        if (data.getIsTexture() == 0) {
            setBackgroundToView(view, data.getShadeHexCode());
            favouriteIcon.setVisibility(View.VISIBLE);
            favouriteMarkedIcon.setVisibility(View.VISIBLE);
            shade_name.setText(data.getShadeName());
            shade_code.setText(data.getShadeCode().toString());
            if (Utils_Constants.isColorDark(data.getShadeHexCode())) {
                shade_name.setTextColor(ContextCompat.getColor(this, R.color.white));
                shade_code.setTextColor(ContextCompat.getColor(this, R.color.white));
                favouriteIcon.setColorFilter(ContextCompat.getColor(this, R.color.white));
                favouriteMarkedIcon.setColorFilter(ContextCompat.getColor(this, R.color.white));
                cancelIcon.setColorFilter(ContextCompat.getColor(this, R.color.white));
            } else {
                shade_name.setTextColor(ContextCompat.getColor(this, R.color.darkGrey));
                shade_code.setTextColor(ContextCompat.getColor(this, R.color.darkGrey));
                favouriteIcon.setColorFilter(ContextCompat.getColor(this, R.color.darkGrey));
                favouriteMarkedIcon.setColorFilter(ContextCompat.getColor(this, R.color.darkGrey));
                cancelIcon.setColorFilter(ContextCompat.getColor(this, R.color.darkGrey));
            }
            // Colors are looked up by string shade code with type "0", textures below by texture
            // id with type "1", the same type values callSaveFavouriteAPI writes.
            Favourites favourites = Utils_Constants.isFavourite(database, prefs.getUserID(), String.valueOf(data.getShadeCode()), "0");
            if (favourites != null) {
                setFavoriteImage();
            } else {
                unsetFavoriteImage();
            }
        } else {

            //if there is any discripancies in texture then check here
            NornezaTexturesModel texture = database.texturesDao().getTextureByOldID(String.valueOf(data.getTextureId()));
            if(null == texture)
                texture = database.texturesDao().getTextureByNewID(String.valueOf(data.getTextureId()));

            // Only an active texture is drawn; a discontinued or unknown one keeps whatever
            // background and labels the slot had and only hides the favourite icons.
            if(null != texture && texture.getIs_active().equals("1")) {
                GlideApp.with(context).load(texture.getImage_name()).into(new CustomTarget<Drawable>() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        view.setBackground(resource);
                        // MULTIPLY with gray scales down every channel of the texture image that
                        // sits behind the light-grey labels.
                        PorterDuffColorFilter greyFilter = new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                        view.getBackground().setColorFilter(greyFilter);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

                shade_name.setText(texture.getDesign_name());
                // Textures show both coat codes, separated by two spaces, in place of a single
                // shade code.
                shade_code.setText(texture.getBase_coat_code() + "  " + texture.getTop_coat_code());
                shade_name.setTextColor(ContextCompat.getColor(this, R.color.lightGrey));
                shade_code.setTextColor(ContextCompat.getColor(this, R.color.lightGrey));
                favouriteIcon.setVisibility(View.VISIBLE);
                favouriteMarkedIcon.setVisibility(View.VISIBLE);
                favouriteIcon.setColorFilter(ContextCompat.getColor(this, R.color.lightGrey));
                favouriteMarkedIcon.setColorFilter(ContextCompat.getColor(this, R.color.lightGrey));
                cancelIcon.setColorFilter(ContextCompat.getColor(this, R.color.lightGrey));

                Favourites favourites = Utils_Constants.isFavourite(database, prefs.getUserID(), String.valueOf(data.getTextureId()), "1");
                if (favourites != null) {
                    setFavoriteImage();
                } else {
                    unsetFavoriteImage();
                }
            } else { // if texture is discontinued then hide icons
                favouriteIcon.setVisibility(View.GONE);
                favouriteMarkedIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts on whichever overlay the shared icon fields point at, which is the one set by the last
     * setColorView or increaseWeightOfView call.
     */
    private void setFavoriteImage() {
        favouriteMarkedIcon.setVisibility(View.VISIBLE);
        favouriteIcon.setVisibility(View.GONE);
    }

    /**
     * Puts the screen in a failed-load state: the error text appears, and a tap on it retries
     * through getPassedImage in onClick. Save and share are disabled with save dimmed to 0.7, the
     * brightness controls are removed and the canvas drops to half alpha.
     */
    private void showErrorView() {
        errorText.setVisibility(View.VISIBLE);
        saveButton.setEnabled(false);
        saveButton.setAlpha(0.7f);
        shareButton.setEnabled(false);
        brightnessSeekBar.setVisibility(View.GONE);
        brightnessLayout.setVisibility(View.GONE);
        canvasView.setAlpha(0.5f);
    }

    /**
     * Asks for a new project's name in a custom dialog with a transparent window background and
     * the keyboard opened. A blank or whitespace-only name shows a toast and keeps the dialog
     * open; otherwise the dialog closes and the untrimmed text goes to saveFileAndCallAPI.
     */
    private void showSaveProjectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ColorVisualiserActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View layoutView = inflater.inflate(R.layout.dialog_save_project, null);
        builder.setView(layoutView);

        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        alertDialog.show();

        final EditText titleInput = layoutView.findViewById(R.id.title);
        ImageView cancelButton = layoutView.findViewById(R.id.cancel);
        Button submitButton = layoutView.findViewById(R.id.submitButton);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleInput.getText().toString().trim().equals("")) {
                    Toast.makeText(ColorVisualiserActivity.this, context.getString(R.string.preview_visualizer_enter_project_name), Toast.LENGTH_LONG).show();
                } else {
                    alertDialog.dismiss();
                    saveFileAndCallAPI(titleInput.getText().toString());
                }

            }
        });
    }

    /**
     * Reverse of setFavoriteImage, on the same shared icon fields.
     */
    private void unsetFavoriteImage() {
        favouriteIcon.setVisibility(View.VISIBLE);
        favouriteMarkedIcon.setVisibility(View.GONE);
    }

    /**
     * Shows the message in a cancelable dialog and, two seconds later, if it is still showing,
     * dismisses it and calls onBackPressed to leave the screen. If the user cancels it first, the
     * delayed run finds it not showing and the screen stays open.
     */
    public void apiPrompt(String message){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ColorVisualiserActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View layoutView = inflater.inflate(R.layout.dialog_api_response, null);
        TextView alertMessage = layoutView.findViewById(R.id.alertMessage);
        alertMessage.setText(message);
        builder.setView(layoutView);
        builder.setCancelable(true);
        final android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (alertDialog.isShowing()) {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                        onBackPressed();
                    }
                }
            }
        };

        handler.postDelayed(runnable, 2000);
    }

    /**
     * Finds the local favourite row by shade code for a color or by texture id for a texture; with
     * no row nothing is sent and no progress is shown. Otherwise the row goes to
     * DeleteFavouriteService; success deletes the same row locally, while an error only shows a
     * toast, and the icon the caller already flipped stays as it is.
     */
    public void callDeleteFavouriteAPI(VisualiserProjectColors project_color) {
        Favourites delfavourite;
        if (project_color.getIsTexture() == 0) {
            delfavourite = database.favouritesDao().findByShadeCode(String.valueOf(project_color.getShadeCode()));
        } else {
            delfavourite = database.favouritesDao().findByTextureID(String.valueOf(project_color.getTextureId()));
        }
        if (delfavourite != null) {
            showProgress(context.getString(R.string.loader_please_wait), false);
            Favourites favourite = delfavourite;
            DeleteFavouriteService.callDeleteFavouriteAPI(context, prefs.getUserID(), delfavourite, new DeleteFavouriteServiceCallback() {
                @Override
                public void onErrorResponse() {
                    dismissProgress();
                    Toast.makeText(context, context.getString(R.string.api_toast_error_label), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccessResponse() {
                    dismissProgress();
                    new AsyncDbCrud(context).deleteFavourite(favourite);
                }
            });

        }
    }

    /**
     * Builds a Favourites record with type "0" and both shade-code fields for a color, or type "1"
     * and textureCode for a texture, leaving the other kind's fields empty. SaveFavouriteService
     * hands back the stored favourite, which is inserted locally on success. Analytics logs
     * activeType, activeName and activeCode as they stand when the callback runs.
     */
    public void callSaveFavouriteAPI(VisualiserProjectColors project_color) {
        showProgress(context.getString(R.string.loader_please_wait), false);
        Favourites delfavourite = new Favourites();
        if (project_color.getIsTexture() == 0) {
            delfavourite.setType("0");
            delfavourite.setShadeCode(project_color.getShadeCode().toString());
            delfavourite.setShade_code(project_color.getShadeCode().toString());
            delfavourite.setTextureCode("");
        } else {
            delfavourite.setType("1");
            delfavourite.setShadeCode("");
            delfavourite.setShade_code("");
            delfavourite.setTextureCode(project_color.getTextureId().toString());
        }
        SaveFavouriteService.callSaveFavouriteAPI(context, prefs.getUserID(), delfavourite, new SaveFavouriteServiceCallback() {
            @Override
            public void onErrorResponse() {
                dismissProgress();
                Toast.makeText(context, context.getString(R.string.api_toast_error_label), Toast.LENGTH_SHORT).show();
                analyticsHelper.addedToFavorite(Utils_Constants.ACTIVE_TOOL, activeType, activeName, activeCode, "Fail");
            }

            @Override
            public void onSuccessResponse(Favourites favourite) {
                dismissProgress();
                new AsyncDbCrud(context).insertFavourite(favourite);
                analyticsHelper.addedToFavorite(Utils_Constants.ACTIVE_TOOL, activeType, activeName, activeCode, "Success");
            }
        });
    }

    /**
     * Even-odd ray test: for each edge from vertex j to vertex i that straddles the point's y, c
     * flips when the edge's x at that y lies right of the point, and an odd count means inside.
     * Example: square (0,0),(10,0),(10,10),(0,10) and point (5,5): only the two vertical edges
     * straddle y=5, the right one at x=10 counts and the left at x=0 does not, so the result is
     * true. Point fields are ints, so the crossing x uses integer division; an empty array gives
     * false.
     */
    public boolean contains(Point[] poly, Point point) {
        boolean c = false;
        for (int i = 0, j = poly.length - 1; i < poly.length; j = i++) {
            if (((poly[i].y > point.y) != (poly[j].y > point.y)) &&
                    (point.x < (poly[j].x - poly[i].x) * (point.y - poly[i].y) / (poly[j].y - poly[i].y) + poly[i].x))
                c = !c;
        }
        return c;
    }

    // converts the seekbar brightness level into the value stored with the project
    public float convertBrightnessFilterInPercent() {
        // Maps level 64..192 to -0.5..0.5 with 128 as zero, using float division; for example 160
        // / 128 - 1 = 0.25.
        return (float) brightnessLevel/128 - 1;
    }

    /**
     * Inverse of convertBrightnessFilterInPercent, but the result is a seek bar progress, not a
     * brightnessLevel. 0.0 gives 64, -0.5 gives 0 and 0.5 gives 128. onCreate adds 64 to get the
     * level, and initBrightnessFilter shows it on the slider.
     */
    public int convertBrightnessPercentToInt(Double brightness) {
        // The int cast truncates toward zero, so 0.3 gives (int) 166.4 - 64 = 102.
        return ((int)((brightness*128)+128))-64;
    }

    /**
     * Builds a color matrix that adds brightnessLevel - 128 to red, green and blue and leaves
     * alpha alone, with results clamped to 0..255; for example level 160 adds 32 to each channel.
     * The offset is taken from the brightnessLevel field.
     */
    public ColorMatrixColorFilter getBrightnessMatrix(int value) {

        if (value < 128) {
            value = brightnessLevel;
        } else {
            value = brightnessLevel;
        }
        value = value - 128;
        ColorMatrix cm = new ColorMatrix(new float[]
                {
                        1, 0, 0, 0, value,
                        0, 1, 0, 0, value,
                        0, 0, 1, 0, value,
                        0, 0, 0, 1, 0
                });

        return new ColorMatrixColorFilter(cm);
    }

    /**
     * Builds the painted photo in four steps. colorLayer is drawn as is, and SRC_IN with shadeMask
     * then keeps the gray photo's pixels only where colorLayer is opaque. MULTIPLY with colorLayer
     * tints that gray by the fill color so the photo's shading shows through, and DST_OVER places
     * baseBitmap underneath so unpainted areas show the picture so far. Example per channel: gray
     * 128 times fill 200, divided by 255, gives about 100.
     */
    public Bitmap getColored() {
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        Bitmap coloredBmp = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(coloredBmp);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        canvas.drawBitmap(colorLayer, 0, 0, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(shadeMask, 0, 0, paint);

        // The second pass needs a mutable copy, leaving coloredBmp as the masked gray.
        Bitmap cm = coloredBmp.copy(coloredBmp.getConfig(), true);
        canvas.setBitmap(cm);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        canvas.drawBitmap(colorLayer, 0, 0, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        canvas.drawBitmap(baseBitmap, 0, 0, paint);

        return cm;
    }

    /**
     * Renders the picture used by zoom and sharing into a new bitmap sized like drawnBitmap. For
     * presets baseBitmap is drawn first and drawnBitmap on top, both at the origin. For photos
     * baseBitmap is drawn and the brightness matrix is applied in a second pass, because the
     * slider's filter is set only on canvasView and is not part of its bitmap.
     */
    public Bitmap getDrawnBmps() {
        Bitmap btm = Bitmap.createBitmap(drawnBitmap.getWidth(), drawnBitmap.getHeight(), drawnBitmap.getConfig());
        Canvas canvas = new Canvas(btm);
        if (this.isPresetSelected()) {
            canvas.drawBitmap(baseBitmap, new Matrix(), null);
            canvas.drawBitmap(drawnBitmap, new Matrix(), null);
        }else {
            canvas.drawBitmap(baseBitmap, 0, 0, new Paint());
            Paint paint = new Paint();
            ColorMatrixColorFilter filter = getBrightnessMatrix(brightnessLevel);
            paint.setColorFilter(filter);
            canvas.drawBitmap(btm, 0, 0, paint);
        }
        return btm;
    }

    /**
     * Encodes grayBitmap as a lossless PNG in base64 with the DEFAULT flag, which wraps lines, and
     * sends it to the edge-detection API. With skipEdgeDetection true nothing happens, so init is
     * not reached on this path.
     */
    public void getEdgedImage() {
        if(!skipEdgeDetection) {

            ByteArrayOutputStream bYtE = new ByteArrayOutputStream();
            grayBitmap.compress(Bitmap.CompressFormat.PNG, 100, bYtE);
            String imageString = Base64.encodeToString(bYtE.toByteArray(), Base64.DEFAULT);
            callGetEdgeDetectionAPI(imageString);
        }
    }

    /**
     * Texture counterpart of getColored. bmp_texture is tiled over a photo-sized bitmap with
     * enough whole tiles to cover it: a 1080x1920 photo with a 512x512 texture gives 1080/512+1 =
     * 3 columns and 1920/512+1 = 4 rows. The tiles are clipped to the flood-filled textureLayer,
     * laid over colorLayer, and that merge is stored back as colorLayer. Gray shading is applied
     * and baseBitmap placed underneath, as in getColored.
     */
    public Bitmap getTextured() {
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        Bitmap texturedBmp = bmp_texture;
        Bitmap mask = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas_mask = new Canvas(mask);
        int width = ((mask.getWidth() / texturedBmp.getWidth()) + 1);
        int height = ((mask.getHeight() / texturedBmp.getHeight()) + 1);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                canvas_mask.drawBitmap(texturedBmp, i * texturedBmp.getWidth(), j * texturedBmp.getHeight(), paint);
            }
        }
        // The canvas is re-targeted at textureLayer, and SRC_IN keeps the tiles only where the
        // flood fill made that layer opaque.
        canvas_mask = new Canvas(textureLayer);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas_mask.drawBitmap(mask, 0, 0, paint);

        Bitmap coloredBmp = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(coloredBmp);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        canvas.drawBitmap(colorLayer, 0, 0, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(textureLayer, 0, 0, paint);

        // Keeping the merge as colorLayer means later color taps, which composite from colorLayer,
        // keep the textured regions in place.
        colorLayer = coloredBmp.copy(textureLayer.getConfig(), true);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(shadeMask, 0, 0, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        canvas.drawBitmap(colorLayer, 0, 0, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        canvas.drawBitmap(baseBitmap, 0, 0, paint);

        return coloredBmp;
    }

    /**
     * Repaints one preset wall and returns the new picture. A preset-sized fill is made from the
     * active texture, scaled with resize against the preset width, or, for a color, a solid
     * activeColor fill. The wall polygon is drawn in white, SRC_ATOP lays the fill over it, and a
     * copy of that painted wall is kept. It needs presetBitmap, baseBitmap and wallPolygons at
     * wall_index set; an empty polygon makes get(0) throw.
     */
    public Bitmap getTexturedWallPreset(int wall_index) {
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        Bitmap textureMask = Bitmap.createBitmap(presetBitmap.getWidth(), presetBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas_mask = new Canvas(textureMask);

        if (isTextureSelected) {
            Bitmap texturedBmp = resize(bmp_texture, presetBitmap.getWidth(), presetBitmap.getWidth());
            canvas_mask.drawBitmap(texturedBmp, 0, 0, new Paint());
        } else {
            Paint mPaint = new Paint();
            mPaint.setColor(activeColor);
            canvas_mask.drawPaint(mPaint);
        }

        ArrayList<Point> polygon = wallPolygons.get(wall_index);
        Bitmap polygonBmp = Bitmap.createBitmap(presetBitmap.getWidth(), presetBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint pgnPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pgnPaint.setColor(Color.WHITE);

        Canvas canvas_polygon = new Canvas(polygonBmp);
        Path path = new Path();

        // The path starts at the first vertex and runs through the others in order; drawPath with
        // the default fill style closes the shape implicitly.
        path.moveTo(polygon.get(0).x, polygon.get(0).y);
        for (int i = 0; i < polygon.size() - 1; i++) {
            path.lineTo(polygon.get(i).x, polygon.get(i).y);
        }
        path.lineTo(polygon.get(polygon.size() - 1).x, polygon.get(polygon.size() - 1).y);
        canvas_polygon.drawPath(path, pgnPaint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas_polygon.drawBitmap(textureMask, 0, 0, paint);

        // The painted wall is copied before the same canvas is reused for the compositing below.
        Bitmap cm = polygonBmp.copy(polygonBmp.getConfig(), true);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // SRC_OUT keeps the current picture (baseBitmap: the preset with the walls painted so far)
        // only where the polygon bitmap is transparent and clears the wall area. The final
        // SRC_OVER puts the painted wall back, so the result is that picture with this wall
        // replaced and the other walls kept.
        canvas_polygon.drawBitmap(baseBitmap, 0, 0, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas_polygon.drawBitmap(cm, 0, 0, paint);
        return polygonBmp;
    }

    /**
     * Linear search by id with equals; returns the first match or null.
     */
    public NornezaTexturesModel getTexturesByID(List<NornezaTexturesModel> textures, String texture_id) {
        for (NornezaTexturesModel texture : textures) {
            if (texture.getId().equals(texture_id)) {
                return texture;
            }
        }
        return null;
    }

    /**
     * Same linear search, on old_id instead of id.
     */
    public NornezaTexturesModel getTexturesByOldID(List<NornezaTexturesModel> textures, String texture_id) {
        for (NornezaTexturesModel texture : textures) {
            if (texture.getOld_id().equals(texture_id)) {
                return texture;
            }
        }
        return null;
    }

    /**
     * Column of a row-major pixel index, based on baseBitmap's width: with width 1000, index 2503
     * gives x 503.
     */
    public int getX(int index) {
        return index % baseBitmap.getWidth();
    }

    /**
     * Row of the same index: 2503 / 1000 = 2.
     */
    public int getY(int index) {
        return index / baseBitmap.getWidth();
    }

    /**
     * Shows the help text with a tutorial button that opens the Preset tutorial video; the public
     * void (View) shape is the one XML onClick handlers need.
     */
    public void infoTapped(View v){
        showInfoWithTutorialOption(getString(R.string.preview_visualizer_help_title),
                getString(R.string.preview_visualizer_help_message),
                new WatchTutorialInterface() {
                    @Override
                    public void onWatchTapped() {
                        openTutorialVideo();
                    }
                });
    }

    /**
     * Runs once the edge image is loaded and imageLayout has a size. baseBitmap, edgedBitmap and a
     * mutable copy of grayBitmap (as shadeMask) are stretched to exactly the layout's size,
     * ignoring aspect ratio, so all layers share one pixel grid. colorLayer starts as an empty
     * transparent bitmap of that size, and the flood filler follows edgedBitmap. The touch
     * listener then paints the tapped region on ACTION_DOWN, and the brightness slider is set up
     * last.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void init() {
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Scaling filter is off for the photo and the gray mask (nearest pixel) and on for the
        // edge image below.
        baseBitmap = Bitmap.createScaledBitmap(baseBitmap, imageLayout.getWidth(), imageLayout.getHeight(), false);
        drawnBitmap = baseBitmap;
        edgedBitmap = Bitmap.createScaledBitmap(edgedBitmap, imageLayout.getWidth(), imageLayout.getHeight(), true);
        canvasView.setImageBitmap(baseBitmap);

        zoomButton.setVisibility(View.VISIBLE);

        colorLayer = Bitmap.createBitmap(edgedBitmap.getWidth(), edgedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap gray_bmp = grayBitmap.copy(grayBitmap.getConfig(), true);
        shadeMask = Bitmap.createScaledBitmap(gray_bmp, imageLayout.getWidth(), imageLayout.getHeight(), false);

        floodFiller = new QueueLinearFloodFillerEdge(edgedBitmap);
        dismissProgress();

        canvasView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // color should be selected for tapping (activeType stays "" until a colour or an
                // active texture is chosen; activeColor -1 is also white)
                if (activeType.equals("")) {
                    return false;
                }
                if (!touchEnabled)
                    return false;
                else {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        int tapX = (int) event.getX();
                        int tapY = (int) event.getY();
                        touchEnabled = false;
                        // A texture tap starts from a new transparent textureLayer so only this
                        // region receives tiles; a color tap fills into the running colorLayer,
                        // which keeps earlier fills.
                        if (isTextureSelected) {
                            textureLayer = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            floodFiller.floodFill(tapX, tapY, textureLayer, activeColor);
                            textureLayer = floodFiller.getImage();
                            baseBitmap = getTextured();
                            canvasView.setImageBitmap(baseBitmap);
                        } else {
                            floodFiller.floodFill(tapX, tapY, colorLayer, activeColor);
                            colorLayer = floodFiller.getImage();
                            baseBitmap = getColored();
                            canvasView.setImageBitmap(baseBitmap);
                        }
                        touchEnabled = true;
                    }
                }
                return false;
            }
        });
        dismissProgress();
        initBrightnessFilter();
    }

    /**
     * Photo mode only. Progress 0..128 maps to brightnessLevel 64..192, so the starting progress
     * of 64 means level 128 (the default level), an offset of 0. The listener is registered before
     * the update path's setProgress below, so that call runs onProgressChanged when it moves the
     * slider.
     */
    public void initBrightnessFilter() {
        if(!isPresetSelected()) {
            brightnessLayout.setVisibility(View.VISIBLE);
            brightnessSeekBar.setVisibility(View.VISIBLE);

            brightnessSeekBar.setMax(128);
            brightnessSeekBar.setProgress(64);

            brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // value ends up as brightnessLevel - 128 in all three branches; for example
                    // progress 96 gives level 160 and value 32.
                    brightnessLevel = 64 + progress;
                    int value = brightnessLevel;
                    if (value < 128) {
                        value = value - 128;
                    } else if (value > 128) {
                        value = (value - 128);
                    } else {
                        value = 0;
                    }
                    // The filter is set on the view only; the bitmap stays unchanged until
                    // getDrawnBmps applies the same offset for export.
                    canvasView.setColorFilter(getBrightnessMatrix(value));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        if(isUpdate && !isPresetSelected()) {
            // brightnessLevel holds the saved level set in onCreate; the slider shows it as
            // progress level - 64 (the listener computes the same level again).
            brightnessSeekBar.setProgress(brightnessLevel - 64);
        }
    }

    /**
     * True when at least one activity handles a mailto ACTION_SENDTO.
     */
    public boolean isEmailAvailable() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
        List<ResolveInfo> activities = getPackageManager().queryIntentActivities(emailIntent, 0);
        return activities.size() > 0;
    }

    /**
     * A swatch tap selects that slot as the active entry; a tap on the error text retries the
     * whole load through getPassedImage.
     */
    @Override
    public void onClick(View v) {
         switch (v.getId()) {
            case R.id.firstView : {
                increaseWeightOfView(firstView);
                break;
            }
            case R.id.secondView : {
                increaseWeightOfView(secondView);
                break;
            }
            case R.id.thirdView : {
                increaseWeightOfView(thirdView);
                break;
            }
            case R.id.fourthView : {
                increaseWeightOfView(fourthView);
                break;
            }
            case R.id.fifthView : {
                increaseWeightOfView(fifthView);
                break;
            }
            case R.id.errorView: {
                getPassedImage();
                break;
            }
        }
    }

    /**
     * getDrawnBmps is written to this file in app files when the zoom button is pressed, before
     * ImageActivity starts.
     */
    public static String zoom_file_name = "zoom.png";

    public final static String IS_EDGE_IMG_SAVED = "is_edge_img_saved";

    // last touch point on the preset image
    static Point touchPoint = new Point();

    FrameLayout imageLayout;
    ImageView visualiserImage;
    ImageView dayImage;
    TextView errorText;
    /**
     * Tile image of the active texture, set asynchronously by setActiveColorTexture's Glide load;
     * null until the first texture loads.
     */
    public Bitmap bmp_texture;

    View lightsLayout, sunLightLayout, whiteLightLayout, yellowLightLayout;

    Context context;
    ImageView canvasView;
    /**
     * baseBitmap is the picture shown and painted so far; drawnBitmap sets the export size;
     * grayBitmap is the grayscale photo; edgedBitmap is what the flood filler follows; colorLayer
     * and textureLayer hold filled regions; shadeMask is the scaled gray used for shading;
     * presetBitmap is the resized preset.
     */
    Bitmap baseBitmap, drawnBitmap, grayBitmap, edgedBitmap, colorLayer, shadeMask, textureLayer, presetBitmap;
    /**
     * Built in init over the scaled edge image; each fill writes into the layer passed in, and the
     * result is read back with getImage.
     */
    QueueLinearFloodFillerEdge floodFiller;
    /**
     * favouriteIcon, favouriteMarkedIcon and cancelIcon are re-pointed at the current swatch's
     * overlay by setColorView and increaseWeightOfView.
     */
    ImageView sunImage, yellowImage, saveButton, favouriteIcon, favouriteMarkedIcon, cancelIcon, zoomButton;

    TextView sunLightText, whiteLightText, yellowLightText;
    /**
     * Five fixed swatch slots; slot i shows recentColors at index i and carries that entry as its
     * tag.
     */
    RelativeLayout firstView, secondView, thirdView, fourthView, fifthView;
    ImageView shareButton;
    TextView emptyColorsText;

    AppCompatSeekBar brightnessSeekBar;
    View brightnessLayout;

    /**
     * Preset drawable name from the intent; null or empty means photo mode, and onCreate sets it
     * to an empty string in that case.
     */
    String imageName;
    /**
     * Raw lighting-effect JSON for the preset; the parsed list holds one entry per effect, whose
     * type picks a light button and whose name is the drawable shown.
     */
    JSONArray lightingEffects;
    List<PresetsLightingEffect> lightingEffectList;
    /**
     * Bottom sheet holding the palette fragments; picked items come back through the interaction
     * callbacks, which dismiss it.
     */
    FragmentBottomSheetColorPalette colorPaletteSheet;
    NornezaViewModel viewModel;

    public final static String IMAGE_POSITION = "imagePosition";

    Prefs_SessionManagement prefs;
    /**
     * Preset position from the intent, default 1; only passed to analytics.
     */
    Integer imagePosition;
    /**
     * Set only for updates, loaded from the local database by projectId; its bg_image decides
     * whether the gray image is downloaded and whether it is uploaded again.
     */
    VisualiserProject project;
    String projectId;
    public final static String PROJECT_ID = "projectID";

    /**
     * -1 until a color is chosen (also the opaque fill of texture masks). Canvas taps are ignored
     * while activeType is "".
     */
    int activeColor = -1;
    /**
     * Language code from LocaleHelper, set near the end of onCreate and used to pick tutorial
     * URLs.
     */
    String localeLanguage = "";

    DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * palettePromptShown becomes 1 after the first full-palette toast, so that toast shows once
     * per screen.
     */
    int activeTextureFlag = -1, palettePromptShown = 0;
    /**
     * touchEnabled is cleared while a photo fill runs and set again after it; isUpdate comes from
     * the IS_UPDATE extra and means an existing project is being edited.
     */
    Boolean touchEnabled = true, isUpdate = false;
    Boolean skipEdgeDetection = false;
    BottomSheetDialog shareSheet;
    String roomType = "";
    public final static String IS_UPDATE = "is_update";
    public final static String PRESET_IMAGE_NAME = "image_name";
    public final static String ROOM_TYPE = "roomType";
    /**
     * One entry per wall, in JSON order: polygon points scaled to the resized preset, the default
     * hex color, and the color point as read. Index i refers to the same wall in all three lists.
     */
    final ArrayList<ArrayList<Point>> wallPolygons = new ArrayList<>();
    final ArrayList<String> wallColors = new ArrayList<>();
    final ArrayList<Point> wallColorPoints = new ArrayList<>();
    /**
     * Selects the texture branch in both tap handlers; set together with activeColor and the
     * active fields in setActiveColorTexture.
     */
    public boolean isTextureSelected = false;
    public int texture_resource_id = -1;
    List<NornezaTexturesModel> textures;

    /**
     * The palette: shown in the slots, checked for duplicates, and sent when saving. projectColors
     * holds the saved project's entries that onCreate copies into it.
     */
    List<VisualiserProjectColors> recentColors = new ArrayList<>();
    List<VisualiserProjectColors> projectColors = new ArrayList<>();
    AppDatabase database;

    /**
     * Builds the share sheet and greys out the icon of each of the four app packages from
     * Utils_Constants whose lookup fails, and the email icon when no mail app answers. Tapping an
     * icon checks availability again, records the package in active_share_package and runs
     * saveBitmapAndShare, which renders the picture and then calls share.
     */
    public void openBottomSheet() {
        shareSheet = new BottomSheetDialog(context);
        View dialAnimView = getLayoutInflater().inflate(R.layout.bottomsheet_share, null);
        ImageView fb_share = dialAnimView.findViewById(R.id.fb_share);
        ImageView whatsapp_share = dialAnimView.findViewById(R.id.whatsapp_share);
        ImageView twitter_share = dialAnimView.findViewById(R.id.twitter_share);
        ImageView insta_share = dialAnimView.findViewById(R.id.instagram_share);
        ImageView email_share = dialAnimView.findViewById(R.id.email_share);

        PackageManager packageManager = getPackageManager();

        // getPackageInfo throws NameNotFoundException for a package that is not installed, so the
        // catch marks the icon unavailable.
        try {
            fb_share.clearColorFilter();
            packageManager.getPackageInfo(Utils_Constants.fb_package, PackageManager.GET_META_DATA);
        } catch (Exception ex) {
            fb_share.setColorFilter(0xAA9E9E9E, PorterDuff.Mode.SRC_ATOP);
        }

        try {
            whatsapp_share.clearColorFilter();
            packageManager.getPackageInfo(Utils_Constants.whatsapp_package, PackageManager.GET_META_DATA);
        } catch (Exception ex) {
            whatsapp_share.setColorFilter(0xAA9E9E9E, PorterDuff.Mode.SRC_ATOP);
        }

        try {
            twitter_share.clearColorFilter();
            packageManager.getPackageInfo(Utils_Constants.twitter_package, PackageManager.GET_META_DATA);
        } catch (Exception ex) {
            twitter_share.setColorFilter(0xAA9E9E9E, PorterDuff.Mode.SRC_ATOP);
        }

        try {
            insta_share.clearColorFilter();
            packageManager.getPackageInfo(Utils_Constants.insta_package, PackageManager.GET_META_DATA);
        } catch (Exception ex) {
            insta_share.setColorFilter(0xAA9E9E9E, PorterDuff.Mode.SRC_ATOP);
        }

        if (isEmailAvailable())
            email_share.clearColorFilter();
        else
            email_share.setColorFilter(0xAA9E9E9E, PorterDuff.Mode.SRC_ATOP);

        fb_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Checked again at tap time; a missing app gives a toast and no export.
                    getPackageManager().getPackageInfo(Utils_Constants.fb_package, PackageManager.GET_META_DATA);
                } catch (Exception e) {
                    Toast.makeText(context, context.getString(R.string.toast_app_not_installed_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                active_share_package = Utils_Constants.fb_package;
                new saveBitmapAndShare().execute();
            }
        });

        whatsapp_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getPackageManager().getPackageInfo(Utils_Constants.whatsapp_package, PackageManager.GET_META_DATA);
                } catch (Exception e) {
                    Toast.makeText(context, context.getString(R.string.toast_app_not_installed_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                active_share_package = Utils_Constants.whatsapp_package;
                new saveBitmapAndShare().execute();
            }
        });

        twitter_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getPackageManager().getPackageInfo(Utils_Constants.twitter_package, PackageManager.GET_META_DATA);
                } catch (Exception e) {
                    Toast.makeText(context, context.getString(R.string.toast_app_not_installed_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                active_share_package = Utils_Constants.twitter_package;
                new saveBitmapAndShare().execute();
            }
        });

        insta_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getPackageManager().getPackageInfo(Utils_Constants.insta_package, PackageManager.GET_META_DATA);
                } catch (Exception e) {
                    Toast.makeText(context, context.getString(R.string.toast_app_not_installed_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                active_share_package = Utils_Constants.insta_package;
                new saveBitmapAndShare().execute();
            }
        });

        email_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEmailAvailable()) {
                    active_share_package = Utils_Constants.share_email;
                    new saveBitmapAndShare().execute();
                } else {
                    Toast.makeText(context, context.getString(R.string.toast_app_not_installed_error), Toast.LENGTH_SHORT).show();
                }

            }
        });

        shareSheet.setContentView(dialAnimView);
        shareSheet.show();
    }

    public void openColor(View v) {
        openColorPaletteBottomSheet("color");
    }

    public void openColorPalette(View v) {
        openColorPaletteBottomSheet("");
    }

    /**
     * The "name" argument tells the sheet which section to open; the buttons pass "color",
     * "texture", "palette" or an empty string. isAdded keeps the same fragment from being shown
     * twice.
     */
    public void openColorPaletteBottomSheet(String option) {
        if (!colorPaletteSheet.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("name", option);
            colorPaletteSheet.setArguments(bundle);
            colorPaletteSheet.show(getSupportFragmentManager(), "open_colorpalette_bottomsheet");
        }
    }

    /**
     * Saved palettes need a logged-in user; guests get the login prompt for My Palette.
     */
    public void openPalette(View v) {
        if(prefs.isLoggedIn())
            openColorPaletteBottomSheet("palette");
        else
            showLoginAlert("My Palette");
    }

    public void openTexture(View v) {
        openColorPaletteBottomSheet("texture");
    }

    /**
     * Marks one light option as chosen with the accent background, white text and the white
     * variant of its icon; the light buttons call unselectAll alongside it.
     */
    public void selectView(View layoutView, TextView textView, ImageView image, int drawableId) {
        layoutView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        textView.setTextColor(getResources().getColor(R.color.white));
        image.setImageDrawable(getResources().getDrawable(drawableId));
    }

    /**
     * Sends the exported file through a FileProvider URI whose authority is the app's package
     * name. Email lists every app answering a mailto ACTION_SENDTO, builds an ACTION_SEND_MULTIPLE
     * intent with the attachment and share text for each, and opens a chooser led by the last one
     * with the rest as initial intents. Any other target gets one ACTION_SEND image intent aimed
     * at active_share_package with read permission on the URI, after which the sheet closes.
     */
    public void share(File file) {
        Uri bmpUri = FileProvider.getUriForFile(ColorVisualiserActivity.this, getApplicationContext().getPackageName(), file);
        if (active_share_package.equals(Utils_Constants.share_email)) {
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(bmpUri);
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
            List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(intent, 0);
            List<Intent> intentShareList = new ArrayList<Intent>();
            for (ResolveInfo resolveInfo : resInfo) {
                Intent intentShare = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intentShare.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
                intentShare.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris);
                intentShare.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.preview_visualizer_share_text) + "\n" + Utils_Constants.APK_LINK);
                intentShareList.add(new LabeledIntent(intentShare, resolveInfo.activityInfo.packageName, resolveInfo.loadLabel(getPackageManager()), resolveInfo.icon));
            }
            // remove on an empty list throws, so this path depends on the email button having
            // checked isEmailAvailable first.
            Intent chooserIntent = Intent.createChooser(intentShareList.remove(intentShareList.size() - 1), "Send email with attachments...");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentShareList.toArray(new LabeledIntent[]{}));
            startActivity(chooserIntent);
        } else {
            try {
                getPackageManager().getPackageInfo(active_share_package, PackageManager.GET_META_DATA);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.setPackage(active_share_package);
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (active_share_package.equals(Utils_Constants.whatsapp_package))
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.preview_visualizer_share_text) + "\n" + Utils_Constants.APK_LINK);
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);

                startActivity(shareIntent);
                shareSheet.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void showPaletteFullToast(){
        palettePromptShown = 1;
        Toast.makeText(this, context.getString(R.string.preview_visualizer_palette_full_description), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens ShowFragmentsActivity with goToPainter set to a localized label and source_page set to
     * "Picture It".
     */
    public void toToPainter(View view) {
        Intent intent = new Intent(ColorVisualiserActivity.this, ShowFragmentsActivity.class);
        intent.putExtra("goToPainter", context.getString(R.string.preview_back_from_painters));
        intent.putExtra("source_page", "Picture It");
        startActivity(intent);
    }

    /**
     * Resets all three light options to their unselected colors and grey icons.
     */
    public void unselectAll() {

        whiteLightLayout.setBackgroundColor(getResources().getColor(R.color.unselected_light));
        whiteLightText.setTextColor(getResources().getColor(R.color.unselected_light_text));
        dayImage.setImageDrawable(getResources().getDrawable(R.drawable.preview_day_grey));

        yellowLightLayout.setBackgroundColor(getResources().getColor(R.color.unselected_light));
        yellowLightText.setTextColor(getResources().getColor(R.color.unselected_light_text));
        yellowImage.setImageDrawable(getResources().getDrawable(R.drawable.preview_yellow_grey));

        sunLightLayout.setBackgroundColor(getResources().getColor(R.color.unselected_light));
        sunLightText.setTextColor(getResources().getColor(R.color.unselected_light_text));
        sunImage.setImageDrawable(getResources().getDrawable(R.drawable.preview_sun_light_grey));
    }

    /**
     * Switches the preset to a lighting variant: records the effect type for saving, loads the
     * named drawable into visualiserImage, and replaces presetBitmap and drawnBitmap with a
     * mutable copy fitted to the device size. baseBitmap, which holds the painted walls shown in
     * canvasView, is not touched.
     */
    public void updateImage(String type, String imageName) {
        lightEffectType = type;
        int resId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
        visualiserImage.setImageResource(resId);
        // The cast requires the drawable to be a bitmap; getIdentifier returns 0 for a name it
        // cannot find.
        BitmapDrawable drawable = (BitmapDrawable) visualiserImage.getDrawable();

        presetBitmap = drawable.getBitmap();
        drawnBitmap = drawable.getBitmap();

        presetBitmap = presetBitmap.copy(Bitmap.Config.ARGB_8888, true);

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Bitmap resized = resize(presetBitmap, Utils_Constants.deviceWidth(context), Utils_Constants.deviceHeight(context));
        presetBitmap = resized;
        drawnBitmap = presetBitmap;

        visualiserImage.setImageBitmap(presetBitmap);
    }

    /**
     * activeName and activeCode feed the favourite and selection analytics; lightEffectType is the
     * preset light sent when saving and defaults to Sun Light.
     */
    String  lightEffectType = "", activeType = "", activeName = "", activeCode = "";
    /**
     * Set by a share icon before saveBitmapAndShare runs; it decides whether the text strip is
     * added and which intent share builds.
     */
    public String active_share_package = "";

    /**
     * Name of the gray image in app files, written when the image loads and uploaded as bg_image.
     */
    public String gray_file_name = "gray.png";
    public final int default_lighting_val = 128;
    /**
     * Brightness as a level from 64 to 192 with 128 as neutral; onCreate may set it from a saved
     * project before the slider exists.
     */
    int brightnessLevel = default_lighting_val;
    /**
     * null means no full-background color was passed in (every int, -1 too, is a colour).
     */
    Integer fullBgColor = null;

    /**
     * Renders the share image off the UI thread and passes the file to share in onPostExecute. For
     * targets other than the two named in the if tests, a 156-pixel black strip with white share
     * text is drawn below the picture. In every case two logos are drawn at alpha 200 in the
     * bottom corners, each resized against a fifth of the width.
     */
    private class saveBitmapAndShare extends AsyncTask<Void, Void, File> {

        @Override
        protected File doInBackground(Void... voids) {
            // The output bitmap grows by this height when the text strip is added.
            int nornezaLogoHeight = 156;
            int width = drawnBitmap.getWidth();

            Bitmap bitmapFirst = Bitmap.createBitmap(width, nornezaLogoHeight, Bitmap.Config.ARGB_8888);

            if (!active_share_package.equals(Utils_Constants.whatsapp_package)
                    && !active_share_package.equals(Utils_Constants.share_email)) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, nornezaLogoHeight);
                TextView view = new TextView(context);
                view.setLayoutParams(params);
                view.setTextSize(12);
                view.setLineSpacing(1F, 1.4f);
                view.setPadding(16, 16, 4, 4);
                Typeface typeface = ResourcesCompat.getFont(context, R.font.neutra_text_demi);
                view.setTypeface(typeface);
                view.setTextColor(Color.WHITE);
                view.setText(getResources().getString(R.string.preview_visualizer_share_text) + " " + Utils_Constants.APK_LINK);
                view.setBackgroundColor(Color.BLACK);
                Canvas canvas = new Canvas(bitmapFirst);
                // The detached TextView has never been laid out, so layout must give it a size
                // before draw can paint it onto the canvas.
                view.layout(0, 0, width, nornezaLogoHeight);
                view.draw(canvas);
            }

            Bitmap bitmap;
            if (active_share_package.equals(Utils_Constants.whatsapp_package)
                    || active_share_package.equals(Utils_Constants.share_email)) {
                bitmap = Bitmap.createBitmap(drawnBitmap.getWidth(),    // Width
                        drawnBitmap.getHeight(), drawnBitmap.getConfig());
            } else {
                bitmap = Bitmap.createBitmap(drawnBitmap.getWidth(),    // Width
                        drawnBitmap.getHeight() + nornezaLogoHeight, drawnBitmap.getConfig());
            }

            Canvas canvas = new Canvas(bitmap);

            canvas.drawBitmap(getDrawnBmps(), 0, 0, new Paint());

            Paint paint = new Paint();
            paint.setAlpha(200);
            Bitmap nornezaLogo = BitmapFactory.decodeResource(getResources(), R.drawable.norneza_logo);
            nornezaLogo = CameraHelper.resizeNew(nornezaLogo, drawnBitmap.getWidth() / 5, true);
            // The first logo sits 24 pixels from the left and bottom edges of the picture; the
            // tagline mirrors it on the right.
            canvas.drawBitmap(nornezaLogo, 24, drawnBitmap.getHeight() - nornezaLogo.getHeight() - 24, paint);

            Bitmap tagline = BitmapFactory.decodeResource(getResources(), R.drawable.cms_logo);
            tagline = CameraHelper.resizeNew(tagline, canvas.getWidth() / 5, true);
            int yPos = drawnBitmap.getHeight() - tagline.getHeight();

            canvas.drawBitmap(tagline, drawnBitmap.getWidth() - tagline.getWidth() - 24, yPos - 24, paint);

            if (!active_share_package.equals(Utils_Constants.whatsapp_package)
                    && !active_share_package.equals(Utils_Constants.share_email)) {
                // The strip starts at y equal to the picture's height, directly below it.
                canvas.drawBitmap(bitmapFirst, 0, drawnBitmap.getHeight(), null);
            }

            // presetDrawable.png is also the file name SaveProjectFilesTask writes for the project
            // image.
            File file = Utils_Constants.saveBitmapToFile(context.getFilesDir(), "presetDrawable.png", bitmap, Bitmap.CompressFormat.PNG, 100);
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            share(file);
        }
    }

    /**
     * Preset-mode test used throughout. onCreate sets imageName to an empty string in photo mode,
     * so after that it is never null.
     */
    boolean isPresetSelected() {
        if (imageName != null && !imageName.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets up the screen in order: database and the texture observer, intent extras, the preset's
     * lighting effects, an initial palette from a colors extra or from the saved project, and the
     * saved light or brightness. Views and listeners come next, and then either the photo load
     * through getPassedImage or the preset setup with its wall polygons and default wall colors.
     * The save button confirms updates and asks new projects for a name; both end in
     * saveFileAndCallAPI.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every analytics call in this class passes ACTIVE_TOOL, which is set here.
        Utils_Constants.ACTIVE_TOOL = "Previews";
        setContentView(R.layout.activity_color_visualiser);
        context = this;
        new Prefs_SessionManagement(this);
        database = AppDatabase.getAppDatabase(context);
        viewModel = ViewModelProviders.of(this).get(NornezaViewModel.class);
        // Whenever the texture list changes and is non-empty it is kept and the slots are redrawn,
        // so texture swatches reflect the current rows.
        viewModel.getAllTextures().observe(this, new Observer<List<NornezaTexturesModel>>() {
            @Override
            public void onChanged(@Nullable List<NornezaTexturesModel> data) {
                if (data.size() > 0) {
                    textures = data;
                    addRecentColorView(recentColors);
                }
            }
        });

        Intent intent = getIntent();

        isUpdate = intent.getBooleanExtra(IS_UPDATE, false);
        imageName = intent.getStringExtra(PRESET_IMAGE_NAME);
        roomType = intent.getStringExtra(ROOM_TYPE);
        imagePosition = intent.getIntExtra(IMAGE_POSITION, 1);
        lightingEffectList = new ArrayList<>();

        // Each JSON entry is parsed with Gson into a lighting effect; any exception stops the loop
        // and keeps the entries parsed so far.
        lightingEffects = Utils_Constants.getPresetLighteningEffects(context, imageName);
        zoomButton = findViewById(R.id.zoom);

        try {
            lightingEffectList.clear();
            for (int i = 0; i < lightingEffects.length(); i++) {
                String json = lightingEffects.get(i).toString();
                PresetsLightingEffect lightingEffect = new PresetsLightingEffect();

                lightingEffect = new Gson().fromJson(json, PresetsLightingEffect.class);
                lightingEffectList.add(lightingEffect);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // up to five colors can be passed in
        if (null != intent.getExtras()) {
            if (intent.hasExtra("colors")) {
                List<Db_ColourModel> list = (List<Db_ColourModel>) intent.getExtras().getSerializable("colors");
                final List<VisualiserProjectColors> visualiserProjectColors = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    visualiserProjectColors.add(convertColorToVisualiserProjectColor(list.get(i)));
                    if (i == 4) {
                        break;
                    }
                }
                recentColors.clear();
                recentColors.addAll(visualiserProjectColors);
            }
            if (intent.hasExtra("full_bg_color")) // full_bg_color tag is giving entire background to room type
                fullBgColor = intent.getExtras().getInt("full_bg_color");
        }

        // An update replaces any passed-in colors with the saved palette. Every texture found with
        // is_active "0" is listed by id in one alert, while textures not found in either id column
        // are not listed.
        if (isUpdate) {
            List<String> inActiveTexuters = new ArrayList<>();
            projectId = intent.getStringExtra(PROJECT_ID);
            project = database.visualiserProjectsDao().find(projectId);
            projectColors = project.getColor();
            recentColors.clear();
            recentColors.addAll(projectColors);

            for (VisualiserProjectColors color : recentColors){
                if(color != null) {
                    if (color.getIsTexture() == 1) {
                        NornezaTexturesModel texture = database.texturesDao().getTextureByOldID(color.getTextureId().toString());
                        if (texture == null) {
                            texture = database.texturesDao().getTextureByNewID(color.getTextureId().toString());
                        }
                        if (texture != null && texture.getIs_active().equals("0")) {
                            inActiveTexuters.add(color.getTextureId().toString());
                        }
                    }
                }
            }

            if(inActiveTexuters.size() > 0){
                 showAlertDialog(TextUtils.join(", ", inActiveTexuters)+" "+context.getResources().getString(R.string.preview_texture_discontinued_text), true);
            }

            // A preset project restores its saved light, defaulting to Sun Light; the matching
            // button is clicked later, once the wall data has loaded.
            if(isPresetSelected()) {

                if (!Utils_Constants.isFieldEmpty(project.getLightEffectType()))
                    lightEffectType = project.getLightEffectType();
                else {
                    lightEffectType = "Sun Light";
                }
            } else {
               // A photo project's saved intensity is turned into a seek bar progress, and the
               // level is that progress plus 64, as the slider's listener computes it.
               if(project.getLightIntensity() != null)
                   brightnessLevel = 64 + convertBrightnessPercentToInt(project.getLightIntensity());
               else
                   brightnessLevel = 64 + convertBrightnessPercentToInt(0.0);
            }
        } else {
            // sun light is selected by default
            lightEffectType = "Sun Light";
        }



        prefs = new Prefs_SessionManagement(context);

        visualiserImage = findViewById(R.id.visualiser_imageView);
        canvasView = findViewById(R.id.canvas);

        firstView = findViewById(R.id.firstView);
        secondView = findViewById(R.id.secondView);
        thirdView = findViewById(R.id.thirdView);
        fourthView = findViewById(R.id.fourthView);
        fifthView = findViewById(R.id.fifthView);
        errorText = findViewById(R.id.errorView);
        imageLayout = findViewById(R.id.imageLayout);

        final TextView backText = findViewById(R.id.back_tv);

        errorText.setVisibility(View.GONE);

        saveButton = findViewById(R.id.save);
        shareButton = findViewById(R.id.share_btn);

        sunLightText = findViewById(R.id.sun_light_text1);
        whiteLightText = findViewById(R.id.white_light_text);
        yellowLightText = findViewById(R.id.yellow_light_text);

        lightsLayout = findViewById(R.id.lights_layout);

        sunLightLayout = findViewById(R.id.sun_light_layout);
        whiteLightLayout = findViewById(R.id.white_light_layout);
        yellowLightLayout = findViewById(R.id.yellow_light_layout);

        sunImage = findViewById(R.id.sun_img1);
        dayImage = findViewById(R.id.day_img);
        yellowImage = findViewById(R.id.yellow_img);

        emptyColorsText = findViewById(R.id.empty_colors_text);

        brightnessSeekBar = findViewById(R.id.sb_value2);
        brightnessLayout = findViewById(R.id.brightness_layout);

        // The empty-palette hint shows only when neither the intent nor the project supplied
        // colors.
        if (recentColors.isEmpty())
            emptyColorsText.setVisibility(View.VISIBLE);
        else
            emptyColorsText.setVisibility(View.GONE);


        errorText.setOnClickListener(this);
        firstView.setOnClickListener(this);
        secondView.setOnClickListener(this);
        thirdView.setOnClickListener(this);
        fourthView.setOnClickListener(this);
        fifthView.setOnClickListener(this);

        // Presets show zoom at once; photos show it in init once loading is done.
        if (isPresetSelected())
            zoomButton.setVisibility(View.VISIBLE);

        // The light buttons appear only for presets that have lighting effects.
        if (isPresetSelected() && lightingEffects.length() != 0) {
            lightsLayout.setVisibility(View.VISIBLE);
        } else {
            lightsLayout.setVisibility(View.GONE);
        }

        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The export is written to zoom_file_name before ImageActivity starts.
                Utils_Constants.saveBitmapToFile(context.getFilesDir(), zoom_file_name, getDrawnBmps(), Bitmap.CompressFormat.PNG, 100);
                Intent intent = new Intent(context, ImageActivity.class);
                startActivity(intent);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBottomSheet();
            }
        });

        sunLightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each light button applies the first effect of its type; when the preset has
                // none, the selection stays as it is.
                for (PresetsLightingEffect lightingEffect : lightingEffectList
                ) {
                    if (lightingEffect.getType().equals("Sun Light")) {
                        updateImage(lightingEffect.getType(),lightingEffect.getName());
                        unselectAll();
                        selectView(sunLightLayout, sunLightText, sunImage, R.drawable.preview_sun_white);
                        break;
                    }
                }
            }
        });

        whiteLightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (PresetsLightingEffect lightingEffect : lightingEffectList
                ) {
                    if (lightingEffect.getType().equals("White Light")) {
                        updateImage(lightingEffect.getType(),lightingEffect.getName());
                        unselectAll();
                        selectView(whiteLightLayout, whiteLightText, dayImage, R.drawable.preview_white_white);
                        break;
                    }
                }
            }
        });

        yellowLightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (PresetsLightingEffect lightingEffect : lightingEffectList
                ) {
                    if (lightingEffect.getType().equals("Yellow Light")) {
                        unselectAll();
                        selectView(yellowLightLayout, yellowLightText, yellowImage, R.drawable.preview_yellow_white);
                        updateImage(lightingEffect.getType(),lightingEffect.getName());
                        break;
                    }
                }

            }
        });

        // Photo mode: imageName becomes an empty string, which later checks and the saved
        // mobile_preset field then read.
        if (!isPresetSelected()) {
            imageName = "";
            getPassedImage();
        } else {
            // Preset mode hides the brightness slider; presetBitmap becomes a mutable ARGB copy of
            // the drawable's bitmap, fitted to the device size with resize.
            brightnessSeekBar.setVisibility(View.GONE);

            int resId = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
            visualiserImage.setImageResource(resId);
            BitmapDrawable drawable = (BitmapDrawable) visualiserImage.getDrawable();

            presetBitmap = drawable.getBitmap();
            drawnBitmap = drawable.getBitmap();

            presetBitmap = presetBitmap.copy(Bitmap.Config.ARGB_8888, true);

            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            Bitmap resized = resize(presetBitmap, Utils_Constants.deviceWidth(context), Utils_Constants.deviceHeight(context));
            presetBitmap = resized;
            drawnBitmap = presetBitmap;

            // For presets, baseBitmap starts as a mutable copy of the preset, shown in canvasView;
            // each wall paint is laid over it.
            baseBitmap = presetBitmap.copy(Bitmap.Config.ARGB_8888, true);
            canvasView.setImageBitmap(baseBitmap);

            visualiserImage.setImageBitmap(presetBitmap);

            try {

                JSONObject wallData = Utils_Constants.getWallData(context, imageName);
                // Wall coordinates are given in a reference size, and dividing by these scales
                // maps them onto the resized preset. Example: JSON width 2000 with a
                // 1000-pixel-wide preset gives scale_width 2.0, so x 500 becomes 250.
                float scale_width = ((float) wallData.getInt("width")) / presetBitmap.getWidth();
                float scale_height = ((float) wallData.getInt("height")) / presetBitmap.getHeight();

                JSONArray wall = wallData.getJSONArray("wall");
                JSONArray wallColorsJson = wallData.getJSONArray("wall_colors");
                for (int i = 0; i < wall.length(); i++) {
                    JSONArray poly = wall.getJSONArray(i);
                    ArrayList<Point> wallPointList = new ArrayList<>();
                    for (int j = 0; j < poly.length(); j++) {
                        int x = Math.round(poly.getJSONObject(j).getInt("x") / scale_width);
                        int y = Math.round(poly.getJSONObject(j).getInt("y") / scale_height);
                        wallPointList.add(new Point(x, y));
                    }
                    // wall_colors needs an entry for every wall; a missing one throws into the
                    // catch, and walls from that index on are not loaded.
                    wallColors.add(wallColorsJson.getJSONObject(i).getString("color"));
                    wallColorPoints.add(new Point(wallColorsJson.getJSONObject(i).getInt("x"), wallColorsJson.getJSONObject(i).getInt("y")));
                    wallPolygons.add(wallPointList);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Restoring an update clicks the saved light's button, which swaps presetBitmap; when
            // the project has a stored image, captured.jpeg becomes the starting painted picture.
            if (isUpdate) {
                if(!Utils_Constants.isFieldEmpty(lightEffectType)) {
                    switch (lightEffectType) {
                        case "Sun Light":
                            sunLightText.performClick();
                            break;
                        case "White Light":
                            whiteLightText.performClick();
                            break;
                        case "Yellow Light":
                            yellowLightText.performClick();
                            break;
                    }
                }

                if (project.getImage() != null && !TextUtils.isEmpty(project.getImage())) {
                    File imgFile = new File(getFilesDir() + File.separator + "captured.jpeg");
                    BitmapFactory.Options options = new BitmapFactory.Options();

                    // resize keeps the photo's aspect ratio inside the device bounds, as for the
                    // preset.
                    baseBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                    baseBitmap = resize(baseBitmap, Utils_Constants.deviceWidth(context), Utils_Constants.deviceHeight(context));

                    canvasView.setImageBitmap(baseBitmap);
                }
            } else {

                // Without a full background color, each wall is painted with its default color in
                // turn on a worker thread, and each result is posted to the UI. Unless a color or
                // texture has been chosen, activeColor ends up set to the last wall's color.
                if (fullBgColor == null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < wallColors.size(); i++) {
                                final int finalI = i;
                                // The lock is the activity, the same one setActiveColorTexture and
                                // the wall tap handler use, so a user pick cannot change
                                // activeColor halfway through a wall.
                                synchronized (ColorVisualiserActivity.this) {
                                    int userColor = activeColor;
                                    boolean userTexture = isTextureSelected;
                                    activeColor = Color.parseColor(wallColors.get(i));
                                    isTextureSelected = false;
                                    baseBitmap = getTexturedWallPreset(finalI);
                                    if (!activeType.equals("")) {
                                        activeColor = userColor;
                                        isTextureSelected = userTexture;
                                    }
                                }
                                // Each wall's result is posted to the UI thread through a
                                // short-lived thread; the UI update reads the baseBitmap field
                                // when it runs, which may already hold a later wall.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                canvasView.setImageBitmap(baseBitmap);
                                            }
                                        });
                                    }
                                }).start();

                            }
                        }
                    }).start();
                } else {
                    Canvas canvas = new Canvas(baseBitmap);
                    canvas.drawColor(fullBgColor); //this will give solid background color to imageview
                    canvasView.setImageBitmap(baseBitmap);
                }
            }


            // Preset tap: the first wall polygon containing the point is repainted on the UI
            // thread inside the activity lock, and the result is then shown through runOnUiThread.
            visualiserImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchPoint.x = (int) event.getX();
                        touchPoint.y = (int) event.getY();

                        int found = -1;

                        for (int i = 0; i < wallPolygons.size(); i++) {
                            Point[] polygon = new Point[wallPolygons.get(i).size()];
                            wallPolygons.get(i).toArray(polygon);
                            if (contains(polygon, touchPoint)) {
                                found = i;
                                break;
                            }
                        }

                        // A tap outside every wall polygon does nothing.
                        if (found != -1) {
                            showProgress(context.getString(R.string.preview_visualizer_loader_painting_wall), false);
                            final int temp = found;
                            synchronized (ColorVisualiserActivity.this) {
                                baseBitmap = getTexturedWallPreset(temp);
                            }
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgress();
                                            canvasView.setImageBitmap(baseBitmap);
                                        }
                                    });
                                }
                            }).start();

                        }
                    }
                    return false;
                }
            });

        }

        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Updates need a non-empty palette and a confirmation; new projects need a login,
                // a non-empty palette and a name from the dialog.
                if( isUpdate) {
                    if (recentColors.size() == 0) {
                        Toast.makeText(ColorVisualiserActivity.this, context.getString(R.string.preview_visualizer_select_item_for_saving), Toast.LENGTH_LONG).show();
                    } else {

                        //just going to edit the existing project
                        String title = context.getString(R.string.my_project_alert_title_update);
                        String message = context.getString(R.string.my_project_alert_message_update);
                        showAlert(title, message, true,
                                getResources().getString(R.string.ok), new AlertDialogInterface() {
                                    @Override
                                    public void onOk() {
                                        saveFileAndCallAPI("");
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }

                } else {

                    if(prefs.isLoggedIn()){
                        if (recentColors.size() == 0) {
                            Toast.makeText(ColorVisualiserActivity.this, context.getString(R.string.preview_visualizer_select_item_before_saving), Toast.LENGTH_LONG).show();
                        } else {
                            // a new project is going to be saved
                            showSaveProjectDialog();
                        }
                    } else
                        showLoginAlert("Previews");
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        // Creates the palette sheet instance that the open methods show; getPassedImage also
        // assigns one on its worker thread.
        colorPaletteSheet = FragmentBottomSheetColorPalette.newInstance();

        addRecentColorView(recentColors);
        localeLanguage = LocaleHelper.getLanguage(context);

        showTutorialPromptForSection(localeLanguage, "Preset");
    }


    @Override
    public void onDismissFragment() {

    }

    /**
     * Turns a favourite into a palette entry: type "0" looks its shade code up in the colours
     * table, while any other type parses textureCode as an integer and looks the texture up by old
     * id, then new id. Missing rows become null and get the error toast in
     * checkItemAndAddInPalette. The sheet is dismissed either way.
     */
    @Override
    public void onFavoriteItemSelected(Favourites favourite) {
        if(favourite.getType().equals("0")) {
            String id = favourite.getShadeCode();
            Db_ColourModel color_db = database.coloursDao().getColourByShadeCode(id);
            VisualiserProjectColors color = convertColorToVisualiserProjectColor(color_db);
            checkItemAndAddInPalette(color);
        } else {
            Integer tex_code= Integer.valueOf(favourite.getTextureCode());
            NornezaTexturesModel texture = database.texturesDao().getTextureByOldID(String.valueOf(tex_code));
            if(null == texture)
                texture = database.texturesDao().getTextureByNewID(String.valueOf(tex_code));
            VisualiserProjectColors color = convertTextureToVisualiserProjectColor(texture);
            checkItemAndAddInPalette(color);
        }
        colorPaletteSheet.dismiss();
    }

    /**
     * Each palette callback converts its model, shares the common add path and closes the sheet.
     */
    @Override
    public void onFragmentInteraction(NornezaTexturesModel color) {
        checkItemAndAddInPalette(convertTextureToVisualiserProjectColor(color));
        colorPaletteSheet.dismiss();
    }

    /**
     * Picker colors are read back from the colours table by shade code, so only known shades are
     * added.
     */
    @Override
    public void onFragmentInteraction(ColorPickerColorModel color) {
        checkItemAndAddInPalette(convertColorPickerModelToVisualiserProjectColor(color));
        colorPaletteSheet.dismiss();
    }

    @Override
    public void onFragmentInteraction(Db_ColourModel color) {
        checkItemAndAddInPalette(convertColorToVisualiserProjectColor(color));
        colorPaletteSheet.dismiss();
    }

    /**
     * Writes baseBitmap as presetDrawable.png into files[0] and chooses the gray image file for
     * files[1] in the background, then calls the save or update API on the UI thread. files[1] is
     * set only for photos, and for an update only when the project has no server bg_image.
     */
    private class SaveProjectFilesTask extends AsyncTask<String, Void, File[]> {

        String projectName;

        @Override
        protected File[] doInBackground(String... strings) {
            // image and background_image
            projectName = strings[0];
            File[] files = new File[2];
            if (imageName != null && !imageName.equals("")) {
                files[0] = Utils_Constants.saveBitmapToFile(context.getFilesDir(), "presetDrawable.png", baseBitmap, Bitmap.CompressFormat.PNG, 100);
                 // nothing in the background image
            } else {

                // image
                files[0] = Utils_Constants.saveBitmapToFile(context.getFilesDir(), "presetDrawable.png", baseBitmap, Bitmap.CompressFormat.PNG, 100);

                //background_image
                if (!isUpdate) { // we have to send the gray image
                    // The gray file was written when the photo loaded; it is only referenced by
                    // path here, not written again.
                    files[1] = new File(getFilesDir() + File.separator + gray_file_name);
                } else if (isUpdate) {
                    // send the gray image only when the project has none on the server
                    if ((project.getBg_image() == null || TextUtils.isEmpty(project.getBg_image()))) {
                        files[1] = new File(getFilesDir() + File.separator + gray_file_name);
                    }
                }
            }
            return files;
        }

        @Override
        protected void onPostExecute(File[] files) {
            super.onPostExecute(files);
            if (files != null)
                if (!isUpdate)
                    callSaveVisualiserProjectAPI(files, projectName);
                else
                    callUpdateVisualiserProjectAPI(files);
            else {
                dismissProgress();
                if (isUpdate)
                    Toast.makeText(ColorVisualiserActivity.this, context.getString(R.string.my_project_unable_project_update), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(ColorVisualiserActivity.this, context.getString(R.string.my_project_unable_project_save), Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Progress shows before the background work starts; each API callback dismisses it.
         */
        @Override
        protected void onPreExecute() {
            showProgress(context.getString(R.string.loader_please_wait), false);
        }
    }
}

/*
 * Shows one wall art idea: its banner image loaded with Glide, its title, and colour swatches
 * built from its comma-separated shade codes looked up in the local database. onCreate must run
 * before onCreateView, because it reads the serialized option from the arguments and captures the
 * host activity as context, and the view code uses both without null checks. Each filled swatch
 * carries its VisualiserProjectColors as a view tag, and tapping a swatch widens it and points the
 * shared favourite icon and analytics fields at it. Favourite taps flip the icons first, then call
 * the save or delete service, flip the icons back on error and update the local database on
 * success. "Try now" passes the resolved colours to the colour picker preset screen and logs an
 * analytics event.
 */
package com.norneza.colourmyspace.AppModules.Inspiration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.norneza.colourmyspace.AppModules.ColourPicker.ColorPickerPresetActivity;
import com.norneza.colourmyspace.AppModules.Home.ShowFragmentsActivity;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Db.AsyncDbCrud;
import com.norneza.colourmyspace.Helpers.DeleteFavouriteService;
import com.norneza.colourmyspace.Helpers.GlideApp;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Helpers.SaveFavouriteService;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Interfaces.DeleteFavouriteServiceCallback;
import com.norneza.colourmyspace.Interfaces.SaveFavouriteServiceCallback;
import com.norneza.colourmyspace.Models.ColorPickerColorModel;
import com.norneza.colourmyspace.Models.Db_ColourModel;
import com.norneza.colourmyspace.Models.Favourites;
import com.norneza.colourmyspace.Models.NornezaTexturesModel;
import com.norneza.colourmyspace.Models.VisualiserProjectColors;
import com.norneza.colourmyspace.Models.WallArtIdeasOptionModel;
import com.norneza.colourmyspace.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link BaseFragment} subclass.
 * Use the {@link WallArtIdeasDetails#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WallArtIdeasDetails extends BaseFragment implements View.OnClickListener{
    // the fragment initialization parameter
    private static final String ARG_PARAM1 = "model";
    /**
     * Both are set from getActivity() in onCreate, so they stay null until onCreate has run.
     */
    Context context;
    Activity activity;
    /**
     * Read from the arguments in onCreate; onCreateView dereferences it directly, so the fragment
     * must be built with newInstance.
     */
    WallArtIdeasOptionModel wallArtOption;

    /**
     * The three swatch containers. In each, the first child holds the shade name, shade code,
     * favourite, marked-favourite and cancel views, and the container's tag holds its colour once
     * setColorView has filled it.
     */
    RelativeLayout firstColorView, secondColorView, thirdColorView;
    /**
     * Shared across swatches: setColorView and increaseWeightOfView reassign these to the swatch
     * they handled last, and setFavoriteImage and unsetFavoriteImage change whichever icons these
     * fields point to at that moment.
     */
    ImageView favouriteIcon, favouriteMarkedIcon, cancelIcon;
    Prefs_SessionManagement sessionManager;
    AppDatabase appDatabase;
    public String TAG = WallArtIdeasDetails.class.getSimpleName();

    /**
     * Colours that have a swatch, in the order their shade codes matched; setColorView picks an
     * entry by index, so index 0 fills the first swatch.
     */
    List<VisualiserProjectColors> recentVisualiserColors = new ArrayList<>();
    /**
     * Built alongside the visualiser list from the same database rows; it is what "Try now" sends
     * to the picker and to analytics.
     */
    List<ColorPickerColorModel> colorPickerColors = new ArrayList<>();

    /**
     * Set by setActiveColorTexture for the selected swatch; the three analytics strings are sent
     * with favourite save results.
     */
    public boolean isTextureSelected = false;
    String analyticsType = "", analyticsName = "", analyticsCode = "";
    /**
     * Stays -1 until a texture swatch whose texture record is found becomes active; getIdentifier
     * can set it to 0 if no drawable has that name.
     */
    public int texture_resource_id = -1;
    public WallArtIdeasDetails() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment WallArtIdeasDetails.
     */
    public static WallArtIdeasDetails newInstance(WallArtIdeasOptionModel wallArtOption) {
        // The model is stored as a Serializable under the "model" key, which onCreate reads back.
        WallArtIdeasDetails fragment = new WallArtIdeasDetails();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, wallArtOption);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wall_art_ideas_detail, container, false);
        TextView title = view.findViewById(R.id.top_banner).findViewById(R.id.header_tv);
        title.setText(getString(R.string.nav_inspiration));
        // context comes from onCreate, so the database and session helpers depend on that earlier
        // call.
        appDatabase = AppDatabase.getAppDatabase(context);
        sessionManager = new Prefs_SessionManagement(context);
        
        firstColorView = view.findViewById(R.id.firstView);
        secondColorView = view.findViewById(R.id.secondView);
        thirdColorView = view.findViewById(R.id.thirdView);

        firstColorView.setOnClickListener(this);
        secondColorView.setOnClickListener(this);
        thirdColorView.setOnClickListener(this);

        ImageView banner = view.findViewById(R.id.banner);
        AppCompatTextView bannerTitle = view.findViewById(R.id.title);
        AppCompatTextView bannerDescription = view.findViewById(R.id.description);
        TextView shareIcon = view.findViewById(R.id.share);
        TextView tryColor = view.findViewById(R.id.find_painter);
        Button tryNowIcon = view.findViewById(R.id.try_now);
        TextView backButton = view.findViewById(R.id.back);
        ProgressBar progressBar = view.findViewById(R.id.progress);
        backButton.setOnClickListener(this);


        // The progress bar is hidden on both success and failure; returning false from each
        // callback lets Glide still put the loaded image, or the error drawable, into the banner.
        GlideApp.with(activity).load(wallArtOption.getImage_url())
                .placeholder(R.drawable.background_glide_images)
                .error(R.drawable.ic_image_black_24dp)
                .fallback(R.drawable.ic_image_black_24dp)
                .centerCrop()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(banner);
        bannerTitle.setText(wallArtOption.getTitle());
        // For example "1234, 5678" splits into "1234" and " 5678", and each piece is trimmed
        // before lookup. Codes with no matching database row are skipped, so the number of
        // swatches equals the number of codes found.
        String colour_codes = wallArtOption.getShade_codes();
        if ((colour_codes != null) && !(colour_codes.isEmpty())) {
            tryNowIcon.setVisibility(View.VISIBLE);
            String[] splitArray = colour_codes.split(",");
            // These lists are fields and outlive the view, so clearing them stops a rebuilt view
            // from adding the same colours twice.
            colorPickerColors.clear();
            recentVisualiserColors.clear();
            for (int i = 0; i < splitArray.length; i++) {
                Db_ColourModel colourModel = appDatabase.coloursDao()
                        .getColourByShadeCode(splitArray[i].trim());

                ColorPickerColorModel cpColorModel = new ColorPickerColorModel();
                if (colourModel != null) {
                    cpColorModel.setHexCode(colourModel.getShadeHexCode());
                    cpColorModel.setShadeCode(Integer.valueOf(colourModel.getShadeCode()));
                    cpColorModel.setShadeName(colourModel.getShadeName());
                    colorPickerColors.add(cpColorModel);

                    VisualiserProjectColors visualiserProjectColors = convertColorToVisualiserProjectColor(colourModel);
                    recentVisualiserColors.add(visualiserProjectColors);
                    // Runs after every match, so three matches call it with sizes 1, 2 and 3, and
                    // each call redraws the swatches and selects the newest. A fourth match gives
                    // size 4, which no case handles, so only the first three are shown and the
                    // third stays selected.
                    addRecentColorView(recentVisualiserColors);
                }
            }
        } else {
            // With no shade codes the swatches keep their layout state and there is nothing to
            // hand to the picker.
            tryNowIcon.setVisibility(View.GONE);
        }

        tryColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the painter flow in ShowFragmentsActivity; the "goToPainter" and
                // "source_page" extras tell that activity which screen to show and where the user
                // came from.
                Intent intent = new Intent(context, ShowFragmentsActivity.class);
                intent.putExtra("goToPainter", getActivity().getString(R.string.back_text));
                intent.putExtra("source_page", "Inspiration");
                startActivity(intent);
            }
        });

        tryNowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ColorPickerPresetActivity.class);
                // The field is an ArrayList, which is Serializable; the picker reads it under
                // "color_model_list".
                intent.putExtra("color_model_list", (Serializable)colorPickerColors);
                intent.putExtra("source","Inspiration");
                startActivity(intent);

                // Logs the colours that were handed to the picker.
                sendEvent(colorPickerColors);
            }
        });

        // The try block only covers registering the listener; the click body runs later, outside
        // it.
        try {
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // Built as app name, " : ", title, ". ", a share phrase, the idea's share link
                    // and " . ".
                    String shareBody = getActivity().getString(R.string.name) + " : " + wallArtOption.getTitle() + ". " +
                            getActivity().getString(R.string.tends_share_text1) + " " + wallArtOption.getShare_link() + " . ";
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, getActivity().getString(R.string.tends_share_via_label)));
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }

    /**
     * Fills swatches 0 to size-1 from the list and makes the last one filled the selected, wider
     * swatch. For size 2, the first and second swatches are filled and the second is widened.
     */
    private void addRecentColorView(List<VisualiserProjectColors> recentVisualiserProjectColors) {
        int size = recentVisualiserProjectColors.size();
        switch (size){
            case 1:
                setColorView(0 , firstColorView);
                increaseWeightOfView(firstColorView);
                break;
            case 2:
                setColorView(0, firstColorView);
                setColorView(1, secondColorView);
                increaseWeightOfView(secondColorView);
                break;
            case 3:
                setColorView(0, firstColorView);
                setColorView(1, secondColorView);
                setColorView(2, thirdColorView);
                increaseWeightOfView(thirdColorView);
                break;
        }
    }

    // Widens the selected swatch and shows only its controls
    private void increaseWeightOfView(RelativeLayout parentView){
        // All swatches are 56dp tall. With weights 1, 1 and 3, the selected swatch takes 3/5 of
        // the row; swatches set to GONE take no space, so with two visible it gets 3/4.
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(0, Utils_Constants.dpToPx(56, getActivity()), 1f);
        LinearLayout.LayoutParams selectedViewParams = new LinearLayout.LayoutParams(0, Utils_Constants.dpToPx(56, getActivity()), 3f);

        firstColorView.setLayoutParams(viewParams);
        secondColorView.setLayoutParams(viewParams);
        thirdColorView.setLayoutParams(viewParams);

        // Controls on every swatch are hidden first, so only the selected swatch ends up showing
        // its name, code and icons.
        firstColorView.getChildAt(0).setVisibility(View.GONE);
        secondColorView.getChildAt(0).setVisibility(View.GONE);
        thirdColorView.getChildAt(0).setVisibility(View.GONE);

        parentView.setLayoutParams(selectedViewParams);
        parentView.getChildAt(0).setVisibility(View.VISIBLE);

        // Points the shared icon fields at the selected swatch, so later favourite icon changes
        // show up there.
        favouriteIcon = parentView.getChildAt(0).findViewById(R.id.favourite);
        favouriteMarkedIcon = parentView.getChildAt(0).findViewById(R.id.favourite_marked);
        cancelIcon = parentView.getChildAt(0).findViewById(R.id.cancel);

        // The tag is set in setColorView, so a swatch must be filled before it can be selected.
        Object object = parentView.getTag();
        setActiveColorTexture((VisualiserProjectColors) object);
    }

    /**
     * Records what the selected swatch is for analytics: shade name and code for a colour, base
     * and top coat names and codes for a texture.
     */
    private void setActiveColorTexture(VisualiserProjectColors project_color) {
        if(project_color.getIsTexture() == 0) {
            isTextureSelected = false;
            analyticsType = "Color";
            analyticsName = project_color.getShadeName();
            analyticsCode = project_color.getShadeCode() + "";
        } else {
            isTextureSelected = true;
            // The texture id is tried as an old id first and then as a new id; if neither matches,
            // the analytics fields keep their earlier values.
            NornezaTexturesModel textureModel = appDatabase.texturesDao().getTextureByOldID(String.valueOf(project_color.getTextureId()));
            if(textureModel == null) {
                textureModel = appDatabase.texturesDao().getTextureByNewID(String.valueOf(project_color.getTextureId()));
            }

            if(textureModel != null) {
                analyticsType = "Texture";
                analyticsName = project_color.getBaseCoatName() + ", " + project_color.getTopCoatName();
                analyticsCode = project_color.getBaseCoatCode() + ", " + project_color.getTopCoatCode();

                // Looks up a drawable whose name matches the texture's image name in this app's
                // package.
                texture_resource_id = getResources().getIdentifier(textureModel.getImage_name(), "drawable", context.getPackageName());
            }
        }
    }

    /**
     * Gives the swatch a solid fill with a 1dp white border. Color.parseColor throws
     * IllegalArgumentException if the hex string is not a form it accepts, such as "#RRGGBB".
     */
    private void setBackgroundToView(RelativeLayout relativeLayout, String colorCode) {
        int borderWidth = Utils_Constants.dpToPx(1, context);
        int borderColor = Color.parseColor("#FFFFFF");
        int colorToFill = Color.parseColor(colorCode);

        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(colorToFill);
        shapeDrawable.setStroke(borderWidth, borderColor);

        relativeLayout.setBackground(shapeDrawable);
    }

    @SuppressLint("SetTextI18n")
    private void setColorView(Integer index, RelativeLayout relativeLayout) {
        // The index must be below the list size; addRecentColorView only asks for indexes it has
        // just filled.
        VisualiserProjectColors color = recentVisualiserColors.get(index);
        relativeLayout.setTag(color);
        relativeLayout.setVisibility(View.VISIBLE);

        AppCompatTextView shadeName = relativeLayout.getChildAt(0).findViewById(R.id.shadeName);
        TextView shadeCode = relativeLayout.getChildAt(0).findViewById(R.id.shadeCode);
        favouriteIcon = relativeLayout.getChildAt(0).findViewById(R.id.favourite);
        favouriteMarkedIcon = relativeLayout.getChildAt(0).findViewById(R.id.favourite_marked);
        cancelIcon = relativeLayout.getChildAt(0).findViewById(R.id.cancel);

        // Each listener captures this call's colour, so a swatch's icons act on its own colour
        // even after the shared icon fields move to another swatch.
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the colour from the visualiser list and hides its swatch.
                recentVisualiserColors.remove(color);
                relativeLayout.setVisibility(View.GONE);
            }
        });

        favouriteMarkedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon flips at once; a failed delete flips it back.
                unsetFavoriteImage();
                callDeleteFavouriteAPI(color);
            }
        });

        favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving a favourite needs a logged-in user; otherwise a login prompt opens with
                // "Inspiration" as its source.
                if (sessionManager.isLoggedIn()) {
                    setFavoriteImage();
                    callSaveFavouriteAPI(color);
                } else {
                    showLoginAlert("Inspiration");
                }
            }
        });
        // An isTexture value of 0 marks a plain colour; any other value is handled as a texture.
        if (color.getIsTexture() == 0) {
            setBackgroundToView(relativeLayout, color.getShadeHexCode());
            shadeName.setText(color.getShadeName());
            shadeCode.setText(color.getShadeCode().toString());

            // Dark shades get white text and icons, and lighter shades get dark grey, so labels
            // stay readable on the fill.
            if (Utils_Constants.isColorDark(color.getShadeHexCode())) {
                shadeName.setTextColor(ContextCompat.getColor(context, R.color.white));
                shadeCode.setTextColor(ContextCompat.getColor(context, R.color.white));
                favouriteIcon.setColorFilter(ContextCompat.getColor(context, R.color.white));
                favouriteMarkedIcon.setColorFilter(ContextCompat.getColor(context, R.color.white));
                cancelIcon.setColorFilter(ContextCompat.getColor(context, R.color.white));
            } else {
                shadeName.setTextColor(ContextCompat.getColor(context, R.color.darkGrey));
                shadeCode.setTextColor(ContextCompat.getColor(context, R.color.darkGrey));
                favouriteIcon.setColorFilter(ContextCompat.getColor(context, R.color.darkGrey));
                favouriteMarkedIcon.setColorFilter(ContextCompat.getColor(context, R.color.darkGrey));
                cancelIcon.setColorFilter(ContextCompat.getColor(context, R.color.darkGrey));
            }

            // The type argument "0" matches the type that callSaveFavouriteAPI stores for colours,
            // and "1" matches the type it stores for textures.
            if (Utils_Constants.isFavourite(appDatabase, sessionManager.getUserID(), String.valueOf(color.getShadeCode()), "0") != null) {
                setFavoriteImage();
            } else {
                unsetFavoriteImage();
            }
        } else {
            // The same old-id-then-new-id lookup as setActiveColorTexture; if both miss, the
            // swatch keeps its default look and texts.
            NornezaTexturesModel nornezaTexturesModel = appDatabase.texturesDao().getTextureByOldID(String.valueOf(color.getTextureId()));
            if(nornezaTexturesModel == null) {
                nornezaTexturesModel = appDatabase.texturesDao().getTextureByNewID(String.valueOf(color.getTextureId()));
            }

            if(nornezaTexturesModel != null) {

                // The texture image loads asynchronously, so the background changes after the
                // texts below are already set.
                GlideApp.with(context).load(nornezaTexturesModel.getImage_name()).into(new CustomTarget<Drawable>() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        relativeLayout.setBackground(resource);

                        // Darken the texture so the overlaid text stays readable
                        int color = Color.GRAY;
                        // Multiplying by Color.GRAY (0xFF888888) scales each colour channel by
                        // about 0x88/0xFF, a little over half.
                        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);
                        relativeLayout.getBackground().setColorFilter(filter);
                    }
                    // Nothing is cleared here, so the swatch keeps the drawable it was last given.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });

                shadeName.setText(nornezaTexturesModel.getDesign_name());
                // Base coat and top coat codes are separated by two spaces.
                shadeCode.setText(nornezaTexturesModel.getBase_coat_code() + "  " + nornezaTexturesModel.getTop_coat_code());
                shadeName.setTextColor(ContextCompat.getColor(context, R.color.lightGrey));
                shadeCode.setTextColor(ContextCompat.getColor(context, R.color.lightGrey));
                favouriteIcon.setColorFilter(ContextCompat.getColor(context, R.color.lightGrey));
                favouriteMarkedIcon.setColorFilter(ContextCompat.getColor(context, R.color.lightGrey));
                cancelIcon.setColorFilter(ContextCompat.getColor(context, R.color.lightGrey));

                if((Utils_Constants.isFavourite(appDatabase, sessionManager.getUserID(), String.valueOf(color.getTextureId()), "1")) != null) {
                    setFavoriteImage();
                } else {
                    unsetFavoriteImage();
                }
            }
        }
    }

    /**
     * Changes whichever icons the shared fields point to at the time of the call.
     */
    private void setFavoriteImage() {
        favouriteMarkedIcon.setVisibility(View.VISIBLE);
        favouriteIcon.setVisibility(View.GONE);
    }

    private void unsetFavoriteImage() {
        favouriteIcon.setVisibility(View.VISIBLE);
        favouriteMarkedIcon.setVisibility(View.GONE);
    }

    /**
     * Looks up the stored favourite by shade code for a colour or by texture id for a texture. If
     * no row is found, no request is sent and the icon stays unmarked, as the click handler left
     * it.
     */
    public void callDeleteFavouriteAPI(VisualiserProjectColors color) {
        Favourites favourites;

        if(color.getIsTexture() == 0) {
            favourites = appDatabase.favouritesDao().findByShadeCode(String.valueOf(color.getShadeCode()));
        } else {
            favourites = appDatabase.favouritesDao().findByTextureID(String.valueOf(color.getTextureId()));
        }

        if (null != favourites) {
            // The wait dialog stays up until one of the two callbacks dismisses it.
            showProgressDialog(getActivity().getString(R.string.loader_please_wait), false);
            final Favourites finalFavourites = favourites;
            DeleteFavouriteService.callDeleteFavouriteAPI(context, sessionManager.getUserID(), favourites, new DeleteFavouriteServiceCallback() {
                @Override
                public void onErrorResponse() {
                    dismissProgressDialog();
                    Toast.makeText(context, context.getString(R.string.api_toast_error_label), Toast.LENGTH_SHORT).show();
                    // The delete failed, so the marked icon comes back to match the favourite that
                    // still exists.
                    setFavoriteImage();
                }

                @Override
                public void onSuccessResponse() {
                    dismissProgressDialog();
                    // The local row is removed only after the server confirms the delete.
                    new AsyncDbCrud(context).deleteFavourite(finalFavourites);
                }
            });
        }
    }

    /**
     * Builds the favourite with type "0" and the shade code for a colour, or type "1" and the
     * texture id for a texture, and leaves the other fields as empty strings.
     */
    public void callSaveFavouriteAPI(VisualiserProjectColors visualiserProjectColors) {
        showProgressDialog(getActivity().getString(R.string.loader_please_wait), false);

        Favourites favourite = new Favourites();

        if(visualiserProjectColors.getIsTexture() == 0) {

            favourite.setType("0");
            favourite.setShadeCode(visualiserProjectColors.getShadeCode().toString());
            favourite.setShade_code(visualiserProjectColors.getShadeCode().toString());
            favourite.setTextureCode("");
        }
        else {

            favourite.setType("1");
            favourite.setShadeCode("");
            favourite.setShade_code("");
            favourite.setTextureCode(visualiserProjectColors.getTextureId().toString());
        }
        SaveFavouriteService.callSaveFavouriteAPI(context, sessionManager.getUserID(), favourite, new SaveFavouriteServiceCallback() {
            @Override
            public void onErrorResponse() {
                dismissProgressDialog();
                Toast.makeText(context, context.getString(R.string.api_toast_error_label), Toast.LENGTH_SHORT).show();
                // The save failed, so the icon returns to unmarked and the failure goes to
                // analytics with the selected swatch's fields.
                unsetFavoriteImage();
                analyticsHelper.addedToFavorite(Utils_Constants.ACTIVE_TOOL, analyticsType, analyticsName, analyticsCode, "Fail");
            }

            @Override
            public void onSuccessResponse(Favourites favourites) {
                dismissProgressDialog();
                AsyncDbCrud asyncDbCrud = new AsyncDbCrud(context);
                // Stores the favourite the server returned, which is the row
                // callDeleteFavouriteAPI looks up later.
                asyncDbCrud.insertFavourite(favourites);
                analyticsHelper.addedToFavorite(Utils_Constants.ACTIVE_TOOL, analyticsType, analyticsName, analyticsCode, "Success");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments wallArtOption stays null, and onCreateView would then fail.
            wallArtOption = (WallArtIdeasOptionModel) getArguments().getSerializable(ARG_PARAM1);
        }
        // Both fields hold the same host activity; every later use of context relies on this step.
        context = getActivity();
        activity = getActivity();
    }

    /**
     * Only calls the superclass.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Only calls the superclass.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        // Back returns to the previous screen; a tap on a swatch makes it the selected, wider one.
        switch (view.getId()) {
            case R.id.back:
                getActivity().onBackPressed();
                break;
            case R.id.firstView:
                increaseWeightOfView(firstColorView);
                break;
            case R.id.secondView:
                increaseWeightOfView(secondColorView);
                break;
            case R.id.thirdView:
                increaseWeightOfView(thirdColorView);
                break;
        }
    }

    /**
     * Copies shade code, hex code and name, and marks the result as a plain colour by setting
     * isTexture to 0. Returns null for null input.
     */
    private VisualiserProjectColors convertColorToVisualiserProjectColor(Db_ColourModel colourModel) {
        if(colourModel != null) {
                VisualiserProjectColors project_color = new VisualiserProjectColors();

                project_color.setIsTexture(0);
                project_color.setShadeCode(colourModel.getShadeCode());
                project_color.setShadeHexCode(colourModel.getShadeHexCode());
                project_color.setShadeName(colourModel.getShadeName());

                return project_color;
        }

        return null;
    }

    /**
     * Joins codes and names with commas in list order; for codes 1234 and 5678 the code string is
     * "1234,5678". The event is tagged with the fixed source page "Wall Art Ideas".
     */
    public void sendEvent(List<ColorPickerColorModel> list){
        String sourcePage = "Wall Art Ideas";
        List<String> shadeCodeList = new ArrayList<>();
        List<String> shadeNameList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            shadeCodeList.add(String.valueOf(list.get(i).getShadeCode()));
            shadeNameList.add(String.valueOf(list.get(i).getShadeName()));
        }
        if(!Utils_Constants.isFieldEmpty(sourcePage)) {
            analyticsHelper.tryNowTapped(sourcePage, TextUtils.join(",", shadeCodeList), TextUtils.join(",", shadeNameList));
        }
    }
}

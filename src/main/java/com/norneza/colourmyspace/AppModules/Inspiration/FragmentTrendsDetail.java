/*
 * Shows one inspiration trend: a banner image, its title and description, and up to three colour
 * panels built from the trend's comma-separated shade codes, plus share, find-painter and try-now
 * actions. newInstance stores the trend in the arguments bundle, onCreate reads it back, and
 * onCreateView looks each shade code up in the local colours table, filling two parallel lists and
 * binding panels through addRecentColorView and setColorView. Tapping a panel expands it through
 * increaseWeightOfView, which re-points the shared icon fields and sets the analytics state that
 * the favourite handlers later read. Favourite taps call the save or delete services and mirror
 * the server's answer in the local favourites table.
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
import com.norneza.colourmyspace.Models.NornezaTrendsModel;
import com.norneza.colourmyspace.Models.VisualiserProjectColors;
import com.norneza.colourmyspace.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentTrendsDetail extends BaseFragment implements View.OnClickListener {
    public String TAG = FragmentTrendsDetail.class.getSimpleName();
    /**
     * Bundle key written by newInstance and read back by onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    NornezaTrendsModel trend;
    /**
     * The three colour panels, filled in order by addRecentColorView; each panel's first child
     * holds the name, code and icon views, and its tag holds the VisualiserProjectColors it
     * displays.
     */
    RelativeLayout firstLayout, secondLayout, thirdLayout;
    /**
     * Shared icon references, written by setColorView and again by increaseWeightOfView, so they
     * point at the panel bound or expanded last; setFavoriteImage and unsetFavoriteImage change
     * whichever icons these hold.
     */
    ImageView favouriteIcon, favouriteMarkedIcon, cancelIcon;
    Prefs_SessionManagement sessionManager;
    AppDatabase database;
    /**
     * Both hold the same Activity, taken in onCreate, and are used by onCreateView, the database
     * lookups and the click handlers.
     */
    Context hostContext;
    Activity hostActivity;
    /**
     * Parallel lists: each shade code found in the database adds one entry to both; projectColors
     * drives the panels and pickerColors is handed to the preset colour picker.
     */
    List<VisualiserProjectColors> projectColors = new ArrayList<>();
    List<ColorPickerColorModel> pickerColors = new ArrayList<>();
    /**
     * Set by setActiveColorTexture: true while the expanded panel shows a texture, false for a
     * plain colour.
     */
    public boolean isTextureSelected=false;
    public FragmentTrendsDetail() {
        // Required empty public constructor
    }

    /**
     * onCreateView reads the trend's fields without a null check, so callers must pass a non-null
     * trend.
     */
    public static FragmentTrendsDetail newInstance(NornezaTrendsModel trend) {
        FragmentTrendsDetail fragment = new FragmentTrendsDetail();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, trend);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            trend = (NornezaTrendsModel) getArguments().getSerializable(ARG_PARAM1);
        }
        hostContext = getActivity();
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_trends_detail, container, false);
        // The header text view sits inside the included top_banner view, so the lookup goes
        // through that view first.
        TextView headerTV = view.findViewById(R.id.top_banner).findViewById(R.id.header_tv);
        headerTV.setText(getString(R.string.nav_inspiration));
        // The database and session manager are created here, and every later lookup and favourite
        // call in the fragment depends on them.
        database = AppDatabase.getAppDatabase(hostContext);
        sessionManager = new Prefs_SessionManagement(hostContext);
        ImageView bannerImage = view.findViewById(R.id.banner);
        TextView titleTV = view.findViewById(R.id.title);
        TextView descriptionTV = view.findViewById(R.id.description);
        TextView shareTV = view.findViewById(R.id.share);
        TextView findPainterTV = view.findViewById(R.id.find_painter);
        Button tryNowBT = view.findViewById(R.id.try_now);
        TextView backTV = view.findViewById(R.id.back_trends);
        firstLayout = view.findViewById(R.id.firstView);
        secondLayout = view.findViewById(R.id.secondView);
        thirdLayout = view.findViewById(R.id.thirdView);
        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
        final ProgressBar progressBar = view.findViewById(R.id.progress);
        backTV.setOnClickListener(this);
        // The progress bar covers the banner until Glide reports either outcome; returning false
        // from both callbacks lets Glide still put the loaded image or the error drawable into
        // bannerImage.
        GlideApp
                .with(hostActivity)
                .load(trend.getImageUrl())
                .placeholder(R.drawable.background_glide_images)
                .error(R.drawable.ic_image_black_24dp)
                .fallback(R.drawable.ic_image_black_24dp)
                .centerCrop()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(bannerImage);
        titleTV.setText(trend.getTitle());
        descriptionTV.setText(trend.getDescription());
        // Example: "1234, 5678" splits into "1234" and " 5678", and each piece is trimmed before
        // the lookup.
        String shadeCodes = trend.getShadeCodes();
        if (shadeCodes != null && !shadeCodes.isEmpty()) {
            tryNowBT.setVisibility(View.VISIBLE);
            String[] codes = shadeCodes.split(",");
            // Both lists are instance fields that outlive the view, so they are emptied before
            // refilling; otherwise a recreated view would append duplicate colours.
            pickerColors.clear();
            projectColors.clear();

            for (int i = 0; i < codes.length; i++) {
                Db_ColourModel colourModelFromDb = database.coloursDao().getColourByShadeCode(codes[i].trim());
                // Codes with no row in the local colours table are skipped.
                if (colourModelFromDb == null) {
                    continue;
                }
                ColorPickerColorModel pickerModel = new ColorPickerColorModel();
                pickerModel.setHexCode(colourModelFromDb.getShadeHexCode());
                // The stored shade code is a string parsed to Integer for the picker model, so it
                // must hold digits only.
                pickerModel.setShadeCode(Integer.valueOf(colourModelFromDb.getShadeCode()));
                pickerModel.setShadeName(colourModelFromDb.getShadeName());
                pickerColors.add(pickerModel);
                VisualiserProjectColors visualiserColor = convertColorToVisualiserProjectColor(colourModelFromDb);
                projectColors.add(visualiserColor);
                // Called after each match, so the panels are re-bound as the list grows. After the
                // first match, panel one is bound and expanded. After the second, panels one and
                // two are bound and the second is expanded. After the third, all three are bound
                // and the third is expanded. A fourth or later match hits no switch case and
                // leaves the panels as they were.
                addRecentColorView(projectColors);
            }
        } else {
            // With no shade codes the try-now button is hidden and none of the panels is bound.
            tryNowBT.setVisibility(View.GONE);
        }
        findPainterTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the painters string resource under "goToPainter" and the source page, and
                // ShowFragmentsActivity is started with both extras.
                Intent backToPainter = new Intent(hostContext, ShowFragmentsActivity.class);
                backToPainter.putExtra("goToPainter", getActivity().getString(R.string.trends_back_from_painters));
                backToPainter.putExtra("source_page","Inspiration");
                startActivity(backToPainter);
            }
        });
        tryNowBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getActivity(), ColorPickerPresetActivity.class);
                // The cast succeeds because pickerColors is an ArrayList, which implements
                // Serializable.
                in.putExtra("color_model_list", (Serializable) pickerColors);
                in.putExtra("source", "Inspiration");
                startActivity(in);
            }
        });
        String desc = trend.getDescription();
        try {
            // Short descriptions are shared whole, longer ones are cut to 20 characters
            if (desc != null && desc.length() < 20) {
                shortDescription = desc;
            } else if (desc != null) {
                shortDescription = desc.substring(0, 20);
            }
            shareTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent myIntent = new Intent(Intent.ACTION_SEND);
                    myIntent.setType("text/plain");
                    // The message is built at tap time from the title, the short description,
                    // three string resources and the trend's share link.
                    myIntent.putExtra(android.content.Intent.EXTRA_TEXT, trend.getTitle() + "." +
                            shortDescription + "..." + getActivity().getString(R.string.tends_share_text1) + " " +
                            trend.getShare_link() + " . " + getActivity().getString(R.string.tends_share_text2) +
                            getActivity().getString(R.string.tends_share_text3));
                    startActivity(Intent.createChooser(myIntent, getActivity().getString(R.string.tends_share_via_label)));

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
    /**
     * Binds panels according to the list size; sizes other than 1, 2 or 3 change nothing, and the
     * last bound panel is the one expanded.
     */
    private void addRecentColorView(List<VisualiserProjectColors> projectColors) {
        int arraysize = projectColors.size();
        switch (arraysize) {
            case 1:
                setColorView(0, firstLayout);
                increaseWeightOfView(firstLayout);
                break;
            case 2:
                setColorView(0, firstLayout);
                setColorView(1, secondLayout);
                increaseWeightOfView(secondLayout);
                break;
            case 3:
                setColorView(0, firstLayout);
                setColorView(1, secondLayout);
                setColorView(2, thirdLayout);
                increaseWeightOfView(thirdLayout);
                break;
        }
    }
    @SuppressLint("SetTextI18n")
    private void setColorView(Integer integer, RelativeLayout layout) {
        // The index must be below projectColors.size(); addRecentColorView passes only such
        // indices.
        final VisualiserProjectColors color = projectColors.get(integer);
        // The tag is read back by increaseWeightOfView to know which colour the panel shows.
        layout.setTag(color);
        // Final copy so the anonymous listeners below can hide this panel.
        final RelativeLayout frameLayout = layout;
        layout.setVisibility(View.VISIBLE);
        AppCompatTextView shadeName = layout.getChildAt(0).findViewById(R.id.shadeName);
        TextView shadeCode = layout.getChildAt(0).findViewById(R.id.shadeCode);
        // These assignments overwrite the shared icon fields with this panel's icons.
        favouriteIcon = layout.getChildAt(0).findViewById(R.id.favourite);
        favouriteMarkedIcon = layout.getChildAt(0).findViewById(R.id.favourite_marked);
        cancelIcon = layout.getChildAt(0).findViewById(R.id.cancel);
        cancelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the colour object itself, so other panels keep their own tags; this
                // panel is hidden, not re-bound.
                projectColors.remove(color);
                frameLayout.setVisibility(View.GONE);
            }
        });

        favouriteMarkedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is swapped before the server replies; the error callback in
                // callDeleteFavouriteAPI only shows a toast.
                unsetFavoriteImage();
                callDeleteFavouriteAPI(color);
            }
        });
        favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving needs a logged-in user; otherwise the base fragment's login alert is
                // shown with "Inspiration" as the source.
                if(sessionManager.isLoggedIn()){
                    setFavoriteImage();
                    callSaveFavouriteAPI(color);
                }else{
                    showLoginAlert("Inspiration");
                }
            }
        });
        // isTexture 0 marks a plain colour: a filled background and the shade's name and code.
        if (color.getIsTexture() == 0) {
            setBackgroundToView(layout, color.getShadeHexCode());
            shadeName.setText(color.getShadeName());
            shadeCode.setText(color.getShadeCode().toString());

            // Text and icons are tinted white on dark colours and dark grey on light ones so they
            // stay readable.
            final boolean colorIsDark = Utils_Constants.isColorDark(color.getShadeHexCode());
            if (colorIsDark) {
                shadeName.setTextColor(ContextCompat.getColor(hostContext, R.color.white));
                shadeCode.setTextColor(ContextCompat.getColor(hostContext, R.color.white));
                favouriteIcon.setColorFilter(ContextCompat.getColor(hostContext, R.color.white));
                favouriteMarkedIcon.setColorFilter(ContextCompat.getColor(hostContext, R.color.white));
                cancelIcon.setColorFilter(ContextCompat.getColor(hostContext, R.color.white));
            } else {
                shadeName.setTextColor(ContextCompat.getColor(hostContext, R.color.darkGrey));
                shadeCode.setTextColor(ContextCompat.getColor(hostContext, R.color.darkGrey));
                favouriteIcon.setColorFilter(ContextCompat.getColor(hostContext, R.color.darkGrey));
                favouriteMarkedIcon.setColorFilter(ContextCompat.getColor(hostContext, R.color.darkGrey));
                cancelIcon.setColorFilter(ContextCompat.getColor(hostContext, R.color.darkGrey));
            }
            // Looks up a stored favourite for this user and shade code with type "0"; the icon
            // state mirrors whether one exists.
            Favourites favourite = Utils_Constants.isFavourite(database, sessionManager.getUserID(), String.valueOf(color.getShadeCode()), "0");
            if (favourite != null) {
                setFavoriteImage();
            } else {
                unsetFavoriteImage();
            }
        } else {
            // The texture ID is tried first as an old ID and then as a new ID.
            NornezaTexturesModel textureModel = database.texturesDao().getTextureByOldID(String.valueOf(color.getTextureId()));
            if (textureModel == null) {
                textureModel = database.texturesDao().getTextureByNewID(String.valueOf(color.getTextureId()));
            }
            if (textureModel != null) {

                // The texture image loads asynchronously, so the panel background is replaced only
                // when Glide delivers it; onLoadCleared does nothing.
                GlideApp.with(hostContext).load(textureModel.getImage_name()).into(new CustomTarget<Drawable>() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        //setting the resource to frameLayout
                        frameLayout.setBackground(resource);
                        //filling the texture with gray color.
                        int colorToApply = Color.GRAY;
                        // MULTIPLY with grey scales every colour channel down, darkening the
                        // texture under the light grey labels.
                        PorterDuffColorFilter filter = new PorterDuffColorFilter(colorToApply, PorterDuff.Mode.MULTIPLY);
                        frameLayout.getBackground().setColorFilter(filter);

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
                shadeName.setText(textureModel.getDesign_name());
                // The base coat and top coat codes are shown side by side, separated by two
                // spaces.
                shadeCode.setText(textureModel.getBase_coat_code() + "  " + textureModel.getTop_coat_code());

                shadeName.setTextColor(ContextCompat.getColor(hostContext, R.color.lightGrey));
                shadeCode.setTextColor(ContextCompat.getColor(hostContext, R.color.lightGrey));
                favouriteIcon.setColorFilter(ContextCompat.getColor(hostContext, R.color.lightGrey));
                favouriteMarkedIcon.setColorFilter(ContextCompat.getColor(hostContext, R.color.lightGrey));
                cancelIcon.setColorFilter(ContextCompat.getColor(hostContext, R.color.lightGrey));
                Favourites favourite = Utils_Constants.isFavourite(database, sessionManager.getUserID(), String.valueOf(color.getTextureId()), "1");
                if (favourite != null) {
                    setFavoriteImage();
                } else {
                    unsetFavoriteImage();
                }
            }

        }
    }
    /**
     * Marks as favourite by showing the filled icon and hiding the empty one, on whichever panel
     * the shared fields point at.
     */
    private void setFavoriteImage() {
        favouriteMarkedIcon.setVisibility(View.VISIBLE);
        favouriteIcon.setVisibility(View.GONE);
    }

    /**
     * Reverse of setFavoriteImage: shows the empty icon and hides the filled one.
     */
    private void unsetFavoriteImage() {
        favouriteIcon.setVisibility(View.VISIBLE);
        favouriteMarkedIcon.setVisibility(View.GONE);
    }

    /**
     * Finds the local favourite by shade code for colours or by texture ID for textures; if none
     * exists the method returns without a dialog or request.
     */
    public void callDeleteFavouriteAPI(VisualiserProjectColors visualiserProjectColors) {
        Favourites favourite = null;
        if (visualiserProjectColors.getIsTexture() == 0) {
            favourite = database.favouritesDao().findByShadeCode(String.valueOf(visualiserProjectColors.getShadeCode()));
        } else {
            favourite = database.favouritesDao().findByTextureID(String.valueOf(visualiserProjectColors.getTextureId()));
        }
        if(favourite!=null){
            showProgressDialog(getActivity().getString(R.string.loader_please_wait), Boolean.FALSE);
            // Final copy so the callback can delete the same row.
            final Favourites finalFavourite = favourite;
            DeleteFavouriteService.callDeleteFavouriteAPI(hostContext, sessionManager.getUserID(),
                    finalFavourite, new DeleteFavouriteServiceCallback() {
                        @Override
                        public void onErrorResponse() {
                            dismissProgressDialog();
                            Toast.makeText(hostContext, hostContext.getString(R.string.api_toast_error_label), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccessResponse() {
                            dismissProgressDialog();
                            // The local row is deleted only after the server confirms the delete.
                            new AsyncDbCrud(hostContext).deleteFavourite(finalFavourite);
                        }
                    });
        }
    }

    /**
     * The progress dialog opens before the request and is dismissed in both callbacks.
     */
    public void callSaveFavouriteAPI(final VisualiserProjectColors visualiserProjectColors) {
        showProgressDialog(getActivity().getString(R.string.loader_please_wait), Boolean.FALSE);
        Favourites favourite = new Favourites();
        if (visualiserProjectColors.getIsTexture() == 0) {
            // Types "0" and "1" match the values setColorView passes to isFavourite, so a saved
            // entry is found again when the panel is bound.
            favourite.setType("0");
            favourite.setShadeCode(visualiserProjectColors.getShadeCode().toString());
            favourite.setShade_code(visualiserProjectColors.getShadeCode().toString());
            favourite.setTextureCode("");

        } else {
            favourite.setType("1");
            favourite.setShadeCode("");
            favourite.setShade_code("");
            favourite.setTextureCode(visualiserProjectColors.getTextureId().toString());

        }

        // Sent with the current user's ID from the session.
        SaveFavouriteService.callSaveFavouriteAPI(hostContext, sessionManager.getUserID(), favourite, new SaveFavouriteServiceCallback() {
            @Override
            public void onErrorResponse() {
                dismissProgressDialog();
                Toast.makeText(hostContext, hostContext.getString(R.string.api_toast_error_label), Toast.LENGTH_SHORT).show();

                // The analytics values are the ones setActiveColorTexture stored for the expanded
                // panel, whose favourite icon is the one that can be tapped.
                analyticsHelper.addedToFavorite(Utils_Constants.ACTIVE_TOOL,
                        analyticsType,
                        analyticsName,
                        analyticsCode,"Fail");
            }

            @Override
            public void onSuccessResponse(Favourites favourite) {
                dismissProgressDialog();
                // Stores the Favourites object returned by the server, not the one built above.
                new AsyncDbCrud(hostContext).insertFavourite(favourite);

                analyticsHelper.addedToFavorite(Utils_Constants.ACTIVE_TOOL,
                        analyticsType,
                        analyticsName,
                        analyticsCode,"Success");
            }
        });

    }

    /**
     * Paints a panel with a solid fill and a 1 dp white border; hexCode must be a form
     * Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
     */
    private void setBackgroundToView(RelativeLayout layout, String hexCode) {
        View view = layout;
        int strokeWidth = Utils_Constants.dpToPx(1, hostContext);
        int whiteColor = Color.parseColor("#FFFFFF");
        int strokeColor = whiteColor;
        int fillColor = Color.parseColor(hexCode);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor); // Changes this drawable to use a single color instead of a gradient
        gd.setStroke(strokeWidth, strokeColor);
        view.setBackground(gd);
    }

    @Override
    public void onClick(View view) {
        // The back link returns through the activity; tapping a panel expands it.
        switch (view.getId()) {
            case R.id.back_trends:
                getActivity().onBackPressed();
                break;
            case R.id.firstView:
                increaseWeightOfView(firstLayout);

                break;
            case R.id.secondView:
                increaseWeightOfView(secondLayout);

                break;
            case R.id.thirdView:
                increaseWeightOfView(thirdLayout);

                break;

        }
    }

    /**
     * Gives every panel weight 1 and a 56 dp height, then gives the chosen one weight 3. With
     * three visible panels, widths split 1/5, 1/5 and 3/5; panels that are GONE take no space, so
     * with two visible the expanded one gets 3/4.
     */
    private void increaseWeightOfView(RelativeLayout layout) {
        LinearLayout.LayoutParams collapsedParams = new LinearLayout.LayoutParams(0, Utils_Constants.dpToPx(56, getActivity()), 1f);
        LinearLayout.LayoutParams expandedParams = new LinearLayout.LayoutParams(0, Utils_Constants.dpToPx(56, getActivity()), 3f);
        firstLayout.setLayoutParams(collapsedParams);
        secondLayout.setLayoutParams(collapsedParams);
        thirdLayout.setLayoutParams(collapsedParams);
        // Hides the detail overlay on every panel so only the expanded one shows its name, code
        // and icons.
        firstLayout.getChildAt(0).setVisibility(View.GONE);
        secondLayout.getChildAt(0).setVisibility(View.GONE);
        thirdLayout.getChildAt(0).setVisibility(View.GONE);
        layout.setLayoutParams(expandedParams);
        layout.getChildAt(0).setVisibility(View.VISIBLE);
        // Re-points the shared icon fields at the expanded panel so the favourite icon swaps act
        // on the icons the user can see.
        favouriteIcon = layout.getChildAt(0).findViewById(R.id.favourite);
        favouriteMarkedIcon = layout.getChildAt(0).findViewById(R.id.favourite_marked);
        cancelIcon = layout.getChildAt(0).findViewById(R.id.cancel);
        // The panel's tag must already be set by setColorView; an unbound panel has a null tag,
        // and getIsTexture on it throws.
        setActiveColorTexture((VisualiserProjectColors) layout.getTag());
    }

    /**
     * Analytics values sent with favourite saves; they stay empty until a panel is expanded.
     */
    String analyticsType = "";
    String analyticsName = "";
    String analyticsCode = "";
    /**
     * Stays -1 until a texture panel whose texture is found is expanded; getIdentifier returns 0
     * when no drawable has that name.
     */
    public int texture_resource_id = -1;
    /**
     * Records what the expanded panel shows for analytics and for isTextureSelected. Example: a
     * colour with shade code 1234 gives type "Color" and code "1234".
     */
    private void setActiveColorTexture(VisualiserProjectColors tag) {

        if(tag.getIsTexture()==0){
             isTextureSelected=false;
            analyticsType = "Color";
            analyticsName = tag.getShadeName();
            analyticsCode = tag.getShadeCode() + "";
        }else {
            isTextureSelected=true;
            NornezaTexturesModel textureModel = database.texturesDao().getTextureByOldID(String.valueOf(tag.getTextureId()));
            if (textureModel == null) {
                textureModel = database.texturesDao().getTextureByNewID(String.valueOf(tag.getTextureId()));
            }
            if(textureModel!=null) {
                analyticsType = "Texture";
                // Names and codes come from the tag, joined with ", ", not from the texture row;
                // the row only supplies the image name.
                analyticsName = tag.getBaseCoatName()+", "+tag.getTopCoatName();
                analyticsCode = tag.getBaseCoatCode() + ", " + tag.getTopCoatCode();
                texture_resource_id = getResources().getIdentifier(textureModel.getImage_name(), "drawable", hostContext.getPackageName());
            }
        }
    }
    /**
     * Returns null for a null model; otherwise a colour entry with isTexture 0, so setColorView
     * takes its plain colour branch for it.
     */
    private VisualiserProjectColors convertColorToVisualiserProjectColor(Db_ColourModel model) {
        if(model!=null) {
            VisualiserProjectColors modelV = new VisualiserProjectColors();
            modelV.setIsTexture(0);
            modelV.setShadeCode(model.getShadeCode());
            modelV.setShadeHexCode(model.getShadeHexCode());
            modelV.setShadeName(model.getShadeName());
            return modelV;
        }else{
            return null;
        }
    }
    /**
     * Filled in onCreateView and read by the share listener when tapped.
     */
    String shortDescription = "";
    /**
     * Only delegates to the base class, as does onDetach below.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}

/*
 * Shows the user's saved favourite colours and textures in a grid fed by FavouriteViewModel's
 * LiveData, and on a tap fills a bottom sheet with that item's details looked up in the local
 * AppDatabase. A tapped favourite of type "0" is resolved to a colour by shade code, and any other
 * type to a texture by old ID and then new ID. The two heart icons are rewired on every tap and
 * toggle optimistically before calling the save or delete service, reverting on failure. itemType,
 * itemName and itemCode are shared fields written by the last tap and read by the analytics and
 * save calls. The host activity must implement OnFragmentInteractionListener or attaching throws.
 */
package com.norneza.colourmyspace.AppModules.ColourTexturePalette;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norneza.colourmyspace.AppModules.ColourPicker.ColorPickerPresetActivity;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Db.AsyncDbCrud;
import com.norneza.colourmyspace.Helpers.DeleteFavouriteService;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Helpers.SaveFavouriteService;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Interfaces.DeleteFavouriteServiceCallback;
import com.norneza.colourmyspace.Interfaces.SaveFavouriteServiceCallback;
import com.norneza.colourmyspace.Models.Db_ColourModel;
import com.norneza.colourmyspace.Models.Favourites;
import com.norneza.colourmyspace.Models.NornezaTexturesModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyFavorites extends BaseFragment {

    private OnFragmentInteractionListener mListener;
    AppDatabase appDatabase;
    /**
     * Defaults to true; onCreate overwrites it from the arguments, and it decides whether a grid
     * tap opens the bottom sheet.
     */
    Boolean showDetails = true;
    FrameLayout bottomSheetView;
    BottomSheetBehavior bottomSheetBehavior;
    LinearLayout colorContainer;
    TextView colorNameView, shadeCodeView;
    Button tryNowButton;
    ImageView favouriteIcon, favouriteMarkedIcon;
    Context hostContext;
    /**
     * Written on every colour tap, even to null when the shade code has no local match; the Try
     * Now button sends it to ColorPickerPresetActivity.
     */
    private Db_ColourModel activeColorModel;
    private NornezaTexturesModel activeTextureModel;
    FavouriteViewModel favouriteViewModel;
    /**
     * Only the initial list given to the adapter; the observer's parameter of the same name
     * shadows this field, so LiveData updates reach the adapter through addItems instead.
     */
    List<Favourites> favouritesList = new ArrayList<>();
    MyFavoritesAdapter favoritesAdapter;

    private GridView gridView;
    private View rootView;

    public FragmentMyFavorites() { }

    // Fragment Initialization
    public static FragmentMyFavorites newInstance(Boolean showDetails) {
        // The flag goes into the arguments bundle under "show_details", which onCreate reads back.
        FragmentMyFavorites fragment = new FragmentMyFavorites();
        Bundle args = new Bundle();
        args.putBoolean("show_details", showDetails);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is cast once here; any host that does not implement the interface fails fast
        // with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    // Favorite Listeners
    Prefs_SessionManagement sessionManager;
    /**
     * Updated only when a tap resolves to a colour or an active texture, so otherwise they keep
     * the previous tap's values for analytics and saving.
     */
    String itemName = "", itemCode = "", itemType = "";

    /**
     * Called after the heart has already been marked; on success the server's Favourites is stored
     * locally and analytics logs "Success", on error the heart is unmarked, a toast shown and
     * "Fail" logged.
     */
    private void callSaveFavouriteAPI(Favourites selectedFavourite, final String itemType, final String itemName, final String itemCode) {

        showProgressDialog(hostContext.getString(R.string.loader_please_wait), false);

        SaveFavouriteService.callSaveFavouriteAPI(hostContext, sessionManager.getUserID(), selectedFavourite, new SaveFavouriteServiceCallback() {
            @Override
            public void onSuccessResponse(final Favourites favourites) {

                dismissProgressDialog();

                // Inserts the object returned by the service, not the request object built by the
                // click handler.
                new AsyncDbCrud(hostContext).insertFavourite(favourites);
                analyticsHelper.addedToFavorite(Utils_Constants.ACTIVE_TOOL, itemType, itemName, itemCode, "Success");
            }

            @Override
            public void onErrorResponse() {

                dismissProgressDialog();
                // Undoes the setFavoriteImage the click handler applied before the request.
                unsetFavoriteImage();

                Toast.makeText(hostContext, hostContext.getString(R.string.api_toast_error_label), Toast.LENGTH_SHORT).show();

                analyticsHelper.addedToFavorite(Utils_Constants.ACTIVE_TOOL, itemType, itemName, itemCode, "Fail");
            }
        });
    }

    /**
     * Called after the heart has already been unmarked; success hides the sheet and hands removal
     * to the view model, error restores the marked heart and shows a toast.
     */
    private void callDeleteFavouriteAPI(final Favourites selectedFavourite) {

        showProgressDialog(hostContext.getString(R.string.loader_please_wait), false);

        DeleteFavouriteService.callDeleteFavouriteAPI(hostContext, sessionManager.getUserID(), selectedFavourite, new DeleteFavouriteServiceCallback() {
            @Override
            public void onSuccessResponse() {

                dismissProgressDialog();
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

                favouriteViewModel.deleteItem(selectedFavourite);
            }

            @Override
            public void onErrorResponse() {

                dismissProgressDialog();
                // Restores the marked heart that the click handler cleared before the request.
                setFavoriteImage();

                Toast.makeText(hostContext, hostContext.getString(R.string.api_toast_error_label), Toast.LENGTH_SHORT).show();
            }
        });
    }


    // Change Favorite State
    private void setFavoriteImage() {

        // The two icons sit in the same place; these helpers keep exactly one of them visible.
        favouriteMarkedIcon.setVisibility(View.VISIBLE);
        favouriteIcon.setVisibility(View.GONE);
    }

    private void unsetFavoriteImage() {

        favouriteIcon.setVisibility(View.VISIBLE);
        favouriteMarkedIcon.setVisibility(View.GONE);
    }


    public void onButtonPressed(Favourites favourites) {
        // mListener is null after onDetach, so taps arriving then are not forwarded.
        if (mListener != null) {
            mListener.onFavoriteItemSelected(favourites);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to true when the key is missing.
            showDetails = getArguments().getBoolean("show_details", true);
        }

        appDatabase = AppDatabase.getAppDatabase(getActivity());
        sessionManager = new Prefs_SessionManagement(getActivity());
        // Kept for the service callbacks, toasts and dialogs, which run after onCreate.
        hostContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_my_favorites, container, false);

        bottomSheetView = (FrameLayout) rootView.findViewById(R.id.bottomsheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        // The sheet starts hidden; only a grid tap with showDetails true makes it visible.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        tryNowButton = (Button) rootView.findViewById(R.id.try_now);
        colorContainer = (LinearLayout) rootView.findViewById(R.id.container);
        colorNameView = (TextView) rootView.findViewById(R.id.color_name);
        shadeCodeView = (TextView) rootView.findViewById(R.id.shade_code);
        favouriteIcon = (ImageView) rootView.findViewById(R.id.favourite);
        favouriteMarkedIcon = (ImageView) rootView.findViewById(R.id.favourite_marked);
        gridView = (GridView) rootView.findViewById(R.id.gridView);
        final TextView noDataView = (TextView) rootView.findViewById(R.id.noDataView);

        // Seven columns in landscape, five in any other orientation.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            gridView.setNumColumns(7);
        }else{
            gridView.setNumColumns(5);
        }

        favoritesAdapter = new MyFavoritesAdapter(getActivity(), favouritesList);
        gridView.setAdapter(favoritesAdapter);

        tryNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), ColorPickerPresetActivity.class);
                intent.putExtra("color_model", activeColorModel);
                intent.putExtra("source", Utils_Constants.ACTIVE_TOOL);
                startActivity(intent);
            }
        });

        favouriteViewModel = ViewModelProviders.of(this).get(FavouriteViewModel.class);
        // The fragment view is the lifecycle owner here, so this observer stays registered until
        // the fragment view is destroyed.
        favouriteViewModel.getFavouritesLiveData().observe(getViewLifecycleOwner(), new Observer<List<Favourites>>() {
            @Override
            public void onChanged(@Nullable List<Favourites> favouritesList) {

                // A null or empty list shows the empty-state text; the adapter still receives the
                // list either way.
                if(favouritesList == null || favouritesList.size() == 0){
                    noDataView.setVisibility(View.VISIBLE);
                }else{
                    noDataView.setVisibility(View.GONE);
                }
                favoritesAdapter.addItems(favouritesList);
            }
        });


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Indexes the adapter's own list, which mirrors the latest LiveData value rather
                // than the favouritesList field.
                final Favourites favourites = favoritesAdapter.favourites.get(i);
                onButtonPressed(favourites);

                // hue, saturation, lightness
                float[] valuesHSL = new float[3];

                // Both stay empty unless the lookup succeeds; the save handler later uses an empty
                // textureId to mean a colour.
                String textureId = "", shadeCode = "";
                // Type "0" is a colour; every other value is treated as a texture.
                if(favourites.getType().equals("0")){

                    // When no colour has this shade code nothing in the sheet is updated, but
                    // activeColorModel is still set to null.
                    Db_ColourModel colourModel = appDatabase.coloursDao().getColourByShadeCode(favourites.getShadeCode());
                    activeColorModel = colourModel;
                    if (colourModel != null) {

                        colorContainer.setVisibility(View.VISIBLE);
                        tryNowButton.setVisibility(View.VISIBLE);

                        itemType = "Color";
                        itemName = colourModel.getShadeName();
                        itemCode =  String.valueOf(colourModel.getShadeCode());
                        shadeCode = colourModel.getShadeCode().toString();

                        // Color.parseColor throws IllegalArgumentException if the stored hex
                        // string cannot be parsed.
                        colorContainer.setBackgroundColor(Color.parseColor(colourModel.getShadeHexCode()));

                        colorNameView.setText(colourModel.getShadeName());
                        shadeCodeView.setText(hostContext.getString(R.string.cp_palette_detail_shade) + " " + shadeCode);

                        // colorToHSL fills hue, saturation and lightness, with lightness in index
                        // 2 on a 0 to 1 scale.
                        ColorUtils.colorToHSL(Color.parseColor(colourModel.getShadeHexCode()), valuesHSL);

                        // Picks readable text: navy #000080 has lightness 0.25 and gets white,
                        // while yellow #FFFF00 has lightness 0.5, which is not below 0.5, and gets
                        // dark grey.
                        if(valuesHSL[2] < 0.5){

                            colorNameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                            shadeCodeView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                            favouriteIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
                            favouriteMarkedIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
                        }else{

                            colorNameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrey));
                            shadeCodeView.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrey));
                            favouriteIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darkGrey));
                            favouriteMarkedIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darkGrey));
                        }

                        // Asks the local database whether this shade is a favourite of the current
                        // user, passing type "0".
                        if(Utils_Constants.isFavourite(appDatabase, sessionManager.getUserID(), shadeCode, "0") != null){
                            setFavoriteImage();
                        }else{
                            unsetFavoriteImage();
                        }
                    }
                }else{

                    // Try Now is hidden for every texture tap, before the lookup, so it stays
                    // hidden even if the texture is not shown.
                    tryNowButton.setVisibility(View.GONE);
                    // The favourite's texture code is matched against old IDs first and new IDs
                    // only when that finds nothing.
                    NornezaTexturesModel texturesModel = appDatabase.texturesDao().getTextureByOldID(favourites.getTextureCode());
                    if(texturesModel == null ){
                        texturesModel = appDatabase.texturesDao().getTextureByNewID(favourites.getTextureCode());
                    }

                    activeTextureModel = texturesModel;
                    // Only a found texture whose is_active is "1" is shown; a missing or inactive
                    // one hides the container and shows the discontinued alert.
                    if (texturesModel != null && texturesModel.getIs_active().equals("1")) {

                        colorContainer.setVisibility(View.VISIBLE);

                        itemType = "Texture";
                        itemName = texturesModel.getBase_coat_name() + ", " + texturesModel.getTop_coat_name();
                        itemCode = texturesModel.getBase_coat_code() + ", " + texturesModel.getTop_coat_code();
                        // The texture's own ID, not the favourite's texture code, is used for both
                        // the favourite check and saving.
                        textureId = String.valueOf(texturesModel.getId());

                        colorContainer.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.blue_gradient_bg_horizontal));

                        colorNameView.setText(texturesModel.getBase_coat_name() + "  " + texturesModel.getBase_coat_code());
                        shadeCodeView.setText(texturesModel.getTop_coat_name() + "  " + texturesModel.getTop_coat_code());

                        colorNameView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        shadeCodeView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        favouriteIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
                        favouriteMarkedIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));

                        if(Utils_Constants.isFavourite(appDatabase, sessionManager.getUserID(), textureId, "1") != null){
                            setFavoriteImage();
                        }else{
                            unsetFavoriteImage();
                        }

                    } else {

                        colorContainer.setVisibility(View.GONE);
                        showAlertDialog(hostContext.getResources().getString(R.string.favorites_discontinued_texture), true);
                    }
                }

                // Logs whatever the shared item fields hold at this point.
                analyticsHelper.colorSelected(Utils_Constants.ACTIVE_TOOL, itemType, itemName, itemCode);

                // Both heart listeners are replaced on every tap so they act on the item just
                // tapped.
                favouriteMarkedIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (sessionManager.isLoggedIn()) {
                            // Optimistic unmark; callDeleteFavouriteAPI restores it if the request
                            // fails.
                            unsetFavoriteImage();
                            callDeleteFavouriteAPI(favourites);
                        }else{
                            showLoginAlert("");
                        }
                    }
                });


                // Effectively final copies so the anonymous listener can capture this tap's
                // values.
                String finalTextureId = textureId;
                String finalShadeCode = shadeCode;
                favouriteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (sessionManager.isLoggedIn()) {

                            setFavoriteImage();

                            Favourites selectedFavourite = new Favourites();
                            // A colour tap leaves textureId empty, giving type "0" with the shade
                            // code; a texture tap gives type "1" with the texture ID and an empty
                            // shade code.
                            selectedFavourite.setType(finalTextureId.equals("") ? "0" : "1");
                            selectedFavourite.setShadeCode(finalShadeCode);
                            selectedFavourite.setShade_code(finalShadeCode);
                            selectedFavourite.setTextureCode(finalTextureId);
                            // Passes the shared item fields as they are at click time, which is
                            // after this tap set them.
                            callSaveFavouriteAPI(selectedFavourite, itemType, itemName, itemCode);
                        }else{
                            showLoginAlert("");
                        }
                    }
                });

                if(showDetails){
                    // Collapsed shows the sheet at its peek height, after its contents and
                    // listeners are set.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {

        void onFavoriteItemSelected(Favourites favourites);
        void onDismissFragment();
    }

    @Override
    public void showAlertDialog(String alertBodyMessage, boolean fromTryNow) {

        new AlertDialog.Builder(hostContext)
                .setMessage(alertBodyMessage)
                .setPositiveButton(hostContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setCancelable(fromTryNow).show();
    }
}

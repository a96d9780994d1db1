/*
 * Shows the active textures of one design in a grid and, when details are on, a bottom sheet where
 * a signed-in user can mark or unmark the picked texture as a favourite. The design name and the
 * details flag come from the arguments built by newInstance. onCreateView observes the view
 * model's texture list, filters it into filteredTextures and refreshes the grid adapter. A grid
 * click reports the texture to the host activity, logs analytics, fills the sheet and rebinds both
 * favourite icons to that texture. The favourite field links the click handlers and the delete
 * call: it holds the stored row for the current pick, or null when none was found or after a
 * delete request was sent.
 */
package com.norneza.colourmyspace.AppModules.ColourTexturePalette;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Db.AsyncDbCrud;
import com.norneza.colourmyspace.Helpers.DeleteFavouriteService;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Helpers.SaveFavouriteService;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Interfaces.DeleteFavouriteServiceCallback;
import com.norneza.colourmyspace.Interfaces.SaveFavouriteServiceCallback;
import com.norneza.colourmyspace.Models.Favourites;
import com.norneza.colourmyspace.Models.NornezaTexturesModel;
import com.norneza.colourmyspace.R;
import com.norneza.colourmyspace.ViewModel.NornezaViewModel;

import java.util.ArrayList;
import java.util.List;

public class FragmentTextureType extends BaseFragment {
    /**
     * Last list delivered by the view model, unfiltered; it is replaced wholesale on each update.
     */
    List<NornezaTexturesModel> allTextures = new ArrayList<>();
    /**
     * Subset shown by the grid; this object is handed to the adapter and refilled in place on each
     * update.
     */
    List<NornezaTexturesModel> filteredTextures = new ArrayList<>();
    TextureAdapter textureAdapter;
    NornezaViewModel viewModel;
    private static final String TEXTURE_TYPE = "textureType";

    private String mTextureType;

    private OnFragmentInteractionListener mListener;
    /**
     * Each instance keeps its own flag. newInstance sets it and onCreateView reloads it from the
     * arguments.
     */
    private Boolean show_details = false;
    private View rootView;
    private GridView gridView;
    Button tryNowButton;
    ImageView favouriteIcon, favouriteMarkedIcon;
    TextView colorNameView;
    TextView shadeCodeView;
    LinearLayout container;
    FrameLayout bottomSheet;

    private BottomSheetBehavior bottomSheetBehavior;
    private AppDatabase db;
    private Context context;
    /**
     * Stored favourite row for the current pick. It is looked up in the database on each grid
     * click and cleared once a delete request for it is sent.
     */
    Favourites favourite;
    /**
     * Second lookup, used when favourite is null at unmark time. For example, a save in this
     * session inserts a row but never sets favourite.
     */
    Favourites fallbackFavourite;
    private Prefs_SessionManagement session;

    // active textures whose design name matches the given design
    public static List<NornezaTexturesModel> getTexturesFilteredByDesign(List<NornezaTexturesModel> allTextures, String textureDesign) {
        List<NornezaTexturesModel> filteredTextures = new ArrayList<>();
        for (NornezaTexturesModel texture : allTextures) {
            // Example: take A (active "1", design Stone), B (active "0", Stone) and C (active "1",
            // Wood); the design Stone yields only A. Both getters are dereferenced, so neither
            // value may be null.
            if (texture.getIs_active().equals("1") && texture.getDesign_name().equals(textureDesign)) {
                filteredTextures.add(texture);
            }
        }
        return filteredTextures;
    }

    public FragmentTextureType() {

    }

    public static FragmentTextureType newInstance(String textureType, Boolean show_details) {
        FragmentTextureType fragment = new FragmentTextureType();
        Bundle args = new Bundle();
        // The flag is stored both on the field and in the arguments. The copy in the arguments is
        // the one that survives when the framework recreates the fragment through the empty
        // constructor.
        fragment.show_details = show_details;
        args.putString(TEXTURE_TYPE, textureType);
        args.putBoolean("show_details", show_details);
        fragment.setArguments(args);
        return fragment;
    }

    private void setFavoriteImage() {
        // The two icons are toggled as a pair, so exactly one of them shows after either this
        // method or unsetFavoriteImage.
        favouriteMarkedIcon.setVisibility(View.VISIBLE);
        favouriteIcon.setVisibility(View.GONE);
    }

    private void unsetFavoriteImage() {
        favouriteIcon.setVisibility(View.VISIBLE);
        favouriteMarkedIcon.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, and attaching to any other host throws.
        // onDetach clears the reference, so onButtonPressed does nothing after detach.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void onButtonPressed(NornezaTexturesModel texture) {
        if (mListener != null) {
            Log.i("texture",new Gson().toJson(texture));
            mListener.onFragmentInteraction(texture);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mTextureType stays null and the design filter matches no texture,
        // because String.equals(null) is false.
        if (getArguments() != null) {
            mTextureType = getArguments().getString(TEXTURE_TYPE);
        }
        session = new Prefs_SessionManagement(getActivity());

        db = AppDatabase.getAppDatabase(getActivity());
        context = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_texture_type, container, false);
        gridView = (GridView) rootView.findViewById(R.id.gridViewFragmentTexture);
        textureAdapter = new TextureAdapter(getActivity(), filteredTextures);
        gridView.setAdapter(textureAdapter);
        // ViewModelProviders.of(this) scopes the view model to this fragment. Observing with the
        // view lifecycle owner stops updates once the view is destroyed.
        viewModel = ViewModelProviders.of(this).get(NornezaViewModel.class);
        viewModel.getAllTextures().observe(getViewLifecycleOwner(), new Observer<List<NornezaTexturesModel>>() {
            @Override
            public void onChanged(@Nullable List<NornezaTexturesModel> texturesList) {

                FragmentTextureType.this.allTextures = texturesList;
                // The list is cleared and refilled rather than reassigned, so the object handed to
                // the adapter is the one that changes before notifyDataSetChanged.
                filteredTextures.clear();
                filteredTextures.addAll(getTexturesFilteredByDesign(FragmentTextureType.this.allTextures, mTextureType));
                textureAdapter.notifyDataSetChanged();
            }
        });

        if (getArguments() != null) {
            show_details = getArguments().getBoolean("show_details", false);
        }
        bottomSheet = (FrameLayout) rootView.findViewById(R.id.bottomsheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The sheet starts hidden and is collapsed into view only by a grid click while details
        // are on.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        this.container = (LinearLayout) rootView.findViewById(R.id.container);
        colorNameView = (TextView) rootView.findViewById(R.id.color_name);
        shadeCodeView = (TextView) rootView.findViewById(R.id.shade_code);
        favouriteIcon = (ImageView) rootView.findViewById(R.id.favourite);
        favouriteMarkedIcon = (ImageView) rootView.findViewById(R.id.favourite_marked);
        tryNowButton = (Button) rootView.findViewById(R.id.try_now);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes the adapter's own list, which was built from filteredTextures.
                final NornezaTexturesModel selected = textureAdapter.textures.get(position);
                onButtonPressed(selected);
                // Names and codes are sent base coat first, joined by a comma: base A with top B
                // gives "A, B".
                analyticsHelper.colorSelected(Utils_Constants.ACTIVE_TOOL,
                        "Texture", selected.getBase_coat_name()+", " + selected.getTop_coat_name() ,selected.getBase_coat_code()+", "+selected.getTop_coat_code());
                // These two view changes happen on every pick, even when details are off.
                tryNowButton.setVisibility(View.GONE);
                FragmentTextureType.this.container.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.blue_gradient_bg_horizontal));
                if (show_details) {
                    // The top coat name and code go on the first line and the base coat on the
                    // second, each pair separated by four spaces.
                    colorNameView.setText(selected.getTop_coat_name() + "    " + selected.getTop_coat_code());
                    shadeCodeView.setText(selected.getBase_coat_name() + "    " + selected.getBase_coat_code());
                    favouriteIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
                    favouriteMarkedIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
                        // Looked up afresh on every pick with type "1", the type
                        // MyFavoritesAdapter treats as a texture; null means no stored row.
                        favourite = Utils_Constants.isFavourite(db, session.getUserID(), selected.getId(), "1");

                    // Both click handlers are replaced on each pick, so they act on the texture
                    // picked last.
                    favouriteMarkedIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (session.isLoggedIn()) {
                                // The icon flips before the request is made; the delete error
                                // callback flips it back.
                                unsetFavoriteImage();
                                if(favourite!=null){
                                    callDeleteFavouriteAPI(favourite);
                                    // Cleared so that a later tap takes the database lookup path
                                    // instead of sending this row again.
                                    favourite = null;

                                }else{
                                    fallbackFavourite = Utils_Constants.isFavourite(db, session.getUserID(), selected.getId(), "1");
                                    // Nothing is sent while the saved row has not landed yet,
                                    // and the icon flips back to show it is still a favourite.
                                    if (fallbackFavourite != null) {
                                        callDeleteFavouriteAPI(fallbackFavourite);
                                    } else {
                                        setFavoriteImage();
                                    }

                                }

                            } else {
                                showLoginAlert("Texture Palette");
                            }
                        }
                    });


                    favouriteIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (session.isLoggedIn()) {
                                // Marked optimistically; the save error callback restores the
                                // outline icon.
                                setFavoriteImage();
                                final Favourites favouriteModel = new Favourites();
                                // Type "1", empty shade codes and the texture id as text together
                                // describe a texture favourite.
                                favouriteModel.setType("1");
                                favouriteModel.setShadeCode("");
                                favouriteModel.setShade_code("");
                                favouriteModel.setTextureCode(String.valueOf(selected.getId()));
                                callSaveFavouriteAPI(favouriteModel,selected);

                            } else {
                                showLoginAlert("Texture Palette");
                            }
                        }
                    });

                    // Sets the starting icon state for the new pick from the lookup above.
                    if (favourite != null) {
                        setFavoriteImage();
                    } else {
                        unsetFavoriteImage();
                    }

                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }

            }
        });

        return rootView;
    }

    /**
     * Shows a progress dialog and asks the service to delete the row for the signed-in user. On
     * success it removes the local row whose texture code matches. The parameter shadows the
     * favourite field, so the callbacks use the row passed in.
     */
    private void callDeleteFavouriteAPI(Favourites favourite) {
        showProgressDialog(context.getString(R.string.loader_please_wait), false);

        DeleteFavouriteService.callDeleteFavouriteAPI(context, session.getUserID(), favourite,
                new DeleteFavouriteServiceCallback() {
                    @Override
                    public void onErrorResponse() {
                        dismissProgressDialog();
                        // Restores the filled icon that the unmark tap hid.
                        setFavoriteImage();
                        Toast.makeText(context, context.getString(R.string.api_toast_error_label), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccessResponse() {
                        dismissProgressDialog();
                        AsyncDbCrud insert = new AsyncDbCrud(context);
                        // The local row is looked up again by texture code instead of reusing the
                        // object that was passed in.
                        insert.deleteFavourite(db.favouritesDao().findByTextureID(favourite.getTextureCode()));
                    }
                });
    }

    /**
     * Sends the new favourite to the service. On success it stores the row the service returns
     * rather than the request model, and it logs analytics with the outcome either way.
     */
    private void callSaveFavouriteAPI(Favourites favouriteModel, final NornezaTexturesModel texture) {
        showProgressDialog(context.getString(R.string.loader_please_wait), false);

        SaveFavouriteService.callSaveFavouriteAPI(context, session.getUserID(), favouriteModel,
                new SaveFavouriteServiceCallback() {
                    // Built once when the callback is created, so both outcomes report the same
                    // names and codes.
                    String coatNames = texture.getBase_coat_name()+", " + texture.getTop_coat_name();
                    String coatCodes = texture.getBase_coat_code()+", "+texture.getTop_coat_code();
                    @Override
                    public void onErrorResponse() {
                        dismissProgressDialog();
                        unsetFavoriteImage();
                        Toast.makeText(context, context.getString(R.string.api_toast_error_label), Toast.LENGTH_SHORT).show();
                        analyticsHelper.addedToFavorite(Utils_Constants.ACTIVE_TOOL,
                                "Texture", coatNames,coatCodes,"Fail");

                    }

                    @Override
                    public void onSuccessResponse(Favourites favouriteModel) {
                        dismissProgressDialog();
                        AsyncDbCrud insert = new AsyncDbCrud(context);
                        // Inserts the service's copy of the row. The favourite field stays null,
                        // so an unmark tap afterwards relies on the fallback lookup.
                        insert.insertFavourite(favouriteModel);
                        analyticsHelper.addedToFavorite(Utils_Constants.ACTIVE_TOOL,
                                "Texture", coatNames,coatCodes,"Success");

                    }
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * Implemented by the host activity to receive each picked texture.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(NornezaTexturesModel texture);
    }
}

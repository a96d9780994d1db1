/*
 * Shows a colour palette screen: a row of primary-colour swatches read from the local database, a
 * grid of shades for the chosen primary, a search list across all shades, and a bottom sheet that
 * previews a tapped shade with its related products and a favourite toggle. onCreate reads the
 * arguments, then onCreateView builds primaryColorModels and calls LoadData, which finds the
 * views, fills shadeModels and searchShadeModels and wires every listener. The nextLoad methods
 * rebuild the primaries, either all of them or only those tied to a product picked in
 * ViewSearchProductsActivity, and call LoadData again. In VR mode, taps toggle shade hex codes in
 * selectedColors, capped at 18. Favourite changes flip the icon at once, call the server, and flip
 * it back when the call fails.
 */
package com.norneza.colourmyspace.AppModules.ColourTexturePalette;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClient;
import com.norneza.colourmyspace.ApiModels.SaveFavouriteResponse;
import com.norneza.colourmyspace.ApiModels.StatusMessageResponse;
import com.norneza.colourmyspace.AppModules.ColourPicker.ColorPickerPresetActivity;
import com.norneza.colourmyspace.AppModules.ProductFinder.ProductDetailsWebViewActivity;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Db.AsyncDbCrud;
import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Interfaces.ProductDetailsCallback;
import com.norneza.colourmyspace.Models.DB_ProductsModel;
import com.norneza.colourmyspace.Models.Db_ColourModel;
import com.norneza.colourmyspace.Models.Favourites;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment hosting the palette; the host activity must implement OnFragmentInteractionListener, as
 * onAttach enforces, and it receives each tapped shade through onFragmentInteraction.
 */
public class FragmentColors extends BaseFragment implements View.OnClickListener, SearchView.OnQueryTextListener, ProductDetailsCallback {
    /**
     * Set in onAttach and cleared in onDetach; receives tapped shades and dismiss requests, and
     * every use checks it for null.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Set only when the host also implements OnShowSelectedColorsListener, so it can stay null
     * even while attached; every call site checks it.
     */
    private OnShowSelectedColorsListener mshowSelectedListener;
    public String TAG = FragmentColors.class.getSimpleName();
    public Context context;
    LinearLayout shadesLayout;
    LinearLayout primaryColorsLayout;
    /**
     * One model per primary colour name, with only the primary name and hex code filled in;
     * LoadData treats index 0 as the default selection and takes its empty branch when this list
     * has no entries.
     */
    List<Db_ColourModel> primaryColorModels = new ArrayList<>();
    /**
     * Shades of the currently chosen primary, filtered to the selected product when fromProduct is
     * true; passed to ColorShadesAdapter and cleared and refilled in place by the swatch and
     * search handlers before they notify the adapter.
     */
    List<Db_ColourModel> shadeModels = new ArrayList<>();
    /**
     * Shades of every primary, filtered the same way as shadeModels in product mode; the source
     * list for AdapterSearchColor.
     */
    List<Db_ColourModel> searchShadeModels = new ArrayList<>();
    private RecyclerView recyclerView;
    public AdapterSearchColor adapterSearchColor;
    LinearLayout previewContainer;
    Button tryNowButton;
    TextView colorNameText;
    TextView shadeCodeText;
    TextView shadeLabelText;
    TextView headText;
    ImageView favouriteIcon;
    ImageView favouriteMarkedIcon;
    TextView shadeAvailableLabel;
    ImageView dismissButton;
    ColorShadesAdapter shadesAdapter;
    LinearLayout filterLayout;
    Activity activity;
    LinearLayout swatchContainer;
    View swatchItemView;
    View selectedColorView;
    View colorSwatchView;
    TextView notFoundText;
    SearchView colorSearchView;
    RecyclerView searchColorList;
    RecyclerView productsList;
    /**
     * Shade last tapped in the grid or the search list; the try-now button and the favourite icons
     * read it when they are clicked, not when their listeners were set.
     */
    private Db_ColourModel activeColorModel;
    AppDatabase appDatabase;
    Prefs_SessionManagement sessionManager;
    TextView emptyProductsText;
    private View rootView;
    /**
     * Read from the "showDismiss" argument; when true, LoadData makes the dismiss icon visible.
     */
    Boolean showDismiss = false;
    /**
     * Read from the "isVR" argument; turns grid taps into add/remove toggles on selectedColors and
     * shows the counter.
     */
    Boolean isVrMode = false;
    TextView selectedCountText;
    /**
     * Hex codes of the shades chosen in VR mode, at most 18 by the checks in the grid handler;
     * filled from arguments or setNewList and handed to ColorShadesAdapter and to the host.
     */
    public List<String> selectedColors = new ArrayList<>();
    ImageView colorFilterView;
    /**
     * Product returned by ViewSearchProductsActivity; every product filter in LoadData and the
     * click handlers reads its id and shade codes while fromProduct is true.
     */
    DB_ProductsModel selectedProduct;
    List<DB_ProductsModel> relatedProducts = new ArrayList<>();
    /**
     * Id of the product filter last returned by the picker, with an empty string meaning no
     * filter; it is sent back to the picker as the "product_id" extra.
     */
    String productId = "";
    /**
     * Request code used for the product picker and matched again in onActivityResult.
     */
    public static final int SELECT_PRODUCT_REQ_CODE = 25;
    /**
     * True after nextLoad(product) and false after nextLoad(); switches every shade list built in
     * LoadData and in the click handlers between all shades and product-filtered shades.
     */
    boolean fromProduct = false;
    boolean isColorPaletteActivity = false;
    /**
     * Static, so one value is shared by every instance of this fragment; read from arguments in
     * onCreate and forced true in palette mode, and grid taps open the bottom sheet only while it
     * is true.
     */
    private static Boolean show_details = false;
    FrameLayout bottomSheetView;
    /**
     * Refreshes the "n/18" counter after each VR toggle and, when exactly 18 are selected, hands
     * the list to the host. Example: with 17 selected, tapping a new shade adds it, the text
     * becomes "18/18" and showSelectedColors is called.
     */
    colorListUpdatedListener colorUpdateListener = new colorListUpdatedListener() {
        @Override
        public void onColorUpdate() {
            selectedCountText.setText(selectedColors.size() + "/18");
            if (selectedColors.size() == 18 && mshowSelectedListener != null) {
                if (mshowSelectedListener != null) {
                    mshowSelectedListener.showSelectedColors(selectedColors);
                }
            }
        }
    };

    /**
     * Factory whose arguments carry only showDismiss, so onCreate leaves VR mode, palette mode and
     * show_details false and selectedColors empty.
     */
    public static FragmentColors newInstance(Boolean showDismiss) {
        FragmentColors fragment = new FragmentColors();
        Bundle args = new Bundle();
        args.putBoolean("showDismiss", showDismiss);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * VR factory: dismiss icon hidden, VR mode on, and the given hex codes as the starting
     * selection. The cast to ArrayList means a caller passing another List implementation gets a
     * ClassCastException here.
     */
    public static FragmentColors newInstanceVR(List<String> selectedColors) {
        FragmentColors fragment = new FragmentColors();
        Bundle args = new Bundle();
        args.putBoolean("showDismiss", false);
        args.putBoolean("isVR", true);
        args.putStringArrayList("selectedColors", (ArrayList<String>) selectedColors);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getArguments() != null) {
            showDismiss = getArguments().getBoolean("showDismiss", false);
            show_details = getArguments().getBoolean("show_details", false);
            isColorPaletteActivity = getArguments().getBoolean("colorpaletteActivity", false);
            isVrMode = getArguments().getBoolean("isVR", false);
            // Bundle.getStringArrayList returns null when the key is absent, which the null check
            // below covers; the list is cleared first so it ends up holding exactly the argument's
            // entries.
            ArrayList<String> tempList = getArguments().getStringArrayList("selectedColors");
            selectedColors.clear();
            if (tempList != null) {
                selectedColors.addAll(tempList);
            }
            context = getActivity();
            activity = getActivity();
        }
        // Set again outside the argument check so context and activity are filled even when the
        // fragment was created without arguments.
        context = getActivity();
        activity = getActivity();
        appDatabase = AppDatabase.getAppDatabase(getActivity());
        sessionManager = new Prefs_SessionManagement(getActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_colors, container, false);
        primaryColorModels.clear();
        List<String> colours = appDatabase.coloursDao().getPrimaryColours();

        shadesLayout = rootView.findViewById(R.id.color_shades_layout);
        primaryColorsLayout = rootView.findViewById(R.id.primary_colors_view);
        // Each name costs one more query to fetch its hex code; the order of the list follows
        // getPrimaryColours.
        for (String s : colours) {
            Db_ColourModel colourModel = new Db_ColourModel();
            colourModel.setPrimaryColor(s);
            colourModel.setPrimaryColorHexCode(appDatabase.coloursDao().getPrimaryHexCode(s));
            primaryColorModels.add(colourModel);
        }
        Log.i("colours", new Gson().toJson(primaryColorModels));

        LoadData();
        return rootView;
    }



    /**
     * Builds the whole screen from primaryColorModels and fromProduct: it fills the shade and
     * search lists, finds views, creates the adapters, adds one swatch per primary, and attaches
     * the grid and search tap handlers. It is called again after every product-filter change, so
     * each call rebuilds adapters and rebinds listeners instead of adding to the old ones.
     */
    private void LoadData() {
        if (primaryColorModels.size() > 0) {
            primaryColorsLayout.setVisibility(View.VISIBLE);
            shadesLayout.setVisibility(View.VISIBLE);
            selectedColorView = rootView.findViewById(R.id.selectedColorView);
            tryNowButton = rootView.findViewById(R.id.try_now);
            notFoundText = rootView.findViewById(R.id.not_found);
            shadeModels.clear();
            // With a product filter, a shade is kept only when its product_ids contain the
            // product's id and the product's shade codes contain the shade code. Both conditions
            // must hold.
            if (fromProduct) {
                List<Db_ColourModel> sl = new ArrayList<>();
                // Only the first primary's shades go into the grid at this point, because the
                // first swatch is the default selection.
                sl = appDatabase.coloursDao().getShadesOfColor(primaryColorModels.get(0).getPrimaryColor());
                if (sl.size() > 0) {
                    for (int i = 0; i < sl.size(); i++) {
                        if (sl.get(i).getProduct_ids().contains(selectedProduct.getId())) {
                            if (selectedProduct.getShade_codes().contains(sl.get(i).getShadeCode())) {
                                shadeModels.add(sl.get(i));
                            }
                        }
                    }
                }
            } else {
                // Replaces the list object itself; this runs before ColorShadesAdapter is created
                // below, so the new adapter receives this list.
                shadeModels = appDatabase.coloursDao().getShadesOfColor(primaryColorModels.get(0).getPrimaryColor());
            }

            // The search list spans the shades of every primary, unlike the grid, which shows one
            // primary at a time.
            searchShadeModels.clear();
            if (fromProduct) {
                List<Db_ColourModel> sl = new ArrayList<>();
                for (int i = 0; i < primaryColorModels.size(); i++) {
                    sl.addAll(appDatabase.coloursDao().getShadesOfColor(primaryColorModels.get(i).getPrimaryColor()));
                }
                if (sl.size() > 0) {
                    for (int i = 0; i < sl.size(); i++) {
                        if (sl.get(i).getProduct_ids().contains(selectedProduct.getId())) {
                            if (selectedProduct.getShade_codes().contains(sl.get(i).getShadeCode())) {
                                searchShadeModels.add(sl.get(i));
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < primaryColorModels.size(); i++) {
                    searchShadeModels.addAll(appDatabase.coloursDao().getShadesOfColor(primaryColorModels.get(i).getPrimaryColor()));
                }
            }


            swatchContainer = rootView.findViewById(R.id.hs);
            selectedCountText = rootView.findViewById(R.id.goNext);
            emptyProductsText = rootView.findViewById(R.id.gridViewEmptyProducts);
            shadeAvailableLabel = rootView.findViewById(R.id.shade_available_label);
            bottomSheetView = rootView.findViewById(R.id.bottomsheet);
            dismissButton = rootView.findViewById(R.id.dismissImageView);
            // The icon is only ever made visible here, so when showDismiss is false it keeps
            // whatever visibility the layout gives it.
            if (showDismiss == true) {
                dismissButton.setVisibility(View.VISIBLE);
            }
            dismissButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDismissFragment();
                    }
                }
            });
            // The bottom sheet starts hidden on every load; shade taps later set it to collapsed
            // to show the preview.
            final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            previewContainer = rootView.findViewById(R.id.container);
            colorNameText = rootView.findViewById(R.id.color_name);
            shadeCodeText = rootView.findViewById(R.id.shade_code);
            shadeLabelText = rootView.findViewById(R.id.shade_label);
            favouriteIcon = rootView.findViewById(R.id.favourite);
            favouriteMarkedIcon = rootView.findViewById(R.id.favourite_marked);
            headText = rootView.findViewById(R.id.head_text);
            searchColorList = rootView.findViewById(R.id.rv_search_color_list);
            filterLayout = rootView.findViewById(R.id.filter_layout);
            // Palette mode shows the product filter bar and forces show_details on, so grid taps
            // open the preview sheet.
            if (isColorPaletteActivity) {
                filterLayout.setVisibility(View.VISIBLE);
                show_details = true;
            }
            colorFilterView = rootView.findViewById(R.id.color_filter_view);
            productsList = rootView.findViewById(R.id.gridViewFragmentProducts);
            colorSearchView = rootView.findViewById(R.id.color_search_view);
            colorSearchView.setOnQueryTextListener(this);
            // Expanding the search view without focus and using the Done action keeps the keyboard
            // closed until the user taps into the box.
            colorSearchView.setIconified(false);
            colorSearchView.clearFocus();
            colorSearchView.setImeOptions(EditorInfo.IME_ACTION_DONE);

            // Sets the custom font from assets and replaces the close-button handler; if anything
            // here throws, the stack trace is printed and the search box keeps its default font
            // and close behaviour.
            try {
                TextView searchText = colorSearchView.findViewById(R.id.search_src_text);
                Typeface typefaceGT = Typeface.createFromAsset(getResources().getAssets(), "fonts/neutra_text_demi.otf");
                searchText.setTypeface(typefaceGT);
                ImageView searchClose = colorSearchView.findViewById(R.id.search_close_btn);
                searchClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the query also hides the search list through onQueryTextChange;
                        // the sheet and keyboard are hidden and selectedPosition is reset to -1 so
                        // no grid cell is drawn as selected.
                        colorSearchView.setQuery("", true);
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        Utils_Constants.hideSoftKeyboard(activity);
                        shadesAdapter.selectedPosition = -1;
                        shadesAdapter.notifyItemChanged(-1);
                        shadesAdapter.notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            searchColorList.setLayoutManager(new LinearLayoutManager(context));
            searchColorList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            // A new search adapter is built on each load so it always wraps the searchShadeModels
            // just filled above.
            adapterSearchColor = new AdapterSearchColor(context, searchShadeModels);
            searchColorList.setAdapter(adapterSearchColor);

            // Handles the SearchView's own close with the same reset as the close button;
            // returning false lets SearchView carry on with its default collapse.
            colorSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    Utils_Constants.hideSoftKeyboard(activity);
                    shadesAdapter.selectedPosition = -1;
                    shadesAdapter.notifyItemChanged(-1);
                    shadesAdapter.notifyDataSetChanged();
                    return false;
                }
            });
            if (isVrMode) {
                headText.setText(context.getString(R.string.preview_paint360_vrmode_colors));
            }
            // Tapping the counter hands the current selection to the host at any size, not only
            // when it reaches 18.
            selectedCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mshowSelectedListener != null) {
                        mshowSelectedListener.showSelectedColors(selectedColors);
                    }
                }
            });
            // Opens ColorPickerPresetActivity with the shade last tapped in the grid or search
            // list, along with a fixed source label.
            tryNowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent visualizeIntent = new Intent(getActivity(), ColorPickerPresetActivity.class);
                    visualizeIntent.putExtra("color_model", activeColorModel);
                    visualizeIntent.putExtra("source", "Colour & Texture Palette");
                    startActivity(visualizeIntent);
                }
            });
            // Opens the product picker for a result, passing the current product id; the chosen
            // product comes back through onActivityResult.
            colorFilterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ViewSearchProductsActivity.class);
                    intent.putExtra("product_id", productId);
                    startActivityForResult(intent, SELECT_PRODUCT_REQ_CODE);
                }
            });
            // The counter is shown only in VR mode and starts from the size of any selection
            // passed in arguments.
            if (isVrMode) {
                selectedCountText.setVisibility(View.VISIBLE);
                selectedCountText.setText(selectedColors.size() + "/18");
            } else {
                selectedCountText.setVisibility(View.GONE);
            }
            // Created after shadeModels is final for this load, and before the swatch loop,
            // because the first swatch's programmatic click calls shadesAdapter.unSelect.
            shadesAdapter = new ColorShadesAdapter(getActivity(), shadeModels, isVrMode, colorUpdateListener, selectedColors);
            // Cleared so a reload after a product-filter change replaces the swatch row instead of
            // appending a second one.
            swatchContainer.removeAllViews();
            Log.e("devlog", "colorsModelList_all =" + primaryColorModels);
            for (int i = 0; i < primaryColorModels.size(); i++) {
                swatchItemView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_color, swatchContainer, false);
                colorSwatchView = swatchItemView.findViewById(R.id.colorView);
                Log.e("devlog", "colorsModelList =" + primaryColorModels.size());
                Log.e("devlog", "colorsModelList_hex_color =" + primaryColorModels.get(i).getPrimaryColorHexCode());
                Log.e("devlog", "colorsModelList_color_name =" + primaryColorModels.get(i).getShadeName());
                Log.e("devlog", "colorsModelList_color_name =" + primaryColorModels.get(i).getPrimaryColor());
                // Tints the swatch background by multiplying it with the primary's hex colour;
                // Color.parseColor throws IllegalArgumentException for text it cannot parse, so
                // each hex code must be in a form such as #RRGGBB.
                colorSwatchView.getBackground().setColorFilter(Color.parseColor(primaryColorModels.get(i).getPrimaryColorHexCode()), PorterDuff.Mode.MULTIPLY);
                swatchContainer.addView(swatchItemView);
                // Copies the loop counter into an effectively final local so each swatch's
                // listener keeps its own index.
                int index = i;
                // Swatch tap: clears the search, tints the selected-colour view, refills
                // shadeModels in place with this primary's shades, product-filtered when needed,
                // clears the grid selection and hides the preview sheet.
                colorSwatchView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colorSearchView.setQuery("", true);
                        colorSearchView.clearFocus();
                        Db_ColourModel colorModel = primaryColorModels.get(index);
                        selectedColorView.getBackground().setColorFilter(Color.parseColor(colorModel.getPrimaryColorHexCode()), PorterDuff.Mode.MULTIPLY);
                        shadeModels.clear();
                        if (fromProduct == true) {
                            List<Db_ColourModel> primaryShades = new ArrayList<>();
                            primaryShades = appDatabase.coloursDao().getShadesOfColor(colorModel.getPrimaryColor());
                            if (primaryShades.size() > 0) {
                                for (int i = 0; i < primaryShades.size(); i++) {
                                    if (primaryShades.get(i).getProduct_ids().contains(selectedProduct.getId())) {
                                        if (selectedProduct.getShade_codes().contains(primaryShades.get(i).getShadeCode())) {
                                            shadeModels.add(primaryShades.get(i));
                                        }
                                    }
                                }
                            }
                        } else {
                            shadeModels.addAll(appDatabase.coloursDao().getShadesOfColor(colorModel.getPrimaryColor()));
                        }
                        shadesAdapter.unSelect();
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        shadesAdapter.notifyDataSetChanged();
                    }
                });
                // performClick runs the listener straight away, so the grid opens on the first
                // primary's shades as if the user had tapped it.
                if (i == 0) {
                    colorSwatchView.performClick();
                }
            }
            selectedColorView.getBackground().setColorFilter(Color.parseColor(primaryColorModels.get(0).getPrimaryColorHexCode()), PorterDuff.Mode.MULTIPLY);
            recyclerView = rootView.findViewById(R.id.gridViewFragmentColor);
            RecyclerView.LayoutManager verticalLayoutManager2;
            // The shade grid uses 10 columns in landscape and 6 in portrait.
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                verticalLayoutManager2 = new GridLayoutManager(getActivity(), 10);
            } else {
                verticalLayoutManager2 = new GridLayoutManager(getActivity(), 6);
            }
            recyclerView.setAdapter(shadesAdapter);
            recyclerView.setLayoutManager(verticalLayoutManager2);
            // Effectively final copy so the search tap handler below can cast it back to
            // GridLayoutManager for scrolling.
            RecyclerView.LayoutManager finalVerticalLayoutManager = verticalLayoutManager2;
            // Grid tap: reads the shade at the tapped position from the adapter's list, tells the
            // host, fills the preview, loads related products, toggles the VR selection, rebinds
            // the favourite icons and picks the text colour for contrast.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RvClickListener() {
                @Override
                public void onCLick(View view, final int position) {
                    colorSearchView.setQuery("", true);
                    colorSearchView.clearFocus();
                    // Taken from the adapter's shadeList rather than shadeModels, so the position
                    // matches what the grid actually shows.
                    activeColorModel = shadesAdapter.shadeList.get(position);
                    onButtonPressed(activeColorModel);
                    previewContainer.setBackgroundColor(Color.parseColor(activeColorModel.getShadeHexCode()));
                    colorNameText.setText(activeColorModel.getShadeName());
                    shadeCodeText.setText(activeColorModel.getShadeCode().toString());
                    // Fetched again by shade id to read its product ids; when no row is found the
                    // product list keeps whatever it showed for the previous shade.
                    Db_ColourModel colorModel = appDatabase.coloursDao().getColourByShadeId(activeColorModel.getShadeId());
                    relatedProducts.clear();
                    if (colorModel != null) {
                        if (colorModel.getProduct_ids().size() > 0) {
                            // Each product id is looked up in the products table, and ids with no
                            // matching row are skipped, so the list shown can be shorter than the
                            // id list.
                            for (int i = 0; i < colorModel.getProduct_ids().size(); i++) {
                                DB_ProductsModel product = new DB_ProductsModel();
                                product = appDatabase.productsDao().getProductById(colorModel.getProduct_ids().get(i));
                                if (product != null) {
                                    relatedProducts.add(product);
                                }
                            }
                            if (relatedProducts.size() > 0) {
                                // A fresh horizontal adapter is set for every tap; its item clicks
                                // come back to this fragment through showProductDetails.
                                TexturesProductAdapter productAdapter = new TexturesProductAdapter(relatedProducts, context);
                                LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                                productsList.setLayoutManager(verticalLayoutManager);
                                productsList.setAdapter(productAdapter);
                                productAdapter.setClickListener(FragmentColors.this);
                                productsList.setVisibility(View.VISIBLE);
                                emptyProductsText.setVisibility(View.GONE);
                            } else {
                                productsList.setVisibility(View.GONE);
                                emptyProductsText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            productsList.setVisibility(View.GONE);
                            emptyProductsText.setVisibility(View.VISIBLE);
                        }
                    }
                    shadesAdapter.setSelected(position);
                    analyticsHelper.colorSelected(Utils_Constants.ACTIVE_TOOL, "Color", activeColorModel.getShadeName(), activeColorModel.getShadeCode());
                    // VR toggle: a shade already in selectedColors is removed; otherwise it is
                    // added while fewer than 18 are held, else a toast reports the limit. Example:
                    // at 18 selected, tapping an unselected shade shows the toast and the count
                    // stays 18.
                    if (isVrMode == true) {
                        if (selectedColors.contains(activeColorModel.getShadeHexCode())) {
                            selectedColors.remove(activeColorModel.getShadeHexCode());
                        } else {
                            if (selectedColors.size() >= 18) {
                                Toast.makeText(context, context.getString(R.string.preview_visualizer_item_selected) + 18 + " " + context.getString(R.string.ctp_color_shades), Toast.LENGTH_SHORT).show();
                            } else {
                                selectedColors.add(activeColorModel.getShadeHexCode());
                            }
                        }
                        shadesAdapter.notifyItemChanged(position);
                        colorUpdateListener.onColorUpdate();
                    }
                    // Listeners are rebound on every tap, and both read activeColorModel when
                    // clicked, so they always act on the shade being previewed.
                    favouriteMarkedIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The icon is flipped before the request; callDeleteFavouriteAPI sets
                            // it back when the server refuses or the call fails.
                            if (sessionManager.isLoggedIn()) {
                                unsetFavoriteImage();
                                callDeleteFavouriteAPI(activeColorModel.getShadeCode());
                            } else {
                                showLoginAlert("Colour & Texture Palette");
                            }
                        }
                    });
                    favouriteIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sessionManager.isLoggedIn()) {
                                setFavoriteImage();
                                // A colour favourite is sent with type "0", the shade code set
                                // through both setters and an empty texture code; the same type is
                                // used in the isFavourite lookup below.
                                Favourites favorites = new Favourites();
                                favorites.setType("0");
                                favorites.setShadeCode(activeColorModel.getShadeCode().toString());
                                favorites.setShade_code(activeColorModel.getShadeCode().toString());
                                favorites.setTextureCode("");
                                callSaveFavouriteAPI(favorites, activeColorModel);
                            } else {
                                showLoginAlert("Colour & Texture Palette");
                            }
                        }
                    });
                    // A non-null result means a stored favourite for this user and shade, so the
                    // marked icon is shown.
                    if (Utils_Constants.isFavourite(appDatabase, sessionManager.getUserID(), activeColorModel.getShadeCode(), "0") != null) {
                        setFavoriteImage();
                    } else {
                        unsetFavoriteImage();
                    }
                    // Picks white text on dark shades and dark grey on light ones using HSL
                    // lightness. Example: #202020 has lightness 32/255 ≈ 0.13, below 0.5, so
                    // white; #F0F0F0 has about 0.94, so dark grey.
                    float[] hsl = new float[3];
                    ColorUtils.colorToHSL(Color.parseColor(activeColorModel.getShadeHexCode()), hsl);
                    if (hsl[2] < 0.5) {
                        colorNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        shadeCodeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        shadeLabelText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        shadeAvailableLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        favouriteIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
                        favouriteMarkedIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
                    } else {
                        colorNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrey));
                        shadeCodeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrey));
                        shadeLabelText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrey));
                        shadeAvailableLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrey));
                        favouriteIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darkGrey));
                        favouriteMarkedIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darkGrey));
                    }
                    // The preview sheet opens only while show_details is true; otherwise the tap
                    // still selects, previews and toggles.
                    if (show_details) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }
            }));
            // Search-result tap: writes the shade's name into the search box, switches the grid to
            // that shade's primary, selects and scrolls to the shade, then fills the preview the
            // same way as a grid tap.
            searchColorList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), searchColorList, new RvClickListener() {
                @Override
                public void onCLick(View view, final int position) {
                    activeColorModel = adapterSearchColor.getSelectedColorModel(position);
                    if (activeColorModel != null) {
                        // Submitting the shade name as the query also runs onQueryTextChange,
                        // which filters the search list to that text.
                        colorSearchView.setQuery(activeColorModel.getShadeName(), true);
                    }
                    String query = colorSearchView.getQuery().toString();
                    // Only queries longer than two characters are reported to analytics; "re" is
                    // skipped, "red" is logged.
                    if (query.length() > 2) {
                        analyticsHelper.internalSearches("Colour & Texture Palette", query);
                    }
                    // Tints the selected-colour view with the hex code of the primary whose name
                    // matches the shade's primary.
                    for (int i = 0; i < primaryColorModels.size(); i++) {
                        if (primaryColorModels.get(i).getPrimaryColor().equals(activeColorModel.getPrimaryColor())) {
                            selectedColorView.getBackground().setColorFilter(
                                    Color.parseColor(primaryColorModels.get(i).getPrimaryColorHexCode()), PorterDuff.Mode.MULTIPLY);
                        }
                    }
                    shadeModels.clear();
                    if (fromProduct == true) {
                        List<Db_ColourModel> primaryShades = new ArrayList<>();
                        primaryShades = appDatabase.coloursDao().getShadesOfColor(activeColorModel.getPrimaryColor());
                        if (primaryShades.size() > 0) {
                            for (int i = 0; i < primaryShades.size(); i++) {
                                if (primaryShades.get(i).getProduct_ids().contains(selectedProduct.getId())) {
                                    if (selectedProduct.getShade_codes().contains(primaryShades.get(i).getShadeCode())) {
                                        shadeModels.add(primaryShades.get(i));
                                    }
                                }
                            }
                        }
                    } else {
                        shadeModels.addAll(appDatabase.coloursDao().getShadesOfColor(activeColorModel.getPrimaryColor()));
                    }
                    shadesAdapter.notifyDataSetChanged();
                    // The grid position is found by shade name: in product mode shadeModels itself
                    // is searched, otherwise the primary's shades are queried again.
                    List<Db_ColourModel> shadesToSearch = new ArrayList<>();
                    if (fromProduct == true) {
                        shadesToSearch = shadeModels;
                    } else {
                        shadesToSearch = appDatabase.coloursDao().getShadesOfColor(activeColorModel.getPrimaryColor());
                    }
                    // Every matching name updates selectedPosition, so with duplicate names the
                    // last match wins; with no match, selectedPosition keeps its old value.
                    for (int i = 0; i < shadesToSearch.size(); i++) {
                        if (shadesToSearch.get(i).getShadeName().equals(activeColorModel.getShadeName())) {
                            shadesAdapter.selectedPosition = i;
                            ((GridLayoutManager) finalVerticalLayoutManager).scrollToPositionWithOffset(i, 0);
                            shadesAdapter.notifyItemChanged(shadesAdapter.selectedPosition);
                            recyclerView.scrollToPosition(shadesAdapter.selectedPosition);
                        }
                    }
                    onButtonPressed(activeColorModel);
                    previewContainer.setBackgroundColor(Color.parseColor(activeColorModel.getShadeHexCode()));
                    colorNameText.setText(activeColorModel.getShadeName());
                    shadeCodeText.setText(activeColorModel.getShadeCode().toString());
                    Db_ColourModel colorModel = appDatabase.coloursDao().getColourByShadeId(activeColorModel.getShadeId());
                    relatedProducts.clear();
                    if (colorModel != null) {
                        if (colorModel.getProduct_ids().size() > 0) {
                            for (int i = 0; i < colorModel.getProduct_ids().size(); i++) {
                                DB_ProductsModel product = new DB_ProductsModel();
                                product = appDatabase.productsDao().getProductById(colorModel.getProduct_ids().get(i));
                                if (product != null) {
                                    relatedProducts.add(product);
                                }
                            }
                            if (relatedProducts.size() > 0) {
                                TexturesProductAdapter productAdapter = new TexturesProductAdapter(relatedProducts, context);
                                LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                                productsList.setLayoutManager(verticalLayoutManager);
                                productsList.setAdapter(productAdapter);
                                productAdapter.setClickListener(FragmentColors.this);
                                productsList.setVisibility(View.VISIBLE);
                                emptyProductsText.setVisibility(View.GONE);
                            } else {
                                productsList.setVisibility(View.GONE);
                                emptyProductsText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            productsList.setVisibility(View.GONE);
                            emptyProductsText.setVisibility(View.VISIBLE);
                        }
                    }
                    favouriteMarkedIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sessionManager.isLoggedIn()) {
                                unsetFavoriteImage();
                                callDeleteFavouriteAPI(activeColorModel.getShadeCode());
                            } else {
                                showLoginAlert("Colour & Texture Palette");
                            }
                        }
                    });
                    favouriteIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sessionManager.isLoggedIn()) {
                                setFavoriteImage();
                                Favourites favorites = new Favourites();
                                favorites.setType("0");
                                favorites.setShadeCode(activeColorModel.getShadeCode().toString());
                                favorites.setShade_code(activeColorModel.getShadeCode().toString());
                                favorites.setTextureCode("");
                                callSaveFavouriteAPI(favorites, activeColorModel);
                            } else {
                                showLoginAlert("Colour & Texture Palette");
                            }
                        }
                    });
                    if (Utils_Constants.isFavourite(appDatabase, sessionManager.getUserID(), activeColorModel.getShadeCode(), "0") != null) {
                        setFavoriteImage();
                    } else {
                        unsetFavoriteImage();
                    }
                    float[] hsl = new float[3];
                    ColorUtils.colorToHSL(Color.parseColor(activeColorModel.getShadeHexCode()), hsl);
                    if (hsl[2] < 0.5) {
                        colorNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        shadeCodeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        shadeLabelText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        shadeAvailableLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                        favouriteIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
                        favouriteMarkedIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
                    } else {
                        colorNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrey));
                        shadeCodeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrey));
                        shadeLabelText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrey));
                        shadeAvailableLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrey));
                        favouriteIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darkGrey));
                        favouriteMarkedIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darkGrey));
                    }
                    // Unlike a grid tap, the sheet opens here whatever show_details holds; the
                    // keyboard and the search list are then hidden.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    Utils_Constants.hideSoftKeyboard(activity);
                    searchColorList.setVisibility(View.GONE);
                }
            }));
        } else {
            // Reached when there are no primary colours, for example after a product filter
            // matches none, or an empty colours table on the first load, before the other branch
            // has found the list. The shade views are hidden and the search adapter is bound to an
            // empty list, so onQueryTextChange still has an adapter to filter.
            shadesLayout.setVisibility(View.GONE);
            primaryColorsLayout.setVisibility(View.GONE);
            searchShadeModels.clear();
            searchColorList = rootView.findViewById(R.id.rv_search_color_list);
            searchColorList.setLayoutManager(new LinearLayoutManager(context));
            searchColorList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            adapterSearchColor = new AdapterSearchColor(context, searchShadeModels);
            searchColorList.setAdapter(adapterSearchColor);
        }
    }

    /**
     * Removes a colour favourite on the server by user id and shade code, passing null for the
     * second argument. The call is enqueued, and its callbacks restore the marked icon on a null
     * body, a false status or a network failure, with a toast in each case.
     */
    private void callDeleteFavouriteAPI(String shadeCode) {
        showProgressDialog(context.getString(R.string.loader_please_wait), false);
        ApiService api = RetrofitClient.getRetrofitInstance(context).create(ApiService.class);
        Call<StatusMessageResponse> call = api.deleteFavourite(sessionManager.getUserID(), null, shadeCode);
        call.enqueue(new Callback<StatusMessageResponse>() {
            @Override
            public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                dismissProgressDialog();
                if (response.body() == null) {
                    setFavoriteImage();
                    Toast.makeText(context, context.getString(R.string.api_toast_error_label), Toast.LENGTH_SHORT).show();
                } else {
                    if (response.body().getStatus()) {
                        AsyncDbCrud task = new AsyncDbCrud(context);
                        // On success the local row is looked up by shade code here and its
                        // deletion is handed to AsyncDbCrud.
                        task.deleteFavourite(appDatabase.favouritesDao().findByShadeCode(shadeCode.toString()));
                    } else {
                        setFavoriteImage();
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                dismissProgressDialog();
                setFavoriteImage();
                NetworkHelper helper = new NetworkHelper(context);
                String toastError = helper.getApiFailError(t);
                Toast.makeText(context, toastError, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Saves a colour favourite on the server for the logged-in user; on success the favourite
     * returned by the server is stored locally and analytics logs "Success", while a null body, a
     * false status or a network failure clears the icon and logs "Fail".
     */
    private void callSaveFavouriteAPI(Favourites favourites, Db_ColourModel colorModel) {
        showProgressDialog(context.getString(R.string.loader_please_wait), false);
        ApiService api = RetrofitClient.getRetrofitInstance(context).create(ApiService.class);
        Call<SaveFavouriteResponse> call = api.saveFavourite(sessionManager.getUserID(), favourites);
        call.enqueue(new Callback<SaveFavouriteResponse>() {
            @Override
            public void onResponse(Call<SaveFavouriteResponse> call, Response<SaveFavouriteResponse> response) {
                dismissProgressDialog();
                if (response.body() == null) {
                    Toast.makeText(context, context.getString(R.string.api_toast_error_label), Toast.LENGTH_SHORT).show();
                    unsetFavoriteImage();
                    analyticsHelper.addedToFavorite(Utils_Constants.ACTIVE_TOOL, "Color", colorModel.getShadeName(), colorModel.getShadeCode(), "Fail");
                } else {
                    if (response.body().getStatus()) {
                        AsyncDbCrud task = new AsyncDbCrud(context);
                        // Stores the favourite object from the server response, not the one built
                        // for the request.
                        task.insertFavourite(response.body().getFavourite());
                        analyticsHelper.addedToFavorite(Utils_Constants.ACTIVE_TOOL, "Color", colorModel.getShadeName(), colorModel.getShadeCode(), "Success");
                    } else {
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        unsetFavoriteImage();
                        analyticsHelper.addedToFavorite(Utils_Constants.ACTIVE_TOOL, "Color", colorModel.getShadeName(), colorModel.getShadeCode(), "Fail");
                    }
                }
            }

            @Override
            public void onFailure(Call<SaveFavouriteResponse> call, Throwable t) {
                dismissProgressDialog();
                unsetFavoriteImage();
                NetworkHelper helper = new NetworkHelper(context);
                String toastError = helper.getApiFailError(t);
                Toast.makeText(context, toastError, Toast.LENGTH_SHORT).show();
                analyticsHelper.addedToFavorite(Utils_Constants.ACTIVE_TOOL, "Color", colorModel.getShadeName(), colorModel.getShadeCode(), "Fail");
            }
        });
    }

    /**
     * Removes the product filter: fromProduct goes false and every primary from the colours table
     * is loaded again, as in onCreateView, before LoadData rebuilds the screen.
     */
    private void nextLoad() {
        fromProduct = false;
        primaryColorModels.clear();
        List<String> colours = appDatabase.coloursDao().getPrimaryColours();
        shadesLayout = rootView.findViewById(R.id.color_shades_layout);
        primaryColorsLayout = rootView.findViewById(R.id.primary_colors_view);
        for (String s : colours) {
            Db_ColourModel colourModel = new Db_ColourModel();
            colourModel.setPrimaryColor(s);
            colourModel.setPrimaryColorHexCode(appDatabase.coloursDao().getPrimaryHexCode(s));
            primaryColorModels.add(colourModel);
        }
        Log.i("colours", new Gson().toJson(primaryColorModels));

        LoadData();
    }

    /**
     * Applies a product filter: scans every colour row and keeps each primary name, once and in
     * first-seen order, whose colour lists the product's id. Example: matching rows with primaries
     * Red, Blue, Red give [Red, Blue]. When the product has no shade codes, nothing is reloaded.
     */
    private void nextLoad(DB_ProductsModel product) {
        try {
            fromProduct = true;
            if (product.getShade_codes().size() > 0) {
                primaryColorModels.clear();
                List<Db_ColourModel> colourModels = appDatabase.coloursDao().getAllColours();
                List<String> productColourNames = new ArrayList<>();
                for (int i = 0; i < colourModels.size(); i++) {
                    // Rows with a null or empty product id list are skipped before the contains
                    // check.
                    if (colourModels.get(i).getProduct_ids() != null && colourModels.get(i).getProduct_ids().size() > 0) {
                        if (colourModels.get(i).getProduct_ids().contains(product.getId())) {
                            // Both branches add a name only when it is not yet in the list, so
                            // each primary appears once.
                            if (productColourNames.size() == 0) {
                                productColourNames.add(colourModels.get(i).getPrimaryColor());
                            } else if (!productColourNames.contains(colourModels.get(i).getPrimaryColor())) {
                                productColourNames.add(colourModels.get(i).getPrimaryColor());
                            }
                        }
                    }
                }
                // With no matching names, primaryColorModels stays empty and LoadData takes its
                // no-colours branch.
                if (productColourNames.size() > 0) {
                    for (String s : productColourNames) {
                        Db_ColourModel colourModel = new Db_ColourModel();
                        colourModel.setPrimaryColor(s);
                        colourModel.setPrimaryColorHexCode(appDatabase.coloursDao().getPrimaryHexCode(s));
                        primaryColorModels.add(colourModel);
                    }
                }
                LoadData();
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Shows the marked icon and hides the plain one, so exactly one of the two is visible.
     */
    private void setFavoriteImage() {
        favouriteMarkedIcon.setVisibility(View.VISIBLE);
        favouriteIcon.setVisibility(View.GONE);
    }

    /**
     * Shows the plain icon and hides the marked one, the reverse of setFavoriteImage.
     */
    private void unsetFavoriteImage() {
        favouriteIcon.setVisibility(View.VISIBLE);
        favouriteMarkedIcon.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_PRODUCT_REQ_CODE) {
                productId = data.getExtras().getString("product_id");
                selectedProduct = appDatabase.productsDao().getProductById(productId);
                if (productId.equals("")) {
                    nextLoad();
                } else {
                    nextLoad(selectedProduct);
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
            if (context instanceof OnShowSelectedColorsListener) {
                mshowSelectedListener = (OnShowSelectedColorsListener) context;
            }
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards the chosen shade to the host; does nothing after onDetach has cleared the listener.
     */
    public void onButtonPressed(Db_ColourModel model) {
        if (mListener != null) {
            mListener.onFragmentInteraction(model);
        }
    }

    @Override
    public void onClick(View view) {
        Db_ColourModel colorModel = (Db_ColourModel) view.getTag();
        selectedColorView.getBackground().setColorFilter(Color.parseColor(colorModel.getShadeHexCode()), PorterDuff.Mode.MULTIPLY);
        shadesAdapter.shadeList = appDatabase.coloursDao().getShadesOfColor(colorModel.getPrimaryColor());
        shadesAdapter.notifyDataSetChanged();
        Log.i("colour", "onclick");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mshowSelectedListener = null;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText != null && !newText.isEmpty()) {
            searchColorList.setVisibility(View.VISIBLE);
        } else {
            searchColorList.setVisibility(View.GONE);
        }
        adapterSearchColor.filter(newText);
        searchColorList.setAdapter(adapterSearchColor);
        if (adapterSearchColor.getFilterColorList().size() > 0) {
            notFoundText.setVisibility(View.GONE);
        } else {
            notFoundText.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public void showProductDetails(View view) {
        // Expects the tapped product view's tag to be a DB_ProductsModel and opens its details
        // page in ProductDetailsWebViewActivity.
        DB_ProductsModel product = (DB_ProductsModel) view.getTag();
        Intent i = new Intent(context, ProductDetailsWebViewActivity.class);
        i.putExtra("productObj", product);
        startActivity(i);
    }

    /**
     * Replaces the VR selection by clearing and refilling the same list object; a null argument
     * leaves the current selection as it is.
     */
    public void setNewList(List<String> selectedColors) {
        if (selectedColors != null) {
            this.selectedColors.clear();
            this.selectedColors.addAll(selectedColors);
        }
    }

    /**
     * Callbacks the host activity must provide: one for each tapped shade and one for the dismiss
     * icon.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Db_ColourModel model);

        void onDismissFragment();
    }

    /**
     * Turns single taps on a RecyclerView into RvClickListener calls with the tapped child and its
     * adapter position.
     */
    public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;

        private RvClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final RvClickListener clickListener) {
            this.clickListener = clickListener;
            // The detector reports true only for a single tap-up, so presses, drags and flings are
            // not treated as clicks.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // A click fires only when a child lies under the touch point, a listener is set and
            // the detector saw a tap-up; otherwise false lets the RecyclerView scroll as usual.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onCLick(child, rv.getChildAdapterPosition(child));
                // Returning true claims the gesture, so the rest of its events go to onTouchEvent,
                // which ignores them.
                return true;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * Click callback used by RecyclerTouchListener, given the tapped child view and its adapter
     * position.
     */
    public interface RvClickListener {
        void onCLick(View view, int position);
    }

    /**
     * Host callback that receives the VR selection of shade hex codes.
     */
    public interface OnShowSelectedColorsListener {
        void showSelectedColors(List<String> selectedColors);
    }

    /**
     * Callback run after each VR selection change to refresh the counter and report a full
     * selection.
     */
    public interface colorListUpdatedListener {
        void onColorUpdate();
    }
}

/*
 * Shows up to windowSize neighbouring shades of the active shade's colour family as a row of
 * tiles, letting the user pick a shade into the palette and mark or unmark it as a favourite.
 * onCreate reads the arguments and opens the database and session; onCreateView loads the shades
 * with getMatchingColor, flags those already in ColorPickerActivity.pallete_data as picked, then
 * builds the tiles in initViewsInParent. Tapping a tile widens it and shows its name, code and
 * icons, while the tile selected before it shrinks back; one tile can be selected automatically
 * while the tiles are built. Pick and favourite taps go to the host activity through
 * OnFragmentInteractionListener, which onAttach requires.
 */
package com.norneza.colourmyspace.AppModules.ColourPicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Models.Db_ColourModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link ColorPickerStripFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ColorPickerStripFragment extends BaseFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "hex";
    /**
     * Argument key for the shade code that selects the first tile when no tapped position is
     * given.
     */
    private static final String ARG_PARAM2 = "active_color_code";
    /**
     * Argument key for the tile index to select first; -1 means select by shade code instead.
     */
    private static final String ARG_PARAM3 = "tapped_pos";
    private String hex;
    private String active_color_code;
    private int tapped_pos;
    /**
     * Shades shown in the strip, in tile order; each tile's view tag is its index in this list.
     */
    List<CoordinatingColorModel> colorModels;
    private Context context;
    /**
     * Tile currently expanded; null until the first selection, and used to collapse that tile when
     * another one is tapped.
     */
    View selectedView = null;
    /**
     * Largest number of shades the strip shows.
     */
    int windowSize = 6;
    LinearLayout stripContainer;
    private Prefs_SessionManagement session;
    private AppDatabase db;

    public ColorPickerStripFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param hexCode Hex code of the active shade.
     * @param activeColorCode Shade code of the active shade; selects the tile when tappedPosition is -1.
     * @param tappedPosition Index of the tile to select, or -1 to select by activeColorCode.
     * @return A new instance of fragment ColorPickerStripFragment.
     */
    public static ColorPickerStripFragment newInstance(String hexCode, String activeColorCode, int tappedPosition) {
        ColorPickerStripFragment fragment = new ColorPickerStripFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, hexCode);
        args.putString(ARG_PARAM2, activeColorCode);
        args.putInt(ARG_PARAM3, tappedPosition);
        fragment.setArguments(args);
        return fragment;
    }

    private OnFragmentInteractionListener mListener;

    /**
     * Builds the strip's models: looks up the active shade, loads every shade of its primary
     * colour, and takes a window of up to windowSize consecutive shades that contains it, flagging
     * each shade that has a favourites entry. Returns an empty list when the shade code is unknown
     * or is not found among its family's shades.
     */
    public List<CoordinatingColorModel> getMatchingColor() {
        List<CoordinatingColorModel> models = new ArrayList<>();

        Db_ColourModel model = db.coloursDao().getColourByShadeCode(String.valueOf(active_color_code));

        if (model != null) {
            List<Db_ColourModel> data = db.coloursDao().getShadesOfColor(model.getPrimaryColor());

            int pos = -1;
            // Finds the active shade's index in its family by comparing shade codes.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getShadeCode().equals(model.getShadeCode())) {
                    pos = i;
                    break;
                }
            }


            if (pos != -1) {
                // By default the window starts at the active shade and runs forward: with 10
                // shades and pos 2 it covers indices 2..7.
                int start = pos, end = pos + windowSize - 1;

                // If the forward window would run past the last shade, it ends at the active shade
                // instead: with 10 shades and pos 7 it covers 2..7, and with pos 8 it covers 3..8.
                if (end > data.size() - 1) {
                    end = pos;
                    start = pos - (windowSize - 1);
                }
                // A family too short for a backward window starts at its first shade and takes up
                // to windowSize shades. With 4 shades and pos 1, it covers indices 0..3.
                if (start < 0) {
                    start = 0;
                    end = Math.min(data.size(), windowSize) - 1;
                }

                for (int i = start; i <= end; i++) {
                    CoordinatingColorModel coordinatingColorModel = new CoordinatingColorModel(data.get(i));

                    // A shade counts as favourite when favouritesDao finds a row with its shade
                    // code.
                    if (db.favouritesDao().findByShadeCode(String.valueOf(coordinatingColorModel.getColorsModel().getShadeCode())) != null) {
                        coordinatingColorModel.setFavourite(Boolean.TRUE);
                    }
                    models.add(coordinatingColorModel);
                }
            }
        }


        return models;
    }

    /**
     * Inflates one tile per model into stripContainer, wires its pick, favourite and select
     * listeners, and clicks the tile chosen by the arguments to select it. colorModels and
     * stripContainer must already be set, as onCreateView does before calling this.
     */
    @SuppressLint("SetTextI18n")
    public void initViewsInParent() {
        for (int i = 0; i < colorModels.size(); i++) {
            //parent is the root layout (LinearLayout) in your custom view layout
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View singleLayout = inflater
                    .inflate(R.layout.color_picker_strip, stripContainer, false);

            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // every shade's hex code must be a valid colour string.
            singleLayout.setBackgroundColor(Color.parseColor(colorModels.get(i).getColorsModel().getShadeHexCode()));
            TextView name = singleLayout.findViewById(R.id.color_name);
            TextView code = singleLayout.findViewById(R.id.code);
            ImageView pick = singleLayout.findViewById(R.id.pick);
            ImageView picked = singleLayout.findViewById(R.id.picked);
            ImageView favourite = singleLayout.findViewById(R.id.favourite);
            ImageView favourite_marked = singleLayout.findViewById(R.id.favourite_marked);

            int backgroundColor = Color.parseColor(colorModels.get(i).getColorsModel().getShadeHexCode());
            name.setText(colorModels.get(i).getColorsModel().getShadeName());
            code.setText(colorModels.get(i).getColorsModel().getShadeCode().toString());

            // Captured as final so the click listeners below can read the tile's index.
            final int position = i;

            pick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // getNextEmptyPosition returns -1 when no palette slot is free; the pick is
                    // then refused with a toast and the icons and model stay unchanged.
                    if (ColorPickerActivity.getNextEmptyPosition() == -1) {
                        Toast.makeText(getActivity(), R.string.cp_palette_full, Toast.LENGTH_SHORT).show();
                    } else {
                        pick.setVisibility(View.GONE);
                        picked.setVisibility(View.VISIBLE);
                        colorModels.get(position).setPicked(true);

                        // Reports the tile's index within this strip, not the shade's index within
                        // its family.
                        mListener.PickColorStrip(colorModels.get(position).getColorsModel(), position);
                    }

                }
            });

            favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Favourite changes need a signed-in session; otherwise the icons and model
                    // are left as they are and showLoginAlert is called.
                    if (session.isLoggedIn()) {
                        favourite.setVisibility(View.GONE);
                        favourite_marked.setVisibility(View.VISIBLE);
                        colorModels.get(position).setFavourite(true);

                        mListener.markFavourite(colorModels.get(position).getColorsModel());
                    } else {
                        showLoginAlert("Colour Picker");
                    }

                }
            });

            favourite_marked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unmarking follows the same login rule and reports the colour through
                    // unmarkFavourite.
                    if (session.isLoggedIn()) {
                        favourite.setVisibility(View.VISIBLE);
                        favourite_marked.setVisibility(View.GONE);
                        colorModels.get(position).setFavourite(false);
                        mListener.unmarkFavourite(colorModels.get(position).getColorsModel());
                    } else {
                        showLoginAlert("Colour Picker");
                    }
                }
            });

            // Unselected tiles get weight 1; outer edges get 2dp margins and inner edges 1dp, so
            // neighbouring tiles end up 2dp apart, the same as the strip's ends.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

            if (i == 0) {
                params.leftMargin = Utils_Constants.dpToPx(2, getActivity());
            } else {
                params.leftMargin = Utils_Constants.dpToPx(1, getActivity());
            }

            if (i == colorModels.size() - 1) {
                params.rightMargin = Utils_Constants.dpToPx(2, getActivity());
            } else {
                params.rightMargin = Utils_Constants.dpToPx(1, getActivity());
            }

            // The tag holds the tile's index; the click handler uses it to recognise the selected
            // tile and to choose edge margins.
            singleLayout.setTag(i);
            singleLayout.setLayoutParams(params);


            stripContainer.addView(singleLayout);

            final int tilePosition = i;
            singleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the tile that is already expanded does nothing.
                    if (selectedView != null && view.getTag() == selectedView.getTag()) {
                        return;
                    } else if (selectedView != null && view.getTag() != selectedView.getTag()) {
                        /// *************** Remove old selected view data *************** ///
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        // The old tile goes back to weight 1 with the same edge margins it was
                        // built with, and all its labels and icons are hidden.
                        if ((int) selectedView.getTag() == 0) {
                            params.leftMargin = Utils_Constants.dpToPx(2, getActivity());
                        } else {
                            params.leftMargin = Utils_Constants.dpToPx(1, getActivity());
                        }

                        if ((int) selectedView.getTag() == colorModels.size() - 1) {
                            params.rightMargin = Utils_Constants.dpToPx(2, getActivity());
                        } else {
                            params.rightMargin = Utils_Constants.dpToPx(1, getActivity());
                        }


                        selectedView.setLayoutParams(params);
                        selectedView.findViewById(R.id.color_name).setVisibility(View.GONE);
                        selectedView.findViewById(R.id.code).setVisibility(View.GONE);
                        selectedView.findViewById(R.id.pick).setVisibility(View.GONE);
                        selectedView.findViewById(R.id.picked).setVisibility(View.GONE);
                        selectedView.findViewById(R.id.favourite).setVisibility(View.GONE);
                        selectedView.findViewById(R.id.favourite_marked).setVisibility(View.GONE);
                    }


                    /// *************** Add new selected view data *************** ///
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3);
                    // The tapped tile gets weight 3, so it is three times as wide as each other
                    // tile: with six tiles it takes 3/8 of the strip, margins aside.
                    if ((int) view.getTag() == 0) {
                        params.leftMargin = Utils_Constants.dpToPx(2, getActivity());
                    } else {
                        params.leftMargin = Utils_Constants.dpToPx(1, getActivity());
                    }

                    if ((int) view.getTag() == colorModels.size() - 1) {
                        params.rightMargin = Utils_Constants.dpToPx(2, getActivity());
                    } else {
                        params.rightMargin = Utils_Constants.dpToPx(1, getActivity());
                    }


                    view.setLayoutParams(params);

                    // Icons are restored from the model's flags, because a tile collapsed earlier
                    // had every icon hidden.
                    CoordinatingColorModel colorModel = colorModels.get(tilePosition);
                    if (colorModel.getPicked() == true) {
                        pick.setVisibility(View.GONE);
                        picked.setVisibility(View.VISIBLE);
                    } else {
                        pick.setVisibility(View.VISIBLE);
                        picked.setVisibility(View.GONE);
                    }

                    if (colorModel.getFavourite() == true) {
                        favourite.setVisibility(View.GONE);
                        favourite_marked.setVisibility(View.VISIBLE);
                    } else {
                        favourite.setVisibility(View.VISIBLE);
                        favourite_marked.setVisibility(View.GONE);
                    }


                    name.setVisibility(View.VISIBLE);
                    code.setVisibility(View.VISIBLE);

                    // check on which background color is this drawable, set the color of the image with inverse or some specific color.
                    float[] hsl = new float[3];
                    int selectedColor = Color.parseColor(colorModels.get((int) view.getTag()).getColorsModel().getShadeHexCode());
                    ColorUtils.colorToHSL(selectedColor, hsl);
                    // hsl[2] is lightness from 0 to 1; shades darker than half get light grey
                    // icons and text, lighter shades get the fav_pick colours.
                    if (hsl[2] < 0.5) {
                        pick.setColorFilter(ContextCompat.getColor(getActivity(), R.color.lightGrey));
                        picked.setColorFilter(ContextCompat.getColor(getActivity(), R.color.lightGrey));
                        favourite.setColorFilter(ContextCompat.getColor(getActivity(), R.color.lightGrey));
                        favourite_marked.setColorFilter(ContextCompat.getColor(getActivity(), R.color.lightGrey));

                        name.setTextColor(ContextCompat.getColor(getActivity(), R.color.lightGrey));
                        code.setTextColor(ContextCompat.getColor(getActivity(), R.color.lightGrey));
                    } else {
                        pick.setColorFilter(ContextCompat.getColor(getActivity(), R.color.fav_pick_color));
                        picked.setColorFilter(ContextCompat.getColor(getActivity(), R.color.fav_pick_color));
                        favourite.setColorFilter(ContextCompat.getColor(getActivity(), R.color.fav_pick_color));
                        favourite_marked.setColorFilter(ContextCompat.getColor(getActivity(), R.color.fav_pick_color));

                        name.setTextColor(ContextCompat.getColor(getActivity(), R.color.fav_pick_text_color));
                        code.setTextColor(ContextCompat.getColor(getActivity(), R.color.fav_pick_text_color));
                    }


                    // Remembered so the next tap on another tile can collapse this one.
                    selectedView = view;

                    // Also fires for the automatic selection made while the tiles are being built.
                    analyticsHelper.colorSelected("Colour Picker", "Color", colorModel.getColorsModel().getShadeName(), colorModel.getColorsModel().getShadeCode());
                }
            });

            // Selects the first tile by clicking it after its listener is set: by index when
            // tapped_pos is given, otherwise the tile whose shade code equals active_color_code.
            // If neither matches, no tile starts expanded.
            if (tapped_pos != -1 && i == tapped_pos) {
                singleLayout.performClick();
            } else if (tapped_pos == -1 && active_color_code.equals(colorModels.get(i).getColorsModel().getShadeCode())) {
                singleLayout.performClick();
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; any other context makes
        // attachment fail with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: tapped_pos is 0 and active_color_code
        // is null.
        if (getArguments() != null) {
            hex = getArguments().getString(ARG_PARAM1);
            active_color_code = getArguments().getString(ARG_PARAM2);
            tapped_pos = getArguments().getInt(ARG_PARAM3);
        }

        db = AppDatabase.getAppDatabase(getActivity());

        session = new Prefs_SessionManagement(getContext());

        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_color_picker_strip, container, false);
        stripContainer = v.findViewById(R.id.parent);

        colorModels = getMatchingColor();

        // A shade is flagged as picked when any palette entry whose colour is not
        // Integer.MIN_VALUE has the same shade code; the inner loop stops at the first match.
        for (int i = 0; i < colorModels.size(); i++) {
            String colorCode = colorModels.get(i).getColorsModel().getShadeCode();

            for (int j = 0; j < ColorPickerActivity.pallete_data.size(); j++) {
                if (ColorPickerActivity.pallete_data.get(j).getColor() != Integer.MIN_VALUE && ColorPickerActivity.pallete_data.get(j).getColorsModel().getShadeCode().equals(colorCode)) {
                    colorModels.get(i).setPicked(true);
                    break;
                }
            }
        }

        // Runs only after colorModels and stripContainer are set, which initViewsInParent relies
        // on.
        initViewsInParent();

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity after it detaches.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * position is the tile's index in this strip's models.
         */
        void PickColorStrip(Db_ColourModel pickedColor, int position);

        void markFavourite(Db_ColourModel favouriteColor);

        void unmarkFavourite(Db_ColourModel unfavouritedColor);
    }
}

/*
 * Shows the colours that coordinate with one chosen shade as a grid, lets the user favourite,
 * unfavourite or pick each one, and hands those actions to the host activity. onCreate reads the
 * hex, shade code and fragment type from the arguments and opens the Room database and the
 * session. onCreateView then loads the coordinating colours from the database, flags the ones
 * already in ColorPickerActivity's shared static palette as picked, and binds them to a
 * PalleteGridAdapter. Taps come back through coordinatingListener, which updates the shared
 * coordinatingColors list and refreshes the adapter. The host must implement
 * OnFragmentInteractionListener, and it is held only between onAttach and onDetach.
 */
package com.norneza.colourmyspace.AppModules.ColourPicker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Models.Db_ColourModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerCoordinateFragment extends BaseFragment {
    private static final String HEX = "hex";
    private static final String SHADE_CODE = "shade_code";
    private static final String FRAGMENT_TYPE = "fragment_type";
    private String hex;
    private String shade_code;
    private String fragment_type;
    private GridView pallete_coordindation;
    List<CoordinatingColorModel> coordinatingColors;
    private OnFragmentInteractionListener mListener;
    /**
     * Number of cells per grid row; the cell size is the device width divided by this.
     */
    private int no_of_square = 3;
    PalleteGridAdapter adapter;
    private AppDatabase db;       // Room database
    private Prefs_SessionManagement session;

    /**
     * Stores the three values in the arguments Bundle so onCreate can read them back, including
     * after the system recreates the fragment.
     */
    public static ColorPickerCoordinateFragment newInstance(String hex, String shade_code, String fragment_type) {
        ColorPickerCoordinateFragment fragment = new ColorPickerCoordinateFragment();
        Bundle args = new Bundle();
        args.putString(HEX, hex);
        args.putString(SHADE_CODE, shade_code);
        args.putString(FRAGMENT_TYPE, fragment_type);
        fragment.setArguments(args);
        return fragment;
    }

    public ColorPickerCoordinateFragment() {}


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is the only receiver of favourite and pick actions, so attaching to
        // one that does not implement the listener fails at once with a RuntimeException rather
        // than later on a tap.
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
        // With no arguments the three fields stay null.
        if (getArguments() != null) {
            hex = getArguments().getString(HEX);
            shade_code = getArguments().getString(SHADE_CODE);
            fragment_type = getArguments().getString(FRAGMENT_TYPE);
        }


        // Instantiate the Room db
        db = AppDatabase.getAppDatabase(getActivity());
        session = new Prefs_SessionManagement(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pallete_coordinate, container, false);
        pallete_coordindation = view.findViewById(R.id.pallete_coordination);

        // Integer division, so a 1080-pixel-wide screen gives 360-pixel cells and a 1081-pixel
        // screen also gives 360. Below, the list is loaded from the database only when
        // fragment_type is not "similar".
        int cellSize = Utils_Constants.deviceWidth(getContext()) / no_of_square;

        // DATABASE FUNCTIONS

        if(!fragment_type.equals("similar"))
            coordinatingColors = getCoordinatingColors();

        //setting the color as picked if it has been picked
        for (int i=0; i<coordinatingColors.size(); i++){
            // For each coordinating colour, scan the activity's shared palette for an entry with
            // the same shade code; a match marks the cell as picked so it opens already shown as
            // picked.
            String clicked_shade_code = coordinatingColors.get(i).getColorsModel().getShadeCode();
            for(int j=0; j<ColorPickerActivity.pallete_data.size(); j++){
                // Palette entries whose colour is Integer.MIN_VALUE are empty slots; that check
                // comes first so their shade code is never compared. The inner break stops at the
                // first match.
                if(ColorPickerActivity.pallete_data.get(j).getColor() != Integer.MIN_VALUE &&
                        ColorPickerActivity.pallete_data.get(j).getColorsModel().getShadeCode().equals(clicked_shade_code)){
                    coordinatingColors.get(i).setPicked(true);
                    break;
                }
            }
        }

        adapter = new PalleteGridAdapter(getContext(), coordinatingColors, cellSize,2, coordinatingListener);
        pallete_coordindation.setAdapter(adapter);

        return view;
    }

    /**
     * Handles taps from the grid cells, choosing the action by the id of the tapped view; position
     * indexes coordinatingColors, the same list the adapter draws.
     */
    ColorPickerCoordinateInterface coordinatingListener = new ColorPickerCoordinateInterface() {
        @Override
        public void action(View view, Db_ColourModel clickedColour, int position) {
            switch (view.getId()) {
                case R.id.favourite:
                    // if user is loggedin
                    if (session.isLoggedIn()) {
                        // Favouriting needs a logged-in user: the local flag is set and the colour
                        // model carried in the view's tag goes to the host. Otherwise a login
                        // prompt is shown and the flag is left as it was.
                        coordinatingColors.get(position).setFavourite(true);
                        Db_ColourModel colorsModel = (Db_ColourModel) view.getTag();
                        mListener.markFavourite(colorsModel);
                    } else {
                        showLoginAlert("Colour Picker");
                    }
                    break;


                case R.id.favourite_marked:
                    // if user is loggedin
                    if (session.isLoggedIn()) {
                        // Mirror of the favourite case: clears the flag and passes the tagged
                        // model to the host's unmarkFavourite.
                        coordinatingColors.get(position).setFavourite(false);
                        Db_ColourModel colorsModel = (Db_ColourModel) view.getTag();
                        mListener.unmarkFavourite(colorsModel);
                    } else {
                        showLoginAlert("Colour Picker");
                    }
                    break;

                case R.id.pick:
                    // A result of -1 means every palette slot is filled, so the pick is refused
                    // with a toast; otherwise the cell is marked picked and the host receives the
                    // colour.
                    if (ColorPickerActivity.getNextEmptyPosition() == -1)
                        Toast.makeText(getActivity(), R.string.cp_palette_full, Toast.LENGTH_SHORT).show();
                    else{
                        coordinatingColors.get(position).setPicked(true);
                        mListener.PickColor(clickedColour);
                    }
                    break;
            }
            // Runs after every case, refused ones included, so the grid always redraws from the
            // current flags.
            adapter.notifyDataSetChanged();
        }
    };


    /**
     * this function is to get the coordinating colours from the db
     */
    public List<CoordinatingColorModel> getCoordinatingColors(){
        // Stays empty when the selected shade code has no matching colour row.
        List<CoordinatingColorModel> coordinatingColors = new ArrayList<>();
        Db_ColourModel colourDetails = db.coloursDao().getColourByShadeCode(String.valueOf(shade_code));

        if(colourDetails != null){
            // The coordinating field is a comma-separated list of shade codes; for example "A1,
            // B2" splits into "A1" and " B2", and trim turns them into "A1" and "B2" for lookup.
            String coordinatingColor = colourDetails.getCoordinating();
            String[] coordinatingColorArray = coordinatingColor.split(",");

            List<String> colorShadeCodeList = new ArrayList<>();
            for(String color: coordinatingColorArray){
                colorShadeCodeList.add(color.trim());
            }

            for(int i=0; i< colorShadeCodeList.size(); i++){
                // This local shadows the field of the same name, which holds the selected colour's
                // code, not the coordinating one.
                String shade_code = colorShadeCodeList.get(i);
                Db_ColourModel colorsCoordinatingModel = db.coloursDao().getColourByShadeCode(shade_code);
                // Codes with no matching colour row are skipped, so the result can be shorter than
                // the split list.
                if(colorsCoordinatingModel != null){
                    CoordinatingColorModel coordinatingColorsModel = new CoordinatingColorModel(colorsCoordinatingModel);

                    //checking if the coordinating colour has been marked favourite or not
                    if (db.favouritesDao().findByShadeCode(String.valueOf(colorsCoordinatingModel.getShadeCode())) != null) {
                        // A row in the favourites table for this shade code makes the cell start
                        // as favourited.
                        coordinatingColorsModel.setFavourite(true);
                    }
                    coordinatingColors.add(coordinatingColorsModel);
                }
            }
        }
        return coordinatingColors;
    }




    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to the activity after detaching; from here on
        // the listener is null.
        mListener = null;
    }


    /**
     * Implemented by the host activity, which receives the tapped colour's model for each
     * favourite, unfavourite and pick.
     */
    public interface OnFragmentInteractionListener {
        void markFavourite(Db_ColourModel coordinatingColorsDetail);
        void unmarkFavourite(Db_ColourModel coordinatingColorsDetail);
        void PickColor(Db_ColourModel coordinatingColorsDetail);
    }
}

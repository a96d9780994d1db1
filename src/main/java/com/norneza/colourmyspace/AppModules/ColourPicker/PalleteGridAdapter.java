/*
 * Supplies square cells for a grid of colour models: each cell is squareSize pixels wide and high
 * with uniform padding, painted with its shade, and shows the shade's name, code and the pick and
 * favourite icons that match the model's flags. Icon and text tints follow the shade's lightness
 * so they stay readable on dark and light shades. Taps on all three icons go to one
 * ColorPickerCoordinateInterface.action call with the clicked view, the colour record and the
 * position.
 */
package com.norneza.colourmyspace.AppModules.ColourPicker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

public class PalleteGridAdapter extends BaseAdapter {
    /**
     * Receives every icon tap in the grid.
     */
    ColorPickerCoordinateInterface coordinateListener;
    List<CoordinatingColorModel> colorModels = new ArrayList<>();
    /**
     * Side length in pixels of each square cell; truncated to int when applied.
     */
    float squareSize;
    int padding;
    Context context;

    public PalleteGridAdapter(Context context, List<CoordinatingColorModel> colorModels, float squareSize, int padding, ColorPickerCoordinateInterface coordinateListener) {
        this.context = context;
        this.colorModels = colorModels;
        this.squareSize = squareSize;
        this.padding = padding;
        this.coordinateListener = coordinateListener;
    }

    @Override
    public int getCount() {
        return this.colorModels.size();
    }

    @Override
    public Object getItem(int i) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoordinatingColorModel colorModel = colorModels.get(position);
        View viewToUse;

        // A recycled cell is reused when one is given, which is why every size, text, visibility,
        // tint and listener below is set again on each call.
        if (convertView == null) {
            // The context must be an Activity, because its layout inflater is taken through a
            // cast.
            LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
            viewToUse = mInflater.inflate(R.layout.pallete_grid_square, parent, false);
        } else {
            viewToUse = convertView;
        }

        viewToUse.getLayoutParams().width = (int) squareSize;
        viewToUse.getLayoutParams().height = (int) squareSize;
        viewToUse.setPadding(padding, padding, padding, padding);

        // The colour is painted on the inner square view, not on the padded cell itself.
        RelativeLayout parentContainer = (RelativeLayout) viewToUse.findViewById(R.id.square);
        TextView name = viewToUse.findViewById(R.id.color_name);
        TextView code = viewToUse.findViewById(R.id.code);
        ImageView pick = viewToUse.findViewById(R.id.pick);
        ImageView picked = viewToUse.findViewById(R.id.picked);
        ImageView favourite = viewToUse.findViewById(R.id.favourite);
        ImageView favourite_marked = viewToUse.findViewById(R.id.favourite_marked);

        // make things for square
        int backgroundColor = Color.parseColor(colorModel.getColorsModel().getShadeHexCode());
        parentContainer.setBackgroundColor(backgroundColor);
        name.setText(colorModel.getColorsModel().getShadeName());
        code.setText(colorModel.getColorsModel().getShadeCode().toString());

        float[] hsl = new float[3];
        ColorUtils.colorToHSL(backgroundColor, hsl);

        // Exactly one of pick and picked is shown, and likewise one of favourite and
        // favourite_marked, following the model's flags.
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

        // check on which background color is this drawable, set the color of the image with inverse or some specific color.
        if (hsl[2] < 0.5) {
            pick.setColorFilter(Utils_Constants.invertColor(ContextCompat.getColor(context, R.color.fav_pick_color)));
            picked.setColorFilter(Utils_Constants.invertColor(ContextCompat.getColor(context, R.color.fav_pick_color)));
            favourite.setColorFilter(Utils_Constants.invertColor(ContextCompat.getColor(context, R.color.fav_pick_color)));
            favourite_marked.setColorFilter(Utils_Constants.invertColor(ContextCompat.getColor(context, R.color.fav_pick_color)));

            name.setTextColor(Utils_Constants.invertColor(ContextCompat.getColor(context, R.color.fav_pick_text_color)));
            code.setTextColor(Utils_Constants.invertColor(ContextCompat.getColor(context, R.color.fav_pick_text_color)));
        } else {
            pick.setColorFilter(ContextCompat.getColor(context, R.color.fav_pick_color));
            picked.setColorFilter(ContextCompat.getColor(context, R.color.fav_pick_color));
            favourite.setColorFilter(ContextCompat.getColor(context, R.color.fav_pick_color));
            favourite_marked.setColorFilter(ContextCompat.getColor(context, R.color.fav_pick_color));

            name.setTextColor(ContextCompat.getColor(context, R.color.fav_pick_text_color));
            code.setTextColor(ContextCompat.getColor(context, R.color.fav_pick_text_color));
        }

        // Each icon carries its colour record as a tag, so the listener can read it from the view
        // it receives.
        pick.setTag(colorModels.get(position).getColorsModel());
        favourite.setTag(colorModels.get(position).getColorsModel());
        favourite_marked.setTag(colorModels.get(position).getColorsModel());

        // All three icons call the same action with the clicked view, so the listener tells pick,
        // favourite and unfavourite apart by that view. Listeners are replaced on each call, so a
        // recycled cell reports its new position.
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coordinateListener.action(view, colorModels.get(position).getColorsModel(), position);
            }
        });

        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coordinateListener.action(view, colorModels.get(position).getColorsModel(), position);
            }
        });

        favourite_marked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                coordinateListener.action(view, colorModels.get(position).getColorsModel(), position);
            }
        });


        return viewToUse;


    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
}

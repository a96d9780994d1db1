/*
 * Feeds a GridView of palette slots, drawing each PaletteModel as a square cell of cellSize pixels
 * with padding on every side. getView chooses one of three looks per slot: an active slot with a
 * set colour gets a delete icon over that colour, an inactive slot with a set colour shows the
 * plain colour, and any slot whose colour is Integer.MIN_VALUE shows an empty picker icon on
 * black. Only getCount and getView carry data; getItem and getItemId return 0 for every position.
 */
package com.norneza.colourmyspace.AppModules.ColourPicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.norneza.colourmyspace.Models.PaletteModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;

public class ColorPickerGridAdapter extends BaseAdapter {
    Context context;
    ArrayList<PaletteModel> paletteModels = new ArrayList<>();
    /**
     * Cell edge in pixels; truncated to int when applied to the views.
     */
    float cellSize;
    int padding;

    public ColorPickerGridAdapter(Context context, ArrayList<PaletteModel> paletteModels, float cellSize, int padding) {
        this.context = context;
        this.paletteModels = paletteModels;
        this.cellSize = cellSize;
        this.padding = padding;
    }

    @Override
    public int getCount() {
        return paletteModels.size();
    }

    @Override
    public Object getItem(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;

        // Reuses a recycled cell when given one. Inflation casts the context to Activity, so the
        // adapter must be built with an Activity context.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            grid = inflater.inflate(R.layout.prominent_col_layout, parent, false);
        } else {
            grid = (View) convertView;
        }

        grid.setPadding(padding, padding, padding, padding);
        // Variables
        ImageView prominent_col_view = (ImageView) grid.findViewById(R.id.prominent_col);

        // Both views are forced to a square of cellSize; for example 360.7 becomes 360 pixels.
        prominent_col_view.getLayoutParams().width = (int) cellSize;
        prominent_col_view.getLayoutParams().height = (int) cellSize;

        View color_view = grid.findViewById(R.id.color);
        color_view.getLayoutParams().width = (int) cellSize;
        color_view.getLayoutParams().height = (int) cellSize;

        // this is to check if color has been picked colour or not
        // if active, then set the image to delete, tinted white or dark grey by the colour's lightness
        if(paletteModels.get(position).getIs_active() && paletteModels.get(position).getColor() !=Integer.MIN_VALUE){
            // Active and set: the delete icon is drawn over the slot's colour. An active slot
            // whose colour is Integer.MIN_VALUE does not land here but falls through to the empty
            // look.
            prominent_col_view.setImageResource(R.drawable.ic_del);
            prominent_col_view.setBackgroundColor(paletteModels.get(position).getColor());
            // Each branch sets the visibility of both views, so a recycled cell never keeps the
            // look of the slot it showed before.
            prominent_col_view.setVisibility(View.VISIBLE);
            color_view.setVisibility(View.GONE);

            float[] hsl = new float[3];
            // Lightness is taken from the model's shade hex code, not from getColor; below 0.4 the
            // icon is tinted white, so a lightness of 0.3 gives a white icon and 0.4 or more gives
            // dark grey.
            ColorUtils.colorToHSL(Color.parseColor(paletteModels.get(position).getColorsModel().getShadeHexCode()), hsl);
            float lightness_level = hsl[2];

            if(lightness_level < 0.4){
                prominent_col_view.setColorFilter(ContextCompat.getColor(context, R.color.white));
            }else{
                prominent_col_view.setColorFilter(ContextCompat.getColor(context, R.color.darkGrey));
            }
        }else{  // this is to check if the colour has not been picked
            // if not active and the color is set
            // setting the color user has picked on the color view
            if(!paletteModels.get(position).getIs_active() && paletteModels.get(position).getColor() !=Integer.MIN_VALUE){
                // Not active but set: only the colour view is shown, filled with the slot's
                // colour, and the icon view is hidden.
                prominent_col_view.setVisibility(View.GONE);
                color_view.setVisibility(View.VISIBLE);
                color_view.setBackgroundColor(paletteModels.get(position).getColor());
            }else{
                // empty slot: show the picker image in white on a black background
                prominent_col_view.setImageResource(R.drawable.ic_empty_picker);
                prominent_col_view.setColorFilter(ContextCompat.getColor(context, R.color.white));
                prominent_col_view.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
                prominent_col_view.setVisibility(View.VISIBLE);
                color_view.setVisibility(View.VISIBLE);
                color_view.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
            }
        }
        return grid;
    }
}

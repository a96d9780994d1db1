/*
 * Draws one square colour cell for each string in a list of colour codes. A non-empty string is
 * parsed with Color.parseColor and painted, and its remove icon is tinted white or black by the
 * colour's HSL lightness. An empty string draws the unselected grey cell with an untinted icon.
 * The constructor stores the caller's list itself, so later changes to it show up after the usual
 * notify calls.
 */
package com.norneza.colourmyspace.AppModules.ColourVisualiser;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.R;
import com.norneza.colourmyspace.View.SquareFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectedColorsAdapterTest extends RecyclerView.Adapter<SelectedColorsAdapterTest.SelectedColorsViewHolder> {
    /**
     * The empty ArrayList is only an initial value. The constructor replaces it with the caller's
     * list.
     */
    public List<String> selectedColors = new ArrayList<>();
    Context context;

    public SelectedColorsAdapterTest(Context context, List<String> selectedColors) {
        this.context = context;
        this.selectedColors = selectedColors;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedColorsViewHolder holder, int position) {
        String colorCodeString = selectedColors.get(position);
        // An empty string marks a slot with no colour. That slot gets the empty cell's grey and no
        // icon tint.
        if (!selectedColors.get(position).equals("")) {
            // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on a string it cannot parse.
            holder.colorShadeView.setBackgroundColor(Color.parseColor(colorCodeString));
        }
        if (colorCodeString.equals("")) {
            holder.colorShadeView.setBackgroundColor(ContextCompat.getColor(context, R.color.unselected_light));
            // Holders are recycled. Clearing the filter removes a tint left from a colour bound
            // earlier to the same holder.
            holder.removeIcon.clearColorFilter();
            return;
        }

        // pick a contrasting tint for the remove icon based on the colour's lightness
        int colorCode = Color.parseColor(selectedColors.get(position));
        float[] hsl = new float[3];
        ColorUtils.colorToHSL(colorCode, hsl);
        // Lightness is in 0 to 1, and dark colours get a white icon. For example, "#000080" has
        // lightness about 0.25 and gets white, while "#FFFFFF" has 1.0 and gets black.
        if(hsl[2] < 0.5){
            holder.removeIcon.setColorFilter(ContextCompat.getColor(context, R.color.white));
        }else{
            holder.removeIcon.setColorFilter(ContextCompat.getColor(context, R.color.black));
        }

    }

    @NonNull
    @Override
    public SelectedColorsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_color_large, parent, false);
        return new SelectedColorsViewHolder(layoutView);
    }

    @Override
    public int getItemViewType(int position) {
        // Every cell uses the same layout, so there is one view type.
        return 0;
    }

    @Override
    public int getItemCount() {
        return selectedColors.size();
    }

    /**
     * Holds the colour swatch view and the remove icon, found once when the cell layout is
     * inflated.
     */
    public class SelectedColorsViewHolder extends RecyclerView.ViewHolder {

        View colorShadeView;
        ImageView removeIcon;


        SelectedColorsViewHolder(View view) {
            super(view);
            colorShadeView = view.findViewById(R.id.colorShadeView);
            removeIcon = view.findViewById(R.id.remove);
            SquareFrameLayout squareFrameLayout = (SquareFrameLayout) view.findViewById(R.id.parent);
        }

    }
}

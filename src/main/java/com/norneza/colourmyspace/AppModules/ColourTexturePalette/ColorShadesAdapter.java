/*
 * Grid adapter that paints each shade as a coloured square and may show a tick over it. A single
 * highlighted shade is tracked by selectedPosition through setSelected and unSelect. When ticks
 * are enabled, a set of hex codes shared with the caller marks several shades at once.
 * onBindViewHolder applies the single-selection tick first and then calls updateUI, so with ticks
 * enabled the hex-code set decides the tick's visibility. Tick colour is chosen from the shade's
 * lightness so it stays visible.
 */
package com.norneza.colourmyspace.AppModules.ColourTexturePalette;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.Models.Db_ColourModel;
import com.norneza.colourmyspace.R;
import com.norneza.colourmyspace.View.SquareFrameLayout;

import java.util.ArrayList;
import java.util.List;

class ColorShadesAdapter extends RecyclerView.Adapter<ColorShadesAdapter.ColorShadesViewHolder> {
    public String TAG = ColorShadesAdapter.class.getSimpleName();
    Context context;
    /**
     * Hex strings are compared exactly with getShadeHexCode. The constructor stores the caller's
     * list object, so later changes to it show up on the next bind.
     */
    public List<String> selectedColors = new ArrayList<>();
    private LayoutInflater inflater;
    List<Db_ColourModel> shadeList;
    FragmentColors.colorListUpdatedListener colorListListener;
    /**
     * NO_POSITION means no shade is singly selected.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * When true, updateUI shows or hides the tick from selectedColors, on top of the
     * single-selection result.
     */
    Boolean ticksVisible = false;

    public ColorShadesAdapter(Context context, List<Db_ColourModel> shadeList, Boolean showTicks, FragmentColors.colorListUpdatedListener
            colorListUpdatedListener, List<String> selectedColors) {

        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.shadeList = shadeList;
        this.ticksVisible = showTicks;
        this.colorListListener = colorListUpdatedListener;
        this.selectedColors = selectedColors;
    }

    private void updateUI(ColorShadesAdapter.ColorShadesViewHolder holder, Db_ColourModel db_ColourModel) {
        if (ticksVisible) {

            if (selectedColors.contains(db_ColourModel.getShadeHexCode())) {

                int color = Color.parseColor(db_ColourModel.getShadeHexCode());

                float[] hsv = new float[3];
                // colorToHSL fills hue, saturation and lightness, so index 2 is lightness from 0
                // to 1. Example: #000080 gives about 0.25, so the tick is white, while #FFFF99
                // gives 0.8, so it is black.
                ColorUtils.colorToHSL(color, hsv);
                // light tick on dark shades, dark tick on light shades
                if (hsv[2] < 0.5) {
                    holder.checkView.setColorFilter(ContextCompat.getColor(context, R.color.white));
                } else {
                    holder.checkView.setColorFilter(ContextCompat.getColor(context, R.color.black));
                }

                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }
        }
    }

    public class ColorShadesViewHolder extends RecyclerView.ViewHolder {
        View shadeView;
        ImageView checkView;


        ColorShadesViewHolder(View itemView) {
            super(itemView);
            shadeView = itemView.findViewById(R.id.colorShadeView);
            checkView = itemView.findViewById(R.id.check);
           SquareFrameLayout squareFrameLayout=itemView.findViewById(R.id.parent);


        }
    }

    @Override
    @NonNull
    public ColorShadesViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.grid_item_color, viewGroup, false);
        return new ColorShadesViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return shadeList.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorShadesViewHolder holderMain, final int position) {
        Db_ColourModel shadeBox;
        shadeBox = shadeList.get(position);
        // An empty hex code skips painting and the single-selection tick, since parseColor cannot
        // read it.
        if (!"".equals(shadeBox.getShadeHexCode())) {
            holderMain.shadeView.setBackgroundColor(Color.parseColor(shadeBox.getShadeHexCode()));

                if (selectedPosition == position) {

                   Log.i("colors", shadeBox.getShadeName());
                    holderMain.checkView.setVisibility(View.VISIBLE);
                    // The check drawable is set as the view background on every bind of the
                    // selected row.
                    holderMain.checkView.setBackground(context.getResources().getDrawable(R.drawable.ic_check));

                    float[] hsv = new float[3];
                    ColorUtils.colorToHSL(Color.parseColor(shadeBox.getShadeHexCode()), hsv);
                    if (hsv[2] < 0.5) {
                        holderMain.checkView.setColorFilter(ContextCompat.getColor(context, R.color.white));
                    } else {
                        holderMain.checkView.setColorFilter(ContextCompat.getColor(context, R.color.black));
                    }
                } else {
                    holderMain.checkView.setVisibility(View.GONE);

           }

        }
        // Runs last so that, with ticks visible, the hex-code set decides whether the tick shows.
        updateUI(holderMain, shadeBox);

    }
    /**
     * Clearing first keeps at most one row singly selected. Example: moving from 3 to 5 redraws
     * row 3 without its tick and then row 5 with one.
     */
    public void setSelected(int position) {
        unSelect();
        selectedPosition = position;
        notifyItemChanged(position);
    }

    public void unSelect() {
        // Only redraws when something was selected, and resets the position before redrawing so
        // the old row binds as unselected.
        if (selectedPosition != RecyclerView.NO_POSITION) {
            int old = selectedPosition;
            selectedPosition = RecyclerView.NO_POSITION;
            notifyItemChanged(old);
        }
    }

    public boolean showTick(boolean b) {


        return b;
    }
}

/*
 * RecyclerView adapter that binds each project palette to a row with its name, a strip of swatches
 * and a delete icon. All clickable views share one listener supplied by the caller, which tells
 * them apart by their tags. Swatches carry their ColorPickerColorModel, while the row and the
 * delete icon carry the project.
 */
package com.norneza.colourmyspace.AppModules.ColourTexturePalette;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.Models.ColorPickerColorModel;
import com.norneza.colourmyspace.Models.ColorPickerProjectModel;
import com.norneza.colourmyspace.R;

import java.util.List;

/**
 * Lists project palettes, each with a row of its colour swatches.
 */

public class MyProjectPalettesAdapter extends RecyclerView.Adapter<MyProjectPalettesAdapter.MyViewHolder> {

    private List<ColorPickerProjectModel> data;
    private Context context;
    private View.OnClickListener clickListener ;

    MyProjectPalettesAdapter(Context context, List<ColorPickerProjectModel> data, View.OnClickListener clickListener) {
        this.context = context;
        this.data = data;
        this.clickListener = clickListener ;

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        int i ;
        final ColorPickerProjectModel project = data.get(position);
        final List<ColorPickerColorModel> colours = project.getColor();
        holder.titleView.setText(project.getProjectName());
        // Recycled holders still hold the previous palette's swatches, so the strip is emptied
        // before it is refilled.
        holder.colourContainer.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Example: hex codes "#FF0000", null and "#00FF00" give two swatches, because a null code
        // adds no view. A non-null code must be in a format Color.parseColor accepts, or the call
        // throws.
        for(i=0; i<colours.size(); i++){
            final View view = layoutInflater.inflate(R.layout.grid_item_my_project, holder.colourContainer, false);
            View colourShadeView = view.findViewById(R.id.colorShadeView);
            String hexCode = colours.get(i).getHexCode();
            if(hexCode!=null){
                colourShadeView.setBackgroundColor(Color.parseColor(hexCode));
                holder.colourContainer.addView(view);
                // The tag tells the shared listener which colour was tapped.
                colourShadeView.setTag(colours.get(i));
                colourShadeView.setOnClickListener(clickListener);

            }
        }
        // Set once per row, after the colours, so a palette with no colour still gets them.
        // the delete icon is shown only when palettes come from the palette API
        if(FragmentMyProjectPalettes.callMyPaletteApi){
            // callMyPaletteApi is a static flag read at bind time. Rows bound before it changes
            // keep their old icon visibility until they are bound again.
            holder.deleteIcon.setTag(project);
            holder.deleteIcon.setVisibility(View.VISIBLE);

        }else{
            holder.deleteIcon.setVisibility(View.GONE);
        }
        // The listener is attached even when the icon is hidden, but a hidden view receives no
        // taps.
        holder.deleteIcon.setOnClickListener(clickListener);
        // The row is tagged with the project so that a tap on the row reports the project to the
        // shared listener.
        holder.parentLayout.setTag(project);
        holder.parentLayout.setOnClickListener(clickListener);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The root of the row layout is cast to LinearLayout, so that layout must keep a
        // LinearLayout root.
        LinearLayout horizontalScrollView = (LinearLayout) LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.list_item_project_palette, viewGroup, false);

        // create a new view holder
        MyViewHolder vh = new MyViewHolder(horizontalScrollView);

        return vh;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        LinearLayout colourContainer;
        ImageView deleteIcon;
        LinearLayout parentLayout;

        /**
         * Looks up the four views once per holder, so each bind can reuse them.
         */
        MyViewHolder(View v) {
            super(v);
            titleView = (TextView)  v.findViewById(R.id.title);
            colourContainer = (LinearLayout) v.findViewById(R.id.hs);
            deleteIcon = (ImageView) v.findViewById(R.id.delete);
            parentLayout = (LinearLayout) v.findViewById(R.id.parent);
        }
    }
}

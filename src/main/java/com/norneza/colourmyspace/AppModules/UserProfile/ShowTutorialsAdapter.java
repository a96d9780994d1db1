/*
 * Adapts a list of tutorial modules to a RecyclerView, showing each row as a localized title
 * chosen from the module name. It keeps its own list, replaced wholesale by setList, and getModel
 * lets click handlers map a tapped position back to its model.
 */
package com.norneza.colourmyspace.AppModules.UserProfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.Models.TutorialVideoModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

public class ShowTutorialsAdapter extends RecyclerView.Adapter<ShowTutorialsAdapter.RecyclerViewHolder> {
    /**
     * Adapter-owned copy of the rows; setList clears and refills it, so later changes to the
     * caller's list do not show here.
     */
    private List<TutorialVideoModel> data = new ArrayList<>();
    /**
     * Taken from the parent in onCreateViewHolder and used in onBindViewHolder; a holder is
     * created before it can be bound, so this is set by the first bind.
     */
    private Context context;

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The position must lie within the current list, as the list's get enforces.
     */
    public TutorialVideoModel getModel(int position){
        return data.get(position);
    }

    public void setList(List<TutorialVideoModel> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Maps the module name to a string resource; names outside the seven listed cases leave the
     * title empty, so "Settings" gives a blank row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        String title = "";
        String module = data.get(position).getModule();
        switch (module) {
            case "Home":
                title = context.getString(R.string.home_title);
                break;

            case "Colour Trails":
                title = context.getString(R.string.ct_title);
                break;

            case "Preset":
                title = context.getString(R.string.preview_presets_title);
                break;

            case "Previews":
                title = context.getString(R.string.preview_title);
                break;

            case "Colour Picker":
                title = context.getString(R.string.cp_title);
                break;

            case "Colour 360":
                title = context.getString(R.string.preview_paint360_title);
                break;

            case "Colour and Texture Palette":
                title = context.getString(R.string.ctp_title);
                break;
        }
        holder.title.setText(title);
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_tutorial, parent, false);
        return new RecyclerViewHolder(view);
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        RecyclerViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tutorial_name);
        }
    }
}

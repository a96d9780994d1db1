/*
 * RecyclerView adapter that lists shade names and narrows them to a search query. The list it
 * displays is the very list handed to the constructor, and a separate snapshot of the starting
 * entries is the source that every filter run reads. filter rebuilds the displayed list from that
 * snapshot and redraws. getItemCount, onBindViewHolder, getSelectedColorModel and
 * getFilterColorList all read the displayed list, so their positions follow the current filtered
 * order.
 */
package com.norneza.colourmyspace.AppModules.ColourTexturePalette;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.Models.Db_ColourModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdapterSearchColor extends RecyclerView.Adapter<AdapterSearchColor.ViewHolder> {
    public String TAG = AdapterSearchColor.class.getSimpleName();
    private List<Db_ColourModel> color_name_list = new ArrayList<>();
    private ArrayList<Db_ColourModel> arraylist = new ArrayList<>();

    /**
     * No copy is made of allColours for the displayed list, so filter clears and refills the
     * caller's own list; arraylist copies the entries once here and is never changed afterwards.
     */
    public AdapterSearchColor(Context context, List<Db_ColourModel> allColours) {
        color_name_list = allColours;
        arraylist = new ArrayList<>();
        arraylist.addAll(allColours);
    }

    // Filters the shown list by shade name or shade code
    public void filter(String charText) {
        // The query and each shade name are upper-cased with the same default locale, so matching
        // ignores case.
        charText = charText.toUpperCase(Locale.getDefault());
        color_name_list.clear();
        // An empty query restores every entry from the snapshot.
        if (charText.length() == 0) {
            color_name_list.addAll(arraylist);
        } else {
            for (Db_ColourModel wp : arraylist) {
                // Example: the query "blu" becomes "BLU" and matches a shade named "Sky Blue"; the
                // shade code is compared as text, so "12" matches any code whose digits contain
                // 12.
                if (wp.getShadeName().toUpperCase(Locale.getDefault()).contains(charText)
                        || String.valueOf(wp.getShadeCode()).contains(charText))

                {
                    color_name_list.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<Db_ColourModel> getFilterColorList() {
        return color_name_list;
    }

    @Override
    public int getItemCount() {
        return color_name_list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id points to a different shade after each filter.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;


        ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
        }
    }


    /**
     * position indexes the filtered list, not the full snapshot.
     */
    public Db_ColourModel getSelectedColorModel(int position) {
        return color_name_list.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameText.setText(color_name_list.get(position).getShadeName());

    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.search_color_item, parent, false);

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);
        return viewHolder;
    }


}

/*
 * Shows a list of wall-art option models as selectable rows made of a title and an image view. The
 * selected row is marked by the image view's background colour and the title's text colour; no
 * image is loaded here. Like the first-question adapter, setList replaces the contents and
 * setSelectedPosition moves the highlight, and both redraw every row. The item count and each new
 * list size are written to the log at error level.
 */
package com.norneza.colourmyspace.AppModules.Inspiration;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.norneza.colourmyspace.Models.WallArtIdeasOptionModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

public class WallArtIdeasQuestion2Adapter extends RecyclerView.Adapter<WallArtIdeasQuestion2Adapter.RecyclerViewHolder> {

    public String TAG = ArticlesSectionDetailsAdapter.class.getSimpleName();
    /**
     * Filled only by copying in setList. getList returns this same list, so changes made through
     * it are not shown until a notify call.
     */
    private List<WallArtIdeasOptionModel> data = new ArrayList<>();
    private Context context;
    /**
     * -1 means no row is highlighted, since positions start at 0.
     */
    public int selected_position = -1;

    @Override
    public int getItemCount() {
        Log.e(TAG, "getItemCount: " + data.size());
        return data.size();
    }

    public List<WallArtIdeasOptionModel> getList() {
        return data;
    }

    public WallArtIdeasOptionModel getModel(int index) {
        return data.get(index);
    }

    /**
     * Clears first, then copies, then logs the size of the list passed in. A null argument fails
     * inside addAll.
     */
    public void setList(List<WallArtIdeasOptionModel> data) {
        this.data.clear();
        this.data.addAll(data);
        Log.e(TAG, "setList: " + data.size());
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows, so the row that loses the highlight and the row that gains it are both
     * redrawn.
     */
    public void setSelectedPosition(int selected_position) {
        this.selected_position = selected_position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // Kept for colour lookups in onBindViewHolder.
        context = viewGroup.getContext();
        return new RecyclerViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_wall_art_question2, viewGroup, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder recyclerViewHolder, int i) {

        recyclerViewHolder.title.setText(data.get(i).getTitle());

        recyclerViewHolder.title.setText(data.get(i).getTitle());

        // The selected row gets an accent image background and a white title. The rest get a white
        // background and an accent title, so the two colours are swapped.
        if (i == selected_position) {
            recyclerViewHolder.imageView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            recyclerViewHolder.title.setTextColor(context.getResources().getColor(R.color.white));

        } else {
            recyclerViewHolder.imageView.setBackgroundColor(context.getResources().getColor(R.color.white));
            recyclerViewHolder.title.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }


    }

    /**
     * Caches the title, image and card views found by id in the row layout.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView imageView;
        private MaterialCardView cardView;

        RecyclerViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.qts_img);
            cardView = itemView.findViewById(R.id.parent);
            ProgressBar progressBar = itemView.findViewById(R.id.progress);

        }

    }
}

/*
 * Shows a list of wall-art question models as selectable cards, each with a title and an image.
 * One position at a time can be marked as selected. The selected card gets an accent background,
 * white title and the model's normal image; every other card gets a white background, accent title
 * and the model's black image. setList replaces the contents and setSelectedPosition moves the
 * highlight, and both redraw every row. The Context captured when the first holder is created is
 * reused for colours and Glide loads during binding.
 */
package com.norneza.colourmyspace.AppModules.Inspiration;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norneza.colourmyspace.Helpers.GlideApp;
import com.norneza.colourmyspace.Models.WallArtIdeasQuestionModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

public class WallArtIdeasQuestion1Adapter extends RecyclerView.Adapter<WallArtIdeasQuestion1Adapter.RecyclerViewHolder> {

    public String TAG = ArticlesSectionDetailsAdapter.class.getSimpleName();
    /**
     * The adapter owns this list. setList copies the caller's elements into it, but getList hands
     * out this same list, so edits made through getList are not shown until a notify call.
     */
    private List<WallArtIdeasQuestionModel> data = new ArrayList<>();
    private Context context;
    /**
     * -1 matches no position, because adapter positions start at 0, so nothing is highlighted
     * until a position is set. Writing the public field directly skips the redraw that
     * setSelectedPosition triggers.
     */
    public int selected_position = -1;

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<WallArtIdeasQuestionModel> getList() {
        return data;
    }

    public WallArtIdeasQuestionModel getModel(int index) {
        return data.get(index);
    }

    /**
     * Clears, then copies, so the caller's list is not kept. A null argument fails inside addAll.
     */
    public void setList(List<WallArtIdeasQuestionModel> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Every row is rebound, because both the old and the new highlighted rows change. For example,
     * moving from 2 to 5 recolours rows 2 and 5.
     */
    public void setSelectedPosition(int selected_position) {
        this.selected_position = selected_position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // Stored for onBindViewHolder and showImage, which have no other way to get a Context.
        context = viewGroup.getContext();
        return new RecyclerViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_wall_art_question1, viewGroup, false)
        );
    }

    /**
     * Shows the spinner, then lets Glide load the URL into the holder's image, cropped to fill it.
     * A failed load shows the placeholder icon. Both listener callbacks hide the spinner and
     * return false, so Glide still puts the loaded drawable or the error drawable into the view.
     */
    public void showImage(String image_url, RecyclerViewHolder holder) {
        holder.progressBar.setVisibility(View.VISIBLE);
        GlideApp.with(context)
                .load(image_url)
                .error(R.drawable.ic_image_black_24dp)
                .fallback(R.drawable.ic_image_black_24dp)
                .centerCrop()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder recyclerViewHolder, int i) {

        recyclerViewHolder.title.setText(data.get(i).getTitle());

        recyclerViewHolder.title.setText(data.get(i).getTitle());
        // Cancels any load still running from the holder's earlier row, so a recycled view cannot
        // receive the previous row's image. The spinner is hidden in case this row starts no load.
        GlideApp.with(context).clear(recyclerViewHolder.imageView);
        recyclerViewHolder.progressBar.setVisibility(View.GONE);
        // With selected_position 1, row 1 is drawn in accent with getImage_url, and rows 0, 2 and
        // the rest are drawn in white with getImageUrlBlack.
        if (i == selected_position) {
            recyclerViewHolder.cardView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            recyclerViewHolder.title.setTextColor(context.getResources().getColor(R.color.white));
            // A null URL starts no load, so the image stays cleared and no spinner is shown.
            if (data.get(i).getImage_url() != null) {
                showImage(data.get(i).getImage_url(), recyclerViewHolder);
            }

        } else {
            recyclerViewHolder.cardView.setBackgroundColor(context.getResources().getColor(R.color.white));
            recyclerViewHolder.title.setTextColor(context.getResources().getColor(R.color.colorAccent));

            if (data.get(i).getImageUrlBlack() != null) {
                showImage(data.get(i).getImageUrlBlack(), recyclerViewHolder);
            }
        }


    }

    /**
     * Looks up the row's views once, when the holder is built, so binding does not search the
     * layout again.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private ImageView imageView;
        private CardView cardView;
        ProgressBar progressBar;

        RecyclerViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.qts_heading);
            imageView = itemView.findViewById(R.id.qts_img);
            cardView = itemView.findViewById(R.id.parent);
            progressBar = itemView.findViewById(R.id.progress);

        }

    }
}

/*
 * Adapter that lists testimonials as cards, each with a title and a video thumbnail fetched
 * through Glide. Content changes only through setList, which swaps in a new list and redraws every
 * row. The Activity that Glide loads against is taken from the parent's context when the first row
 * is created.
 */
package com.norneza.colourmyspace.AppModules.Inspiration;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.norneza.colourmyspace.Helpers.GlideApp;
import com.norneza.colourmyspace.Models.NornezaTestimonailsModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

public class InspirationTestimonialsAdapter extends RecyclerView.Adapter<InspirationTestimonialsAdapter.RecyclerViewHolder> {


    /**
     * Holds its own references; the list passed to setList is copied in, not kept.
     */
    private List<NornezaTestimonailsModel> data = new ArrayList<>();
    private Context context;
    private Activity activity;

    private boolean isYoutubeThumbnailLoadReady = true;

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the entry at a position and throws IndexOutOfBoundsException when it is out of
     * range.
     */
    public NornezaTestimonailsModel getModel(int position) {
        return data.get(position);
    }

    /**
     * Clears before adding, so an empty input list leaves an empty adapter with zero rows.
     */
    public void setList(List<NornezaTestimonailsModel> nornezaDesignIdeaModels) {
        data.clear();
        data.addAll(nornezaDesignIdeaModels);

        notifyDataSetChanged();
    }



    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        holder.title.setText(data.get(position).getTitle());
        // The thumbnail address is made by placing getVideoUrl between a fixed prefix and
        // "/0.jpg", so the model must carry just the video id, not a full link.
        String url = "https://img.youtube.com/vi/"+data.get(position).getVideoUrl()+"/0.jpg";
        // A black colour covers loading, failure and a null model alike. An IllegalStateException
        // from the load is printed and the row is left with its title only.
        try {
            GlideApp.with(activity)
                    .load(url)
                    .placeholder(R.color.black)
                    .error(R.color.black)
                    .fallback(R.color.black)
                    .centerCrop()
                    .into(holder.banner);
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured on every holder creation and read by onBindViewHolder. The cast requires the
        // parent's context to be an Activity.
        context = parent.getContext();
        activity=(Activity) context;
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.
                list_item_testimonials, parent, false));
    }

    /**
     * Caches the title, card and image views looked up in list_item_testimonials.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder
    {
        private TextView title;
        private MaterialCardView card;
        private ImageView banner;
        RecyclerViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            card = itemView.findViewById(R.id.parent);
            banner = itemView.findViewById(R.id.video);
        }
    }
}

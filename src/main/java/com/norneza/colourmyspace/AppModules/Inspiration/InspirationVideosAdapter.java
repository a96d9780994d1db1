/*
 * Adapter that lists videos as cards, each with a title and a thumbnail image. Thumbnails are
 * loaded by Glide against the Activity captured when the first row is created. setList swaps the
 * whole list and redraws every row.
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
import com.norneza.colourmyspace.Models.NornezaVideosModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

public class InspirationVideosAdapter extends RecyclerView.Adapter<InspirationVideosAdapter.RecyclerViewHolder> {


    /**
     * Owned list, cleared and refilled by setList; an empty list gives zero rows.
     */
    private List<NornezaVideosModel> data = new ArrayList<>();
    private Context context;
    private Activity activity;

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the entry at a position; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    public NornezaVideosModel getModel(int position) {
        return data.get(position);
    }

    /**
     * Copies the given entries in and then redraws every row.
     */
    public void setList(List<NornezaVideosModel> nornezaDesignIdeaModels) {
        data.clear();
        data.addAll(nornezaDesignIdeaModels);

        notifyDataSetChanged();
    }



    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        holder.title.setText(data.get(position).getTitle());
        // getVideoUrl is spliced in as the id segment of the thumbnail path. An id of "abc" gives
        // a path ending in /vi/abc/0.jpg, so a full link in that field would make a broken
        // address.
        String url = "https://img.youtube.com/vi/"+data.get(position).getVideoUrl()+"/0.jpg";
        // Every non-image state shows black. If the load throws IllegalStateException, it is
        // printed and binding goes on with the title already set.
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
        // The cast to Activity fails with ClassCastException if the list sits in a non-Activity
        // context.
        context = parent.getContext();
        activity=(Activity) context;
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.
                list_item_videos, parent, false));
    }

    /**
     * Keeps the views found in list_item_videos so each bind can reuse them.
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

/*
 * RecyclerView adapter that shows DIY entries as cards, each with a title and a video thumbnail
 * loaded by Glide. setList replaces the whole list and redraws it. onCreateViewHolder captures the
 * hosting Activity from the parent's context, and onBindViewHolder uses it later for Glide.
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
import com.norneza.colourmyspace.Models.NornezaDiyModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

public class InspirationDiyAdapter extends RecyclerView.Adapter<InspirationDiyAdapter.RecyclerViewHolder> {


    /**
     * addAll copies the caller's references into this list, so later edits to the caller's list
     * only show after setList is called again.
     */
    private List<NornezaDiyModel> data = new ArrayList<>();
    private Context context;
    private Activity activity;

    private boolean isYoutubeThumbnailLoadReady = true;

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
     */
    public NornezaDiyModel getModel(int position) {
        return data.get(position);
    }

    /**
     * notifyDataSetChanged redraws every row, with no per-item change animations.
     */
    public void setList(List<NornezaDiyModel> nornezaDesignIdeaModels) {
        data.clear();
        data.addAll(nornezaDesignIdeaModels);

        notifyDataSetChanged();
    }



    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        holder.title.setText(data.get(position).getTitle());
        // The model's getVideoUrl value goes between the fixed prefix and "/0.jpg", so it must be
        // a bare video id. For example, "abc" gives a path ending in /vi/abc/0.jpg.
        String url = "https://img.youtube.com/vi/"+data.get(position).getVideoUrl()+"/0.jpg";
        // Placeholder, error and fallback are all black, so a load in progress, a failed load and
        // a null URL look the same. Only IllegalStateException is caught, and the row keeps its
        // title.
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
        // Saved here because onBindViewHolder needs it, and a holder is always created before it
        // is bound. The cast throws ClassCastException if the list is not hosted directly in an
        // Activity context.
        context = parent.getContext();
        activity=(Activity) context;
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.
                list_item_diy, parent, false));
    }

    /**
     * Finds the row's views once per inflated layout, so binding does not search the view tree
     * each time.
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

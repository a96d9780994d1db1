/*
 * Adapter that shows trend entries as cards, each with a title and a banner image. A progress
 * spinner stays visible until Glide either delivers the image or gives up. setList replaces the
 * contents and redraws them. The context Glide loads against is captured in onCreateViewHolder,
 * before any binding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.card.MaterialCardView;
import com.norneza.colourmyspace.Helpers.GlideApp;
import com.norneza.colourmyspace.Models.NornezaTrendsModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

public class InspirationTrendsAdapter extends RecyclerView.Adapter<InspirationTrendsAdapter.RecyclerViewHolder> {


    /**
     * Filled only by setList, which copies the given entries in after clearing the old ones.
     */
    private List<NornezaTrendsModel> data = new ArrayList<>();
    private Context context;

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the trend at a position and throws IndexOutOfBoundsException when it is out of
     * range.
     */
    public NornezaTrendsModel getModel(int position) {
        return data.get(position);
    }

    /**
     * notifyDataSetChanged makes every visible row rebind, which restarts each banner load and
     * shows its spinner again.
     */
    public void setList(List<NornezaTrendsModel> trendsModelList) {
        data.clear();
        data.addAll(trendsModelList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        holder.title.setText(data.get(position).getTitle());
        // Cancels any load still pending for a recycled row. Without this, an older request could
        // fill this row or hide its spinner before the new image arrives.
        GlideApp.with(context).clear(holder.banner);
        // Shown before every load; both listener callbacks hide it again, whether the load
        // succeeds or fails.
        holder.progressBar.setVisibility(View.VISIBLE);
        // There is no placeholder, so the banner stays empty while the spinner shows. A failed
        // load and a null URL both end with the image icon.
        GlideApp.with(context)
                .load(data.get(position).getImageUrl())
                .error(R.drawable.ic_image_black_24dp)
                .fallback(R.drawable.ic_image_black_24dp)
                .centerCrop()
                .listener(new RequestListener<Drawable>() {
                    // Returning false lets Glide still put the error drawable into the banner;
                    // returning true would leave it to this listener.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    // Returning false lets Glide set the loaded drawable on the banner as usual.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.banner);

    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here for later binding. A holder always exists before it is bound, so the
        // context is set before onBindViewHolder first runs.
        context = parent.getContext();
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.
                list_item_trends, parent, false));
    }

    /**
     * The progress view is looked up together with the banner so the Glide listener can toggle it
     * per row.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private MaterialCardView card;
        private ImageView banner;
        ProgressBar progressBar;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            card = itemView.findViewById(R.id.parent);
            banner = itemView.findViewById(R.id.banner);
            progressBar = itemView.findViewById(R.id.progress);
        }
    }
}

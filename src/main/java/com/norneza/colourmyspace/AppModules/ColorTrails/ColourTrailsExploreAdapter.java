/*
 * Binds a list of gallery items into cards, each showing an image loaded with Glide and, when
 * allowed, a caption. The adapter keeps its own list. setList replaces that list with a copy of
 * the given items and redraws every card, while getModel and getList give callers the bound items
 * by position. A flag set from outside decides whether captions appear at all. Each card has a
 * progress bar that stays visible until Glide reports the image as loaded or failed.
 */
package com.norneza.colourmyspace.AppModules.ColorTrails;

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
import com.norneza.colourmyspace.Models.ExploreImageGallery;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

public class ColourTrailsExploreAdapter extends RecyclerView.Adapter<ColourTrailsExploreAdapter.RecyclerViewHolder> {

    public String TAG = ColourTrailsExploreAdapter.class.getSimpleName();

    private List<ExploreImageGallery> data = new ArrayList<>();
    private Context context;
    /**
     * When set to 1, every caption is hidden; with any other value, a caption shows only when the
     * item's text is non-empty.
     */
    int flag=0;

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<ExploreImageGallery> getList() {
        return data;
    }

    public ExploreImageGallery getModel(int groupPosition) {
        return data.get(groupPosition);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Copies the items in rather than keeping the caller's list, so later changes to that list
     * show up only after another call here.
     */
    public void setList(List<ExploreImageGallery> dataList) {
        data.clear();
        data.addAll(dataList);
        notifyDataSetChanged();
    }

    static
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private MaterialCardView card;
        private ImageView banner;
        private TextView title;
        private ProgressBar progressBar;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            card = itemView.findViewById(R.id.parent);
            banner = itemView.findViewById(R.id.banner);
            progressBar = itemView.findViewById(R.id.progress);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {

        if (flag == 1) {
            holder.title.setVisibility(View.GONE);
        } else {
            // An empty caption hides the title, so a recycled card does not keep text from the
            // item it showed before.
            if (data.get(position).getCaption().isEmpty()) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(data.get(position).getCaption());
            }
        }

        // Cancels any load still running for this recycled view before the new one starts, so an
        // older image cannot land on the card after the new item is bound.
        GlideApp.with(context).clear(holder.banner);
        // Shown on every bind; both listener callbacks below hide it again.
        holder.progressBar.setVisibility(View.VISIBLE);
        GlideApp.with(context)
                .load(data.get(position).getImage())
                .error(R.drawable.ic_image_black_24dp)
                .fallback(R.drawable.ic_image_black_24dp)
                .centerCrop()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on and put the error drawable into the
                        // view itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide set the loaded drawable on the banner as
                        // usual.
                        return false;
                    }
                })
                .into(holder.banner);

    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the Glide calls in onBindViewHolder; binding only happens after a holder has
        // been created, so it is set by then.
        context = parent.getContext();
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_trails_explore, parent, false));
    }

}

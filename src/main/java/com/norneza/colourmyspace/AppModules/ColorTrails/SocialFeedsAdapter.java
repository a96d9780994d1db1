/*
 * Binds social posts to list rows that show text, an optional banner image, a date and a network
 * icon. The adapter keeps its own list, which setList replaces wholesale, and getModel reads from
 * it by position for callers handling taps. context is taken from the parent in onCreateViewHolder
 * and used in onBindViewHolder for resource lookups and Glide, so binding relies on a holder
 * having been created first. Images load through GlideApp, and a request listener hides the row's
 * progress bar whether the load succeeds or fails.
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
import com.norneza.colourmyspace.Helpers.GlideApp;
import com.norneza.colourmyspace.Models.SocialFeedModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

public class SocialFeedsAdapter extends RecyclerView.Adapter<SocialFeedsAdapter.RecyclerViewHolder> {
    public String TAG = SocialFeedsAdapter.class.getSimpleName();

    private static final String TYPE_TWITTER = "tweet";
    private static final String TYPE_FACEBOOK = "facebook";
    private static final String TYPE_INSTAGRAM = "instagram";

    /**
     * Adapter-owned list. setList copies entries into it, so later changes to the caller's list
     * are not seen here until setList is called again.
     */
    private List<SocialFeedModel> data = new ArrayList<>();
    private Context context;

    @Override
    public int getItemCount() {
         return data.size();
    }

    public List<SocialFeedModel> getList() {
        return data;
    }

    /**
     * There is no bounds check: i must be between 0 and getItemCount() - 1, or List.get throws
     * IndexOutOfBoundsException.
     */
    public SocialFeedModel getModel(int i) {
        return data.get(i);
    }

    /**
     * dataList must not be null, because addAll would throw after data has already been cleared.
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void setList(List<SocialFeedModel> dataList) {
        data.clear();
        data.addAll(dataList);
        notifyDataSetChanged();
    }

    public void setFlag (int flag){

    }
    @Override
    public void onBindViewHolder(@NonNull SocialFeedsAdapter.RecyclerViewHolder holder, int position) {
        SocialFeedModel model = data.get(position);

        // Only null hides the text. An empty string still leaves the view visible with no text.
        if (model.getPost() != null) {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(model.getPost());
        } else
            holder.description.setVisibility(View.GONE);

        int default_icon = context.getResources().getIdentifier("ic_insert_photo_24px",
                "drawable", context.getPackageName());
        int icon = default_icon;

        // "facebook" and "instagram" get their own icons. Every other type, "tweet" included,
        // falls through to the twitter icon. getType() must be non-null or equals throws.
        if(model.getType().equals(TYPE_FACEBOOK))
            icon = context.getResources().getIdentifier("ic_facebook",
                    "drawable", context.getPackageName());
        else if(model.getType().equals(TYPE_INSTAGRAM))
            icon = context.getResources().getIdentifier("if_instagram",
                    "drawable", context.getPackageName());
        else
            icon = context.getResources().getIdentifier("ic_twitter",
                    "drawable", context.getPackageName());

        // The banner is cleared before loading so a recycled row does not briefly show the
        // previous post's image while the new one loads.
        if (model.getImage() != null) {
            holder.banner.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            GlideApp.with(context).clear(holder.banner);
            GlideApp.with(context).load(model.getImage())
                    .error(R.drawable.ic_image_black_24dp)
                    .fallback(R.drawable.ic_image_black_24dp)
                    .centerCrop()
                    .listener(new RequestListener<Drawable>() {
                        // Returning false from both callbacks lets Glide go on to put the result
                        // or the error drawable into the banner. The listener only hides the
                        // spinner.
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
                    .into(holder.banner);
        } else{
            // Without an image, both the banner and its spinner are hidden so a recycled row does
            // not keep a stale picture or a spinning bar.
            holder.banner.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }

        holder.date.setText(model.getDate());
        // The icon load is cleared first for the same recycling reason. Each icon is a local
        // drawable id loaded through Glide with centerCrop.
        GlideApp.with(context).clear(holder.social_icon);
        GlideApp.with(context).load(icon)
                .placeholder(R.drawable.ic_insert_photo_24px)
                .error(R.drawable.ic_insert_photo_24px)
                .fallback(R.drawable.ic_insert_photo_24px)
                .centerCrop()
                .into(holder.social_icon);

    }

    @NonNull
    @Override
    public SocialFeedsAdapter.RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored for onBindViewHolder, which has no parent to take a context from.
        context = parent.getContext();
        return new SocialFeedsAdapter.RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_social_feed, parent, false));
    }

    /**
     * Looks up each row's views once, when the row is created, so binding only sets their content.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder  {

        private TextView description;
        private ImageView banner;
        private  ProgressBar progressBar;
        private TextView date;
        private ImageView social_icon;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            description = itemView.findViewById(R.id.post_description);
            banner = itemView.findViewById(R.id.card_image);
            progressBar = itemView.findViewById(R.id.progress_bar);
            date = itemView.findViewById(R.id.date);
            social_icon = itemView.findViewById(R.id.social_icon);
        }
    }



}

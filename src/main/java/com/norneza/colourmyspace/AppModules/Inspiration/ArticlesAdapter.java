/*
 * Feeds a grid of article cards, each showing the article's title and its main image loaded with
 * Glide. A progress spinner stays visible until that image load succeeds or fails. The whole list
 * is swapped at once through setList, and getModel lets a click handler turn a tapped position
 * back into its article. The Context used for Glide is captured when a view holder is created and
 * reused on every bind.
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
import com.norneza.colourmyspace.Models.ArticlesModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

public class ArticlesAdapter extends RecyclerView.Adapter<ArticlesAdapter.RecyclerViewHolder> {
    public String TAG = ArticlesAdapter.class.getSimpleName();
    private Context context;
    /**
     * The adapter's own list. setList copies element references into it, so a caller's later
     * changes to the list it passed do not reach the adapter.
     */
    private List<ArticlesModel> data = new ArrayList<>();

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Returns the live internal list. Changes made through it are not announced to the
     * RecyclerView.
     */
    public List<ArticlesModel> getList() {
        return data;
    }

    /**
     * The position must lie in 0..size-1, or ArrayList.get throws IndexOutOfBoundsException.
     */
    public ArticlesModel getModel(int position) {
        return data.get(position);
    }

    /**
     * The list is cleared before it is filled. Passing the list returned by getList therefore
     * empties it first, and the adapter ends up with no items.
     */
    public void setList(List<ArticlesModel> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, final int position) {
        holder.title.setText(data.get(position).getTitle());

        // Cancels any load still running for this recycled ImageView, so an earlier article's
        // image cannot arrive into this cell.
        GlideApp.with(context).clear(holder.banner);
        // Shown on every bind. Both listener callbacks below hide it again, whatever the load
        // outcome.
        holder.progressBar.setVisibility(View.VISIBLE);
        // A null URL shows the fallback drawable, and a failed load shows the error drawable. Both
        // are the same icon.
        GlideApp.with(context).load(data.get(position).getMainImageUrl())
                .error(R.drawable.ic_image_black_24dp)
                .fallback(R.drawable.ic_image_black_24dp)
                .centerCrop()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false keeps Glide's default handling, which then applies the
                        // error drawable.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide set the drawable into the banner itself.
                        return false;
                    }
                })
                .into(holder.banner);
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Binding uses this Context. RecyclerView always creates a holder before binding it, so it
        // is set by the time onBindViewHolder runs.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.articles_item_view, viewGroup, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        return holder;
    }

    /**
     * Caches the card's child views, so binding does not repeat the findViewById lookups.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private ImageView banner;
        private MaterialCardView card;
        private TextView title;
        private ProgressBar progressBar;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_article);
            card = itemView.findViewById(R.id.parent);
            banner = itemView.findViewById(R.id.banner_article);
            progressBar = itemView.findViewById(R.id.progress);
        }
    }
}

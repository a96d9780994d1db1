/*
 * Fills the rows of an article's section list: each row shows a title, a description and an
 * optional image loaded with Glide. The items are replaced all at once through setList, which
 * copies the given list and notifies the RecyclerView. A row whose image URL is empty hides its
 * image view. A row with a URL shows the image, with a placeholder while it loads.
 */
package com.norneza.colourmyspace.AppModules.Inspiration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.Helpers.GlideApp;
import com.norneza.colourmyspace.Models.Section;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

public class ArticlesSectionDetailsAdapter extends RecyclerView.Adapter<ArticlesSectionDetailsAdapter.RecyclerViewHolder> {
    public String TAG = ArticlesSectionDetailsAdapter.class.getSimpleName();
    private Context context;
    /**
     * Owned copy of the sections. It is filled only through setList.
     */
    private List<Section> data = new ArrayList<>();

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<Section> getList() {
        return data;
    }

    public Section getModel(int position) {
        return data.get(position);
    }

    /**
     * Clears and then copies the list, so passing the list from getList leaves the adapter empty.
     */
    public void setList(List<Section> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, final int position) {
        holder.title.setText(data.get(position).getTitle());
        holder.desc.setText(data.get(position).getDescription());
        // Stops any pending load for this recycled ImageView before the new row is decided, so a
        // stale image cannot land in it.
        GlideApp.with(context).clear(holder.banner);
        // The image URL must not be null, because isEmpty is called on it directly.
        if(!data.get(position).getImageUrl().isEmpty()) {
            // Visibility is set back explicitly, because a recycled row may have been hidden for
            // an earlier section that had no image.
            holder.banner.setVisibility(View.VISIBLE);
            GlideApp.with(context).load(data.get(position).getImageUrl())
                    .placeholder(R.drawable.ic_image_black_24dp)
                    .error(R.drawable.ic_image_black_24dp)
                    .fallback(R.drawable.ic_image_black_24dp)
                    .centerCrop()
                    .into(holder.banner);
        } else
            holder.banner.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Captured here for the Glide calls in onBindViewHolder, which runs only after a holder
        // exists.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.article_section_item_view, viewGroup, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        return holder;
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private ImageView banner;
        private TextView title;
        private TextView desc;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.section_title);
            banner = (ImageView) itemView.findViewById(R.id.section_article_main_img);
            desc = itemView.findViewById(R.id.section_article_desc);
        }
    }
}

/*
 * Supplies grid cells for a list of texture models, loading each texture's image through Glide
 * with a progress spinner that is hidden once the load ends, whether it succeeds or fails. Items
 * are looked up by position in the list given at construction, so that list fixes the count and
 * order shown.
 */
package com.norneza.colourmyspace.AppModules.ColourTexturePalette;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norneza.colourmyspace.Helpers.GlideApp;
import com.norneza.colourmyspace.Models.NornezaTexturesModel;
import com.norneza.colourmyspace.R;

import java.util.List;

class TextureAdapter extends BaseAdapter {
    Context context;
    List<NornezaTexturesModel> textures;
    private LayoutInflater inflater;

    public TextureAdapter(Context context, List<NornezaTexturesModel> textures) {

        inflater = LayoutInflater.from(context);
        this.context = context;
        this.textures = textures;
    }

    @Override
    public int getCount() {
        return textures.size();
    }

    @Override
    public Object getItem(int i) {
        return textures.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row ID is just the position, so IDs do not stay with an item if the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final NornezaTexturesModel product = textures.get(position);
        // Each call inflates a fresh cell from grid_item_texture and attaches a new holder to it
        // as its tag.
        view = inflater.inflate(R.layout.grid_item_texture, viewGroup, false);
        final ViewHolder holder = new ViewHolder();
        holder.image = (ImageView) view.findViewById(R.id.ivImageInflator);
        holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
        view.setTag(holder);
        Log.e("jdoe", "texture_Img1 = " + product.getImage_name() + "position = " + position);

        // The empty texture drawable is shown both when the image name is null (fallback) and when
        // loading fails (error); centerCrop fills the image view and crops whatever overflows.
        GlideApp.with(context)
                .load(product.getImage_name())
                .fallback(R.drawable.empty_img_texture)
                .error(R.drawable.empty_img_texture)
                .centerCrop()
                .listener(new RequestListener<Drawable>() {
                    // Returning false lets Glide carry on as normal, so the error drawable is
                    // still set into the image view after the spinner is hidden.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        Log.e("jdoe", "texture_Img2 = onLoadFailed");
                        Log.e("jdoe", "GlideException = " + e);
                        return false;
                    }

                    // Returning false here likewise leaves Glide to put the loaded drawable into
                    // the image view itself.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        Log.e("jdoe", "texture_Img3 = onResourceReady");
                        return false;
                    }
                })
                .into(holder.image);

        return view;

    }
}

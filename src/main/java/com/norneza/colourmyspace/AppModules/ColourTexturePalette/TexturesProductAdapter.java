/*
 * Binds product records to card rows in a RecyclerView, showing each product's name and loading
 * its image URL through Glide while a progress bar spins. Each card carries its product as the
 * view tag. A tap hands the card view to a ProductDetailsCallback that the owner registers with
 * setClickListener, so the callback reads the product back from the tag.
 */
package com.norneza.colourmyspace.AppModules.ColourTexturePalette;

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
import com.norneza.colourmyspace.Interfaces.ProductDetailsCallback;
import com.norneza.colourmyspace.Models.DB_ProductsModel;
import com.norneza.colourmyspace.R;

import java.util.List;

public class TexturesProductAdapter extends RecyclerView.Adapter<TexturesProductAdapter.ViewHolder> {
    Context context;
    List<DB_ProductsModel> products;
    ProductDetailsCallback clickCallback;

    /**
     * The given list is stored as is, so changes the caller makes to it show up on the next count
     * or bind.
     */
    public TexturesProductAdapter(List<DB_ProductsModel> product_list, Context context) {
        this.products = product_list;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Must be called before any card can be tapped, because onClick calls the callback without a
     * null check.
     */
    public void setClickListener(ProductDetailsCallback callback) {
        this.clickCallback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        DB_ProductsModel product = products.get(position);
        holder.product_name_tv.setText(products.get(position).getName());
        // The spinner is made visible again on every bind because holders are recycled and an
        // earlier bind may have hidden it.
        holder.progressBar.setVisibility(View.VISIBLE);
        GlideApp.with(context)
                .load(products.get(position).getImage_url())
                .error(R.drawable.ic_image_black_24dp)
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
                .into(holder.product_image);

        // The tag is reset on each bind so a recycled card always points at the product for its
        // current position.
        holder.card.setTag(product);
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.showProductDetails(v);

            }

        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_texturesproducts, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the name text, image, spinner and clickable card of one inflated
     * list_item_texturesproducts row so binding avoids repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView product_name_tv;
        private ImageView product_image;
        ProgressBar progressBar;
        CardView card;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            product_name_tv = (TextView) itemView.findViewById(R.id.product_name_tv);
            product_image = (ImageView) itemView.findViewById(R.id.product_image);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress);
            card = itemView.findViewById(R.id.product_card);
        }
    }
}

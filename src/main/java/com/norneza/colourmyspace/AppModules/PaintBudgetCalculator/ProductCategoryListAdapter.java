/*
 * Shows DB_ProductsModel items as cards with the product name, and each card's view holds its
 * product as a tag. Tapping a card calls the listener the caller supplied, which can read the
 * product back from the tag. Tapping the info button opens ProductDetailsWebViewActivity with the
 * product as the "productObj" extra. addItems swaps in a whole new list and redraws everything.
 */
package com.norneza.colourmyspace.AppModules.PaintBudgetCalculator;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.AppModules.ProductFinder.ProductDetailsWebViewActivity;
import com.norneza.colourmyspace.Models.DB_ProductsModel;
import com.norneza.colourmyspace.R;

import java.util.List;

public class ProductCategoryListAdapter extends RecyclerView.Adapter<ProductCategoryListAdapter.RecyclerViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder, so it is already set before any bind uses it to
     * start the details screen.
     */
    Context context;
    private List<DB_ProductsModel> productsModelList;
    private View.OnClickListener clickListener;

    public ProductCategoryListAdapter(List<DB_ProductsModel> paintsModelList, View.OnClickListener clickListener) {
        this.productsModelList = paintsModelList ;
        this.clickListener = clickListener;
    }

    /**
     * Replaces the list reference instead of appending to it, then redraws every row. Passing null
     * would make getItemCount throw.
     */
    public void addItems(List<DB_ProductsModel> paintsModelList)
    {
        this.productsModelList = paintsModelList;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProductCategoryListAdapter.RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        ProductCategoryListAdapter.RecyclerViewHolder viewHolder = new ProductCategoryListAdapter.RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_product_card, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ProductCategoryListAdapter.RecyclerViewHolder holder, int position) {

        final DB_ProductsModel product = productsModelList.get(position);
        holder.product_name_tv.setText(product.getName());

        // One listener instance is shared by all rows, so the tag is how it tells which product
        // was tapped.
        holder.itemView.setTag(product);
        holder.itemView.setOnClickListener(clickListener);

        // A new listener is made on each bind and captures this row's product, so a recycled view
        // opens the product it shows now.
        holder.info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailsWebViewActivity.class);
                intent.putExtra("productObj", product);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Follows whichever list addItems last set.
        return productsModelList.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView product_name_tv;
        private TextView info_btn;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            product_name_tv = (TextView) itemView.findViewById(R.id.product_name_tv);
            info_btn = (TextView) itemView.findViewById(R.id.infoBtn);
        }
    }
}

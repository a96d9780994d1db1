/*
 * Binds a list of products into RecyclerView rows. Each row is inflated from list_item_product and
 * its name view is filled from the product at that position. The product object is stored on the
 * row as its tag, so one shared click listener can serve every row. A new list can replace the
 * current one through updateList, which rebinds every row.
 */
package com.norneza.colourmyspace.AppModules.ProductFinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.Models.DB_ProductsModel;
import com.norneza.colourmyspace.R;

import java.util.List;

/**
 * One row per product name. A tap goes to the caller's listener, which reads the product from the
 * row's tag.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.RecyclerViewHolder> {

    /**
     * Used only to get the LayoutInflater for new rows.
     */
    Context context;
    private List<DB_ProductsModel> productsModelList;
    private View.OnClickListener clickListener;

    /**
     * The list is stored as given and read on every bind and count, so it must not be null.
     */
    public ProductListAdapter(Context context, List<DB_ProductsModel> productsModelList, View.OnClickListener clickListener) {
        this.context = context;
        this.productsModelList = productsModelList;
        this.clickListener = clickListener;
    }

    /**
     * Keeps the given list reference itself and redraws every row.
     */
    public void updateList(List<DB_ProductsModel> productsModelList) {
        this.productsModelList = productsModelList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // The position indexes straight into the current list, so the list must not shrink unless
        // the adapter is told, or get throws.
        DB_ProductsModel product = productsModelList.get(position);
        holder.product_name_tv.setText(product.getName());

        // Set on every bind because holders are recycled.
        holder.itemView.setTag(product);
        // A single listener instance is shared by all rows; only the tag set just above tells them
        // apart.
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // The row count is whatever size the list has at the moment of the call.
        return productsModelList.size();
    }

    /**
     * Looks up the name view once per inflated row, so a bind only sets text.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView product_name_tv;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            product_name_tv = itemView.findViewById(R.id.product_name_tv);
        }
    }
}

/*
 * Shows the user's saved calculation projects in a RecyclerView, each row with the project name,
 * its initial and final prices and a picture of the matching product. The product list is read
 * from the local database when the adapter is built and can be replaced through addProductList;
 * addItems swaps in a new list of calculations. The container and the cancel icon of every row
 * share the one click listener given to the constructor, and each carries the row's Calculation as
 * its tag so the listener knows which project was tapped.
 */
package com.norneza.colourmyspace.AppModules.UserProfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Helpers.GlideApp;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Models.Calculation;
import com.norneza.colourmyspace.Models.DB_ProductsModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for Adapter of My Calculation Projects
 */
public class MyCalculationProjectsAdapter extends RecyclerView.Adapter<MyCalculationProjectsAdapter.RecyclerViewHolder> {

    private Context context;

    /**
     * Replaced, not copied, by addItems; getItemCount reads it directly, so it must not be null.
     */
    private List<Calculation> data;
    private View.OnClickListener clickListener;

    AppDatabase database;

    /**
     * Products used to find the image of each calculation
     */
    List<DB_ProductsModel> productList = new ArrayList<>();


    // RecyclerViewHolder  class
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView title_view;
        private TextView max_cost;
        private TextView min_cost;
        private ImageView image;
        private ImageView cancel;
        private FrameLayout container;

        RecyclerViewHolder(final View view) {
            super(view);
            title_view = view.findViewById(R.id.title);
            min_cost = view.findViewById(R.id.min_cost);
            max_cost = view.findViewById(R.id.max_cost);
            image = view.findViewById(R.id.image);
            cancel = view.findViewById(R.id.cancel);
            container = view.findViewById(R.id.container);
        }
    }

    /**
     * @param data  : list of calculation
     */
    public MyCalculationProjectsAdapter(Context context, List<Calculation> data, View.OnClickListener onClickListener) {
        this.context = context;
        this.data = data;
        this.clickListener = onClickListener;
        database = AppDatabase.getAppDatabase(context);
        // The empty list from the field declaration is replaced by the DAO result, read
        // synchronously on the thread that builds the adapter.
        this.productList = database.productsDao().getProducts();
    }

    public void addItems(List<Calculation> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * The stored list is cleared and then refilled, so the argument must be a different list
     * object; passing productList itself would clear it and add nothing.
     */
    public void addProductList(List<DB_ProductsModel> productList) {
        this.productList.clear();
        this.productList.addAll(productList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        final Calculation calculation = this.data.get(position);

        // A product is looked up by the calculation's id as an old product id first, then as a new
        // one, both matched with the space type; when neither matches, the missing-product
        // drawable is shown.
        DB_ProductsModel product = Utils_Constants.getProductByOldId(productList, calculation.getProductId(), calculation.getSpaceType());
        if (product == null)
            product = Utils_Constants.getProductByNewId(productList, calculation.getProductId(), calculation.getSpaceType());

        if (product != null) {
            // Glide shows the fallback icon when the URL is null and the error icon when loading
            // fails.
            GlideApp.with(context)
                    .load(product.getImage_url())
                    .error(R.drawable.ic_image_black_24dp)
                    .fallback(R.drawable.ic_image_black_24dp)
                    .into(holder.image);
        } else {
            GlideApp.with(context)
                    .load(R.drawable.missing_product)
                    .error(R.drawable.ic_image_black_24dp)
                    .fallback(R.drawable.ic_image_black_24dp)
                    .into(holder.image);
        }
        holder.title_view.setText(calculation.getProjectName());
        holder.min_cost.setText(calculation.getRoomsPriceInitial());
        holder.max_cost.setText(calculation.getRoomsPriceFinal());

        // Rebinding a recycled row overwrites both tags, so a click always reports the calculation
        // now bound at that position.
        holder.cancel.setTag(calculation);
        holder.cancel.setOnClickListener(clickListener);

        holder.container.setTag(calculation);
        holder.container.setOnClickListener(clickListener);
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_calculation, parent, false);
        return new RecyclerViewHolder(itemView);
    }
}

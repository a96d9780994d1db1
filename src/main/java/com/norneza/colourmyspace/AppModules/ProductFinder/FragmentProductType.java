/*
 * newInstance puts the type in the arguments, and onCreate reads it back along with the activity
 * context. The view starts with an empty adapter. Once the view exists, a Room LiveData query for
 * that type is observed under the view's lifecycle, and each list it delivers replaces the
 * adapter's items and toggles the empty label. A tap starts the details screen with the tapped
 * product as an extra.
 */
package com.norneza.colourmyspace.AppModules.ProductFinder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Models.DB_ProductsModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The active products of one product type (as shown to the user, product_type_display). Tapping a
 * product opens its details.
 */
public class FragmentProductType extends Fragment implements View.OnClickListener {

    /**
     * Argument key; the value is matched against product_type_display by the DAO query.
     */
    private static final String PRODUCT_TYPE = "product_type";

    Context context;
    String productType = "";
    private ProductListAdapter adapter;
    private TextView noDataView;

    public FragmentProductType() {
        // Required empty public constructor
    }

    public static Fragment newInstance(String productType) {
        FragmentProductType fragment = new FragmentProductType();
        Bundle args = new Bundle();
        args.putString(PRODUCT_TYPE, productType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, ProductDetailsWebViewActivity.class);
        intent.putExtra("productObj", (DB_ProductsModel) view.getTag());
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            productType = getArguments().getString(PRODUCT_TYPE, "");
        }
        // The activity, kept as the context for the database, the adapter, the layout manager and
        // the details intent.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_type, container, false);
        noDataView = view.findViewById(R.id.noDataView);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Starts empty; the observer in onViewCreated fills it once the query delivers.
        adapter = new ProductListAdapter(context, new ArrayList<DB_ProductsModel>(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must run after onCreateView has set adapter and noDataView. Tying it to the view
        // lifecycle stops updates when the view is destroyed and starts a new observation for a
        // rebuilt view.
        AppDatabase.getAppDatabase(context).productsDao().getProductByTypesDisplay(productType)
                .observe(getViewLifecycleOwner(), new Observer<List<DB_ProductsModel>>() {
                    @Override
                    public void onChanged(@Nullable List<DB_ProductsModel> products) {
                        adapter.updateList(products);
                        // The empty-list label shows only when the delivered list has no products.
                        noDataView.setVisibility(products.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                });
    }
}

/*
 * Lets the user pick a product from a searchable list and returns the choice to the caller as an
 * activity result under the key product_id. onCreate shows the product passed in, if any, and
 * loads active products that have shade codes. It also wires the search box so every edit
 * refilters the list and restarts a short timer that logs the search for analytics. A tapped row
 * returns that product's ID. Leaving by back or by the back label returns the current selection,
 * which the clear button blanks to an empty string.
 */
package com.norneza.colourmyspace.AppModules.ColourTexturePalette;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.AppModules.ProductFinder.ProductListAdapter;
import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Models.DB_ProductsModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

public class ViewSearchProductsActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private RecyclerView recyclerView;
    private ProductListAdapter recyclerViewAdapter;
    AppDatabase database;
    /**
     * Active products that have at least one shade code; this is the only list searched by name.
     */
    List<DB_ProductsModel> allProducts = new ArrayList<>();
    List<DB_ProductsModel> activeProducts = new ArrayList<>();
    /**
     * Set in onCreate to the very same list object as allProducts, and restored whole when the
     * search text is emptied.
     */
    List<DB_ProductsModel> searchableProducts = new ArrayList<>();
    EditText searchInput;
    TextView notFoundView;
    /**
     * Debounce timer; each edit cancels and replaces it, so only a pause in typing reaches
     * onFinish.
     */
    CountDownTimer searchTimer;
    DB_ProductsModel selectedProduct;
    LinearLayout selectedProductLayout;
    String selectedProductId = "";

    /**
     * Example: typing "oak" then pausing 800 ms logs one internal search for "oak"; typing "ok"
     * then pausing logs nothing, since only text longer than two characters is sent.
     */
    private void onProductSearchCleverTap() {
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        searchTimer = new CountDownTimer(800, 600) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (searchInput.getText().toString().equals("")) {
                    return;
                } else {
                    if (searchInput.getText().length() > 2) {
                        analyticsHelper.internalSearches("Products", searchInput.getText().toString());
                    }
                }

            }
        }.start();
    }

    /**
     * Matching is a case-insensitive substring test on the name, so "OAK" finds "Dark Oak"; an
     * empty query shows every product and hides the not-found message.
     */
    void filterProducts(String text) {
        List<DB_ProductsModel> filteredProducts = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {

            for (DB_ProductsModel item : allProducts) {
                if (item.getName().toLowerCase().contains(text.toLowerCase()))
                    filteredProducts.add(item);
            }
            if (filteredProducts.size() > 0) {
                notFoundView.setVisibility(View.GONE);
            } else {
                notFoundView.setVisibility(View.VISIBLE);
            }

        } else {
            filteredProducts.addAll(searchableProducts);
            notFoundView.setVisibility(View.GONE);
        }
        recyclerViewAdapter.updateList(filteredProducts);

        onProductSearchCleverTap();


    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        i.putExtra("product_id", selectedProductId);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Relies on the list adapter having tagged each row with its DB_ProductsModel; the chosen
        // product's ID replaces any earlier selection in the result.
        DB_ProductsModel product = (DB_ProductsModel) v.getTag();
        Intent i = new Intent();
        i.putExtra("product_id", product.getId());
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_search_products);
        context = this;

        View topImg = findViewById(R.id.top_image);
        TextView heading = topImg.findViewById(R.id.header_tv);
        TextView selectedProductTv = findViewById(R.id.selected_product_tv);
        selectedProductLayout = findViewById(R.id.selected_product_layout);
        ImageView btnClear = findViewById(R.id.btn_clear);
        heading.setText(getString(R.string.ctp_product_select_title));
        database = AppDatabase.getAppDatabase(context);

        // The caller must supply this extra, using an empty string for no selection, because
        // equals is called on it directly below.
        selectedProductId = getIntent().getStringExtra("product_id");


        if (!selectedProductId.equals("")) {

            selectedProduct = database.productsDao().getProductById(selectedProductId);
            // An ID with no matching product leaves the selected-product banner's visibility as
            // the layout sets it.
            if (selectedProduct != null) {
                selectedProductLayout.setVisibility(View.VISIBLE);
                selectedProductTv.setText(selectedProduct.getName());
            }

        } else {
            selectedProductLayout.setVisibility(View.GONE);
        }


        database = AppDatabase.getAppDatabase(context);
        searchInput = findViewById(R.id.inputSearch);
        activeProducts = database.productsDao().getActiveProducts();
        if (activeProducts.size() > 0) {
            for (int i = 0; i < activeProducts.size(); i++) {
                if (activeProducts.get(i).getShade_codes().size() > 0) {
                    allProducts.add(activeProducts.get(i));
                }
            }
        }
        searchableProducts = allProducts;
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        notFoundView = findViewById(R.id.not_found);

        // The adapter starts with allProducts and later receives the new lists that filterProducts
        // passes to updateList.
        recyclerViewAdapter = new ProductListAdapter(context, allProducts, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL));


        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterProducts(editable.toString());

            }
        });
        TextView imgBack = findViewById(R.id.back_tv);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra("product_id", selectedProductId);
                setResult(RESULT_OK, i);
                finish();
            }

        });

        // Clearing only hides the banner and blanks the ID; the list and search box are left as
        // they are, and the blank ID is what back then returns.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedProductLayout.setVisibility(View.GONE);
                selectedProductId = "";
            }
        });
    }
}

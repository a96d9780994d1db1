package com.norneza.colourmyspace.AppModules.PaintBudgetCalculator;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Models.DB_ProductsModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The product list of the calculator's last step, shown inside FragmentPaintBudgetQuestion6
 * (interior) or FragmentPaintBudgetQuestion7 (exterior), which own the step indicator. It lists the
 * active products whose paint type is the given space type. Tapping one stores it as
 * SELECTED_PRODUCT, which the solution screen calculates with, and hands it to the host activity.
 */
public class FragmentProductCategory extends BaseFragment implements View.OnClickListener {

    private static final String SPACE_TYPE = "space_type";
    private static final String STEP = "step";

    private OnFragmentInteractionListener mListener;
    /**
     * "Interior" or "Exterior", the same values as PaintBudgetCalculatorActivity.TYPE_OF_SPACE.
     */
    String spaceType = "";
    /**
     * The step number the analytics event is sent with.
     */
    int step = 0;

    public FragmentProductCategory() {
        // Required empty public constructor
    }

    public static FragmentProductCategory newInstance(String spaceType, int step) {
        FragmentProductCategory fragment = new FragmentProductCategory();
        Bundle args = new Bundle();
        args.putString(SPACE_TYPE, spaceType);
        args.putInt(STEP, step);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Active products whose paint type matches the space type, case-insensitively.
     */
    private List<DB_ProductsModel> getProducts() {
        List<DB_ProductsModel> products = new ArrayList<>();
        for (DB_ProductsModel product : AppDatabase.getAppDatabase(getActivity()).productsDao().getActiveProducts()) {
            if (spaceType.equalsIgnoreCase(product.getPaint_type())) {
                products.add(product);
            }
        }
        return products;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is the host activity, even though this fragment sits inside a question
        // fragment.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * A product card was tapped; its product is in the view's tag.
     */
    @Override
    public void onClick(View view) {
        DB_ProductsModel product = (DB_ProductsModel) view.getTag();
        PaintBudgetCalculatorActivity.SELECTED_PRODUCT = product;
        analyticsHelper.calculatorStep("Choose a product?", product.getName(), step, PaintBudgetQuestionsActivity.calculator_Type);
        if (mListener != null) {
            mListener.onFragmentInteraction(product);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            spaceType = getArguments().getString(SPACE_TYPE, "");
            step = getArguments().getInt(STEP);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_category, container, false);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        TextView noDataView = view.findViewById(R.id.noDataView);

        List<DB_ProductsModel> products = getProducts();
        noDataView.setVisibility(products.size() > 0 ? View.GONE : View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new ProductCategoryListAdapter(products, this));

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(DB_ProductsModel product);
    }
}

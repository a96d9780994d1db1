package com.norneza.colourmyspace.AppModules.PaintBudgetCalculator;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norneza.colourmyspace.R;

import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.VAL_TYPE_OF_SPACE_EXTERIOR;

/**
 * Last step for an exterior space (basic calculator only): choose the product. Reached from the
 * finish question. The exterior products are listed by a FragmentProductCategory inside this step;
 * a tap there opens the solution.
 */
public class FragmentPaintBudgetQuestion7 extends BaseCalculatorFragment {
    private OnFragmentInteractionListener mListener;
    private View rootView;

    public FragmentPaintBudgetQuestion7() {
        // Required empty public constructor
    }

    public static FragmentPaintBudgetQuestion7 newInstance() {
        return new FragmentPaintBudgetQuestion7();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void onButtonPressed(Integer pageNumber) {
        if (mListener != null) {
            mListener.onFragmentInteraction(pageNumber);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_calculator_q7, container, false);

        TextView prevButton = rootView.findViewById(R.id.prevButton);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonPressed(5);
            }
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The exterior flow has no rooms question: step 5 of 6, the last of 5 dots.
        setProgressSteps(5, 6);

        // A recreated fragment gets its product list back from the child fragment manager.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.product_container, FragmentProductCategory.newInstance(VAL_TYPE_OF_SPACE_EXTERIOR, 5))
                    .commit();
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Integer pageNumber);
    }
}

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

import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.VAL_TYPE_OF_SPACE_INTERIOR;
import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.isBasicCalculator;

/**
 * Last step for an interior space: choose the product. Reached from the finish question in the
 * basic flow and from the windows question in the advanced flow, which is always interior. The
 * interior products are listed by a FragmentProductCategory inside this step; a tap there opens
 * the solution.
 */
public class FragmentPaintBudgetQuestion6 extends BaseCalculatorFragment {
    private OnFragmentInteractionListener mListener;
    private View rootView;

    /**
     * Filled in onCreateView and read in onViewCreated.
     */
    int currentStep = 0;
    int totalSteps = 0;

    public FragmentPaintBudgetQuestion6() {
        // Required empty public constructor
    }

    public static FragmentPaintBudgetQuestion6 newInstance() {
        return new FragmentPaintBudgetQuestion6();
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
        rootView = inflater.inflate(R.layout.fragment_calculator_q6, container, false);

        // Basic interior: step 6 of 7 (the last of 6 dots). Advanced: step 6 of 6.
        if (isBasicCalculator) {
            currentStep = 6;
            totalSteps = 7;
        } else {
            currentStep = 6;
            totalSteps = 6;
        }

        TextView prevButton = rootView.findViewById(R.id.prevButton);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back to the finish question (basic) or the windows question (advanced).
                if (isBasicCalculator) {
                    onButtonPressed(5);
                } else {
                    onButtonPressed(32);
                }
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
        setProgressSteps(currentStep, totalSteps);

        // A recreated fragment gets its product list back from the child fragment manager.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.product_container, FragmentProductCategory.newInstance(VAL_TYPE_OF_SPACE_INTERIOR, currentStep))
                    .commit();
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Integer pageNumber);
    }
}

/*
 * Shows the fresh painting or repainting question as two cards. The next page depends on the
 * calculator mode and on the space type chosen earlier. onCreateView works out the step numbers
 * from PaintBudgetCalculatorActivity.isBasicCalculator and TYPE_OF_SPACE, and onViewCreated, which
 * Android runs after it, passes them to the step indicator. A tap writes the shared static
 * TYPE_OF_PROJECT, highlights the card, logs the step and asks the host through
 * OnFragmentInteractionListener for the next page.
 */
package com.norneza.colourmyspace.AppModules.PaintBudgetCalculator;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.norneza.colourmyspace.R;

import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.TYPE_OF_PROJECT;
import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.TYPE_OF_SPACE;
import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.VAL_TYPE_OF_PROJECT_FRESH;
import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.VAL_TYPE_OF_PROJECT_REPAINT;
import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.VAL_TYPE_OF_SPACE_INTERIOR;
import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.isBasicCalculator;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FragmentPaintBudgetQuestion2#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentPaintBudgetQuestion2 extends BaseCalculatorFragment {
    /**
     * Host activity set in onAttach and cleared in onDetach; while it is null, page requests do
     * nothing.
     */
    private OnFragmentInteractionListener mListener;
    private View rootView;
    MaterialCardView leftCard, rightCard;
    ConstraintLayout leftView, rightView;
    AppCompatTextView leftText, rightText;

    /**
     * Filled in onCreateView and read in onViewCreated; both stay 0 until the view is inflated.
     */
    int currentStep = 0;
    int totalSteps = 0;

    public FragmentPaintBudgetQuestion2() {
        // Required empty public constructor
    }

    public static FragmentPaintBudgetQuestion2 newInstance() {
        FragmentPaintBudgetQuestion2 fragment = new FragmentPaintBudgetQuestion2();
        return fragment;
    }

    /**
     * Routes by mode and space: basic with interior requests page 3, basic with exterior page 4,
     * and the advanced calculator page 21. Every branch first logs the same question with the step
     * from currentStep. Any TYPE_OF_PROJECT other than the fresh constant is logged as "Re
     * Painting".
     */
    public void next() {
        String resValue = TYPE_OF_PROJECT.equals(VAL_TYPE_OF_PROJECT_FRESH) ? "Fresh Painting" : "Re Painting";

        if (isBasicCalculator) {
            if (TYPE_OF_SPACE.equals(VAL_TYPE_OF_SPACE_INTERIOR)) {

                analyticsHelper.calculatorStep("What type of project is it?",
                        resValue, currentStep, PaintBudgetQuestionsActivity.calculator_Type);
                onButtonPressed(3);

            } else {
                analyticsHelper.calculatorStep("What type of project is it?",
                        resValue, currentStep, PaintBudgetQuestionsActivity.calculator_Type);
                onButtonPressed(4);

            }

        } else {
            analyticsHelper.calculatorStep("What type of project is it?",
                    resValue, currentStep, PaintBudgetQuestionsActivity.calculator_Type);

            onButtonPressed(21);

        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // A host without the listener could never receive page requests, so attaching fails at
            // once.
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
        rootView = inflater.inflate(R.layout.fragment_calculator_q2, container, false);

        leftCard = rootView.findViewById(R.id.card_left);
        rightCard = rootView.findViewById(R.id.card_right);

        leftView = rootView.findViewById(R.id.left_view);
        rightView = rootView.findViewById(R.id.right_view);

        leftText = rootView.findViewById(R.id.left_tv);
        rightText = rootView.findViewById(R.id.right_tv);

        // Determine the currentView and totalNumber of Steps
        if (isBasicCalculator) {
            // If type of space is interior then steps will be 6 else 5
            if (TYPE_OF_SPACE.equals(VAL_TYPE_OF_SPACE_INTERIOR)) {
                // Basic interior: setProgressSteps(2, 7) shows 6 steps with position 1
                // highlighted.
                currentStep = 2;
                totalSteps = 7;

            } else {
                // Basic exterior: setProgressSteps(2, 6) shows 5 steps, again at position 1.
                currentStep = 2;
                totalSteps = 6;
            }
        } else {
            // Advanced: this is the first step, so setProgressSteps(1, 6) shows 6 steps at
            // position 0.
            currentStep = 1;
            totalSteps = 6;
        }


        TextView prevButton = rootView.findViewById(R.id.prevButton);
        // The back button is shown only in the basic calculator, where a tap requests page 1.
        if (!isBasicCalculator) {
            prevButton.setVisibility(View.GONE);
        }
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonPressed(1);
            }
        });


        leftCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before next() so the logged label matches the tapped card.
                TYPE_OF_PROJECT = VAL_TYPE_OF_PROJECT_FRESH;

                setViewsEnabled(true, leftView, leftText);
                setViewsEnabled(false, rightView, rightText);

                next();
            }
        });
        rightCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the fresh card: store, highlight both cards, then route.
                TYPE_OF_PROJECT = VAL_TYPE_OF_PROJECT_REPAINT;
                setViewsEnabled(false, leftView, leftText);
                setViewsEnabled(true, rightView, rightText);

                next();
            }
        });

        // Restore the selected card when the type of project is already selected
        if(TYPE_OF_PROJECT.equals(VAL_TYPE_OF_PROJECT_FRESH)){
            // Reached only for the fresh constant. Any other value, including whatever
            // TYPE_OF_PROJECT holds before a first choice, falls to the else branch and highlights
            // the repaint card. A null TYPE_OF_PROJECT would make equals throw.
            setViewsEnabled(true, leftView, leftText);
            setViewsEnabled(false, rightView, rightText);

        } else {
            setViewsEnabled(false, leftView, leftText);
            setViewsEnabled(true, rightView, rightText);

        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a tap after detach requests nothing.
        mListener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the step numbers chosen in onCreateView; it must follow super.onViewCreated, which
        // finds the indicator.
        setProgressSteps(currentStep, totalSteps);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Integer pageNumber);
    }
}

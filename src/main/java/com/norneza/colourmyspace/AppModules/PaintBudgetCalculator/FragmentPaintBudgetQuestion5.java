/*
 * Card taps record the chosen finish in the static TYPE_OF_FINISH shared through
 * PaintBudgetCalculatorActivity, highlight the chosen card, send an analytics step, then ask the
 * host activity for the next page through OnFragmentInteractionListener. The next page depends on
 * the shared TYPE_OF_SPACE, which also sets the progress numbers. The host must implement the
 * listener, or attaching fails. A rebuilt view highlights whatever TYPE_OF_FINISH already holds,
 * so returning to this step shows the earlier answer.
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

import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.TYPE_OF_FINISH;
import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.TYPE_OF_SPACE;
import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.VAL_TYPE_OF_FINISH_PLAIN;
import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.VAL_TYPE_OF_FINISH_TEXTURED;
import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.VAL_TYPE_OF_SPACE_INTERIOR;

/**
 * Basic calculator only: asks for the type of finish (plain or textured), reached from the
 * carpet-area question. The answer goes to TYPE_OF_FINISH, which the solution screen reads for the
 * textured surcharge.
 */
public class FragmentPaintBudgetQuestion5 extends BaseCalculatorFragment {
    /**
     * The host activity, set in onAttach and cleared in onDetach; while it is null, page requests
     * are dropped.
     */
    private OnFragmentInteractionListener mListener;
    private View rootView;
    /**
     * The left card stands for the plain finish, the right card for the textured one.
     */
    MaterialCardView leftCard, rightCard;
    ConstraintLayout leftView, rightView;
    AppCompatTextView leftText, rightText;

    /**
     * Filled in onCreateView and read in onViewCreated and next().
     */
    int currentStep = 0;
    int totalSteps = 0;

    public FragmentPaintBudgetQuestion5() {
        // Required empty public constructor
    }

    public static FragmentPaintBudgetQuestion5 newInstance() {
        return new FragmentPaintBudgetQuestion5();
    }

    /**
     * The product step follows: page 6 lists interior products, page 7 exterior ones.
     */
    public void next() {
        // The analytics value is the finish just stored by the card listener, sent with this
        // screen's step number and the calculator type.
        analyticsHelper.calculatorStep("Choose a finish?",
                TYPE_OF_FINISH, currentStep, PaintBudgetQuestionsActivity.calculator_Type);

        // Any space value other than interior goes to page 7, the exterior product list.
        if (TYPE_OF_SPACE.equals(VAL_TYPE_OF_SPACE_INTERIOR)) {
            onButtonPressed(6);
        } else {
            onButtonPressed(7);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity without the listener throws at once, rather than failing later
        // on a tap.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * The page number is handed to the host as is; with no listener attached nothing happens.
     */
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
        rootView = inflater.inflate(R.layout.fragment_calculator_q5, container, false);

        leftCard = rootView.findViewById(R.id.card_left);
        rightCard = rootView.findViewById(R.id.card_right);

        leftView = rootView.findViewById(R.id.left_view);
        rightView = rootView.findViewById(R.id.right_view);

        leftText = rootView.findViewById(R.id.left_tv);
        rightText = rootView.findViewById(R.id.right_tv);

        // Interior has the rooms question before this one, so it is step 5 of 7; the other flow
        // skips it and is at step 4 of 6.
        if (TYPE_OF_SPACE.equals(VAL_TYPE_OF_SPACE_INTERIOR)) {
            // These counts are only applied in onViewCreated, which runs after this method
            // returns.
            currentStep = 5;
            totalSteps = 7;
        } else {
            currentStep = 4;
            totalSteps = 6;
        }

        TextView prevButton = rootView.findViewById(R.id.prevButton);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 4 is the carpet-area question this step is reached from, in both space
                // flows.
                onButtonPressed(4);
            }
        });

        leftCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before next(), because next() reads TYPE_OF_FINISH for the analytics value.
                TYPE_OF_FINISH = VAL_TYPE_OF_FINISH_PLAIN;
                setViewsEnabled(true, leftView, leftText);
                setViewsEnabled(false, rightView, rightText);

                next();
            }
        });
        rightCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before next() for the same reason as on the left card.
                TYPE_OF_FINISH = VAL_TYPE_OF_FINISH_TEXTURED;
                setViewsEnabled(false, leftView, leftText);
                setViewsEnabled(true, rightView, rightText);

                next();
            }
        });

        // Restore the selected card when the type of finish is already selected
        if (TYPE_OF_FINISH.equals(VAL_TYPE_OF_FINISH_TEXTURED)) {
            setViewsEnabled(false, leftView, leftText);
            setViewsEnabled(true, rightView, rightText);

        } else {
            // Any value other than textured highlights the plain card, but TYPE_OF_FINISH itself
            // is written only when a card is tapped.
            setViewsEnabled(true, leftView, leftText);
            setViewsEnabled(false, rightView, rightText);

        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a late tap cannot call into an activity this fragment has left.
        mListener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the step and total chosen in onCreateView, for example 5 of 7 for an interior
        // space.
        setProgressSteps(currentStep, totalSteps);
    }

    /**
     * Page numbers are the host's page indexes; this step sends 4 for back and 6 or 7 for forward.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Integer pageNumber);
    }
}

/*
 * Shows the first calculator question, interior or exterior space, as two cards. A tap stores the
 * answer in the shared static PaintBudgetCalculatorActivity.TYPE_OF_SPACE, highlights the tapped
 * card, logs the step and asks the host activity for the next page through
 * OnFragmentInteractionListener. The host must implement that interface or onAttach throws. When
 * the view is rebuilt, the card matching the stored value is highlighted again.
 */
package com.norneza.colourmyspace.AppModules.PaintBudgetCalculator;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norneza.colourmyspace.R;

import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.TYPE_OF_SPACE;
import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.VAL_TYPE_OF_SPACE_EXTERIOR;
import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.VAL_TYPE_OF_SPACE_INTERIOR;
import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.isBasicCalculator;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FragmentPaintBudgetQuestion1#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentPaintBudgetQuestion1 extends BaseCalculatorFragment {
    /**
     * Host activity set in onAttach and cleared in onDetach; while it is null, page requests are
     * dropped.
     */
    private OnFragmentInteractionListener mListener;
    private View rootView;
    CardView interiorCard, exteriorCard;
    ConstraintLayout interiorView, exteriorView;
    AppCompatTextView interiorText, exteriorText;


    public FragmentPaintBudgetQuestion1() {
        // Required empty public constructor
    }

    public static FragmentPaintBudgetQuestion1 newInstance() {
        FragmentPaintBudgetQuestion1 fragment = new FragmentPaintBudgetQuestion1();
        return fragment;
    }

    /**
     * Picks the next page from the calculator mode, 2 for basic and 21 for advanced. It logs the
     * question with the current TYPE_OF_SPACE as its answer at step 1, then requests that page.
     */
    public void next() {

        Integer basicButtonPressed = 2, advanceButtonPressed = 21;
        Integer page_number = isBasicCalculator ? basicButtonPressed : advanceButtonPressed;

        analyticsHelper.calculatorStep("What type of space is it?",
                TYPE_OF_SPACE, 1, PaintBudgetQuestionsActivity.calculator_Type);

        onButtonPressed(page_number);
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
        rootView = inflater.inflate(R.layout.fragment_calculator_q1, container, false);

        interiorCard = rootView.findViewById(R.id.card_interior);
        exteriorCard = rootView.findViewById(R.id.card_exterior);

        interiorView = rootView.findViewById(R.id.interior_view);
        exteriorView = rootView.findViewById(R.id.exterior_view);

        interiorText = rootView.findViewById(R.id.interior_tv);
        exteriorText = rootView.findViewById(R.id.exterior_tv);


        interiorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before next() runs, because next() logs TYPE_OF_SPACE as the answer, so
                // the logged value is the card just tapped.
                TYPE_OF_SPACE = VAL_TYPE_OF_SPACE_INTERIOR;
                setViewsEnabled(true, interiorView, interiorText);
                setViewsEnabled(false, exteriorView, exteriorText);
                next();
            }
        });
        exteriorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TYPE_OF_SPACE = VAL_TYPE_OF_SPACE_EXTERIOR;
                setViewsEnabled(false, interiorView, interiorText);
                setViewsEnabled(true, exteriorView, exteriorText);
                next();
            }
        });

        // Restore the selected card when the type of space is already selected
        if(TYPE_OF_SPACE.equals(VAL_TYPE_OF_SPACE_INTERIOR)){
            // Reached only when TYPE_OF_SPACE equals the interior constant. Every other value,
            // including whatever it holds before a first choice, highlights the exterior card
            // instead. A null TYPE_OF_SPACE would make equals throw.
            setViewsEnabled(true, interiorView, interiorText);
            setViewsEnabled(false, exteriorView, exteriorText);

        } else {
            setViewsEnabled(false, interiorView, interiorText);
            setViewsEnabled(true, exteriorView, exteriorText);

        }

        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference means a tap arriving after detach requests no page.
        mListener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Step 1 of 7: the indicator shows 7 steps in the advanced calculator and 6 in the basic
        // one, with the first position highlighted. Calling super first is required so the
        // indicator is already found.
        setProgressSteps(1, 7);
    }

    /**
     * Implemented by the host activity, which receives page codes such as 2 or 21 from this
     * screen.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Integer pageNumber);
    }
}

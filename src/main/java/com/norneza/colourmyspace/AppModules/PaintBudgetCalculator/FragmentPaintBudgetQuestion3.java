/*
 * Asks how many rooms to paint through six tappable number circles and stores the answer in the
 * static NUMBER_OF_ROOMS field on PaintBudgetCalculatorActivity. A tap resets every circle to the
 * plain style, enlarges and highlights the tapped one, and reads its number from its text. It then
 * logs the number to analytics and immediately sends step code 4 to the host; the previous button
 * sends 2. When the view is created, a stored count from 1 to 6 is highlighted again.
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
import androidx.core.content.ContextCompat;

import com.norneza.colourmyspace.R;

public class FragmentPaintBudgetQuestion3 extends BaseCalculatorFragment implements View.OnClickListener {
    private OnFragmentInteractionListener mListener;
    private View rootView;
    private TextView option1_tv, option2_tv, option3_tv, option4_tv, option5_tv, option6_tv;

    /**
     * No arguments are passed because the chosen count lives in the activity's static field.
     */
    public static FragmentPaintBudgetQuestion3 newInstance() {
        return new FragmentPaintBudgetQuestion3();
    }

    /**
     * Looks the view up again by id within this layout and parses its text, so the option's label
     * must be a plain integer or Integer.valueOf throws NumberFormatException.
     */
    private void selectView(View view) {
        TextView textView = rootView.findViewById(view.getId());
        textView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circle_bg_selected));
        textView.setTextSize(18.0f);
        PaintBudgetCalculatorActivity.NUMBER_OF_ROOMS = Integer.valueOf(textView.getText().toString());
    }

    /**
     * A stored count from 1 to 6 re-highlights option N. Because selectView re-parses that view's
     * text, the stored value stays the same only if option N shows N. Any other count leaves every
     * circle unhighlighted and the field unchanged.
     */
    private void setDefaultValue() {
        switch (PaintBudgetCalculatorActivity.NUMBER_OF_ROOMS){
            case 1 : unselectAllTextViews(); selectView(option1_tv); break;
            case 2 : unselectAllTextViews(); selectView(option2_tv); break;
            case 3 : unselectAllTextViews(); selectView(option3_tv); break;
            case 4 : unselectAllTextViews(); selectView(option4_tv); break;
            case 5 : unselectAllTextViews(); selectView(option5_tv); break;
            case 6 : unselectAllTextViews(); selectView(option6_tv); break;

            default : break;
        }
    }

    /**
     * Resets all six circles to the unselected background and 13 sp text, so after selectView runs
     * exactly one circle stands out.
     */
    private void unselectAllTextViews() {

        option1_tv.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circle_bg));
        option2_tv.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circle_bg));
        option3_tv.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circle_bg));
        option4_tv.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circle_bg));
        option5_tv.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circle_bg));
        option6_tv.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circle_bg));

        option1_tv.setTextSize(13.0f);
        option2_tv.setTextSize(13.0f);
        option3_tv.setTextSize(13.0f);
        option4_tv.setTextSize(13.0f);
        option5_tv.setTextSize(13.0f);
        option6_tv.setTextSize(13.0f);
    }



    /**
     * Logs the count already stored by selectView, so it must run after selectView.
     */
    public void next() {
        analyticsHelper.calculatorStep("How many rooms?", String.valueOf(PaintBudgetCalculatorActivity.NUMBER_OF_ROOMS), 3, PaintBudgetQuestionsActivity.calculator_Type);
        onButtonPressed(4);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) context;
    }

    public void onButtonPressed(Integer uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }


    @Override
    public void onClick(View v) {
        // Every view registered with this listener is a TextView. The order matters: unselect
        // first so that only the tapped circle ends up highlighted, select so the count is stored,
        // then call next so analytics logs the new count.
        if (v instanceof TextView) {
            unselectAllTextViews();
            selectView(v);
            next();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_calculator_q3, container, false);

        TextView prevButton =  rootView.findViewById(R.id.prevButton);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonPressed(2);
            }
        });

        option1_tv =  rootView.findViewById(R.id.option1_tv);
        option2_tv =  rootView.findViewById(R.id.option2_tv);
        option3_tv =  rootView.findViewById(R.id.option3_tv);
        option4_tv =  rootView.findViewById(R.id.option4_tv);
        option5_tv =  rootView.findViewById(R.id.option5_tv);
        option6_tv =  rootView.findViewById(R.id.option6_tv);

        option1_tv.setOnClickListener(this);
        option2_tv.setOnClickListener(this);
        option3_tv.setOnClickListener(this);
        option4_tv.setOnClickListener(this);
        option5_tv.setOnClickListener(this);
        option6_tv.setOnClickListener(this);

        setDefaultValue();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that later presses are dropped rather than sent to a detached host.
        mListener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes 3 and 7 to the base class, whereas the wall-finish fragment passes 3 and 6.
        setProgressSteps(3, 7);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Integer uri);
    }
}

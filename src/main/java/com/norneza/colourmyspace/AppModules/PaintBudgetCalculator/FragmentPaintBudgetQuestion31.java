/*
 * Shows one step of the paint budget calculator. It asks how many doors the space has, chosen from
 * four round option labels, and how large one door is, typed into a text field. Tapping a label
 * restyles the labels and writes the count to the shared static
 * PaintBudgetCalculatorActivity.DOORS at once. The area is written to DOOR_AREA only when Next
 * passes its checks. Navigation goes through the host's OnFragmentInteractionListener with a step
 * id. Saved static values are put back into the views each time the layout is inflated, so coming
 * back to this step shows the earlier answers.
 */
package com.norneza.colourmyspace.AppModules.PaintBudgetCalculator;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.norneza.colourmyspace.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentPaintBudgetQuestion31 extends BaseCalculatorFragment implements View.OnClickListener {

    /**
     * Set in onCreateView. selectView looks labels up in it by id, so it must exist before any
     * selection is made.
     */
    private View rootView;
    private TextView option1_tv, option2_tv, option3_tv,  option4_tv ;
    private EditText doorArea_et;

    public FragmentPaintBudgetQuestion31() {
    }

    public static FragmentPaintBudgetQuestion31 newInstance() {
        return new FragmentPaintBudgetQuestion31();
    }

    /**
     * Marks one option label as chosen with the selected background and larger text, then parses
     * the label's text as an integer into DOORS. The label text must be a plain whole number, or
     * Integer.valueOf throws NumberFormatException. Callers clear all labels first so only one
     * stays highlighted.
     */
    private void selectView(View view) {
        TextView textView = rootView.findViewById(view.getId());
        textView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circle_bg_selected));
        textView.setTextSize(18);
        int numOfDoors = Integer.valueOf(textView.getText().toString());
        PaintBudgetCalculatorActivity.DOORS = Integer.valueOf(textView.getText().toString());
    }

    /**
     * Resets all four labels to the plain background and 13-unit text. It runs before each
     * selection so an earlier choice does not stay highlighted.
     */
    private void unselectAllTextViews(){
        option1_tv.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circle_bg));
        option2_tv.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circle_bg));
        option3_tv.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circle_bg));
        option4_tv.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circle_bg));
        option1_tv.setTextSize(13);
        option2_tv.setTextSize(13);
        option3_tv.setTextSize(13);
        option4_tv.setTextSize(13);
    }

    private OnFragmentInteractionListener mListener;

    /**
     * Fails fast with a RuntimeException when the host context does not implement the listener,
     * because every move to another step goes through it.
     */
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

    /**
     * Forwards a step id to the host. After onDetach the listener is null and the call does
     * nothing.
     */
    public void onButtonPressed(Integer step) {
        if (mListener != null) {
            mListener.onFragmentInteraction(step);
        }
    }

    /**
     * Only the four option labels register this fragment as their click listener, so a click here
     * is always a door-count choice.
     */
    @Override
    public void onClick(View v) {
        if(v instanceof TextView){
            unselectAllTextViews();
            selectView(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_calculator_q31, container, false);

        doorArea_et = rootView.findViewById(R.id.doorArea_et);

        Button nextButton = rootView.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String doorArea = doorArea_et.getText().toString();
                // The area is checked before the door count, so when both are missing the user
                // sees the area message first. A field holding only "." would make parseDouble
                // throw, which is why it is rejected before parsing.
                if("".equals(doorArea)){
                    Toast.makeText(getActivity(), getActivity().getString(R.string.pbc_q31_toast_enter_door_area), Toast.LENGTH_SHORT).show();
                }else if(".".equals(doorArea)){
                    Toast.makeText(getActivity(), getActivity().getString(R.string.register_toast_enter__valid_details), Toast.LENGTH_SHORT).show();
                }else if(Double.parseDouble(doorArea)==0){
                    Toast.makeText(getActivity(), R.string.pbc_qts31_door_area_not_zero, Toast.LENGTH_SHORT).show();
                }else if(PaintBudgetCalculatorActivity.DOORS == 0){
                    Toast.makeText(getActivity(), getActivity().getString(R.string.pbc_q31_toast_select_doors), Toast.LENGTH_SHORT).show();
                }else{
                    // Analytics then records both answers under step 4, and the host is asked for
                    // step id 32.
                    PaintBudgetCalculatorActivity.DOOR_AREA = Float.valueOf(doorArea);
                    analyticsHelper.calculatorStep("Select number of doors", String.valueOf(PaintBudgetCalculatorActivity.DOORS), 4, PaintBudgetQuestionsActivity.calculator_Type);
                    analyticsHelper.calculatorStep("Door area", String.valueOf(PaintBudgetCalculatorActivity.DOOR_AREA), 4, PaintBudgetQuestionsActivity.calculator_Type);
                    onButtonPressed(32);
                }
            }
        });

        TextView prevButton = rootView.findViewById(R.id.prevButton);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back asks for step id 22 without saving the typed area. A door count picked here
                // is already stored in DOORS.
                onButtonPressed(22);
            }
        });

        option1_tv = (TextView) rootView.findViewById(R.id.option1_tv);
        option2_tv = (TextView) rootView.findViewById(R.id.option2_tv);
        option3_tv = (TextView) rootView.findViewById(R.id.option3_tv);
        option4_tv = (TextView) rootView.findViewById(R.id.option4_tv);

        option1_tv.setOnClickListener(this);
        option2_tv.setOnClickListener(this);
        option3_tv.setOnClickListener(this);
        option4_tv.setOnClickListener(this);

        // Restores the area only when a positive value was saved earlier, so a first visit shows
        // an empty field.
        if(PaintBudgetCalculatorActivity.DOOR_AREA > 0){
            doorArea_et.setText(String.valueOf(PaintBudgetCalculatorActivity.DOOR_AREA));
        }

        // Labels are reset before restoring so the layout's own styling does not linger. For
        // example, DOORS of 3 highlights option3_tv, and selectView then writes DOORS again from
        // that label's text. Values outside 1 to 4 leave every label plain.
        unselectAllTextViews();
        if(PaintBudgetCalculatorActivity.DOORS > 0){
            switch (PaintBudgetCalculatorActivity.DOORS){
                case 1 : selectView(option1_tv); break;
                case 2 : selectView(option2_tv); break;
                case 3 : selectView(option3_tv); break;
                case 4 : selectView(option4_tv); break;
            }
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Integer id);
    }

    /**
     * Reports step 4 of 6 to the progress display once the view exists.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setProgressSteps(4, 6);
    }

}

/*
 * Collects the window answers for the paint budget calculator: a window count chosen from four
 * round option labels, the area of one window typed into a field, and two checkboxes for whether
 * doors and windows should be painted. The count goes into the static
 * PaintBudgetCalculatorActivity.WINDOWS as soon as a label is tapped. The area and both checkbox
 * flags are written only when Next passes validation. All saved values are read back into the
 * views during onCreateView, so returning to this step shows earlier answers. It moves between
 * steps by handing a step id to the host's OnFragmentInteractionListener.
 */
package com.norneza.colourmyspace.AppModules.PaintBudgetCalculator;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.norneza.colourmyspace.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentPaintBudgetQuestion32 extends BaseCalculatorFragment implements View.OnClickListener {

    /**
     * Set in onCreateView. selectView uses it to find the tapped label by its id.
     */
    private View rootView;
    private TextView option1_tv, option2_tv, option3_tv,  option4_tv ;
    private EditText windowArea_et;
    /**
     * Read by the Next handler. The same checkboxes are found again by id further down for font
     * styling.
     */
    private CheckBox doorsCheckbox, windowsCheckbox;

    public FragmentPaintBudgetQuestion32() {
    }

    public static FragmentPaintBudgetQuestion32 newInstance() {
        return new FragmentPaintBudgetQuestion32();
    }

    /**
     * Highlights one label and parses its text as an integer into WINDOWS, so a label whose text
     * is not a whole number would throw NumberFormatException. Callers always clear the other
     * labels first.
     */
    private void selectView(View view) {
        TextView textView = rootView.findViewById(view.getId());
        textView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.circle_bg_selected));
        textView.setTextSize(18);
        PaintBudgetCalculatorActivity.WINDOWS = Integer.valueOf(textView.getText().toString());
    }

    /**
     * Returns every option label to the plain background and 13-unit text so only the next
     * selected one stands out.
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
     * The host must implement OnFragmentInteractionListener, otherwise attaching throws, because
     * the Next and Back buttons rely on it.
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
     * The listener is null after onDetach, in which case the step id is dropped.
     */
    public void onButtonPressed(Integer step) {
        if (mListener != null) {
            mListener.onFragmentInteraction(step);
        }
    }

    /**
     * Registered only on the four option labels, so any click here chooses a window count.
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
        rootView = inflater.inflate(R.layout.fragment_calculator_q32, container, false);

        windowArea_et = rootView.findViewById(R.id.windowArea_et);
        doorsCheckbox = rootView.findViewById(R.id.doorsCheckbox);
        windowsCheckbox = rootView.findViewById(R.id.windowsCheckbox);

        Button nextButton = rootView.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String windowArea = windowArea_et.getText().toString();
                // The checks run in order: empty area, then a lone ".", then zero area, then no
                // window count picked (WINDOWS still 0). Both "0" and "0.0" count as zero.
                if("".equals(windowArea)){
                    Toast.makeText(getActivity(), getActivity().getString(R.string.pbc_q32_toast_enter_window_area), Toast.LENGTH_SHORT).show();
                }else if(".".equals(windowArea)){
                    Toast.makeText(getActivity(), getActivity().getString(R.string.register_toast_enter__valid_details), Toast.LENGTH_SHORT).show();
                }else if(Double.parseDouble(windowArea)==0){
                    Toast.makeText(getActivity(), getActivity().getString(R.string.pbc_q32_toast_window_not_zero), Toast.LENGTH_SHORT).show();
                }else if(PaintBudgetCalculatorActivity.WINDOWS == 0){
                    Toast.makeText(getActivity(), getActivity().getString(R.string.pbc_q32_toast_select_num_of_windows), Toast.LENGTH_SHORT).show();
                }else{
                    // The checkbox states are copied only together with the area, so toggling a
                    // box and then pressing Back leaves paintDoor and paintWindow unchanged.
                    // Analytics logs four answers under step 5, then the host is asked for step id
                    // 6.
                    PaintBudgetCalculatorActivity.WINDOW_AREA = Float.valueOf(windowArea);
                    PaintBudgetCalculatorActivity.paintWindow = windowsCheckbox.isChecked(); //yes/No
                    PaintBudgetCalculatorActivity.paintDoor = doorsCheckbox.isChecked(); //yes/No
                    analyticsHelper.calculatorStep("Select number of windows", String.valueOf(PaintBudgetCalculatorActivity.WINDOWS), 5, PaintBudgetQuestionsActivity.calculator_Type);
                    analyticsHelper.calculatorStep("Window area for one window", String.valueOf(PaintBudgetCalculatorActivity.WINDOW_AREA), 5, PaintBudgetQuestionsActivity.calculator_Type);
                    analyticsHelper.calculatorStep("Paint Doors", (PaintBudgetCalculatorActivity.paintDoor ? "Yes" : "No"), 5, PaintBudgetQuestionsActivity.calculator_Type);
                    analyticsHelper.calculatorStep("Paint Windows", (PaintBudgetCalculatorActivity.paintWindow ? "Yes" : "No"), 5, PaintBudgetQuestionsActivity.calculator_Type);
                    onButtonPressed(6);
                }
            }
        });

        TextView prevButton = rootView.findViewById(R.id.prevButton);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back asks for step id 31 without saving the area or the checkboxes. The window
                // count is already stored.
                onButtonPressed(31);
            }
        });

        CheckBox doors = rootView.findViewById(R.id.doorsCheckbox);
        CheckBox windows = rootView.findViewById(R.id.windowsCheckbox);

        // Both checkboxes get the neutra_text_demi font, loaded through ResourcesCompat.
        doors.setTypeface(ResourcesCompat.getFont(getActivity(),R.font.neutra_text_demi));
        windows.setTypeface(ResourcesCompat.getFont(getActivity(),R.font.neutra_text_demi));

        option1_tv = (TextView) rootView.findViewById(R.id.option1_tv);
        option2_tv = (TextView) rootView.findViewById(R.id.option2_tv);
        option3_tv = (TextView) rootView.findViewById(R.id.option3_tv);
        option4_tv = (TextView) rootView.findViewById(R.id.option4_tv);

        option1_tv.setOnClickListener(this);
        option2_tv.setOnClickListener(this);
        option3_tv.setOnClickListener(this);
        option4_tv.setOnClickListener(this);

        // Only a positive saved area is shown, leaving the field empty on a first visit.
        if(PaintBudgetCalculatorActivity.WINDOW_AREA > 0){
            windowArea_et.setText(String.valueOf(PaintBudgetCalculatorActivity.WINDOW_AREA));
        }

        // Labels are cleared, then the saved count picks its label. For example, WINDOWS of 2
        // highlights option2_tv, and selectView writes WINDOWS again from that label's text. A
        // value outside 1 to 4 leaves every label plain.
        unselectAllTextViews();
        if(PaintBudgetCalculatorActivity.WINDOWS > 0){
            switch (PaintBudgetCalculatorActivity.WINDOWS){
                case 1 : selectView(option1_tv); break;
                case 2 : selectView(option2_tv); break;
                case 3 : selectView(option3_tv); break;
                case 4 : selectView(option4_tv); break;
            }
        }

        // Restores both checkboxes from the saved flags, so they match what was last confirmed
        // with Next.
        windowsCheckbox.setChecked(PaintBudgetCalculatorActivity.paintWindow);
        doorsCheckbox.setChecked(PaintBudgetCalculatorActivity.paintDoor);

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
     * Reports step 5 of 6 to the progress display once the view has been created.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setProgressSteps(5, 6);
    }

}

/*
 * Asks for the total carpet area of the space and stores it in the static
 * PaintBudgetCalculatorActivity.TOTAL_CARPET_AREA once Next passes validation. Its step number in
 * the progress display and analytics depends on whether TYPE_OF_SPACE equals the interior value.
 * So does the step id used by Back. onCreateView picks those numbers before onViewCreated reads
 * them to set progress, and it also refills the field from a previously saved area.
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

import com.norneza.colourmyspace.R;

public class FragmentPaintBudgetQuestion4 extends BaseCalculatorFragment {

    private View rootView;
    /**
     * Both default to 0 and are filled in onCreateView. onViewCreated runs afterwards, so the
     * progress display sees the chosen values.
     */
    int progressStep = 0, totalProgressSteps = 0;

    public FragmentPaintBudgetQuestion4() {

    }

    public static FragmentPaintBudgetQuestion4 newInstance() {
        return new FragmentPaintBudgetQuestion4();
    }

    private OnFragmentInteractionListener mListener;

    /**
     * Throws when the host context does not implement the listener, because both buttons navigate
     * through it.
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
     * Does nothing once onDetach has cleared the listener.
     */
    public void onButtonPressed(Integer step) {
        if (mListener != null) {
            mListener.onFragmentInteraction(step);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_calculator_q4, container, false);

        EditText carpetArea_et;
        carpetArea_et = rootView.findViewById(R.id.carpetArea_et);

        // Interior spaces report step 4 of 7, and any other type reports step 3 of 6. The same
        // progressStep is passed to analytics when Next succeeds.
        if(PaintBudgetCalculatorActivity.TYPE_OF_SPACE.equals(PaintBudgetCalculatorActivity.VAL_TYPE_OF_SPACE_INTERIOR)){
            progressStep = 4;
            totalProgressSteps = 7;
        }else{
            progressStep = 3;
            totalProgressSteps = 6;
        }

        Button nextButton = rootView.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty, lone "." and zero entries are rejected. The area is stored only when the
                // checks pass, so a rejected entry keeps the previous value.
                if("".equals(carpetArea_et.getText().toString())){
                    Toast.makeText(getActivity(), getActivity().getString(R.string.pbc_q4_toast_carpet_area), Toast.LENGTH_SHORT).show();
                }else if(".".equals(carpetArea_et.getText().toString())){
                    Toast.makeText(getActivity(), getActivity().getString(R.string.register_toast_enter__valid_details), Toast.LENGTH_SHORT).show();
                }else if(Double.parseDouble(carpetArea_et.getText().toString())==0){
                    Toast.makeText(getActivity(), getActivity().getString(R.string.pbc_q4_toast_area_not_zero), Toast.LENGTH_SHORT).show();
                }else{
                    PaintBudgetCalculatorActivity.TOTAL_CARPET_AREA = Float.valueOf(carpetArea_et.getText().toString());
                    analyticsHelper.calculatorStep("Total carpet area?", String.valueOf(PaintBudgetCalculatorActivity.TOTAL_CARPET_AREA), progressStep, PaintBudgetQuestionsActivity.calculator_Type);
                    // Step id 5 is requested for every type of space.
                    onButtonPressed(5);
                }
            }
        });

        TextView prevButton = rootView.findViewById(R.id.prevButton);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back depends on the space type too: interior returns to step id 3, any other
                // type to step id 2. Nothing typed in the field is saved.
                if(PaintBudgetCalculatorActivity.TYPE_OF_SPACE.equals(PaintBudgetCalculatorActivity.VAL_TYPE_OF_SPACE_INTERIOR)){
                    onButtonPressed(3);
                }else{
                    onButtonPressed(2);
                }
            }
        });
        // Refills the field whenever an area has been saved, that is, whenever the value is
        // non-zero.
        if(PaintBudgetCalculatorActivity.TOTAL_CARPET_AREA != 0){
            carpetArea_et.setText(String.valueOf(PaintBudgetCalculatorActivity.TOTAL_CARPET_AREA));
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
     * Uses the step numbers chosen in onCreateView, which has already run by this point.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setProgressSteps(progressStep, totalProgressSteps);
    }

}

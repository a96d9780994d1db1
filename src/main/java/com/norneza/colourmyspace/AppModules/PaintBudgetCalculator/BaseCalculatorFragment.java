/*
 * Base for the paint budget calculator question screens. After the view is created, it finds the
 * step indicator and makes it non-clickable, so subclasses must call super.onViewCreated before
 * setProgressSteps. setProgressSteps sizes and positions that indicator. setViewsEnabled swaps a
 * card's background and text colour to mark whether it is the chosen answer.
 */
package com.norneza.colourmyspace.AppModules.PaintBudgetCalculator;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.layer_net.stepindicator.StepIndicator;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.R;

public class BaseCalculatorFragment extends BaseFragment {
    /**
     * Assigned in onViewCreated and null until then, so setProgressSteps called earlier would
     * throw.
     */
    StepIndicator stepIndicator;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new Prefs_SessionManagement(getActivity());

        stepIndicator = (StepIndicator) view.findViewById(R.id.progress_steps);
        stepIndicator.setClickable(false);
    }

    public void setProgressSteps(int currentStep, int totalSteps) {
        // the basic calculator shows one step fewer than the given total
        if (PaintBudgetCalculatorActivity.isBasicCalculator) {
            stepIndicator.setStepsCount(totalSteps - 1);
        } else {
            stepIndicator.setStepsCount(totalSteps);
        }
        // Positions are zero-based. For example, setProgressSteps(1, 7) in the basic calculator
        // gives 6 steps with position 0 highlighted, and in the advanced calculator 7 steps at
        // position 0.
        stepIndicator.setCurrentStepPosition(currentStep - 1);
    }

    public void setViewsEnabled(Boolean enable, ConstraintLayout constraintLayout, TextView textView) {

        // Selected cards get the bg_card drawable with white text, and unselected cards get a
        // plain white background with black text, so calling this on both cards keeps exactly one
        // looking chosen.
        if (enable) {
            // if card view is selected
            constraintLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bg_card));
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));

        } else {
            constraintLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));

        }

    }


}

/*
 * Lets the user pick a finish for each of four walls (textured, plain or none) from three check
 * boxes per wall that behave as a single-choice group. Each box's listener unchecks its two
 * siblings, locks itself against being clicked again, and writes 1, 2 or 3 into the matching
 * static WALL1FINISH to WALL4FINISH field on PaintBudgetCalculatorActivity, so the choice outlives
 * this fragment. When the view is built, those static fields are read back to check the matching
 * boxes. The next button logs each wall's choice to analytics and then, like the previous button,
 * hands a step code to the host activity, which must implement OnFragmentInteractionListener.
 */
package com.norneza.colourmyspace.AppModules.PaintBudgetCalculator;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norneza.colourmyspace.Helpers.FontChangeCrawler;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.R;
import com.squareup.picasso.Picasso;

public class FragmentPaintBudgetQuestion22 extends BaseCalculatorFragment {
    private View rootView;
    /**
     * Host activity, set in onAttach and cleared in onDetach; while it is null, button presses are
     * dropped.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Each wall has three boxes in textured, plain, none order, matching the values 1, 2 and 3
     * that their listeners store.
     */
    private CheckBox wall1Textured, wall1Plain, wall1None;
    private CheckBox wall2Textured, wall2Plain, wall2None;
    private CheckBox wall3Textured, wall3Plain, wall3None;
    private CheckBox wall4Textured, wall4Plain, wall4None;

    /**
     * No arguments are passed because all state lives in the activity's static fields, so a new
     * instance shows whatever was last chosen.
     */
    public static FragmentPaintBudgetQuestion22 newInstance() {
        return new FragmentPaintBudgetQuestion22();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after the view exists, so getView() returns the inflated layout; the cast
        // needs that layout's root to be a ViewGroup so the crawler can walk its children.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getActivity().getAssets(), "fonts/neutra_text_demi.otf");
        fontChanger.replaceFonts((ViewGroup) this.getView());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here means a host that cannot receive step codes is caught when the fragment
        // attaches, not later when a button is pressed.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) context;
    }

    /**
     * Forwards a step code to the host: 31 from the next button and 21 from the previous button.
     * The host decides what each code does.
     */
    public void onButtonPressed(Integer uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_calculator_q22, container, false);
        ImageView tintImage = rootView.findViewById(R.id.imageView);
        // Picasso loads the drawable off the calling thread and sets it on the image view when it
        // is ready.
        Picasso.get().load(R.drawable.room_image_walls).into(tintImage);

        Button nextButton = rootView.findViewById(R.id.nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Each static finish value (1, 2 or 3) is used directly as an index into
               // WALL_DETAILS_ARR, so that array needs at least four entries; for example, a plain
               // first wall logs WALL_DETAILS_ARR[2]. All four walls are logged before the step
               // code is sent.
               analyticsHelper.calculatorStep("Wall 1 details", Utils_Constants.WALL_DETAILS_ARR[PaintBudgetCalculatorActivity.WALL1FINISH],  3, PaintBudgetQuestionsActivity.calculator_Type);
               analyticsHelper.calculatorStep("Wall 2 details", Utils_Constants.WALL_DETAILS_ARR[PaintBudgetCalculatorActivity.WALL2FINISH], 3, PaintBudgetQuestionsActivity.calculator_Type);
               analyticsHelper.calculatorStep("Wall 3 details", Utils_Constants.WALL_DETAILS_ARR[PaintBudgetCalculatorActivity.WALL3FINISH], 3, PaintBudgetQuestionsActivity.calculator_Type);
               analyticsHelper.calculatorStep("Wall 4 details", Utils_Constants.WALL_DETAILS_ARR[PaintBudgetCalculatorActivity.WALL4FINISH], 3, PaintBudgetQuestionsActivity.calculator_Type);
               onButtonPressed(31);
            }
        });

        TextView prevButton = rootView.findViewById(R.id.prevButton);
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonPressed(21);
            }
        });

        wall1Textured = rootView.findViewById(R.id.wall1Textured);
        wall1Plain = rootView.findViewById(R.id.wall1Plain);
        wall1None = rootView.findViewById(R.id.wall1None);

        wall2Textured = rootView.findViewById(R.id.wall2Textured);
        wall2Plain = rootView.findViewById(R.id.wall2Plain);
        wall2None = rootView.findViewById(R.id.wall2None);

        wall3Textured = rootView.findViewById(R.id.wall3Textured);
        wall3Plain = rootView.findViewById(R.id.wall3Plain);
        wall3None = rootView.findViewById(R.id.wall3None);

        wall4Textured = rootView.findViewById(R.id.wall4Textured);
        wall4Plain = rootView.findViewById(R.id.wall4Plain);
        wall4None = rootView.findViewById(R.id.wall4None);

        // Checking a box unchecks its siblings first. setChecked only calls a listener when the
        // state actually changes, so each sibling that was checked runs its own listener with
        // isChecked false and writes its own value. The assignment after the if block runs last
        // and so leaves this box's value. For example, moving wall 1 from plain to textured
        // briefly writes 2 and then ends at 1. The assignment must therefore stay after the if
        // block.
        wall1Textured.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    wall1Textured.setChecked(true);
                    wall1Plain.setChecked(false);
                    wall1None.setChecked(false);

                    // The checked box is made unclickable so the user cannot untick it and leave
                    // the wall with no choice; the other two stay clickable.
                    wall1Textured.setClickable(false);
                    wall1Plain.setClickable(true);
                    wall1None.setClickable(true);
                }
                // This is written whether the box was checked or unchecked; when it was unchecked,
                // the newly checked sibling's listener overwrites it afterwards.
                PaintBudgetCalculatorActivity.WALL1FINISH = 1;
            }
        });
        // Same pattern as the textured box, storing 2 for plain.
        wall1Plain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    wall1Textured.setChecked(false);
                    wall1Plain.setChecked(true);
                    wall1None.setChecked(false);

                    wall1Textured.setClickable(true);
                    wall1Plain.setClickable(false);
                    wall1None.setClickable(true);
                }
                PaintBudgetCalculatorActivity.WALL1FINISH = 2;
            }
        });

        // Same pattern again, storing 3 for none.
        wall1None.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    wall1Textured.setChecked(false);
                    wall1Plain.setChecked(false);
                    wall1None.setChecked(true);

                    wall1Textured.setClickable(true);
                    wall1Plain.setClickable(true);
                    wall1None.setClickable(false);
                }
                PaintBudgetCalculatorActivity.WALL1FINISH = 3;
            }
        });

        // Walls 2 to 4 repeat wall 1's three listeners, each writing only its own wall's static
        // field.
        wall2Textured.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    wall2Textured.setChecked(true);
                    wall2Plain.setChecked(false);
                    wall2None.setChecked(false);

                    wall2Textured.setClickable(false);
                    wall2Plain.setClickable(true);
                    wall2None.setClickable(true);
                }
                PaintBudgetCalculatorActivity.WALL2FINISH = 1;
            }
        });
        wall2Plain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    wall2Textured.setChecked(false);
                    wall2Plain.setChecked(true);
                    wall2None.setChecked(false);

                    wall2Textured.setClickable(true);
                    wall2Plain.setClickable(false);
                    wall2None.setClickable(true);
                }
                PaintBudgetCalculatorActivity.WALL2FINISH = 2;
            }
        });

        wall2None.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    wall2Textured.setChecked(false);
                    wall2Plain.setChecked(false);
                    wall2None.setChecked(true);

                    wall2Textured.setClickable(true);
                    wall2Plain.setClickable(true);
                    wall2None.setClickable(false);
                }
                PaintBudgetCalculatorActivity.WALL2FINISH = 3;
            }
        });

        wall3Textured.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    wall3Textured.setChecked(true);
                    wall3Plain.setChecked(false);
                    wall3None.setChecked(false);

                    wall3Textured.setClickable(false);
                    wall3Plain.setClickable(true);
                    wall3None.setClickable(true);
                }
                PaintBudgetCalculatorActivity.WALL3FINISH = 1;
            }
        });
        wall3Plain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    wall3Textured.setChecked(false);
                    wall3Plain.setChecked(true);
                    wall3None.setChecked(false);

                    wall3Textured.setClickable(true);
                    wall3Plain.setClickable(false);
                    wall3None.setClickable(true);
                }
                PaintBudgetCalculatorActivity.WALL3FINISH = 2;
            }
        });

        wall3None.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    wall3Textured.setChecked(false);
                    wall3Plain.setChecked(false);
                    wall3None.setChecked(true);

                    wall3Textured.setClickable(true);
                    wall3Plain.setClickable(true);
                    wall3None.setClickable(false);
                }
                PaintBudgetCalculatorActivity.WALL3FINISH = 3;
            }
        });

        wall4Textured.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    wall4Textured.setChecked(true);
                    wall4Plain.setChecked(false);
                    wall4None.setChecked(false);

                    wall4Textured.setClickable(false);
                    wall4Plain.setClickable(true);
                    wall4None.setClickable(true);
                }
                PaintBudgetCalculatorActivity.WALL4FINISH = 1;
            }
        });
        wall4Plain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    wall4Textured.setChecked(false);
                    wall4Plain.setChecked(true);
                    wall4None.setChecked(false);

                    wall4Textured.setClickable(true);
                    wall4Plain.setClickable(false);
                    wall4None.setClickable(true);
                }
                PaintBudgetCalculatorActivity.WALL4FINISH = 2;
            }
        });

        wall4None.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    wall4Textured.setChecked(false);
                    wall4Plain.setChecked(false);
                    wall4None.setChecked(true);

                    wall4Textured.setClickable(true);
                    wall4Plain.setClickable(true);
                    wall4None.setClickable(false);
                }
                PaintBudgetCalculatorActivity.WALL4FINISH = 3;
            }
        });

        // Restoring runs after every listener is attached, so checking a box here also unchecks
        // its siblings and sets clickability through that box's listener. Any stored value other
        // than 1 or 2 falls through to none; if that box was not already checked, its listener
        // then stores 3.
        if(PaintBudgetCalculatorActivity.WALL1FINISH == 1){
            wall1Textured.setChecked(true);
        }
        else if(PaintBudgetCalculatorActivity.WALL1FINISH == 2){
            wall1Plain.setChecked(true);
        }
        else{
            wall1None.setChecked(true);
        }

        if(PaintBudgetCalculatorActivity.WALL2FINISH == 1){
            wall2Textured.setChecked(true);
        }
        else if(PaintBudgetCalculatorActivity.WALL2FINISH == 2){
            wall2Plain.setChecked(true);
        }
        else{
            wall2None.setChecked(true);
        }

        if(PaintBudgetCalculatorActivity.WALL3FINISH == 1){
            wall3Textured.setChecked(true);
        }
        else if(PaintBudgetCalculatorActivity.WALL3FINISH == 2){
            wall3Plain.setChecked(true);
        }
        else{
            wall3None.setChecked(true);
        }

        if(PaintBudgetCalculatorActivity.WALL4FINISH == 1){
            wall4Textured.setChecked(true);
        }
        else if(PaintBudgetCalculatorActivity.WALL4FINISH == 2){
            wall4Plain.setChecked(true);
        }
        else{
            wall4None.setChecked(true);
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a click arriving after detach is ignored by onButtonPressed instead of
        // reaching an activity that no longer hosts this fragment.
        mListener = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes 3 and 6 to the base class once the view exists, whereas the room-count fragment
        // passes 3 and 7.
        setProgressSteps(3, 6);
    }

    /**
     * Implemented by the host activity to receive the integer step codes sent by the buttons.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Integer uri);
    }


}

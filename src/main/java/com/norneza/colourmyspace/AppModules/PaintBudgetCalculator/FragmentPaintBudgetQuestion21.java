/*
 * Collects the room height, width and length, and whether the ceiling is included. The Next button
 * validates the three text fields, stores the values in the shared static fields of
 * PaintBudgetCalculatorActivity, logs them and asks the host activity for page 22 through
 * OnFragmentInteractionListener. The on-screen back button and onBackPressed both request page 2.
 * When the view is rebuilt, the fields are filled from those static values, so earlier answers
 * survive moving between pages.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norneza.colourmyspace.Helpers.FontChangeCrawler;
import com.norneza.colourmyspace.R;
import com.squareup.picasso.Picasso;

import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.ROOM_HEIGHT;
import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.ROOM_LENGTH;
import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.ROOM_WIDTH;
import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.includeCeiling;
import static com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetCalculatorActivity.isBasicCalculator;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FragmentPaintBudgetQuestion21#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentPaintBudgetQuestion21 extends BaseCalculatorFragment {
    /**
     * Host activity set in onAttach and cleared in onDetach; while it is null, page requests do
     * nothing.
     */
    private OnFragmentInteractionListener mListener;
    private View rootView;

    public FragmentPaintBudgetQuestion21() {
        // Required empty public constructor
    }

    public static FragmentPaintBudgetQuestion21 newInstance() {
        FragmentPaintBudgetQuestion21 fragment = new FragmentPaintBudgetQuestion21();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is non-null here because onCreateView has already returned the inflated root,
        // which is handed to FontChangeCrawler with the font asset path.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getActivity().getAssets(), "fonts/neutra_text_demi.otf");
        fontChanger.replaceFonts((ViewGroup) this.getView());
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

    @Override
    public void onBackPressed() {
        // Same target as the on-screen back button, so both ways back land on page 2.
        Integer page_3 = 2;
        onButtonPressed(page_3);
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
        rootView = inflater.inflate(R.layout.fragment_calculator_q21, container, false);
        ImageView imageView = rootView.findViewById(R.id.imageView);
        // Picasso loads the room illustration from a drawable resource into the image view.
        Picasso.get().load(R.drawable.room_image_length_width).into(imageView);

        final EditText height_et = rootView.findViewById(R.id.height_et),
                width_et = rootView.findViewById(R.id.width_et),
                length_et = rootView.findViewById(R.id.length_et);
        final CheckBox includeCeiling_CB = rootView.findViewById(R.id.includeCeiling);

        Button nextButton = rootView.findViewById(R.id.nextButton);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String height = height_et.getText().toString(),
                        width = width_et.getText().toString(),
                        length = length_et.getText().toString();
                // Checks run in order and stop at the first failure, each showing one toast: any
                // empty field, then any field that is only a decimal point, then a zero height,
                // width or length. The lone-point check must come before parsing, since
                // Double.parseDouble throws on ".".
                if (height.equals("") || width.equals("") || length.equals("")) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.register_toast_enter_details), Toast.LENGTH_SHORT).show();

                } else if (height.equals(".") || width.equals(".") || length.equals(".")) {
                    Toast.makeText(getActivity(),
                            getActivity().getString(com.norneza.colourmyspace.R.string.register_toast_enter__valid_details), Toast.LENGTH_SHORT).show();

                } else if (Double.parseDouble(height) == 0) {
                    // Zero is tested after parsing, so "0", "0.0" and "00" are all rejected.
                    // Height is checked before width and width before length, so only the first
                    // zero field is reported.
                    Toast.makeText(getActivity(),
                            R.string.pbc_height_not_zero, Toast.LENGTH_SHORT).show();

                } else if (Double.parseDouble(width) == 0) {
                    Toast.makeText(getActivity(),
                            R.string.pbc_width_not_zero, Toast.LENGTH_SHORT).show();

                } else if (Double.parseDouble(length) == 0) {
                    Toast.makeText(getActivity(),
                            R.string.pbc_length_not_zero, Toast.LENGTH_SHORT).show();

                } else {
                    // The same text is parsed again as Float for storage, so "4.5" is stored as
                    // 4.5f.
                    ROOM_HEIGHT = Float.valueOf(height);
                    ROOM_LENGTH = Float.valueOf(length);
                    ROOM_WIDTH = Float.valueOf(width);

                    // Saved only on a valid submit, so a toggled checkbox is not kept if
                    // validation fails.
                    includeCeiling = includeCeiling_CB.isChecked();

                    // All four analytics entries use step 2 and log the stored floats, so a width
                    // typed as "3" is logged as "3.0".
                    analyticsHelper.calculatorStep("Enter Width", String.valueOf(ROOM_WIDTH), 2, PaintBudgetQuestionsActivity.calculator_Type);
                    analyticsHelper.calculatorStep("Enter Length", String.valueOf(ROOM_LENGTH), 2, PaintBudgetQuestionsActivity.calculator_Type);
                    analyticsHelper.calculatorStep("Enter Height", String.valueOf(ROOM_HEIGHT), 2, PaintBudgetQuestionsActivity.calculator_Type);
                    analyticsHelper.calculatorStep("Inculde ceiling",
                            includeCeiling ? "Yes" : "No",
                            2, PaintBudgetQuestionsActivity.calculator_Type);


                    Integer page_5 = 22;
                    // Requested only after every check passes and all four shared values are
                    // written.
                    onButtonPressed(page_5);
                }
            }
        });

        // Conditions to Set text with what ever user has entered earlier
        if (ROOM_HEIGHT != 0) {
            // A stored 0 leaves the field empty. Any other value is shown in float form, so a
            // height entered as "3" comes back as "3.0".
            height_et.setText(String.valueOf(ROOM_HEIGHT));
        }
        if (ROOM_WIDTH != 0) {
            width_et.setText(String.valueOf(ROOM_WIDTH));
        }
        if (ROOM_LENGTH != 0) {
            length_et.setText(String.valueOf(ROOM_LENGTH));
        }
        // Restores the checkbox from the shared includeCeiling value.
        includeCeiling_CB.setChecked(includeCeiling);

        TextView prevButton = rootView.findViewById(R.id.prevButton);

        // Hide the back button for basic calculator
        if (!isBasicCalculator) {
            // Visible only in the advanced calculator; a tap requests page 2.
            prevButton.setVisibility(View.VISIBLE);
        } else {
            prevButton.setVisibility(View.GONE);
        }

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer page_3 = 2;
                onButtonPressed(page_3);

            }
        });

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
        // Step 2 of 6: the advanced calculator shows 6 steps with position 1 highlighted, and
        // basic mode would show 5.
        setProgressSteps(2, 6);

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Integer pageNumber);
    }
}

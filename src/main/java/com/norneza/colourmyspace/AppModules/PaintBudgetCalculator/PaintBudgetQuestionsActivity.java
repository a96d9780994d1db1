/*
 * Hosts the calculator's question screens in a single frame and swaps fragments as each question
 * reports its next step. onCreate picks the first question from
 * PaintBudgetCalculatorActivity.isBasicCalculator and records "Basic" or "Advance" in the static
 * calculator_Type. Each question fragment calls onFragmentInteraction with a numeric code. The
 * code either maps to the next question fragment or, for 99, opens PaintBudgetSolutionActivity.
 * The product-category listener also opens the solution screen. Fragment replacements are not
 * added to the back stack.
 */
package com.norneza.colourmyspace.AppModules.PaintBudgetCalculator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norneza.colourmyspace.ApiController.LeadsApiService;
import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Models.DB_ProductsModel;
import com.norneza.colourmyspace.R;

public class PaintBudgetQuestionsActivity extends BaseActivity implements
        FragmentPaintBudgetQuestion1.OnFragmentInteractionListener,
        FragmentPaintBudgetQuestion2.OnFragmentInteractionListener,
        FragmentPaintBudgetQuestion3.OnFragmentInteractionListener,
        FragmentPaintBudgetQuestion4.OnFragmentInteractionListener,
        FragmentPaintBudgetQuestion5.OnFragmentInteractionListener,
        FragmentPaintBudgetQuestion6.OnFragmentInteractionListener,
        FragmentPaintBudgetQuestion7.OnFragmentInteractionListener,
        FragmentPaintBudgetQuestion21.OnFragmentInteractionListener,
        FragmentPaintBudgetQuestion22.OnFragmentInteractionListener,
        FragmentPaintBudgetQuestion31.OnFragmentInteractionListener,
        FragmentPaintBudgetQuestion32.OnFragmentInteractionListener,
        FragmentProductCategory.OnFragmentInteractionListener{

    Context context;
    /**
     * Static, so the label from the most recent onCreate can be read elsewhere without a reference
     * to this activity.
     */
    public static String calculator_Type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paint_budget_questions);

        TextView header_text = ((TextView) findViewById(R.id.top_image).findViewById(R.id.header_tv));
        header_text.setText(getString(R.string.pbc_title));

        Prefs_SessionManagement sessionPrefs = new Prefs_SessionManagement(this);

        context = this;

        LeadsApiService leadsApiService = new LeadsApiService(this);

        // The launching button set this flag just before starting the activity. Basic starts at
        // question 1 and advanced at question 2.
        if(PaintBudgetCalculatorActivity.isBasicCalculator)
        {
            calculator_Type = "Basic";
            replaceFragment(new FragmentPaintBudgetQuestion1());
        }
        else
        {
            calculator_Type = "Advance";
            replaceFragment(new FragmentPaintBudgetQuestion2());
        }

        // The on-screen back label takes the same path as the hardware back key.
        TextView back_tv = (TextView) findViewById(R.id.back_tv);
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    @Override
    public void onFragmentInteraction(Integer action) {
        // Codes 1 to 7, 21, 22, 31 and 32 each build a fresh fragment with the same number. For
        // example, 21 replaces the current screen with FragmentPaintBudgetQuestion21. Code 99
        // launches the solution screen, and any other code does nothing.
        switch (action)
        {
            case 1:
                replaceFragment(new FragmentPaintBudgetQuestion1());
                break;
            case 2:
                replaceFragment(new FragmentPaintBudgetQuestion2());
                break;
            case 3:
                replaceFragment(new FragmentPaintBudgetQuestion3());
                break;
            case 4:
                replaceFragment(new FragmentPaintBudgetQuestion4());
                break;
            case 5:
                replaceFragment(new FragmentPaintBudgetQuestion5());
                break;
            case 6:
                replaceFragment(new FragmentPaintBudgetQuestion6());
                break;
            case 7:
                replaceFragment(new FragmentPaintBudgetQuestion7());
                break;
            case 21:
                replaceFragment(new FragmentPaintBudgetQuestion21());
                break;
            case 22:
                replaceFragment(new FragmentPaintBudgetQuestion22());
                break;
            case 31:
                replaceFragment(new FragmentPaintBudgetQuestion31());
                break;
            case 32:
                replaceFragment(new FragmentPaintBudgetQuestion32());
                break;
            case 99:
                // This activity stays underneath the solution screen, so returning from it shows
                // the last question again.
                Intent intent = new Intent(PaintBudgetQuestionsActivity.this, PaintBudgetSolutionActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Replaces whatever is in frame_container and fades it in. Because addToBackStack is not
     * called, the previous question fragment is dropped, not kept for back navigation. commit only
     * schedules the change; it does not run it at once.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_container, someFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    @Override
    public void onFragmentInteraction(DB_ProductsModel obj) {
        Intent intent = new Intent(context, PaintBudgetSolutionActivity.class);
        startActivity(intent);
    }

}

/*
 * Runs a two-step picker for the VR colour set. Step one shows FragmentColors seeded with the
 * codes saved in prefs. When that fragment reports 18 or more codes, SelectedVRColorsFragment is
 * put on top of it for review. The activity's selectedColors list carries the codes between the
 * steps. goBack refreshes the grid and pops the review step, while vrColorsFinalized saves the
 * list to prefs and finishes with RESULT_OK.
 */
package com.norneza.colourmyspace.AppModules.ColourVisualiser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norneza.colourmyspace.AppModules.ColourTexturePalette.FragmentColors;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Models.Db_ColourModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

public class ShowVrColorsActivity extends AppCompatActivity
        implements FragmentColors.OnShowSelectedColorsListener, FragmentColors.OnFragmentInteractionListener, SelectedVRColorsFragment.OnFragmentInteractionListener {
    Prefs_SessionManagement prefs;
    Context context;
    FragmentColors fragmentColors;
    /**
     * Refilled from prefs in onCreate, from the grid in showSelectedColors and from the review
     * screen in goBack. It is the list that vrColorsFinalized saves.
     */
    public List<String> selectedColors = new ArrayList<>();

    @Override
    public void goBack(List<String> selectedCodesList) {
        // Copies the review screen's codes and hands them to the grid so it reflects any removals.
        // super.onBackPressed then pops the review fragment off the back stack.
        selectedColors.clear();
        selectedColors.addAll(selectedCodesList);
        fragmentColors.setNewList(selectedColors);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_vr_colors);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = this;
        prefs = new Prefs_SessionManagement(ShowVrColorsActivity.this);
        Bundle bundle = getIntent().getExtras();
        String file_type="";
        if (bundle != null) {
            file_type = bundle.getString("file_type", "");
        }
        selectedColors.clear();

        selectedColors.addAll(prefs.getSelectedVrColors());
        fragmentColors = FragmentColors.newInstanceVR(selectedColors);

        // For example, 5 saved codes leave 13 and the hint shows, and exactly 18 leave 0 and no
        // hint shows. More than 18 gives a negative count, which still shows the hint.
        int remainingColors = 18 - selectedColors.size();

        if(remainingColors != 0)
            Toast.makeText(context,context.getString(R.string.preview_paint360_select_color_text1)+" " +
                    18 + " " + context.getString(R.string.preview_paint360_select_color_text2),Toast.LENGTH_SHORT).show();


        replaceFragment(fragmentColors,false);
    }

    public void replaceFragment(Fragment fragment, Boolean isTransition){
        FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction ft =
                fragmentManager.beginTransaction();
        ft.replace(R.id.fragment_container, fragment);
        // Only the review step goes on the back stack, so back from review returns to the grid,
        // while back from the grid leaves the activity.
        if (isTransition)
            ft.addToBackStack(null);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    @Override
    public void showSelectedColors(List<String> selectedCodesList) {
        selectedColors.clear();
        selectedColors.addAll(selectedCodesList);
        // The review screen opens only once 18 or more codes are chosen; below that, only the hint
        // appears.
        if(selectedColors.size() < 18){
            Toast.makeText(context,context.getString(R.string.preview_paint360_select_color_text1)+" " +
                    18 + " " + context.getString(R.string.preview_paint360_select_color_text2),Toast.LENGTH_SHORT).show();
        } else {
            SelectedVRColorsFragment fragment = SelectedVRColorsFragment.newInstance(selectedColors);
            replaceFragment(fragment, true);
        }
    }


    @Override
    public void onFragmentInteraction(Db_ColourModel db_colourModel) {

    }

    @Override
    public void onDismissFragment() {

    }


    @Override
    public void vrColorsFinalized() {
        //save list and return to the vr activity
        prefs.setKeySelectedVrColors(selectedColors);
        // RESULT_OK is what the launching activity checks before switching its preview to VR mode.
        setResult(RESULT_OK, new Intent());
        finish();
    }
}

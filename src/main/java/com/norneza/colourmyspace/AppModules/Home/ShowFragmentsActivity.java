package com.norneza.colourmyspace.AppModules.Home;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norneza.colourmyspace.AppModules.ColorTrails.FragmentExploreDetails;
import com.norneza.colourmyspace.AppModules.ColorTrails.FragmentColourTrails;
import com.norneza.colourmyspace.AppModules.PainterLocator.FragmentPainters;
import com.norneza.colourmyspace.AppModules.PainterLocator.FragmentPaintersList;
import com.norneza.colourmyspace.AppModules.StoreLocator.FragmentStores;
import com.norneza.colourmyspace.AppModules.StoreLocator.FragmentStoresList;
import com.norneza.colourmyspace.AppModules.UserProfile.EditDetailsFragment;
import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Models.ExploreImageGallery;
import com.norneza.colourmyspace.R;

/**
 * Hosts one screen chosen by the extras it is started with:
 * "is_colour_trails" the Colour Trails screen; "is_profile" the profile details (login needed);
 * "goToStore" (back label) + "source_page" the store search, then the store list;
 * "goToPainter" (back label) + "source_page" the painter search, then the painter list;
 * "is_explore_details" + "model" (ExploreImageGallery) one Colour Trails picture.
 */
public class ShowFragmentsActivity extends BaseActivity implements FragmentPainters.searchPainterListener, FragmentStores.searchStoreListener {

    private String sourcePage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_fragments);

        Intent intent = getIntent();
        if (intent.hasExtra("source_page")) {
            sourcePage = intent.getStringExtra("source_page");
        }
        // After a recreation the fragment manager restores the screens itself.
        if (savedInstanceState != null) {
            return;
        }
        if (intent.hasExtra("is_colour_trails")) {
            replaceFragment(FragmentColourTrails.newInstance(), false);
        } else if (intent.hasExtra("is_profile")) {
            if (new Prefs_SessionManagement(this).isLoggedIn()) {
                replaceFragment(EditDetailsFragment.newInstance(), false);
            } else {
                showLoginAlert("Profile Setting");
            }
        } else if (intent.hasExtra("goToStore")) {
            replaceFragment(FragmentStores.newInstance(intent.getStringExtra("goToStore"), sourcePage), false);
        } else if (intent.hasExtra("goToPainter")) {
            replaceFragment(FragmentPainters.newInstance(intent.getStringExtra("goToPainter"), sourcePage), false);
        } else if (intent.hasExtra("is_explore_details")) {
            replaceFragment(FragmentExploreDetails.newInstance((ExploreImageGallery) intent.getSerializableExtra("model")), false);
        }
    }

    /**
     * A fragment put on the back stack returns to the previous one on back; the first one closes
     * the screen.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void onSearchPainter(String latitude, String longitude, String pincode) {
        replaceFragment(FragmentPaintersList.newInstance(latitude, longitude, pincode), true);
    }

    /**
     * Stores found from the VR screen are the VR dealers.
     */
    @Override
    public void onSearchStore(Double latitude, Double longitude, String city, String pincode, Boolean autoDetect) {
        replaceFragment(FragmentStoresList.newInstance(latitude, longitude, city, pincode, "VR".equals(sourcePage), autoDetect), true);
    }
}

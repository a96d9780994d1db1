/*
 * Hosts the user's palette screen. It places a FragmentMyPalette, built with "show_details" set to
 * true, in the fragment container, and sets up the same drawer, back and profile-picture handling
 * as the other profile screens. It also sets static state that the palette fragments can read. On
 * create, Utils_Constants.ACTIVE_TOOL is set to "My Palette" and
 * FragmentMyProjectPalettes.callMyPaletteApi is set to true. On destroy, that flag is set back to
 * false.
 */
package com.norneza.colourmyspace.AppModules.UserProfile;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.norneza.colourmyspace.AppModules.ColourTexturePalette.FragmentMyFavorites;
import com.norneza.colourmyspace.AppModules.ColourTexturePalette.FragmentMyPalette;
import com.norneza.colourmyspace.AppModules.ColourTexturePalette.FragmentMyProjectPalettes;
import com.norneza.colourmyspace.AppModules.Home.MainActivity;
import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Models.ColorPickerColorModel;
import com.norneza.colourmyspace.Models.Favourites;
import com.norneza.colourmyspace.R;

public class MyPaletteActivity extends BaseActivity implements FragmentMyFavorites.OnFragmentInteractionListener, FragmentMyProjectPalettes.OnFragmentInteractionListener {
    Context activityContext;
    ImageView navButton;
    private DrawerLayout drawer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.side_navigation_drawer_palette);

        activityContext = MyPaletteActivity.this;

        TextView textView = findViewById(R.id.top_banner).findViewById(R.id.header_tv);
        textView.setText(getString(R.string.my_palette_title));

        // The static values are set before the fragment is created and committed, so they are
        // already in place when the fragment runs.
        Utils_Constants.ACTIVE_TOOL = "My Palette";
        FragmentMyProjectPalettes.callMyPaletteApi = true;
        Fragment fragmentMyPalette = new FragmentMyPalette();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_details", true);
        fragmentMyPalette.setArguments(bundle);
        // Uses replace without addToBackStack, so back does not pop this fragment; onBackPressed
        // handles back instead.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragmentMyPalette).commit();

        new Prefs_SessionManagement(activityContext);

        navButton = (ImageView) findViewById(R.id.nav_btn);
        // Finishes the activity when the platform fragment back stack changes and ends with zero
        // entries.
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                if (getFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                }
            }
        });

        drawer = findViewById(R.id.drawer_layout);
        navButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                } else {
                    drawer.closeDrawer(GravityCompat.START);
                }
            }
        });

        initDrawer(drawer, navButton);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the drawer on each resume and refreshes the drawer's data through the base
        // activity.
        drawer.closeDrawer(GravityCompat.START);
        updateDrawerData(drawer);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static flag set in onCreate. A static field outlives this activity, so
        // without this the value would stay set after the screen is gone.
        FragmentMyProjectPalettes.callMyPaletteApi = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        updateProfilePicture(requestCode, resultCode, data, drawer);
    }

    /**
     * The fragment listener callbacks are required by the two implemented interfaces, but this
     * screen takes no action on them.
     */
    @Override
    public void onDismissFragment() {

    }

    @Override
    public void onFragmentInteraction(ColorPickerColorModel colorModel) {

    }

    @Override
    public void onFavoriteItemSelected(Favourites myFavoritesModel) {

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Back from a closed drawer opens the home screen and finishes this activity.
            startActivity(new Intent(activityContext, MainActivity.class));
            finish();
        }
    }
}

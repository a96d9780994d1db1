package com.norneza.colourmyspace.AppModules.Home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.MutableLiveData;

import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.R;

/**
 * Home screen: the app dashboard (FragmentOurApps) with the navigation drawer.
 */
public class MainActivity extends BaseActivity {

    /**
     * True when the user asked for the home screen from the drawer, false when they went to another
     * screen.
     */
    public static MutableLiveData<Boolean> isHome = new MutableLiveData<>();

    private DrawerLayout drawer;
    ImageView navButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, FragmentOurApps.newInstance()).commit();
        }

        drawer = findViewById(R.id.drawer_layout);
        navButton = findViewById(R.id.nav_btn);
        initDrawer(drawer, navButton);
    }

    @Override
    protected void onResume() {
        super.onResume();
        drawer.closeDrawer(GravityCompat.START);
        updateDrawerData(drawer);
    }

    /**
     * Camera (0) and gallery (1) results for the profile picture.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        updateProfilePicture(requestCode, resultCode, data, drawer);
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}

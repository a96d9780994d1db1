/*
 * Screen with tabs for colours, textures and, for a logged-in user, a personal palette; choosing a
 * tab swaps the matching fragment into frame_container. onCreate sets up the layout, registers the
 * tab listener and then adds the tabs, which selects the first tab and shows the colours fragment.
 * The two or three fragments share a single argument Bundle. onResume adds the palette tab and
 * refreshes the side drawer. A static field exposes the current activity to other code.
 */
package com.norneza.colourmyspace.AppModules.ColourTexturePalette;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.norneza.colourmyspace.AppModules.Home.MainActivity;
import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Helpers.LocaleHelper;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Models.ColorPickerColorModel;
import com.norneza.colourmyspace.Models.Db_ColourModel;
import com.norneza.colourmyspace.Models.Favourites;
import com.norneza.colourmyspace.Models.NornezaTexturesModel;
import com.norneza.colourmyspace.R;

public class ColorPaletteActivity extends BaseActivity implements FragmentColors.OnFragmentInteractionListener, FragmentTextureType.OnFragmentInteractionListener, FragmentMyFavorites.OnFragmentInteractionListener, FragmentMyProjectPalettes.OnFragmentInteractionListener {
    private TabLayout allTabs;
    Prefs_SessionManagement prefsSession;

    private FragmentColors fragmentColors;
    private FragmentTextures fragmentTextures;
    private FragmentMyPalette fragmentMyPalette;
    /**
     * Set in onCreate; getInstance returns null until an instance has run onCreate, and afterwards
     * the most recently created one.
     */
    public static ColorPaletteActivity instance;
    Context context;
    Bundle fragmentArgs;

    ImageView navButton;

    private DrawerLayout drawer;
    /**
     * Keeps onResume from adding the My Palette tab more than once per activity instance.
     */
    private Boolean isMyPaletteAdded = false;

    public static ColorPaletteActivity getInstance() {
        return instance;
    }

    /**
     * Positions follow the order the tabs were added: 0 colours, 1 textures, 2 my palette.
     * Position 2 only exists after onResume added that tab, and any other position does nothing.
     */
    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                replaceFragment(fragmentColors);
                break;
            case 1:
                replaceFragment(fragmentTextures);
                break;
            case 2:
                replaceFragment(fragmentMyPalette);
                break;
        }
    }

    @Override
    public void onDismissFragment() {
    }

    @Override
    public void onFragmentInteraction(ColorPickerColorModel item) {
    }

    @Override
    public void onFragmentInteraction(Db_ColourModel item) {
    }

    @Override
    public void onFragmentInteraction(NornezaTexturesModel item) {
    }

    @Override
    public void onFavoriteItemSelected(Favourites item) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to BaseActivity so it can update the profile picture shown in the
        // drawer.
        ColorPaletteActivity.super.updateProfilePicture(requestCode, resultCode, data, this.drawer);

    }

    /**
     * Back closes an open drawer first. Otherwise it starts MainActivity and closes this screen
     * instead of the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // context is assigned in onCreate, so this relies on onCreate having run.
            Intent intent = new Intent(context, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    // LANGUAGE CHANGES
    String currentLanguage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records in a shared static which tool is active before the layout is built.
        Utils_Constants.ACTIVE_TOOL = "Colour & Texture Palette";

        setContentView(R.layout.side_navigation_drawer_color_palette);

        // header_tv is looked up inside the top_image view, not across the whole layout.
        TextView tv = findViewById(R.id.top_image).findViewById(R.id.header_tv);
        tv.setText(getString(R.string.ctp_title));

        prefsSession = new Prefs_SessionManagement(this);

        // Both must be set before setupTabLayout, which reads context for the tab titles.
        instance = ColorPaletteActivity.this;
        context = ColorPaletteActivity.this;

        getAllWidgets();
        bindWidgetsWithAnEvent();
        setupTabLayout();

        // This is the session object onResume checks for login.
        prefsSession = new Prefs_SessionManagement(context);
        navButton = (ImageView) findViewById(R.id.nav_btn);
        // Watches the platform FragmentManager and finishes the activity when a change leaves its
        // back stack empty. replaceFragment uses the support manager and adds no back stack entry.
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                }
            }
        });

        // The drawer field is assigned here because onResume and onActivityResult both use it.
        drawer = findViewById(R.id.drawer_layout);
        navButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nav button toggles the drawer between open and closed.
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                } else {
                    drawer.closeDrawer(GravityCompat.START);
                }
            }
        });

        initDrawer(drawer, navButton);

        // LANGUAGE CHANGES
        currentLanguage = LocaleHelper.getLanguage(context);
        // Shows the BaseActivity tutorial prompt for this section in the current language.
        showTutorialPromptForSection(currentLanguage, "Colour and Texture Palette");
    }

    private void getAllWidgets() {
        allTabs = (TabLayout) findViewById(R.id.tabs);
    }

    private void bindWidgetsWithAnEvent() {
        // Registered before setupTabLayout adds the tabs, so the selection made during setup
        // already reaches setCurrentTabFragment.
        allTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setupTabLayout() {
        fragmentTextures = new FragmentTextures();
        fragmentColors = new FragmentColors();
        // One Bundle is given to every tab fragment, so a change to it affects all of them.
        fragmentArgs = new Bundle();
        fragmentArgs.putBoolean("show_details", true);
        fragmentArgs.putBoolean("colorpaletteActivity", true);
        fragmentTextures.setArguments(fragmentArgs);
        fragmentColors.setArguments(fragmentArgs);
        // Passing true selects this tab as it is added, which fires onTabSelected with position 0
        // and shows fragmentColors.
        allTabs.addTab(allTabs.newTab().setText(context.getString(R.string.ctp_color_title)), true);
        allTabs.addTab(allTabs.newTab().setText(context.getString(R.string.ctp_texture_title)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the palette tab appears on the first resume after login. A
        // later logout does not remove it.
        if (!isMyPaletteAdded && this.prefsSession.isLoggedIn()) {
            fragmentMyPalette = new FragmentMyPalette();
            fragmentMyPalette.setArguments(fragmentArgs);
            allTabs.addTab(allTabs.newTab().setText(context.getString(R.string.ctp_my_palette_title)));
            isMyPaletteAdded = true;
        }
        // Closes the drawer each time the screen comes back, then refreshes the drawer contents.
        this.drawer.closeDrawer(Gravity.START);
        updateDrawerData(this.drawer);

    }

    /**
     * replace removes whatever fragment is in frame_container. The transaction is not added to a
     * back stack.
     */
    public void replaceFragment(Fragment frag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, frag);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }


}

/*
 * Shows a full-screen dialog with a tab bar that swaps colour, texture and, for logged-in users,
 * personal palette fragments into one child container. onCreate reads the session and the
 * requested tab name from the arguments. onCreateView inflates the layout, finds the TabLayout and
 * binds its listener before any tab exists, so every selection made while the tabs are built
 * reaches setCurrentTabFragment and loads a fragment. Tab positions map to three fragment
 * instances created once per view, and each selection replaces the container content through the
 * child fragment manager. The dismiss icon is the way out, because setupDialog turns cancelling
 * off.
 */
package com.norneza.colourmyspace.AppModules.ColourVisualiser;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.norneza.colourmyspace.AppModules.ColourTexturePalette.FragmentColors;
import com.norneza.colourmyspace.AppModules.ColourTexturePalette.FragmentMyPalette;
import com.norneza.colourmyspace.AppModules.ColourTexturePalette.FragmentTextures;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.R;

public class FragmentBottomSheetColorPalette extends DialogFragment {
    private TabLayout allTabs;
    private FragmentTextures fragmentTextures;
    private FragmentColors fragmentColors;
    private FragmentMyPalette fragmentMyPalette;
    private View rootView;
    /**
     * Tab name from the "name" argument: "color", "texture" or "palette" pick a tab, and anything
     * else, including the empty default, falls back to the colour tab.
     */
    String selectedTab;
    private Prefs_SessionManagement session;
    private BottomSheetBehavior bottomSheetBehavior;

    public static FragmentBottomSheetColorPalette newInstance() {
        return new FragmentBottomSheetColorPalette();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new Prefs_SessionManagement(getActivity());
        // The empty default means a missing "name" key behaves like an unknown name and opens the
        // colour tab.
        selectedTab = getArguments().getString("name", "");
    }
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The style must be set before super.onCreateDialog builds the dialog, or the FullDialog
        // theme is not applied to it.
        setStyle(STYLE_NORMAL,R.style.FullDialog);
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bottomsheet_color_palette, container, false);
        ImageView dismissImageView = rootView.findViewById(R.id.dismissImageView);


        // ---- dismiss the bottom sheet
        dismissImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // allTabs must be assigned here, before the two calls below use it.
        getAllWidgets(rootView);

        bindWidgetsWithAnEvent();
        // Runs after the listener is bound, so adding the first tab and the select() calls inside
        // trigger onTabSelected and fill frame_container.
        setupTabLayout(selectedTab);

        return rootView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Each fragment is given a fresh Bundle with "colorpaletteActivity" set to false and then
     * placed in frame_container. Using the child fragment manager ties the hosted fragments to
     * this dialog's lifecycle rather than the activity's.
     */
    public void replaceFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("colorpaletteActivity", false);
        FragmentManager fragmentManager =  getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    /**
     * Tabs are added in a fixed order, colour at 0, texture at 1 and palette at 2, and the palette
     * tab and its fragment exist only when the session reports a login. That gives two tabs for
     * guests and three for logged-in users.
     */
    private void setupTabLayout(String selected_tab) {
        fragmentTextures = new FragmentTextures();
        fragmentColors = new FragmentColors();

        allTabs.addTab(allTabs.newTab().setText(getActivity().getString(R.string.ctp_color_title)));
        allTabs.addTab(allTabs.newTab().setText(getActivity().getString(R.string.ctp_texture_title)));
        if(session.isLoggedIn()){
            fragmentMyPalette = new FragmentMyPalette();
            allTabs.addTab(allTabs.newTab().setText(getActivity().getString(R.string.ctp_my_palette_title)));
        }
        // For example, "texture" selects index 1, which onTabSelected turns into
        // replaceFragment(fragmentTextures).
        if(selected_tab.equals("color")){
            allTabs.getTabAt(0).select();

        }else if(selected_tab.equals("texture")){
            allTabs.getTabAt(1).select();

        }else if(selected_tab.equals("palette")){
            allTabs.getTabAt(2).select();

        } else {
            allTabs.getTabAt(0).select();
        }
    }

    private void bindWidgetsWithAnEvent() {
        // Only onTabSelected acts. Tapping the tab that is already selected reloads nothing.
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

    /**
     * The cases follow the order in which setupTabLayout adds the tabs. A position outside 0 to 2
     * does nothing.
     */
    private void setCurrentTabFragment(int position) {
        switch (position) {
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


    private void getAllWidgets(View mainview) {
        allTabs = (TabLayout) mainview.findViewById(R.id.tabs);
    }
    @Override
    @SuppressLint("RestrictedApi")
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // With cancelling off, the back key and touches outside the dialog do not close it, so the
        // dismiss icon is the exit.
        setCancelable(false);
    }
}

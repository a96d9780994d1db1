/*
 * Hosts two tabs, project palettes and favourites, and swaps the matching child fragment into
 * frame_container whenever a tab is selected. The listener is bound before tabs are added because
 * adding the first tab as selected fires onTabSelected, which loads the palettes fragment. Both
 * children receive the show_details flag read from this fragment's arguments.
 */
package com.norneza.colourmyspace.AppModules.ColourTexturePalette;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.R;

public class FragmentMyPalette extends BaseFragment {

    private FragmentMyProjectPalettes fragmentMyProjectPalettes;
    private FragmentMyFavorites fragmentMyFavorites;

    private Context context;
    /**
     * Stays false unless arguments carry the key; newInstance sets no arguments.
     */
    private Boolean show_details = false;

    private TabLayout mTabLayout;
    View rootView;

    public FragmentMyPalette() { }

    private void bindWidgetsWithAnEvent() {

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
    }


    public static FragmentMyPalette newInstance() {
        return new FragmentMyPalette();
    }

    private void setCurrentTabFragment(int tabPosition) {

        // Positions follow the order tabs are added in setupTabLayout; any other position changes
        // nothing.
        switch (tabPosition) {
            case 0:
                replaceFragment(fragmentMyProjectPalettes);
                break;
            case 1:
                replaceFragment(fragmentMyFavorites);
                break;
        }
    }

    private void setupTabLayout() {

        // Children are created once per onCreateView and the same instances are replaced back in
        // on every tab switch.
        fragmentMyFavorites = FragmentMyFavorites.newInstance(show_details);
        fragmentMyProjectPalettes = FragmentMyProjectPalettes.newInstance(show_details);

        mTabLayout.addTab(mTabLayout.newTab().setText(context.getString(R.string.my_project_projects_title)), true);
        mTabLayout.addTab(mTabLayout.newTab().setText(context.getString(R.string.my_project_favorites_title)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            show_details = getArguments().getBoolean("show_details");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_my_palette, container, false);
        context = getActivity();

        mTabLayout = rootView.findViewById(R.id.tabs);
        bindWidgetsWithAnEvent();
        setupTabLayout();

        return rootView;
    }

    public void replaceFragment(Fragment fragment) {

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // commit schedules the transaction to run later rather than applying it immediately.
        fragmentTransaction.commit(); // save the changes
    }
}

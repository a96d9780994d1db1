/*
 * Builds one tab per distinct active texture design, and each page is a FragmentTextureType for
 * that design. onCreateView observes the view model's texture list; each non-empty update
 * recomputes textureTypes and notifies the pager adapter. The adapter reads its count, titles and
 * pages from textureTypes. The details flag read from the arguments is passed to every page built
 * afterwards.
 */
package com.norneza.colourmyspace.AppModules.ColourTexturePalette;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Models.NornezaTexturesModel;
import com.norneza.colourmyspace.R;
import com.norneza.colourmyspace.ViewModel.NornezaViewModel;

import java.util.ArrayList;
import java.util.List;

public class FragmentTextures extends BaseFragment {

    private TabLayout mTabLayout;
    private Boolean show_details = false;
    View rootView;

    ViewPager viewPager;
    ArrayList<String> textureTypes = new ArrayList<>();
    List<NornezaTexturesModel> textures = new ArrayList<>();
    NornezaViewModel viewModel;
    SectionsPagerAdapter sectionsPagerAdapter;


    // distinct design names of the active textures, in order of first appearance
    public static ArrayList<String> getAllTextureTypes(List<NornezaTexturesModel> allTextures) {
        ArrayList<String> textureTypes = new ArrayList<>();
        for (NornezaTexturesModel texture : allTextures) {
            if (texture.getIs_active().equals("1")) {
                String designName = texture.getDesign_name();
                // Example: Stone (active), Wood (active), Stone (active) and Metal (inactive) give
                // [Stone, Wood]. The contains check keeps out duplicates, at a linear cost per
                // check.
                if (!(textureTypes.contains(designName))) {
                    textureTypes.add(designName);
                }
            }
        }
        return textureTypes;
    }

    public static FragmentTextures newInstance() {
        FragmentTextures fragment = new FragmentTextures();
        return fragment;
    }

    public FragmentTextures() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentTextureType fragmentTextureType = new FragmentTextureType();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_textures, container, false);
        viewModel = ViewModelProviders.of(this).get(NornezaViewModel.class);
        viewModel.getAllTextures().observe(getViewLifecycleOwner(), new Observer<List<NornezaTexturesModel>>() {
            @Override
            public void onChanged(@Nullable List<NornezaTexturesModel> texturesList) {

                // An empty update leaves the existing tabs in place.
                if (texturesList.size() > 0) {
                    FragmentTextures.this.textures = texturesList;
                    textureTypes = getAllTextureTypes(textures);
                    sectionsPagerAdapter.notifyDataSetChanged();
                }
            }
        });

        // Created after the observer is registered. LiveData delivers only once the view lifecycle
        // has started, which is after onCreateView returns, so the adapter exists before onChanged
        // uses it.
        sectionsPagerAdapter = new SectionsPagerAdapter(getActivity(), getChildFragmentManager());
        viewPager = (ViewPager) rootView.findViewById(R.id.container);
        viewPager.setAdapter(sectionsPagerAdapter);
        mTabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // Tab labels come from getPageTitle, so they are the design names.
        mTabLayout.setupWithViewPager(viewPager);

        // newInstance sets no arguments, so in that case show_details keeps its default of false.
        if (getArguments() != null) {
            show_details = getArguments().getBoolean("show_details", false);

        }
        viewPager.setCurrentItem(0);

        return rootView;
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        SectionsPagerAdapter(Activity context, FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only for positions that have no fragment yet.
            // Pages already built keep the design and flag they were created with.
            return FragmentTextureType.newInstance(textureTypes.get(position), show_details);
        }

        @Override
        public int getCount() {
            return textureTypes.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return textureTypes.get(position);
        }
    }


}

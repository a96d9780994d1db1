/*
 * Builds the Colour Trails screen in onCreateView: a banner pager fed by TrailsPagerAdapter, a
 * two-page tab pager, and buttons that start the search and upload activities. The tab pager uses
 * the child fragment manager, so its pages belong to this fragment rather than to the activity. A
 * tutorial prompt for the section is requested in the current language each time the view is
 * created.
 */
package com.norneza.colourmyspace.AppModules.ColorTrails;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Helpers.LocaleHelper;
import com.norneza.colourmyspace.R;

/**
 * The Colour Trails screen: the banner carousel, the search and upload buttons, and the Explore and
 * Social Feed tabs.
 */
public class FragmentColourTrails extends BaseFragment {

    public static FragmentColourTrails newInstance() {
        return new FragmentColourTrails();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_colour_trails, container, false);

        ViewPager bannerPager = view.findViewById(R.id.trails_pager);
        bannerPager.setAdapter(new TrailsPagerAdapter(getActivity()));

        ViewPager viewPager = view.findViewById(R.id.container);
        // Page 0 is the explore gallery and page 1 the social feed; getItem, getCount and
        // getPageTitle must agree on this two-page order.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return FragmentExploreType.newInstance();
                }
                return FragmentTrailsSocialFeed.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.ct_explore_title : R.string.ct_social_feed_title);
            }
        });
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per page and takes its labels from getPageTitle, so
        // the pager adapter must already be set.
        tabLayout.setupWithViewPager(viewPager);

        view.findViewById(R.id.search_trails).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ExploreSearchActivity.class));
            }
        });
        view.findViewById(R.id.upload_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ColourTrailsUpload.class));
            }
        });

        // Runs on every view creation, including after a configuration change.
        showTutorialPromptForSection(LocaleHelper.getLanguage(getActivity()), "Colour Trails");
        return view;
    }
}

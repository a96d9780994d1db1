/*
 * Hosts the inspiration section: a header title above a five-tab ViewPager whose pages come from
 * the nested SectionsPagerAdapter. Positions 0 to 4 map to the trends, testimonials, DIY, videos
 * and articles fragments, and the same positions choose each tab's title string. onCreate records
 * Inspiration as the active tool in a static field. Every onResume calls the host activity through
 * FragmentInspirationResume, which the host must implement or attaching throws.
 */
package com.norneza.colourmyspace.AppModules.Inspiration;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentInspiration extends BaseFragment {

    private TabLayout mTabLayout;
    /**
     * Set in onAttach, cleared in onDetach and called from onResume.
     */
    private FragmentInspirationResume mListener;

    public FragmentInspiration() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment FragmentInspiration.
     */
    public static FragmentInspiration newInstance() {
        FragmentInspiration fragment = new FragmentInspiration();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInspirationResume) {
            mListener = (FragmentInspirationResume) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }

        // This is a static field, so the value stays in place until other code overwrites it.
        Utils_Constants.ACTIVE_TOOL = "Inspiration";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inspiration, container, false);
        // The title TextView lives inside the included top_image header layout.
        View headerLayout = view.findViewById(R.id.top_image);
        TextView headerTextBottom = (TextView) headerLayout.findViewById(R.id.header_tv);
        headerTextBottom.setText(getString(R.string.inspiration_trends_explore_title));

        // The child fragment manager makes the page fragments children of this fragment, so they
        // are created and destroyed along with it.
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getActivity(),getChildFragmentManager());
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.container);
        viewPager.setAdapter(mSectionsPagerAdapter);

        mTabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // Tabs are built from the adapter's getCount and getPageTitle, and selecting a tab moves
        // the pager.
        mTabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // ViewPager raises limits below 1 to its default of 1, so the pages next to the current
        // one are still created.
        viewPager.setOffscreenPageLimit(0);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * With this constructor, FragmentPagerAdapter keeps each page fragment in the manager and
         * calls getItem only for a position that has no fragment yet.
         */
        SectionsPagerAdapter(Activity activity, FragmentManager fm) {

            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                // Each position here needs a matching title case in getPageTitle.
                case 0:
                    return FragmentTrends.newInstance();
                case 1:
                    return FragmentTestimonials.newInstance();
                case 2:
                    return FragmentDiy.newInstance();
                case 3:
                    return FragmentVideos.newInstance();
                case 4:
                    return FragmentArticles.newInstance();
            }

            // Positions outside 0 to 4 fall back to the trends page, though getCount keeps the
            // pager from asking for them.
            return FragmentTrends.newInstance();
        }

        @Override
        public int getCount() {
            // Must equal the number of cases in getItem and getPageTitle.
            return 5;
        }


        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {
                case 0:
                    return getActivity().getString(R.string.inspiration_trends_title);
                case 1:
                    return getActivity().getString(R.string.inpiration_testimonials_title);
                case 2:
                    // Position 2 is the DIY page and uses the wall art title.
                    return getActivity().getString(R.string.inspiration_wallart_title);
                case 3:
                    return getActivity().getString(R.string.inpiration_videos_title);
                case 4:
                    return getActivity().getString(R.string.inpiration_articles_title);
            }
            // Positions outside 0 to 4 get no title.
            return null;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen, so the host is notified
        // each time the section comes back into view.
        mListener.InspirationResume();
    }

    public interface FragmentInspirationResume {
        void InspirationResume();
    }
}

/*
 * Hosts the inspiration section: a five-tab pager of list fragments, plus a frame into which
 * detail screens are pushed. The tab fragments report choices through the listener interfaces this
 * class implements. Each detail callback hides the nav button, locks the drawer closed and calls
 * replaceFragment, which records the change on the back stack. A back press pops that stack and
 * shows the nav button again. Every callback uses navButton and drawerLayout, so onCreate must
 * have looked both up before any fragment can call back.
 */
package com.norneza.colourmyspace.AppModules.Inspiration;

import android.app.Activity;
import android.app.FragmentManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Helpers.LocaleHelper;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Models.ArticlesModel;
import com.norneza.colourmyspace.Models.NornezaTrendsModel;
import com.norneza.colourmyspace.Models.WallArtIdeasOptionModel;
import com.norneza.colourmyspace.Models.WallArtIdeasQuestionModel;
import com.norneza.colourmyspace.R;

public class InspirationActivity extends BaseActivity implements FragmentTrends.OnFragmentInteractionListener,
        FragmentTrendType.fragmentTrendTypeListener,
        FragmentTestimonials.OnFragmentInteractionListener,
        FragmentDiy.OnFragmentInteractionListener, FragmentVideos.OnFragmentInteractionListener,
        FragmentArticles.SelectedArticleDetailsListener,
        FragmentWallArtIdeasQuestion1.OnFragmentInteractionListener,
        FragmentWallArtIdeasQuestion2.OnFragmentInteractionListener,
        FragmentArticlesDetails.OnFragmentInteractionListener
{

    /**
     * Tab strip bound to the pager in onCreate; its tab labels come from
     * SectionsPagerAdapter.getPageTitle.
     */
    private TabLayout mTabLayout;
    DrawerLayout drawerLayout;
    ImageView navButton;
    Activity activity;

    /**
     * Language code read through LocaleHelper in onCreate and passed to the tutorial prompt.
     */
    String language = "";

    /**
     * Opens the chosen article's detail screen. Any exception is only printed, and whichever steps
     * ran before it stay in effect.
     */
    @Override
    public void getSelectedArticleDetails(ArticlesModel model) {
        try
        {
            navButton.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            replaceFragment(FragmentArticlesDetails.newInstance(model),"ArticlesDetails");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The superclass pops the top back-stack entry before the nav button is made visible again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        navButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.side_navigation_drawer_inspiration);

        activity=this;
        language=LocaleHelper.getLanguage(ctx);
        // Asks BaseActivity to prompt for the "Inspiration" tutorial in the user's language.
        showTutorialPromptForSection(language, "Inspiration");

        navButton = findViewById(R.id.nav_btn);


        // Registered on the platform manager from getFragmentManager. The support manager that
        // replaceFragment uses is a separate object with its own back stack.
        getFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        // close the activity once nothing is left on the back stack
                        if (getFragmentManager().getBackStackEntryCount() == 0)
                        {
                            finish();
                        }
                    }
                });


        // Records in shared static state which tool is active.
        Utils_Constants.ACTIVE_TOOL = "Inspiration";
        ((TextView) findViewById(R.id.top_image).findViewById(R.id.header_tv)).setText(getString(R.string.nav_inspiration));
        // Pages are created lazily by the adapter's getItem through the support fragment manager.
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(activity, getSupportFragmentManager());
        ViewPager mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        // Builds one tab per page from the adapter's count and titles, and keeps tab selection and
        // pager position in step.
        mTabLayout.setupWithViewPager(mViewPager);


        drawerLayout = findViewById(R.id.drawer_layout);
        mViewPager.setCurrentItem(0);
        mViewPager.setOffscreenPageLimit(0);


        // Called after both drawerLayout and navButton are found, because initDrawer receives
        // both.
        initDrawer(drawerLayout,navButton);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Refreshes the drawer's contents each time the activity returns to the foreground.
        updateDrawerData(drawerLayout);
    }
    /**
     * Inner, non-static class, so it can reach the outer instance's navButton and activity fields.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {


        SectionsPagerAdapter(Activity activity, androidx.fragment.app.FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {

            // Every page creation makes the nav button visible again.
            navButton.setVisibility(View.VISIBLE);
            // Pages are 0 trends, 1 videos, 2 articles, 3 DIY and 4 testimonials. Any other
            // position falls through to a trends page.
            switch (position) {
                case 0:
                    return FragmentTrends.newInstance();

                case 1:
                    return FragmentVideos.newInstance();

                case 2:
                    return FragmentArticles.newInstance();


                case 3:
                    return FragmentDiy.newInstance();

                case 4:
                    return FragmentTestimonials.newInstance();

            }

            return FragmentTrends.newInstance();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Titles follow the same positions as getItem, and positions outside 0 to 4 get null.
            switch (position) {
                case 0:
                    return activity.getString(R.string.inspiration_trends_title);
                case 1:
                    return activity.getString(R.string.inpiration_videos_title);
                case 2:
                    return activity.getString(R.string.inpiration_articles_title);
                case 3:
                    return activity.getString(R.string.inspiration_wallart_title);
                case 4:
                    return activity.getString(R.string.inpiration_testimonials_title);
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must equal the number of cases in both switches above, or the pager asks for
            // positions that have no page or title.
            return 5;
        }
    }



    /**
     * Shared by several listener interfaces; the uri is ignored.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }




    /**
     * Swaps the content of frame_container for the given fragment, tagged so it can be found later
     * by tag. addToBackStack(null) lets a back press undo the swap and bring back the previous
     * content.
     */
    public void replaceFragment(Fragment fragment, String TAG)
    {
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.frame_container, fragment,TAG);
        ft.addToBackStack(null);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    /**
     * Opens a trend's detail screen with the drawer locked closed, so it can't be swiped open over
     * the detail.
     */
    @Override
    public void showInspirationTrendsDetails(NornezaTrendsModel nornezaTrendsModel) {

        navButton.setVisibility(View.GONE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        replaceFragment(FragmentTrendsDetail.newInstance(nornezaTrendsModel),"TrendsDetails");
    }

    /**
     * Opens the detail for the chosen wall-art option, with the same hide-and-lock steps as the
     * other detail screens.
     */
    @Override
    public void showWallArtIdeaDetails(WallArtIdeasOptionModel wallArtIdeasOptionModel) {

        navButton.setVisibility(View.GONE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        replaceFragment(WallArtIdeasDetails.newInstance(wallArtIdeasOptionModel),"WallArtIdeasDetails");
    }


    /**
     * Pushes the second question step as its own back-stack entry, so a back press returns to
     * question one.
     */
    @Override
    public void showWallArtIdeaQuestion2(WallArtIdeasQuestionModel wallArtIdeasQuestionModel) {

        navButton.setVisibility(View.GONE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        replaceFragment(FragmentWallArtIdeasQuestion2.newInstance(wallArtIdeasQuestionModel),"WallArtIdeasQuestion2");
    }


    /**
     * Starts the wall-art question flow with the given title, hiding the nav button and locking
     * the drawer first.
     */
    @Override
    public void showWallArtIdeasQuestion1(String title) {

        navButton.setVisibility(View.GONE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        replaceFragment(FragmentWallArtIdeasQuestion1.newInstance(title),"WallArtIdeasQuestion1");
    }
}

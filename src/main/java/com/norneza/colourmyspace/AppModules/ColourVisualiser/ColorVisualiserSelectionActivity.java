/*
 * Hosts the visualiser's selection screen: a three-tab layout inside a navigation drawer, where
 * the tabs swap in presets, a photo chooser and a WebGL view. It is the callback target for the
 * photo chooser fragment, which either starts the camera activity or opens the system gallery. It
 * is also the callback target for the 360 fragment, which pushes a WebGL view onto the back stack.
 * A gallery pick is loaded with Glide and rejected if it is portrait; otherwise it is resized and
 * saved to captured.jpeg in internal storage, the file name the camera screen writes, and then the
 * visualiser starts. The selected tab index is static, and onResume selects that tab again.
 */
package com.norneza.colourmyspace.AppModules.ColourVisualiser;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Helpers.CameraHelper;
import com.norneza.colourmyspace.Helpers.LocaleHelper;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.R;

import java.io.File;
import java.io.FileOutputStream;

public class ColorVisualiserSelectionActivity extends BaseActivity
        implements
        FragmentPaint360Area.OnFragmentInteractionListener,
        ClickToPaintSelectionFragment.OnFragmentInteractionListener {

    private FragmentPaint360Area fragmentPaint360Area;
    private FragmentVisualiserPresets fragmentVisualiserPresets;
    private TabLayout allTabs;
    Context context;
    /**
     * Shared by every instance of the activity in the process; onResume selects it again, so
     * returning to this screen shows the last tab chosen.
     */
    static int selectedTab;
    /**
     * Set to the most recently created instance in onCreate and returned by getInstance.
     */
    public static ColorVisualiserSelectionActivity instance;
    DrawerLayout drawerLayout;
    ImageView navButton;
    String language = "";

    private void bindWidgetsWithAnEvent() {
        // Only a change of selection swaps fragments; tapping the current tab again does nothing.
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


    private void getAllWidgets() {
        allTabs = (TabLayout) findViewById(R.id.tabs);
    }

    public static ColorVisualiserSelectionActivity getInstance() {
        return instance;
    }



    private void setCurrentTabFragment(int tabPosition) {
        switch (tabPosition) {
            case 0:
                // The presets fragment is created once in setupTabLayout and reused, while the
                // other two tabs build a new fragment on every selection. Any position outside 0
                // to 2 changes nothing.
                replaceFragment(fragmentVisualiserPresets);
                selectedTab = tabPosition;
                break;
            case 1:

                ClickToPaintSelectionFragment fragment = new ClickToPaintSelectionFragment();
                replaceFragment(fragment);
                selectedTab = tabPosition;

                break;
            case 2:
                // Built without an image, unlike the one that showWebGlFragemnt pushes.
                WebglFragment mWebGlFragment = new WebglFragment();
                replaceFragment(mWebGlFragment);
                selectedTab = tabPosition;
                break;
        }
    }

    private void setupTabLayout() {
        // Created before the tabs are added, because adding the first tab as selected fires
        // onTabSelected, and position 0 replaces in this fragment on first launch.
        fragmentVisualiserPresets = new FragmentVisualiserPresets();
        fragmentPaint360Area = new FragmentPaint360Area();

        // The selected flag on the first tab depends on the listener bound earlier in onCreate; it
        // is what places the first fragment.
        allTabs.addTab(allTabs.newTab().setText(context.getString(R.string.preview_presets_title)), true );
        allTabs.addTab(allTabs.newTab().setText(context.getString(R.string.preview_picture_it_title)));
        allTabs.addTab(allTabs.newTab().setText(context.getString(R.string.preview_paint360_title)));

    }

    @Override
    public void choosePhotoForVisualizer(){
        Intent pIntent = null;
        try {
            pIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 2 is matched in onActivityResult.
            this.startActivityForResult(pIntent, 2);

        } catch (Exception e) {

            Log.e("error", e.getMessage().toString());
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick is handled here. Every other result, including a
        // cancelled pick for request 2, goes to the else branch.
        if (resultCode == RESULT_OK && requestCode == 2) {
                try {
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        showProgress(getString(R.string.loader_please_wait), Boolean.FALSE);
                        Glide
                                .with(this)
                                .asBitmap()
                                .load(selectedImage)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap bitmap,
                                                                @Nullable Transition<? super Bitmap> transition) {
                                        // Same orientation rule as the camera screen: 1080x1920 is
                                        // rejected, while 1920x1080 passes.
                                        if(bitmap.getHeight() > bitmap.getWidth()) {
                                            dismissProgress();
                                            showToast(context.getString(R.string.cp_take_pic_landscape));
                                        }
                                        else {

                                            FileOutputStream out = null;
                                            try {

                                                // Same two-step resize and save as
                                                // ColorVisualiserCameraActivity.sendImage, writing
                                                // the same file name under getFilesDir(); for
                                                // example, a 1024x576 result is resized again into a
                                                // 1024x1024 box.
                                                Bitmap reducedBitmap = CameraHelper.resize(bitmap, 1024,1024);
                                                File willBeSavedFilesBack= new File(getFilesDir() + File.separator + "captured.jpeg");
                                                out = new FileOutputStream(willBeSavedFilesBack);
                                                int max = Math.max(reducedBitmap.getWidth(),reducedBitmap.getHeight());
                                                Bitmap copy = reducedBitmap.copy(reducedBitmap.getConfig(),true);
                                                Bitmap reducedBitmapUpgraded = CameraHelper.resize(copy, max,max);
                                                reducedBitmapUpgraded.compress(Bitmap.CompressFormat.PNG, 100, out);
                                                out.flush();
                                                out.close();

                                                dismissProgress();
                                                Intent i = new Intent(context,ColorVisualiserActivity.class);
                                                i.putExtra("is_update",false);
                                                // Unlike the camera screen, this activity does not
                                                // finish, so Back from the visualiser returns to the
                                                // tabs.
                                                startActivity(i);
                                            } catch (Exception e) {
                                                if (out != null) {
                                                    try {
                                                        out.close();
                                                    } catch (Exception ignored) {
                                                    }
                                                }
                                                dismissProgress();
                                                // A failed save closes the loader and logs the stack
                                                // trace; no toast is shown.
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        // An image that cannot be loaded takes the loader down too.
                                        dismissProgress();
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {

                                    }
                                });

                    } else {

                        // Reached when the result is OK but carries no Intent.
                        Toast.makeText(context.getApplicationContext(), context.getString(R.string.toast_cancelled)
                                , Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
        else{
                // Results of other requests, and picks that did not return RESULT_OK, are passed
                // to updateProfilePicture together with the drawer.
                updateProfilePicture(requestCode, resultCode, data, drawerLayout);
        }
    }


    @Override
    public void onBackPressed() {

        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // closed.
        if(drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);
        else {

            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.side_navigation_drawer_preview);
        context = this;
        instance = this;

        // Order matters: allTabs must be found before the listener is bound, and the listener must
        // be bound before setupTabLayout adds the tabs.
        getAllWidgets();
        bindWidgetsWithAnEvent();
        setupTabLayout();

        ((TextView)findViewById(R.id.top_image).findViewById(R.id.header_tv))
                .setText(getString(R.string.preview_title));

        // Looked up after the tabs are set up; onBackPressed, onResume and the drawer helpers
        // below all use it.
        drawerLayout = findViewById(R.id.drawer_layout);

        Prefs_SessionManagement prefs = new Prefs_SessionManagement(context);
        language = LocaleHelper.getLanguage(ctx);
        //tutorial
        showTutorialPromptForSection(language, "Previews");


        navButton = (ImageView) findViewById(R.id.nav_btn);
        // Registered on the framework FragmentManager from android.app, a separate manager from
        // the support one that replaceFragment and replaceFragmentBackStack use. When its back
        // stack count drops to 0 the activity finishes.
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged()
            {
                if(getFragmentManager().getBackStackEntryCount() == 0)
                    finish();
            }
        });

        initDrawer(drawerLayout, navButton);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // getTabAt returns null for an index out of range. Selecting the tab that is already
        // selected goes to onTabReselected, which does nothing.
        TabLayout.Tab tab = allTabs.getTabAt(selectedTab);
        if (tab != null)
            tab.select();
        // Refreshes the drawer contents each time the screen comes back to the foreground.
        updateDrawerData(drawerLayout);
    }



    /**
     * Not added to the back stack, so switching tabs leaves no history and Back leaves the screen.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    public void replaceFragmentBackStack(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Back from the WebGL view pops this entry and restores the previous fragment.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }


    @Override
    public void showWebGlFragemnt(String imgToLoad) {
        replaceFragmentBackStack(WebglFragment.newInstance(imgToLoad));
    }

    @Override
    public void takePhotoForVisualizer() {

        // Records the choice of the Picture It path, with empty extra fields, before opening the
        // camera.
        analyticsHelper.previewSelected("Picture It","","" );
        Intent i = new Intent(this, ColorVisualiserCameraActivity.class);
        startActivity(i);;
    }

}

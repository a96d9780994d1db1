/*
 * Shows a profile screen whose tabs swap a personal-details fragment and a change-password
 * fragment into frame_container. onCreate finds the TabLayout, attaches the selection listener and
 * only then adds tabs. As a result, the first tab, added as selected, triggers the replace that
 * shows the details fragment. The password tab is added only when the session's social-account
 * value is empty. Both fragments are built once and reused on every switch.
 */
package com.norneza.colourmyspace.AppModules.UserProfile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.R;

public class EditDetailsActivity extends AppCompatActivity {


    private TabLayout allTabs;
    Context context;
    /**
     * Created once in setupTabLayout and reused, so switching back to a tab shows the same
     * instance again.
     */
    private EditDetailsFragment fragmentEditDetails;
    private ChangePasswordFragment changePasswordFragment;

    Prefs_SessionManagement sessionManager;

    // Bind widgets on event
    private void bindWidgetsWithAnEvent() {
        allTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {

            }
        });
    }

    // Get all widgets by ID
    private void getAllWidgets() {
        allTabs = findViewById(R.id.tabs);
    }

    /**
     * replaces current fragment by selected tab number
     *
     * @param tabPosition get the current tab position
     */
    private void setCurrentTabFragment(int tabPosition) {
        // Positions other than 0 and 1 are ignored; when the password tab is not added, only
        // position 0 can occur.
        switch (tabPosition) {
            case 0:
                replaceFragment(fragmentEditDetails);
                break;
            case 1:
                replaceFragment(changePasswordFragment);
                break;
        }
    }

    // Add tab layout
    private void setupTabLayout() {
        // Both fragments must exist before the first addTab, because selecting that tab calls
        // setCurrentTabFragment synchronously.
        fragmentEditDetails = new EditDetailsFragment();
        changePasswordFragment = new ChangePasswordFragment();
        allTabs.addTab(allTabs.newTab().setText(R.string.register_personal_info_title), true);
        if (sessionManager.getSocialAccount().equals("")) {
            allTabs.addTab(allTabs.newTab().setText(R.string.register_change_password_title));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_details);
        TextView headerTv = findViewById(R.id.top_image).findViewById(R.id.header_tv);
        headerTv.setText(getString(R.string.profile_setting_label));

        context = this;
        sessionManager = new Prefs_SessionManagement(this);

        // The order matters: the tabs view must be found before the listener is attached, and the
        // listener must be attached before tabs are added.
        getAllWidgets();
        bindWidgetsWithAnEvent();
        setupTabLayout();

        TextView backTv = findViewById(R.id.back_tv);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * replace leaves a single fragment in the container. With no back-stack entry, pressing back
     * leaves the activity instead of returning to the previous tab. commit is asynchronous, so the
     * swap runs after this method returns.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

}

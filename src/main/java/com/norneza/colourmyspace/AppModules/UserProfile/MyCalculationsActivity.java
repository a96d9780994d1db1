/*
 * Shows the signed-in user's saved paint calculations as a list on a screen with a side navigation
 * drawer. The list is first filled from the local database for the session's user ID, then the
 * server list is requested; on success it replaces the shown rows and is written back to the local
 * store. The field list handed to the adapter is only changed in place (clear, addAll, remove),
 * each time followed by notifyDataSetChanged. Tapping a row opens the budget solution screen for
 * that project. Tapping its delete control asks for confirmation and changes local data only after
 * the server confirms.
 */
package com.norneza.colourmyspace.AppModules.UserProfile;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClient;
import com.norneza.colourmyspace.ApiModels.GetAllCalculationResponse;
import com.norneza.colourmyspace.ApiModels.StatusMessageResponse;
import com.norneza.colourmyspace.AppModules.Home.MainActivity;
import com.norneza.colourmyspace.AppModules.PaintBudgetCalculator.PaintBudgetSolutionActivity;
import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Db.AsyncDbCrud;
import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Interfaces.AlertDialogInterface;
import com.norneza.colourmyspace.Models.Calculation;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCalculationsActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private MyCalculationProjectsAdapter mAdapter;
    AppDatabase database;
    ImageView navButton;
    private TextView noDataView;
    private Boolean isDrawerItemSelected = false;
    Prefs_SessionManagement sessionManager;
    public Context context;
    /**
     * Rows shown by the adapter. It is reassigned once in onCreate before the adapter is built,
     * and after that it is only changed in place.
     */
    List<Calculation> calculations = new ArrayList<>();
    private DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.side_navigation_drawer_calculation);
        TextView textView = findViewById(R.id.top_banner).findViewById(R.id.header_tv);
        textView.setText(getString(R.string.my_calculation_title));

        context = this;
        database = AppDatabase.getAppDatabase(this);
        sessionManager = new Prefs_SessionManagement(context);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Loads the cached rows for the current user so the list can show before the network call
        // returns.
        calculations = database.calculationsDao().getUserCalculations(sessionManager.getUserID());
        // specify an adapter
        mAdapter = new MyCalculationProjectsAdapter(this, calculations, this);
        mRecyclerView.setAdapter(mAdapter);
        noDataView = findViewById(R.id.noDataView);
        // Sets the empty view for the cached data. The API success path checks again once the
        // server list arrives.
        checkDataAndSetEmptyView(calculations);
        callGetAllProjectsAPI();


        sessionManager = new Prefs_SessionManagement(context);
        navButton = (ImageView) findViewById(R.id.nav_btn);
        // Finishes the activity when the platform fragment back stack changes and ends with zero
        // entries.
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                if (getFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                }
            }
        });

        drawer = findViewById(R.id.drawer_layout);
        navButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.openDrawer(GravityCompat.START);
                } else {
                    drawer.closeDrawer(GravityCompat.START);
                }
            }
        });

        // Gives the drawer and its toggle button to the drawer setup shared through BaseActivity.
        initDrawer(drawer, navButton);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isDrawerItemSelected = true;
        // Closes the drawer on every resume, so coming back from a drawer destination shows the
        // list and not an open drawer.
        drawer.closeDrawer(GravityCompat.START);
        updateDrawerData(drawer);
    }

    private void callGetAllProjectsAPI() {
        showProgress(context.getString(R.string.loader_please_wait), false);

        ApiService service = RetrofitClient.getRetrofitInstance(context).create(ApiService.class);

        // Lists calculations for the session user ID. The response is handled on the callback, not
        // in this method.
        Call<GetAllCalculationResponse> call = service.getAllCalculations(sessionManager.getUserID());
        call.enqueue(new Callback<GetAllCalculationResponse>() {

            @Override
            public void onResponse(Call<GetAllCalculationResponse> call, Response<GetAllCalculationResponse> response) {
                dismissProgress();
                // A null body makes a generic error toast. The cached rows stay on screen
                // unchanged.
                if (response.body() == null) {
                    Toast.makeText(MyCalculationsActivity.this, context.getString(R.string.api_toast_error_label), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (response.body().getStatus()) {
                    // Clears and refills the same list object instead of assigning a new one, so
                    // the list given to the adapter gets the server data.
                    MyCalculationsActivity.this.calculations.clear();
                    calculations.addAll(response.body().getCalculationList());
                    AsyncDbCrud asyncDbCrud = new AsyncDbCrud(context);
                    // Clears the local cache before inserting the server list, so the cache is
                    // replaced rather than added to.
                    asyncDbCrud.deleteAllCalculationProjects();
                    asyncDbCrud.insertAllCalculations(MyCalculationsActivity.this.calculations);
                    // Collects every project name to pass to analytics along with the category
                    // label.
                    ArrayList<String> projectName = new ArrayList<>();
                    for (Calculation p :
                            calculations) {
                        projectName.add(p.getProjectName());
                    }
                    analyticsHelper.updateProjects("Calculations", 1, projectName);
                    mAdapter.notifyDataSetChanged();
                    // For example, if the server returns zero calculations, the empty view becomes
                    // visible over the now-empty list.
                    checkDataAndSetEmptyView(calculations);
                } else {
                    // When the status is false, the server's message is shown and the current rows
                    // are kept.
                    Toast.makeText(MyCalculationsActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetAllCalculationResponse> call, Throwable t) {
                dismissProgress();
                // Turns the network failure into a message and shows it in an alert.
                showAlertDialog(new NetworkHelper(ctx).getApiFailError(t), true);
            }
        });
    }

    /**
     * Deletes one calculation on the server using the user ID and the project ID. Local removal
     * happens only in the success branch.
     */
    private void callDeleteProjectAPI(Calculation calculation) {
        showProgress(context.getString(R.string.loader_please_wait), false);

        ApiService service = RetrofitClient.getRetrofitInstance(context).create(ApiService.class);
        Call<StatusMessageResponse> call = service.deleteCalculation(
                sessionManager.getUserID(), calculation.getProjectId()
        );

        call.enqueue(new Callback<StatusMessageResponse>() {
            @Override
            public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                dismissProgress();
                if (response.body() == null) {
                    apiSuccessPrompt(context.getString(R.string.api_toast_error_label));
                    return;
                }
                if (response.body().getStatus()) {
                    AsyncDbCrud asyncDbCrud = new AsyncDbCrud(context);
                    // Removes the row from the local database, the analytics project list and the
                    // shown list. remove(Object) matches the tagged Calculation passed in from
                    // onClick.
                    asyncDbCrud.deleteCalculationProject(calculation);
                    analyticsHelper.updateProjects("Calculations", 3, new ArrayList<>(Arrays.asList(calculation.getProjectName())));
                    calculations.remove(calculation);
                    mAdapter.notifyDataSetChanged();
                    apiSuccessPrompt(context.getString(R.string.my_calculation_toast_delete));
                    // Only shows the empty view here; a delete can only shrink the list, so it
                    // never needs hiding on this path.
                    if(calculations.size()==0){
                        noDataView.setVisibility(View.VISIBLE);
                    }
                } else {
                    apiSuccessPrompt(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                dismissProgress();
                showAlertDialog(new NetworkHelper(ctx).getApiFailError(t), true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to the base profile-picture handling, which also gets the
        // drawer.
        updateProfilePicture(requestCode, resultCode, data, drawer);
    }

    @Override
    public void onBackPressed() {
        // Looks up the same drawer view that the field holds.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Back from a closed drawer always goes to the home screen and ends this one, rather
            // than returning to the previous screen.
            startActivity(new Intent(context, MainActivity.class));
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        // Both handled views are expected to carry their row's Calculation as a view tag. Clicks
        // on other view IDs fall through the switch and do nothing.
        Calculation calculation = (Calculation) v.getTag();
        switch (v.getId()) {
            case R.id.container:
                Intent intent = new Intent(MyCalculationsActivity.this, PaintBudgetSolutionActivity.class);
                // The solution screen receives the project ID under the "projectID" key.
                intent.putExtra("projectID", calculation.getProjectId());
                startActivity(intent);
                break;
            case R.id.cancel:
                showAlert(context.getString(R.string.my_calculation_alert_title_delete),
                        context.getString(R.string.my_calculation_alert_message_delete), true,
                        getResources().getString(R.string.ok), new AlertDialogInterface() {
                            @Override
                            public void onOk() {
                                // The delete request is sent only when the user confirms. Cancel
                                // does nothing.
                                callDeleteProjectAPI(calculation);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;

        }
    }

    /**
     * Shows the empty-state view for an empty list and hides it otherwise.
     */
    private void checkDataAndSetEmptyView(List<Calculation> calculations) {
        if (calculations.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }
}

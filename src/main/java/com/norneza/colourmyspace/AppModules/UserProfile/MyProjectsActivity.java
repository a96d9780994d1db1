/*
 * Shows the signed-in user's saved colour-visualiser projects in a list, deletes them, and reopens
 * them in the visualiser. A server fetch on create replaces the stored projects. A view-model
 * LiveData over the local database refills the shared `projects` list that the adapter reads. Row
 * clicks come back through `onClick`, which uses the view's tag to find the project. The container
 * either saves the project image to a local file and then opens the visualiser, or opens it
 * directly. The cancel button confirms, then calls the delete API and removes the row locally only
 * after the server reports success.
 */
package com.norneza.colourmyspace.AppModules.UserProfile;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClient;
import com.norneza.colourmyspace.ApiModels.GetAllVisualiserProjectsResponse;
import com.norneza.colourmyspace.ApiModels.StatusMessageResponse;
import com.norneza.colourmyspace.AppModules.ColourVisualiser.ColorVisualiserActivity;
import com.norneza.colourmyspace.AppModules.Home.MainActivity;
import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Db.AsyncDbCrud;
import com.norneza.colourmyspace.Helpers.CameraHelper;
import com.norneza.colourmyspace.Helpers.GlideApp;
import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Interfaces.AlertDialogInterface;
import com.norneza.colourmyspace.Models.VisualiserProject;
import com.norneza.colourmyspace.Models.VisualiserProjectColors;
import com.norneza.colourmyspace.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements `View.OnClickListener` so the adapter can route both row taps and delete taps back to
 * this activity.
 */
public class MyProjectsActivity extends BaseActivity implements View.OnClickListener {

    public Context context;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * The adapter holds this same list object, so it is only changed in place (clear, addAll,
     * remove); assigning a new list would leave the adapter showing the old one.
     */
    List<VisualiserProject> projects = new ArrayList<>();
    private Boolean isDrawerItemSelected = false;

    ImageView navButton;
    private DrawerLayout drawer;
    private TextView noDataView;
    Prefs_SessionManagement sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.side_navigation_drawer_project);
        context = this;

        AppDatabase.getAppDatabase(this);

        sessionManager = new Prefs_SessionManagement(context);

        // Initialize Adapter
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself on each data change.
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this.context);
        mRecyclerView.setLayoutManager(mLayoutManager);


        TextView txtToolbarTitle = findViewById(R.id.top_banner).findViewById(R.id.header_tv);
        txtToolbarTitle.setText(getString(R.string.project_title));

        // `ViewModelProviders.of(this)` scopes the view model to this activity, so the same
        // instance survives configuration changes.
        MyProjectsViewModel viewModel = ViewModelProviders.of(this).get(MyProjectsViewModel.class);


        // Initialize with all data
        mAdapter = new MyProjectsAdapter(projects, this, context);
        // The adapter is attached while `projects` is still empty; rows appear once the server
        // reply or the database observer fills the list.
        mRecyclerView.setAdapter(mAdapter);

        noDataView = findViewById(R.id.noDataView);

        // Get latest projects from server, persist in local DB and load from there
        callGetAllProjectsAPI();

        // Load from DB always
        viewModel.getUserProjectsLive(sessionManager.getUserID()).observe(this, new Observer<List<VisualiserProject>>() {
            @Override
            public void onChanged(@Nullable List<VisualiserProject> visualiserProjects) {
                // Each emission replaces the whole list in place, keeping the adapter's reference
                // valid.
                projects.clear();
                projects.addAll(visualiserProjects);
                // Re-evaluated on every emission, so the empty view also hides again when projects
                // reappear.
                checkDataAndSetEmptyView(projects);
                mAdapter.notifyDataSetChanged();
            }
        });

        // To get values of current logged in user from preference
        sessionManager = new Prefs_SessionManagement(context);

        navButton = findViewById(R.id.nav_btn);

        // Only fires when the fragment back stack changes, so the activity finishes after a pop
        // that leaves zero entries, not at startup.
        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                int entryCount = getFragmentManager().getBackStackEntryCount();
                if (entryCount == 0) {
                    finish();
                }
            }
        });

        // Kept in a field because `onResume` and `onActivityResult` use it; it must be set here
        // before either of them runs.
        drawer = findViewById(R.id.drawer_layout);
        // Show/hide drawer on click of nav button
        navButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!drawer.isDrawerOpen(GravityCompat.START))
                    drawer.openDrawer(GravityCompat.START);
                else
                    drawer.closeDrawer(GravityCompat.START);
            }
        });

        // Intialize Drawer
        initDrawer(drawer, navButton);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Update profile picture
        updateProfilePicture(requestCode, resultCode, data, drawer);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, such as after closing the visualiser, so the
        // drawer is always shown closed with refreshed data.
        isDrawerItemSelected = true;
        drawer.closeDrawer(GravityCompat.START);
        updateDrawerData(drawer);
    }

    @Override
    public void onBackPressed() {

        // The first back press closes an open drawer. Otherwise it starts MainActivity and
        // finishes this activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            startActivity(new Intent(this.context, MainActivity.class));
            finish();
        }
    }

    /*
     * To check the adapter data and make views visible or gone
     * */
    private void checkDataAndSetEmptyView(List<VisualiserProject> projects) {
        // An empty list shows the "no data" view and any other size hides it.
        if (projects.size() == 0)
            noDataView.setVisibility(View.VISIBLE);
        else
            noDataView.setVisibility(View.GONE);
    }

    /**
     * Deletes on the server first; the local database row and the list entry are removed only when
     * the reply reports success.
     */
    private void callDeleteProjectAPI(VisualiserProject project) {
        showProgress(context.getString(R.string.loader_please_wait), false);
        ApiService api = RetrofitClient.getRetrofitInstance(context).create(ApiService.class);
        api.deleteVisualiserProject(sessionManager.getUserID(), Integer.valueOf(project.getProjectId())).enqueue(new Callback<StatusMessageResponse>() {
            @Override
            public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                dismissProgress();
                StatusMessageResponse statusMessageResponse = response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses or an empty reply, so
                // this case shows only a generic error.
                if (statusMessageResponse == null) {
                    apiSuccessPrompt(context.getString(R.string.api_toast_error_label));
                } else if (statusMessageResponse.getStatus()) {
                    // The local row is deleted as well as the list entry, so the next database
                    // emission does not bring the project back.
                    AsyncDbCrud dbCrud = new AsyncDbCrud(context);
                    dbCrud.deleteVisualiserProject(project);
                    // Records the removed project's name under "Projects" in analytics.
                    analyticsHelper.updateProjects("Projects", 3, new ArrayList<String>(Arrays.asList(project.getProjectName())));
                    // `project` is the object the adapter put in the view's tag, which is the same
                    // instance held in `projects`, so removal finds it by reference.
                    projects.remove(project);
                    mAdapter.notifyDataSetChanged();
                    apiSuccessPrompt(context.getString(R.string.my_project_toast_delete));
                    // Only shows the empty view here; it never needs hiding after a removal.
                    if (projects.size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // When the server reports failure, its own message is shown, both as a prompt
                    // and as a toast.
                    apiSuccessPrompt(statusMessageResponse.getMessage());
                    Toast.makeText(MyProjectsActivity.this, statusMessageResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                // Transport or parsing failures end here; `NetworkHelper` turns the throwable into
                // a message for the alert.
                dismissProgress();
                NetworkHelper helper = new NetworkHelper(ctx);
                String errorMsg = helper.getApiFailError(t);
                showAlertDialog(errorMsg, true);
            }
        });
    }

    /*
     * To call "Get All visualizer projects" API
     * */
    private void callGetAllProjectsAPI() {
        // The progress shown here is dismissed in both callbacks, so every outcome closes it.
        showProgress(context.getString(R.string.loader_please_wait), false);
        ApiService api = RetrofitClient.getRetrofitInstance(context).create(ApiService.class);
        api.getAllVisualiserProjects(sessionManager.getUserID()).enqueue(new Callback<GetAllVisualiserProjectsResponse>() {
            @Override
            public void onResponse(Call<GetAllVisualiserProjectsResponse> call, Response<GetAllVisualiserProjectsResponse> response) {
                dismissProgress();
                GetAllVisualiserProjectsResponse projectGetAllResponse = response.body();
                // A null body means no usable reply, so the local list is left as it was.
                if (projectGetAllResponse == null) {
                    Toast.makeText(MyProjectsActivity.this, context.getString(R.string.api_toast_error_label), Toast.LENGTH_SHORT).show();
                } else if (projectGetAllResponse.getStatus()) {
                    // Fills the list straight from the reply, so rows appear without waiting for
                    // the database round trip.
                    projects.clear();
                    projects.addAll(projectGetAllResponse.getProjects());
                    AsyncDbCrud dbCrud = new AsyncDbCrud(context);
                    // Stored projects are cleared before the reply is inserted, so the table
                    // mirrors the server's list instead of accumulating stale rows.
                    dbCrud.deleteAllProjects();
                    // The reply's own list is stored: the database observer may empty `projects`
                    // before the posted insert runs.
                    dbCrud.insertVisualiserProjects(projectGetAllResponse.getProjects());

                    // The names are collected from `projects`, which still holds the reply's items
                    // at this point.
                    ArrayList<String> projectsName = new ArrayList<>();
                    for (VisualiserProject project : projects) {
                        projectsName.add(project.getProjectName());
                    }
                    analyticsHelper.updateProjects("Projects", 1, projectsName);
                    mAdapter.notifyDataSetChanged();
                }
                else {
                    // A reply whose status is false shows the server's message and leaves the list
                    // unchanged.
                    Toast.makeText(MyProjectsActivity.this, projectGetAllResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetAllVisualiserProjectsResponse> call, Throwable t) {
                dismissProgress();
                NetworkHelper helper = new NetworkHelper(ctx);
                String errorMsg = helper.getApiFailError(t);
                showAlertDialog(errorMsg, true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The adapter tags both the container and the cancel view with the row's project, so the
        // same lookup serves both branches.
        VisualiserProject project = (VisualiserProject) view.getTag();
        // Click ids other than the two cases below are ignored.
        switch (view.getId()) {
            case R.id.container:
                loadImage(project);
                break;
            case R.id.cancel:
                // The delete runs only on OK; cancelling does nothing.
                showAlert(context.getString(R.string.my_project_alert_title_delete), (context.getString(R.string.my_project_alert_delete_message)), true, getResources().getString(R.string.ok), new AlertDialogInterface() {
                    @Override
                    public void onOk() {
                        callDeleteProjectAPI(project);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
        }
    }

    /**
     * To load color visualizer with image and properties
     *
     * @param project
     */
    private void loadImage(VisualiserProject project) {
        // This progress is closed by `OpenVisualiser` on success, or by `onSaveError` when saving
        // fails.
        showProgress(context.getString(R.string.my_project_loader_label), false);

        // Without a preset, the project image is saved locally first
        if (project.getMobilePreset() == null || project.getMobilePreset().length() <= 5) {
            // A preset counts as present only when it is longer than 5 characters, the same test
            // `OpenVisualiser` uses. For example, a 5-character preset goes down this branch and
            // the image is always saved first.
            saveImage(project.getImage(), "captured.jpeg", new ImageSavedInterface() {
                @Override
                public void onSave() {
                    // Opening is chained to the save callback so the visualiser starts only after
                    // the file is fully written.
                    OpenVisualiser(project);

                }

                @Override
                public void onSaveError(String error) {
                    // The visualiser is not opened on this path, so the progress must be dismissed
                    // here.
                    dismissProgress();
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Call to open Colour Visualizer
        else {
            // With a preset, the image is saved only if the project has one; otherwise the
            // visualiser opens at once.
            if (project.getImage() != null && !TextUtils.isEmpty(project.getImage())) {
                saveImage(project.getImage(), "captured.jpeg", new ImageSavedInterface() {
                    @Override
                    public void onSave() {
                        OpenVisualiser(project);
                    }

                    @Override
                    public void onSaveError(String error) {
                        dismissProgress();
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                OpenVisualiser(project);
            }
        }
    }

    /**
     * To save image to local copy
     *
     * @param fileURL
     * @param callback
     */
    public void saveImage(String fileURL, final String fileName, final ImageSavedInterface callback) {
        // Glide loads the URL as a bitmap. The listener reports load failures to the callback, and
        // each `false` return lets Glide continue its normal handling, so a successful bitmap
        // reaches the target below.
        GlideApp.with(context).asBitmap().load(fileURL).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Glide may pass a null exception, so a generic error string is used in that case.
                if (e == null) {
                    callback.onSaveError(context.getString(R.string.toast_error_occurred));
                } else {
                    callback.onSaveError(e.getLocalizedMessage());
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // Declared outside the try so the catch block can close a stream that was opened
                // before the failure.
                FileOutputStream outputStream = null;
                try {
                    // The downloaded bitmap goes through `CameraHelper.resize` with 1024 × 1024
                    // before anything is written.
                    Bitmap image = CameraHelper.resize(bitmap, 1024, 1024);
                    // The file sits in the app's private files directory; each save overwrites the
                    // previous file of the same name.
                    File imageFile = new File(getFilesDir() + File.separator + fileName);
                    outputStream = new FileOutputStream(imageFile);

                    int width = image.getWidth();
                    int height = image.getHeight();
                    // The larger side is used for both bounds; for example, a 1024 × 768 image
                    // gives 1024, so the copy is resized with 1024 × 1024.
                    int version = Math.max(width, height);
                    // `copy(..., true)` makes a mutable copy of the bitmap before the second
                    // resize.
                    Bitmap thumbImg = image.copy(image.getConfig(), true);
                    thumbImg = CameraHelper.resize(thumbImg, version, version);

                    // PNG is lossless, so the quality value of 100 is ignored by the encoder.
                    thumbImg.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    // Called only after the stream is flushed and closed, so readers see the
                    // complete file.
                    callback.onSave();
                } catch (Exception e) {
                    // The stream is closed on failure and any close error is swallowed, so the
                    // callback receives the original error.
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    callback.onSaveError(e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the visualiser in update mode for this project and logs its colours to analytics. Any
     * exception is caught and shown as a generic toast, with the progress dismissed.
     */
    public void OpenVisualiser(VisualiserProject project) {
        try {
            Intent intent = new Intent(MyProjectsActivity.this, ColorVisualiserActivity.class);
            intent.putExtra("projectID", project.getProjectId());
            intent.putExtra("is_update", true);

            // Uses the same "longer than 5 characters" test as `loadImage`, so the preset name is
            // passed only when that branch treats it as present.
            if (project.getMobilePreset() != null && project.getMobilePreset().length() > 5) {
                intent.putExtra("image_name", project.getMobilePreset());
            }

            ArrayList<String> projectColorName = new ArrayList<>();
            ArrayList<String> projectColorCode = new ArrayList<>();

            // A texture colour adds two entries (base coat, then top coat) and a plain shade adds
            // one. For example, one texture plus one shade gives 3 names and 3 codes.
            for (VisualiserProjectColors projectShades : project.getColor()) {
                if (projectShades.getIsTexture() == 1) {
                    projectColorName.add(projectShades.getBaseCoatName());
                    projectColorName.add(projectShades.getTopCoatName());

                    projectColorCode.add(projectShades.getBaseCoatCode() + "");
                    projectColorCode.add(projectShades.getTopCoatCode() + "");
                } else {
                    projectColorName.add(projectShades.getShadeName());
                    projectColorCode.add(projectShades.getShadeCode() + "");
                }
            }

            // For example, names ["A", "B"] become "A, B".
            String colorNames = TextUtils.join(", ", projectColorName);
            String colorCodes = TextUtils.join(", ", projectColorCode);

            analyticsHelper.projectViewed(project.getProjectName(), colorNames, colorCodes);

            // The progress is dismissed only after the visualiser has been started.
            startActivity(intent);
            dismissProgress();
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgress();
            Toast.makeText(context, context.getString(R.string.toast_error_occurred), Toast.LENGTH_SHORT).show();
        }
    }

    // Callback of saving image to app directory
    public interface ImageSavedInterface {
        /**
         * Called once the file has been written and closed.
         */
        void onSave();

        /**
         * The message comes from Glide's or the exception's localized message, or from a generic
         * string when Glide gives no exception.
         */
        void onSaveError(String error);
    }
}

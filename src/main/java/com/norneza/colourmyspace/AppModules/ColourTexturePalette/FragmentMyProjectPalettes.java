/*
 * Shows the signed-in user's saved colour-picker palette projects in a list and opens a
 * bottom-sheet detail panel for a tapped colour. The project list comes from an activity-scoped
 * view model that is observed for the view's lifetime. A static flag can make the fragment also
 * fetch projects from the server and store them in the local database. From the panel the user can
 * add or remove a favourite, which calls the server first and updates the local favourites table
 * only on success. Tapping a whole project opens the preset screen with its colours, and deleting
 * a project asks for confirmation before calling the server. Colour taps are also passed on to the
 * host activity through a listener interface.
 */
package com.norneza.colourmyspace.AppModules.ColourTexturePalette;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClient;
import com.norneza.colourmyspace.ApiModels.GetAllColorPickerProjectsResponse;
import com.norneza.colourmyspace.AppModules.ColourPicker.ColorPickerPresetActivity;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Db.AsyncDbCrud;
import com.norneza.colourmyspace.Helpers.DeleteFavouriteService;
import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Helpers.SaveFavouriteService;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Interfaces.AlertDialogInterface;
import com.norneza.colourmyspace.Interfaces.DeleteFavouriteServiceCallback;
import com.norneza.colourmyspace.Interfaces.SaveFavouriteServiceCallback;
import com.norneza.colourmyspace.Models.ColorPickerColorModel;
import com.norneza.colourmyspace.Models.ColorPickerProjectModel;
import com.norneza.colourmyspace.Models.Db_ColourModel;
import com.norneza.colourmyspace.Models.Favourites;
import com.norneza.colourmyspace.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for every row view the adapter builds, telling cases apart by view id
 * in onClick.
 */
public class FragmentMyProjectPalettes extends BaseFragment implements View.OnClickListener {


    FrameLayout bottomSheetView;
    LinearLayout bottomSheetContainer;
    BottomSheetBehavior bottomSheetBehavior;
    ImageView favouriteMarkedIcon;
    ImageView favouriteIcon;
    Button tryNowButton;
    TextView shadeNameText;
    TextView shadeCodeText;
    /**
     * Set in onClick just before openBottomSheet, so the favourite save handler reports analytics
     * for the colour whose panel is open.
     */
    ColorPickerColorModel selectedColor;

    private View rootView;

    private RecyclerView mRecyclerView;
    private OnFragmentInteractionListener mListener;
    private MyProjectPalettesAdapter projectPalettesAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    Prefs_SessionManagement sessionManager;
    AppDatabase database;
    /**
     * Defaults to true and is replaced in onCreate by the "show_details" argument; when false, the
     * panel is filled in but never expanded.
     */
    Boolean showDetails = true;
    /**
     * The adapter holds this same list object, so the observer refills it in place instead of
     * assigning a new list.
     */
    List<ColorPickerProjectModel> projectList = new ArrayList<>();
    /**
     * Static, so it is shared by all instances; it is read in onCreateView and never reset in this
     * class.
     */
    public static boolean callMyPaletteApi;
    MyProjectsViewModel viewModel;
    private Context context;

    /**
     * Callers have already switched the icon to unmarked, so success only removes the local row,
     * and failure restores the marked icon and shows a toast.
     */
    private void callDeleteFavouriteAPI(Favourites favourite) {
        String title = context.getString(R.string.loader_please_wait);
        showProgressDialog(title, false);
        DeleteFavouriteService.callDeleteFavouriteAPI(context, sessionManager.getUserID(), favourite, new DeleteFavouriteServiceCallback() {
            @Override
            public void onSuccessResponse() {
                dismissProgressDialog();
                AsyncDbCrud asyncDbCrud = new AsyncDbCrud(context);
                // The row is looked up again by shade code instead of using the favourite passed
                // in, so the row actually stored locally is the one deleted.
                asyncDbCrud.deleteFavourite(database.favouritesDao().findByShadeCode(favourite.getShadeCode()));
            }

            @Override
            public void onErrorResponse() {
                dismissProgressDialog();
                setFavoriteImage();
                Toast.makeText(context, context.getString(R.string.api_toast_error_label), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Mirrors callDeleteFavouriteAPI: the icon is already marked, success stores the favourite the
     * server returns, and failure unmarks it again; both outcomes are logged to analytics with the
     * colour's name and code.
     */
    private void callSaveFavouriteAPI(Favourites favourites, final ColorPickerColorModel colorModel) {
        String title = context.getString(R.string.loader_please_wait);
        showProgressDialog(title, false);
        SaveFavouriteService.callSaveFavouriteAPI(context, sessionManager.getUserID(), favourites, new SaveFavouriteServiceCallback() {
            @Override
            public void onSuccessResponse(Favourites favourites) {
                dismissProgressDialog();
                AsyncDbCrud asyncDbCrud = new AsyncDbCrud(context);
                asyncDbCrud.insertFavourite(favourites);
                analyticsHelper.addedToFavorite(Utils_Constants.ACTIVE_TOOL, "Color", colorModel.getShadeName(), colorModel.getShadeCode(), "Success");
            }

            @Override
            public void onErrorResponse() {
                dismissProgressDialog();
                unsetFavoriteImage();
                Toast.makeText(context, context.getString(R.string.api_toast_error_label), Toast.LENGTH_SHORT).show();
                analyticsHelper.addedToFavorite(Utils_Constants.ACTIVE_TOOL, "Color", colorModel.getShadeName(), colorModel.getShadeCode(), "Fail");
            }
        });
    }

    public FragmentMyProjectPalettes() {
        // Required empty public constructor
    }

    /**
     * The "show_details" key must match the one onCreate reads.
     */
    public static FragmentMyProjectPalettes newInstance(Boolean showDetails) {
        FragmentMyProjectPalettes fragment = new FragmentMyProjectPalettes();
        Bundle args = new Bundle();
        args.putBoolean("show_details", showDetails);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("SetTextI18n")
    private void openBottomSheet(final ColorPickerColorModel colorModel) {
        tryNowButton.setVisibility(View.VISIBLE);
        final String shadeCode = colorModel.getShadeCode().toString();
        bottomSheetContainer.setBackgroundColor(Color.parseColor(colorModel.getHexCode()));
        shadeNameText.setText(colorModel.getShadeName());
        shadeCodeText.setText(context.getString(R.string.cp_palette_detail_shade) + shadeCode);
        float hsl[] = new float[3];
        ColorUtils.colorToHSL(Color.parseColor(colorModel.getHexCode()), hsl);
        // hsl[2] is HSL lightness from 0 to 1. For example, #333333 gives about 0.2, so text and
        // icons turn white; #EEEEEE gives about 0.93, so they turn dark grey and stay readable on
        // the light background.
        if (hsl[2] < 0.5) {
            shadeNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            shadeCodeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            favouriteIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
            favouriteMarkedIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white));
        } else {
            shadeNameText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrey));
            shadeCodeText.setTextColor(ContextCompat.getColor(getActivity(), R.color.darkGrey));
            favouriteIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darkGrey));
            favouriteMarkedIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darkGrey));
        }
        // Favourite state is read from the local database with type "0", the same type the
        // favourite icon's handler saves, and not from the server.
        if (Utils_Constants.isFavourite(database, sessionManager.getUserID(), shadeCode, "0") != null) {
            setFavoriteImage();
        } else {
            unsetFavoriteImage();
        }

        favouriteMarkedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sessionManager.isLoggedIn()) {
                    // The icon is switched before the request so the change shows at once;
                    // callDeleteFavouriteAPI restores it if the server call fails.
                    unsetFavoriteImage();
                    if ("".equals("")) {
                        Favourites favourite = database.favouritesDao().findByShadeCode(shadeCode);
                        // As in the preset screen, nothing is sent without a local favourite row.
                        if (favourite != null) {
                            callDeleteFavouriteAPI(favourite);
                        }
                    } else {
                        Favourites favourite = database.favouritesDao().findByTextureID("");
                        callDeleteFavouriteAPI(favourite);
                    }
                } else {
                    // Signed-out users get a login prompt and the icons stay as they were.
                    showLoginAlert("My Projects");
                }

            }
        });

        favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sessionManager.isLoggedIn()) {
                    setFavoriteImage();
                    Favourites favourite = new Favourites();
                    // The condition always holds, so the type is "0", matching the lookup in
                    // openBottomSheet.
                    favourite.setType("".equals("") ? "0" : "1");
                    favourite.setShadeCode(shadeCode);
                    // The shade code is set through both setters so both fields carry the same
                    // value.
                    favourite.setShade_code(shadeCode);
                    favourite.setTextureCode("");
                    callSaveFavouriteAPI(favourite, selectedColor);
                } else {
                    showLoginAlert("My Projects");
                }

            }
        });
        tryNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only colours already in the local colours table can be opened; for any other
                // colour the tap does nothing.
                Db_ColourModel colourModel = database.coloursDao().getColourByShadeCode(String.valueOf(colorModel.getShadeCode()));
                if (colourModel == null)
                    return;
                Intent intent = new Intent(getActivity(), ColorPickerPresetActivity.class);
                intent.putExtra("color_model", colourModel);
                intent.putExtra("source", Utils_Constants.ACTIVE_TOOL);
                startActivity(intent);
            }
        });

        // The sheet starts hidden in onCreateView and is hidden again on every list change, so
        // this is the only place it is shown.
        if (showDetails) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Only one of the two icons is visible at a time; these two helpers always switch them as a
     * pair.
     */
    private void setFavoriteImage() {
        favouriteMarkedIcon.setVisibility(View.VISIBLE);
        favouriteIcon.setVisibility(View.GONE);
    }

    private void unsetFavoriteImage() {
        favouriteIcon.setVisibility(View.VISIBLE);
        favouriteMarkedIcon.setVisibility(View.GONE);
    }

    /**
     * Asks the server to delete the project, and on a successful status removes the local copy,
     * logs analytics with action code 3 and the project name, and shows a success prompt. A
     * missing body or a false status gives an error toast and leaves local data as it was.
     */
    public void deleteProject(final ColorPickerProjectModel project) {
        showProgressDialog(context.getString(R.string.loader_please_wait), false);
        ApiService apiService = RetrofitClient.getRetrofitInstance(context).create(ApiService.class);
        apiService.deletePaletteProject(sessionManager.getUserID(), Integer.valueOf(project.getProjectId())).enqueue(new Callback<GetAllColorPickerProjectsResponse>() {
            @Override
            public void onResponse(Call<GetAllColorPickerProjectsResponse> call, Response<GetAllColorPickerProjectsResponse> response) {
                dismissProgressDialog();
                if (response.body() != null && response.body().getStatus()) {
                    AsyncDbCrud asyncDbCrud = new AsyncDbCrud(context);
                    asyncDbCrud.deleteColorPickerProject(project);
                    analyticsHelper.updateProjects("Palettes", 3, new ArrayList<String>(Arrays.asList(project.getProjectName())));
                    apiSuccessPrompt(context.getString(R.string.my_project_toast_delete));
                } else {
                    showToast(context.getString(R.string.toast_error_occurred));
                }
            }

            @Override
            public void onFailure(Call<GetAllColorPickerProjectsResponse> call, Throwable t) {
                dismissProgressDialog();
                t.printStackTrace();
                NetworkHelper networkHelper = new NetworkHelper(context);
                String error = networkHelper.getApiFailError(t);
                showAlertDialog(error, true);
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentMyProjectPalettes.OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * The null check covers taps that arrive after onDetach has cleared the listener.
     */
    public void onButtonPressed(ColorPickerColorModel colorModel) {
        if (mListener != null) {
            mListener.onFragmentInteraction(colorModel);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.colorShadeView:
                ColorPickerColorModel colorModel = (ColorPickerColorModel) v.getTag();
                onButtonPressed(colorModel);
                analyticsHelper.colorSelected(Utils_Constants.ACTIVE_TOOL,"Color", colorModel.getShadeName(), colorModel.getShadeCode());
                // Must be set before openBottomSheet, because the favourite handler it binds
                // passes selectedColor to callSaveFavouriteAPI.
                this.selectedColor = colorModel;
                openBottomSheet(colorModel);
                break;
            case R.id.parent:
                ColorPickerProjectModel projectModel = (ColorPickerProjectModel) v.getTag();
                List<ColorPickerColorModel> colorsModel = projectModel.getColor();
                onPaletteViewCleverTap(projectModel.getProjectName());
                Intent intent = new Intent(getActivity(), ColorPickerPresetActivity.class);
                // The colour list is passed as a Serializable extra, so the list object must
                // actually be Serializable when put in the intent.
                intent.putExtra("color_model_list", (Serializable) colorsModel);
                intent.putExtra("source", Utils_Constants.ACTIVE_TOOL);
                startActivity(intent);
                break;
            case R.id.delete:
                final ColorPickerProjectModel project = (ColorPickerProjectModel) v.getTag();
                // Deletion runs only after the user confirms; cancelling does nothing.
                showAlert(context.getString(R.string.my_project_alert_title_delete), context.getString(R.string.my_project_alert_delete_message), new AlertDialogInterface() {
                    @Override
                    public void onOk() {
                        deleteProject(project);
                    }
                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showDetails = getArguments().getBoolean("show_details", true);
        }
        context = getActivity();
        database = AppDatabase.getAppDatabase(getActivity());
        sessionManager = new Prefs_SessionManagement(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_my_project_palette, container, false);
        bottomSheetView = (FrameLayout) rootView.findViewById(R.id.bottomsheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        // Hidden until a colour is tapped and openBottomSheet expands it.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetContainer = (LinearLayout) rootView.findViewById(R.id.container);
        shadeNameText = (TextView) rootView.findViewById(R.id.color_name);
        shadeCodeText = (TextView) rootView.findViewById(R.id.shade_code);
        favouriteIcon = (ImageView) rootView.findViewById(R.id.favourite);
        favouriteMarkedIcon = (ImageView) rootView.findViewById(R.id.favourite_marked);
        tryNowButton = (Button) rootView.findViewById(R.id.try_now);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives this fragment as its click listener, so every row click comes back
        // through onClick.
        projectPalettesAdapter = new MyProjectPalettesAdapter( getActivity(),projectList, this);
        mRecyclerView.setAdapter(projectPalettesAdapter);
        TextView noDataView = rootView.findViewById(R.id.noDataView);
        // The view model is scoped to the activity, so other fragments of the same activity share
        // the same instance and project data.
        viewModel = ViewModelProviders.of(getActivity()).get(MyProjectsViewModel.class);
        // Observing with the view's lifecycle owner stops updates once the view is destroyed, even
        // though the fragment itself may live on.
        viewModel.getColorPickerProjects(sessionManager.getUserID()).observe(getViewLifecycleOwner(), new Observer<List<ColorPickerProjectModel>>() {
            @Override
            public void onChanged(@Nullable List<ColorPickerProjectModel> projects) {
                projectList.clear();
                projectList.addAll(projects);
                projectPalettesAdapter.notifyDataSetChanged();
                // An empty list shows the no-data message instead of an empty list.
                if (projectList.size() != 0) {
                    noDataView.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }
                // Any list change, such as after a delete, closes the panel so it never shows a
                // colour from a stale list.
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }
        });

        // When the flag is set, the server list is written into the local database; the screen is
        // not filled from this response but from the view model observation above.
        if (callMyPaletteApi) {
            showProgressDialog(context.getString(R.string.loader_please_wait), false);
            ApiService apiService = RetrofitClient.getRetrofitInstance(context).create(ApiService.class);
            apiService.getAllColorPickerProjects(sessionManager.getUserID()).enqueue(new Callback<GetAllColorPickerProjectsResponse>() {
                @Override
                public void onResponse(Call<GetAllColorPickerProjectsResponse> call, Response<GetAllColorPickerProjectsResponse> response) {
                    dismissProgressDialog();
                    // A missing body or a false status only dismisses the loader, with no message
                    // to the user.
                    if (response.body() != null && response.body().getStatus()) {
                        AsyncDbCrud asyncDbCrud = new AsyncDbCrud(context);
                        asyncDbCrud.insertColorPickerProjects(response.body().getResponse());
                        ArrayList<String> projects  = new ArrayList<>();
                        for (ColorPickerProjectModel project : response.body().getResponse()) {
                            projects.add(project.getProjectName());
                        }
                        // Action code 1 is logged with the names of all fetched projects, while
                        // deleteProject logs code 3 with a single name.
                        analyticsHelper.updateProjects("Palettes", 1, projects);
                    }
                }

                @Override
                public void onFailure(Call<GetAllColorPickerProjectsResponse> call, Throwable t) {
                    dismissProgressDialog();
                    t.printStackTrace();
                    NetworkHelper networkHelper = new NetworkHelper(context);
                    String error = networkHelper.getApiFailError(t);
                    showAlertDialog(error, true);
                }
            });
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the host activity; onFragmentInteraction receives each colour tapped in the
     * list.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(ColorPickerColorModel colorModel);

        void onDismissFragment();
    }

    /**
     * Records that a palette was viewed, keyed by project name, and is called when a project row
     * is opened.
     */
    public void onPaletteViewCleverTap(String name) {

        analyticsHelper.paletteViewed(name);
    }

}

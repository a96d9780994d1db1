/*
 * Shows the colour palette held in ColorPickerActivity's static fields and lets the user work on
 * it through a grid of slots, a pager of preset room images and three tabs (details, coordinating
 * and strip fragments) for the active slot. A slot counts as empty while its colour is
 * Integer.MIN_VALUE. createPicker fills a slot, and setActive chooses which filled slot drives the
 * tabs and the preset background. Fragment callbacks add colours or toggle favourites, tapping a
 * preset opens the visualiser with the palette, and the save button posts the palette as a
 * project. Leaving the screen returns the active slot index as the result.
 */
package com.norneza.colourmyspace.AppModules.ColourPicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClient;
import com.norneza.colourmyspace.ApiModels.SaveColorPickerProjectRequest;
import com.norneza.colourmyspace.ApiModels.SaveColorPickerProjectResponse;
import com.norneza.colourmyspace.AppModules.ColourVisualiser.ColorVisualiserActivity;
import com.norneza.colourmyspace.AppModules.ProductFinder.FragmentProductType;
import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Db.AsyncDbCrud;
import com.norneza.colourmyspace.Helpers.DeleteFavouriteService;
import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Helpers.SaveFavouriteService;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Interfaces.DeleteFavouriteServiceCallback;
import com.norneza.colourmyspace.Interfaces.SaveFavouriteServiceCallback;
import com.norneza.colourmyspace.Models.ColorPickerColorModel;
import com.norneza.colourmyspace.Models.Db_ColourModel;
import com.norneza.colourmyspace.Models.Favourites;
import com.norneza.colourmyspace.Models.PaletteModel;
import com.norneza.colourmyspace.Models.PresetModel;
import com.norneza.colourmyspace.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both fragment listener interfaces, so the coordinating and strip tabs hand picked
 * colours and favourite toggles back here. It keeps no palette of its own and reads and writes
 * ColorPickerActivity.pallete_data, activePosition and gridAdapter, which must already be set when
 * the screen starts unless an intent extra rebuilds them in onCreate.
 */
public class ColorPickerPresetActivity extends BaseActivity implements ColorPickerCoordinateFragment.OnFragmentInteractionListener, ColorPickerStripFragment.OnFragmentInteractionListener {

    ViewPager sectionsPager;
    ViewPager presetPager;
    private TabLayout indicatorTab;
    SectionsPagerAdapter sectionsAdapter;
    PresetPagerAdapter presetAdapter;
    private Context context;
    private GridView prominent_container;
    ImageView saveButton;
    private TabLayout mTabLayout;
    /**
     * Strip position passed to the strip tab when it is rebuilt, where -1 means none.
     * PickColorStrip sets it and every setActive call resets it to -1.
     */
    public int active_color_strip_pos = -1;
    /**
     * Analytics source read from the "source" extra. The sendEvent methods log only when it is not
     * empty.
     */
    String sourceScreen = "";

    Prefs_SessionManagement sessionManager;
    AppDatabase database;

    /**
     * Builds the project from filled slots only, in slot order. colorslist and currColors stay
     * index-aligned because both get an entry for the same slots; for example, slots [A, empty, C]
     * send the shade codes of A and C. The response leads to one of three outcomes: a null body
     * gives a generic error prompt, a true status logs analytics, stores the server's projects
     * locally and shows a prompt that closes the screen, and a false status shows the server's own
     * message.
     */
    private void callSaveProjectApi(String projectName) {
        List<String> colorslist = new ArrayList<>();
        List<Db_ColourModel> currColors = new ArrayList<>();
        for (int i = 0; i < ColorPickerActivity.pallete_data.size(); i++) {
            if (ColorPickerActivity.pallete_data.get(i).getColor() != Integer.MIN_VALUE) {
                colorslist.add(String.valueOf(ColorPickerActivity.pallete_data.get(i).getColorsModel().getShadeCode()));
                currColors.add(ColorPickerActivity.pallete_data.get(i).getColorsModel());
            }
        }

        final SaveColorPickerProjectRequest request = new SaveColorPickerProjectRequest();
        request.setFilterId("1");
        request.setColorId(colorslist);
        request.setProjectName(projectName);

        Call<SaveColorPickerProjectResponse> call = RetrofitClient.getRetrofitInstance(this.context)
                .create(ApiService.class)
                .saveColorPickerProject(
                        sessionManager.getUserID(),
                        request);

        showProgress(context.getString(R.string.loader_please_wait), false);
        call.enqueue(new Callback<SaveColorPickerProjectResponse>() {
            @Override
            public void onFailure(Call<SaveColorPickerProjectResponse> call, Throwable t) {
                // On a network or conversion failure the message comes from NetworkHelper and is
                // shown in an alert, and the screen stays open.
                dismissProgress();
                NetworkHelper networkHelper = new NetworkHelper(ctx);

                String errorMsgValue = networkHelper.getApiFailError(t);
                showAlertDialog(errorMsgValue, true);

            }

            @Override
            public void onResponse(Call<SaveColorPickerProjectResponse> call, Response<SaveColorPickerProjectResponse> response) {
                dismissProgress();
                if (response.body() == null) {
                    apiSuccessPrompt(context.getString(R.string.api_toast_error_label));
                } else if (response.body().getStatus()) {
                    String[] colorNameStrings = new String[currColors.size()];
                    String[] colorIdStrings = new String[currColors.size()];

                    for (int i = 0; i < currColors.size(); i++) {
                        colorNameStrings[i] = currColors.get(i).getShadeName();
                        colorIdStrings[i] = currColors.get(i).getShadeCode() + "";
                    }
                    analyticsHelper.paletteSaved(request.getProjectName(),
                            "Color",
                            TextUtils.join(", ", colorNameStrings),
                            TextUtils.join(", ", colorIdStrings),
                            "Success");

                    analyticsHelper.updateProjects("Palettes", 2, new ArrayList<String>(Arrays.asList(projectName)));
                    // insert response from the server onto local
                    if (null != response.body().getResponse() && response.body().getResponse().size() > 0) {
                        // Stored only when the server returns at least one project. A null or
                        // empty list is skipped, but the success prompt still shows.
                        new AsyncDbCrud(context).insertColorPickerProjects(response.body().getResponse());
                    }
                    apiPrompt(context.getString(R.string.toast_project_saved_succesfully));
                } else {
                    apiSuccessPrompt(response.body().getMessage());
                }

            }
        });
    }

    /**
     * Asks for a project name in a dialog with a transparent window background and the keyboard
     * raised. Save rejects a name that is empty after trimming with a toast and keeps the dialog
     * open. Otherwise it closes the dialog and passes the text as typed, untrimmed, to
     * callSaveProjectApi. Cancel only closes the dialog.
     */
    private void showSaveProjectDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_save_palette, null);
        dialogBuilder.setView(dialogView);

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        alertDialog.show();

        final EditText title = (EditText) dialogView.findViewById(R.id.title);

        ImageView cancel = (ImageView) dialogView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        Button save = (Button) dialogView.findViewById(R.id.submitButton);
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (title.getText().toString().trim().equals("")) {

                    Toast.makeText(context, context.getString(R.string.preview_visualizer_enter_project_name), Toast.LENGTH_LONG).show();
                } else {
                    alertDialog.dismiss();
                    callSaveProjectApi(title.getText().toString());
                }
            }
        });
    }

    @Override
    public void PickColor(Db_ColourModel color) {
        // Puts the colour into the empty slot reported by
        // ColorPickerActivity.getNextEmptyPosition. -1 means every slot is filled, so the user
        // gets a toast and the palette is unchanged. The new slot does not become active.
        int pos = ColorPickerActivity.getNextEmptyPosition();
        if (pos != -1) {
            createPicker(pos, color);
        } else {
            Toast.makeText(context, R.string.cp_palette_full, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void PickColorStrip(Db_ColourModel color, int color_position) {
        // Stores the strip position before adding the colour, so that when createPicker rebuilds
        // the tabs the strip fragment is created with this position. The value stays until the
        // next setActive resets it, and it is kept even when the palette is full.
        active_color_strip_pos = color_position;
        PickColor(color);
    }

    /**
     * Shows a message that closes itself after 2000 ms and then leaves the screen through
     * onBackPressed. The dialog is cancelable; if the user closes it first, the isShowing check
     * skips both steps and the screen stays open.
     */
    public void apiPrompt(String msg) {
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_api_response, null);
        TextView alertMessage = view.findViewById(R.id.alertMessage);
        alertMessage.setText(msg);
        builder.setView(view);
        builder.setCancelable(true);
        final android.app.AlertDialog dialog_api_prompt = builder.create();
        dialog_api_prompt.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != dialog_api_prompt && dialog_api_prompt.isShowing()) {
                    dialog_api_prompt.dismiss();
                    onBackPressed();
                }
            }
        }, 2000);
    }

    /**
     * Fills slot no with the colour parsed from its hex code and clears the slot's view point and
     * view id. Then the grid and the tabs are refreshed, and because the tab adapter returns
     * POSITION_NONE, the refresh recreates the tab fragments. It does not change which slot is
     * active. sectionsAdapter must already exist, which is why onCreate builds it before handling
     * the extras.
     */
    public void createPicker(int no, Db_ColourModel color) {
        ColorPickerActivity.pallete_data.get(no).setColor(Color.parseColor(color.getShadeHexCode()));
        ColorPickerActivity.pallete_data.get(no).setColorsModel(color);
        ColorPickerActivity.pallete_data.get(no).setView_point(null);
        ColorPickerActivity.pallete_data.get(no).setView_id(Integer.MIN_VALUE);

        ColorPickerActivity.gridAdapter.notifyDataSetChanged();
        sectionsAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the filled slots' colours with the active slot first and the rest in slot order,
     * working on a copy so the shared list keeps its order. For example, slots [A, empty, C, D]
     * with active 2 become [C, A, empty, D] and then [C, A, D]. The copy has the same size as the
     * shared list, so the loop bound matches. activePosition must point at a valid slot.
     */
    public List<Db_ColourModel> getSelectedColorsOrderByActive() {
        List<PaletteModel> newColorList = new ArrayList<>(ColorPickerActivity.pallete_data);
        PaletteModel activeColor = newColorList.get(ColorPickerActivity.activePosition);
        newColorList.remove(ColorPickerActivity.activePosition);
        newColorList.add(0, activeColor);

        List<Db_ColourModel> colourModels = new ArrayList<>();
        for (int i = 0; i < ColorPickerActivity.pallete_data.size(); i++) {

            if (newColorList.get(i).getColor() != Integer.MIN_VALUE) {
                colourModels.add(newColorList.get(i).getColorsModel());
            }
        }
        return colourModels;
    }

    @Override
    public void markFavourite(final Db_ColourModel db_colourModel) {
        // Sends a favourite with type "0", the shade code in both code fields and an empty texture
        // code. On success the favourite returned by the service is saved locally and a success is
        // logged; on error a toast is shown and a failure is logged. The progress indicator covers
        // the call in both cases.
        showProgress(context.getString(R.string.loader_please_wait), false);
        final Favourites favourites = new Favourites();
        favourites.setType("0");
        favourites.setShadeCode(db_colourModel.getShadeCode().toString());
        favourites.setShade_code(db_colourModel.getShadeCode().toString());
        favourites.setTextureCode("");

        SaveFavouriteService.callSaveFavouriteAPI(context, sessionManager.getUserID(), favourites, new SaveFavouriteServiceCallback() {
            @Override
            public void onSuccessResponse(Favourites fav) {
                dismissProgress();
                new AsyncDbCrud(context).insertFavourite(fav);
                analyticsHelper.addedToFavorite(Utils_Constants.ACTIVE_TOOL, "Color", db_colourModel.getShadeName(), db_colourModel.getShadeCode(), "Success");

            }

            @Override
            public void onErrorResponse() {
                dismissProgress();
                Toast.makeText(context, R.string.api_toast_error_label, Toast.LENGTH_SHORT).show();
                analyticsHelper.addedToFavorite(Utils_Constants.ACTIVE_TOOL, "Color", db_colourModel.getShadeName(), db_colourModel.getShadeCode(), "Fail");
            }

        });
    }

    @Override
    public void onBackPressed() {
        // Hands activePosition back to the caller with RESULT_OK on every exit. This includes the
        // exit after the last colour is removed, when the value is -1, and the exit after the save
        // prompt closes.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("active_position", ColorPickerActivity.activePosition);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that analytics calls made on this screen report the colour picker as the
        // active tool.
        Utils_Constants.ACTIVE_TOOL = "Colour Picker";
        setContentView(R.layout.activity_pallete_preset);

        sectionsPager = (ViewPager) findViewById(R.id.container);
        presetPager = (ViewPager) findViewById(R.id.pager);
        indicatorTab = (TabLayout) findViewById(R.id.indicatorTab);
        prominent_container = findViewById(R.id.prominent_container);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        saveButton = (ImageView) findViewById(R.id.save);

        context = this;
        // Created before the extras are handled, because createPicker notifies it.
        sectionsAdapter = new SectionsPagerAdapter(context, getSupportFragmentManager());

        sessionManager = new Prefs_SessionManagement(context);
        database = AppDatabase.getAppDatabase(context);
        // A preset tap opens the visualiser with the chosen image, the palette ordered by
        // getSelectedColorsOrderByActive, and the active slot's colour as the full background.
        presetAdapter = new PresetPagerAdapter(context, new PresetPagerAdapter.PresetInterface() {
            @Override
            public void onImageClick(int pos) {
                PresetModel presetModel = presetAdapter.getModel(pos);
                List<Db_ColourModel> selectedColors = getSelectedColorsOrderByActive();
                Intent intentVisualiser = new Intent(context, ColorVisualiserActivity.class);
                intentVisualiser.putExtra("image_name", presetModel.getImageName());
                intentVisualiser.putExtra("colors", (Serializable) selectedColors);
                intentVisualiser.putExtra("full_bg_color", ColorPickerActivity.pallete_data.get(ColorPickerActivity.activePosition).getColor());
                startActivity(intentVisualiser);
            }
        });

        presetPager.setAdapter(presetAdapter);
        indicatorTab.setupWithViewPager(presetPager, true);

        sectionsPager.setAdapter(sectionsAdapter);

        // Without a colour extra the screen shows the palette already held by ColorPickerActivity.
        // Either colour extra replaces that palette with no_of_pickers empty slots, a new grid
        // adapter whose cells each take an equal share of the screen width, and slot 0 as the
        // active position.
        if (getIntent().getExtras() != null) {
            sourceScreen = getIntent().getExtras().getString("source");
            if (getIntent().getSerializableExtra("color_model") != null) {
                ColorPickerActivity.activePosition = 0;
                ColorPickerActivity.pallete_data = new ArrayList<>();
                for (int i = 0; i < ColorPickerActivity.no_of_pickers; i++) {
                    ColorPickerActivity.pallete_data.add(new PaletteModel(Integer.MIN_VALUE, false, Integer.MIN_VALUE));
                }

                ColorPickerActivity.gridAdapter = new ColorPickerGridAdapter(context, ColorPickerActivity.pallete_data,
                        Utils_Constants.deviceWidth(context) / ColorPickerActivity.no_of_pickers,
                        Utils_Constants.dpToPx(ColorPickerActivity.paddingDp, context));

                Db_ColourModel model = (Db_ColourModel) getIntent().getSerializableExtra("color_model");

                // The single colour takes slot 0, which is already the active position.
                createPicker(0, model);
                sendEvent(model);
            } else if (getIntent().getSerializableExtra("color_model_list") != null) {
                ColorPickerActivity.activePosition = 0;
                ColorPickerActivity.pallete_data = new ArrayList<>();
                for (int i = 0; i < ColorPickerActivity.no_of_pickers; i++) {
                    ColorPickerActivity.pallete_data.add(new PaletteModel(Integer.MIN_VALUE, false, Integer.MIN_VALUE));
                }

                ColorPickerActivity.gridAdapter = new ColorPickerGridAdapter(context, ColorPickerActivity.pallete_data,
                        Utils_Constants.deviceWidth(context) / ColorPickerActivity.no_of_pickers,
                        Utils_Constants.dpToPx(ColorPickerActivity.paddingDp, context));

                // Colours fill slots 0, 1, 2 and so on in list order. Shade codes no longer in the
                // colours table, and colours past the last slot, are left out.
                List<ColorPickerColorModel> modelList = (List<ColorPickerColorModel>) getIntent().getSerializableExtra("color_model_list");
                // j counts the filled slots, so it is also the index of the next slot to fill.
                int j = 0;
                for (ColorPickerColorModel color : modelList) {
                    Db_ColourModel model = database.coloursDao().getColourByShadeCode(String.valueOf(color.getShadeCode()));
                    if (model != null && j < ColorPickerActivity.no_of_pickers) {
                        createPicker(j, model);
                        j++;
                    }
                }
                sendEvent(modelList);
                // With no colour left the detail pages have nothing to show, so the screen
                // closes as it does when the last slot is removed.
                if (j == 0) {
                    Toast.makeText(context, R.string.preview_visualizer_select_color, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }
        }

        // One column per slot with no spacing, so the cells fill the width that the adapter's cell
        // size was worked out from.
        prominent_container.setNumColumns(ColorPickerActivity.no_of_pickers);
        prominent_container.setHorizontalSpacing(0);
        prominent_container.setAdapter(ColorPickerActivity.gridAdapter);

        //View Pager Layout Params

        presetPager.getLayoutParams().height = (int) ((367f * (float) Utils_Constants.deviceWidth(context)) / 720f);
        // The preset pager's height was just set to 367/720 of the screen width, which is 550 px
        // on a 1080 px wide screen after truncation. The offscreen limits keep three preset pages
        // on each side and all three tabs alive.
        presetPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(sectionsPager);
        sectionsPager.setCurrentItem(0);
        sectionsPager.setOffscreenPageLimit(4);

        // Marks the active slot and paints the preset background; for a freshly built palette this
        // is slot 0.
        setActive(ColorPickerActivity.activePosition);

        // Tapping the active slot removes its colour, tapping another filled slot makes it active,
        // and tapping an empty slot does nothing.
        prominent_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (ColorPickerActivity.pallete_data.get(pos).getIs_active()) {
                    ColorPickerActivity.pallete_data.get(pos).setIs_active(Boolean.valueOf(false));
                    ColorPickerActivity.pallete_data.get(pos).setColor(Integer.MIN_VALUE);
                    ColorPickerActivity.pallete_data.get(pos).setView_point(null);
                    ColorPickerActivity.gridAdapter.notifyDataSetChanged();
                    ColorPickerActivity.selectedViewId = -1;
                    // When no filled slot remains, setNextActive sets activePosition to -1, and
                    // the screen shows a toast and closes instead of building tabs for an empty
                    // slot.
                    if (!setNextActive()) {
                        Toast.makeText(context, R.string.preview_visualizer_select_color, Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    }
                } else if (ColorPickerActivity.pallete_data.get(pos).getColor() != Integer.MIN_VALUE) {
                    setActive(pos);
                    analyticsHelper.colorSelected(Utils_Constants.ACTIVE_TOOL, "Color", ColorPickerActivity.pallete_data.get(pos).getColorsModel().getShadeName(), ColorPickerActivity.pallete_data.get(pos).getColorsModel().getShadeCode());
                }
            }
        });


        // Saving needs a signed-in user; anyone else gets the login alert instead of the name
        // dialog.
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (sessionManager.isLoggedIn()) {
                    showSaveProjectDialog();
                } else {
                    showLoginAlert("Colour Picker");
                }
            }
        });
    }

    /**
     * Logs the single colour opened from another screen, but only when the source screen is known.
     */
    public void sendEvent(Db_ColourModel modelList) {
        if (!Utils_Constants.isFieldEmpty(sourceScreen)) {
            analyticsHelper.tryNowTapped(sourceScreen, modelList.getShadeCode(), modelList.getShadeName());
        }
    }

    /**
     * Moves the active flag from the previous active slot to pos and sets the preset pager's
     * background to that slot's colour. It then refreshes the grid and tabs so the tabs show the
     * new colour, and it drops any strip position. ColorPickerActivity.activePosition must be a
     * valid index when this runs, since the old slot is read through it.
     */
    public void setActive(int pos) {
        active_color_strip_pos = -1;
        presetPager.setBackgroundColor(ColorPickerActivity.pallete_data.get(pos).getColor());
        ColorPickerActivity.pallete_data.get(ColorPickerActivity.activePosition).setIs_active(Boolean.valueOf(false));
        ColorPickerActivity.pallete_data.get(pos).setIs_active(Boolean.valueOf(true));
        ColorPickerActivity.activePosition = pos;
        ColorPickerActivity.gridAdapter.notifyDataSetChanged();
        sectionsAdapter.notifyDataSetChanged();
        Db_ColourModel model = ColorPickerActivity.pallete_data.get(ColorPickerActivity.activePosition).getColorsModel();
    }

    /**
     * Makes the lowest-index filled slot active and returns true; for example, slots [empty, B, C]
     * make slot 1 active. With no filled slot it skips setActive, sets activePosition to -1 and
     * returns false.
     */
    public boolean setNextActive() {
        boolean next_active = false;
        for (int i = 0; i < ColorPickerActivity.pallete_data.size(); i++) {
            if (ColorPickerActivity.pallete_data.get(i).getColor() != Integer.MIN_VALUE) {
                setActive(i);
                next_active = true;
                break;
            }
        }
        if (!next_active) {
            ColorPickerActivity.activePosition = -1;
        }
        return next_active;
    }

    @Override
    public void unmarkFavourite(final Db_ColourModel model) {
        // Looks up the local favourite by shade code. If none exists, nothing is sent and no
        // progress is shown. On success the local record is deleted; on error a toast appears and
        // the local record stays.
        final Favourites favorites = database.favouritesDao().findByShadeCode(String.valueOf(model.getShadeCode()));
        if (null != favorites) {
            showProgress(context.getString(R.string.loader_please_wait), false);
            DeleteFavouriteService.callDeleteFavouriteAPI(context, sessionManager.getUserID(), favorites, new DeleteFavouriteServiceCallback() {
                @Override
                public void onSuccessResponse() {
                    dismissProgress();
                    new AsyncDbCrud(context).deleteFavourite(favorites);
                }

                @Override
                public void onErrorResponse() {
                    dismissProgress();
                    Toast.makeText(context, R.string.api_toast_error_label, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Logs the list opened from another screen as comma-joined codes and names in list order. This
     * includes colours that were not placed in a slot because they were missing from the database
     * or past the last slot.
     */
    public void sendEvent(List<ColorPickerColorModel> modelList) {
        List<String> code = new ArrayList<>();
        List<String> name = new ArrayList<>();
        for (int i = 0; i < modelList.size(); i++) {
            code.add(String.valueOf(modelList.get(i).getShadeCode()));
            name.add(String.valueOf(modelList.get(i).getShadeName()));
        }
        if (!Utils_Constants.isFieldEmpty(sourceScreen)) {
            analyticsHelper.tryNowTapped(sourceScreen, TextUtils.join(",", code), TextUtils.join(",", name));
        }
    }

    /**
     * Three tabs built from the active slot's colour model, so every getItem call needs
     * activePosition to point at a filled slot.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter {
        SectionsPagerAdapter(Context context, FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes it possible to reload the PagerAdapter
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets the details fragment with the hex code, name, shade code and primary
            // colour, position 1 gets the coordinating colours, and position 2 gets the strip with
            // active_color_strip_pos.
            switch (position) {
                case 0:
                    String productName = ColorPickerActivity.pallete_data.get(ColorPickerActivity.activePosition).getColorsModel().getShadeName();
                    String productCode = ColorPickerActivity.pallete_data.get(ColorPickerActivity.activePosition).getColorsModel().getShadeCode();
                    String subCat = ColorPickerActivity.pallete_data.get(ColorPickerActivity.activePosition).getColorsModel().getPrimaryColor();
                    return ColorPickerDetailFragment.newInstance(ColorPickerActivity.pallete_data.get(ColorPickerActivity.activePosition).getColorsModel().getShadeHexCode(), productName, productCode, subCat);

                case 1:
                    return ColorPickerCoordinateFragment.newInstance(ColorPickerActivity.pallete_data.get(ColorPickerActivity.activePosition).getColorsModel().getShadeHexCode(), ColorPickerActivity.pallete_data.get(ColorPickerActivity.activePosition).getColorsModel().getShadeCode(), "coordinating");
                case 2:
                    return ColorPickerStripFragment.newInstance(ColorPickerActivity.pallete_data.get(ColorPickerActivity.activePosition).getColorsModel().getShadeHexCode(), ColorPickerActivity.pallete_data.get(ColorPickerActivity.activePosition).getColorsModel().getShadeCode(), active_color_strip_pos);

            }
            // Reached only for positions outside 0 to 2, which getCount never produces.
            return FragmentProductType.newInstance("Details");
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the getItem order; any other position has no title.
            switch (position) {
                case 0:
                    return context.getString(R.string.cp_preset_details_title);
                case 1:
                    return context.getString(R.string.cp_preset_coordinating_title);
                case 2:
                    return context.getString(R.string.cp_preset_color_strip_title);
            }
            return null;
        }
    }
}

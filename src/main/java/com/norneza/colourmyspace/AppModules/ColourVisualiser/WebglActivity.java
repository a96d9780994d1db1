/*
 * Shows a 3D room preview by loading an HTML preset from the app's assets into a WebView. The
 * preset is picked from the "room_type" extra through Utils_Constants.getWebGLObjectFor. In normal
 * mode, a colour picked in the palette bottom sheet is sent to the page with SetColorForWall.
 * Turning on the VR switch starts ShowVrColorsActivity for a result. On RESULT_OK the VR preset is
 * loaded, and onPageFinished passes it the saved codes through setVRColors; on cancel the switch
 * is turned back off. The isVR flag, shared by initView, the page callback and the switch
 * listener, decides which preset loads.
 */
package com.norneza.colourmyspace.AppModules.ColourVisualiser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.Gson;
import com.norneza.colourmyspace.AppModules.ColourTexturePalette.FragmentColors;
import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Helpers.Global_Prefs;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Helpers.WebAppInterface3D;
import com.norneza.colourmyspace.Interfaces.AlertDialogInterface;
import com.norneza.colourmyspace.Models.Db_ColourModel;
import com.norneza.colourmyspace.Models.WebGLFilesModel;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.List;

public class WebglActivity extends BaseActivity implements FragmentColors.OnFragmentInteractionListener {
    private WebView webView;
    /**
     * Kept static, so the last wall colour outlives this activity instance.
     * Color.parseColor("#ffffff") gives 0xFFFFFFFF, which is -1 as a Java int.
     */
    static int wallColor = Color.parseColor("#ffffff");
    FragmentBottomSheetColorPaletteWebgl colorPaletteSheet;
    private Context ctx;
    private Button color_pallete;
    private ImageView vr_tutorial;
    private SwitchCompat vrSwitch;
    private Boolean isVR = false;
    Prefs_SessionManagement prefs;
    /**
     * Static, so the double-tap hint shows at most once per process, not once per activity.
     */
    static Boolean doubleTapShown = false;

    private String region_type = "", room_type = "";

    /**
     * Refreshed from prefs when the VR picker returns RESULT_OK.
     */
    public List<String> selectedColorsList = new ArrayList<>();//received from vr colors activities
    /**
     * Sent with the picker launch and matched in onActivityResult.
     */
    private final int WEBGL_VR_COLOR_PICK_CODE = 198;

    /**
     * Reloads the page for the current mode. It must run again after every change to isVR.
     */
    private void initView() {

        // Replaces the bridge object so the page gets a new WebAppInterface3D holding the codes
        // currently saved in prefs. Objects added to a WebView become visible to scripts on the
        // next page load, which the loadUrl below triggers.
        webView.removeJavascriptInterface("Android");
        webView.addJavascriptInterface(new WebAppInterface3D(ctx, prefs.getSelectedVrColors()), "Android");

        String url = "file:///android_asset/webGLPresets/" + webglFileName+".html";
        // VR mode loads the VR preset and hides the palette button, so wall colours can only be
        // picked in normal mode.
        if (isVR){
            url = "file:///android_asset/webGLPresets/" + vrFileName+".html";
            color_pallete.setVisibility(View.GONE);
        } else{
            color_pallete.setVisibility(View.VISIBLE);
        }


        webView.loadUrl(url);
    }

    String webglFileName = "", vrFileName = "";
    public void goToHome(View view) {
        onBackPressed();
    }

    public void infoTapped(View view) {
        showInfo(ctx.getString(R.string.preview_3dvisualizer_help_title),ctx.getString(R.string.preview_3dvisualizer_help_message), new AlertDialogInterface() {
            @Override
            public void onOk() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code first, then checks the request code. Results for any other
        // request are ignored.
        switch (resultCode){
            case RESULT_OK:
                if(requestCode == WEBGL_VR_COLOR_PICK_CODE){
                    //all colours are picked, so reload the preview in VR mode
                    selectedColorsList.clear();
                    selectedColorsList.addAll(prefs.getSelectedVrColors());
                    isVR = true;
                    initView();
                }

                break;

            case RESULT_CANCELED:
                if(requestCode == WEBGL_VR_COLOR_PICK_CODE){
                    //uncheck the vr switch without triggering its listener
                    vrSwitch.setOnCheckedChangeListener(null);
                    vrSwitch.setChecked(false);
                    vrSwitch.setOnCheckedChangeListener(vrSwitchListener);
                    isVR = false;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils_Constants.ACTIVE_TOOL = "Previews";
        ctx = this;
        prefs = new Prefs_SessionManagement(ctx);
        new Global_Prefs(ctx);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_webgl);

        webView = findViewById(R.id.webview);
        color_pallete = findViewById(R.id.color_pallete);
        vrSwitch = findViewById(R.id.vrSwitch);

        webView.getSettings().setJavaScriptEnabled(true);
        // Lets scripts in the file: preset pages read other file URLs and resources from other
        // origins.
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);


        // No cache, plus clearing any existing one, so every load reads the asset files afresh.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);
        webView.addJavascriptInterface(new WebAppInterface3D(ctx, prefs.getSelectedVrColors()), "Android");


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Gson gson = new Gson();
                // Serializes the saved codes as a JSON array. For example, codes A and B produce
                // setVRColors(["A","B"]). This runs after each page load but is sent only in VR
                // mode.
                String json = gson.toJson(prefs.getSelectedVrColors());
                if(isVR){
                    webView.loadUrl("javascript: setVRColors(" + json +")");
                }
            }
        });
        colorPaletteSheet = FragmentBottomSheetColorPaletteWebgl.newInstance();


        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            region_type = bundle.getString("region", "");
            room_type = bundle.getString("room_type", "");
        }


        // When no preset matches the room type, both file names stay empty.
        WebGLFilesModel webGLFilesModel = Utils_Constants.getWebGLObjectFor(ctx, room_type);
        if(webGLFilesModel != null){
            webglFileName = webGLFilesModel.getWebglFileName();
            vrFileName = webGLFilesModel.getVrFileName();
        }

        initView();

        // Attached after the first initView so that setting up the view does not fire it.
        vrSwitch.setOnCheckedChangeListener(vrSwitchListener);
    }

    CompoundButton.OnCheckedChangeListener vrSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checking the switch does not set isVR; that happens only when the picker returns
            // RESULT_OK. Unchecking reloads the normal preset at once.
            if(isChecked){
                Intent intent = new Intent(ctx, ShowVrColorsActivity.class);
                startActivityForResult(intent,WEBGL_VR_COLOR_PICK_CODE);
            } else{
                isVR = false;
                initView();
            }
        }
    };

    @Override
    public void onDismissFragment() {
        colorPaletteSheet.dismiss();
    }

    @Override
    public void onFragmentInteraction(Db_ColourModel model) {
        // Shows the double-tap hint only on the first pick.
        if(!doubleTapShown) {
            doubleTapShown = true;
            Toast.makeText(this, ctx.getString(R.string.preview_paint360_vr_doubletap_wallpaint), Toast.LENGTH_LONG).show();

        }
        analyticsHelper.previewColorSelected("Colour 360",0, room_type, 1,"Color",model.getShadeName(), model.getShadeCode());

        colorPaletteSheet.dismiss();
        // The parsed ARGB int is placed as a decimal number into the script call; for white, the
        // call is SetColorForWall(-1,false).
        wallColor = Color.parseColor(model.getShadeHexCode());
        webView.loadUrl("javascript: SetColorForWall(" + wallColor +",false)");
    }


    public void openColorPalette(View view) {
        openColorPaletteBottomSheet();
    }


    public void openColorPaletteBottomSheet() {
        // Showing a sheet that is already added would add the same fragment twice, so the call is
        // skipped while the sheet is open.
        if(!colorPaletteSheet.isAdded())
            colorPaletteSheet.show(getSupportFragmentManager(), "open_colorpalette_bottomsheet");
    }
}

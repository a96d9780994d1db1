/*
 * Lets the user pick a room for the 3D preview. The screen first loads the webgl-support.html
 * asset into a WebView that exposes a WebAppInterface3D as "Android". The living room, bedroom and
 * kitchen images get their click handlers only in onPageFinished, so taps before the page finishes
 * loading do nothing. Each tap goes through start3D, which opens WebglActivity with the room type
 * when the interface's getWebGlActive is true, and shows an alert otherwise.
 */
package com.norneza.colourmyspace.AppModules.ColourVisualiser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Helpers.LocaleHelper;
import com.norneza.colourmyspace.Helpers.WebAppInterface3D;
import com.norneza.colourmyspace.Interfaces.AlertDialogInterface;
import com.norneza.colourmyspace.R;

/*
*  A simple {@link Fragment} subclass.
* Use the {@link WebglFragment#newInstance} factory method to
* create an instance of this fragment.*/
public class WebglFragment extends BaseFragment {

    ImageView livingRoomView , bedroomView, kitchenView;
    TextView prevButton;
    WebAppInterface3D webAppInterface;
    private WebView webView;
    private Context context;

    public WebglFragment() {
    }

    /**
     * Puts the region under the argument key "region" and logs it.
     */
    public static WebglFragment newInstance(String region) {
        WebglFragment fragment = new WebglFragment();
        Bundle args = new Bundle();
        args.putString("region", region);
        fragment.setArguments(args);
        Log.i("region",region);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for the fragment's lifetime; it is used to read the language and to build the
        // bridge object.
        context = getActivity();
        currentLanguageCode = LocaleHelper.getLanguage(context);
        Log.i("tutorial","lang code : "+currentLanguageCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_webgl, container, false);
        livingRoomView = view.findViewById(R.id.livingroom);
        bedroomView = view.findViewById(R.id.bedroom);
        kitchenView = view.findViewById(R.id.kitchen);
        prevButton = view.findViewById(R.id.prevButton);

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The same instance is both exposed to the page and queried by start3D, so anything the
        // page sets on it is what getWebGlActive reports.
        webAppInterface = new WebAppInterface3D(context);



        webView=(WebView)view.findViewById(R.id.webview);

        // Configure WebView settings
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);

        // No cache, plus clearing any existing one, so the support page is read afresh on each
        // load.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);

        webView.addJavascriptInterface(webAppInterface, "Android");
        webView.loadUrl("file:///android_asset/webgl-support.html");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // Handlers are assigned here, so they exist only after the page load completes.
                // Each later page finish just reassigns the same handlers.
                livingRoomView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        start3D("livingroom");
                    }
                });
                bedroomView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        start3D("bedroom");
                    }
                });
                kitchenView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        start3D("kitchen");
                    }
                });
            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a language change made elsewhere is used for the tutorial
        // prompt.
        currentLanguageCode = LocaleHelper.getLanguage(context);
        showTutorialPromptForSection(currentLanguageCode, "Colour 360");
    }

    public void start3D(String room_type){

        // Logs the room choice before the support check, so it is recorded even when the preview
        // cannot open.
        analyticsHelper.previewSelected("Colour 360", room_type,1);
        // Opens the preview only when the bridge reports WebGL as active; otherwise only the alert
        // shows.
        if(webAppInterface.getWebGlActive()){
            Intent editTest = new Intent(getActivity(), WebglActivity.class);
            // The region extra is always sent empty; WebglActivity reads it with an empty default
            // anyway.
            editTest.putExtra("region","");
            editTest.putExtra("room_type",room_type);
            startActivity(editTest);
        } else{
            showAlert(getActivity().getString(R.string.preview_webGl), getActivity().getString(R.string.preview_webGl_error_text),
                    getActivity().getString(R.string.ok), new AlertDialogInterface() {
                        @Override
                        public void onOk() {
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }

    }

}

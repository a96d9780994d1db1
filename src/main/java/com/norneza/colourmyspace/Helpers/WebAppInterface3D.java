/*
 * Bridge handed to a WebView's JavaScript: the page pulls the user's palette as a JSON string
 * through getColors, can raise a long toast, and reports missing WebGL through noWebGlSupport,
 * which clears a flag that native code reads back with getWebGlActive.
 */
package com.norneza.colourmyspace.Helpers;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.List;

public class WebAppInterface3D {
    private Context mContext;
    /**
     * Stays empty with the one-argument constructor, so getColors then hands the page an empty
     * string.
     */
    String colorsJson="";
    public Boolean isWebGlActive= true;

    /** Instantiate the interface and set the context */
    public WebAppInterface3D(Context c) {
        mContext = c;
    }

    public WebAppInterface3D(Context c, List<String> userPalette) {
        mContext = c;
        Gson gson = new Gson();
        // Serialised once here and never reassigned, so later edits to the list do not reach the
        // page.
        this.colorsJson= gson.toJson(userPalette);

    }
    /** Called from the web page; ignores the data it receives */
    @JavascriptInterface
    public void sendData(String text,String lat, String lng, String videoCalVariable, String calcVariable,String id) {
    }

    /** Show a toast from the web page */
    @JavascriptInterface
    public void makeToast(String toast) {
        Toast.makeText(mContext, toast, Toast.LENGTH_LONG).show();
    }
    @JavascriptInterface
    public void noWebGlSupport() {
        isWebGlActive=false;
    }
    @JavascriptInterface
    public  String getColors() {
        return colorsJson;
    }

    public void setWebGlActive(Boolean webGlActive) {
        isWebGlActive = webGlActive;
    }

    public Boolean getWebGlActive() {
        return isWebGlActive;
    }
}

package com.norneza.colourmyspace.Helpers;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;

public class WebAppInterface{
    private Context mContext;


    /** Instantiate the interface and set the context */
    public WebAppInterface(Context c) {
        mContext = c;
        Gson gson = new Gson();




    }

    /** Called from the web page; ignores the data it receives */
    @JavascriptInterface
    public void sendData(String text,String lat, String lng, String videoCalVariable, String calcVariable,String id) {
    }

    /** Show a toast from the web page */
    @JavascriptInterface
    public void makeToast(String toast) {
        // The toast uses the context given at construction.
        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();

    }

}

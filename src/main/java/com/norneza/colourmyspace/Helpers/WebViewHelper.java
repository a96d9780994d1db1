/*
 * Builds a JavaScript-enabled WebView with a WebAppInterface bridge named "Android", picks its
 * cache mode from connectivity, and ties a progress dialog to page loading. The dialog is shown
 * when a page starts, its message tracks the load percentage, and it is dismissed when the page
 * finishes. Load errors appear as a short toast.
 */
package com.norneza.colourmyspace.Helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.norneza.colourmyspace.R;

/**
 * Utility class for WebView operations
 */
public class WebViewHelper {
    /**
     * The client callbacks read this field when they fire, so calling webview again on the same
     * helper swaps the dialog that earlier WebViews show and dismiss.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Creates and configures a WebView.
     *
     * @param context context
     * @return WebView object
     */
    public WebView webview(Context context) {
        mProgressDialog = new ProgressDialog(context);
        WebView webView = new WebView(context);

        WebAppInterface webAppInterface =new WebAppInterface(context);
        webView.addJavascriptInterface(webAppInterface, "Android");

        webView.setInitialScale(ViewGroup.LayoutParams.WRAP_CONTENT);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Replaces the mode set above; when offline or on a slow link, the check below switches to
        // cache-first loading.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (!Utility_Connectivity.isConnected(context) || !Utility_Connectivity.isConnectedFast(context))
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Appends the percentage to the loading text; for example, a progress of 45 gives
                // the resource string followed by "45%".
                mProgressDialog.setMessage(context.getString(R.string.geocoding_loading) + newProgress + "%");
            }
        });
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView view, String url) {
                // Dismisses only if the dialog is still showing, since it is cancelable and the
                // user may already have closed it.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cancelable, so the user can close the dialog while the page is still loading.
                mProgressDialog.setCancelable(true);
                mProgressDialog.setMessage(context.getString(R.string.geocoding_loading));
                mProgressDialog.show();
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the WebView's error description followed by a full stop.
                Toast.makeText(context, description + ".", Toast.LENGTH_SHORT).show();
            }

        });
        return webView;
    }
}

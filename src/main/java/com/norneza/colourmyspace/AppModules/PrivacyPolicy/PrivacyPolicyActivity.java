/*
 * Builds a WebView through WebViewHelper, uses it as the whole content view with no layout file,
 * then loads the policy page from the app's assets.
 */
package com.norneza.colourmyspace.AppModules.PrivacyPolicy;

import android.os.Bundle;
import android.webkit.WebView;

import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Helpers.WebViewHelper;

/**
 * Shows the privacy policy, a page bundled in the assets, in a WebView.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    private static final String PRIVACY_POLICY_URL = "file:///android_asset/privacy_policy.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebViewHelper().webview(this);
        setContentView(webView);
        webView.loadUrl(PRIVACY_POLICY_URL);
    }
}

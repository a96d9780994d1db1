package com.norneza.colourmyspace.AppModules.ProductFinder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Models.DB_ProductsModel;
import com.norneza.colourmyspace.R;

/**
 * Shows one product, passed as the Serializable extra "productObj". The product's page is loaded
 * when it has a URL; otherwise its name, intro and features are shown as a small HTML page.
 */
public class ProductDetailsWebViewActivity extends BaseActivity {

    /**
     * The stored details of a product without a page, with every value HTML-escaped.
     */
    private String getDetailsHtml(DB_ProductsModel product) {
        StringBuilder html = new StringBuilder("<html><body>");
        html.append("<h3>").append(TextUtils.htmlEncode(String.valueOf(product.getName()))).append("</h3>");
        if (!TextUtils.isEmpty(product.getIntro())) {
            html.append("<p>").append(TextUtils.htmlEncode(product.getIntro())).append("</p>");
        }
        if (product.getFeatures() != null && product.getFeatures().size() > 0) {
            html.append("<ul>");
            for (String feature : product.getFeatures()) {
                html.append("<li>").append(TextUtils.htmlEncode(feature)).append("</li>");
            }
            html.append("</ul>");
        }
        html.append("</body></html>");
        return html.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details_web_view);

        DB_ProductsModel product = (DB_ProductsModel) getIntent().getSerializableExtra("productObj");

        TextView header_text = ((TextView) findViewById(R.id.top_image).findViewById(R.id.header_tv));
        header_text.setText(product.getName());

        TextView back_tv = findViewById(R.id.back_tv);
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links on the product page open inside this screen.
        webView.setWebViewClient(new WebViewClient());

        if (!TextUtils.isEmpty(product.getProduct_url())) {
            webView.loadUrl(product.getProduct_url());
        } else {
            webView.loadDataWithBaseURL(null, getDetailsHtml(product), "text/html", "UTF-8", null);
        }
    }
}

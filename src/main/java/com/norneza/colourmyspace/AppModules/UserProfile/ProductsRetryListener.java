/*
 * Answers the products error dialog: retry re-sends the products request with the same language
 * code, and cancel closes the language screen without changing the locale.
 */
package com.norneza.colourmyspace.AppModules.UserProfile;

import com.norneza.colourmyspace.Interfaces.AlertDialogInterface;

class ProductsRetryListener implements AlertDialogInterface {
    final ProductsResponseCallback callback;

    ProductsRetryListener(ProductsResponseCallback productsResponseCallback) {
        this.callback = productsResponseCallback;
    }

    @Override
    public void onCancel() {
        this.callback.activity.finish();
    }

    @Override
    public void onOk() {
        callback.activity.callProductsApi(callback.languageCode);
    }
}

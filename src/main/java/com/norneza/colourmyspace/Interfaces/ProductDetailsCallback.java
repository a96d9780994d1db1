/*
 * Callback asked to show product details for the given view.
 */
package com.norneza.colourmyspace.Interfaces;

import android.view.View;

public interface ProductDetailsCallback {
    void showProductDetails(View view);
}

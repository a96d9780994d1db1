/*
 * Click listener for list items, receiving the clicked view and position.
 */
package com.norneza.colourmyspace.Interfaces;

import android.view.View;

public interface RecyclerviewOnItemClick {
    void onCLick(View view, int position);
}

/*
 * Receives the tapped view and its adapter position from list rows.
 */
package com.ixsania.nerolaccustomer.interfaces;

import android.view.View;

public interface ClickListener {
    void onItemClick(View v, int position);
}

/*
 * Holds the image view and progress bar of one texture grid cell for TextureAdapter.
 */
package com.norneza.colourmyspace.AppModules.ColourTexturePalette;

import android.widget.ImageView;
import android.widget.ProgressBar;

class ViewHolder {
    ImageView image;
    ProgressBar progressBar;
}

package com.norneza.colourmyspace.AppModules.ColourTexturePalette;

import android.widget.ImageView;

/**
 * Holds the views of a favourites grid item.
 */
class MyFavoritesAdapterViewHolder {

    /**
     * Filled from R.id.colorShadeView in MyFavoritesAdapter.getView.
     */
    ImageView colourShadeView;

}

/*
 * Callback a grid cell uses to report a tap, with the tapped view, its colour and list position.
 */
package com.norneza.colourmyspace.AppModules.ColourPicker;

import android.view.View;

import com.norneza.colourmyspace.Models.Db_ColourModel;

public interface ColorPickerCoordinateInterface{
    void action(View view, Db_ColourModel clickedColour, int position);
}

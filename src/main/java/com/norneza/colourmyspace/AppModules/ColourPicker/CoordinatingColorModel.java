/*
 * Pairs one colour record with picked and favourite flags, both false until set, which the strip
 * fragment and the grid adapter read to choose which pick and favourite icons to show.
 */
package com.norneza.colourmyspace.AppModules.ColourPicker;

import com.norneza.colourmyspace.Models.Db_ColourModel;

public class CoordinatingColorModel {
    private Db_ColourModel colorsModel;
    private Boolean isPicked = false;
    private Boolean isFavourite = false;

    public CoordinatingColorModel(Db_ColourModel colorsModel) {
        this.colorsModel = colorsModel;
    }

    public Db_ColourModel getColorsModel() {
        return colorsModel;
    }

    public Boolean getFavourite() {
        return isFavourite;
    }

    public Boolean getPicked() {
        return isPicked;
    }

    public void setColorsModel(Db_ColourModel colorsModel) {
        this.colorsModel = colorsModel;
    }

    public void setFavourite(Boolean favourite) {
        isFavourite = favourite;
    }

    public void setPicked(Boolean picked) {
        isPicked = picked;
    }
}

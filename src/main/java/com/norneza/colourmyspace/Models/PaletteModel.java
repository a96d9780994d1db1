/*
 * Holds in-memory state for one palette slot: a colour as an int, an active flag, the id of the
 * view it belongs to, and optionally the chosen shade record and a point. It is not a Room entity
 * and has no JSON mapping. The constructor sets only the colour, flag and view id, so colorsModel
 * and view_point stay null until their setters are called.
 */
package com.norneza.colourmyspace.Models;

import android.graphics.Point;

import java.io.Serializable;

public class PaletteModel implements Serializable {
  private Db_ColourModel colorsModel;
  /**
   * The false initialiser is always replaced by the constructor argument. Because the type is the
   * boxed Boolean, a caller can pass null, and code that unboxes getIs_active() would then throw.
   */
  private Boolean is_active = false;
  private int view_id;
  /**
   * The colour is kept as a plain int, separate from colorsModel, and the two are not kept in step
   * by this class.
   */
  private int color;
  private Point view_point;

  public PaletteModel (int color, Boolean is_active, int view_id) {
    this.color = color;
    this.is_active = is_active;
    this.view_id = view_id;
  }

  public int getColor () {
    return color;
  }

  public Db_ColourModel getColorsModel () {
    return colorsModel;
  }

  public Boolean getIs_active () {
    return is_active;
  }

  public int getView_id () {
    return view_id;
  }

  public Point getView_point () {
    return view_point;
  }

  public void setColor (int color) {
    this.color = color;
  }

  public void setColorsModel (Db_ColourModel colorsModel) {
    this.colorsModel = colorsModel;
  }

  public void setIs_active (Boolean is_active) {
    this.is_active = is_active;
  }

  public void setView_id (int view_id) {
    this.view_id = view_id;
  }

  public void setView_point (Point view_point) {
    this.view_point = view_point;
  }
}

/*
 * Holds one texture design, read from JSON by Gson and stored in the Room "textures" table under a
 * string id. Its JSON keys are spaced, capitalised labels such as "Base Coat Code", while the
 * columns are snake_case. Each field therefore maps an exact label onto a column. All members are
 * plain accessors.
 */
package com.norneza.colourmyspace.Models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "textures")
public class NornezaTexturesModel {

  /**
   * Gson matches keys by exact text, so the spacing and capitals in each label must match the JSON
   * exactly or the field stays null.
   */
  @ColumnInfo(name = "base_coat_code")
    @SerializedName("Base Coat Code")
    @Expose
    private String base_coat_code;
  @ColumnInfo(name = "base_coat_name")
    @SerializedName("Base Coat Name")
    @Expose
    private String base_coat_name;
  @ColumnInfo(name = "colour")
    @SerializedName("Colour")
    @Expose
    private String colour;
  @ColumnInfo(name = "design_id")
    @SerializedName("Design ID")
    @Expose
    private String design_id;
  @ColumnInfo(name = "design_name")
    @SerializedName("Design Name")
    @Expose
    private String design_name;
  /**
   * The JSON key is "ID" in capitals. Room needs a non-null value here, so a record missing it
   * cannot be inserted.
   */
  @NonNull
  @PrimaryKey
  @ColumnInfo(name = "id")
    @SerializedName("ID")
    @Expose
    private String id;
  @ColumnInfo(name = "image_name")
    @SerializedName("Image Name")
    @Expose
    private String image_name;
  /**
   * Unlike the products model, this field has no default. A record without "Is_Active" leaves it
   * null.
   */
  @ColumnInfo(name = "is_active")
    @SerializedName("Is_Active")
    @Expose
    private String is_active;
  /**
   * This is the only JSON key in the class that is lower-case with an underscore, matching its
   * column name.
   */
  @ColumnInfo(name = "old_id")
    @SerializedName("old_id")
    @Expose
    private String old_id;
  @ColumnInfo(name = "top_coat_code")
    @SerializedName("Top Coat Code")
    @Expose
    private String top_coat_code;
  @ColumnInfo(name = "top_coat_name")
    @SerializedName("Top Coat Name")
    @Expose
    private String top_coat_name;


  public String getBase_coat_code () {
    return base_coat_code;
  }

  public String getBase_coat_name () {
    return base_coat_name;
  }

  public String getColour () {
    return colour;
  }

  public String getDesign_id () {
    return design_id;
  }

  public String getDesign_name () {
    return design_name;
  }

  /**
   * Returns the primary key, which stored rows hold as non-null.
   */
  @NonNull public String getId () {
    return id;
  }

  public String getImage_name () {
    return image_name;
  }

  public String getIs_active () {
    return is_active;
  }

  public String getOld_id () {
    return old_id;
  }

  public String getTop_coat_code () {
    return top_coat_code;
  }

  public String getTop_coat_name () {
    return top_coat_name;
  }

  public void setBase_coat_code (String base_coat_code) {
    this.base_coat_code = base_coat_code;
  }

  public void setBase_coat_name (String base_coat_name) {
    this.base_coat_name = base_coat_name;
  }

  public void setColour (String colour) {
    this.colour = colour;
  }

  public void setDesign_id (String design_id) {
    this.design_id = design_id;
  }

  public void setDesign_name (String design_name) {
    this.design_name = design_name;
  }

  /**
   * A null argument breaks the non-null key rule on id.
   */
  public void setId (@NonNull String id) {
    this.id = id;
  }

  public void setImage_name (String image_name) {
    this.image_name = image_name;
  }

  public void setIs_active (String is_active) {
    this.is_active = is_active;
  }

  public void setOld_id (String old_id) {
    this.old_id = old_id;
  }

  public void setTop_coat_code (String top_coat_code) {
    this.top_coat_code = top_coat_code;
  }

  public void setTop_coat_name (String top_coat_name) {
    this.top_coat_name = top_coat_name;
  }
}

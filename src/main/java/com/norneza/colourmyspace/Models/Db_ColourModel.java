/*
 * Holds one colour shade that is read from JSON by Gson and stored by Room as a row of the
 * "colours" table. It is keyed by its shade code. Column names and JSON keys are identical for
 * every field. The one list field, product_ids, is packed into a single column by a field-level
 * converter. All members are plain accessors over the fields.
 */
package com.norneza.colourmyspace.Models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norneza.colourmyspace.ApiModels.StringListTypeConverter;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets a whole instance, including its product_ids list, go through Java
 * serialization.
 */
@Entity(tableName = "colours")
public class Db_ColourModel implements Serializable {

  @ColumnInfo(name = "coordinating")
    @SerializedName("coordinating")
    @Expose
    private String coordinating;
  @ColumnInfo(name = "primaryColor")
    @SerializedName("primaryColor")
    @Expose
    private String primaryColor;
  @ColumnInfo(name = "primaryColorHexCode")
    @SerializedName("primaryColorHexCode")
    @Expose
    private String primaryColorHexCode;
  /**
   * Only this field uses the converter. It starts as null, so a JSON record without "product_ids"
   * leaves it null rather than empty.
   */
  @ColumnInfo(name = "product_ids")
    @SerializedName("product_ids")
    @Expose
    @TypeConverters(StringListTypeConverter.class)
    private List<String> product_ids = null;
  /**
   * The shade code is the primary key. Two records with the same code share one row, and how Room
   * handles that depends on the conflict strategy of the insert call. Gson leaves this null if the
   * key is missing, which Room rejects.
   */
  @PrimaryKey
  @NonNull
  @ColumnInfo(name = "shadeCode")
    @SerializedName("shadeCode")
    @Expose
    private String shadeCode;
  @ColumnInfo(name = "shadeHexCode")
    @SerializedName("shadeHexCode")
    @Expose
    private String shadeHexCode;
  @ColumnInfo(name = "shadeId")
    @SerializedName("shadeId")
    @Expose
    private String shadeId;
  @ColumnInfo(name = "shadeName")
    @SerializedName("shadeName")
    @Expose
    private String shadeName;
  @ColumnInfo(name = "shade_decimal_code")
    @SerializedName("shade_decimal_code")
    @Expose
    private String shade_decimal_code;
  @ColumnInfo(name = "shade_entry_id")
    @SerializedName("shade_entry_id")
    @Expose
    private String shade_entry_id;

  public String getCoordinating () {
    return coordinating;
  }

  public String getPrimaryColor () {
    return primaryColor;
  }

  public String getPrimaryColorHexCode () {
    return primaryColorHexCode;
  }

  /**
   * Returns the stored list by reference, so it may be null and any change the caller makes
   * reaches this object.
   */
  public List <String> getProduct_ids () {
    return product_ids;
  }

  @NonNull public String getShadeCode () {
    return shadeCode;
  }

  public String getShadeHexCode () {
    return shadeHexCode;
  }

  public String getShadeId () {
    return shadeId;
  }

  public String getShadeName () {
    return shadeName;
  }

  public String getShade_decimal_code () {
    return shade_decimal_code;
  }

  public String getShade_entry_id () {
    return shade_entry_id;
  }

  public void setCoordinating (String coordinating) {
    this.coordinating = coordinating;
  }

  public void setPrimaryColor (String primaryColor) {
    this.primaryColor = primaryColor;
  }

  public void setPrimaryColorHexCode (String primaryColorHexCode) {
    this.primaryColorHexCode = primaryColorHexCode;
  }

  public void setProduct_ids (List <String> product_ids) {
    this.product_ids = product_ids;
  }

  /**
   * A null argument breaks the non-null primary-key rule on shadeCode.
   */
  public void setShadeCode (@NonNull String shadeCode) {
    this.shadeCode = shadeCode;
  }

  public void setShadeHexCode (String shadeHexCode) {
    this.shadeHexCode = shadeHexCode;
  }

  public void setShadeId (String shadeId) {
    this.shadeId = shadeId;
  }

  public void setShadeName (String shadeName) {
    this.shadeName = shadeName;
  }

  public void setShade_decimal_code (String shade_decimal_code) {
    this.shade_decimal_code = shade_decimal_code;
  }

  public void setShade_entry_id (String shade_entry_id) {
    this.shade_entry_id = shade_entry_id;
  }
}

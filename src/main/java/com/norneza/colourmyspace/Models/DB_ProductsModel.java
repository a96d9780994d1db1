/*
 * Holds one product record that is filled from JSON by Gson and stored by Room as a row of the
 * "products" table. Each field carries a Room column name and a JSON key, and these are mostly the
 * same. List fields are turned into a single column by field-level type converters. Nearly every
 * member is a plain getter or setter that shares the fields directly. The exception is
 * setFeatures, which makes any list it is given into an ArrayList.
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
import com.norneza.colourmyspace.AppModules.ProductFinder.DbListToStringConverters;
import com.norneza.colourmyspace.AppModules.ProductFinder.DbProductDataConvertors;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable means Java serialization of an instance also writes out every list field, so the
 * elements of those lists must be serializable too.
 */
@Entity(tableName = "products")
public class DB_ProductsModel implements Serializable {
  @ColumnInfo(name = "category")
    @SerializedName("category")
    @Expose
    private String category;
  @ColumnInfo(name = "coverage_max")
    @SerializedName("coverage_max")
    @Expose
    private String coverage_max;
  @ColumnInfo(name = "coverage_min")
    @SerializedName("coverage_min")
    @Expose
    private String coverage_min;
  /**
   * This converter applies only to this field. It must read and write the declared ArrayList type,
   * not just List.
   */
  @ColumnInfo(name = "features")
    @SerializedName("features")
    @Expose
  @TypeConverters(DbListToStringConverters.class)
    private ArrayList<String> features;
  @NonNull
  @PrimaryKey
  @ColumnInfo(name = "id")
    @SerializedName("id")
    @Expose
    private String id;
  @ColumnInfo(name = "image_url")
    @SerializedName("image_url")
    @Expose
    private String image_url;
  @ColumnInfo(name = "intro")
    @SerializedName("intro")
    @Expose
    private String intro;
  /**
   * Gson builds the object through its implicit no-argument constructor, so this initialiser runs
   * first. A JSON record with no "is_active" key keeps the value "1".
   */
  @ColumnInfo(name = "is_active")
    @SerializedName("is_active")
    @Expose
    private String is_active = "1";
  @ColumnInfo(name = "name")
    @SerializedName("name")
    @Expose
    private String name;
  @ColumnInfo(name = "old_id")
    @SerializedName("old_id")
    @Expose
    private String old_id;
  @ColumnInfo(name = "paint_type")
    @SerializedName("paint_type")
    @Expose
    private String paint_type;
  @ColumnInfo(name = "price")
    @SerializedName("price")
    @Expose
    private String price;
  /**
   * The column and the JSON key are capitalised while the field is not. The Gson key must match
   * that case exactly. SQLite column names are case-insensitive, so queries can use either form.
   */
  @ColumnInfo(name = "Priority")
    @SerializedName("Priority")
    @Expose
    private String priority;
  @ColumnInfo(name = "product_type")
    @SerializedName("product_type")
    @Expose
    private String product_type;
  @ColumnInfo(name = "product_type_display")
    @SerializedName("product_type_display")
    @Expose
    private String product_type_display;
  /**
   * The JSON key here ("product_link") differs from the column name ("product_url"). The
   * empty-string default is kept when the key is absent, so a missing link reads as "" rather than
   * null.
   */
  @ColumnInfo(name = "product_url")
    @SerializedName("product_link")
    @Expose
    private String product_url = "";
  /**
   * This field uses a different converter from features, and it starts as null instead of an empty
   * list. Callers must therefore handle null when the JSON has no "shade_codes".
   */
  @ColumnInfo(name = "shade_codes")
    @SerializedName("shade_codes")
    @Expose
  @TypeConverters(StringListTypeConverter.class)
    private List<String> shade_codes = null;
  @ColumnInfo(name = "technical_data")
    @SerializedName("technical_data")
    @Expose
  @TypeConverters(DbProductDataConvertors.class)
    private List<ProductTechnicalData> technical_data;

  public String getCategory () {
    return category;
  }

  public String getCoverage_max () {
    return coverage_max;
  }

  public String getCoverage_min () {
    return coverage_min;
  }

  /**
   * Returns the stored list itself, not a copy, so changes made by the caller also change this
   * entity.
   */
  public ArrayList <String> getFeatures () {
    return features;
  }

  @NonNull public String getId () {
    return id;
  }

  public String getImage_url () {
    return image_url;
  }

  public String getIntro () {
    return intro;
  }

  public String getIs_active () {
    return is_active;
  }

  public String getName () {
    return name;
  }

  public String getOld_id () {
    return old_id;
  }

  public String getPaint_type () {
    return paint_type;
  }

  public String getPrice () {
    return price;
  }

  public String getPriority () {
    return priority;
  }

  public String getProduct_type () {
    return product_type;
  }

  public String getProduct_type_display () {
    return product_type_display;
  }

  public String getProduct_url () {
    return product_url;
  }

  public List <String> getShade_codes () {
    return shade_codes;
  }

  public List <ProductTechnicalData> getTechnical_data () {
    return technical_data;
  }

  public void setCategory (String category) {
    this.category = category;
  }

  public void setCoverage_max (String coverage_max) {
    this.coverage_max = coverage_max;
  }

  public void setCoverage_min (String coverage_min) {
    this.coverage_min = coverage_min;
  }

  /**
   * Null or an ArrayList is stored as the same reference. Any other List is copied. For example,
   * Arrays.asList("a", "b") becomes a new ArrayList holding "a" and "b", so later writes to the
   * argument do not show here.
   */
  public void setFeatures (List <String> features) {
    this.features = features == null || features instanceof ArrayList
        ? (ArrayList <String>) features : new ArrayList <>(features);
  }

  /**
   * Passing null breaks the primary-key rule described on the id field.
   */
  public void setId (@NonNull String id) {
    this.id = id;
  }

  public void setImage_url (String image_url) {
    this.image_url = image_url;
  }

  public void setIntro (String intro) {
    this.intro = intro;
  }

  public void setIs_active (String is_active) {
    this.is_active = is_active;
  }

  public void setName (String name) {
    this.name = name;
  }

  public void setOld_id (String old_id) {
    this.old_id = old_id;
  }

  public void setPaint_type (String paint_type) {
    this.paint_type = paint_type;
  }

  public void setPrice (String price) {
    this.price = price;
  }

  public void setPriority (String priority) {
    this.priority = priority;
  }

  public void setProduct_type (String product_type) {
    this.product_type = product_type;
  }

  public void setProduct_type_display (String product_type_display) {
    this.product_type_display = product_type_display;
  }

  public void setProduct_url (String product_url) {
    this.product_url = product_url;
  }

  /**
   * Stores the caller's list by reference, with no copy and no null check.
   */
  public void setShade_codes (List <String> shade_codes) {
    this.shade_codes = shade_codes;
  }

  public void setTechnical_data (List <ProductTechnicalData> technical_data) {
    this.technical_data = technical_data;
  }
}

/*
 * Holds one colour-trail entry that is filled from JSON and stored in the Room "color_trails"
 * table under an integer id. Field names are camelCase while the columns and JSON keys are
 * snake_case, for example imageUrl maps to "image_url". Shade codes are kept as one plain string,
 * with no list converter.
 */
package com.norneza.colourmyspace.Models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, and every field is a String or an Integer, so Java serialization can write the
 * whole object.
 */
@Entity(tableName = "color_trails")
public class NornezaExploreModel implements Serializable {

  @ColumnInfo(name = "area")
    @SerializedName("area")
    @Expose
    private String area;
  @ColumnInfo(name = "description")
    @SerializedName("description")
    @Expose
    private String description;
  @ColumnInfo(name = "hashtag")
    @SerializedName("hashtag")
    @Expose
    private String hashtag;
  @NonNull
  @PrimaryKey
  @ColumnInfo(name = "id")
    @SerializedName("id")
    @Expose
    private Integer id;
  @ColumnInfo(name = "image_url")
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
  @ColumnInfo(name = "name")
    @SerializedName("name")
    @Expose
    private String name;
  /**
   * This is stored as a single string, unlike the list-typed shade_codes in the products table.
   * Any splitting into separate codes happens in the callers.
   */
  @ColumnInfo(name = "shade_codes")
    @SerializedName("shade_codes")
    @Expose
    private String shadeCodes;
  @ColumnInfo(name = "theme")
    @SerializedName("theme")
    @Expose
    private String theme;
  @ColumnInfo(name = "username")
    @SerializedName("username")
    @Expose
    private String username;

  public String getArea () {
    return area;
  }

  public String getDescription () {
    return description;
  }

  public String getHashtag () {
    return hashtag;
  }

  @NonNull public Integer getId () {
    return id;
  }

  public String getImageUrl () {
    return imageUrl;
  }

  public String getName () {
    return name;
  }

  /**
   * Returns the raw string exactly as received.
   */
  public String getShadeCodes () {
    return shadeCodes;
  }

  public String getTheme () {
    return theme;
  }

  public String getUsername () {
    return username;
  }

  public void setArea (String area) {
    this.area = area;
  }

  public void setDescription (String description) {
    this.description = description;
  }

  public void setHashtag (String hashtag) {
    this.hashtag = hashtag;
  }

  /**
   * A null argument breaks the non-null key rule on id.
   */
  public void setId (@NonNull Integer id) {
    this.id = id;
  }

  public void setImageUrl (String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setName (String name) {
    this.name = name;
  }

  public void setShadeCodes (String shadeCodes) {
    this.shadeCodes = shadeCodes;
  }

  public void setTheme (String theme) {
    this.theme = theme;
  }

  public void setUsername (String username) {
    this.username = username;
  }
}

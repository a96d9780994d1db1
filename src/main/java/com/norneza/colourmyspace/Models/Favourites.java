/*
 * Holds one favourite, read from JSON and stored in the Room "favourites" table under an integer
 * id. It has two separate shade strings. One comes from the "shade" key and is stored. The other
 * comes from the "shade_code" key and exists only in memory.
 */
package com.norneza.colourmyspace.Models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "favourites")
public class Favourites {

  @ColumnInfo(name = "type")
    @SerializedName("type")
    @Expose
    private String type;

  @Ignore
  @SerializedName("shade_code")
  @Expose
  private String shade_code;

  @NonNull
  @PrimaryKey
  @ColumnInfo(name = "id")
    @SerializedName("id")
    @Expose
    private Integer id;
  @ColumnInfo(name = "user_id")
    @SerializedName("user_id")
    @Expose
    private Integer userId;
  @ColumnInfo(name = "shade")
    @SerializedName("shade")
    @Expose
    private String shadeCode;
  @ColumnInfo(name = "texture")
    @SerializedName("texture")
    @Expose
    private String textureCode;

  public Integer getId () {
    return id;
  }

  public String getShadeCode () {
    return shadeCode;
  }

  /**
   * Returns the in-memory "shade_code" value, not the stored shade that getShadeCode returns.
   */
  public String getShade_code () {
    return shade_code;
  }

  public String getTextureCode () {
    return textureCode;
  }

  public String getType () {
    return type;
  }

  public Integer getUserId () {
    return userId;
  }

  public void setId (Integer id) {
    this.id = id;
  }

  public void setShadeCode (String shadeCode) {
    this.shadeCode = shadeCode;
  }

  public void setShade_code (String shade_code) {
    this.shade_code = shade_code;
  }

  public void setTextureCode (String textureCode) {
    this.textureCode = textureCode;
  }

  public void setType (String type) {
    this.type = type;
  }

  public void setUserId (Integer userId) {
    this.userId = userId;
  }
}

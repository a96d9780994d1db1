/*
 * Describes one paint colour applied to a project: its shade code, name and hex value, its base
 * coat and top coat codes and names, and texture details. It is declared as its own Room entity,
 * table "visualiserProjectColors", keyed by "color_id", and is also read by Gson. Lists of it are
 * also stored inside VisualiserProject's "color" column through a type converter, so the same data
 * can appear in both places.
 */
package com.norneza.colourmyspace.Models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "visualiserProjectColors")
public class VisualiserProjectColors {

    /**
     * The primary key is read from the JSON "color_id", and the Java field is named id.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "color_id")
    @SerializedName("color_id")
    @Expose
    private Integer id;

    @ColumnInfo(name = "shade_code")
    @SerializedName("shade_code")
    @Expose
    private String shadeCode;

    @ColumnInfo(name = "shade_name")
    @SerializedName("shade_name")
    @Expose
    private String shadeName;

    /**
     * The Java name shadeHexCode maps to the "hex_code" key and column, so searches for the key
     * name will not find the field.
     */
    @ColumnInfo(name = "hex_code")
    @SerializedName("hex_code")
    @Expose
    private String shadeHexCode;

    @ColumnInfo(name = "base_coat_code")
    @SerializedName("base_coat_code")
    @Expose
    private Integer baseCoatCode;

    @ColumnInfo(name = "base_coat_name")
    @SerializedName("base_coat_name")
    @Expose
    private String baseCoatName;

    @ColumnInfo(name = "top_coat_code")
    @SerializedName("top_coat_code")
    @Expose
    private Integer topCoatCode;

    @ColumnInfo(name = "top_coat_name")
    @SerializedName("top_coat_name")
    @Expose
    private String topCoatName;

    /**
     * Kept as an Integer, not a boolean. It can therefore be null when the JSON lacks the key, and
     * callers must compare its value instead of testing it as a flag.
     */
    @ColumnInfo(name = "is_texture")
    @SerializedName("is_texture")
    @Expose
    private Integer isTexture;

    @ColumnInfo(name = "texture_id")
    @SerializedName("texture_id")
    @Expose
    private Integer textureId;

    @ColumnInfo(name = "texture_image")
    @SerializedName("texture_image")
    @Expose
    private String textureImage;

    public Integer getBaseCoatCode() {
        return baseCoatCode;
    }

    public String getBaseCoatName() {
        return baseCoatName;
    }

    @NonNull
    public Integer getId() {
        return id;
    }

    public Integer getIsTexture() {
        return isTexture;
    }

    @NonNull
    public String getShadeCode() {
        return shadeCode;
    }

    public String getShadeHexCode() {
        return shadeHexCode;
    }

    public String getShadeName() {
        return shadeName;
    }

    public Integer getTextureId() {
        return textureId;
    }

    public String getTextureImage() {
        return textureImage;
    }

    public Integer getTopCoatCode() {
        return topCoatCode;
    }

    public String getTopCoatName() {
        return topCoatName;
    }

    public void setBaseCoatCode(Integer baseCoatCode) {
        this.baseCoatCode = baseCoatCode;
    }

    public void setBaseCoatName(String baseCoatName) {
        this.baseCoatName = baseCoatName;
    }

    public void setId(@NonNull Integer id) {
        this.id = id;
    }

    public void setIsTexture(Integer isTexture) {
        this.isTexture = isTexture;
    }

    public void setShadeCode(@NonNull String shadeCode) {
        this.shadeCode = shadeCode;
    }

    public void setShadeHexCode(String shadeHexCode) {
        this.shadeHexCode = shadeHexCode;
    }

    public void setShadeName(String shadeName) {
        this.shadeName = shadeName;
    }

    public void setTextureId(Integer textureId) {
        this.textureId = textureId;
    }

    public void setTextureImage(String textureImage) {
        this.textureImage = textureImage;
    }

    public void setTopCoatCode(Integer topCoatCode) {
        this.topCoatCode = topCoatCode;
    }

    public void setTopCoatName(String topCoatName) {
        this.topCoatName = topCoatName;
    }
}

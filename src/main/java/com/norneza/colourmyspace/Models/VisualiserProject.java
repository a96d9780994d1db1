/*
 * Stores one visualiser project as a row in the Room table "projects", and is also built from JSON
 * by Gson. A project belongs to a user id and refers to an image, a background image and a mobile
 * preset. It also carries light settings and the list of colours applied. That colour list is
 * stored in a single column through VisualiserProjectColorsTypeConverter, so the colours live
 * inside the project row and not as separate rows.
 */
package com.norneza.colourmyspace.Models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norneza.colourmyspace.ApiModels.VisualiserProjectColorsTypeConverter;

import java.util.List;

@Entity(tableName = "projects")
public class VisualiserProject {

    /**
     * A String primary key taken from the JSON "project_id". Room requires it to be present when
     * the row is inserted.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "project_id")
    @SerializedName("project_id")
    @Expose
    private String projectId;

    @ColumnInfo(name = "project_name")
    @SerializedName("project_name")
    @Expose
    private String projectName;

    @ColumnInfo(name = "user_id")
    @SerializedName("user_id")
    @Expose
    private Integer userId;

    @ColumnInfo(name = "image")
    @SerializedName("image")
    @Expose
    private String image;

    @ColumnInfo(name = "bg_image")
    @SerializedName("bg_image")
    @Expose
    private String bg_image;

    @ColumnInfo(name = "mobile_preset")
    @SerializedName("mobile_preset")
    @Expose
    private String mobilePreset;

    @SerializedName("light_intensity")
    @Expose
    private Double lightIntensity;

    @SerializedName("light_effect_type")
    @Expose
    private String lightEffectType;

    /**
     * Room cannot store a List column directly, so the converter turns the list into a single
     * column value and back. The field starts as null, so a project built without colours returns
     * null from getColor rather than an empty list.
     */
    @ColumnInfo(name = "color")
    @SerializedName("color")
    @Expose
    @TypeConverters(VisualiserProjectColorsTypeConverter.class)
    private List<VisualiserProjectColors> color = null;

    public String getBg_image() {
        return bg_image;
    }

    public List<VisualiserProjectColors> getColor() {
        return color;
    }

    public String getImage() {
        return image;
    }

    public String getLightEffectType() {
        return lightEffectType;
    }

    public Double getLightIntensity() {
        return lightIntensity;
    }

    public String getMobilePreset() {
        return mobilePreset;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public void setColor(List<VisualiserProjectColors> color) {
        this.color = color;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLightEffectType(String lightEffectType) {
        this.lightEffectType = lightEffectType;
    }

    public void setLightIntensity(Double lightIntensity) {
        this.lightIntensity = lightIntensity;
    }

    public void setMobilePreset(String mobilePreset) {
        this.mobilePreset = mobilePreset;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}

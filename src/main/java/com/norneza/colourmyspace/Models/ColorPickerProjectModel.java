/*
 * Colour palette project that Gson builds from JSON and Room stores in the palette_projects table,
 * with its colour list packed into one column by a type converter. The image and filter name exist
 * only on the JSON side, and the id has two accessor pairs.
 */
package com.norneza.colourmyspace.Models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norneza.colourmyspace.ApiModels.ColorPickerProjectColorsTypeConverter;

import java.io.Serializable;
import java.util.List;

@Entity(tableName = "palette_projects")
public class ColorPickerProjectModel implements Serializable {
    /**
     * The JSON key is project_id but the column is id; getProjectId and setProjectId read and
     * write this same field.
     */
    @SerializedName("project_id")
    @ColumnInfo(name = "id")
    @PrimaryKey
    @Expose
    @NonNull
    private String id;
    /**
     * Ignored by Room, so it is not saved and is null on a row read back from the table.
     */
    @Ignore
    @SerializedName("project_image")
    @Expose
    private String projectImage;
    @SerializedName("project_name")
    @ColumnInfo(name = "project_name")
    @Expose
    private String projectName;
    @Ignore
    @SerializedName("filter_name")
    @Expose
    private String filterName;
    @SerializedName("user_id")
    @ColumnInfo(name = "user_id")
    @Expose
    private Integer userId;
    /**
     * The JSON key color maps to the colors column, converted by
     * ColorPickerProjectColorsTypeConverter.
     */
    @SerializedName("color")
    @ColumnInfo(name = "colors")
    @TypeConverters(ColorPickerProjectColorsTypeConverter.class)
    @Expose
    private List<ColorPickerColorModel> color = null;

    public List<ColorPickerColorModel> getColor() {
        return color;
    }

    public String getFilterName() {
        return filterName;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getProjectId() {
        return id;
    }

    /**
     * Declared to return Object although the field is a String, so callers cast it or call
     * toString.
     */
    public Object getProjectImage() {
        return projectImage;
    }

    public String getProjectName() {
        return projectName;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setColor(List<ColorPickerColorModel> color) {
        this.color = color;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setProjectId(String id) {
        this.id = id;
    }

    public void setProjectImage(String projectImage) {
        this.projectImage = projectImage;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}

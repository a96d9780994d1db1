/*
 * Article record that Gson fills from JSON and Room stores in the articles table, with the same
 * JSON key and column name for every field. Its nested sections list is kept in a single column
 * through a type converter, and the class is Serializable.
 */
package com.norneza.colourmyspace.Models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norneza.colourmyspace.Helpers.DbTypeConvertors;

import java.io.Serializable;
import java.util.List;

@Entity(tableName = "articles")
public class ArticlesModel implements Serializable {

    /**
     * Primary key of the table; being NonNull, the column is NOT NULL, so the id must be set
     * before the row is stored.
     */
    @SerializedName("id")
    @ColumnInfo(name = "id")
    @PrimaryKey
    @Expose
    @NonNull
    private String id;
    @SerializedName("title")
    @ColumnInfo(name = "title")
    @Expose
    private String title;
    @SerializedName("main_image_url")
    @ColumnInfo(name = "main_image_url")
    @Expose
    private String mainImageUrl;
    @SerializedName("description")
    @ColumnInfo(name = "description")
    @Expose
    private String description;
    @SerializedName("type")
    @ColumnInfo(name = "type")
    @Expose
    private String type;
    @SerializedName("share_link")
    @ColumnInfo(name = "share_link")
    @Expose
    private String share_link;
    /**
     * Stored through DbTypeConvertors as one column value; stays null when the JSON lacks the key.
     */
    @SerializedName("sections")
    @ColumnInfo(name = "sections")
    @TypeConverters(DbTypeConvertors.class)
    @Expose
    private List<Section> sections = null;

    public String getDescription() {
        return description;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    /**
     * Returns the held list itself, so changes made by the caller alter this model.
     */
    public List<Section> getSections() {
        return sections;
    }

    public String getShare_link() {
        return share_link;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}

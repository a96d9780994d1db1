/*
 * One DIY video item that serves two roles. Gson fills it from the JSON keys id, title, video_url
 * and description, and Room stores it as a row of the diy table, with each column named after the
 * same key. Room reads and writes the row through the getters and setters.
 */
package com.norneza.colourmyspace.Models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "diy")
public class NornezaDiyModel {

    /**
     * Primary key of the diy table. Room needs a String primary key to be non-null, so an item
     * whose JSON has no id cannot be stored.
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
    @SerializedName("video_url")
    @ColumnInfo(name = "video_url")
    @Expose
    private String videoUrl;
    @SerializedName("description")
    @ColumnInfo(name = "description")
    @Expose
    private String description;

    public String getDescription() {
        return description;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}

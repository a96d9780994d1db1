/*
 * One trend item, used both as a Gson target for the JSON response and as a row of the Room trends
 * table. Each field carries the same key for the JSON and for its column. Room persists the row
 * through the getters and setters. Being Serializable, a whole trend can also go into an Intent
 * extra or a Bundle and be read back on another screen.
 */
package com.norneza.colourmyspace.Models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity(tableName = "trends")
public class NornezaTrendsModel implements Serializable {

    /**
     * Primary key of the trends table. Room needs it to be non-null, so a trend that arrives
     * without an id cannot be inserted.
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
    @SerializedName("description")
    @ColumnInfo(name = "description")
    @Expose
    private String description;
    /**
     * A free-form string stored in its own type column, separate from the title and description.
     */
    @SerializedName("type")
    @ColumnInfo(name = "type")
    @Expose
    private String type;
    @SerializedName("image_url")
    @ColumnInfo(name = "image_url")
    @Expose
    private String imageUrl;
    /**
     * The shade codes arrive as one JSON string and are kept as one text column. No parsing
     * happens in this class, so any splitting is up to the caller.
     */
    @SerializedName("shade_codes")
    @ColumnInfo(name = "shade_codes")
    @Expose
    private String shadeCodes;
    /**
     * Unlike the camelCase fields, this one keeps the snake_case name share_link in the field and
     * its accessors.
     */
    @SerializedName("share_link")
    @ColumnInfo(name = "share_link")
    @Expose
    private String share_link;

    public String getDescription() {
        return description;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShadeCodes() {
        return shadeCodes;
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

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShadeCodes(String shadeCodes) {
        this.shadeCodes = shadeCodes;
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

/*
 * One social feed post read from JSON: its type, post text, image, date and link. All of these are
 * kept as strings exactly as received, and no date parsing happens here. Gson fills the private
 * fields by reflection.
 */
package com.norneza.colourmyspace.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialFeedModel {

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("post")
    @Expose
    private String post;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("url")
    @Expose
    private String url;

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getPost() {
        return post;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}

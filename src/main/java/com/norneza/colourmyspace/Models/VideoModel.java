/*
 * Gson model for one tutorial video: its URL and its language, read from the keys "URL" and
 * "language". TutorialVideoModel holds a list of these.
 */
package com.norneza.colourmyspace.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoModel {

    @SerializedName("URL")
    @Expose
    private String URL;
    @SerializedName("language")
    @Expose
    private String language;

    public String getLanguage() {
        return language;
    }

    public String getURL() {
        return URL;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

}

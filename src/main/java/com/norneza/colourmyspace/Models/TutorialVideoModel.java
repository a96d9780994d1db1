/*
 * Gson model for one tutorial module: a module name plus the list of videos under it, read from
 * the keys "module" and "videos". It also holds a selection flag used in memory.
 */
package com.norneza.colourmyspace.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TutorialVideoModel {

    @SerializedName("module")
    @Expose
    private String module;
    @SerializedName("videos")
    @Expose
    private List<VideoModel> videos;
    /**
     * Carries no Gson annotations, unlike the other fields. It starts as false on every new
     * instance and changes only through setSelected.
     */
    private boolean isSelected = false;

    public String getModule() {
        return module;
    }

    public List<VideoModel> getVideos() {
        return videos;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setVideos(List<VideoModel> videos) {
        this.videos = videos;
    }

}

/*
 * Holds one page of explore-gallery results as Gson parses it from JSON, with the page count and
 * the server's code and message beside the images. Each field is filled from the key named in its
 * SerializedName annotation.
 */
package com.norneza.colourmyspace.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norneza.colourmyspace.Models.ExploreImageGallery;

import java.util.List;

public class ColourTrailsExploreImagesResponse {

    @SerializedName("gallery")
    @Expose
    private List<ExploreImageGallery> gallery;
    /**
     * Boxed Integer stays null when the key is absent, so unboxing it straight into an int would
     * throw a NullPointerException.
     */
    @SerializedName("pages")
    @Expose
    private Integer pages;
    /**
     * Kept as a String, so checks against it must compare text, not numbers.
     */
    @SerializedName("responseCode")
    @Expose
    private String responseCode;
    @SerializedName("responseMessage")
    @Expose
    private String responseMessage;

    /**
     * Returns whatever list Gson built, or null if the "gallery" key was missing.
     */
    public List<ExploreImageGallery> getGallery() {
        return gallery;
    }

    public Integer getPages() {
        return pages;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setGallery(List<ExploreImageGallery> gallery) {
        this.gallery = gallery;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }
}

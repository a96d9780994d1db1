/*
 * Holds search results as Gson parses them from JSON, with the same fields and keys as
 * ColourTrailsExploreImagesResponse: a gallery list, a page count and the server's code and
 * message. Each field stays null when its key is absent from the reply.
 */
package com.norneza.colourmyspace.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norneza.colourmyspace.Models.ExploreImageGallery;

import java.util.List;

public class ColourTrailsSearchResponse {

    @SerializedName("gallery")
    @Expose
    private List<ExploreImageGallery> gallery;
    /**
     * Boxed so a missing "pages" key reads as null; unbox only after a null check.
     */
    @SerializedName("pages")
    @Expose
    private Integer pages;
    /**
     * A String code, so a numeric-looking value must be compared as text.
     */
    @SerializedName("responseCode")
    @Expose
    private String responseCode;
    @SerializedName("responseMessage")
    @Expose
    private String responseMessage;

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

/*
 * Gson model of a response holding an integer status and a url string, each null when absent from
 * the JSON.
 */
package com.norneza.colourmyspace.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageFromEDResponse {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("url")
    @Expose
    private String url;

    public Integer getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}

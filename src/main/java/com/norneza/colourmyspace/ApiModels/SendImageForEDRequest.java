/*
 * Gson request body with a single "image" string field, set before the object is serialized.
 */
package com.norneza.colourmyspace.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendImageForEDRequest {

    @SerializedName("image")
    @Expose
    private String image;

    public void setImage(String image) {
        this.image = image;
    }
}

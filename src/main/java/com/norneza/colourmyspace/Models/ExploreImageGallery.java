/*
 * A gallery entry made of a caption and an image, read from JSON by Gson. Being Serializable, a
 * whole entry can go into an Intent extra or a Bundle.
 */
package com.norneza.colourmyspace.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExploreImageGallery implements Serializable {

    @SerializedName("caption")
    @Expose
    private String caption;
    @SerializedName("image")
    @Expose
    private String image;

    public String getCaption() {
        return caption;
    }

    public String getImage() {
        return image;
    }
}

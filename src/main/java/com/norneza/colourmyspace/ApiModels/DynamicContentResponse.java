/*
 * Groups five independent content sections, each parsed by Gson into its own DynamicContentModel
 * from the matching JSON key. Any section whose key is missing or null in the reply is left null
 * here, so readers check each getter on its own rather than assuming all five arrived together.
 */
package com.norneza.colourmyspace.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norneza.colourmyspace.Models.DynamicContentModel;

public class DynamicContentResponse {

    @SerializedName("cities")
    @Expose
    private DynamicContentModel cities;
    @SerializedName("products")
    @Expose
    private DynamicContentModel products;
    @SerializedName("shades")
    @Expose
    private DynamicContentModel shades;
    @SerializedName("textures")
    @Expose
    private DynamicContentModel textures;
    /**
     * The JSON key is all lower case while the field is camel case; the field can be renamed
     * freely, but the SerializedName string must match the server key exactly or this section is
     * always null.
     */
    @SerializedName("youtubelinks")
    @Expose
    private DynamicContentModel youTubeLinks;

    public DynamicContentModel getCities() {
        return cities;
    }

    public DynamicContentModel getProducts() {
        return products;
    }

    public DynamicContentModel getShades() {
        return shades;
    }

    public DynamicContentModel getTextures() {
        return textures;
    }

    /**
     * Returns null when the reply had no "youtubelinks" key.
     */
    public DynamicContentModel getYouTubeLinks() {
        return youTubeLinks;
    }

    public void setCities(DynamicContentModel cities) {
        this.cities = cities;
    }

    public void setProducts(DynamicContentModel products) {
        this.products = products;
    }

    public void setShades(DynamicContentModel shades) {
        this.shades = shades;
    }

    public void setTextures(DynamicContentModel textures) {
        this.textures = textures;
    }

    public void setYouTubeLinks(DynamicContentModel youTubeLinks) {
        this.youTubeLinks = youTubeLinks;
    }
}

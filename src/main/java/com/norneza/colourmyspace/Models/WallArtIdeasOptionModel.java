/*
 * Gson model for one answer option in the wall art ideas flow: an image URL, a string of shade
 * codes, a share link and a title. It implements Serializable, so a chosen option can be put in an
 * Intent extra or Bundle as a whole object.
 */
package com.norneza.colourmyspace.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WallArtIdeasOptionModel implements Serializable {

    @SerializedName("image_url")
    @Expose
    private String image_url;
    /**
     * Held as a single String, not a list, exactly as it arrives under "shade_codes". Any
     * splitting into separate codes must be done by the caller.
     */
    @SerializedName("shade_codes")
    @Expose
    private String shade_codes;
    @SerializedName("share_link")
    @Expose
    private String share_link;
    @SerializedName("title")
    @Expose
    private String title;

    public String getImage_url() {
        return image_url;
    }

    public String getShade_codes() {
        return shade_codes;
    }

    public String getShare_link() {
        return share_link;
    }

    public String getTitle() {
        return title;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setShade_codes(String shade_codes) {
        this.shade_codes = shade_codes;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}

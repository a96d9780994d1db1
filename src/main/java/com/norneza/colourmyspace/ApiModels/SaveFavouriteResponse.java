/*
 * Wraps the reply to saving a favourite: a Boolean status, a message, and one Favourites object
 * read from the key "response".
 */
package com.norneza.colourmyspace.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norneza.colourmyspace.Models.Favourites;

public class SaveFavouriteResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A single object, not a list, and null when the reply has no "response" key.
     */
    @SerializedName("response")
    @Expose
    private Favourites favourite;

    public Favourites getFavourite() {
        return favourite;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setFavourite(Favourites favourite) {
        this.favourite = favourite;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

}

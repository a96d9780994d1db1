/*
 * Gson model of a response with a status flag and, under the key "response", a list of Favourites;
 * each stays null when the JSON omits it.
 */
package com.norneza.colourmyspace.ApiModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norneza.colourmyspace.Models.Favourites;

import java.util.List;

public class GetAllFavouriteResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("response")
    @Expose
    private List<Favourites> favouritesList = null;

    public List<Favourites> getFavouritesList() {
        return favouritesList;
    }

    public Boolean getStatus() {
        return status;
    }
}

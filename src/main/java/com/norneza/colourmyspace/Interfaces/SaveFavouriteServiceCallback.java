package com.norneza.colourmyspace.Interfaces;

import com.norneza.colourmyspace.Models.Favourites;

/**
 * Used for passing info about the server response from Retrofit.
 */
public interface
SaveFavouriteServiceCallback {

    /**
     * The saved favourite arrives here; onErrorResponse gets no error details.
     */
    void onSuccessResponse(Favourites favourites);

    void onErrorResponse();

}

/*
 * Reports whether a request to delete a favourite succeeded or failed.
 */
package com.norneza.colourmyspace.Interfaces;

public interface DeleteFavouriteServiceCallback {
    void onSuccessResponse();
    void onErrorResponse();
}

/*
 * Sends a delete-favourite request for one user through the Retrofit ApiService and reports the
 * outcome through DeleteFavouriteServiceCallback. The request is enqueued asynchronously. Exactly
 * one callback method fires per call: onSuccessResponse only when the response body has a true
 * status, and onErrorResponse for a null body, a false status or a transport failure.
 */
package com.norneza.colourmyspace.Helpers;

import android.content.Context;

import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClient;
import com.norneza.colourmyspace.ApiModels.StatusMessageResponse;
import com.norneza.colourmyspace.Interfaces.DeleteFavouriteServiceCallback;
import com.norneza.colourmyspace.Models.Favourites;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteFavouriteService {

    public static void callDeleteFavouriteAPI(
            Context context,
            Integer userID,
            Favourites favourite,
            DeleteFavouriteServiceCallback callback){

        ApiService apiService =
                RetrofitClient.getRetrofitInstance(context).create(ApiService.class);

        // A type of "0" sends the shade code with no texture id. Any other type parses the texture
        // code as an Integer, which throws NumberFormatException synchronously, before enqueueing,
        // if the code is not numeric.
        Call<StatusMessageResponse>  call = favourite.getType().equals("0") ?
                apiService.deleteFavourite(userID,null,favourite.getShadeCode()) :
                apiService.deleteFavourite(userID,Integer.valueOf(favourite.getTextureCode()),null);

        Callback<StatusMessageResponse> responseCallback = new Callback<StatusMessageResponse>() {

            @Override
            public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {

                // Retrofit gives a null body for non-2xx responses or an empty payload, and both
                // of these are reported as errors.
                if(response.body() == null){
                    callback.onErrorResponse();
                    return;
                }

                if(response.body().getStatus()){
                    callback.onSuccessResponse();
                }else{
                    callback.onErrorResponse();
                }
            }

            @Override
            public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                callback.onErrorResponse();
            }
        };
        call.enqueue(responseCallback);


    }

}

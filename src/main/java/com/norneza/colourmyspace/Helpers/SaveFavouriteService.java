/*
 * Sends one favourite for a user to the server through Retrofit and reports the outcome later on
 * the given callback: onSuccessResponse with the favourite from the reply, or onErrorResponse in
 * every other case.
 */
package com.norneza.colourmyspace.Helpers;

import android.content.Context;

import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClient;
import com.norneza.colourmyspace.ApiModels.SaveFavouriteResponse;
import com.norneza.colourmyspace.Interfaces.SaveFavouriteServiceCallback;
import com.norneza.colourmyspace.Models.Favourites;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SaveFavouriteService {
    public static void callSaveFavouriteAPI(Context context,
                                            Integer userId,
                                            Favourites favourite,
                                            SaveFavouriteServiceCallback callback){
        Retrofit retrofitInstance = RetrofitClient.getRetrofitInstance(context);
        ApiService apiService = retrofitInstance.create(ApiService.class);
        // The request only starts at enqueue, so the method returns before either callback runs.
        Call<SaveFavouriteResponse> favouriteCall = apiService.saveFavourite(userId, favourite);
        favouriteCall.enqueue(new Callback<SaveFavouriteResponse>() {
            @Override
            public void onResponse(Call<SaveFavouriteResponse> call, Response<SaveFavouriteResponse> response) {
                // Retrofit leaves the body null for non-2xx responses and puts the payload in
                // errorBody, so server errors land here and their message is not read.
                if (response.body() == null) {
                    callback.onErrorResponse();
                    return;
                }
                // A parsed reply with a false status still counts as an error; on success the
                // caller receives the favourite from the reply, not the object it sent.
                if (response.body().getStatus()) {
                    Favourites favourite=response.body().getFavourite();
                    callback.onSuccessResponse(favourite);
                } else {
                    callback.onErrorResponse();
                }
            }

            @Override
            public void onFailure(Call<SaveFavouriteResponse> call, Throwable t) {
                // Network and conversion failures share the same error callback, so the caller
                // cannot tell them apart from a refused save.
                callback.onErrorResponse();
            }
        });
    }
}

/*
 * Retrofit service posting form-encoded painter search fields and returning a call that yields a
 * GetAllPainterResponse.
 */
package com.norneza.colourmyspace.Interfaces;

import com.norneza.colourmyspace.ApiModels.GetAllPainterResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PainterService {
    /**
     * Form encoding makes every argument a Field, and Retrofit leaves any field passed as null out
     * of the body.
     */
    @FormUrlEncoded
    @POST("masterpainter/api/v4/getallthepainter")
    Call<GetAllPainterResponse> getAllPainters(@Field("name") String name, @Field("email") String email,
                                               @Field("mobile") String mobile,
                                               @Field("pincode") String pincode, @Field("lat") String latitude,
                                               @Field("lng") String longitude, @Field("leads") String leads);
}

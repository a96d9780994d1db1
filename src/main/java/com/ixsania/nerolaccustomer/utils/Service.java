package com.ixsania.nerolaccustomer.utils;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The photo upload: one multipart form with the customer's fields and the files, posted relative to
 * the upload host's base URL.
 */
public interface Service {

    @POST("upload")
    Call<ResponseBody> doUploadMultipleFile(@Body MultipartBody body);
}

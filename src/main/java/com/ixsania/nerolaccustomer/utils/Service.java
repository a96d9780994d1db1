package com.ixsania.nerolaccustomer.utils;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The photo upload: one multipart form with the customer's fields and the files. The upload goes
 * to its own host, whatever base URL the Retrofit instance has. When the system property
 * "colourmyspace.server" holds an address such as "http://127.0.0.1:8089", that address replaces
 * the host's scheme, host and port, and the path is kept.
 */
public interface Service {

    String SERVER_PATH = "https://vr.paints.example/";
    String UPLOAD_PATH = "upload";

    @POST
    Call<ResponseBody> uploadMultipleFile(@Url String url, @Body MultipartBody body);

    /**
     * A default method of the interface; Retrofit calls it as it is (Android 8.0 / API 26 and up).
     */
    default Call<ResponseBody> doUploadMultipleFile(MultipartBody body) {
        return uploadMultipleFile(uploadUrl(), body);
    }

    static String uploadUrl() {
        String server = System.getProperty("colourmyspace.server");
        if (server == null || server.isEmpty()) {
            return SERVER_PATH + UPLOAD_PATH;
        }
        return (server.endsWith("/") ? server : server + "/") + UPLOAD_PATH;
    }
}

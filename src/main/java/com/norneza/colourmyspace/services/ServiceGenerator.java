/*
 * Keeps one OkHttp client builder and one Retrofit instance in static fields, and returns service
 * proxies made from whichever Retrofit is current. A username and password are turned into an HTTP
 * basic Authorization token. The client and Retrofit are rebuilt only when that token changes or
 * when auth is dropped.
 */
package com.norneza.colourmyspace.services;

import android.text.TextUtils;

import com.norneza.colourmyspace.Helpers.Utils_Constants;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services for the painter locator, which uses HTTP basic auth.
 */
public class ServiceGenerator {

    public static final String API_BASE_URL = "https://www.paints.example/";

    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    private static Retrofit.Builder builder = new Retrofit.Builder()
            .baseUrl(Utils_Constants.serverUrl(API_BASE_URL))
            .addConverterFactory(GsonConverterFactory.create());

    /**
     * This instance is built without a client, so Retrofit uses its own default OkHttpClient until
     * a token is first set.
     */
    private static Retrofit retrofit = builder.build();

    public static <S> S createService(Class<S> serviceClass, String username, String password) {
        // Both values must be non-empty. For example, a blank password sends a null token, which
        // removes any auth from services created later.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            String authToken = Credentials.basic(username, password);
            return createService(serviceClass, authToken);
        }
        return createService(serviceClass, (String) null);
    }

    /**
     * The client carries only the auth interceptor of the latest token; asking again with the same
     * token reuses the client already built.
     */
    public static <S> S createService(Class<S> serviceClass, final String authToken) {
        if (!TextUtils.isEmpty(authToken)) {
            AuthenticationInterceptor interceptor = new AuthenticationInterceptor(authToken);

            // AuthenticationInterceptor equality is by token, so the same credentials a second
            // time skip the rebuild. A different token clears the old interceptor before adding
            // the new one.
            if (!httpClient.interceptors().contains(interceptor)) {
                httpClient.interceptors().clear();
                httpClient.addInterceptor(interceptor);

                builder.client(httpClient.build());
                retrofit = builder.build();
            }
        } else if (!httpClient.interceptors().isEmpty()) {
            httpClient.interceptors().clear();
            builder.client(httpClient.build());
            retrofit = builder.build();
        }
        // Services created earlier stay bound to the Retrofit that made them, so a token change
        // only affects later calls.
        return retrofit.create(serviceClass);
    }
}

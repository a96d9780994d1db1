/*
 * Builds the Retrofit instance for the content server on the first call and returns that same
 * instance on every later call. Its OkHttp client logs each request at BASIC level, passes network
 * traffic to Stetho and adds a device-type header to every request. It allows 60 seconds each for
 * connect, read and write, and Gson parses the responses.
 */
package com.norneza.colourmyspace.ApiController;

import android.content.Context;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.norneza.colourmyspace.Helpers.Utils_Constants;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the content server: products, cities, shades, textures, tutorials, inspiration,
 * stores, wall art and Colour Trails.
 */
public class RetrofitClientInspiration {
    private static final String BASE_URL = "https://www.paints.example/";
    /**
     * Shared by every call of getRetrofitInstance; once built it is kept for the rest of the
     * process, so the client settings are fixed at first use.
     */
    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance(Context context) {
        if (retrofit == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            TimeUnit timeUnit = TimeUnit.SECONDS;
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addInterceptor(new Interceptor() {
                        public Response intercept(Chain chain) throws IOException {
                            return chain.proceed(chain.request().newBuilder().addHeader("device-type", "android").build());
                        }
                    })
                    .connectTimeout(60, timeUnit).readTimeout(60, timeUnit).writeTimeout(60, timeUnit)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(Utils_Constants.serverUrl(BASE_URL))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}

/*
 * Builds and caches the one Retrofit instance used for API calls, keeping the OkHttp builder, the
 * client and the Retrofit object in static fields shared by every caller. getRetrofitInstance adds
 * logging, Stetho, a device-type header and a URL rewrite through Utils_Constants.serverUrl only
 * on its first call, then reuses the cached Retrofit. The createService overloads reuse that
 * instance and may add an AuthenticationInterceptor built from a token or from basic-auth
 * credentials, then rebuild Retrofit with it. createService expects getRetrofitInstance to have
 * run first, since it builds from the same Retrofit.Builder whose base URL and converter are set
 * there.
 */
package com.norneza.colourmyspace.ApiController;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.services.AuthenticationInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static final String BASE_URL = "https://api.paints.example/api/";
    private static Retrofit.Builder builder = new Retrofit.Builder();
    private static OkHttpClient client = new OkHttpClient();
    private static Retrofit retrofit;
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    /**
     * Passes every response through unchanged and, for status 500, shows a toast through
     * showShortToast.
     */
    private static Interceptor serverError = new Interceptor() {
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            if (response.code() == 500) {
                showShortToast("Server Error. Try again later ");
            }
            return response;
        }
    };
    /**
     * Holds the last context passed to getRetrofitInstance, which showShortToast uses to build its
     * toast.
     */
    private static Context context;

    public static Retrofit getRetrofitInstance(Context context) {
        RetrofitClient.context = context;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Request bodies carry passwords, so only request lines are logged
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Works on the shared static builder, so interceptors added here stay on it for every
        // later build.
        OkHttpClient.Builder builder = httpClient;
        // This check on the cached instance keeps repeated calls from stacking duplicate
        // interceptors on the shared builder.
        if (retrofit == null) {
            builder.addInterceptor(logging).addNetworkInterceptor(new StethoInterceptor()).addInterceptor(new Interceptor() {
                public Response intercept(Chain chain) throws IOException {
                    return chain.proceed(chain.request().newBuilder().addHeader("device-type", "android").build());
                }
            });
            // Application interceptors run in the order added, so the logging interceptor records
            // each request before the header and this URL rewrite apply, while Stetho, as a
            // network interceptor, sees the final request. The resolved URL is replaced by
            // whatever Utils_Constants.serverUrl returns for it.
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(Utils_Constants.serverUrl(chain.request().url().toString())).build()));
        }
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // A new OkHttpClient with 60-second timeouts is built on every call, but after the first
        // call the cached Retrofit keeps the client it was first built with.
        client = builder.connectTimeout(60, timeUnit).readTimeout(60, timeUnit).writeTimeout(60, timeUnit).build();
        if (retrofit == null) {
            // Uses the class's static Retrofit.Builder, not the local OkHttp builder that shadows
            // its name; createService later rebuilds from this same Retrofit.Builder.
            retrofit = RetrofitClient.builder.baseUrl(BASE_URL).client(client).addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofit;
    }

    private static void showShortToast(final String message) {
        // Interceptors run on OkHttp worker threads and a toast needs a looper thread, so the
        // message is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(RetrofitClient.context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, null, null);
    }

    /**
     * Basic credentials are used only when both username and password are non-empty; otherwise
     * this passes a null token, which adds no interceptor.
     */
    public static <S> S createService(Class<S> serviceClass, String username, String password) {
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            return createService(serviceClass, Credentials.basic(username, password));
        }
        return createService(serviceClass, (String) null);
    }

    /**
     * A non-empty token adds an AuthenticationInterceptor to the shared OkHttp builder and
     * rebuilds the cached Retrofit with it, so every later service also carries it. A null or
     * empty token just returns a service from the current instance.
     */
    public static <S> S createService(Class<S> serviceClass, String authToken) {
        if (!TextUtils.isEmpty(authToken)) {
            AuthenticationInterceptor interceptor = new AuthenticationInterceptor(authToken);
            // contains compares with equals, so whether an earlier interceptor counts as a match
            // depends on how AuthenticationInterceptor defines equality.
            if (!httpClient.interceptors().contains(interceptor)) {
                httpClient.addInterceptor(interceptor);
                builder.client(httpClient.build());
                retrofit = builder.build();
            }
        }
        return retrofit.create(serviceClass);
    }
}

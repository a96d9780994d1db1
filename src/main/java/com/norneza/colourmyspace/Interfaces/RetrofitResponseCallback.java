package com.norneza.colourmyspace.Interfaces;

/**
 * Used for passing info about the server response from Retrofit.
 */
public interface RetrofitResponseCallback {

    /**
     * Neither onDone nor onFail carries response data.
     */
    void onDone();

    void onFail();

}

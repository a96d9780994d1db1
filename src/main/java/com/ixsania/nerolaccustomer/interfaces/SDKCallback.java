package com.ixsania.nerolaccustomer.interfaces;

/**
 * This is fired through NornezaVR.informLocateStoreClicked on the most recently registered
 * callback.
 */
public interface SDKCallback {
    void onLocateStoreClicked();
}

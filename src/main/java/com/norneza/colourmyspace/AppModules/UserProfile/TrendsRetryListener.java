/*
 * Answers the trends error dialog: retry re-sends only the trends request with the stored code,
 * and cancel closes the screen before the locale is applied.
 */
package com.norneza.colourmyspace.AppModules.UserProfile;

import com.norneza.colourmyspace.Interfaces.AlertDialogInterface;

class TrendsRetryListener implements AlertDialogInterface {
    final TrendsResponseCallback callback;

    TrendsRetryListener(TrendsResponseCallback trendsResponseCallback) {
        this.callback = trendsResponseCallback;
    }

    @Override
    public void onCancel() {
        this.callback.activity.finish();
    }

    @Override
    public void onOk() {
        callback.activity.callTrendsApi(callback.languageCode);
    }
}

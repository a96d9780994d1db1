/*
 * Handles the trends response, the last step of the language-change chain: a non-null list
 * replaces the stored trends, and the activity then applies the code and closes. On failure it
 * hides the loader and shows a retry dialog that repeats only the trends request, so products are
 * not fetched again.
 */
package com.norneza.colourmyspace.AppModules.UserProfile;

import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Models.NornezaTrendsModel;
import com.norneza.colourmyspace.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TrendsResponseCallback implements Callback<List<NornezaTrendsModel>> {
    final ChooseLanguageActivity activity;
    final String languageCode;

    TrendsResponseCallback(ChooseLanguageActivity act, String code) {
        this.activity = act;
        this.languageCode = code;
    }

    @Override
    public void onFailure(Call<List<NornezaTrendsModel>> request, Throwable t) {
        activity.dismissProgress();

        NetworkHelper networkHelper = new NetworkHelper(activity.context);
        String errorMsg = networkHelper.getApiFailError(t);

        activity.showAlertNotCancelable("Error!", errorMsg, true,
                activity.context.getString(R.string.retry),
                new TrendsRetryListener(this)
        );
    }

    @Override
    public void onResponse(Call<List<NornezaTrendsModel>> request, Response<List<NornezaTrendsModel>> response) {
        // A null body, which Retrofit returns for an unsuccessful status, skips the database write
        // but still completes the language change.
        List<NornezaTrendsModel> result = response.body();

        if (result != null) {
            activity.asyncDbCrud.deleteAllTrends();

            NornezaTrendsModel arrResult[] = result.toArray(new NornezaTrendsModel[0]);
            activity.asyncDbCrud.insertTrends(arrResult);
        }

        activity.onFinishAPICalls(languageCode);
    }
}

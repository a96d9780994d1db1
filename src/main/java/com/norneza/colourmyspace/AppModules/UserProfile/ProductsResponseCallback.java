/*
 * Handles the products response in the language-change chain: a non-null list replaces the stored
 * products, then the trends request starts for the same code. A failed request hides the loader
 * and offers a retry of this step only, through ProductsRetryListener.
 */
package com.norneza.colourmyspace.AppModules.UserProfile;

import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Models.DB_ProductsModel;
import com.norneza.colourmyspace.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProductsResponseCallback implements Callback<List<DB_ProductsModel>> {
    final ChooseLanguageActivity activity;
    final String languageCode;

    ProductsResponseCallback(ChooseLanguageActivity act, String code) {
        this.activity = act;
        this.languageCode = code;
    }


    //failure listener
    @Override
    public void onFailure(Call<List<DB_ProductsModel>> request, Throwable t) {
        activity.dismissProgress();
        NetworkHelper networkHelper = new NetworkHelper(activity.context);
        String failMsg = networkHelper.getApiFailError(t);
        activity.showAlertNotCancelable("Error!", failMsg, true,
                activity.context.getString(R.string.retry),
                new ProductsRetryListener(this)
        );
    }

    //response listener
    @Override
    public void onResponse(Call<List<DB_ProductsModel>> request, Response<List<DB_ProductsModel>> response) {
        // Retrofit gives a null body for an unsuccessful HTTP status; in that case the stored
        // products are left untouched, yet the chain still moves on to trends.
        List<DB_ProductsModel> result = response.body();

        if (result != null) {
            // Any non-null body, including an empty list, triggers the delete, so an empty
            // response clears the stored products.
            activity.asyncDbCrud.deleteAllProducts();

            DB_ProductsModel arrResult[] = result.toArray(new DB_ProductsModel[0]);
            activity.asyncDbCrud.insertProducts(arrResult);
        }

        activity.callTrendsApi(languageCode);
    }
}

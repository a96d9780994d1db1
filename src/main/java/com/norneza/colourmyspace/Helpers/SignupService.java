/*
 * Registers a user through the API and, on a true status, saves the returned user to the local
 * database, then to session preferences and the analytics profile, before calling the callback's
 * onDone. Each failure path records a "Fail" signup event, shows the user a dialog or toast, and
 * calls onFail. The analytics event is always sent before the callback fires, and all outcomes
 * arrive asynchronously after callRegisterAPI returns.
 */
package com.norneza.colourmyspace.Helpers;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClient;
import com.norneza.colourmyspace.ApiModels.SignupResponse;
import com.norneza.colourmyspace.Db.AsyncDbCrud;
import com.norneza.colourmyspace.Interfaces.DbInsertCallback;
import com.norneza.colourmyspace.Interfaces.RetrofitResponseCallback;
import com.norneza.colourmyspace.Models.User;
import com.norneza.colourmyspace.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SignupService {

    public void callRegisterAPI(final AnalyticsHelper helper, final User user, final Context context, final String password, RetrofitResponseCallback callback) {

        Retrofit retrofitInstance = RetrofitClient.getRetrofitInstance(context);
        ApiService apiService = retrofitInstance.create(ApiService.class);
        Call<SignupResponse> dataCall = apiService.registerUser(user);

        // Object holds either the getTime() value of the parsed "dd-MM-yyyy" birth date or, when
        // no date was given, an empty string, and is captured once for every signup event below.
        Object dobTime = null;
        if (user.getDob()!=null && !TextUtils.isEmpty(user.getDob())){
            dobTime = Utils_Constants.fetchSetDateTime("dd-MM-yyyy", user.getDob()).getTime();
        }
        final Object dob = dobTime==null?"":dobTime;
        //To check API response
        dataCall.enqueue(new Callback<SignupResponse>() {
            @Override
            public void onResponse(Call<SignupResponse> call, Response<SignupResponse> response) {
                // A 409 is tested before the body because error responses have a null body; both
                // branches show the server's message taken from errorBody in a cancelable dialog.
                if (response.code() == 409) {
                    showAlertDialog(Utils_Constants.getMessage(response.errorBody()), true, context);
                    helper.signup(user.getFirstName(), user.getLastName(), user.getEmail(), user.getMobileNo(), dob, user.getState(), user.getCity(), "Fail");
                    callback.onFail();
                } else if (response.body() == null) {
                    showAlertDialog(Utils_Constants.getMessage(response.errorBody()), true, context);
                    helper.signup(user.getFirstName(), user.getLastName(), user.getEmail(), user.getMobileNo(), dob, user.getState(), user.getCity(), "Fail");
                    callback.onFail();
                } else {
                    if (response.body().getStatus()) {
                        final User userResponse = response.body().getUserResponse();
                        //To save the user data in the local database
                        AsyncDbCrud asyncDbCrud = new AsyncDbCrud(context);
                        // Session storage, the analytics update and onDone run only inside the
                        // insert callback, so the caller is told of success after the local row
                        // exists.
                        asyncDbCrud.insertUsers(userResponse, new DbInsertCallback() {
                            @Override
                            public void onDone() {

                                //To store the user data using Session Management
                                Prefs_SessionManagement prefsSessionManagement = new Prefs_SessionManagement(context);
                                // The login session keeps the id from the server's reply but the
                                // password the caller passed in, since the reply's password is not
                                // used.
                                prefsSessionManagement.createLoginSession(userResponse.getId(), "abcd", password);
                                prefsSessionManagement.setUserDetails(Utils_Constants.getFullName(userResponse), userResponse.getEmail(), userResponse.getMobileNo(), userResponse.getPincode());

                                //To set the user data in CleverTap
                                helper.setCleverTapProfile(true, prefsSessionManagement);

                                // The event reports the fields the user submitted, not those
                                // returned by the server.
                                helper.signup(user.getFirstName(), user.getLastName(), user.getEmail(), user.getMobileNo(), dob, user.getState(), user.getCity(), "Success");
                                callback.onDone();
                            }
                        });

                    } else {
                        helper.signup(user.getFirstName(), user.getLastName(), user.getEmail(), user.getMobileNo(), dob, user.getState(), user.getCity(), "Fail");
                        // Unlike the other failures, a refused registration shows the server's
                        // message as a toast rather than a dialog.
                        Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        callback.onFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<SignupResponse> call, Throwable t) {
                helper.signup(user.getFirstName(), user.getLastName(), user.getEmail(), user.getMobileNo(), dob, user.getState(), user.getCity(), "Fail");
                NetworkHelper networkHelper = new NetworkHelper(context);
                // NetworkHelper turns the throwable into the text shown in the dialog.
                String failMsg = networkHelper.getApiFailError(t);
                showAlertDialog(failMsg, true, context);
                t.printStackTrace();
                callback.onFail();
            }
        });
    }

    /**
     * Shows msg with a single OK button whose handler does nothing, so pressing it only closes the
     * dialog; cancelable decides whether back or an outside tap also closes it.
     */
    public void showAlertDialog(String msg, boolean cancelable, Context context) {
        //To show a simple message dialog

        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Nothing to do, the dialog closes itself.
                    }
                })


                .setCancelable(cancelable)
                .show();


    }
}

/*
 * Sends a lead (name, email, mobile and pincode) to the server and reports the result through
 * RetrofitResponseCallback. On success it stores the user details in Prefs_SessionManagement,
 * marks the calculator or painter-locator service as used, and calls onDone. A false status, an
 * exception while reading the reply and a network error all go to onLeadServiceError. That method
 * still calls onDone for a logged-in user or a service already used, and otherwise shows a toast
 * and calls onFail.
 */
package com.norneza.colourmyspace.ApiController;

import android.content.Context;
import android.widget.Toast;

import com.norneza.colourmyspace.ApiModels.SaveLeadRequest;
import com.norneza.colourmyspace.ApiModels.StatusMessageResponse;
import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Interfaces.RetrofitResponseCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeadsApiService {

    Context context;
    Prefs_SessionManagement sessionManager;

    public LeadsApiService(Context context) {
        this.context = context;
        sessionManager = new Prefs_SessionManagement(context);
    }

    /**
     * On Android, Retrofit runs enqueue in the background and delivers onResponse and onFailure on
     * the main thread, so the callback and the toast may touch the UI. serviceName must match one
     * of the three labels exactly; any other name still stores the user details but sets no flag.
     */
    public void callLeadApi(final SaveLeadRequest leadRequest, final String serviceName, final RetrofitResponseCallback callback) {
        RetrofitClient.getRetrofitInstance(context).create(ApiService.class).saveCalculatorLead(leadRequest).enqueue(new Callback<StatusMessageResponse>() {
            @Override
            public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {

                // Retrofit leaves the body null for non-2xx replies, so reading it throws here,
                // and the catch below handles it using the exception's message.
                try {

                    if (response.body().getStatus()) {
                        sessionManager.setUserDetails(leadRequest.getUserFullName(), leadRequest.getEmail(), leadRequest.getMobileNo(), leadRequest.getPincode());
                        // Both calculator names set one shared flag, so a lead sent from either
                        // calculator lets both through after a later failure.
                        switch (serviceName) {
                            case "Basic Calculator": {
                                sessionManager.setIsCalculatorCalled(true);
                                break;
                            }
                            case "Advance Calculator": {
                                sessionManager.setIsCalculatorCalled(true);
                                break;
                            }
                            case "Painter Locator": {
                                sessionManager.setIsFindPainterCalled(true);
                                break;
                            }
                        }
                        callback.onDone();

                    } else {

                        onLeadServiceError(response.body().getMessage(), serviceName, callback);

                    }

                } catch (Exception e) {

                    e.printStackTrace();

                    onLeadServiceError(e.getMessage(), serviceName, callback);

                }

            }

            @Override
            public void onFailure(Call<StatusMessageResponse> call, Throwable t) {

                t.printStackTrace();
                String apiFailedError = new NetworkHelper(context).getApiFailError(t);

                onLeadServiceError(apiFailedError, serviceName, callback);

            }
        });
    }

    /**
     * Decides whether a failed lead submission should still let the user continue, so a user who
     * is logged in or has already given details is never blocked.
     */
    private void onLeadServiceError(String message, String serviceName, RetrofitResponseCallback callback) {

        if (sessionManager.isLoggedIn()) {

            callback.onDone();

        } else {

            // Stays false for any service name not listed below, which sends the failure path to
            // the toast and onFail.
            Boolean isServiceCalled = false;

            switch (serviceName) {
                case "Basic Calculator": {
                    isServiceCalled = sessionManager.getIsCalculatorCalled();
                    break;
                }
                case "Advance Calculator": {
                    isServiceCalled = sessionManager.getIsCalculatorCalled();
                    break;
                }
                case "Painter Locator": {
                    isServiceCalled = sessionManager.getIsFindPainterCalled();
                    break;
                }
            }

            if (isServiceCalled) {

                callback.onDone();

            } else {

                // The message can come from the server's reply, from an exception or from
                // NetworkHelper's description of a network failure.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                callback.onFail();

            }

        }

    }

}

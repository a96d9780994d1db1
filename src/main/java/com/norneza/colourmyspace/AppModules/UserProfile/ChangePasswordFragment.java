/*
 * Lets the signed-in user change their password through a three-field form. The update button
 * calls updateTapped, which checks the fields on the device and only then builds the request for
 * callUpdatePasswordAPI. That method shows a blocking progress dialog and sends the request for
 * the current user's id. On success it closes the host activity; otherwise it shows the server's
 * message or a network error.
 */
package com.norneza.colourmyspace.AppModules.UserProfile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClient;
import com.norneza.colourmyspace.ApiModels.StatusMessageResponse;
import com.norneza.colourmyspace.ApiModels.UpdatePasswordRequest;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Used to update user's current password.
 * Form fields: Current password, new password, confirm new password.
 */
public class ChangePasswordFragment extends BaseFragment {
    /**
     * Set in onCreate and used by the request to build the client and the NetworkHelper.
     */
    Context context;
    private EditText current_password_et;
    private EditText new_password_et;
    private EditText confirm_new_password_et;

    /**
     * The progress dialog shown here is dismissed first in both callbacks, so every outcome,
     * success, rejection or failure, releases the screen.
     */
    private void callUpdatePasswordAPI(UpdatePasswordRequest request) {
        showProgressDialog(getActivity().getString(R.string.loader_please_wait), false);
        ApiService apiService = RetrofitClient.getRetrofitInstance(context).create(ApiService.class);

        apiService.updatePassword(getUser().getId(), request)
                .enqueue(new Callback<StatusMessageResponse>() {
                    @Override
                    public void onResponse(Call<StatusMessageResponse> call, Response<StatusMessageResponse> response) {
                        dismissProgressDialog();
                        if (response.body() != null) {
                            // A false status means the server refused the change, and its own
                            // message is shown as it came.
                            if (response.body().getStatus()) {
                                // Success finishes the whole host activity rather than just this
                                // fragment, returning the user to the screen that opened it.
                                getActivity().finish();
                            } else {
                                showAlertDialog(response.body().getMessage(), true);
                            }
                        } else {
                            // A null body also covers non-2xx HTTP responses, which get this
                            // generic message.
                            String errorMessage = getActivity().getString(R.string.api_toast_error_label);
                            showAlertDialog(errorMessage, true);
                        }
                    }

                    @Override
                    public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                        dismissProgressDialog();
                        String errorMessage = new NetworkHelper(context).getApiFailError(t);
                        showAlertDialog(errorMessage, true);
                    }
                });
    }

    /**
     * Takes no arguments because all input comes from the form fields.
     */
    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_change_password, container, false);
        current_password_et = rootView.findViewById(R.id.current_password_et);
        new_password_et = rootView.findViewById(R.id.new_password_et);
        confirm_new_password_et = rootView.findViewById(R.id.confirm_new_password_et);

        Button update = rootView.findViewById(R.id.update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTapped();
            }
        });

        return rootView;
    }

    private void updateTapped() {
        String oldPassword = current_password_et.getText().toString();
        String newPassword = new_password_et.getText().toString();
        String confirmPassword = confirm_new_password_et.getText().toString();

        // The checks run in order and only the first failure shows a toast: any empty field, then
        // a new password under 8 characters, then a mismatch. For example, a new password "abc123"
        // with confirmation "xyz" reports the length error, not the mismatch. Only the new
        // password has a length rule, and whitespace counts as content.
        if ("".equals(oldPassword) || "".equals(newPassword) || "".equals(confirmPassword)) {
            showErrorToast(getActivity().getString(R.string.register_toast_enter_details));
        } else if (newPassword.length() < 8) {
            showErrorToast(getActivity().getString(R.string.register_password_error));
        } else if (!newPassword.equals(confirmPassword)) {
            showErrorToast(getActivity().getString(R.string.register_new_password_error));
        } else {
            // The confirmation is not sent; the two passwords are compared only in the check
            // above.
            UpdatePasswordRequest request = new UpdatePasswordRequest();
            request.setOld_password(oldPassword);
            request.setNew_password(newPassword);
            callUpdatePasswordAPI(request);
        }
    }
}

/*
 * Checks the name, e-mail and mobile number the user enters, then builds a lead request from them
 * plus the pincode and module passed in, and hands it to LeadsApiService. The location and module
 * arrive through newInstance's argument Bundle, and onCreate reads them back before onCreateView
 * needs them. Validation stops at the first bad field and shows a single toast. Only a fully valid
 * form sends the request, and only its success closes the dialog and starts the painter search
 * with the stored coordinates.
 */
package com.norneza.colourmyspace;

import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.norneza.colourmyspace.ApiController.LeadsApiService;
import com.norneza.colourmyspace.ApiModels.SaveLeadRequest;
import com.norneza.colourmyspace.AppModules.PainterLocator.FragmentPainters;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Interfaces.RetrofitResponseCallback;

/**
 * Lead form for a logged-out user: name, e-mail and mobile. The details go to the server as a lead
 * through LeadsApiService, which keeps them in the session (the painter search sends them with its
 * request); then the search continues through the host's FragmentPainters.searchPainterListener.
 */
public class UserDetailsDialog extends DialogFragment {

    /**
     * These are the defaults for a dialog created without arguments. onCreate replaces them, and a
     * key missing from a non-null Bundle turns its field into null.
     */
    private String latitude = "";
    private String longitude = "";
    private String pincode = "";
    private String module = "";

    /**
     * The framework recreates fragments through this constructor, so data must travel through
     * setArguments, as newInstance does, never through constructor parameters.
     */
    public UserDetailsDialog() {
        // Required empty public constructor
    }

    public static UserDetailsDialog newInstance(String latitude, String longitude, String pincode, String module) {
        UserDetailsDialog dialog = new UserDetailsDialog();
        Bundle args = new Bundle();
        args.putString("latitude", latitude);
        args.putString("longitude", longitude);
        args.putString("pincode", pincode);
        args.putString("module", module);
        // The fragment manager keeps the arguments and restores them after recreation, which
        // fields set directly would not survive.
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            latitude = getArguments().getString("latitude");
            longitude = getArguments().getString("longitude");
            pincode = getArguments().getString("pincode");
            module = getArguments().getString("module");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_user_details, container, false);
        final EditText nameInput = view.findViewById(R.id.name_et);
        final EditText emailInput = view.findViewById(R.id.email_et);
        final EditText mobileInput = view.findViewById(R.id.mobile_et);
        Button submitButton = view.findViewById(R.id.submitButton);
        ImageView cancelButton = view.findViewById(R.id.cancel);

        // Cancel closes the dialog without sending a lead or starting a search.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming comes first, so a name made only of spaces counts as empty and an
                // e-mail with padding can still match the pattern.
                String name = nameInput.getText().toString().trim();
                String email = emailInput.getText().toString().trim();
                String mobile = mobileInput.getText().toString().trim();

                // The checks run in the order name, e-mail, mobile, and only the first failure
                // shows a toast. For example, an empty name together with a bad e-mail shows only
                // the name message.
                if (Utils_Constants.isFieldEmpty(name)) {
                    Toast.makeText(getActivity(), getString(R.string.register_toast_enter_valid_name), Toast.LENGTH_SHORT).show();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    Toast.makeText(getActivity(), getString(R.string.register_toast_valid_address), Toast.LENGTH_SHORT).show();
                } else if (!Utils_Constants.isValidMobileNumber(mobile)) {
                    Toast.makeText(getActivity(), getString(R.string.register_toast_valid_mobile), Toast.LENGTH_SHORT).show();
                } else {
                    // The pincode and module come from the arguments, not the form. The OS release
                    // string and the fixed device type "android" describe the sending device.
                    SaveLeadRequest lead = new SaveLeadRequest();
                    lead.setUserFullName(name);
                    lead.setEmail(email);
                    lead.setMobileNo(mobile);
                    lead.setPincode(pincode);
                    lead.setModule(module);
                    lead.setOsVersion(Build.VERSION.RELEASE);
                    lead.setDeviceType("android");
                    // The cast happens at submit time, before the request. A host activity that
                    // does not implement the listener therefore fails here with a
                    // ClassCastException and not later inside the callback. The listener is
                    // captured for use in onDone.
                    final FragmentPainters.searchPainterListener listener = (FragmentPainters.searchPainterListener) getActivity();
                    // LeadsApiService keeps the details in the session once the server has them.
                    new LeadsApiService(getActivity()).callLeadApi(lead, module, new RetrofitResponseCallback() {
                        @Override
                        public void onDone() {
                            // The dialog is dismissed before the host's painter search runs with
                            // the latitude, longitude and pincode taken from the arguments.
                            dismiss();
                            listener.onSearchPainter(latitude, longitude, pincode);
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                }
            }
        });
        return view;
    }
}

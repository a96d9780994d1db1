/*
 * Lets the signed-in user edit their stored profile and send it to the server. onCreate reads the
 * user row, the sorted state names and, when the user has a state, that state's sorted cities from
 * the local database. onCreateView binds those lists to an auto-complete state field and a city
 * spinner and fills the form from the row. Choosing or leaving a state refills cityNames in place,
 * so the city adapter, which wraps that same list object, sees the change. The update button
 * validates the form, builds a new User and posts it; on success the local row is written
 * asynchronously and the activity finishes at once.
 */
package com.norneza.colourmyspace.AppModules.UserProfile;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClient;
import com.norneza.colourmyspace.ApiModels.StatusMessageResponse;
import com.norneza.colourmyspace.BaseFragment;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Db.AsyncDbCrud;
import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Interfaces.RetrofitResponseCallback;
import com.norneza.colourmyspace.Models.DB_CitiesModel;
import com.norneza.colourmyspace.Models.User;
import com.norneza.colourmyspace.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditDetailsFragment extends BaseFragment {

    Context appContext;
    private Prefs_SessionManagement session;

    EditText firstNameInput, lastNameInput, emailInput, mobileInput, flatNoInput, buildingInput, streetInput;
    TextView dobView;
    AppCompatAutoCompleteTextView stateInput;
    Spinner citySpinner;
    ArrayAdapter<String> stateAdapter;
    ArrayAdapter<String> cityAdapter;
    RadioButton maleRadio, femaleRadio;

    /**
     * Both adapters are built over these list objects, so after onCreateView the cities must be
     * changed with clear and addAll; assigning a new list would leave the spinner showing the old
     * one.
     */
    List<String> stateNames = new ArrayList<>();
    List<String> cityNames = new ArrayList<>();
    DB_CitiesModel stateCities;
    AppDatabase appDatabase;
    private User user;
    /**
     * The date the picker opens on, taken from the shown birth date or from today; the month is
     * zero-based, as Calendar and DatePickerDialog both expect.
     */
    Integer yearValue;
    Integer monthValue;
    Integer dayValue;
    Calendar calendar;

    /**
     * Call Update Profile API
     */
    private void callUpdateProfileAPI(final User user) {

        // The dialog stays up until one of the two callbacks below dismisses it, so each path
        // through them must call dismissProgressDialog first.
        showProgressDialog(getActivity().getString(R.string.loader_please_wait), false);

        // Init Retro client and Create Service
        ApiService mService = RetrofitClient.getRetrofitInstance(appContext).create(ApiService.class);

        // The request is asynchronous; Retrofit on Android delivers these callbacks on the main
        // thread, so they can touch the views and dialogs directly.
        mService.updateProfile(user.getId(), user).enqueue(new Callback<StatusMessageResponse>() {

            @Override
            public void onFailure(Call<StatusMessageResponse> call, Throwable t) {
                dismissProgressDialog();
                // Get Error Message
                NetworkHelper networkHelper = new NetworkHelper(appContext);
                String errorMessage = networkHelper.getApiFailError(t);
                showAlertDialog(errorMessage, true);
            }

            @Override
            public void onResponse(Call<StatusMessageResponse> call, final Response<StatusMessageResponse> response) {

                dismissProgressDialog();

                // Retrofit leaves the body null for a non-2xx reply, so that case and an empty
                // reply both get the generic error text.
                if (response.body() == null) {
                    showAlertDialog(getActivity().getString(R.string.api_toast_error_label), true);
                    return;
                }

                if (response.body().getStatus()) {

                    // The local row is saved in the background; the analytics profile and the
                    // session name, email, mobile and pincode are refreshed only once it
                    // completes, and on failure the session keeps its old values.
                    AsyncDbCrud dbAsync = new AsyncDbCrud(appContext);
                    dbAsync.updateUser(user, new RetrofitResponseCallback() {
                        @Override
                        public void onDone() {
                            analyticsHelper.setCleverTapProfile(false, session);
                            session.setUserGender(user.getGender());
                            session.setUserDetails(Utils_Constants.getFullName(user), user.getEmail(), user.getMobileNo(), user.getPincode());
                        }

                        @Override
                        public void onFail() {
                        }
                    });

                    // The activity is closed right away, without waiting for the database write
                    // started above to finish.
                    getActivity().finish();
                    // The success text is shown through the same toast helper the form uses for
                    // its errors.
                    showErrorToast(getActivity().getString(R.string.update_success));

                } else {
                    showAlertDialog(response.body().getMessage(), true);
                }
            }
        });
    }

    public static EditDetailsFragment newInstance() {
        return new EditDetailsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The user row is read synchronously with the session's user id; onCreateView reads its
        // fields directly, so the row must exist.
        appContext = getActivity();
        session = new Prefs_SessionManagement(getActivity());
        appDatabase = AppDatabase.getAppDatabase(getActivity());
        user = appDatabase.userDao().getUser(session.getUserID());

        // Collections.sort uses plain String order, which is case-sensitive: "Goa" sorts before
        // "assam" because capitals come first.
        stateNames = appDatabase.citiesDao().getStates();
        if (stateNames != null && !stateNames.isEmpty()) {
            Collections.sort(stateNames);
        }

        // Cities are loaded only for a stored state; otherwise cityNames stays the empty list from
        // its declaration and the spinner starts with no entries.
        if (user != null && user.getState() != null) {
            String state = user.getState();
            stateCities = appDatabase.citiesDao().getStateList(state);
        }

        if (stateCities != null) {
            // cityNames becomes the list object the DAO returned; it is sorted in place and later
            // cleared and refilled by the state listeners.
            cityNames = stateCities.getCities();
            Collections.sort(cityNames);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        final View view = inflater.inflate(R.layout.fragment_edit_details, container, false);

        firstNameInput = (EditText) view.findViewById(R.id.fName_et);
        lastNameInput = (EditText) view.findViewById(R.id.lName_et);
        emailInput = (EditText) view.findViewById(R.id.email_et);
        mobileInput = (EditText) view.findViewById(R.id.mobile_et);
        stateInput = (AppCompatAutoCompleteTextView) view.findViewById(R.id.state_spinner);
        citySpinner = (Spinner) view.findViewById(R.id.city_spinner);
        dobView = (TextView) view.findViewById(R.id.dob_tv);
        flatNoInput = (EditText) view.findViewById(R.id.flat_no_et);
        buildingInput = (EditText) view.findViewById(R.id.building_et);
        streetInput = (EditText) view.findViewById(R.id.street_et);
        RadioGroup radioGroup = view.findViewById(R.id.radioGroup);
        maleRadio = (RadioButton) view.findViewById(R.id.radioMale);
        femaleRadio = (RadioButton) view.findViewById(R.id.radioFemale);

        // Each row gets the custom font, loaded from assets every time a row is built; the closed
        // spinner's text is also forced to black.
        cityAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, cityNames) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/neutra_text_light_alt.otf");
                ((TextView) v).setTypeface(face);
                return v;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/neutra_text_light_alt.otf");
                ((TextView) v).setTypeface(face);
                ((TextView) v).setTextColor(Color.parseColor("#000000"));
                return v;
            }
        };
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(cityAdapter);

        // The state rows use the same font plus grey 18 sp text; setTextSize(18) is in sp while
        // the padding values are pixels.
        stateAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, stateNames) {

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/neutra_text_light_alt.otf");
                ((TextView) v).setTypeface(face);
                return v;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/neutra_text_light_alt.otf");
                ((TextView) v).setTypeface(face);
                ((TextView) v).setTextColor(Color.parseColor("#363636"));
                ((TextView) v).setTextSize(18);
                v.setPadding(32, 16, 16, 32);
                return v;
            }
        };
        stateAdapter.setDropDownViewResource(android.R.layout.select_dialog_item);

        // A threshold of zero or below is treated as one character, so an empty field shows no
        // suggestions by itself; the click and focus listeners below open the full list instead.
        stateInput.setThreshold(0);
        stateInput.setAdapter(stateAdapter);

        // After a pick the field already holds the chosen state name, which is used as the key for
        // its cities; the spinner's selected position is not reset and is clamped later in
        // updateTapped.
        stateInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String state = stateInput.getText().toString();
                cityNames.clear();
                cityNames.addAll(appDatabase.citiesDao().getStateList(state).getCities());
                // Sorted list of cities without checking for accented words.
                Collections.sort(cityNames);
                cityAdapter.notifyDataSetChanged();
            }
        });

        stateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the list only when the field is empty lets a click on a filled field
                // leave the current filtered suggestions alone.
                if (stateInput.getText().toString().isEmpty()) {
                    stateInput.showDropDown();
                }
            }
        });

        stateInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On leaving the field the text must match a state name exactly, case included;
                // anything else is cleared with a toast, so a half-typed name never reaches
                // updateTapped.
                if (!hasFocus) {
                    String state = stateInput.getText().toString();
                    if (stateNames.contains(state)) {
                        cityNames.clear();
                        cityNames.addAll(appDatabase.citiesDao().getStateList(state).getCities());
                        Collections.sort(cityNames);
                        cityAdapter.notifyDataSetChanged();
                    } else {
                        showErrorToast(getActivity().getString(R.string.register_select_valid_state));
                        stateInput.setText("");
                    }
                } else {
                    stateInput.showDropDown();
                }
            }
        });

        dobView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        Button updateBtn = (Button) view.findViewById(R.id.update);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateTapped();
            }
        });

        // The form is filled from the stored row after the listeners are set up, so the field
        // values shown come straight from the database.
        firstNameInput.setText(user.getFirstName());
        lastNameInput.setText(user.getLastName());
        emailInput.setText(user.getEmail());
        mobileInput.setText(user.getMobileNo());
        dobView.setText(user.getDob());
        flatNoInput.setText(user.getFlat_no());
        buildingInput.setText(user.getBuilding());
        streetInput.setText(user.getStreet());

        String state = user.getState();
        stateInput.setText(state);
        String city = user.getCity();
        // indexOf gives -1 when the stored city is null or not in the loaded list.
        citySpinner.setSelection(cityNames.indexOf(city));

        String gender = user.getGender();
        if (gender != null) {
            // Gender is kept as "0" for male and "1" for female, the same codes updateTapped
            // writes; any other value leaves both buttons unchecked.
            if (gender.equalsIgnoreCase("0")) {
                maleRadio.setChecked(true);
            } else if (gender.equalsIgnoreCase("1")) {
                femaleRadio.setChecked(true);
            }
        }

        return view;
    }

    private void showDatePicker() {
        // The current text is parsed as dd-MM-yyyy; when the helper returns null, for example for
        // an empty field, the picker opens on today.
        calendar = Utils_Constants.fetchSetDateTime("dd-MM-yyyy", dobView.getText().toString());
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        yearValue = calendar.get(Calendar.YEAR);
        monthValue = calendar.get(Calendar.MONTH);
        dayValue = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // Example: 5 March 1990 arrives as monthOfYear 2, builds "5-3-1990", and
                        // the parse and format round trip turns it into "05-03-1990".
                        String dateValue = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                        try {
                            String value = df.format(df.parse(dateValue));
                            dobView.setText(value);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, yearValue, monthValue, dayValue);
        // The maximum date is set after show, and it still takes effect, so days after today
        // cannot be chosen.
        datePickerDialog.show();
        // This is used to disallow future date selection
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    /**
     * Reads the form, runs the checks in order and stops at the first failing one with a toast;
     * only when all pass is the update request sent. Any exception is only printed, so the tap
     * then does nothing visible.
     */
    private void updateTapped() {
        try {
            // Stays empty when neither radio button is checked, and that empty code is sent as the
            // gender.
            String gen = "";
            if (maleRadio.isChecked()) {
                gen = "0";
            } else if (femaleRadio.isChecked()) {
                gen = "1";
            }
            String firstName = firstNameInput.getText().toString();
            String lastName = lastNameInput.getText().toString();
            String email = emailInput.getText() != null ? emailInput.getText().toString() : "";
            String mobileNo = mobileInput.getText().toString();
            String dob = dobView.getText().toString();

            // Leaving the state field runs its focus listener, which reloads the cities for the
            // typed state before the city is read.
            if (stateInput.hasFocus()) {
                stateInput.clearFocus();
            }

            // Get State and CitySpinner Name.
            String citySpinnerName = null;
            // The city is sent as null when no cities are loaded for the state. A position left
            // from an earlier list is clamped into the reloaded one, as the spinner does at layout.
            if (cityNames.size() > 0) {
                // Example: with four cities and a stale position 6, min(6, 3) picks index 3; with
                // no selection the spinner reports -1 and max(0, -1) picks index 0.
                citySpinnerName = cityNames.get(Math.max(0, Math.min(citySpinner.getSelectedItemPosition(), cityNames.size() - 1)));
            }
            String state = stateInput.getText().toString();
            String flat_no = flatNoInput.getText().toString();
            String building = buildingInput.getText().toString();
            String street = streetInput.getText().toString();

            // Check if user Signed Up through Mobile, i.e. has no social account.
            if (session.getSocialAccount().equals("") && mobileNo.equals("")) {
                showErrorToast(getActivity().getString(R.string.register_toast_valid_mobile));
                return;
            }
            // Check If Name and Surname is valid.
            else if (!firstName.matches("[a-zA-Z ]*") || !lastName.matches("[a-zA-Z ]*")) {
                showErrorToast(getActivity().getString(R.string.register_toast_enter_valid_name));
                return;
            }
            // Check If MobileNumber is valid
            else if (session.getSocialAccount().equals("") && !Utils_Constants.isValidMobileNumber(mobileNo)) {
                showErrorToast(getActivity().getString(R.string.register_toast_valid_mobile));
                return;
            }
            // Check if State has been selected
            else if (!stateNames.contains(state)) {
                showErrorToast(getActivity().getString(R.string.register_toast_valid_state));
                return;
            }

            // A fresh User is built; the fields this form doesn't edit are carried over from the
            // stored row, so the request and the local row keep them.
            User updatedUser = new User();
            // The id comes from the session, the same id used to load the row in onCreate.
            updatedUser.setId(session.getUserID());
            updatedUser.setFirstName(firstName);
            updatedUser.setLastName(lastName);
            updatedUser.setEmail(email);
            updatedUser.setMobileNo(mobileNo);
            updatedUser.setDob(dob);
            updatedUser.setCity(citySpinnerName);
            updatedUser.setState(state);
            updatedUser.setGender(gen);
            updatedUser.setFlat_no(flat_no);
            updatedUser.setBuilding(building);
            updatedUser.setStreet(street);
            updatedUser.setPincode(user.getPincode());
            updatedUser.setUser_image(user.getUser_image());
            updatedUser.setIsSocial(user.getIsSocial());
            updatedUser.setSocialId(user.getSocialId());

            callUpdateProfileAPI(updatedUser);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

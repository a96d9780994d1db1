/*
 * Runs the sign-up screen: it loads state and city names from the local database into a state
 * autocomplete field and a city spinner, checks the form fields in a fixed order when sign-up is
 * tapped, and passes a filled User to SignupService. The city list starts as every city of every
 * state and is narrowed in place whenever a valid state is picked, so the spinner and cityNames
 * share one list. After a successful call, the take_back extra decides whether the screen closes
 * or the home screen starts in a fresh task.
 */
package com.norneza.colourmyspace.AppModules.UserProfile;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.norneza.colourmyspace.AppModules.Home.MainActivity;
import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Helpers.SignupService;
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
import java.util.Date;
import java.util.List;

public class RegisterActivity extends BaseActivity {

    EditText firstNameField, lastNameField, emailField, mobileField, passwordField, confirmPasswordField;
    TextView dobView, signInView, signUpView;
    Spinner citySpinner;
    AppCompatAutoCompleteTextView stateInput;
    
    /**
     * Hold the date the picker opens on; onCreate seeds them from today and showDatePicker reloads
     * them from the shown text. month is zero-based, as Calendar.MONTH is.
     */
    Calendar calendar;
    Integer year, month, day;

    Context context;
    SignupService signupService;

    /**
     * Backing list of cityAdapter; ArrayAdapter keeps a reference to this list, so showCities
     * edits it in place rather than replacing it, and registerTapped reads the chosen city from it
     * by spinner position.
     */
    ArrayList<String> cityNames = new ArrayList<>();
    /**
     * Sorted state names from the database; they back the state suggestions and are the set a
     * typed state must match exactly, case included.
     */
    List<String> stateNames;

    ArrayAdapter<String> stateAdapter;
    ArrayAdapter<String> cityAdapter;

    List<DB_CitiesModel> allStates = new ArrayList<>();
    AppDatabase database;
    /**
     * Set from the take_back extra; when true, a successful sign-up returns to the previous screen
     * instead of starting the home screen.
     */
    Boolean fromBackStack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        signupService = new SignupService();
        context = this;

        database = AppDatabase.getAppDatabase(this);

        Intent intentGet = getIntent();
        if (intentGet.hasExtra("take_back")) {
            fromBackStack = intentGet.getBooleanExtra("take_back", false);
        }

        View topBanner = findViewById(R.id.top_banner);
        TextView headerText = topBanner.findViewById(R.id.header_tv);
        headerText.setText(getString(R.string.Signup));

        firstNameField = findViewById(R.id.fName_et);
        lastNameField = findViewById(R.id.lName_et);
        emailField = findViewById(R.id.email_et);
        mobileField = findViewById(R.id.mobile_et);
        passwordField = findViewById(R.id.password_et);
        confirmPasswordField = findViewById(R.id.confirm_password_et);
        stateInput = findViewById(R.id.state_spinner);
        citySpinner = findViewById(R.id.city_spinner);
        dobView = findViewById(R.id.dob_tv);
        signInView = findViewById(R.id.signin);
        signUpView = findViewById(R.id.signup);

        signInView.setOnClickListener(clickListener);
        signUpView.setOnClickListener(clickListener);
        dobView.setOnClickListener(clickListener);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Shows today without zero padding, so day 5 and month index 2 give "5-3-" followed by the
        // year; the +1 turns the zero-based month into a calendar month.
        String dob = day + "-" + (month + 1) + "-" + year;
        dobView.setText(dob);

        // The null check guards the sort; an empty list is left as it is.
        stateNames = database.citiesDao().getStates();
        if (stateNames != null && !stateNames.isEmpty()) {
            Collections.sort(stateNames);
        }
        // Before any state is chosen the spinner offers the cities of all states merged into one
        // list; the list is re-sorted after each state's cities are added, so it ends sorted, and
        // null rows are skipped.
        allStates = database.citiesDao().getAllStates();
        for (DB_CitiesModel model : allStates) {
            if (model != null) {
                cityNames.addAll(model.getCities());
                Collections.sort(cityNames);
            }
        }

        // Each row is restyled on every call, loading the font from assets each time; the closed
        // spinner shows its text in black.
        cityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cityNames){
            @Override
            public View getDropDownView(int position, View row, ViewGroup parent) {
                View v = super.getDropDownView(position, row, parent);
                Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/neutra_text_light_alt.otf");
                TextView tv = (TextView) v;
                tv.setTypeface(myTypeface);
                return v;
            }
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                View v = super.getView(position, row, parent);
                Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/neutra_text_light_alt.otf");
                TextView tv = (TextView) v;
                tv.setTypeface(myTypeface);
                tv.setTextColor(Color.parseColor("#000000"));
                return v;
            }
        };

        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        citySpinner.setAdapter(cityAdapter);

        // getView sets dark grey text at size 18 with padding of 32 left, 16 top, 16 right and 32
        // bottom.
        stateAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, stateNames) {
            @Override
            public View getDropDownView(int position, View row, ViewGroup parent) {
                View v = super.getDropDownView(position, row, parent);
                Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/neutra_text_light_alt.otf");
                TextView tv = (TextView) v;
                tv.setTypeface(myTypeface);
                return v;
            }
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                View v = super.getView(position, row, parent);
                Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/neutra_text_light_alt.otf");
                TextView tv = (TextView) v;
                tv.setTypeface(myTypeface);
                tv.setTextColor(Color.parseColor("#363636"));
                tv.setTextSize(18);
                v.setPadding(32,16,16,32);
                return v;
            }
        };
        stateAdapter.setDropDownViewResource(android.R.layout.select_dialog_item);
        stateInput.setThreshold(1);
        stateInput.setAdapter(stateAdapter);

        // Picking a suggestion narrows the city spinner to that state's cities, looked up by the
        // exact text now in the field.
        stateInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String name = stateInput.getText().toString();
                showCities(database.citiesDao().getStateList(name).getCities());
            }
        });

        // When the field loses focus, text that is not exactly a known state is cleared with an
        // error; a valid name narrows the cities, so a state typed in full without picking a
        // suggestion still updates the spinner.
        stateInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String name = stateInput.getText().toString();
                    if (stateNames.contains(name)) {
                        showCities(database.citiesDao().getStateList(name).getCities());
                    } else {
                        showErrorToast(context.getString(R.string.register_select_valid_state));
                        stateInput.setText("");
                    }
                }
            }
        });

    }

    /** Shows the given cities, sorted, in the city spinner. */
    private void showCities(List<String> cities) {
        // Clearing and refilling the same list keeps the adapter pointing at it;
        // notifyDataSetChanged then redraws the spinner.
        cityNames.clear();
        cityNames.addAll(cities);
        Collections.sort(cityNames);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * Runs the checks in order and stops at the first failure with its toast, so a form with an
     * empty email and a bad name reports only the empty fields. The User is sent and the progress
     * indicator shown only when every check passes.
     */
    private void registerTapped() {
        String firstName = firstNameField.getText().toString();
        String lastName = lastNameField.getText().toString();
        String email = emailField.getText().toString();
        String mobile = mobileField.getText().toString();
        String password = passwordField.getText().toString();
        String confirmPassword = confirmPasswordField.getText().toString();
        String dateOfBirth = dobView.getText().toString();
        // The city is read by spinner position from cityNames. The position is only meaningful
        // while cityNames is the list the spinner is showing; with no cities loaded it is null.
        String selectedCity = cityNames.size() > 0 ? cityNames.get(citySpinner.getSelectedItemPosition()) : null;
        String selectedState = stateInput.getText().toString();

        if (firstName.equals("") || lastName.equals("") ||
                email.equals("") || mobile.equals("") ||
                password.equals("") || confirmPassword.equals(""))
        {
            showErrorToast(context.getString(R.string.register_toast_enter_details));
            return;
        }

        // Names may hold only ASCII letters and spaces, so "Anna Maria" passes and "Ann3" fails;
        // the pattern also accepts an empty string, which the check above has already ruled out.
        if (!firstName.matches("[a-zA-Z ]*") || !lastName.matches("[a-zA-Z ]*")) {
            showErrorToast(context.getString(R.string.register_toast_enter_valid_name));
            return;
        }

        if (!Utils_Constants.isValidMobileNumber(mobile)) {
            showErrorToast(context.getString(R.string.register_toast_valid_mobile));
            return;
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showErrorToast(context.getString(R.string.register_toast_valid_address));
            return;
        }

        // Fewer than 8 characters is refused; any characters count, so "abcdefgh" passes.
        if(password.length() < 8){
            showErrorToast(context.getString(R.string.register_password_error));
            return;
        }

        if (!password.equals(confirmPassword)) {
            showErrorToast(context.getString(R.string.register_password_unmatched));
            return;
        }

        // The state is checked again here because the field can still hold unchecked text if it
        // never lost focus.
        if (!stateNames.contains(selectedState)) {
            showErrorToast(context.getString(R.string.register_toast_valid_state));
            return;
        }

        // The city must belong to the submitted state; otherwise narrow the list and ask again.
        List<String> stateCities = database.citiesDao().getStateList(selectedState).getCities();
        // The check is skipped when the state has no city list or no city is selected, and a null
        // city is then sent as it is.
        if (stateCities != null && selectedCity != null && !stateCities.contains(selectedCity)) {
            showCities(stateCities);
            showErrorToast(context.getString(R.string.register_toast_valid_state));
            return;
        }

        User user = new User();
        user.setFirstName(firstName);
        user.setLastName(lastName);
        user.setEmail(email);
        user.setMobileNo(mobile);
        user.setDob(dateOfBirth);
        user.setCity(selectedCity);
        user.setState(selectedState);
        user.setPassword(password);
        // A form sign-up is marked as not social, with an empty social id.
        user.setIsSocial("false");
        user.setSocialId("");

        showProgress(context.getString(R.string.loader_please_wait), false);

        // Both outcomes of the call dismiss the progress indicator before doing anything else.
        signupService.callRegisterAPI(analyticsHelper, user, context, "", new RetrofitResponseCallback() {
            @Override
            public void onDone() {

                dismissProgress();
                // With take_back set, the screen returns to its caller; otherwise MainActivity
                // starts with the task cleared, so Back from home does not return to sign-up.
                if (fromBackStack) {
                    onBackPressed();
                    finish();
                } else {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }

            // A failed call only removes the progress indicator; the form keeps its values for
            // another try.
            @Override
            public void onFail() {
                dismissProgress();
            }
        });
    }

    /**
     * Built as a field initializer, so it exists before onCreate attaches it to the three views;
     * it dispatches by view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.dob_tv:
                    showDatePicker();
                    break;

                case R.id.signup:
                    registerTapped();
                    break;

                case R.id.signin:
                    onBackPressed();
                    break;
            }
        }
    };

    /**
     * Opens the dialog on the date currently shown, parsed back with dd-MM-yyyy, and caps
     * selection at the current moment so no future date can be picked.
     */
    private void showDatePicker() {
        calendar = Utils_Constants.fetchSetDateTime("dd-MM-yyyy", dobView.getText().toString());
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                RegisterActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                        // The picked date is built unpadded, then parsed and reformatted so the
                        // field shows a two-digit day and month: day 5 and month index 2 become
                        // "05-03-" followed by the year. A parse failure leaves the field
                        // unchanged.
                        String date = d + "-" + (m + 1) + "-" + y;
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        Date parsedDate;
                        try {
                            parsedDate = sdf.parse(date);
                            String outputDateStr = sdf.format(parsedDate);
                            dobView.setText(outputDateStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, year, month, day);

        datePickerDialog.show();
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }
}

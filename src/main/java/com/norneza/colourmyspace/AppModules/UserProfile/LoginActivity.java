/*
 * Runs the login screen and sends three sign-in paths (email and password, Facebook, Google) into
 * one server login call, callLoginAPI. Each path builds a SigninRequest. The two social paths also
 * build a User, which is used to register the account when the server answers 404. After a
 * successful login the user is saved to the local database and a session is created. Then a chain
 * of calls runs: favourites, then visualiser projects, then colour-picker projects. Each step
 * moves on even when the one before fails, and the last step opens the next screen. The takeBack
 * flag decides whether the screen returns to its caller or clears the task and starts
 * MainActivity.
 */
package com.norneza.colourmyspace.AppModules.UserProfile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClient;
import com.norneza.colourmyspace.ApiModels.GetAllColorPickerProjectsResponse;
import com.norneza.colourmyspace.ApiModels.GetAllFavouriteResponse;
import com.norneza.colourmyspace.ApiModels.GetAllVisualiserProjectsResponse;
import com.norneza.colourmyspace.ApiModels.SigninRequest;
import com.norneza.colourmyspace.ApiModels.SigninResponse;
import com.norneza.colourmyspace.ApiModels.StatusMessageResponse;
import com.norneza.colourmyspace.AppModules.Home.MainActivity;
import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Db.AsyncDbCrud;
import com.norneza.colourmyspace.Helpers.LocaleHelper;
import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Helpers.SignupService;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.Interfaces.DbInsertCallback;
import com.norneza.colourmyspace.Interfaces.RetrofitResponseCallback;
import com.norneza.colourmyspace.Models.User;
import com.norneza.colourmyspace.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the session manager, Facebook callback manager and Google sign-in client that every login
 * path shares. A progress dialog shown by a path stays up until that path's server reply or data
 * chain ends.
 */
public class LoginActivity extends BaseActivity {

    TextView skipTextView, signupTextView, forgotPasswordTextView;
    AppCompatEditText emailField, passwordField;
    Button loginButton;
    Prefs_SessionManagement sessionManager;
    private Context context;
    SignupService signupService;
    /**
     * Set to true when the launching intent has a "take_back" extra at all, whatever its value.
     * When true, a finished login goes back to the caller instead of starting MainActivity.
     */
    Boolean takeBack = false;
    private LoginButton fb_login_btn;
    private CallbackManager callbackManager;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code passed to startActivityForResult for Google sign-in. onActivityResult matches
     * it to tell Google's result apart from the Facebook results that come back through the same
     * method.
     */
    private int RC_SIGN_IN = 13;
    LinearLayout facebookLoginLayout;
    /**
     * Sent with every analytics login event. It stays empty when the launching intent has no
     * "redirect_from" extra.
     */
    public String redirect_from = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language is applied to the base context's resources before setContentView, so
        // the inflated layout and later getString calls use that locale.
        String languageToLoad = LocaleHelper.getLanguage(LoginActivity.this);
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_login);

        context = this;
        sessionManager = new Prefs_SessionManagement(this);

        Intent intent = getIntent();
        // getExtras is checked first because the launching intent may carry no extras bundle at
        // all.
        if (intent.getExtras() != null) {
            if (intent.hasExtra("take_back")) {
                takeBack = true;
            }
            if (intent.hasExtra("redirect_from")) {
                redirect_from = intent.getExtras().getString("redirect_from", "");
            }
        }


        skipTextView = findViewById(R.id.skip);
        signupTextView = findViewById(R.id.signup);
        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);
        loginButton = findViewById(R.id.login);
        forgotPasswordTextView = findViewById(R.id.forgotPassword);
        fb_login_btn = findViewById(R.id.fb_login_btn);
        // Asks for the email permission so that the Graph request after login can read the "email"
        // field.
        fb_login_btn.setReadPermissions(Arrays.asList("public_profile", "email"));
        // Facebook delivers its login result only when this manager is fed the activity results
        // forwarded in onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        facebookLoginLayout = findViewById(R.id.fb_login);

        skipTextView.setOnClickListener(clickListener);
        signupTextView.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        forgotPasswordTextView.setOnClickListener(clickListener);
        // Tapping the custom Facebook layout reaches the fb_login branch of clickListener, which
        // clicks fb_login_btn from code.
        facebookLoginLayout.setOnClickListener(clickListener);

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        LinearLayout sl = findViewById(R.id.google_login);
        sl.setOnClickListener(clickListener);

        signupService = new SignupService();


        // Makes the Facebook login run in a web view instead of handing off to another app.
        fb_login_btn.setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);
        fb_login_btn.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // After Facebook login succeeds, a Graph "me" request fetches the id, name and
                // email. The server login starts only when that request completes.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                try {
                                    // Email and name fall back to an empty string when they are
                                    // missing. The id is read without that check, so a missing id
                                    // throws, is caught below, and no login happens.
                                    String email = object.has("email") ? object.getString("email") : "";
                                    String name = object.has("name") ? object.getString("name") : "";
                                    String Facebook_ID = object.getString("id");

                                    // The social request carries only the Facebook id. The User
                                    // built next is kept so the account can be registered if the
                                    // server answers 404.
                                    SigninRequest loginRequest = new SigninRequest();
                                    loginRequest.setIsSocial("true");
                                    loginRequest.setSocialId(Facebook_ID);

                                    User user = new User();
                                    user.setIsSocial("true");
                                    user.setSocialId(Facebook_ID);
                                    user.setFirstName(name);
                                    user.setEmail(email);

                                    showProgress(context.getString(R.string.loader_please_wait), false);
                                    callLoginAPI(loginRequest, user, "facebook", "Facebook");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                showAlertDialog(error.getLocalizedMessage(), true);
                error.printStackTrace();
            }
        });

        // Clears any Facebook or Google session left from earlier, so each social path starts
        // signed out.
        LoginManager.getInstance().logOut();
        mGoogleSignInClient.signOut();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Prefs_SessionManagement sessionManager = new Prefs_SessionManagement(context);
        // If a session exists when the screen resumes, for example after returning from the
        // register screen, and takeBack is set, the screen closes back to its caller.
        if (sessionManager.isLoggedIn() && takeBack) {
            onBackPressed();
            finish();
        }
    }

    /**
     * One listener serves every clickable view and picks its action by view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent login;
            switch (view.getId()) {
                case R.id.skip:
                    // Skipping opens MainActivity without a login and finishes this screen, so
                    // pressing back does not return to it.
                    analyticsHelper.skipAndExplore();
                    login = new Intent(context, MainActivity.class);
                    startActivity(login);
                    finish();
                    break;
                case R.id.signup:
                    login = new Intent(context, RegisterActivity.class);
                    // Passes takeBack on so the register screen can be started with the same
                    // return behaviour.
                    login.putExtra("take_back", takeBack);
                    startActivity(login);
                    break;

                case R.id.forgotPassword:
                    showForgotPasswordDialog();
                    break;

                case R.id.login:
                    attemptLogin();
                    break;
                case R.id.google_login:
                    googleSignIn();
                    break;

                case R.id.fb_login:
                    // When there is no network, an alert is shown instead of opening the Facebook
                    // flow.
                    if (Utils_Constants.isNetworkAvailable(context)) {
                        fb_login_btn.performClick();
                    } else {
                        showAlertDialog(context.getString(R.string.login_internet_error), true);
                    }
                    break;
            }

        }
    };

    /**
     * Checks only that both fields are filled in; there is no format check. When both are filled,
     * it sends a password login through callLoginAPI.
     */
    private void attemptLogin() {

        // Reset errors.
        emailField.setError(null);
        passwordField.setError(null);

        // Store values at the time of the login attempt.
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(password)) {
            passwordField.setError(getString(R.string.login_error_field_required), null);
            focusView = passwordField;
            cancel = true;
        }


        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            emailField.setError(getString(R.string.login_error_field_required));
            focusView = emailField;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
            SigninRequest loginRequest = new SigninRequest();
            loginRequest.setMobile_email(email);
            loginRequest.setPassword(password);
            // isSocial is sent as the string "false", and callLoginAPI compares it with "true" to
            // choose its 404 branch. The social id is left empty.
            loginRequest.setIsSocial("false");
            loginRequest.setSocialId("");
            showProgress(context.getString(R.string.login_logging_in), false);
            // The user is null here. That is fine because only the social branch of the 404 case
            // reads it.
            callLoginAPI(loginRequest, null, "", "Default");
        }


    }

    /**
     * Sends the login request and handles each reply. A 404 registers the account for a social
     * request and shows an error for a password request. A 403, or a reply with no body, shows the
     * message from errorBody. A status of true saves the user and starts the data chain. Any other
     * reply shows the server's message. social_provider is stored in the session; loginMethod is
     * used only for analytics.
     */
    private void callLoginAPI(SigninRequest simpleLoginRequest, User user, String social_provider, String loginMethod) {
        emailField.clearFocus();
        // Both social providers are signed out before the request is sent. The social id has
        // already been copied into the request.
        LoginManager.getInstance().logOut();
        mGoogleSignInClient.signOut();

        Call<SigninResponse> call = RetrofitClient.getRetrofitInstance(context).create(ApiService.class).loginUser(simpleLoginRequest);
        call.enqueue(new Callback<SigninResponse>() {
            @Override
            public void onResponse(@NonNull Call<SigninResponse> call, @NonNull Response<SigninResponse> response) {
                // For a social request, a 404 means the account is unknown, so it is registered
                // with the collected User. This branch then goes straight to MainActivity or back
                // to the caller, without the favourites and projects chain.
                if (response.code() == 404) {
                    if (simpleLoginRequest.getIsSocial().equals("true")) {
                        signupService.callRegisterAPI(analyticsHelper, user, context, social_provider, new RetrofitResponseCallback() {
                            @Override
                            public void onDone() {
                                dismissProgress();
                                if (takeBack) {
                                    onBackPressed();
                                    finish();
                                } else {
                                    // Subscribes to the push topic named after the user id that
                                    // sessionManager holds once registration finishes.
                                    FirebaseMessaging.getInstance().subscribeToTopic(String.valueOf(sessionManager.getUserID()));
                                    Intent intent = new Intent(context, MainActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            }

                            @Override
                            public void onFail() {
                                dismissProgress();

                            }
                        });
                    } else {
                        dismissProgress();
                        showAlertDialog(Utils_Constants.getMessage(response.errorBody()), true);
                        analyticsHelper.login(redirect_from, simpleLoginRequest.getMobile_email(), "Fail", loginMethod);
                    }

                } else if (response.code() == 403) {
                    dismissProgress();
                    showAlertDialog(Utils_Constants.getMessage(response.errorBody()), true);
                    analyticsHelper.login(redirect_from, simpleLoginRequest.getMobile_email(), "Fail", loginMethod);
                } else if (response.body() == null) {
                    dismissProgress();
                    showAlertDialog(Utils_Constants.getMessage(response.errorBody()), true);
                    analyticsHelper.login(redirect_from, simpleLoginRequest.getMobile_email(), "Fail", loginMethod);
                } else if (response.body().getStatus()) {

                    // Treats the first entry of the response list as the signed-in user.
                    User user = response.body().getResponse().get(0);
                    // The session and analytics steps run in onDone, so they happen only after the
                    // user row has been inserted into the local database.
                    new AsyncDbCrud(context).insertUsers(user, new DbInsertCallback() {
                        @Override
                        public void onDone() {
                            FirebaseMessaging.getInstance().subscribeToTopic(String.valueOf(user.getId()));

                            // Creating a login session
                            Prefs_SessionManagement sessionManager = new Prefs_SessionManagement(context);
                            // Stores the user id together with the provider: "facebook", "gmail",
                            // or "" for a password login.
                            sessionManager.createLoginSession(user.getId(), "abcd", social_provider);

                            analyticsHelper.setCleverTapProfile(true, sessionManager);
                            sessionManager.setUserDetails(Utils_Constants.getFullName(user), user.getEmail(), user.getMobileNo(), user.getPincode());
                            sessionManager.setUserProfileImage(user.getUser_image());
                            downLoadProfilePic(user.getUser_image());
                            sessionManager.setUserGender(user.getGender());
                            analyticsHelper.login(redirect_from, user.getEmail(), "Success", loginMethod);
                            // Starts the data chain. The progress text changes to the initializing
                            // message and is dismissed only when the chain's last call ends.
                            callGetAllFavouritesAPI();
                        }
                    });

                } else {
                    dismissProgress();
                    showAlertDialog(response.body().getMessage(), true);
                    analyticsHelper.login(redirect_from, simpleLoginRequest.getMobile_email(), "Fail", loginMethod);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SigninResponse> call, @NonNull Throwable t) {
                dismissProgress();
                t.printStackTrace();
                // NetworkHelper turns the throwable into a message the user can read.
                String error_msg = new NetworkHelper(getApplicationContext()).getApiFailError(t);
                showAlertDialog(error_msg, true);
                analyticsHelper.login(redirect_from, simpleLoginRequest.getMobile_email(), "Fail", loginMethod);
            }
        });
    }

    /**
     * First link of the chain. Every outcome, including no body or a network failure, moves on to
     * the projects call, so a failed favourites fetch never blocks login. Favourites are saved
     * only when the status is true.
     */
    private void callGetAllFavouritesAPI() {
        showProgress(context.getString(R.string.login_loader_initializing), false);

        Call<GetAllFavouriteResponse> call = RetrofitClient.getRetrofitInstance(context).create(ApiService.class).getAllFavourites(sessionManager.getUserID());
        call.enqueue(new Callback<GetAllFavouriteResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetAllFavouriteResponse> call, @NonNull Response<GetAllFavouriteResponse> response) {
                if (response.body() == null) {
                    callGetAllProjectsAPI();
                    return;
                }

                if (response.body().getStatus()) {
                    new AsyncDbCrud(LoginActivity.this).insertAllFavourites(response.body().getFavouritesList());
                }
                callGetAllProjectsAPI();
            }

            @Override
            public void onFailure(@NonNull Call<GetAllFavouriteResponse> call, @NonNull Throwable t) {
                callGetAllProjectsAPI();
            }

        });
    }


    /**
     * Second link of the chain. The visualiser insert runs asynchronously. Its analytics update
     * waits for the insert callback, but callGetAllColorPickerProjectsAPI starts right away
     * without waiting for the insert.
     */
    private void callGetAllProjectsAPI() {
        Call<GetAllVisualiserProjectsResponse> call = RetrofitClient.getRetrofitInstance(context).create(ApiService.class).getAllVisualiserProjects(sessionManager.getUserID());
        call.enqueue(new Callback<GetAllVisualiserProjectsResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetAllVisualiserProjectsResponse> call, @NonNull Response<GetAllVisualiserProjectsResponse> response) {

                if (response.body() == null) {
                    callGetAllColorPickerProjectsAPI();
                    return;
                }
                if (response.body().getStatus()) {
                    new AsyncDbCrud(context).insertVisualiserProjects(response.body().getProjects(), new DbInsertCallback() {
                        @Override
                        public void onDone() {
                            // Runs in the insert callback and reads the stored project names back
                            // from the database, so the analytics list matches what was just
                            // saved.
                            List<String> projectNames = AppDatabase.getAppDatabase(context).visualiserProjectsDao().getProjectNames();
                            // Copies the names into a new ArrayList and reports them under
                            // "Projects".
                            analyticsHelper.updateProjects("Projects", 1, new ArrayList<String>(Arrays.asList(projectNames.toArray(new String[projectNames.size()]))));
                        }
                    });
                }
                callGetAllColorPickerProjectsAPI();
            }

            @Override
            public void onFailure(@NonNull Call<GetAllVisualiserProjectsResponse> call, @NonNull Throwable t) {
                callGetAllColorPickerProjectsAPI();
            }
        });
    }

    /**
     * Last link of the chain. Both success and failure dismiss the progress dialog and open the
     * next screen. The palette insert is not awaited, so openRelevantScreen can run before it
     * finishes.
     */
    private void callGetAllColorPickerProjectsAPI() {
        Call<GetAllColorPickerProjectsResponse> call = RetrofitClient.getRetrofitInstance(context).create(ApiService.class).getAllColorPickerProjects(sessionManager.getUserID());
        call.enqueue(new Callback<GetAllColorPickerProjectsResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetAllColorPickerProjectsResponse> call, @NonNull Response<GetAllColorPickerProjectsResponse> response) {

                if (response.body() != null && response.body().getStatus()) {
                    new AsyncDbCrud(context).insertColorPickerProjects(response.body().getResponse(), new DbInsertCallback() {
                        @Override
                        public void onDone() {
                            // Project names are read off the main thread
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    List<String> projectNames = AppDatabase.getAppDatabase(context).paletteProjectsDao().getProjectNames();
                                    // The palette names are reported the same way as the
                                    // visualiser projects, but under "Palettes".
                                    analyticsHelper.updateProjects("Palettes", 1, new ArrayList<String>(Arrays.asList(projectNames.toArray(new String[projectNames.size()]))));
                                }
                            }).start();

                        }
                    });
                }

                dismissProgress();
                openRelevantScreen();
            }

            @Override
            public void onFailure(@NonNull Call<GetAllColorPickerProjectsResponse> call, @NonNull Throwable t) {
                dismissProgress();
                openRelevantScreen();
            }
        });
    }

    /**
     * Asks the server to send a reset link to the given email. There are three outcomes: no body
     * gives a generic error, status true gives a confirmation, and otherwise the error label is
     * joined with the server's message.
     */
    private void callPasswordResetAPI(String emailId) {
        showProgress(context.getString(R.string.loader_please_wait), false);

        Call<StatusMessageResponse> call = RetrofitClient.getRetrofitInstance(context).create(ApiService.class).sendResetPasswordLink(emailId);
        call.enqueue(new Callback<StatusMessageResponse>() {
            @Override
            public void onResponse(@NonNull Call<StatusMessageResponse> call, @NonNull Response<StatusMessageResponse> response) {
                dismissProgress();
                if (response.body() == null) {
                    showAlertDialog(context.getString(R.string.api_toast_error_label), true);
                } else if (response.body().getStatus()) {
                    showAlertDialog(context.getString(R.string.register_password_reset_link), true);
                } else {
                    showAlertDialog(context.getString(R.string.api_toast_error_label) + response.body().getMessage(), true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<StatusMessageResponse> call, @NonNull Throwable t) {
                dismissProgress();
                String error_msg = new NetworkHelper(context).getApiFailError(t);
                showAlertDialog(error_msg, true);
            }
        });
    }

    /**
     * The result comes back through onActivityResult and is matched by RC_SIGN_IN.
     */
    private void googleSignIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when Google sign-in failed. The catch below then shows
            // a generic error.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            SigninRequest loginRequest = new SigninRequest();
            loginRequest.setIsSocial("true");
            // Uses the Google account id as the social id, copies the given and family names into
            // the User, and logs in with provider "gmail".
            loginRequest.setSocialId(account.getId());

            User user = new User();
            user.setIsSocial("true");
            user.setSocialId(account.getId());
            user.setFirstName(account.getGivenName());
            user.setLastName(account.getFamilyName());
            user.setEmail(account.getEmail());

            showProgress(context.getString(R.string.loader_please_wait), false);
            callLoginAPI(loginRequest, user, "gmail", "Google");
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            e.printStackTrace();
            showAlertDialog(context.getString(R.string.toast_error_occurred), true);
        }
    }


    /**
     * With takeBack set, the screen returns to its caller. Otherwise MainActivity starts with
     * NEW_TASK and CLEAR_TASK, which removes this screen and everything under it, so pressing back
     * cannot return to login.
     */
    private void openRelevantScreen() {
        if (takeBack) {
            onBackPressed();
            finish();
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Shows a custom dialog that collects an email for a password reset. The transparent window
     * background lets the layout's own shape show.
     */
    private void showForgotPasswordDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //Setting the view of the builder to our custom view that we already inflated
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_forgot_password, null);
        builder.setView(dialogView);
        final AlertDialog logoutAlert = builder.create();
        logoutAlert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        logoutAlert.show();
        final EditText emailET = dialogView.findViewById(R.id.email_et);
        ImageView cancel = dialogView.findViewById(R.id.cancel);
        Button submitButton = dialogView.findViewById(R.id.submitButton);

        cancel.setOnClickListener(v -> {
            logoutAlert.dismiss();
        });
        submitButton.setOnClickListener(v -> {
            // Only an empty field is rejected. Any other text closes the dialog and is sent to
            // callPasswordResetAPI.
            if(emailET.getText().toString().equals("")){
                showErrorToast(context.getString(R.string.register_email_req));
            } else {
                logoutAlert.dismiss();
                callPasswordResetAPI(emailET.getText().toString());
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callbackManager first, because the Facebook login also
        // returns here. The Google result is handled only for RC_SIGN_IN with RESULT_OK, so a
        // cancelled Google sign-in shows nothing.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            if (resultCode == Activity.RESULT_OK)
                handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
    }


}

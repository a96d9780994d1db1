/*
 * Runs the launch screen: it plays a bundled video while syncing the app's reference data, then
 * sends the user to the main screen or to login. Cached colours, products, textures and cities are
 * read from the local database at start. Once the video is ready, a one-time chain asks the server
 * when each data set last changed. It then walks tutorials, cities, products, shades and textures
 * in that fixed order, downloading only those whose stored timestamp is blank or older. Each step
 * calls the next from its callback, and routing waits for both the video and the chain, so
 * whichever ends last triggers it.
 */
package com.norneza.colourmyspace.AppModules.Home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.stetho.Stetho;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClientInspiration;
import com.norneza.colourmyspace.ApiModels.DynamicContentResponse;
import com.norneza.colourmyspace.AppModules.UserProfile.LoginActivity;
import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Db.AsyncDbCrud;
import com.norneza.colourmyspace.Helpers.Global_Prefs;
import com.norneza.colourmyspace.Helpers.LocaleHelper;
import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Interfaces.AlertDialogInterface;
import com.norneza.colourmyspace.Models.DB_CitiesModel;
import com.norneza.colourmyspace.Models.DB_ProductsModel;
import com.norneza.colourmyspace.Models.Db_ColourModel;
import com.norneza.colourmyspace.Models.DynamicContentModel;
import com.norneza.colourmyspace.Models.NornezaTexturesModel;
import com.norneza.colourmyspace.R;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {

    ProgressBar progressBar;
    Context context;
    /**
     * Snapshots of the database taken once in onCreate and not reloaded after a download, so the
     * non-empty checks below reflect what was cached at launch. Example: if the cities table was
     * empty at launch, a failed cities request shows a retry dialog even though the other three
     * tables are full.
     */
    List<Db_ColourModel> colours = new ArrayList<>();
    List<DB_ProductsModel> products = new ArrayList<>();
    List<NornezaTexturesModel> textures = new ArrayList<>();
    List<DB_CitiesModel> cities = new ArrayList<>();
    /**
     * Replaced by each download method before its request; that request's callback writes through
     * whichever instance the field then holds.
     */
    AsyncDbCrud dbCrud;
    AppDatabase database;
    Gson gson;
    Global_Prefs prefs;
    /**
     * Filled from the content-check response. Each holds the server's last-updated time for one
     * data set, and shades and textures also carry the URL their data is downloaded from. They
     * stay null until that response arrives, and the check methods are reached only after it has.
     */
    DynamicContentModel productsContent, texturesContent, citiesContent, shadesContent, tutorialContent;
    VideoView videoView;
    AlertDialog alertDialog;
    /**
     * Rendezvous flags, 0 or 1: videoCompleted is set when playback ends and apiChecksDone when
     * the sync chain reaches its end. Whichever is set second triggers routing, so neither the
     * video nor the sync is cut short by the other.
     */
    int videoCompleted = 0;
    int apiChecksDone = 0;
    /**
     * Set only by the OK button, so the dismiss listener can tell OK apart from any other way the
     * dialog closed.
     */
    int dialogOkPressed = 0;
    /**
     * Guards startContentChain, which both the prepared and the error listener call, so the sync
     * runs at most once per activity instance.
     */
    boolean contentChainStarted = false;
    Prefs_SessionManagement sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        context = this;
        database = AppDatabase.getAppDatabase(this);
        gson = new Gson();

        prefs = new Global_Prefs(context);
        sessionManager = new Prefs_SessionManagement(context);
        progressBar = findViewById(R.id.progress);
        // Stetho lets the app's databases and network traffic be inspected from Chrome DevTools
        // while debugging.
        Stetho.initializeWithDefaults(this);
        colours = database.coloursDao().getAllColours();
        textures = database.texturesDao().getAllTextures();
        products = database.productsDao().getProducts();
        cities = database.citiesDao().getAllStates();
        // Subscribes this device to the Firebase Cloud Messaging topic "all", so messages sent to
        // that topic reach it.
        FirebaseMessaging.getInstance().subscribeToTopic("all");

        // Addresses the video bundled in res/raw through an android.resource URI built from the
        // package name and resource id.
        String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.splash_video;

        videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(uriPath));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
                // The sync starts only once the video is ready, so network work runs alongside
                // playback.
                startContentChain();
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                Date date = new Date();
                Log.e("Video Complete", String.valueOf(date));
                // The progress bar shown here stays visible until routing hides it, covering any
                // wait for a sync that is still running.
                videoCompleted = 1;
                videoView.stopPlayback();
                progressBar.setVisibility(View.VISIBLE);
                // If the sync already ended, routing happens now; otherwise the end of the chain
                // routes when it finds videoCompleted set.
                if (apiChecksDone == 1)
                    checkForceLogout();
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // A video that cannot play still starts the sync, so loading data does not depend
                // on playback.
                startContentChain();
                return false;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (alertDialog != null)
            alertDialog.dismiss();
    }

    private void writeToFile(String data) {
        try {
            // MODE_PRIVATE writes to the app's internal storage and replaces any earlier
            // tutorial_config.json rather than appending. Write errors are only logged.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput("tutorial_config.json", Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void isOldVersionCodeLessNew() {
        // Blanking a timestamp forces a refetch, because each check method treats an empty value
        // as never fetched. routeToAppropriatePage raises the version to 28, so this reset runs
        // once.
        if (prefs.getVersion() < 28) {
            // Example: a stored version of 27 blanks all five timestamps, so every data set is
            // downloaded again on this launch; a stored version of 28 leaves them all.
            prefs.setTutorialLastUpdatedAt("");
            prefs.setCitiesLastUpdatedAt("");
            prefs.setProductsLastUpdatedAt("");
            prefs.setShadesLastUpdatedAt("");
            prefs.setTexturesLastUpdatedAt("");
        }
    }

    private void startContentChain() {
        // Lets the first caller through and makes later calls return at once. The version reset
        // must come before callContentApi, because the check methods read the timestamps it may
        // blank.
        if (contentChainStarted)
            return;
        contentChainStarted = true;
        isOldVersionCodeLessNew();
        callContentApi();
    }

    /*API calls START*/
    public void callContentApi() {
        // Offline, the app can still open if all four cached tables have rows. If any table is
        // empty, for example products with zero rows, a non-cancellable dialog appears and its OK
        // button reruns this method.
        if (BaseActivity.isNetworkConnected(context)) {
            callDynamicContentCheckApi();
        } else {
            if (colours.size() > 0 && products.size() > 0 && textures.size() > 0 && cities.size() > 0) {
                checkForceLogout();
            } else {
                showAlertDialog("Error", "Internet connection appears to be offline.", false, getResources().getString(R.string.retry), new AlertDialogInterface() {
                    @Override
                    public void onOk() {
                        callContentApi();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }

    public void callDynamicContentCheckApi() {
        // Fetches a summary with one entry per data set: its last-updated time and, for shades and
        // textures, a download URL. No data set is downloaded until this call succeeds.
        Call<DynamicContentResponse> call = RetrofitClientInspiration.getRetrofitInstance(context).create(ApiService.class).getContentApiCheck();
        call.enqueue(new Callback<DynamicContentResponse>() {
            @Override
            public void onResponse(Call<DynamicContentResponse> call, Response<DynamicContentResponse> response) {
                if (response.body() == null) {
                    // With no body there is no content to compare against, so it is handled as a
                    // failed check: carry on with the stored tables, or offer a retry.
                    onFailure(call, new IOException(context.getString(R.string.api_toast_error_label)));
                } else {
                    // Kept in fields because the later steps of the chain run in separate
                    // callbacks and compare against these values.
                    citiesContent = response.body().getCities();
                    productsContent = response.body().getProducts();
                    texturesContent = response.body().getTextures();
                    shadesContent = response.body().getShades();
                    tutorialContent = response.body().getYouTubeLinks();

                    // Starts the chain of checks; each step calls the next when it finishes, and
                    // the chain ends at checkForceLogout.
                    checkTutorialsApi();
                }
            }

            @Override
            public void onFailure(Call<DynamicContentResponse> call, Throwable t) {
                String errorMessage = new NetworkHelper(context).getApiFailError(t);
                // Same fallback as the offline case: with all four tables cached, the whole chain
                // is skipped and the app proceeds on old data. Otherwise the retry reruns only
                // this content check.
                if (colours.size() > 0 && products.size() > 0 && textures.size() > 0 && cities.size() > 0) {
                    checkForceLogout();
                } else {
                    showAlertDialog("Error!", errorMessage, false, getResources().getString(R.string.retry), new AlertDialogInterface() {
                        @Override
                        public void onOk() {
                            callDynamicContentCheckApi();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    public void checkTutorialsApi() {
        // A blank timestamp means never fetched, or reset by the version check, so the download
        // happens without comparing. Otherwise isOldTimeLessThanNewTime compares the stored time
        // with the server's, and only a true result triggers a download; a false result moves on
        // to cities.
        if (prefs.getTutorialLastUpdatedAt().equals("")) {
            callTutorialApi();
        } else {
            if (isOldTimeLessThanNewTime(prefs.getTutorialLastUpdatedAt(), tutorialContent.getLast_updated_at())) {
                callTutorialApi();
            } else {
                checkCitiesApi();
            }
        }
    }

    public void callTutorialApi() {
        Call<ResponseBody> call = RetrofitClientInspiration.getRetrofitInstance(context).create(ApiService.class).getTutorialVideos("android");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The timestamp is stored only with a body, so a failed fetch is tried again.
                if (response.body() == null) {
                    showAlertDialog(context.getString(R.string.api_toast_error_label), true);
                } else {
                    try {
                        String jsonString = response.body().string();
                        writeToFile(jsonString);
                        prefs.setTutorialLastUpdatedAt(tutorialContent.getLast_updated_at());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                checkCitiesApi();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed tutorial request never blocks launch and offers no retry dialog; the
                // chain goes straight on to cities.
                checkCitiesApi();
            }
        });
    }

    public void checkCitiesApi() {
        // Same rule as for tutorials: a blank or older stored time downloads cities, and anything
        // else moves on to products.
        if (prefs.getCitiesLastUpdatedAt().equals("")) {
            callCitiesApi();
        } else {
            if (isOldTimeLessThanNewTime(prefs.getCitiesLastUpdatedAt(), citiesContent.getLast_updated_at())) {
                callCitiesApi();
            } else {
                checkProductsApi();
            }
        }
    }

    public void callCitiesApi() {
        dbCrud = new AsyncDbCrud(context);
        // Cities are always requested with "en", while products use the language LocaleHelper
        // returns.
        Call<List<DB_CitiesModel>> call = RetrofitClientInspiration.getRetrofitInstance(context).create(ApiService.class).getCities("en");
        call.enqueue(new Callback<List<DB_CitiesModel>>() {
            @Override
            public void onResponse(Call<List<DB_CitiesModel>> call, Response<List<DB_CitiesModel>> response) {
                if (response.body() == null) {
                    // An error is shown but the chain continues to products. The timestamp stays
                    // as it was, so cities are fetched again on the next launch.
                    showAlertDialog(context.getString(R.string.api_toast_error_label), true);
                } else {
                    // The new time is stored before the old rows are replaced. The delete followed
                    // by the insert swaps the whole table for the server's list.
                    prefs.setCitiesLastUpdatedAt(citiesContent.getLast_updated_at());
                    dbCrud.deleteAllCities();
                    DB_CitiesModel[] receivedCities = response.body().toArray(new DB_CitiesModel[0]);
                    dbCrud.insertCities(receivedCities);
                }
                checkProductsApi();
            }

            @Override
            public void onFailure(Call<List<DB_CitiesModel>> call, Throwable t) {
                String errorMessage = new NetworkHelper(context).getApiFailError(t);
                // Cached cities let the chain continue without new ones. With none cached, the
                // retry repeats only this request, and on success the chain resumes at products.
                if (cities.size() > 0) {
                    checkProductsApi();
                } else {
                    showAlert("Error!", errorMessage, false, getResources().getString(R.string.retry), new AlertDialogInterface() {
                        @Override
                        public void onOk() {
                            callCitiesApi();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    public void checkProductsApi() {
        // Same rule for products; a stored time that is not older moves on to shades.
        if (prefs.getProductsLastUpdatedAt().equals("")) {
            callProductsApi();
        } else {
            if (isOldTimeLessThanNewTime(prefs.getProductsLastUpdatedAt(), productsContent.getLast_updated_at())) {
                callProductsApi();
            } else {
                checkShadesApi();
            }
        }
    }

    public void callProductsApi() {   // map data from json element to ProductsModel class

        dbCrud = new AsyncDbCrud(context);

        Call<List<DB_ProductsModel>> call = RetrofitClientInspiration.getRetrofitInstance(context).create(ApiService.class).getProducts(LocaleHelper.getLanguage(this));
        call.enqueue(new Callback<List<DB_ProductsModel>>() {
            @Override
            public void onResponse(Call<List<DB_ProductsModel>> call, Response<List<DB_ProductsModel>> response) {
                if (response.body() == null) {
                    showAlertDialog(context.getString(R.string.api_toast_error_label), true);
                } else {
                    // As with cities, the new time is stored first, then the table is emptied and
                    // refilled with the received list.
                    prefs.setProductsLastUpdatedAt(productsContent.getLast_updated_at());
                    dbCrud.deleteAllProducts();

                    DB_ProductsModel[] receivedProducts = response.body().toArray(new DB_ProductsModel[0]);
                    dbCrud.insertProducts(receivedProducts);
                    // Logs the count and then each product's priority, one line per product.
                    Log.e("SplashActivity", "array_size =" + receivedProducts.length);
                    for (int i = 0; i < receivedProducts.length; i++) {
                        Log.e("SplashActivity", "array_product =" + i + " th value " + receivedProducts[i].getPriority());
                    }
                }
                checkShadesApi();
            }

            @Override
            public void onFailure(Call<List<DB_ProductsModel>> call, Throwable t) {
                String errorMessage = new NetworkHelper(context).getApiFailError(t);
                // Cached products let the chain move on to shades; with none, the retry dialog
                // repeats only this request.
                if (products.size() > 0) {
                    checkShadesApi();
                } else {
                    showAlert("Error!", errorMessage, false, getResources().getString(R.string.retry), new AlertDialogInterface() {
                        @Override
                        public void onOk() {
                            callProductsApi();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    public void checkShadesApi() {
        // The shades timestamp decides whether colours are downloaded.
        if (prefs.getShadesLastUpdatedAt().equals("")) {
            callColoursApi();
        } else {
            if (isOldTimeLessThanNewTime(prefs.getShadesLastUpdatedAt(), shadesContent.getLast_updated_at())) {
                callColoursApi();
            } else {
                checkTextureApi();
            }
        }
    }

    public void callColoursApi() {
        dbCrud = new AsyncDbCrud(context);
        // The download address is the one the content check reported for shades, not a fixed
        // endpoint.
        Call<ResponseBody> call = RetrofitClientInspiration.getRetrofitInstance(context).create(ApiService.class).getColours(shadesContent.getUrl());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    showAlertDialog(context.getString(R.string.api_toast_error_label), true);
                } else {
                    try {
                        String jsonString = response.body().string();
                        Log.e("SplashActivity", "json_string = " + jsonString);
                        // The TypeToken subclass keeps the generic type Collection<Db_ColourModel>
                        // at runtime, which Gson needs in order to build model objects rather than
                        // generic maps.
                        java.lang.reflect.Type listType = new TypeToken<Collection<Db_ColourModel>>() {
                        }.getType();
                        Collection<Db_ColourModel> rowData = gson.fromJson(jsonString, listType);

                        // Rows are replaced only after the body has been read, and the timestamp
                        // is stored last. If reading the body throws IOException, the old rows and
                        // time remain, and colours are fetched again on the next launch.
                        dbCrud.deleteAllColours();
                        dbCrud.insertColours(rowData.toArray(new Db_ColourModel[rowData.size()]));
                        prefs.setShadesLastUpdatedAt(shadesContent.getLast_updated_at());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                checkTextureApi();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                String errorMessage = new NetworkHelper(context).getApiFailError(t);
                // Cached colours let the chain move on to textures; with none, the retry repeats
                // only the colours download.
                if (colours.size() > 0) {
                    checkTextureApi();
                } else {
                    showAlert("Error!", errorMessage, false, getResources().getString(R.string.retry), new AlertDialogInterface() {
                        @Override
                        public void onOk() {
                            callColoursApi();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    public void checkTextureApi() {
        // Textures are the last data set; when they are current, the chain ends at
        // checkForceLogout.
        if (prefs.getTexturesLastUpdatedAt().equals("")) {
            callTexturesApi();
        } else {
            if (isOldTimeLessThanNewTime(prefs.getTexturesLastUpdatedAt(), texturesContent.getLast_updated_at())) {
                callTexturesApi();
            } else {
                checkForceLogout();
            }
        }
    }

    public void callTexturesApi() {
        dbCrud = new AsyncDbCrud(context);
        // Like colours, textures are downloaded from the URL the content check reported and parsed
        // by Gson into NornezaTexturesModel objects.
        Call<ResponseBody> call = RetrofitClientInspiration.getRetrofitInstance(context).create(ApiService.class).getTextures(texturesContent.getUrl());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    showAlertDialog(context.getString(R.string.api_toast_error_label), true);
                } else {
                    try {
                        String jsonString = response.body().string();
                        java.lang.reflect.Type listType = new TypeToken<Collection<NornezaTexturesModel>>() {
                        }.getType();
                        Collection<NornezaTexturesModel> rowData = gson.fromJson(jsonString, listType);
                        // Same order as for colours: old rows are replaced first, and the
                        // timestamp is saved only once the parsed rows have been handed over.
                        dbCrud.deleteAllTextures();
                        dbCrud.insertTextures(rowData.toArray(new NornezaTexturesModel[rowData.size()]));
                        prefs.setTexturesLastUpdatedAt(texturesContent.getLast_updated_at());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Every texture response, including one with an empty body, ends the chain here.
                checkForceLogout();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                String errorMessage = new NetworkHelper(context).getApiFailError(t);
                // Cached textures let the chain end normally; with none, the retry repeats only
                // this download.
                if (textures.size() > 0) {
                    checkForceLogout();
                } else {
                    showAlert("Error!", errorMessage, false, getResources().getString(R.string.retry), new AlertDialogInterface() {
                        @Override
                        public void onOk() {
                            callTexturesApi();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    public void checkForceLogout() {
        // Marks the chain as finished, and routes only if the video has also ended; any logout
        // happens in routeToAppropriatePage. Trace: if the sync finishes 3 seconds into a 5-second
        // video, this call only sets the flag, and onCompletion routes at second 5; if the video
        // ends first, this call routes at once.
        apiChecksDone = 1;
        if (videoCompleted == 1)
            routeToAppropriatePage();
    }

    /*API calls END*/

    private void routeToAppropriatePage() {
        Intent intent;
        // Hides the progress bar that was shown when the video ended.
        progressBar.setVisibility(View.INVISIBLE);
        // Three outcomes. A logged-in user with a stored version below 28 is logged out once, and
        // a logged-in user at 28 or above goes to MainActivity. A user who is not logged in goes
        // to LoginActivity.
        if (sessionManager.isLoggedIn()) {
            if (prefs.getVersion() < 28) {
                prefs.setVersionCode(28);
                // logoutUser itself starts LoginActivity on a cleared task, so no second one here.
                sessionManager.logoutUser(getApplication());
                finish();
                return;
            } else {
                intent = new Intent(this, MainActivity.class);
            }
        } else {
            // Raised here too, so a user who logs in later is not logged out by the check above.
            prefs.setVersionCode(28);
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        // finish removes the splash screen from the back stack, so Back from the next screen does
        // not return here.
        finish();
    }

    /**
     * Shows the app's own alert layout and reports the outcome through the callback: onOk after
     * the OK button, onCancel from the cancel icon. Any close other than OK also calls
     * onBackPressed from the dismiss listener.
     */
    public void showAlertDialog(String title, String desc, boolean showCancel, String positiveButtonText, AlertDialogInterface alertDialogInterface) {

        // Cleared for each new dialog, so an OK from an earlier dialog does not count for this
        // one.
        dialogOkPressed = 0;
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final AlertDialog b;

        View dialogView = inflater.inflate(R.layout.dialog_alert, null);
        alert.setView(dialogView);
        // Not cancellable, so Back and taps outside do not close it; it closes only through its
        // buttons or a dismiss called elsewhere.
        alert.setCancelable(false);
        b = alert.create();
        // A transparent window background lets the inflated layout's own background show without
        // the default dialog frame.
        b.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        b.show();
        final TextView alertDescription = dialogView.findViewById(R.id.alertMessage);
        final TextView alertTitle = dialogView.findViewById(R.id.alertTitle);
        final Button alertOkButton = dialogView.findViewById(R.id.okButton);
        alertOkButton.setText(positiveButtonText);
        final ImageView alertCancelButton = dialogView.findViewById(R.id.cancel);

        if (showCancel)
            alertCancelButton.setVisibility(View.VISIBLE);
        else
            alertCancelButton.setVisibility(View.GONE);

        alertCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here also fires the dismiss listener, which calls onBackPressed
                // because OK was not pressed.
                b.dismiss();
                alertDialogInterface.onCancel();
            }
        });


        alertTitle.setText(title);
        alertDescription.setText(desc);

        // A null title or description stays visible with empty text; only an empty string hides
        // the view.
        if (title != null) {
            if (title.equals(""))
                alertTitle.setVisibility(View.GONE);
        }

        if (desc != null) {
            if (desc.equals(""))
                alertDescription.setVisibility(View.GONE);
        }
        // onOk is called from the dismiss listener once the flag is set
        alertOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogOkPressed = 1;
                b.dismiss();
            }
        });

        // Fires only when the dialog is cancelled rather than dismissed; with
        // setCancelable(false), Back and outside taps do not cancel it.
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                alertDialogInterface.onCancel();
            }
        });

        b.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The flag, not the dismissal itself, decides the outcome: after OK, onOk runs, so
                // a retry dialog starts its request again, while any other dismissal calls
                // onBackPressed.
                if (dialogOkPressed == 1) {
                    dialog.dismiss();
                    alertDialogInterface.onOk();
                } else
                    onBackPressed();
            }
        });
    }
}

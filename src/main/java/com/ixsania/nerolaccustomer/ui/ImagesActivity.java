/*
 * Lists the 360 photos found in the device's DCIM/CardboardCamera folder, opens any of them in a
 * panorama viewer, deletes them on request and uploads the ones not yet sent that pass a quality
 * check. Each resume starts OpenCV, and its ready callback either loads the folder on an AsyncTask
 * or asks for storage permission first, in which case the load waits for the permission result. A
 * tap-finger overlay plays numbered prompts: prompt 1 points at the camera button, and when it
 * ends it starts the upload, which leads to prompt 3 once a response arrives, or, with nothing to
 * send, prompt 2. Upload state is stored per file name in shared preferences, so it survives
 * reloads. Rows are built off the main thread and swapped into mImageList, the list the adapter
 * draws, on the UI thread.
 */
package com.ixsania.nerolaccustomer.ui;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ixsania.nerolaccustomer.NornezaVR;
import com.ixsania.nerolaccustomer.R;
import com.ixsania.nerolaccustomer.adapter.ImageListAdapter;
import com.ixsania.nerolaccustomer.interfaces.ClickListener;
import com.ixsania.nerolaccustomer.quality.QualityMeasure;
import com.ixsania.nerolaccustomer.utils.Image;
import com.ixsania.nerolaccustomer.utils.MySharedPreference;
import com.ixsania.nerolaccustomer.utils.Service;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Receives row taps from ImageListAdapter through ClickListener, which the adapter is given in
 * initView.
 */
public class ImagesActivity extends AppCompatActivity implements ClickListener {

    private final String TAG = ImagesActivity.class.getName();

    /**
     * Default upload host, used as the Retrofit base URL unless the system property
     * "colourmyspace.server" is set.
     */
    private static final String SERVER_PATH = "https://uploads.example/";
    /**
     * Request code passed with the storage permission request; onRequestPermissionsResult does not
     * compare it, so any result is handled as this request.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1;

    private ProgressDialog mProgressDialog;
    private Service mUploadService;
    private ImageListAdapter mAdapter;
    private TextView mNoImage, Prompt_TV;
    private RelativeLayout Overlay_RL;
    private ImageView mHome, mStore, mCamera;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private MySharedPreference mySharedPreference;
    /**
     * Filled in initView with write and read external storage; the same array is used to request,
     * check and test rationale, so all three agree on which permissions count.
     */
    private String[] mPermissions = {};

    private ArrayList<Image> mImageList = new ArrayList<>();
    /**
     * Counts finished Landing steps of the prompt now playing; after three landing and taking-off
     * pairs the overlay hides and this goes back to 0.
     */
    private int mAnimationPlayTime = 0;
    /**
     * Chooses what doPrompt shows: 1 the camera button, 2 the image list, 3 the store button; only
     * the end of prompt 1 leads on to upload or to another prompt.
     */
    private int mPromptCount = 0;
    /**
     * Lets the permission dialog open by itself only on the first OpenCV callback that finds
     * permission missing, not again on later resumes.
     */
    private boolean isFirstTime = true;
    private boolean isPromptPlaying = false;
    /**
     * Set when the OpenCV callback finds permission missing; the layout listener then holds back
     * prompt 1, and doRetrieveData plays it after the load that follows a grant.
     */
    private boolean isAskPermission = false;
    /**
     * Customer details from the launching intent, sent as text fields with every upload.
     */
    private String mUserId = "";
    private String mCusName = "";
    private String mCusEmail = "";
    private String mCusNumber = "";
    private String mCusGender = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        getIntentData();
        initView();
    }

    /**
     * On Yes the photo file is removed from storage if it still exists and its row leaves both the
     * list and the adapter; No only closes the dialog, and the dialog can't be dismissed any other
     * way.
     */
    private void deleteDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Paintview");
        builder.setMessage("Are you sure you want to delete this image?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File file = new File(mImageList.get(position).getImagePath());
                if (file.exists()) {
                    file.delete();
                }
                mImageList.remove(position);
                mAdapter.notifyItemRemoved(position);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Missing extras are turned into empty strings, so sendData always has non-null values for its
     * form fields.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            mUserId = getIntent().getStringExtra("user_id");
            mCusName = getIntent().getStringExtra("cusName");
            mCusEmail = getIntent().getStringExtra("cusEmail");
            mCusNumber = getIntent().getStringExtra("cusMobile");
            mCusGender = getIntent().getStringExtra("cusGender");
            if (mUserId == null) mUserId = "";
            if (mCusName == null) mCusName = "";
            if (mCusEmail == null) mCusEmail = "";
            if (mCusNumber == null) mCusNumber = "";
            if (mCusGender == null) mCusGender = "";
        }
    }

    /**
     * Wires the buttons, list, refresh gesture, HTTP client and progress dialog; no photos are
     * loaded here, because loading waits for the OpenCV callback reached from onResume.
     */
    private void initView() {
        mySharedPreference = new MySharedPreference(this);
        mNoImage = findViewById(R.id.No_Image_TV);
        Overlay_RL = findViewById(R.id.Overlay_RL);
        Prompt_TV = findViewById(R.id.Prompt_TV);

        mHome = findViewById(R.id.Home_Button);
        mHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagesActivity.this.onBackPressed();
            }
        });
        mStore = findViewById(R.id.Store_Button);
        mStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NornezaVR.informLocateStoreClicked();
            }
        });
        mCamera = findViewById(R.id.CardBoard_Button);
        mCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera button always opens the Cardboard instructions dialog (type 3), whose
                // Proceed button opens the capture app.
                showPermissionDialog(3);
            }
        });
        // Waits for the first layout pass so the camera button has a real screen position for
        // prompt 1's finger; the listener removes itself at once so it runs a single time.
        mCamera.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mCamera.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // While permission is being asked, prompt 1 is not started here; doRetrieveData
                // starts it after the load that follows a grant.
                if (!isAskPermission) {
                    isPromptPlaying = true;
                    mPromptCount = 1;
                    doPrompt();
                }
            }
        });

        mRefreshLayout = findViewById(R.id.Image_RefreshLayout);
        mRecyclerView = findViewById(R.id.Image_RecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ImageListAdapter(this, mImageList, this);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh empties the list at once and reloads the folder on a new task,
                // whose onPostExecute stops the refresh spinner.
                mImageList.clear();
                mAdapter.notifyDataSetChanged();

                new ImageProcessTask().execute();

            }
        });

        mPermissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        // BASIC level writes the request line and the response status of each call to logcat,
        // without headers or bodies.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // The five-minute connect, read and write timeouts apply to every upload call made through
        // this client.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .readTimeout(5, TimeUnit.MINUTES)
                .connectTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .build();

        // Retrofit rejects a base URL without a trailing slash, so an override through the system
        // property must end in one as well.
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("colourmyspace.server", SERVER_PATH))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        mUploadService = mRetrofit.create(Service.class);

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Uploading...");
        mProgressDialog.setCancelable(false);
    }

    /**
     * The thumbnail opens VrImageActivity with the file path under "VRImage", the key that
     * activity reads; the delete icon opens the confirmation dialog; taps on other views do
     * nothing.
     */
    @Override
    public void onItemClick(View v, int pos) {
        if (v.getId() == R.id.iv_ORG_ChildImage) {
            Intent new_intent = new Intent(ImagesActivity.this, VrImageActivity.class);
            new_intent.putExtra("VRImage", mImageList.get(pos).getImagePath());
            startActivity(new_intent);
        } else if (v.getId() == R.id.Delete_IV) {
            deleteDialog(pos);
        }
    }

    /**
     * Runs doRetrieveData on a worker thread behind a spinner that can't be cancelled; true means
     * at least one folder entry became a row, and false hides the list and shows the "no image"
     * text.
     */
    @SuppressLint("StaticFieldLeak")
    private class ImageProcessTask extends AsyncTask<String, String, Boolean> {

        private ProgressDialog mTaskDialog;

        @Override
        protected Boolean doInBackground(String... params) {

            return doRetrieveData();
        }

        @Override
        protected void onPostExecute(Boolean requestStatus) {
            //do UI works here
            mRefreshLayout.setRefreshing(false);
            // The spinner is created in onPreExecute, so it always exists by the time this runs.
            mTaskDialog.dismiss();
            mAdapter.notifyDataSetChanged();

            if (requestStatus) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mNoImage.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mNoImage.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPreExecute() {
            //do UI works here
            mTaskDialog = new ProgressDialog(ImagesActivity.this);
            mTaskDialog.setCancelable(false);
            mTaskDialog.setMessage("loading...");
            mTaskDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mTaskDialog.show();
        }
    }

    /**
     * Runs on ImageProcessTask's worker thread and returns false when the folder is missing, can't
     * be listed (list() gives null) or is empty, so the caller shows the empty state.
     */
    private boolean doRetrieveData() {
        // This is where a load that follows a permission grant starts the held-back prompt 1;
        // doPrompt posts its work to the UI thread, so calling it from this worker thread is
        // allowed.
        if (isAskPermission) {
            isAskPermission = false;
            isPromptPlaying = true;
            mPromptCount = 1;
            doPrompt();
        }

        String CameraPath = "DCIM/CardboardCamera";

        File dir = new File(Environment.getExternalStorageDirectory(), CameraPath);
        if (dir.exists()) {
            String[] children = dir.list();
            ArrayList<String> imageList = new ArrayList<>();
            if (children != null && children.length > 0) {
                // Built here and swapped into the shared list on the UI thread, cleared there as
                // well because onRequestPermissionsResult loads without the refresh handler's clear.
                final ArrayList<Image> loadedList = new ArrayList<>();
                // Every entry the folder lists becomes a row, with no filter on file type.
                for (String child : children) {
                    imageList.add(dir.getPath() + "/" + child);
                }

                // Sorts full paths in reverse string order; all share the same folder prefix, so
                // the order depends only on file names, e.g. ".../b.jpg" comes before ".../a.jpg".
                Collections.sort(imageList, Collections.reverseOrder());

                for (int i = 0; i < imageList.size(); i++) {
                    Image itemList = new Image();
                    itemList.setImagePath(imageList.get(i));

                    String fileName = new File(imageList.get(i)).getName();
                    // The uploading flag means not yet sent: it is true unless preferences record
                    // this file name as uploaded, and the upload filter after prompt 1 reads it.
                    itemList.setUploading(!mySharedPreference.isUploaded(fileName));
                    // Only rows with both this quality flag and the uploading flag set are sent
                    // after prompt 1.
                    itemList.setIsQuality(QualityMeasure.isGoodQuality(imageList.get(i)));
                    loadedList.add(itemList);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mImageList.clear();
                        mImageList.addAll(loadedList);
                        mAdapter.notifyDataSetChanged();
                    }
                });
                // Counted on the local list, because the shared list is only filled once the
                // posted runnable runs.
                return loadedList.size() > 0;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, which comes from an interrupted request, only logs and starts no
        // load.
        if ((grantResults.length > 0)) {

            // Logged whenever results arrive, before the code knows whether any were denied.
            Log.e("PermissionsResult", " Granted ");
            List<Integer> permissionList = new ArrayList<>();
            for (int grantResult : grantResults) {
                permissionList.add(grantResult);
            }
            // -1 is PackageManager.PERMISSION_DENIED, so the folder is loaded only when no
            // permission was refused.
            if (!permissionList.contains(-1)) {  //Permission.Approve.
                new ImageProcessTask().execute();
            } else {
                List<Boolean> isNeedBeRequested = new ArrayList<>();
                for (String s : mPermissions) {
                    isNeedBeRequested.add(ActivityCompat.shouldShowRequestPermissionRationale(ImagesActivity.this, s));
                }
                // A refusal with no rationale to show for any permission is treated as permanent
                // and sends the user to app settings (dialog 2); otherwise dialog 1 offers the
                // request again.
                if (!isNeedBeRequested.contains(true)) {   //Permission.Deny
                    showPermissionDialog(2);
                } else {  //Permission.Ask again
                    showPermissionDialog(1);
                }
            }
        } else {
            Log.e("PermissionsResult", " Deny ");
        }
    }

    /**
     * Drops the finger in over 800 ms, then counts one play and hands over to the TakingOff step,
     * so the two methods call each other in turn until the count reaches 3.
     */
    private void doPlayAnimationLanding(final ImageView mTarget) {
        YoYo.with(Techniques.Landing)
                .duration(800)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mAnimationPlayTime += 1;
                        doPlayAnimationTakingOff(mTarget);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .playOn(mTarget);
    }


    private void doPlayAnimationTakingOff(final ImageView mTarget) {
        YoYo.with(Techniques.TakingOff)
                .duration(800)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Trace: the three landings set the count to 1, 2 and 3; the taking-off
                        // that follows the third sees 3 and stops, so one prompt plays six 800 ms
                        // steps, about 4.8 s.
                        if (mAnimationPlayTime < 3) {
                            doPlayAnimationLanding(mTarget);
                        } else {
                            // Hides the overlay and resets the counter so the next prompt starts
                            // again from zero.
                            Overlay_RL.setVisibility(View.GONE);
                            mAnimationPlayTime = 0;
                            isPromptPlaying = false;

                            //After the first prompt, upload pending good-quality images
                            if (mPromptCount == 1) {
                                // Collects, in list order, the paths of rows that are both not yet
                                // uploaded and of good quality.
                                List<String> imageList = new ArrayList<>();
                                for (int i = 0; i < mImageList.size(); i++) {
                                    Image item = mImageList.get(i);
                                    if (item.isUploading() && item.isQuality()) {
                                        imageList.add(item.getImagePath());
                                    }
                                }
                                // With nothing to send, no request is made: prompt 2 points at the
                                // listed images instead of prompt 3.
                                if (!imageList.isEmpty()) {
                                    sendData(imageList);
                                } else if (!mImageList.isEmpty()) {
                                    mPromptCount = 2;
                                    doPrompt();
                                }
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .playOn(mTarget);
    }

    /**
     * Work is posted to the UI thread because doRetrieveData calls this from its worker thread.
     */
    private void doPrompt() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Overlay_RL.setVisibility(View.VISIBLE);
                Overlay_RL.bringToFront();

                // The finger is a 150 by 150 pixel image placed by its left and top margins, taken
                // from the target's position on screen; e.g. a camera button at (400, 1700) gives
                // margins of 400 and 1750.
                RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(150, 150);
                ImageView mTapFinger = new ImageView(getApplicationContext());
                mTapFinger.setImageDrawable(getResources().getDrawable(R.drawable.ic_tapfinger, null));
                int locationOnScreen[] = {0, 0};

                String mPromptMsg = "";
                // Any value other than 1, 2 or 3 leaves the margins at 0 and the message empty,
                // while the overlay still shows and the finger still plays.
                switch (mPromptCount) {
                    case 1: {
                        //Capture Image....
                        mCamera.getLocationOnScreen(locationOnScreen);
                        mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        mParams.setMargins(locationOnScreen[0], locationOnScreen[1] + 50, 0, 0);
                        mPromptMsg = "Click here to capture a 360 image";
                        break;
                    }
                    case 2: {
                        //Select Image....
                        mRecyclerView.getLocationOnScreen(locationOnScreen);
                        mParams.setMargins(locationOnScreen[0] + 30, locationOnScreen[1] + 30, 0, 0);
                        mPromptMsg = "Select Images to\nUpload/Delete ";
                        break;
                    }
                    case 3: {
                        mStore.getLocationOnScreen(locationOnScreen);
                        mParams.setMargins(locationOnScreen[0], locationOnScreen[1] + 30, 0, 0);
                        mPromptMsg = "Visit your local dealer for an amazing virtual reality visualization of your home";
                        break;
                    }

                }

                Prompt_TV.setText(mPromptMsg);
                doPlayAnimationLanding(mTapFinger);
                mTapFinger.setLayoutParams(mParams);
                Overlay_RL.addView(mTapFinger);
            }
        });
    }

    /**
     * Builds one multipart form with the five text fields and a "myFiles" part for each path,
     * under its own file name, and sends it asynchronously through Service.doUploadMultipleFile.
     */
    private void sendData(List<String> data) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("user_id", mUserId);
        builder.addFormDataPart("myFilescusname", mCusName);
        builder.addFormDataPart("myFilescusemail", mCusEmail);
        builder.addFormDataPart("myFilescusnum", mCusNumber);
        builder.addFormDataPart("myFilescusgender", mCusGender);

        for (int i = 0; i < data.size(); i++) {

            File mFile = new File(data.get(i));

            // Each part's content is the file on disk, read when the request body is written.
            builder.addFormDataPart("myFiles", mFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), mFile));
        }

        MultipartBody requestBody = builder.build();

        mUploadService.doUploadMultipleFile(requestBody).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure nothing changes: the rows stay pending and no prompt 3 plays, so a
                // later prompt 1 offers them again.
                call.cancel();

            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                for (int i = 0; i < mImageList.size(); i++) {
                    Image item = mImageList.get(i);
                    // Only the images sent, and only when the host accepted them, are recorded by
                    // file name so later loads read them as uploaded and leave them out of the
                    // upload filter.
                    if (!response.isSuccessful() || !data.contains(item.getImagePath())) continue;
                    item.setUploading(false);
                    mySharedPreference.setIsUploaded(new File(item.getImagePath()).getName(), true);
                    mImageList.set(i, item);
                }
                mAdapter.notifyDataSetChanged();

                mPromptCount = 3;
                doPrompt();
            }

        });
    }

    /**
     * Shows a custom dialog that can't be cancelled, whose title, message, button label and Yes
     * action depend on dialogType; the user must press Yes or the close icon.
     */
    private void showPermissionDialog(final int dialogType) {
        //1-Ask for permissions
        //2-Open app settings
        //3-Cardboard instructions
        AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
        LayoutInflater mLayoutInflater = getLayoutInflater();
        View mView = mLayoutInflater.inflate(R.layout.dialog_need_permission, null);
        mDialog.setView(mView);
        final AlertDialog a = mDialog.create();
        a.setCancelable(false);
        // The transparent window background means only the inflated layout is drawn, without the
        // default dialog frame behind it.
        a.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView mDialogTitle_TV = mView.findViewById(R.id.Dialog_Title_TV);
        if (dialogType == 3) {
            mDialogTitle_TV.setText("Attention!");
        } else {
            mDialogTitle_TV.setText("Need Permissions");
        }
        TextView mDialogMsg_TV = mView.findViewById(R.id.Dialog_Msg_TV);
        if (dialogType == 1) {
            mDialogMsg_TV.setText("The app needs Storage permission to use this feature. Grant them?");
        } else if (dialogType == 2) {
            mDialogMsg_TV.setText("The app needs Storage permission to use this feature. Grant them in app settings?");
        } else {
            mDialogMsg_TV.setText("You are being redirected to the Google Cardboard Application. After clicking your panoramic photographs, please return to the Paintview Application to continue your paint journey.");
        }

        ImageView mClose_IV = mView.findViewById(R.id.Dialog_Close_IV);
        mClose_IV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View V) {
                // The close icon of every variant ends the whole activity, not only the dialog.
                finish();
                a.dismiss();
            }
        });

        Button mYes_Button = mView.findViewById(R.id.Dialog_Yes_Button);
        // Only the button label differs between the variants here.
        if (dialogType == 3) {
            mYes_Button.setText("Proceed");
            mYes_Button.setBackground(getResources().getDrawable(R.drawable.left_button_background, null));
        } else {
            mYes_Button.setText("Yes");
            mYes_Button.setBackground(getResources().getDrawable(R.drawable.left_button_background, null));
        }
        mYes_Button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View V) {
                a.dismiss();

                if (dialogType == 1) {
                    ActivityCompat.requestPermissions(ImagesActivity.this, mPermissions, MY_PERMISSIONS_REQUEST);
                } else if (dialogType == 2) {
                    Intent i = new Intent();
                    i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(i);
                } else {
                    // Opens the capture app when it is installed; otherwise its store page opens
                    // through an ACTION_VIEW intent.
                    if (isAppInstalled(ImagesActivity.this, "com.google.vr.cyclops")) {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.google.vr.cyclops");
                        startActivity(launchIntent);
                    } else {
                        String packageName = "com.google.vr.cyclops";

                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                        startActivity(intent);
                    }
                }
            }
        });

        a.show();
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that isn't installed, and that
     * exception is turned into false.
     */
    private boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Activity.checkSelfPermission exists from API 23, hence the annotation; the result is true
     * only when every permission in mPermissions is granted, and an empty array gives true.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isPermissionsEnabled() {
        for (String permission : mPermissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    //Loads the images once OpenCV is ready, asking for storage permission first if needed
    private BaseLoaderCallback _baseLoaderCallback = new BaseLoaderCallback(this) {
        // Statuses other than SUCCESS go to BaseLoaderCallback's default handling. On success with
        // permission missing, isAskPermission is set on every call, but the dialog opens only the
        // first time, so later resumes without permission show neither rows nor a dialog.
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onManagerConnected(int status) {
            switch (status) {
                case LoaderCallbackInterface.SUCCESS:
                    Log.e(TAG, "OpenCV loaded successfully");
                    if (isPermissionsEnabled()) {
                        new ImageProcessTask().execute();
                    } else {
                        isAskPermission = true;
                        if (isFirstTime) {
                            isFirstTime = false;
                            showPermissionDialog(1);
                        }
                    }
                    break;
                default:
                    super.onManagerConnected(status);
                    break;
            }
        }
    };

    /**
     * Runs on every resume, so the folder is reloaded each time the user comes back, e.g. from the
     * capture app or from app settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!OpenCVLoader.initDebug()) {
            Log.e(TAG, "Internal OpenCV library not found. Using OpenCV Manager for initialization"); //OpenCV Loader requires a OpenCV package Manager to be installed.
            OpenCVLoader.initAsync(OpenCVLoader.OPENCV_VERSION_3_0_0, this, _baseLoaderCallback);
        } else {
            Log.e(TAG, "OpenCV library found inside package. Using it!");
            // With the bundled libraries found, the callback is called directly, so the load or
            // the permission request starts during this resume.
            _baseLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }
}

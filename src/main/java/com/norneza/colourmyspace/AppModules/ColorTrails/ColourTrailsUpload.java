/*
 * Lets a user pick an image from the device gallery, copies it into the app's private files
 * directory, and uploads it as a multipart request together with their name, email, mobile number
 * and description. Picking fills the shared imageFile and imageSelected fields in
 * onActivityResult. Pressing submit runs checkValidations, which calls callUploadImage only once
 * every field and the image pass. Details are prefilled from the saved session when the user is
 * logged in. After the server answers or the call fails, the local copy is removed through
 * deleteImage, and a successful upload shows a short dialog that then closes the screen.
 */
package com.norneza.colourmyspace.AppModules.ColorTrails;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.norneza.colourmyspace.ApiController.ApiService;
import com.norneza.colourmyspace.ApiController.RetrofitClientInspiration;
import com.norneza.colourmyspace.ApiModels.UploadTrailsImageResponse;
import com.norneza.colourmyspace.BaseActivity;
import com.norneza.colourmyspace.Helpers.NetworkHelper;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Helpers.Utils_Constants;
import com.norneza.colourmyspace.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ColourTrailsUpload extends BaseActivity {

    Prefs_SessionManagement prefs;
    Context context;
    TextView nameView, emailView, mobileView, descriptionView, imageNameView, selectImageView;
    Button submitButton;
    /**
     * Private copy of the picked image inside getFilesDir(); it is replaced on each new pick and
     * deleted after an upload attempt.
     */
    File imageFile;
    /**
     * Set only once a copy within the size limit exists, and cleared by deleteImage, so each
     * submit after an attempt needs a fresh pick.
     */
    boolean imageSelected = false;
    /**
     * Equals 3 × 1024 × 1024 bytes, so a 3 MiB image is accepted and one of 3,145,729 bytes or
     * more is rejected.
     */
    public int image_max_bytes = 3145728;
    /**
     * Ties the pick result in onActivityResult to the request started from the select-image click.
     */
    private static final int READ_REQUEST_CODE = 42;

    /**
     * Value sent as the first text part of the upload request.
     */
    public static final String api_request = "upload";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colour_trails_upload);
        TextView title = findViewById(R.id.top_image).findViewById(R.id.header_tv);
        title.setText(getString(R.string.ct_upload_title));
        context = this;

        prefs = new Prefs_SessionManagement(this);

        submitButton = findViewById(R.id.submit);
        imageNameView = findViewById(R.id.image_name);
        selectImageView = findViewById(R.id.select_img);
        nameView = findViewById(R.id.name_et);
        emailView = findViewById(R.id.email_et);
        mobileView = findViewById(R.id.mobile_et);
        descriptionView = findViewById(R.id.desc_et);

        // INVISIBLE rather than GONE keeps the space for the file name that appears once an image
        // is picked.
        imageNameView.setVisibility(View.INVISIBLE);
        // Must run after the text fields are looked up, since it writes into them.
        checkIFLoggedIn();

        selectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, READ_REQUEST_CODE);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkValidations();
            }
        });
    }

    public void checkValidations() {
        String name = nameView.getText().toString();
        String description = descriptionView.getText().toString();
        String email = emailView.getText().toString();
        String mobile = mobileView.getText().toString();

        // The checks run in this order and stop at the first failure, so the user sees one toast
        // at a time; for example, an empty email together with an invalid name gives only the
        // enter-details message.
        if (name.equals("") || description.equals("") || email.equals("") || mobile.equals("")) {
            showErrorToast(context.getString(R.string.register_toast_enter_details));
        } else if (!name.matches("[a-zA-Z ]*")) {
            showErrorToast(context.getString(R.string.register_toast_enter_valid_name));
        } else if (!Utils_Constants.isValidMobileNumber(mobile)) {
            showErrorToast(context.getString(R.string.register_toast_valid_mobile));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showErrorToast(context.getString(R.string.register_toast_valid_address));
        } else if (!imageSelected) {
            showErrorToast(context.getString(R.string.ct_toast_select_img));
        } else {
            callUploadImage(imageFile, api_request, name, email, mobile, description);
        }
    }

    public void backPress(View view) {
        onBackPressed();
    }

    public void checkIFLoggedIn() {
        if (prefs.isLoggedIn()) {
            nameView.setText(prefs.getUserName());
            mobileView.setText(prefs.getMobile());
            emailView.setText(prefs.getEmail());
        }
    }

    public String getFileNameFromUri(Uri uri) {
        // Returned when the provider has no row for the URI or when the query throws.
        String displayName = "unidentified";
        try {
            Cursor returnCursor = this.getContentResolver().query(uri, null, null, null, null, null);
            if (returnCursor != null && returnCursor.moveToFirst()) {
                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                displayName = returnCursor.getString(nameIndex);
            }
            returnCursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return displayName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Ignores cancelled picks and results for any other request code.
        if (requestCode == READ_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            try {
                Uri uri = data.getData();
                String displayName = getFileNameFromUri(uri);

                // The picked content is copied to a local file because the upload request is built
                // from a File rather than a content URI.
                try (InputStream imageStream = context.getContentResolver().openInputStream(uri)) {
                    // Throws if the name would point outside the files directory; the catch below
                    // then shows that message as a toast.
                    imageFile = resolveInFilesDir(displayName);
                    imageFile.createNewFile();
                    try (OutputStream outStream = new FileOutputStream(imageFile)) {
                        // Copies in 4 KiB chunks until read returns -1 at the end of the stream.
                        byte[] buffer = new byte[4 * 1024];
                        int read;
                        while ((read = imageStream.read(buffer)) != -1) {
                            outStream.write(buffer, 0, read);
                        }
                        outStream.flush();
                    }
                }

                // Size is measured after the whole copy, so an oversized file is written first and
                // then deleted; for example, a 4,000,000-byte image exceeds 3,145,728 and is
                // discarded with the size toast.
                if (imageFile != null && imageFile.length() > image_max_bytes) {
                    showErrorToast(context.getString(R.string.ct_upload_toast_img_size));
                    deleteImage();
                } else {
                    imageNameView.setVisibility(View.VISIBLE);
                    imageNameView.setText(displayName);
                    imageSelected = true;
                }

            } catch (Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the path from only the last part of the display name, then checks that its canonical
     * parent is the canonical files directory. A name like "photo.jpg" passes. The name ".." stays
     * ".." after getName(), resolves to the directory above, and is rejected with an IOException.
     */
    private File resolveInFilesDir(String displayName) throws IOException {
        File baseDir = context.getFilesDir();
        File file = new File(baseDir, new File(displayName).getName());
        File parent = file.getCanonicalFile().getParentFile();
        if (parent == null || !parent.equals(baseDir.getCanonicalFile())) {
            throw new IOException("Invalid file name: " + displayName);
        }
        return file;
    }

    /**
     * Leaves imageNameView visible but empty, and resets imageSelected so the next submit asks for
     * a new image.
     */
    public void deleteImage() {
        if (imageFile.exists()) {
            imageFile.delete();
        }
        imageNameView.setText("");
        imageSelected = false;
    }

    /**
     * Each text value goes as its own form part; the reply counts as a success only when its
     * response code is "1".
     */
    public void callUploadImage(File imageFile, String api_request, String user_name, String email, String mobile, String description) {
        showProgress(ctx.getString(R.string.loader_please_wait), false);
        // The part's content type is guessed from the file extension ("image/*" when it is not
        // known). The image is sent under the form field "user_img".
        String contentType = URLConnection.guessContentTypeFromName(imageFile.getName());
        RequestBody requestFile = RequestBody.create(MediaType.parse(contentType != null ? contentType : "image/*"), imageFile);

        MultipartBody.Part image = MultipartBody.Part.createFormData("user_img", imageFile.getName(), requestFile);
        RequestBody api = RequestBody.create(MediaType.parse("multipart/form-data"), api_request);
        RequestBody name = RequestBody.create(MediaType.parse("multipart/form-data"), user_name);
        RequestBody email_id = RequestBody.create(MediaType.parse("multipart/form-data"), email);
        RequestBody phone = RequestBody.create(MediaType.parse("multipart/form-data"), mobile);
        RequestBody desc = RequestBody.create(MediaType.parse("multipart/form-data"), description);

        ApiService apiInterface = RetrofitClientInspiration.getRetrofitInstance(ctx).create(ApiService.class);
        Call<UploadTrailsImageResponse> uploadMydIY = apiInterface.uploadTrailsImage(api, name, email_id, phone, desc, image);
        uploadMydIY.enqueue(new Callback<UploadTrailsImageResponse>() {
            @Override
            public void onResponse(Call<UploadTrailsImageResponse> call, Response<UploadTrailsImageResponse> response) {
                dismissProgress();
                // A success shows the confirmation dialog, which closes this screen after two
                // seconds, and a missing body shows an error prompt instead; both paths drop the
                // local copy.
                if (response.body() != null) {
                    if (response.body().getResponseCode() != null && response.body().getResponseCode().equals("1")) {
                        apiPrompt(context.getString(R.string.ct_api_success));
                        deleteImage();
                    }
                } else {
                    apiSuccessPrompt(ctx.getString(R.string.api_toast_error_label));
                    deleteImage();
                }
            }

            @Override
            public void onFailure(Call<UploadTrailsImageResponse> call, Throwable t) {
                // NetworkHelper turns the failure into a readable message shown in a dialog, and
                // the local copy is deleted here as well.
                dismissProgress();
                String error = new NetworkHelper(context).getApiFailError(t);
                showAlertDialog(error, true);
                deleteImage();
            }
        });
    }

    /**
     * Shows the message in a cancelable dialog. After 2000 ms it dismisses the dialog if still
     * open and finishes the activity, whether or not the user closed the dialog first.
     */
    public void apiPrompt(String schemeName) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ColourTrailsUpload.this);

        LayoutInflater layoutInflater = getLayoutInflater();
        final View dialogView = layoutInflater.inflate(R.layout.dialog_api_response, null);
        TextView msg = ((TextView) dialogView.findViewById(R.id.alertMessage));
        msg.setText(schemeName);
        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(true);

        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // The handler posts to the looper of the thread that creates it, here the thread running
        // the Retrofit callback.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (alertDialog.isShowing()) {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                }
                finish();
            }
        }, 2000);
    }

}

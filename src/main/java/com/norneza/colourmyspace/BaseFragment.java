package com.norneza.colourmyspace;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.norneza.colourmyspace.Db.AppDatabase;
import com.norneza.colourmyspace.Helpers.AnalyticsHelper;
import com.norneza.colourmyspace.Helpers.Prefs_SessionManagement;
import com.norneza.colourmyspace.Interfaces.AlertDialogInterface;
import com.norneza.colourmyspace.Models.User;

/**
 * Shared base for the app's fragments. Progress, plain alerts and toasts are shown by the fragment
 * itself, so they work in any host. The dialog-layout alerts, the login prompt, the tutorial
 * prompt, links and the camera are the host BaseActivity's.
 */
public class BaseFragment extends Fragment {

    private ProgressDialog mProgressDialog;

    public AnalyticsHelper analyticsHelper;
    public String currentLanguageCode = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        analyticsHelper = new AnalyticsHelper(getActivity().getApplication());
    }

    private BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Called by hosts that pass the back key on to their fragment. Does nothing unless a fragment
     * overrides it.
     */
    public void onBackPressed() {
    }

    /**
     * The logged-in user's row in the local database.
     */
    public User getUser() {
        Prefs_SessionManagement session = new Prefs_SessionManagement(getActivity());
        return AppDatabase.getAppDatabase(getActivity()).userDao().getUser(session.getUserID());
    }

    /**
     * The host's alert with the X button shown and an OK button.
     */
    public void showAlert(String title, String message, AlertDialogInterface alertDialogInterface) {
        getBaseActivity().showAlert(title, message, true, getActivity().getString(R.string.ok), alertDialogInterface);
    }

    public void showAlert(String title, String message, String buttonText, AlertDialogInterface alertDialogInterface) {
        getBaseActivity().showAlert(title, message, true, buttonText, alertDialogInterface);
    }

    /**
     * The OK button only closes the dialog. isCancel controls whether back or an outside tap also
     * closes it.
     */
    public void showAlertDialog(String message, boolean isCancel) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(getActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).setCancelable(isCancel)
                .show();
    }

    public void showLoginAlert(String redirectFrom) {
        getBaseActivity().showLoginAlert(redirectFrom);
    }

    /**
     * Any progress dialog this fragment already shows is replaced. isCancelable governs only the
     * back key.
     */
    public void showProgressDialog(String message, Boolean isCancelable) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissProgressDialog();
        }
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
    }

    public void apiSuccessPrompt(String text) {
        getBaseActivity().apiSuccessPrompt(text);
    }

    public void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public void showErrorToast(String text) {
        Toast toast = Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showTutorialPromptForSection(String language, String section) {
        getBaseActivity().showTutorialPromptForSection(language, section);
    }

    public void socialMediaLink(String url) {
        getBaseActivity().socialMediaLink(url);
    }

    /**
     * The host's camera capture; its result comes back to the host activity with request code 0.
     */
    public void startCamera() {
        getBaseActivity().startCamera();
    }
}

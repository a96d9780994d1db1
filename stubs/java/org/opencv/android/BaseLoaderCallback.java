// Stand-in for the OpenCV Android loader classes (not served; the desktop org.openpnp:opencv build is
// used instead): BaseLoaderCallback. Callers handle SUCCESS themselves and pass other codes here:
// the failure is logged and, the library being required, an Activity context is finished.
package org.opencv.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {

    private static final String TAG = "OpenCVLoader";

    protected Context mAppContext;

    public BaseLoaderCallback(Context appContext) {
        mAppContext = appContext;
    }

    @Override
    public void onManagerConnected(int status) {
        if (status == SUCCESS) {
            return;
        }
        Log.e(TAG, "OpenCV could not be loaded, status " + status);
        if (mAppContext instanceof Activity) {
            ((Activity) mAppContext).finish();
        }
    }
}

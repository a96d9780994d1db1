// Stand-in for the OpenCV Android loader classes (not served; the desktop org.openpnp:opencv build is
// used instead): OpenCVLoader. Both entry points load the native library bundled in the openpnp jar
// (nu.pattern.OpenCV.loadLocally); there is no separate OpenCV Manager app, so initAsync reports the
// outcome to the callback straight away.
package org.opencv.android;

import android.content.Context;
import android.util.Log;

public class OpenCVLoader {

    public static final String OPENCV_VERSION_3_0_0 = "3.0.0";

    private static final String TAG = "OpenCVLoader";

    /** Loads the native library; true when OpenCV is usable. */
    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable t) {
            Log.e(TAG, "Loading the OpenCV native library failed", t);
            return false;
        }
    }

    /** Loads the native library and tells the callback SUCCESS or INIT_FAILED. */
    public static boolean initAsync(String version, Context appContext, LoaderCallbackInterface callback) {
        boolean loaded = initDebug();
        callback.onManagerConnected(loaded ? LoaderCallbackInterface.SUCCESS : LoaderCallbackInterface.INIT_FAILED);
        return loaded;
    }
}

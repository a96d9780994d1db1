// Stand-in for the OpenCV Android loader classes (not served; the desktop org.openpnp:opencv build is
// used instead): LoaderCallbackInterface, the status codes handed to onManagerConnected.
package org.opencv.android;

public interface LoaderCallbackInterface {

    int SUCCESS = 0;
    int INIT_FAILED = 255;

    void onManagerConnected(int status);
}

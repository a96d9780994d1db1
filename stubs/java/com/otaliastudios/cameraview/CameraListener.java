// Stand-in for the otaliastudios CameraView 1.x library (not served): CameraListener, with the one
// event the app overrides.
package com.otaliastudios.cameraview;

public abstract class CameraListener {

    public void onPictureTaken(byte[] jpeg) {
    }
}

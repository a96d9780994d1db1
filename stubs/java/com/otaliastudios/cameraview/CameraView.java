// Stand-in for the otaliastudios CameraView 1.x library (not served): CameraView, as a device.
// There is no preview. While started, capturePicture() hands the bytes of an image file chosen by
// the run to the listeners' onPictureTaken (on the main looper): the file set with
// CameraView.setNextPicture(File), else the one named by the System property
// "colourmyspace.camera.image". With neither (or an unreadable file) nothing is captured.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {

    public static final String PICTURE_PROPERTY = "colourmyspace.camera.image";

    private static File nextPicture;

    private final List<CameraListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean started;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** The image file every later capture returns; null falls back to the System property. */
    public static void setNextPicture(File file) {
        nextPicture = file;
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void capturePicture() {
        if (!started) {
            return;
        }
        File file = nextPicture;
        if (file == null) {
            String path = System.getProperty(PICTURE_PROPERTY);
            if (path == null || path.isEmpty()) {
                return;
            }
            file = new File(path);
        }
        final byte[] jpeg;
        try {
            jpeg = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CameraListener listener : new ArrayList<>(listeners)) {
                    listener.onPictureTaken(jpeg);
                }
            }
        });
    }
}

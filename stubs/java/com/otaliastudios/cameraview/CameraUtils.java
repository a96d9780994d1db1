// Stand-in for the otaliastudios CameraView 1.x library (not served): CameraUtils.decodeBitmap,
// which decodes the picture bytes and hands the bitmap (null if undecodable) to the callback on the
// main looper.
package com.otaliastudios.cameraview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

public class CameraUtils {

    public static void decodeBitmap(byte[] source, final BitmapCallback callback) {
        final Bitmap bitmap = BitmapFactory.decodeByteArray(source, 0, source.length);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onBitmapReady(bitmap);
            }
        });
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }
}

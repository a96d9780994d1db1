// Stand-in for the Google VR SDK panorama widget (not served): VrPanoramaView. No 360° rendering;
// it shows the bitmap it is given as a flat, centre-cropped image and keeps it (getBitmap()).
package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class VrPanoramaView extends ImageView {

    private Bitmap bitmap;
    private boolean rendering = true;

    public VrPanoramaView(Context context) {
        this(context, null);
    }

    public VrPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void loadImageFromBitmap(Bitmap bitmap, Options options) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
    }

    public void pauseRendering() {
        rendering = false;
    }

    public void resumeRendering() {
        rendering = true;
    }

    /** Drops the image; the view shows nothing afterwards. */
    public void shutdown() {
        rendering = false;
        bitmap = null;
        setImageDrawable(null);
    }

    /** The bitmap last given to loadImageFromBitmap, or null. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isRendering() {
        return rendering;
    }

    /** How the image is laid out; only a single (mono) panorama is shown here. */
    public static class Options {
        public static final int TYPE_MONO = 1;
        public static final int TYPE_STEREO_OVER_UNDER = 2;

        public int inputType = TYPE_MONO;
    }
}

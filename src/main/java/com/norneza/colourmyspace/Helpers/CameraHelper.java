/*
 * Decodes image bytes, shrinks the bitmap to fit within 600x600 and turns it upright according to
 * its EXIF orientation tag. rotateFile drives this flow, using the static resize and rotate
 * helpers. It also copies the raw bytes to a cache file in the app's files directory, so platforms
 * before Android N can read EXIF from a file path instead of a stream. getBytes turns a stream
 * into the byte array that rotateFile takes, and resizeNew scales the image to one fixed side.
 */
package com.norneza.colourmyspace.Helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CameraHelper {

    /**
     * Name of the cache file in getFilesDir(); Prefs_SessionManagement.clearData deletes a file
     * with the same name on logout.
     */
    String tempImageName = "tempasd2.jpeg";
    public Context context;
    /**
     * The context must be an Activity, because the cast below throws ClassCastException for any
     * other Context.
     */
    public CameraHelper(Context context) {
        this.context  = context;
        Activity activity = (Activity)context;
    }

    /**
     * Fits the image inside a maxWidth x maxHeight box while keeping its aspect ratio. For
     * example, 1200x800 into 600x600 gives ratioBitmap 1.5 and ratioMax 1.0, so the height branch
     * gives 600x400. Smaller images are scaled up to the box in the same way. If either bound is
     * zero or negative, the image is returned unchanged.
     */
    public static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {
            int width = image.getWidth();
            int height = image.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            // A wider box than the image means height is the limiting side, so the width is
            // derived from maxHeight. Otherwise width limits and the height is derived from it.
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float)maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float)maxWidth / ratioBitmap);
            }
            image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
            return image;
        } else {
            return image;
        }
    }

    /**
     * Sets one side to maxLength and scales the other proportionally using integer math,
     * multiplying before dividing. For example, 1000x750 with maxLength 400 and isWidth true gives
     * a height of 750*400/1000 = 300. Filtering is off, so the result is not smoothed.
     */
    public static Bitmap resizeNew(Bitmap image, int maxLength, boolean isWidth) {
        int newWidth, newHeight;
        if (isWidth) {
            newWidth = maxLength;
            newHeight = image.getHeight()*newWidth/image.getWidth();
        } else {
            newHeight = maxLength;
            newWidth = image.getWidth()*newHeight/image.getHeight();
        }
        return Bitmap.createScaledBitmap(image,newWidth,newHeight,false);
    }

    /**
     * Rotates the whole bitmap about its origin. createBitmap shifts the result into view, so for
     * 90 and 270 degrees the width and height come back swapped.
     */
    public static Bitmap rotate(Bitmap bitmap, int degree) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Matrix mtx = new Matrix();
        mtx.setRotate(degree);

        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
    }


    /**
     * Reads the stream to its end in 1 KB chunks. The stream is not closed here, so the caller
     * must close it.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Returns the downscaled, upright bitmap, or null if any step throws. This includes bytes that
     * do not decode: decodeByteArray then gives null and resize fails on it. The EXIF data is read
     * from the original bytes or Uri, not from the bitmap, because decoding drops the metadata.
     */
    public Bitmap rotateFile(byte[] bytes, Uri selectedUri) {


        try {
            Bitmap sourceImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            sourceImage = resize(sourceImage,600,600);
            File cachedFile = new File(context.getFilesDir(),tempImageName);
            if(cachedFile.exists()){
                cachedFile.delete();
            }
            InputStream in = new ByteArrayInputStream(bytes);
            OutputStream out =  new FileOutputStream(cachedFile);

            byte[] buf = new byte[1024];
            int len;
            try {
                while((len = in.read(buf))>0){
                    out.write(buf,0,len);
                }
            } finally {
                out.close();
            }

            // On Android N and later the EXIF data is read straight from the content Uri. The
            // cached copy above is only needed for the older path-based constructor.
            InputStream exifStream = context.getApplicationContext().getContentResolver().openInputStream(selectedUri);
            ExifInterface ei ;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ei = new ExifInterface(exifStream);
                } else {
                    ei = new ExifInterface(cachedFile.getAbsolutePath());
                }
            } finally {
                if (exifStream != null) {
                    exifStream.close();
                }
            }
            // A missing tag reads as ORIENTATION_UNDEFINED. That value, along with the mirrored
            // orientations, falls to the default case and leaves the bitmap as it is.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    sourceImage = rotate(sourceImage, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    sourceImage = rotate(sourceImage, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    sourceImage = rotate(sourceImage, 270);
                    break;

                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    break;
            }
            return sourceImage;
        }  catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}

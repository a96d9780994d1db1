package com.ixsania.nerolaccustomer.utils;

/**
 * One 360 photo in the list: its file, whether it still waits for upload, and whether it passed
 * the quality check.
 */
public class Image {
    private String imagePath;
    private boolean uploading;
    private boolean quality;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * True while the photo has not been uploaded yet.
     */
    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public boolean isQuality() {
        return quality;
    }

    public void setIsQuality(boolean quality) {
        this.quality = quality;
    }
}

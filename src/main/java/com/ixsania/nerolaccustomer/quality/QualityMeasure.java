package com.ixsania.nerolaccustomer.quality;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfDouble;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

/**
 * Rates a photo with OpenCV, which must already be loaded. A good photo is sharp (the variance of
 * its Laplacian), neither too dark nor too bright (mean grey level) and not flat (standard
 * deviation of the grey levels).
 */
public class QualityMeasure {

    private static final double MIN_SHARPNESS = 100;
    private static final double MIN_BRIGHTNESS = 40;
    private static final double MAX_BRIGHTNESS = 220;
    private static final double MIN_CONTRAST = 20;
    /**
     * 360 photos are large, so they are measured at this width at most.
     */
    private static final int MAX_WIDTH = 1024;

    /**
     * False as well for a file that cannot be read as an image.
     */
    public static boolean isGoodQuality(String imagePath) {
        Mat gray = Imgcodecs.imread(imagePath, Imgcodecs.IMREAD_GRAYSCALE);
        if (gray.empty()) {
            return false;
        }
        if (gray.cols() > MAX_WIDTH) {
            Mat reduced = new Mat();
            Imgproc.resize(gray, reduced, new Size(MAX_WIDTH, (double) gray.rows() * MAX_WIDTH / gray.cols()), 0, 0, Imgproc.INTER_AREA);
            gray.release();
            gray = reduced;
        }

        MatOfDouble mean = new MatOfDouble();
        MatOfDouble stdDev = new MatOfDouble();
        Core.meanStdDev(gray, mean, stdDev);
        double brightness = mean.get(0, 0)[0];
        double contrast = stdDev.get(0, 0)[0];

        Mat laplacian = new Mat();
        Imgproc.Laplacian(gray, laplacian, CvType.CV_64F);
        Core.meanStdDev(laplacian, mean, stdDev);
        double sharpness = stdDev.get(0, 0)[0] * stdDev.get(0, 0)[0];

        gray.release();
        laplacian.release();

        return sharpness >= MIN_SHARPNESS
                && brightness >= MIN_BRIGHTNESS && brightness <= MAX_BRIGHTNESS
                && contrast >= MIN_CONTRAST;
    }
}

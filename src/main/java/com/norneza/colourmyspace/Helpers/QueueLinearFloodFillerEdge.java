package com.norneza.colourmyspace.Helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class QueueLinearFloodFillerEdge {
    protected Bitmap image = null;
    protected int width = 0;
    protected int height = 0;
    protected int[] fillPixels = null;
    protected int[] originalPixels = null;
    protected int fillColor = 0;
    protected boolean[] visited;
    protected Queue<FloodFillRange> fillQueue;

    ArrayList<Integer> edge_pixel_to_color = new ArrayList<>();
    Bitmap sourceBitmap;

    /**
     * Constructor for the class
     * @param sourceBitmap
     *
     * bitmap whose pixels decide which pixels may be painted.
     */
    public QueueLinearFloodFillerEdge(Bitmap sourceBitmap){
        this.sourceBitmap=sourceBitmap;
        originalPixels = new int[this.sourceBitmap.getWidth() * this.sourceBitmap.getHeight()];
        this.sourceBitmap.getPixels(this.originalPixels, 0, this.sourceBitmap.getWidth(), 0, 0, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight());
    }
    /**
     * Get the list of edge pixels to color.
     * @return
     *
     * edge_pixel_to_color (ArrayList)
     */
    public ArrayList<Integer> getEdge_pixel_to_color() {
        return edge_pixel_to_color;
    }

    /**
     * Get the fill color being used for this fill operation.
     * @return
     *
     * fillColor (int)
     *
     * @return the color which will be or is used for the fill.
     *
     */
    public int getFillColor() {
        return this.fillColor;
    }
    /**
     * Get the image that is under the filler object.
     * @return Image that is under the filler object.
     */
    public Bitmap getImage() {
        return this.image;
    }

    /**
     * Set the array for the edge pixel to color
     *
     */
    public void setEdge_pixel_to_color(ArrayList<Integer> edge_pixel_to_color) {
        this.edge_pixel_to_color = edge_pixel_to_color;
    }

    /**
     * Set the color to be used for the fill operation.
     * @param (fillColor)
     *
     * set the color that will be used for the fill operations.
     *
     */
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    /**
     * Flood fill the given bitmap, bounded by the pixels of the source bitmap.
     * @param x The x location on screen (image) to start the fill from.
     * @param y The y location on screen (image) to start the fill from.
     * @param edgeBitmap The bitmap to fill.
     * @param fillColor The color to fill with.
     *
     */

    public void floodFill(final int x, final int y, final Bitmap edgeBitmap, final int fillColor)
    {
        useImage(edgeBitmap);
        setFillColor(fillColor);
        allocateBuffers();

        fillLineSegment(x,y);

        while(!(fillQueue.size() <= 0))
        {
            FloodFillRange range = fillQueue.remove();

            int downPxIdx = (width * (range.Y + 1)) + range.startX;
            int upPxIdx = (width * (range.Y - 1)) + range.startX;
            int upY = range.Y - 1;
            int downY = range.Y + 1;

            for(int i = range.startX; i <= range.endX; i++)
            {
                if(range.Y > 0){
                    if((!visited[upPxIdx]) && isPaintable(upPxIdx)){
                        fillLineSegment(i,upY);
                    }
                }

                if(range.Y < (height - 1))
                {
                    if(!visited[downPxIdx] && isPaintable(downPxIdx)){
                        fillLineSegment(i, downY);
                    }
                }

                downPxIdx++;
                upPxIdx++;
            }
        }
        image.setPixels(fillPixels, 0, width, 0, 0, width, height);
    }

    // Transparent or opaque black pixels of the source bitmap can be painted.
    protected boolean isPaintable(int index) {
        if (originalPixels[index] == 0 || originalPixels[index] == 0xFF000000) {
            return true;
        }
        return false;
    }

    protected void fillLineSegment(int x, int y) {
        int startIdx = width * y + x;
        int px = startIdx;
        Boolean leftEdgeFound=false;
        int leftX=x;
        int leftFillX=leftX;
        while(true) {
            fillPixels[px] = fillColor;
            visited[px] = true;
            //								   2
            //								   |
            //								5--x--3
            //								   |
            //								   4
            leftX = leftX - 1;
            if(!leftEdgeFound){
                leftFillX=leftX;
            }
            px = px - 1;
            //Check the horizontal neighbours.
            if (leftX < 0 || visited[px]) {
                break;
            }
            if(!leftEdgeFound) {
                if (!isPaintable(px)) {
                    leftEdgeFound = true;
                }
            }else if(leftEdgeFound){
                if(isPaintable(px)){
                    break;
                }
            }
        }
        int rangeStartX = leftFillX + 1;
        int px1 = width * y + x;
        int x1=x;
        Boolean rightEdgeFound=false;
        while(true) {
            fillPixels[px1] = fillColor;
            visited[px1] = true;
            //								   2
            //								   |
            //								5--x--3
            //								   |
            //								   4
            x1 = x1 + 1;
            if(!rightEdgeFound){
                x=x1;
            }
            px1 = px1 + 1;
            //Check the horizontal neighbours.
            if (x1 >= width || visited[px1]) {
                break;
            }
            if(!rightEdgeFound) {
                if (!isPaintable(px1)) {
                    rightEdgeFound = true;
                }
            }else if(rightEdgeFound){
                if(isPaintable(px1)){
                    break;
                }
            }
        }
        x=x-1;
        FloodFillRange r = new FloodFillRange(rangeStartX, x, y);
        fillQueue.offer(r);
    }

    /*
     * Allocate the buffers that will be used during the fill operation.
     */
    protected void allocateBuffers() {
        visited = new boolean[fillPixels.length];    //Visited flag for each pixel.
        fillQueue = new LinkedList<>(); //The queue of ranges to fill.
    }

    /* Copies the bitmap into a new RGB_565 image and reads its pixels. */
    public void copyImage(Bitmap b) {
        width = b.getWidth();
        height = b.getHeight();
        this.image = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(this.image);
        canvas.drawBitmap(b, 0, 0, null);
        fillPixels = new int[width * height];
        this.image.getPixels(fillPixels, 0, width, 0, 0, width, height);
    }

    public void useImage(Bitmap image) {
        width = image.getWidth();
        height = image.getHeight();
        this.image = image;
        fillPixels = new int[width * height];
        this.image.getPixels(fillPixels, 0, width, 0, 0, width, height);
    }

    /*
     * Represents a linear range to be filled and branched from.
     */
    protected class FloodFillRange {
        public int startX;
        public int endX;
        public int Y;

        public FloodFillRange(int startX, int endX, int y) {
            this.startX = startX;
            this.endX = endX;
            this.Y = y;
        }
    }
}

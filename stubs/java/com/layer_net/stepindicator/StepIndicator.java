// Stand-in for the com.layer_net step indicator library (not served): StepIndicator. A small view
// that draws one circle per step, evenly spread over its width; the current step is drawn in a
// pink accent colour, the others in grey. No custom XML attributes.
package com.layer_net.stepindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class StepIndicator extends View {

    private static final int STEP_COLOR = Color.parseColor("#BDBDBD");
    private static final int CURRENT_COLOR = Color.parseColor("#FF4081");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private int stepsCount = 1;
    private int currentStepPosition;

    public StepIndicator(Context context) {
        this(context, null);
    }

    /**
     * This stub passes attrs only to View and reads no custom XML attributes, while the library's
     * view is styled through attributes of its own.
     */
    public StepIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 8 * getResources().getDisplayMetrics().density;
    }

    public void setStepsCount(int stepsCount) {
        this.stepsCount = Math.max(1, stepsCount);
        invalidate();
    }

    public int getStepsCount() {
        return stepsCount;
    }

    public void setCurrentStepPosition(int currentStepPosition) {
        this.currentStepPosition = currentStepPosition;
        invalidate();
    }

    public int getCurrentStepPosition() {
        return currentStepPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (radius * 2) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float gap = stepsCount > 1 ? (right - left) / (stepsCount - 1) : 0;
        if (stepsCount == 1) {
            left = getWidth() / 2f;
        }

        for (int i = 0; i < stepsCount; i++) {
            paint.setColor(i == currentStepPosition ? CURRENT_COLOR : STEP_COLOR);
            canvas.drawCircle(left + i * gap, centerY, radius, paint);
        }
    }
}

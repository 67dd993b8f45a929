/*
 * Draws twelve spokes around the center of the padded area, each rotated 30 degrees further, with
 * opacity falling off behind the current step; after each drawn frame it advances the step and
 * schedules the next redraw while shown.
 */
package com.soldedor.android.classical.view.loadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Spinner of twelve spokes whose brightest spoke moves one step every 80 ms while the view is
 * drawn on screen.
 */
public class LoadingView extends View {
    private static final int SPOKES = 12;
    private static final long FRAME_DELAY = 80;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mStep;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.parseColor("#999999"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 32 dp, resolved against the parent's spec.
        int def = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float outer = size / 2f;
        float inner = outer / 2f;
        // The stroke is a twelfth of the size, but at least 2 px.
        mPaint.setStrokeWidth(Math.max(2f, size / 12f));
        for (int i = 0; i < SPOKES; i++) {
            // age counts how many steps ago a spoke was the brightest; 200 / 12 is 16 in integer
            // math, so alphas run from 255 at age 0 down to 79 at age 11.
            int age = (mStep - i + SPOKES) % SPOKES;
            int alpha = 255 - age * (200 / SPOKES);
            mPaint.setAlpha(alpha);
            canvas.save();
            canvas.rotate(i * 360f / SPOKES, cx, cy);
            // The spoke runs from half the radius to the rim, pulled in by half the stroke so the
            // round cap stays inside the view.
            canvas.drawLine(cx, cy - inner, cx, cy - outer + mPaint.getStrokeWidth() / 2f, mPaint);
            canvas.restore();
        }
        // The next frame is asked for only after a frame was drawn, so a hidden spinner costs
        // nothing.
        if (isShown()) {
            mStep = (mStep + 1) % SPOKES;
            postInvalidateDelayed(FRAME_DELAY);
        }
    }
}

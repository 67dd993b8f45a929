/*
 * Draws a translucent black layer over the whole view except for a clear rectangle set through
 * setFrameRect. Until a rectangle is set, nothing is drawn.
 */
package com.soldedor.android.classical.ocr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims everything around the scan box.
 */
public class ScanMaskView extends View {
    private final Paint mPaint = new Paint();
    private Rect mFrame;

    public ScanMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // #80000000 is black at alpha 0x80, which is about half opaque.
        mPaint.setColor(Color.parseColor("#80000000"));
    }

    /**
     * The clear area, in this view's coordinates.
     */
    public void setFrameRect(Rect frame) {
        mFrame = frame;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFrame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Four strips cover the view. The strips above and below the frame span the full width;
        // the left and right strips run only between frame.top and frame.bottom. The strips never
        // overlap, so the dimming stays even.
        canvas.drawRect(0, 0, width, mFrame.top, mPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mPaint);
        canvas.drawRect(0, mFrame.bottom, width, height, mPaint);
    }
}

/*
 * GridView that measures to the full height of its rows and lets a listener react to taps on empty
 * grid space.
 */
package com.soldedor.android.classical.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    private OnTouchInvalidPositionListener onTouchInvalidPositionListener;

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // AT_MOST with a huge size lets GridView measure every row, so it can sit inside a
        // scrolling parent; shifting right by 2 keeps the size out of the two high bits
        // MeasureSpec uses for the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onTouchInvalidPositionListener == null) {
            return super.onTouchEvent(ev);
        }
        if (!isEnabled()) {
            // A disabled view that is clickable still consumes the touch
            // events, it just doesn't respond to them.
            return isClickable() || isLongClickable();
        }
        int motionPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
        // Only a release over blank space reaches the listener; super still runs first so the grid
        // finishes its touch handling, and the listener's return value decides consumption.
        if (ev.getAction() == MotionEvent.ACTION_UP
                && motionPosition == INVALID_POSITION) {
            super.onTouchEvent(ev);
            return onTouchInvalidPositionListener
                    .onTouchInvalidPosition(motionPosition);
        }
        return super.onTouchEvent(ev);
    }

    public void setOnTouchInvalidPositionListener(
            OnTouchInvalidPositionListener listener) {
        onTouchInvalidPositionListener = listener;
    }

    public interface OnTouchInvalidPositionListener {
        boolean onTouchInvalidPosition(int position);
    }
}

/*
 * Caps the list's measured height by rewriting the height spec before the platform measure runs;
 * setMaxHeight stores the cap and asks for a new layout.
 */
package com.soldedor.android.classical.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that never grows taller than the height set with setMaxHeight (0 = no limit).
 */
public class MaxHeightListView extends ListView {
    private int mMaxHeight;

    public MaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxHeight > 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = MeasureSpec.getSize(heightMeasureSpec);
            // An unbounded spec, or a bound above the cap, becomes AT_MOST the cap: with a cap of
            // 300, EXACTLY 500 becomes AT_MOST 300, while AT_MOST 200 is left alone.
            if (mode == MeasureSpec.UNSPECIFIED || size > mMaxHeight) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

/*
 * Changes only drawing: the drawable is placed as the platform ImageSpan would place it and then
 * shifted by a fixed vertical offset, while size reporting stays inherited.
 */
package com.soldedor.android.classical.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 * ImageSpan drawn like the platform one (bottom or baseline aligned) and then moved down by
 * offsetY pixels (up when negative).
 */
public class StickerSpan extends ImageSpan {
    private final float mOffsetY;

    public StickerSpan(Drawable drawable, int verticalAlignment) {
        this(drawable, verticalAlignment, 0f);
    }

    public StickerSpan(Drawable drawable, int verticalAlignment, float offsetY) {
        super(drawable, verticalAlignment);
        mOffsetY = offsetY;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Example: a line bottom of 60 and a drawable bottom of 40 give 20; baseline alignment
        // with a descent of 8 gives 12; an offset of 3 moves it to 15.
        float transY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= paint.getFontMetricsInt().descent;
        }
        transY += mOffsetY;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}

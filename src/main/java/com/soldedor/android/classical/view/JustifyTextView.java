/*
 * Draws each laid-out line itself: a line that does not end a paragraph is drawn one code point at
 * a time with an equal extra gap so it fills the content width, while paragraph ends and lines
 * under two characters are drawn from the left padding. Line breaks still come from the platform
 * Layout; only horizontal placement changes.
 */
package com.soldedor.android.classical.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that spreads the characters of every full line over the whole width. The last line of
 * a paragraph is drawn left-aligned.
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a layout or text there is nothing to justify, so the platform drawing runs
        // instead.
        Layout layout = getLayout();
        CharSequence text = getText();
        if (layout == null || text == null || text.length() == 0) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // super.onDraw is skipped below, so the paint must get the current text color and drawable
        // state here.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        int left = getCompoundPaddingLeft();
        int top = getExtendedPaddingTop();
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int lineCount = layout.getLineCount();
        int maxLines = getMaxLines();
        if (maxLines > 0 && lineCount > maxLines) {
            lineCount = maxLines;
        }
        for (int i = 0; i < lineCount; i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.subSequence(start, end).toString();
            boolean paragraphEnd = line.endsWith("\n") || end >= text.length();
            line = line.replace("\n", "").replace("\r", "");
            float baseline = layout.getLineBaseline(i) + top;
            if (paragraphEnd || line.length() < 2) {
                canvas.drawText(line, left, baseline, paint);
                continue;
            }
            int codePoints = line.codePointCount(0, line.length());
            float lineWidth = paint.measureText(line);
            // The spare width is split among the gaps between code points: width 300, a measured
            // line of 270 and 4 code points give a gap of 10. A line wider than the view gets no
            // negative gap.
            float gap = codePoints > 1 ? (width - lineWidth) / (codePoints - 1) : 0;
            if (gap < 0) {
                gap = 0;
            }
            float x = left;
            int offset = 0;
            // Stepping by code point keeps surrogate pairs together as one drawn character.
            while (offset < line.length()) {
                int cp = line.codePointAt(offset);
                String ch = new String(Character.toChars(cp));
                canvas.drawText(ch, x, baseline, paint);
                x += paint.measureText(ch) + gap;
                offset += Character.charCount(cp);
            }
        }
    }
}

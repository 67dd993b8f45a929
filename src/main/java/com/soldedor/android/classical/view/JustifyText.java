/*
 * Holds a JustifyTextView and an HTMLViewForImg inflated from one layout, showing whichever suits
 * the content. initAttrs must run before init, because init copies the colour, size and line limit
 * read from the JustifyTextView attributes onto both children. The setContent overloads and
 * setSpannableString switch visibility and fill the chosen child.
 */
package com.soldedor.android.classical.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.soldedor.android.classical.utils.CommonUtils;
import com.soldedor.android.classical.utils.ScreenUitls;
import com.nd.app.factory.dict.xscybxxcd.R;

/**
 * JustifyText编排文字
 * 功能和JustifyTextView差不多,不同的地方在于JustifyText内部增加了一个HTMLViewForImg,展示HTML内容
 */
public class JustifyText extends FrameLayout{
    private float mTextSize;
    private int mTextColor;
    private int mMaxLines;

    private JustifyTextView mTvJustify;
    private HTMLViewForImg mTvHtml;

    public JustifyText(@NonNull Context context) {
        super(context);
        initAttrs(context, null);
        init(context);
    }
    public JustifyText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init(context);
    }
    public JustifyText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes come from the JustifyTextView styleable; the size default of 12 is in pixels,
        // since getDimension returns pixels.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JustifyTextView);
        if (ta != null) {
            mTextColor = ta.getColor(R.styleable.JustifyTextView_justifyColor, ContextCompat.getColor(context, R.color.dict_text_333));
            mTextSize = ta.getDimension(R.styleable.JustifyTextView_justifyFontSize, 12);
            mMaxLines = ta.getInteger(R.styleable.JustifyTextView_justifyMaxLines, 0);
            ta.recycle();
        }
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dict_layout_justify_text, this);
        mTvJustify = (JustifyTextView) view.findViewById(R.id.tv_justify);
        mTvHtml = (HTMLViewForImg) view.findViewById(R.id.tv_html);
        mTvHtml.setTextColor(mTextColor);
        mTvJustify.setTextColor(mTextColor);
        // The pixel size is converted to dip and applied with COMPLEX_UNIT_DIP, so both children
        // end up at the pixel size read from the attributes.
        mTvJustify.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUitls.px2dip(context, mTextSize));
        mTvHtml.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUitls.px2dip(context, mTextSize));
        // A max lines of 0, the default, leaves both children without a line limit.
        if (mMaxLines > 0) {
            mTvHtml.setMaxLines(mMaxLines);
            mTvJustify.setMaxLines(mMaxLines);
        }
    }

    /**
     * Empty content clears both children but keeps the current visibility; HTML goes to the
     * image-aware view, anything else to the justified view.
     */
    public void setContent(String content) {
        if (TextUtils.isEmpty(content)) {
            mTvHtml.setText("");
            mTvJustify.setText("");
        } else if (CommonUtils.checkHtml(content)) {
            mTvHtml.setContentText(content);
            mTvJustify.setVisibility(GONE);
            mTvHtml.setVisibility(VISIBLE);
        } else {
            mTvJustify.setText(content);
            mTvJustify.setVisibility(VISIBLE);
            mTvHtml.setVisibility(GONE);
        }
    }

    public void clearContent() {
        mTvHtml.setText("");
        mTvJustify.setText("");
    }

    /**
     * Unlike the String overload, any non-empty CharSequence goes to the HTML view; a String
     * argument resolves to the String overload instead.
     */
    public void setContent(CharSequence content) {
        if (TextUtils.isEmpty(content)) {
            mTvHtml.setText("");
            mTvJustify.setText("");
        } else {
            mTvJustify.setVisibility(GONE);
            mTvHtml.setVisibility(VISIBLE);
            mTvHtml.setContentText(content);
        }
    }

    /**
     * Shows the given spans as they are, with no HTML parsing or image centring.
     */
    public void setSpannableString(SpannableString content) {
        mTvJustify.setVisibility(GONE);
        mTvHtml.setVisibility(VISIBLE);
        mTvHtml.setText(content);
    }

    public void setTypeface(Typeface typeface) {
        mTvJustify.setTypeface(typeface);
        mTvHtml.setTypeface(typeface);
    }

    /**
     * Delegates to the inner HTML view, so image loads started here set that view's text again
     * when they finish.
     */
    public CharSequence getTextWithImage(String content) {
        return mTvHtml.getTextWithImage(content);
    }
}

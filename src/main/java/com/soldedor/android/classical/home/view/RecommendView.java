/*
 * Builds a titled block of word chips entirely in code, with no layout file. It stays hidden until
 * the hot-word request succeeds with at least one usable word, and requests the words once per
 * view instance. The owner must call onDestroy to cancel a request still running.
 */
package com.soldedor.android.classical.home.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.DictionaryComponent;
import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictServiceFactory;
import com.soldedor.android.classical.dao.model.HotWord;
import com.soldedor.android.classical.search.SearchWordActivity;
import com.soldedor.android.classical.view.flowLayout.FlowLayout;

import java.util.List;

import rx.Subscription;

/**
 * Recommend area of the home page: the words most searched, each a chip that looks the word up.
 * The words are loaded once, when the view is first attached; nothing shows when they cannot be
 * loaded.
 */
public class RecommendView extends LinearLayout {
    /**
     * Cap on chips, counted as chips added rather than entries read.
     */
    private static final int MAX_WORDS = 8;
    private FlowLayout mFlowLayout;
    /**
     * Set by load(); remains null if the view was never attached.
     */
    private Subscription mSubscription;
    /**
     * Keeps a later re-attach from loading and adding the chips a second time.
     */
    private boolean mLoaded;

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = dp(15);
        setPadding(padding, dp(8), padding, dp(8));
        TextView title = new TextView(context);
        title.setText(R.string.ui_recommend_title);
        title.setTextColor(getResources().getColor(R.color.ui_text_hint));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mFlowLayout = new FlowLayout(context);
        addView(mFlowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Hidden until setWords finds a word, so an empty or failed load never leaves a bare
        // title.
        setVisibility(GONE);
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates; at a density of 2, dp(15) gives 30.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Layout previews skip the network request.
        if (!mLoaded && !isInEditMode()) {
            mLoaded = true;
            load();
        }
    }

    private void load() {
        // The subscription is kept only so onDestroy can cancel it.
        mSubscription = DictServiceFactory.getFactory().getDataServiceByNet(null)
                .getHotWord(new CommandCallback<List<HotWord>>() {
                    @Override
                    public void onSuccess(List<HotWord> hotWords) {
                        setWords(hotWords);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        setVisibility(GONE);
                    }
                });
    }

    /**
     * Shows up to eight words as chips.
     */
    private void setWords(List<HotWord> hotWords) {
        // Empty entries are skipped without using a slot: with ten words of which the second is
        // empty, chips come from the first and the third to the ninth, and the tenth is never
        // read.
        for (int i = 0; hotWords != null && i < hotWords.size() && mFlowLayout.getChildCount() < MAX_WORDS; i++) {
            if (TextUtils.isEmpty(hotWords.get(i).getCharacter())) {
                continue;
            }
            // Captured per chip so each chip searches its own word.
            final String word = hotWords.get(i).getCharacter();
            TextView chip = new TextView(getContext());
            chip.setText(word);
            chip.setTypeface(DictionaryComponent.typeFaceFzXkt);
            chip.setTextColor(getResources().getColor(R.color.ui_text_main));
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(dp(12), dp(4), dp(12), dp(4));
            GradientDrawable background = new GradientDrawable();
            background.setColor(getResources().getColor(R.color.ui_white));
            // The stroke width is one pixel, not dp, so it stays hairline on every density.
            background.setStroke(1, getResources().getColor(R.color.ui_divider));
            background.setCornerRadius(dp(14));
            chip.setBackgroundDrawable(background);
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchWordActivity.start(getContext(), word);
                }
            });
            FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(6);
            lp.rightMargin = dp(8);
            mFlowLayout.addView(chip, lp);
        }
        // Visibility depends on the chips actually added, so a list of only empty words still
        // leaves the view hidden.
        setVisibility(mFlowLayout.getChildCount() > 0 ? VISIBLE : GONE);
    }

    public void onDestroy() {
        // Null when the view was never attached, in which case there is nothing to cancel.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}

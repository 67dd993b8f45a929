/*
 * Binds one dictionary entry per list row: pronunciation, explanation text, traditional and
 * variant forms, and an optional collect button. The parent adapter calls convert for each row,
 * and the item views it looks up are kept in shared fields, so addPlayAudioThrottle, called last
 * in convert, wires the views of the row just bound. Tapping the pinyin row plays the entry's mp3
 * through DictAudioPlayManger, and the listener callbacks start and stop a speaker animation on
 * that row's icon. Which sections show depends on ConfigProperty.getDictId().
 */
package com.soldedor.android.classical.setting.service.clipboardsearchservice.widget.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedor.android.classical.adapter.MyBaseAdapter;
import com.soldedor.android.classical.dao.http.entity.CrossSearchEntity;
import com.soldedor.android.classical.utils.CommonUtils;
import com.soldedor.android.classical.utils.DictAudioPlayManger;
import com.soldedor.android.classical.utils.IPlayAudioListener;
import com.soldedor.android.classical.view.CollectImageView;
import com.soldedor.android.classical.view.HTMLViewForImg;
import com.jakewharton.rxbinding.view.RxView;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionaryComponent;
import com.nd.dictionary.module.DictionarySource;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Row binder for CrossSearchEntity.ItemsBean entries; collect taps are forwarded to an optional
 * OnDetailItemClick.
 */
public class DicWordDetailAdapter extends MyBaseAdapter<CrossSearchEntity.ItemsBean> {

    private AnimationDrawable mDrawable;
    /**
     * Holds only the click subscription from the most recent addPlayAudioThrottle call; each bind
     * replaces it.
     */
    private Subscription mPlayAudioSubscribe;
    /**
     * May be null, in which case collect taps are not forwarded.
     */
    private OnDetailItemClick mOnDetailItemClick;
    /**
     * Read on every convert, so a change applies to rows bound afterwards.
     */
    private boolean mNeedCollect = false;


    public boolean isNeedCollect() {
        return mNeedCollect;
    }

    public void setNeedCollect(boolean needCollect) {
        mNeedCollect = needCollect;
    }

    public DicWordDetailAdapter(Context context, List<CrossSearchEntity.ItemsBean> list, int layoutId) {
        super(context, list, layoutId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * These view fields point at the row currently being bound and are overwritten on each convert
     * call, so they are valid only during that call.
     */
    private LinearLayout mLlPinyin;

    private ImageView mIvPinyinAnimate;

    private TextView mTvPinyin;

    private CollectImageView mIvCollect;

    private HTMLViewForImg mTvContent;

    private TextView mTvXuci;

    private LinearLayout mLlComplex;

    private HTMLViewForImg mTvComplex;

    //异体字
    private LinearLayout mLlAllograph;
    private HTMLViewForImg mTvAllograph;
    private TextView mTvAllographEllipsis;

    /**
     * Takes views from the holder, then fills them in order: collect button, pinyin, explanation,
     * function-word marker, traditional row and, for the characters-source dictionary, traditional
     * and variant lists.
     */
    @Override
    public void convert(ViewHolder holder, final CrossSearchEntity.ItemsBean spell, int position) {
        mLlPinyin = holder.findViewById(R.id.ll_pinyin);
        mIvPinyinAnimate = holder.findViewById(R.id.iv_pinyin_animate);
        mTvPinyin = holder.findViewById(R.id.tv_pinyin);
        mTvPinyin.setTypeface(DictionaryComponent.typeFaceFzXssk);

        // When collect is off, the button is set to GONE, so it takes no space in the row.
        mIvCollect = holder.findViewById(R.id.iv_collect);
        //是否显示收藏按钮
        if (mNeedCollect) {
            mIvCollect.setVisibility(View.VISIBLE);
            mIvCollect.setData(spell);
            mIvCollect.setOnCollectClickListener(new CollectImageView.OnOnCollectClick() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void collectClick() {
                    if (mOnDetailItemClick != null) {
                        mOnDetailItemClick.collectClick();
                    }
                }
            });
        } else {
            mIvCollect.setVisibility(View.GONE);
        }

        mTvContent = holder.findViewById(R.id.tv_content);
        mTvContent.setTypeface(DictionaryComponent.typeFaceFzXssk);
        // An empty or null spell hides the pinyin text.
        if (TextUtils.isEmpty(spell.getSpell())) {
            mTvPinyin.setVisibility(View.GONE);
        } else {
            mTvPinyin.setText(spell.getSpell());
            mTvPinyin.setVisibility(View.VISIBLE);
        }


        // An empty explanation clears the text, so a recycled row does not show the previous
        // entry's content.
        if (TextUtils.isEmpty(spell.getExplain())) {
            mTvContent.setText("");
        } else {
            String content = spell.getExplain();
            // The characters-source dictionary passes the raw content to setContent. Other
            // dictionaries strip HTML tags when checkHtml detects markup, and otherwise use plain
            // text.
            if (ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {
                mTvContent.setContent(content);
            } else if (CommonUtils.checkHtml(content)) {
                mTvContent.setText(CommonUtils.delHTMLTag(content));
            } else {
                mTvContent.setText(content);
            }
        }


        mTvXuci = holder.findViewById(R.id.tv_xuci);
        // The function-word marker shows only for Classical Chinese entries flagged by isXuci.
        if (ConfigProperty.getDictId() == DictionarySource.CLASSICAL_CHINESE.getDictId() && spell.isXuci()) {
            mTvXuci.setVisibility(View.VISIBLE);
        } else {
            mTvXuci.setVisibility(View.GONE);
        }

        mLlComplex = holder.findViewById(R.id.ll_complex);
        mTvComplex = holder.findViewById(R.id.tv_complex);
        // The image wrap mode is set before the content so it applies to the traditional form.
        mTvComplex.setImgWrapMode(HTMLViewForImg.IMG_SEARCH_TRADITIONAL);
        // For Classical Chinese, the traditional row shows only when the single traditional_font
        // string is non-empty; otherwise it is hidden.
        if (ConfigProperty.getDictId() == DictionarySource.CLASSICAL_CHINESE.getDictId() && !TextUtils.isEmpty(spell.getTraditional_font())) {
            mLlComplex.setVisibility(View.VISIBLE);
            mTvComplex.setContentText(spell.getTraditional_font());
        } else {
            mLlComplex.setVisibility(View.GONE);
        }

        //变体、繁体
        if (ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {
            //变体字
            mLlAllograph = holder.findViewById(R.id.ll_allograph);
            mTvAllograph = holder.findViewById(R.id.tv_allograph);
            mTvAllograph.setTypeface(DictionaryComponent.typeFaceFzXssk);
            mTvComplex.setTypeface(DictionaryComponent.typeFaceFzXssk);
            // This overrides the earlier visibility of the traditional row. For this dictionary
            // the list tradition_fonts, joined by spiltListStrs, decides it, and a null or empty
            // list hides the row.
            if (spell.getTradition_fonts() != null && !spell.getTradition_fonts().isEmpty()) {
                String traditionStr = CommonUtils.spiltListStrs(spell.getTradition_fonts());
                mLlComplex.setVisibility(View.VISIBLE);
                mTvComplex.setContent(traditionStr);
            } else {
                mLlComplex.setVisibility(View.GONE);
            }

            // Variant forms follow the same rule: a null or empty list hides the allograph row.
            if (spell.getVariant_fonts() != null && !spell.getVariant_fonts().isEmpty()) {
                String variantStr = CommonUtils.spiltListStrs(spell.getVariant_fonts());
                mTvAllograph.setContent(variantStr);
                mLlAllograph.setVisibility(View.VISIBLE);
            } else {
                mLlAllograph.setVisibility(View.GONE);
            }
        }

        // Must run after the pinyin views above are assigned, because the click binding reads
        // mLlPinyin.
        addPlayAudioThrottle(spell, mIvPinyinAnimate);
    }


    /**
     * Checks mTvPinyin but subscribes on mLlPinyin. Both are set together in convert, so the whole
     * pinyin row is the tap target.
     */
    private void addPlayAudioThrottle(final CrossSearchEntity.ItemsBean spells, final ImageView imageView) {
        if (mTvPinyin != null) {
            // throttleFirst passes the first tap and drops the rest until two seconds have passed.
            // For example, taps at 0 s, 0.5 s, 1.9 s and 2.1 s play audio at 0 s and 2.1 s only.
            mPlayAudioSubscribe = RxView.clicks(mLlPinyin)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(new Action1<Void>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Void aVoid) {
                            playAudio(spells.getMp3(), imageView);
                        }
                    });
        }
    }

    /**
     * The listener captures this row's ImageView, so the animation runs on the tapped row even
     * after the shared fields move to other rows.
     */
    private void playAudio(String mp3, final ImageView imageView) {
        DictAudioPlayManger.instance().playAudio(mContext, mp3, new IPlayAudioListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onStart() {
                startPronounceAnim(imageView);
            }

            // Does nothing, so the animation keeps running until onCompleted or onError swaps the
            // icon.
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                stopPronounceAnim(imageView);
            }

            @Override
            public void onCompleted() {
                stopPronounceAnim(imageView);
            }
        });
    }

    public void setOnDetailItemClick(OnDetailItemClick onDetailItemClick) {
        mOnDetailItemClick = onDetailItemClick;
    }

    /**
     * The cast requires R.drawable.dict_speaker to resolve to an AnimationDrawable; a different
     * resource type would throw ClassCastException here.
     */
    private void startPronounceAnim(ImageView imageView) {
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.dict_speaker);
        imageView.setImageDrawable(drawable);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    /**
     * Setting the static dict_speaker_three drawable replaces the animated one, which ends the
     * visible animation.
     */
    private void stopPronounceAnim(ImageView imageView) {
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.dict_speaker_three);
        imageView.setImageDrawable(drawable);
    }

    /**
     * Callback for taps on the collect button, set through setOnDetailItemClick.
     */
    public interface OnDetailItemClick {


        public void collectClick();
    }

}

/*
 * Binds one SearchRecord row of the recent-search list and gives the delete icon's click to an
 * OnDelReceodClick listener. What each row shows depends on ConfigProperty.getDictId(). The
 * classical, new student, new pupil and character-source dictionaries use the Xssk font and show
 * pinyin. The classical dictionary adds a traditional form and a function-word label. The
 * character-source dictionary renders title, forms and explanation through
 * HTMLViewForImg.setContent. The view fields are overwritten on every convert call, so they only
 * refer to the row being bound.
 */
package com.soldedor.android.classical.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldedor.android.classical.dao.model.SearchRecord;
import com.soldedor.android.classical.utils.CommonUtils;
import com.soldedor.android.classical.view.HTMLViewForImg;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionaryComponent;
import com.nd.dictionary.module.DictionarySource;

import java.util.List;

public class SearchRecentWordAdapter extends MyBaseAdapter<SearchRecord> {
    public SearchRecentWordAdapter(Context context, List<SearchRecord> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    HTMLViewForImg mTvTitle,mTvContent,mTvTraditional,mTvVariant;
    TextView mTvXuXi,mTvPinyin;
    ImageView mIvDel;
    LinearLayout mLltraditional,mLlvariant;
    @Override
    public void convert(final ViewHolder holder, final SearchRecord record, int position) {
        // Looked up again for every row, because these fields are shared by all rows.
        mTvTitle = (HTMLViewForImg) holder.findViewById(R.id.tv_title);
        mTvPinyin = (TextView) holder.findViewById(R.id.tv_pinyin);
        mTvXuXi = (TextView) holder.findViewById(R.id.tv_xuci);
        mTvContent = (HTMLViewForImg) holder.findViewById(R.id.tv_content);
        mLltraditional = (LinearLayout) holder.findViewById(R.id.ll_traditional);
        mLlvariant = (LinearLayout) holder.findViewById(R.id.ll_variant);
        mIvDel = (ImageView) holder.findViewById(R.id.iv_del);
        mIvDel.setVisibility(View.VISIBLE);

        // These four dictionaries use one font for title, content and pinyin. The others choose by
        // font type, and a font type matching neither string keeps the current typeface. Only
        // those others get the 15dp title size.
        if (
        ConfigProperty.getDictId() == DictionarySource.CLASSICAL_CHINESE.getDictId()
                || ConfigProperty.getDictId()==DictionarySource.NEW_STUDENT_DICTIONARY.getDictId()
                || ConfigProperty.getDictId()==DictionarySource.NEW_PUPIL_DICTIONARY.getDictId()
                || ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {
            mTvTitle.setTypeface(DictionaryComponent.typeFaceFzXssk);
            mTvContent.setTypeface(DictionaryComponent.typeFaceFzXssk);
            mTvPinyin.setTypeface(DictionaryComponent.typeFaceFzXssk);
        } else {
            String fontType = DictionarySource.getDictFontTypeContent(ConfigProperty.getDictId());
            if ("font_fz_kt".equals(fontType)) {
                mTvTitle.setTypeface(DictionaryComponent.typeFaceFzXkt);
                mTvContent.setTypeface(DictionaryComponent.typeFaceFzXkt);
            } else if ("font_fz_shu_song".equals(fontType)) {
                mTvTitle.setTypeface(DictionaryComponent.typeFaceFzXssk);
                mTvContent.setTypeface(DictionaryComponent.typeFaceFzXssk);
            }

            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }

        // The record must have a non-null character. Any <sup> markup is removed before display.
        String title = record.getCharacter();
        if (title.contains("<sup>")) {
            title = CommonUtils.delSupTag(title);
        }

        //字源词的title与搜索结果的title样式不一致
        if (ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvTitle.getLayoutParams();
            // In the character-source dictionary, full-width parentheses become ASCII ones, the
            // title is trimmed and both margins are zeroed: "A（b）" becomes "A(b)". Titles without
            // them get a dict_dp_5 left margin. The margins are set on every bind, so a recycled
            // row doesn't keep old ones.
            if (title.contains("（")) {
                title = title.replaceAll("（", "(").replaceAll("）", ")").trim();
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.leftMargin = (int) mContext.getResources().getDimension(R.dimen.dict_dp_5);
                layoutParams.rightMargin = 0;
            }
            mTvTitle.setContent(title, 26);
        } else {
            // Other dictionaries append item_belong in full-width parentheses: title "X" with
            // item_belong "Y" shows "X（Y）".
            String itemBelong = record.getItem_belong();
            if (!TextUtils.isEmpty(itemBelong))
                title += "（" + itemBelong + "）";
            mTvTitle.setContentText(title);
        }

        // Pinyin shows only for these four dictionaries and only when spell is non-empty;
        // otherwise it is hidden.
        if (ConfigProperty.getDictId()==DictionarySource.CLASSICAL_CHINESE.getDictId()
                || ConfigProperty.getDictId()==DictionarySource.NEW_STUDENT_DICTIONARY.getDictId()
                || ConfigProperty.getDictId()==DictionarySource.NEW_PUPIL_DICTIONARY.getDictId()
                || ConfigProperty.getDictId()==DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {
            String pinyin = record.getSpell();
            if(TextUtils.isEmpty(pinyin))
                mTvPinyin.setVisibility(View.GONE);
            else {
                mTvPinyin.setText(pinyin);
                mTvPinyin.setVisibility(View.VISIBLE);
            }
        }else {
            mTvPinyin.setVisibility(View.GONE);
        }

        // Classical dictionary only. A traditional form containing "<img" is rendered as HTML, and
        // any other is shown as plain text. Type 2 shows the xuci label.
        if (ConfigProperty.getDictId()==DictionarySource.CLASSICAL_CHINESE.getDictId()){
            mTvTraditional = (HTMLViewForImg) holder.findViewById(R.id.tv_traditional);
            mTvTraditional.setImgWrapMode(HTMLViewForImg.IMG_SEARCH_TRADITIONAL);
            //后期可以删除
            mTvTraditional.setTypeface(DictionaryComponent.typeFaceFzXssk);
            String traditionalString = record.getTraditional_font();
            if (TextUtils.isEmpty(traditionalString))
                mLltraditional.setVisibility(View.GONE);
            else {
                if(traditionalString.contains("<img"))
                    mTvTraditional.setContentText(traditionalString);
                else
                    mTvTraditional.setText(traditionalString);
                mLltraditional.setVisibility(View.VISIBLE);
            }
            if (record.getType() == 2){
                mTvXuXi.setText(R.string.dict_xuci);
                mTvXuXi.setVisibility(View.VISIBLE);
            }
            else
                mTvXuXi.setVisibility(View.GONE);
        }

        // Character-source dictionary only. The traditional and ancient forms each fill their own
        // row, and a row is hidden when its value is empty.
        if (ConfigProperty.getDictId()==DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()){
            mTvTraditional = (HTMLViewForImg) holder.findViewById(R.id.tv_traditional);
            mTvTraditional.setImgWrapMode(HTMLViewForImg.IMG_SEARCH_TRADITIONAL);
            mTvTraditional.setTypeface(DictionaryComponent.typeFaceFzXssk);
            mTvVariant = (HTMLViewForImg) holder.findViewById(R.id.tv_variant);
            mTvVariant.setImgWrapMode(HTMLViewForImg.IMG_SEARCH_TRADITIONAL);
            mTvVariant.setTypeface(DictionaryComponent.typeFaceFzXssk);
            //TODO 后期简繁体字体都要根据具体字体设置
            if (TextUtils.isEmpty(record.getTraditional_font()))
                mLltraditional.setVisibility(View.GONE);
            else {
                String traditionStr = record.getTraditional_font();
                mTvTraditional.setContent(traditionStr);
                mLltraditional.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(record.getAncient_font()))
                mLlvariant.setVisibility(View.GONE);
            else {
                String variantStr = record.getAncient_font();
                mTvVariant.setContent(variantStr);
                mLlvariant.setVisibility(View.VISIBLE);
            }
        }
        // The character-source dictionary renders the explanation with setContent. Other
        // dictionaries strip the tags when checkHtml finds markup, and otherwise show the text
        // unchanged. An empty explanation hides the view.
        String content = record.getExplain();
        if (TextUtils.isEmpty(content))
            mTvContent.setVisibility(View.GONE);
        else {
            if (ConfigProperty.getDictId()==DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId())
                mTvContent.setContent(content);
            else if (CommonUtils.checkHtml(content)) {
                mTvContent.setText(CommonUtils.delHTMLTag(content));
            }else
                mTvContent.setText(content);
            mTvContent.setVisibility(View.VISIBLE);
        }

        // The click passes the record bound to this row. With no listener set, the click does
        // nothing.
        mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDelReceodClick != null)
                    mOnDelReceodClick.delReceodClick(record);
            }
        });
    }

    OnDelReceodClick mOnDelReceodClick;

    public void setOnDelReceodClick(OnDelReceodClick onDelReceodClick) {
        mOnDelReceodClick = onDelReceodClick;
    }

    public interface OnDelReceodClick {
        void delReceodClick(SearchRecord record);
    }
}

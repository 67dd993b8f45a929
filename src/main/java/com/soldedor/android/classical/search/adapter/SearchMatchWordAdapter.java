/*
 * Binds one dictionary search result into a list row, choosing fonts, title format, pinyin,
 * traditional and variant forms and the explanation excerpt from the dictionary id returned by
 * ConfigProperty. The caller sets the query with setKeyword and turns highlighting on or off with
 * setHz before rows are bound. convert reads both fields, and when highlighting is on,
 * matcherSearchTitle colours the keyword's characters in the title and excerpt. The view fields
 * are looked up again from the holder on every convert call, so they only refer to the row
 * currently being bound.
 */
package com.soldedor.android.classical.search.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedor.android.classical.adapter.MyBaseAdapter;
import com.soldedor.android.classical.dao.model.SearchWordResult.SearchWordItem.IndicesBean.ItemsBean;
import com.soldedor.android.classical.utils.CommonUtils;
import com.soldedor.android.classical.utils.StringUtil;
import com.soldedor.android.classical.view.HTMLViewForImg;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionaryComponent;
import com.nd.dictionary.module.DictionarySource;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchMatchWordAdapter extends MyBaseAdapter<ItemsBean> {
    /**
     * When true, convert colours keyword characters in the title and excerpt, but only for
     * dictionaries outside the named groups; it is changed only through setHz.
     */
    boolean mIsHz = false;
    /**
     * Query text from setKeyword; it is read only when mIsHz is true, and new String(mKeyword)
     * throws if it is still null, so it must be set before binding with highlighting on.
     */
    String mKeyword;
    /**
     * These view fields are overwritten at the start of each convert call and hold the views of
     * the row being bound.
     */
    TextView mTvPinyin;
    TextView mTvXuXi;
    HTMLViewForImg mTvTitle;
    HTMLViewForImg mTvContent;
    LinearLayout mLltraditional;

    HTMLViewForImg mTvTraditional;
    LinearLayout mLlvariant;
    HTMLViewForImg mTvVariant;

    public SearchMatchWordAdapter(Context context, List<ItemsBean> list, int layoutId) {
        super(context, list, layoutId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The dictionary id is compared against the same constants in several separate blocks, so
     * font, title, traditional forms and excerpt are each decided on their own; supporting another
     * dictionary means checking every block.
     */
    @Override
    public void convert(ViewHolder viewHolder, ItemsBean item, int position) {
        mTvTitle = (HTMLViewForImg) viewHolder.findViewById(R.id.tv_title);
        mTvPinyin = (TextView) viewHolder.findViewById(R.id.tv_pinyin);
        mTvXuXi = (TextView) viewHolder.findViewById(R.id.tv_xuci);
        mTvContent = (HTMLViewForImg) viewHolder.findViewById(R.id.tv_content);
        mLltraditional = (LinearLayout) viewHolder.findViewById(R.id.ll_traditional);
        mLlvariant = (LinearLayout) viewHolder.findViewById(R.id.ll_variant);
        
        // These four dictionaries give the title, content and pinyin the same typeface. The others
        // choose by font type string, and if it matches neither known value no typeface is set
        // here, though the title size still becomes 15dp.
        if (ConfigProperty.getDictId() == DictionarySource.CLASSICAL_CHINESE.getDictId() || ConfigProperty.getDictId() == DictionarySource.NEW_STUDENT_DICTIONARY.getDictId()
                || ConfigProperty.getDictId() == DictionarySource.NEW_PUPIL_DICTIONARY.getDictId()
                || ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {// 仿宋字体
            
            mTvTitle.setTypeface(DictionaryComponent.typeFaceFzXssk);
            mTvContent.setTypeface(DictionaryComponent.typeFaceFzXssk);
            mTvPinyin.setTypeface(DictionaryComponent.typeFaceFzXssk);
        } else {// 其他词典按配置的字体类型设置字体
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

        String title = item.getWord();
        // Sup tags are removed before display, but only when the raw word contains "<sup>".
        if (title.contains("<sup>")) {
            title = CommonUtils.delSupTag(title);
        }
        
        
        if (ConfigProperty.getDictId() == DictionarySource.CLASSICAL_CHINESE.getDictId() || ConfigProperty.getDictId() == DictionarySource.NEW_STUDENT_DICTIONARY.getDictId()
                || ConfigProperty.getDictId() == DictionarySource.NEW_PUPIL_DICTIONARY.getDictId()) {
            mTvTitle.setContentText(title);
            String spell = item.getSpell();
            if (TextUtils.isEmpty(spell)) {
                mTvPinyin.setVisibility(View.GONE);
            } else {
                mTvPinyin.setText(spell);
                mTvPinyin.setVisibility(View.VISIBLE);
            }

        } else if (ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {// 汉源典
            mTvTitle.setContent(title, 26);
            String spell = item.getSpell();
            if (TextUtils.isEmpty(spell)) {
                mTvPinyin.setVisibility(View.GONE);
            } else {
                mTvPinyin.setText(spell);
                mTvPinyin.setVisibility(View.VISIBLE);
            }

        } else {
            // 搜索列表项词汇后边追加词条来源信息
            String itemBelong = item.getItem_belong();
            // The entry source is appended in full-width parentheses, so a word W with item_belong
            // S is shown as "W（S）".
            if (!TextUtils.isEmpty(itemBelong)) {
                title = title + "（" + itemBelong + "）";
            }
            // 搜索结果标题中进行显示汉字标亮
            if (mIsHz) {
                // The keyword is passed through StringUtil.filterChinese, and each character left
                // in the result is coloured separately by matcherSearchTitle.
                String keyword = new String(mKeyword);
                keyword = StringUtil.filterChinese(keyword);

                mTvTitle.setContentText(matcherSearchTitle(mContext.getResources().getColor(R.color.dict_common_selected_color), title, keyword));
            } else {
                mTvTitle.setContentText(title);
            }
            // 搜索列表隐藏拼音
            mTvPinyin.setVisibility(View.GONE);
        }
        // For Classical Chinese the traditional row is shown only when traditional_font is
        // non-empty. Values containing "<img" go through setContentText so the image markup is
        // rendered, while plain values use setText.
        if (ConfigProperty.getDictId() == DictionarySource.CLASSICAL_CHINESE.getDictId()) {
            mTvTraditional = (HTMLViewForImg) viewHolder.findViewById(R.id.tv_traditional);
            mTvTraditional.setImgWrapMode(HTMLViewForImg.IMG_SEARCH_TRADITIONAL);
            mTvTraditional.setTypeface(DictionaryComponent.typeFaceFzXssk);
            String fontValue = item.getTraditional_font();
            if (TextUtils.isEmpty(fontValue)) {
                mLltraditional.setVisibility(View.GONE);
            } else {
                if (fontValue.contains("<img")) {
                    mTvTraditional.setContentText(fontValue);
                } else {
                    mTvTraditional.setText(fontValue);
                }

                mLltraditional.setVisibility(View.VISIBLE);
            }
            //判断虚词：处理添加虚词两个字的显示：
            boolean isXuCi = item.getXuci();
            // The xuci label is shown or hidden for every Classical Chinese item, so a row never
            // keeps the label from another item.
            if (isXuCi) {
                mTvXuXi.setText(R.string.dict_xuci);
                mTvXuXi.setVisibility(View.VISIBLE);
            } else {
                mTvXuXi.setVisibility(View.GONE);
            }

        }
        // For the character-source dictionary the traditional and variant lists are each joined
        // with CommonUtils.spiltListStrs. A row ends up visible only if its list is non-empty and
        // the joined string is non-empty. For other dictionaries the variant row's visibility is
        // not set in convert.
        if (ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {// 汉源典

            mTvTraditional = (HTMLViewForImg) viewHolder.findViewById(R.id.tv_traditional);
            mTvTraditional.setImgWrapMode(HTMLViewForImg.IMG_SEARCH_TRADITIONAL);
            mTvTraditional.setTypeface(DictionaryComponent.typeFaceFzXssk);
            mTvVariant = (HTMLViewForImg) viewHolder.findViewById(R.id.tv_variant);
            mTvVariant.setImgWrapMode(HTMLViewForImg.IMG_SEARCH_TRADITIONAL);
            mTvVariant.setTypeface(DictionaryComponent.typeFaceFzXssk);
            // Both strings start as null, so an absent or empty list hides its row in the checks
            // below.
            String traditionalStr = null;
            String variantStr = null;
            if (item.getTradition_fonts() != null && !item.getTradition_fonts().isEmpty()) {
                traditionalStr = CommonUtils.spiltListStrs(item.getTradition_fonts());
                mTvTraditional.setContent(traditionalStr);
                mLltraditional.setVisibility(View.VISIBLE);
            }
            if (item.getVariant_fonts() != null && !item.getVariant_fonts().isEmpty()) {
                variantStr = CommonUtils.spiltListStrs(item.getVariant_fonts());
                mTvVariant.setContent(variantStr);
                mLlvariant.setVisibility(View.VISIBLE);
            }

            // A row whose list yields no text is hidden.
            if (TextUtils.isEmpty(traditionalStr)) {
                mLltraditional.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(variantStr)) {
                mLlvariant.setVisibility(View.GONE);
            }

        }
        String content = item.getExplain();
        // An empty explanation hides the content view; otherwise it is filled according to the
        // dictionary group.
        if (TextUtils.isEmpty(content)) {
            mTvContent.setVisibility(View.GONE);
        } else {

            if (ConfigProperty.getDictId() == DictionarySource.CLASSICAL_CHINESE.getDictId() || ConfigProperty.getDictId() == DictionarySource.NEW_STUDENT_DICTIONARY.getDictId()
                    || ConfigProperty.getDictId() == DictionarySource.NEW_PUPIL_DICTIONARY.getDictId()) {
                // 搜索结果中摘要对于HTML结构的过滤
                if (CommonUtils.checkHtml(content)) {
                    mTvContent.setText(CommonUtils.delHTMLTag(content));
                } else {
                    mTvContent.setText(content);
                }
            } else if (ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {// 汉源典
                mTvContent.setContent(content);
            }else{
              // 搜索结果摘要中进行显示汉字标亮
                if (mIsHz) {
                    String keyword = new String(mKeyword);
                    keyword = StringUtil.filterChinese(keyword);

                    mTvContent.setContentText(matcherSearchTitle(mContext.getResources().getColor(R.color.dict_common_selected_color), content, keyword));
                } else {
                    mTvContent.setContentText(content);
                }
            }

            // Visibility is set again here because the empty branch above sets this view to GONE.
            mTvContent.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Takes effect only on rows bound after the call; nothing is refreshed here.
     */
    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    /**
     * 搜索结果字符串中匹配搜索的关键词高亮处理
     * 
     * @param color
     * @param title
     * @param keyword
     */
    public static SpannableString matcherSearchTitle(int color, String title, String keyword) {
        // Wraps the title in a SpannableString and, for each char of the keyword, colours every
        // occurrence with a new ForegroundColorSpan. For example, title "学而时习之" with keyword "学习"
        // gets spans over [0,1) and [3,4). An empty keyword returns the title with no spans, and a
        // repeated keyword char adds a second span over the same ranges.
        SpannableString s = new SpannableString(title);
        char[] chars = keyword.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // LITERAL makes regex metacharacters match as themselves, so a '.' in the keyword
            // colours only dots.
            Pattern p = Pattern.compile(String.valueOf(chars[i]), Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
            Matcher m = p.matcher(s);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                s.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }

    
    /**
     * Like setKeyword, this changes only rows bound afterwards.
     */
    public void setHz(boolean isHz) {
        mIsHz = isHz;
    }
}

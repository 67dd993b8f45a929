/*
 * Builds a horizontal row of character cells, each inflated from dict_item_view_tian, from one of
 * two kinds of list item. Both inflateData overloads follow the same rule. Title-based items are
 * split on "、", and every code point of every non-empty segment becomes its own cell. Word-based
 * items show the whole word in a single cell. Each cell's typeface is picked by
 * StringUtil.isUncommonCharacter: typeFaceFzXssk when it returns true, typeFaceFzXkt otherwise.
 * Every call appends cells to whatever children the row already has; nothing here removes earlier
 * cells.
 */
package com.soldedor.android.classical.discovery.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.soldedor.android.classical.dao.model.LearnContentForHzyl;
import com.soldedor.android.classical.dao.model.LearnInfoForAncient;
import com.soldedor.android.classical.dao.model.LearnInfoForGroup;
import com.soldedor.android.classical.dao.model.LearnInfoForTraditional;
import com.soldedor.android.classical.discovery.EduColumnType;
import com.soldedor.android.classical.utils.StringUtil;
import com.soldedor.android.classical.view.HTMLViewForImg;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.DictionaryComponent;

public class DiscoveryTianWrapView extends LinearLayout{
    public DiscoveryTianWrapView(Context context) {
        super(context);
        init(context);
    }

    public DiscoveryTianWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiscoveryTianWrapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Horizontal orientation makes the appended cells run left to right in the order the
        // characters appear.
        setOrientation(HORIZONTAL);
    }

    /**
     * A null item adds nothing. The item's type string decides between one cell per character, for
     * the CIYIBIANXI, XINGJINZI and YINJINZI column types, and one cell holding the whole word,
     * for every other type.
     */
    public void inflateData(LearnInfoForGroup.ItemsBeanX.ItemsBean itemsBean){
        if(itemsBean == null){
            return;
        }

        if(itemsBean.getType().equals(EduColumnType.CIYIBIANXI.getType()) ||
                itemsBean.getType().equals(EduColumnType.XINGJINZI.getType()) ||
                itemsBean.getType().equals(EduColumnType.YINJINZI.getType())){
            String title = itemsBean.getTitle();
            if(!TextUtils.isEmpty(title)){
                // Segments are laid out back to back with no separator cell, so "ab、c" yields
                // three cells a, b, c. Empty segments, as in "a、、b", are skipped by the check
                // below.
                String[] split = title.split("、");
                if(split != null){
                    for (int i = 0;i < split.length;i++){
                        String content = split[i];
                        if(!TextUtils.isEmpty(content)){
                            for (int j = 0;j < content.length();j = content.offsetByCodePoints(j, 1)){
                                // Inflating with this row as parent but attachToRoot false gives
                                // the cell the row's layout params, and addView then attaches it,
                                // so each character gets its own cell.
                                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dict_item_view_tian, this, false);
                                addView(inflate);
                                HTMLViewForImg tvTian = (HTMLViewForImg) inflate.findViewById(R.id.tv_content);
                                // One character (a surrogate pair stays whole) per cell, so
                                // the typeface is chosen per character.
                                String substring = content.substring(j, content.offsetByCodePoints(j, 1));
                                if (StringUtil.isUncommonCharacter(substring)) {
                                    tvTian.setTypeface(DictionaryComponent.typeFaceFzXssk);
                                } else {
                                    tvTian.setTypeface(DictionaryComponent.typeFaceFzXkt);
                                }
                                tvTian.setText(substring);
                                // Matches only the second-to-last code point of the segment: for
                                // "一二三" the total is 3, so the cell at code-point index 1 gets the
                                // 2 px right margin. A one-character segment gives -1 and never
                                // matches.
                                if(content.codePointCount(0, j) == content.codePointCount(0, content.length()) - 2){
                                    ViewGroup.LayoutParams layoutParams = tvTian.getLayoutParams();
                                    // The margin applies only when tv_content's own params are
                                    // LinearLayout params, which depends on how the item layout
                                    // nests that view.
                                    if(layoutParams != null && layoutParams instanceof LinearLayout.LayoutParams){
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                                        params.rightMargin = 2;
                                        tvTian.setLayoutParams(params);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }else{
            // An empty or null word returns without adding a cell, so the row may stay empty.
            String word = itemsBean.getWord();
            if(TextUtils.isEmpty(word)){
                return;
            }

            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dict_item_view_tian, this, false);
            addView(inflate);
            HTMLViewForImg tvTian = (HTMLViewForImg) inflate.findViewById(R.id.tv_content);
            ViewGroup.LayoutParams layoutParams = tvTian.getLayoutParams();
            if(layoutParams != null && layoutParams instanceof LinearLayout.LayoutParams){
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                // The margin is set to 0 explicitly for the single-cell case, where the
                // per-character spacing does not apply.
                params.rightMargin = 0;
                tvTian.setLayoutParams(params);
            }
            // The whole word is tested as one string, so one typeface covers every character in
            // the cell.
            if (StringUtil.isUncommonCharacter(word)) {
                tvTian.setTypeface(DictionaryComponent.typeFaceFzXssk);
            } else {
                tvTian.setTypeface(DictionaryComponent.typeFaceFzXkt);
            }
            tvTian.setText(word);
        }
    }

    /**
     * Type 1 reads the ancient item list and shows its word in one cell; any other type reads the
     * traditional item list and lays out its title one character per cell. position must be a
     * valid index into whichever list is chosen.
     */
    public void inflateData(LearnContentForHzyl learnContentForHzyl,int position){
        if(learnContentForHzyl.getType() == 1){
            LearnInfoForAncient.ItemsBeanX.ItemsBean itemsBean = learnContentForHzyl.getItemsAncient().get(position);
            if(itemsBean != null){
                String word = itemsBean.getWord();
                if(TextUtils.isEmpty(word)){
                    return;
                }
                View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dict_item_view_tian, this, false);
                addView(inflate);
                HTMLViewForImg tvTian = (HTMLViewForImg) inflate.findViewById(R.id.tv_content);
                ViewGroup.LayoutParams layoutParams = tvTian.getLayoutParams();
                if(layoutParams != null && layoutParams instanceof LinearLayout.LayoutParams){
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                    params.rightMargin = 0;
                    tvTian.setLayoutParams(params);
                }
                if (StringUtil.isUncommonCharacter(word)) {
                    tvTian.setTypeface(DictionaryComponent.typeFaceFzXssk);
                } else {
                    tvTian.setTypeface(DictionaryComponent.typeFaceFzXkt);
                }
                // This branch fills the cell through setContent, while every other path here uses
                // setText.
                tvTian.setContent(word);
            }
        }else{
            LearnInfoForTraditional.ItemsBeanX.ItemsBean itemsBean = learnContentForHzyl.getItemsTraditional().get(position);
            if(itemsBean != null){
                String title = itemsBean.getTitle();
                if(!TextUtils.isEmpty(title)){
                    String[] split = title.split("、");
                    if(split != null){
                        for (int i = 0;i < split.length;i++){
                            String content = split[i];
                            if(!TextUtils.isEmpty(content)){
                                for (int j = 0;j < content.length();j = content.offsetByCodePoints(j, 1)){
                                    View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dict_item_view_tian, this, false);
                                    addView(inflate);
                                    HTMLViewForImg tvTian = (HTMLViewForImg) inflate.findViewById(R.id.tv_content);
                                    String substring = content.substring(j, content.offsetByCodePoints(j, 1));
                                    if (StringUtil.isUncommonCharacter(substring)) {
                                        tvTian.setTypeface(DictionaryComponent.typeFaceFzXssk);
                                    } else {
                                        tvTian.setTypeface(DictionaryComponent.typeFaceFzXkt);
                                    }
                                    tvTian.setText(substring);
                                    // Same second-to-last rule as the group-item overload: only
                                    // that cell gets the 2 px right margin.
                                    if(content.codePointCount(0, j) == content.codePointCount(0, content.length()) - 2){
                                        ViewGroup.LayoutParams layoutParams = tvTian.getLayoutParams();
                                        if(layoutParams != null && layoutParams instanceof LinearLayout.LayoutParams){
                                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
                                            params.rightMargin = 2;
                                            tvTian.setLayoutParams(params);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}

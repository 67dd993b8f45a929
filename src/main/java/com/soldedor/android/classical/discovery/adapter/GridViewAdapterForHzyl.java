/*
 * Used as a grid adapter where MyBaseAdapter supplies each word and its row holder to convert().
 * Call setImgRealPath before the grid draws, since only cells converted after it get the path.
 */
package com.soldedor.android.classical.discovery.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.DictionaryComponent;
import com.soldedor.android.classical.adapter.MyBaseAdapter;
import com.soldedor.android.classical.utils.StringUtil;
import com.soldedor.android.classical.view.HTMLViewForImg;

import java.util.List;

/**
 * One cell per word of a discrimination group. A word may be an image (${ref_path} markup), which
 * is loaded from the image path set with setImgRealPath.
 */
public class GridViewAdapterForHzyl extends MyBaseAdapter<String> {
    private String mImgRealPath;

    public GridViewAdapterForHzyl(Context context, List<String> list, int layoutId) {
        super(context, list, layoutId);
    }

    public void setImgRealPath(String imgRealPath) {
        mImgRealPath = imgRealPath;
    }

    @Override
    public void convert(ViewHolder holder, String item, int position) {
        HTMLViewForImg tvWord = holder.findViewById(R.id.tv_word);
        // A null word is shown as an empty cell; surrounding spaces are trimmed before the markup
        // check.
        String word = item == null ? "" : item.trim();
        // For example, with an image path P, "${ref_path}x.png" becomes "Px.png" and is shown as
        // content markup; without a path the placeholder is left in place.
        if (word.contains("${ref_path}")) {
            if (!TextUtils.isEmpty(mImgRealPath)) {
                word = word.replace("${ref_path}", mImgRealPath);
            }
            tvWord.setTypeface(DictionaryComponent.typeFaceFzXssk);
            tvWord.setContent(word);
        } else {
            // Words that StringUtil reports as uncommon characters get the FzXssk face; all others
            // get FzXkt.
            tvWord.setTypeface(StringUtil.isUncommonCharacter(word)
                    ? DictionaryComponent.typeFaceFzXssk : DictionaryComponent.typeFaceFzXkt);
            tvWord.setText(word);
        }
    }
}

/*
 * Binds each content entry of an ancient-form list into a row built by MyBaseAdapter, showing
 * either a remote image or styled text, plus the entry's type label. A title containing
 * "${ref_path}" is treated as an image URL whose placeholder is filled from the path given to
 * setImgRealPath; any other title is shown as text in a typeface picked by its mode.
 */
package com.soldedor.android.classical.discovery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldedor.android.classical.adapter.MyBaseAdapter;
import com.soldedor.android.classical.dao.model.LearnInfoForAncient;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.DictionaryComponent;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class AncientAdapter extends MyBaseAdapter<LearnInfoForAncient.ItemsBeanX.ItemsBean.ContentBean> {

    public static final String IMAGE = "IMAGE";
    public static final String JINWEN = "JINWEN";
    public static final String JIAGUWEN = "JIAGUWEN";
    public static final String JIAGUWEN2 = "JIAGUWEN2";
    public static final String RJXIAOZHUAN = "RJXIAOZHUAN";
    /**
     * Reassigned from the holder on every convert call, so these view fields refer only to the row
     * currently being bound.
     */
    TextView mTvTitle;
    ImageView mIvWord;
    TextView mTvName;
    /**
     * Prefix substituted for "${ref_path}"; when null or empty the placeholder is just removed,
     * e.g. "${ref_path}/a.png" becomes "/a.png".
     */
    String mImgRealPath;

    public AncientAdapter(Context context, List<LearnInfoForAncient.ItemsBeanX.ItemsBean.ContentBean> list, int layoutId) {
        super(context, list, layoutId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only one of the title text and the word image is visible per row, and both visibilities are
     * set in each branch because rows are reused.
     */
    @Override
    public void convert(MyBaseAdapter.ViewHolder holder, LearnInfoForAncient.ItemsBeanX.ItemsBean.ContentBean contentBean, int position) {

        mTvTitle = (TextView) holder.findViewById(R.id.tv_title);
        mIvWord = (ImageView) holder.findViewById(R.id.iv_word);
        mTvName = (TextView) holder.findViewById(R.id.tv_name);

        if (contentBean.getTitle().contains("${ref_path}")) {
            mTvTitle.setVisibility(View.GONE);
            mIvWord.setVisibility(View.VISIBLE);
            String url = contentBean.getTitle();
            url = url.replace("${ref_path}", TextUtils.isEmpty(mImgRealPath) ? "" : mImgRealPath);
            Glide.with(mContext).load(url).into(mIvWord);

            mTvName.setText(contentBean.getType());
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mIvWord.setVisibility(View.GONE);
            // Each mode must match one constant exactly; any other mode leaves whatever typeface
            // the reused view already had.
            if (contentBean.getMode().equals(JIAGUWEN)) {
                mTvTitle.setTypeface(DictionaryComponent.typeFaceFzXJgw);
            } else if (contentBean.getMode().equals(JIAGUWEN2)) {
                mTvTitle.setTypeface(DictionaryComponent.typeFaceFzXJgw2);
            } else if (contentBean.getMode().equals(RJXIAOZHUAN)) {
                mTvTitle.setTypeface(DictionaryComponent.typeFaceFzXXZ);
            } else if(contentBean.getMode().equals(JINWEN)) {
                mTvTitle.setTypeface(DictionaryComponent.typeFaceFzXJw);
            }
            mTvTitle.setText(contentBean.getTitle());

            mTvName.setText(contentBean.getType());
        }

    }

    /**
     * Read during convert only, so it must be set before rows are bound; changing it does not
     * refresh rows already shown.
     */
    public void setImgRealPath(String imgRealPath) {
        mImgRealPath = imgRealPath;
    }
}

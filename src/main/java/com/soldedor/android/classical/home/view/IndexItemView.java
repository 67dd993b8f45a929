/*
 * Builds one tile on the home index. It inflates a layout holding two variants: a group of views
 * whose ids say cidian and a group whose ids say zidian. When CommonUtils.isStudentDictionary() is
 * true it hides the cidian group and shows the zidian group. setdata fills the active variant's
 * title and icon from an IndexDisplayBean and toggles an update dot. The containing view reads and
 * shifts the cidian icon through getIconLeft and setIconLeftMargin.
 */
package com.soldedor.android.classical.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldedor.android.classical.index.IndexDisplayBean;
import com.soldedor.android.classical.index.IndexJumpHelper;
import com.soldedor.android.classical.utils.CommonUtils;
import com.soldedor.android.classical.utils.GuideUtils;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.sdp.imapp.fix.Hack;

public class IndexItemView extends RelativeLayout {


    private ImageView mIvZd;
    private ImageView mIvCd;
    private TextView mTvZdTitle;
    private TextView mTvCdTitle;
    private View mLlCidian;
    private View mLlZiDian;
    private ImageView mIvZdUpdateDot;



    /**
     * Holds the last bean passed to setdata, including null.
     */
    private IndexDisplayBean data;

    public IndexItemView(Context context) {
        super(context);
        init(context);
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IndexItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IndexItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this as root attaches the layout inside this RelativeLayout, so the returned
        // view is this and the lookups search its children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dict_home_item_cidian,this);
        mIvCd = (ImageView) inflate.findViewById(R.id.iv_cidian_icon);
        mIvZd = (ImageView) inflate.findViewById(R.id.iv_zidian_icon);
        mTvZdTitle = (TextView) inflate.findViewById(R.id.tv_zidian_title);
        mTvCdTitle = (TextView) inflate.findViewById(R.id.iv_cidian_title);
        mLlCidian = inflate.findViewById(R.id.ll_cidian);
        mLlZiDian = inflate.findViewById(R.id.ll_zidian);
        mIvZdUpdateDot = (ImageView) inflate.findViewById(R.id.iv_zidian_update);
        // The variant is fixed here once; setdata repeats the same check, so the two must agree.
        if (CommonUtils.isStudentDictionary()) {
            mLlCidian.setVisibility(GONE);
            mLlZiDian.setVisibility(VISIBLE);
        }
    }

    public void hideDot(){
        mIvZdUpdateDot.setVisibility(View.GONE);
    }



    /**
     * A null bean leaves the earlier text, icon and dot untouched.
     */
    public void setdata(IndexDisplayBean data) {
        this.data = data;
        if(data != null){
            if (CommonUtils.isStudentDictionary()) {
                mTvZdTitle.setText(data.getTitle());
                int indexDrawableId = IndexJumpHelper.instance().getIndexDrawableId(data);
                // Only a positive id is applied; otherwise the background set by the layout stays.
                if(indexDrawableId>0){
                    mIvZd.setBackgroundResource(indexDrawableId);
                }
            }else{
                mTvCdTitle.setText(data.getTitle());
                int indexDrawableId = IndexJumpHelper.instance().getIndexDrawableId(data);
                if(indexDrawableId>0){
                    mIvCd.setBackgroundResource(indexDrawableId);
                }
            }
            // The dot is shown only when the jump type equals 6 and GuideUtils.showHomeEbook() is
            // true; every other bean hides it.
            if(data.getJumpType() == 6 && GuideUtils.showHomeEbook()){
                mIvZdUpdateDot.setVisibility(View.VISIBLE);
            }else{
                mIvZdUpdateDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * getLeft is measured within the icon's parent and holds real values only after layout has
     * run.
     */
    public int getIconLeft() {
        return mIvCd.getLeft();
    }


    public void setIconLeftMargin(int marginLeft) {
        // The cast requires the icon's parent to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvCd.getLayoutParams();
        layoutParams.leftMargin=marginLeft;
        mIvCd.setLayoutParams(layoutParams);
    }
}

/*
 * Loads the index entries allowed by the current configuration and shows them as a dropdown popup
 * below an anchor view. Each initPop call refills mDisplayList from IndexJumpHelper, then builds
 * the popup once, picking a five-, four-, two- or three-slot layout by dictionary id, and shows it
 * again. The popup's slot clicks come back to OnPopClickListener, which maps slots ll_1 to ll_5
 * onto list positions 0 to 4 and hands the chosen entry to IndexJumpHelper.
 */
package com.soldedor.android.classical.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.soldedor.android.classical.index.IndexDisplayBean;
import com.soldedor.android.classical.index.IndexJumpHelper;
import com.soldedor.android.classical.view.BasePopWinShare;
import com.soldedor.android.classical.view.SearchFivePopWinShare;
import com.soldedor.android.classical.view.SearchFourPopWinShare;
import com.soldedor.android.classical.view.SearchThreePopWinShare;
import com.soldedor.android.classical.view.SearchTwoPopWinShare;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionarySource;

import java.util.ArrayList;
import java.util.List;

public class PopupIndexManager {
    private View mDropView;
    private Activity mActivity;
    /**
     * Created empty and kept for the manager's lifetime; the same list instance is handed to the
     * popup constructor and to the click handler.
     */
    private List<IndexDisplayBean> mDisplayList = new ArrayList<>();
    private BasePopWinShare mPopWinShare;

    public PopupIndexManager(Activity activity,View dropView){
        mActivity = activity;
        mDropView = dropView;
    }

    public void initPop(){
        // Clearing first keeps repeated initPop calls from appending the configured entries a
        // second time.
        if(mDisplayList != null && mDisplayList.size() >0){
            mDisplayList.clear();
        }
        mDisplayList.addAll(IndexJumpHelper.instance().getIndexListAllByConfig());
        // The popup is built only on the first call, so the layout picked from the dictionary id
        // at that moment is kept for every later call.
        if (mPopWinShare == null){
            View.OnClickListener clickListener = new OnPopClickListener();
            if (ConfigProperty.getDictId() == DictionarySource.OLYMPICS.getDictId()) {
                mPopWinShare = new SearchFivePopWinShare(mActivity,clickListener, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,mDisplayList);
            } else if (ConfigProperty.getDictId() == DictionarySource.WORD_MISTAKE.getDictId()
                    || ConfigProperty.getDictId() == DictionarySource.NEW_STUDENT_DICTIONARY.getDictId()
                    || ConfigProperty.getDictId() == DictionarySource.NEW_PUPIL_DICTIONARY.getDictId()
                    || ConfigProperty.getDictId() == DictionarySource.CLASSICAL_CHINESE.getDictId()){
                //字典对应配置的功能 支持4个图标

                mPopWinShare = new SearchFourPopWinShare(mActivity, clickListener, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mDisplayList);
            }  else if (ConfigProperty.getDictId() == DictionarySource.CROSS_MEDIA_WORDS_REASSURE.getDictId()
                    || ConfigProperty.getDictId() == DictionarySource.STUDENT_IDIOMS_DISCRIMINATION.getDictId()){
                //字典对应配置的功能 支持2个图标

                mPopWinShare = new SearchTwoPopWinShare(mActivity, clickListener, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mDisplayList);
            } else {
                //字典对应配置的功能 支持3个图标

                mPopWinShare = new SearchThreePopWinShare(mActivity, clickListener, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mDisplayList);
            }
            // Closes the popup as soon as its content view loses focus.
            mPopWinShare.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        mPopWinShare.dismiss();
                    }
                }
            });
        }
        // The popup must be focusable for the focus listener above to fire; outside-touchable lets
        // it be told of touches beyond its window.
        mPopWinShare.setFocusable(true);
        mPopWinShare.setOutsideTouchable(true);
        // With no anchor the popup is not shown, but update() below still runs.
        if (mDropView != null) {
            // Drops down at the anchor's left edge, 5 pixels below it.
            mPopWinShare.showAsDropDown(mDropView, 0, 5);
        }
        mPopWinShare.update();
    }

    /**
     * Every click dismisses the popup, whether or not a list entry matched.
     */
    private class OnPopClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only the first slot passes the clicked view on to goActivity; the others pass null.
            if (v.getId() == R.id.ll_1) {
                if (mDisplayList != null && mDisplayList.size() > 0) {
                    if (mDisplayList != null && mDisplayList.size() > 0) {
                        IndexJumpHelper.instance().goActivity(mActivity, mDisplayList.get(0), v);
                    }
                }
            } else if (v.getId() == R.id.ll_2) {
                // Each branch checks that the list is long enough for its slot, so a slot with no
                // entry, for example slot 4 when three entries loaded, does nothing but dismiss.
                if (mDisplayList != null && mDisplayList.size() > 1) {
                    IndexJumpHelper.instance().goActivity(mActivity, mDisplayList.get(1), null);
                }
            } else if (v.getId() == R.id.ll_3) {
                if (mDisplayList != null && mDisplayList.size() > 2) {
                    IndexJumpHelper.instance().goActivity(mActivity, mDisplayList.get(2), null);
                }
            } else if (v.getId() == R.id.ll_4) {
                if (mDisplayList != null && mDisplayList.size() > 3) {
                    IndexJumpHelper.instance().goActivity(mActivity, mDisplayList.get(3), null);
                }
            } else if (v.getId() == R.id.ll_5) {
                if (mDisplayList != null && mDisplayList.size() > 4) {
                    IndexJumpHelper.instance().goActivity(mActivity, mDisplayList.get(4), null);
                }
            }
            mPopWinShare.dismiss();
        }
    }
}

package com.soldedor.android.classical.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.soldedor.android.classical.dao.http.entity.CrossSearchEntity;
import com.soldedor.android.classical.dao.model.word.CollectionInfo;
import com.soldedor.android.classical.setting.activity.MyCollectionLoginActivity;
import com.soldedor.android.classical.utils.CollectionUtil;

/**
 * Star that shows whether an entry is collected. Signed out, a tap leads to sign-in; otherwise a tap
 * on an entry not collected opens the collection component's add page for the hosting Activity's
 * result CollectionUtil.REQUEST_ADD_COLLECTION (which marks it collected), and a tap on a collected
 * one takes it out. The listener is told of every tap.
 */
public class CollectImageView extends ImageView implements View.OnClickListener {
    private CrossSearchEntity.ItemsBean mData;
    private OnOnCollectClick mOnCollectClick;

    public CollectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        refresh();
    }

    public void setData(CrossSearchEntity.ItemsBean data) {
        mData = data;
        refresh();
    }

    public void setOnCollectClickListener(OnOnCollectClick onCollectClick) {
        mOnCollectClick = onCollectClick;
    }

    private boolean isCollected() {
        return mData != null && mData.getCollectionInfo().isCollected();
    }

    private void refresh() {
        setImageResource(isCollected() ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        setSelected(isCollected());
    }

    @Override
    public void onClick(View v) {
        if (mData == null) {
            return;
        }
        if (UCManager.getInstance().getCurrentUser() == null) {
            Toast.makeText(getContext(), R.string.worddetail_collect, Toast.LENGTH_SHORT).show();
            AppFactory.instance().goPage(getContext(), MyCollectionLoginActivity.LOGIN_PAGE);
        } else if (isCollected()) {
            CollectionUtil.removeFromCollection(getContext(), mData.getCollectionInfo().getmFavId());
            mData.setCollectionInfo(new CollectionInfo());
            refresh();
        } else {
            CollectionUtil.addToCollection((Activity) getContext(), mData.getIdentifier(), mData.getWord(), mData.getSpell());
        }
        if (mOnCollectClick != null) {
            mOnCollectClick.collectClick();
        }
    }

    public interface OnOnCollectClick {
        void collectClick();
    }
}

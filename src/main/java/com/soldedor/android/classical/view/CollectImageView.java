package com.soldedor.android.classical.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.soldedor.android.classical.dao.http.entity.CrossSearchEntity;
import com.soldedor.android.classical.dao.model.word.CollectionInfo;

/**
 * Star that shows whether an entry is collected. A tap flips the entry's collection state and
 * tells the listener.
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
        CollectionInfo info = mData.getCollectionInfo();
        boolean collected = !info.isCollected();
        info.setCollected(collected);
        if (!collected) {
            info.setmFavId(0);
        }
        mData.setCollectionInfo(info);
        refresh();
        if (mOnCollectClick != null) {
            mOnCollectClick.collectClick();
        }
    }

    public interface OnOnCollectClick {
        void collectClick();
    }
}

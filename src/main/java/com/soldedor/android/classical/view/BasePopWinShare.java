package com.soldedor.android.classical.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.index.IndexDisplayBean;
import com.soldedor.android.classical.index.IndexJumpHelper;

import java.util.List;

/**
 * Drop-down popup whose content is inflated from a layout. Subclasses wire their slots to the
 * caller's click listener.
 */
public class BasePopWinShare extends PopupWindow {
    protected View mMainView;

    public BasePopWinShare(Activity activity, int layoutId, int width, int height) {
        super(activity);
        mMainView = LayoutInflater.from(activity).inflate(layoutId, null);
        setContentView(mMainView);
        setWidth(width);
        setHeight(height);
        // A background is needed for outside touches and back to close the window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        mMainView.setFocusableInTouchMode(true);
    }

    /**
     * Fills the icon slots with the index entries in order and wires every slot to the listener.
     * A slot without an entry is hidden.
     */
    protected void bindIndexSlots(View.OnClickListener listener, List<IndexDisplayBean> list, int... slotIds) {
        for (int i = 0; i < slotIds.length; i++) {
            View slot = mMainView.findViewById(slotIds[i]);
            slot.setOnClickListener(listener);
            if (i >= list.size()) {
                slot.setVisibility(View.GONE);
                continue;
            }
            ((ImageView) slot.findViewById(R.id.iv_pop_icon))
                    .setImageResource(IndexJumpHelper.instance().getIndexDrawableId(list.get(i)));
            ((TextView) slot.findViewById(R.id.tv_pop_title)).setText(list.get(i).getTitle());
        }
    }
}

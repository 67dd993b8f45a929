package com.soldedor.android.classical.discovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.discovery.activity.DiscoveryActivity;
import com.soldedor.android.classical.discovery.entity.Learncolumn;

import java.util.ArrayList;
import java.util.List;

/**
 * Tiles of the learning columns (icon and title). A tap opens the column through the discovery
 * page.
 */
public class LearncolumnAdapter extends BaseAdapter {
    private static final int[] TILE_COLORS = {R.color.ui_learn_tile_0, R.color.ui_learn_tile_1, R.color.ui_learn_tile_2};
    private final Context mContext;
    private final List<Learncolumn> mList;

    public LearncolumnAdapter(Context context, List<Learncolumn> list) {
        mContext = context;
        mList = list == null ? new ArrayList<Learncolumn>() : list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Learncolumn getItem(int position) {
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_learn_column, parent, false);
        }
        Learncolumn learncolumn = mList.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_learn_icon);
        TextView title = (TextView) convertView.findViewById(R.id.tv_learn_title);
        if (learncolumn.getIconResId() != 0) {
            icon.setImageResource(learncolumn.getIconResId());
        } else {
            icon.setImageDrawable(null);
        }
        if (learncolumn.getTitleResId() != 0) {
            title.setText(learncolumn.getTitleResId());
        } else {
            title.setText("");
        }
        int type = learncolumn.getType();
        convertView.setBackgroundResource(TILE_COLORS[(type % TILE_COLORS.length + TILE_COLORS.length) % TILE_COLORS.length]);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof DiscoveryActivity) {
                    ((DiscoveryActivity) mContext).learnColumnOnItemClick(position);
                }
            }
        });
        return convertView;
    }
}

/*
 * A list adapter that turns each column into a tile with its icon, title and a background colour
 * picked by the column's type. Its context must be the DiscoveryActivity, because a tap calls that
 * activity with the tile's position.
 */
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

import java.util.List;

/**
 * Tiles of the learning columns (icon and title). A tap opens the column through the discovery
 * page.
 */
public class LearncolumnAdapter extends BaseAdapter {
    /**
     * Indexed by Learncolumn.getType(), so a type outside 0 to 2 throws when the tile is drawn.
     */
    private static final int[] TILE_COLORS = {R.color.ui_learn_tile_0, R.color.ui_learn_tile_1, R.color.ui_learn_tile_2};
    private final Context mContext;
    private final List<Learncolumn> mList;

    public LearncolumnAdapter(Context context, List<Learncolumn> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Learncolumn getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled tile is reused as is; every field is set again below, so nothing from its
        // previous column remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_learn_column, parent, false);
        }
        Learncolumn learncolumn = mList.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_learn_icon)).setImageResource(learncolumn.getIconResId());
        ((TextView) convertView.findViewById(R.id.tv_learn_title)).setText(learncolumn.getTitleResId());
        convertView.setBackgroundResource(TILE_COLORS[learncolumn.getType()]);
        // A new listener is set on each bind so the captured position matches the tile's current
        // column.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DiscoveryActivity) mContext).learnColumnOnItemClick(position);
            }
        });
        return convertView;
    }
}

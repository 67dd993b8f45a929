/*
 * Lists the items of a grouped column in a pinned-section list, using one flat list in which
 * header rows and item rows are told apart by which fields are filled. Two view types keep header
 * and item layouts from being reused for each other, and the pinned-section list asks
 * isItemViewTypePinned which type stays on top while scrolling. Item rows are labelled from their
 * title or word.
 */
package com.soldedor.android.classical.discovery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.DictionaryComponent;
import com.soldedor.android.classical.dao.model.LearnInfoForGroup;
import com.soldedor.android.classical.view.PinnedSectionListView;

import java.util.List;

/**
 * Catalogue drawer of a grouped learning column: letter header rows (pinned while their section
 * scrolls) followed by the titles of their items.
 */
public class LeftMenuAdapterForGroup extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    private final Context mContext;
    /**
     * The flat list in display order: each header row is followed by the items of its letter.
     */
    private final List<LearnInfoForGroup.ItemsBeanX.ItemsBean> mList;

    /** The column title is not shown in the drawer. */
    public LeftMenuAdapterForGroup(Context context, String title, List<LearnInfoForGroup.ItemsBeanX.ItemsBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * A header row is one DiscoveryData inserted: only its letter is set.
     */
    private static boolean isHeader(LearnInfoForGroup.ItemsBeanX.ItemsBean item) {
        // An item with a letter and any of title, identifier, word or type counts as an item, not
        // a header.
        return !TextUtils.isEmpty(item.getLetter())
                && TextUtils.isEmpty(item.getTitle()) && TextUtils.isEmpty(item.getIdentifier())
                && TextUtils.isEmpty(item.getWord()) && TextUtils.isEmpty(item.getType());
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public LearnInfoForGroup.ItemsBeanX.ItemsBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two TYPE_ constants, which are the values getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(mList.get(position)) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == TYPE_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LearnInfoForGroup.ItemsBeanX.ItemsBean item = mList.get(position);
        // Because the view type decides the layout, a recycled convertView always has the layout
        // of this row's type.
        if (getItemViewType(position) == TYPE_HEADER) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_discovery_catalog_group, parent, false);
                // Hidden only on inflation; header views are only ever reused for headers, so the
                // arrow stays hidden.
                convertView.findViewById(R.id.iv_group_arrow).setVisibility(View.GONE);
            }
            TextView tvGroup = (TextView) convertView.findViewById(R.id.tv_group);
            tvGroup.setTypeface(DictionaryComponent.typeFaceFzXssk);
            tvGroup.setText(item.getLetter());
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_discovery_catalog_child, parent, false);
            }
            TextView tvChild = (TextView) convertView.findViewById(R.id.tv_child);
            tvChild.setTypeface(DictionaryComponent.typeFaceFzXssk);
            tvChild.setText(getLabel(item));
        }
        return convertView;
    }

    /**
     * For example, a title "${ref_path}a.png" with word "日" shows "日"; with no word it falls back
     * to the raw title, and a missing title gives an empty label.
     */
    private static String getLabel(LearnInfoForGroup.ItemsBeanX.ItemsBean item) {
        if (!TextUtils.isEmpty(item.getTitle()) && !item.getTitle().contains("${ref_path}")) {
            return item.getTitle();
        }
        if (!TextUtils.isEmpty(item.getWord())) {
            return item.getWord();
        }
        return item.getTitle() == null ? "" : item.getTitle();
    }
}

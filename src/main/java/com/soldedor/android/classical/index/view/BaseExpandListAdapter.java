package com.soldedor.android.classical.index.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain list adapter over groups whose children show under the opened group. Subclasses give the
 * counts and the two kinds of rows; this class keeps which group is open and maps list positions
 * to (group, child).
 */
public abstract class BaseExpandListAdapter extends BaseAdapter {
    /**
     * The open group, -1 for none: opening a group closes the other.
     */
    private int mOpenGroup = -1;
    /**
     * One entry per list row: {group, child}, child -1 for a group row.
     */
    private final List<int[]> mRows = new ArrayList<>();

    public BaseExpandListAdapter(Context context) {
    }

    public abstract int getParentCount();

    public abstract int getChildCount(int groupPosition);

    public abstract boolean isCanExpand(int groupPosition);

    public abstract View getParentView(int groupPosition, View convertView, ViewGroup parent);

    public abstract View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

    public boolean isItemOpening(int groupPosition) {
        return groupPosition == mOpenGroup;
    }

    public void openItem(int groupPosition) {
        if (isCanExpand(groupPosition)) {
            mOpenGroup = groupPosition;
            notifyDataSetChanged();
        }
    }

    /**
     * Opens a closed group or closes an open one; returns whether it is open now.
     */
    public boolean toggleItem(int groupPosition) {
        if (isItemOpening(groupPosition)) {
            mOpenGroup = -1;
            notifyDataSetChanged();
        } else {
            openItem(groupPosition);
        }
        return isItemOpening(groupPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        mRows.clear();
        for (int g = 0; g < getParentCount(); g++) {
            mRows.add(new int[]{g, -1});
            for (int c = 0; isItemOpening(g) && c < getChildCount(g); c++) {
                mRows.add(new int[]{g, c});
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mRows.size();
    }

    /**
     * The group of a list row.
     */
    public int getGroupPosition(int position) {
        return mRows.get(position)[0];
    }

    /**
     * The child index of a list row, -1 for a group row.
     */
    public int getChildPosition(int position) {
        return mRows.get(position)[1];
    }

    /**
     * The list row of a group.
     */
    public int getParentListPosition(int groupPosition) {
        for (int i = 0; i < mRows.size(); i++) {
            if (mRows.get(i)[0] == groupPosition) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object getItem(int position) {
        return mRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getChildPosition(position) < 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] row = mRows.get(position);
        if (row[1] < 0) {
            return getParentView(row[0], convertView, parent);
        }
        return getChildView(row[0], row[1], convertView, parent);
    }
}

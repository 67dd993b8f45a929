package com.soldedor.android.classical.index.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A plain list adapter over groups whose children show under an opened group. Subclasses give the
 * counts and the two kinds of rows; this class keeps which groups are open and maps list
 * positions to (group, child).
 */
public abstract class BaseExpandListAdapter extends BaseAdapter {
    public static final int TYPE_PARENT = 0;
    public static final int TYPE_CHILD = 1;

    protected Context mContext;
    private final Set<Integer> mOpenGroups = new HashSet<>();
    private boolean mSingleOpen = true;
    /**
     * One entry per list row: {group, child}, child -1 for a group row.
     */
    private final List<int[]> mRows = new ArrayList<>();
    private boolean mRowsValid;

    public BaseExpandListAdapter(Context context) {
        mContext = context;
    }

    public abstract int getParentCount();

    public abstract int getChildCount(int groupPosition);

    public abstract boolean isCanExpand(int groupPosition);

    public abstract View getParentView(int groupPosition, View convertView, ViewGroup parent);

    public abstract View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent);

    /**
     * With single open (the default) opening a group closes the others.
     */
    public void setSingleOpen(boolean singleOpen) {
        mSingleOpen = singleOpen;
    }

    public boolean isItemOpening(int groupPosition) {
        return mOpenGroups.contains(groupPosition);
    }

    public void openItem(int groupPosition) {
        if (!isCanExpand(groupPosition)) {
            return;
        }
        if (mSingleOpen) {
            mOpenGroups.clear();
        }
        mOpenGroups.add(groupPosition);
        notifyDataSetChanged();
    }

    public void closeItem(int groupPosition) {
        mOpenGroups.remove(groupPosition);
        notifyDataSetChanged();
    }

    /**
     * Opens a closed group or closes an open one; returns whether it is open now.
     */
    public boolean toggleItem(int groupPosition) {
        if (isItemOpening(groupPosition)) {
            closeItem(groupPosition);
            return false;
        }
        openItem(groupPosition);
        return isItemOpening(groupPosition);
    }

    public void closeAll() {
        mOpenGroups.clear();
        notifyDataSetChanged();
    }

    private void buildRows() {
        if (mRowsValid) {
            return;
        }
        mRows.clear();
        int parents = getParentCount();
        Set<Integer> stale = new HashSet<>();
        for (Integer open : mOpenGroups) {
            if (open >= parents) {
                stale.add(open);
            }
        }
        mOpenGroups.removeAll(stale);
        for (int g = 0; g < parents; g++) {
            mRows.add(new int[]{g, -1});
            if (isItemOpening(g)) {
                int children = getChildCount(g);
                for (int c = 0; c < children; c++) {
                    mRows.add(new int[]{g, c});
                }
            }
        }
        mRowsValid = true;
    }

    @Override
    public void notifyDataSetChanged() {
        mRowsValid = false;
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        mRowsValid = false;
        super.notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        buildRows();
        return mRows.size();
    }

    /**
     * The group of a list row.
     */
    public int getGroupPosition(int position) {
        buildRows();
        return mRows.get(position)[0];
    }

    /**
     * The child index of a list row, -1 for a group row.
     */
    public int getChildPosition(int position) {
        buildRows();
        return mRows.get(position)[1];
    }

    public boolean isParent(int position) {
        return getChildPosition(position) < 0;
    }

    /**
     * The list row of a group, -1 when there is none.
     */
    public int getParentListPosition(int groupPosition) {
        buildRows();
        for (int i = 0; i < mRows.size(); i++) {
            int[] row = mRows.get(i);
            if (row[0] == groupPosition && row[1] < 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The list row of a child of an open group, -1 when it is not shown.
     */
    public int getChildListPosition(int groupPosition, int childPosition) {
        buildRows();
        for (int i = 0; i < mRows.size(); i++) {
            int[] row = mRows.get(i);
            if (row[0] == groupPosition && row[1] == childPosition) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object getItem(int position) {
        buildRows();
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
        return isParent(position) ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        buildRows();
        int[] row = mRows.get(position);
        if (row[1] < 0) {
            return getParentView(row[0], convertView, parent);
        }
        return getChildView(row[0], row[1], convertView, parent);
    }
}

package com.soldedor.android.classical.discovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.DictionaryComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Catalogue drawer of a lettered column: letter groups, each listing its entries of type C.
 */
public abstract class LetterMenuAdapter<C> extends BaseExpandableListAdapter {
    private final Context mContext;
    private final List<String> mGroups;
    private final List<List<C>> mChildren;
    private final int mGroupLayout;
    private final int mChildLayout;

    protected LetterMenuAdapter(Context context, List<String> groups, List<List<C>> children, int groupLayout, int childLayout) {
        mContext = context;
        mGroups = groups == null ? new ArrayList<String>() : groups;
        mChildren = children == null ? new ArrayList<List<C>>() : children;
        mGroupLayout = groupLayout;
        mChildLayout = childLayout;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= mChildren.size() || mChildren.get(groupPosition) == null) {
            return 0;
        }
        return mChildren.get(groupPosition).size();
    }

    /**
     * The group's letter.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildren.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mGroupLayout, parent, false);
        }
        View root = convertView.findViewById(R.id.ll_root);
        TextView tvGroup = (TextView) convertView.findViewById(R.id.tv_group);
        ImageView arrow = (ImageView) convertView.findViewById(R.id.iv_group_arrow);
        View divider = convertView.findViewById(R.id.divider);
        tvGroup.setTypeface(DictionaryComponent.typeFaceFzXssk);
        tvGroup.setText(mGroups.get(groupPosition));
        if (root == null) {
            root = convertView;
        }
        // Same colours as the pinned header drawn over the list.
        if (isExpanded) {
            root.setBackgroundColor(mContext.getResources().getColor(R.color.dict_common_selected_color));
            tvGroup.setTextColor(mContext.getResources().getColor(R.color.white));
            arrow.setImageResource(R.drawable.dict_icon_discovery_arrow_open);
            if (divider != null) {
                divider.setBackgroundColor(mContext.getResources().getColor(R.color.dict_common_selected_color));
            }
        } else {
            root.setBackgroundColor(mContext.getResources().getColor(R.color.dict_index_text_selected));
            tvGroup.setTextColor(mContext.getResources().getColor(R.color.dict_text_666));
            arrow.setImageResource(R.drawable.dict_icon_discovery_arrow_close);
            if (divider != null) {
                divider.setBackgroundColor(mContext.getResources().getColor(R.color.dict_discovery_divider_color));
            }
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mChildLayout, parent, false);
        }
        TextView tvChild = (TextView) convertView.findViewById(R.id.tv_child);
        C item = mChildren.get(groupPosition).get(childPosition);
        tvChild.setTypeface(DictionaryComponent.typeFaceFzXssk);
        String label = item == null ? null : label(item);
        tvChild.setText(label == null ? "" : label);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The text shown for an entry.
     */
    protected abstract String label(C item);
}

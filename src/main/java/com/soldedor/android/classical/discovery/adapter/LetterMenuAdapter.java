/*
 * An expandable list adapter whose groups are letters and whose children are entries, with
 * subclasses only supplying the text of an entry. The lists are held as given, so callers must
 * keep groups and children aligned: children.get(i) lists the entries of groups.get(i). The group
 * layout must contain ll_root, tv_group, iv_group_arrow and divider, and the child layout
 * tv_child.
 */
package com.soldedor.android.classical.discovery.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.DictionaryComponent;

import java.util.List;

/**
 * Catalogue drawer of a lettered column: letter groups, each listing its entries of type C.
 */
public abstract class LetterMenuAdapter<C> extends BaseExpandableListAdapter {
    private final Context mContext;
    private final List<String> mGroups;
    /**
     * Same length and order as mGroups; a shorter list throws when the missing group's children
     * are counted.
     */
    private final List<List<C>> mChildren;
    private final int mGroupLayout;
    private final int mChildLayout;

    protected LetterMenuAdapter(Context context, List<String> groups, List<List<C>> children, int groupLayout, int childLayout) {
        mContext = context;
        mGroups = groups;
        mChildren = children;
        mGroupLayout = groupLayout;
        mChildLayout = childLayout;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
        // Ids are positions within one group only, so children of different groups share ids;
        // hasStableIds reports false accordingly.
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
        TextView tvGroup = (TextView) convertView.findViewById(R.id.tv_group);
        tvGroup.setTypeface(DictionaryComponent.typeFaceFzXssk);
        tvGroup.setText(mGroups.get(groupPosition));
        // Same colours as the pinned header drawn over the list.
        Resources res = mContext.getResources();
        convertView.findViewById(R.id.ll_root).setBackgroundColor(res.getColor(
                isExpanded ? R.color.dict_common_selected_color : R.color.dict_index_text_selected));
        tvGroup.setTextColor(res.getColor(isExpanded ? R.color.white : R.color.dict_text_666));
        ((ImageView) convertView.findViewById(R.id.iv_group_arrow)).setImageResource(
                isExpanded ? R.drawable.dict_icon_discovery_arrow_open : R.drawable.dict_icon_discovery_arrow_close);
        convertView.findViewById(R.id.divider).setBackgroundColor(res.getColor(
                isExpanded ? R.color.dict_common_selected_color : R.color.dict_discovery_divider_color));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mChildLayout, parent, false);
        }
        TextView tvChild = (TextView) convertView.findViewById(R.id.tv_child);
        tvChild.setTypeface(DictionaryComponent.typeFaceFzXssk);
        // The text comes from the subclass's label(); a null label shows as empty text.
        tvChild.setText(label(mChildren.get(groupPosition).get(childPosition)));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the expandable list deliver child clicks to its listener.
        return true;
    }

    /**
     * The text shown for an entry.
     */
    protected abstract String label(C item);
}

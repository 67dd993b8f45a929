/*
 * A RecyclerView adapter that shows one row per entry of the character-learning content it is
 * given, choosing the ancient or the traditional list of that content by its type. Each row
 * combines the character view, which draws itself from the content and position, with an optional
 * grid of ancient forms fed by an AncientAdapter. setImgRealPath should come before setData,
 * because the path is handed to grid adapters only as rows are bound.
 */
package com.soldedor.android.classical.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.dao.model.LearnContentForHzyl;
import com.soldedor.android.classical.dao.model.LearnInfoForAncient;
import com.soldedor.android.classical.dao.model.LearnInfoForTraditional;
import com.soldedor.android.classical.discovery.view.DiscoveryTianWrapView;
import com.soldedor.android.classical.card.CommonCardJsHelper;
import com.soldedor.android.classical.view.NoScrollGridView;

import java.util.List;

/**
 * Content of the "ancient script evolution" (type 1) and "simplified and traditional" (type 0)
 * columns: one row per entry, in the order of the catalogue. An ancient entry shows its character
 * and a grid of its ancient forms; a traditional entry its forms side by side. Tapping a row opens
 * the card of its entry.
 */
public class ContentAdapterForHzyl extends RecyclerView.Adapter<ContentAdapterForHzyl.Holder> {
    private final Context mContext;
    /**
     * Null until setData is called; while null the list is empty.
     */
    private LearnContentForHzyl mData;
    /**
     * Image directory passed to each new AncientAdapter; rows already on screen keep the value
     * they were bound with.
     */
    private String mImgRealPath;

    public ContentAdapterForHzyl(Context context) {
        mContext = context;
    }

    public void setImgRealPath(String imgRealPath) {
        mImgRealPath = imgRealPath;
    }

    public void setData(LearnContentForHzyl data) {
        mData = data;
        notifyDataSetChanged();
    }

    private boolean isAncient() {
        // Any type other than 1, including 0, selects the traditional list.
        return mData != null && mData.getType() == 1;
    }

    @Override
    public int getItemCount() {
        // A missing list in either mode counts as zero rows rather than failing.
        if (mData == null) {
            return 0;
        }
        if (isAncient()) {
            return mData.getItemsAncient() == null ? 0 : mData.getItemsAncient().size();
        }
        return mData.getItemsTraditional() == null ? 0 : mData.getItemsTraditional().size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_content_hzyl, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Holders are recycled, so the previous row's views are cleared before the character view
        // is filled for this position.
        holder.tianWrap.removeAllViews();
        holder.tianWrap.inflateData(mData, position);
        final String identifier;
        final String spell;
        // Stays null for traditional rows and for ancient entries without forms, which hides the
        // grid below.
        AncientAdapter adapter = null;
        if (isAncient()) {
            LearnInfoForAncient.ItemsBeanX.ItemsBean item = mData.getItemsAncient().get(position);
            identifier = item.getIdentifier();
            spell = item.getSpell();
            List<LearnInfoForAncient.ItemsBeanX.ItemsBean.ContentBean> content = item.getContent();
            // An AncientAdapter is only built for a non-empty list, so an entry with no forms
            // shows no empty grid.
            if (content != null && !content.isEmpty()) {
                adapter = new AncientAdapter(mContext, content, R.layout.item_discovery_ancient);
                adapter.setImgRealPath(mImgRealPath);
            }
        } else {
            LearnInfoForTraditional.ItemsBeanX.ItemsBean item = mData.getItemsTraditional().get(position);
            identifier = item.getIdentifier();
            spell = item.getSpell();
        }
        // Setting the adapter in both cases replaces the grid of whatever row this holder showed
        // before.
        holder.gridAncient.setAdapter(adapter);
        holder.gridAncient.setVisibility(adapter == null ? View.GONE : View.VISIBLE);
        // The identifier and spell are captured per bind, so a recycled holder opens the entry it
        // currently shows.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries without an identifier are shown but do nothing when tapped.
                if (!TextUtils.isEmpty(identifier)) {
                    new CommonCardJsHelper(mContext, identifier, spell);
                }
            }
        };
        holder.itemView.setOnClickListener(listener);
        // Both the row and the character view get the same listener, so a tap on either opens the
        // same card.
        holder.tianWrap.setOnClickListener(listener);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final DiscoveryTianWrapView tianWrap;
        final NoScrollGridView gridAncient;

        Holder(View itemView) {
            super(itemView);
            tianWrap = (DiscoveryTianWrapView) itemView.findViewById(R.id.view_tian_wrap);
            gridAncient = (NoScrollGridView) itemView.findViewById(R.id.gridview_ancient);
        }
    }
}

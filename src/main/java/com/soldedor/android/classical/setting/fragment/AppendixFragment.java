/*
 * Lists the dictionary's appendices fetched from the network data service, switching between a
 * loading view, a tap-to-retry view and the content. The first load and each retry show the
 * loading view. A pull-to-refresh keeps the current list on screen and relies on the refresh
 * spinner instead. Every load first cancels the previous request's subscription, and the last one
 * is dropped when the view is destroyed. Tapping a row opens an image appendix in the image
 * viewer. Any other appendix with an address opens in the web page activity.
 */
package com.soldedor.android.classical.setting.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.dict.xscybxxcd.R;
import com.soldedor.android.classical.base.DictWrapFragment;
import com.soldedor.android.classical.card.WebViewActivity;
import com.soldedor.android.classical.dao.CommandCallback;
import com.soldedor.android.classical.dao.DictServiceFactory;
import com.soldedor.android.classical.dao.http.entity.AppendixEntity;
import com.soldedor.android.classical.setting.activity.CommonImageAppendixActivity;
import com.soldedor.android.classical.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * The dictionary's appendices, with loading, failure (tap to retry) and pull-to-refresh. An image
 * appendix opens the image viewer, any other one its page.
 */
public class AppendixFragment extends DictWrapFragment {

    // Bound by AppendixFragment_ViewBinding.
    LinearLayout ll_loading;
    LinearLayout ll_retry;
    SwipeRefreshLayout srl_refresh;
    /**
     * The wrapper around the list; show toggles this view, not the RecyclerView itself.
     */
    View ll_appendix_content;
    RecyclerView mRecyclerViewiew;

    /**
     * Holds its own copy of the loaded entries; its item count tells onFail whether anything is
     * already on screen.
     */
    private AppendixAdapter mAdapter;
    /**
     * The request in flight, or null before the first load and after onDestroyView.
     */
    private Subscription mSubscription;

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_appendix;
    }

    @Override
    protected void afterCreateInit(Bundle savedInstanceState) {
        super.afterCreateInit(savedInstanceState);
        mAdapter = new AppendixAdapter();
        mRecyclerViewiew.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerViewiew.setAdapter(mAdapter);
        ll_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry view is replaced by the loading view before the request starts, so a
                // repeated failure shows the retry view again.
                show(ll_loading);
                loadAppendix();
            }
        });
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No show call here: the content stays visible and the spinner of srl_refresh is
                // the only progress shown.
                loadAppendix();
            }
        });
        show(ll_loading);
        loadAppendix();
    }

    private void loadAppendix() {
        // Cancelling the earlier request keeps two loads, such as a retry and a refresh, from both
        // delivering into the adapter.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = DictServiceFactory.getFactory().getDataServiceByNet(this)
                .getAppendixList(new CommandCallback<List<AppendixEntity>>() {
                    @Override
                    public void onSuccess(List<AppendixEntity> list) {
                        // Stopped on both success and failure, otherwise a pull-to-refresh spinner
                        // would keep turning.
                        srl_refresh.setRefreshing(false);
                        mAdapter.setData(list);
                        // The content view is shown even for an empty or null list, which leaves
                        // it with no rows rather than the retry view.
                        show(ll_appendix_content);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        srl_refresh.setRefreshing(false);
                        // A failed refresh keeps the list already shown.
                        if (mAdapter.getItemCount() == 0) {
                            show(ll_retry);
                        }
                    }
                });
    }

    /** Shows one of the loading, retry and content views. */
    private void show(View visible) {
        // Exactly one of the three views is visible afterwards; passing any other view hides all
        // three.
        ll_loading.setVisibility(visible == ll_loading ? View.VISIBLE : View.GONE);
        ll_retry.setVisibility(visible == ll_retry ? View.VISIBLE : View.GONE);
        ll_appendix_content.setVisibility(visible == ll_appendix_content ? View.VISIBLE : View.GONE);
    }

    private void openAppendix(AppendixEntity entity) {
        Context context = getActivity();
        // The constant is on the left, so an entry with a null type falls through to the web-page
        // branch instead of throwing.
        if (AppendixEntity.TYPE_IMAGE.equals(entity.getType())) {
            Intent intent = new Intent(context, CommonImageAppendixActivity.class);
            intent.putExtra(CommonImageAppendixActivity.APPENDIX_IMG_URL, entity.getUrl());
            // A missing title is passed as "" so the viewer always receives a string.
            intent.putExtra(CommonImageAppendixActivity.APPENDIX_IMG_TITLE, entity.getTitle() == null ? "" : entity.getTitle());
            startActivity(intent);
        } else if (!TextUtils.isEmpty(entity.getUrl())) {
            Intent intent = new Intent(context, WebViewActivity.class);
            // The "${ref_path}" placeholder in an address is replaced by PackageUtils.CS_DOMAIN
            // before loading, e.g. "${ref_path}/a.html" becomes the domain followed by "/a.html".
            intent.putExtra(WebViewActivity.EXTRA_URL, entity.getUrl().replace("${ref_path}", PackageUtils.CS_DOMAIN));
            intent.putExtra(WebViewActivity.EXTRA_SHOW_PROGRESS, true);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        // The load callbacks touch srl_refresh and the state views, which go away with the view,
        // so the request is cancelled before they do.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onDestroyView();
    }

    private class AppendixAdapter extends RecyclerView.Adapter<AppendixHolder> {
        /**
         * Entries are copied in by setData, so later changes to the caller's list do not reach the
         * adapter.
         */
        private final List<AppendixEntity> mList = new ArrayList<>();

        void setData(List<AppendixEntity> list) {
            mList.clear();
            if (list != null) {
                mList.addAll(list);
            }
            // The whole list is rebound, since setData can replace every entry.
            notifyDataSetChanged();
        }

        @Override
        public AppendixHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppendixHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appendix, parent, false));
        }

        @Override
        public void onBindViewHolder(AppendixHolder holder, int position) {
            final AppendixEntity entity = mList.get(position);
            holder.tvTitle.setText(entity.getTitle());
            // Holders are recycled, so the click listener is set on every bind to open the entry
            // bound at that moment.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAppendix(entity);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    private static class AppendixHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        AppendixHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_appendix_title);
        }
    }
}

/*
 * Shows a list of strings as RecyclerView rows, each with a text cell and an optional divider.
 * Tapping a nonempty row passes its text to setMultipleEditText on the hosting activity. This
 * happens only when the activity given to the constructor is a BaseSearchWordActivity; otherwise
 * taps do nothing. setData replaces the whole list and clear empties it, both refreshing the view,
 * while showDivider affects only rows bound after it is called.
 */
package com.soldedor.android.classical.search.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldedor.android.classical.search.BaseSearchWordActivity;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向多条查询适配器
 */

public class HorizontalWordsAdapter extends RecyclerView.Adapter<HorizontalWordsAdapter.Holder> {

	/**
	 * A null activity or one of another type leaves mSearchWordActivity null, which turns row
	 * clicks into no-ops.
	 */
	public HorizontalWordsAdapter(Activity activity) {
		super();
		if (activity != null && activity instanceof BaseSearchWordActivity) {
			mSearchWordActivity = (BaseSearchWordActivity) activity;
		}
		mList = new ArrayList<>();

		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private List<String> mList;
	private boolean showDivider = false;
	private BaseSearchWordActivity mSearchWordActivity;

	/**
	 * Copies the items rather than keeping the caller's list, so later edits to that list don't
	 * reach the adapter; a null argument throws from addAll.
	 */
	public void setData(List<String> data) {
		mList.clear();
		mList.addAll(data);
		notifyDataSetChanged();
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with a null root drops the row layout's own layout_ parameters, so
		// RecyclerView gives the row default parameters.
		View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.dict_item_horizon_words, null);
		return new Holder(inflate);
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		// Read at bind time, so rows already on screen keep their old divider state until they are
		// rebound.
		if (showDivider) {
			holder.viewDivider.setVisibility(View.VISIBLE);
		} else {
			holder.viewDivider.setVisibility(View.GONE);
		}
		// Held in a final local so the click listener below sends this row's text even after the
		// holder is reused.
		final String item = getItem(position);

		// Null or empty items clear the row's text and listener, so a reused row sends nothing.
		if (item == null || TextUtils.isEmpty(item)) {
			holder.tvContent.setText("");
			holder.tvContent.setOnClickListener(null);
			return;
		}
		holder.tvContent.setText(getItem(position));
		holder.tvContent.setOnClickListener(new View.OnClickListener() {

			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				if (mSearchWordActivity != null) {
					mSearchWordActivity.setMultipleEditText(item);
				}
			}
		});
	}

	/**
	 * Doesn't notify the adapter; call setData or notifyDataSetChanged afterwards to redraw
	 * visible rows.
	 */
	public void showDivider(boolean show) {
		showDivider = show;
	}

	@Override
	public int getItemCount() {
		// An empty list reports zero rows, so getItem is never asked for a position in an empty
		// list during binding.
		return (mList == null || mList.isEmpty()) ? 0 : mList.size();

	}

	/**
	 * Returns null for an empty list; a position past the end of a nonempty list throws
	 * IndexOutOfBoundsException.
	 */
	public String getItem(int position) {
		return (mList == null || mList.isEmpty()) ? null : mList.get(position);
	}

	class Holder extends RecyclerView.ViewHolder {
		TextView tvContent;
		View viewDivider;

		public Holder(View itemView) {
			super(itemView);
			initItem(itemView);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}

		}

		private void initItem(View itemView) {
			tvContent = (TextView) itemView.findViewById(R.id.tv_content);
			viewDivider = itemView.findViewById(R.id.view_divider);
		}
	}
}

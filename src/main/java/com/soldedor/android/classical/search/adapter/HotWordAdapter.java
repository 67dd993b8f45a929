/*
 * Fills each row of a HotWord list, using the base adapter's row layout, by writing the word's
 * character string into tv_hot_word. Words longer than 17 characters show their first 17 followed
 * by "...", and null or empty words show blank text.
 */
package com.soldedor.android.classical.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.soldedor.android.classical.adapter.MyBaseAdapter;
import com.soldedor.android.classical.dao.model.HotWord;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class HotWordAdapter extends MyBaseAdapter<HotWord> {

	public HotWordAdapter(Context context, List<HotWord> list, int layoutResourceId) {
		super(context, list, layoutResourceId);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Reassigned on every convert call, so it only ever points at the row bound last.
	 */
	private TextView mTvHotWord;

	@Override
	public void convert(MyBaseAdapter.ViewHolder holder, HotWord item, int position) {
		mTvHotWord = (TextView) holder.findViewById(R.id.tv_hot_word);
		if (!TextUtils.isEmpty(item.getCharacter())) {
			String word = item.getCharacter();
			// A 20-character word shows 17 characters plus "...", 20 in all; a word of exactly 17
			// characters is left whole.
			if (word.length() > 17) {
				word = word.substring(0, 17) + "...";
			}
			mTvHotWord.setText(word);
		} else {
			mTvHotWord.setText("");
		}

	}
}

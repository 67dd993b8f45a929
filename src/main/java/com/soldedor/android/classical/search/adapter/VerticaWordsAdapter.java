/*
 * Feeds a list of words to a RecyclerView, one string per row. setData copies the given strings
 * and pads them with empty strings to a multiple of 7 entries. Tapping a non-empty word passes it
 * to the hosting BaseSearchWordActivity through setMultipleEditText. Padding entries show blank
 * text and have no click listener.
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

public class VerticaWordsAdapter extends RecyclerView.Adapter<VerticaWordsAdapter.Holder> {

    private List<String> mList;
    private BaseSearchWordActivity mSearchWordActivity;
    private boolean showDivider = false;

    /**
     * The activity is kept only if it is a BaseSearchWordActivity; otherwise taps on words do
     * nothing.
     */
    public VerticaWordsAdapter(Activity activity) {
        if (activity != null && activity instanceof BaseSearchWordActivity) {
            mSearchWordActivity = (BaseSearchWordActivity)activity;
        }
        this.mList = new ArrayList<String>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The list must be non-null. For example, 10 words give 10 % 7 = 3, so 4 blanks are added for
     * 14 entries. 14 words get no padding, and an empty list stays empty with a count of 0.
     */
    public void setData(List<String> list) {
        mList.clear();
        mList.addAll(list);
        // 补齐空项，使条目数为7的整数倍
        int diffSize = mList.size() % 7;
        if (mList != null && diffSize != 0) {
            for (int i = 0; i < 7 - diffSize; i++) {
                mList.add("");
            }
        }
        this.notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.dict_item_vertical_words, null);
        return new Holder(inflate);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The divider flag is read on every bind, and showDivider does not notify, so a change
        // applies to rows bound after it.
        if (showDivider) {
            holder.viewDivider.setVisibility(View.VISIBLE);
        } else {
            holder.viewDivider.setVisibility(View.GONE);
        }
        final String item = getItem(position);
        // Blank padding items clear the listener so that a reused holder does not keep the
        // previous word's click action.
        if (item != null && !TextUtils.isEmpty(item)) {
            holder.tvContent.setText(item);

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
        } else {
            holder.tvContent.setText("");
            holder.tvContent.setOnClickListener(null);
        }

    }

    public void showDivider(boolean show) {
        showDivider = show;
    }

    @Override
    public int getItemCount() {
        // The count includes the padding blanks added by setData.
        return mList == null || mList.isEmpty() ? 0 : mList.size();
    }

    public String getItem(int position){
        // Returns null only for an empty list; otherwise position must be within range or List.get
        // throws.
        return mList == null || mList.isEmpty() ? null : mList.get(position);
    }


    /**
     * Looks up the text and divider views once, when the row view is created, so binds reuse them.
     */
    class Holder  extends RecyclerView.ViewHolder{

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

/*
 * Shows a list of characters with their spellings, treating the positions as rows of four, and
 * opens a card for the tapped character. The column is position % 4. The first four positions get
 * extra space above the spelling. Each cell's left margin grows with its column, so the horizontal
 * space left after four cells is spread across the row. The list is held by reference and is
 * replaced as a whole through addData.
 */
package com.soldedor.android.classical.index.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldedor.android.classical.card.CommonCardJsHelper;
import com.soldedor.android.classical.dao.http.entity.EmptyWordEntity;
import com.soldedor.android.classical.utils.ScreenUitls;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.DictionaryComponent;

import java.util.List;

public class EmptyWordAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<EmptyWordEntity.Character> mData;
    /**
     * getItemViewType returns this for positions 3, 7, 11 and so on. onCreateViewHolder inflates
     * the same layout for either type, so the type only keeps last-column holders in their own
     * recycling pool.
     */
    private final int TYPE_ITEM_RIGHT = 10001;
    private final int TYPE_ITEM = 1000;

    public EmptyWordAdapter(List<EmptyWordEntity.Character> data, Context context) {
        mData = data;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dict_item_empty_word, parent, false);
        return new Holder(itemView);
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView tvContent;
        private TextView tvSpell;
        private RelativeLayout relativeLayout;

        public Holder(View itemView) {
            super(itemView);
            init(itemView);
        }

        private void init(View itemView) {
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvSpell = (TextView) itemView.findViewById(R.id.tv_spell);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        holder.tvSpell.setTypeface(DictionaryComponent.typeFaceFzXssk);
        holder.tvContent.setTypeface(DictionaryComponent.typeFaceFzXssk);
        // A null entry skips all binding below. Only the fonts set above are applied to that row.
        if (mData != null && mData.get(position) != null) {
            //设置字下边的拼音topMargin
            RelativeLayout.LayoutParams rlSpell = (RelativeLayout.LayoutParams) holder.tvSpell.getLayoutParams();
            // Positions 0 to 3 form the first row, whose spellings get the dict_dp_25 offset.
            // Other rows get 0 explicitly, because a holder can be recycled from the first row.
            if (position < 4) {
                rlSpell.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.dict_dp_25);
            } else {
                rlSpell.topMargin = 0;
            }
            holder.tvSpell.setLayoutParams(rlSpell);

            final EmptyWordEntity.Character c = mData.get(position);
            holder.tvContent.setText(c.getCharacter());
            holder.tvSpell.setText(c.getSpell());
            //设置内容divider
            int index = position % 4;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.relativeLayout.getLayoutParams();
            float width = ScreenUitls.getScreenWidth(context) - 2 * context.getResources().getDimension(R.dimen.dict_dp_30);//除去左右边距的真实宽度
            float itemWidth = context.getResources().getDimension(R.dimen.dict_item_emptyword_width);
            float divider = width - 4 * itemWidth;//除去字以外的divider总宽度
            // Column n is shifted by n twelfths of the leftover space. With 120 px left, columns 0
            // to 3 get left margins of 0, 10, 20 and 30 px.
            lp.leftMargin = (int) (index * divider / 12);
            holder.relativeLayout.setLayoutParams(lp);

            //添加点击跳转
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CommonCardJsHelper(context, c.getIdentifier(), c.getSpell());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position % 4 == 3) {
            return TYPE_ITEM_RIGHT;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return null == mData ? 0 : mData.size();
    }

    /**
     * Replaces the list reference rather than appending, then redraws every row. Passing null
     * makes getItemCount return 0.
     */
    public void addData(List<EmptyWordEntity.Character> data) {
        mData = data;
        notifyDataSetChanged();
    }
}

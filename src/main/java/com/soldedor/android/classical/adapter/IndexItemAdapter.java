/*
 * Binds IndexDisplayBean items into grid cells, each showing a title and an optional icon.
 * Clicking a cell passes its bean to IndexJumpHelper.goActivity. Cell alignment depends on the
 * item count and the gravityCenter flag.
 */
package com.soldedor.android.classical.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldedor.android.classical.index.IndexDisplayBean;
import com.soldedor.android.classical.index.IndexJumpHelper;
import com.nd.app.factory.dict.xscybxxcd.R;

import java.util.List;

public class IndexItemAdapter extends BaseAdapter {
    private List<IndexDisplayBean> data;
    private Context context;
    private int tvWidth;
    private boolean gravityCenter = false;

    public IndexItemAdapter(Context context, List<IndexDisplayBean> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so getView is never called for it.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (null == convertView) {
            holder = new Holder();
            // A new cell is inflated only when there is none to reuse. Its views are cached in a
            // Holder tag, so recycled cells skip the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_grid, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // A single item is centered. In that case neither branch below changes the gravity unless
        // gravityCenter is set, and then it centers the cell again.
        if (data.size() == 1) {
            holder.ll.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }

        IndexDisplayBean bean = data.get(position);

        // Gravity is set on every bind, so a recycled cell doesn't keep the alignment from an
        // earlier list size. Two items or gravityCenter give centered cells, and more than two
        // give left-aligned ones.
        if (gravityCenter || data.size() == 2) {
            holder.ll.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else if (data.size() > 2) {
            holder.ll.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }


        if (bean != null) {
            holder.tv.setText(bean.getTitle());
            // A new listener is made on each bind, so a recycled cell opens the bean it shows now.
            holder.ll.setOnClickListener(new IndexOnclickListener(context, bean));
            // An id of 0 or less means no icon: a reused cell's old icon is cleared.
            if (IndexJumpHelper.instance().getIndexDrawableId(bean) > 0)
                holder.img.setBackgroundResource(IndexJumpHelper.instance().getIndexDrawableId(bean));
            else
                holder.img.setBackgroundResource(0);
        }

        return convertView;
    }

    class Holder {
        ImageView img;
        TextView tv;
        LinearLayout ll;
    }

    class IndexOnclickListener implements View.OnClickListener {
        private Context context;
        private IndexDisplayBean bean;

        IndexOnclickListener(Context context, IndexDisplayBean bean) {
            this.context = context;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            IndexJumpHelper.instance().goActivity(context, bean, null);
        }
    }

    public void setTvWidth(int tvWidth) {
        this.tvWidth = tvWidth;
    }

    /**
     * Read in getView, so it only affects cells bound after this call.
     */
    public void setGravityCenter(boolean gravityCenter) {
        this.gravityCenter = gravityCenter;
    }
}

/*
 * Feeds an expandable index list whose groups are labels from the data's key list and whose
 * children come from each group's entry in the data's list, picked by the data's depth. The caller
 * records the selected group and child, and the last clicked group, through the setters, and
 * getChildView colours the child that matches. Child entries holding an image URL are parsed as
 * HTML with the ${ref_path} placeholder filled from realImagePath. Their images load through Glide
 * into empty drawables that are filled once each bitmap arrives. Both view methods read data
 * directly, so setData must have supplied data before rows are drawn.
 */
package com.soldedor.android.classical.index.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soldedor.android.classical.datastore.bean.IndexLevel3Bean;
import com.soldedor.android.classical.index.view.BaseExpandListAdapter;
import com.soldedor.android.classical.utils.CommonUtils;
import com.soldedor.android.classical.view.StickerSpan;
import com.nd.app.factory.dict.xscybxxcd.R;

import java.util.List;

public class IndexDepthFiveAdapter extends BaseExpandListAdapter {
    private Context context;
    private IndexLevel3Bean data;
    /**
     * The positions start at -1, which matches no row, so nothing is highlighted until the caller
     * sets them. lastClickGroupPos is only stored here and handed back to the caller.
     */
    private int selectedGroupPos = -1;
    private int selectedChildPos = -1;
    private int lastClickGroupPos = -1;
    private String realImagePath;

    public IndexDepthFiveAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A null argument is ignored, which keeps the previous data and skips the refresh.
     */
    public void setData(IndexLevel3Bean data) {
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    public void setRealImagePath(String realImagePath) {
        this.realImagePath = realImagePath;
    }

    @Override//Group个数
    public int getParentCount() {
        // Groups are counted from getList(), while getParentView takes each group's label from
        // getKeyList() at the same index, so the two lists are read as parallel.
        return data == null || data.getList() == null ? 0 : data.getList().size();
    }

    @Override//child个数
    public int getChildCount(int groupPosition) {
        if (data == null || data.getList().get(groupPosition) == null)
            return 0;
        // At depth three a group's children are its keyList, and at depth two its itemList. Any
        // other depth gives no children.
        if (data.getDepth() == IndexLevel3Bean.DEPTH_THREE) {
            return data.getList().get(groupPosition).getKeyList().size();
        } else if (data.getDepth() == IndexLevel3Bean.DEPTH_TWO) {
            return data.getList().get(groupPosition).getItemList().size();
        }
        return 0;
    }

    @Override//Group是否可展开
    public boolean isCanExpand(int position) {
        return true;
    }

    @Override//Group的view
    public View getParentView(int groupPosition, View convertView, ViewGroup parent) {
        Holder holder;
        // The row is inflated once and its views are cached in the tag. Later calls with a
        // recycled view read the holder back from the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_depththree_group, null);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.imgDown = (ImageView) convertView.findViewById(R.id.img_down);
            holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        List<String> list = data.getKeyList();
        holder.tvContent.setText(list.get(groupPosition));
        // isItemOpening comes from the base class. An open group shows the white up arrow and a
        // closed one the grey down arrow.
        boolean itemOpening = isItemOpening(groupPosition);
        if (itemOpening) {
            holder.imgDown.setImageResource(R.drawable.index_icon_up_white);
        } else {
            holder.imgDown.setImageResource(R.drawable.index_icon_down_gray);
        }
        return convertView;
    }

    @Override//Child的view
    public View getChildView(final int groupPosition, final int childPosition, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_index_depththree_child, null);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_child_content);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        //设置字体颜色
        if (selectedGroupPos == groupPosition && selectedChildPos == childPosition) {
            holder.tvContent.setTextColor(context.getResources().getColor(R.color.dict_index_depththree_child_text_selected));
        } else {
            holder.tvContent.setTextColor(context.getResources().getColor(R.color.dict_text_666));
        }

        // Drawn from the list that getChildCount counts: the item list at depth two.
        final IndexLevel3Bean.Level1 level1 = data.getList().get(groupPosition);
        final List<String> keyList = data.getDepth() == IndexLevel3Bean.DEPTH_TWO ? level1.getItemList() : level1.getKeyList();
        //需要判断是一行还是两行
        if (keyList.get(childPosition).contains("\n")) {
            holder.tvContent.setLines(2);
        } else {
            holder.tvContent.setLines(1);
        }
        //判断是否是带图片关键词
        final String content = keyList.get(childPosition);
        if (!TextUtils.isEmpty(content) && CommonUtils.hasImageUrl(content)) {
            // realImagePath must be set for entries with images, since it is substituted for the
            // placeholder before parsing.
            final String realPathContent = content.replace("${ref_path}", realImagePath);
            String tempPath = realPathContent;
            String tempPathTail = "";
            //有些有特殊情况，word包含换行标记"\r\n,先截取到后面的非图片部分，最后在append到TextView上
            if (CommonUtils.hasNewLineFlag(realPathContent)) {
                // Everything from the first "\r\n" on, the break included, becomes a plain-text
                // tail. For "<img src=x>\r\nabc" the head is the img tag and the tail is
                // "\r\nabc".
                tempPath = realPathContent.substring(0, realPathContent.indexOf("\r\n"));
                tempPathTail = realPathContent.substring(realPathContent.indexOf("\r\n"), realPathContent.length());
            }
            // Bitmaps are requested at the current text size, so an image takes about the room of
            // one character.
            final int imgSize = (int) holder.tvContent.getTextSize();
            final Holder finalHolder = holder;
            Html.ImageGetter imageGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    // Html.fromHtml needs a drawable right away. An empty LevelListDrawable is
                    // returned, and the bitmap is added to it as level 1 once Glide delivers it.
                    final LevelListDrawable drawable = new LevelListDrawable();
                    Glide.with(context).load(source).asBitmap().into(new SimpleTarget<Bitmap>(imgSize, imgSize) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (resource != null) {
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), resource);
                                drawable.addLevel(1, 1, bitmapDrawable);
                                int spellingItemWordTextSize = (int) finalHolder.tvContent.getTextSize();
                                drawable.setBounds(0, 0, spellingItemWordTextSize, spellingItemWordTextSize);
                                drawable.setLevel(1);
                                // Setting the same text again makes the TextView lay out the span
                                // using the drawable's new bounds.
                                finalHolder.tvContent.setText(finalHolder.tvContent.getText());
                                finalHolder.tvContent.refreshDrawableState();
                            }
                        }
                    });
                    return drawable;
                }
            };
            Spanned spanned = Html.fromHtml(tempPath, imageGetter, null);
            if (spanned instanceof SpannableStringBuilder) {
                final ImageSpan[] spans = spanned.getSpans(0, spanned.length(), ImageSpan.class);
                for (ImageSpan span : spans) {
                    final int start = spanned.getSpanStart(span);
                    final int end = spanned.getSpanEnd(span);
                    final Drawable d = span.getDrawable();
                    // Each ImageSpan is replaced over the same range by a StickerSpan holding the
                    // same drawable. The StickerSpan gets an offset of minus half the gap between
                    // line height and text size: a 60 px line with 48 px text gives -6.
                    final StickerSpan newSpan = new StickerSpan(d, ImageSpan.ALIGN_BASELINE, -(holder.tvContent.getLineHeight() - holder.tvContent.getTextSize()) / 2);
                    ((SpannableStringBuilder) spanned).setSpan(newSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    ((SpannableStringBuilder) spanned).removeSpan(span);
                }
            }
            holder.tvContent.setText(spanned);
            if (CommonUtils.hasNewLineFlag(realPathContent)) {
                // The tail is appended without HTML parsing, so any markup in it shows as typed.
                holder.tvContent.append(tempPathTail);
            }
        } else {
            // Entries without an image URL are shown as plain text.
            holder.tvContent.setText(keyList.get(childPosition));
        }
        return convertView;
    }

    /**
     * Group rows fill all three fields. Child rows only fill tvContent.
     */
    class Holder {
        TextView tvContent;
        ImageView imgDown;
        RelativeLayout rlItem;
    }

    public void setSelectedGroupPos(int selectedGroupPos) {
        this.selectedGroupPos = selectedGroupPos;
    }

    public void setSelectedChildPos(int selectedChildPos) {
        this.selectedChildPos = selectedChildPos;
    }

    public int getSelectedGroupPos() {
        return selectedGroupPos;
    }

    public void setLastClickGroupPos(int lastClickGroupPos) {
        this.lastClickGroupPos = lastClickGroupPos;
    }

    public int getLastClickGroupPos() {
        return lastClickGroupPos;
    }

    public int getSelectedChildPos() {
        return selectedChildPos;
    }
}

/*
 * Supplies a word list to a PinnedSectionListView. Each item is either a section header, reported
 * as pinned, or a word row showing the key and its spelling. When setEmptyItemHeight gives a
 * positive height, one extra blank row of that height follows the items, and resetEmptyItem drops
 * it again. Keys holding an image URL are rendered as HTML with the ${ref_path} placeholder filled
 * from realImagePath. Their images are fetched through Glide into drawables that fill in once
 * loaded. setData only stores the model; the list redraws on notifyDataSetChanged, which
 * setEmptyItemHeight calls.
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
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soldedor.android.classical.datastore.bean.WordListItemModel;
import com.soldedor.android.classical.datastore.bean.WordListModel;
import com.soldedor.android.classical.utils.CommonUtils;
import com.soldedor.android.classical.utils.PackageUtils;
import com.soldedor.android.classical.view.PinnedSectionListView;
import com.nd.app.factory.dict.xscybxxcd.R;

import java.util.List;

/**
 * Des:五级目录右侧词列表Adapter
 */
public class IndexDepthFiveRightAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private Context context;
    private WordListModel data;
    private String realImagePath;
    /**
     * Zero or less means no filler row. Any positive value adds one filler row of that height
     * after the items.
     */
    private int mEmptyHeight;// 空白ListItem高度
    /**
     * These three values are what getItemViewType returns and what getView and
     * isItemViewTypePinned test.
     */
    private final int TYPE_ITEM_SECTION = 2;//sectionItem
    private final int TYPE_ITEM_NORMAL = 0;//普通Item
    private final int TYPE_ITEM_EMPTY = 1;//用来补空白的item
    /**
     * Used by ImageGetter to fill a ${ref_path} placeholder that is still in an image source.
     */
    private transient String csDomainPath = PackageUtils.CS_DOMAIN;

    public IndexDepthFiveRightAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the model; no refresh is triggered here.
     */
    public void setData(WordListModel data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        if (data == null || data.getItems() == null)
            return 0;
        // With a filler row the count is one more than the items. For example, 20 items with
        // mEmptyHeight 300 give 21 rows, the last being the filler.
        return mEmptyHeight > 0 ? data.getItems().size() + 1 : data.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The filler sits at index items.size(), one past the last item. It is reported only while
        // mEmptyHeight is positive.
        if (data != null && mEmptyHeight > 0 && position == data.getItems().size()) {
            return TYPE_ITEM_EMPTY;
        }
        // Items with section_type 1 are headers. Every other value gives a normal word row.
        return data.getItems().get(position).getSection_type() == 1 ? TYPE_ITEM_SECTION : TYPE_ITEM_NORMAL;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        HolderSection holderSection;
        int type = getItemViewType(position);
        if (type == TYPE_ITEM_EMPTY) {
            // A fresh filler view is built on every call and never reused.
            View item = new View(parent.getContext());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mEmptyHeight);
            item.setLayoutParams(params);
            item.setBackgroundResource(R.color.spelling_index_item_word);
            return item;
        }
        switch (type) {
            case TYPE_ITEM_NORMAL:
                // A recycled view is reused only when it is not a LinearLayout and its tag holds a
                // Holder. Otherwise, for example for a recycled header, a fresh row is inflated.
                if (convertView != null && !(convertView instanceof LinearLayout) && convertView.getTag() != null && convertView.getTag() instanceof Holder) {
                    holder = (Holder) convertView.getTag();
                } else {
                    holder = new Holder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.activity_spelling_index_item_word, null);
                    holder.tvContentPinyin = (TextView) convertView.findViewById(R.id.tv_content_pinyin);
                    holder.tvContentWord = (TextView) convertView.findViewById(R.id.tv_content_word);
                    holder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
                    holder.divide = convertView.findViewById(R.id.view_divide);
                    convertView.setTag(holder);
                }
                if (data != null && data.getItems() != null && data.getItems().get(position) != null) {
                    WordListItemModel wordListItemModel = data.getItems().get(position);
                    String word = wordListItemModel.getKey();
                    //如果word和pinyin都没有东西就隐藏分割线
                    if (TextUtils.isEmpty(word) && TextUtils.isEmpty(wordListItemModel.getWyw_spell())) {
                        holder.divide.setVisibility(View.INVISIBLE);
                    } else {
                        holder.divide.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(word)) {
                        // Image markup is parsed only when realImagePath is set. Otherwise the raw
                        // key is shown as text.
                        if (CommonUtils.hasImageUrl(word) && !TextUtils.isEmpty(realImagePath)) {
                            String htmlText = word.replace("${ref_path}", realImagePath);
                            holder.tvContentWord.setText(Html.fromHtml(htmlText, new ImageGetter(context, holder.tvContentWord), null));
                            // adjustImageSpan parses the same markup again and sets its own
                            // result, which replaces the text set just above. Each parse asks the
                            // ImageGetter for its images.
                            adjustImageSpan(context, holder.tvContentWord, htmlText);
                        } else {
                            holder.tvContentWord.setText(word);
                        }
                    } else {
                        // Cleared explicitly because the row may be recycled from one that showed
                        // another word.
                        holder.tvContentWord.setText("");
                    }
                    //拼音有可能为空
                    holder.tvContentPinyin.setText(TextUtils.isEmpty(wordListItemModel.getWyw_spell()) ? "" : wordListItemModel.getWyw_spell());
                }
                break;
            case TYPE_ITEM_SECTION:
                // Same reuse rule as for word rows, but the tag must hold a HolderSection.
                if (convertView != null && !(convertView instanceof LinearLayout) && convertView.getTag() != null && convertView.getTag() instanceof HolderSection) {
                    holderSection = (HolderSection) convertView.getTag();
                } else {
                    holderSection = new HolderSection();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_index_five_section, null);
                    holderSection.tvSectionContent = (TextView) convertView.findViewById(R.id.tv_section_content);
                    convertView.setTag(holderSection);
                }
                // An empty section value clears the recycled header's old text.
                if (data != null && data.getItems() != null && data.getItems().get(position) != null && !TextUtils.isEmpty(data.getItems().get(position).getSection_value())) {
                    holderSection.tvSectionContent.setText(data.getItems().get(position).getSection_value());
                } else {
                    holderSection.tvSectionContent.setText("");
                }
                break;
        }
        return convertView;
    }

    /**
     * Sets the height to 0 without refreshing. The filler row disappears at the next
     * notifyDataSetChanged.
     */
    public void resetEmptyItem() {
        this.mEmptyHeight = 0;
    }

    /**
     * Returns the model's own item list, or null before any data is set.
     */
    public List<WordListItemModel> getData() {
        return data == null ? null : data.getItems();
    }


    /**
     * Refreshes at once: a positive height appends the filler row, and 0 removes it.
     */
    public void setEmptyItemHeight(int height) {
        this.mEmptyHeight = height;
        notifyDataSetChanged();
    }

    class Holder {
        LinearLayout llItem;
        TextView tvContentPinyin;
        TextView tvContentWord;
        View divide;
    }

    class HolderSection {
        TextView tvSectionContent;
    }

    public void setRealImagePath(String realImagePath) {
        this.realImagePath = realImagePath;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only the section header type is reported as pinned. Word rows and the filler row scroll
        // normally.
        return viewType == TYPE_ITEM_SECTION;
    }

    /**
     * 重新设置imageSpan，使得图文混合排版
     *
     * @param context
     * @param tv
     * @param source
     */
    public void adjustImageSpan(Context context, TextView tv, String source) {
        // Turning "\r\n" into <br /> keeps the line breaks, which Html.fromHtml would otherwise
        // collapse into whitespace.
        source = source.replace("\r\n", "<br />");
        Spanned spanned = Html.fromHtml(source, new ImageGetter(context, tv), null);
        if (spanned instanceof SpannableStringBuilder) {
            ImageSpan[] spans = spanned.getSpans(0, spanned.length(), ImageSpan.class);
            for (ImageSpan span : spans) {
                int start = spanned.getSpanStart(span);
                int end = spanned.getSpanEnd(span);
                Drawable d = span.getDrawable();
                // Each ImageSpan is replaced over the same range by one aligned to the text
                // baseline. The same drawable object is kept, so a bitmap that arrives later still
                // shows in the new span.
                ImageSpan newSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                ((SpannableStringBuilder) spanned).setSpan(newSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ((SpannableStringBuilder) spanned).removeSpan(span);
            }
        }
        tv.setText(spanned);
    }

    /**
     * Hands Html.fromHtml an empty drawable at once and fills it when Glide finishes. mImgSize,
     * read from the item word text size dimension, is the target width and height of each bitmap
     * request.
     */
    private final class ImageGetter implements Html.ImageGetter {
        int mImgSize;
        private Context context;
        TextView mTv;

        public ImageGetter(Context context, TextView tv) {
            this.context = context;
            mTv = tv;
            mImgSize = context.getResources().getDimensionPixelOffset(R.dimen.spelling_index_item_word_textsize);
        }

        @Override
        public Drawable getDrawable(String source) {
            final LevelListDrawable drawable = new LevelListDrawable();
            // Any ${ref_path} still in the image source is replaced with csDomainPath.
            String imagePath = source.replace("${ref_path}", csDomainPath);
            Glide.with(context).load(imagePath).asBitmap().into(new SimpleTarget<Bitmap>(mImgSize, mImgSize) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (resource != null) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), resource);
                        drawable.addLevel(1, 1, bitmapDrawable);
                        int spellingItemWordTextSize = (int) mTv.getTextSize();
                        // Bounds use the TextView's text size at the moment the bitmap arrives, so
                        // the image is drawn as a square whose side equals that text size.
                        drawable.setBounds(0, 0, spellingItemWordTextSize, spellingItemWordTextSize);
                        drawable.setLevel(1);
                        // Setting the same text again makes the TextView measure its spans once
                        // more with the filled drawable.
                        mTv.setText(mTv.getText());
                        mTv.refreshDrawableState();
                    }
                }
            });
            return drawable;
        }
    }
}

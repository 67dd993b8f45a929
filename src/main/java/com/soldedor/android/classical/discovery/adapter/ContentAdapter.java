/*
 * Feeds a RecyclerView with learning items of several column types, each bound into one card
 * layout, followed by a single footer row. addAll supplies the list and setImgRealPath the prefix
 * that replaces "${ref_path}" in image URLs. getItemViewType maps each item's type string to a
 * column type id, which onCreateViewHolder uses only to choose between the footer and card
 * layouts, and which onBindViewHolder uses to decide how the title and content are shown. Text
 * goes into a JustifyText, BISHUN images are loaded through Glide, and taps on a card open a
 * CommonCardJsHelper for the item's identifier and spell.
 */
package com.soldedor.android.classical.discovery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soldedor.android.classical.card.CommonCardJsHelper;
import com.soldedor.android.classical.dao.model.LearnInfoForGroup;
import com.soldedor.android.classical.discovery.EduColumnType;
import com.soldedor.android.classical.discovery.view.DiscoveryTianWrapView;
import com.soldedor.android.classical.utils.CommonUtils;
import com.soldedor.android.classical.view.DictTypefaceSpan;
import com.soldedor.android.classical.view.JustifyText;
import com.soldedor.android.classical.view.NoScrollGridView;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.DictionaryComponent;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter {
    /**
     * Must differ from 0 and from every EduColumnType id; otherwise rows of that type would get
     * the footer layout and skip binding.
     */
    public final int TYPE_FOOTER = 100001;

    Context mContext;
    LayoutInflater mInflater;
    List<LearnInfoForGroup.ItemsBeanX.ItemsBean> mList;
    /**
     * Horizontal gap between cells of the BIANXI grid, computed once in the constructor.
     */
    int horizontal_tian_wrap_spacing;
    private String imgRealPath; // 图片资源地址公共前缀，在这里进行拼接

    public ContentAdapter(Context context) {
        this.mContext = context;

        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Screen width minus two dp_15 and two dp_20 margins minus five dp_53 cells, shared over
        // the four gaps between five cells; e.g. 1080 px with dp_15=45, dp_20=60 and dp_53=159 px
        // gives (1080-90-120-795)/4 = 18.75, truncated to 18.
        horizontal_tian_wrap_spacing = (int) (((CommonUtils.getScreenWidth() - context.getResources().getDimension(R.dimen.dict_dp_15) * 2 - context.getResources().getDimension(R.dimen.dict_dp_20) * 2)
                - context.getResources().getDimension(R.dimen.dict_dp_53) * 5) / 4);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer; a null or empty list gives 0, so the footer never appears
        // on its own.
        return mList != null && !mList.isEmpty() ? mList.size() + 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (TYPE_FOOTER == viewType) {
            // Footer rows also get a Holder, but onBindViewHolder never touches its views.
            view = LayoutInflater.from(mContext).inflate(R.layout.dict_item_find_footer, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.dict_item_find_bx, parent, false);
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        final Holder holder = (Holder) viewHolder;
        int viewType = getItemViewType(position);

        // Footer rows need no binding.
        if (viewType != TYPE_FOOTER) {
            final LearnInfoForGroup.ItemsBeanX.ItemsBean itemsBean = mList.get(position);
            // The holder may have shown another item, so the wrap view and justified text are
            // emptied before new data goes in.
            holder.viewTianWrap.removeAllViews();
            holder.tvContent.clearContent();

            if (itemsBean != null) {

                // 设置字体
                holder.tvTitle.setTypeface(DictionaryComponent.typeFaceFzXssk);
                holder.tvContent.setTypeface(DictionaryComponent.typeFaceFzXssk);

                holder.viewTianWrap.inflateData(itemsBean);

                // These three types show no title text.
                if (viewType == EduColumnType.CIYIBIANXI.getTypeId() || viewType == EduColumnType.XINGJINZI.getTypeId() || viewType == EduColumnType.YINJINZI.getTypeId()) {
                    holder.tvTitle.setText("");
                } else if (viewType == EduColumnType.BIANXI.getTypeId()) {
                    // BIANXI shows its words in the grid instead of the wrap view.
                    holder.viewTianWrap.setVisibility(View.GONE);
                    holder.gridViewTianWrap.setVisibility(View.VISIBLE);

                    holder.gridViewTianWrap.setFocusable(false);
                    holder.gridViewTianWrap.setFocusableInTouchMode(false);

                    // The title is a list of words separated by "、", one grid cell per word; e.g.
                    // "A、B" gives two cells.
                    List<String> list = Arrays.asList(itemsBean.getTitle().split("、"));
                    GridViewAdapterForHzyl commonHzylAdapter = new GridViewAdapterForHzyl(mContext, list, R.layout.dict_item_tian_hzyl);
                    commonHzylAdapter.setImgRealPath(imgRealPath);
                    holder.gridViewTianWrap.setHorizontalSpacing(horizontal_tian_wrap_spacing);
                    holder.gridViewTianWrap.setAdapter(commonHzylAdapter);
                    holder.gridViewTianWrap.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Any cell opens the card of the whole item, not of the tapped word;
                            // the position argument is unused.
                            new CommonCardJsHelper(mContext, itemsBean.getIdentifier(), itemsBean.getSpell());
                        }
                    });

                    holder.gridViewTianWrap.setOnTouchInvalidPositionListener(new NoScrollGridView.OnTouchInvalidPositionListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public boolean onTouchInvalidPosition(int i) {
                            // A touch outside every cell opens the same card as a cell tap.
                            new CommonCardJsHelper(mContext, itemsBean.getIdentifier(), itemsBean.getSpell());
                            return false;
                        }
                    });
                } else {
                    holder.tvTitle.setText(itemsBean.getTitle());
                }

                // BISHUN content is an image URL rather than text.
                if (viewType == EduColumnType.BISHUN.getTypeId()) {
                    holder.ivContent.setVisibility(View.VISIBLE);
                    String url = itemsBean.getContent();
                    url = url.replace("${ref_path}", TextUtils.isEmpty(imgRealPath) ? "" : imgRealPath);
                    // INVISIBLE rather than GONE, so the text view keeps its space in the layout.
                    holder.tvContent.setVisibility(View.INVISIBLE);
                    // Loaded as a Bitmap so that its pixel height can pick the view height. The
                    // load of the item this holder showed before is cancelled first.
                    BitmapTypeRequest<String> stringBitmapTypeRequest = Glide.with(mContext).load(url).asBitmap();
                    if (holder.contentTarget != null) {
                        Glide.clear(holder.contentTarget);
                    }
                    holder.contentTarget = stringBitmapTypeRequest.into(new SimpleTarget<Bitmap>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Decided by the pixel height of the decoded bitmap: e.g. a 120 px
                            // tall image sets the view to dp_60, one of 80 px or less to dp_30;
                            // the bitmap is set after the new height in both branches.
                            if (resource.getHeight() > 80) { // 大于这个高度的时候，才能恢复最大高度
                                ViewGroup.LayoutParams layoutParams = holder.ivContent.getLayoutParams();
                                layoutParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.dict_dp_60);
                                holder.ivContent.setLayoutParams(layoutParams);
                                holder.ivContent.setImageBitmap(resource);
                            } else {
                                ViewGroup.LayoutParams layoutParams = holder.ivContent.getLayoutParams();
                                layoutParams.height = mContext.getResources().getDimensionPixelOffset(R.dimen.dict_dp_30);
                                holder.ivContent.setLayoutParams(layoutParams);
                                holder.ivContent.setImageBitmap(resource);
                            }
                        }
                    });
                } else {
                    if (viewType == EduColumnType.XIAOZHISHI.getTypeId()) { // 给引导语中的专有名词加粗
                        String content = itemsBean.getContent();
                        // The index marks the end of the leading part to bold; 0 or below means no
                        // such part and the text is shown as is.
                        int index = CommonUtils.indexItemColor(content);
                        if (index <= 0) {
                            holder.tvContent.setContent(content);
                        } else {
                            // Spans go on the text returned by getTextWithImage while the index is
                            // measured on the raw content; e.g. index 3 bolds characters 0 to 2
                            // and gives the rest the Fzxssk typeface.
                            SpannableString word = new SpannableString(holder.tvContent.getTextWithImage(content));
                            word.setSpan(new StyleSpan(Typeface.BOLD), 0, index, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            word.setSpan(new DictTypefaceSpan(DictionaryComponent.typeFaceFzXssk), index, word.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            holder.tvContent.setContent(word);
                        }
                    } else if (itemsBean.getContent().contains("<font")) {
                        // Only font tags whose face is "Hzxy-shusongfont" match, and the lazy
                        // ".*?" ends each match at its first closing tag.
                        SpannableString content = CommonUtils.replaceFont(itemsBean.getContent(), "<font face=\"Hzxy-shusongfont\".*?</font>", Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        holder.tvContent.setSpannableString(content);
                    } else {
                        // Plain content has its anchor tags stripped by removeATag before display.
                        String content = CommonUtils.removeATag(itemsBean.getContent());
                        holder.tvContent.setContent(content);
                    }
                }

                // The item view and the root frame get the same action; creating the helper is the
                // whole action and the instance is not kept.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        new CommonCardJsHelper(mContext, itemsBean.getIdentifier(), itemsBean.getSpell());
                    }
                });

                holder.mRootView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        new CommonCardJsHelper(mContext, itemsBean.getIdentifier(), itemsBean.getSpell());
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the list end are the footer; only one such position exists because
        // getItemCount adds exactly one.
        if (position >= mList.size()) {
            return TYPE_FOOTER;
        } else {
            LearnInfoForGroup.ItemsBeanX.ItemsBean itemsBean = mList.get(position);
            EduColumnType eduColumnType = EduColumnType.valueOf(itemsBean.getType());
            // An item whose type maps to no column type gets id 0 and falls through to the
            // plain-title branch in onBindViewHolder.
            return eduColumnType == null ? 0 : eduColumnType.getTypeId();
        }
    }

    /**
     * Replaces the list reference rather than appending to it, then redraws every row.
     */
    public void addAll(List<LearnInfoForGroup.ItemsBeanX.ItemsBean> items) {
        mList = items;
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder {
        FrameLayout mRootView;
        DiscoveryTianWrapView viewTianWrap;
        NoScrollGridView gridViewTianWrap;
        TextView tvTitle;
        JustifyText tvContent;
        ImageView ivContent;
        /**
         * Target of the last BISHUN load made through this holder; null until the first one, and
         * kept so the next BISHUN bind can clear it.
         */
        SimpleTarget<Bitmap> contentTarget;

        public Holder(View itemView) {
            super(itemView);
            init(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void init(View itemView) {
            mRootView = (FrameLayout) itemView.findViewById(R.id.item_fl_view);
            viewTianWrap = (DiscoveryTianWrapView) itemView.findViewById(R.id.view_tian_wrap);
            gridViewTianWrap = (NoScrollGridView) itemView.findViewById(R.id.gridview_tian_wrap);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (JustifyText) itemView.findViewById(R.id.tv_content);
            ivContent = (ImageView) itemView.findViewById(R.id.iv_content);
        }
    }

    /**
     * Read during binding only; a later call does not refresh rows already shown.
     */
    public void setImgRealPath(String imgRealPath) {
        this.imgRealPath = imgRealPath;
    }
}

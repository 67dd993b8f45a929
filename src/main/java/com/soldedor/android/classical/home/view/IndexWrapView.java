/*
 * Arranges IndexItemView tiles in a grid, with one of two modes fixed at construction. When
 * CommonUtils.isStudentDictionary() is true, rows hold up to three tiles sized by their own
 * measurement. Otherwise there are two columns whose sizes and margins come from dimension
 * resources. inflateIndexItem adds one tile per bean and forwards throttled clicks, with the
 * tile's position, to the registered OnItemClickListener. onMeasure sizes the group from the row
 * count and tile height, and onLayout places each child by its index.
 */
package com.soldedor.android.classical.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.soldedor.android.classical.index.IndexDisplayBean;
import com.soldedor.android.classical.utils.CommonUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.ConfigProperty;
import com.nd.dictionary.module.DictionarySource;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class IndexWrapView extends ViewGroup {

    /**
     * These pixel sizes are read only in the two-column mode; in the other mode they stay 0.
     */
    private float mPxCidianMidMargin;
    private float mPxCidianTopMarginNormal;
    private float mPxCidianTopMarginBig;
    private float mPxCidianItemHeight;
    private IndexWrapView.OnItemClickListener onItemClickListener;
    private boolean mTypeZidian = false;

    public IndexWrapView(Context context) {
        super(context);
        init(context);
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IndexWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IndexWrapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        if (CommonUtils.isStudentDictionary()) {
            mTypeZidian = true;
        } else {
            mPxCidianMidMargin = context.getResources().getDimension(R.dimen.dict_home_v2_cd_index_middle_margin);
            mPxCidianTopMarginNormal = context.getResources().getDimension(R.dimen.dict_home_v2_cd_index_top_margin_nor);
            mPxCidianTopMarginBig = context.getResources().getDimension(R.dimen.dict_home_v2_cd_index_top_margin_big);
            mPxCidianItemHeight = context.getResources().getDimension(R.dimen.dict_home_v2_cd_item_height);
        }

    }

    /**
     * Tiles per row in the two-column layout and in the two three-per-row cases.
     */
    private final int ITEM_COUNT_CIDIAN = 2;
    private final int ITEM_COUNT_ZIDIAN = 3;
    private final int ITEM_COUNT_HZYL = 3;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children the group takes the full width and zero height.
        if (getChildCount() <= 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
        } else {
            int childItemWidth;
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (mTypeZidian) {
                // Children measure themselves against the parent's own specs here, so each tile
                // keeps its natural size.
                measureChildren(widthMeasureSpec, heightMeasureSpec);
                // Rows round up. For example, 5 children at 3 per row give 5 / 3 = 1 with
                // remainder 2, so 2 rows. The CHINESE_CHARACTERS_SOURCE_DICTIONARY, too, is laid
                // out 3 per row.
                int lines;
                if (ConfigProperty.getDictId() == DictionarySource.CHINESE_CHARACTERS_SOURCE_DICTIONARY.getDictId()) {
                    if (getChildCount() % ITEM_COUNT_HZYL == 0) {
                        lines = getChildCount() / ITEM_COUNT_HZYL;
                    } else {
                        lines = getChildCount() / ITEM_COUNT_HZYL + 1;
                    }
                } else {
                    if (getChildCount() % ITEM_COUNT_ZIDIAN == 0) {
                        lines = getChildCount() / ITEM_COUNT_ZIDIAN;
                    } else {
                        lines = getChildCount() / ITEM_COUNT_ZIDIAN + 1;
                    }
                }
                int tempHeight = 0;

                //Check the height of the highest child
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i).getMeasuredHeight() > tempHeight) {
                        tempHeight = getChildAt(i).getMeasuredHeight();
                    }
                }
                // Every row gets the tallest child's height; for example, 5 children with a
                // tallest height of 120 px give 2 rows and 240 px.
                setMeasuredDimension(width, lines * tempHeight);
            } else {
                // Two columns share the width minus the middle margin; for example, a width of
                // 1000 and a margin of 40 give 480 per tile.
                childItemWidth = (int) ((width - mPxCidianMidMargin) / 2f);
                for (int i = 0; i < getChildCount(); i++) {
                    View childAt = getChildAt(i);
                    if (childAt != null) {
                        // With a fixed child size, getChildMeasureSpec yields an exact spec of
                        // that size, so every tile is forced to the same box.
                        int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, childItemWidth);
                        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, (int) mPxCidianItemHeight);
                        childAt.measure(childWidthSpec, childHeightSpec);
                    }
                }
                float height = 0;
                // A lone tile sits below the big top margin; two or more use the normal margin per
                // row.
                if (getChildCount() == 1) {
                    height = mPxCidianItemHeight + mPxCidianTopMarginBig;
                } else {
                    height = mPxCidianItemHeight + mPxCidianTopMarginNormal;
                }
                // (n + 1) / 2 rounds the row count up; for example, 3 children give 2 rows of item
                // height plus normal margin. This matches onLayout, where the bottom of the last
                // row falls at rows times (height + margin).
                setMeasuredDimension(width, (int) (height * ((getChildCount() + 1) / 2)));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            if (mTypeZidian) {
                //Arrange views
                /*arrange 1-3 columns*/

                if (getChildCount() == 1) {
                    // A single tile is centred horizontally at the top.
                    View child = getChildAt(0);
                    float childHeight = child.getMeasuredHeight();
                    float childWidth = child.getMeasuredWidth();
                    float left = (getMeasuredWidth() - childWidth) / 2;
                    float top = 0;
                    float right = left + childWidth;
                    float bottom = top + childHeight;
                    child.layout((int) (left), (int) (top), (int) (right), (int) (bottom));
                } else if (getChildCount() == 2) {
                    // With two tiles, count is always 2, so the three gaps (left edge, middle,
                    // right edge) are equal. For example, a width of 900 and tiles of 200 give
                    // gaps of about 166.7 and lefts of 166 and 533.
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        float childHeight = child.getMeasuredHeight();
                        float childWidth = child.getMeasuredWidth();

                        int row = i / 2;
                        int column = i % 2;
                        int count;
                        if (getChildCount() > 2) {
                            count = 2;
                        } else {
                            count = getChildCount();
                        }
                        float spaceWidth = (getMeasuredWidth() - count * childWidth) / (count + 1);
                        spaceWidth = spaceWidth > 0 ? spaceWidth : 0;
                        float left = column * (childWidth + spaceWidth) + spaceWidth;
                        float top = row * childHeight;
                        float right = left + childWidth;
                        float bottom = top + childHeight;
                        //Arrange children in right position
                        child.layout((int) (left), (int) (top), (int) (right), (int) (bottom));
                    }
                } else {
                    // With three or more tiles, count is always 3. The first column sits flush
                    // left, the last flush right, and two gaps share the rest. For example, a
                    // width of 900 and tiles of 200 give gaps of 150 and lefts of 0, 350 and 700.
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        float childHeight = child.getMeasuredHeight();
                        float childWidth = child.getMeasuredWidth();
                        int row = i / 3;
                        int column = i % 3;
                        int count;
                        if (getChildCount() > 3) {
                            count = 3;
                        } else {
                            count = getChildCount();
                        }
                        float spaceWidth = (getMeasuredWidth() - count * childWidth) / (count - 1);
                        // A negative gap, when tiles are wider than a third of the width, is
                        // clamped to 0, so the tiles abut from the left.
                        spaceWidth = spaceWidth > 0 ? spaceWidth : 0;
                        float left = column * (childWidth + spaceWidth);
                        float top = row * childHeight;
                        float right = left + childWidth;
                        float bottom = top + childHeight;
                        //Arrange children in right position
                        child.layout((int) (left), (int) (top), (int) (right), (int) (bottom));
                    }
                }

            } else {
                // A lone tile is centred and pushed down by the big top margin, matching the
                // height onMeasure gave it.
                if (getChildCount() == 1) {
                    View child = getChildAt(0);
                    float childHeight = child.getMeasuredHeight();
                    float childWidth = child.getMeasuredWidth();
                    float left = (getMeasuredWidth() - childWidth) / 2;
                    float top = mPxCidianTopMarginBig;
                    float right = left + childWidth;
                    float bottom = top + childHeight;
                    child.layout((int) (left), (int) (top), (int) (right), (int) (bottom));
                } else {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        float childHeight = child.getMeasuredHeight();
                        float childWidth = child.getMeasuredWidth();
                        int row = i / ITEM_COUNT_CIDIAN;
                        int column = i % ITEM_COUNT_CIDIAN;
                        // Columns are separated by the middle margin, and each row is preceded by
                        // one normal top margin. For example, a height of 100 and a margin of 20
                        // put the second row's top at 100 + 2 * 20 = 140.
                        float left = column * (childWidth + mPxCidianMidMargin);
                        float top = row * childHeight + (row + 1) * mPxCidianTopMarginNormal;
                        float right = left + childWidth;
                        float bottom = top + childHeight;
                        //Arrange children in right position
                        child.layout((int) (left), (int) (top), (int) (right), (int) (bottom));
                    }
                }
            }
        }
    }

    /**
     * A null or empty list adds nothing. Existing children are not removed, so a second call
     * appends more tiles.
     */
    public void inflateIndexItem(List<IndexDisplayBean> indexListByConfig) {
        if (indexListByConfig != null && !indexListByConfig.isEmpty()) {
            for (int i = 0; i < indexListByConfig.size(); i++) {
                IndexItemView indexItemView = new IndexItemView(getContext());
                IndexDisplayBean bean = indexListByConfig.get(i);
                indexItemView.setdata(bean);
                addView(indexItemView);
                // The position reported is the index in this list; it equals the child index only
                // when the group was empty beforehand.
                final int finalI = i;
                // throttleFirst passes the first click and drops any others in the following
                // second.
                RxView.clicks(indexItemView)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Action1<Void>() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void call(Void aVoid) {
                                // The listener is read at click time, so it may be set before or
                                // after the tiles are added.
                                if (onItemClickListener != null) {
                                    onItemClickListener.onItemClick(finalI, bean, indexItemView);
                                }
                            }
                        });
            }
            //Olympics and classical Chinese: adjust each icon's left margin relative to the leftmost icon
            if (ConfigProperty.getDictId() == DictionarySource.OLYMPICS.getDictId() || ConfigProperty.getDictId() == DictionarySource.CLASSICAL_CHINESE.getDictId()) {
                // Posting defers the pass until layout has run, since getIconLeft reads positions
                // that are only real after layout.
                post(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        // First loop finds the smallest icon left among all tiles; every child is
                        // cast, so all children must be IndexItemView.
                        int iconLeft = 0;
                        for (int i = 0; i < getChildCount(); i++) {
                            IndexItemView childAt = (IndexItemView) getChildAt(i);
                            int tempIconLeft = childAt.getIconLeft();
                            if (i == 0) {
                                iconLeft = tempIconLeft;
                            } else {
                                if (tempIconLeft < iconLeft) {
                                    iconLeft = tempIconLeft;
                                }
                            }
                        }
                        // If the smallest left is 0 or less, no icon is moved.
                        if (iconLeft > 0) {
                            for (int i = 0; i < getChildCount(); i++) {
                                IndexItemView childAt = (IndexItemView) getChildAt(i);
                                int tempIconLeft = childAt.getIconLeft();
                                // The margin is twice the distance to the leftmost icon and is
                                // never positive; for example, a smallest left of 30 and an icon
                                // at 50 give -40, shifting the icon left.
                                childAt.setIconLeftMargin((iconLeft - tempIconLeft) * 2);
                            }
                        }
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(IndexWrapView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, IndexDisplayBean data, IndexItemView itemView);
    }

    /**
     * Hides the update dot on every tile; each child is cast to IndexItemView.
     */
    public void hidRedDot() {
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                IndexItemView itemView = (IndexItemView) getChildAt(i);
                itemView.hideDot();
            }
        }
    }
}

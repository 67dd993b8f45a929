/*
 * Shows a list of strings as clickable tab labels laid out by a FlowLayout that is inflated into
 * this RelativeLayout, and keeps one selected index. setData rebuilds the TextViews, and each one
 * gets a click listener bound to its index. The setSelected methods, setSelectPosition and clicks
 * all store the index and call refreshBg. refreshBg also runs on every layout pass, so styling
 * follows wherever rows wrap. The first item of each row gets a different background from the
 * other items. Only clicks notify the OnTabSelectedListener.
 */
package com.soldedor.android.classical.index.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldedor.android.classical.view.flowLayout.FlowLayout;
import com.nd.app.factory.dict.xscybxxcd.R;
import com.nd.dictionary.module.DictionaryComponent;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class FlowTabView extends RelativeLayout {
    private String TAG = "FlowTabView";
    private FlowLayout mFlowLayout;

    private List<String> data;


    private OnTabSelectedListener onTabSelectedListener;

    /**
     * Index into data of the selected tab, reset to 0 by each non-null setData.
     */
    private int mSelectPosition = 0;
    /**
     * Child indices that began a new row during the last refreshBg, cleared and refilled on each
     * pass.
     */
    private List<Integer> mFirstList=new ArrayList<>();

    private int mNormalTextColor;//未选中的字体颜色
    private int mSelectedTextColor;//选中的字体颜色
    /**
     * Minimum width for new tab TextViews when positive, read only inside setData, so it must be
     * set before data.
     */
    private int itemWidth ;

    public FlowTabView(Context context) {
        super(context);
        initAttrs(context, null);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FlowTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        init(context);
    }

    public FlowTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        init(context);
    }

    /**
     * The defaults are assigned first and then overwritten with the attribute values, falling back
     * to the same defaults when the attribute is absent.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DictFlowView);
        mNormalTextColor = context.getResources().getColor(R.color.dict_text_666);
        mSelectedTextColor = context.getResources().getColor(R.color.white);
        if (ta != null) {
            mNormalTextColor = ta.getColor(R.styleable.DictFlowView_flowTabNormalTextColor, context.getResources().getColor(R.color.dict_text_666));
            mSelectedTextColor = ta.getColor(R.styleable.DictFlowView_flowTabCheckedTextColor, context.getResources().getColor(R.color.white));
            ta.recycle();
        }
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.dict_layout_flowtabview, this);
        mFlowLayout = (FlowLayout) view.findViewById(R.id.flowlayout);
    }

    /**
     * Styling depends on each child's final top coordinate, so it is redone after the superclass
     * has placed the children.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        refreshBg();
    }

    /**
     * Restyles only when this view's first child is a FlowLayout, and applies one of four
     * backgrounds plus the normal or selected text color to every child.
     */
    private void refreshBg() {
        View child = getChildAt(0);
        if (child != null && child instanceof FlowLayout) {
            final FlowLayout flowLayout = (FlowLayout) child;
            TextView textView;
            int tempTop = 0;
            mFirstList.clear();
            for (int i = 0; i < flowLayout.getChildCount(); i++) {
                View view = flowLayout.getChildAt(i);
                textView = null;
                if (view instanceof TextView) {
                    textView = (TextView) view;
                }
                int viewTop = view.getTop();

                // A row starts where the top differs from the last recorded top, which starts at
                // 0. Example: tops 12, 12, 52, 52 mark indices 0 and 2 as row starts. Tops 0, 0,
                // 40 mark only index 2, so index 0 then gets the ordinary-item style.
                if (viewTop != tempTop) {
                    mFirstList.add(i);//行首的下标
                    tempTop = viewTop;
                    if (mSelectPosition == i) {
                        //行首item的选中的背景
                        view.setBackgroundResource(R.drawable.shape_index_tab_item_bg_four_selected);
                        if (null != textView) {
                            textView.setTextColor(mSelectedTextColor);
                        }
                    } else {
                        //行首的item的普通背景
                        view.setBackgroundResource(R.drawable.shape_index_tab_item_bg_four);
                        if (null != textView) {
                            textView.setTextColor(mNormalTextColor);
                        }
                    }

                } else {
                    if (mSelectPosition == i) {
                        //通用item的选中背景
                        view.setBackgroundResource(R.drawable.shape_index_tab_item_bg_three_pressed);
                        if (null != textView) {
                            textView.setTextColor(mSelectedTextColor);
                        }
                    } else {
                        //通用的item的普通背景
                        view.setBackgroundResource(R.drawable.shape_index_tab_item_bg_three);
                        if (null != textView) {
                            textView.setTextColor(mNormalTextColor);
                        }
                    }

                }
            }

        }

    }


    public void setItemWidth(int width){
        itemWidth = width;
    }

    /**
     * A null list is ignored and keeps the current tabs. No restyle is called here, because adding
     * views requests a layout and onLayout then applies the selection colors over the fixed color
     * set below.
     */
    public void setData(List<String> data) {
        if (null != data) {
            mFlowLayout.removeAllViews();
            mSelectPosition = 0;
            this.data = data;
            for (int i = 0; i < data.size(); i++) {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getContext().getResources().getColor(R.color.dict_text_666));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                // With itemWidth 0 or less, the dimension resource gives the minimum width
                // instead.
                if(itemWidth>0) {
                    textView.setMinWidth(itemWidth);
                }else{
                    textView.setMinWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.dict_tab_item_min_width));
                }
                textView.setTypeface(DictionaryComponent.typeFaceFzXssk);
                textView.setText(data.get(i));
                FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, getContext().getResources().getDimensionPixelOffset(R.dimen.dict_tab_item_height));
                layoutParams.topMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.dict_dp_6);
                mFlowLayout.addView(textView, layoutParams);
                // Each listener captures its loop index, so positions match the order of data.
                textView.setOnClickListener(new ItemClickListener(i));
            }
        }
    }

    /**
     * Selects the first entry equal to the value. It does nothing for a null or empty value, a
     * value not found, or no data, and it never calls the listener.
     */
    public void setSelectedByValue(String selectVaule){
        if(null != data && !TextUtils.isEmpty(selectVaule)) {
            for(int i = 0; i < data.size(); i++){
                if(selectVaule.equals(data.get(i))){
                    if(mSelectPosition != i){
                        mSelectPosition = i;
                        refreshBg();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Selects the entry just before the first match. Example: with data [A, B, C], "C" selects
     * index 1. A match at index 0 gives -1, which is rejected, so nothing changes.
     */
    public void setSelectedByNextValue(String nextValue){
        if(null != data && !TextUtils.isEmpty(nextValue)) {
            for(int i = 0; i < data.size(); i++){
                if(nextValue.equals(data.get(i))){
                    int selectPos = i-1;
                    if(selectPos >= 0 && selectPos != mSelectPosition){
                        mSelectPosition = selectPos;
                        refreshBg();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Stores any int without checking it against data. A value that matches no child index leaves
     * every tab in the unselected style.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
        refreshBg();
    }

    /**
     * Only RelativeLayout, LinearLayout and FrameLayout params get the margins. Other param types,
     * or null params before the view has a parent, are left unchanged.
     */
    public void setMarginLeftRight(int marginLeftRight) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (null != params) {
            if (params instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) params;
                lp.leftMargin = marginLeftRight;
                lp.rightMargin = marginLeftRight;
                setLayoutParams(lp);
            }else if(params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
                lp.leftMargin = marginLeftRight;
                lp.rightMargin = marginLeftRight;
                setLayoutParams(lp);
            }else if(params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
                lp.leftMargin = marginLeftRight;
                lp.rightMargin = marginLeftRight;
                setLayoutParams(lp);
            }
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    /**
     * Takes effect on the next refreshBg, which this setter does not trigger.
     */
    public void setTextNormalColor(int color){
        mNormalTextColor = color;
    }
    public void setSelectTextColor(int color){
        mSelectedTextColor = color;
    }

    class ItemClickListener implements OnClickListener {
        private final int position;

        ItemClickListener(int position) {
            this.position = position;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // Clicking the tab that is already selected neither restyles nor calls the listener.
            if (mSelectPosition != position){
                mSelectPosition = position;
                refreshBg();
                // The value is read from the list passed to setData, so that list must still hold
                // the clicked index.
                if (onTabSelectedListener != null)
                    onTabSelectedListener.onTabClick(mSelectPosition, data.get(mSelectPosition));
            }
        }
    }

    public interface OnTabSelectedListener {
        void onTabClick(int position, String value) ;
    }

    /**
     * 获得标签数据
     */
    public List<String> getTabData() {
        // Returns the same list reference given to setData, or null before any non-null list is
        // set.
        return data;
    }
}

/*
 * Draws one caller-supplied header view over the list for the group of the first visible row.
 * Scrolls, layouts and a new listener all run refreshHeader, which picks the group, lets the
 * listener fill the header, measures and lays it out by hand, and computes its top so the next
 * group's row can push it up. dispatchDraw paints the header after the rows, and
 * dispatchTouchEvent takes taps inside its bounds to expand or collapse that group.
 */
package com.soldedor.android.classical.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that draws the header of the first visible group on top of the list. The
 * next group's row pushes the header up as it scrolls in. Tapping the header expands or collapses
 * that group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        /**
         * The view used as the pinned header; called once when the listener is set.
         */
        View getPinnedHeader();

        /**
         * Fills the header for the given group (never called with a negative position).
         */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private View mHeaderView;
    private int mHeaderWidth;
    private int mHeaderHeight;
    /**
     * Offset of the header from the top of the list: zero, or negative while it is being pushed
     * up.
     */
    private int mHeaderTop;
    /**
     * -1 means no header is drawn or touchable; otherwise the group shown in the header.
     */
    private int mHeaderGroup = -1;
    private boolean mHeaderTouched;
    private OnHeaderUpdateListener mHeaderUpdateListener;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFadingEdgeLength(0);
        // refreshHeader on scroll depends on this view being registered as its own scroll
        // listener.
        setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        mHeaderView = listener.getPinnedHeader();
        refreshHeader();
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView == null) {
            return;
        }
        // The header is not a child, so it is measured here against the list's own specs to get a
        // first size before refreshHeader measures it again.
        measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        mHeaderWidth = mHeaderView.getMeasuredWidth();
        mHeaderHeight = mHeaderView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView == null) {
            return;
        }
        mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
        refreshHeader();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the rows so the header covers them; the clip keeps it within its own
        // measured size.
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mHeaderGroup >= 0 && getChildCount() > 0) {
            canvas.save();
            canvas.translate(0, mHeaderTop);
            canvas.clipRect(0, 0, mHeaderWidth, mHeaderHeight);
            mHeaderView.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Works out which group the first visible row belongs to and where the header sits.
     */
    private void refreshHeader() {
        if (mHeaderView == null) {
            return;
        }
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (adapter == null || adapter.getGroupCount() == 0 || getChildCount() == 0) {
            mHeaderGroup = -1;
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        int group = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos));
        int nextGroup = getPackedPositionGroup(getExpandableListPosition(firstVisiblePos + 1));
        mHeaderTop = 0;
        // Only when the second visible row starts the following group is the header pushed: a
        // header height of 40 and that row's top at 25 give mHeaderTop -15.
        if (group >= 0 && nextGroup == group + 1) {
            View next = getChildAt(1);
            if (next != null && next.getTop() < mHeaderHeight) {
                mHeaderTop = next.getTop() - mHeaderHeight;
            }
        }
        mHeaderGroup = group;
        if (group >= 0) {
            mHeaderUpdateListener.updatePinnedHeader(mHeaderView, group);
            // The header is not attached to a window, so it is laid out by hand after it changed.
            int wSpec = MeasureSpec.makeMeasureSpec(Math.max(getWidth(), mHeaderWidth), MeasureSpec.EXACTLY);
            int hSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mHeaderView.measure(wSpec, hSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mHeaderView != null && mHeaderGroup >= 0) {
            float y = ev.getY();
            boolean inHeader = y >= mHeaderTop && y <= mHeaderTop + mHeaderHeight && ev.getX() <= mHeaderWidth;
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // The down event decides whether the whole gesture belongs to the header;
                // returning true keeps it from the row underneath.
                mHeaderTouched = inHeader;
                if (inHeader) {
                    return true;
                }
            } else if (mHeaderTouched) {
                if (action == MotionEvent.ACTION_UP) {
                    mHeaderTouched = false;
                    if (inHeader) {
                        int group = mHeaderGroup;
                        if (isGroupExpanded(group)) {
                            collapseGroup(group);
                        } else {
                            expandGroup(group);
                        }
                        // After the toggle the list selection moves to that group's row.
                        setSelectedGroup(group);
                    }
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    mHeaderTouched = false;
                }
                // Every later event of a header gesture is consumed, including moves that leave
                // the header, so the list never sees half a gesture.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no items the header state is left for onLayout to update.
        if (totalItemCount > 0) {
            refreshHeader();
        }
    }
}

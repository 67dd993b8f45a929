/*
 * Keeps a copy of the nearest section-header row drawn at the top of the list while the real row
 * is not fully there. updatePinned finds that section, builds or reuses the copy through the
 * adapter's getView, measures and lays it out, and computes a negative offset once the next header
 * row reaches it. It runs on every layout and scroll; dispatchDraw paints the copy over the rows
 * and dispatchTouchEvent turns taps on it into item clicks. Scroll events reach the list first and
 * are then passed to any listener set by callers.
 */
package com.soldedor.android.classical.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the section header of the current section drawn on top of the list. The
 * adapter tells which view types are section headers. The next header pushes the pinned one up as
 * it reaches the top. Tapping the pinned header clicks its row.
 */
public class PinnedSectionListView extends ListView implements AbsListView.OnScrollListener {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private OnScrollListener mDelegateScrollListener;
    private View mPinnedView;
    /**
     * Adapter position, without list header views, of the section held in mPinnedView, or -1 when
     * nothing is pinned.
     */
    private int mPinnedPosition = -1;
    private int mPinnedViewType = -1;
    /**
     * Zero or negative offset by which the pinned copy is moved up.
     */
    private int mTranslateY;
    private boolean mPinnedTouched;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is called directly so the list stays its own scroll listener; the overridden
        // setOnScrollListener only stores a delegate.
        super.setOnScrollListener(this);
    }

    /** The pinned header has no shadow: its callers only turn it off. */
    public void setShadowVisible(boolean visible) {
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mDelegateScrollListener = l;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A copy made by the old adapter must not be recycled through the new one.
        mPinnedView = null;
        mPinnedPosition = -1;
        super.setAdapter(adapter);
    }

    private ListAdapter getSectionAdapter() {
        ListAdapter adapter = getAdapter();
        // With list header views the adapter is wrapped; section positions here are counted in the
        // wrapped adapter, which is why getHeaderViewsCount is subtracted and added around them.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter;
    }

    private boolean isPinnedPosition(ListAdapter adapter, int position) {
        if (!(adapter instanceof PinnedSectionListAdapter) || position < 0 || position >= adapter.getCount()) {
            return false;
        }
        int type = adapter.getItemViewType(position);
        return ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(type);
    }

    private int findSectionPosition(ListAdapter adapter, int fromPosition) {
        // Walks back from the first visible row to the closest pinned-type row; a start beyond the
        // data is clamped to the last row.
        for (int pos = Math.min(fromPosition, adapter.getCount() - 1); pos >= 0; pos--) {
            if (isPinnedPosition(adapter, pos)) {
                return pos;
            }
        }
        return -1;
    }

    private int findNextSectionPosition(ListAdapter adapter, int fromPosition, int visibleCount) {
        // Only rows up to one past the visible count are checked, enough to find a header that is
        // on screen.
        int end = Math.min(adapter.getCount(), fromPosition + visibleCount + 1);
        for (int pos = fromPosition; pos < end; pos++) {
            if (isPinnedPosition(adapter, pos)) {
                return pos;
            }
        }
        return -1;
    }

    /**
     * Rebuilds the pinned view for the section containing the first visible row.
     */
    private void updatePinned() {
        ListAdapter adapter = getSectionAdapter();
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        int section = adapter == null || getChildCount() == 0 || first < 0 ? -1 : findSectionPosition(adapter, first);
        // A header that is fully at the top needs no copy.
        if (section < 0 || section == first && getChildAt(0).getTop() >= getPaddingTop()) {
            mPinnedView = null;
            mPinnedPosition = -1;
            return;
        }
        // The copy is rebuilt only for a new section; a view of the same type is handed back to
        // getView for reuse.
        if (section != mPinnedPosition || mPinnedView == null) {
            int type = adapter.getItemViewType(section);
            View recycled = (mPinnedView != null && type == mPinnedViewType) ? mPinnedView : null;
            View view = adapter.getView(section, recycled, this);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int heightSpec;
            // A fixed height from the layout params is kept exactly; otherwise the row takes its
            // natural height.
            if (lp != null && lp.height > 0) {
                heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getListPaddingLeft() - getListPaddingRight(), MeasureSpec.EXACTLY);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            mPinnedView = view;
            mPinnedPosition = section;
            mPinnedViewType = type;
        }
        // The next section header pushes the pinned one up.
        mTranslateY = 0;
        int visible = getChildCount();
        int next = findNextSectionPosition(adapter, first + 1, visible);
        if (next >= 0) {
            // next minus first is the child index of that row, as both count from the same first
            // visible row. If its top is above the copy's bottom, the copy moves up by the
            // difference: height 50, padding 0 and a top of 30 give -20.
            View nextView = getChildAt(next - first);
            if (nextView != null) {
                int bottom = mPinnedView.getHeight() + getPaddingTop();
                if (nextView.getTop() < bottom) {
                    mTranslateY = nextView.getTop() - bottom;
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // A changed size drops the copy so it is rebuilt at the new width.
            mPinnedView = null;
        }
        updatePinned();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mPinnedView == null) {
            return;
        }
        int left = getListPaddingLeft();
        int top = getListPaddingTop() + mTranslateY;
        canvas.save();
        // The clip stays at the top of the list while the translation moves the copy up, so a
        // pushed copy slides out under that edge instead of over the padding.
        canvas.clipRect(left, getListPaddingTop(), left + mPinnedView.getWidth(),
                getListPaddingTop() + mPinnedView.getHeight());
        canvas.translate(left, top);
        mPinnedView.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mPinnedView != null) {
            float x = ev.getX();
            float y = ev.getY();
            int top = getListPaddingTop() + mTranslateY;
            boolean inPinned = y >= top && y <= top + mPinnedView.getHeight()
                    && x >= getListPaddingLeft() && x <= getListPaddingLeft() + mPinnedView.getWidth();
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN && inPinned) {
                mPinnedTouched = true;
                return true;
            }
            if (mPinnedTouched) {
                if (action == MotionEvent.ACTION_UP) {
                    mPinnedTouched = false;
                    if (inPinned) {
                        // The click carries the list position, header views included, and the
                        // wrapped adapter's id for the section.
                        performItemClick(mPinnedView, mPinnedPosition + getHeaderViewsCount(),
                                getSectionAdapter().getItemId(mPinnedPosition));
                    }
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    mPinnedTouched = false;
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mDelegateScrollListener != null) {
            mDelegateScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Recomputed before the delegate is called so the copy follows each scroll step.
        updatePinned();
        invalidate();
        if (mDelegateScrollListener != null) {
            mDelegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}

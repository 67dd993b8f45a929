package com.soldedor.android.classical.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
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
    private int mPinnedPosition = -1;
    private int mPinnedViewType = -1;
    private int mTranslateY;
    private boolean mShadowVisible = true;
    private GradientDrawable mShadow;
    private int mShadowHeight;
    private boolean mPinnedTouched;

    public PinnedSectionListView(Context context) {
        super(context);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setOnScrollListener(this);
        mShadowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor("#33000000"), Color.TRANSPARENT});
    }

    public void setShadowVisible(boolean visible) {
        mShadowVisible = visible;
        invalidate();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mDelegateScrollListener = l;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mPinnedView = null;
        mPinnedPosition = -1;
        super.setAdapter(adapter);
    }

    private ListAdapter getSectionAdapter() {
        ListAdapter adapter = getAdapter();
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
        for (int pos = Math.min(fromPosition, adapter.getCount() - 1); pos >= 0; pos--) {
            if (isPinnedPosition(adapter, pos)) {
                return pos;
            }
        }
        return -1;
    }

    private int findNextSectionPosition(ListAdapter adapter, int fromPosition, int visibleCount) {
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
    protected void updatePinned() {
        ListAdapter adapter = getSectionAdapter();
        if (adapter == null || adapter.getCount() == 0 || getChildCount() == 0) {
            mPinnedView = null;
            mPinnedPosition = -1;
            return;
        }
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (first < 0) {
            mPinnedView = null;
            mPinnedPosition = -1;
            return;
        }
        int section = findSectionPosition(adapter, first);
        if (section < 0) {
            mPinnedView = null;
            mPinnedPosition = -1;
            return;
        }
        // A header that is fully at the top needs no copy.
        View firstChild = getChildAt(0);
        if (section == first && firstChild != null && firstChild.getTop() >= getPaddingTop()) {
            mPinnedView = null;
            mPinnedPosition = -1;
            return;
        }
        if (section != mPinnedPosition || mPinnedView == null) {
            int type = adapter.getItemViewType(section);
            View recycled = (mPinnedView != null && type == mPinnedViewType) ? mPinnedView : null;
            View view = adapter.getView(section, recycled, this);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int heightSpec;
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
        canvas.clipRect(left, getListPaddingTop(), left + mPinnedView.getWidth(),
                getListPaddingTop() + mPinnedView.getHeight() + (mShadowVisible ? mShadowHeight : 0));
        canvas.translate(left, top);
        mPinnedView.draw(canvas);
        if (mShadowVisible) {
            mShadow.setBounds(0, mPinnedView.getHeight(), mPinnedView.getWidth(), mPinnedView.getHeight() + mShadowHeight);
            mShadow.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mPinnedView != null && mPinnedPosition >= 0) {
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
                        int position = mPinnedPosition + getHeaderViewsCount();
                        ListAdapter adapter = getSectionAdapter();
                        performItemClick(mPinnedView, position, adapter == null ? 0 : adapter.getItemId(mPinnedPosition));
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
        updatePinned();
        invalidate();
        if (mDelegateScrollListener != null) {
            mDelegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}

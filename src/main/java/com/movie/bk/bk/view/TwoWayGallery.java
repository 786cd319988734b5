/*
 * Lays out one child per adapter item in a single horizontal row, each centred vertically, with
 * the first item's centre on the gallery's centre line. Moving between items changes scrollX; the
 * children themselves are not moved. Adapter changes go through rebuildChildren, which refills the
 * children. onLayout places them left to right with mSpacing gaps, and scrollXFor turns a position
 * into the scrollX that centres it. Drags, flings, taps and setSelection all end in a smooth or
 * instant scroll driven by one shared Scroller. Subclasses react through
 * onChildrenPositionChanged, which runs after every layout and every scroll change.
 */
package com.movie.bk.bk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;
import android.widget.SpinnerAdapter;

/**
 * 横向画廊：把 Adapter 的每一项横向排成一行，选中的一项居中。
 * 手指拖动时跟着滑动，松手（或快速滑动）后停在最靠近中间的一项上并选中它，
 * 选中项变化时回调 OnItemSelectedListener；点击旁边的一项也会把它滑到中间。
 * 子项没有 LayoutParams 时默认铺满画廊（引导页），CoverFlow 改成包裹内容。
 */
public class TwoWayGallery extends TwoWayAdapterView<SpinnerAdapter> {

    /**
     * Duration in milliseconds of both kinds of scroll animation started here: selection scrolls
     * and the retargeting done in onLayout.
     */
    private static final int DEFAULT_DURATION = 250;

    private SpinnerAdapter mAdapter;
    /**
     * Kept so setAdapter can unregister it from the previous adapter before switching.
     */
    private AdapterDataSetObserver mDataSetObserver;
    //每一项对应的 viewType，用于复用 convertView
    private int[] mChildTypes = new int[0];

    /**
     * Horizontal gap in pixels added after each child in onLayout. It shifts every later child but
     * never the first, which stays centred.
     */
    private int mSpacing = 0;

    /**
     * Shared by smoothScrollToPosition, onLayout retargeting and touch handling. Aborting it in
     * one place stops an animation started in any other.
     */
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    private int mMinimumVelocity;
    /**
     * The down point decides whether a move is a horizontal drag. mLastX is the previous x, used
     * to compute each move's scroll delta.
     */
    private float mDownX;
    private float mDownY;
    private float mLastX;
    /**
     * Set once a horizontal move passes the slop, or when a touch lands during an animation, and
     * cleared on up or cancel. While it is set, onLayout leaves scrollX alone.
     */
    private boolean mIsBeingDragged;
    /**
     * Re-entrancy guard for rebuildChildren. A data change raised while the adapter is producing
     * views sets mRebuildPending, so the loop runs again instead of nesting.
     */
    private boolean mBuilding;
    private boolean mRebuildPending;

    public TwoWayGallery(Context context) {
        super(context);
        init(context, null);
    }

    public TwoWayGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TwoWayGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The decelerating interpolator slows each smooth scroll as it nears the target item.
        mScroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Fling threshold in pixels per second: the larger of the system minimum and 200dp. On a
        // density-2 screen it is therefore at least 400 px/s.
        mMinimumVelocity = Math.max(configuration.getScaledMinimumFlingVelocity(), (int) (200 * getResources().getDisplayMetrics().density));
        setFocusable(true);
        setWillNotDraw(false);
        // Needed for getChildDrawingOrder to be consulted at all.
        setChildrenDrawingOrderEnabled(true);
        if (attrs != null) {
            //支持 android:spacing（与系统 Gallery 相同的属性）
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.spacing});
            // Falls back to the current spacing, 0, when the attribute is absent.
            mSpacing = a.getDimensionPixelSize(0, mSpacing);
            a.recycle();
        }
    }

    /**
     * 相邻两项之间的间距（像素）
     */
    public void setSpacing(int spacing) {
        mSpacing = spacing;
        // Spacing only affects child positions in onLayout, so a new layout pass is needed.
        requestLayout();
    }

    public int getSpacing() {
        return mSpacing;
    }

    @Override
    public SpinnerAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // Unregistering means later changes in the old adapter no longer rebuild this gallery.
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        mOldSelectedPosition = INVALID_POSITION;
        mSelectedPosition = INVALID_POSITION;
        // Stops a running scroll so it cannot keep moving across the new content.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // Clearing children and types first leaves rebuildChildren nothing to reuse, so every
        // child comes fresh from the new adapter.
        removeAllViewsInLayout();
        mChildTypes = new int[0];
        if (mAdapter != null) {
            mDataSetObserver = new AdapterDataSetObserver();
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        rebuildChildren();
        // Scroll restarts at 0; onLayout then moves it to the selected item's centring offset.
        scrollTo(0, 0);
        requestLayout();
        invalidate();
        // Selects item 0 when there are items, otherwise no selection, and then marks the children
        // to match.
        setSelectedPositionInt(getCount() > 0 ? 0 : INVALID_POSITION);
        updateSelectedStates(mSelectedPosition);
    }

    @Override
    public View getSelectedView() {
        // rebuildChildren adds exactly one child per adapter position, so the position doubles as
        // the child index.
        if (mSelectedPosition >= 0 && mSelectedPosition < getChildCount()) {
            return getChildAt(mSelectedPosition);
        }
        return null;
    }

    @Override
    public void setSelection(int position) {
        setSelection(position, false);
    }

    /**
     * @param animate true 时平滑滑到该项，否则直接跳过去
     */
    public void setSelection(int position, boolean animate) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Out-of-range positions are clamped: -1 becomes 0 and count becomes count - 1. This is
        // what lets a fling past either end stop on the end item.
        if (position < 0) {
            position = 0;
        } else if (position >= count) {
            position = count - 1;
        }
        // Animating needs a measured width. Before the first layout the instant path is taken
        // instead, and onLayout centres the item.
        if (animate && getWidth() > 0) {
            smoothScrollToPosition(position);
        } else {
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            // While a layout is pending the child lefts may be stale. Scrolling is then left to
            // onLayout, which scrolls to the selection after placing the children.
            if (getWidth() > 0 && !isLayoutRequested()) {
                scrollTo(scrollXFor(position), 0);
            }
        }
        // Selected state and position change at once, even while an animated scroll is still
        // moving towards the item.
        updateSelectedStates(position);
        setSelectedPositionInt(position);
        // requestLayout makes onLayout re-check the scroll target for the new selection.
        requestLayout();
        invalidate();
    }

    /**
     * 重新向 Adapter 取每一项的 View
     */
    private void rebuildChildren() {
        // A call made while a build is already running only marks a pending rebuild.
        if (mBuilding) {
            mRebuildPending = true;
            return;
        }
        mBuilding = true;
        try {
            // Repeats until no data change arrived during a pass, so the children end up matching
            // the adapter's latest state.
            do {
                mRebuildPending = false;
                int count = getCount();
                // Old children are captured before removal so they can be handed back to the
                // adapter as convertView.
                View[] old = new View[getChildCount()];
                for (int i = 0; i < old.length; i++) {
                    old[i] = getChildAt(i);
                }
                int[] oldTypes = mChildTypes;
                removeAllViewsInLayout();
                mChildTypes = new int[count];
                for (int i = 0; i < count; i++) {
                    int type = mAdapter.getItemViewType(i);
                    // A view is offered for reuse only at the same index with the same view type.
                    // If item 2 changed from type 0 to type 1, the old child 2 is not offered.
                    View convertView = (i < old.length && i < oldTypes.length && oldTypes[i] == type) ? old[i] : null;
                    // After removeAllViewsInLayout the old views normally have no parent. Any view
                    // that still has one is not offered for reuse.
                    if (convertView != null && convertView.getParent() != null) {
                        convertView = null;
                    }
                    View child = mAdapter.getView(i, convertView, this);
                    // A null from the adapter becomes an empty View, so child indices keep
                    // matching adapter positions.
                    if (child == null) {
                        child = new View(getContext());
                    }
                    mChildTypes[i] = type;
                    ViewGroup.LayoutParams lp = child.getLayoutParams();
                    // Missing params get generateDefaultLayoutParams. checkLayoutParams accepts
                    // any non-null params, so existing ones are kept as they are.
                    if (lp == null || !checkLayoutParams(lp)) {
                        lp = lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp);
                    }
                    // A view that comes back attached to another parent is detached first, because
                    // adding a child that already has a parent throws.
                    if (child.getParent() instanceof ViewGroup) {
                        ((ViewGroup) child.getParent()).removeView(child);
                    }
                    // Adding in layout avoids one layout request per child; the callers request
                    // layout themselves afterwards.
                    addViewInLayout(child, i, lp, true);
                }
            } while (mRebuildPending);
        } finally {
            // The finally block clears the flag even if the adapter throws, so later rebuilds are
            // not stuck as pending.
            mBuilding = false;
        }
        // Run after the loop so reused and new children all carry the current selection.
        updateSelectedStates(mSelectedPosition);
    }

    /**
     * Only the child at position is marked selected. INVALID_POSITION or an out-of-range value
     * leaves every child unselected.
     */
    private void updateSelectedStates(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children without params fill the gallery in both directions, so each one takes the full
        // inner area.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ViewGroup.LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p != null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured against the gallery's own spec minus padding, and the gallery
        // wraps the largest child. With 10px padding on each side and children 300 and 200 wide,
        // the wanted width is 320, which resolveSize then limits by the spec.
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        int maxW = 0;
        int maxH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int cw = getChildMeasureSpec(widthMeasureSpec, paddingH, lp.width);
            int ch = getChildMeasureSpec(heightMeasureSpec, paddingV, lp.height);
            child.measure(cw, ch);
            maxW = Math.max(maxW, child.getMeasuredWidth());
            maxH = Math.max(maxH, child.getMeasuredHeight());
        }
        int width = resolveSize(Math.max(maxW + paddingH, getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(maxH + paddingV, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // Children are placed in content coordinates; scrolling brings later ones into view.
        int innerW = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerH = getHeight() - getPaddingTop() - getPaddingBottom();
        int left = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (i == 0) {
                // Example: inner width 400, left padding 10 and a 300px first child give left = 10
                // + 50 = 60. With spacing 20, the second child starts at 380.
                left = getPaddingLeft() + (innerW - w) / 2;
            }
            // Each child is centred vertically on its own height.
            int top = getPaddingTop() + (innerH - h) / 2;
            child.layout(left, top, left + w, top + h);
            left += w + mSpacing;
        }
        // During a drag the finger owns scrollX, so no snapping happens.
        if (!mIsBeingDragged) {
            if (mSelectedPosition >= 0 && mSelectedPosition < count) {
                int target = scrollXFor(mSelectedPosition);
                // An animation already heading to the target is left to finish; only one aimed
                // elsewhere is restarted from the current scrollX.
                if (!mScroller.isFinished()) {
                    //布局变化后，动画改为滑向新的位置
                    if (mScroller.getFinalX() != target) {
                        int start = getScrollX();
                        mScroller.abortAnimation();
                        mScroller.startScroll(start, 0, target - start, 0, DEFAULT_DURATION);
                    }
                } else if (getScrollX() != target) {
                    scrollTo(target, 0);
                }
            } else {
                // No selection, or a selection beyond the children, resets scrolling to the start.
                scrollTo(0, 0);
            }
        }
        onChildrenPositionChanged();
    }

    /**
     * 让第 position 项居中所需的 scrollX
     */
    protected int scrollXFor(int position) {
        if (position < 0 || position >= getChildCount()) {
            return 0;
        }
        View child = getChildAt(position);
        // Depends on laid-out child lefts, so it is only meaningful after onLayout. With the
        // example above, the gallery centre is 210 and item 1 (left 380, width 300) gives 530 -
        // 210 = 320. Item 0 gives 0, give or take a pixel of rounding, which is also what
        // out-of-range positions return.
        int childCenter = child.getLeft() + child.getWidth() / 2;
        return childCenter - getCenterOfGallery();
    }

    /**
     * 画廊中线的 x 坐标（不含滚动）
     */
    protected int getCenterOfGallery() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
    }

    /**
     * 当前最靠近中线的一项
     */
    protected int getCenteredPosition() {
        // Child positions are in content coordinates, so the centre line is shifted by the current
        // scroll before comparing.
        int center = getScrollX() + getCenterOfGallery();
        int best = INVALID_POSITION;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(child.getLeft() + child.getWidth() / 2 - center);
            // Strict less-than means the lower index wins a tie. With no children the result is
            // INVALID_POSITION.
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    /**
     * 子项位置变化（布局、滑动）后调用，子类可据此做缩放等效果
     */
    protected void onChildrenPositionChanged() {
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        onChildrenPositionChanged();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        //选中的一项最后画，叠在两边之上
        int selected = mSelectedPosition;
        // Without a valid selection, children are drawn in index order.
        if (selected < 0 || selected >= childCount) {
            return i;
        }
        // The last slot goes to the selected child, and every slot from the selected index up is
        // shifted by one to skip it. With 4 children and selection 1, slots 0 to 3 draw children
        // 0, 2, 3, 1.
        if (i == childCount - 1) {
            return selected;
        }
        return i >= selected ? i + 1 : i;
    }

    private void smoothScrollToPosition(int position) {
        int target = scrollXFor(position);
        int start = getScrollX();
        // Aborting first makes the new animation start from the current scrollX instead of the old
        // animation's end.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        if (target != start) {
            mScroller.startScroll(start, 0, target - start, 0, DEFAULT_DURATION);
            // The runnable advances the Scroller on each animation frame; computeScroll also
            // advances it whenever the view draws.
            postOnAnimation(mScrollRunnable);
        }
        invalidate();
    }

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself until the Scroller finishes, applying the interpolated x each frame.
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), 0);
                if (!mScroller.isFinished()) {
                    postOnAnimation(this);
                }
            }
        }
    };

    @Override
    public void computeScroll() {
        // Runs during drawing. It advances the same Scroller and asks for another frame while the
        // Scroller is still running.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Velocity is recorded from the down event on, so the fling measured in onTouchEvent
        // covers the whole gesture.
        trackVelocity(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                // A touch that lands during a scroll animation stops it and counts as a drag at
                // once, so the children never receive that gesture.
                mIsBeingDragged = !mScroller.isFinished();
                if (mIsBeingDragged) {
                    mScroller.abortAnimation();
                    requestParentDisallowIntercept();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    float dx = Math.abs(ev.getX() - mDownX);
                    float dy = Math.abs(ev.getY() - mDownY);
                    // Only movement past the touch slop that is more horizontal than vertical
                    // becomes a drag; vertical moves are not intercepted.
                    if (dx > mTouchSlop && dx > dy) {
                        mIsBeingDragged = true;
                        // mLastX restarts where the drag begins, so the slop distance does not
                        // make the row jump.
                        mLastX = ev.getX();
                        requestParentDisallowIntercept();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that never became a drag releases the tracker here. A drag keeps it
                // for the fling calculation in onTouchEvent.
                if (!mIsBeingDragged) {
                    recycleVelocityTracker();
                }
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no items, the gallery does not consume touches.
        if (getCount() == 0) {
            return false;
        }
        int action = ev.getActionMasked();
        // The down event is skipped when a tracker already exists, as onInterceptTouchEvent has
        // normally recorded it.
        if (action != MotionEvent.ACTION_DOWN || mVelocityTracker == null) {
            trackVelocity(ev);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastX = mDownX;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                    mIsBeingDragged = true;
                    requestParentDisallowIntercept();
                }
                // Consuming the down event is what lets this view receive the later move and up
                // events.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getX();
                if (!mIsBeingDragged) {
                    float dx = Math.abs(x - mDownX);
                    float dy = Math.abs(ev.getY() - mDownY);
                    if (dx > mTouchSlop && dx > dy) {
                        mIsBeingDragged = true;
                        mLastX = x;
                        requestParentDisallowIntercept();
                    }
                }
                if (mIsBeingDragged) {
                    // delta is positive when the finger moves left, which raises scrollX and
                    // brings later items into view.
                    int delta = (int) (mLastX - x);
                    mLastX = x;
                    // scrollX is clamped between centring the first item and centring the last, so
                    // the row cannot be dragged past either end. Two 300px items with spacing 20
                    // give the range 0 to 320.
                    int min = scrollXFor(0);
                    int max = scrollXFor(getChildCount() - 1);
                    int newX = Math.max(min, Math.min(max, getScrollX() + delta));
                    scrollTo(newX, 0);
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (mIsBeingDragged) {
                    float velocity = 0;
                    if (mVelocityTracker != null) {
                        mVelocityTracker.computeCurrentVelocity(1000);
                        velocity = mVelocityTracker.getXVelocity();
                    }
                    // Starts from the item nearest the centre; a fast fling that has not already
                    // carried past the current item moves one step. Current 2, centred 2 and
                    // velocity -900 px/s against a 400 px/s threshold give 3. A rightward fling
                    // from item 0 gives -1, which setSelection clamps to 0.
                    int target = getCenteredPosition();
                    // With no selection, the fling is measured from item 0.
                    int current = mSelectedPosition < 0 ? 0 : mSelectedPosition;
                    if (velocity < -mMinimumVelocity && target <= current) {
                        //向左快速滑动：下一项
                        target = current + 1;
                    } else if (velocity > mMinimumVelocity && target >= current) {
                        //向右快速滑动：上一项
                        target = current - 1;
                    }
                    // Cleared before setSelection so the layout it requests can retarget the
                    // scroll.
                    mIsBeingDragged = false;
                    setSelection(target, true);
                } else {
                    //单击：点到旁边的一项时把它滑到中间
                    int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                    if (position >= 0) {
                        if (position != mSelectedPosition) {
                            setSelection(position, true);
                        } else {
                            performItemClick(getChildAt(position), position, getItemIdAtPosition(position));
                        }
                    }
                }
                // The tracker is released at the end of every up event, whatever path was taken.
                recycleVelocityTracker();
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag settles on the item nearest the centre, without any fling step.
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    setSelection(getCenteredPosition(), true);
                }
                recycleVelocityTracker();
                return true;
        }
        return true;
    }

    /**
     * 点 (x, y)（本 View 坐标）所在的项，没有时返回 INVALID_POSITION
     */
    public int pointToPosition(int x, int y) {
        // Adds the scroll offset to get content coordinates, and skips invisible children. A tap
        // at x=100 with scrollX 320 tests content x 420, which falls inside item 1 (380 to 680).
        int contentX = x + getScrollX();
        int contentY = y + getScrollY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && contentX >= child.getLeft() && contentX < child.getRight()
                    && contentY >= child.getTop() && contentY < child.getBottom()) {
                return i;
            }
        }
        return INVALID_POSITION;
    }

    private void requestParentDisallowIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            // The request travels up through every ancestor, so none of them takes over the rest
            // of this gesture.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            // recycle returns the tracker to the framework pool. Nulling the field makes the next
            // gesture obtain a new one.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Adapter 数据变化时重新取 View，选中位置超出范围时修正
     */
    private class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Children are rebuilt before the selection is clamped, so getCount and the children
            // agree. Selection 5 with data shrunk to 3 items becomes 2; an empty adapter clears
            // the selection; a formerly empty adapter that gains items selects 0.
            rebuildChildren();
            int count = getCount();
            requestLayout();
            invalidate();
            if (count == 0) {
                setSelectedPositionInt(INVALID_POSITION);
            } else if (mSelectedPosition < 0) {
                setSelectedPositionInt(0);
            } else if (mSelectedPosition >= count) {
                setSelectedPositionInt(count - 1);
            }
            updateSelectedStates(mSelectedPosition);
        }

        @Override
        public void onInvalidated() {
            // An invalidated data set is handled exactly like a change.
            onChanged();
        }
    }
}

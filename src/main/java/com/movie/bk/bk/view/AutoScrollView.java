/*
 * A ScrollView that scrolls its first child upward on its own. setScrolled(true) posts a runnable
 * that moves the child one pixel every 40 ms and pauses one second at the bottom. It then jumps
 * back to the top and repeats, rescheduling itself while isScrolled stays true. Detaching from the
 * window cancels the pending runnable, and reattaching restarts it if scrolling is on.
 */
package com.movie.bk.bk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

/**
 * 自动滚动的 ScrollView（领红包页的“谁刚刚抢到了红包”滚动广告）。
 * setScrolled(true) 开始慢慢向上滚动里面的内容，滚到底后回到顶部重新开始，一直循环；
 * setScrolled(false) 停止滚动。内容不比自身高时不滚动，只等内容变长。
 */
public class AutoScrollView extends ScrollView {
    private static final String TAG = AutoScrollView.class.getSimpleName();
    // 每一步滚动的像素
    private static final int STEP = 1;
    // 两步之间的间隔（毫秒）
    private static final long PERIOD = 40;
    // 滚到底部后停一下再回到顶部（毫秒）
    private static final long PAUSE = 1000;

    private boolean isScrolled = false;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting is what stops the loop after setScrolled(false).
            if (!isScrolled) {
                return;
            }
            long delay = PERIOD;
            View child = getChildCount() > 0 ? getChildAt(0) : null;
            if (child != null) {
                // maxScroll is the child height minus the visible content height. Example: a 600
                // px child in a 220 px view with 10 px top and bottom padding gives 600 - 200 =
                // 400, which is 400 steps or about 16 s at 40 ms each.
                int maxScroll = child.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom());
                if (maxScroll > 0) {
                    if (getScrollY() >= maxScroll) {
                        // 到底了，回到顶部重新滚动
                        scrollTo(0, 0);
                        delay = PAUSE;
                    } else {
                        scrollBy(0, STEP);
                        if (getScrollY() >= maxScroll) {
                            // If this step reaches the bottom, the last frame stays for PAUSE
                            // before the jump back to the top.
                            delay = PAUSE;
                        }
                    }
                } else if (getScrollY() != 0) {
                    // Content that now fits the view is reset to the top, and the loop keeps
                    // polling every PERIOD in case the content grows.
                    scrollTo(0, 0);
                }
            }
            postDelayed(this, delay);
        }
    };

    public AutoScrollView(Context context) {
        super(context);
        init();
    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
    }

    /**
     * 是否正在自动滚动
     */
    public boolean isScrolled() {
        return isScrolled;
    }

    /**
     * true 开始自动滚动，false 停止
     */
    public void setScrolled(boolean scrolled) {
        Log.e(TAG, "setScrolled " + scrolled);
        isScrolled = scrolled;
        // Removing the callback first keeps at most one runnable pending, so repeated
        // setScrolled(true) calls do not speed up scrolling.
        removeCallbacks(scrollRunnable);
        if (scrolled) {
            postDelayed(scrollRunnable, PAUSE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isScrolled) {
            removeCallbacks(scrollRunnable);
            postDelayed(scrollRunnable, PAUSE);
        }
    }
}

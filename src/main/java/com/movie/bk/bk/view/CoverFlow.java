/*
 * A TwoWayGallery that, whenever child positions change, scales and fades each poster by its
 * horizontal distance from the gallery centre. A poster at the centre is drawn at full size and
 * opacity. A poster one item width plus spacing away, or farther, is drawn at 0.8 scale and 0.6
 * alpha.
 */
package com.movie.bk.bk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 影院页的电影海报画廊：中间的海报正常大小，两边的海报按离中线的距离缩小、变淡
 */
public class CoverFlow extends TwoWayGallery {

    //两边的海报最小缩放比例
    private float mMinScale = 0.8f;
    //两边的海报最小透明度
    private float mMinAlpha = 0.6f;

    public CoverFlow(Context context) {
        super(context);
        init();
    }

    public CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (getSpacing() == 0) {
            // When no spacing is set, a default of 10 dp is converted to pixels.
            setSpacing((int) (10 * getResources().getDisplayMetrics().density));
        }
    }

    /**
     * 海报按自身大小排列，不铺满
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onChildrenPositionChanged() {
        int center = getScrollX() + getCenterOfGallery();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getWidth();
            // Children that have not been measured yet (width 0) are skipped.
            if (width == 0) {
                continue;
            }
            int childCenter = child.getLeft() + width / 2;
            // offset is the distance from the centre divided by one slot, clamped to 1. Example:
            // width 200, spacing 20 and a child 110 px off centre give 0.5, which yields scale 0.9
            // and alpha 0.8.
            float offset = Math.min(1f, Math.abs(childCenter - center) / (float) (width + getSpacing()));
            float scale = 1f - (1f - mMinScale) * offset;
            child.setPivotX(width / 2f);
            child.setPivotY(child.getHeight() / 2f);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(1f - (1f - mMinAlpha) * offset);
        }
    }
}

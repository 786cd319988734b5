/*
 * A TextView that draws its left compound drawable, the drawable padding and the text as one block
 * centred horizontally. It measures the block's width and shifts the canvas before the normal
 * TextView drawing. It relies on left-aligned gravity so that the shift lands the block in the
 * middle.
 */
package com.movie.bk.bk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 左边图标和文字一起居中的 TextView（详情页的“想看”“写影评”按钮）。
 * 布局里 gravity 用 center_vertical（靠左），绘制时把图标 + 间距 + 文字整体平移到中间；
 * 没有图标时文字也居中。
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawableLeft = getCompoundDrawables()[0];
        float textWidth = getPaint().measureText(getText().toString());
        float bodyWidth = textWidth;
        if (drawableLeft != null) {
            int drawableWidth = drawableLeft.getBounds().width();
            if (drawableWidth == 0) {
                // Bounds are empty until they are set, so the intrinsic width is used in that
                // case.
                drawableWidth = drawableLeft.getIntrinsicWidth();
            }
            bodyWidth += drawableWidth + getCompoundDrawablePadding();
        }
        // Example: a 300 px view with no padding, a 24 px icon, 8 px padding and 100 px of text
        // gives (300 - 132) / 2 = 84 px of shift. A block wider than the view is drawn unshifted.
        float offset = (getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2;
        if (offset > 0) {
            canvas.save();
            canvas.translate(offset, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}

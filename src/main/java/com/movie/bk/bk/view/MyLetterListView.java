/*
 * A vertical index bar that draws # and A–Z in equal-height slots. A touch is mapped to a slot by
 * its y position. Each change of slot during a press or move highlights that letter and passes it
 * to the listener. Pressing shows a tinted background, and lifting or cancelling clears both the
 * background and the highlight.
 */
package com.movie.bk.bk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条：手指按下或滑过某个字母时，回调 OnTouchingLetterChangedListener
 */
public class MyLetterListView extends View {

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    //"#" 对应热门城市
    private String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Index of the highlighted letter, or -1 when nothing is pressed.
     */
    private int choose = -1;
    private Paint paint = new Paint();
    private boolean showBkg = false;

    public MyLetterListView(Context context) {
        super(context);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBkg) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        int height = getHeight();
        int width = getWidth();
        if (height == 0 || letters.length == 0) {
            return;
        }
        float singleHeight = height / (float) letters.length;
        // Text size is 80% of the slot height, capped at 14 dp. Example: 27 letters in 540 px
        // gives 20 px slots and 16 px from the slot, which the cap reduces to 14 px at density 1.
        float textSize = Math.min(singleHeight * 0.8f, 14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#E53935") : Color.parseColor("#666666"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            float xPos = width / 2f - paint.measureText(letters[i]) / 2f;
            // The baseline roughly centres the text in slot i: the slot middle plus half the text
            // size, minus half the descent.
            float yPos = singleHeight * i + singleHeight / 2f + textSize / 2f - paint.descent() / 2f;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // reset clears the paint, and every setting is applied again on the next pass.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // The slot index is the touch's fraction of the height times the letter count. For
        // example, y 270 in a 540 px bar gives 13, which is M. Indexes outside 0..26 from touches
        // beyond the edges are ignored below.
        final int c = getHeight() == 0 ? -1 : (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                showBkg = true;
                // Only a different, in-range slot calls the listener, so holding a finger on one
                // letter calls it once.
                if (oldChoose != c && c >= 0 && c < letters.length) {
                    choose = c;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[c]);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c && c >= 0 && c < letters.length) {
                    choose = c;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[c]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                showBkg = false;
                choose = -1;
                invalidate();
                break;
        }
        // Returning true consumes every event, so the view keeps receiving MOVE and UP for the
        // whole gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}

package com.movie.bk.bk.wheel;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed 改变时触发事件
     *
     * @param wheel    the wheel view
     * @param oldValue 旧值
     *                 the old value of current item
     * @param newValue 新值
     *                 the new value of current item
     */
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}

package com.movie.bk.bk.wheel;

/**
 * Wheel clicked listener interface.
 * <p>The onItemClicked() method is called whenever a wheel item is clicked
 * 点击监听器
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     *
     * @param wheel 滚轮视图
     *              the wheel view
     * @param itemIndex 项目索引
     *                  the item index
     */
    void onItemClicked(AbstractWheel wheel, int itemIndex);
}

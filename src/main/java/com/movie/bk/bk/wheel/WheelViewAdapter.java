package com.movie.bk.bk.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel的视图适配器接口
 * wheel view adapter
 */
public interface WheelViewAdapter {

    /**
     *  获取指定索引位置的子视图
     * Gets wheel item by the specified index
     *
     * @param index 项目索引
     *              the item index
     * @param convertView 重用视图
     *                    the old view to reuse if possible
     * @param parent 当前视图所在的父视图
     *               current wheel view to be attached to
     * @return 如果索引在范围内，那么对应的视图或空
     * the wheel item view or null if index is out of bounds
     */
    public View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Returns count of wheel items
     *
     * @return 项目的数目
     * the count of wheel items
     */
    public int getItemsCount();

    /**
     * 得到空的那个滚啥的视图
     * Returns view that appears before the wheel or after it
     *
     * @param convertView the old view to reuse if possible
     * @param parent the parent view to be attached to
     * @return the empty item view
     */
    public View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Registers a DataSetObserver
     *
     * 注册数据集的对象
     * @param observer the observer to be registered
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregisters an DataSetObserver
     *
     * @param observer the object to unregister
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}

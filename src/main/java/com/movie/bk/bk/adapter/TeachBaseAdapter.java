/*
 * Adapter base for rows that depend only on their item: setHolderChilds drops the position and
 * forwards the holder and item to bindViewHolder.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;

/**
 * 只需要条目数据的适配器基类
 */
public abstract class TeachBaseAdapter<T> extends MyBaseAdapter<T> {

    public TeachBaseAdapter(Context context, int... layoutIds) {
        super(context, layoutIds);
    }

    @Override
    public void setHolderChilds(int position, ViewHolder holder, T item) {
        bindViewHolder(holder, item);
    }

    public abstract void bindViewHolder(ViewHolder holder, T item);
}

/*
 * An abstract adapter-backed ViewGroup that tracks a selected position and holds item-selected and
 * item-click listeners. Subclasses supply the adapter, the selected view and setSelection, and
 * they report selection through setSelectedPositionInt. That method compares the new position with
 * the last reported one and notifies the listener only on a change. It calls onNothingSelected
 * when the position lies outside the adapter's range.
 */
package com.movie.bk.bk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * 类似 AdapterView 的基类：持有 Adapter、当前选中的位置，以及选中/点击的监听。
 * 选中位置每次变化都会回调 OnItemSelectedListener（子类调用 setSelectedPositionInt）。
 */
public abstract class TwoWayAdapterView<T extends Adapter> extends ViewGroup {

    public static final int INVALID_POSITION = -1;
    /**
     * Long.MIN_VALUE marks a missing row id and is returned for positions that have no item.
     */
    public static final long INVALID_ROW_ID = Long.MIN_VALUE;

    //当前选中的位置
    protected int mSelectedPosition = INVALID_POSITION;
    //上一次通知给监听者的位置
    protected int mOldSelectedPosition = INVALID_POSITION;

    private OnItemSelectedListener mOnItemSelectedListener;
    private OnItemClickListener mOnItemClickListener;

    public TwoWayAdapterView(Context context) {
        super(context);
    }

    public TwoWayAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoWayAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    /**
     * @return 当前选中的条目的 View，没有时为 null
     */
    public abstract View getSelectedView();

    /**
     * 选中某一项（没有动画），会回调 OnItemSelectedListener
     */
    public abstract void setSelection(int position);

    public int getCount() {
        T adapter = getAdapter();
        // A missing adapter counts as zero items.
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Out-of-range positions and a missing adapter give null without reaching the adapter.
     */
    public Object getItemAtPosition(int position) {
        T adapter = getAdapter();
        return (adapter == null || position < 0 || position >= adapter.getCount()) ? null : adapter.getItem(position);
    }

    public long getItemIdAtPosition(int position) {
        T adapter = getAdapter();
        return (adapter == null || position < 0 || position >= adapter.getCount()) ? INVALID_ROW_ID : adapter.getItemId(position);
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    /**
     * 子 View 对应的位置，找不到时返回 INVALID_POSITION
     */
    public int getPositionForView(View view) {
        View listItem = view;
        try {
            View v;
            // Climbs parents until it reaches the direct child of this view. A parent that is not
            // a View makes the cast throw, which returns INVALID_POSITION. A chain that ends
            // without meeting this view leaves a view that indexOfChild does not find.
            while ((v = (View) listItem.getParent()) != null && v != this) {
                listItem = v;
            }
        } catch (ClassCastException e) {
            return INVALID_POSITION;
        }
        int index = indexOfChild(listItem);
        // The child index is returned as the position.
        return index < 0 ? INVALID_POSITION : index;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public boolean performItemClick(View view, int position, long id) {
        if (mOnItemClickListener != null) {
            // The click sound plays only when a listener is set, and the return value tells
            // whether a listener handled the click.
            playSoundEffect(SoundEffectConstants.CLICK);
            mOnItemClickListener.onItemClick(this, view, position, id);
            return true;
        }
        return false;
    }

    /**
     * 修改选中的位置，位置有变化时通知监听者
     */
    protected void setSelectedPositionInt(int position) {
        mSelectedPosition = position;
        checkSelectionChanged();
    }

    protected void checkSelectionChanged() {
        if (mSelectedPosition != mOldSelectedPosition) {
            // The old position is updated before notifying, so a listener that changes the
            // selection gets one new notification rather than a repeat.
            mOldSelectedPosition = mSelectedPosition;
            fireOnSelected();
        }
    }

    private void fireOnSelected() {
        if (mOnItemSelectedListener == null) {
            return;
        }
        int selection = getSelectedItemPosition();
        // Example: with 5 items, position 4 calls onItemSelected with the selected view and the
        // adapter id, while position 5 or INVALID_POSITION calls onNothingSelected.
        if (selection >= 0 && selection < getCount()) {
            mOnItemSelectedListener.onItemSelected(this, getSelectedView(), selection, getItemIdAtPosition(selection));
        } else {
            mOnItemSelectedListener.onNothingSelected(this);
        }
    }

    /**
     * 选中项变化的监听
     */
    public interface OnItemSelectedListener {
        void onItemSelected(TwoWayAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(TwoWayAdapterView<?> parent);
    }

    /**
     * 点击某一项的监听
     */
    public interface OnItemClickListener {
        void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id);
    }
}

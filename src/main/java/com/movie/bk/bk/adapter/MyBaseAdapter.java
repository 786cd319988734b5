/*
 * Base list adapter that keeps its rows in a shared list and inflates each row from one of the
 * constructor's layouts, chosen by view type. It passes each row's cached child views and item to
 * the subclass through setHolderChilds. The update, add and clear methods change the list and then
 * notify the attached list view.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MyBaseAdapter<T> extends BaseAdapter {
    /**
     * Public and changed in place; edits made directly on it show only after notifyDataSetChanged.
     */
    public List<T> data;
    private int[] layouts;
    private LayoutInflater inflater;

    /**
     * A view type indexes this layout array, so getItemViewType must stay between 0 and the number
     * of layouts minus one, and at least one layout id is needed.
     */
    public MyBaseAdapter(Context context, int ... layoutIds) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layouts = layoutIds;
        data = new ArrayList<>();
    }

    public List<T> getData() {
        return data;
    }

    public void updateData(List<T> data) {
        // Clears and refills instead of reassigning, so a list taken from getData stays the live
        // list.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        this.data.clear();
        notifyDataSetChanged();
    }

    public void addData(List<T> data){
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return layouts.length;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layouts[getItemViewType(position)], parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Called on every bind, so a subclass should set every child's state, not only the ones
        // that changed.
        setHolderChilds(position, holder, getItem(position));
        return convertView;
    }

    protected class ViewHolder {
        View layout;
        Map<Integer, View> caches;

        public ViewHolder(View layout) {
            this.layout = layout;
            this.caches = new HashMap<Integer, View>();
        }

        public View getView(int resId) {
            View v;
            // A miss is cached too, so an id absent from the row returns null from then on without
            // another lookup.
            if (caches.containsKey(resId)) {
                v = caches.get(resId);
            } else {
                v = layout.findViewById(resId);
                caches.put(resId, v);
            }
            return v;
        }
    }

    public abstract void setHolderChilds(int position, ViewHolder holder, T item);
}

/*
 * Abstract list adapter over ViewPointHuiFu.ListBean items; subclasses only fill rows through
 * setHolderChilds. getView inflates a row from the layout ids given to the constructor, caches its
 * child views in a ViewHolder stored as the row's tag, and passes the row its item. An empty list
 * still reports one row, drawn as an item_comment layout pushed up out of sight.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.ViewPointHuiFu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MyBaseAdapternew<T> extends BaseAdapter {
    /**
     * Owned list; updateData and addData copy the caller's elements into it rather than keeping
     * the caller's list.
     */
    private List<ViewPointHuiFu.ListBean> data;
    private int[] layouts;
    private LayoutInflater inflater;
    int type;

    public MyBaseAdapternew(Context context, int ... layoutIds) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layouts = layoutIds;
        data = new ArrayList<>();
    }

    public List<ViewPointHuiFu.ListBean> getData() {
        return data;
    }

    public void updateData(List<ViewPointHuiFu.ListBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<ViewPointHuiFu.ListBean> data){
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // One view type per constructor layout id. getItemViewType is not overridden here, so
        // BaseAdapter's default of 0 selects layouts[0] unless a subclass overrides it.
        return layouts.length;
    }


    @Override
    public int getCount() {
        // Reports one row for an empty list so that getView can draw the placeholder.
        return data.size()==0?1:data.size();
    }

    @Override
    public ViewPointHuiFu.ListBean getItem(int position) {
        // Reads data.get(0), so the list must be non-empty. If the first entry's id is null or
        // empty, null is returned for every position.
        if(data.get(0).getId()==null||"".equals(data.get(0).getId())){
            return  null;
        }else{
            return data.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Log.e("adapter",""+data.size()+"geshu");
        if (data.size()==0&&position==0){
            // Placeholder row for an empty list, pushed out of sight
            view = inflater.inflate(R.layout.item_comment, null);
            view.setPadding(0, -1000,0,0);
        } else {
            ViewHolder holder;
                // A recycled view without a ViewHolder tag, such as the untagged placeholder row,
                // is inflated afresh rather than reused.
                if (convertView == null || !(convertView.getTag() instanceof MyBaseAdapternew.ViewHolder)) {
                    Log.e("convertView", "-1-" + position + "--");
                    Log.e("convertView", "-2-" + type + "--");
                    convertView = inflater.inflate(layouts[getItemViewType(position)], parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                setHolderChilds(position, holder, getItem(position));
                view = convertView;
        }
        return view;
    }

    /**
     * Per-row cache of child views keyed by resource id, so findViewById runs once per id for each
     * row view. An id that is not found is cached as null as well.
     */
    protected class ViewHolder {
        View layout;
        Map<Integer, View> caches;

        public ViewHolder(View layout) {
            this.layout = layout;
            this.caches = new HashMap<Integer, View>();
        }

        public View getView(int resId) {
            View v;
            if (caches.containsKey(resId)) {
                v = caches.get(resId);
            } else {
                v = layout.findViewById(resId);
                caches.put(resId, v);
            }
            return v;
        }
    }

    public abstract void setHolderChilds(int position, ViewHolder holder, ViewPointHuiFu.ListBean s);
}

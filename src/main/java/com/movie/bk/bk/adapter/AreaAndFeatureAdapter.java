/*
 * Shows a list of area names in which each row can be toggled as selected. Selected positions are
 * kept in a map from row position to area name. A selected row shows its alternate background text
 * view, and an unselected row shows the plain one.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.AreaAndFeature;

import java.util.HashMap;
import java.util.Map;

public class AreaAndFeatureAdapter extends MyBaseAdapter<AreaAndFeature.AreasEntity> {

    public AreaAndFeatureAdapter(Context context, int... layoutId) {
        super(context, layoutId);
    }

    /**
     * Toggles a row: an absent position is added with its name, and a present one is removed.
     * Calling it twice with position 2 therefore leaves the map as it was. The list then redraws.
     */
    public void changeFlag(int pos, String areaName) {
        if (map.containsKey(pos)) {
            map.remove(pos);
        }
        else {
            map.put(pos, areaName);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live map rather than a copy, so callers see the current selection and can change
     * it.
     */
    public Map<Integer, String> getMap() {
        return map;
    }

    public void setMap(Map<Integer, String> map) {
        this.map = map;
    }

    private Map<Integer, String> map = new HashMap<>();

    @Override
    public void setHolderChilds(int pos, MyBaseAdapter<AreaAndFeature.AreasEntity>.ViewHolder holder, AreaAndFeature.AreasEntity data) {
        TextView textView = (TextView) holder.getView(R.id.area_freature_textView);
        textView.setText(data.getAreaname());

        TextView textView_bg = (TextView) holder.getView(R.id.area_freature_textView_bg);
        textView_bg.setText(data.getAreaname());

        if (map.containsKey(pos)) {
            textView.setVisibility(View.GONE);
            textView_bg.setVisibility(View.VISIBLE);
        }
        else {
            textView.setVisibility(View.VISIBLE);
            textView_bg.setVisibility(View.GONE);
        }
    }
}

/*
 * Works the same way as the area adapter, but for feature names. An integer-keyed map holds the
 * selected entries, and each toggle redraws the list so selected rows show their alternate
 * background text view.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.AreaAndFeature;

import java.util.HashMap;
import java.util.Map;

public class AreaAndFeatureAdapterTwo extends MyBaseAdapter<AreaAndFeature.FeaturesEntity> {

    public AreaAndFeatureAdapterTwo(Context context, int... layoutId) {
        super(context, layoutId);
    }

    public Map<Integer, String> getMap() {
        return map;
    }

    /**
     * Replaces the selection map outright; the next redraw uses the new map's keys.
     */
    public void setMap(Map<Integer, String> map) {
        this.map = map;
    }

    private Map<Integer, String> map = new HashMap<>();

    /**
     * Adds the key if it is absent and removes it if present, then redraws. Binding checks the row
     * position against these keys, so a row is drawn selected only when its position was used as
     * the id.
     */
    public void changeFlag(int id,String keyWord){
        if(map.containsKey(id)){
            map.remove(id);
        }else {
            map.put(id, keyWord);
        }
        notifyDataSetChanged();
    }

    @Override
    public void setHolderChilds(int pos, MyBaseAdapter<AreaAndFeature.FeaturesEntity>.ViewHolder holder, AreaAndFeature.FeaturesEntity data) {

        TextView textView = (TextView) holder.getView(R.id.area_freature_textView);
        textView.setText(data.getFeatureName());

        TextView textView_bg = (TextView) holder.getView(R.id.area_freature_textView_bg);
        textView_bg.setText(data.getFeatureName());

        if(map.containsKey(pos)){
            textView.setVisibility(View.GONE);
            textView_bg.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.VISIBLE);
            textView_bg.setVisibility(View.GONE);
        }
    }

}

/*
 * Lists city search results by showing each City's name in a single TextView, while MyBaseAdapter
 * handles inflating and recycling the rows.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.City;

public class SearchCityAdapter extends MyBaseAdapter<City> {


    public SearchCityAdapter(Context context, int... layoutIds) {
        super(context, layoutIds);
    }


    @Override
    public void setHolderChilds(int position, ViewHolder holder, City s) {
       TextView t=(TextView)holder.getView(R.id.textView);
        t.setText(s.getNAME());
    }
}

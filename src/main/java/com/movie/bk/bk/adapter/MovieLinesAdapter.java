/*
 * Fills one showtime row: start time, language with dimension, price, hall name, and an end time
 * worked out from the show time and the film duration.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.MovieLines;
import com.movie.bk.bk.utils.TimesStampUtil;

public class MovieLinesAdapter extends MyBaseAdapter<MovieLines.ListEntity>{
    public MovieLinesAdapter(Context context, int... layouts) {
        super(context, layouts);
    }

    @Override
    public void setHolderChilds(int position, ViewHolder holder, MovieLines.ListEntity listEntity) {
        TextView showTime = (TextView) holder.getView(R.id.showTime_m);
        showTime.setText(listEntity.getShowTime());

        TextView filmLang = (TextView) holder.getView(R.id.filmLang_m);
        // Language and dimension are joined with no separator between them.
        filmLang.setText(listEntity.getFilmLang()+listEntity.getFilmDimen());

        TextView priceApi = (TextView) holder.getView(R.id.priceApi_m);
        // The price is turned into text by concatenating it with an empty string.
        priceApi.setText(listEntity.getPriceKangou()+"");

        TextView hallName = (TextView) holder.getView(R.id.hallName_m);
        hallName.setText(listEntity.getHallName());

        TextView sanchang = (TextView) holder.getView(R.id.sanchang_m);
        String filmDurat = listEntity.getFilmDurat();
        // The duration string goes through Integer.parseInt, so a null or non-numeric value throws
        // before the row is finished; TimesStampUtil combines it with the show time, and the
        // result is labelled as the end time.
        String addDateMinut = TimesStampUtil.addDateMinut(listEntity.getShowTime(), Integer.parseInt(filmDurat));
        Log.e("散场时间",addDateMinut);
        sanchang.setText(addDateMinut+"散场");

        TextView xuanzuogoupiao = (TextView) holder.getView(R.id.xuanzuogoupiao_m);


    }
}

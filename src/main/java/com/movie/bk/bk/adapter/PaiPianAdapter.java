/*
 * Binds one screening row of a schedule: start time, language with dimension, price, hall, and an
 * end time worked out from the start time and the film's duration.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.PaiPian;
import com.movie.bk.bk.utils.TimesStampUtil;

public class PaiPianAdapter extends MyBaseAdapter<PaiPian.ListEntity> {

    public PaiPianAdapter(Context context, int... layoutIds) {
        super(context, layoutIds);
    }
    @Override
    public void setHolderChilds(int position, ViewHolder holder, PaiPian.ListEntity listEntity) {

        TextView showTime=((TextView)holder.getView(R.id.showTime_m));
        showTime.setText(listEntity.getShowTime());
        TextView filmLang=((TextView)holder.getView(R.id.filmLang_m));
        // Language and dimension are joined with no separator.
        filmLang.setText(listEntity.getFilmLang()+listEntity.getFilmDimen());
        TextView priceApi=((TextView)holder.getView(R.id.priceApi_m));
        priceApi.setText(listEntity.getPriceKangou()+"");
        TextView hallName=((TextView)holder.getView(R.id.hallName_m));
        hallName.setText(listEntity.getHallName());
        TextView sanchang=((TextView)holder.getView(R.id.sanchang_m));

        String  str=listEntity.getFilmDurat();
        // getFilmDurat must hold an integer string, because Integer.parseInt throws
        // NumberFormatException on empty or non-numeric text. The parsed number is added to the
        // show time by TimesStampUtil.addDateMinut.
        String paiPianTime=TimesStampUtil.addDateMinut(listEntity.getShowTime(),Integer.parseInt(str));
        Log.e("散场时间",paiPianTime);
        sanchang.setText(paiPianTime+"散场");

        TextView view=(TextView)holder.getView(R.id.xuanzuogoupiao_m);

    }
}

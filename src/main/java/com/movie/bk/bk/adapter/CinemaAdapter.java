/*
 * Fills one cinema row with the name, the address, the lowest price with a 起 (from) suffix, recent
 * showtimes, a film dimension label, an optional distance and six feature icons. Whether the
 * distance shows depends on the shared GlobalData.locationCity state. Each icon's visibility comes
 * from a flag string on the item, and only the value "N" hides it.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.Cinema;
import com.movie.bk.bk.utils.GlobalData;

import java.util.List;

public class CinemaAdapter extends MyBaseAdapter<Cinema.ListEntity> {
    public CinemaAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void updateData(List<Cinema.ListEntity> data) {
        super.updateData(data);
    }

    @Override
    public void setHolderChilds(int pos, ViewHolder holder, Cinema.ListEntity data) {
        Cinema.ListEntity cinema = data;
        TextView cinemaName = (TextView) holder.getView(R.id.cinemaName);
        cinemaName.setText(cinema.getCinemaName());
        TextView address = (TextView) holder.getView(R.id.address);
        address.setText(cinema.getAddress());
        TextView priceLowest = (TextView) holder.getView(R.id.priceLowest);
        priceLowest.setText(cinema.getPriceKangou() + "起");

        TextView showTime = (TextView) holder.getView(R.id.showTime);
        // The showtime view is made visible on every bind, so the row does not depend on the state
        // it had before.
        showTime.setVisibility(View.VISIBLE);
        showTime.setText("近期场次：" + cinema.getShowTime());

        TextView filmDimen = (TextView) holder.getView(R.id.type);
        filmDimen.setText(cinema.getFilmDimen());
        Log.e("近期场次", cinema.getShowTime());

        TextView junli = (TextView) holder.getView(R.id.juli);
        // The distance shows only when a location city exists and has a non-null name. If
        // locationCity itself is null, neither branch runs and the view keeps the visibility and
        // text it already had.
        if (GlobalData.locationCity!=null){
            if (GlobalData.locationCity.getNAME()==null){
                junli.setVisibility(View.GONE);
            } else{
                junli.setVisibility(View.VISIBLE);
                junli.setText(cinema.getJuli()+"km");
            }
        }


        ImageView featurefood = (ImageView) holder.getView(R.id.image1);//美食
        ImageView featurefree = (ImageView) holder.getView(R.id.image2);//免费wifi
        ImageView featuresupmart = (ImageView) holder.getView(R.id.image3);//超市
        ImageView featurelove = (ImageView) holder.getView(R.id.image4);//情侣厅
        ImageView featuregame = (ImageView) holder.getView(R.id.image5);//游戏
        ImageView featurewifi = (ImageView) holder.getView(R.id.image6);//无限wifi

        // Any flag value other than exactly "N", such as "Y", shows the icon. Each flag must be
        // non-null, because equals is called on it.
        featurefood.setVisibility(!cinema.getFeaturefood().equals("N") ? View.VISIBLE : View.GONE);
        featurefree.setVisibility(!cinema.getFeaturefree().equals("N") ? View.VISIBLE : View.GONE);
        featuresupmart.setVisibility(!cinema.getFeaturesupmart().equals("N") ? View.VISIBLE : View.GONE);
        featurelove.setVisibility(!cinema.getFeaturelove().equals("N") ? View.VISIBLE : View.GONE);
        featuregame.setVisibility(!cinema.getFeaturegame().equals("N") ? View.VISIBLE : View.GONE);
        featurewifi.setVisibility(!cinema.getFeaturewifi().equals("N") ? View.VISIBLE : View.GONE);
    }
}

/*
 * Fills one row of a cinema list with the name, the address, an optional distance, a starting
 * price, a single special-hall label and six feature icons. The distance uses the shared
 * GlobalData.locationCity. The label's background needs the Context kept from the constructor to
 * load a drawable.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.CinemaLines;
import com.movie.bk.bk.utils.GlobalData;

import java.util.Map;

public class CinemaLinesAdapter extends MyBaseAdapter<CinemaLines.ListEntity> {
    public CinemaLinesAdapter(Context context, int... layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    public void setShowtime(Map<String, String> mapTime) {
        this.showTimeMap = mapTime;
    }

    public void setPricesMinMap(Map<String, String> pricesMinMap) {
        this.pricesMinMap = pricesMinMap;
    }

    @Override
    public void setHolderChilds(int pos, MyBaseAdapter<CinemaLines.ListEntity>.ViewHolder holder, CinemaLines.ListEntity data) {
        CinemaLines.ListEntity cinema = data;
        TextView cinemaName = (TextView) holder.getView(R.id.cinemaName);
        cinemaName.setText(cinema.getName());

        TextView address = (TextView) holder.getView(R.id.address);
        TextView juli = (TextView) holder.getView(R.id.juli);
        // The distance shows only when a location city exists and has a non-null name. When
        // locationCity is null, the view keeps whatever visibility and text it already had.
        if (GlobalData.locationCity != null) {
            if (GlobalData.locationCity.getNAME() == null) {
                juli.setVisibility(View.GONE);
            } else {
                juli.setVisibility(View.VISIBLE);
                juli.setText(cinema.getJuli() + "km");
            }
        }
        address.setText(cinema.getAddress());

        TextView priceLowest = (TextView) holder.getView(R.id.priceLowest);
        // A starting price of zero clears the text, so a row never keeps an earlier price. A price
        // of 35, for example, becomes "35起".
        if(cinema!=null&&cinema.getStartingPrice()!=0){
            priceLowest.setText(cinema.getStartingPrice() + "起");
            Log.e("影院", cinema.getName() + "价格" + cinema.getStartingPrice());
        }else{
            priceLowest.setText("");
        }

        ImageView featurefood = (ImageView) holder.getView(R.id.image1);//美食
        ImageView featurefree = (ImageView) holder.getView(R.id.image2);//免费wifi
        ImageView featuresupmart = (ImageView) holder.getView(R.id.image3);//超市
        ImageView featurelove = (ImageView) holder.getView(R.id.image4);//情侣厅
        ImageView featuregame = (ImageView) holder.getView(R.id.image5);//游戏
        ImageView featurewifi = (ImageView) holder.getView(R.id.image6);//无限wifi
        TextView type = (TextView) holder.getView(R.id.type);

        String feature4d = cinema.getFeature4d();
        int dmax = cinema.getDmax();
        int imax = cinema.getImax();

        // Only one label is chosen, with 4D first, then DMAX, then IMAX. For example, feature4d
        // "N" with dmax 1 and imax 1 gives "DMAX". dmax and imax count only when they equal 1.
        // feature4d counts for any value other than "N" and must be non-null.
        StringBuffer sb = new StringBuffer();
        if (!feature4d.equals("N")) {
            sb.append("4D");
        } else if (dmax == 1) {
            sb.append("DMAX");
        } else if (imax == 1) {
            sb.append("IMAX");
        }
        // With no label the view is hidden; otherwise the chosen label replaces any earlier text.
        if (sb.length() == 0 || "".equals(sb)) {
            type.setVisibility(View.GONE);
        } else {
            type.setVisibility(View.VISIBLE);
            type.setText(sb);
        }

        // The background drawable is applied on every bind, whether the label is visible or not.
        type.setBackground(context.getResources().getDrawable(R.mipmap.yingyuan_bg));

        if (cinema != null) {

            // Any flag other than exactly "N" shows its icon. Each flag must be non-null, because
            // equals is called on it.
            featurefood.setVisibility(!cinema.getFeaturefood().equals("N") ? View.VISIBLE : View.GONE);
            featurefree.setVisibility(!cinema.getFeaturefree().equals("N") ? View.VISIBLE : View.GONE);
            featuresupmart.setVisibility(!cinema.getFeaturesupmart().equals("N") ? View.VISIBLE : View.GONE);
            featurelove.setVisibility(!cinema.getFeaturelove().equals("N") ? View.VISIBLE : View.GONE);
            featuregame.setVisibility(!cinema.getFeaturegame().equals("N") ? View.VISIBLE : View.GONE);
            featurewifi.setVisibility(!cinema.getFeaturewifi().equals("N") ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Kept so drawables can be loaded from resources during binding.
     */
    private Context context;
    private Map<String, String> showTimeMap;
    private Map<String, String> pricesMinMap;

}

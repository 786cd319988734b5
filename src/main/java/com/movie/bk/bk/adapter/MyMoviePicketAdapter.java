/*
 * Binds one ticket-order row: poster, movie name, show date and time, cinema, hall, and a
 * countdown of the payment window measured from the order time. Tapping pay packs the order's
 * details into a Bundle and opens PayActivity. An order state of "0" shows the countdown and hides
 * pay once the time runs out, and "2" hides both.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.PayActivity;
import com.movie.bk.bk.R;
import com.movie.bk.bk.models.MyMoviePicket;
import com.movie.bk.bk.utils.DateUtil;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;

import java.util.Date;

import org.xutils.x;

public class MyMoviePicketAdapter extends MyBaseAdapter<MyMoviePicket.ListEntity> {

    Context context = null;

    public MyMoviePicketAdapter(Context context, int... layoutIds) {
        super(context, layoutIds);
        this.context = context;
    }


    @Override
    public void setHolderChilds(int position, ViewHolder holder, final MyMoviePicket.ListEntity listEntity) {

        ImageView picture =(ImageView)holder.getView(R.id.picture);
        x.image().bind(picture,listEntity.getPoster(), HttpUtils.getOptions());

        TextView movieName = (TextView)holder.getView(R.id.movieName_myPicket);
        movieName.setText(listEntity.getMovieName());

        TextView showTime =(TextView)holder.getView(R.id.showTime_myPicket);
        // getOpenTime is treated as epoch milliseconds for the month and day, and the time of day
        // comes from getShow_time.
        showTime.setText(DateUtil.formatDateToString(new Date(listEntity.getOpenTime()),"MM-dd")
                +" " + listEntity.getShow_time());

        TextView address = (TextView)holder.getView(R.id.address_myPicket);
        address.setText(listEntity.getCinemaName());

        TextView hallName = (TextView)holder.getView(R.id.hall_myPicket);
        hallName.setText(listEntity.getHallName());

        final TextView pay =(TextView)holder.getView(R.id.pay_myPicket);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderId = listEntity.getOrderId();
                Bundle bundle = new Bundle();
                bundle.putString("name", listEntity.getMovieName());
                bundle.putString("cinemaName", listEntity.getCinemaName());
                bundle.putString("time", DateUtil.formatDateToStr(new Date(listEntity.getOpenTime())));
                // End time is the open time plus 120 minutes, formatted down to the second.
                bundle.putString("sanchangshijian",DateUtil.formatDateToString(DateUtil.dateTimeCounter(new Date(listEntity.getOpenTime()),"min",120),"yyyy-MM-dd HH:mm:ss"));
                bundle.putString("showTime", listEntity.getShow_time());
                // Price per seat is float division of the total by the seat count, so 70 over 2
                // seats gives "35.0". Float division does not throw on a zero seat count.
                bundle.putString("priceKangou", (new Float(listEntity.getTotalPrice())) / (new Integer(listEntity.getSeat_count())) + "");
                bundle.putString("filmLang", listEntity.getLangs());
                bundle.putString("filmDimen", listEntity.getMovie_dimensional());
                bundle.putString("hallName", listEntity.getHallName());
                bundle.putString("address", listEntity.getAddress());
                bundle.putString("sb", listEntity.getSeatDesc());
                bundle.putInt("num", new Integer(listEntity.getSeat_count()));
                bundle.putString("mid", "" + listEntity.getMid());
                bundle.putString("orderId", orderId);
                bundle.putString("redMoney",listEntity.getRedMoney());
                bundle.putString("coupon",listEntity.getCoupon());
                IntentUtils.startActivity(context, PayActivity.class, bundle);
            }
        });

        TextView countdownTimte = (TextView)holder.getView(R.id.time_myPicket);
        Date start = new Date(listEntity.getOrderTime());
        // The payment window is 600 seconds from the order time, and the first element of dateDiff
        // is taken as the elapsed seconds. After 125 seconds, 475 are left and shown as "7:55".
        int leftSec = 600 - ((Long) DateUtil.dateDiff(start, new Date(), "sec")[0]).intValue();
        String leftStr = " 0 秒";
        String secStr = "";
        // Pads the seconds to two digits. When leftSec is 0 or less, leftStr keeps the zero text
        // and secStr goes unused.
        if (leftSec % 60 < 10) {
            secStr = "0" + leftSec % 60;
        } else {
            secStr = leftSec % 60 + "";
        }
        if (leftSec > 0) {
            leftStr = (leftSec / 60) + ":" + secStr;
        }
        countdownTimte.setText("支付剩余时间："+leftStr);

        // For unpaid orders, pay is hidden exactly when the countdown has fallen back to the zero
        // text, that is when leftSec is 0 or less. States other than "0" and "2" leave both views
        // as they were last set on this recycled row.
        if(listEntity.getOrderState().equals("0")) {//未付款的情况
            if(" 0 秒".equals(leftStr)) {
                pay.setVisibility(View.GONE);
            }else{
                pay.setVisibility(View.VISIBLE);
            }
            countdownTimte.setVisibility(View.VISIBLE);
        }else if (listEntity.getOrderState().equals("2")) {
            pay.setVisibility(View.GONE);
            countdownTimte.setVisibility(View.GONE);
        }

    }
}

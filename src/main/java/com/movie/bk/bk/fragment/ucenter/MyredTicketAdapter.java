/*
 * Binds ticket records, each a Map of field name to value, to rows of a list. Inflated rows are
 * reused through a ViewHolder kept in the view tag. Each row takes a background from a four-way
 * cycle by position. The row switches to the fifth background plus a used or expired badge when
 * the record's state is nonzero or its end date is earlier than the server time. It also loads a
 * circular logo and formats the amount and the validity dates. setDateServer should be called
 * before rows are drawn, because getView subtracts each endDate from that value.
 */
package com.movie.bk.bk.fragment.ucenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.LogUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.x;

public class MyredTicketAdapter extends BaseAdapter implements View.OnClickListener{

    public Context context;
    /**
     * Raw record list; getView casts every element to Map<String, Object>, so callers must supply
     * maps.
     */
    public ArrayList data;
    /**
     * Server time in the same numeric unit as each record's endDate, so the two can be compared by
     * subtraction.
     */
    Double dateServer;
    public MyredTicketAdapter(Context context) {
        this.context = context;
        data = new ArrayList();
    }

    public void setDateServer(Double dateServer1) {
        dateServer = dateServer1;
    }

    /**
     * Appends after the current rows and redraws; the fragment uses this for the next page of
     * results.
     */
    public void addData(List data1) {
        data.addAll(data1);
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows with the new list, as on a first load or a refresh.
     */
    public void updateData(List data1) {
        data.clear();
        data.addAll(data1);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever rows are replaced or appended.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled view; otherwise the cached holder
        // saves the findViewById calls.
        ViewHolder viewHolder = null;
        if (convertView == null){
            convertView = View.inflate(context, R.layout.uc_myticket_item, null);
            viewHolder = new ViewHolder();
            viewHolder.uc_myticketItemLinear = (LinearLayout) convertView.findViewById(R.id.uc_myticketItemLinear);
            viewHolder.uc_myticketItemComLogo = (ImageView) convertView.findViewById(R.id.uc_myticketItemComLogo);
            viewHolder.uc_myTicketName = (TextView) convertView.findViewById(R.id.uc_myTicketName);
            viewHolder.uc_myTicketMoney = (TextView) convertView.findViewById(R.id.uc_myTicketMoney);
            viewHolder.uc_myTicketDate = (TextView) convertView.findViewById(R.id.uc_myTicketDate);
            viewHolder.uc_myTicketDesc = (TextView) convertView.findViewById(R.id.uc_myTicketDesc);
            viewHolder.uc_myticketUseState = (ImageView) convertView.findViewById(R.id.uc_myticketUseState);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Picks the background by position modulo 4. Position 5 gives 1, so the second image;
        // position 4 gives 0, so the first image. The fifth image is set only by the used/expired
        // branch below.
        int index = R.mipmap.wodehongbaotongjuan_five;
        switch (position % 4){
            case 0:
                index = R.mipmap.wodehongbaotongjuan_one;
                break;
            case 1:
                index = R.mipmap.wodehongbaotongjuan_two;
                break;
            case 2:
                index = R.mipmap.wodehongbaotongjuan_three;
                break;
            case 3:
                index = R.mipmap.wodehongbaotongjuan_four;
                break;
        }
        Object dataO = data.get(position);
        Map<String,Object> dataMap = (Map<String, Object>) dataO;
        // Numbers in these maps are Doubles, which is why state and endDate are cast to Double.
        Double state = (Double) dataMap.get("state");
        Double endDate = (Double) dataMap.get("endDate");
        // Clears any badge left on a recycled row before this record's badge is decided.
        viewHolder.uc_myticketUseState.setBackgroundResource(0);
        // Example: state 0, dateServer 1000, endDate 900 gives 100 > 0, so the expired badge. Any
        // nonzero state shows the used badge whatever the dates are.
        if (state != 0 || dateServer - endDate > 0) {
            index = R.mipmap.wodehongbaotongjuan_five;
            viewHolder.uc_myticketUseState.setVisibility(View.VISIBLE);
            if (state != 0) {
                viewHolder.uc_myticketUseState.setBackgroundResource(R.mipmap.ticket_used);
            } else {
                viewHolder.uc_myticketUseState.setBackgroundResource(R.mipmap.ticket_expire);
            }
        }
        viewHolder.uc_myticketItemLinear.setBackgroundResource(index);
        Object logo = dataMap.get("companyLogo");
        String s = "";
        // A non-empty companyLogo is a relative path joined to the server base; a missing or empty
        // logo uses a fixed fallback image instead.
        if (logo!=null&&!logo.equals("")){
            s = "http://www.tickets.example:81/" + (String) logo;
        }else {
            s = "https://www.baidu.com/img/bd_logo1.png";
        }
        LogUtils.e(MyredTicketAdapter.class.getSimpleName(), " logoString:::" + s);
        // The image is loaded asynchronously into the logo view with circular image options.
        x.image().bind(viewHolder.uc_myticketItemComLogo, s, HttpUtils.getImgOptionsCircular(true, false));
        viewHolder.uc_myTicketName.setText((String) dataMap.get("companyName"));
        DecimalFormat df  = new DecimalFormat("#0.00");
        // The amount goes through toString and parseDouble, so both numeric and string values
        // work. The "#0.00" pattern turns 5 into "5.00" and 0.5 into "0.50".
        viewHolder.uc_myTicketMoney.setText(""+df.format(Double.parseDouble(dataMap.get("titcketMoney").toString())));
        viewHolder.uc_myTicketDesc.setText((String) dataMap.get("desc"));
        Double start = (Double) dataMap.get("beginDate");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        // Date values are epoch milliseconds as Doubles; Math.round converts them to a long for
        // Date, and they are printed as year.month.day.
        String startStr = sdf.format(new Date(Math.round(start)));
        String endStr = sdf.format(new Date(Math.round(endDate)));
        // The validity text is a fixed label followed by "start - end".
        String useDesc = "使用期限："+startStr+" - "+endStr;
        viewHolder.uc_myTicketDate.setText(useDesc);
        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the row's child views, found once per inflated row and reused on every later bind.
     */
    class ViewHolder{
        public LinearLayout uc_myticketItemLinear;
        public ImageView uc_myticketItemComLogo;
        public TextView uc_myTicketName;
        public TextView uc_myTicketMoney;
        public TextView uc_myTicketDate;
        public TextView uc_myTicketDesc;
        public ImageView uc_myticketUseState;
    }
}

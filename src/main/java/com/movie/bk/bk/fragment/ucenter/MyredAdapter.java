/*
 * Adapts the user's red-packet records, kept as raw maps parsed by Gson, to list rows. addData
 * appends to the backing list and updateData replaces it, and both then call notifyDataSetChanged
 * so that getCount and getView reflect the new contents. getView reuses row views through a
 * ViewHolder stored in the row's tag. It fills each row's logo, company name, amount and grab date
 * from that position's map.
 */
package com.movie.bk.bk.fragment.ucenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.utils.HttpUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.x;

/**
 * 文件描述： 我的红包列表适配器
 */

public class MyredAdapter extends BaseAdapter {

    public Context context;
    /**
     * A raw list whose elements getView casts to Map<String,Object>, so any other element type
     * fails there.
     */
    public ArrayList data;

    public MyredAdapter(Context context) {
        this.context = context;
        //创建一个arrayList集合
        data = new ArrayList();
    }

    //添加数据
    public void addData(List data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    //更新数据源
    public void updateData(List data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    //获取总行数据
    @Override
    public int getCount() {
        return data.size();
    }

    //获取指定位置的数据
    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
        return data.get(position);
    }

    //item的id
    @Override
    public long getItemId(int position) {
        // Rows have no stable id, so the position serves as the id.
        return position;
    }

    class ViewHolder {
        public ImageView uc_myred_item_comLogo;
        public TextView uc_myred_item_redName;
        public TextView uc_myred_item_redMoney;
        public TextView uc_myred_item_createTime;
    }

    //获取view
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //设置viewholder
        ViewHolder viewHolder = null;
        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only for newly inflated rows.
        if (convertView == null) {
            //加载布局
            convertView = View.inflate(context, R.layout.uc_myred_item, null);
            //创建viewHolder
            viewHolder = new ViewHolder();
            //初始化控件
            viewHolder.uc_myred_item_comLogo = (ImageView) convertView.findViewById(R.id.uc_myred_item_comLogo);
            viewHolder.uc_myred_item_redName = (TextView) convertView.findViewById(R.id.uc_myred_item_redName);
            viewHolder.uc_myred_item_redMoney = (TextView) convertView.findViewById(R.id.uc_myred_item_redMoney);
            viewHolder.uc_myred_item_createTime = (TextView) convertView.findViewById(R.id.uc_myred_item_createTime);
            //储存一个convertView
            convertView.setTag(viewHolder);
        } else {
            //重用convertView
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //传递数据
        Map<String,Object> dataMap = (Map<String,Object>)data.get(position);
        //获取商家LOGO网址
        String companyLogo = (String) dataMap.get("companyLogo");
        String logoUrl;
        //如果没有图片显示默认图片
        if(companyLogo!=null && !"".equals(companyLogo)){
            logoUrl = "http://www.cinema.example:81/"+companyLogo;
        }else {
            logoUrl= "http://www.cinema.example:81//uploadfile/share/share.png";
        }
        x.image().bind(viewHolder.uc_myred_item_comLogo,logoUrl, HttpUtils.getImgOptionsCircular(true,false));
        //红包名子
        viewHolder.uc_myred_item_redName.setText(String.valueOf(dataMap.get("companyName")));
        //红包金额
        DecimalFormat df = new DecimalFormat("#0.00");
        // money is read through toString, so both numeric and text values parse; "#0.00" keeps two
        // decimals, so 3.5 shows as "3.50" and 0.5 as "0.50".
        viewHolder.uc_myred_item_redMoney.setText(df.format(Double.parseDouble(dataMap.get("money").toString())) + "金币");
        //获取创建时间
        Object startO = dataMap.get("grabTime");
        // Gson turns JSON numbers into Double when the target is Object, which is why grabTime is
        // cast to Double; a missing or empty grabTime keeps 0.0.
        Double start = 0.0;
        if(startO!= null && !startO.equals("")){
            start = (Double) dataMap.get("grabTime");
        }
        //获取Date的时间
        Date startD = new Date(Math.round(start));
        // grabTime is used as epoch milliseconds, rounded to long, and only the month and day are
        // shown; 0.0 gives the epoch start in the device time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        viewHolder.uc_myred_item_createTime.setText(sdf.format(startD));

        return convertView;
    }

}

/*
 * Shows a list of recharge cards, each row with its card number and point balance, taken from maps
 * keyed "cardNo" and "money".
 */
package com.movie.bk.bk.adapter.ucenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.movie.bk.bk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BalanceAdapter extends BaseAdapter{

    public Context context;

    /**
     * Each map is one card, read by the keys "cardNo" and "money".
     */
    public List<Map<String, Object>> data;

    public BalanceAdapter(Context context) {
        this.context = context;
        data = new ArrayList<Map<String, Object>>();
    }

    /**
     * Replaces the whole list rather than appending to it. It does not call notifyDataSetChanged,
     * so the caller must do that to redraw.
     */
    public void addData(List<Map<String, Object>> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled: a new row is inflated and its two text views are cached in a holder
        // on its tag only when convertView is null. Later calls reuse the tagged holder and skip
        // findViewById.
        Map<String, Object> dataMap = data.get(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_balance_item, null);
            viewHolder = new ViewHolder();
            viewHolder.cardNo = (TextView) convertView.findViewById(R.id.uc_balance_cardNo);
            viewHolder.cardMoney = (TextView) convertView.findViewById(R.id.uc_balance_cardNo_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Concatenation turns a map value of any type into text.
        viewHolder.cardNo.setText(dataMap.get("cardNo") + "");
        // The "点" suffix labels the balance as points.
        viewHolder.cardMoney.setText(dataMap.get("money") + "点");

        return convertView;
    }

    class ViewHolder {
        TextView cardNo;//充值卡条形码
        TextView cardMoney;//充值卡点数
    }
}

/*
 * Message list adapter that owns a list, which updateData replaces and addData extends. getView
 * fills a recycled row with the title, publish time and description. When a picture is present, it
 * is loaded with xUtils from a fixed host.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.UcMessageListBean;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.TimesStampUtil;

import im.yixin.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 系统消息列表的适配器：标题、时间、摘要和配图
 */
public class UcMessageAdapter extends BaseAdapter {
    private static final String TAG = UcMessageAdapter.class.getSimpleName();
    private Context context;
    /**
     * Created once in the constructor and never reassigned; it is only cleared and appended to.
     */
    private List<UcMessageListBean.ListBean.DataBean> data;

    public UcMessageAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    public void updateData(List<UcMessageListBean.ListBean.DataBean> data) {
        this.data.clear();
        // A null argument empties the list, and the view still redraws.
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<UcMessageListBean.ListBean.DataBean> data) {
        // A null argument appends nothing but still notifies the view.
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public UcMessageListBean.ListBean.DataBean getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        UcMessageListBean.ListBean.DataBean dataBean = data.get(i);
        ViewHolder holder;
        // Child views are looked up once per inflated row and kept in its tag; recycled rows reuse
        // that holder.
        if (view == null) {
            view = View.inflate(context, R.layout.uc_message_list_item, null);
            holder = new ViewHolder();
            holder.tv_message_item_title = (TextView) view.findViewById(R.id.tv_message_item_title);
            holder.tv_message_item_time = (TextView) view.findViewById(R.id.tv_message_item_time);
            holder.tv_message_item_describe = (TextView) view.findViewById(R.id.tv_message_item_describe);
            holder.iv_message_item_pic = (ImageView) view.findViewById(R.id.iv_message_item_pic);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_message_item_title.setText(dataBean.getTitle());
        // A publish time of 0 or less shows empty text instead of a formatted time.
        holder.tv_message_item_time.setText(dataBean.getPublishTime() > 0 ? TimesStampUtil.getTime2(dataBean.getPublishTime()) : "");
        // A blank description is shown as empty text.
        holder.tv_message_item_describe.setText(StringUtil.isBlank(dataBean.getDescribe()) ? "" : dataBean.getDescribe());

        //有配图时显示，没有时隐藏
        if (!StringUtil.isBlank(dataBean.getPic())) {
            holder.iv_message_item_pic.setVisibility(View.VISIBLE);
            // The picture value is appended to a fixed host prefix, so it is expected to be a
            // relative path.
            x.image().bind(holder.iv_message_item_pic, "http://www.app-server.example:81/" + dataBean.getPic(), HttpUtils.getOptions());
        } else {
            holder.iv_message_item_pic.setVisibility(View.GONE);
        }

        return view;
    }

    static class ViewHolder {
        TextView tv_message_item_title;
        TextView tv_message_item_time;
        TextView tv_message_item_describe;
        ImageView iv_message_item_pic;
    }
}

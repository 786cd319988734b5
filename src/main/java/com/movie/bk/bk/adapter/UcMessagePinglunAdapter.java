/*
 * Lists comment-reply messages. Each row shows the replier's round avatar, nickname, formatted
 * creation time and title. updateData replaces the rows and addData appends a page, and both
 * redraw at once. getView reuses inflated rows through a ViewHolder kept as the view's tag.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.UcMessagePinglunBean;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.TimesStampUtil;

import im.yixin.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class UcMessagePinglunAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned by the adapter. updateData and addData copy entries into it, so later changes to a
     * caller's list do not reach the rows.
     */
    private List<UcMessagePinglunBean.ListBean> list;

    public UcMessagePinglunAdapter(Context context) {
        super();
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * Clears and refills the same list, keeping getCount in step with the positions getView reads.
     */
    public void updateData(List<UcMessagePinglunBean.ListBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<UcMessagePinglunBean.ListBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        UcMessagePinglunBean.ListBean listBean = list.get(i);
        ViewHolder holder;
        // Inflates and looks up child views only when the list has no recycled row to hand back.
        if (view == null) {
            view = View.inflate(context, R.layout.uc_message_pinglun_list_item, null);
            holder = new ViewHolder();
            holder.iv_message_pinglun_touxiang = (ImageView) view.findViewById(R.id.iv_message_pinglun_touxiang);
            holder.tv_message_pinglun_nickname = (TextView) view.findViewById(R.id.tv_message_pinglun_nickname);
            holder.tv_message_pinglun_time = (TextView) view.findViewById(R.id.tv_message_pinglun_time);
            holder.tv_message_pinglun_title = (TextView) view.findViewById(R.id.tv_message_pinglun_title);
            holder.tv_message_pinglun_content = (TextView) view.findViewById(R.id.tv_message_pinglun_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // The avatar path is relative to the site's base address. When it is blank, the image is
        // cleared so a recycled row does not keep the previous user's picture.
        if (!StringUtil.isBlank(listBean.getReplyHeadPic())) {
            x.image().bind(holder.iv_message_pinglun_touxiang, "http://www.movie-site.example:81/" + listBean.getReplyHeadPic(), HttpUtils.getImgOptionsCircular(true, false));
        } else {
            holder.iv_message_pinglun_touxiang.setImageDrawable(null);
        }
        holder.tv_message_pinglun_nickname.setText(listBean.getReplyNickName());
        // The raw creation time goes through TimesStampUtil.getTime2 to become display text.
        holder.tv_message_pinglun_time.setText(TimesStampUtil.getTime2(listBean.getCreateTime()));
        holder.tv_message_pinglun_title.setText(listBean.getTitle());


        return view;
    }


    static class ViewHolder {
        ImageView iv_message_pinglun_touxiang;
        TextView tv_message_pinglun_nickname;
        TextView tv_message_pinglun_time;
        TextView tv_message_pinglun_title;
        TextView tv_message_pinglun_content;
    }
}

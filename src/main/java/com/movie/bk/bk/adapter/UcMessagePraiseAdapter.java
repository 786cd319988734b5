/*
 * Lists praise notifications. Each row shows the praiser's round avatar, nickname, the praise time
 * and the title of the praised item. updateData swaps in a fresh page and addData appends one,
 * both calling notifyDataSetChanged. getView reuses row views via a ViewHolder stored in the
 * view's tag.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.UcMessagePraiseBean;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.TimesStampUtil;

import im.yixin.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class UcMessagePraiseAdapter extends BaseAdapter {
    private static final String TAG = UcMessagePraiseAdapter.class.getSimpleName();
    private Context context;
    /**
     * Private copy of the entries; the update methods add items into it rather than keep the
     * caller's list.
     */
    private List<UcMessagePraiseBean.ListBean> data;

    public UcMessagePraiseAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    /**
     * Clears before adding so a refresh replaces rows instead of stacking them after the old ones.
     */
    public void updateData(List<UcMessagePraiseBean.ListBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<UcMessagePraiseBean.ListBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position is used as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        UcMessagePraiseBean.ListBean listBean = data.get(i);
        ViewHolder holder;
        // Child views are looked up once per inflated row; recycled rows take them from the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.uc_message_praise_list_item, null);
            holder = new ViewHolder();
            holder.iv_message_praise_touxiang = (ImageView) view.findViewById(R.id.iv_message_praise_touxiang);
            holder.tv_message_praise_nickname = (TextView) view.findViewById(R.id.tv_message_praise_nickname);
            holder.tv_message_praise_time = (TextView) view.findViewById(R.id.tv_message_praise_time);
            holder.tv_message_praise_content = (TextView) view.findViewById(R.id.tv_message_praise_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A blank avatar path clears the image, so a recycled row does not show an earlier
        // praiser's avatar; otherwise the relative path is joined to the site's base address.
        if(!StringUtil.isBlank(listBean.getPraiseHeadPic())){
            x.image().bind(holder.iv_message_praise_touxiang, "http://www.movie-site.example:81/"+listBean.getPraiseHeadPic(), HttpUtils.getImgOptionsCircular(true,false));
        } else {
            holder.iv_message_praise_touxiang.setImageDrawable(null);
        }
        holder.tv_message_praise_nickname.setText(listBean.getPraiseNickName());
        // The praise time goes through TimesStampUtil.getTime2 for display.
        holder.tv_message_praise_time.setText(TimesStampUtil.getTime2(listBean.getPraiseTime()));

        String title = listBean.getTitle();

        holder.tv_message_praise_content.setText(title);

        return view;
    }

    static class ViewHolder {
        ImageView iv_message_praise_touxiang;
        TextView tv_message_praise_nickname;
        TextView tv_message_praise_time;
        TextView tv_message_praise_content;
    }
}

/*
 * List adapter for cinema comments that owns its item list and builds its own row views. addData
 * appends and updateData replaces, and each then redraws. getView inflates a comment row only when
 * no view is passed in and caches its child views in a ViewHolder stored in the row's tag. On
 * every call it binds the avatar, nickname, time, comment, score and star rating again.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.CommentFromCinema;
import com.movie.bk.bk.utils.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.x;

/**
 * 影院评论
 */
public class CinemacommentsAdapter extends BaseAdapter {
    /**
     * Public, and changed in place by addData and updateData. It is created empty in the
     * constructor, so getCount is 0 until data is added.
     */
    public List<CommentFromCinema.ListEntity> data = null;
    public Context context;
    public String TAG = CinemacommentsAdapter.class.getSimpleName();
    private SharedPreferences spf;

    public CinemacommentsAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    public void addData(List<CommentFromCinema.ListEntity> data1) {
        this.data.addAll(data1);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the existing list, so the adapter keeps the same list instance, then
     * redraws.
     */
    public void updateData(List<CommentFromCinema.ListEntity> data2) {
        this.data.clear();
        this.data.addAll(data2);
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
        // Row ids are just positions, so they do not follow an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        spf = context.getSharedPreferences("LOGIN",
                Context.MODE_PRIVATE);
        final CommentFromCinema.ListEntity dataMap = data.get(position);
        ViewHolder viewHolder = null;
        // Inflation and view lookup happen only for a new row. The visible time view and the
        // hidden dianzanhuifu layout are set here once and stay that way on reuse, because nothing
        // else in this adapter changes them.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_comment, null);
            viewHolder = new ViewHolder();
            //初始化控件
            viewHolder.headPic_com = (ImageView) convertView.findViewById(R.id.headPic_com);//头像
            viewHolder.nickName_com = (TextView) convertView.findViewById(R.id.nickName_com);//昵称
            viewHolder.dataTime = (TextView) convertView.findViewById(R.id.dataTime);//时间
            viewHolder.dataTime.setVisibility(View.VISIBLE);
            viewHolder.retStart = (RatingBar) convertView.findViewById(R.id.retStart);//星级
            viewHolder.score_com = (TextView) convertView.findViewById(R.id.score_com);//评分
            viewHolder.comment_com = (TextView) convertView.findViewById(R.id.comment_com);//评论
            viewHolder.dianzanhuifu = (LinearLayout) convertView.findViewById(R.id.dianzanhuifu);
            viewHolder.dianzanhuifu.setVisibility(View.GONE);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //绑定数据到控件上：
        x.image().bind(viewHolder.headPic_com, "http://www.images.example:81/" + dataMap.getHeadPic(),
                HttpUtils.getImgOptionsCircular(true, false));
        viewHolder.nickName_com.setText(dataMap.getNickName());
        // The comment time is read as epoch milliseconds and formatted as two-digit month-day and
        // hour:minute in the device's default time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm");
        viewHolder.dataTime.setText(sdf.format(new Date(dataMap.getCommentTime())));
        // A null comment becomes empty text, so a reused row does not keep the previous comment.
        viewHolder.comment_com.setText(dataMap.getComment() == null ? "" : dataMap.getComment());
        // A score of 0 means no score: the label is left blank and the bar shows 0. Any other
        // score is halved for the bar, so 8 shows 4 stars and 7 shows 3.5.
        viewHolder.score_com.setText(dataMap.getScore() == 0 ? "" : dataMap.getScore() + "");
        viewHolder.retStart.setRating(new Float(dataMap.getScore() == 0 ? "0" : dataMap.getScore() + "") / 2);


        return convertView;
    }

    class ViewHolder {
        public ImageView headPic_com;
        public TextView nickName_com;
        public TextView comment_com;
        public TextView score_com;
        public TextView dataTime;
        public RatingBar retStart;
        public LinearLayout dianzanhuifu;
    }
}

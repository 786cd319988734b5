/*
 * Binds one trailer row: its title, its time text, and a cover image that xUtils loads into the
 * ImageView with the shared options from HttpUtils.getOptions.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.Prevue;
import com.movie.bk.bk.utils.HttpUtils;

import org.xutils.x;

public class PrevueAdapter extends MyBaseAdapter<Prevue.VideosBean.VideoBean> {

    public PrevueAdapter(Context context, int... layoutIds) {
        super(context, layoutIds);
    }

    @Override
    public void setHolderChilds(int position, ViewHolder holder, Prevue.VideosBean.VideoBean videoEntity) {

        TextView yugaoName = (TextView) holder.getView(R.id.yugaoName);
        yugaoName.setText(videoEntity.getVTitle());
        TextView shijian = (TextView) holder.getView(R.id.shijian);
        shijian.setText(videoEntity.getVTime());
        ImageView tupian = (ImageView) holder.getView(R.id.movie_tupian);
        x.image().bind(tupian, videoEntity.getVCover(), HttpUtils.getOptions());
    }
}

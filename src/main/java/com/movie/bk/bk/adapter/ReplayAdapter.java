/*
 * Binds one reply row: a circular avatar, the nickname, the formatted comment time and the reply
 * text.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.Replay;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.TimesStampUtil;

import java.util.List;

import org.xutils.x;

public class ReplayAdapter extends MyBaseAdapter<Replay.ListEntity> {

    Replay replay = new Replay();


    public ReplayAdapter(Context context,int... layoutIds) {
        super(context, layoutIds);
    }


    /**
     * Only delegates, so clearing, copying and refreshing all happen in the base class.
     */
    @Override
    public void updateData(List<Replay.ListEntity> data) {
        super.updateData(data);
    }

    @Override
    public void setHolderChilds(int position, ViewHolder holder, Replay.ListEntity listEntity) {
        ImageView headPic = (ImageView) holder.getView(R.id.replay_headPic);
        // getHeadPic is a path relative to the server root, appended to the base address and
        // loaded with circular image options.
        x.image().bind(headPic, "http://www.filmhub.example:81/" + listEntity.getHeadPic(), HttpUtils.getImgOptionsCircular(true, false));

        TextView nickName = (TextView) holder.getView(R.id.replay_nickName);
        nickName.setText(listEntity.getNickName());

        TextView time = (TextView) holder.getView(R.id.replay_time);
        // The raw getCommentTime value is formatted for display by TimesStampUtil.getTime8.
        time.setText(TimesStampUtil.getTime8(listEntity.getCommentTime()));

        TextView comment = (TextView) holder.getView(R.id.replay_comment);
        comment.setText(listEntity.getComment());
    }
}

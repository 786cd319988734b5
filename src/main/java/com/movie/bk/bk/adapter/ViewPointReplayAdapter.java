/*
 * Binds each reply to a viewpoint to a list row showing a circular avatar, nickname, formatted
 * comment time and reply text.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.ViewPointReplyList;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.TimesStampUtil;

import org.xutils.x;

public class ViewPointReplayAdapter extends MyBaseAdapter<ViewPointReplyList.ViewPointReplyListEntity.ReplyArrayEntity>{

    public ViewPointReplayAdapter(Context context, int... layoutResIds) {
        super(context, layoutResIds);
    }

    @Override
    public void setHolderChilds(int position, MyBaseAdapter<ViewPointReplyList.ViewPointReplyListEntity.ReplyArrayEntity>.ViewHolder viewHolder, ViewPointReplyList.ViewPointReplyListEntity.ReplyArrayEntity replyArrayEntity) {

        ImageView headPic = (ImageView) viewHolder.getView(R.id.replay_headPic);
        // The avatar path is relative and is prefixed with the server host.
        x.image().bind(headPic, "http://www.films.example:81/" + replyArrayEntity.getHeadPic(), HttpUtils.getImgOptionsCircular(true, false));


        TextView nickName = (TextView) viewHolder.getView(R.id.replay_nickName);
        nickName.setText(replyArrayEntity.getNickName());

        TextView time = (TextView) viewHolder.getView(R.id.replay_time);
        // Uses TimesStampUtil.getTime, a different formatter from the getTime2 used by the
        // viewpoint detail rows.
        time.setText(TimesStampUtil.getTime(replyArrayEntity.getCommentTime()));

        TextView comment = (TextView) viewHolder.getView(R.id.replay_comment);
        comment.setText(replyArrayEntity.getComment());

    }
}

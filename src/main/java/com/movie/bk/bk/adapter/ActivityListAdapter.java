/*
 * Binds each activity entry into its row: the organizer's avatar as a circular image, the
 * organizer name, the large picture, the title, the sign-up window, a sign-up status decided at
 * bind time, the view count and the fee. Both images use a fixed image host prefix joined to the
 * item's relative picture path.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.ActivityList;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.TimesStampUtil;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 互动中的活动列表
 */

public class ActivityListAdapter extends MyBaseAdapter<ActivityList.ListEntity> {

    public ActivityListAdapter(Context context, int... layoutId) {
        super(context, layoutId);
    }

    @Override
    public void setHolderChilds(int pos, MyBaseAdapter<ActivityList.ListEntity>.ViewHolder holder, ActivityList.ListEntity data) {
        ImageView headPic_activityline = (ImageView) holder.getView(R.id.headPic_activityline);
        x.image().bind(headPic_activityline, "http://www.images.example:81/"+data.getStartorPic(), HttpUtils.getImgOptionsCircular(true, false));

        TextView name_activityline = (TextView) holder.getView(R.id.name_activityline);
        name_activityline.setText(data.getStartor());

        ImageView bigPic_activityline = (ImageView) holder.getView(R.id.bigPic_activityline);
        // The static options are rebuilt on every bind and shared by all instances of this
        // adapter. They show the same placeholder while loading and on failure, pass a size of 0
        // by 0, and turn memory caching on.
        options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.mipmap.moren_two)
                .setFailureDrawableId(R.mipmap.moren_two)
                .setSize(0, 0)
                .setUseMemCache(true)
                .build();
        x.image().bind(bigPic_activityline, "http://www.images.example:81/"+data.getPic(), options);

        TextView title_activityline = (TextView) holder.getView(R.id.title_activityline);
        title_activityline.setText(data.getTitle());

        TextView baoming_activityline = (TextView) holder.getView(R.id.baomingshijian_activityline);
        baoming_activityline.setText(TimesStampUtil.getTime4(data.getOpenTime())
                + "—" + TimesStampUtil.getTime4(data.getSignUpDeadline()));

        TextView baomingzhong_activityline = (TextView) holder.getView(R.id.baomingzhong_activityline);
        // The deadline is compared with the current epoch time in milliseconds. A deadline already
        // passed shows 已结束 (ended); otherwise, including an exactly equal time, the row shows 报名中
        // (sign-up open).
        long sTtime = System.currentTimeMillis();
        baomingzhong_activityline.setText(sTtime > data.getSignUpDeadline() ? "已结束" : "报名中");

        TextView yikan_activityline = (TextView) holder.getView(R.id.yikan_activityline);
        // Numbers are turned into strings first, so setText does not read an int as a string
        // resource id.
        yikan_activityline.setText(data.getLookedCount() + "");

        TextView feiyong_activityline = (TextView) holder.getView(R.id.feiyong_activityline);
        feiyong_activityline.setText(data.getFee() + "");
    }

    private static ImageOptions options;
}

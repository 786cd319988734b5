/*
 * Fills one hot-movie row with the poster, title, versions, types, director, cast, score and a
 * star bar, and wires its clicks. The buy-ticket button opens CinemaActivity with the movie's mid,
 * thirdApiFlag and name. Whether the item has videos decides what the poster does. With videos it
 * shows a play marker and opens MediaPalyerActivity. Without them it opens DetailsActivity, which
 * receives the whole item as a Parcelable.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.movie.bk.bk.CinemaActivity;
import com.movie.bk.bk.DetailsActivity;
import com.movie.bk.bk.MediaPalyerActivity;
import com.movie.bk.bk.R;
import com.movie.bk.bk.models.HotMovies;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;

import java.util.List;

import org.xutils.x;

public class MovieAdapter extends MyBaseAdapter<HotMovies.ListEntity.DataEntity> {
    public MovieAdapter(Context context, int layoutId) {
        super(context, layoutId);
        // Kept so the click listeners can start activities.
        this.context = context;
    }

    @Override
    public void updateData(List<HotMovies.ListEntity.DataEntity> data) {
        super.updateData(data);
    }

    @Override
    public void addData(List<HotMovies.ListEntity.DataEntity> data) {
        super.addData(data);
    }


    @Override
    public void setHolderChilds(final int position, final ViewHolder holder, final HotMovies.ListEntity.DataEntity dataEntity) {
        ImageView poster = (ImageView) holder.getView(R.id.poster);
        x.image().bind(poster, dataEntity.getPoster(), HttpUtils.getOptions());
        ImageView imageBegin = (ImageView) holder.getView(R.id.iamge_begin);
        TextView title = (TextView) holder.getView(R.id.title_movie);
        final String name = dataEntity.getTitle();
        title.setText(name);
        TextView versions = (TextView) holder.getView(R.id.versions);
        versions.setText(dataEntity.getVersions());
        TextView content = (TextView) holder.getView(R.id.content);
        content.setText(dataEntity.getTypes());
        TextView direct = (TextView) holder.getView(R.id.direct);
        direct.setText(dataEntity.getDirect());
        TextView player = (TextView) holder.getView(R.id.player);
        player.setText(" " + dataEntity.getPlayer());
        TextView scores = (TextView) holder.getView(R.id.scores);
        scores.setText(dataEntity.getScores());
        RatingBar star = (RatingBar) holder.getView(R.id.star);
        // The score string is halved onto the star bar, so "8.6" gives 4.3 stars. It must parse as
        // a double, or NumberFormatException is thrown.
        star.setRating((float) (Double.parseDouble(dataEntity.getScores()) / 2.0));
        // Captured as finals for the listeners below. thirdApiFlag is turned into a String because
        // the bundles store it as one.
        final String mid = dataEntity.getMid();
        final String thirdApiFlag = "" + dataEntity.getThirdApiFlag();
        TextView goupiao = (TextView) holder.getView(R.id.goupiao);
        // A new listener is set on every bind and replaces the earlier one. A reused row therefore
        // always opens the cinema list for the movie it currently shows.
        goupiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.goupiao:
                        Bundle bundle = new Bundle();
                        bundle.putString("mid", mid);
                        bundle.putString("thirdApiFlag", thirdApiFlag);
                        bundle.putString("name", name);
                        Log.e("--------adapter", mid + name + thirdApiFlag);
                        IntentUtils.startActivity(context, CinemaActivity.class, bundle);
                        break;
                }
            }
        });
        // A null or empty video list hides the play marker and makes the poster neither focusable
        // nor clickable. getVideos() itself must be non-null.
        imageBegin.setVisibility((dataEntity.getVideos().getVideo() == null || dataEntity.getVideos().getVideo().size() == 0) ? View.GONE : View.VISIBLE);
        poster.setFocusable((dataEntity.getVideos().getVideo() == null || dataEntity.getVideos().getVideo().size() == 0) ? false : true);//是否获取焦点
        poster.setClickable((dataEntity.getVideos().getVideo() == null || dataEntity.getVideos().getVideo().size() == 0) ? false : true);//是否可以点击

        // isFocusable is used here as the test for the no-video case. Setting a click listener
        // makes the view clickable again, so a poster without videos still opens the details
        // screen.
        if (!poster.isFocusable()) {
            poster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mid", dataEntity.getMid());
                    bundle.putString("thirdApiFlag", dataEntity.getThirdApiFlag() + "");
                    bundle.putParcelable("data", dataEntity);
                    IntentUtils.startActivity(context, DetailsActivity.class, bundle);
                }
            });
        } else {
            // With videos, focus is turned off again after being set above while the poster stays
            // clickable. The player screen receives mid, thirdApiFlag, name and isHot set to 1.
            poster.setFocusable(false);
            poster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("位置", position + name + mid);
                    Bundle bundle = new Bundle();
                    bundle.putString("mid", mid);
                    bundle.putString("thirdApiFlag", thirdApiFlag);
                    bundle.putString("name", name);
                    bundle.putInt("isHot", 1);
                    IntentUtils.startActivity(context, MediaPalyerActivity.class, bundle);
                }
            });
        }
    }

    private Context context;
}

/*
 * Binds each upcoming-movie row: poster, title, release-date header, versions, director, cast,
 * want-to-see count and a presale or want-to-see button. Each row's data comes from the entry that
 * the base adapter passes in. The want-to-see state comes from the collect list of the WillMovies
 * object given to setWillMovies, so that object must be set before any row with presell type "0"
 * is bound. Tapping the button does one of two things: for presale titles it opens the cinema
 * list; for a logged-in user it posts a collect or cancel request. When the server returns code
 * "1", the callback edits the collect list and the count locally and calls notifyDataSetChanged,
 * so every visible row is rebound with its new label.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.CinemaActivity;
import com.movie.bk.bk.DetailsActivity;
import com.movie.bk.bk.LoginActivity;
import com.movie.bk.bk.MediaPalyerActivity;
import com.movie.bk.bk.R;
import com.movie.bk.bk.models.WillMovies;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.TimesStampUtil;
import com.movie.bk.bk.utils.ToastUtils;
import com.movie.bk.bk.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class MovieAdapter2 extends MyBaseAdapter<WillMovies.ListEntity.DataEntity> {
    private static final String TAG = MovieAdapter2.class.getSimpleName();
    /**
     * Grows with every page passed to addData, while updateData leaves it untouched; rows are
     * bound from the list and entry that the base adapter supplies, not from this list.
     */
    private List<WillMovies.ListEntity.DataEntity> datalist = new ArrayList<>();
    private Context context;
    /**
     * Reloaded from the private LOGIN preferences on every bind; the click listeners read uid,
     * token and nackName from it when the tap happens, so they see the login state at that moment.
     */
    private SharedPreferences spf;
    /**
     * Reassigned on every bind, so it only ever points at the count view of the row bound most
     * recently.
     */
    private TextView collectCount;
    /**
     * Holds the collect list that decides each row's label; a successful collect adds to that list
     * in place, and a successful cancel replaces it with a filtered copy.
     */
    private WillMovies willMovies;

    /**
     * Must be called before rows with presell type "0" are bound, since setHolderChilds
     * dereferences this object with no null check.
     */
    public void setWillMovies(WillMovies willMovies) {
        this.willMovies = willMovies;
    }

    public MovieAdapter2(Context context, int layouts) {
        super(context, layouts);
        this.context = context;
    }

    @Override
    public void updateData(List<WillMovies.ListEntity.DataEntity> data) {

        super.updateData(data);

    }

    @Override
    public void addData(List<WillMovies.ListEntity.DataEntity> data) {
        super.addData(data);
        // Appends the same page locally after the base adapter has taken it.
        datalist.addAll(data);

    }

    /**
     * Called for each row with its position and entry. Visibility, text and colours are set on
     * every branch because the holder's views are recycled from other rows.
     */
    @Override
    public void setHolderChilds(final int position, ViewHolder holder, final WillMovies.ListEntity.DataEntity dataEntity) {
        spf = context.getSharedPreferences("LOGIN", context.MODE_PRIVATE);
        //设置海报
        ImageView poster = (ImageView) holder.getView(R.id.poster2);
        final ImageView imageBegin = (ImageView) holder.getView(R.id.image_begin2);
        // The play icon shows only when the entry has a non-null, non-empty video list. The same
        // test sets the poster's focusable and clickable flags, and the focusable flag then picks
        // which listener is attached below.
        imageBegin.setVisibility(dataEntity.getVideos().getVideo() != null && dataEntity.getVideos().getVideo().size() != 0 ? View.VISIBLE : View.GONE);
        poster.setFocusable(dataEntity.getVideos().getVideo() != null && dataEntity.getVideos().getVideo().size() != 0 ? true : false);
        poster.setClickable(dataEntity.getVideos().getVideo() != null && dataEntity.getVideos().getVideo().size() != 0 ? true : false);
        // No video: tapping the poster opens the details screen with the movie id, the third-party
        // flag as a string and the whole entry as a Parcelable.
        if (poster.isFocusable() != true) {
            poster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mid", dataEntity.getMid());
                    bundle.putString("thirdApiFlag", dataEntity.getThirdApiFlag() + "");
                    bundle.putParcelable("data", dataEntity);
                    IntentUtils.startActivity(context, DetailsActivity.class, bundle);
                }
            });
        } else {
            // Focusability only carried the has-video result and is cleared again here. With a
            // video, a tap opens the player with the id, the flag, the title and isHot set to 0.
            poster.setFocusable(false);
            poster.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mid", dataEntity.getMid());
                    bundle.putString("thirdApiFlag", dataEntity.getThirdApiFlag() + "");
                    bundle.putString("name", dataEntity.getTitle());
                    bundle.putInt("isHot", 0);
                    IntentUtils.startActivity(context, MediaPalyerActivity.class, bundle);
                }
            });

        }
        x.image().bind(poster, dataEntity.getPoster(), HttpUtils.getOptions());
        //设置电影名称
        TextView title = (TextView) holder.getView(R.id.title_movie2);
        String name = dataEntity.getTitle();
        title.setText(name);
        //设置上映日期
        String week = TimesStampUtil.getWeek(Long.parseLong(Utils.date2TimeStamp(dataEntity.getShow(), "yyyy-MM-dd")));
        TextView tv_showtime = (TextView) holder.getView(R.id.tv_showtime);
        tv_showtime.setText(dataEntity.getShow() + "  " + week);
        // Date header rule: the first row always shows it, and later rows show it only when their
        // show date differs from the row above. For show dates A, A, B at positions 0, 1, 2, the
        // header appears at 0, is hidden at 1 and appears at 2, so the grouping only reads right
        // if the list is ordered by date.
        if (position == 0) {
            tv_showtime.setVisibility(View.VISIBLE);
        } else {
            String show0 = data.get(position - 1).getShow();
            String show1 = data.get(position).getShow();
            if (show0.equals(show1)) {
                tv_showtime.setVisibility(View.GONE);
            } else {
                tv_showtime.setVisibility(View.VISIBLE);
            }
        }
        //设置影片版本
        TextView versions = (TextView) holder.getView(R.id.versions2);
        versions.setText(" " + dataEntity.getVersions() + " ");

        //设置导演
        TextView direct = (TextView) holder.getView(R.id.direct2);
        direct.setText("导演:" + dataEntity.getDirect());
        //设置演员
        TextView player = (TextView) holder.getView(R.id.player2);
        player.setText("主演:" + dataEntity.getPlayer());
        //设置想看人数
        collectCount = (TextView) holder.getView(R.id.collectCount);
        // The shown count is the entry's own value, which the collect and cancel callbacks raise
        // or lower by one before rebinding.
        collectCount.setText(dataEntity.getCollectCount() + "人想看");
        //设置上映日期
        TextView show = (TextView) holder.getView(R.id.show);
        show.setText(dataEntity.getShow());
        final TextView yushou = (TextView) holder.getView(R.id.yushou);

        // Presell type must be non-null. "1" gives the presale label and colours, "0" gives the
        // want-to-see style, and any other value leaves whatever text and colours the recycled
        // view already had.
        final String type = dataEntity.getPresellType();
        if (type.equals("1")) {
            yushou.setText("预售");
            yushou.setTextColor(context.getResources().getColor(R.color.B2));
            yushou.setBackground(context.getResources().getDrawable(R.drawable.willbackground));
        } else if (type.equals("0")) {
            // The row counts as wanted when any collect entry has this movie id, whatever that
            // entry's user id is. With no match the label is 想看; with a match it is 已想看.
            List<WillMovies.CollectEntity> collect = willMovies.getCollect();
            int flag = 0;
            for (int i=0;i<collect.size();i++){
                if (collect.get(i).getMovieId().equals(dataEntity.getMid())){
                    flag=1;
                    break;
                }

            }
            if (flag == 0) {
                yushou.setText("想看");
            } else if (flag == 1) {
                yushou.setText("已想看");
            }
            yushou.setTextColor(context.getResources().getColor(R.color.B1));
            yushou.setBackground(context.getResources().getDrawable(R.drawable.wantbackground));
        }
        // The listener reads the presell type again when tapped. For type "0" it chooses between
        // collect and cancel by the button's current text, so that text must stay in step with the
        // collect list.
        holder.getView(R.id.yushou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextView view = (TextView) v;
                String type = dataEntity.getPresellType();
                switch (type) {
                    case "1":
                        Log.e("type1", type);
                        Bundle bundle = new Bundle();
                        bundle.putString("mid", dataEntity.getMid());
                        bundle.putString("thirdApiFlag", dataEntity.getThirdApiFlag() + "");
                        bundle.putString("name", dataEntity.getTitle());
                        IntentUtils.startActivity(context, CinemaActivity.class, bundle);
                        break;
                    case "0":
                        Log.e("type0", type);

                        // A non-empty uid counts as logged in; without one, a type "0" tap goes to
                        // the login screen instead.
                        if (spf.getString("uid", "") != null && !"".equals(spf.getString("uid", ""))) {
                            if ("想看".equals(view.getText().toString())) {
                                List<WillMovies.CollectEntity> collect = willMovies.getCollect();
                                // The entity is built before the request so the success callback
                                // can add it. Its user id comes from Integer.parseInt of uid,
                                // which throws if uid is not numeric.
                                final WillMovies.CollectEntity entity = new WillMovies.CollectEntity();
                                entity.setMovieId(dataEntity.getMid());
                                entity.setUserId(Integer.parseInt(spf.getString("uid", "")));

                                //没想看，则加上想看标签
                                String url = "http://api.cinema.example:81//front/userCollect!collectMovie.do";
                                // The collect call sends user id, token, nickname, movie id,
                                // third-party flag and movie name.
                                Map<String, Object> params = new HashMap<String, Object>();
                                params.put("user.id", spf.getString("uid", ""));
                                params.put("user.token", spf.getString("token", ""));
                                params.put("para.nickName", spf.getString("nackName", ""));
                                params.put("para.movieId", dataEntity.getMid());
                                params.put("para.thirdApiFlag", dataEntity.getThirdApiFlag());
                                params.put("para.movieName", dataEntity.getTitle());
                                HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        Log.e(TAG, "onSuccess" + result);
                                        try {
                                            String returnMessage = new JSONObject(result).getString("returnMessage");
                                            String returnCode = new JSONObject(result).getString("returnCode");
                                            // Code "2" means the login has expired: the login
                                            // screen opens and nothing changes locally. Code "1"
                                            // adds the entity, raises the count by one and rebinds
                                            // all rows, which flips this row to 已想看 through the
                                            // collect-list check above. Any other code only shows
                                            // the server message.
                                            if ("2".equals(returnCode)) {
                                                IntentUtils.startActivity(context, LoginActivity.class);
                                                ToastUtils.showToast(context, "登录已过期，请重新登录");
                                            } else if (returnCode.equals("1")) {
                                                ToastUtils.showToast(context, returnMessage);
                                                willMovies.getCollect().add(entity);
                                                dataEntity.setCollectCount(dataEntity.getCollectCount() + 1);
                                                notifyDataSetChanged();
                                            } else {
                                                ToastUtils.showToast(context, returnMessage);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Network failure, cancellation and completion are only
                                    // logged; the row keeps its old label and count.
                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        Log.e(TAG, "onError" + ex.getMessage());
                                    }

                                    @Override
                                    public void onCancelled(CancelledException cex) {
                                        Log.e(TAG, "onCancelled");

                                    }

                                    @Override
                                    public void onFinished() {
                                        Log.e(TAG, "onFinished");

                                    }
                                });
                            } else if ("已想看".equals(view.getText().toString())) {
                                //已经想看，则取消想看标签
                                //删除本地缓存
                                List<WillMovies.CollectEntity> collect = willMovies.getCollect();
                                // The replacement list is built before the request. It keeps
                                // entries whose user id equals the current uid and whose movie id
                                // differs from this row, so entries for other user ids are left
                                // out as well.
                                final List<WillMovies.CollectEntity> collect2 = new ArrayList<WillMovies.CollectEntity>();
                                for (int i = 0; i < collect.size(); i++) {
                                    WillMovies.CollectEntity collectEntity = collect.get(i);
                                    if (collectEntity.getUserId() == Integer.parseInt(spf.getString("uid", "")) && !collectEntity.getMovieId().equals(dataEntity.getMid())) {
                                        collect2.add(collectEntity);
                                    }
                                }
                                String url = "http://api.cinema.example:81//front/userCollect!cancelCollectMovie.do";
                                Map<String, Object> params = new HashMap<String, Object>();
                                params.put("user.id", spf.getString("uid", ""));
                                params.put("user.token", spf.getString("token", ""));
                                // The cancel call takes ids as the movie id and the flag joined by
                                // a colon; mid "12" with flag 1 gives "12:1".
                                params.put("para.ids", dataEntity.getMid() + ":" + dataEntity.getThirdApiFlag());

                                HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        Log.e(TAG, "onSuccess" + result);
                                        try {
                                            String returnCode = new JSONObject(result).getString("returnCode");
                                            String returnMessage = new JSONObject(result).getString("returnMessage");
                                           // Only code "1" swaps in the prepared copy and lowers
                                           // the count by one; the rebind then shows 想看 again.
                                           // Here code "2" gets no login redirect and is shown as
                                           // a plain message.
                                           if (returnCode.equals("1")) {
                                                ToastUtils.showToast(context, returnMessage);
                                                willMovies.setCollect(collect2);
                                                dataEntity.setCollectCount(dataEntity.getCollectCount() - 1);
                                                notifyDataSetChanged();
                                            } else {
                                                ToastUtils.showToast(context, returnMessage);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }


                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        Log.e(TAG, "onError" + ex.getMessage());
                                    }

                                    @Override
                                    public void onCancelled(CancelledException cex) {
                                        Log.e(TAG, "onCancelled");

                                    }

                                    @Override
                                    public void onFinished() {
                                        Log.e(TAG, "onFinished");

                                    }
                                });
                            }
                        } else {
                            IntentUtils.startActivity(context, LoginActivity.class);
                        }
                        break;
                }

            }
        });


    }

    interface ClickCinemaItemListener {
        void OnClickCimema();
    }

}

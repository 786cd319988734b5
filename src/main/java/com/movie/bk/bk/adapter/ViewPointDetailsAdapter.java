/*
 * Binds each reply under a viewpoint to a list row showing avatar, nickname, content, time and
 * praise and reply counts, with the rating bar and score hidden. The praised state is resolved
 * during binding, from the item's own flag or by finding the logged-in uid in its praise list, and
 * written back to the item so the click handlers can read it. Tapping the praise count toggles
 * state and count at once, then posts to the favor or cancel-favor endpoint, redrawing on success
 * and reverting on a network error. Tapping the reply count opens the reply screen, or the login
 * screen when no uid is stored.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.movie.bk.bk.LoginActivity;
import com.movie.bk.bk.R;
import com.movie.bk.bk.ViewPointReplyActivity;
import com.movie.bk.bk.models.ViewPointHuiFu;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.TimesStampUtil;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class ViewPointDetailsAdapter extends MyBaseAdapter<ViewPointHuiFu.ListBean> {

    /**
     * Used for resources, toasts and starting activities from the click handlers.
     */
    private Context context;
    private static final String TAG = ViewPointDetailsAdapter.class.getSimpleName();
    /**
     * The "LOGIN" preferences hold the current "uid" and "token". The handlers read them at click
     * time, so a login made after the row was bound is still seen.
     */
    private SharedPreferences spf;

    public ViewPointDetailsAdapter(Context context, int... layoutResIds) {
        super(context, layoutResIds);
        this.context = context;
        spf = context.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
    }

    @Override
    public void setHolderChilds(final int position, MyBaseAdapter<ViewPointHuiFu.ListBean>.ViewHolder viewHolder, final ViewPointHuiFu.ListBean listBean) {

        ImageView headPic_com = (ImageView) viewHolder.getView(R.id.headPic_com);
        // The avatar path from the item is relative and is prefixed with the server host; the
        // image options make it circular.
        x.image().bind(headPic_com, "http://www.films.example:81/" + listBean.getHeadPic(), HttpUtils.getImgOptionsCircular(true, false));

        TextView nickName_com = (TextView) viewHolder.getView(R.id.nickName_com);
        nickName_com.setText(listBean.getNickName());

        RatingBar retStart = (RatingBar) viewHolder.getView(R.id.retStart);
        retStart.setVisibility(View.GONE);

        TextView score_com = (TextView) viewHolder.getView(R.id.score_com);
        score_com.setVisibility(View.GONE);

        TextView comment_com = (TextView) viewHolder.getView(R.id.comment_com);
        comment_com.setText(listBean.getContent());

        TextView time_com = (TextView) viewHolder.getView(R.id.time_com);
        time_com.setText(TimesStampUtil.getTime2(listBean.getCreateTime()));

        final TextView praiseCount_com = (TextView) viewHolder.getView(R.id.praiseCount_com);
        // Appending "" turns the int into text. Passing the int straight to setText would be read
        // as a string resource id.
        praiseCount_com.setText(listBean.getPraiseCount() + "");
        final TextView replayCount_com = (TextView) viewHolder.getView(R.id.replayCount_com);


        // Captured for the click handler, which sends it as "para.id".
        final String id = listBean.getId();
        List<ViewPointHuiFu.ListBean.PraiseArrayBean> praiseArray = listBean.getPraiseArray();

        boolean flag = false;


        // When the praised state is unknown, derive it from whether the current user is in the praise list
        if (listBean.getPraised() == null) {
            // The stored uid is a string and each praiser's id is an int, so the id is turned into
            // text before comparing. With no stored uid the default "" matches no id and the row
            // shows as not praised. The loop stops at the first match.
            if (praiseArray != null && praiseArray.size() > 0) {
                for (int i = 0; i < praiseArray.size(); i++) {
                    ViewPointHuiFu.ListBean.PraiseArrayBean praiseArrayBean = praiseArray.get(i);
                    int userId = praiseArrayBean.getUserId();
                    if ((userId+"").equals(spf.getString("uid", ""))) {
                        flag = true;
                        break;
                    }
                }
            }
        } else {
            // Unboxing the server's flag; this branch runs only when it is non-null.
            flag = listBean.getPraised();
        }

        // Whichever way the state was found, it is stored back on the item, so getPraised() is
        // non-null for every bound row. setBounds to the minimum size is needed because
        // setCompoundDrawables draws nothing for a drawable without bounds.
        if (flag) {
            listBean.setPraised(true);
            Drawable rightDrawable = context.getResources().getDrawable(R.mipmap.yidianzan);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            praiseCount_com.setCompoundDrawables(rightDrawable, null, null, null);
            // The same state is also written to the adapter's list entry at this position.
            data.get(position).setPraised(true);
        } else {
            listBean.setPraised(false);
            Drawable rightDrawable = context.getResources().getDrawable(R.mipmap.dianzan);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            praiseCount_com.setCompoundDrawables(rightDrawable, null, null, null);
            data.get(position).setPraised(false);
        }



        praiseCount_com.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored uid (absent or empty), the user is sent to log in and no request
                // is made.
                if (spf.getString("uid", "") == null || "".equals(spf.getString("uid", ""))) {
                    IntentUtils.startActivity(context, LoginActivity.class);
                } else {

                    // The request carries the user's id and token from preferences, plus this
                    // reply's id.
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("user.id",  spf.getString("uid", ""));
                    params.put("user.token",  spf.getString("token", ""));
                    params.put("para.id", id);

                    String url = "";
                    // The toggle is applied before the request is sent. For example, an unpraised
                    // row with count 5 becomes praised with count 6, and the endpoint is chosen
                    // from the state before the toggle. The new icon and count appear only when
                    // the list is redrawn.
                    if (!listBean.getPraised()) {
                        url = "http://www.films.example:81/front/movieNews!viewPointCommentfavor.do";
                        Drawable rightDrawable = context.getResources().getDrawable(R.mipmap.yidianzan);
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        listBean.setPraised(true);//已经点赞
                        listBean.setPraiseCount(listBean.getPraiseCount() + 1);
                    } else {
                        url = "http://www.films.example:81/front/movieNews!viewPointCommentCancelfavor.do";
                        Drawable rightDrawable = context.getResources().getDrawable(R.mipmap.dianzan);
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        listBean.setPraised(false);//不点赞
                        listBean.setPraiseCount(listBean.getPraiseCount() - 1);
                    }

                    HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.e(TAG, "onSuccess" + result);
                            try {
                                // A returnCode of "1" shows the server message and redraws with
                                // the toggled state. "2" means the login has expired, and the user
                                // is told to log in again and sent to the login screen. Any other
                                // code only shows the server message, and the toggled state stays
                                // on the item.
                                String returnCode = new JSONObject(result).getString("returnCode");
                                String returnMessage = new JSONObject(result).getString("returnMessage");
                                if (returnCode.equals("1")) {
                                    ToastUtils.showToast(context, returnMessage);
                                    ViewPointDetailsAdapter.this.notifyDataSetChanged();
                                } else if ("2".equals(returnCode)) {
                                    ToastUtils.showToast(context, "登录已过期，请重新登录");
                                    IntentUtils.startActivity(context, LoginActivity.class);
                                } else {
                                    ToastUtils.showToast(context, returnMessage);
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON, or lacks either key, is only
                                // logged, and the toggled state stays.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Log.e(TAG, "onError" + ex.getMessage());
                            // Undoes the early toggle. With praised now true after going from 5 to
                            // 6, it becomes false and the count drops back to 5, and the redraw
                            // shows the original state.
                            boolean praised = listBean.getPraised();
                            listBean.setPraised(!praised);
                            listBean.setPraiseCount(listBean.getPraiseCount() + (praised ? -1 : 1));
                            ViewPointDetailsAdapter.this.notifyDataSetChanged();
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
            }
        });


        // Bound on every call because views are recycled, so a reused row never shows another
        // item's count.
        replayCount_com.setText(listBean.getReplayCount() + "");
        replayCount_com.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                    // Opening replies has the same login check as praising.
                    if (spf.getString("uid", "") == null || "".equals(spf.getString("uid", ""))) {
                        IntentUtils.startActivity(context, LoginActivity.class);
                    } else {
                        Bundle bundle = new Bundle();
                        // The reply screen gets the whole item under "sa", the praised state as
                        // the text "true" or "false" under "isZan", and the avatar path under
                        // "headPic".
                        bundle.putParcelable("sa", listBean);
                        bundle.putString("isZan", listBean.getPraised().toString());
                        bundle.putString("headPic", listBean.getHeadPic().toString());
                        IntentUtils.startActivity(context, ViewPointReplyActivity.class, bundle);
                    }
                }
        });
    }
}

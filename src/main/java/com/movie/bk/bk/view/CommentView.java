/*
 * Inflates one comment row (avatar, nickname, text, time, score, star rating, praise and reply
 * counts) and fills it from one of three model types through setComment, setComment2 or
 * setComment3. The constructors inflate the layout and wire the praise and reply views to onClick,
 * so a setter should run before any tap: setComment stores the uuid, avatar path and isZan state
 * that the praise request and the reply screen read. Login state comes from the "LOGIN"
 * preferences, whose "uid" and "token" are sent with each praise request. A praise tap posts a
 * favor or cancel-favor request, and only a server answer with code "1" changes the count and
 * icon.
 */
package com.movie.bk.bk.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.movie.bk.bk.LoginActivity;
import com.movie.bk.bk.R;
import com.movie.bk.bk.ReplyActivity;
import com.movie.bk.bk.models.Comment;
import com.movie.bk.bk.models.CommentFromCinema;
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

public class CommentView extends LinearLayout implements View.OnClickListener {
    private ImageView headPic;
    private TextView name;
    private TextView comment;
    private TextView time;
    private TextView praise;
    private TextView replay;
    private Context context;
    private TextView score;
    private RatingBar ratingBar;
    private TextView dataTime;
    private SharedPreferences spf;
    /**
     * True when the logged-in user's uid appears in the bound entity's praise list; it picks the
     * icon and whether a tap sends favor or cancel-favor, and only setComment and a successful
     * praise response change it.
     */
    private boolean isZan;
    /**
     * Identifier of the comment bound by setComment, sent as para.uuid and passed to
     * ReplyActivity; setComment2 and setComment3 never set it.
     */
    private String uuid;
    String headUrl;
    private static final String TAG = CommentView.class.getSimpleName();

    public void setComment(Comment.ListBean.DataBean entity) {
        try {
            List<Comment.ListBean.DataBean.PraiseArrayBean> praiseArray = entity.getPraiseArray();
            // Reset before the scan because the same view can be rebound to another entity;
            // without it a previous row's praised state would carry over.
            isZan = false;
            if (praiseArray != null && praiseArray.size() > 0) {
                for (int i = 0; i < praiseArray.size(); i++) {
                    Comment.ListBean.DataBean.PraiseArrayBean praiseArrayBean = praiseArray.get(i);
                    int userId = praiseArrayBean.getUserId();
                    // User ids are ints and the stored uid is text, so the id is turned into a
                    // string before comparing; with no login the default "" never matches.
                    if ((userId + "").equals(spf.getString("uid", ""))) {
                        isZan = true;
                        break;
                    }
                }
            }
            Drawable drawable = getResources().getDrawable(isZan ? R.mipmap.yidianzan : R.mipmap.dianzan);
            // setCompoundDrawables uses the drawable's own bounds, so they are set from its
            // minimum size here or the icon would have empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            praise.setCompoundDrawables(drawable, null, null, null);
            name.setText(entity.getNickName());
            comment.setText(entity.getComment());
            time.setText(TimesStampUtil.getTime8(entity.getCreateTime()));
            // The stars show half the parsed score, so "7" gives 3.5. A non-numeric score throws
            // NumberFormatException here, and the catch then skips every later field, including
            // uuid and the avatar.
            score.setText(Integer.parseInt(entity.getScore()) + "");
            praise.setText(entity.getPraiseCount() + "");
            replay.setText(entity.getReplayCount() + "");
            ratingBar.setRating(Integer.parseInt(entity.getScore()) / 2f);
            uuid = entity.getUuid();
            // Kept in a field so a reply tap can hand the same avatar path to ReplyActivity.
            headUrl = entity.getHeadPic();
            x.image().bind(headPic, "http://www.filmsite.example:81/" + headUrl,
                    HttpUtils.getImgOptionsCircular(true,false));

        } catch (Exception e) {
            // Any failure while binding is only logged, so the row can be left partly filled.
            Log.e("CommentView", e.getMessage());
        }

    }

    /**
     * Binds a cinema comment: dataTime replaces time, and the praise and reply counts are hidden,
     * so neither can be tapped and uuid and isZan are not touched.
     */
    public void setComment2(CommentFromCinema.ListEntity listEntity) {
        try {
            name.setText(listEntity.getNickName());
            comment.setText(listEntity.getComment());
            dataTime.setVisibility(VISIBLE);
            dataTime.setText(TimesStampUtil.getTime8(listEntity.getCommentTime()));
            time.setVisibility(GONE);
            score.setText(listEntity.getScore() + "");
            praise.setVisibility(GONE);
            replay.setVisibility(GONE);
            // Same halving as setComment, mapping the score onto the star bar.
            ratingBar.setRating(listEntity.getScore() / 2);
            x.image().bind(headPic, "http://www.filmsite.example:81/" +  listEntity.getHeadPic(),
                    HttpUtils.getImgOptionsCircular(true,false));
        } catch (Exception e) {
            Log.e("CommentView", e.getMessage());
        }
    }

    /**
     * Binds a reply entry with no rating bar; the reply count is the size of its reply array, and
     * a null array throws into the catch before the count and avatar are set.
     */
    public void setComment3(ViewPointHuiFu.ListBean listEntity) {
        try {
            ratingBar.setVisibility(GONE);
            name.setText(listEntity.getNickName());
            comment.setText(listEntity.getContent());
            time.setText(TimesStampUtil.getTime2(listEntity.getCreateTime()));
            praise.setText(listEntity.getPraiseCount() + "");
            Log.e("log", "listEntity.getReplyArray().size()" + listEntity.getReplyArray().size());
            replay.setText(listEntity.getReplyArray().size() + "");
            x.image().bind(headPic, "http://www.filmsite.example:81/" +  listEntity.getHeadPic(),
                    HttpUtils.getImgOptionsCircular(true,false));
        } catch (Exception e) {
            Log.e("CommentView", e.getMessage() + "----");
        }
    }

    /**
     * Inflates item_comment with attachToRoot true, so the findViewById calls below search the
     * inflated children; every id must exist in that layout or setOnClickListener below fails on a
     * null view.
     */
    private void init() {
        spf = context.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        LayoutInflater inflater = (LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        inflater.inflate(R.layout.item_comment, this, true);

        headPic = (ImageView) findViewById(R.id.headPic_com);
        name = (TextView) findViewById(R.id.nickName_com);
        comment = (TextView) findViewById(R.id.comment_com);
        time = (TextView) findViewById(R.id.time_com);
        praise = (TextView) findViewById(R.id.praiseCount_com);
        replay = (TextView) findViewById(R.id.replayCount_com);
        ratingBar = (RatingBar) findViewById(R.id.retStart);
        score = (TextView) findViewById(R.id.score_com);
        dataTime = (TextView) findViewById(R.id.dataTime);
        praise.setOnClickListener(this);
        replay.setOnClickListener(this);
    }

    public CommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(Context context) {
        this(context, null);

    }

    /**
     * Every constructor ends here, so init runs exactly once whether the view comes from XML or
     * from code.
     */
    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.praiseCount_com:
                // An empty uid means no login: the user is sent to LoginActivity and no request is
                // made.
                if (spf.getString("uid", "") == null || spf.getString("uid", "").length() == 0) {
                    IntentUtils.startActivity(context, LoginActivity.class);
                    break;
                }
                String url = "";

                Map<String, Object> params = new HashMap<>();
                params.put("user.id", spf.getString("uid", ""));
                params.put("user.token", spf.getString("token", ""));
                params.put("para.uuid", uuid);
                // isZan picks the endpoint, cancel-favor when already praised and favor otherwise;
                // the same uuid, uid and token are sent either way.
                if (isZan) {
                    url = "http://www.filmsite.example:81//front/cinemaScore!movieScoreCancelfavor.do";
                } else {
                    url = "http://www.filmsite.example:81//front/cinemaScore!movieScorefavor.do";
                }
                HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG, "onSuccess" + result);
                        try {
                            // A missing returnCode or returnMessage throws JSONException, which is
                            // only printed, leaving count, icon and isZan unchanged.
                            String returnCode = new JSONObject(result).getString("returnCode");
                            String returnMessage = new JSONObject(result).getString("returnMessage");

                            // Only code "1" changes the view: the count moves by one and isZan
                            // flips with its icon. An empty count text counts as 0, so praising a
                            // blank count shows 1.
                            if (returnCode.equals("1")) {
                                if (isZan) {
                                    praise.setText(
                                            (Integer.parseInt(praise.getText().toString().equals("") ? "0" : praise.getText().toString()) - 1) + "");
                                    isZan = false;
                                    Drawable drawable = getResources().getDrawable(R.mipmap.dianzan);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    praise.setCompoundDrawables(drawable, null, null, null);
                                } else {
                                    praise.setText(
                                            (Integer.parseInt(praise.getText().toString().equals("") ? "0" : praise.getText().toString()) + 1) + "");
                                    isZan = true;
                                    Drawable drawable = getResources().getDrawable(R.mipmap.yidianzan);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    praise.setCompoundDrawables(drawable, null, null, null);
                                }
                                ToastUtils.showToast(context, returnMessage);
                            } else if (returnCode.equals("2")) {
                                // session expired, ask the user to log in again
                                ToastUtils.showToast(context, "登录已过期，请重新登录");
                                IntentUtils.startActivity(context, LoginActivity.class);

                            } else {
                                ToastUtils.showToast(context, returnMessage);
                            }

                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // A failed request only logs; since nothing changed before the request,
                        // the count and icon still match isZan.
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

                break;
            case R.id.replayCount_com:

                // Opening replies also needs a login, checked the same way as for praise.
                if (spf.getString("uid", "") == null || spf.getString("uid", "").length() == 0) {
                    IntentUtils.startActivity(context, LoginActivity.class);
                    break;
                }
                // ReplyActivity receives the uuid and avatar path stored by the last setComment
                // call; both are null if only the other setters ran.
                Bundle bundle = new Bundle();
                bundle.putString("uuid", uuid);
                bundle.putString("headUrl", headUrl);
                Log.e("CommentView", uuid + "");
                IntentUtils.startActivity(context, ReplyActivity.class, bundle);
                break;
        }
    }
}

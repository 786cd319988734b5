/*
 * Shows one comment row from a ViewPointHuiFu.ListBean, reusing the item_comment layout but hiding
 * the rating bar. setComment3 stores the entity, its id and the praised state that onClick later
 * reads. A praise tap changes the count and icon at once, posts with type "1" to add or "0" to
 * remove, and revertPraise undoes the change when the server returns a code other than "1" or the
 * request errors. A reply tap opens MoviedomReplyActivity with the stored entity.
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

import com.movie.bk.bk.MoviedomReplyActivity;
import com.movie.bk.bk.R;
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

public class CommentViewThree extends LinearLayout implements View.OnClickListener {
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
     * True when the logged-in uid is in the entity's praise list; each praise tap flips it and
     * revertPraise restores it.
     */
    private boolean isZan;
    /**
     * Comment id from the bound entity, sent as bbsTopPicComment.id with every praise request.
     */
    private String id;
    private static final String TAG = CommentViewThree.class.getSimpleName();

    public void setComment3(ViewPointHuiFu.ListBean listEntity) {
        try {
            // Stored so a reply tap can pass the whole entity as a Parcelable.
            this.listEntity = listEntity;
            ratingBar.setVisibility(GONE);
            name.setText(listEntity.getNickName());
            id = listEntity.getId();
            List<ViewPointHuiFu.ListBean.PraiseArrayBean> praiseArray = listEntity.getPraiseArray();
            // A null praise array throws here, and the catch then leaves the rest of the row
            // unset.
            for (int i = 0; i < praiseArray.size(); i++) {

                ViewPointHuiFu.ListBean.PraiseArrayBean praiseArrayBean = praiseArray.get(i);
                int userId = praiseArrayBean.getUserId();
                // Ids are ints and the stored uid is text, so the id is stringified before
                // comparing.
                if ((userId + "").equals(spf.getString("uid", ""))) {
                    isZan = true;
                    break;
                }
            }
            if (isZan) {
                Drawable drawable = getResources().getDrawable(R.mipmap.yidianzan);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                praise.setCompoundDrawables(drawable, null, null, null);
            }
            comment.setText(listEntity.getContent());
            time.setText(TimesStampUtil.getTime2(listEntity.getCreateTime()));
            praise.setText(listEntity.getPraiseCount() + "");
            Log.e("log", "listEntity.getReplyArray().size()" + (listEntity.getReplyArray() == null ? 0 : listEntity.getReplyArray().size()));
            // A null or empty reply array shows 0 rather than throwing, so the avatar below still
            // loads.
            if (listEntity.getReplyArray() == null || listEntity.getReplyArray().size() == 0) {
                Log.e("log", "listEntity.getReplyArray().size()进来了");
                replay.setText(0 + "");
            } else {
                replay.setText(listEntity.getReplyArray().size() + "");
            }
            x.image().bind(headPic, "http://www.filmsite.example:81/" +  listEntity.getHeadPic(),
                    HttpUtils.getImgOptionsCircular(true,false));
        } catch (Exception e) {
            Log.e("CommentView", e.getMessage() + "----");
        }
    }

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

    public CommentViewThree(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentViewThree(Context context) {
        this(context, null);

    }

    public CommentViewThree(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    ViewPointHuiFu.ListBean listEntity;

    /**
     * Undoes an optimistic praise toggle by restoring the count, flag and icon to the state before
     * the tap. Example: wasZan false and count 5; the tap showed 6 with isZan true; a failure here
     * sees isZan differs, subtracts one back to 5 and restores the plain icon.
     */
    private void revertPraise(boolean wasZan) {
        // Returns when the state already matches, so a second revert for the same request cannot
        // shift the count twice.
        if (isZan == wasZan) {
            return;
        }
        int count = Integer.parseInt(praise.getText().toString().equals("") ? "0" : praise.getText().toString());
        // wasZan true means the tap subtracted one, so one is added back; otherwise one is
        // subtracted.
        praise.setText((wasZan ? count + 1 : count - 1) + "");
        isZan = wasZan;
        Drawable drawable = getResources().getDrawable(wasZan ? R.mipmap.yidianzan : R.mipmap.dianzan);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        praise.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.praiseCount_com:

                String url = "http://www.filmsite.example:81//front/bbsTopic!addCommentPraise.do";

                Map<String, Object> params = new HashMap<>();
                params.put("bbsTopPicComment.userId", spf.getString("uid", ""));
                params.put("user.token", spf.getString("token", ""));
                params.put("bbsTopPicComment.id", id);
                // Captured before the toggle so the callback knows which state to restore; final
                // so the anonymous callback can read it.
                final boolean wasZan = isZan;
                // the count and icon are updated before the server answers
                if (isZan) {
                    // Type "0" asks the server to remove the praise, matching the local decrement
                    // below.
                    params.put("bbsTopPicComment.type", "0");
                    praise.setText(
                            (Integer.parseInt(praise.getText().toString().equals("") ? "0" : praise.getText().toString()) - 1) + "");
                    isZan = false;
                    Drawable drawable = getResources().getDrawable(R.mipmap.dianzan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    praise.setCompoundDrawables(drawable, null, null, null);
                } else {
                    params.put("bbsTopPicComment.type", "1");
                    praise.setText(
                            (Integer.parseInt(praise.getText().toString().equals("") ? "0" : praise.getText().toString()) + 1) + "");
                    isZan = true;
                    Drawable drawable = getResources().getDrawable(R.mipmap.yidianzan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    praise.setCompoundDrawables(drawable, null, null, null);
                }
                HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG, "onSuccess" + result);
                        try {
                            String returnCode = new JSONObject(result).getString("returnCode");
                            String returnMessage = new JSONObject(result).getString("returnMessage");

                            // Code "1" keeps the optimistic change and only shows the server
                            // message.
                            if (returnCode.equals("1")) {
                                ToastUtils.showToast(context, returnMessage);

                            } else {
                                // Any other code restores the pre-tap count and icon before
                                // showing the message.
                                revertPraise(wasZan);
                                ToastUtils.showToast(context, returnMessage);
                            }

                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e(TAG, "onError" + ex.getMessage());
                        // Network or server errors also restore the pre-tap state.
                        revertPraise(wasZan);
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
                Bundle bundle = new Bundle();
                // Passes the entity under key "sa"; it is null until setComment3 has run.
                bundle.putParcelable("sa", listEntity);
                IntentUtils.startActivity(context, MoviedomReplyActivity.class, bundle);
                break;
        }
    }
}

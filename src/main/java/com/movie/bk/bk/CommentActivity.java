/*
 * Lets the user score and review one movie. Intent extras supply the movie name, id, cover and
 * third-party flag, and an existing moviescore pre-fills the text and stars. The label and the
 * request use a 10-point score while num holds whole stars, so num is doubled when sent and an old
 * score is halved when loaded. Publishing needs non-empty text and a non-zero num, and sends uid
 * and token from the LOGIN preferences. A returnCode of 2 sends the user to LoginActivity; any
 * other parsable reply opens ShareActivity with the review details.
 */
package com.movie.bk.bk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.models.Details;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.TimesStampUtil;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class CommentActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG =CommentActivity.class.getSimpleName();
    private TextView name;
    private TextView pingfen;
    private String name_c;
    /**
     * Whole stars chosen. It stays 0 until the user rates or a saved score is loaded, and 0 blocks
     * publishing.
     */
    private int num;
    private TextView fabu;
    private TextView quxiao;
    private SharedPreferences spf;
    private RatingBar start;
    private String mid;
    private String thirdApiFlag;
    private EditText edit;
    String headPic;
    String editT;
    String time;
    String nickName;
    String vCover = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_comment);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is requested on every resume, so the comment box is ready for typing whenever the
        // screen comes back to the foreground.
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
    }

    private void initView() {
        name = (TextView) findViewById(R.id.name);
        fabu = (TextView) findViewById(R.id.fabu);
        quxiao = (TextView) findViewById(R.id.quxiao);
        pingfen = (TextView) findViewById(R.id.pingfen);
        start = (RatingBar) findViewById(R.id.ratingBar);
        edit = (EditText) findViewById(R.id.editText_ping);
        start.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast drops half stars. For example, 3.5 becomes 3, and the label shows the
                // 6-point text.
                num = (int) rating;
                setText(num);
            }
        });

        fabu.setOnClickListener(this);
        quxiao.setOnClickListener(this);
    }

    private void initData() {
        //得到intent中参数
        Bundle bundle = getIntent().getExtras();
        Details.MoviescoreEntity moviescore =
                (Details.MoviescoreEntity) bundle.getParcelable("moviescore");
        Log.e(TAG, (moviescore != null ? moviescore.getComment() : null)+"");
        // Pre-fills only when both a comment and a score are present and non-empty; otherwise the
        // text stays blank and num stays 0.
        if (moviescore != null && moviescore.getComment() != null && !"".equals(moviescore.getComment())
                && moviescore.getScore() != null && !"".equals(moviescore.getScore())){
            edit.setText(moviescore.getComment());
            // Stored scores use the 10-point scale; integer division maps 8 to 4 stars and 7 to 3.
            num = Integer.parseInt(moviescore.getScore()) / 2;
            setText(num);
            start.setRating(num);
        }
        name_c = bundle.getString("name");
        name.setText(name_c);
        vCover = bundle.getString("vCover");
        mid = bundle.getString("mid");
        thirdApiFlag = bundle.getString("thirdApiFlag");
        // Read again on publish for headPic, nackName, uid and token.
        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
    }

    /**
     * 设置评分等级
     *
     * @param num
     */
    private void setText(int num) {
        // Maps whole stars to their 10-point label, with 1 to 5 giving 2 to 10. A num of 0 matches
        // no case and leaves the label as it was.
        switch (num) {
            case 1:
                pingfen.setText("2 | 极差");
                Log.e("", "星星个数" + (int) start.getRating());
                break;
            case 2:
                pingfen.setText("4 | 较差");
                Log.e("", "星星个数" + (int) start.getRating());
                break;
            case 3:
                pingfen.setText("6 | 还行");
                Log.e("", "星星个数" + (int) start.getRating());
                break;
            case 4:
                pingfen.setText("8 | 很好");
                break;
            case 5:
                pingfen.setText("10 | 完美");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabu:
                Map<String, Object> params = new HashMap<>();
                // Missing keys default to empty strings, so the request is still sent and the
                // server's reply decides the outcome.
                headPic = spf.getString("headPic", "");
                nickName = spf.getString("nackName", "");
                String uid = spf.getString("uid", "");
                String token = spf.getString("token", "");
                editT = edit.getText().toString();
                // toString never returns null, so the real checks are non-empty text and a chosen
                // score. If both are missing, the missing-score toast wins because num is tested
                // first.
                if (editT != null && !"".equals(editT) && num != 0) {

                    params.put("user.id", uid);
                    params.put("user.token", token);
                    params.put("para.mid", mid);
                    params.put("para.movieName", name_c);
                    // Example: 4 stars sends a score of 8.
                    params.put("para.score", num * 2);
                    params.put("para.comment", editT);
                    params.put("para.thirdApiFlag", thirdApiFlag);

                    HttpUtils.post("http://www.cinema-app.example:81//front/cinemaScore!movieScore.do", params,
                            new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    Log.e(TAG, "onSuccess" + result);
                                    try {
                                        JSONObject jo = new JSONObject(result);
                                        // getString throws if the reply has no returnCode, which
                                        // leads to the failure toast below.
                                        String returnCode = jo.getString("returnCode");
                                        // Code 2 is treated as an expired session: the user is
                                        // told to log in again and sent to LoginActivity, and the
                                        // share screen is not opened.
                                        if (returnCode != null && "2".equals(returnCode)) {
                                            ToastUtils.showToast(CommentActivity.this,
                                                    "登录已过期，请重新登录");
                                            IntentUtils.startActivity(CommentActivity.this,
                                                    LoginActivity.class);
                                            return;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        ToastUtils.showToast(CommentActivity.this, "发布失败");
                                        return;
                                    }
                                    // Any returnCode other than 2 counts as success. The bundle
                                    // carries the review text, star count, user name, picture and
                                    // cover that ShareActivity shows, plus the current time
                                    // formatted by getTime5.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("nickName", nickName);
                                    bundle.putString("name_c", name_c);
                                    bundle.putString("vCover", vCover);
                                    bundle.putString("editT", editT);
                                    bundle.putString("headPic", headPic);
                                    bundle.putInt("num", num);
                                    bundle.putString("time",
                                            TimesStampUtil.getTime5(System.currentTimeMillis()));

                                    IntentUtils.startActivity(CommentActivity.this,
                                            ShareActivity.class, bundle);
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    // Network errors are only logged. The user stays on the form
                                    // with the text intact and can publish again.
                                    Log.e(TAG, "onError" + ex);
                                }

                                @Override
                                public void onCancelled(Callback.CancelledException cex) {
                                    Log.e(TAG, "onCancelled");
                                }

                                @Override
                                public void onFinished() {
                                    Log.e(TAG, "onFinished");
                                }
                            });
                } else if (num == 0) {
                    ToastUtils.showToast(CommentActivity.this, "请选择分数");
                } else {
                    ToastUtils.showToast(CommentActivity.this, "请输入");
                }
                break;
            case R.id.quxiao:
                // Cancel closes the form without sending anything.
                this.finish();
                break;
            default:
                break;
        }
    }
}

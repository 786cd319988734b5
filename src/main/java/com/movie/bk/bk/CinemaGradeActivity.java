/*
 * Lets the user rate a cinema on an overall star bar and three sub-bars, write a comment, and post
 * the scores to the server. The bars use a five-star scale while the server values are doubled.
 * initData prefills the bars from "_fanxian" extras by halving them, and http() doubles each
 * rating before sending. The bundle field stored by initData is read again by http() for the
 * cinema id and API flag, so initData must run before a submit. Moving the overall bar updates the
 * score label through setText.
 */
package com.movie.bk.bk;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.ToastUtils;

import im.yixin.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class CinemaGradeActivity extends BaseActivity implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {
    private static final String TAG = CinemaGradeActivity.class.getSimpleName();
    private ImageView back;
    private RatingBar star;
    private RatingBar hua1;
    private RatingBar hua2;
    private RatingBar hua3;
    private TextView pingfen;
    private TextView fabu;
    private EditText pingjia;
    /**
     * Whole stars of the overall bar, truncated from the latest rating.
     */
    private int num;
    private ProgressDialog progressDialog;
    /**
     * Launching extras, kept for http().
     */
    Bundle bundle;
    private TextView yingyuan_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cinemagrade);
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
        //获得焦点
        pingjia.setFocusable(true);
        pingjia.setFocusableInTouchMode(true);
        pingjia.requestFocus();
    }

    private void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载...");
        progressDialog.setTitle("提示");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        pingfen = (TextView) findViewById(R.id.pingfen);
        star = (RatingBar) findViewById(R.id.ratingBar);
        hua1 = (RatingBar) findViewById(R.id.hua1);
        hua2 = (RatingBar) findViewById(R.id.hua2);
        hua3 = (RatingBar) findViewById(R.id.hua3);
        pingjia = (EditText) findViewById(R.id.editText_ping);

        fabu = (TextView) findViewById(R.id.fabu);
        fabu.setOnClickListener(this);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        star.setOnRatingBarChangeListener(this);
        yingyuan_title = (TextView) findViewById(R.id.yingyuan_title);
        // The layout's title is replaced only when a non-blank name was passed.
        String name = getIntent().getExtras().getString("name");
        if (!StringUtil.isBlank(name)) {
            yingyuan_title.setText(name);
        }
    }

    private void initData() {
        bundle = getIntent().getExtras();

        // Prefills the comment only when a non-empty one was passed.
        if (bundle.getString("comment_fanxian") != null && !"".equals(bundle.getString("comment_fanxian"))) {
            pingjia.setText(bundle.getString("comment_fanxian"));
        }
        // getInt returns 0 for an absent key, so 0 means no prefill. Integer halving drops odd
        // halves, so 7 becomes 3 stars and the label for 3.
        if (bundle.getInt("score_fanxian") != 0) {
            setText(bundle.getInt("score_fanxian") / 2);//设置评分的文字
            star.setRating(bundle.getInt("score_fanxian") / 2);
        }
        if (bundle.getInt("effectScore_fanxian") != 0) {
            hua1.setRating(bundle.getInt("effectScore_fanxian") / 2);
        }
        if (bundle.getInt("enviromentScore_fanxian") != 0) {
            hua2.setRating(bundle.getInt("enviromentScore_fanxian") / 2);
        }

        if (bundle.getInt("eatScore_fanxian") != 0) {
            hua3.setRating(bundle.getInt("eatScore_fanxian") / 2);
        }
    }

    /**
     * Checks the overall rating, the three sub-ratings and then the comment in that order, and
     * toasts only the first one missing. Only when all pass does it show the dialog and post.
     */
    private void http() {
        SharedPreferences spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
        String uid = spf.getString("uid", "");
        String token = spf.getString("token", "");

        String v_pingjia = pingjia.getText().toString();
        // A rating of 0 counts as not given.
        if (star.getRating() <= 0) {
            ToastUtils.showToast(CinemaGradeActivity.this, "评分不能为空！");
        } else if (hua1.getRating() <= 0) {
            ToastUtils.showToast(CinemaGradeActivity.this, "试听效果评分不能为空！");
        } else if (hua2.getRating() <= 0) {
            ToastUtils.showToast(CinemaGradeActivity.this, "影院环境评分不能为空！");
        } else if (hua3.getRating() <= 0) {
            ToastUtils.showToast(CinemaGradeActivity.this, "周边餐厅评分不能为空！");
        } else if (StringUtil.isBlank(v_pingjia)) {
            ToastUtils.showToast(CinemaGradeActivity.this, "评论内容不能为空！");
        } else {
            progressDialog.show();
            Map<String, Object> params = new HashMap<>();
            params.put("user.id", uid);
            params.put("user.token", token);
            // Ratings are sent doubled as floats, so 3.5 stars is sent as 7.0. hua1 goes out as
            // effectScore, hua2 as enviromentScore and hua3 as eatScore.
            params.put("para.score", star.getRating() * 2);
            params.put("para.eatScore", hua3.getRating() * 2);
            params.put("para.effectScore", hua1.getRating() * 2);
            params.put("para.enviromentScore", hua2.getRating() * 2);
            // cid and thirdApiFlag come from the extras this screen was launched with.
            params.put("para.cid", bundle.getString("cid"));
            params.put("para.comment", v_pingjia);
            params.put("para.thirdApiFlag", bundle.getString("thirdApiFlag"));

            String url = "http://www.ticket-service.example:81//front/cinemaScore!cinemaScore.do";

            HttpUtils.post(url, params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    Log.e(TAG, "onSuccess" + result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        // returnCode 1 closes the screen and 2 opens the login screen. The
                        // server's returnMessage is toasted in either case and for any other code.
                        // A reply that is not JSON or lacks returnCode or returnMessage shows no
                        // toast.
                        if (obj.getInt("returnCode") == 1) {
                            finish();
                        }
                        if (obj.getInt("returnCode") == 2) {
                            IntentUtils.startActivity(CinemaGradeActivity.this, LoginActivity.class);
                        }
                        ToastUtils.showToast(CinemaGradeActivity.this, obj.getString("returnMessage"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e(TAG, "onError" + ex.toString());
                    ToastUtils.showToast(CinemaGradeActivity.this, "网络错误，评论提交失败！");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    Log.e(TAG, "onCancelled");
                }

                @Override
                public void onFinished() {
                    Log.e(TAG, "onFinished");
                    // Dismisses the dialog shown before the post, whatever the outcome.
                    progressDialog.dismiss();
                }
            });
            Log.e("评分", star.getRating() * 2 + "--" + hua3.getRating() * 2 + "--" + hua2.getRating() * 2);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fabu:
                http();
                break;
        }

    }

    /**
     * Maps whole stars 1 to 5 to a label showing the doubled score; any other value, such as 0,
     * leaves the label unchanged.
     */
    private void setText(int num) {
        switch (num) {
            case 1:
                pingfen.setText("2 | 极差");
                Log.e("", "星星个数" + (int) star.getRating());
                break;
            case 2:
                pingfen.setText("4 | 较差");
                Log.e("", "星星个数" + (int) star.getRating());
                break;
            case 3:
                pingfen.setText("6 | 还行");
                Log.e("", "星星个数" + (int) star.getRating());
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
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        num = (int) rating;
        setText(num);

    }
}

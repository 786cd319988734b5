/*
 * Second step of password recovery: shows a masked copy of the mobile number passed in from
 * ForgetPasswordActivity, sends an SMS code to it, and checks the typed code before opening the
 * reset screen. A Timer fires every second on its own thread and posts empty messages to a
 * main-thread Handler, which lowers sec and rewrites the button. The handler cancels the timer
 * when sec reaches 0, and onDestroy cancels it and drops queued messages. The useId and mobile
 * extras are passed on unchanged to ResetPassWordActivity.
 */
package com.movie.bk.bk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.ToastUtils;

import im.yixin.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 忘记密码_短信验证
 */
public class ForgetPassword2Activity extends BaseActivity implements View.OnClickListener {
    EditText authCode;
    Button getCode;
    String mobile, userId;

    /**
     * Non-null only while a countdown runs; set back to null whenever it is cancelled.
     */
    Timer timer = null;
    /**
     * Seconds left in the countdown; read by the timer task and lowered by one per tick in the
     * handler, stopping at 0.
     */
    int sec = 60;
    TextView mobileCode;
    String TAG = ForgetPassword2Activity.class.getSimpleName();
    TextView next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_forget_password2);

        ImageButton fab = (ImageButton) findViewById(R.id.back);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                finish();
            }
        });

        authCode = (EditText) findViewById(R.id.authCode);
        mobileCode = (TextView) findViewById(R.id.mobileCode);
        getCode = (Button) findViewById(R.id.getCode);
        getCode.setOnClickListener(this);
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);
        Bundle info = getIntent().getExtras();
        // Keys match the bundle that ForgetPasswordActivity builds; the defaults apply only when a
        // key is missing.
        userId = info.getString("useId", "1");
        mobile = info.getString("mobile", "10000000000");
        // Keeps the first three and the last two characters around seven asterisks, so
        // "13812345678" becomes "138*******78". The mobile needs at least three characters, or
        // substring throws.
        String mobileStr = mobile.substring(0, 3) + "*******" + mobile.substring(mobile.length() - 2, mobile.length());
        mobileCode.setText(mobileStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCode:
                // The label reads 获取验证码 only when idle, either before the first tap or after the
                // handler has finished a countdown; in that case sec restarts from 60 and any
                // leftover timer is cancelled.
                if (getCode.getText().toString().equals("获取验证码")) {
                    sec = 60;
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
                // Shown until the first tick replaces it with 59秒.
                getCode.setText("60秒");
                getCode.setClickable(false);

                // 每秒通知 handler 刷新倒计时
                timer = new Timer();
                // The first run is immediate, then one every 1000 ms. For example, tick 1 takes
                // sec from 60 to 59; after 60 ticks sec is 0, and the handler restores the button
                // and cancels this timer.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        if (sec > 0)
                            handler.sendMessage(message);
                    }
                }, 0, 1000);

                Map<String, Object> map = new HashMap<String, Object>();
                String url = "http://www.movie-service.example:81//front/user!to1d2e1.do";
                // Sends the mobile from the extras, not anything typed on this screen.
                map.put("user.mobile", mobile);
                HttpUtils.post(url, map, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG, "onSuccess" + result);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            // The server's returnMessage is toasted whatever returnCode says.
                            String code = jsonObject.getString("returnMessage");
                            ToastUtils.showToast(ForgetPassword2Activity.this, code + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e(TAG, "onError");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                        Log.e(TAG, "onFinished");
                    }
                });
                break;
            case R.id.next:
                // The checks run in order: blank text first, then exact length 4. So "123" or
                // "12345" gets the four-digit message, and only a four-character code reaches the
                // server.
                if (StringUtil.isBlank(authCode.getText().toString())) {
                    ToastUtils.showToast(getBaseContext(), "请输入短信验证码");
                } else if (!(authCode.length() == 4)) {
                    ToastUtils.showToast(getBaseContext(), "请输入四位短信验证码");
                } else {
                    initNextHttp();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A null token removes every pending message, so a tick already queued cannot touch the
        // button after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initNextHttp() {
        String url = "http://www.movie-service.example:81/front/user!isMoblieCode.do";
        Map<String, Object> params = new HashMap<>();
        params.put("para.mobile", mobile);
        // The code is posted as typed, without trimming; onClick has already required exactly four
        // characters.
        params.put("para.code", authCode.getText().toString());
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess-下一步" + result);
                try {
                    String returnCode = new JSONObject(result).getString("returnCode");
                    // Only "1" moves on to the reset screen; any other reply is logged, but the
                    // user gets no message.
                    if ("1".equals(returnCode)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("useId", userId);
                        bundle.putString("mobile", mobile);
                        IntentUtils.startActivity(ForgetPassword2Activity.this, ResetPassWordActivity.class, bundle);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError-下一步" + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e(TAG, "onCancelled-下一步");

            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished-下一步");

            }
        });
    }

    /**
     * The field initializer runs on the main thread, so handleMessage runs there and may change
     * the button. Every message counts as one tick, whatever its content.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The guard keeps sec from going below 0 if a tick arrives after it has already
            // reached 0.
            if (sec > 0)
                sec--;
            getCode.setText(sec + "秒");
            if (sec <= 0) {
                getCode.setClickable(true);
                getCode.setText("获取验证码");
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        }

    };
}

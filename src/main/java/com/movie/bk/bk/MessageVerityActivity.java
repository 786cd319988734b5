/*
 * First step of changing the bound phone: sends an SMS code to the number cached under "phone",
 * then checks the code before opening BindingTelphoneActivity. Tapping get-code starts a 60-second
 * countdown while the send request goes out. A Timer posts an empty message each second to
 * handler, which counts sec down on the main thread and re-enables the button at zero. The fields
 * sec and timer are shared by the click handler, the timer thread, handler and onDestroy.
 */
package com.movie.bk.bk;

import android.content.SharedPreferences;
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
 * 更换手机号_短信验证：向当前绑定的手机发验证码，验证通过后进入绑定新手机号界面
 */
public class MessageVerityActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MessageVerityActivity.class.getSimpleName();
    EditText authCode;
    Button getCode;
    TextView mobileCode;
    TextView next;
    /**
     * Read once from the cache; an empty string means no number is bound.
     */
    String mobile;

    /**
     * timer is null whenever no countdown is running, and sec holds the seconds left.
     */
    Timer timer = null;
    int sec = 60;
    private SharedPreferences spf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_message_verity);

        ImageButton back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        authCode = (EditText) findViewById(R.id.authCode);
        mobileCode = (TextView) findViewById(R.id.mobileCode);
        getCode = (Button) findViewById(R.id.getCode);
        getCode.setOnClickListener(this);
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);

        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
        mobile = spf.getString("phone", "");
        if (mobile == null) {
            mobile = "";
        }
        // Keeps the first three and last two digits around seven stars, so 13812345678 shows as
        // 138*******78; numbers shorter than five characters are shown unmasked.
        if (mobile.length() >= 5) {
            mobileCode.setText(mobile.substring(0, 3) + "*******" + mobile.substring(mobile.length() - 2, mobile.length()));
        } else {
            mobileCode.setText(mobile);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.getCode:
                // A blank number stops here, before the countdown or the request starts.
                if (StringUtil.isBlank(mobile)) {
                    ToastUtils.showToast(getBaseContext(), "您还没有绑定手机号");
                    break;
                }
                // Cancels any earlier timer so that only one countdown ticks at a time.
                sec = 60;
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                getCode.setText("60秒");
                // Blocks repeat taps until handler makes the button clickable again at zero.
                getCode.setClickable(false);

                // 每秒通知 handler 刷新倒计时
                timer = new Timer();
                // The first tick comes after 1000 ms and then every 1000 ms. run executes on the
                // timer thread, so it only posts a message, and the sec check stops posting once
                // the count reaches zero.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        if (sec > 0)
                            handler.sendMessage(message);
                    }
                }, 1000, 1000);

                Map<String, Object> map = new HashMap<String, Object>();
                // Only the mobile number is sent, and the reply's returnMessage is toasted
                // whatever the outcome.
                String url = "http://www.movie-service.example:81//front/user!to1d2e1.do";
                map.put("user.mobile", mobile);
                HttpUtils.post(url, map, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG, "onSuccess" + result);
                        try {
                            String returnMessage = new JSONObject(result).getString("returnMessage");
                            ToastUtils.showToast(MessageVerityActivity.this, returnMessage + "");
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
                // length() is the number of characters entered, so "123" gets the four-digit
                // prompt and "1234" goes on to initNextHttp.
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

    /**
     * 校验短信验证码，通过后去绑定新手机号
     */
    private void initNextHttp() {
        // Posts the cached mobile and the entered code. On returnCode "1" it opens the binding
        // screen without finishing this one; otherwise it toasts the server message, or "验证码错误" if
        // there is none.
        String url = "http://www.movie-service.example:81//front/user!isMoblieCode.do";
        Map<String, Object> params = new HashMap<>();
        params.put("para.mobile", mobile);
        params.put("para.code", authCode.getText().toString());
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess-下一步" + result);
                try {
                    JSONObject obj = new JSONObject(result);
                    String returnCode = obj.getString("returnCode");
                    if ("1".equals(returnCode)) {
                        IntentUtils.startActivity(MessageVerityActivity.this, BindingTelphoneActivity.class);
                    } else {
                        ToastUtils.showToast(MessageVerityActivity.this, obj.optString("returnMessage", "验证码错误"));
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
     * Created as a field on the main thread, so handleMessage runs there. Each message takes sec
     * from 60 to 59 and so on; at 0 it cancels the timer and shows "获取验证码" in place of "0秒".
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (sec > 0)
                sec--;
            getCode.setText(sec + "秒");
            if (sec <= 0) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                getCode.setClickable(true);
                getCode.setText("获取验证码");
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that no more messages are posted after the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}

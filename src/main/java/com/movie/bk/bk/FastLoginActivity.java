/*
 * Signs a user in with a mobile number and an SMS code. Tapping the code button checks the
 * number's format, starts a background thread that posts one message per second to a main-thread
 * handler, and sends the number to the code endpoint; handleMessage turns those messages into the
 * button's countdown text. Tapping login posts the number and the typed code. On returnCode "1"
 * the reply's uid, token, headPic and nickName, plus the typed number, go into the "LOGIN"
 * preferences with flag true, while returnCode "0" only stores flag false. The handler, the views
 * and spf are shared by the click path and the network callbacks.
 */
package com.movie.bk.bk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.LogUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 快捷登录
 */
public class FastLoginActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {

    private static final String TAG = FastLoginActivity.class.getSimpleName();
    /**
     * Private "LOGIN" preferences, opened in initView and written only by the login callback, so
     * it stays null until onCreate has run.
     */
    private SharedPreferences spf;
    private EditText mobileCode, authCode;
    private Button getCode;
    private TextView fastLogin;
    private ImageView back;

    /**
     * Built while the activity is constructed on the main thread, so it binds to the main looper;
     * handleMessage may touch views even though the countdown thread sends the messages.
     */
    private Handler handler = new Handler(this);
    /**
     * Trimmed number sent with the code request, set again on each request that passes the format
     * check.
     */
    String num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the shared SysApp instance; a successful login later calls
        // that instance's exit before finishing.
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_fastlogin);
        initView();
    }


    private void initView() {
        spf = this.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        mobileCode = (EditText) findViewById(R.id.mobileCode);
        getCode = (Button) findViewById(R.id.getCode);
        fastLogin = (TextView) findViewById(R.id.login);
        authCode = (EditText) findViewById(R.id.authCode);
        back = (ImageView) findViewById(R.id.imageButton_back);
        back.setOnClickListener(this);
        getCode.setClickable(false);
        getCode.setOnClickListener(this);
        fastLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getCode:
                // matches needs the whole untrimmed text to fit: 11 digits, a leading 1, and a
                // second digit of 3, 4, 5, 7 or 8. For example "13812345678" passes, but
                // "12812345678" fails, and so does " 13812345678" with a leading space, so the
                // later trim never alters a number that got this far.
                if (!mobileCode.getText().toString().matches("1[34578][0-9]{9}")) {
                    ToastUtils.showToast(this, "手机号码错误或不能为空");
                } else {
                    // Stops repeat taps until handleMessage sees the countdown reach 0.
                    getCode.setClickable(false);
                    // 60 秒倒计时，每秒通知一次 handler
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Counts 60 down to 0 inclusive, so 61 messages go out about a second
                            // apart, and the last one, with arg1 0, re-enables the button.
                            for (int i = 60; i >= 0; i--) {
                                // Message.obtain reuses pooled messages; what 1 is the only case
                                // handleMessage acts on.
                                Message message = Message.obtain();
                                message.arg1 = i;
                                message.what = 1;
                                handler.sendMessage(message);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }).start();
                    num = mobileCode.getText().toString().trim();
                    Map<String, Object> params = new HashMap<String, Object>();
                    String url = "http://www.movie-service.example:81//front/user!to1d2e1.do";
                    params.put("user.mobile", num);
                    // The countdown is already running whatever this request returns, and onError
                    // only logs, so a network failure shows the user nothing.
                    HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.e(TAG, "onSuccess" + result);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(result);
                                // Shows the server's returnMessage whatever returnCode says; a
                                // body that is not JSON, or that lacks the key, ends in the catch
                                // with no message.
                                String code = jsonObject.getString("returnMessage");
                                ToastUtils.showToast(FastLoginActivity.this, code + "");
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
                            Log.e(TAG, "onCancelled");
                        }

                        @Override
                        public void onFinished() {
                            Log.e(TAG, "onFinished");
                        }
                    });

                }
                break;
            case R.id.imageButton_back:
                finish();
                break;
            case R.id.login:
                // Read at click time and declared final so the callback can store the same number
                // that was sent.
                final String phoneNum = mobileCode.getText().toString().trim();
                String code = authCode.getText().toString().trim();
                Log.e(TAG, "" + phoneNum);
                Map<String, Object> map = new HashMap<String, Object>();
                String url1 = "http://www.movie-service.example:81//front/user!login.do";
                // loginType "2" is sent together with para.code; neither the number nor the code
                // is checked here, so empty values are posted as they are.
                map.put("para.loginType", "2");
                map.put("user.loginName", phoneNum);
                map.put("para.clientType", "安卓");
                map.put("para.version", "1.0");
                map.put("para.code", code);
                Log.e(TAG, "-------");

                HttpUtils.post(url1, map, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG, "onSuccess");
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);
                            String returnCode = jsonObject.getString("returnCode");
                            Log.e(TAG, "---" + returnCode);
                            // Only "0" and "1" are handled; any other returnCode leaves the screen
                            // and the preferences unchanged.
                            if (returnCode.equals("0")) {
                                String mobile = new JSONObject(result).getString("returnMessage");
                                Toast.makeText(FastLoginActivity.this, mobile, Toast.LENGTH_SHORT).show();
                                // Overwrites any earlier true flag when the server answers "0".
                                spf.edit().putBoolean("flag", false).commit();
                            } else if (returnCode.equals("1")) {
                                String msg = new JSONObject(result).getString("uid");
                                String token = new JSONObject(result).getString("token");
                                String headPic = new JSONObject(result).getString("headPic");
                                String nickName = new JSONObject(result).getString("nickName");
                                LogUtils.e(TAG, "uid---" + msg);
                                // Each putString is its own edit with a synchronous commit, so the
                                // keys are written one disk write at a time in this order, with
                                // flag true last. The keys are spelled exactly as later readers
                                // must use them, including "nackName".
                                spf.edit().putString("uid", msg).commit();
                                spf.edit().putString("token", token).commit();
                                spf.edit().putString("phone", phoneNum).commit();
                                spf.edit().putString("headPic", headPic).commit();
                                spf.edit().putString("nackName", nickName).commit();
                                spf.edit().putBoolean("flag", true).commit();
                                SysApp.getInstance().exit();

                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Unlike the code request, a network failure here is shown to the user.
                        Log.e(TAG, "onError", ex);
                        ToastUtils.showToast(FastLoginActivity.this, "登录失败，请检查网络后重试");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
                break;
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // arg1 0 comes from the last pass of the countdown loop: the button becomes
                // tappable again and reads 重新获取. Any other value shows the seconds left; for
                // example arg1 42 gives "42秒后重发".
                if (msg.arg1 == 0) {
                    getCode.setClickable(true);
                    getCode.setText("重新获取");

                } else {

                    getCode.setText(msg.arg1 + "秒后重发");

                }
                break;
        }
        // Returning false lets Handler go on to its own handleMessage, which does nothing in the
        // base class.
        return false;
    }
}

/*
 * Screen for changing the account's mobile number in two steps: request a verification code for a
 * new number, then submit the code with that number. The get-code tap validates the number and
 * disables the button. It then starts a background thread that sends one message per second
 * through handler, and handleMessage turns each message into a countdown label on the button; the
 * same tap posts the number to the server. The bind tap posts user id, token, code and number. A
 * "1" returnCode stores the new number under "phone" and shows a popup over a dimmed window.
 * onDestroy interrupts the countdown thread and drops pending messages.
 */
package com.movie.bk.bk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
 * 更换手机号界面
 */
public class BindingTelphoneActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, PopupWindow.OnDismissListener {
    private static final String TAG = BindingTelphoneActivity.class.getSimpleName();
    private ImageView back;
    private ImageButton cha;
    private TextView bindingTelPhone;
    private EditText newTelphone, code;
    private Button getCode;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may update views.
     */
    private Handler handler = new Handler(this);
    /**
     * Holds only the most recent countdown thread, so that onDestroy can interrupt it.
     */
    private Thread countdownThread;
    private PopupWindow popupWindow;
    private View popupView;
    private int width;
    int height;
    private TextView queding;
    private SharedPreferences spf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with SysApp, whose exit() is what the popup's confirm button calls.
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_binding_telphone);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        cha = (ImageButton) findViewById(R.id.cha);
        cha.setOnClickListener(this);
        getCode = (Button) findViewById(R.id.getCode);
        getCode.setOnClickListener(this);
        bindingTelPhone = (TextView) findViewById(R.id.bindingTelPhone);
        bindingTelPhone.setOnClickListener(this);

        newTelphone = (EditText) findViewById(R.id.newTelphone);
        code = (EditText) findViewById(R.id.code);

        width = this.getResources().getDisplayMetrics().widthPixels;

        popupView = LayoutInflater.from(this).inflate(R.layout.activity_binding_telphone_result, null);
        // Popup width is 80% of the screen, for example 864 px on a 1080 px wide screen.
        popupWindow = new PopupWindow(popupView, (int) (0.8 * width), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Every dismissal runs onDismiss, which restores the alpha that initT lowered.
        popupWindow.setOnDismissListener(this);
        queding = (TextView) popupView.findViewById(R.id.queding);
        queding.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cha:
                // Clears only the new-number field; the code field is left as is.
                newTelphone.setText("");
                break;
            case R.id.queding:
                // Calls SysApp's exit instead of finishing only this screen.
                SysApp.getInstance().exit();
                break;
            case R.id.getCode:
                //进行正则验证，判断手机号是否正确

                if (!newTelphone.getText().toString().matches("1[34578][0-9]{9}")) {
                    ToastUtils.showToast(this, "手机号码错误或不能为空");
                    // Returning leaves the button clickable and sends no request.
                    return;
                } else {
                    //获取验证码
                    getCode.setClickable(false);
                    countdownThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Counts from 60 down to 0, so 61 messages go out about one second
                            // apart; the last one (0) resets the button.
                            for (int i = 60; i >= 0; i--) {
                                Message message = Message.obtain();
                                message.arg1 = i;
                                message.what = 1;
                                // Each value reaches the main thread through the handler; this
                                // background thread never touches views itself.
                                handler.sendMessage(message);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    // An interrupt from onDestroy ends the loop, so no further
                                    // ticks are posted after the screen is gone.
                                    return;
                                }
                            }
                        }
                    });
                    countdownThread.start();
                }

                //调用网络，获取验证码
                Map<String, Object> map = new HashMap<>();
                map.put("user.mobile", newTelphone.getText());
                Log.e(TAG,""+newTelphone.getText());
                HttpUtils.post("http://api.appserver.example:81//front/user!to1d2e1.do", map, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG, "onSuccess" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String returnMessage = jsonObject.getString("returnMessage");
                            // Shows the server's message whatever the result; a parse failure is
                            // only printed, with no toast.
                            ToastUtils.showToast(BindingTelphoneActivity.this, "" + returnMessage);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Errors are only logged, and the countdown keeps running, so the user
                        // must wait it out before asking again.
                        Log.e(TAG, "onError");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                        Log.e(TAG, "onFinished");

                    }
                });
                break;
            case R.id.bindingTelPhone:
                // Checks only that a code was typed; the number field is not re-checked here, and
                // its current content is what gets sent.
                if (code.getText() == null || "".equals(code.getText().toString())) {
                    ToastUtils.showToast(this, "请输入验证码");
                } else {
                    String url = "http://api.appserver.example:81//front/user!rechageMoblie.do";
                    Map<String, Object> params = new HashMap<>();
                    params.put("user.id", spf.getString("uid", ""));
                    params.put("user.token", spf.getString("token", ""));
                    params.put("para.code", code.getText());
                    params.put("para.mobile", newTelphone.getText());
                    HttpUtils.post(url, params, new Callback.CommonCallback<String>() {

                        @Override
                        public void onSuccess(String result) {
                            LogUtils.e("onSuccess", "---" + result);
                            height = BindingTelphoneActivity.this.getResources().getDisplayMetrics().heightPixels;
                            try {
                                JSONObject resultObj = new JSONObject(result);
                                String returnCode = resultObj.getString("returnCode");
                                String returnMessge = resultObj.getString("returnMessage");
                                // Only "0" and "1" are handled; any other code changes nothing.
                                if (returnCode != null && "0".equals(returnCode)) {
                                    //绑定失败
                                    ToastUtils.showToast(BindingTelphoneActivity.this, returnMessge);

                                } else if (returnCode != null && "1".equals(returnCode)) {
                                    //绑定成功，出票码等发往新号码
                                    spf.edit().putString("phone", newTelphone.getText().toString()).commit();
                                    popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                                    initT();
                                }
                            } catch (JSONException e) {
                                // A malformed response is only printed; the user sees no message.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            LogUtils.e("onError", "---");
                            ToastUtils.showToast(BindingTelphoneActivity.this, "网络错误，请稍后重试");
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                            LogUtils.e("onCancelled", "---");
                        }

                        @Override
                        public void onFinished() {
                            LogUtils.e("onFinished", "---");
                        }
                    });
                }
                break;
        }
    }


    /**
     * 使背景为灰色
     */
    public void initT() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // arg1 0 is the last tick, which restores the label and clickability. Any other
                // value shows the seconds left, for example arg1 42 gives "42秒后重发".
                if (msg.arg1 == 0) {
                    getCode.setText("重新获取");
                    getCode.setClickable(true);
                } else {
                    getCode.setText(msg.arg1 + "秒后重发");
                }
                break;
        }
        // Returning false lets Handler go on to its own handleMessage after this.
        return false;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1;
        getWindow().setAttributes(lp);
        popupWindow.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no number ever passed validation; only the latest thread is interrupted.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        // A null token removes every pending message, so none reach handleMessage after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }
}

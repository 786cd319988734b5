/*
 * Signs a user in with a name and password, and walks new-card accounts through binding a phone
 * number in a popup. The login button checks the input, posts it with HttpUtils, and stores the
 * returned uid, token and profile fields in the "LOGIN" preferences. If the response marks the
 * card as new, only uid and token are stored and the bind popup opens. The popup's code button
 * starts a background countdown whose messages reach handleMessage through the shared handler.
 * bingPhone later reads uid and token back from the preferences, so the login request must succeed
 * first, and closing the popup clears that whole preference file.
 */
package com.movie.bk.bk;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.LogUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import im.yixin.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Acts as its own click listener, popup dismiss listener and Handler callback, so all button
 * events, the popup's close and countdown ticks come back to this one activity instance.
 */
public class LoginActivity extends BaseActivity implements Handler.Callback,View.OnClickListener, PopupWindow.OnDismissListener {
    private static final String TAG =LoginActivity.class.getSimpleName();
    private EditText userName,passWord;
    private TextView login;//登录
    private TextView register;//注册
    private TextView fastLogin;//快速登录
    private ProgressDialog progressDialog;//登录时的转圈圈
    private ImageView back;
    private TextView forgetPassWord; //忘记密码
    private PopupWindow popupWindow;
    View popupView;

    private TextView forget;
    /**
     * Screen size in pixels, read once in initView; only the width is used, to size the popup.
     */
    int width, height;
    private EditText phone_bind, code;
    private Button getCode;
    private TextView bind;
    /**
     * Values read from a successful login response; the new-card branch also copies uid and token
     * into the preferences for bingPhone.
     */
    String uid,nickName,headPic,token;
    private SharedPreferences spf;

    /**
     * Created as a field initializer, so it is bound to the looper of the thread that builds the
     * activity, normally the main thread; that lets the countdown thread post messages that update
     * the button safely.
     */
    private Handler handler = new Handler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with SysApp, whose exit() is called after a login or bind
        // succeeds and from the back button.
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_login);
        initView();//初始化布局
        initData();//初始化数据
        // Sets the Umeng analytics scenario type for this context.
        MobclickAgent.setScenarioType(getBaseContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);//配置普通场景统计
    }

    //初始化布局
    private void initView() {
        forget = (TextView) findViewById(R.id.forget);
        forget.setOnClickListener(this);
        userName = (EditText) findViewById(R.id.userName);
        passWord = (EditText) findViewById(R.id.passWord);
        login = (TextView) findViewById(R.id.login);
        register = (TextView) findViewById(R.id.register);
        fastLogin = (TextView) findViewById(R.id.mobileLogin);
        back = (ImageView) findViewById(R.id.imageButton_back);
        back.setOnClickListener(this);//返回上个界面
        login.setOnClickListener(this);
        register.setOnClickListener(this);
        fastLogin.setOnClickListener(this);
        // The dialog cannot be cancelled by the back key or an outside touch, so it stays up until
        // the login request's onFinished dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在登录");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // Holds the same view as forget, so both fields point at one TextView.
        forgetPassWord = (TextView) findViewById(R.id.forget); //忘记密码
        width = getResources().getDisplayMetrics().widthPixels;
        height = getResources().getDisplayMetrics().heightPixels;
        // 转化视图对象
        popupView = LayoutInflater.from(this).inflate(R.layout.bindphone, null);
        phone_bind = (EditText) popupView.findViewById(R.id.phone_bind);
        code = (EditText) popupView.findViewById(R.id.code_forget);
        getCode = (Button) popupView.findViewById(R.id.getCode_bind);
        getCode.setOnClickListener(this);
        bind = (TextView) popupView.findViewById(R.id.bind_phone_bind);
        bind.setOnClickListener(this);
        // View contentView 视图
        // int width 窗口的宽
        // int height 窗口的高
        // boolean focusable 是否可获取焦点
        popupWindow = new PopupWindow(popupView, (int) (0.8 * width), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Gives the popup a background drawable, which older platform versions need before touches
        // outside or the back key can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        // Made focusable after construction so the EditTexts inside the popup can take keyboard
        // input.
        popupWindow.setFocusable(true);
        // Every dismissal of the popup calls onDismiss below, which restores brightness and clears
        // the saved login data.
        popupWindow.setOnDismissListener(this);
    }


    //初始化数据
    private void initData() {
        // One private preference file, "LOGIN", holds all session data written by this activity.
        spf = this.getSharedPreferences("LOGIN", MODE_PRIVATE);
    }


    private String user;
    /**
     * Last values read by the login branch; user is also logged when a verification code is
     * requested.
     */
    private String pwd;//登录名，密码

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_back:
                // Calls SysApp's exit() before finishing this activity.
                SysApp.getInstance().exit();
                finish();
                break;
            //登录
            case R.id.login:
                user = userName.getText().toString();//用户名
                pwd = passWord.getText().toString();//密码
                // Checks run in order and only the first failure is shown, for example user
                // "12345" gets the length message and the password is not checked at all.
                if (StringUtil.isBlank(user)) {
                    ToastUtils.showToast(getBaseContext(), "请输入用户名");
                } else if (user.length() < 10) {
                    ToastUtils.showToast(getBaseContext(), "手机或者卡号长度应该大于10");
                } else if (StringUtil.isBlank(pwd)) {
                    ToastUtils.showToast(getBaseContext(), "请输入密码");
                } else if (pwd.length() < 6 || pwd.length() > 20) {
                    ToastUtils.showToast(getBaseContext(), "密码长度应该在6-20个字符");
                } else {
                    progressDialog.show();
                    // 先定义一个网址
                    String url = "http://api.movie.example:81//front/user!login.do";
                    // 定义参数
                    Map<String, Object> params = new HashMap<>();
                    params.put("user.loginName", user);
                    params.put("user.password", pwd);
                    // Fixed request fields describing login type, client and version, sent with
                    // every login attempt.
                    params.put("para.loginType", "1");
                    params.put("para.clientType", "安卓");
                    params.put("para.version", "1.0");
                    // 网络访问
                    HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.e("onSuccess", "---" + result);

                            try {
                                String returnCode = new JSONObject(result).getString("returnCode");
                                Log.e(TAG, "---" + returnCode);
                                String returnMessage = new JSONObject(result).getString("returnMessage");
                                // The response is parsed again for each field; a missing key
                                // throws JSONException and ends in the catch toast below.
                                if ("0".equals(returnCode)) {
                                    // 0代表登陆是失败的
                                    ToastUtils.showToast(LoginActivity.this, returnMessage);
                                    // A failed login sets "flag" to false.
                                    spf.edit().putBoolean("flag", false).commit();
                                } else if ("1".equals(returnCode)) {
                                    // 1代表登陆成功
                                    uid = new JSONObject(result).getString("uid");
                                    nickName = new JSONObject(result).getString("nickName");
                                    headPic = new JSONObject(result).getString("headPic");
                                    token = new JSONObject(result).getString("token");
                                    // isNew "0" means an existing card, which gets a full session
                                    // stored at once; any other value means a new card that must
                                    // bind a phone first.
                                    String isNew = new JSONObject(result).getString("isNew");
                                    if ("0".equals(isNew)) {
                                        // 通过老卡登陆(不是新卡)
                                        // 当是老卡时也要去储存mobile
                                        String mobile = new JSONObject(result).getString("mobile");
                                        spf.edit().putString("uid", uid).commit();
                                        spf.edit().putString("token", token).commit();
                                        spf.edit().putString("nackName", nickName).commit();
                                        spf.edit().putString("headPic", headPic).commit();
                                        spf.edit().putBoolean("flag", true).commit();
                                        spf.edit().putString("phone", mobile).commit();
                                        Log.e("通过老用户（不是新卡）登录获取的mobile", "" + mobile);
                                        // After the full session is stored, SysApp's exit() is
                                        // called.
                                        SysApp.getInstance().exit();
                                    } else {
                                        // 当是新卡时
                                        initT();
                                        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                                        // Only uid and token are stored on this path; bingPhone
                                        // reads them back from the preferences, and "flag" is left
                                        // unset until binding succeeds.
                                        spf.edit().putString("uid", uid).commit();
                                        spf.edit().putString("token", token).commit();
                                    }
                                    LogUtils.e(TAG, "uid---" + uid);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Also covers return codes other than "0" and "1": those are
                                // neither caught here nor shown to the user, but the dialog is
                                // still dismissed in onFinished.
                                ToastUtils.showToast(LoginActivity.this, "登录失败，请稍后重试");
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            LogUtils.e("onError", "---");
                            ToastUtils.showToast(LoginActivity.this, "登录超时");
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                            LogUtils.e("onCancelled", "---");
                        }

                        @Override
                        public void onFinished() {
                            LogUtils.e("onFinished", "---");
                            // onFinished closes the progress dialog after success, error or
                            // cancellation alike.
                            progressDialog.dismiss();
                        }
                    });

                }
                break;
            // 忘记密码
            case R.id.forget:
                IntentUtils.startActivity(LoginActivity.this, ForgetPasswordActivity.class);
                break;
            //快速登录
            case R.id.mobileLogin:
                IntentUtils.startActivity(LoginActivity.this,FastLoginActivity.class);
                break;
            case R.id.register:
                IntentUtils.startActivity(LoginActivity.this,RegisterActivity.class);
                break;
            case R.id.getCode_bind:
                // 1. 让该按钮不能被点击
                getCode.setClickable(false);
                // 2. 开启子线程执行 60s 倒计时
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Posts 61 messages, arg1 counting 60 down to 0, about one second apart;
                        // handleMessage re-enables the button on the 0 message.
                        for (int i = 60; i >= 0; i--) {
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
                // 3. 向后台要求去向手机发送验证码
                String url = "http://api.movie.example:81//front/user!to1d2e1.do";
                Map<String, Object> map = new HashMap<>();
                // Sends whatever is in the popup's phone field, even if empty; no format check is
                // done before the request.
                map.put("user.mobile", "" + phone_bind.getText());
                Log.e(TAG, "" + user);
                // xUtils 访问网络的步骤
                HttpUtils.post(url, map, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG, "onSuccess" + result);
                        try {
                            String returnMessage = new JSONObject(result).getString("returnMessage");
                            // The server's message is shown whether or not the code was sent;
                            // request errors are only logged.
                            ToastUtils.showToast(LoginActivity.this, "" + returnMessage);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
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
            case R.id.bind_phone_bind:
                bingPhone();
                break;
        }
    }

    // 完成绑定该手机号的功能
    private void bingPhone() {
        // 调用访问网络的方法
        String url = "http://api.movie.example:81//front/user!bindCardMobile.do";
        Map<String, Object> params = new HashMap<>();
        params.put("para.mobile", "" + phone_bind.getText());
        // 在此储存手机号
        spf.edit().putString("phone",""+phone_bind.getText()).commit();
        Log.e("通过绑定获取的mobile",""+phone_bind.getText());
        params.put("para.code", "" + code.getText());
        params.put("para.card", userName.getText());
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {

            // These fields shadow the activity's own fields of the same names, so a successful
            // bind updates the preferences but not the activity's uid, nickName, headPic or token.
            String nickName = null;
            String headPic = null;
            String mobile = null;
            String uid = null;
            String token = null;

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess-绑定手机" + result);
                try {
                    String returnCode = new JSONObject(result).getString("returnCode");
                    String returnMessage = new JSONObject(result).getString("returnMessage");
                    // Only return code "1" stores a full session and calls SysApp's exit(); any
                    // other code just shows the server's message, and the popup stays open.
                    if ("1".equals(returnCode)) {
                        // 返回码为 1 成功
                        ToastUtils.showToast(LoginActivity.this, "" + returnMessage);
                        // 绑定成功时，将服务器返回的
                        // nickName,headPic,mobile,uid,token储存在sp中
                        nickName = new JSONObject(result).getString("nickName");
                        headPic = new JSONObject(result).getString("headPic");
                        mobile = new JSONObject(result).getString("mobile");
                        uid = new JSONObject(result).getString("uid");
                        token = new JSONObject(result).getString("token");
                        spf.edit().putString("token", token).commit();
                        spf.edit().putBoolean("flag", true).commit();
                        spf.edit().putString("uid", "" + uid).commit();
                        spf.edit().putString("nackName", nickName).commit();
                        spf.edit().putString("headPic", headPic).commit();
                        // This path saves the returned number under "mobile", while the
                        // existing-card login path saves it under "phone".
                        spf.edit().putString("mobile", mobile).commit();
                        SysApp.getInstance().exit();
                    } else {
                        ToastUtils.showToast(LoginActivity.this, "" + returnMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError-绑定手机" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e(TAG, "onCancelled-绑定手机");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished-绑定手机");
            }
        });
    }

    /**
     * 弹出窗口时使背景变暗
     */
    public void initT() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 0.7 makes the activity window partly transparent so the popup stands out; onDismiss sets
        // it back to 1.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }

    /**
     * 恢复背景亮度并清空登录缓存
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        // Runs from the dismiss callback, so the popup is already closing when this call is made.
        popupWindow.dismiss();
        SharedPreferences.Editor edit = spf.edit();
        // Empties the entire "LOGIN" file, including uid, token and phone written by the new-card
        // login branch or by bingPhone.
        edit.clear();
        edit.commit();
        Log.e("走了吗", spf.getAll().toString());
    }

    // 处理验证码倒计时消息
    @Override
    public boolean handleMessage(Message msg) {
        // Only what == 1 comes from the countdown thread; any other message is ignored.
        switch (msg.what) {
            case 1:
                // 如果msg.arg1 == 0则说明60s倒计时结束
                if (msg.arg1 == 0) {
                    getCode.setText("重新获取");
                    // 可以让Button可以再次被点击
                    getCode.setClickable(true);
                } else {
                    // Shows the remaining seconds, for example arg1 45 gives "45秒后重发".
                    getCode.setText(msg.arg1 + "秒后重发");
                }
                break;
            default:
                break;
        }
        // Returning false tells the Handler the message was not fully handled here, so it also
        // passes it to its own handleMessage.
        return false;
    }


}

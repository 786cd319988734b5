/*
 * Registers a new account by mobile number. One button checks the number, starts a 60-second
 * resend countdown and asks the server to send a verification code. The register button checks
 * phone, password, code and the checkbox in order, then posts the registration. On success it
 * saves the returned session fields to the "LOGIN" preferences and opens MainActivity. A
 * background thread feeds countdown ticks through `handler` to `handleMessage`, which updates the
 * button on the UI thread. The `user`, `pwd` and `code` fields are refilled from the inputs on
 * every click.
 */
package com.movie.bk.bk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.LogUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Acts as its own click listener for every wired view and as the callback for `handler`, so all UI
 * events and countdown ticks end up in `onClick` and `handleMessage`.
 */
public class RegisterActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    private static final String TAG = RegisterActivity.class.getSimpleName();
    private EditText userName,passWord,authCode;
    private CheckBox checkbox_xieyi;
    private TextView register;
    private Button getCode;
    private TextView xieyiButton;
    /**
     * Created during construction on the main thread, so messages sent from the countdown thread
     * are delivered to `handleMessage` on the main looper, where touching `getCode` is allowed.
     */
    private Handler handler = new Handler(this);
    private ImageView back;
    /**
     * Assigned in `initData`; used only by the registration success callback to store session
     * fields.
     */
    private SharedPreferences spf;
    /**
     * Trimmed snapshots of the three inputs, overwritten at the start of every `onClick`.
     */
    private String user,pwd,code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //把此activity添加到集合以便于管理
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_register);
        // `initView` must run before any click can arrive, because `onClick` reads all three
        // `EditText` fields whichever view was clicked.
        initView();
        initData();
    }

    /**
     * Wires four views to `onClick`: the text link, back, register and get-code. The checkbox gets
     * no listener; its state is only read when register is tapped.
     */
    private void initView() {
        checkbox_xieyi = (CheckBox) findViewById(R.id.checkbox_xieyi);
        xieyiButton = (TextView) findViewById(R.id.xieyi_button);
        xieyiButton.setOnClickListener(this);
        userName= (EditText) findViewById(R.id.userName_register);
        passWord= (EditText) findViewById(R.id.passWord_register);
        register = (TextView) findViewById(R.id.register_register);
        authCode = (EditText) findViewById(R.id.authCode);
        getCode = (Button) findViewById(R.id.getCode);
        back = (ImageView) findViewById(R.id.imageButton_back);
        back.setOnClickListener(this);
        register.setOnClickListener(this);
        getCode.setOnClickListener(this);
    }
    private void initData() {
        // Mode 0 is `MODE_PRIVATE`.
        spf = getSharedPreferences("LOGIN", 0);

    }

    @Override
    public void onClick(View v) {
        // These are read before the switch, so a back tap also reads them. The register branch
        // relies on these fresh values.
        user = userName.getText().toString().trim();
        pwd = passWord.getText().toString().trim();
        code = authCode.getText().toString().trim();
        switch (v.getId()){
            case R.id.getCode://获取验证码
                // Whole-string match of 11 digits: 1, then one of 3/4/5/7/8, then nine more
                // digits. For example "13812345678" passes and "12812345678" fails. The raw text
                // is tested, so leading or trailing spaces make it fail even though `user` is
                // trimmed.
                if(!userName.getText().toString().matches("1[34578][0-9]{9}")) {
                    ToastUtils.showToast(this,"手机号码错误或不能为空");
                }else {
                    // Stays unclickable for the whole countdown; only `handleMessage` re-enables
                    // it, when the tick with value 0 arrives.
                    getCode.setClickable(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Sends 61 ticks, 60 down to 0, one second apart. The first tick (60)
                            // is sent at once, so the label changes immediately and reaches 0
                            // after about 60 seconds.
                            for(int i=60;i>=0;i--){
                                // A fresh pooled `Message` is needed for each tick, because a
                                // `Message` that has been sent cannot be sent again.
                                Message message = Message.obtain();
                                message.arg1 = i;
                                // `handleMessage` acts only on `what == 1`, so this value must
                                // match the case there.
                                message.what = 1;//这里的1只是标识
                                handler.sendMessage(message);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                    // The code request is sent right after the countdown thread starts. The
                    // countdown runs whatever the request's outcome.
                    Map<String, Object> map = new HashMap<>();
                    map.put("user.mobile", user);
                    Log.e(TAG,""+user);
                    // Sends the trimmed number as form field "user.mobile". Whatever
                    // `returnMessage` the server sends is toasted, with no check of a return code.
                    HttpUtils.post("http://www.movieapp.example:81//front/user!to1d2e1.do", map, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.e(TAG, "onSuccess"+result);
                            try {
                                // `getString` throws if `returnMessage` is absent or the body is
                                // not JSON; the catch only prints the trace, so no toast appears.
                                String returnMessage = new JSONObject(result).getString("returnMessage");
                                ToastUtils.showToast(RegisterActivity.this, ""+returnMessage);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // A failed code request is only logged; the user gets no message while
                            // the countdown continues.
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
                }
            break;
            case R.id.imageButton_back://返回
                finish();
            break;
            case R.id.xieyi_button://同意协议
                IntentUtils.startActivity(this,XieYiActivity.class);
            break;
            case R.id.register_register://注册
               // Registration checks run in this order: phone format, password rule, non-empty
               // code, checkbox ticked. The first failure shows its toast and stops, so the
               // request is sent only when all four pass.
               if (!userName.getText().toString().matches("1[34578][0-9]{9}")) {
                    ToastUtils.showToast(this,"手机格式不对");
                }else{
                   // Both lookaheads reject strings made only of digits or only of letters; the
                   // body allows 6–20 ASCII letters and digits. For example "abc123" passes, while
                   // "123456", "abcdef" and "ab12" fail.
                   String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]{6,20}";
                   boolean flag = Pattern.matches(regex, pwd);
                   if (!flag){
                       ToastUtils.showToast(this,"密码由6-20位字母和数字组成");
                   }else {
                        // A code that trims to an empty string counts as missing, just like a null
                        // `Editable`.
                        if (authCode.getText()==null||"".equals(authCode.getText().toString().trim())){
                            ToastUtils.showToast(this,"请输入验证码");
                        }else {
                            if(!checkbox_xieyi.isChecked()){
                                ToastUtils.showToast(this,"请您阅读并同意看go电影协议");
                            }else {
                                // Form fields for the registration request. Client type and
                                // version are fixed strings, and `code` is the trimmed
                                // verification code.
                                Map<String, Object> params= new HashMap<>();
                                params.put("user.loginName", user);
                                params.put("user.password", pwd);
                                params.put("para.clientType", "安卓");
                                params.put("para.version", "1.0");
                                params.put("para.code", code);
                                Log.e(TAG, user+"----安卓----1.0----");
                                HttpUtils.post("http://www.movieapp.example:81//front/user!regist.do", params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        LogUtils.e("onSuccess","---"+result);
                                        try {
                                            // "0" means the server refused and its `returnMessage`
                                            // is toasted. "1" means success. Any other code leaves
                                            // the screen with no feedback.
                                            String returnCode = new JSONObject(result).getString("returnCode");
                                            if(returnCode.equals("0")){
                                                String returnFail = new JSONObject(result).getString("returnMessage");
                                                ToastUtils.showToast(RegisterActivity.this,""+returnFail);
                                            }else if(returnCode.equals("1")){
                                                // All five fields are read before anything is
                                                // written. If any key is missing, the
                                                // `JSONException` stops the process before any
                                                // preference is stored.
                                                String uid = new JSONObject(result).getString("uid");
                                                String token = new JSONObject(result).getString("token");
                                                String headPic = new JSONObject(result).getString("headPic");
                                                String nickName = new JSONObject(result).getString("nickName");
                                                String phone = new JSONObject(result).getString("mobile");
                                                LogUtils.e(TAG,"uid---"+uid);
                                                // Each value is committed synchronously on its own.
                                                // Anything reading these must use the same keys
                                                // exactly as written, including "nackName". `flag`
                                                // is set to true last.
                                                spf.edit().putString("uid",uid).commit();
                                                spf.edit().putString("token",token).commit();
                                                spf.edit().putString("headPic",headPic).commit();
                                                spf.edit().putString("nackName",nickName).commit();
                                                spf.edit().putString("phone",phone).commit();
                                                spf.edit().putBoolean("flag",true).commit();
                                                // MainActivity is launched before
                                                // `SysApp.getInstance().exit()` is called, so the
                                                // new screen's start is requested first.
                                                IntentUtils.startActivity(RegisterActivity.this,MainActivity.class);
                                                SysApp.getInstance().exit();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        LogUtils.e("onError","---"+ex.getMessage());
                                        // Any transport-level failure of the registration request
                                        // shows one generic retry toast.
                                        ToastUtils.showToast(RegisterActivity.this,"注册失败，请检查网络后重试");
                                    }

                                    @Override
                                    public void onCancelled(Callback.CancelledException cex) {
                                        LogUtils.e("onCancelled","---");
                                    }

                                    @Override
                                    public void onFinished() {
                                        LogUtils.e("onFinished","---");
                                    }
                                });
                            }
                        }
                    }
               }
            break;
        }
    }

    @Override
    public boolean handleMessage(Message msg1) {
        switch (msg1.what) {
            case 1:
                if (msg1.arg1 == 0) {
                    getCode.setText("重新获取");
                    getCode.setClickable(true);
                } else
                    getCode.setText(msg1.arg1 + "秒后重发");
                break;
            default:
                break;
        }
        return false;
    }
}

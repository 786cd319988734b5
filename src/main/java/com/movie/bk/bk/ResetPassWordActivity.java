/*
 * Sets a new password for the user id given in the "useId" extra. The user enters the password
 * twice; a click on the reset button checks the first entry against a letters-and-digits rule and
 * compares both entries before posting it. On success a dialog offers to open the login screen or
 * to end the app through SysApp. The activity registers itself with SysApp in onCreate so that
 * exit() can close it with the other registered screens.
 */
package com.movie.bk.bk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 *
 * 设置新密码
 */
public class ResetPassWordActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ResetPassWordActivity.class.getSimpleName();
    private TextView reset;
    private EditText resetPs, resetPsAgain;
    private ImageButton back;
    String useId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets SysApp.exit(), called from the dialog's cancel button, finish this
        // screen together with the others it tracks.
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_reset_password);
        initView();
        initData();
    }

    private void initView() {
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        resetPs = (EditText) findViewById(R.id.reset_password);
        resetPsAgain = (EditText) findViewById(R.id.reset_password_again);
        reset = (TextView) findViewById(R.id.password_reset);
        reset.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        // The "useId" extra is required; without extras the bundle is null and this line throws.
        useId=bundle.getString("useId");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.password_reset:
                initResetHttp();
                break;
            default:
                break;
        }
    }

    private void initResetHttp() {
        String url = "http://www.service.example:81/front/user!updateUserPassword.do";
        Map<String, Object> params = new HashMap<>();
        // The parameters are built before validation from the untrimmed first field, so the value
        // sent is exactly what passed the regex.
        params.put("user.id", useId);
        params.put("user.password", resetPs.getText().toString());
        // Requires 6 to 20 ASCII letters or digits that are neither all digits nor all letters,
        // e.g. "abc123" passes, while "123456", "abcdef" and "ab12" fail.
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]{6,20}";
        boolean flag = Pattern.matches(regex, resetPs.getText().toString());
        if(flag==false){
            ToastUtils.showToast(ResetPassWordActivity.this, "密码由6-20位字母和数字组成");
        }else if (!resetPsAgain.getText().toString().trim().equals(resetPs.getText().toString().trim())) {
            Log.e(TAG, "qian----");
            ToastUtils.showToast(ResetPassWordActivity.this, "两次密码输入不一致");

        } else {
            HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e(TAG, "onSuccess" + result);
                    try {
                        String returnCode = new JSONObject(result).getString("returnCode");
                        String returnMessage = new JSONObject(result).getString("returnMessage");
                        // Only code "1" gets feedback; any other code shows nothing, and the user
                        // stays on the form.
                        if("1".equals(returnCode)){
                            ToastUtils.showToast(ResetPassWordActivity.this, returnMessage);
                            AlertDialog alertDialog = new AlertDialog.Builder(ResetPassWordActivity.this)
                                    .setTitle("消息")
                                    .setMessage("是否去登陆？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Opens the login screen on top without finishing this
                                            // one, so Back returns here.
                                            IntentUtils.startActivity(ResetPassWordActivity.this, LoginActivity.class);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            SysApp.getInstance().exit();
                                        }
                                    })
                                    .create();
                            alertDialog.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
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
        }
    }
}

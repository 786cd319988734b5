/*
 * Lets a logged-in user change their password. onClick checks the three input fields in a fixed
 * order and shows a toast for the first failure. It then posts the old and new password, along
 * with the uid and token saved in the LOGIN preferences, to the server. The asynchronous callback
 * handles the reply: code 1 saves the new token and closes the screen, code 0 only shows the
 * server's message, and parse or network errors show a failure toast.
 */
package com.movie.bk.bk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**账号与安全-修改密码页面*/
public class ChangedPasswordActivity extends BaseActivity implements View.OnClickListener{
    private SharedPreferences spf;
    private static final String TAG = ChangedPasswordActivity.class.getSimpleName();
    private ImageButton back;
    private EditText oldPwd,newPwd,newPwds;
    private TextView sure;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        // initView runs first so the confirm button is wired before initData opens the preferences
        // that the request later reads.
        initView();
        initData();
    }

    private void initData() {
        // The uid and token stored here are sent with every change request, so a missing login
        // leaves both as empty strings.
        spf = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    private void initView() {
        oldPwd = (EditText) findViewById(R.id.changed_old);
        newPwd = (EditText) findViewById(R.id.changed_new);
        newPwds = (EditText) findViewById(R.id.changed_new_sure);
        sure = (TextView) findViewById(R.id.sure);
        sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sure:
                String opwd = oldPwd.getText().toString();
                String npwd = newPwd.getText().toString();
                String npwds = newPwds.getText().toString();

                // Each failed check uses break to leave the switch early, so no request is sent
                // until every rule below passes.
                if(opwd==null||"".equals(opwd)){
                    ToastUtils.showToast(this,"当前密码不能为空");
                    break;
                }else if(opwd!=null&&(opwd.length()<6||opwd.length()>20)){
                    ToastUtils.showToast(this,"当前密码长度不符合要求");
                    break;
                }

                // 6-20位，必须同时包含字母和数字
                String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[a-zA-Z0-9]{6,20}";
                boolean flag = Pattern.matches(regex, npwd);
                if (!flag) {
                    ToastUtils.showToast(this, "新密码不符合要求");
                    break;
                }
                // This check runs after the format check, so an old password that is reused as the
                // new one is rejected only when it is also valid.
                if(opwd.equals(npwd)){
                    ToastUtils.showToast(this, "当前密码和新密码一致");
                    break;
                }
                if(!npwd.equals(npwds)){
                    ToastUtils.showToast(this, "两次密码输入不一致");
                    break;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("user.id",spf.getString("uid",""));
                params.put("user.oldPassword",opwd);
                // The confirmation field is sent; it equals the new password because of the check
                // above.
                params.put("user.newPassword",npwds);
                params.put("user.token",spf.getString("token",""));
                String url = "http://www.movie-site.example:81//front/user!changePassWordApp.do";
                // The reply arrives asynchronously, after onClick has returned, so the activity
                // may still be open while the request runs.
                HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG, "onSuccess");
                        try {
                            JSONObject resultObj = new JSONObject(result);
                            String returnCode = resultObj.getString("returnCode");
                            String returnMessge = resultObj.getString("returnMessage");
                            // Codes other than 0 and 1 fall through silently with no toast.
                            if (returnCode != null && "0".equals(returnCode)) {
                                ToastUtils.showToast(ChangedPasswordActivity.this, returnMessge);
                            } else if (returnCode != null && "1".equals(returnCode)) {
                                // If the token key is missing, getString throws a JSONException,
                                // which shows the failure toast instead of closing the screen.
                                String token = resultObj.getString("token");
                                // commit writes synchronously, so later requests read the
                                // refreshed token; keeping the old one would send a stale token.
                                spf.edit().putString("token", token).commit();
                                ToastUtils.showToast(ChangedPasswordActivity.this, returnMessge);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast(ChangedPasswordActivity.this, "修改密码失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e(TAG, "onError");
                        ToastUtils.showToast(ChangedPasswordActivity.this, "网络异常，修改密码失败");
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
        }
    }
}

/*
 * Sends a free-text feedback message to the server with the stored user id and token, and reacts
 * to the reply code. The submit handler checks that the text is not empty, posts it, and in the
 * callback either routes to the login screen on an expired session or shows the server's message,
 * closing this screen when the code is "1". The back button simply closes the screen.
 */
package com.movie.bk.bk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.LogUtils;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 用户反馈
 */
public class UCFeedbackActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MessageVerityActivity.class.getSimpleName();
    private ImageView back;
    private TextView submit;
    private EditText content;
    private SharedPreferences spf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ucfeedback);
        initView();
    }

    private void initView() {
        // The "LOGIN" preferences hold uid and token; they are read at submit time, so the values
        // stored at that moment are sent.
        spf = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        content = (EditText) findViewById(R.id.content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                String content2 = content.getText().toString();
                // Only an exactly empty field is refused; text made only of spaces passes and is
                // sent.
                if (content2 == null || "".equals(content2)) {
                    ToastUtils.showToast(this, "请填写意见");
                    break;
                }

                Map<String, Object> params = new HashMap<String, Object>();
                //传参
                params.put("user.id", spf.getString("uid", ""));
                params.put("user.token", spf.getString("token", ""));
                params.put("feedback.content", content2);
                HttpUtils.post("http://api.service-host.example:81//front/user!feedbackInfo.do", params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(TAG, "onSuccess---" + result);
                        try {
                            JSONObject resultObj = new JSONObject(result);
                            // getString throws JSONException if returnCode is missing, so such a
                            // reply is ignored apart from the printed stack trace.
                            String returnCode = resultObj.getString("returnCode");

                            // Reply code "2" means the session has expired: the user is sent to
                            // LoginActivity and this screen closes without showing returnMessage.
                            if (returnCode != null && "2".equals(returnCode)) {
                                ToastUtils.showToast(UCFeedbackActivity.this, "登录已过期，请重新登录");
                                IntentUtils.startActivity(UCFeedbackActivity.this, LoginActivity.class);
                                finish();
                            } else {
                                // For any other code the server's returnMessage is shown; only
                                // code "1" also closes the screen, so on other codes the typed
                                // text stays for another attempt.
                                String returnMessge = resultObj.getString("returnMessage");
                                ToastUtils.showToast(UCFeedbackActivity.this, returnMessge);

                                if (returnCode != null && "0".equals(returnCode)) {

                                } else if (returnCode != null && "1".equals(returnCode)) {
                                    finish();

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network failures are only logged; the user gets no message and the form
                    // stays as it was.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtils.e("onError", "---");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        LogUtils.e("onCancelled", "---");
                    }

                    @Override
                    public void onFinished() {
                        LogUtils.e("onFinished", "---");
                    }
                });
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}

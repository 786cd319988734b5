/*
 * First step of password recovery: loads an image captcha, then sends the typed account name, the
 * captcha text and the captcha id to a check endpoint. initData fetches and decodes the captcha
 * and stores its codId, which initNextHttp must send along with the typed answer. A refresh
 * through changedOnePage therefore replaces both the picture and the id. When the check succeeds
 * and a mobile is bound, the returned useId and mobile are passed to ForgetPassword2Activity under
 * the keys it reads.
 */
package com.movie.bk.bk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.ToastUtils;

import im.yixin.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ForgetPasswordActivity.class.getSimpleName();
    private EditText userName;
    /**
     * Text field for the image captcha answer; its text is sent as para.imageCode.
     */
    private EditText getCode;
    private ImageView imageCode;
    private TextView next;

    private TextView changedOnePage;
    private ImageButton back;
    /**
     * Id of the captcha currently shown; null until the first fetch succeeds, and replaced on
     * every successful refresh.
     */
    String codId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_forget_password);
        initView();
        initData();
    }

    private void initView() {

        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        userName = (EditText) findViewById(R.id.userName_forget);
        getCode = (EditText) findViewById(R.id.getCode_forget);
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);
        imageCode = (ImageView) findViewById(R.id.imageCode);
        changedOnePage = (TextView) findViewById(R.id.changed_onePage);
        changedOnePage.setOnClickListener(this);
    }

    // 获取图片验证码（Base64 编码）并显示
    private void initData() {
        String url = "http://www.movie-service.example:81/front/user!getCheckImageCode.do";
        HttpUtils.get(url, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                try {
                    String returnCode = new JSONObject(result).getString("returnCode");
                    // Any other returnCode keeps the previous picture and codId.
                    if ("1".equals(returnCode)) {
                        // imageCode is itself a JSON string, so it is parsed a second time to get
                        // the Base64 image and the codId that must accompany the typed answer.
                        String code = new JSONObject(result).getString("imageCode");
                        String image = new JSONObject(code).getString("image");
                        codId = new JSONObject(code).getString("codId");
                        byte[] bitmapArray = Base64.decode(image, Base64.DEFAULT);
                        // decodeByteArray returns null for bytes that are not an image, which
                        // leaves the ImageView empty.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                        imageCode.setImageBitmap(bitmap);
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
            public void onCancelled(Callback.CancelledException cex) {
                Log.e(TAG, "onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished");

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.changed_onePage:
                // Fetches a new captcha, replacing the picture and, on success, codId.
                initData();
                break;
            case R.id.next:
                // Only the account is checked here; an empty captcha answer is sent as it is and
                // left to the server.
                if (StringUtil.isBlank(userName.getText().toString().trim())) {
                    ToastUtils.showToast(ForgetPasswordActivity.this, "请输入正确的账号，手机号或者影卡");
                } else {
                    initNextHttp();
                }

                break;
            default:
                break;
        }
    }

    private void initNextHttp() {
        String url = "http://www.movie-service.example:81/front/user!checkImageCodeAndReturnUserId.do";
        Map<String, Object> params = new HashMap<>();
        params.put("para.codeId", codId);
        params.put("para.imageCode", getCode.getText().toString());
        params.put("user.loginName", userName.getText().toString());
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess-下一步" + result);
                try {
                    String returnCode = new JSONObject(result).getString("returnCode");
                    if ("1".equals(returnCode)) {
                        String useId = new JSONObject(result).getString("useId");
                        String mobile = new JSONObject(result).getString("mobile");
                        // A matched account with no bound mobile stops here with its own toast, so
                        // the returnMessage toast below is skipped.
                        if (StringUtil.isBlank(mobile)) {
                            ToastUtils.showToast(ForgetPasswordActivity.this, "该卡未绑定手机号");
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("useId", useId);
                        bundle.putString("mobile", mobile);
                        // The bundle keys useId and mobile are the ones ForgetPassword2Activity
                        // reads back.
                        IntentUtils.startActivity(ForgetPasswordActivity.this, ForgetPassword2Activity.class, bundle);
                    }
                    // Runs for every returnCode, including after the next screen has been started,
                    // so the server's message appears for every reply that parses, except in the
                    // blank-mobile case.
                    ToastUtils.showToast(ForgetPasswordActivity.this, new JSONObject(result).getString("returnMessage"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError-下一步" + ex.getMessage());
                // Unlike the captcha fetch, a network failure here is shown to the user.
                ToastUtils.showToast(ForgetPasswordActivity.this, "网络连接失败，请稍后重试");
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
}

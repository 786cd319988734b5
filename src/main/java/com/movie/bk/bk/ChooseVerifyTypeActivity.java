/*
 * Lets the user pick how to verify before changing the bound phone. The SMS option opens a
 * separate screen. The email option posts the saved uid and token and, on code 1, shows a centred
 * popup naming the user's email address. While the popup is open, initT dims the activity window.
 * onDismiss restores the window and closes the popup, and it runs both from the popup's confirm
 * button and as the popup's dismiss listener.
 */
package com.movie.bk.bk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.LogUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 账号与安全-选择验证方式页面
 */
public class ChooseVerifyTypeActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {
    private ImageButton back;
    private SharedPreferences spf;
    private LinearLayout messageVerify, emailVerify;
    private int width;
    int height;
    private PopupWindow popupWindow;
    private View popupView;
    private TextView resultText, queding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the SysApp singleton before the layout is set.
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_choose_verify_type);
        initView();
    }

    private void initView() {
        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        messageVerify = (LinearLayout) findViewById(R.id.messageVerify);
        messageVerify.setOnClickListener(this);
        emailVerify = (LinearLayout) findViewById(R.id.emailVerify);
        emailVerify.setOnClickListener(this);
        // The screen width is read once here and used to size the popup.
        width = getResources().getDisplayMetrics().widthPixels;
        popupView = LayoutInflater.from(this).inflate(R.layout.activity_choose_email_verity_result, null);
        //将要弹出的布局文件加载进来
        popupWindow = new PopupWindow(popupView, (int) (width * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        // Focusable and touchable let the popup take taps, including the confirm button inside it.
        popupWindow.setFocusable(true);
        // Dismissing the popup by any route calls onDismiss, so the window dimming is always
        // undone.
        popupWindow.setOnDismissListener(this);
        // The confirm button lives in the popup's view, so it is found through popupView rather
        // than the activity.
        queding = (TextView) popupView.findViewById(R.id.queding);
        queding.setOnClickListener(this);
        resultText = (TextView) popupView.findViewById(R.id.resultText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.queding:
                // The confirm button reuses onDismiss to undim the window and close the popup.
                onDismiss();
                break;
            case R.id.messageVerify:
                IntentUtils.startActivity(this, MessageVerityActivity.class);
                break;
            case R.id.emailVerify:
                Map<String, Object> params = new HashMap<>();
                params.put("user.id", spf.getString("uid", ""));
                params.put("user.token", spf.getString("token", ""));
                String url = "http://www.movie-site.example:81//front/user!sendEmailChangeMobile.do";
                HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e("onSuccess", "---" + result);
                        height = getResources().getDisplayMetrics().heightPixels;
                        try {
                            JSONObject resultObj = new JSONObject(result);
                            String returnCode = resultObj.getString("returnCode");
                            // optString returns an empty string when email is absent, so the popup
                            // text is still built without throwing.
                            String email2=resultObj.optString("email");
                            // Code 0 shows the server's message as a toast; code 1 fills the popup
                            // text with the address and shows the popup.
                            if (returnCode != null && "0".equals(returnCode)) {
                                String returnMessge = resultObj.getString("returnMessage");
                                ToastUtils.showToast(ChooseVerifyTypeActivity.this, returnMessge);
                            } else if (returnCode != null && "1".equals(returnCode)) {
                                resultText.setText("请您登录您的" + email2 + "邮箱进行验证修改");
                                popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                                // Dimming happens only after the popup is shown, so a failed reply
                                // leaves the window at full brightness.
                                initT();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtils.e("onError", "---");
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

                break;
        }
    }

    /**
     * Sets the whole activity window to 70 percent opacity so the popup stands out.
     */
    public void initT() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }

    /**
     * Resets the window alpha to fully opaque before dismissing the popup.
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        popupWindow.dismiss();
    }
}

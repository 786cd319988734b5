/*
 * Screen where a logged-in user binds an email address to the account. A tap on the bind control
 * checks that the field is non-empty and matches an address pattern. It then posts the address
 * with the user id and token read from the "LOGIN" preferences. The server's returnCode chooses
 * between a toast with its message ("0") and a centred confirmation popup ("1"). While the popup
 * shows, initT dims the window to 0.7 alpha and onDismiss restores full opacity; the popup's
 * confirm button dismisses it and closes the screen.
 */
package com.movie.bk.bk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.LogUtils;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 绑定邮箱页面
 */
public class BindingEmailActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {
    private static final String TAG = BindingEmailActivity.class.getSimpleName();
    private ImageView back;
    private ImageButton cha;
    private TextView bindingEmail;
    private EditText email;
    /**
     * Screen width in pixels, read once in initView so the popup can be sized from it.
     */
    private int width;
    /**
     * Built once in initView and reused; it is shown only after a "1" returnCode.
     */
    private PopupWindow popupWindow;
    private View popupView;

    int height;

    private TextView queding,resultText;
    /**
     * Login preferences holding the "uid" and "token" sent with the bind request.
     */
    private SharedPreferences spf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_email);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Loaded before any click can happen, because onClick reads uid and token from it.
        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        cha = (ImageButton) findViewById(R.id.cha);
        cha.setOnClickListener(this);
        bindingEmail = (TextView) findViewById(R.id.bindingEmail);
        bindingEmail.setOnClickListener(this);
        email = (EditText) findViewById(R.id.email);

        width = this.getResources().getDisplayMetrics().widthPixels;

        popupView = LayoutInflater.from(this).inflate(R.layout.activity_binding_email_result, null);
        // Width is 80% of the screen, so a 1080 px wide screen gives 864 px. The false passed here
        // is overridden by setFocusable(true) below, so the popup receives key events while shown.
        popupWindow = new PopupWindow(popupView, (int) (0.8 * width), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Every dismissal, including a back press, runs onDismiss, which undoes the dimming from
        // initT.
        popupWindow.setOnDismissListener(this);
        // queding lives in the popup layout, so it is looked up on popupView rather than the
        // activity; its clicks go to the same onClick.
        queding = (TextView) popupView.findViewById(R.id.queding);
        queding.setOnClickListener(this);
        resultText = (TextView)popupView.findViewById(R.id.resultText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cha:
                // Clears the address field.
                email.setText("");
                break;
            case R.id.bindingEmail:
                //对编辑框内容进行非空验证
                if (email.getText() != null && !"".equals(email.getText().toString())) {
                    //对邮箱格式进行正则验证
                    if (!(email.getText() == null || "".equals(email.getText()))){
                        Pattern p =Pattern.compile("^([a-zA-Z0-9_.-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$");
                        // matches() must consume the whole text, so an address with a trailing
                        // space is refused.
                        Matcher m = p.matcher(email.getText());
                        if (!m.matches()){
                            ToastUtils.showToast(this,"邮箱地址不符合要求");
                            // Returning here means no request is sent for a malformed address.
                            return;
                        }
                    }
                    String url = "http://api.appserver.example:81//front/user!bindEmail.do";
                    Map<String, Object> params = new HashMap<>();
                    // Empty-string defaults are sent when no login is stored; the server decides
                    // the outcome.
                    params.put("user.id", spf.getString("uid", ""));
                    params.put("user.token", spf.getString("token", ""));
                    params.put("user.email", email.getText());
                    HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtils.e("onSuccess","---"+result);
                            height = BindingEmailActivity.this.getResources().getDisplayMetrics().heightPixels;
                            try {
                                // getString throws JSONException if returnCode or returnMessage is
                                // missing, which lands in the catch and shows the generic failure
                                // toast.
                                JSONObject resultObj = new JSONObject(result);
                                String returnCode = resultObj.getString("returnCode");
                                String returnMessge = resultObj.getString("returnMessage");
                                // Only "0" and "1" are handled; any other returnCode produces no
                                // visible reaction.
                                if (returnCode!=null && "0".equals(returnCode)){
                                    //绑定失败
                                    ToastUtils.showToast(BindingEmailActivity.this,returnMessge);

                                }else if (returnCode!=null && "1".equals(returnCode)){
                                    //绑定成功
                                    resultText.setText(email.getText()+",请登录您的邮箱查收并通过邮件验证。");
                                    // Centred on screen with no offset.
                                    popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                                    // Dims the window only after the popup is up; onDismiss
                                    // reverses it.
                                    initT();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showToast(BindingEmailActivity.this, "绑定失败，请稍后重试");
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            LogUtils.e("onError","---"+ex);
                            // Network or request failure; nothing is retried, so the user must tap
                            // bind again.
                            ToastUtils.showToast(BindingEmailActivity.this, "绑定失败，请检查网络后重试");
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                            LogUtils.e("onCancelled","---");
                        }

                        @Override
                        public void onFinished() {
                            LogUtils.e("onFinished","---");
                        }
                    });
                } else {
                    ToastUtils.showToast(this, "请输入邮箱地址");
                }
                break;
            case R.id.queding:
                // Dismissing triggers onDismiss to reset the alpha before finish closes the
                // screen.
                popupWindow.dismiss();
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 使背景为灰色
     */
    public void initT() {
        // An alpha below 1 makes the whole activity window translucent, which gives the greyed
        // look behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }


    @Override
    public void onDismiss() {
        // Returns the window to full opacity after initT dimmed it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1;
        getWindow().setAttributes(lp);
        popupWindow.dismiss();
    }
}

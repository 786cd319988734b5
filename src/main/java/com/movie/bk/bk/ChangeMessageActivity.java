/*
 * Shows the signed-in user's profile, first from values cached in the "LOGIN" SharedPreferences
 * and then from a user-info request. onCreate runs initView, which binds the views and fills in
 * the cached values, before initData, which posts the cached uid and token. A good reply goes
 * through showUser, which updates both the views and the cache. Name and company edits open their
 * own screens for a result, and onActivityResult writes the returned value to the view and the
 * cache, so the next launch starts from the latest values.
 */
package com.movie.bk.bk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.models.PersonalData;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.ToastUtils;
import com.movie.bk.bk.utils.Utils;

import im.yixin.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 修改个人资料界面（设置页“个人资料”打开）：
 * 显示头像、昵称、公司、手机号、邮箱；昵称、公司进入修改界面并显示返回的结果；“账号与安全”进入 ChangeSafetyActivity
 */
public class ChangeMessageActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ChangeMessageActivity.class.getSimpleName();
    //请求码
    private static final int REQUEST_NAME = 1;
    private static final int REQUEST_COMPANY = 2;
    //ChangNameActivity / ChangeCompanyActivity 的返回码
    private static final int RESULT_NAME = 200;
    private static final int RESULT_COMPANY = 300;

    private ImageButton back;
    private ImageView touxiang;
    private LinearLayout changeName, changeCompany, changeSafety;
    private TextView nickName, companyName, phone, email;
    /**
     * Holds the uid and token used by initData plus the cached profile fields; the nickname key is
     * spelled "nackName" in every read and write here.
     */
    private SharedPreferences spf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_message);
        initView();
        initData();
    }

    private void initView() {
        // spf must be set before the cached reads below and before initData, which reads uid and
        // token from it.
        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        touxiang = (ImageView) findViewById(R.id.touxiang);
        changeName = (LinearLayout) findViewById(R.id.changeName);
        changeName.setOnClickListener(this);
        changeCompany = (LinearLayout) findViewById(R.id.changeCompany);
        changeCompany.setOnClickListener(this);
        changeSafety = (LinearLayout) findViewById(R.id.changeSafety);
        changeSafety.setOnClickListener(this);
        nickName = (TextView) findViewById(R.id.nickName);
        companyName = (TextView) findViewById(R.id.companyName);
        phone = (TextView) findViewById(R.id.phone);
        email = (TextView) findViewById(R.id.email);

        //先显示本地保存的资料，网络返回后再刷新
        nickName.setText(spf.getString("nackName", ""));
        companyName.setText(spf.getString("companyName", ""));
        phone.setText(spf.getString("phone", ""));
        // Email has no cached value, so it stays blank until showUser fills it from the server
        // reply.
        showHeadPic(spf.getString("headPic", ""));
    }

    /**
     * A null or empty path shows the bundled default avatar; otherwise the server-relative path is
     * appended to the image host and loaded with circular image options.
     */
    private void showHeadPic(String headPic) {
        if (headPic == null || headPic.length() == 0) {
            touxiang.setImageResource(R.mipmap.morentouxiang);
        } else {
            x.image().bind(touxiang, "http://www.cinema-host.example:81/" + headPic, HttpUtils.getImgOptionsCircular(true, false));
        }
    }

    /**
     * 获取个人资料
     */
    private void initData() {
        String url = "http://api.appserver.example:81//front/user!getUserInfoById.do";
        Map<String, Object> params = new HashMap<>();
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        // The cached uid and token are sent as they are, or as empty strings when missing, and the
        // server's return code decides the outcome.
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                try {
                    PersonalData data = new Gson().fromJson(result, PersonalData.class);
                    if (data == null) {
                        return;
                    }
                    // Code "1" with a user shows it, code "2" goes to Utils.isToken with
                    // LoginActivity and closes this screen, and any other code toasts the server
                    // message.
                    if ("1".equals(data.getReturnCode()) && data.getUsers() != null) {
                        showUser(data.getUsers());
                    } else if ("2".equals(data.getReturnCode())) {
                        Utils.isToken(ChangeMessageActivity.this, LoginActivity.class, data.getReturnCode());
                        finish();
                    } else {
                        ToastUtils.showToast(ChangeMessageActivity.this, "" + data.getReturnMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are only logged, and the cached values stay on screen.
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

    /**
     * 显示服务器返回的资料，并更新本地保存的昵称、公司、手机号、头像
     */
    private void showUser(PersonalData.UsersEntity user) {
        // Nickname, mobile and head picture change only when the server value is non-blank, so a
        // blank value keeps the cached one. Company is always overwritten, with null becoming "".
        // Email is shown but never cached.
        SharedPreferences.Editor editor = spf.edit();
        if (!StringUtil.isBlank(user.getNickName())) {
            nickName.setText(user.getNickName());
            editor.putString("nackName", user.getNickName());
        }
        companyName.setText(user.getComName() == null ? "" : user.getComName());
        editor.putString("companyName", user.getComName() == null ? "" : user.getComName());
        if (!StringUtil.isBlank(user.getMobile())) {
            phone.setText(user.getMobile());
            editor.putString("phone", user.getMobile());
        }
        email.setText(user.getEmail() == null ? "" : user.getEmail());
        if (!StringUtil.isBlank(user.getHeadPic())) {
            editor.putString("headPic", user.getHeadPic());
            showHeadPic(user.getHeadPic());
        }
        // commit writes all of the puts above in one synchronous write.
        editor.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.changeName:
                startActivityForResult(new Intent(this, ChangNameActivity.class), REQUEST_NAME);
                break;
            case R.id.changeCompany:
                startActivityForResult(new Intent(this, ChangeCompanyActivity.class), REQUEST_COMPANY);
                break;
            case R.id.changeSafety:
                IntentUtils.startActivity(this, ChangeSafetyActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回键退出修改界面时 data 为空
        if (data == null || data.getBundleExtra("bundle") == null) {
            return;
        }
        Bundle bundle = data.getBundleExtra("bundle");
        // For example, the name screen returning 200 with a bundle holding "name" updates the
        // nickname, while the company screen returning 300 updates the company.
        if (resultCode == RESULT_NAME) {
            String name = bundle.getString("name", "");
            //昵称超过十个字时修改界面不会提交，这里也不保存
            if (!StringUtil.isBlank(name) && name.length() <= 10) {
                nickName.setText(name);
                spf.edit().putString("nackName", name).commit();
            }
        } else if (resultCode == RESULT_COMPANY) {
            // An empty company is accepted and clears both the shown and the stored company.
            String company = bundle.getString("companyName", "");
            companyName.setText(company);
            spf.edit().putString("companyName", company).commit();
        }
    }
}

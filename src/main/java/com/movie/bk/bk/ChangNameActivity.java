/*
 * Nickname editing screen: the field is prefilled from the stored "nackName" preference, and
 * confirm posts the text with the user id and token. Text longer than ten characters is refused
 * with a toast before any request is made. On success the new name goes back as a result with code
 * 200, inside a bundle stored under "bundle", and the screen closes.
 */
package com.movie.bk.bk;

import android.content.Intent;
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

import org.xutils.common.Callback;

/**
 * 修改昵称界面
 */
public class ChangNameActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG =ChangNameActivity.class.getSimpleName() ;
    private ImageButton back,cha;
    private EditText name;
    private TextView queren;
    private SharedPreferences spf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changname);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        spf=getSharedPreferences("LOGIN",MODE_PRIVATE);
        back= (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        cha= (ImageButton) findViewById(R.id.cha);
        cha.setOnClickListener(this);
        name= (EditText) findViewById(R.id.name);
        queren= (TextView) findViewById(R.id.queding);
        queren.setOnClickListener(this);
        // Prefill reads the key spelled "nackName"; it shows empty if nothing is stored there.
        name.setText(spf.getString("nackName",""));
    }

    private void initData() {
        String url="http://api.appserver.example:81//front/user!updateUserInfo.do";
        Map<String,Object>params=new HashMap<>();
        params.put("user.id",spf.getString("uid",""));
        params.put("user.token",spf.getString("token",""));
        // The map is built before the length check, but it is only sent when the check passes.
        params.put("user.nickName",name.getText());
        // length() counts chars, so an 11-character name such as "abcdefghijk" is refused and
        // exactly 10 is accepted; each common Chinese character counts as one.
        if (name.getText().length()>10){
            ToastUtils.showToast(getBaseContext(),"昵称长度不能超过十个字");
        } else {
            HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Any response body counts as success; it is only logged, never parsed.
                    Log.e(TAG, "onSuccess" + result);
                    Intent intent=new Intent();
                    intent.setClass(ChangNameActivity.this,ChangeMessageActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("name",""+name.getText());
                    intent.putExtra("bundle",bundle);
                    // Result code 200 with the name under "name" lets the caller tell this result
                    // apart; setResult delivers the intent to whichever screen started this one.
                    setResult(200,intent);
                    finish();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Failure is only logged; the screen stays open with no message to the user.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                //关闭当前页面
                finish();
                break;
            case R.id.cha:
                name.setText("");
                break;
            case R.id.queding:
                //保存编辑内容，并跳回到前一个页面
                initData();
                break;

        }
    }
}

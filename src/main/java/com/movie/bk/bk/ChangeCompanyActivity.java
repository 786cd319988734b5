/*
 * Company-name editing screen that follows the same pattern as the nickname screen. The field is
 * prefilled from the "companyName" preference, and save posts it as user.comName with the user id
 * and token. Success returns result code 300 with the new name under "companyName" in a bundle
 * stored as "bundle", then finishes. No length limit is applied, and a failed request shows a
 * toast.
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
import android.widget.Toast;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 修改公司名称界面
 */
public class ChangeCompanyActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG =ChangeCompanyActivity.class.getSimpleName() ;
    private ImageButton back,cha;
    private TextView baocun;
    private EditText companyName;
    private SharedPreferences spf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changecompany);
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
        // The company field uses the id name in this screen's layout.
        companyName= (EditText) findViewById(R.id.name);
        baocun= (TextView) findViewById(R.id.baocun);
        baocun.setOnClickListener(this);
        // Shows the stored company name, or empty text if none was saved.
        companyName.setText(spf.getString("companyName",""));
    }

    /**
     * 设置请求数据
     */
    private void initData() {
        String url="http://api.appserver.example:81//front/user!updateUserInfo.do";
        Map<String,Object>params=new HashMap<>();
        params.put("user.id",spf.getString("uid",""));
        params.put("user.token",spf.getString("token",""));
        // Concatenating with "" turns the Editable into a plain String before it is put in the
        // map.
        params.put("user.comName",""+companyName.getText());
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Any response counts as success; the body is logged but not checked.
                Log.e(TAG,"onSuccess"+result);
                Intent intent=new Intent();
                intent.setClass(ChangeCompanyActivity.this,ChangeMessageActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("companyName",""+companyName.getText());
                intent.putExtra("bundle",bundle);
                // 300 separates this result from the nickname screen's 200 in the caller.
                setResult(300,intent);
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG,"onError"+ex.getMessage());
                // The screen stays open after the failure toast, so the user can retry.
                Toast.makeText(ChangeCompanyActivity.this,"保存失败",Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e(TAG,"onCancelled");

            }

            @Override
            public void onFinished() {
                Log.e(TAG,"onFinished");

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.cha:
                companyName.setText("");
                break;
            case R.id.baocun:
                //保存编辑内容，并返回上一页面
                initData();
                break;

        }
    }
}

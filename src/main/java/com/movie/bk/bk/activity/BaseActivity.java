/*
 * Base activity that is its own xUtils string callback: getHttp sends a GET through HttpUtils with
 * this activity as the callback, and the four callback methods are empty so subclasses override
 * only the ones they need.
 */
package com.movie.bk.bk.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.movie.bk.bk.utils.HttpUtils;

import org.xutils.common.Callback;

/**
 * 所有界面的基类：getHttp 发送 GET 请求，结果交给可覆写的 onSuccess / onError
 */
public class BaseActivity extends AppCompatActivity implements Callback.CommonCallback<String> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void getHttp(String url) {
        // Every getHttp call reports to the same callback methods, so a page that sends several
        // requests has to tell the results apart itself.
        HttpUtils.get(url, this);
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}

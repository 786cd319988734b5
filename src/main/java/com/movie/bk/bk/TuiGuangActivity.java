/*
 * Opens a promotion page in a WebView with JavaScript and DOM storage enabled, and keeps followed
 * http links inside the same view. initData reads url, id, position and flag from the extras, puts
 * HOST in front of a relative url and loads it; beyond logging, only url is used. The page title
 * replaces the header, the back key walks the WebView history before leaving, and onDestroy stops
 * and destroys the view.
 */
package com.movie.bk.bk;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.activity.BaseActivity;

/**
 * 电影圈里的推广帖（type 为 "1"）：用 WebView 打开推广地址 url。
 * 另带 id、position、flag（是否已赞，"true"/"false"），与普通帖详情页的参数相同。
 */
public class TuiGuangActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = TuiGuangActivity.class.getSimpleName();
    /**
     * Prefix for urls that do not start with "http"; it ends with a slash so a relative path joins
     * on directly.
     */
    private static final String HOST = "http://www.film-server.example:81/";
    private ImageView back;
    private TextView title;
    private WebView webView;
    private String url;
    private String id;
    private int position;
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuiguang);
        initView();
        initData();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back_tuiguang);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title_tuiguang);
        webView = (WebView) findViewById(R.id.webView_tuiguang);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String t) {
                super.onReceivedTitle(view, t);
                // Empty titles and titles starting with "http" leave the header as it was.
                if (t != null && t.length() > 0 && !t.startsWith("http")) {
                    title.setText(t);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String u) {
                // 推广页里的链接仍在本页打开
                if (u.startsWith("http")) {
                    // Returning true after loadUrl keeps the link in this WebView; other schemes
                    // fall back to the default handling.
                    view.loadUrl(u);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, u);
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            id = bundle.getString("id");
            position = bundle.getInt("position");
            flag = bundle.getString("flag");
        }
        Log.e(TAG, "id " + id + " position " + position + " flag " + flag + " url " + url);
        // With no usable url nothing is loaded and the WebView stays blank.
        if (url == null || url.trim().length() == 0) {
            return;
        }
        url = url.trim();
        // 相对地址拼在服务器地址后面
        if (!url.startsWith("http")) {
            url = HOST + url;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_tuiguang:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先在网页里后退
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading is stopped before destroy, so no page work continues once the activity is
            // gone.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}

/*
 * Shows the user agreement layout with a back button that only finishes the page.
 */
package com.movie.bk.bk;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.movie.bk.bk.activity.BaseActivity;

/**
 * 用户协议界面（注册页“用户协议”打开，只显示协议文字）
 */
public class XieYiActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        back = (ImageButton) findViewById(R.id.back);
        // Clicks go to onClick, where only the back view id is handled.
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}

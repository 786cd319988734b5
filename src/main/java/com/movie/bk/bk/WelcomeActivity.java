/*
 * Shows the welcome layout for DELAY milliseconds, after which a Runnable posted to a main-thread
 * Handler opens MainActivity and finishes this page; onDestroy removes that Runnable if it is
 * still pending.
 */
package com.movie.bk.bk;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.IntentUtils;

/**
 * 欢迎页：由 SplashActivity 打开，停留片刻后进入 MainActivity 并关闭自己
 */
public class WelcomeActivity extends BaseActivity {
    private static final String TAG = WelcomeActivity.class.getSimpleName();
    //欢迎页停留的时间（毫秒）
    private static final long DELAY = 1500;

    private Handler handler = new Handler();
    private Runnable toMain = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "进入主界面");
            IntentUtils.startActivity(WelcomeActivity.this, MainActivity.class);
            // Finishing after starting MainActivity means back from the main screen does not
            // return here.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        handler.postDelayed(toMain, DELAY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //按返回键离开欢迎页时不再打开主界面
        handler.removeCallbacks(toMain);
    }
}

/*
 * Shows a purchase confirmation built entirely from intent extras: film, cinema and hall, language
 * and format, seats, date and show times. The ticket button opens MyMoviePicketDetailActivity with
 * the same bundle, and both the back arrow and the back key end the stack through SysApp. initView
 * must run before initData, which fills the views it finds.
 */
package com.movie.bk.bk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.SysApp;

public class SuccessActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = SuccessActivity.class.getSimpleName();

    private ImageView allBack;
    private ImageView touxiang;
    private TextView movieName, cinemaAddress, yuyan, date, zuowei, showtime_s;
    private TextView seeMovieTicket;

    SharedPreferences spf = null;
    /**
     * Kept so the ticket-detail screen receives exactly the extras this screen was opened with.
     */
    Bundle bundle;
    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_success);

        initView();
        initData();
    }

    private void initView() {
        allBack = (ImageView) findViewById(R.id.back);
        touxiang = (ImageView) findViewById(R.id.touxiang);
        movieName = (TextView) findViewById(R.id.movieName);
        cinemaAddress = (TextView) findViewById(R.id.cinemaAddress);
        yuyan = (TextView) findViewById(R.id.yuyan_s);
        date = (TextView) findViewById(R.id.date);
        zuowei = (TextView) findViewById(R.id.zuowei);
        showtime_s = (TextView) findViewById(R.id.showtime_s);

        allBack.setOnClickListener(this);
        seeMovieTicket = (TextView) findViewById(R.id.seeMovieTicket);
        seeMovieTicket.setOnClickListener(this);

    }

    /**
     * Missing string extras are concatenated as the text "null". For example, filmLang "EN" and
     * filmDimen "3D" show "(EN3D)".
     */
    private void initData() {
        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
        bundle = getIntent().getExtras();
        orderId =bundle.getString("orderId");
        movieName.setText(bundle.getString("name"));
        Log.e(TAG, bundle.getString("name"));
        cinemaAddress.setText(bundle.getString("address") + "    " + bundle.getString("hallName"));
        yuyan.setText("("+bundle.getString("filmLang")+bundle.getString("filmDimen")+")");
        zuowei.setText(bundle.getString("sb"));
        date.setText(bundle.getString("time"));
        // Start and end times are joined with a dash: "19:30" and "21:40" show "19:30-21:40".
        showtime_s.setText(bundle.getString("showTime") + "-" + bundle.getString("sanchangshijian"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                SysApp.getInstance().exit();
                break;

            case R.id.seeMovieTicket:
                IntentUtils.startActivity(SuccessActivity.this, MyMoviePicketDetailActivity.class, bundle);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Unlike ShareActivity, back still falls through to super.onKeyDown after exiting
            // through SysApp.
            case KeyEvent.KEYCODE_BACK:
                SysApp.getInstance().exit();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Shows the details of one purchased movie ticket, loaded from the server by the orderId in the
 * launching extras. The screen's scroll view stays hidden until the order request returns code
 * "1". The success callback then fills every field from the parsed order and keeps the cinema
 * telephone for the phone icon. Back, both the on-screen button and the device key, goes through
 * SysApp's exit instead of a plain finish.
 */
package com.movie.bk.bk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.models.MyMoviePicketDetail;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.TimesStampUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class MyMoviePicketDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView movieName;
    private TextView address_1;
    private TextView address_2;
    private TextView date;
    private TextView time;
    private TextView language;
    private TextView seat;
    private TextView tel;
    private ImageView moviePic;
    private TextView picketNum;
    private TextView cinemaName;
    private ImageView phoneIcon;
    private TextView money;
    private TextView num;
    private ImageButton back;
    private TextView order;
    private ScrollView scrollView_bg_myMoviePicketDetail;
    private TextView payTime;
    private static final String TAG = MyMoviePicketDetailActivity.class.getSimpleName();

    private SharedPreferences spf;
    /**
     * Cinema telephone from the loaded order; it stays null until the order request succeeds, so
     * the phone icon dials with whatever value it holds at the time.
     */
    public String telphone;

    /**
     * 用户进入“电影票根详情”界面时展示相关的内容.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_mymoviepicketdetail);
        initView();
        initData();
    }

    private void initView() {
        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
        scrollView_bg_myMoviePicketDetail = (ScrollView) findViewById(R.id.scrollView_bg_myMoviePicketDetail);
        // Hidden so that empty placeholder fields never show; only a successful order response
        // makes the content visible.
        scrollView_bg_myMoviePicketDetail.setVisibility(View.GONE);
        movieName = (TextView) findViewById(R.id.movieName_myMoviePicketDetail);
        address_1 = (TextView) findViewById(R.id.address_myMoviePicketDetail);
        address_2 = (TextView) findViewById(R.id.address2_myMoviePicketDetail);
        date = (TextView) findViewById(R.id.date_myMoviePicketDetail);
        time = (TextView) findViewById(R.id.time_myMoviePicketDetail);
        language = (TextView) findViewById(R.id.language_myMoviePicketDetail);
        seat = (TextView) findViewById(R.id.seat_myMoviePicketDetail);
        tel = (TextView) findViewById(R.id.tel_myMoviePicketDetail);
        moviePic = (ImageView) findViewById(R.id.moviePic_myMoviePicketDetail);
        picketNum = (TextView) findViewById(R.id.picketNum_myMoviePicketDetail);
        cinemaName = (TextView) findViewById(R.id.cinemaName_myMoviePicketDetail);
        phoneIcon = (ImageView) findViewById(R.id.phoneIcon_myMoviePicketDetail);
        money = (TextView) findViewById(R.id.money_myMoviePicketDetail);
        num = (TextView) findViewById(R.id.num_myMoviePicketDetail);
        order = (TextView) findViewById(R.id.order_myMoviePicketDetail);
        payTime = (TextView) findViewById(R.id.buyTime_myMoviePicketDetail);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        phoneIcon.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // The orderId extra is required; it is the only key this screen reads from the Intent.
        String orderId = bundle.getString("orderId");
        String url = "http://www.ticketshop.example:81//front/cinema!getMovieOrder.do";
        Map<String, Object> params = new HashMap<>();
        // The request carries the stored token and uid, so it depends on a prior login saved in
        // the "LOGIN" preferences.
        params.put("user.token", spf.getString("token", ""));
        params.put("user.id", spf.getString("uid", ""));
        params.put("para.orderId", orderId);
        HttpUtils.post(url, params,new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(final String result) {
                Log.e(TAG,"onSuccess"+result);
                try {
                    String returnCode = new JSONObject(result).getString("returnCode");
                    // Any code other than "1" leaves the content hidden and shows no message. A
                    // reply without "returnCode" throws JSONException, which is only printed.
                    if ("1".equals(returnCode)){
                        scrollView_bg_myMoviePicketDetail.setVisibility(View.VISIBLE);
                        Gson gson=new Gson();
                        MyMoviePicketDetail myMoviePicketDetail=gson.fromJson(result,MyMoviePicketDetail.class);
                        movieName.setText(myMoviePicketDetail.getOrderObj().getMovieName());
                        address_1.setText(myMoviePicketDetail.getOrderObj().getCinemaName()+"  "+myMoviePicketDetail.getOrderObj().getHallName());
                        address_2.setText(myMoviePicketDetail.getOrderObj().getAddress());
                        date.setText(TimesStampUtil.getTime(myMoviePicketDetail.getOrderObj().getOpenTime()));
                        // Shown as a start-end range: the end is computed by
                        // TimesStampUtil.addDateMinut from the start time and the film's duration.
                        time.setText(myMoviePicketDetail.getOrderObj().getShow_time()+"-"+ TimesStampUtil.addDateMinut(myMoviePicketDetail.getOrderObj().getShow_time(),
                                myMoviePicketDetail.getOrderObj().getDuration()));
                        // Language and version are joined and wrapped in full-width parentheses,
                        // with no separator between them.
                        language.setText("（"+myMoviePicketDetail.getOrderObj().getLangs()+myMoviePicketDetail.getOrderObj().getVersions()+"）");
                        seat.setText(myMoviePicketDetail.getOrderObj().getSeatDesc());
                        tel.setText(myMoviePicketDetail.getOrderObj().getOrderMobile());
                        telphone=myMoviePicketDetail.getOrderObj().getTelephone();
                        x.image().bind(moviePic,myMoviePicketDetail.getOrderObj().getPoster(), HttpUtils.getOptions());
                        picketNum.setText(myMoviePicketDetail.getOrderObj().getConfirmationId());
                        cinemaName.setText(myMoviePicketDetail.getOrderObj().getCinemaName());
                        // The total price is shown with the 金币 unit and the seat count with a "/张"
                        // suffix; the order id is turned into text by concatenation.
                        money.setText(myMoviePicketDetail.getOrderObj().getTotalPrice()+"金币");
                        num.setText(myMoviePicketDetail.getOrderObj().getSeat_count()+"/张");
                        order.setText(myMoviePicketDetail.getOrderObj().getOrderId()+"");
                        payTime.setText(TimesStampUtil.getTime5(myMoviePicketDetail.getOrderObj().getPayTime()));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG,"onError"+ex.getMessage());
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
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
               // Back goes through SysApp's exit rather than finish, the same as the device back
               // key below.
               SysApp.getInstance().exit();
                break;
            case R.id.phoneIcon_myMoviePicketDetail:
                // ACTION_DIAL only puts the number into the dialler and needs no call permission.
                // Before the order loads, telphone is still null and the text "tel:null" is built.
                Uri uri = Uri.parse("tel:" + telphone);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key calls SysApp's exit and returns false without calling super, so the
        // activity's default back handling is skipped. Other keys get the normal handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            SysApp.getInstance().exit();
            return false;
        }else{
            return super.onKeyDown(keyCode,event);
        }

    }
}

/*
 * Shows the order created after seats are locked and works out the amount to pay. initData copies
 * the order extras into fields and views, parseMoney turns the price, red-packet and coupon
 * strings into doubles, and updateTotal recomputes the shown total from those fields whenever the
 * coupon changes. Choosing a coupon leaves through startActivityForResult and returns in
 * onActivityResult, while card payment forwards the same extras. On each onResume the WeChat flag
 * in GlobalData is checked and cleared, and if it was set the server is told the order is paid.
 */
package com.movie.bk.bk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.GlobalData;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.ToastUtils;
import com.movie.bk.bk.utils.UrlConfig;

import im.yixin.sdk.util.StringUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 订单支付页面：显示锁座后生成的订单（影片、影院、场次、座位、张数、总价）和接收取票码的手机号，
 * 可以选择优惠券（ChooseZhuanQuanActivity，返回码 200），用观影卡支付（KanGouKaPayActivity）。
 * 微信支付完成后 WXPayEntryActivity 会把 GlobalData.isWechat 置为 1，回到本页时通知服务器购票完成。
 * 由 DingZuoActivity（锁座成功）和 MyMoviePicketAdapter（未付款订单的“支付”）打开。
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = PayActivity.class.getSimpleName();
    //选择优惠券的请求码
    public static final int REQUEST_ZHUANQUAN = 100;
    //ChooseZhuanQuanActivity 返回的结果码
    public static final int RESULT_ZHUANQUAN = 200;

    private ImageView back;
    private TextView movieName;
    private TextView yuyan;
    private TextView cinemaName;
    private TextView hallName;
    private TextView time;
    private TextView seats;
    private TextView count;
    private TextView price;
    private LinearLayout chooseQuan;
    private TextView quanMoney;
    private LinearLayout redMoneyLayout;
    private TextView redMoney;
    private TextView phone;
    private TextView total;
    private TextView kangoukaPay;

    /**
     * Preferences file "LOGIN": supplies the phone number shown on screen and the uid and token
     * sent with the paid-order request.
     */
    private SharedPreferences spf;
    /**
     * Extras this page was opened with, never null after initData; copied into the card-payment
     * bundle and passed unchanged to SuccessActivity.
     */
    private Bundle bundle;
    private String orderId;
    private String mid;
    private int num;
    /**
     * Unit price per ticket parsed from the priceKangou extra; 0 when it is missing or not a
     * number.
     */
    private double priceKangou;
    //已选优惠券的金额和 id，"" 表示不使用
    private String titcketMoney = "";
    /**
     * Set from the coupon screen's result; when that id comes back blank the coupon amount is
     * cleared as well.
     */
    private String ticketId = "";
    /**
     * Red-packet amount already applied to an unpaid order; fixed for the life of the page, and 0
     * hides its row.
     */
    private double redMoneyValue;
    /**
     * Every amount on screen uses two decimal places, e.g. 35 prints as 35.00.
     */
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_pay);
        // Views must be looked up before initData writes into them.
        initView();
        initData();
    }

    private void initView() {
        // Loaded in initView because initData reads the phone number from it.
        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        movieName = (TextView) findViewById(R.id.pay_movieName);
        yuyan = (TextView) findViewById(R.id.pay_yuyan);
        cinemaName = (TextView) findViewById(R.id.pay_cinemaName);
        hallName = (TextView) findViewById(R.id.pay_hallName);
        time = (TextView) findViewById(R.id.pay_time);
        seats = (TextView) findViewById(R.id.pay_seats);
        count = (TextView) findViewById(R.id.pay_count);
        price = (TextView) findViewById(R.id.pay_price);
        chooseQuan = (LinearLayout) findViewById(R.id.pay_chooseQuan);
        chooseQuan.setOnClickListener(this);
        quanMoney = (TextView) findViewById(R.id.pay_quanMoney);
        redMoneyLayout = (LinearLayout) findViewById(R.id.pay_redMoneyLayout);
        redMoney = (TextView) findViewById(R.id.pay_redMoney);
        phone = (TextView) findViewById(R.id.pay_phone);
        total = (TextView) findViewById(R.id.pay_total);
        kangoukaPay = (TextView) findViewById(R.id.pay_kangouka);
        kangoukaPay.setOnClickListener(this);
    }

    private void initData() {
        bundle = getIntent().getExtras();
        // A missing extras bundle becomes an empty one, so the getString calls below return null
        // instead of throwing and getInt returns 0.
        if (bundle == null) {
            bundle = new Bundle();
        }
        orderId = bundle.getString("orderId");
        mid = bundle.getString("mid");
        num = bundle.getInt("num");
        // A missing or malformed price becomes 0 here rather than failing.
        priceKangou = parseMoney(bundle.getString("priceKangou"));
        Log.e(TAG, "orderId" + orderId + " num" + num + " priceKangou" + priceKangou);

        movieName.setText(bundle.getString("name"));
        // Language and dimension are joined with no separator; with both missing the label reads
        // just "()".
        yuyan.setText("(" + nullToEmpty(bundle.getString("filmLang")) + nullToEmpty(bundle.getString("filmDimen")) + ")");
        cinemaName.setText(bundle.getString("cinemaName"));
        hallName.setText(bundle.getString("hallName"));
        String showTime = nullToEmpty(bundle.getString("showTime"));
        time.setText(nullToEmpty(bundle.getString("time")) + "  " + showTime);
        seats.setText(bundle.getString("sb"));
        count.setText(num + "张");
        price.setText("￥" + df.format(priceKangou) + "/张");
        phone.setText(spf.getString("phone", ""));

        //未付款订单再次支付时带来的红包和优惠券金额
        redMoneyValue = parseMoney(bundle.getString("redMoney"));
        if (redMoneyValue > 0) {
            redMoneyLayout.setVisibility(View.VISIBLE);
            redMoney.setText("-￥" + df.format(redMoneyValue));
        } else {
            redMoneyLayout.setVisibility(View.GONE);
        }
        String coupon = bundle.getString("coupon");
        // A coupon from an earlier unpaid order counts only when it parses to a positive number;
        // otherwise the page starts with no coupon.
        if (parseMoney(coupon) > 0) {
            titcketMoney = coupon;
        }
        updateTotal();
    }

    /**
     * 应付金额 = 单价 × 张数 - 优惠券 - 红包，最少为 0
     */
    private double getPayMoney() {
        // Example: 2 tickets at 35.5 with a coupon of 10 and a red packet of 5 gives 71 - 10 - 5 =
        // 56; a coupon of 100 would give -34, which is clamped to 0.
        double money = priceKangou * num - parseMoney(titcketMoney) - redMoneyValue;
        return money < 0 ? 0 : money;
    }

    /**
     * Refreshes the coupon row and the total from titcketMoney and redMoneyValue, so it must run
     * after either of them changes.
     */
    private void updateTotal() {
        double quan = parseMoney(titcketMoney);
        if (quan > 0) {
            quanMoney.setText("-￥" + df.format(quan));
        } else {
            quanMoney.setText("不使用优惠券");
        }
        total.setText("￥" + df.format(getPayMoney()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pay_chooseQuan:
                //选择优惠券，结果在 onActivityResult 中
                Intent intent = new Intent(this, ChooseZhuanQuanActivity.class);
                // Only mid is passed to the coupon screen; the chosen coupon comes back in
                // onActivityResult.
                Bundle quanBundle = new Bundle();
                quanBundle.putString("mid", mid);
                intent.putExtras(quanBundle);
                startActivityForResult(intent, REQUEST_ZHUANQUAN);
                break;
            case R.id.pay_kangouka:
                //观影卡支付，带上订单的全部信息
                Bundle payBundle = new Bundle(bundle);
                payBundle.putString("orderId", orderId);
                payBundle.putInt("num", num);
                IntentUtils.startActivity(this, KanGouKaPayActivity.class, payBundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a result other than RESULT_ZHUANQUAN, or a null intent leaves
        // the current coupon as it is.
        if (requestCode == REQUEST_ZHUANQUAN && resultCode == RESULT_ZHUANQUAN && data != null) {
            Bundle result = data.getBundleExtra("bundle");
            if (result != null) {
                ticketId = nullToEmpty(result.getString("id"));
                // A blank id means no coupon was chosen, so the amount is dropped even if one was
                // sent; e.g. id "" with amount "10" leaves the total with no deduction.
                titcketMoney = StringUtil.isBlank(ticketId) ? "" : nullToEmpty(result.getString("titcketMoney"));
                Log.e(TAG, "优惠券" + ticketId + "金额" + titcketMoney);
                updateTotal();
            }
        }
    }

    /**
     * 微信支付的结果由 WXPayEntryActivity 写入 GlobalData.isWechat，回到本页时读取
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (GlobalData.isWechat == 1) {
            // The flag is cleared before the request, so coming back to this page again does not
            // report the same payment a second time.
            GlobalData.isWechat = 0;
            payed();
        }
    }

    /**
     * 通知服务器购票已完成，成功后打开出票成功页
     */
    private void payed() {
        // Sends uid, token and orderId; returnCode "1" opens SuccessActivity with the original
        // extras, "2" means the login has expired and opens LoginActivity, and any other code only
        // shows the server message.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        params.put("para.orderId", orderId);
        HttpUtils.post(UrlConfig.PAYED, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess-payed" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = jsonObject.getString("returnCode");
                    String returnMessage = jsonObject.optString("returnMessage");
                    if ("1".equals(returnCode)) {
                        ToastUtils.showToast(PayActivity.this, returnMessage);
                        IntentUtils.startActivity(PayActivity.this, SuccessActivity.class, bundle);
                    } else if ("2".equals(returnCode)) {
                        ToastUtils.showToast(PayActivity.this, "登录已过期，请重新登录");
                        IntentUtils.startActivity(PayActivity.this, LoginActivity.class);
                    } else {
                        ToastUtils.showToast(PayActivity.this, returnMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError-payed" + ex.getMessage());
                ToastUtils.showToast(PayActivity.this, "请求失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e(TAG, "onCancelled-payed");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished-payed");
            }
        });
    }

    /**
     * Keeps missing extras out of the joined labels, where they would otherwise print as "null".
     */
    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Text that StringUtil.isBlank accepts, or that Double.parseDouble rejects after trimming,
     * becomes 0, so every amount calculation on this page gets a number.
     */
    private static double parseMoney(String s) {
        if (StringUtil.isBlank(s)) {
            return 0;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

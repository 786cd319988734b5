/*
 * Pays for a cinema seat order with a card. It reads the order details from the launching intent,
 * shows the ticket count and total price, and on confirm posts the card number and password with
 * the order id. onClick depends on the bundle and fields that initData fills during onCreate. When
 * the server returns code 1, the details are put back into the same Bundle and passed to
 * SuccessActivity; any other code just shows the server message.
 */
package com.movie.bk.bk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class KanGouKaPayActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton back;

    private EditText zhanghu;
    private EditText mima;
    private TextView querenzhifu;
    private TextView money;
    private SharedPreferences spf;
    private TextView count;
    /**
     * Order and screening details copied from the intent extras; this screen does not display them
     * and only carries them through to SuccessActivity.
     */
    String orderId;
    String name;
    int num;
    String sb;
    String time;
    private static final String TAG = KanGouKaPayActivity.class.getSimpleName();
    String sanchangshijian;
    String showTime;
    String priceKangou;
    String filmLang;
    String filmDimen;
    String hallName;
    String address;
    /**
     * The extras Bundle itself is kept, so values put into it later travel together with
     * everything it already holds.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_kangouka);
        initView();
        initData();
    }
    private void initView() {
        // Login preferences that supply uid and token for the payment request.
        spf = getSharedPreferences("LOGIN",
                MODE_PRIVATE);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);

        count = (TextView) findViewById(R.id.count);
        money= (TextView) findViewById(R.id.money);
        zhanghu= (EditText) findViewById(R.id.zhanghu);
        mima= (EditText) findViewById(R.id.mima);


        querenzhifu = (TextView) findViewById(R.id.querenzhifu);
        querenzhifu.setOnClickListener(this);

    }

    private void initData() {
        // getExtras returns null when the intent has no extras, and every read below would then
        // throw.
        bundle = getIntent().getExtras();
         orderId = bundle.getString("orderId");
         name = bundle.getString("name");
         num = bundle.getInt("num");
         sb = bundle.getString("sb");
         time = bundle.getString("time");
         sanchangshijian = bundle.getString("sanchangshijian");
         showTime = bundle.getString("showTime");
         priceKangou = bundle.getString("priceKangou");
         filmLang = bundle.getString("filmLang");
         filmDimen = bundle.getString("filmDimen");
         hallName = bundle.getString("hallName");
         address = bundle.getString("address");
        // The total is count times unit price: num 2 with priceKangou "35.5" shows ￥71.0. A
        // missing or non-numeric price makes parseDouble throw here, during onCreate.
        money.setText("￥"+(num*Double.parseDouble(priceKangou)));

        // num defaults to 0 when the extra is absent, which shows 0 tickets.
        count.setText(num+"张座票");
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.querenzhifu:
                // The parameters use the server's user.*, para.* and card.* form names, and the
                // order id is read again from the kept bundle.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("user.id", spf.getString("uid", ""));
                params.put("user.token", spf.getString("token", ""));
                params.put("para.orderId", bundle.getString("orderId"));
                // Appending an empty string turns the Editable into its plain text.
                params.put("card.cardNo", zhanghu.getText()+"");
                params.put("card.password", mima.getText());
                String url = "http://www.cinema-service.example:81//front/cinema!kangouPay.do";

                HttpUtils.post(url,params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG,"onSuccess-card-"+result);
                        try {
                            // The result is parsed once per key; a missing key throws
                            // JSONException and leads to the unknown-result message.
                            String returnCode=new JSONObject(result).getString("returnCode");
                            String returnMessage=new JSONObject(result).getString("returnMessage");
                            // Only code "1" counts as paid; any other code shows the server
                            // message and stays on this screen.
                            if(returnCode.equals("1")){
                                ToastUtils.showToast(KanGouKaPayActivity.this,returnMessage);
                                // These keys already hold the same values from the intent, so
                                // SuccessActivity receives the full extras, including orderId and
                                // priceKangou.
                                bundle.putString("name",name);
                                bundle.putString("address",address);
                                bundle.putString("time",time);
                                bundle.putString("sanchangshijian",sanchangshijian);
                                bundle.putString("showTime",showTime);
                                bundle.putString("filmLang",filmLang);
                                bundle.putString("filmDimen",filmDimen);
                                bundle.putString("hallName",hallName);
                                bundle.putString("sb",sb);
                                IntentUtils.startActivity(KanGouKaPayActivity.this,SuccessActivity.class, bundle);
                            }else {
                                ToastUtils.showToast(KanGouKaPayActivity.this,returnMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An unparsable reply does not show whether the payment happened, so
                            // the user is told to check the order status later rather than told it
                            // failed.
                            ToastUtils.showToast(KanGouKaPayActivity.this,"支付结果未知，请稍后查看订单状态");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Network or server errors end here, and the user stays on this screen to
                        // try again.
                        Log.e(TAG,"onError-card-"+ex.getMessage());
                        ToastUtils.showToast(KanGouKaPayActivity.this,"支付失败，请检查网络后重试");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        Log.e(TAG,"onCancelled-card-");
                    }

                    @Override
                    public void onFinished() {
                        Log.e(TAG,"onFinished-card-");
                    }
                });

                break;

        }
    }

}

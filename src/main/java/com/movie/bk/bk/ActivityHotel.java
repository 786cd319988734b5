package com.movie.bk.bk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.models.HotelBean;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class ActivityHotel extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.wv_webview)
    WebView wvWebview;
    @Bind(R.id.rl_ok)
    RelativeLayout rlOk;
    private TextView title;
    /**
     * Collects the form values pushed in by showHtml; checkPhoneCode reads it and then passes it
     * on as the "config" extra.
     */
    private HotelBean bean;
    /**
     * Latest verification code from the page (type 14), sent as para.code.
     */
    private String code = "";
    /**
     * LOGIN preferences; only cityName is read here, both for the page and for the city check
     * before launch.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_hotel);
        sp = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        sp.edit().clear();
        ButterKnife.bind(this);
        bean = new HotelBean();
        initView();
        initData();
    }

    private void initData() {
        title.setText("酒店报名");
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the activity opened by the selectCity
        // link, so the page gets the stored city each time. JSONObject.quote wraps the value in
        // double quotes and escapes it, so a name containing a quote or backslash still forms a
        // valid script string. With nothing stored, the page receives "".
        wvWebview.loadUrl("javascript:setHoldCityName(" + JSONObject.quote(sp.getString("cityName", "")) + ");");
    }

    private void initWebView() {
        // The page address comes from the launching intent's hotelurl extra.
        wvWebview.loadUrl(getIntent().getStringExtra("hotelurl"));
        wvWebview.getSettings().setJavaScriptEnabled(true);
        // Exposes MyHotelInterface to page script as window.myHotel; every injected showHtml call
        // below depends on this name.
        wvWebview.addJavascriptInterface(new MyHotelInterface(), "myHotel");
        wvWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for a kangoapp link stops the WebView from navigating to it, and
                // any other URL gets the default handling. Matching uses contains, so the branches
                // are tried top to bottom and the first hit wins.
                if (url.contains("kangoapp://hotelAttend")) {
                    // Each call reads one page element (value for inputs, innerHTML for the
                    // others) and sends it with a type number from 1 to 14, which showHtml maps to
                    // a bean field. The code goes last because type 14 starts checkPhoneCode,
                    // which reads the fields sent before it.
                    view.loadUrl ("javascript:window.myHotel.showHtml(document.getElementById('signerName').value,1);");
                    view.loadUrl ("javascript:window.myHotel.showHtml(document.getElementById('together').value,2);");
                    view.loadUrl ("javascript:window.myHotel.showHtml(document.getElementById('visitDate').value,3);");
                    view.loadUrl ("javascript:window.myHotel.showHtml(document.getElementById('waitConfirm').value,4);");
                    view.loadUrl ("javascript:window.myHotel.showHtml(document.getElementById('areaType').innerHTML,5);");
                    view.loadUrl ("javascript:window.myHotel.showHtml(document.getElementById('beginDate').value,6);");
                    view.loadUrl ("javascript:window.myHotel.showHtml(document.getElementById('endDate').value,7);");
                    view.loadUrl ("javascript:window.myHotel.showHtml(document.getElementById('isMeals').value,8);");
                    view.loadUrl ("javascript:window.myHotel.showHtml(document.getElementById('isRoom').value,9);");
                    view.loadUrl ("javascript:window.myHotel.showHtml(document.getElementById('isShuttle').value,10);");
                    view.loadUrl ("javascript:window.myHotel.showHtml(document.getElementById('meetingSize').innerHTML,11);");
                    view.loadUrl ("javascript:window.myHotel.showHtml(document.getElementById('mobile').value,12);");
                    view.loadUrl ("javascript:window.myHotel.showHtml(document.getElementById('position').innerHTML,13);");
                    view.loadUrl ("javascript:window.myHotel.showHtml(document.getElementById('code').value,14);");
                } else if (url.contains("kangoapp://selectCity")) {
                    // Opens the city picker; when this activity resumes, onResume re-sends the
                    // stored cityName to the page.
                    IntentUtils.startActivity(ActivityHotel.this, Activity01.class);
                } else if (url.contains("kangoapp://errorMessage?type=1")) {
                    ToastUtils.showToast(ActivityHotel.this, "手机号码有误，请重填!");
                } else if (url.contains("kangoapp://errorMessage?type=2")) {
                    ToastUtils.showToast(ActivityHotel.this, "验证码错误");
                } else if (url.contains("kangoapp://errorMessage?type=3")) {
                    ToastUtils.showToast(ActivityHotel.this, "发送验证码失败");
                }else if (url.contains("kangoapp://errorMessage?type=-2")) {
                    ToastUtils.showToast(ActivityHotel.this, "验证码过期");
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        });
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        // The confirm layout is bound but hidden, because submission starts from the web page
        // instead.
        rlOk.setVisibility(View.GONE);
    }

    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        // Only rl_back is wired to this method, by the generated view binder.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private class MyHotelInterface {
        /**
         * Called from page script as window.myHotel.showHtml(value, type), where type picks the
         * bean field. A type outside 1–14 stores nothing, but the value is still logged.
         */
        @JavascriptInterface
        public void showHtml(String html, int type) {
            switch (type) {
                case 1://姓名
                    bean.setParaSignerName(html);
                    break;
                case 2://参与人数
                    bean.setParaTogether(html);
                    break;
                case 3://考察日期
                    bean.setParavvisitDate(html);
                    break;
                case 4://可否灵活
                    bean.setParaWaitConfirm(html);
                    break;
                case 5://场地类型
                    bean.setParaAreaType(html);
                    break;
                case 6:
                    bean.setParaBeginDate(html);
                    break;
                case 7://住宿截止日期
                    bean.setParaEndDate(html);
                    break;
                case 8://用餐需求
                    bean.setParaIsMeals(html);
                    break;
                case 9://房间需求
                    bean.setParaIsRoom(html);
                    break;
                case 10://班车需求
                    bean.setParaIsShuttle(html);
                    break;
                case 11://会场面积
                    bean.setParaMeetingSize(html);
                    break;
                case 12://手机
                    bean.setUserMobile(html);
                    break;
                case 13://职务
                    bean.setParaPosition(html);
                    break;
                case 14://验证码
                    // Stored in the field first because checkPhoneCode reads it from there rather
                    // than taking a parameter.
                    code = html;
                    checkPhoneCode();
                    break;
            }
            Log.e("酒店报名", html);
        }
    }

    private void checkPhoneCode() {
        Map<String, Object> map = new HashMap<>();
        // Sends the mobile stored by type 12 together with the code from type 14.
        map.put("para.mobile", bean.getUserMobile());
        map.put("para.code", code);
        HttpUtils.post("http://www.ticketapp.example:81//front/user!isMoblieCode.do", map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    String returncode = new JSONObject(result).getString("returnCode");
                    // returnCode "1" means the server accepted the code. Only then are the form
                    // fields checked, in a fixed order; the first failure shows its toast and
                    // stops, so the user sees one message at a time.
                    if ("1".equals(returncode)) {
                        if (TextUtils.isEmpty(bean.getParaSignerName())) {
                            ToastUtils.showToast(ActivityHotel.this, "请输入姓名");
                            return;
                        }
                        if (TextUtils.isEmpty(bean.getParaTogether())) {
                            ToastUtils.showToast(ActivityHotel.this, "人数有误");
                            return;
                        }
                        try {
                            // The party size must parse as an integer no greater than 3. For
                            // example, "3" passes, "4" is rejected here, and "two" is rejected
                            // through the NumberFormatException branch.
                            if (Integer.parseInt(bean.getParaTogether()) > 3) {
                                ToastUtils.showToast(ActivityHotel.this, "人数有误");
                                return;
                            }
                        } catch (NumberFormatException e) {
                            ToastUtils.showToast(ActivityHotel.this, "人数有误");
                            return;
                        }
                        if (TextUtils.isEmpty(bean.getParavvisitDate())) {
                            ToastUtils.showToast(ActivityHotel.this, "请输入考察日期");
                            return;
                        }
                        if (TextUtils.isEmpty(bean.getParaAreaType())) {
                            ToastUtils.showToast(ActivityHotel.this, "请选择场地类型");
                            return;
                        }
                        if (TextUtils.isEmpty(bean.getParaPosition())) {
                            ToastUtils.showToast(ActivityHotel.this, "请选择职务");
                            return;
                        }
                        // A missing city blocks submission only when waitConfirm is "0"; with any
                        // other waitConfirm value, an empty cityName still passes.
                        if ("".equals(sp.getString("cityName", "")) && "0".equals(bean.getParaWaitConfirm()) ) {
                            ToastUtils.showToast(ActivityHotel.this, "请选择城市");
                            return;
                        }
                        Intent intent = new Intent(ActivityHotel.this, HotelPicActivity.class);
                        Bundle bundle = new Bundle();
                        // The bean is handed to HotelPicActivity, serialized under config, and
                        // activityId is forwarded from this activity's own intent.
                        bundle.putSerializable("config", bean);
                        intent.putExtra("activityId", getIntent().getStringExtra("activityId"));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        // Any other returnCode shows the server's returnMessage, which is read by
                        // parsing the response again.
                        ToastUtils.showToast(ActivityHotel.this, new JSONObject(result).getString("returnMessage"));
                        return;
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    ToastUtils.showToast(ActivityHotel.this, "数据解析失败");
                }
                // Logged only after a successful launch or a parse failure, since every validation
                // branch returns before this line.
                Log.e("onSuccess", result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A request failure only shows a retry toast; the bean and code keep their values.
                Log.e("onError", "onError");
                ToastUtils.showToast(ActivityHotel.this, "网络错误，请重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e("onCancelled", "onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e("onFinished", "onFinished");
            }
        });
    }
}

/*
 * Shows the logged-in user's account balance and bound cards. initView reads the LOGIN preferences
 * and attaches the adapter. initData then shows the app-wide progress dialog, posts uid and token
 * to UrlConfig.UC_Balance, and passes the response body to parseData. parseData checks returnCode:
 * 2 opens the login screen and closes this page, any value other than 1 shows returnMessage, and 1
 * fills in the balance text and the card rows. The dialog is closed in onSuccess, in onError and
 * in onDestroy.
 */
package com.movie.bk.bk.ucenter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.movie.bk.bk.LoginActivity;
import com.movie.bk.bk.R;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.adapter.ucenter.BalanceAdapter;
import com.movie.bk.bk.myapp.MyApp;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.ToastUtils;
import com.movie.bk.bk.utils.UrlConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 我的余额：账户余额，以及绑定的观影卡（卡号和点数）
 */
public class BalanceActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = BalanceActivity.class.getSimpleName();
    private ImageButton back;
    //余额
    private TextView balance;
    //观影卡列表
    private ListView cardList;
    private TextView emptyPage;
    private BalanceAdapter adapter;
    //本地保存的登录信息
    private SharedPreferences spf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        initView();
        initData();
    }

    private void initView() {
        // Must run before initData, which reads uid and token from it; a missing value is sent as
        // an empty string.
        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        balance = (TextView) findViewById(R.id.uc_balance_money);
        cardList = (ListView) findViewById(R.id.uc_balance_cardList);
        emptyPage = (TextView) findViewById(R.id.emptyPage);
        adapter = new BalanceAdapter(this);
        cardList.setAdapter(adapter);
    }

    private void initData() {
        // showProgress first dismisses any dialog already open, so only this screen's dialog is
        // showing.
        MyApp.getCurrent().showProgress(this, "加载中...");
        Map<String, Object> params = new HashMap<>();
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        HttpUtils.post(UrlConfig.UC_Balance, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                MyApp.getCurrent().dismissProgress();
                parseData(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError" + ex.toString());
                MyApp.getCurrent().dismissProgress();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e(TAG, "onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished");
            }
        });
    }

    private void parseData(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optString gives an empty string when returnCode is absent, and that falls into the
            // non-1 branch below.
            String returnCode = jsonObject.optString("returnCode");
            //登录过期
            if ("2".equals(returnCode)) {
                ToastUtils.showToast(BalanceActivity.this, "登录已过期，请重新登录");
                IntentUtils.startActivity(BalanceActivity.this, LoginActivity.class);
                finish();
                return;
            }
            if (!"1".equals(returnCode)) {
                // Any other code leaves the balance and the card list as they were.
                ToastUtils.showToast(BalanceActivity.this, jsonObject.optString("returnMessage"));
                return;
            }
            String money = jsonObject.optString("balance", "");
            // An absent balance, or a JSON null that optString returns as the text "null", is
            // shown as 0.00; for example, 12.5 is shown as 12.5金币.
            balance.setText(("".equals(money) || "null".equals(money) ? "0.00" : money) + "金币");

            //观影卡：卡号和点数
            List<Map<String, Object>> cards = new ArrayList<>();
            JSONArray list = jsonObject.optJSONArray("list");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject card = list.optJSONObject(i);
                    // Entries in list that are not objects are skipped instead of failing the
                    // whole parse.
                    if (card == null) {
                        continue;
                    }
                    Map<String, Object> map = new HashMap<>();
                    // Each row is a map holding cardNo and money as strings; a missing field
                    // becomes an empty string.
                    map.put("cardNo", card.optString("cardNo"));
                    map.put("money", card.optString("money"));
                    cards.add(map);
                }
            }
            adapter.addData(cards);
            //BalanceAdapter.addData 不会通知刷新
            adapter.notifyDataSetChanged();
            // The empty view is toggled by hand from this response's card count, because the
            // ListView has no empty view set.
            emptyPage.setVisibility(cards.size() == 0 ? View.VISIBLE : View.GONE);
        } catch (JSONException e) {
            // A body that is not JSON is only logged; the dialog was already closed in onSuccess.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog if the page is left before the request returns, so that a dialog built
        // on this activity does not outlive it.
        MyApp.getCurrent().dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}

/*
 * Lists the user's coupons for one movie and returns the chosen coupon to PayActivity. initData
 * posts the uid, token and the movie id taken from the launching intent. It then parses the reply
 * into a map with Gson and fills MyredTicketAdapter. A tapped row, or the no-coupon option, is
 * sent back through setResult with the RESULT_ZHUANQUAN code and the activity closes. An empty id
 * and amount mean that no coupon was chosen.
 */
package com.movie.bk.bk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.fragment.ucenter.MyredTicketAdapter;
import com.movie.bk.bk.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 我的优惠劵页面
 */
public class ChooseZhuanQuanActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    private static final String TAG = ChooseZhuanQuanActivity.class.getSimpleName();
    private ListView listView;
    private MyredTicketAdapter adapter;
    private SharedPreferences spf;
    private ImageButton back;
    private TextView notUse;
    /**
     * Paging state: totalPage is replaced from each reply, and isLoadingMore decides whether new
     * rows replace or extend the list.
     */
    private int pageNo = 1;
    private Double totalPage = 1D;
    private boolean isLoadingMore = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitychoose_zhuan_quan);
        initView();
        initData();
    }

    private void initView() {
        // The preferences must be loaded here, because initData runs next and reads uid and token
        // from them.
        spf = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        notUse = (TextView) findViewById(R.id.notUseQuan);
        notUse.setOnClickListener(this);
        adapter = new MyredTicketAdapter(this);
        listView = (ListView) findViewById(R.id.listView_choose_zhuanquan);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        // The launching intent must carry extras with a "mid" string; without extras, bundle is
        // null and the next lookup throws.
        Bundle bundle = getIntent().getExtras();
        Map<String, Object> params = new HashMap<>();
        params.put("user.id",spf.getString("uid",""));
        params.put("user.token",spf.getString("token",""));
        //要看的电影id
        params.put("para.mid",bundle.getString("mid"));
        String url = "http://www.movie-site.example:81//front/user!getUserTicketMovieList.do";
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                try {
                    JSONObject resultObj = new JSONObject(result);
                    String returnCode = resultObj.getString("returnCode");
                    if("1".equals(returnCode)){
                        Gson gson = new Gson();
                        // Parsed into a raw HashMap, Gson turns every JSON number into a Double,
                        // which is why the values below are cast to Double.
                        Map<String, Object> myTickets = gson.fromJson( result, HashMap.class);
                        totalPage = (Double) myTickets.get("totalPage");
                        Double dateServer = (Double) myTickets.get("date");
                        // The server's date is passed to the adapter, presumably so rows can be
                        // compared against server time rather than device time.
                        adapter.setDateServer(dateServer);
                        Double totalNumber = (Double) myTickets.get("totalCount");
                        // Unboxing totalCount throws if the key is absent; a count of 0 shows the
                        // no-coupon option and any other count hides it.
                        if (totalNumber==0) {
                            notUse.setVisibility(View.VISIBLE);
                        } else {
                            notUse.setVisibility(View.GONE);
                        }
                        // When isLoadingMore is false the list is replaced; otherwise the new
                        // page's rows are appended to it.
                        if(!isLoadingMore){
                            adapter.updateData((ArrayList) myTickets.get("list"));
                        }else{
                            adapter.addData((ArrayList) myTickets.get("list"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError"+ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e(TAG, "onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.notUseQuan:
                Intent intent = new Intent();
                intent.setClass(this, PayActivity.class);
                Bundle bundle = new Bundle();
                // Empty strings for amount and id tell PayActivity that the coupon was removed.
                bundle.putString("titcketMoney", "");//取消优惠的时候，优惠券的金额和id就默认为空
                bundle.putString("id","");
                intent.putExtra("bundle", bundle);
                // PayActivity receives the bundle under the "bundle" key in its activity result,
                // identified by RESULT_ZHUANQUAN.
                setResult(PayActivity.RESULT_ZHUANQUAN, intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row is one map from the parsed "list" array.
        Map data = (Map) parent.getItemAtPosition(position);
        if(data!=null){
            // String concatenation turns Gson's Double ids into text, e.g. an id of 12 becomes
            // "12.0", and a missing key becomes "null".
            String productId= ""+data.get("id");
            String titcketMoney = ""+ data.get("titcketMoney");
            Intent intent = new Intent();
            intent.setClass(this, PayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("titcketMoney",titcketMoney);
            bundle.putString("id",productId);
            intent.putExtra("bundle", bundle);
            setResult(PayActivity.RESULT_ZHUANQUAN, intent);
        }
        // The activity closes even when the row holds no data; in that case no result is set, so
        // the caller receives RESULT_CANCELED.
        finish();
    }

}

/*
 * Shows the ranking for the logged-in user in a list whose header holds the back button, a summary
 * line and a head picture. initView builds the header, the adapter and the preferences, and it
 * must run first: initData reads spf, and its callback writes into the adapter and header views.
 * The response is parsed twice, first as raw JSON to detect an expired login and then with Gson
 * into Rank.
 */
package com.movie.bk.bk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.adapter.RankAdapter;
import com.movie.bk.bk.models.Rank;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class RankingActivity extends BaseActivity implements View.OnClickListener{

    private ImageButton back;
    private static final String TAG = RankingActivity.class.getSimpleName();
    private RankAdapter adapter;
    private TextView textView;
    private ListView listView;
    private SharedPreferences spf = null;
    private ImageView head;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        initView();
        initData();
    }

    private void initData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Credentials come from the login preferences, as empty strings when missing.
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        String url = "http://www.film-service.example:81//front/redPackage!getRedRanking.do";
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    String returnCode = json.getString("returnCode");
                    // Code "2" means the token expired: the user is sent to LoginActivity and this
                    // screen closes without further parsing. A JSONException here is only printed,
                    // and parsing then continues with Gson below.
                    if (returnCode != null && "2".equals(returnCode)) {      //返回2代表token过期
                        ToastUtils.showToast(RankingActivity.this, "登录已过期，请重新登录");
                        IntentUtils.startActivity(RankingActivity.this, LoginActivity.class);
                        finish();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                Rank rank = gson.fromJson(result, Rank.class);
                // Inserts the user's own entry at index 0 of the parsed list in place, so it
                // becomes the first row and every ranking entry shifts down by one.
                rank.getList().add(0, rank.getUserRed());
                List<Rank.ListEntity> list = rank.getList();
                adapter.addData(list);
                rank.getUserRed();
                // Picks index 1, the first entry after the inserted user row, or index 0 when that
                // row is alone. For example, [user, A, B] shows A, while an empty server list
                // shows the user's own entry.
                Rank.ListEntity top = list.get(list.size() > 1 ? 1 : 0);
                textView.setText("抢到了" + top.getMoney() + "金币红包，共参与了" + top.getCount() + "次");
                // The head picture path is relative, so it is prefixed with the server base
                // address and then loaded in circular form.
                x.image().bind(head, "http://www.film-service.example:81/" + top.getHeadPic(),
                        HttpUtils.getImgOptionsCircular(true, false));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError" + ex.getMessage());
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

    private void initView() {
        spf = getSharedPreferences("LOGIN", 0);
        // The header is inflated separately, so the back button, title and head picture are looked
        // up in it rather than in the activity layout.
        View view = View.inflate(this, R.layout.rank_head, null);
        adapter = new RankAdapter(this, R.layout.ranking_item);

        back = (ImageButton) view.findViewById(R.id.back_ranking);
        back.setOnClickListener(this);
        textView = (TextView) view.findViewById(R.id.textView_title);
        listView = (ListView) findViewById(R.id.listview_ranking);
        head = (ImageView) view.findViewById(R.id.head_pic);
        // The header is added before setAdapter so that it sits above the ranking rows.
        listView.addHeaderView(view);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ranking:
                finish();
                break;
        }
    }
}

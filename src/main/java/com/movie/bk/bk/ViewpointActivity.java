/*
 * Shows a paged list of viewpoints for the logged-in user and opens the details screen for a
 * tapped row. Each load posts uid, token and the current pageNo; page 1 replaces the adapter data
 * and later pages are appended. onResume and pull-down reset to page 1, pull-up bumps pageNo, and
 * a message delayed a fixed 2 s ends the refresh animation.
 */
package com.movie.bk.bk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.adapter.ViewPointAdapter;
import com.movie.bk.bk.models.ViewPoint;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewpointActivity extends BaseActivity implements Handler.Callback, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = ViewpointActivity.class.getSimpleName();
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private ViewPointAdapter adapter;
    private int pageNo = 1;
    private Handler handler = new Handler(this);
    private SharedPreferences spf;
    private ImageButton back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first, since it sets the preferences that initData reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpoint);
        initView();
        initData();
    }

    private void initView() {
        spf = this.getSharedPreferences("LOGIN", MODE_PRIVATE);
        back = (ImageButton) findViewById(R.id.back_viewPoint);
        back.setOnClickListener(this);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listView_viewPoint);
        listView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);//设置为刷新
        pullToRefreshListView.setOnRefreshListener(this);
        adapter = new ViewPointAdapter(this, R.layout.viewpoint_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();

        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        // Each request keeps the page it asked for, so its callbacks judge the result by that page
        // even if pageNo has since moved.
        final int requestPage = pageNo;
        params.put("page.currentPageNo", requestPage);
        String url = "http://www.filmreview.example:81" + "//front/movieNews!getViewPointList.do";
        HttpUtils.post(url, params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess888" + result);
                Gson gson = new Gson();
                ViewPoint viewPoint = gson.fromJson(result, ViewPoint.class);

                List<ViewPoint.ListEntity> list = viewPoint.getList();

                // Page 1 replaces the list. A later page is appended only if pageNo has not been
                // reset below it in the meantime: if pull-up asks for page 3 and pull-down then
                // sets pageNo to 1, the late page 3 is dropped.
                if (requestPage == 1) {
                    adapter.updateData(list);
                } else if (pageNo >= requestPage) {
                    adapter.addData(list);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError" + ex.getMessage());
                // Steps back only when the failed page is still the newest one asked for, so a
                // retry asks for it again and an older failure cannot undo a newer bump.
                if (requestPage > 1 && requestPage == pageNo) {
                    pageNo--;
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                Log.e(TAG, "onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished");
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloads page 1 each time the screen comes back into view, such as on return from the
        // details screen.
        super.onResume();
        pageNo = 1;
        initData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        initData();
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page is asked for; success appends it and failure steps pageNo back.
        pageNo++;
        initData();
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ViewPoint.ListEntity listEntity = (ViewPoint.ListEntity) parent.getItemAtPosition(position);
        listEntity.getPayeeInfo();

        Bundle bundle = new Bundle();
        bundle.putParcelable("listEntity", listEntity);
        IntentUtils.startActivity(this, ViewPointDetailsActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_viewPoint:
            this.finish();
            break;
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                pullToRefreshListView.onRefreshComplete();
                break;
        }
        return false;
    }
}

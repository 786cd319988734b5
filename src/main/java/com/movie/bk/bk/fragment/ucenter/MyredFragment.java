/*
 * Shows the user's red-packet list page by page in a pull-to-refresh ListView. onCreateView wires
 * up the view, the adapter and this fragment as refresh listener, then loads page 1 through
 * initData. Pull-down resets pageNo to 1 and replaces the rows; pull-up advances pageNo while it
 * is below the server's totalPage and appends the next page. The shared isLoadingMore flag tells
 * the response handler whether to replace or append. Each pull also schedules message 1 two
 * seconds later, and handleMessage then ends the refresh animation.
 */
package com.movie.bk.bk.fragment.ucenter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.movie.bk.bk.R;
import com.movie.bk.bk.fragment.BaseFragment;
import com.movie.bk.bk.myapp.MyApp;
import com.movie.bk.bk.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 文件描述： 我的红包列表
 */

public class MyredFragment extends BaseFragment implements Handler.Callback, PullToRefreshBase.OnRefreshListener2<ListView> {

    //上拉下拉刷新
    private PullToRefreshListView redList;
    /**
     * One-based page number sent as page.currentPageNo; only onPullUpToRefresh advances it, and
     * onError steps it back after a failed load-more.
     */
    private Integer pageNo = 1;
    private View rootView;
    private ListView listView;
    private MyredAdapter adapter;

    private String TAG = MyredFragment.class.getSimpleName();

    //保存数据
    private SharedPreferences spf;
    //总页数
    private Double totalPage = 1.0;
    /**
     * Chooses between append and replace in onSuccess. Pull-up sets it, while pull-down or a
     * failed load-more clears it; a successful load-more leaves it true. Since totalPage starts at
     * 1.0, a pull-up before the first response fetches nothing.
     */
    private boolean isLoadingMore = false;
    /**
     * Created on the main thread with this fragment as its callback, so handleMessage receives the
     * delayed refresh-complete messages there.
     */
    private Handler handler = new Handler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.uc_myred_listfragmet, null);
        redList = (PullToRefreshListView) rootView.findViewById(R.id.uc_myredList);
        listView = redList.getRefreshableView();
        // BOTH enables pull-down refresh and pull-up load-more, which arrive in the two
        // OnRefreshListener2 callbacks.
        redList.setMode(PullToRefreshBase.Mode.BOTH);
        redList.setOnRefreshListener(this);

        adapter = new MyredAdapter(getActivity());
        listView.setAdapter(adapter);
        initData();

        return rootView;
    }

    private void initData() {
        spf = getActivity().getSharedPreferences("LOGIN", getActivity().MODE_PRIVATE);
        //定义url
        String url = "http://www.cinema.example:81//front/user!getUserRedList.do";
        Map<String, Object> params = new HashMap<>();
        //获取当前用户的id
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        // pageNo is read when the request is built, so callers must change it before calling
        // initData.
        params.put("page.currentPageNo", pageNo);

        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //取消加载动画
                MyApp.getCurrent().dismissProgress();
                Log.e(TAG, "onSuccess" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    //登录过期时不再处理
                    String returnCode = jsonObject.getString("returnCode");
                    // An expired login ("2") just returns and leaves the list as it was.
                    if (returnCode != null && "2".equals(returnCode)) {
                        return;
                    }
                    JSONArray list = jsonObject.getJSONArray("list");
                    //当查询到的列表为空时显示空数据
                    if (list.length() == 0) {
                        // ListView shows this view only while the adapter is empty.
                        listView.setEmptyView(rootView.findViewById(R.id.emptyPage));
                    }
                } catch (JSONException e) {
                    // A JSON failure is logged, and parsing continues with Gson.
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                // Parsing into a raw HashMap gives JSON numbers as Double and the list as maps,
                // the shape MyredAdapter casts to.
                Map<String, Object> myTickets = gson.fromJson(result, HashMap.class);
                //获取总页数
                totalPage = (Double) myTickets.get("totalPage");
                //获取数据总数量
                Double totalCount = (Double) myTickets.get("totalCount");
                //判断用户是否执行刷新操作
                if (!isLoadingMore) {
                    // After the first load or a pull-down the rows are replaced; after a pull-up
                    // the next page is appended.
                    adapter.updateData((ArrayList) myTickets.get("list"));
                } else {
                    adapter.addData((ArrayList) myTickets.get("list"));
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError" + ex.toString());
                // Only a failed load-more is rolled back, so the next pull-up requests the same
                // page again; for example, pageNo 2 becomes 3 on pull-up, and the error resets it
                // to 2.
                if (isLoadingMore) {
                    isLoadingMore = false;
                    pageNo--;
                }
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

    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        isLoadingMore = false;
        initData();
        // The refresh indicator closes after a fixed two-second delay, not when the response
        // arrives.
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    //上拉加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        isLoadingMore = true;
        // totalPage comes from the last response; with pageNo 3 and totalPage 3.0, no request is
        // sent and only the indicator is closed.
        if (pageNo < totalPage) {
            pageNo++;
            isLoadingMore = true;
            initData();
        }
        handler.sendEmptyMessageDelayed(1, 2000);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Stops the pull-to-refresh animation started by either pull.
                redList.onRefreshComplete();
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}

/*
 * Shows the signed-in user's tickets in a pull-to-refresh list that loads one page at a time. Each
 * request posts the stored uid, token and current page number. The response is checked for an
 * expired-session code and then decoded with Gson into a map. On a first load or refresh its list
 * replaces the adapter rows; on a load-more it is appended. pageNo, totalPage and isLoadingMore
 * are shared between the pull callbacks and the request callback, and a failed load-more rolls
 * pageNo back. After every pull, a delayed handler message closes the refresh indicator two
 * seconds later, whatever the request outcome.
 */
package com.movie.bk.bk.fragment.ucenter;

import android.content.Context;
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
import com.movie.bk.bk.LoginActivity;
import com.movie.bk.bk.R;
import com.movie.bk.bk.fragment.BaseFragment;
import com.movie.bk.bk.myapp.MyApp;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class MyredTicketFragment extends BaseFragment implements Handler.Callback,PullToRefreshBase.OnRefreshListener2<ListView> {
    private View v;
    private MyredTicketAdapter adapter;
    private ListView listView;
    private PullToRefreshListView ticketsList;
    private SharedPreferences spf;
    /**
     * One-based page number sent as page.currentPageNo.
     */
    private Integer pageNo = 1;
    private String TAG = MyredTicketFragment.class.getSimpleName();
    /**
     * Page count from the last response, held as a Double; pull-up compares pageNo against it.
     */
    private Double totalPage = 1.0;
    /**
     * Chooses append or replace in onSuccess, and whether onError rolls pageNo back.
     */
    private boolean isLoadingMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.uc_myticket_listfragment, null);
        ticketsList = (PullToRefreshListView) v.findViewById(R.id.myTicketList);
        listView = ticketsList.getRefreshableView();
        // BOTH enables pull-down to refresh and pull-up to load more.
        ticketsList.setMode(PullToRefreshBase.Mode.BOTH);
        ticketsList.setOnRefreshListener(this);

        adapter = new MyredTicketAdapter(getActivity());
        listView.setAdapter(adapter);
        // Resets paging whenever the view is recreated, so the first request is always page 1.
        pageNo = 1;
        isLoadingMore = false;
        initData();
        return v;
    }

    private void initData() {
        // Credentials come from the "LOGIN" preferences; a missing key is sent as an empty string.
        spf = getActivity().getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        Map<String, Object> params = new HashMap<>();
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        params.put("page.currentPageNo", pageNo);

        HttpUtils.post("http://www.tickets.example:81//front/user!getUserTicketList.do", params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                MyApp.getCurrent().dismissProgress();
                // Stops if the fragment is no longer attached, before anything uses the activity.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = jsonObject.getString("returnCode");
                    // Return code "2" means the login has expired: the code shows a toast, opens
                    // the login screen and finishes this activity without touching the list.
                    if (returnCode != null && "2".equals(returnCode)) {
                        ToastUtils.showToast(getActivity(), "登录已过期，请重新登录");
                        IntentUtils.startActivity(getActivity(), LoginActivity.class);
                        getActivity().finish();
                        return;
                    }
                    // getJSONArray throws when "list" is missing; the catch then returns, so the
                    // adapter keeps its old rows.
                    JSONArray list = jsonObject.getJSONArray("list");
                    if (list.length()==0) {
                        // With an empty first list, the list view shows the emptyPage view
                        // instead.
                        listView.setEmptyView(v.findViewById(R.id.emptyPage));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                Gson gson = new Gson();
                // The JSON is parsed a second time into a plain map. Gson turns its numbers into
                // Doubles, which is why the casts below target Double.
                Map<String, Object> myTickets = gson.fromJson(result, HashMap.class);
                totalPage = (Double) myTickets.get("totalPage");
                Double dateServer = (Double) myTickets.get("date");
                adapter.setDateServer(dateServer);
                Double d1 = (Double) myTickets.get("totalCount");
                // Replaces rows on a first load or refresh and appends them on a load-more.
                if (!isLoadingMore) {
                    adapter.updateData((ArrayList) myTickets.get("list"));
                } else {
                    adapter.addData((ArrayList) myTickets.get("list"));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError" + ex.toString());
                // Example: a pull-up raised pageNo from 2 to 3 and the request failed, so pageNo
                // goes back to 2 and the next pull-up asks for page 3 again.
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

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        isLoadingMore = false;
        initData();
        // Message 1 after 2000 ms ends the refresh animation, independent of when the request
        // finishes.
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        isLoadingMore = true;
        // Example: pageNo 1 with totalPage 3.0 moves to page 2 and loads it. pageNo 3 with
        // totalPage 3.0 sends no request; only the indicator is closed.
        if (pageNo < totalPage) {
            pageNo++;
            isLoadingMore = true;
            initData();
        }
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * Routes the delayed messages to this fragment's handleMessage.
     */
    private Handler handler = new Handler(this);

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 1 is handled; returning false reports the message as not consumed.
        switch (msg.what) {
            case 1:
                ticketsList.onRefreshComplete();
                break;
        }
        return false;
    }
}

/*
 * Shows the signed-in user's movie orders whose order state is "0". onCreateView first calls
 * initView, which shows the shared progress indicator, reads the stored uid and token, and builds
 * the list and adapter. It then calls initData, which posts those credentials to the order
 * endpoint. The success callback stops on an empty list or an expired session; otherwise it parses
 * the body with Gson, keeps only state-"0" orders and hands them to the adapter. It then starts a
 * Timer that asks a main-thread Handler to redraw the rows once a second, and onDestroyView
 * cancels that timer.
 */
package com.movie.bk.bk.fragment.item_fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.movie.bk.bk.LoginActivity;
import com.movie.bk.bk.R;
import com.movie.bk.bk.adapter.MyMoviePicketAdapter;
import com.movie.bk.bk.fragment.BaseFragment;
import com.movie.bk.bk.models.MyMoviePicket;
import com.movie.bk.bk.myapp.MyApp;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 文件描述： “我的影票”列表
 */

public class MyMoviePicketPageOne extends BaseFragment {

    private static final String TAG=MyMoviePicketPageOne.class.getSimpleName();
    private ListView listView; //listView列表用于展现数据
    private MyMoviePicketAdapter adapter; //适配器
    private SharedPreferences spf; //存储用户id和用户token等信息
    /**
     * Created anew on each successful load that reaches the filtering step, and cancelled in
     * onDestroyView; while alive it posts one message per second.
     */
    private Timer timer; //定时通知适配器更新

    /**
     * Only forwards to the superclass, so hiding or showing the page neither stops the timer nor
     * reloads data.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this cancel, the timer thread would keep posting messages after the view is
        // gone, and the handler would keep calling notifyDataSetChanged on a detached list.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layout is inherited from BaseFragment, and initView and the request callback both look
        // up views in it, so it must be assigned first.
        layout = inflater.inflate(R.layout.paicketpageone, container, false);

        initView();

        initData();

        return layout;
    }

    /*初始化控件*/
    private void initView() {
        // The indicator is dismissed in onSuccess and onError.
        MyApp.getCurrent().showProgress(getActivity(), "加载中...");
        // A key absent from the "LOGIN" file yields an empty string, which is still sent as a
        // request parameter.
        spf = getActivity().getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        //初始化控件
        listView = (ListView) layout.findViewById(R.id.myPicket_listView);
        //实例化adapter适配器
        adapter = new MyMoviePicketAdapter(getActivity(), R.layout.obligation_item);
        //给listView添加适配器
        listView.setAdapter(adapter);
    }

    /*网络请求数据*/
    private void initData() {
        //定义url
        String url = "http://www.cinema.example:81//front/user!getMovieOrderByUserId.do";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user.id", spf.getString("uid", ""));//用户id
        params.put("user.token", spf.getString("token", ""));//用户token

        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                MyApp.getCurrent().dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    //判断是否有订单列表
                    if ("".equals(jsonObject.getString("list")) || jsonObject.getString("list") == null) {
                        listView.setEmptyView(layout.findViewById(R.id.emptyPage));
                        return;
                    }
                    String returnCode = jsonObject.getString("returnCode");
                    // Return code "2" means the login expired: the user is sent to LoginActivity,
                    // the host activity is finished, and no parsing follows.
                    if (returnCode != null && "2".equals(returnCode)) {
                        ToastUtils.showToast(getActivity(), "登录已过期，请重新登录");
                        IntentUtils.startActivity(getActivity(), LoginActivity.class);
                        getActivity().finish();
                        return;
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, and execution continues to the Gson step
                    // below.
                    e.printStackTrace();
                }

                Gson gson = new Gson();
                // Gson maps the same body onto MyMoviePicket, whose getReturnCode and getList
                // drive the filtering.
                MyMoviePicket myMoviePicket = gson.fromJson(result, MyMoviePicket.class);
                //筛选出的订单
                final List<MyMoviePicket.ListEntity> data = new ArrayList<>();
                //如果返回码为1
                if (myMoviePicket.getReturnCode().equals("1")) {
                    List<MyMoviePicket.ListEntity> list = myMoviePicket.getList();
                    Log.e(TAG, list.size() + "---个");
                    //遍历list得到具体的每个属性
                    for (int i = 0; i < list.size(); i++) {
                        //判断订单状态是否为0
                        if (list.get(i).getOrderState().toString().equals("0")) {
                            // Only state-"0" orders are kept; for example, states 0, 2, 0 give two
                            // rows.
                            MyMoviePicket.ListEntity listEntity = list.get(i);
                            data.add(listEntity);
                        } else {
                            // ListView shows the empty view only while the adapter has no rows, so
                            // attaching it here matters only when no order matches; with states 2,
                            // 2 the list stays empty and the empty page appears.
                            listView.setEmptyView(layout.findViewById(R.id.emptyPage));
                        }
                    }
                    Log.e(TAG, data.size() + "个");
                    //添加进去
                    adapter.addData(data);

                    //通知适配器改变
                    if (timer != null) {
                        // Cancelling the earlier timer prevents a repeated success from leaving
                        // two timers posting messages.
                        timer.cancel();
                    }
                    timer = new Timer();
                    // The task runs at once and then every 1000 ms on the timer's own thread,
                    // which cannot touch views; that is why it goes through handler.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            handler.sendMessage(message);
                        }
                    }, 0, 1000);

                } else {
                    ToastUtils.showToast(getActivity(), myMoviePicket.getReturnMessage());
                }
            }

            // The handler is built when the callback object is created inside initData, which runs
            // from onCreateView on the main thread, so handleMessage also runs there, where
            // notifyDataSetChanged is allowed.
            public Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    //通知更新
                    adapter.notifyDataSetChanged();
                }
            };

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError" + ex.getMessage());
                // On failure only the indicator is dismissed; the list stays empty and no retry is
                // made.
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
}

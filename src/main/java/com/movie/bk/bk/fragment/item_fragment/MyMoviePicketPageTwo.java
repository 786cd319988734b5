/*
 * Shows the signed-in user's orders whose order state is "2" and opens an order's details when it
 * is tapped. initView reads the stored uid and token, builds the list and adapter, and registers
 * this fragment as the click listener. initData then posts the credentials to the same order
 * endpoint the state-"0" page uses. The success callback stops on an empty list, an expired
 * session or malformed JSON; otherwise it parses the body with Gson, keeps state-"2" orders and
 * appends them to the adapter. onItemClick reads the tapped entry back from the adapter and passes
 * its order id to MyMoviePicketDetailActivity.
 */
package com.movie.bk.bk.fragment.item_fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.movie.bk.bk.MyMoviePicketDetailActivity;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 文件描述： “我的影票”列表
 */

public class MyMoviePicketPageTwo extends BaseFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = MyMoviePicketPageTwo.class.getSimpleName();
    private ListView listView; //listView列表用于展现数据
    private MyMoviePicketAdapter adapter; //适配器
    /**
     * Attached as the list's empty view in the success callback; ListView shows it only while the
     * adapter has no rows.
     */
    private TextView emptyPage; //listview为空时显示
    private SharedPreferences spf; //存储用户id和用户token等信息

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layout comes from BaseFragment and must be inflated before initView looks up its
        // children.
        layout = inflater.inflate(R.layout.picketpagetwo, container, false);

        initView();

        initData();

        return layout;
    }

    /*初始化控件*/
    private void initView() {
        spf = getActivity().getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        //初始化控件
        emptyPage = (TextView) layout.findViewById(R.id.emptyPage);
        listView = (ListView) layout.findViewById(R.id.myPicket_listView);
        //实例化adapter适配器
        adapter = new MyMoviePicketAdapter(getActivity(), R.layout.obligation_item);
        //给listView添加适配器
        listView.setAdapter(adapter);
        // Taps go to onItemClick, which casts each row item to MyMoviePicket.ListEntity.
        listView.setOnItemClickListener(this);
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
                // This page never shows a progress indicator itself; the call dismisses whatever
                // the shared MyApp indicator is displaying.
                MyApp.getCurrent().dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    //判断是否有订单列表
                    if ("".equals(jsonObject.getString("list")) || jsonObject.getString("list") == null) {
                        listView.setEmptyView(emptyPage);
                        return;
                    }
                    String returnCode = jsonObject.getString("returnCode");
                    // Unlike the state-"0" page, an expired login here just stops, with no toast
                    // or redirect.
                    if (returnCode != null && "2".equals(returnCode)) {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON ends processing here, so Gson never parses a body that
                    // org.json rejected.
                    return;
                }
                Log.e(TAG, "onSuccess" + result);

                Gson gson = new Gson();
                MyMoviePicket myMoviePicket = gson.fromJson(result, MyMoviePicket.class);
                //筛选出的订单
                List<MyMoviePicket.ListEntity> data = new ArrayList<>();
                //如果返回码为1
                if (myMoviePicket.getReturnCode().equals("1")) {
                    List<MyMoviePicket.ListEntity> list = myMoviePicket.getList();
                    Log.e(TAG, list.size() + "---个");
                    //遍历list得到具体的每个属性
                    for (int i = 0; i < list.size(); i++) {
                        //判断订单状态是否为2
                        if (list.get(i).getOrderState().toString().equals("2")) {
                            MyMoviePicket.ListEntity listEntity = list.get(i);
                            data.add(listEntity);
                        } else {
                            // Runs once for each non-matching order; the empty page actually
                            // appears only if no state-"2" order reaches the adapter.
                            listView.setEmptyView(emptyPage);
                        }
                    }
                    Log.e(TAG, data.size() + "个");
                    //添加进去
                    adapter.addData(data);

                } else {
                    // Any return code other than "1" shows the server's message and leaves the
                    // list unchanged.
                    ToastUtils.showToast(getActivity(), myMoviePicket.getReturnMessage());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError" + ex.getMessage());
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //获取itemview的具体内容
        MyMoviePicket.ListEntity listEntity = (MyMoviePicket.ListEntity) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", listEntity.getOrderId());

        // The detail screen receives only the order id, under the key "orderId".
        IntentUtils.startActivity(getActivity(), MyMoviePicketDetailActivity.class, bundle);
    }
}

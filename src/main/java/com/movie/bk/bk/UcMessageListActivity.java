/*
 * Shows a paged list of system messages with pull-down refresh and pull-up loading of the next
 * page. The fields pageNo and totalPage hold the paging state. getDataFromServer sends the current
 * pageNo, and parseData stores the reported totalPage and either replaces the adapter's rows (page
 * 1) or appends them. Each refresh gesture also posts a delayed message 1, which handleMessage
 * uses to close the refresh indicator. Tapping a row copies its fields into a Bundle for
 * UcMessageMxActivity.
 */
package com.movie.bk.bk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.adapter.UcMessageAdapter;
import com.movie.bk.bk.models.UcMessageListBean;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.ToastUtils;

import im.yixin.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 系统消息列表的Activity
 */

public class UcMessageListActivity extends BaseActivity implements Handler.Callback,View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{
    private static final String TAG = UcMessageListActivity.class.getSimpleName();
    //返回按钮
    private ImageView iv_message_back;
    //系统消息的列表
    private PullToRefreshListView prl_message_list;
    private ListView listView;
    //数据
    private List<UcMessageListBean.ListBean.DataBean> list;
    //适配器
    private UcMessageAdapter ucMessageAdapter;

    //本地存储的用户信息
    private SharedPreferences spf = null;

    /**
     * Page numbers start at 1. parseData treats page 1 as a full replace of the list and any
     * higher page as an append.
     */
    private int pageNo = 1;
    /**
     * Starting at 1 means a pull-up before any reply sends no request, since 1 < 1 is false.
     */
    private int totalPage = 1;

    /**
     * Messages sent to this handler are routed to handleMessage below.
     */
    private Handler handler =new Handler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_message_list);

        initView();
        initData();
        listViewClick();

    }

    /**
     * 初始化界面
     */
    private void initView() {

        prl_message_list = (PullToRefreshListView) findViewById(R.id.prl_message_list);
        // The adapter and the item click listener are attached to this inner ListView, not to the
        // pull-to-refresh wrapper.
        listView = prl_message_list.getRefreshableView();
        //设置上拉下拉
        prl_message_list.setMode(PullToRefreshBase.Mode.BOTH);
        //设置上下拉监听
        prl_message_list.setOnRefreshListener(this);
        //设置适配器
        ucMessageAdapter = new UcMessageAdapter(this);
        // The adapter starts empty and is filled by parseData once the first reply arrives.
        listView.setAdapter(ucMessageAdapter);

        //返回按钮
        iv_message_back = (ImageView) findViewById(R.id.iv_message_back);
        iv_message_back.setOnClickListener(this);


    }

    /**
     * 初始化数据
     */
    private void initData() {


        spf = getSharedPreferences("LOGIN",MODE_PRIVATE);

        //网络请求
        getDataFromServer();

    }

    /**
     * 网络请求
     */
    private void getDataFromServer() {

        Map<String,Object> params = new HashMap<>();

        String token = spf.getString("token", "");

        params.put("user.id",spf.getString("uid",""));
        params.put("user.token",token);
        // pageNo is read when the request is built, so pull-down and pull-up must change it before
        // calling this method.
        params.put("pageNo",pageNo);


        HttpUtils.post("http://www.app-server.example:81//front/user!getSystemMessage.do", params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.e(TAG, "onSuccess002"+result);

                try {

                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = jsonObject.getString("returnCode");


                    //说明token过期
                    if (returnCode != null&&"2".equals(returnCode)){

                        ToastUtils.showToast(UcMessageListActivity.this,"登录已过期，请重新登录");
                        //跳转到登陆界面
                        IntentUtils.startActivity(UcMessageListActivity.this,LoginActivity.class);
                        finish();
                        return;
                    }

                    // If list or data is missing, getJSONObject or getJSONArray throws; the catch
                    // below then returns before parseData.
                    JSONArray list = jsonObject.getJSONObject("list").getJSONArray("data");

                    if (list.length() == 0){

                        // The empty page is set as the list's empty view whenever a page comes
                        // back with no items, on any page number. It is never removed here.
                        listView.setEmptyView(findViewById(R.id.emptyPage));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Returning here keeps parseData from running on a reply that failed the
                    // checks above.
                    return;
                }



                //解析json
                parseData(result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                Log.e(TAG, "onError-1"+ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

                Log.e(TAG, "onCancelled-1");
            }

            @Override
            public void onFinished() {

                Log.e(TAG, "onFinished-1");
            }
        });

    }

    //解析数据
    private void parseData(String result) {

        if (!StringUtil.isBlank(result)){

            Gson gson = new Gson();

            UcMessageListBean ucMessageListBean = gson.fromJson(result, UcMessageListBean.class);

            if (ucMessageListBean!=null&&ucMessageListBean.getList()!=null){


                // totalPage is overwritten by every reply, so the load-more limit follows the
                // latest server count.
                totalPage = ucMessageListBean.getList().getTotalPage();
                list = ucMessageListBean.getList().getData();

                // Example: a pull-down sets pageNo to 1, so the rows are replaced. A pull-up from
                // page 1 with totalPage 3 requests page 2, and its rows are appended.
                if (pageNo == 1){

                    ucMessageAdapter.updateData(list);


                } else {


                    ucMessageAdapter.addData(list);
                }
            }
        }

    }
    //点击事件
    private void listViewClick() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reading the item through the parent resolves the position through the list's own
                // adapter, and the null check below skips rows that carry no data object.
                UcMessageListBean.ListBean.DataBean dataBean = (UcMessageListBean.ListBean.DataBean) parent.getItemAtPosition(position);

                if (dataBean!=null){

                    Bundle bundle = new Bundle();

                    bundle.putString("id",dataBean.getId());
                    // These keys must match the ones initBundle reads in the detail screen.
                    bundle.putLong("publishTime",dataBean.getPublishTime());
                    bundle.putString("describe",dataBean.getDescribe());
                    bundle.putString("pic",dataBean.getPic());
                    bundle.putString("content",dataBean.getContent());
                    bundle.putString("title",dataBean.getTitle());


                    // The detail screen gets its content only from this Bundle.
                    IntentUtils.startActivity(UcMessageListActivity.this,UcMessageMxActivity.class,bundle);
                }

            }
        });

    }





    /**
     * 下拉刷新
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {


        // Resetting to page 1 makes parseData replace the rows instead of appending them.
        pageNo = 1;
        getDataFromServer();

        // The indicator closes after 2000 ms whether or not the reply has arrived by then.
        handler.sendEmptyMessageDelayed(1,2000);

    }

    /**
     * 上拉加载下一页
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {


        // Example: with pageNo 3 and totalPage 3, no request is sent and only the indicator is
        // closed.
        if (pageNo<totalPage){

            pageNo = pageNo+1;

            getDataFromServer();


        }

        // This is posted even when no request was made, so the pull-up indicator does not stay
        // open.
        handler.sendEmptyMessageDelayed(1,2000);
    }


    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what){

            case 1:

                prl_message_list.onRefreshComplete();
                break;
        }


        // Returning false lets the Handler's own handleMessage run afterwards as well.
        return false;
    }

    @Override
    public void onClick(View v) {

        // Only the back button is handled; other ids do nothing.
        switch (v.getId()){

            //返回
            case R.id.iv_message_back:

                finish();
                break;
        }

    }
}

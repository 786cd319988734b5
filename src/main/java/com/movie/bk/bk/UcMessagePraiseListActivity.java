/*
 * Lists the praise notifications of the signed-in user in a pull-to-refresh list, loaded page by
 * page from the server. onCreate builds the views, then initData loads the saved uid and token and
 * calls getDataFromServer. Its callback stops on an expired login, shows the empty page for an
 * empty list, and passes the body to parseData, which checks the return code again before Gson
 * fills the adapter. The refresh callbacks move pageNo and read totalPage, and each pull schedules
 * a delayed message that closes the refresh indicator. Tapping an item opens a screen by type;
 * type "3" fetches review detail first.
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
import com.movie.bk.bk.adapter.UcMessagePraiseAdapter;
import com.movie.bk.bk.models.UcMessagePraiseBean;
import com.movie.bk.bk.models.ViewPoint;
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

public class UcMessagePraiseListActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private static final String TAG = UcMessagePraiseListActivity.class.getSimpleName();
    private PullToRefreshListView lv_message_praise;
    private ListView listView;
    private ImageView iv_message_praise_back;
    private SharedPreferences spf=null;
    private List<UcMessagePraiseBean.ListBean> list;
    private UcMessagePraiseAdapter ucMessagePraiseAdapter;
    /**
     * Next page to request. Page 1 means replace the adapter's data, and higher pages are
     * appended.
     */
    private int pageNo=1;
    /**
     * Bound set by parseData. Its initial 1 blocks pull-up loading until a response reports more
     * pages.
     */
    private int totalPage=1;

    /**
     * Built in an instance initializer so the refresh callbacks can post to it as soon as they are
     * bound. Messages arrive at handleMessage below.
     */
    private Handler handler;
    {
        handler = new Handler(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_message_praise_list);
        initView();
        // initView runs first because the request callbacks use listView and
        // ucMessagePraiseAdapter.
        initData();
    }

    private void initView() {
        lv_message_praise = (PullToRefreshListView) findViewById(R.id.lv_message_praise);
        listView = lv_message_praise.getRefreshableView();
        /*给上下拉刷新设置刷新模式，此处是设置上下均可刷新*/
        lv_message_praise.setMode(PullToRefreshBase.Mode.BOTH);
        /*绑定刷新监听*/
        lv_message_praise.setOnRefreshListener(this);
        ucMessagePraiseAdapter = new UcMessagePraiseAdapter(this);
        listView.setAdapter(ucMessagePraiseAdapter);

        iv_message_praise_back = (ImageView) findViewById(R.id.iv_message_praise_back);
        iv_message_praise_back.setOnClickListener(this);

        //设置 listView 中Item 的点击事件
        listViewOnItemClick();
    }

    private void initData() {
        spf=getSharedPreferences("LOGIN",MODE_PRIVATE);

        // 数据的解析
        getDataFromServer();
    }

    private void getDataFromServer() {
        String url = "http://www.service-host.example:81//front/user!getPraiseList.do";
        Map<String,Object> params = new HashMap<String,Object>();
        // An absent token or uid becomes an empty string, and the request is sent anyway.
        String token=spf.getString("token","");
        params.put("user.id",spf.getString("uid",""));//uid
        params.put("user.token",token);
        params.put("page.currentPageNo",pageNo);
        HttpUtils.post(url,params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG,"onSuccess003"+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "returnCode" throws here. The catch skips the login and empty-list
                    // checks, and parseData still runs.
                    String returnCode = jsonObject.getString("returnCode");
                    if (returnCode!=null){
                        // An expired login ("2") sends the user to the login screen and finishes
                        // this activity without parsing.
                        if ("2".equals(returnCode)){
                            ToastUtils.showToast(UcMessagePraiseListActivity.this,"登录已过期，请重新登录");
                            IntentUtils.startActivity(UcMessagePraiseListActivity.this, LoginActivity.class);
                            UcMessagePraiseListActivity.this.finish();
                            return;
                        }
                    }
                    // getJSONArray throws when "list" is absent, so such a response does not show
                    // the empty page.
                    JSONArray list = jsonObject.getJSONArray("list");
                    if (list.length()==0){
                        listView.setEmptyView(findViewById(R.id.emptyPage));// 没有内容显示的页面
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the checks above unless the login expired.
                parseData(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                Log.e(TAG,"onError-1"+ex.toString());
                // Rolls back the pull-up increment so the page that failed is retried. For
                // example, pageNo 4 becomes 3, and the next pull-up asks for 4 again. Page 1 stays
                // 1.
                if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

                Log.e(TAG,"onCancelled-1");
            }

            @Override
            public void onFinished() {

                Log.e(TAG,"onFinished-1");
            }
        });
    }

    private void parseData(String result) {
        // A blank body leaves the adapter and totalPage as they were.
        if (!StringUtil.isBlank(result)) {
            Gson gson = new Gson();
            Log.e(TAG, "onSuccess--" + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A "2" code returns without touching the adapter. A missing code is only logged,
                // and parsing continues with Gson.
                String returnCode = jsonObject.getString("returnCode");
                if (returnCode != null) {
                    if ("2".equals(returnCode)) {
                        return;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            UcMessagePraiseBean umpr = gson.fromJson(result, UcMessagePraiseBean.class);
            if (umpr != null) {
                if (umpr.getList() != null) {
                    // totalPage is updated only when the response has a list, so otherwise the
                    // previous bound still limits pull-up.
                    totalPage = umpr.getTotalPage();
                    list = umpr.getList();
                    // On page 1 the adapter's data is replaced, and on later pages the new items
                    // are added after the existing ones.
                    if (pageNo == 1) {
                        ucMessagePraiseAdapter.updateData(list);
                    } else {
                        ucMessagePraiseAdapter.addData(list);
                    }
                }
            }
        }
    }

    public void listViewOnItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UcMessagePraiseBean.ListBean listBean= (UcMessagePraiseBean.ListBean) parent.getItemAtPosition(position);
                if (listBean!=null){
                    String type=listBean.getType();
                    String mid=listBean.getMid();
                    String thirdApiFlag=listBean.getThirdApiFlag();
                    Bundle bundle;
                    // An item is skipped when type is blank or mid is blank or the text "null".
                    // Types other than "0", "1", "5" and "3" also do nothing.
                    if (!StringUtil.isBlank(type)&&!StringUtil.isBlank(mid)&&!"null".equals(mid)){
                        // Type "0" needs a non-blank thirdApiFlag, which is passed to the film
                        // detail screen together with mid.
                        if (type.equals("0")&&!StringUtil.isBlank(thirdApiFlag)){ // 0 跳转到电影详情
                            bundle = new Bundle();
                            bundle.putString("mid",mid);
                            bundle.putString("thirdApiFlag",thirdApiFlag);
                            IntentUtils.startActivity(UcMessagePraiseListActivity.this, DetailsActivity.class,bundle);

                        }else if (type.equals("1")||type.equals("5")){ // 1 电影

                            bundle = new Bundle();
                            bundle.putString("id",mid);
                            // Types "1" and "5" share one screen, receiving mid as "id" and
                            // position 1.
                            bundle.putInt("position",1);
                            IntentUtils.startActivity(UcMessagePraiseListActivity.this, MoviedomDetatailsActivity.class,bundle);
                        }else if (type.equals("3")){ // 3 点赞影评 回复影评  回复评论
                            // Type "3" cannot open its screen directly: the review's url and price
                            // range are fetched first, and the screen opens from the response.
                            getViewPointfavor(mid);
                        }
                    }

                }

            }
        });
    }

    private void getViewPointfavor(String id) {
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("para.id",id);
        HttpUtils.post("http://www.service-host.example:81//front/movieNews!queryViewPointDetail.do",params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The top-level "url" and the fields of the nested "viewPoint" object are combined
                // into one ListEntity.
                com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(result);
                String url = obj.getString("url");
                // Without "viewPoint" the tap has no visible effect.
                if (obj.getJSONObject("viewPoint") == null) {
                    return;
                }
                // Each getJSONObject call looks up the same nested "viewPoint" object again.
                String moneyMax = obj.getJSONObject("viewPoint").getString("moneyMax");
                String moneyMin = obj.getJSONObject("viewPoint").getString("moneyMin");
                // 把影评的信息传给详情页
                ViewPoint.ListEntity listEntity = new ViewPoint.ListEntity();
                listEntity.setId(obj.getJSONObject("viewPoint").getString("id"));
                listEntity.setMoneyMax(moneyMax);
                listEntity.setMoneyMin(moneyMin);
                listEntity.setUrl(url);

                Bundle bundle = new Bundle();
                // The detail screen reads the review from the "listEntity" Parcelable.
                bundle.putParcelable("listEntity", listEntity);
                IntentUtils.startActivity(UcMessagePraiseListActivity.this, ViewPointDetailsActivity.class, bundle);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                Log.e(TAG,"onError-1"+ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

                Log.e(TAG,"onCancelled-1");
            }

            @Override
            public void onFinished() {

                Log.e(TAG,"onFinished-1");
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.iv_message_praise_back:
                finish();
                break;
            default:
                break;
        }

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        pageNo=1;
        // 数据的解析
        getDataFromServer();

        // The indicator is closed two seconds after the pull, independent of when the response
        // arrives.
        handler.sendEmptyMessageDelayed(1,2000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Only requests while pages remain. For example, with totalPage 2, a pull-up at pageNo 2
        // sends nothing and just closes the indicator after the delay.
        if (pageNo<totalPage){
            pageNo++;
            getDataFromServer();
        }

        handler.sendEmptyMessageDelayed(1,2000);
    }

    @Override
    public boolean handleMessage(Message message) {
        // What 1 comes from the delayed message posted by each pull and ends the refresh
        // animation. Other values are ignored.
        switch (message.what){
            case 1:
                lv_message_praise.onRefreshComplete();
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}

/*
 * Shows the user's activity sign-ups in a pull-to-refresh list paged from the server, and lets the
 * user delete selected entries. getDataFromServer posts uid, token and pageNo; its callback
 * handles an expired session and an empty result, then parseData either replaces the adapter's
 * rows or appends to them, chosen by isLoadingMore. Pull gestures set pageNo and isLoadingMore
 * before fetching and post a delayed message whose handler ends the refresh animation. In edit
 * mode each row shows a checkbox whose state lives in the adapter's mChecked list, parallel to its
 * data; delete removes checked rows locally and sends their ids to the server.
 */
package com.movie.bk.bk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.models.ActivityList;
import com.movie.bk.bk.models.MyActivity;
import com.movie.bk.bk.myapp.MyApp;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.TimesStampUtil;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 我的活动页面
 */

public class UCMyActivityActivity extends BaseActivity implements Handler.Callback, PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = UCMyActivityActivity.class.getSimpleName();
    private PullToRefreshListView lv_movieList;
    private SharedPreferences spf;
    /**
     * Page requested by the next fetch, starting at 1; pull-down resets it to 1, pull-up
     * increments it, and a failed load-more rolls it back.
     */
    private int pageNo = 1;
    /**
     * Holds only the beans of the most recent page, replaced by parseData; the adapter keeps its
     * own accumulated rows.
     */
    List<MyActivity.ListBean> list = new ArrayList<>();
    /**
     * Scratch list of checked row positions, cleared and refilled at each delete.
     */
    List<Integer> listItemID = new ArrayList<>();
    MyListAdapter adapter;
    private ListView listView;
    TextView delete;
    private TextView edit;
    /**
     * Edit mode flag read by the adapter's getView to show or hide each row's checkbox.
     */
    private boolean showFlag = false;
    /**
     * Tells parseData whether to append (true) or replace (false); a finished or failed load-more
     * resets it.
     */
    private boolean isLoadingMore = false;
    /**
     * Built with this activity as its Callback, so delayed messages arrive in handleMessage.
     */
    private Handler handler = new Handler(this);
    private ImageButton back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_list);
        // The progress dialog shown here is dismissed by the fetch's onSuccess or onError.
        MyApp.getCurrent().showProgress(this, "加载中...");
        iniView();
        initData();
    }

    private void iniView() {
        spf = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        lv_movieList = (PullToRefreshListView) findViewById(R.id.my_activity_listView);
        listView = lv_movieList.getRefreshableView();
        // BOTH enables pull-down refresh and pull-up load-more, which reach onPullDownToRefresh
        // and onPullUpToRefresh.
        lv_movieList.setMode(PullToRefreshBase.Mode.BOTH);
        lv_movieList.setOnRefreshListener(this);
        adapter = new MyListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        edit = (TextView) findViewById(R.id.edit);
        edit.setOnClickListener(this);
        delete = (TextView) findViewById(R.id.delete);
        delete.setOnClickListener(this);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
    }


    private void initData() {

        getDataFromServer();
    }


    private void getDataFromServer() {
        Map<String, Object> params = new HashMap<String, Object>();
        //传参
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        params.put("page.currentPageNo", pageNo);
        HttpUtils.post("http://api.service-host.example:81//front/movieNews!getUserActivityList.do", params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("我的活动", result);
                MyApp.getCurrent().dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = jsonObject.getString("returnCode");
                    // Code "2" marks an expired session: the user goes to LoginActivity, this
                    // screen closes, and the reply is not parsed.
                    if (returnCode != null && "2".equals(returnCode)) {
                        ToastUtils.showToast(UCMyActivityActivity.this, "登录已过期，请重新登录");
                        IntentUtils.startActivity(UCMyActivityActivity.this, LoginActivity.class);
                        finish();
                        return;
                    } else {
                        // The raw list is checked only for emptiness so the empty page can become
                        // the list's empty view; a reply without a list field throws and returns
                        // before parsing.
                        JSONArray list = jsonObject.getJSONArray("list");
                        if (list.length() == 0) {
                            listView.setEmptyView(findViewById(R.id.emptyPage));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                // Parsing sits outside the try, so only replies that passed the checks above reach
                // parseData.
                parseData(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                Log.e(TAG, "onError" + ex.getMessage());
                Log.e(TAG, "onError" + ex.getLocalizedMessage());
                Log.e(TAG, "onError" + ex.getStackTrace());
                Log.e(TAG, "onError" + ex.getCause());
                MyApp.getCurrent().dismissProgress();
                // A failed load-more undoes its page increment so the next pull-up asks for the
                // same page again; pageNo 3 after the pull goes back to 2.
                if (isLoadingMore) {
                    pageNo = pageNo - 1;
                    isLoadingMore = false;
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished");
            }
        });
    }

    private void parseData(String result) {
        Log.e(TAG, "onSuccess" + result);
        Gson gson = new Gson();
        MyActivity myActivity = gson.fromJson(result, MyActivity.class);

        list = myActivity.getList();

        // Pull-down leaves this false, so page 1 replaces all rows and resets every checkbox;
        // pull-up sets it true, so page 2 is appended with unchecked flags and the flag is
        // cleared.
        if (!isLoadingMore) {

            adapter.updateData(list);
        } else {
            isLoadingMore = false;

            adapter.addData(list);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        isLoadingMore = false;
        getDataFromServer();
        // The refresh indicator ends after a fixed 2000 ms through handleMessage, not when the
        // request finishes.
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        isLoadingMore = true;
        pageNo = pageNo + 1;
        getDataFromServer();
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.edit:
                edit.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
                showFlag = true;
                adapter.notifyDataSetChanged();
                break;
            case R.id.delete:

                //拿到被选中条目的ID

                listItemID.clear();
                // Checked positions are recorded before mChecked is trimmed below, since these
                // indices are needed to look up the beans.
                for (int i = 0; i < adapter.mChecked.size(); i++) {
                    if (adapter.mChecked.get(i)) {
                        //如果true 存id（也就是下标）
                        listItemID.add(i);

                    }
                }
                // 从后往前删除，避免下标错位
                for (int i = adapter.mChecked.size() - 1; i >= 0; i--) {
                    if (adapter.mChecked.get(i)) {
                        adapter.mChecked.remove(i);
                    }
                }

                StringBuilder sb = new StringBuilder();
                List<MyActivity.ListBean> delBeansList = new ArrayList<>();
                // The adapter's rows are still untouched here, so the recorded positions still
                // point at the checked beans; ids are joined with a trailing comma, so 12 and 15
                // give "12,15,".
                for (int i = 0; i < listItemID.size(); i++) {
                    MyActivity.ListBean bean = adapter.getItem(listItemID.get(i));

                    delBeansList.add(bean);
                    sb.append(bean.getId() + ",");
                }
                // getData returns the adapter's own list, so removing beans here removes the shown
                // rows; removal is by object after all beans were collected, so no lookup uses a
                // shifted position.
                List<MyActivity.ListBean> data = adapter.getData();
                //删除的业务处理
                for (int i = 0; i < delBeansList.size(); i++) {

                    MyActivity.ListBean delBean = delBeansList.get(i);
                    data.remove(delBean);//把选中的删除了
                }

                // The trailing comma is cut off ("12,15," becomes "12,15"), and no request is sent
                // when nothing was checked.
                if (sb.length() > 0) {
                    delSignUps(sb.substring(0, sb.length() - 1));
                }

                // Edit mode is left whether or not anything was deleted, hiding the checkboxes
                // again.
                edit.setVisibility(View.VISIBLE);
                delete.setVisibility(View.GONE);
                showFlag = false;
                adapter.notifyDataSetChanged();
                break;
        }
    }

    private void delSignUps(String ids) {
        Map<String, Object> params = new HashMap<String, Object>();
        //传参
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        params.put("para.ids", ids);
        HttpUtils.post("http://api.service-host.example:81//front/movieNews!delSignUp.do", params, new Callback.CommonCallback<String>() {
            // Only logs; the rows were already removed locally before the request.
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "========================================================================================");
                Log.e(TAG, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the list is reloaded from page 1 so rows removed locally but not on
                // the server appear again.
                ToastUtils.showToast(UCMyActivityActivity.this, "删除失败");
                pageNo = 1;
                isLoadingMore = false;
                getDataFromServer();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Message 1 ends the pull-to-refresh animation; returning false lets the Handler's own
     * handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                lv_movieList.onRefreshComplete();
                break;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳转活动详情页
        MyActivity.ListBean listBean = (MyActivity.ListBean) parent.getItemAtPosition(position);
        // The detail screen receives an ActivityList.ListEntity built from the bean's activity id,
        // name and url, passed as the Parcelable "listEntity".
        ActivityList.ListEntity listEntity = new ActivityList.ListEntity();
        listEntity.setId(listBean.getActivityId());
        listEntity.setTitle(listBean.getActivityName());
        listEntity.setUrl(listBean.getUrl());
        Bundle bundle = new Bundle();
        bundle.putParcelable("listEntity", listEntity);
        IntentUtils.startActivity(UCMyActivityActivity.this, ActivityLineDetailActivity.class, bundle);//跳转活动详情页
    }


    /**
     * Holds all loaded sign-ups; mChecked keeps one checkbox state per row at the same index, so
     * updateData and addData grow both lists together.
     */
    class MyListAdapter extends BaseAdapter {

        HashMap<Integer, View> map = new HashMap<Integer, View>();
        List<MyActivity.ListBean> listCollectCinema = new ArrayList<>();
        List<Boolean> mChecked = new ArrayList<>();

        public MyListAdapter() {

        }

        public void updateData(List<MyActivity.ListBean> data) {
            listCollectCinema.clear();
            listCollectCinema.addAll(data);
            mChecked = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                mChecked.add(false);
            }
            notifyDataSetChanged();
        }

        public void addData(List<MyActivity.ListBean> data) {
            listCollectCinema.addAll(data);
            for (int i = 0; i < data.size(); i++) {
                mChecked.add(false);
            }
            notifyDataSetChanged();
        }

        public List<MyActivity.ListBean> getData() {
            return listCollectCinema;
        }

        @Override
        public int getCount() {
            return listCollectCinema.size();
        }

        @Override
        public MyActivity.ListBean getItem(int position) {
            return listCollectCinema.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            if (convertView == null) {
                view = View.inflate(UCMyActivityActivity.this, R.layout.my_activity_item, null);
                holder = new ViewHolder();
                holder.activityName = (TextView) view.findViewById(R.id.activityName);
                holder.shijian = (TextView) view.findViewById(R.id.shijian);
                holder.signerName = (TextView) view.findViewById(R.id.signerName);
                holder.activityAddress = (TextView) view
                        .findViewById(R.id.activityAddress);
                holder.signerTel = (TextView) view.findViewById(R.id.signerTel);
                holder.select = (CheckBox) view.findViewById(R.id.select);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            if (showFlag) {
                view.findViewById(R.id.select).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.select).setVisibility(View.GONE);
            }
            // The checkbox listener is set again on every bind with the current position, so a
            // recycled row's checkbox writes into the row it now shows.
            final int p = position;
            map.put(position, view);
            holder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    mChecked.set(p, cb.isChecked());
                    int size = mChecked.size();
                    for (int i = 0; i < size; i++) {
                        Log.e(TAG, i + "  " + mChecked.get(i));
                    }
                }
            });
            // Rows are bound only while mChecked has entries; setChecked restores the stored state
            // so a recycled checkbox does not keep another row's tick.
            if (mChecked.size() > 0) {

                holder.activityName.setText(listCollectCinema.get(position).getActivityName());
                long activityOpenTime = listCollectCinema.get(position).getActivityOpenTime();
                long activityEndTime = listCollectCinema.get(position).getActivityEndTime();
                // Builds the span from the open and end timestamps as date (weekday) time 至 date
                // time, using TimesStampUtil's formatters.
                holder.shijian.setText(TimesStampUtil.getTime6(activityOpenTime) + "(" + TimesStampUtil.getWeek(activityOpenTime) + ") " + TimesStampUtil.getTime7(activityOpenTime) + " 至 " + TimesStampUtil.getTime6(activityEndTime) + " " + TimesStampUtil.getTime7(activityEndTime));
                holder.signerName.setText(listCollectCinema.get(position).getSignerName());
                holder.activityAddress.setText(listCollectCinema.get(position).getActivityAddress());
                holder.signerTel.setText(listCollectCinema.get(position).getSignerTel());
                holder.select.setChecked(mChecked.get(position));
            }
            return view;
        }


    }

    /**
     * Caches a row's views on the row's tag so recycled rows skip the lookups.
     */
    static class ViewHolder {
        TextView activityName;
        TextView shijian;
        TextView signerName;
        TextView activityAddress;
        TextView signerTel;
        CheckBox select;
    }
}

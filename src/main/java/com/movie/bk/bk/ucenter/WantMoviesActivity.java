/*
 * Shows the signed-in user's collected movies in a pull-to-refresh list, paging through a server
 * endpoint with the uid and token stored under "LOGIN". initData posts the current pageNo, then
 * either replaces or appends that page depending on isLoadingMore, and may rebuild the adapter's
 * per-item checkbox array. The delete button switches between edit and delete modes. In delete
 * mode it joins the checked movies into an id list, removes them locally and posts a cancel
 * request. Pull gestures set pageNo and isLoadingMore before calling initData, and a delayed
 * handler message ends the refresh animation.
 */
package com.movie.bk.bk.ucenter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.movie.bk.bk.DetailsActivity;
import com.movie.bk.bk.LoginActivity;
import com.movie.bk.bk.R;
import com.movie.bk.bk.adapter.ucenter.UCWantMovieAdapter;
import com.movie.bk.bk.models.MoviePage;
import com.movie.bk.bk.myapp.MyApp;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.LogUtils;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, item clicks, refresh gestures and handler messages,
 * so every registration passes this.
 */
public class WantMoviesActivity extends AppCompatActivity implements
        AdapterView.OnItemClickListener, Handler.Callback,
        View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>  {
    private static final String TAG = WantMoviesActivity.class.getSimpleName();

    UCWantMovieAdapter adapter;

    private LinearLayout emptyPage;
    private View headLayout;
    private PullToRefreshListView uc_wantmovieList;
    ListView listView;
    TextView totalNumber;
    // 登录信息存储
    SharedPreferences spf;

    /**
     * Updated from each successful response, and it caps how far onPullUpToRefresh may advance
     * pageNo.
     */
    private int totalPage;
    /**
     * One-based page number sent as page.currentPageNo on the next request.
     */
    private int pageNo = 1;
    /**
     * True means the next response is appended and the existing checkbox array is kept; false
     * means it replaces the list and the array is rebuilt.
     */
    boolean isLoadingMore;

    /**
     * Built with this activity as callback, so its delayed messages arrive in handleMessage.
     */
    private Handler handler = new Handler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_wantmovies);

        initView();
        initData();
    }

    private void initView() {
        // 显示进度
        MyApp.getCurrent().showProgress(WantMoviesActivity.this, "加载中...");
        adapter = new UCWantMovieAdapter(WantMoviesActivity.this);
        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
        ImageButton button = (ImageButton) findViewById(R.id.back);
        emptyPage = (LinearLayout) findViewById(R.id.emptyPage);
        TextView deleteButton = (TextView) findViewById(R.id.uc_delete_wantmovie);
        button.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        uc_wantmovieList = (PullToRefreshListView) findViewById(R.id.uc_wantmovie);
        listView = uc_wantmovieList.getRefreshableView();
        uc_wantmovieList.setMode(PullToRefreshBase.Mode.BOTH);
        uc_wantmovieList.setOnRefreshListener(this);
        uc_wantmovieList.setOnItemClickListener    (this);
        // The header row takes a list position ahead of the movie rows, which onItemClick's
        // position check has to allow for.
        headLayout = View.inflate(this,R.layout.uc_collectmovieheader,null);
        totalNumber = (TextView) headLayout.findViewById(R.id.totalNumber);
        listView.addHeaderView(headLayout);
        listView.setAdapter(adapter);
        LogUtils.e("test::","test");
    }

    private void initData() {
        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
        Map<String, Object> params = new HashMap<>();
        // Missing login values are sent as empty strings rather than being omitted.
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        params.put("page.currentPageNo", pageNo);
        HttpUtils.post("http://www.backend.example:81//front/userCollect!getCollectMovie.do", params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = jsonObject.getString("returnCode");
                    // A returnCode of "2" means the session has expired: the activity opens the
                    // login screen and finishes without parsing the page. If returnCode is absent,
                    // getString throws, the exception is caught, and parsing continues.
                    if (returnCode != null && "2".equals(returnCode)) {
                        ToastUtils.showToast(WantMoviesActivity.this, "登录已过期，请重新登录");
                        IntentUtils.startActivity(WantMoviesActivity.this, LoginActivity.class);
                        finish();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Gson gson = new Gson();
                MoviePage movies = gson.fromJson(result, MoviePage.class);
                totalPage = movies.getList().getTotalPage();
                // The empty view is only ever set here and is never cleared by later loads.
                if (movies.getList().getData() == null || movies.getList().getData().size() == 0) {
                    uc_wantmovieList.setEmptyView(emptyPage);
                }

                String[] checkBoxsArray = adapter.getCheckBoxsArray();
                // The array is sized to the total count, not the page size. For example, a
                // totalCount of 25 gives 25 entries of "0". On a load-more that already has an
                // array, the array is kept so earlier checks survive the append.
                if(checkBoxsArray == null || checkBoxsArray.length == 0 || !isLoadingMore) {
                    checkBoxsArray = new String[movies.getList().getTotalCount()];
                    for(int i=0;i<checkBoxsArray.length;i++) {
                        checkBoxsArray[i]= "0";
                    }
                    // The selected-movie list is cleared so it matches the freshly zeroed array.
                    adapter.getCheckBoxs().clear();
                    adapter.setCheckBoxsArray(checkBoxsArray);
                }
                totalNumber.setText("共" + movies.getList().getTotalCount() +"部");
                if (!isLoadingMore) {
                    adapter.updateData(movies.getList().getData());
                } else {
                    adapter.addData(movies.getList().getData());
                }

                MyApp.getCurrent().dismissProgress();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError" + ex.toString());
                // Undoes the increment from onPullUpToRefresh, so the next pull-up asks for the
                // same page again. For example, a pageNo of 3 goes back to 2.
                if (isLoadingMore) {
                    isLoadingMore = false;
                    pageNo--;
                }
                MyApp.getCurrent().dismissProgress();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                Log.e(TAG, "onCancelled");
                MyApp.getCurrent().dismissProgress();
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished");
                // onFinished follows the other callbacks, so dismissProgress can run twice for one
                // request.
                MyApp.getCurrent().dismissProgress();
            }
        });
    }

    /**
     * Sends the joined "id:flag" list to the cancel endpoint. On success it calls
     * adapter.deleteDate again. On error it reloads page one so the list matches the server.
     */
    private void deleteData(String checkBoxStr) {
        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
        Map<String, Object> params = new HashMap<>();
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        params.put("para.ids", checkBoxStr);
        HttpUtils.post("http://www.backend.example:81//front/userCollect!cancelCollectMovie.do", params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                adapter.deleteDate();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError" + ex.toString());
                // The view was already changed locally before the request, so on failure a full
                // reload from page one replaces it.
                pageNo = 1;
                isLoadingMore = false;
                initData();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.uc_delete_wantmovie:
                // The view's tag holds the current mode, "edit" or "delete", and each click flips
                // it.
                if(v.getTag().equals("edit")) {
                    v.setTag("delete");
                    ((TextView) v).setText("删除");
                    adapter.setButtonState("delete");
                    adapter.notifyDataSetChanged();

                } else if(v.getTag().equals("delete")) {
                    // 当点击delete时，获取checkBox的状态值，根据状态值修改adapter中数据，刷新adapter
                    ArrayList<MoviePage.ListBean.DataBean> checkBoxs = adapter.getCheckBoxs();
                    // Builds comma-separated "movieId:thirdApiFlag" pairs. For example, movies 5
                    // (flag 0) and 9 (flag 1) give ",5:0,9:1", and replaceFirst drops the leading
                    // comma to leave "5:0,9:1". An empty selection yields "".
                    String checkBoxStr = "";
                    for (MoviePage.ListBean.DataBean movie:checkBoxs) {
                        checkBoxStr = checkBoxStr + "," + movie.getMovieId() + ":" + movie.getThirdApiFlag();
                    }
                    checkBoxStr = checkBoxStr.replaceFirst(",","");
                    // Rows are removed locally before the server replies, so the list updates at
                    // once.
                    adapter.deleteDate();
                    deleteData(checkBoxStr);
                    adapter.getCheckBoxs().clear();
                    v.setTag("edit");
                    ((TextView) v).setText("编辑");
                    adapter.setButtonState("edit");
                    // The total shown is the length of the adapter's checkbox array after
                    // deletion, not a count returned by the server.
                    int number = adapter.getCheckBoxsArray().length;
                    totalNumber.setText("共"+number+"部");
                    adapter.notifyDataSetChanged();
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts from page one in replace mode.
        pageNo = 1;
        isLoadingMore = false;
        initData();
        // The refresh indicator closes after a fixed 2000 ms, whether or not the request has
        // finished.
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // This is set even on the last page, where no request is made and only the delayed
        // refresh-complete message is sent.
        isLoadingMore = true;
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
                uc_wantmovieList.onRefreshComplete();
                break;
            default:
                break;
        }
        // Returning false also lets the Handler's own handleMessage run.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUtils.e("WantMoviesActivity:postion:",position+"");
        // Only positions above 1 are treated as movie rows; lower positions open nothing.
        if(position>1){
            MoviePage.ListBean.DataBean movie = (MoviePage.ListBean.DataBean) parent.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            bundle.putString("mid", movie.getMid());
            // The numeric flag is stored as a string because DetailsActivity receives it through
            // putString.
            bundle.putString("thirdApiFlag", movie.getThirdApiFlag() + "");
            IntentUtils.startActivity(this, DetailsActivity.class, bundle);
        }
    }
}

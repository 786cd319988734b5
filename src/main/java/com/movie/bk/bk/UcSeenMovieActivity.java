/*
 * Shows a paged list of movies the signed-in user has seen, with pull-to-refresh, multi-select
 * deletion and navigation to a movie's details. onCreate builds the views, reads the saved login
 * values, and then calls getDataFromServer, which posts the current pageNo with the stored uid and
 * token. Its reply goes to parseData, which either replaces or appends adapter rows and updates
 * totalPage and the header count. Deletion first removes the selected rows locally, then posts
 * their mids; if that post fails, page 1 is reloaded from the server.
 */
package com.movie.bk.bk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.adapter.SeenMovieAdapter;
import com.movie.bk.bk.models.SeenMovies;
import com.movie.bk.bk.myapp.MyApp;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * @Description 看过的电影的页面
 */
public class UcSeenMovieActivity extends BaseActivity implements Handler.Callback,View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {

    private static final String TAG = UcSeenMovieActivity.class.getSimpleName();
    private PullToRefreshListView lv_movieList;
    private ListView listView;
    /**
     * Set in initData before the first request; every request reads uid and token from it.
     */
    private SharedPreferences spf = null;

    private View haedView;

    private View mFooterView;
    private int mFooterViewHeight;

    /**
     * One-based page sent to the server, shared by both pull directions and rolled back by
     * onError.
     */
    private Integer pageNo = 1;
    private Integer totalPage =1;
    /**
     * Total shown in the header; set from the server on page 1 and lowered locally on each delete.
     */
    private int movieCount;
    private Handler handler = new Handler(this);
    private SeenMovieAdapter seenMovieAdapter;
    private SeenMovies seenMovies;

    private ImageView iv_seenMovie_back;

    private TextView tv_HowMuchMovie;
    private TextView btn_seenMovie_edit;
    private TextView btn_seenMovie_delete;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_seen_movie_list);
        // Dismissed in the request's onSuccess or onError.
        MyApp.getCurrent().showProgress(this,"加载中...");

        initView();
        initData();
    }

    private void initView() {
        haedView = View.inflate(this, R.layout.uc_seen_movie_list_header, null);
        btn_seenMovie_delete = (TextView) findViewById(R.id.btn_seenMovie_delete);
        btn_seenMovie_edit = (TextView) findViewById(R.id.btn_seenMovie_edit);
        tv_HowMuchMovie = (TextView) haedView.findViewById(R.id.tv_HowMuchMovie);

        lv_movieList = (PullToRefreshListView) findViewById(R.id.lv_movieList);
        listView = lv_movieList.getRefreshableView();
        lv_movieList.setMode(PullToRefreshBase.Mode.BOTH);
        lv_movieList.setOnRefreshListener(this);
        // The header is added before setAdapter, as older ListView versions require; it also
        // shifts item positions by one.
        listView.addHeaderView(haedView);

        seenMovieAdapter = new SeenMovieAdapter(this,R.layout.uc_seen_movie_list_item);
        listView.setAdapter(seenMovieAdapter);

        iv_seenMovie_back = (ImageView) findViewById(R.id.iv_seenMovie_back);
        iv_seenMovie_back.setOnClickListener(this);

        btn_seenMovie_delete.setOnClickListener(this);
        btn_seenMovie_edit.setOnClickListener(this);

        // Deliberately last so listView is already set.
        listViewClick();
    }

    private void initData() {
        spf = getSharedPreferences("LOGIN",Context.MODE_PRIVATE);
        // Must follow the spf assignment, since the request reads the stored credentials.
        getDataFromServer();
    }

    private void getDataFromServer(){
        Map<String ,Object> params = new HashMap<String ,Object>();
        String token = spf.getString("token","");
        params.put("user.id",spf.getString("uid",""));
        params.put("user.token",token);
        params.put("page.currentPageNo",pageNo);

        HttpUtils.post("http://www.filmsite.example:81//front/user!getUserLookedMovieList.do", params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e("看过的电影",result);
                MyApp.getCurrent().dismissProgress();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws if returnCode is absent; the catch then skips the
                    // empty-page check, but parseData still runs.
                    String returnCode = jsonObject.getString("returnCode");
                    // Code "2" means the session expired: the user is sent to login, this screen
                    // closes, and parseData is skipped.
                    if (returnCode != null && "2".equals(returnCode)) {
                        ToastUtils.showToast(UcSeenMovieActivity.this, "登录已过期，请重新登录");
                        IntentUtils.startActivity(UcSeenMovieActivity.this,LoginActivity.class);
                        finish();
                        return;
                    }
                    JSONArray list = jsonObject.getJSONArray("list");
                    if (list.length() == 0){
                        listView.setEmptyView(findViewById(R.id.emptyPage));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs for every reply that is not code "2", including replies whose JSON failed
                // to parse here.
                parseData(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undoes the increment from onPullUpToRefresh so the same page is requested next
                // time; for example, a failed page 2 sets pageNo back to 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                MyApp.getCurrent().dismissProgress();
                Log.e(TAG, "onError-1" + ex.toString());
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


    private void parseData(String result) {
        // An empty reply leaves the list, totals and buttons unchanged.
        if (!"".equals(result)){
            Gson gson = new Gson();
            seenMovies = gson.fromJson(result,SeenMovies.class);
            if (seenMovies != null && seenMovies.getList() != null && seenMovies.getList().size() > 0){
                btn_seenMovie_edit.setVisibility(View.VISIBLE);

                // totalPage changes only when the page has rows, so an empty later page keeps the
                // previous limit.
                totalPage = seenMovies.getTotalPage();
                // Page 1 replaces the rows and sets the header from totalCount; for example, 12
                // gives "共12部". Later pages append to the rows and leave the count alone.
                if (pageNo == 1) {
                    movieCount = seenMovies == null ? 0 : seenMovies.getTotalCount();
                    tv_HowMuchMovie.setText("共"+movieCount+"部");
                    seenMovieAdapter.updateData(seenMovies.getList());
                } else {
                    seenMovieAdapter.addData(seenMovies.getList());
                }
            }else {
                // An empty list from the server shows a count of zero and hides the edit button,
                // whatever page was requested.
                tv_HowMuchMovie.setText("共0部");
                btn_seenMovie_edit.setVisibility(View.GONE);
            }
        }
    }


    private void listViewClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the header returns null here, because it was added without data, so the
                // null check ignores that tap.
                SeenMovies.ListBean listBean = (SeenMovies.ListBean) parent.getItemAtPosition(position);
                if (listBean != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("mid",listBean.getMid());
                    // The flag is sent as text through string concatenation.
                    bundle.putString("thirdApiFlag",listBean.getThirdApiFlag() + "");
                    IntentUtils.startActivity(UcSeenMovieActivity.this,DetailsActivity.class,bundle);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_seenMovie_back:
                finish();
                break;
            case R.id.btn_seenMovie_edit:   //编辑
                btn_seenMovie_edit.setVisibility(View.GONE);
                btn_seenMovie_delete.setVisibility(View.VISIBLE);
                seenMovieAdapter.setCheckBoxVisibility(true);   //展示checkbox
                seenMovieAdapter.notifyDataSetChanged();    //刷新数据
                break;
            case R.id.btn_seenMovie_delete: //删除
                deleteMovie();
                //根据删除后的集合数据变化做相应处理
                List<SeenMovies.ListBean> data = seenMovieAdapter.getData();
                // The list is checked after deleteMovie has removed rows, so the edit button comes
                // back only if rows remain.
                if (data.size() == 0){
                    btn_seenMovie_edit.setVisibility(View.GONE);
                }else {
                    btn_seenMovie_edit.setVisibility(View.VISIBLE);
                }
                btn_seenMovie_delete.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * @Description 从集合中移除对象，并将数据同步服务器
     */
    private void deleteMovie() {
        // Keyed selections from the adapter; each value is the row bean to delete.
        Map<String,SeenMovies.ListBean> checkboxSelected = seenMovieAdapter.getCheckBoxSelected();
        List<SeenMovies.ListBean> data = seenMovieAdapter.getData();
        StringBuffer mids = new StringBuffer("");
        for (Map.Entry<String,SeenMovies.ListBean> entry : checkboxSelected.entrySet()) {
            // Rows are removed locally before the server confirms the delete; onError in
            // deleteLookedMovie restores them by reloading.
            data.remove(entry.getValue());
            mids.append(entry.getValue().getMid());
            // Every mid gets a trailing comma; for example, selected mids 5 and 9 produce "5,9,".
            mids.append(",");
        }
        //隐藏checkbox
        seenMovieAdapter.setCheckBoxVisibility(false);
        // With no selection, nothing is sent and only the checkboxes are hidden.
        if (checkboxSelected != null && checkboxSelected.size() > 0) {
            movieCount = movieCount - checkboxSelected.size();
            // Only the displayed count is clamped at zero; for example, a count of 1 with 2
            // deletions shows "共0部", while movieCount holds -1.
            tv_HowMuchMovie.setText("共"+(movieCount > 0 ? movieCount:0)+"部");
            // Cleared after mids is built, so the same rows are not deleted again.
            seenMovieAdapter.clearCheckboxSelectedMap();
            //删除数据
            deleteLookedMovie(mids.toString());
        }
        seenMovieAdapter.notifyDataSetChanged();    //刷新数据
    }

    private void deleteLookedMovie(String mids) {
        Map<String ,Object> params = new HashMap<String ,Object>();
        params.put("user.id",spf.getString("uid",""));
        params.put("user.token",spf.getString("token",""));
        // The comma-joined list built by deleteMovie.
        params.put("para.mids",mids);

        HttpUtils.post("http://www.filmsite.example:81//front/user!delLookedMovie.do", params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onError-1" + result);
                // Shown for any reply; the reply's body is logged but not checked.
                ToastUtils.showToast(UcSeenMovieActivity.this,"删除成功！");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError-1" + ex.toString());
                ToastUtils.showToast(UcSeenMovieActivity.this,"删除失败");
                //重新加载服务器数据
                pageNo = 1;
                getDataFromServer();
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


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Going back to page 1 makes parseData replace the rows instead of appending them.
        pageNo =1;
        getDataFromServer();
        // Ends the refresh animation after a fixed two seconds, whether or not the reply has
        // arrived.
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Stops at the last known page; for example, with pageNo 3 and totalPage 3 no request is
        // made, but the animation is still ended.
        if (pageNo < totalPage) {
            pageNo++;
            getDataFromServer();
        }
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Only message 1 is sent, by the two refresh callbacks.
            case 1:
                lv_movieList.onRefreshComplete();
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this one.
        return false;
    }
}

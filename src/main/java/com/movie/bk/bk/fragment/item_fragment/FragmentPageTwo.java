/*
 * Lists upcoming movies in a pull-to-refresh list backed by MovieAdapter2, requesting pages from
 * the server with the page number and the stored uid. The request runs from onCreateView and again
 * on every onResume, which resets to page 1. The pull gestures also run it, first resetting or
 * advancing pageNo. The success callback gives the adapter both the whole response and its movie
 * data, and the Handler's message 1 closes the refresh indicator two seconds after a pull. Tapping
 * a movie saves its ids to the LOGIN preferences and opens the details screen with its presell
 * type.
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
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.movie.bk.bk.DetailsActivity;
import com.movie.bk.bk.R;
import com.movie.bk.bk.adapter.MovieAdapter2;
import com.movie.bk.bk.fragment.BaseFragment;
import com.movie.bk.bk.models.WillMovies;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class FragmentPageTwo extends BaseFragment implements Handler.Callback, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    private static final String TAG = FragmentPageTwo.class.getSimpleName();
    private MovieAdapter2 adapter;
    private PullToRefreshListView pullToRefreshListView;

    /**
     * Page to request. It resets to 1 on resume and pull-down, goes up on pull-up, and goes down
     * when a later page fails.
     */
    private int pageNo = 1;
    private Handler handler = new Handler(this);
    private ListView listView;
    private SharedPreferences spf;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.page_two, container, false);
        initView();
        initData();
        return layout;
    }

    private void initView() {
        pullToRefreshListView = (PullToRefreshListView) layout.findViewById(R.id.listView_movie2);
        listView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        adapter = new MovieAdapter2(getActivity(), R.layout.item_movie2);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        // The preferences are reread on each request, so the current uid is sent; a missing uid
        // goes as an empty string.
        spf = getActivity().getSharedPreferences("LOGIN", Context.MODE_PRIVATE);

        Map<String, Object> params = new HashMap<>();
        params.put("page.currentPageNo", pageNo);
        params.put("user.id", spf.getString("uid",""));

        HttpUtils.post("http://www.filmapp.example:81//front/cinema!getWillShow.do", params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                Gson gson = new Gson();
                WillMovies willMovies = gson.fromJson(result, WillMovies.class);
                // Keeps the parsed list entity in the list field and gives the adapter the whole
                // response before passing on the page data.
                list = willMovies.getList();
                adapter.setWillMovies(willMovies);
                List<WillMovies.ListEntity.DataEntity> data = willMovies.getList().getData();
                // Page 1 passes the data to addData and then to updateData; later pages go only to
                // addData.
                if (pageNo == 1) {
                    adapter.addData(data);
                    adapter.updateData(data);
                } else {
                    adapter.addData(data);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError" + ex);
                // Undoes a failed pull-up: if page 2 fails, pageNo drops back to 1 and the next
                // pull-up requests 2 again. Page 1 stays 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                listView.setEmptyView(layout.findViewById(R.id.emptyPage));
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e(TAG, "onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished");
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts from page 1, so coming back to this fragment reloads the first
        // page.
        pageNo = 1;
        initData();
    }


    /**
     * item点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WillMovies.ListEntity.DataEntity dataEntity = (WillMovies.ListEntity.DataEntity) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putString("mid", dataEntity.getMid());
        bundle.putString("thirdApiFlag", dataEntity.getThirdApiFlag() + "");
        SharedPreferences spf = getActivity().getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        spf.edit().putString("mid", dataEntity.getMid()).commit();
        spf.edit().putString("thirdApiFlag", dataEntity.getThirdApiFlag() + "").commit();
        // The presell type travels under "type"; no Parcelable of the movie is put in the bundle.
        bundle.putString("type", dataEntity.getPresellType());

        IntentUtils.startActivity(getActivity(), DetailsActivity.class, bundle);
    }

    WillMovies.ListEntity list;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        initData();
        // The indicator closes after a fixed 2 seconds, whether or not the request has finished.
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo++;
        initData();
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 1 is handled; any other message is ignored.
        switch (msg.what) {
            case 1:
                pullToRefreshListView.onRefreshComplete();
                break;
        }
        return false;
    }
}

/*
 * Shows a paged list of activities under an auto-rotating image banner. initData posts the user
 * id, token and pageNo, then either replaces or extends the adapter's data, while getHeadData
 * loads the carousel images and headPagerCtrl builds a pager that cycles through them without end.
 * The banner advances every 3 seconds through handler message 0, a chain kept alive by
 * onPageSelected and stopped in onPause. Pull-down reloads page 1 and the banner, pull-up requests
 * the next page, and message 1 closes the refresh indicator. Tapping a row opens
 * ActivityLineDetailActivity with that row's entry.
 */
package com.movie.bk.bk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.adapter.ActivityListAdapter;
import com.movie.bk.bk.adapter.MovieAdapter;
import com.movie.bk.bk.fragment.HeaderFragment;
import com.movie.bk.bk.models.ActivityList;
import com.movie.bk.bk.models.Image;
import com.movie.bk.bk.models.Images;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class ActivityLineActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, Handler.Callback, View.OnClickListener,
        AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {
    private static final String TAG = ActivityLineActivity.class.getSimpleName();
    private PullToRefreshListView pullToRefreshListView;
    private ListView listView;
    private ImageView back;
    private ActivityListAdapter adapter;
    /**
     * The 1-based page of the activity list. Pull-up raises it before requesting and onError
     * lowers it again, so a failed page is requested again on the next pull; pull-down resets it
     * to 1.
     */
    private int pageNo = 1;
    private ViewPager header;
    private List<Image> image;
    private FragmentPagerAdapter pagerAdapter;
    private SharedPreferences spf;
    private MovieAdapter movieAdapter;
    /**
     * Sent as para.carouselId to choose which carousel the banner loads.
     */
    private int carouselId = 3;
    /**
     * The page the banner shows; onPageSelected keeps it in step and handleMessage advances it.
     */
    private int bannerIndex;
    /**
     * Uses this activity as its callback: message 0 advances the banner and message 1 ends the
     * pull-to-refresh animation.
     */
    private Handler handler = new Handler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activityline);
        initView();
        initData();
        getHeadData();
    }

    private void initView() {
        spf = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listView_activityline);
        listView = pullToRefreshListView.getRefreshableView();
        // BOTH enables pull-down (reload page 1) and pull-up (load the next page).
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        back = (ImageView) findViewById(R.id.back_activityline);
        back.setOnClickListener(this);
        adapter = new ActivityListAdapter(ActivityLineActivity.this, R.layout.activityline_item);

        View view = View.inflate(this, R.layout.yingyuan_header_banner, null);
        header = (ViewPager) view.findViewById(R.id.header_viewPager);
        // The banner is added as a list header before setAdapter, which ListView requires on older
        // platform versions. It also shifts row positions by one, which onItemClick handles.
        listView.addHeaderView(view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        params.put("page.currentPageNo", pageNo);
        String url = "http://www.ticketapp.example:81//front/movieNews!getActivityList.do";
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                Gson gson = new Gson();
                ActivityList activityList = gson.fromJson(result, ActivityList.class);
                List<ActivityList.ListEntity> list = activityList.getList();
                // pageNo is read when the response arrives: page 1 replaces the list and any later
                // page appends to it.
                if (pageNo == 1) {
                    adapter.updateData(list);
                } else {
                    adapter.addData(list);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError" + ex.getMessage());
                // Undoes the pull-up increment so the same page is requested next time; page 1 is
                // never lowered.
                if (pageNo > 1) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_activityline:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition accounts for header views and returns null for them, so a tap on the
        // banner header hits this check and does nothing.
        ActivityList.ListEntity listEntity = (ActivityList.ListEntity) parent.getItemAtPosition(position);
        if (listEntity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("listEntity", listEntity);
        IntentUtils.startActivity(this, ActivityLineDetailActivity.class, bundle);
    }

    private void getHeadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("para.carouselId", carouselId);
        HttpUtils.post("http://www.ticketapp.example:81//front/cinema!queryCarouselItem.do", params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                Gson gson = new Gson();
                Images images = gson.fromJson(result, Images.class);
                image = images.getList();
                headPagerCtrl();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError");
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

    private void scrollTo() {
    }

    private void headPagerCtrl() {
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                HeaderFragment fragment = new HeaderFragment();
                Bundle bundle = new Bundle();
                // Positions cycle through the images: with 3 images, position 7 shows image 7 % 3
                // = 1. Each Image must be Parcelable for this cast to succeed.
                bundle.putParcelable("image", (Parcelable) image.get(position % image.size()));
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                // Integer.MAX_VALUE lets the banner keep moving forward without reaching an end.
                // Returning 0 when there are no images keeps getItem from dividing by zero.
                return image != null && !image.isEmpty() ? Integer.MAX_VALUE : 0;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        };
        header.setAdapter(pagerAdapter);
        header.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The setCurrentItem call in handleMessage also lands here, so every page change,
        // automatic or swiped, restarts the 3-second timer. Removing the pending message first
        // keeps only one advance queued.
        bannerIndex = position;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the banner timer; onPause removes it so the banner does not advance while the
        // screen is hidden.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Moves one page forward, and the resulting onPageSelected schedules the next
                // advance, which keeps the rotation going.
                bannerIndex++;
                try {
                    header.setCurrentItem(bannerIndex);
                } catch (Exception e) {
                    // A failure is only logged, and this call schedules no further advance.
                    Log.e(TAG, "" + e.getMessage());
                }
                break;
            case 1:
                pullToRefreshListView.onRefreshComplete();
                break;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(0);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets to page 1 so the next list response replaces the data; the banner is fetched
        // again as well.
        pageNo = 1;
        getHeadData();
        initData();
        // Closes the refresh indicator after a fixed 2 seconds, whether or not the requests have
        // finished.
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advanced before the request is sent; onError rolls it back if the request fails.
        pageNo++;
        initData();
        handler.sendEmptyMessageDelayed(1, 2000);
    }
}

/*
 * Lists hot movies in a pull-to-refresh list topped by an auto-advancing image carousel.
 * onCreateView builds the list and its header, then requests the first movie page and the carousel
 * images. The movie callback gives page 1 to updateData and later pages to addData, while the
 * carousel callback builds an endless pager adapter. A Handler bound to this fragment drives two
 * timed actions: message 0 advances the carousel after 3 seconds and is restarted on each page
 * change and dropped in onPause; message 1 closes the refresh indicator 2 seconds after a pull.
 * Tapping a movie stores its ids in the LOGIN preferences and opens the details screen.
 */
package com.movie.bk.bk.fragment.item_fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.movie.bk.bk.adapter.MovieAdapter;
import com.movie.bk.bk.fragment.BaseFragment;
import com.movie.bk.bk.fragment.HeaderFragment;
import com.movie.bk.bk.models.HotMovies;
import com.movie.bk.bk.models.Image;
import com.movie.bk.bk.models.Images;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

public class FragmentPageOne extends BaseFragment implements Handler.Callback, AdapterView.OnItemClickListener,
        ViewPager.OnPageChangeListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private static final String TAG = FragmentPageOne.class.getSimpleName();
    private FragmentPagerAdapter pagerAdapter;
    private ViewPager header;
    private List<Image> image;
    private ListView listView;
    private MovieAdapter movieAdapter;
    /**
     * Carousel identifier sent with the header request; it stays 1 here.
     */
    private int carouselId = 1;
    /**
     * Index of the carousel page last selected; handleMessage increments it to move forward.
     */
    private int p;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Movie page to request. Pull-down resets it to 1, pull-up increments it, and a failed later
     * page rolls it back.
     */
    private int pageNo = 1;
    /**
     * Handler whose messages go to handleMessage below.
     */
    private Handler handler = new Handler(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.page_one, container, false);
        initView(inflater);
        initData();
        getHeadData();
        return layout;
    }

    private void initView(LayoutInflater inflater) {
        pullToRefreshListView = (PullToRefreshListView) layout.findViewById(R.id.listView_movie);
        listView = pullToRefreshListView.getRefreshableView();
        // BOTH enables pulling down to refresh and pulling up to load the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);

        movieAdapter = new MovieAdapter(getActivity(), R.layout.item_movie);

        // The carousel ViewPager sits in a header view added before the adapter is set, so it
        // scrolls with the list above the movies.
        View view = inflater.inflate(R.layout.header_item, null);
        header = (ViewPager) view.findViewById(R.id.header_viewPager);

        listView.addHeaderView(view);

        listView.setAdapter(movieAdapter);
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("page.currentPageNo", pageNo);
        HttpUtils.post("http://www.filmapp.example:81//front/cinema!getCinemaHotList.do", params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                Gson gson = new Gson();
                HotMovies hotMovies = gson.fromJson(result, HotMovies.class);
                List<HotMovies.ListEntity.DataEntity> data = hotMovies.getList().getData();
                if (pageNo == 1) {
                    movieAdapter.updateData(data);
                } else {
                    movieAdapter.addData(data);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError" + ex);
                // Rolls back a failed pull-up so the next pull-up asks for the same page. If page
                // 3 fails, pageNo drops to 2 and the next pull-up requests 3 again.
                if (pageNo > 1) {
                    pageNo--;
                }
                // emptyPage is shown whenever the list has no items.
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


    /**
     * 获取头部轮播图片
     */
    private void getHeadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("para.carouselId", carouselId);
        HttpUtils.post("http://www.filmapp.example:81//front/cinema!queryCarouselItem.do", params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                Gson gson = new Gson();
                Images images = gson.fromJson(result, Images.class);
                // The new image list replaces the old one before the pager adapter is rebuilt
                // around it.
                image = images.getList();
                headPagerCtrl();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError");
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

    private void scrollTo() {

    }


    /**
     * 处理fragment
     */
    private void headPagerCtrl() {
        // A new adapter is built on each call, so a pull-down refresh replaces the carousel with
        // the freshly loaded images.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                HeaderFragment fragment = new HeaderFragment();
                Bundle bundle = new Bundle();
                // Maps the virtual position onto the real list: with 3 images, position 7 shows
                // image 7 % 3 = 1, and that index is also passed as "position".
                bundle.putParcelable("image", (Parcelable) image.get(position % (image.size())));
                bundle.putInt("position", position % (image.size()));
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                // Integer.MAX_VALUE pages make the carousel seem endless. An empty or missing list
                // gives 0 pages, which also keeps getItem from taking a remainder by zero.
                return image != null && !image.isEmpty() ? Integer.MAX_VALUE : 0;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        };
        header.setAdapter(pagerAdapter);

        // Removing before adding keeps this fragment registered only once, even when headPagerCtrl
        // runs again after a refresh.
        header.removeOnPageChangeListener(this);
        header.addOnPageChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition goes through the list's header-aware adapter, so the index already
        // accounts for the carousel header.
        HotMovies.ListEntity.DataEntity dataEntity = (HotMovies.ListEntity.DataEntity) parent.getItemAtPosition(position);

        Bundle bundle = new Bundle();
        bundle.putString("mid", dataEntity.getMid());
        bundle.putString("thirdApiFlag", dataEntity.getThirdApiFlag() + "");

        // Besides the bundle, mid and thirdApiFlag (as a string) are saved to the LOGIN
        // preferences with synchronous commits.
        SharedPreferences spf = getActivity().getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        spf.edit().putString("mid", dataEntity.getMid()).commit();
        spf.edit().putString("thirdApiFlag", dataEntity.getThirdApiFlag() + "").commit();

        bundle.putParcelable("data", dataEntity);
        IntentUtils.startActivity(getActivity(), DetailsActivity.class, bundle);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the selected page and restarts the 3-second timer, so a manual swipe puts off
        // the next auto-advance by a full 3 seconds.
        p = position;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 3000);


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the auto-advance on resume; onPause removes any pending message 0 so the carousel
        // stops while paused.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Moves one page forward. setCurrentItem fires onPageSelected, which schedules the
                // next message 0 and keeps the loop running. Exceptions are logged and the loop
                // stops.
                p++;
                try {
                    header.setCurrentItem(p);
                    break;
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage() + "");
                    break;
                }
            case 1:

                // Message 1 ends the pull-to-refresh indicator.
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
        // Pull-down reloads movie page 1 and the carousel. The indicator closes after a fixed 2
        // seconds, whether or not the requests have finished.
        pageNo = 1;
        initData();
        getHeadData();
        handler.sendEmptyMessageDelayed(1, 2000);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up asks for the next movie page; onError undoes this increment if the request
        // fails.
        pageNo++;
        initData();
        handler.sendEmptyMessageDelayed(1, 2000);
    }
}

/*
 * Hosts the app's bottom tab bar and keeps one tagged fragment per visited tab inside a single
 * container. A tap on a tab icon, or a change in the radio group, starts one fragment transaction.
 * switchPage then hides the fragment shown so far and shows or creates the one for that tab's tag,
 * and the caller commits. cacheFragment carries the shown fragment from one switch to the next. On
 * start the activity also requests the city list into shared global data, sorted by first letter,
 * and restores two red-dot hints from preference files; a second back press within two seconds
 * ends the process.
 */
package com.movie.bk.bk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.fragment.BaseFragment;
import com.movie.bk.bk.fragment.CinemaFragment;
import com.movie.bk.bk.fragment.DiscoverFragment;
import com.movie.bk.bk.fragment.MineFragment;
import com.movie.bk.bk.fragment.MovieFragment;
import com.movie.bk.bk.fragment.RedPacketFragment;
import com.movie.bk.bk.models.City;
import com.movie.bk.bk.myapp.MyApp;
import com.movie.bk.bk.utils.GlobalData;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private FrameLayout frameLayout;
    private RadioGroup radioGroup;
    /**
     * Fragment manager for every tab transaction; the tags given to add() are how switchPage finds
     * a tab's fragment again.
     */
    private FragmentManager fm;
    private FragmentTransaction transaction;
    private RedPacketFragment redPacketFragment;
    private FragmentManager manager;
    private int pagerNum;
    /**
     * Fragment now shown in the container. switchPage hides it before the next switch and then
     * replaces it, so initView must set it before any switch happens.
     */
    private BaseFragment cacheFragment;
    @Bind(R.id.iv_movie)
    ImageView ivMovie;
    @Bind(R.id.iv_cinema)
    ImageView ivCinema;
    @Bind(R.id.iv_redpacket)
    ImageView ivRedpacket;
    @Bind(R.id.point_redpacket)
    View pointRedpacket;
    @Bind(R.id.iv_discover)
    ImageView ivDiscover;
    @Bind(R.id.point_discover)
    View pointDiscover;
    @Bind(R.id.iv_mine)
    ImageView ivMine;
    /**
     * Preference files holding a seen flag for the discover and red-packet dots; a stored 1 keeps
     * the dot hidden, and the default 0 leaves it visible.
     */
    private SharedPreferences sp1;
    private SharedPreferences sp2;

    /**
     * Orders cities by the first character of getLetter() alone; Collections.sort is stable, so
     * cities sharing an initial keep the order the server sent. Every letter must be non-null and
     * non-empty for substring(0, 1) to succeed. Example: "B" against "S" gives a negative result,
     * placing B first.
     */
    Comparator comparator = new Comparator<City>() {
        @Override
        public int compare(City lhs, City rhs) {
            String a = lhs.getLetter().substring(0, 1);
            String b = rhs.getLetter().substring(0, 1);
            int flag = a.compareTo(b);
            if (flag == 0) {
                flag = a.compareTo(b);
            }
            return flag;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout just set, and the lines below use ivMovie and both point views.
        ButterKnife.bind(this);

        Log.e("mainActivity", MyApp.getCurrent().getChannelID() + "呵呵" + MyApp.getCurrent().getPackageName());

        initView();
        fragmentCtrl();
        initCtrl();
        Log.e("像素密度:", "-----------" + getResources().getDisplayMetrics().density + "------");
        getCities();
        MobclickAgent.setScenarioType(getBaseContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Marks the movie tab as selected to match the MovieFragment that initView shows first.
        ivMovie.setImageResource(R.mipmap.tab_dianying_);
        sp1 = getSharedPreferences("pointDiscover", MODE_PRIVATE);
        // Hides a dot the user already dismissed in an earlier session; onClick writes the 1.
        if (1 == sp1.getInt("pointDiscover", 0)) {
            pointDiscover.setVisibility(View.INVISIBLE);
        }
        sp2 = getSharedPreferences("pointRedpacket", MODE_PRIVATE);
        if (1 == sp2.getInt("pointRedpacket", 0)) {
            pointRedpacket.setVisibility(View.INVISIBLE);
        }
    }

    private void getCities() {
        httpGet();
    }


    private void httpGet() {
        String url = "http://www.cinema-app.example:81//front/user!getCityList.do";
        HttpUtils.get(url, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("MainActivity", "网络请求到的");
                // The list is replaced before parsing, so when the response has no "list" array
                // the earlier cities are dropped and an empty list is sorted.
                GlobalData.allCity = new ArrayList<City>();
                try {
                    JSONObject jObj = new JSONObject(result);
                    JSONArray jsonArray = jObj.getJSONArray("list");
                    Gson gson = new Gson();
                    List<City> all = gson.fromJson(jsonArray.toString(),
                            new TypeToken<List<City>>() {
                            }.getType());
                    GlobalData.allCity.addAll(all);
                    // Location is started only after the cities were parsed and added, so it is
                    // skipped when parsing throws.
                    MyApp.mLocationClient.start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the catch, so the sort happens both on success and after a JSON
                // failure.
                Collections.sort(GlobalData.allCity, comparator);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("MainActivity", "onError");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e("MainActivity", "onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e("MainActivity", "onFinished");
            }
        });

    }

    private void initCtrl() {
    }

    private void fragmentCtrl() {
    }

    private void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        fm = getSupportFragmentManager();
        // This transaction is used only for the first fragment; each later switch begins its own.
        transaction = fm.beginTransaction();
        cacheFragment = new MovieFragment();
        // Tagged with MovieFragment.TAG so a later switch to the movie tab finds this instance
        // instead of adding a second one.
        transaction.add(R.id.frame_mian, cacheFragment, MovieFragment.TAG);//默认
        transaction.commit();
    }

    /**
     * 页面切换.
     */
    private void switchPage(FragmentTransaction transaction, Class<? extends BaseFragment> cls, String tag) {
        // Only queues hide, show and add on the caller's transaction and never commits. Hiding the
        // current fragment first keeps just one tab visible.
        if (this.cacheFragment != null) transaction.hide(this.cacheFragment);
        this.cacheFragment = (BaseFragment) fm.findFragmentByTag(tag);
        // Found by tag: the fragment was added earlier, so it is shown again with its state kept
        // rather than rebuilt.
        if (this.cacheFragment != null) {
            transaction.show(this.cacheFragment);
            // The red-packet page reloads its background picture every time it becomes visible,
            // whether it is found here or newly created below.
            if (this.cacheFragment.getClass().getSimpleName().equals(RedPacketFragment.class.getSimpleName())) {
                ((RedPacketFragment) this.cacheFragment).getBackgroudPic();
            }
        } else {
            try {
                // New fragments come from their public no-arg constructor, so each tab's fragment
                // class needs one; reflection failures are printed only.
                this.cacheFragment = (BaseFragment) cls.getConstructor().newInstance();
                if (this.cacheFragment.getClass().getSimpleName().equals(RedPacketFragment.class.getSimpleName())) {
                    ((RedPacketFragment) this.cacheFragment).getBackgroudPic();
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // Added under the tab's tag, so the next switch to this tab takes the show branch
            // above.
            transaction.add(R.id.frame_mian, cacheFragment, tag);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio-group route to the same switching; unlike onClick it changes no tab icons or dots.
        FragmentTransaction transaction = fm.beginTransaction();
        switch (checkedId) {
            case R.id.movie:
                switchPage(transaction, MovieFragment.class, MovieFragment.TAG);
                break;
            case R.id.cinema:
                switchPage(transaction, CinemaFragment.class, CinemaFragment.TAG);
                break;
            case R.id.redPacket:
                switchPage(transaction, RedPacketFragment.class, RedPacketFragment.TAG);
                break;
            case R.id.discover:
                switchPage(transaction, DiscoverFragment.class, DiscoverFragment.TAG);
                break;
            case R.id.mine:
                switchPage(transaction, MineFragment.class, MineFragment.TAG);
                break;
        }
        // One commit after switchPage applies the hide and the show or add together.
        transaction.commit();
    }

    @OnClick({R.id.iv_movie, R.id.iv_cinema, R.id.iv_redpacket, R.id.iv_discover, R.id.iv_mine})
    public void onClick(View view) {
        FragmentTransaction transaction = fm.beginTransaction();
        switch (view.getId()) {
            case R.id.iv_movie:
                // Each case sets the icon whose name ends in an underscore on the tapped tab and
                // the plain icon on the other four, then switches to that tab's fragment.
                ivMovie.setImageResource(R.mipmap.tab_dianying_);
                ivCinema.setImageResource(R.mipmap.tab_yingyuan);
                ivRedpacket.setImageResource(R.mipmap.tab_hongbao);
                ivDiscover.setImageResource(R.mipmap.tab_faxian);
                ivMine.setImageResource(R.mipmap.tab_wode);
                switchPage(transaction, MovieFragment.class, MovieFragment.TAG);
                break;
            case R.id.iv_cinema:
                ivMovie.setImageResource(R.mipmap.tab_dianying);
                ivCinema.setImageResource(R.mipmap.tab_yingyuan_);
                ivRedpacket.setImageResource(R.mipmap.tab_hongbao);
                ivDiscover.setImageResource(R.mipmap.tab_faxian);
                ivMine.setImageResource(R.mipmap.tab_wode);
                switchPage(transaction, CinemaFragment.class, CinemaFragment.TAG);
                break;
            case R.id.iv_redpacket:
                ivMovie.setImageResource(R.mipmap.tab_dianying);
                ivCinema.setImageResource(R.mipmap.tab_yingyuan);
                ivRedpacket.setImageResource(R.mipmap.tab_hongbao_);
                ivDiscover.setImageResource(R.mipmap.tab_faxian);
                ivMine.setImageResource(R.mipmap.tab_wode);
                // Stores the seen flag so onCreate hides this dot on later launches, then hides it
                // now.
                sp2 = getSharedPreferences("pointRedpacket", MODE_PRIVATE);
                sp2.edit().putInt("pointRedpacket", 1).commit();
                pointRedpacket.setVisibility(View.INVISIBLE);
                switchPage(transaction, RedPacketFragment.class, RedPacketFragment.TAG);
                break;
            case R.id.iv_discover:
                ivMovie.setImageResource(R.mipmap.tab_dianying);
                ivCinema.setImageResource(R.mipmap.tab_yingyuan);
                ivRedpacket.setImageResource(R.mipmap.tab_hongbao);
                ivDiscover.setImageResource(R.mipmap.tab_faxian_);
                ivMine.setImageResource(R.mipmap.tab_wode);
                switchPage(transaction, DiscoverFragment.class, DiscoverFragment.TAG);
                sp1 = getSharedPreferences("pointDiscover", MODE_PRIVATE);
                sp1.edit().putInt("pointDiscover", 1).commit();
                pointDiscover.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_mine:
                ivMovie.setImageResource(R.mipmap.tab_dianying);
                ivCinema.setImageResource(R.mipmap.tab_yingyuan);
                ivRedpacket.setImageResource(R.mipmap.tab_hongbao);
                ivDiscover.setImageResource(R.mipmap.tab_faxian);
                ivMine.setImageResource(R.mipmap.tab_wode_);
                switchPage(transaction, MineFragment.class, MineFragment.TAG);
                break;
        }
        transaction.commit();
    }

    /**
     * Time of the last back press that showed the exit hint. At 0 the first press always shows the
     * hint, since the current time is far more than 2000 ms past it.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10000 ms shows the toast and stores 10000. A second press at
            // 11500, 1500 ms later, finishes and exits the process. A press at 12500, 2500 ms
            // later, shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showToast(this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
                System.exit(0);
            }

        }

        // Other keys and key-up events fall through to default handling.
        return super.onKeyDown(keyCode, event);
    }
}

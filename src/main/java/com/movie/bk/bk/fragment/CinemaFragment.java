/*
 * Shows a city's cinemas under a looping image banner, with a popup that filters the list by area
 * and by feature. onCreateView builds the views and then sends three posts: one for the cinema
 * list, one for the banner items and one for the popup's area and feature options; their callbacks
 * fill the adapters. Taps in the two popup grids toggle ids in codeList and featureList and
 * rebuild the comma-joined codes and features strings, which initData adds as parameters to the
 * next list request. A Handler that calls back into this fragment advances the banner (message 0)
 * and closes the pull-to-refresh spinner (message 1); onResume starts the banner timer and onPause
 * stops it.
 */
package com.movie.bk.bk.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.movie.bk.bk.Activity01;
import com.movie.bk.bk.R;
import com.movie.bk.bk.YingyuanActivity;
import com.movie.bk.bk.adapter.AreaAndFeatureAdapter;
import com.movie.bk.bk.adapter.AreaAndFeatureAdapterTwo;
import com.movie.bk.bk.adapter.CinemaLinesAdapter;
import com.movie.bk.bk.models.AreaAndFeature;
import com.movie.bk.bk.models.CinemaLines;
import com.movie.bk.bk.models.Image;
import com.movie.bk.bk.models.Images;
import com.movie.bk.bk.utils.GlobalData;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.Loction;
import com.movie.bk.bk.utils.ToastUtils;

import im.yixin.sdk.util.StringUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * The fragment is its own listener for view clicks, popup dismissal, list taps, banner page
 * changes, handler messages and pull refreshes, so onClick tells its sources apart by view id.
 */
public class CinemaFragment extends BaseFragment implements Handler.Callback, View.OnClickListener, PopupWindow.OnDismissListener, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    public static final String TAG = CinemaFragment.class.getSimpleName();
    private PullToRefreshListView pullToRefreshListView;
    private TextView xuanze,q1,q2,xuanze_popup,queding_shaixuan;
    private ListView listView;
    private View popupView;
    private ImageView youce;
    private PopupWindow window;
    private ViewPager header;
    private GridView gridView_one,gridView_two;
    private RelativeLayout biaoti;
    private List<Image> image;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Banner page index; onPageSelected sets it, and each message 0 increments it before moving
     * the pager.
     */
    private int currentPosition;
    private CinemaLinesAdapter adapter;
    /**
     * Both maps are taken from the grid adapters in initView; the reset paths in onClick clear
     * them together with codeList and featureList.
     */
    private Map<Integer, String> map,map2;
    private AreaAndFeatureAdapter areaAndFeatureAdapter;
    private AreaAndFeatureAdapterTwo areaAndFeatureAdapterTwo;
    /**
     * Ids from the most recent tap in each grid; the full selection lives in codeList and
     * featureList.
     */
    private String areaId,featureCode;
    private  LinearLayout emptyPage;
    private SharedPreferences spf;
    /**
     * Sent as para.carouselId by getHeadData to choose which banner items the server returns.
     */
    private int carouselId = 2;
    /**
     * When 1, a successful list load replaces the adapter's rows; when above 1, the rows are
     * appended. Only onPullUpToRefresh raises it.
     */
    private int pageNo = 1;
    /**
     * Selected area ids in tap order; a second tap on the same id removes it again.
     */
    private List codeList = new ArrayList();
    private List featureList = new ArrayList();
    /**
     * Comma-joined form of codeList; an empty string means no area filter, and initData then
     * leaves the parameter out.
     */
    private String codes = "";
    private String features = "";
    private ProgressDialog progressDialog;
    /**
     * Parses "day time" strings in initShowTimeData so that two show times can be compared as Date
     * values.
     */
    SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Built with this fragment as its callback, so every message it delivers ends up in
     * handleMessage.
     */
    private Handler handler = new Handler(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layout is kept as a field; initView, the request callbacks and onClick look views up in
        // it later.
        layout = inflater.inflate(R.layout.cinemafragment, container, false);
        // Must run first: it creates spf, the adapters, the dialog and the views that initData,
        // getHeadData's callback and initpopupHttp rely on.
        initView();
        initData();
        getHeadData();
        initpopupHttp();
        return layout;
    }

    /**
     * Loads the popup's filter choices for the saved city. It runs at creation and again every
     * time the filter icon opens the popup. Failures are only logged, so the grids keep what they
     * last showed.
     */
    private void initpopupHttp() {
        String url = "http://www.service.example:81//front/cinema!getAreaAndFeature.do";
        Map<String, Object> params = new HashMap<>();
        Log.e(TAG, "spf内容" + spf.getAll().toString());
        // Same key and default as initData, so the filter options and the cinema list are
        // requested for the same city.
        params.put("code", spf.getString("cityCode", "110100"));
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess-popup" + result);
                Gson gson = new Gson();
                AreaAndFeature areaAndFeature = gson.fromJson(result, AreaAndFeature.class);
                // Only returnCode "1" enables the filter icon and refreshes both grids; any other
                // code changes nothing.
                if ("1".equals(areaAndFeature.getReturnCode())) {
                    youce.setClickable(true);
                    List<AreaAndFeature.AreasEntity> areas = areaAndFeature.getAreas();
                    areaAndFeatureAdapter.updateData(areas);
                    List<AreaAndFeature.FeaturesEntity> features = areaAndFeature.getFeatures();
                    areaAndFeatureAdapterTwo.updateData(features);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError-popup" + ex.getMessage());

            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e(TAG, "onCancelled-popup");

            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished-popup");

            }
        });
    }

    /**
     * Creates every view, adapter and listener once; the later requests fill these objects but
     * never recreate them.
     */
    private void initView() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在加载数据...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog can't be cancelled by the user; it stays up until initData's onFinished
        // dismisses it.
        progressDialog.show();
        spf = getActivity().getSharedPreferences("LOGIN", Activity.MODE_PRIVATE);
        areaAndFeatureAdapter = new AreaAndFeatureAdapter(getActivity(), R.layout.area_feature_textview);
        areaAndFeatureAdapterTwo = new AreaAndFeatureAdapterTwo(getActivity(), R.layout.area_feature_textview);
        xuanze = (TextView) layout.findViewById(R.id.xuanze);//顶部的城市名
        xuanze.setOnClickListener(this);
        youce = (ImageView) layout.findViewById(R.id.you);
        youce.setOnClickListener(this);
        // The filter icon stays disabled until either the filter options or the cinema list comes
        // back with returnCode "1".
        youce.setClickable(false);
        pullToRefreshListView = (PullToRefreshListView) layout.findViewById(R.id.listView_cinema);
        // Hidden until the first list response: success or error makes it visible again.
        pullToRefreshListView.setVisibility(View.GONE);
        listView = pullToRefreshListView.getRefreshableView();
        // Only the pull-from-top gesture is enabled, which goes to onPullDownToRefresh.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshListView.setOnRefreshListener(this);
        adapter = new CinemaLinesAdapter(getActivity(), R.layout.cinema_item);
        View view = View.inflate(getActivity(), R.layout.yingyuan_header_banner, null);
        header = (ViewPager) view.findViewById(R.id.header_viewPager);//头部视图的viewPager
        // The banner is a list header added before setAdapter, as older ListView versions require.
        // The header takes row 0, so onItemClick reads rows through parent.getItemAtPosition,
        // which accounts for that offset.
        listView.addHeaderView(view);
        listView.setAdapter(adapter);
        biaoti = (RelativeLayout) layout.findViewById(R.id.relativeLayout);
        emptyPage= (LinearLayout) layout.findViewById(R.id.emptyPage);
        listView.setOnItemClickListener(this);
        popupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_item, null);
        window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//popup的设置
        window.setOutsideTouchable(false);
        // The background drawable lets the focusable popup dismiss itself, for example on Back;
        // onDismiss then restores the window's alpha.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOnDismissListener(this);
        q1 = (TextView) popupView.findViewById(R.id.q1);
        q2 = (TextView) popupView.findViewById(R.id.q2);
        xuanze_popup = (TextView) popupView.findViewById(R.id.xuanze_popup);
        xuanze_popup.setOnClickListener(this);
        gridView_one = (GridView) popupView.findViewById(R.id.gridView_one);
        gridView_two = (GridView) popupView.findViewById(R.id.gridView_two);
        queding_shaixuan = (TextView) popupView.findViewById(R.id.queding_shaixuan);
        queding_shaixuan.setOnClickListener(this);

        gridView_one.setAdapter(areaAndFeatureAdapter);
        gridView_two.setAdapter(areaAndFeatureAdapterTwo);
        map = areaAndFeatureAdapter.getMap();
        // Toggles the tapped area in codeList. For example, tapping areas A, B and then A again
        // leaves codeList as [B] and codes as "B".
        gridView_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaAndFeature.AreasEntity areasEntity = (AreaAndFeature.AreasEntity) parent.getItemAtPosition(position);
                areaId = areasEntity.getAreaId();
                areaAndFeatureAdapter.changeFlag(position, areaId);
                if (codeList.contains(areaId)) {
                    codeList.remove(areaId);
                } else {
                    codeList.add(areaId);
                }
                codes = "";
                // Each id is appended with a trailing comma and the last character is cut off, so
                // ["12","34"] becomes "12,34," and then "12,34". An empty list leaves codes as "".
                if (codeList != null && codeList.size() > 0) {
                    for (int i = 0; i < codeList.size(); i++) {
                        codes += codeList.get(i) + ",";
                    }
                    codes = codes.substring(0, codes.length() - 1);
                }
                Log.e(TAG, codes);
            }
        });
        map2 = areaAndFeatureAdapterTwo.getMap();
        // Same toggle-and-join logic as the area grid, applied to feature codes in featureList and
        // features.
        gridView_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AreaAndFeature.FeaturesEntity featuresEntity = (AreaAndFeature.FeaturesEntity) parent.getItemAtPosition(position);
                featureCode = featuresEntity.getFeatureCode();
                areaAndFeatureAdapterTwo.changeFlag(position, featureCode);
                if (featureList.contains(featureCode)) {
                    featureList.remove(featureCode);
                } else {
                    featureList.add(featureCode);
                }
                features = "";
                if (featureList != null && featureList.size() > 0) {
                    for (int i = 0; i < featureList.size(); i++) {
                        features += featureList.get(i) + ",";
                    }
                    features = features.substring(0, features.length() - 1);
                }
                Log.e(TAG, features);
            }
        });
        q2.setOnClickListener(this);
        q1.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        xuanze.setText(spf.getString("cityName", "北京"));
        xuanze_popup.setText(spf.getString("cityName", "北京"));
        // Starts the banner loop 3 seconds after resuming; onPause removes this pending message.
        handler.sendEmptyMessageDelayed(0, 3000);
        // Reloads the list with the current filters and saved city.
        initData();
    }

    /**
     * The area and feature filters are sent only when non-empty; the city code is always sent. On
     * returnCode "1" the list is shown, the filter icon is enabled, and the rows are sorted by
     * distance before being replaced or appended according to pageNo.
     */
    private void initData() {
        Map<String, Object> params = new HashMap<String, Object>();
        if (codes != null && !"".equals(codes)) {
            params.put("para.areaId", codes);
        }
        if (features != null && !"".equals(features)) {
            params.put("para.featureCode", features);
        }
        params.put("para.code", spf.getString("cityCode", "110100"));
        HttpUtils.post("http://www.service.example:81//front/cinema!queryCinemaListByCode.do", params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess-数据列表" + result);
                try {
                    // returnCode is read with JSONObject before the Gson parse. A missing key or
                    // malformed JSON throws JSONException, which is only printed, so the screen
                    // stays as it was.
                    String returnCode = new JSONObject(result).getString("returnCode");
                    if ("1".equals(returnCode)) {
                        pullToRefreshListView.setVisibility(View.VISIBLE);
                        youce.setClickable(true);
                        Gson gson = new Gson();
                        CinemaLines cinemaLines = gson.fromJson(result, CinemaLines.class);
                        List<CinemaLines.ListEntity> list = cinemaLines.getList();//数据源
                        // An empty list raises a toast but still goes through sort and the
                        // adapter, so on page 1 the list is cleared.
                        if (list!=null&&list.size()==0){
                            ToastUtils.showToast(getActivity(),"暂时无法提供本城市信息");
                        }
                        list=sort(list);
                        if (pageNo == 1) {
                            adapter.updateData(list);
                        } else {
                            adapter.addData(list);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError-数据列表" + ex);
                // On error, emptyPage is made visible and set as the list's empty view, so it
                // shows whenever the adapter has no rows.
                layout.findViewById(R.id.emptyPage).setVisibility(View.VISIBLE);
                pullToRefreshListView.setVisibility(View.VISIBLE);
                listView.setEmptyView(emptyPage);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e(TAG, "onCancelled-数据列表");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished-数据列表");
                // onFinished runs after success, error or cancel, so the dialog from initView is
                // closed in every case.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Writes each cinema's distance to the saved position into juli, then sorts the copy with the
     * entity's own natural ordering. A null list comes back unchanged. A null or non-numeric
     * coordinate makes Double.parseDouble throw, and initData's JSONException catch does not
     * handle that.
     */
    private List<CinemaLines.ListEntity> sort(List<CinemaLines.ListEntity> list) {
        if (list!=null) {
            List<CinemaLines.ListEntity> sortList = new ArrayList<>();
            for (CinemaLines.ListEntity entity : list) {
                String longitude = entity.getLongitude();
                String latitude = entity.getLatitude();
                double doublong = Double.parseDouble(longitude);
                double doublati =Double.parseDouble(latitude);
                // Both points are given latitude first: the cinema's values, then GlobalData.weidu
                // with GlobalData.jingdu.
                double s = Loction.DistanceOfTwoPoints(doublati, doublong, GlobalData.weidu, GlobalData.jingdu);
                // US symbols make the output use '.', so Double.parseDouble can read it back; the
                // comma of another locale would make the parse fail.
                DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));

                // A positive s is divided by 1000 and rounded to one decimal, so s = 2360 gives
                // 2.36, then "2.4", then 2.4. Only a zero or negative s is kept unscaled. "#.0"
                // can produce ".5", which parseDouble reads as 0.5.
                if (s / 1000 > 0) {
                    entity.setJuli(Double.parseDouble(df.format(s / 1000)));
                } else {
                    entity.setJuli(Double.parseDouble(df.format(s)));
                }
                sortList.add(entity);
            }
            Collections.sort(sortList);
            return sortList;
        }
        return list;
    }

    /**
     * Maps each cid to its earliest show time from recent_times, skipping null entries and blank
     * ids or times. The first time for a cid is stored trimmed. A later time replaces it only if
     * it parses as earlier: with "19:30" stored, "14:00" takes its place.
     */
    public Map<String, String> initShowTimeData(CinemaLines cinemaLines) {
        Map<String, String> showTimeMap = new HashMap<String, String>();
        if (cinemaLines != null && cinemaLines.getRecent_times() != null) {
            Iterator<CinemaLines.RecentTimesEntity> ite = cinemaLines.getRecent_times().iterator();
            while (ite.hasNext()) {
                CinemaLines.RecentTimesEntity rte = ite.next();
                if (rte != null && rte != null) {
                    String cid = rte.getCid();
                    String v_showTime = rte.getShowTime();
                    if (!StringUtil.isBlank(cid) && !StringUtil.isBlank(v_showTime)) {
                        String mapCidShowTime = showTimeMap.get(cid);
                        if (StringUtil.isBlank(mapCidShowTime)) {
                            showTimeMap.put(cid, v_showTime.trim());
                        } else {
                            try {
                                // Both times get the same fixed calendar day, so only the clock
                                // time decides the comparison. A ParseException is printed and the
                                // stored value is kept.
                                Date showDateTime = dfs.parse("2016-01-01 " + v_showTime.trim());
                                Date mapDateTime = dfs.parse("2016-01-01 " + mapCidShowTime);
                                if (showDateTime.getTime() < mapDateTime.getTime()) {
                                    showTimeMap.put(cid, v_showTime);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            Log.e(TAG, "" + showTimeMap.size());
        }
        return showTimeMap;
    }

    /**
     * Maps each cid to its minimum price as a string; null entries are skipped, and a later entry
     * with the same cid overwrites the earlier one.
     */
    public Map<String, String> initPricesMinMap(CinemaLines cinemaLines) {
        Map<String, String> pricesMinMap = new HashMap<String, String>();
        if (cinemaLines != null && cinemaLines.getPricesMin() != null) {
            Iterator<CinemaLines.PricesMinEntity> ite = cinemaLines.getPricesMin().iterator();
            while (ite.hasNext()) {
                CinemaLines.PricesMinEntity pricesMinEntity = ite.next();
                if (pricesMinEntity != null) {
                    pricesMinMap.put(pricesMinEntity.getCid(), "" + pricesMinEntity.getPriceKangou_min());
                }
            }
        }
        return pricesMinMap;
    }

    /**
     * Fetches the banner items and rebuilds the pager from them. It runs at creation and on every
     * pull-down refresh. The response is parsed without a returnCode check.
     */
    private void getHeadData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("para.carouselId", carouselId);
        HttpUtils.post("http://www.service.example:81//front/cinema!queryCarouselItem.do", params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess-轮播图" + result);
                Gson gson = new Gson();
                Images images = gson.fromJson(result, Images.class);
                image = images.getList();
                // image has to be assigned first, because the adapter's getItem and getCount both
                // read that field.
                headPagerCtrl();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError-轮播图");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e(TAG, "onCancelled-轮播图");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished-轮播图");
            }
        });
    }

    private void scrollTo() {
    }

    /**
     * Each page is a new HeaderFragment carrying its image as the "image" argument. The child
     * fragment manager ties the pages to this fragment's lifecycle.
     */
    private void headPagerCtrl() {
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                HeaderFragment fragment = new HeaderFragment();
                Bundle bundle = new Bundle();
                // The cast requires Image to be Parcelable; otherwise building the page throws
                // ClassCastException.
                bundle.putParcelable("image", (Parcelable) image.get(position % image.size()));
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                // The count is effectively endless while images are loaded, so the pager can keep
                // moving forward. getItem wraps with position % image.size(), e.g. with 3 images
                // position 7 shows image 1. It returns 0 while image is null or empty, so getItem
                // is not reached before the list arrives.
                return image != null && !image.isEmpty() ? Integer.MAX_VALUE : 0;
            }

            // Pages that scroll out of range are detached, as FragmentPagerAdapter does by default,
            // so their views are released while the banner keeps advancing.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        };
        // Registering this fragment as page listener links swipes and automatic advances to
        // onPageSelected, which keeps the timer loop going.
        header.setAdapter(pagerAdapter);
        header.addOnPageChangeListener(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /** Stops the banner auto-advance while the screen is away; onResume starts it again. */
    @Override
    public void onPause() {
        super.onPause();
        // Removes only message 0, so a pending refresh-complete message 1 is still delivered.
        handler.removeMessages(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xuanze:
                // Opening the city chooser clears every area and feature selection, so the next
                // initData sends no filters.
                IntentUtils.startActivity(getActivity(), Activity01.class);
                map.clear();
                codeList.clear();
                map2.clear();
                featureList.clear();
                features = "";
                codes = "";
                break;
            case R.id.you:
                // Dims the activity window to 70% while the popup is open; onDismiss sets it back
                // to full opacity.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 0.7f;
                getActivity().getWindow().setAttributes(lp);
                Rect frame = new Rect();
                // The top of the visible frame is the status bar's height, so the popup opens just
                // below the status bar.
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;
                window.showAtLocation(popupView, Gravity.NO_GRAVITY, 0, statusBarHeight);
                // The filter options are fetched again on every open, so they follow the currently
                // saved city.
                initpopupHttp();
                break;
            case R.id.xuanze_popup:
                IntentUtils.startActivity(getActivity(), Activity01.class);
                window.dismiss();
                map.clear();
                codeList.clear();
                map2.clear();
                featureList.clear();
                features = "";
                codes = "";
                break;
            case R.id.queding_shaixuan:
                // Applies the selected filters with a new list request. emptyPage_null becomes the
                // empty view, so a filter that matches nothing shows that page instead of a blank
                // list.
                initData();
                layout.findViewById(R.id.emptyPage_null).setVisibility(View.VISIBLE);
                listView.setEmptyView(layout.findViewById(R.id.emptyPage_null));
                window.dismiss();
                break;
            case R.id.q1:
                // Clears every selection, then notifies both grid adapters so they redraw from
                // their current state; the list itself is not reloaded until the filter is
                // confirmed.
                map.clear();
                codeList.clear();
                map2.clear();
                featureList.clear();
                features = "";
                codes = "";
                areaAndFeatureAdapter.notifyDataSetChanged();
                areaAndFeatureAdapterTwo.notifyDataSetChanged();
                break;
            case R.id.q2:
                ToastUtils.showToast(getActivity(), "4");
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Runs however the popup closes and restores the alpha that the open path lowered.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 1f;
        getActivity().getWindow().setAttributes(lp);
        window.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Copies the cinema's id, flags, contact details and six feature strings into the bundle
        // for YingyuanActivity under fixed keys that the receiver reads.
        CinemaLines.ListEntity listEntity = (CinemaLines.ListEntity) parent.getItemAtPosition(position);
        int cid = listEntity.getCid();
        int thirdApiFlag = listEntity.getThirdApiFlag();
        String name = listEntity.getName();
        String address = listEntity.getAddress();
        String telephone = listEntity.getTelephone();
        Bundle bundle = new Bundle();
        bundle.putInt("cid", cid);
        Log.e(TAG,"---1---"+cid);
        bundle.putInt("thirdApiFlag", thirdApiFlag);
        bundle.putString("name", name);
        bundle.putString("telephone", telephone);
        bundle.putString("address", address);
        bundle.putString("food",listEntity.getFeaturefood());
        bundle.putString("free",listEntity.getFeaturefree());
        bundle.putString("supmart",listEntity.getFeaturesupmart());
        bundle.putString("love",listEntity.getFeaturelove());
        bundle.putString("game",listEntity.getFeaturegame());
        bundle.putString("wifi",listEntity.getFeaturewifi());
        IntentUtils.startActivity(getActivity(), YingyuanActivity.class, bundle);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                currentPosition++;
                try {
                    header.setCurrentItem(currentPosition);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage() + "");
                }
                break;
            case 1:
                pullToRefreshListView.onRefreshComplete();
                break;
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPosition in step with manual swipes too. Removing the pending message first
        // keeps only one advance queued and restarts the 3-second wait.
        currentPosition = position;
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reloads both the list and the banner. The spinner closes through message 1 after a fixed
        // 2 seconds, whether or not the responses have arrived.
        initData();
        getHeadData();
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raises pageNo so the next successful response is appended instead of replacing the rows.
        pageNo++;
        initData();
        handler.sendEmptyMessageDelayed(1, 2000);
    }
}

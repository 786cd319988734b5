/*
 * Shows the cinemas screening one movie, passed in the launching intent, grouped into up to five
 * date tabs. onCreate builds the views and opens a progress dialog, then http() posts the movie
 * id, city code and API flag. The success callback groups the returned shows by date label and
 * keeps one entry per cinema and show time. It also stamps each entry with that cinema's lowest
 * price and a computed distance, then fills the tabs. The fields showDateList, showMap and pos are
 * set there and read by onCheckedChanged and onItemClick, so those handlers expect a successful
 * load to have run first.
 */
package com.movie.bk.bk;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.adapter.CinemaAdapter;
import com.movie.bk.bk.models.Cinema;
import com.movie.bk.bk.utils.GlobalData;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.Loction;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.TimesStampUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class CinemaActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String TAG = CinemaActivity.class.getSimpleName();

    private SharedPreferences spf;
    private long showDate;
    private ImageButton back;
    private TextView movieName;
    private ListView listView;
    private CinemaAdapter adapter;

    private RadioGroup radioGroup;
    private RadioButton t1, t2, t3, t4, t5;

    private String thirdApiFlag;

    /**
     * Date labels in the order they first appear in the response, one per distinct label; index i
     * matches radioButton[i], and the labels are the key set of showMap.
     */
    List<String> showDateList;
    /**
     * Maps each date label to its cinemas for that date, sorted; rebuilt on each successful
     * response.
     */
    Map<String, List<Cinema.ListEntity>> showMap;
    List<Cinema.ListEntity> showList2;
    /**
     * Last list handed to the adapter by a tab change.
     */
    List<Cinema.ListEntity> data;

    /**
     * The five date tabs in order, so a tab index can be used directly as an index into
     * showDateList.
     */
    private RadioButton[] radioButton = null;
    /**
     * Index of the selected date tab; onItemClick reads it to find which date's list the tapped
     * row came from, so it must match what the adapter is showing.
     */
    private int pos = 0;

    private HorizontalScrollView hsv;
    private ProgressDialog progressDialog;
    private ImageView imageView_emptyPage;
    private TextView textView_emptyPage;
    private String name;
    String mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_cinema);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        // Preferences read later by http() for the city code.
        spf = this.getSharedPreferences("LOGIN", MODE_PRIVATE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载数据~~");
        progressDialog.setTitle("提示");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // Shown before the request starts; the request callback's onFinished dismisses it.
        progressDialog.show();
        movieName = (TextView) this.findViewById(R.id.movieName);
        back = (ImageButton) this.findViewById(R.id.back);
        back.setOnClickListener(this);

        adapter = new CinemaAdapter(this, R.layout.cinema_item);
        listView = (ListView) this.findViewById(R.id.cinma_listView);

        t1 = (RadioButton) findViewById(R.id.t1);
        t2 = (RadioButton) findViewById(R.id.t2);
        t3 = (RadioButton) findViewById(R.id.t3);
        t4 = (RadioButton) findViewById(R.id.t4);
        t5 = (RadioButton) findViewById(R.id.t5);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup_cinema);
        radioGroup.setOnCheckedChangeListener(CinemaActivity.this);

        radioButton = new RadioButton[]{t1, t2, t3, t4, t5};
        hsv = (HorizontalScrollView) findViewById(R.id.hsv);
        imageView_emptyPage = (ImageView) findViewById(R.id.imageView_emptyPage);
        textView_emptyPage = (TextView) findViewById(R.id.textView_emptyPage);
    }

    private void initData() {
        http();

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab selects the date label at its own index and shows that date's cinema list, so
        // the tab index must be below showDateList.size().
        switch (checkedId) {
            case R.id.t1:
                Log.e(TAG, "list个数" + showDateList.size());
                pos = 0;
                data = showMap.get(showDateList.get(0).toString());
                Log.e("data1", data.size() + "");
                adapter.updateData(data);

                break;
            case R.id.t2:
                pos = 1;
                data = showMap.get(showDateList.get(1).toString());

                Log.e("data2", data.size() + "");
                adapter.updateData(data);
                break;
            case R.id.t3:
                pos = 2;

                data = showMap.get(showDateList.get(2).toString());
                Log.e("data3", data.size() + "");
                adapter.updateData(data);

                break;
            case R.id.t4:
                pos = 3;
                data = showMap.get(showDateList.get(3).toString());
                Log.e("data4", data.size() + "");
                adapter.updateData(data);

                break;
            case R.id.t5:
                pos = 4;
                data = showMap.get(showDateList.get(4).toString());
                Log.e("data5", data.size() + "");
                adapter.updateData(data);

                break;
        }
    }

    /**
     * Reads mid, name and thirdApiFlag from the launching extras into fields, which onItemClick
     * forwards later, then posts the request. Every result is handled in the callback, which fills
     * showDateList and showMap.
     */
    private void http() {
        Bundle bundle = getIntent().getExtras();
        mid = bundle.getString("mid");
        name = bundle.getString("name");
        movieName.setText(name);
        Map<String, Object> params = new HashMap();
        // Falls back to "110100" when no city code has been stored.
        params.put("cinema.code", spf.getString("cityCode", "110100"));
        params.put("para.mid", mid);
        Log.e("------------", mid + name + thirdApiFlag);
        thirdApiFlag = bundle.getString("thirdApiFlag");
        params.put("para.thirdApiFlag", thirdApiFlag);
        HttpUtils.post("http://www.ticket-service.example:81//front/cinema!getShowMovieCinemaListByMovieId.do", params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                String returncode = null;
                try {
                    // A body that is not JSON or lacks returnCode leaves returncode null, which
                    // takes the else branch and shows the empty page.
                    returncode = new JSONObject(result).getString("returnCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("1".equals(returncode))
                {
                    hsv.setVisibility(View.VISIBLE);
                    Gson gson = new Gson();
                    Cinema cinema = gson.fromJson(result, Cinema.class);
                    List<Cinema.ListEntity> list = cinema.getList();

                    // Rebuilt on every success, so labels from a previous load are dropped.
                    showDateList = new ArrayList<>();
                    List<Cinema.ListEntity> list2 = new ArrayList<>();
                    // quchongMap keeps the first entry seen for each cinema id plus raw show
                    // timestamp; priceMap holds each cinema's lowest price across every show in
                    // the response.
                    Map<String, Cinema.ListEntity> quchongMap = new HashMap<>();
                    Map<String, Integer> priceMap = new HashMap<>();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            Cinema.ListEntity listEntity = list.get(i);
                            // Labels are added in the order the response lists the shows, without
                            // duplicates.
                            if (!showDateList.contains(TimesStampUtil.getJintianMingtianHoutian(listEntity.getShowDate2()))) {
                                showDateList.add(TimesStampUtil.getJintianMingtianHoutian(listEntity.getShowDate2()));
                            }
                            // The key is the cinema id string joined with the long timestamp, so a
                            // later show of the same cinema at the same timestamp is skipped.
                            if (quchongMap.get(listEntity.getCinemaId() + listEntity.getShowDate2()) == null) {
                                quchongMap.put(listEntity.getCinemaId() + listEntity.getShowDate2(), listEntity);
                                list2.add(listEntity);
                            }
                            // Keeps the minimum: a cinema listed at 45 and then 38 ends with 38,
                            // and a later 50 leaves it at 38.
                            if (priceMap.get(listEntity.getCinemaId()) != null) {
                                int oldPrice = priceMap.get(listEntity.getCinemaId());
                                int newPrice = listEntity.getPriceKangou();
                                if (newPrice < oldPrice) {
                                    priceMap.put(listEntity.getCinemaId(), listEntity.getPriceKangou());
                                }
                            } else {
                                priceMap.put(listEntity.getCinemaId(), listEntity.getPriceKangou());
                            }
                        }
                    }
                    //把最低值放到cinema中
                    for (int i = 0; i < list2.size(); i++) {
                        // Overwrites each kept entry's price with its cinema's minimum, so a
                        // cinema listed under several dates shows the same lowest price in each.
                        Cinema.ListEntity listEntity = list2.get(i);
                        listEntity.setPriceKangou(priceMap.get(listEntity.getCinemaId()));
                    }

                    showMap = new HashMap<>();
                    if (showDateList != null && showDateList.size() > 0) {
                        for (int i = 0; i < showDateList.size(); i++) {
                            String showDate = showDateList.get(i).toString();
                            List<Cinema.ListEntity> showList = new ArrayList<>();
                            for (int j = 0; j < list2.size(); j++) {
                                Cinema.ListEntity listEntity = list2.get(j);
                                // The entry's timestamp goes through the same label function used
                                // to build showDateList, so it matches exactly one key.
                                String showDate2 = TimesStampUtil.getJintianMingtianHoutian(listEntity.getShowDate2());
                                if (showDate != null && showDate2 != null) {
                                    if (showDate.equals(showDate2)) {

                                        String longitude = listEntity.getLongitude();
                                        String latitude = listEntity.getLatitude();
                                        // Coordinates arrive as strings; a missing or non-numeric
                                        // value makes parseDouble throw here.
                                        double doublong = Double.parseDouble(longitude);
                                        double doublati = Double.parseDouble(latitude);
                                        double s = Loction.DistanceOfTwoPoints(doublati, doublong, GlobalData.weidu, GlobalData.jingdu);
                                        // Locale.US forces a '.' separator, so the formatted text
                                        // parses back with Double.parseDouble whatever the device
                                        // locale.
                                        final DecimalFormat df = new DecimalFormat("#.0", new DecimalFormatSymbols(Locale.US));
                                        // A positive distance is divided by 1000 and rounded to
                                        // one decimal: 2345 becomes 2.345, is formatted as "2.3"
                                        // and stored as 2.3. A zero or negative result is
                                        // formatted unscaled.
                                        if (s / 1000 > 0) {
                                            listEntity.setJuli(Double.parseDouble(df.format(s / 1000)));
                                        } else {
                                            listEntity.setJuli(Double.parseDouble(df.format(s)));
                                        }
                                        showList.add(listEntity);
                                    }
                                }
                            }
                            // Orders each date's cinemas by the natural order of
                            // Cinema.ListEntity.
                            Collections.sort(showList);
                            showMap.put(showDate, showList);
                        }
                    }


                    // Only the first five labels get a tab; later dates are still grouped in
                    // showMap but have no button.
                    for (int i = 0; i < showDateList.size(); i++) {
                        if (i == 5) {
                            break;
                        }
                        radioButton[i].setText(showDateList.get(i));
                        radioButton[i].setEnabled(true);
                    }

                    // An empty label list means the response held no shows, so the tab bar is
                    // hidden and the empty view is shown instead.
                    if (showDateList.isEmpty()) {
                        hsv.setVisibility(View.GONE);
                        listView.setEmptyView(findViewById(R.id.emptyPage));
                        return;
                    }
                    // pos is 0 on the first load, so the first date's list is shown.
                    showList2 = showMap.get(showDateList.get(pos).toString());
                    adapter.updateData(showList2);
                    // Marks the first tab to match the list just shown.
                    t1.setChecked(true);
                } else {
                    // Any returnCode other than "1", including an unparsed one, is treated as no
                    // data.
                    hsv.setVisibility(View.GONE);
                    listView.setEmptyView(findViewById(R.id.emptyPage));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure replaces the empty page's image and text with the timeout
                // message.
                Log.e(TAG, "onError" + ex.toString());
                hsv.setVisibility(View.GONE);
                listView.setEmptyView(findViewById(R.id.emptyPage));
                imageView_emptyPage.setBackgroundResource(R.mipmap.chaoshi);
                textView_emptyPage.setText("链接超时，数据加载失败~");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e(TAG, "onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished");
                // xUtils calls onFinished after success, error or cancel, so the dialog closes
                // whatever the outcome.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Finds the tapped row by position in the current date's list in showMap, which is the same
     * list object the adapter was given. It passes that cinema's details, its show timestamp and
     * the movie extras this screen received on to MovielineActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("cinemaName", showMap.get(showDateList.get(pos).toString()).get(position).getCinemaName());
        bundle.putString("address", showMap.get(showDateList.get(pos).toString()).get(position).getAddress());

        long showDate = showMap.get(showDateList.get(pos).toString()).get(position).getShowDate2();
        bundle.putLong("showDate", showDate);
        bundle.putString("cid", showMap.get(showDateList.get(pos).toString()).get(position).getCid());

        bundle.putString("food", showMap.get(showDateList.get(pos).toString()).get(position).getFeaturefood());
        bundle.putString("free", showMap.get(showDateList.get(pos).toString()).get(position).getFeaturefree());
        bundle.putString("supmart", showMap.get(showDateList.get(pos).toString()).get(position).getFeaturesupmart());
        bundle.putString("love", showMap.get(showDateList.get(pos).toString()).get(position).getFeaturelove());
        bundle.putString("game", showMap.get(showDateList.get(pos).toString()).get(position).getFeaturegame());
        bundle.putString("wifi", showMap.get(showDateList.get(pos).toString()).get(position).getFeaturewifi());

        Log.e(TAG, "--2--" + mid);
        bundle.putString("mid", mid);
        bundle.putString("thirdApiFlag", thirdApiFlag);
        bundle.putString("name", name);

        // The row position is forwarded as well.
        bundle.putInt("position", position);
        IntentUtils.startActivity(this, MovielineActivity.class, bundle);
    }
}

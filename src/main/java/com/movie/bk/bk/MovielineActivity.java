/*
 * Shows one cinema's showtimes for a chosen movie on a chosen day, and lets the user save the
 * cinema, phone it or open its details. The launching Intent supplies the cinema name, address,
 * date, six feature flags and the ids. onCreate builds the views, then initData fills the header
 * from those extras and sends two POSTs: one for cinema details and saved state, one for the
 * showtime list. The results land in the cinemaDetails and isCollect fields and in the adapter.
 * Those fields later drive the save toggle, the phone button and the booking hand-off in
 * onItemClick.
 */
package com.movie.bk.bk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.adapter.MovieLinesAdapter;
import com.movie.bk.bk.models.CinemaDetails;
import com.movie.bk.bk.models.MovieLines;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.TimesStampUtil;
import com.movie.bk.bk.utils.ToastUtils;

import im.yixin.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class MovielineActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView listView;
    private TextView cinemaName_m;
    private ImageView back;
    private MovieLinesAdapter adapter;
    private LinearLayout linear;
    private TextView address_m;
    private TextView time_m;
    private TextView yingyuan_title;
    private SharedPreferences spf;
    /**
     * Movie and cinema ids from the launching extras; the requests, the save calls and the bundles
     * passed on to later screens reuse them.
     */
    String mid, cid;
    String address;
    /**
     * Source flag for the cinema's data, set in initData; the save and cancel requests and the
     * cinema-detail screen send it back to the server.
     */
    String thirdApiFlag;
    private ProgressDialog progressDialog;
    private ImageView shoucang;
    /**
     * Server's saved state for this cinema: "1" means saved, "0" means not. It stays null until
     * the details request succeeds, and the save button does nothing while it is null.
     */
    private String isCollect;
    private static final String TAG = MovielineActivity.class.getSimpleName();
    private ImageView tel;
    ImageView featurefood, featurefree, featuresupmart, featurelove, featuregame, featurewifi;
    /**
     * Filled by the details response; the phone button reads the telephone from it and does
     * nothing while it is null.
     */
    public CinemaDetails cinemaDetails;
    private String name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_movieline);
        initView();
        initData();

    }

    /**
     * Only views looked up on the inflated header layout belong to the list header; the title,
     * list, back and save buttons come from the activity layout itself.
     */
    private void initView() {
        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
        View view = View.inflate(this, R.layout.head_movieline, null);
        cinemaName_m = (TextView) view.findViewById(R.id.cinemaName_m);
        yingyuan_title = (TextView) findViewById(R.id.yingyuan_title);
        address_m = (TextView) view.findViewById(R.id.address_m);
        time_m = (TextView) view.findViewById(R.id.time_m);
        listView = (ListView) findViewById(R.id.listview);
        linear = (LinearLayout) view.findViewById(R.id.linearLayout);
        linear.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        shoucang = (ImageView) findViewById(R.id.shoucang);
        shoucang.setOnClickListener(this);
        adapter = new MovieLinesAdapter(this, R.layout.movielines_itemtwo);
        // Added before setAdapter, so list position 0 is this header and the showtime rows start
        // at position 1.
        listView.addHeaderView(view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        tel = (ImageView) view.findViewById(R.id.tel);
        tel.setOnClickListener(this);
        featurefood= (ImageView) view.findViewById(R.id.image1);
        featurefree= (ImageView) view.findViewById(R.id.image2);
        featuresupmart= (ImageView) view.findViewById(R.id.image3);
        featurelove= (ImageView) view.findViewById(R.id.image4);
        featuregame= (ImageView) view.findViewById(R.id.image5);
        featurewifi= (ImageView) view.findViewById(R.id.image6);
    }

    /**
     * Reads the extras and fills the header, then fires the details and showtime requests with no
     * ordering between their replies. onResume calls this again, so both requests go out on first
     * display and again on every return to the screen.
     */
    private void initData() {
        final Bundle bundle = getIntent().getExtras();
        bundle.getInt("position");
        String food=bundle.getString("food");
        // Each of the six feature icons is shown for any value other than "N" and hidden only for
        // exactly "N". The extras must carry all six keys, because a missing one gives null and
        // equals then throws.
        if (!food.equals("N")){
            featurefood.setVisibility(View.VISIBLE);
        }else featurefood.setVisibility(View.GONE);
        String free=bundle.getString("free");
        if (!free.equals("N")){
            featurefree.setVisibility(View.VISIBLE);
        }else featurefree.setVisibility(View.GONE);
        String supmart=bundle.getString("supmart");
        if (!supmart.equals("N")){
            featuresupmart.setVisibility(View.VISIBLE);
        }else featuresupmart.setVisibility(View.GONE);
        String love=bundle.getString("love");
        if (!love.equals("N")){
            featurelove.setVisibility(View.VISIBLE);
        }else featurelove.setVisibility(View.GONE);
        String game=bundle.getString("game");
        if (!game.equals("N")){
            featuregame.setVisibility(View.VISIBLE);
        }else featuregame.setVisibility(View.GONE);
        String wifi=bundle.getString("wifi");
        if (!wifi.equals("N")){
            featurewifi.setVisibility(View.VISIBLE);
        }else featurewifi.setVisibility(View.GONE);

        name = bundle.getString("name");
        cinemaName_m.setText(bundle.getString("cinemaName"));
        yingyuan_title.setText(bundle.getString("cinemaName"));
        address = bundle.getString("address");
        address_m.setText(address);
        time_m.setText(TimesStampUtil.getJintianMingtianHoutian(bundle.getLong("showDate")));
        mid = bundle.getString("mid");
        cid = bundle.getString("cid");
        // Reused map: the details request gets cid, user id and source flag, then it is cleared
        // and refilled for the showtime request.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cinema.cid", cid);
        // An empty string is sent as the user id when no one is logged in.
        params.put("user.id", spf.getString("uid",""));
        params.put("para.thirdApiFlag", bundle.getString("thirdApiFlag"));
        HttpUtils.post("http://www.ticketshop.example:81//front/cinema!getCinemaInfoById.do", params,new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e(TAG,"onSuccess"+result);
                Gson gson = new Gson();
                cinemaDetails = gson.fromJson(result, CinemaDetails.class);
                cinemaDetails.getCinema();
                isCollect=cinemaDetails.getIsCollect();
                // Only "1" switches the icon to the saved image; any other value leaves the icon
                // the layout set.
                if (isCollect!=null){
                    if("1".equals(isCollect)){
                        Drawable rightDrawable = getResources().getDrawable(R.mipmap.yishoucang);
                        shoucang.setImageDrawable(rightDrawable);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG,"onError");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e(TAG,"onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e(TAG,"onFinished");
            }
        });

        // Clearing is needed because the showtime request uses different keys ("para.cid" and so
        // on), and the old "cinema.cid" entry would otherwise be sent along.
        params.clear();
        params.put("user.id",spf.getString("uid",""));
        // The same showDate extra that drives the header label, formatted by
        // TimesStampUtil.getTime for the server.
        params.put("para.showDate", TimesStampUtil.getTime(bundle.getLong("showDate")));
        params.put("para.cid", cid);
        params.put("para.mid", mid);
        thirdApiFlag = bundle.getString("thirdApiFlag");
        params.put("para.thirdApiFlag", thirdApiFlag);
        HttpUtils.post("http://www.ticketshop.example:81//front/cinema!getMovieInCinemaShowList.do", params,new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e(TAG,"onSuccess"+result);
                Gson gson = new Gson();
                MovieLines movieLines = gson.fromJson(result, MovieLines.class);
                List<MovieLines.ListEntity> list = movieLines.getList();
                // Replaces the adapter's rows with this day's showtimes, under the fixed header.
                adapter.updateData(list);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG,"onError");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e(TAG,"onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e(TAG,"onFinished");
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Tapping the header gives null, because the header was added without data, so the method
     * returns early. A showtime row is packed into a bundle for the seat-booking screen, or the
     * user is sent to login if no uid is stored.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        MovieLines.ListEntity listEntity = (MovieLines.ListEntity) adapterView.getItemAtPosition(i);
        if (listEntity == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("mid", mid);
        bundle.putString("cinemaName", listEntity.getCinemaName());
        long showTime = listEntity.getShowDate();
        String timesStamp = TimesStampUtil.getTime(showTime);
        bundle.putParcelable("list", listEntity);
        bundle.putString("time", timesStamp);
        bundle.putString("showTime", listEntity.getShowTime());
        // End time is the show time plus the film length in minutes. getFilmDurat must hold a
        // plain integer string, or parseInt throws.
        String sanchangshijian = TimesStampUtil.addDateMinut(listEntity.getShowTime(), Integer.parseInt(listEntity.getFilmDurat()));
        bundle.putString("sanchangshijian", sanchangshijian);
        // Concatenation with "" turns the price into a string; a null value would become the text
        // "null".
        bundle.putString("priceKangou", listEntity.getPriceKangou() + "");

        Log.e(TAG, listEntity.getPriceKangou() + "");

        bundle.putString("filmLang", listEntity.getFilmLang());
        bundle.putString("filmDimen", listEntity.getFilmDimen());
        bundle.putString("hallName", listEntity.getHallName());
        bundle.putString("address", address);

        bundle.putParcelable("list", listEntity);
        //影片id
        bundle.putString("movieId", mid);
        //场次id
        bundle.putString("sid", listEntity.getSid());
        //影院id
        bundle.putString("cid", listEntity.getCid());
        //场厅id
        bundle.putString("hallId", listEntity.getHallId());
        // Taken from the tapped row rather than the activity field, so each showtime carries its
        // own source flag.
        bundle.putString("thirdApiFlag", listEntity.getThirdApiFlag()+"");


        String uid = spf.getString("uid", "");
        // The login screen is opened without the bundle, so after logging in the user has to pick
        // a showtime again.
        if (uid == null || uid.length() == 0) {
            IntentUtils.startActivity(this, LoginActivity.class);
        } else {
            Log.e(TAG, spf.getString("uid", "") == null ? "Y" : "N");
            IntentUtils.startActivity(this, DingZuoActivity.class, bundle);
        }
    }

    /**
     * Handles back, the save toggle, the cinema-detail row in the header and the phone icon.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.shoucang:
                String uid = spf.getString("uid", "");
                // Saving needs a logged-in user. A blank uid sends the user to login before any
                // request or state check.
                if (StringUtil.isBlank(uid)) {
                    IntentUtils.startActivity(MovielineActivity.this, LoginActivity.class);
                    return;
                }
                if (isCollect == null) {
                    return;
                }
                // A value of 0 sends the save request and any other number sends the cancel
                // request. isCollect must be numeric here, or parseInt throws.
                if (Integer.parseInt(isCollect) == 0) {
                    String url = "http://www.ticketshop.example:81//front/userCollect!collectCinema.do";
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("user.id", spf.getString("uid", ""));
                    params.put("user.token", spf.getString("token", ""));
                    params.put("para.cinemaId", cid);
                    params.put("para.cinemaName", cinemaName_m.getText().toString());
                    params.put("para.nickName", spf.getString("nackName", ""));
                    params.put("para.thirdApiFlag", thirdApiFlag);
                    HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(final String result) {
                            Log.e(TAG,"onSuccess"+result);
                            try {
                                String returnCode = new JSONObject(result).getString("returnCode");
                                final String returnMessage = new JSONObject(result).getString("returnMessage");
                                // Return code "1" flips the local state to saved and changes the
                                // icon, "0" only shows the server's message, and "2" opens login.
                                // Any other code is ignored.
                                if (returnCode.equals("1")) {
                                    isCollect = "1";
                                    Drawable rightDrawable = getResources().getDrawable(R.mipmap.yishoucang);
                                    shoucang.setImageDrawable(rightDrawable);
                                    ToastUtils.showToast(MovielineActivity.this, returnMessage);
                                } else if (returnCode.equals("0")) {
                                    ToastUtils.showToast(MovielineActivity.this, returnMessage);
                                } else if (returnCode.equals("2")) {
                                    IntentUtils.startActivity(MovielineActivity.this, LoginActivity.class);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Log.e(TAG,"onError"+ex.getMessage());
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                            Log.e(TAG,"onCancelled");
                        }

                        @Override
                        public void onFinished() {
                            Log.e(TAG,"onFinished");
                        }
                    });
                } else {
                    String url = "http://www.ticketshop.example:81//front/userCollect!cancelCollectCinema.do";
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("user.id", spf.getString("uid", ""));
                    params.put("user.token", spf.getString("token", ""));
                    // The cancel request identifies the cinema as "cid:flag"; cid "12" with flag
                    // "1" gives "12:1".
                    params.put("para.ids", cid + ":" + thirdApiFlag);
                    HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(final String result) {
                            Log.e(TAG,"onSuccess"+result);
                            try {
                                String returnCode = new JSONObject(result).getString("returnCode");
                                final String returnMessage = new JSONObject(result).getString("returnMessage");
                                // Same code handling as saving, except success flips the state
                                // back to "0" and restores the unsaved icon.
                                if (returnCode.equals("1")) {
                                    isCollect = "0";
                                    Drawable rightDrawable = getResources().getDrawable(R.mipmap.icon_shoucang);
                                    shoucang.setImageDrawable(rightDrawable);
                                    ToastUtils.showToast(MovielineActivity.this, returnMessage);
                                } else if (returnCode.equals("0")) {
                                    ToastUtils.showToast(MovielineActivity.this, returnMessage);
                                } else if (returnCode.equals("2")) {
                                    IntentUtils.startActivity(MovielineActivity.this, LoginActivity.class);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Log.e(TAG,"onError"+ex.getMessage());
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                            Log.e(TAG,"onCancelled");
                        }

                        @Override
                        public void onFinished() {
                            Log.e(TAG,"onFinished");
                        }
                    });
                }

                break;
            case R.id.linearLayout:
                // Passes only cid and the source flag; the detail screen is expected to load
                // everything else itself.
                Bundle bundle = new Bundle();
                bundle.putString("cid", cid);
                bundle.putString("thirdApiFlag", thirdApiFlag);
                IntentUtils.startActivity(this, CinemaDetailActivity.class, bundle);
                break;
            case R.id.tel:
                // Nothing happens until the details response has arrived with a non-blank
                // telephone.
                if(cinemaDetails==null||cinemaDetails.getCinema()==null||StringUtil.isBlank(cinemaDetails.getCinema().getTelephone()))
                    return;
                String tell  =cinemaDetails.getCinema().getTelephone() ;
                // A telephone field can hold several numbers. A "/" is checked first, then a
                // space, and only the first piece is dialled: "111/222" dials "111" and "111 222"
                // dials "111". ACTION_DIAL only fills in the dialler; the user places the call.
                if (tell.indexOf("/")>=0) {
                    String[] tells = tell.split("/");
                    if (tells.length > 0) {
                        Uri uri = Uri.parse("tel:" + tells[0]);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    }
                }else if (tell.indexOf(" ")>=0){
                    String[] tells = tell.split(" ");
                    if (tells.length > 0) {
                        Uri uri = Uri.parse("tel:" + tells[0]);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                    }
                }else {
                    Uri uri = Uri.parse("tel:" + tell);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                }
                break;
        }
    }
}

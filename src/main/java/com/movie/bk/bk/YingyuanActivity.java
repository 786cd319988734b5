/*
 * Shows one cinema: a header with its name, address, amenity icons and a cover-flow of its movies,
 * with date buttons and a list of showings below. onCreate builds the views, reads the intent
 * extras and posts the movie request; on success the gallery is filled, the first movie becomes
 * currentMid and a second request fetches every showing. parseData groups those showings into
 * movieMap and showMap; updateShow and updateShowList then read both maps for whichever movie and
 * date are chosen. The gallery selection, the date buttons and the favourite toggle all change
 * this shared state. A worker thread builds the blurred backdrop and hands it to handleMessage
 * through mHandler.
 */
package com.movie.bk.bk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.adapter.PaiPianAdapter;
import com.movie.bk.bk.models.GalleryModel;
import com.movie.bk.bk.models.PaiPian;
import com.movie.bk.bk.utils.FastBlurUtil;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.TimesStampUtil;
import com.movie.bk.bk.utils.ToastUtils;
import com.movie.bk.bk.view.CoverFlow;
import com.movie.bk.bk.view.TwoWayAdapterView;

import im.yixin.sdk.util.StringUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class YingyuanActivity extends BaseActivity implements Handler.Callback,AdapterView.OnItemClickListener,View.OnClickListener,TwoWayAdapterView.OnItemSelectedListener{

    private static final String TAG = YingyuanActivity.class.getSimpleName();
    private TextView cinemaName,address;
    private TextView title;
    private PaiPianAdapter adapter;
    private ListView listView;
    private ImageView back,iv_dianhua;
    private LinearLayout linearLayout,linearLayout_yingyuan;
    private RadioGroup rg_showdate;
    private RadioButton r0,r1,r2,r3,r4;
    private SharedPreferences spf;
    private CoverFlow gallery;
    private RatingBar star_gallery;
    private ImageView background_image,shoucang;
    private TextView text;
    private TextView fenshu;
    /**
     * Each amenity icon is hidden by initData when its extra is "N" and shown for any other value.
     */
    ImageView featurefood,featurefree,featuresupmart,featurelove,featuregame,featurewifi;
    List<GalleryModel.MoviesEntity> movies;
    /**
     * Poster URLs in the same order as movies; initHttp fills it before the gallery adapter is
     * set, and GalleryAdapter.getView indexes it by position.
     */
    String [] res1=null;
    private GalleryModel galleryModel;
    /**
     * Film titles in the same order as movies and res1, filled in the same loop in initHttp.
     */
    String[] str=null;
    private GalleryAdapter galleryAdapter;
    String hallName;
    /**
     * Set by GalleryAdapter.getView to the selected movie's id; onItemClick sends it under both
     * "movieId" and "mid".
     */
    String mid = "";
    /**
     * Selected film title, set in GalleryAdapter.getView and sent by onItemClick; initData
     * declares its own local name, so it never writes this field.
     */
    String name;
    /**
     * Cinema address from the intent, shown in the header and passed on in the bundle when a
     * showing is tapped.
     */
    String ads;
    /**
     * Favourite state as the server's string: "1" means collected, and onClick treats any other
     * number as not collected. It stays null until the first cinema request succeeds, and while it
     * is null a tap on the favourite icon does nothing.
     */
    String isCollect;
    /**
     * thirdApiFlag and cid come from the intent extras and identify the cinema in every request
     * this screen posts.
     */
    int thirdApiFlag;
    int cid;/*影院id*/

    /**
     * Built on the main thread with this activity as its callback, so a bitmap posted from a
     * worker thread is applied to the view on the UI thread.
     */
    private Handler mHandler = new Handler(this);
    /**
     * Id of the movie whose dates and showings are on screen; it is also the key prefix for
     * showMap lookups.
     */
    private String currentMid;
    /**
     * Built by parseData: one entry per movie from galleryModel, holding that movie's distinct day
     * labels in the order they first appear in the showing list. A movie with no showings maps to
     * an empty list.
     */
    private Map<Object,LinkedList<String>> movieMap;/*key为电影的Id,LinkedList日期*/
    /**
     * Each key is the movie id joined directly to a day label, with no separator. For example,
     * movie "7" with label A gives key "7A", and its value lists every showing of that movie on
     * that day.
     */
    private Map<Object,ArrayList<PaiPian.ListEntity>> showMap;/*show的关键字：mid+showDate*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData and initHttp: initData writes into the views it finds,
        // and initHttp reads spf, which initView assigns. onResume, which follows, calls initData
        // and initHttp again.
        super.onCreate(savedInstanceState);
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_yingyuan);
        initView();
        initData();
        initHttp();
    }

    private void initView() {
        // Most widgets live in this inflated header, not in the activity layout; only back,
        // shoucang and the list view come from the activity's own layout.
        View view= View.inflate(this,R.layout.head_yingyuan,null);
        background_image =(ImageView) view.findViewById(R.id.background_image);
        linearLayout_yingyuan=(LinearLayout)view.findViewById(R.id.linearLayout_yingyuan);
        text=(TextView)view.findViewById(R.id.text);
        star_gallery=(RatingBar)view.findViewById(R.id.star_gallery);
        fenshu=(TextView)view.findViewById(R.id.fenshu);

        featurefood=(ImageView)view.findViewById(R.id.image1);
        featurefree=(ImageView)view.findViewById(R.id.image2);
        featuresupmart=(ImageView)view.findViewById(R.id.image3);
        featurelove=(ImageView)view.findViewById(R.id.image4);
        featuregame=(ImageView)view.findViewById(R.id.image5);
        featurewifi=(ImageView)view.findViewById(R.id.image6);
        iv_dianhua=(ImageView) view.findViewById(R.id.iv_dianhua);
        iv_dianhua.setOnClickListener(this);

        // Login state: "uid", "token" and "nackName" are read from these preferences for every
        // request and for the login checks.
        spf=getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        back=(ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        shoucang=(ImageView) findViewById(R.id.shoucang);
        shoucang.setOnClickListener(this);
        linearLayout=(LinearLayout)view.findViewById(R.id.linearLayout);
        linearLayout.setOnClickListener(this);
        listView=(ListView)findViewById(R.id.listview);
        adapter=new PaiPianAdapter(this,R.layout.movielines_itemtwo);
        // The header is added before setAdapter. On older Android versions, adding a header after
        // the adapter is set throws. The header takes list position 0, so showing rows start at 1.
        listView.addHeaderView(view);
        listView.setAdapter(adapter);
        title=(TextView)view.findViewById(R.id.yingyuan_title);
        cinemaName=(TextView)view.findViewById(R.id.cinemaName_m);
        address=(TextView)view.findViewById(R.id.address_m);
        listView.setOnItemClickListener(this);

        rg_showdate=(RadioGroup) view.findViewById(R.id.rg_showdate);
        r0=(RadioButton) view.findViewById(R.id.r0);
        r1=(RadioButton) view.findViewById(R.id.r1);
        r2=(RadioButton) view.findViewById(R.id.r2);
        r3=(RadioButton) view.findViewById(R.id.r3);
        r4=(RadioButton) view.findViewById(R.id.r4);

        gallery=(CoverFlow)view.findViewById(R.id.gallery);
        galleryAdapter=new GalleryAdapter();
        gallery.setOnItemSelectedListener(this);
        // Each button's text is a day label, so checking a button reloads the list with
        // currentMid's showings for that label. This fires only when the checked button actually
        // changes.
        rg_showdate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,  int checkedId) {
                RadioButton btn=(RadioButton)group.findViewById(checkedId);
                updateShowList(btn.getText().toString());
            }
        });
    }
    private void initData() {
        // getExtras is read without a null check, so the activity must be started with these
        // extras.
        Bundle bundle=getIntent().getExtras();
        cid=bundle.getInt("cid");
        thirdApiFlag=bundle.getInt("thirdApiFlag");
        String name=bundle.getString("name");
        String tel=bundle.getString("telephone");
        ads=bundle.getString("address");
        cinemaName.setText(name);
        address.setText(ads);
        String cid1=""+cid;
        String type=""+thirdApiFlag;

        // The six amenity strings must be present. A missing one gives null, and the equals call
        // then throws NullPointerException.
        String food= bundle.getString("food");
        if(food.equals("N")){
            featurefood.setVisibility(View.GONE);
        }else{
            featurefood.setVisibility(View.VISIBLE);
        }
        String free= bundle.getString("free");
        if(free.equals("N")){
            featurefree.setVisibility(View.GONE);
        }else{
            featurefree.setVisibility(View.VISIBLE);
        }
        String supmart= bundle.getString("supmart");
        if(supmart.equals("N")){
            featuresupmart.setVisibility(View.GONE);
        }else{
            featuresupmart.setVisibility(View.VISIBLE);
        }
        String love= bundle.getString("love");
        if(love.equals("N")){
            featurelove.setVisibility(View.GONE);
        }else{
            featurelove.setVisibility(View.VISIBLE);
        }
        String game= bundle.getString("game");
        if(game.equals("N")){
            featuregame.setVisibility(View.GONE);
        }else{
            featuregame.setVisibility(View.VISIBLE);
        }
        String wifi= bundle.getString("wifi");
        if(wifi.equals("N")){
            featurewifi.setVisibility(View.GONE);
        }else{
            featurewifi.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the header returns null here, because the header was added without data; the
        // early return ignores it.
        PaiPian.ListEntity le=(PaiPian.ListEntity)parent.getItemAtPosition(position);
        if (le == null) {
            return;
        }
        Bundle bundle=new Bundle();
        bundle.putString("name",name);
        bundle.putString("cinemaName", le.getCinemaName());
        // The showing's date is formatted by TimesStampUtil.getTime before it is passed on.
        bundle.putString("time", TimesStampUtil.getTime(le.getShowDate()));
        bundle.putString("showTime", le.getShowTime());
        bundle.putString("priceKangou",le.getPriceKangou()+"");
        bundle.putString("filmLang", le.getFilmLang());
        bundle.putString("filmDimen", le.getFilmDimen());
        bundle.putString("hallName",le.getHallName());
        Log.e(TAG,"=============="+le.getHallName());
        bundle.putString("address", ads);

        bundle.putString("sid", le.getSid());
        bundle.putString("cid", le.getCid());
        bundle.putString("hallId", le.getHallId());
        bundle.putString("movieId", mid);
        bundle.putString("mid", mid);
        // showTime shifted by filmDurat minutes through TimesStampUtil.addDateMinut. filmDurat
        // must parse as an int, otherwise parseInt throws NumberFormatException.
        bundle.putString("sanchangshijian", TimesStampUtil.addDateMinut(le.getShowTime(), Integer.parseInt(le.getFilmDurat())));
        bundle.putString("thirdApiFlag", le.getThirdApiFlag() + "");
        // Without a stored uid the user is sent to LoginActivity without the bundle, so the chosen
        // showing is not carried over.
        if (spf.getString("uid", "") == null || spf.getString("uid", "").length() == 0) {
            IntentUtils.startActivity(YingyuanActivity.this, LoginActivity.class);
        } else {
            Log.e(TAG,spf.getString("uid", "") == null ? "Y" : "N");
            IntentUtils.startActivity(YingyuanActivity.this, DingZuoActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.shoucang:
                String userId = spf.getString("uid", "");
                // The favourite icon needs a logged-in user: a blank uid opens LoginActivity
                // instead of posting.
                if (StringUtil.isBlank(userId)) {
                    IntentUtils.startActivity(YingyuanActivity.this, LoginActivity.class);
                } else{
                    if (isCollect == null) {
                        break;
                    }
                    // "0" posts a collect request and any other number posts a cancel; parseInt
                    // throws if isCollect is not numeric.
                    if(Integer.parseInt(isCollect)==0){
                        String url = "http://www.movie-service.example:81//front/userCollect!collectCinema.do";
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("user.id", spf.getString("uid", ""));
                        params.put("user.token", spf.getString("token",""));
                        // cid and thirdApiFlag go in as ints here, while the cancel request below
                        // sends them combined into one string.
                        params.put("para.cinemaId", cid);
                        params.put("para.cinemaName", cinemaName.getText().toString());
                        params.put("para.nickName", spf.getString("nackName",""));
                        params.put("para.thirdApiFlag", thirdApiFlag);
                        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Log.e(TAG, "onSuccess" + result);
                                try {
                                    String returnCode = new JSONObject(result).getString("returnCode");
                                    String returnMessage = new JSONObject(result).getString("returnMessage");
                                    // Server codes: "1" means done, so isCollect and the icon
                                    // flip; "0" shows the server's message; "2" sends the user to
                                    // log in; any other code is ignored.
                                    if (returnCode.equals("1")) {
                                        isCollect="1";
                                        Drawable drawable = getResources().getDrawable(R.mipmap.yishoucang);
                                        shoucang.setImageDrawable(drawable);
                                        ToastUtils.showToast(YingyuanActivity.this,returnMessage);
                                    } else if (returnCode.equals("0")) {
                                        ToastUtils.showToast(YingyuanActivity.this,returnMessage);
                                    } else if(returnCode.equals("2")) {
                                        IntentUtils.startActivity(YingyuanActivity.this, LoginActivity.class);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                Log.e(TAG, "onError" + ex.getMessage());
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
                    }else{
                        String url = "http://www.movie-service.example:81//front/userCollect!cancelCollectCinema.do";
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("user.id", spf.getString("uid", ""));
                        params.put("user.token", spf.getString("token", ""));
                        // Cancel identifies the cinema as "cid:thirdApiFlag", for example cid 15
                        // and flag 2 give "15:2".
                        params.put("para.ids", cid + ":" + thirdApiFlag);
                        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Log.e(TAG,"onSuccess"+result);
                                try {
                                    String returnCode = new JSONObject(result).getString("returnCode");
                                    String returnMessage = new JSONObject(result).getString("returnMessage");
                                    if (returnCode.equals("1")) {
                                        // Resetting to "0" makes the next tap post a collect
                                        // request again.
                                        isCollect="0";
                                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_shoucang);
                                        shoucang.setImageDrawable(drawable);
                                        ToastUtils.showToast(YingyuanActivity.this,returnMessage);
                                    } else if (returnCode.equals("0")) {
                                        ToastUtils.showToast(YingyuanActivity.this,returnMessage);
                                    } else if(returnCode.equals("2")) {
                                        IntentUtils.startActivity(YingyuanActivity.this, LoginActivity.class);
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
                }
                break;
            case R.id.linearLayout:
                // Opens CinemaDetailActivity with cid and thirdApiFlag as strings, unlike the int
                // extras this activity receives.
                Bundle bundle = new Bundle();
                bundle.putString("cid", cid + "");
                bundle.putString("thirdApiFlag", thirdApiFlag + "");
                IntentUtils.startActivity(this, CinemaDetailActivity.class, bundle);
                break;
            case R.id.iv_dianhua:

                // Only the first number is dialled when the field holds several. "/" is checked
                // before a space, so "A/B C" dials "A". A string made only of separators splits
                // into an empty array, which the length checks catch. ACTION_DIAL opens the dialer
                // with the number filled in; it does not place the call.
                if (galleryModel != null && !StringUtil.isBlank(galleryModel.getTelephone())) {
                    String tell = galleryModel.getTelephone();
                    if (tell.indexOf("/") >= 0) {
                        String[] tells = tell.split("/");
                        if (tells.length > 0) {
                            Uri data = Uri.parse("tel:" + tells[0]);
                            Intent intent = new Intent(Intent.ACTION_DIAL, data);
                            startActivity(intent);
                        }
                    } else if (tell.indexOf(" ") >= 0) {
                        String[] tells = tell.split(" ");
                        if (tells.length > 0) {
                            Uri data = Uri.parse("tel:" + tells[0]);
                            Intent intent = new Intent(Intent.ACTION_DIAL, data);
                            startActivity(intent);
                        }
                    } else {

                        Uri data = Uri.parse("tel:" + tell);
                        Intent intent = new Intent(Intent.ACTION_DIAL, data);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * First request: fetches the cinema's movie list and favourite state. Its success handler is
     * the only place that starts getMovieShowList, so showings are always parsed after
     * galleryModel is set.
     */
    private void initHttp() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cinema.cid", cid+"");
        params.put("user.id", spf.getString("uid", ""));
        params.put("cinema.thirdApiFlag", thirdApiFlag + "");
        String url = "http://www.movie-service.example:81//front/cinema!queryCinemaMovice.do";

        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG,"onSuccess-gallery"+result);
                Gson gson=new Gson();
                galleryModel=gson.fromJson(result,GalleryModel.class);
                // There is no else branch, so a "0" from the server leaves whatever icon is
                // already shown.
                isCollect=galleryModel.getIsCollect();
                if(Integer.parseInt(isCollect)==1){
                    Drawable drawable = getResources().getDrawable(R.mipmap.yishoucang);
                    shoucang.setImageDrawable(drawable);
                }
                movies=galleryModel.getMovies();
                // Both arrays are sized to the movie count, or to 0 when movies is null, so the
                // gallery never indexes past them.
                res1=new String[movies==null?0:movies.size()];
                str=new String[movies==null?0:movies.size()];
                Log.e(TAG,movies==null?"Y":"N");
                if(movies!=null && movies.size()!=0){
                    Log.e(TAG,"movies.size()"+movies.size());
                    for(int i=0;i<movies.size();i++) {
                        res1[i] = movies.get(i).getPoster();
                        str[i]=movies.get(i).getFilmTitle();
                        Log.e(TAG,"for"+i);
                    }
                    Log.e(TAG,"zoulema1");
                    // The adapter is attached only after res1 is filled, because getView reads
                    // res1 by position.
                    gallery.setAdapter(galleryAdapter);
                    Log.e(TAG,"zoulema2");
                    // The first movie starts as current, which matches the adapter's initial
                    // selectItem of 0.
                    currentMid = movies.get(0).getMid();
                    // The movie section stays hidden unless the cinema has at least one movie.
                    linearLayout_yingyuan.setVisibility(View.VISIBLE);
                    getMovieShowList();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG,"onError-gallery"+ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Log.e(TAG,"onFinished-gallery");
            }
        });
    }

    /*需要实时刷新*/
    @Override
    protected void onResume() {
        super.onResume();
        initData();
        initHttp();
    }

    @Override
    public void onItemSelected(TwoWayAdapterView<?> parent, View view, int position, long id) {
        // When the position changes, setSelectItem redraws the gallery; getView then refreshes the
        // title, rating, mid, name and backdrop for the new movie.
        galleryAdapter.setSelectItem(position);
        GalleryModel.MoviesEntity me = (GalleryModel.MoviesEntity)parent.getItemAtPosition(position);
        if(me == null){
            // A null item clears currentMid, and updateShow then hides every date button and
            // empties the list.
            currentMid = "";
        }else {
            currentMid = me.getMid();
        }
        updateShow();
        Log.e("galleryAdapter", position + "");

    }

    @Override
    public void onNothingSelected(TwoWayAdapterView<?> parent) {
    }

    /**
     * Cover-flow adapter over the activity's movies and res1. Besides supplying poster views,
     * getView pushes the selected movie's details into the header and starts the backdrop blur.
     */
    public class GalleryAdapter extends BaseAdapter{
        /**
         * Defaults to 0, so the first movie is treated as selected on the first bind.
         */
        private int selectItem;

        @Override
        public int getCount() {
            return movies==null?0:movies.size();
        }

        @Override
        public Object getItem(int position) {
            // Called only for positions below getCount, so movies is non-null whenever this runs.
            return movies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelectItem(int selectItem) {
            // Redraws only on a real change, so reselecting the same position does not restart the
            // blur thread.
            if (this.selectItem != selectItem) {
                this.selectItem = selectItem;
                notifyDataSetChanged();

            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view is inflated on every call and convertView is not reused.
            View view=View.inflate(YingyuanActivity.this,R.layout.mydialogtype,null);
            ImageView iv=(ImageView) view.findViewById(R.id.image);
            x.image().bind(iv, res1[position], HttpUtils.getOptions());
            Log.e(TAG, "res1[position]" + res1[position]);
            if (selectItem == position) {
                // Every getView call for the selected position rewrites mid and name, so they
                // always follow the last movie drawn as selected.
                mid = movies.get(selectItem).getMid();
                Log.e("movieId", "-----" + mid);
                name = movies.get(selectItem).getFilmTitle();
                text.setText(name);
                DecimalFormat df=new DecimalFormat("######0.0");
                // The score string must parse as a number. The rating bar shows half the score and
                // the text shows one decimal: "8.6" gives 4.3 stars and "8.6", and "7" gives 3.5
                // stars and "7.0".
                if(movies.get(selectItem).getScore()!=null && !"".equals(movies.get(selectItem).getScore())){
                    star_gallery.setRating(Float.parseFloat(movies.get(selectItem).getScore())/2f);
                    fenshu.setText(df.format(Double.valueOf(movies.get(selectItem).getScore()))+"");
                }

                // The bitmap is built off the main thread and posted as what 0 to mHandler. The
                // worker reads selectItem when it runs, so it uses the selection current at that
                // moment.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        //将图片虚化并返回，然后发送消息，让主线程更新UI
                        mHandler.obtainMessage(0, FastBlurUtil.GetUrlBitmap(movies.get(selectItem).getPoster(), 10)).sendToTarget();
                        Log.e(TAG,"走了吗");
                    }
                }).start();
            }
            return view;
        }
    }

    /*影院 获取每个电影的排片数据*/
    private void getMovieShowList() {
        // Second request: all showings of every movie at this cinema. On error or cancel only a
        // log line is written, and movieMap and showMap keep their previous values, or null.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        params.put("para.cid", cid + "");
        params.put("para.thirdApiFlag", thirdApiFlag + "");

        HttpUtils.post("http://www.movie-service.example:81//front/cinema!getCinemaShowAllMovieList.do", params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG,"onSuccess"+ result);
                // Parsing runs in the success callback, so the maps are rebuilt only after a good
                // response.
                parseData(result);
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

    /*影院 解析得到的电影排片数据*/
    private void parseData(String result) {
        // A blank body is skipped. When the body has no list, or galleryModel is null, the maps
        // are left as they were.
        if(!StringUtil.isBlank(result)){
            Gson gsonPp = new Gson();
            PaiPian pp = gsonPp.fromJson(result, PaiPian.class);
            List<PaiPian.ListEntity> list = pp.getList();
            if (list != null && galleryModel != null) {
                List<GalleryModel.MoviesEntity> movies = galleryModel.getMovies();

                // Example: showings s1 and s2 for movie "7" on day A and s3 on day B give movieMap
                // {"7": [A, B]}. They also give showMap {"7A": [s1, s2], "7B": [s3]}.
                movieMap = new HashMap<>();
                for (GalleryModel.MoviesEntity movie : movies) {
                    LinkedList<String> showDateList = new LinkedList<>();
                    for (PaiPian.ListEntity listEntity : list) {
                        if (listEntity.getMid().equals(movie.getMid())) {
                            String showDate2 = TimesStampUtil.getJintianMingtianHoutian(listEntity.getShowDate2());
                            // Duplicate labels are skipped, so each day appears once, in the order
                            // its first showing appears in the response.
                            if (!showDateList.contains(showDate2)) {
                                showDateList.add(showDate2);
                            }
                        }
                    }
                    movieMap.put(movie.getMid(), showDateList);
                }

                showMap = new HashMap<>();
                for (Map.Entry<Object, LinkedList<String>> entry : movieMap.entrySet()) {
                    LinkedList<String> showDateList = entry.getValue();
                    for (String showDate : showDateList) {
                        ArrayList<PaiPian.ListEntity> showList = new ArrayList<>();
                        for (PaiPian.ListEntity listEntity : list) {
                            // Each showing's label is recomputed here so that it matches the
                            // labels stored in movieMap.
                            String showD = TimesStampUtil.getJintianMingtianHoutian(listEntity.getShowDate2());
                            if (entry.getKey().equals(listEntity.getMid()) && showDate.equals(showD)) {
                                showList.add(listEntity);
                            }
                        }
                        showMap.put(entry.getKey()+showDate, showList);
                    }

                }

                // Refreshes the date buttons and list for currentMid now that both maps are
                // rebuilt.
                updateShow();
                Log.e("数据：", movieMap.size() + "");
            }
        }
    }

    private void updateShow() {
        String mid = currentMid;
        // A blank movie id, or a movie with no dates, hides all five buttons and empties the list.
        if (StringUtil.isBlank(mid)) {
            r0.setVisibility(View.GONE);
            r1.setVisibility(View.GONE);
            r2.setVisibility(View.GONE);
            r3.setVisibility(View.GONE);
            r4.setVisibility(View.GONE);
            updateShowList("");
            return;
        } else if(movieMap != null && !movieMap.isEmpty()){
            LinkedList<String> showDateList = movieMap.get(mid);
            if (showDateList == null || showDateList.isEmpty()) {
                r0.setVisibility(View.GONE);
                r1.setVisibility(View.GONE);
                r2.setVisibility(View.GONE);
                r3.setVisibility(View.GONE);
                r4.setVisibility(View.GONE);
                updateShowList("");
                return;
            } else {
                Log.e(TAG,"个数"+showDateList.size());
                // At most five dates are shown; later ones are skipped. Step i labels button i and
                // enables buttons 0 to i, so with 3 dates r0–r2 end up enabled and r3, r4
                // disabled.
                for(int i=0;i<showDateList.size();i++) {
                    if(i==0){
                        r0.setText(showDateList.get(i));
                        r0.setEnabled(true);
                        r1.setEnabled(false);
                        r2.setEnabled(false);
                        r3.setEnabled(false);
                        r4.setEnabled(false);
                    }
                    if(i==1){
                        r1.setText(showDateList.get(i));
                        r0.setEnabled(true);
                        r1.setEnabled(true);
                        r2.setEnabled(false);
                        r3.setEnabled(false);
                        r4.setEnabled(false);
                    }
                    if(i==2){
                        r2.setText(showDateList.get(i));
                        r0.setEnabled(true);
                        r1.setEnabled(true);
                        r2.setEnabled(true);
                        r3.setEnabled(false);
                        r4.setEnabled(false);
                    }
                    if(i==3){
                        r3.setText(showDateList.get(i));
                        r0.setEnabled(true);
                        r1.setEnabled(true);
                        r2.setEnabled(true);
                        r3.setEnabled(true);
                        r4.setEnabled(false);
                    }
                    if(i==4){
                        r4.setText(showDateList.get(i));
                        r0.setEnabled(true);
                        r1.setEnabled(true);
                        r2.setEnabled(true);
                        r3.setEnabled(true);
                        r4.setEnabled(true);
                    }
                }
                // Buttons past the date count are cleared and hidden; with 3 dates r0–r2 are
                // visible and r3, r4 gone.
                if(showDateList.size()> 0 ){
                    r0.setVisibility(View.VISIBLE);
                    // Checking r0 fires the radio listener only if r0 was not already checked.
                    r0.setChecked(true);
                } else {
                    r0.setText("");
                }
                if(showDateList.size()> 1 ){
                    r1.setVisibility(View.VISIBLE);
                } else {
                    r1.setText("");
                    r1.setVisibility(View.GONE);
                }
                if(showDateList.size()> 2 ){
                    r2.setVisibility(View.VISIBLE);
                }else {
                    r2.setText("");
                    r2.setVisibility(View.GONE);
                }
                if(showDateList.size()> 3 ){
                    r3.setVisibility(View.VISIBLE);
                }else {
                    r3.setText("");
                    r3.setVisibility(View.GONE);
                }
                if(showDateList.size()> 4 ){
                    r4.setVisibility(View.VISIBLE);
                } else{
                    r4.setText("");
                    r4.setVisibility(View.GONE);
                }
                // Loads the first date directly, because setChecked above does not fire the
                // listener when r0 stays checked while the movie changes.
                updateShowList(showDateList.get(0));
            }
        }

    }

    private void updateShowList(String showDate) {
        // A blank label clears the list, and so does a label with no entry in showMap; otherwise
        // the adapter gets currentMid's showings for that date.
        if(StringUtil.isBlank(showDate)){
            adapter.clearData();
        }else {
            ArrayList<PaiPian.ListEntity> showList = showMap.get(currentMid+showDate);
            if(showList == null){
                adapter.clearData();
            }else {
                adapter.updateData(showList);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what 0 is used: its obj is the blurred poster from GalleryAdapter.getView.
        // Returning false lets Handler's own handleMessage run as well.
        switch (msg.what) {

            case 0:
                background_image.setImageBitmap((Bitmap) msg.obj);
                break;
        }
        return false;
    }

}

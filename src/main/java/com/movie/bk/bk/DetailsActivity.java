/*
 * Shows one movie's detail screen. On every resume it posts the movie id and api flag from the
 * launching intent to two endpoints, one for the movie details and one for its first two reviews,
 * and fills the header, rating, intro, stills strip and review cards from the Gson-parsed replies.
 * The uid and token in the LOGIN shared preferences sign the requests and gate the want-to-see,
 * release-reminder and review actions, each of which opens the login screen when no uid is stored.
 * The stills adapter reads photoData and vCover, so a video cover, when present, takes the first
 * slot. Sharing dims the window and opens a popup whose buttons build a share through the share
 * SDK; the dismiss listener restores full opacity.
 */
package com.movie.bk.bk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.models.Comment;
import com.movie.bk.bk.models.Details;
import com.movie.bk.bk.movie.MoviecommentsActivity;
import com.movie.bk.bk.utils.FastBlurUtil;
import com.movie.bk.bk.utils.FormatUtils;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.TimesStampUtil;
import com.movie.bk.bk.utils.ToastUtils;
import com.movie.bk.bk.view.ChooseSharePopupWindow;
import com.movie.bk.bk.view.CommentView;
import com.movie.bk.bk.view.DrawableCenterTextView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * One onClick switch on view id serves every button registered in initView, and onDismiss undoes
 * the dimming applied just before the share popup opens.
 */
public class DetailsActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {


    private final static String TAG = DetailsActivity.class.getSimpleName();
    private RecyclerView rl_recy;
    private TextView name_d, versions_d, type_d, orgin_d, duration_d, score_d, introduction_d,
            collectCount_d, openTime_d, xiangkan, yingping, buy, tixing, tiaoshu, seeAllMovieComments, seeAllPics;
    private ImageView poster_d, button, share, imgback, iv_start;
    private LinearLayout linearLayout_d, emptyPage;
    private RelativeLayout background;
    /**
     * True while the introduction is collapsed; each click on R.id.b flips it after choosing
     * between 100 and 3 max lines.
     */
    private boolean flag = true;
    /**
     * Set at the end of initData from the URL-encoded mid and thirdApiFlag, and passed as the
     * target link by every share action.
     */
    String shareUrl;
    /**
     * Treated as epoch milliseconds when the share text formats it with new Date(openTime).
     */
    private long openTime;//电影上映时间
    /**
     * Loaded from the details reply, then adjusted locally by plus or minus one after each
     * successful want-to-see toggle, without a refetch.
     */
    private int collectCount;//电影收藏数
    /**
     * Assigned only when the videos field parses; the video cover item passes it to the player
     * screen.
     */
    private int isHot;//是否是热门电影
    private ImageAdapter imageAdapter;
    /**
     * Created in initData, which runs before the strip is first laid out; the adapter reads it in
     * getItemCount and onBindViewHolder.
     */
    private List<String> photoData;
    private RatingBar start, retStart;
    private SharedPreferences spf;
    private CommentView commentOne, commentTwo;
    /**
     * Mirror the server's collect and remind states; the click handlers pick the request from them
     * and flip them only when the server returns code "1".
     */
    private boolean isXiangKan, isTiXing;
    private TextView pinglunshijian;
    private TextView xieyingping;
    private LinearLayout viewPagerContainer;
    private ImageView background_image;
    /**
     * Becomes non-null once a video entry parses; the adapter then reserves position 0 for the
     * video cover, and the poster stays enabled.
     */
    String vCover=null;
    String vUrl=null;
    /**
     * A new popup is built on each share click; onDismiss and itemsOnClick both act on the current
     * one.
     */
    ChooseSharePopupWindow menuWindow; // 弹出框
    String poster;
    String name;//电影名称
    String score;//电影评分
    /**
     * Starts as the intent's mid and is replaced by the server's mid when the videos field parses.
     */
    String mid;
    String thirdApiFlag;
    /**
     * Taken from the details reply; a non-null comment in it switches the review button icon, and
     * both review buttons forward it to CommentActivity as a Parcelable.
     */
    Details.MoviescoreEntity moviescore;


    /**
     * Reports the share outcome with a toast for success, failure or cancel; nothing else changes.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("plat", "platform"+platform+"platform.name"+platform.name());
            Log.d("plat","platform"+platform);
            Toast.makeText(DetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(DetailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(DetailsActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };




    /**
     * Ordinals serve as RecyclerView view types: 0 marks the video cover slot, 1 a still photo.
     */
    enum ITEM_TYPE {
        ITEM_TYPE_IMAGE, ITEM_TYPE_IMAGE_TWO
    }

    /**
     * Only inflates and binds the views; data loading waits for onResume, so it also runs again
     * after returning from another screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Both requests are sent on every resume, so the want-to-see, remind and review states refresh
     * after the user comes back from the login or comment screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
        initData2();
    }

    /**
     * Looks up the views once and wires the shared click listener; data-dependent state such as
     * poster clickability and background visibility is set later by the details callback.
     */
    private void initView() {


        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);

        iv_start = (ImageView) findViewById(R.id.iv_start);
        emptyPage = (LinearLayout) findViewById(R.id.emptyPage);
        background = (RelativeLayout) findViewById(R.id.detail_background);
        // Hidden until the details request returns code "1", so a failed load leaves only the
        // empty page visible.
        background.setVisibility(View.GONE);
        //头布局的那张随高斯背景偏移的图片控件
        background_image = (ImageView) findViewById(R.id.background_image);
        //看全部剧照
        seeAllPics = (TextView) findViewById(R.id.seeAllPics);
        seeAllPics.setOnClickListener(this);
        //两条评论的控件
        commentOne = (CommentView) findViewById(R.id.comment_one);
        commentTwo = (CommentView) findViewById(R.id.comment_two);
        //上映提醒
        tixing = (TextView) findViewById(R.id.tixing);
        tixing.setOnClickListener(this);
        //购票
        buy = (TextView) findViewById(R.id.buypiao);
        buy.setOnClickListener(this);

        poster_d = (ImageView) findViewById(R.id.poster_d);
        name_d = (TextView) findViewById(R.id.name_d);
        versions_d = (TextView) findViewById(R.id.versions_d);
        type_d = (TextView) findViewById(R.id.type_d);
        orgin_d = (TextView) findViewById(R.id.orgin_d);
        duration_d = (TextView) findViewById(R.id.duration_d);
        openTime_d = (TextView) findViewById(R.id.openTime_d);
        score_d = (TextView) findViewById(R.id.score_d);
        introduction_d = (TextView) findViewById(R.id.introduction_d);
        collectCount_d = (TextView) findViewById(R.id.collectCount_d);
        seeAllMovieComments = (TextView) findViewById(R.id.seeAllMovieComments);
        seeAllMovieComments.setOnClickListener(this);
        button = (ImageView) findViewById(R.id.b);


        yingping = (DrawableCenterTextView) findViewById(R.id.yingping);
        xiangkan = (DrawableCenterTextView) findViewById(R.id.xiangkan);


        start = (RatingBar) findViewById(R.id.ratingBar_d);
        poster_d.setOnClickListener(this);
        // The poster ignores taps until details arrive; the callback then makes it clickable, and
        // posterClick swaps in a listener that opens the player.
        poster_d.setClickable(false);

        yingping.setOnClickListener(this);
        xiangkan.setOnClickListener(this);
        button.setOnClickListener(this);
        tiaoshu = (TextView) findViewById(R.id.tiaoshu);
        xieyingping = (TextView) findViewById(R.id.xieyingping);
        xieyingping.setOnClickListener(this);


        imgback = (ImageView) findViewById(R.id.imageView1);
        share = (ImageView) findViewById(R.id.imageView2);
        imgback.setOnClickListener(this);
        share.setOnClickListener(this);

        viewPagerContainer = (LinearLayout) findViewById(R.id.viewPagerContainer);

        rl_recy = (RecyclerView) findViewById(R.id.rl_recy);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The stills strip scrolls sideways, with the video cover first when one exists.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rl_recy.setLayoutManager(layoutManager);
        imageAdapter = new ImageAdapter(this);
        rl_recy.setAdapter(imageAdapter);


    }

    /**
     * Reads the ids from the intent extras, sends the details request with optional credentials,
     * and in the callback fills every header view, the photo list and the video cover. The share
     * URL is built right after the request is queued, from the intent's mid, without waiting for
     * the reply.
     */
    private void initData() {

        // The list is reused across resumes; it is cleared only after a new photo array parses, so
        // a failed parse keeps the previous stills.
        if (photoData == null) {
            photoData = new ArrayList<String>();
        }

        String token = spf.getString("token", "");
        String uid = spf.getString("uid", "");
        // The launching screen supplies mid, thirdApiFlag and an optional type in these extras.
        Bundle bundle = getIntent().getExtras();

        mid = bundle.getString("mid");

        thirdApiFlag = bundle.getString("thirdApiFlag");
        String type = bundle.getString("type");

        // Only type "0" changes the layout: the buy and review buttons hide and the
        // release-reminder button shows; any other value or no value keeps the layout's defaults.
        if (type != null) {
            if (type.equals("0")) {
                buy.setVisibility(View.GONE);
                xieyingping.setVisibility(View.GONE);
                yingping.setVisibility(View.GONE);
                tixing.setVisibility(View.VISIBLE);
            }

        }

        Map<String, Object> params = new HashMap<String, Object>();

        // Credentials are added only when a non-empty uid is stored; otherwise the request is sent
        // without user fields.
        if (spf.getString("uid", "") != null && spf.getString("uid", "").length() != 0) {
            params.put("user.token", token);
            params.put("user.id", uid);

        }


        params.put("para.movieId", mid);
        params.put("para.thirdApiFlag", thirdApiFlag);
        HttpUtils.post("http://www.film-portal.example:81//front/cinema!getMovieDetail.do", params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                android.util.Log.e(TAG, "onSuccess详情" + result);
                try {
                    Gson gson = new Gson();
                    Details details = gson.fromJson(result, Details.class);
                    // The header and background are filled only for return code "1"; any other
                    // code leaves the screen in its initial hidden state.
                    if ("1".equals(details.getReturnCode())) {
                        background.setVisibility(View.VISIBLE);
                        String isCollect = details.getMovie().getIsCollect();
                        if (isCollect != null) {
                            if ("1".equals(isCollect)) {
                                xiangkan.setText("已想看");
                                isXiangKan = true;
                                Drawable rightDrawable = getResources().getDrawable(R.mipmap.yixiangkan);
                                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                                xiangkan.setCompoundDrawables(rightDrawable, null, null, null);
                            }
                        }

                        // Any existing comment in the score entry switches the review button to
                        // its written-review icon.
                        moviescore = details.getMoviescore();
                        if(moviescore!=null&&moviescore.getComment()!=null){
                            Drawable rightDrawable = getResources().getDrawable(R.mipmap.yixieyingping);
                            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                            yingping.setCompoundDrawables(rightDrawable, null, null, null);
                        }


                        // A remind value of 1 starts the reminder button in its set state, and
                        // isTiXing follows it for the next toggle.
                        int isRemind = details.getMovie().getIsRemind();
                        if (isRemind == 1) {
                            tixing.setText("已提醒");
                            isTiXing = true;
                            Drawable rightDrawable = getResources().getDrawable(R.mipmap.yitixing);
                            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                            tixing.setCompoundDrawables(rightDrawable, null, null, null);
                        }
                        if (details != null) {
                            if (details.getMovie() != null) {
                                posterClick(details.getMovie().getIsHot());
                            }
                        }

                        Details.MovieEntity movie = details.getMovie();
                        try {
                            // The photos field is a string holding escaped JSON; removing the
                            // backslashes lets JSONObject parse it into an object with a "photo"
                            // array.
                            String s1 = details.getMovie().getPhotos().replaceAll("\\\\", "");
                            android.util.Log.e(TAG, "s1" + s1);
                            String substring = s1.substring(0, s1.length());
                            android.util.Log.e("substring", "" + substring);
                            android.util.Log.e("substring",substring==null?"Y":"N");

                            JSONObject o = new JSONObject(s1);
                            android.util.Log.e(TAG, "o是什么"+o.toString());
                            JSONArray a = o.getJSONArray("photo");
                            // Cleared only here, after the parse succeeds, so entries from an
                            // earlier resume are not duplicated.
                            photoData.clear();
                            for (int i = 0; i < a.length(); i++) {
                                photoData.add(a.get(i).toString());
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                        try {
                            // An empty or missing videos field skips this block, leaving vCover
                            // null and the poster disabled below.
                            if (details.getMovie().getVideos() != null&&details.getMovie().getVideos().length()!=0) {
                                String v = details.getMovie().getVideos().replaceAll("\\\\", "");
                                JSONObject object = new JSONObject(v);
                                String video = object.getString("video");
                                // The "video" value is read as text and parsed again as an array,
                                // which accepts it whether the server sends an array or an
                                // array-shaped string.
                                JSONArray videos = new JSONArray(video);
                                // Each pass overwrites vCover and vUrl, so only the last video
                                // entry's values remain.
                                for (int i = 0; i < videos.length(); i++) {
                                    JSONObject jsonObject = videos.getJSONObject(i);
                                    vCover = jsonObject.getString("vCover");
                                    vUrl = jsonObject.getString("vUrl");
                                }
                                android.util.Log.e(TAG, "====" + vCover);
                                // These fields are refreshed only on this branch; name is
                                // reassigned from the same movie a few lines below in either case.
                                isHot = details.getMovie().getIsHot();
                                mid = details.getMovie().getMid();
                                name = details.getMovie().getName();
                            }
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                        // With no video cover the poster cannot start the player, and the play
                        // icon is hidden.
                        if (vCover == null) {
                            poster_d.setEnabled(false);
                            iv_start.setVisibility(View.GONE);
                        }
                        // Runs after both lists are parsed, so the item count reflects the new
                        // photos and whether a video slot exists.
                        imageAdapter.notifyDataSetChanged();
                        poster = movie.getPoster();
                        name = movie.getName();
                        String versions = movie.getVersions();
                        String type = movie.getType();
                        String orgin = movie.getOrgin();
                        String duration = movie.getDuration() + "";
                        openTime = movie.getOpenTime();
                        String time = TimesStampUtil.getTime(openTime);
                        score = movie.getScore() + "";
                        String introduction = movie.getIntroduction();


                        // The shown count is the starting point for the local plus or minus one
                        // updates made by the want-to-see toggle.
                        collectCount = movie.getCollectCount();
                        collectCount_d.setText("（" + collectCount + "人想看）");

                        android.util.Log.e(TAG, result);

                        // Loads the poster image with the shared options from HttpUtils.
                        x.image().bind(poster_d, poster, HttpUtils.getOptions());
                        // GetUrlBitmap runs on a worker thread; the resulting bitmap is sent as
                        // message 0 to mHandler, which sets it on background_image from the main
                        // thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mHandler.obtainMessage(0, FastBlurUtil.GetUrlBitmap(poster, 10)).sendToTarget();
                                android.util.Log.e(TAG, "走了吗");
                            }
                        }).start();

                        poster_d.setClickable(true);
                        name_d.setText(name);
                        versions_d.setText(versions);
                        type_d.setText(type);
                        orgin_d.setText(orgin);
                        duration_d.setText(" | " + duration + "分钟");
                        openTime_d.setText(time);


                        //保留一位小数

                        float r = (float) FormatUtils.parsDouble("", score);
                        android.util.Log.e(TAG, "" + score);
                        // Always shows one decimal place; for example, a score of "8.6" stays
                        // "8.6" and "7" becomes "7.0".
                        DecimalFormat df = new DecimalFormat("0.0");
                        score_d.setText(df.format(r));

                        // Maps the 10-point score onto the five-star bar, so 8.6 shows as 4.3
                        // stars.
                        start.setRating(r / 2);
                        introduction_d.setText(introduction);
                    }


                } catch (Exception e2) {
                    // Any exception here stops the remaining view updates; views already set keep
                    // their new values and the trace is only printed.
                    e2.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                android.util.Log.e(TAG, "onError");
                // A network failure shows the empty page; the background stays hidden.
                emptyPage.setVisibility(View.VISIBLE);


            }

            @Override
            public void onCancelled(CancelledException cex) {
                android.util.Log.e(TAG, "onCancelled");
            }

            @Override
            public void onFinished() {
                android.util.Log.e(TAG, "onFinished");
            }
        });
        // Both ids are URL-encoded so characters that are reserved in a query string reach the H5
        // page intact.
        try {
            String midEnCode = URLEncoder.encode(mid, "UTF-8");
            String thirdApiFlagEnCode = URLEncoder.encode(thirdApiFlag, "UTF-8");
            shareUrl = "http://www.film-portal.example:81//front/bbsTopic!movieInfoH5.do?mid=" + midEnCode + "&thirdApiFlag=" + thirdApiFlagEnCode;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests page 1 with size 2 of the movie's reviews. The reply's totalCount picks which of
     * the two CommentView cards show; the data list supplies their contents.
     */
    private void initData2() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page.currentPageNo", 1);
        map.put("para.size", 2);
        map.put("para.mid", mid);
        map.put("para.thirdApiFlag", thirdApiFlag);

        HttpUtils.post("http://www.film-portal.example:81//front/cinemaScore!getMovieScoreList.do", map, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                android.util.Log.e(TAG, "--onSuccess" + result);
                Gson gson = new Gson();
                com.movie.bk.bk.models.Comment comment = gson.fromJson(result, com.movie.bk.bk.models.Comment.class);

                // totalCount is the movie's full review count, shown in tiaoshu, while only up to
                // two entries arrive in the data list.
                int dataSize = comment.getList().getTotalCount();
                // With no reviews, both cards hide and the see-all link becomes unclickable text.
                if (dataSize == 0) {
                    seeAllMovieComments.setText("没有评论");
                    seeAllMovieComments.setClickable(false);
                    commentOne.setVisibility(View.GONE);
                    commentTwo.setVisibility(View.GONE);
                    tiaoshu.setText("（0条）");
                } else if (dataSize == 1) {
                    tiaoshu.setText("（" + comment.getList().getTotalCount() + "条）");
                    commentOne.setComment(comment.getList().getData().get(0));
                    commentOne.setVisibility(View.VISIBLE);
                    commentTwo.setVisibility(View.GONE);
                    seeAllMovieComments.setText("查看全部影评");
                    seeAllMovieComments.setClickable(true);
                } else if (dataSize >= 2) {
                    tiaoshu.setText("（" + comment.getList().getTotalCount() + "条）");
                    commentOne.setComment(comment.getList().getData().get(0));
                    commentOne.setVisibility(View.VISIBLE);
                    commentTwo.setComment(comment.getList().getData().get(1));
                    commentTwo.setVisibility(View.VISIBLE);
                    seeAllMovieComments.setText("查看全部影评");
                    seeAllMovieComments.setClickable(true);
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                android.util.Log.e(TAG, "--onError---" + ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                android.util.Log.e(TAG, "--onCancelled");
            }

            @Override
            public void onFinished() {
                android.util.Log.e(TAG, "--onFinished");
            }
        });
    }

    /**
     * Replaces the poster's listener from initView with one that opens the player, passing the
     * isHot value from the details reply rather than the field.
     */
    private void posterClick(final int isHot) {
        poster_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle2 = new Bundle();
                bundle2.putString("mid", mid);
                bundle2.putString("thirdApiFlag", thirdApiFlag);
                bundle2.putString("name", name);
                bundle2.putInt("isHot", isHot);
                IntentUtils.startActivity(DetailsActivity.this, MediaPalyerActivity.class, bundle2);
            }
        });
    }


    /**
     * Routes every button registered in initView. The review, want-to-see and reminder actions
     * first check for a stored uid and open the login screen when it is empty.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Passes the score entry, name, ids and vCover to CommentActivity; moviescore may
            // still be null if details have not loaded.
            case R.id.xieyingping:

                Bundle bundle = new Bundle();
                bundle.putParcelable("moviescore",moviescore);

                bundle.putString("name", name);


                bundle.putString("mid", mid);
                bundle.putString("thirdApiFlag", thirdApiFlag);
                bundle.putString("vCover", vCover);
                if (spf.getString("uid", "") != null && spf.getString("uid", "").length() != 0) {
                    IntentUtils.startActivity(this, CommentActivity.class, bundle);
                } else {
                    IntentUtils.startActivity(this, LoginActivity.class);
                }

                break;
            // Dims the window first; the popup's dismiss listener restores the opacity.
            case R.id.imageView2:
                initChanged();
                initPopupWindow();
                break;
            case R.id.imageView1:
                finish();
                break;
            // Toggles the collect state: it collects when isXiangKan is false and cancels
            // otherwise, then updates the label, icon and count only after code "1".
            case R.id.xiangkan:
                if (spf.getString("uid", "") != null && spf.getString("uid", "").length() != 0) {
                    String url;
                    Map<String, Object> params = new HashMap<String, Object>();

                    if (!isXiangKan) {
                        url = "http://www.film-portal.example:81//front/userCollect!collectMovie.do";
                        params.put("user.id", spf.getString("uid", ""));
                        params.put("user.token", spf.getString("token", ""));
                        params.put("para.nickName", spf.getString("nackName", ""));
                        params.put("para.movieId", mid);
                        params.put("para.thirdApiFlag", thirdApiFlag);
                        params.put("para.movieName", name);
                    } else {
                        url = "http://www.film-portal.example:81//front/userCollect!cancelCollectMovie.do";
                        params.put("user.id", spf.getString("uid", ""));
                        params.put("user.token", spf.getString("token", ""));
                        // The cancel endpoint takes ids as "mid:thirdApiFlag", so mid "123" with
                        // flag "1" sends "123:1".
                        params.put("para.ids", mid + ":" + thirdApiFlag);
                    }
                    HttpUtils.post(url, params, new org.xutils.common.Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            android.util.Log.e(TAG, "onSuccess" + result);
                            try {
                                String returnCode = new JSONObject(result).getString("returnCode");
                                String returnMessage = new JSONObject(result).getString("returnMessage");
                                // Code "1" means the toggle succeeded; the branch reads isXiangKan
                                // as it was before the request to decide which way to flip it.
                                if (returnCode.equals("1")) {//1成功
                                    if (!isXiangKan) {//已想看
                                        xiangkan.setText("已想看");
                                        collectCount = collectCount + 1;
                                        collectCount_d.setText("（" + collectCount + "人想看）");
                                        isXiangKan = true;

                                        Drawable rightDrawable = getResources().getDrawable(R.mipmap.yixiangkan);
                                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                                        xiangkan.setCompoundDrawables(rightDrawable, null, null, null);
                                    } else {
                                        xiangkan.setText("想看");

                                        collectCount = collectCount - 1;
                                        collectCount_d.setText("（" + collectCount + "人想看）");
                                        isXiangKan = false;
                                        Drawable rightDrawable = getResources().getDrawable(R.mipmap.xiangkan);
                                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                                        xiangkan.setCompoundDrawables(rightDrawable, null, null, null);
                                    }
                                    ToastUtils.showToast(DetailsActivity.this, returnMessage);
                                } else if ("2".equals(returnCode)) {
                                    ToastUtils.showToast(DetailsActivity.this, "登录已过期，请重新登录");
                                    IntentUtils.startActivity(DetailsActivity.this, LoginActivity.class);

                                } else {
                                    ToastUtils.showToast(DetailsActivity.this, returnMessage);
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            android.util.Log.e(TAG, "onError" + ex.getMessage());
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                            android.util.Log.e(TAG, "onCancelled");
                        }

                        @Override
                        public void onFinished() {
                            android.util.Log.e(TAG, "onFinished");
                        }
                    });

                } else {
                    IntentUtils.startActivity(this, LoginActivity.class);
                }
                break;
            // Same target as the xieyingping case, but it passes the poster URL under the "vCover"
            // key.
            case R.id.yingping:
                Bundle bundle1 = new Bundle();
                bundle1.putParcelable("moviescore",moviescore);
                android.util.Log.e(TAG, moviescore==null?"Y":"N");

                bundle1.putString("name", name);

                bundle1.putString("mid", mid);
                bundle1.putString("thirdApiFlag", thirdApiFlag);
                bundle1.putString("vCover", poster);

                if (spf.getString("uid", "") != null && spf.getString("uid", "").length() != 0) {
                    IntentUtils.startActivity(this, CommentActivity.class, bundle1);
                } else {
                    IntentUtils.startActivity(this, LoginActivity.class);
                }
                break;
            // Sends msr.type "1" to set the release reminder and "0" to clear it, chosen from
            // isTiXing; the label, icon and flag change only after code "1".
            case R.id.tixing:

                if (spf.getString("uid", "") != null && spf.getString("uid", "").length() != 0) {
                    String url;
                    Map<String, Object> params = new HashMap<String, Object>();
                    if (!isTiXing) {
                        params.put("msr.type", "1");
                    } else {
                        params.put("msr.type", "0");
                    }
                    url = "http://www.film-portal.example:81//front/cinema!updateMovieShowRemind.do";
                    params.put("msr.userId", spf.getString("uid", ""));
                    params.put("user.token", spf.getString("token", ""));
                    params.put("msr.mid", mid);
                    params.put("msr.thirdApiFlag", thirdApiFlag);

                    HttpUtils.post(url, params, new org.xutils.common.Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            android.util.Log.e(TAG, "onSuccess" + result);
                            try {
                                String returnCode = new JSONObject(result).getString("returnCode");
                                String returnMessage = new JSONObject(result).getString("returnMessage");
                                if (returnCode.equals("1")) {//1成功
                                    if (!isTiXing) {
                                        tixing.setText("已提醒");
                                        isTiXing = true;

                                        Drawable rightDrawable = getResources().getDrawable(R.mipmap.yitixing);
                                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                                        tixing.setCompoundDrawables(rightDrawable, null, null, null);
                                    } else {
                                        tixing.setText("上映提醒");
                                        isTiXing = false;

                                        Drawable rightDrawable = getResources().getDrawable(R.mipmap.shangyingtixing);
                                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                                        tixing.setCompoundDrawables(rightDrawable, null, null, null);
                                    }
                                    ToastUtils.showToast(DetailsActivity.this, returnMessage);


                                } else {
                                    ToastUtils.showToast(DetailsActivity.this, returnMessage);
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            android.util.Log.e(TAG, "onError" + ex.getMessage());
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                            android.util.Log.e(TAG, "onCancelled");
                        }

                        @Override
                        public void onFinished() {
                            android.util.Log.e(TAG, "onFinished");
                        }
                    });

                } else {
                    IntentUtils.startActivity(this, LoginActivity.class);
                }
                break;
            // Expands the introduction to up to 100 lines or collapses it to 3, swapping the arrow
            // icon to match.
            case R.id.b:
                if (flag) {
                    introduction_d.setMaxLines(100);
                    button.setImageDrawable(getResources().getDrawable(R.mipmap.shangla));
                } else {
                    introduction_d.setMaxLines(3);
                    button.setImageDrawable(getResources().getDrawable(R.mipmap.xialaa));
                }
                flag = !flag;
                break;
            // Opens the full photo screen for this movie using only the two ids.
            case R.id.seeAllPics:
                Bundle bundle4 = new Bundle();
                bundle4.putString("mid", mid);
                bundle4.putString("thirdApiFlag", thirdApiFlag);
                IntentUtils.startActivity(this, PhotosActivity.class, bundle4);
                break;
            // Still reachable when there are no reviews only if the link stayed clickable;
            // initData2 turns clicks off for a zero count.
            case R.id.seeAllMovieComments:
                Bundle bundle3 = new Bundle();
                bundle3.putString("mid", mid);
                bundle3.putString("thirdApiFlag", thirdApiFlag);
                bundle3.putString("name", name);
                IntentUtils.startActivity(this, MoviecommentsActivity.class, bundle3);
                break;
            case R.id.buypiao: {
                Bundle bundle5 = new Bundle();
                bundle5.putString("mid", mid);
                bundle5.putString("thirdApiFlag", thirdApiFlag);
                bundle5.putString("name", name);
                IntentUtils.startActivity(this, CinemaActivity.class, bundle5);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Lays out an optional video cover followed by the stills, reading the activity's vCover and
     * photoData directly, so a change to either must be followed by notifyDataSetChanged.
     */
    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;
        private Context context;


        public ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {

            // One extra slot holds the video cover when it exists; for example, 3 photos with a
            // cover give 4 items.
            return vCover == null ? photoData.size() : photoData.size() + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder;
            // The video layout is used only when vCover is also set, so a stale view type cannot
            // inflate it without a cover.
            if (viewType == ITEM_TYPE.ITEM_TYPE_IMAGE.ordinal() && vCover != null) {
                View view = inflater.inflate(R.layout.video_item, viewGroup, false);
                holder = new MyViewHolder(view);
            } else {
                View view = inflater.inflate(R.layout.image_item, viewGroup, false);
                holder = new ImageHolder(view);
            }

            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            // Without a cover every position is a photo; with a cover only position 0 is the video
            // slot.
            return vCover == null ? ITEM_TYPE.ITEM_TYPE_IMAGE_TWO.ordinal() : position == 0 ? ITEM_TYPE.ITEM_TYPE_IMAGE.ordinal() : ITEM_TYPE.ITEM_TYPE_IMAGE_TWO.ordinal();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The video cover tap opens the player with the same extras as the poster listener,
            // taking isHot from the field.
            if (holder instanceof MyViewHolder) {
                if (vCover != null) {
                    Glide.with(DetailsActivity.this)
                            .load(vCover)
                            .into(((MyViewHolder) holder).image_video_item);

                    ((MyViewHolder) holder).image_video_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("mid", mid);
                            bundle1.putString("thirdApiFlag", "" + thirdApiFlag);
                            bundle1.putString("name", name);
                            bundle1.putInt("isHot", isHot);
                            IntentUtils.startActivity(DetailsActivity.this, MediaPalyerActivity.class, bundle1);
                        }
                    });
                }
            } else if (holder instanceof ImageHolder) {

                // With a cover at position 0 the photo index shifts by one; for example, position
                // 2 loads photoData.get(1).
                if (vCover == null) {
                    Glide.with(DetailsActivity.this)
                            .load(photoData.get(position))
                            .into(((ImageHolder) holder).iv_imageview);

                } else {
                    Glide.with(DetailsActivity.this)
                            .load(photoData.get(position - 1))
                            .into(((ImageHolder) holder).iv_imageview);
                }
                ((ImageHolder) holder).iv_imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The photo index passed to BigPicActivity uses the same shift, so it
                        // matches the order in photoData rather than the strip position.
                        if (vCover == null) {
                            bundle.putInt("position", position);
                        } else {
                            bundle.putInt("position", position - 1);
                        }
                        bundle.putString("mid", mid);
                        bundle.putString("thirdApiFlag", thirdApiFlag);
                        IntentUtils.startActivity(DetailsActivity.this, BigPicActivity.class, bundle);
                    }
                });
            }
        }

        class ImageHolder extends RecyclerView.ViewHolder {
            ImageView iv_imageview;

            public ImageHolder(View itemView) {
                super(itemView);
                iv_imageview = (ImageView) itemView.findViewById(R.id.iv_imageview);
            }
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView image_video_item;
            FrameLayout fl_frame;

            public MyViewHolder(View itemView) {
                super(itemView);
                image_video_item = (ImageView) itemView.findViewById(R.id.image_video_item);
                fl_frame = (FrameLayout) itemView.findViewById(R.id.fl_frame);
            }
        }
    }

    /**
     * Built while the activity is constructed, so it is bound to the main thread's looper; message
     * 0 carries the bitmap from the worker thread started in initData.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    background_image.setImageBitmap((Bitmap) msg.obj);
                    break;
            }
        }
    };

    /**
     * Dims the whole activity window to half opacity while the share popup is shown.
     */
    private void initChanged() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
    }

    /**
     * Anchored to the share button's window and shown along the bottom; the activity is the
     * dismiss listener so opacity is restored however the popup closes.
     */
    private void initPopupWindow() {
        menuWindow = new ChooseSharePopupWindow(this, itemsOnClick);
        menuWindow.showAtLocation((View) findViewById(R.id.imageView2), Gravity.BOTTOM | Gravity.CENTER, 0, 0);
        menuWindow.setOnDismissListener(this);
    }

    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Closes the popup, then shares to the target matching the tapped button, using the shared
        // text, image and shareUrl.
        public void onClick(View v) {
            menuWindow.dismiss();
            SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
            // Shared text combines the score and the formatted release date; only the sina_share
            // case replaces it with its own text.
            String text = "用户评分" + score + "分，" + sf.format(new Date(openTime)) + "上映。看go电影，每天抢红包，免费看电影。";

            // Falls back to a fixed share image URL when the poster has not loaded yet.
            UMImage image = new UMImage(DetailsActivity.this, poster == null ? "http://www.film-portal.example:81//uploadfile/share/share.png" : poster);
            switch (v.getId()) {
                // This case uses a fixed title and a hashtag-style text built from the movie name
                // instead of the shared text.
                case R.id.sina_share:
                    text = "#" + name + "#，" + "一部值得推荐的电影。";
                    new ShareAction(DetailsActivity.this).setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(umShareListener)
                            .withText(text)
                            .withTitle("（@看go电影）")
                            .withMedia(image)
                            .withTargetUrl(shareUrl)
                            .share();
                    break;
                case R.id.weixin_share:
                    new ShareAction(DetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)
                            .withText(text)
                            .withTitle(name)
                            .withMedia(image)
                            .withTargetUrl(shareUrl)
                            .share();
                    break;
                case R.id.qqfriend_share:
                    new ShareAction(DetailsActivity.this).setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(umShareListener)
                            .withText(text)
                            .withTitle(name)
                            .withMedia(image)
                            .withTargetUrl(shareUrl)
                            .share();
                    break;
                case R.id.weixinquan_share:
                    new ShareAction(DetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .withText(text)
                            .withTitle(name)
                            .withMedia(image)
                            .withTargetUrl(shareUrl)
                            .share();
                    break;
                case R.id.qqkj_share:
                    new ShareAction(DetailsActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(umShareListener)
                            .withText(text)
                            .withTitle(name)
                            .withMedia(image)
                            .withTargetUrl(shareUrl)
                            .share();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passes results to the share SDK so it can finish a share that returned through another app.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }

    /**
     * Restores full opacity after initChanged dimmed the window; dismiss is called again on the
     * popup that just closed.
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        menuWindow.dismiss();

    }


}

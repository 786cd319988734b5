/*
 * Shows one movie-circle post with its paged comments, and lets a logged-in user comment on it,
 * praise it, open a comment's reply screen and share it. initData reads the post id from the
 * launching intent, builds the share link, loads the post header and loads the current page of
 * comments. Pull-down and pull-up change pageNo and isLoadingMore and then call initData again.
 * Posting a comment or toggling praise writes into returnBundle and passes it to setResult, so the
 * launching screen can mirror the change. Results from the reply screen update the matching
 * adapter row, found by list position minus two.
 */
package com.movie.bk.bk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.adapter.MoreLayoutAdapter;
import com.movie.bk.bk.adapter.MoviedomDetailsAdapter;
import com.movie.bk.bk.find.moviedom.MoviedomBigPicActivity;
import com.movie.bk.bk.models.MoviedomDetail;
import com.movie.bk.bk.models.MoviedomHuiFu;
import com.movie.bk.bk.utils.GlobalData;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.TimesStampUtil;
import com.movie.bk.bk.utils.ToastUtils;
import com.movie.bk.bk.view.ChooseSharePopupWindow;
import com.movie.bk.bk.view.MyGridView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 电影圈详情
 */

public class MoviedomDetatailsActivity extends BaseActivity implements AdapterView.OnItemClickListener, Handler.Callback, PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {
    private static final String TAG = MoviedomDetatailsActivity.class.getSimpleName();
    private PullToRefreshListView lv_movieList;
    private ListView listView;
    private MoviedomDetailsAdapter moviedomDetailsAdapter;
    /**
     * 1-based comment page sent with each comment request; pull-down resets it to 1 and pull-up
     * increments it.
     */
    private int pageNo = 1;
    private Handler handler = new Handler(this);
    /**
     * Tells the comment callback whether to replace the adapter data (false) or append to it
     * (true); the callback clears it once a page has been appended.
     */
    private boolean isLoadingMore = false;
    private ImageView back;
    private ImageView headPic;
    private TextView mingzi, shijian, dizhi, content;
    private MyGridView myGridView;
    private MoreLayoutAdapter adapter;
    private TextView replay, praise;
    private SharedPreferences spf;
    private EditText shuru;
    String id;
    private TextView fasong;
    InputMethodManager imm;
    private ImageView share;
    /**
     * Whether the logged-in user has praised the post. Set from the detail response's praise list,
     * then flipped on each tap of the praise count.
     */
    private boolean isZan;
    /**
     * Picture paths of the post, handed to the big-picture screen; the list is empty until the
     * detail response replaces it.
     */
    public ArrayList<String> headPics = new ArrayList<>();
    MoviedomDetail moviedomDetail;
    private LinearLayout linearLayout_bg_edit;
    /**
     * Praise state passed in by the launching screen as the string "true" or "false"; it decides
     * which "zan" code is returned when praise is toggled.
     */
    private String flag;
    /**
     * Accumulates position, pingLunCount and zan for the launching screen; every setResult call
     * sends the whole bundle again.
     */
    private Bundle returnBundle = new Bundle();
    int position;
    /**
     * Number of comments posted during this visit, returned as pingLunCount.
     */
    private int pingLunCount = 0;
    public ArrayList<String> replyPics = new ArrayList<>();
    private String shareUrl;
    /**
     * Receives the outcome of every ShareAction started from the share menu and shows a toast for
     * success, error or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("plat", "platform" + platform + "platform.name" + platform.name());
            Log.d("plat", "platform" + platform);
            Toast.makeText(MoviedomDetatailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MoviedomDetatailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MoviedomDetatailsActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must exist before initData runs, because its callbacks write into them; imm
        // must be set before any click reaches onClick.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moviedomdetatails);
        initView();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows may have been changed in onActivityResult while another screen was in front, so the
        // list is redrawn on return.
        moviedomDetailsAdapter.notifyDataSetChanged();

    }

    private void initView() {
        // The "LOGIN" preferences hold uid, token and the saved city; a missing or empty uid is
        // treated as not logged in throughout this class.
        spf = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        linearLayout_bg_edit = (LinearLayout) findViewById(R.id.linearLayout_bg_edit);
        moviedomDetailsAdapter = new MoviedomDetailsAdapter(this, R.layout.item_comment);
        back = (ImageView) this.findViewById(R.id.back_moviedomdetails);
        share = (ImageView) findViewById(R.id.share_moviedomdetails);
        View view = View.inflate(this, R.layout.moviedomdetails_header, null);
        lv_movieList = (PullToRefreshListView) findViewById(R.id.listView_moviedomdetails);
        listView = lv_movieList.getRefreshableView();
        // BOTH enables pull-down (reload page 1) and pull-up (next page), handled in
        // onPullDownToRefresh and onPullUpToRefresh.
        lv_movieList.setMode(PullToRefreshBase.Mode.BOTH);
        lv_movieList.setOnRefreshListener(this);
        // The header holds the post itself (author, time, place, text, pictures and counts); its
        // views are looked up from the inflated layout below.
        listView.addHeaderView(view);
        listView.setAdapter(moviedomDetailsAdapter);
        headPic = (ImageView) view.findViewById(R.id.headPic_md);
        mingzi = (TextView) view.findViewById(R.id.mingzi_md);
        shijian = (TextView) view.findViewById(R.id.shijian_md);
        dizhi = (TextView) view.findViewById(R.id.dizhi_md);
        content = (TextView) view.findViewById(R.id.content_md);
        myGridView = (MyGridView) view.findViewById(R.id.gridView_md);
        myGridView.setOnItemClickListener(this);
        replay = (TextView) view.findViewById(R.id.replayCount_md);
        replay.setOnClickListener(this);
        praise = (TextView) view.findViewById(R.id.praiseCount_md);
        praise.setOnClickListener(this);
        back.setOnClickListener(this);
        share.setOnClickListener(this);

        shuru = (EditText) findViewById(R.id.shuru);
        // Focus is requested on the comment input at start.
        shuru.requestFocus();
        shuru.setFocusableInTouchMode(true);
        fasong = (TextView) findViewById(R.id.fasong);
        shuru.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is coloured B7 when the input is empty or only whitespace, and
                // B1 otherwise; only the colour changes, so clicks still reach onClick.
                String trim = shuru.getText().toString().trim();
                if ("".equals(trim)) {
                    fasong.setTextColor(getResources().getColor(R.color.B7));
                } else {
                    fasong.setTextColor(getResources().getColor(R.color.B1));
                }
            }
        });
        fasong.setOnClickListener(this);

        /**
         * 回复评论
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two rows are not comments, so the comment data index is position - 2,
                // the same offset used in onActivityResult; for example, tapping row 5 opens data
                // item 3.
                if (position > 1) {
                    MoviedomHuiFu.ListBean listBean = (MoviedomHuiFu.ListBean) parent.getItemAtPosition(position);
                    List<MoviedomHuiFu.ListBean.PraiseArrayBean> praiseArray = listBean.getPraiseArray();
                    String uid = spf.getString("uid", "");
                    // When the row does not yet know its praise state, the logged-in user's id is
                    // looked up among the praisers. The uid string is parsed as an int for this
                    // comparison.
                    if (listBean.getPraised() == null && uid != null && (!"".equals(uid)) && praiseArray != null && praiseArray.size() > 0) {
                        for (int i = 0; i < praiseArray.size(); i++) {

                            MoviedomHuiFu.ListBean.PraiseArrayBean praiseArrayBean = praiseArray.get(i);
                            if (Integer.parseInt(uid) == praiseArrayBean.getUserId()) {
                                listBean.setPraised(true);
                                break;
                            }
                        }
                    }
                    // Logged-in users get the reply screen with the comment, its list position and
                    // its praise state; other users are sent to login.
                    if (spf.getString("uid", "") != null && (!"".equals(spf.getString("uid", "")))) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("sa", listBean);
                        bundle.putInt("position", position);
                        if (listBean.getPraised()) {
                            bundle.putString("isZan", "true");
                        } else {
                            bundle.putString("isZan", "false");
                        }
                        bundle.putString("headPic", listBean.getHeadPic().toString());
                        Intent intent = new Intent(MoviedomDetatailsActivity.this, MoviedomReplyActivity.class);
                        intent.putExtras(bundle);
                        // Request code 1; the reply screen's answer is told apart by its result
                        // code (100 or 200) in onActivityResult.
                        startActivityForResult(intent, 1);
                    } else {
                        IntentUtils.startActivity(MoviedomDetatailsActivity.this, LoginActivity.class);
                    }
                }
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras with "position", "flag" and a non-null "id";
        // id.getBytes() below needs the id.
        position = bundle.getInt("position");
        returnBundle.putInt("position", position);
        flag = bundle.getString("flag");
        id = bundle.getString("id");


        /**
         *
         *编码id
         */
        String enToStr = Base64.encodeToString(id.getBytes(), Base64.NO_WRAP);
        // NO_WRAP keeps the Base64 text on one line, and Uri.encode escapes characters such as
        // '+', '/' and '=' so the id can sit in the query string.
        shareUrl = "http://www.movie-host.example:81//front/bbsTopic!bbsTopicH5.do?id=" + Uri.encode(enToStr);


        // The post header is requested only when the passed position is non-zero. Otherwise the
        // header views stay unfilled and moviedomDetail stays null, so the share menu does
        // nothing.
        if (position != 0) {
            String url = "http://www.movie-host.example:81//front/bbsTopic!getBbsTopicDetail.do";
            Map<String, Object> params = new HashMap<>();
            params.put("user.id", spf.getString("uid", ""));
            params.put("user.token", spf.getString("token", ""));
            params.put("para.id", id);
            HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    android.util.Log.e(TAG, "onSuccess" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String returnCode = jsonObject.getString("returnCode");
                        // Return code "2" means the session has expired: the user is sent to login
                        // and this screen is closed before any parsing.
                        if (returnCode != null && ("2".equals(returnCode))) {
                            ToastUtils.showToast(MoviedomDetatailsActivity.this, "登录已过期，请重新登录");
                            IntentUtils.startActivity(MoviedomDetatailsActivity.this, LoginActivity.class);
                            finish();
                            return;
                        }
                        // Return code "0" shows the server message and leaves the header as it is.
                        if (returnCode != null && ("0".equals(returnCode))) {
                            ToastUtils.showToast(MoviedomDetatailsActivity.this, jsonObject.getString("returnMessage"));
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Gson gson = new Gson();
                    moviedomDetail = gson.fromJson(result, MoviedomDetail.class);
                    // A post without a city shows "未知地点" in place of the place name.
                    dizhi.setText(moviedomDetail.getBbsTopic().getCity() == null ? "未知地点" : moviedomDetail.getBbsTopic().getCity());
                    headPics = (ArrayList<String>) moviedomDetail.getBbsTopic().getPic();
                    adapter = new MoreLayoutAdapter(MoviedomDetatailsActivity.this, moviedomDetail.getBbsTopic().getPic());
                    myGridView.setAdapter(adapter);
                    content.setText(moviedomDetail.getBbsTopic().getContent());
                    // The head picture path from the server is appended to the host address and
                    // drawn with the circular image options.
                    x.image().bind(headPic, "http://www.movie-host.example:81/" + moviedomDetail.getBbsTopic().getHeadPic(), HttpUtils.getImgOptionsCircular(true, false));
                    mingzi.setText(moviedomDetail.getBbsTopic().getUserName());
                    shijian.setText(TimesStampUtil.getTime2(moviedomDetail.getBbsTopic().getCreateTime()));
                    praise.setText("" + moviedomDetail.getBbsTopic().getPraiseCount());
                    List<MoviedomDetail.BbsTopicBean.PraiseArrayBean> praiseArray = moviedomDetail.getBbsTopic().getPraiseArray();
                    // isZan becomes true as soon as the logged-in uid, compared as a string,
                    // matches a praiser's user id.
                    for (int i = 0; i < praiseArray.size(); i++) {
                        MoviedomDetail.BbsTopicBean.PraiseArrayBean praiseArrayBean = praiseArray.get(i);
                        int userId = praiseArrayBean.getUserId();
                        if (("" + userId).equals(spf.getString("uid", ""))) {
                            isZan = true;
                            break;
                        }
                    }
                    if (isZan) {
                        Drawable rightDrawable = getResources().getDrawable(R.mipmap.yidianzan);
                        // setCompoundDrawables uses the drawable's own bounds, so they are set to
                        // its minimum size first; without this the icon would have zero size.
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        praise.setCompoundDrawables(rightDrawable, null, null, null);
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
        }
        // Runs on every call to initData: the first load, a refresh, a next page and the reload
        // after posting a comment.
        String url = "http://www.movie-host.example:81//front/bbsTopic!getBbsToppicCommentary.do";
        Map<String, Object> params = new HashMap<>();
        params.put("bbsTopPicComment.bbsTopicId", id);
        params.put("bbsTopPicComment.pageNo", pageNo);
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                android.util.Log.e(TAG, "onSuccess55555" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = jsonObject.getString("returnCode");
                    Gson gson = new Gson();
                    MoviedomHuiFu moviedomHuiFu = gson.fromJson(result, MoviedomHuiFu.class);
                    // The share texts come from the comment response and are used by the share
                    // menu; until this response arrives they are null.
                    shareWeiboPic = moviedomHuiFu.getShareWeiboPic();
                    shareMsg = moviedomHuiFu.getShareMsg();
                    List<MoviedomHuiFu.ListBean> list = moviedomHuiFu.getList();
                    android.util.Log.e(TAG, "int position" + position);
                    // An expired login here opens the login screen but does not close this one.
                    if (returnCode.equals("2")) {
                        ToastUtils.showToast(MoviedomDetatailsActivity.this, "登录已过期，请重新登录");
                        IntentUtils.startActivity(MoviedomDetatailsActivity.this, LoginActivity.class);
                    } else {
                        // Code "1" updates the reply count and then either replaces the rows (a
                        // fresh load) or appends them (after a pull-up).
                        if (returnCode.equals("1")) {
                            replay.setText(moviedomHuiFu.getTotalCount() + "");
                            android.util.Log.e(TAG, "走了吗if");
                            if (!isLoadingMore) {
                                moviedomDetailsAdapter.updateData(list);
                            } else {
                                isLoadingMore = false;
                                moviedomDetailsAdapter.addData(list);
                            }
                        }
                        // "400" marks a deleted post: the list and the input bar are hidden and
                        // the share button stops taking clicks.
                        if ("400".equals(moviedomHuiFu.getReturnCode())) {
                            listView.setVisibility(View.GONE);
                            linearLayout_bg_edit.setVisibility(View.GONE);
                            share.setClickable(false);
                            ToastUtils.showToast(MoviedomDetatailsActivity.this, "该条电影圈已被删除！");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                android.util.Log.e(TAG, "onError" + ex.getMessage());
                // A failed pull-up moves pageNo back, so the next pull-up asks for the same page
                // again; for example, page 3 fails and pageNo returns to 2.
                if (isLoadingMore) {
                    isLoadingMore = false;
                    pageNo--;
                }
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
    }

    /**
     * 发布评论
     */
    private void initCtrl() {
        // Called from onClick after pageNo has been reset to 1, so the reload that follows a
        // successful post starts from the first page.
        Map<String, Object> params = new HashMap<>();
        params.put("bbsTopPicComment.userId", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        params.put("bbsTopPicComment.content", shuru.getText());
        params.put("bbsTopPicComment.bbsTopicId", id);
        // The city comes from GlobalData.locationCity when it is set; its name is sent only when
        // non-empty. Without a location, the saved cityName is used, with the default given in the
        // code.
        if (null != GlobalData.locationCity) {
            if (GlobalData.locationCity.getNAME() != null && !"".equals(GlobalData.locationCity.getNAME())) {
                params.put("bbsTopPicComment.city", GlobalData.locationCity.getNAME());
                android.util.Log.e(TAG, "定位获取的地址" + GlobalData.locationCity.getNAME());
            }
        } else {
            params.put("bbsTopPicComment.city", spf.getString("cityName", "北京"));
            android.util.Log.e(TAG, "本地获取的地址" + spf.getString("cityName", "北京"));
        }
        // The city code follows the same rule: it is sent only when the location's code is
        // non-empty, and falls back to the saved cityCode or its default.
        if (null != GlobalData.locationCity) {
            if (GlobalData.locationCity.getCODE() != null && !"".equals(GlobalData.locationCity.getCODE())) {
                params.put("bbsTopPicComment.cityCode", GlobalData.locationCity.getCODE());
                android.util.Log.e(TAG, "定位获取的Code" + GlobalData.locationCity.getCODE());
            }
        } else {
            params.put("bbsTopPicComment.cityCode", spf.getString("cityCode", "110100"));
            android.util.Log.e(TAG, "本地获取的Code" + spf.getString("cityCode", "110100"));
        }
        String url = "http://www.movie-host.example:81//front/bbsTopic!addCommentary.do";
        Intent intent = getIntent();
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                android.util.Log.e(TAG, "onSuccess-2" + result);
                try {
                    String returnCode = new JSONObject(result).getString("returnCode");
                    String returnMessage = new JSONObject(result).getString("returnMessage");
                    // On success the comment count goes into returnBundle and is set as the
                    // result, the input is cleared, and initData reloads the post and its
                    // comments.
                    if (returnCode.equals("1")) {
                        pingLunCount++;
                        returnBundle.putInt("pingLunCount", pingLunCount);
                        setResult(0, intent.putExtras(returnBundle));
                        shuru.setText("");
                        initData();
                        ToastUtils.showToast(MoviedomDetatailsActivity.this, returnMessage);
                    } else {
                        ToastUtils.showToast(MoviedomDetatailsActivity.this, returnMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                android.util.Log.e(TAG, "onError-2" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                android.util.Log.e(TAG, "onCancelled-2");
            }

            @Override
            public void onFinished() {
                android.util.Log.e(TAG, "onFinished-2");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click except on the input itself.
        if (v.getId() != R.id.shuru) {
            imm.hideSoftInputFromWindow(shuru.getWindowToken(), 0); //强制隐藏键盘
        }
        switch (v.getId()) {
            case R.id.back_moviedomdetails:
                imm.hideSoftInputFromWindow(shuru.getWindowToken(), 0); //强制隐藏键盘
                finish();
                break;
            // Logged-in users get the share popup with the window dimmed by initT; others are sent
            // to login.
            case R.id.share_moviedomdetails:
                if (spf.getString("uid", "") != null && (!"".equals(spf.getString("uid", "")))) {
                    initPopupWindow();
                    initT();
                } else {
                    IntentUtils.startActivity(this, LoginActivity.class);
                }
                break;
            // Sending a comment requires login.
            case R.id.fasong:
                if (spf.getString("uid", "") != null && (!"".equals(spf.getString("uid", "")))) {
                    pageNo = 1;
                    initCtrl();
                    imm.hideSoftInputFromWindow(shuru.getWindowToken(), 0); //强制隐藏键盘
                } else {
                    IntentUtils.startActivity(this, LoginActivity.class);
                }
                break;
            // Praise is toggled at once on screen, by changing the count and the icon, before the
            // request is sent; the server's reply is only shown as a toast.
            case R.id.praiseCount_md:
                if (spf.getString("uid", "") != null && (!"".equals(spf.getString("uid", "")))) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("bbsTopic.userId", spf.getString("uid", ""));
                    params.put("user.token", spf.getString("token", ""));
                    params.put("bbsTopic.id", id);
                    if (isZan) {
                        params.put("bbsTopic.praiseType", "0");
                        android.util.Log.e("praise.getText()", praise.getText().toString());
                        // An empty count reads as 0. For example, "12" becomes "11" on un-praise,
                        // and "12" becomes "13" on praise further down.
                        praise.setText((Integer.parseInt(praise.getText().toString().equals("") ? "0" : praise.getText().toString()) - 1) + "");
                        isZan = false;
                        Drawable rightDrawable = getResources().getDrawable(R.mipmap.dianzan);
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        praise.setCompoundDrawables(rightDrawable, null, null, null);
                        // "0" is returned when the toggle brings praise back to the state passed
                        // in as flag. Otherwise "2" marks an un-praise and "1" a praise.
                        if (flag != null && "false".equals(flag)) {
                            returnBundle.putString("zan", "0");
                            setResult(0, getIntent().putExtras(returnBundle));
                        } else {
                            returnBundle.putString("zan", "2");
                            setResult(0, getIntent().putExtras(returnBundle));
                        }
                    } else {
                        params.put("bbsTopic.praiseType", "1");
                        android.util.Log.e("praise.getText()", praise.getText().toString());

                        praise.setText((Integer.parseInt(praise.getText().toString().equals("") ? "0" : praise.getText().toString()) + 1) + "");
                        isZan = true;
                        Drawable rightDrawable = getResources().getDrawable(R.mipmap.yidianzan);
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        praise.setCompoundDrawables(rightDrawable, null, null, null);
                        if (flag != null && "true".equals(flag)) {
                            returnBundle.putString("zan", "0");
                            setResult(0, getIntent().putExtras(returnBundle));
                        } else {
                            returnBundle.putString("zan", "1");
                            setResult(0, getIntent().putExtras(returnBundle));
                        }
                    }
                    String url = "http://www.movie-host.example:81//front/bbsTopic!updatePraise.do";
                    HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            android.util.Log.e(TAG, "onSuccess-2" + result);
                            try {
                                String returnCode = new JSONObject(result).getString("returnCode");
                                String returnMessage = new JSONObject(result).getString("returnMessage");
                                if (returnCode.equals("1")) {
                                    ToastUtils.showToast(MoviedomDetatailsActivity.this, returnMessage);
                                } else {
                                    ToastUtils.showToast(MoviedomDetatailsActivity.this, returnMessage);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            android.util.Log.e(TAG, "onError-2" + ex.getMessage());
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                            android.util.Log.e(TAG, "onCancelled-2");
                        }

                        @Override
                        public void onFinished() {
                            android.util.Log.e(TAG, "onFinished-2");
                        }
                    });
                } else {
                    IntentUtils.startActivity(this, LoginActivity.class);
                }
                break;
            case R.id.replayCount_md:
                if (spf.getString("uid", "") != null && (!"".equals(spf.getString("uid", "")))) {
                    // Tapping the reply count shows or hides the keyboard so the user can type a
                    // comment.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//显示与隐藏键盘
                } else {
                    IntentUtils.startActivity(this, LoginActivity.class);
                }
                break;
        }
    }

    /**
     * Kept as a field so that itemsOnClick can dismiss the popup that initPopupWindow opened.
     */
    ChooseSharePopupWindow menuWindow;

    private void initPopupWindow() {
        menuWindow = new ChooseSharePopupWindow(this, itemsOnClick);
        // The popup is anchored to the back button's window and shown at the bottom centre.
        menuWindow.showAtLocation((View) findViewById(R.id.back_moviedomdetails), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                // Dismissing the popup restores the window alpha that initT lowered to 0.7.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                menuWindow.dismiss();
            }
        });
    }

    /**
     * Title for most share targets; filled from the comment response.
     */
    String shareMsg;

    String shareWeiboPic;
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            menuWindow.dismiss();
            // Nothing is shared until the post detail has loaded, which does not happen when the
            // screen was opened with position 0.
            if (moviedomDetail == null) {
                return;
            }
            // The share image is the author's head picture, or a default share image when the post
            // has none.
            UMImage image = new UMImage(MoviedomDetatailsActivity.this, moviedomDetail.getBbsTopic().getHeadPic() == null?"http://www.movie-host.example:81//uploadfile/share/share.png":"http://www.movie-host.example:81/" + moviedomDetail.getBbsTopic().getHeadPic());
            switch (v.getId()) {
                case R.id.sina_share:
                    String userName = moviedomDetail.getBbsTopic().getUserName();

                    // The SINA target builds its title from the author's name and sends a single
                    // space as its text. The other targets use shareMsg as the title and a fixed
                    // promotional text.
                    new ShareAction(MoviedomDetatailsActivity.this).setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(umShareListener)
                            .withText(" ")
                            .withTitle("#电影#我分享了" + userName + "的电影圈，快来围观吧 （@看go电影）")
                            .withMedia(image)
                            .withTargetUrl(shareUrl)
                            .share();
                    break;
                case R.id.weixin_share:
                    new ShareAction(MoviedomDetatailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)
                            .withText("看go电影，每天抢红包，免费看电影。看好看的电影，参与精彩的活动，遇见有意思的好友，丰富枯燥的生活。")
                            .withTitle(shareMsg)
                            .withMedia(image)
                            .withTargetUrl(shareUrl)
                            .share();
                    break;
                case R.id.qqfriend_share:
                    new ShareAction(MoviedomDetatailsActivity.this).setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(umShareListener)
                            .withText("看go电影，每天抢红包，免费看电影。看好看的电影，参与精彩的活动，遇见有意思的好友，丰富枯燥的生活。")
                            .withTitle(shareMsg)
                            .withMedia(image)
                            .withTargetUrl(shareUrl)
                            .share();
                    break;
                case R.id.weixinquan_share:
                    new ShareAction(MoviedomDetatailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .withText("看go电影，每天抢红包，免费看电影。看好看的电影，参与精彩的活动，遇见有意思的好友，丰富枯燥的生活。")
                            .withTitle(shareMsg)
                            .withMedia(image)
                            .withTargetUrl(shareUrl)
                            .share();
                    break;
                case R.id.qqkj_share:
                    new ShareAction(MoviedomDetatailsActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(umShareListener)
                            .withText("看go电影，每天抢红包，免费看电影。看好看的电影，参与精彩的活动，遇见有意思的好友，丰富枯燥的生活。")
                            .withTitle(shareMsg)
                            .withMedia(image)
                            .withTargetUrl(shareUrl)
                            .share();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 友盟
         */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
        // Branches on resultCode, not requestCode. For 100 and 200, data must carry "position" as
        // a string.
        switch (resultCode) {
            case 100:
                Bundle bundle = data.getExtras();
                // Result 100 carries a new praise count and praise state. Position "3", for
                // example, updates data item 1.
                moviedomDetailsAdapter.data.get(Integer.parseInt(bundle.getString("position")) - 2).setPraiseCount(Integer.parseInt(bundle.getString("praiseCount")));
                moviedomDetailsAdapter.data.get(Integer.parseInt(bundle.getString("position")) - 2).setPraised(bundle.getBoolean("iszan"));
                moviedomDetailsAdapter.notifyDataSetChanged();
                break;
            case 200:
                Bundle bundle2 = data.getExtras();
                // Result 200 carries the new reply count for the row.
                moviedomDetailsAdapter.data.get(Integer.parseInt(bundle2.getString("position")) - 2).setRelayCount(Integer.parseInt(bundle2.getString("replayCount")));
                // 回复页里先点赞再回复时，结果码是 200，点赞数也在其中
                if (bundle2.getString("praiseCount") != null) {
                    moviedomDetailsAdapter.data.get(Integer.parseInt(bundle2.getString("position")) - 2).setPraiseCount(Integer.parseInt(bundle2.getString("praiseCount")));
                    moviedomDetailsAdapter.data.get(Integer.parseInt(bundle2.getString("position")) - 2).setPraised(bundle2.getBoolean("iszan"));
                }
                moviedomDetailsAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 背景变化
     */
    public void initT() {
        // Lowers the window alpha to 0.7 while the share popup is open; the popup's dismiss
        // listener sets it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on a post picture opens the big-picture screen at that picture's index, with all
        // of the post's pictures.
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putStringArrayList("pics", headPics);
        IntentUtils.startActivity(MoviedomDetatailsActivity.this, MoviedomBigPicActivity.class, bundle);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1, posted two seconds after each pull, closes the refresh indicator whether or
        // not the request has finished.
        switch (msg.what) {
            case 1:
                lv_movieList.onRefreshComplete();
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always replaces the rows with page 1.
        isLoadingMore = false;
        pageNo = 1;
        initData();
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-up asks for the next page and appends it; if the request fails, onError moves
        // pageNo back.
        isLoadingMore = true;
        pageNo++;
        initData();
        handler.sendEmptyMessageDelayed(1, 2000);
    }
}

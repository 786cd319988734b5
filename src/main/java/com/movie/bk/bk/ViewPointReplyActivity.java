/*
 * Shows one viewpoint comment as the header of a list, pages through its replies from the server,
 * posts new replies and toggles a like on the comment. The launching intent's extras fill the
 * header once, on the first http() call; after that each http() call only posts the stored id with
 * the current pageNo. Pull-down resets to page 1 and replaces the adapter data, pull-up bumps
 * pageNo and appends, and a failed append steps pageNo back. Like and reply actions write
 * position, like state and counts into the same bundle and set result code 100, so the calling
 * screen can update its row.
 */
package com.movie.bk.bk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.adapter.ViewPointReplayAdapter;
import com.movie.bk.bk.models.ViewPointHuiFu;
import com.movie.bk.bk.models.ViewPointReplyList;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.TimesStampUtil;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * One instance acts as its own Handler callback, refresh listener and click listener, so every UI
 * event and the delayed refresh-complete message land here.
 */
public class ViewPointReplyActivity extends BaseActivity implements Handler.Callback, PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {
    private static final String TAG = ViewPointReplyActivity.class.getSimpleName();
    private PullToRefreshListView lv_movieList;
    private ListView listView;
    private ViewPointReplayAdapter adapter;
    /**
     * 1-based reply page asked for next; http() sends it as page.currentPageNo.
     */
    private int pageNo = 1;
    /**
     * True while a pull-up append is in flight; it picks addData over updateData in the success
     * callback and is cleared on success or error.
     */
    private boolean isLoadingMore = false;
    /**
     * Delivers the delayed what=1 message that ends the pull-to-refresh animation.
     */
    private Handler handler = new Handler(this);
    private ImageView head;
    private TextView nick;
    private TextView comment;
    private TextView replayCount;
    private TextView praiseCount;
    private TextView time;
    private TextView score;
    private RatingBar star;
    private ImageView back;
    private TextView nicheng;
    private TextView fasong;
    private TextView shuru;
    /**
     * Extras of the launching intent, read on the first http() call and reused as the result
     * payload, so like and reply results also carry the original extras.
     */
    private Bundle bundle;
    private String url;
    InputMethodManager imm;
    String id;
    private SharedPreferences sp;
    private SharedPreferences spf;
    /**
     * Like state the server has confirmed; it only flips in the like request's success callback,
     * so onError can rebuild the view from it.
     */
    private boolean iszan;
    /**
     * Set before a like request and cleared in onFinished; taps on the count are ignored while it
     * is true.
     */
    private boolean zanPending;
    /**
     * Row index in the caller's list, echoed back in every result bundle.
     */
    private int position;
    private Bundle Bundle = new Bundle();
    /**
     * One result intent reused for every setResult; putExtras merges the current bundle into it
     * each time.
     */
    final Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only builds views and gets the keyboard service; loading waits for onStart.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpointreply);
        //获取该页面的布局资源文件
        sp = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        initView();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts again from page 1 and reloads on every start, including the return from the login
     * screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        pageNo = 1;
        isLoadingMore = false;
        initData();
    }

    /**
     * The comment layout is inflated as a list header, so it is row 0 and the replies follow; the
     * header is added before setAdapter.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        lv_movieList = (PullToRefreshListView) findViewById(R.id.replay_listView);
        listView = lv_movieList.getRefreshableView();
        lv_movieList.setMode(PullToRefreshBase.Mode.BOTH);//设置为刷新
        lv_movieList.setOnRefreshListener(this);
        adapter = new ViewPointReplayAdapter(ViewPointReplyActivity.this, R.layout.item_replay);
        fasong = (TextView) findViewById(R.id.fasong);
        nicheng = (TextView) findViewById(R.id.nicheng);
        // The input field takes focus as soon as the screen opens.
        shuru = (TextView) findViewById(R.id.shuru);
        //获取输入焦点
        shuru.requestFocus();
        shuru.setFocusableInTouchMode(true);
        fasong.setOnClickListener(this);
        //给listview加上头部布局
        View view;
        view = View.inflate(ViewPointReplyActivity.this, R.layout.item_comment, null);
        head = (ImageView) view.findViewById(R.id.headPic_com);
        nick = (TextView) view.findViewById(R.id.nickName_com);
        comment = (TextView) view.findViewById(R.id.comment_com);
        replayCount = (TextView) view.findViewById(R.id.replayCount_com);
        praiseCount = (TextView) view.findViewById(R.id.praiseCount_com);
        // 实现点赞
        praiseCount.setOnClickListener(this);
        time = (TextView) view.findViewById(R.id.time_com);
        score = (TextView) view.findViewById(R.id.score_com);
        star = (RatingBar) view.findViewById(R.id.retStart);

        view.setBackgroundColor(Color.WHITE);
        listView.addHeaderView(view);
        listView.setAdapter(adapter);
        // The header reuses the comment layout but shows no rating.
        star.setVisibility(View.GONE);
        shuru.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Greys the send label while the input is blank or only whitespace and colours it
            // otherwise; onClick repeats the same blank check before sending.
            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(shuru.getText().toString().trim())) {
                    fasong.setTextColor(getResources().getColor(R.color.B7));
                } else {
                    fasong.setTextColor(getResources().getColor(R.color.B1));
                }


            }
        });
    }

    private void initData() {
        // Reads the login preferences again before each load; init() takes uid and token from this
        // copy.
        spf = this.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        http();
    }

    private void http() {
        // Only the first call fills the header, because bundle is null only then; refreshes,
        // paging and the reload after a reply skip to the request.
        if (bundle == null) {
        bundle = this.getIntent().getExtras();
        // The like state arrives as the string "true" rather than a boolean.
        iszan = bundle.getString("isZan").equals("true") ? true : false;
        position = bundle.getInt("position");
        ViewPointHuiFu.ListBean listEntity = bundle.getParcelable("sa");
        x.image().bind(head, "http://www.filmreview.example:81/" + bundle.getString("headPic"), HttpUtils.getImgOptionsCircular(true, false));
        id = listEntity.getId();
        nick.setText(listEntity.getNickName());
        nicheng.setText(listEntity.getNickName() + "的评论");
        comment.setText(listEntity.getContent());
        time.setVisibility(View.VISIBLE);
        time.setText(TimesStampUtil.getTime(listEntity.getCreateTime()) + "");
        replayCount.setText(listEntity.getReplayCount() + "");
        // Only the liked icon is set here; when not liked, the layout's own drawable stays.
        if (bundle.getString("isZan").equals("true")) {
            Drawable rightDrawable = getApplicationContext().getResources().getDrawable(R.mipmap.yidianzan);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            praiseCount.setCompoundDrawables(rightDrawable, null, null, null);
        }
        praiseCount.setText(listEntity.getPraiseCount() + "");
        }
        // The request sends the comment id from the extras and the current page.
        String url = "http://www.filmreview.example:81" + "//front/movieNews!getViewPointCommentReplyList.do";
        Map<String, Object> params = new HashMap<>();
        params.put("para.id", id);
        params.put("page.currentPageNo", pageNo);
        HttpUtils.post(url, params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                Gson gson = new Gson();
                ViewPointReplyList viewPointReplyList = gson.fromJson(result, ViewPointReplyList.class);
                // Gson returns null for an empty body; the count then shows 0 and the list is left
                // as it was.
                if (viewPointReplyList == null) {
                    replayCount.setText("0");
                    return;
                }
                List<ViewPointReplyList.ViewPointReplyListEntity.ReplyArrayEntity> replyArray = viewPointReplyList.getViewPointReplyList().getReplyArray();

                // The header count is replaced by the server's total, not the count from the
                // extras.
                replayCount.setText(viewPointReplyList != null ? viewPointReplyList.getReplyTotalCount() : "0");
                // A first load or a refresh replaces the list; after pull-ups, say pageNo is 3
                // with isLoadingMore true, page 3 is appended and the flag cleared.
                if (!isLoadingMore) {
                    adapter.updateData(replyArray);
                } else {
                    isLoadingMore = false;
                    adapter.addData(replyArray);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError" + ex.getMessage());
                // Undoes the bump from onPullUpToRefresh so the next pull-up asks for the same
                // page again; a failed page-1 load leaves pageNo alone.
                if (isLoadingMore) {
                    isLoadingMore = false;
                    pageNo--;
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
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
        // Handles the back button, the send label and the like count in the header.
        switch (v.getId()) {
            case R.id.back:
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                imm.hideSoftInputFromWindow(shuru.getWindowToken(), 0); //隐藏键盘
                finish();
                break;
            case R.id.fasong:
                // Blank or whitespace-only text is not sent; a toast prompts for input instead.
                if ("".equals(shuru.getText().toString().trim())) {
                    ToastUtils.showToast(this, "说点什么吧...");
                } else {
                    init();
                    imm.hideSoftInputFromWindow(shuru.getWindowToken(), 0); //隐藏键盘
                }

                break;
            case R.id.praiseCount_com:
                // While a like request is open, taps do nothing, so one request moves the count
                // only once.
                if (zanPending) {
                    break;
                }
                // Icon and count change at once, before the server answers: with 12 shown and
                // liked, the cancel URL is chosen and 11 is shown; when not liked, the favor URL
                // and 13; the result bundle gets position, new state and count.
                if (iszan) {
                    url = "http://www.filmreview.example:81" + "//front/movieNews!viewPointCommentCancelfavor.do";
                    Drawable rightDrawable = getResources().getDrawable(R.mipmap.dianzan);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    praiseCount.setCompoundDrawables(rightDrawable, null, null, null);
                    // The count is parsed back from the label text, so the label must hold a plain
                    // integer.
                    praiseCount.setText(Integer.parseInt((String) praiseCount.getText()) - 1 + "");
                    bundle.putInt("position", position);
                    bundle.putBoolean("iszan", false);
                    bundle.putString("praiseCount", praiseCount.getText().toString());
                    setResult(100, intent.putExtras(bundle));
                } else {
                    url = "http://www.filmreview.example:81" + "//front/movieNews!viewPointCommentfavor.do";
                    Drawable rightDrawable = getResources().getDrawable(R.mipmap.yidianzan);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                    praiseCount.setCompoundDrawables(rightDrawable, null, null, null);
                    praiseCount.setText(Integer.parseInt((String) praiseCount.getText()) + 1 + "");
                    bundle.putInt("position", position);
                    bundle.putBoolean("iszan", true);
                    bundle.putString("praiseCount", praiseCount.getText().toString());
                    setResult(100, intent.putExtras(bundle));
                }

                // The lock is set just before the request that onFinished will release.
                zanPending = true;
                isZan(url);
                ToastUtils.showToast(this, "点击了");
                break;
        }
    }

    /**
     * Posts the like or cancel request for this comment with the stored uid and token; the URL
     * chosen in onClick decides which state a success stores.
     */
    private void isZan(String url) {
        Map<String, Object> params = new HashMap<>();
        params.put("user.id", sp.getString("uid", ""));
        params.put("user.token", sp.getString("token", ""));
        params.put("para.id", id);
        HttpUtils.post(url, params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    Log.e("点赞", jsonObject.getString("returnMessage"));
                    // On success iszan is set to match the URL that was sent, which is the state
                    // already on screen.
                    if (url.equals("http://www.filmreview.example:81" + "//front/movieNews!viewPointCommentCancelfavor.do")) {
                        iszan = false;
                    } else {
                        iszan = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            // On failure iszan still holds the old state, so the old icon comes back and the count
            // moves back by one (+1 if a cancel failed, -1 if a like failed), and the result
            // bundle is rewritten to match.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Drawable rightDrawable = getResources().getDrawable(iszan ? R.mipmap.yidianzan : R.mipmap.dianzan);
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                praiseCount.setCompoundDrawables(rightDrawable, null, null, null);
                praiseCount.setText(Integer.parseInt(praiseCount.getText().toString()) + (iszan ? 1 : -1) + "");
                bundle.putBoolean("iszan", iszan);
                bundle.putString("praiseCount", praiseCount.getText().toString());
                setResult(100, intent.putExtras(bundle));
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            // Releases the tap lock once the request ends, whether it succeeded, failed or was
            // cancelled.
            @Override
            public void onFinished() {
                zanPending = false;
            }
        });

    }

    /**
     * Posts the typed text as a reply to this comment with the login uid and token.
     */
    private void init() {
        String url = "http://www.filmreview.example:81" + "//front/movieNews!viewPointCommentReply.do";
        Map<String, Object> params = new HashMap<>();

        params.put("para.id", id);
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        params.put("para.comment", shuru.getText() + "");
        HttpUtils.post(url, params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = jsonObject.getString("returnCode");
                    // Return code "2" sends the user to the login screen and keeps the typed text;
                    // any other code is taken as a posted reply.
                    if (returnCode != null && "2".equals(returnCode)) {
                        ToastUtils.showToast(ViewPointReplyActivity.this, "登录已过期，请重新登录");
                        IntentUtils.startActivity(ViewPointReplyActivity.this, LoginActivity.class);
                    } else {
                        // Reports the header count as shown before the reload; http() then fetches
                        // page 1 and refreshes that count, and the input is cleared.
                        bundle.putString("replayCount", ViewPointReplyActivity.this.replayCount.getText().toString());
                        bundle.putBoolean("iszan", iszan);

                        setResult(100, intent.putExtras(bundle));
                        jsonObject.getString("returnMessage");
                        pageNo = 1;
                        isLoadingMore = false;
                        http();
                        shuru.setText("");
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
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                Log.e(TAG, "onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished");
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                lv_movieList.onRefreshComplete();
                break;
        }
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        isLoadingMore = false;
        initData();
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        isLoadingMore = true;
        pageNo++;
        initData();
        handler.sendEmptyMessageDelayed(1, 2000);
    }
}

/*
 * Shows one movie-forum comment as a list header with its paged replies below, and lets the user
 * like the comment or post a reply. The comment itself comes once from the launching intent's
 * extras, while replies are fetched from the server page by page through pull-to-refresh. Liking
 * updates the screen first and is rolled back by revertPraise if the server refuses or the request
 * fails. Both liking and replying place the new counts and the caller's list position into one
 * shared bundle and hand it back through setResult, with code 100 after a like and code 200 after
 * a reply.
 */
package com.movie.bk.bk;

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
import com.movie.bk.bk.adapter.MovieReplayAdapter;
import com.movie.bk.bk.models.MoviedomHuiFu;
import com.movie.bk.bk.models.MoviedomList;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.TimesStampUtil;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * The activity is its own click listener, pull-to-refresh listener and Handler callback, so every
 * user action and the delayed refresh-end message come back into this class.
 */
public class MoviedomReplyActivity extends BaseActivity implements Handler.Callback,
        PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {
    private static final String TAG = MoviedomReplyActivity.class.getSimpleName();

    private ImageView head;
    private TextView nick, nicheng;
    private TextView comment;
    private TextView time, city;
    private RatingBar star;
    private TextView score, fasong;
    private TextView replayCount, praiseCount;

    private MovieReplayAdapter adapter;
    private ImageView back;
    InputMethodManager imm;
    private PullToRefreshListView lv_movieList;
    private ListView listView;
    /**
     * 1-based reply page to request; it is reset to 1 on start, pull-down and send, and raised by
     * one on pull-up.
     */
    private int pageNo = 1;
    /**
     * Tells the reply callback whether to append the page or replace the list; it is set only by
     * pull-up and cleared when that page returns or fails.
     */
    private boolean isLoadingMore = false;
    /**
     * Built during construction on the main thread, so handleMessage runs on the UI thread and can
     * touch the list view.
     */
    private Handler handler = new Handler(this);
    private TextView shuru;
    private SharedPreferences spf;
    String id;
    /**
     * Shared by the like and reply paths, so extras from one remain when the other calls
     * setResult; the caller gets both counts once both actions have happened.
     */
    private Bundle returnBundle = new Bundle();
    Intent intent = new Intent();
    /**
     * Stays null until the first http() call fills it from the extras, so the header is bound only
     * once even though onStart runs again after each return to this screen.
     */
    MoviedomHuiFu.ListBean listEntity;
    /**
     * List position received from the caller and sent back unchanged so it can update the matching
     * row.
     */
    private int myposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moviedomreply);
        initView();

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reloads page 1 every time the screen becomes visible, including on return from the login
     * screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        pageNo = 1;
        initData();
    }


    /**
     * Only finds and wires views here; header text is filled later by http() once the extras are
     * read.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        lv_movieList = (PullToRefreshListView) findViewById(R.id.replay_listView);
        listView = lv_movieList.getRefreshableView();
        lv_movieList.setMode(PullToRefreshBase.Mode.BOTH);
        lv_movieList.setOnRefreshListener(this);
        adapter = new MovieReplayAdapter(this, R.layout.item_replay);
        fasong = (TextView) findViewById(R.id.fasong);
        nicheng = (TextView) findViewById(R.id.nicheng);
        shuru = (TextView) findViewById(R.id.shuru);
        shuru.requestFocus(); //获得输入焦点
        shuru.setFocusableInTouchMode(true); //设置为可以获得输入焦点
        fasong.setOnClickListener(this);
        // The comment is drawn with the same row layout as the comment list, then adjusted: the
        // rating stars are hidden and the city field is shown.
        View view = View.inflate(this, R.layout.item_comment, null);
        head = (ImageView) view.findViewById(R.id.headPic_com);
        nick = (TextView) view.findViewById(R.id.nickName_com);
        comment = (TextView) view.findViewById(R.id.comment_com);
        replayCount = (TextView) view.findViewById(R.id.replayCount_com);
        replayCount.setOnClickListener(this);
        praiseCount = (TextView) view.findViewById(R.id.praiseCount_com);
        time = (TextView) view.findViewById(R.id.time_com);
        score = (TextView) view.findViewById(R.id.score_com);
        star = (RatingBar) view.findViewById(R.id.retStart);
        star.setVisibility(View.GONE);
        city = (TextView) view.findViewById(R.id.dataTime);
        city.setVisibility(View.VISIBLE);
        view.setBackgroundColor(Color.WHITE);
        // The header goes in before setAdapter because older ListView versions do not allow
        // headers to be added after an adapter is set.
        listView.addHeaderView(view);
        listView.setAdapter(adapter);

        shuru.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Sets the send button colour by whether the trimmed input is empty, so whitespace
            // alone still counts as empty.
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


    /**
     * Reads login preferences before each load, so the like and send paths use the uid and token
     * current at that time.
     */
    private void initData() {
        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
        http();
    }

    /**
     * The first call binds the header from the intent and sets up the like button; every call then
     * posts a request for the reply page in pageNo.
     */
    private void http() {
        // Expects the extras "sa" (the comment), "isZan", "position" and "headPic"; they are read
        // only while listEntity is still null.
        if (listEntity == null) {
        Bundle bundle = getIntent().getExtras();
        String isZan = bundle.getString("isZan");
        listEntity = bundle.getParcelable("sa");
        myposition = bundle.getInt("position");
        id = listEntity.getId();
        x.image().bind(head, "http://www.movieapp.example:81/" + bundle.getString("headPic"), HttpUtils
                .getImgOptionsCircular(true, false));
        nick.setText(listEntity.getNickName());
        nicheng.setText(listEntity.getNickName() + "的评论");
        comment.setText(listEntity.getContent());
        time.setVisibility(View.VISIBLE);
        time.setText("" + TimesStampUtil.getTime8(listEntity.getCreateTime()));
        replayCount.setText("" + listEntity.getRelayCount());
        praiseCount.setText("" + listEntity.getPraiseCount());
        city.setText(listEntity.getCity());

        // isZan arrives as a string, so only the exact text "true" marks the comment as already
        // liked and shows the liked icon.
        if (isZan.equals("true")) {
            listEntity.setPraised(true);
            Drawable drawable = getResources().getDrawable(R.mipmap.yidianzan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            praiseCount.setCompoundDrawables(drawable, null, null, null);
        } else {
            listEntity.setPraised(false);
        }
        // Likes or unlikes with an optimistic update: icon, flag and count change at once, and
        // then the request is sent.
        praiseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-empty stored uid counts as logged in; otherwise the login screen opens and
                // nothing is changed or sent.
                if (spf.getString("uid", "") != null && !"".equals(spf.getString("uid", ""))) {
                    String url = "http://www.movieapp.example:81//front/bbsTopic!addCommentPraise.do";
                    Map<String, Object> params = new HashMap<>();
                    params.put("bbsTopPicComment.userId", spf.getString("uid", ""));
                    params.put("user.token", spf.getString("token", ""));
                    params.put("bbsTopPicComment.id", id);
                    // type "1" adds a like and "0" removes it, chosen from the flag as it was
                    // before this click.
                    if (listEntity.getPraised() != true) {
                        params.put("bbsTopPicComment.type", "1");
                        Drawable drawable = getResources().getDrawable(R.mipmap.yidianzan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        praiseCount.setCompoundDrawables(drawable, null, null, null);
                        listEntity.setPraised(true);
                        // Reads the shown count back as a number, for example "5" becomes "6" here
                        // or "4" in the branch that removes a like.
                        praiseCount.setText(Integer.parseInt((String) praiseCount.getText()) + 1 +
                                "");
                    } else {
                        params.put("bbsTopPicComment.type", "0");
                        Drawable drawable = getResources().getDrawable(R.mipmap.dianzan);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                                drawable.getMinimumHeight());
                        praiseCount.setCompoundDrawables(drawable, null, null, null);
                        listEntity.setPraised(false);
                        praiseCount.setText(Integer.parseInt((String) praiseCount.getText()) - 1 +
                                "");
                    }
                    // Both failure paths undo the optimistic change: a returnCode other than "1"
                    // in onSuccess and onError each call revertPraise.
                    HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Log.e(TAG, "onSuccess" + result);
                            try {
                                String returnCode = new JSONObject(result).getString("returnCode");
                                String returnMessage = new JSONObject(result).getString("returnMessage");
                                if (!returnCode.equals("1")) {
                                    revertPraise();
                                }
                                // Runs after any revert, so the caller gets the count and like
                                // flag the server actually accepted.
                                returnBundle.putString("praiseCount", String.valueOf(praiseCount.getText()));
                                returnBundle.putString("position", String.valueOf(myposition));
                                returnBundle.putBoolean("iszan",listEntity.getPraised());
                                setResult(100, intent.putExtras(returnBundle));
                                if (returnCode.equals("1")) {
                                    ToastUtils.showToast(MoviedomReplyActivity.this, returnMessage);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showToast(MoviedomReplyActivity.this, returnMessage);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Log.e(TAG, "onError" + ex.getMessage());
                            revertPraise();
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
                } else {
                    IntentUtils.startActivity(MoviedomReplyActivity.this, LoginActivity.class);
                }
            }
        });
        }

        // Reply list request, run on every call whether or not the header setup above was skipped.
        Map<String, Object> params = new HashMap<>();
        params.put("para.id", id);
        // Page number sent with the request; pull-up has already raised it before this call.
        params.put("page.currentPageNo", pageNo);
        String url = "http://www.movieapp.example:81//front/bbsTopic!getCommentaryReplyList.do";
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                Gson gson = new Gson();
                MoviedomList moviedomList = gson.fromJson(result, MoviedomList.class);
                List<MoviedomList.ListEntity> list = moviedomList.getList();
                // Refresh and send replace the adapter data, while pull-up appends the page and
                // clears the flag.
                if (!isLoadingMore) {
                    adapter.updateData(list);
                } else {
                    isLoadingMore = false;
                    adapter.addData(list);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError" + ex.getMessage());
                // A failed load-more rolls back the page number, so after a failed page 2 the next
                // pull-up asks for page 2 again.
                if (isLoadingMore) {
                    isLoadingMore = false;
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


    /**
     * Handles the back arrow, the send button and the header's reply count; each path manages the
     * soft keyboard.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                imm.hideSoftInputFromWindow(shuru.getWindowToken(), 0);
                finish();
                break;
            case R.id.fasong:
                // Reset before sending so that, if the reply succeeds, the list reload returns to
                // page 1.
                pageNo = 1;
                init();

                //关闭键盘
                imm.hideSoftInputFromWindow(shuru.getWindowToken(), 0);
                break;
            // Tapping the reply count toggles the keyboard so the user can start typing a reply.
            case R.id.replayCount_com:
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            default:
                break;
        }
    }

    /**
     * Posts the typed reply for the comment id, using the stored uid and token.
     */
    private void init() {
        String url = "http://www.movieapp.example:81//front/bbsTopic!addCommentaryReply.do";
        Map<String, Object> params = new HashMap<>();
        params.put("bbsTopPicComment.id", id);
        params.put("bbsTopPicComment.userId", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        // Concatenating with "" turns the CharSequence into a String of exactly what was typed,
        // including surrounding spaces.
        params.put("bbsTopPicComment.content", shuru.getText() + "");
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                try {
                    String returnCode = new JSONObject(result).getString("returnCode");
                    String returnMessage = new JSONObject(result).getString("returnMessage");
                    ToastUtils.showToast(MoviedomReplyActivity.this, returnMessage);
                    // The server's message is always toasted; for any code other than "1" the
                    // input and counts stay as they are.
                    if (!returnCode.equals("1")) {
                        return;
                    }
                    // Reloads page 1 in replace mode so the new reply shows, then clears the
                    // input.
                    http();
                    shuru.setText("");
                    // Reply count is raised locally (for example 3 to 4) instead of being re-read
                    // from the server.
                    listEntity.setRelayCount(listEntity.getRelayCount() + 1);
                    replayCount.setText(listEntity.getRelayCount() + "");
                    returnBundle.putString("replayCount", String.valueOf(replayCount.getText()));
                    returnBundle.putString("position", String.valueOf(myposition));
                    // Code 200 marks a reply result; the bundle may also still hold the like
                    // values from an earlier like.
                    setResult(200, intent.putExtras(returnBundle));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError" + ex.getMessage());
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


    /**
     * Reverses the last like action by flipping the flag and moving the count one step the same
     * way, so a failed like, with count 5 shown as 6, goes back to unliked and 5.
     */
    private void revertPraise() {
        boolean praised = !listEntity.getPraised();
        listEntity.setPraised(praised);
        Drawable drawable = getResources().getDrawable(praised ? R.mipmap.yidianzan : R.mipmap.dianzan);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        praiseCount.setCompoundDrawables(drawable, null, null, null);
        // Adds 1 when the flag flips to liked and subtracts 1 when it flips to unliked.
        praiseCount.setText(Integer.parseInt(String.valueOf(praiseCount.getText())) + (praised ? 1 : -1) + "");
    }

    /**
     * Message 1 ends the pull-to-refresh animation; returning false leaves the message unhandled
     * for any later handling.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                lv_movieList.onRefreshComplete();
                break;
        }
        return false;
    }

    /**
     * Pull-down reloads page 1, replacing the list.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        initData();
        // The refresh indicator is closed after a fixed 2 seconds, whether or not the request has
        // finished by then.
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * Pull-up asks for the next page and marks the load as an append; a failure lowers pageNo back
     * in the reply callback.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        isLoadingMore = true;
        pageNo++;
        initData();
        handler.sendEmptyMessageDelayed(1, 2000);
    }


}

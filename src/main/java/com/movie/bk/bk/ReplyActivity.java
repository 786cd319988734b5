/*
 * Shows one movie review as a list header with its paged replies below, and lets the user post a
 * reply or toggle a like on the review. onStart and both pull gestures call initData, which calls
 * http(); http() reads the intent extras and requests the reply list for the current pageNo. The
 * success callback replaces or appends adapter rows according to isLoadingMore, fills the header,
 * and re-attaches the like click handler. Like toggles and posted replies are reported back to the
 * caller through setResult with returnBundle. A delayed handler message ends the refresh
 * animation.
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
import android.view.MotionEvent;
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
import com.movie.bk.bk.adapter.ReplayAdapter;
import com.movie.bk.bk.models.Replay;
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
 * 评论回复界面
 */
public class ReplyActivity extends BaseActivity  implements Handler.Callback,PullToRefreshBase.OnRefreshListener2<ListView>,View.OnClickListener{
    private final static String TAG = ReplyActivity.class.getSimpleName();
    private PullToRefreshListView lv_movieList;
    private ReplayAdapter adapter;
    /**
     * Page requested by the next http() call: 1 after onStart or a pull-down, and one higher after
     * each pull-up.
     */
    private int pageNo = 1;
    /**
     * True from a pull-up until its response arrives; it decides whether rows are appended or
     * replace the list, and onError uses it to roll back pageNo.
     */
    private boolean isLoadingMore = false;
    private ListView listView;
    /**
     * Uses this activity as its callback, so delayed messages end up in handleMessage on the main
     * thread.
     */
    private Handler handler = new Handler(this);
    private Replay replay;
    private TextView fasong,nicheng,shuru;
    private SharedPreferences spf;
    private ImageView head;
    private TextView nick;
    private TextView comment,replayCount,praiseCount,time,score;
    private RatingBar star;
    /**
     * Collects what is handed back to the launching screen: "position" from the extras, "zan"
     * after a like toggle, and "pingLunCount" after a posted reply.
     */
    private Bundle returnBundle=new Bundle();
    private ImageView back;
    String uuid;
    Bundle bundle;
    /**
     * Counts replies posted successfully while this instance lives; onStart does not reset it, so
     * the value returned to the caller is cumulative.
     */
    private int pingLunCount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, including coming back from LoginActivity, so the
        // first page is reloaded and replaces the list instead of being appended.
        pageNo = 1;
        isLoadingMore = false;
        initData();
    }
    public boolean onTouchEvent(MotionEvent event)
    {

        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null)
            {
            }
        }
        return super.onTouchEvent(event);
    }

    private void initView() {
        /* 存登录后返回的信息*/
        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
        /* 主界面数据列表*/
        back= (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        lv_movieList = (PullToRefreshListView)findViewById( R.id.replay_listView );
        listView = lv_movieList.getRefreshableView();
        lv_movieList.setOnRefreshListener( this );
        // Stays hidden until a list response whose returnCode is not "0" makes it visible.
        lv_movieList.setVisibility(View.INVISIBLE);
        adapter = new ReplayAdapter(this, R.layout.item_replay);

        fasong= (TextView) findViewById(R.id.fasong);
        nicheng= (TextView) findViewById(R.id.nicheng);
        shuru= (TextView) findViewById(R.id.shuru);
        shuru.requestFocus();
        shuru.setFocusableInTouchMode(true);
        fasong.setOnClickListener(this);
        // The review itself is a separately inflated item_comment view added as a list header, so
        // its fields are kept in fields and updated directly instead of going through the adapter;
        // it is added before setAdapter.
        View view = View.inflate(this,R.layout.item_comment,null);
        head=(ImageView)view.findViewById(R.id.headPic_com);
        nick=(TextView)view.findViewById(R.id.nickName_com);
        comment=(TextView)view.findViewById(R.id.comment_com);
        replayCount = (TextView) view.findViewById(R.id.replayCount_com);
        praiseCount=(TextView)view.findViewById(R.id.praiseCount_com);
        time=(TextView)view.findViewById(R.id.time_com);
        score=(TextView)view.findViewById(R.id.score_com);
        star=(RatingBar)view.findViewById(R.id.retStart);
        view.setBackgroundColor(Color.WHITE);
        listView.addHeaderView(view);
        listView.setAdapter(adapter);
        shuru.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send label turns R.color.B7 when the input is blank after trimming and
                // R.color.B1 otherwise; this only changes the colour, and onClick checks the
                // content again itself.
                if("".equals(shuru.getText().toString().trim())){
                    fasong.setTextColor(getResources().getColor(R.color.B7));
                }else{
                    fasong.setTextColor(getResources().getColor(R.color.B1));
                }
            }
        });
    }
    private void initData() {
        http();
    }

    private void http() {
        // Requires the extras "position", "uuid" and "headUrl"; they are read again on every load,
        // and uuid selects both the reply list and the review a new reply attaches to.
        bundle = getIntent().getExtras();
        int position=bundle.getInt("position");
        // Passes the caller's row index back so the caller can tell which review the returned
        // "zan" or "pingLunCount" belongs to.
        returnBundle.putInt("position",position);
        uuid=bundle.getString("uuid");
        x.image().bind(head,"http://www.service.example:81/"+bundle.getString("headUrl"), HttpUtils.getImgOptionsCircular(true, false));
        Map<String, Object> params = new HashMap<>();
        params.put("para.uuid", uuid);
        params.put("page.currentPageNo",pageNo);
        String url = "http://www.service.example:81//front/cinemaScore!getMovieScoreReplyList.do";
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess-列表数据"+result);
                try {
                    String returnCode = new JSONObject(result).getString("returnCode");

                    // Every returnCode except "0" is handled as a usable response; a "0" leaves
                    // the list and header untouched.
                    if(!"0".equals(returnCode)){
                        lv_movieList.setVisibility(View.VISIBLE);
                        Gson gson = new Gson();
                        replay = gson.fromJson(result, Replay.class);
                        List<Replay.ListEntity> list = replay.getList();
                        // An empty page switches the list to manual-refresh-only mode, which turns
                        // off the pull gestures so no further pages are requested until a
                        // non-empty load sets BOTH again.
                        if (list.size() == 0) {
                            lv_movieList.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
                        } else {
                            lv_movieList.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        // A pull-up appends its page and clears the flag; any other load replaces
                        // all rows, so a reload from page 1 drops the pages fetched before.
                        if (!isLoadingMore) {
                            adapter.updateData(list);
                        } else {
                            isLoadingMore = false;
                            adapter.addData(list);
                        }
                        // Declared final so the like listener below can capture it; each load
                        // captures its own object, and the praised flag changes on that object.
                        final Replay.MovieScoreObjEntity movieScoreObj = replay.getMovieScoreObj();
                        x.image().bind(head,"http://www.service.example:81/"+movieScoreObj.getHeadPic(), HttpUtils.getImgOptionsCircular(true, false));
                        nick.setText(movieScoreObj.getNickName());
                        nicheng.setText(movieScoreObj.getNickName()+ "的影评");
                        comment.setText(movieScoreObj.getComment());
                        replayCount.setText(movieScoreObj.getReplayCount()+"");
                        praiseCount.setText(movieScoreObj.getPraiseCount()+"");
                        time.setVisibility(View.VISIBLE);
                        time.setText(TimesStampUtil.getTime8(movieScoreObj.getCreateTime())+"");
                        // The score must be an integer string, or parseInt throws; the star bar
                        // shows half of it, e.g. score "7" displays 7 and sets a rating of 3.5.
                        score.setText((Integer.parseInt(movieScoreObj.getScore()))+"");
                        star.setRating(Integer.parseInt(movieScoreObj.getScore())/2f);
                        String uid=spf.getString("uid", "");
                        List<Replay.MovieScoreObjEntity.PraiseArrayBean> praiseArray =movieScoreObj.getPraiseArray();
                        // Only a logged-in user (non-empty uid) is checked against the praise
                        // list; the first entry whose userId equals the parsed uid marks the
                        // review as liked.
                        if (uid!=null&&!"".equals(uid)) {
                            if(praiseArray!=null&&praiseArray.size()>0){
                                for (int i = 0; i < praiseArray.size(); i++) {
                                    Replay.MovieScoreObjEntity.PraiseArrayBean praiseArrayBean = praiseArray.get(i);
                                    if (Integer.parseInt(uid) ==praiseArrayBean.getUserId()) {
                                        movieScoreObj.setPraised(true);
                                        break;
                                    }
                                }
                            }
                        }
                        // setCompoundDrawables uses the drawable's own bounds, so they are set to
                        // its minimum size first, or the icon would not be drawn.
                        if(movieScoreObj.getPraised()){
                            Drawable rightDrawable = getResources().getDrawable(R.mipmap.yidianzan);
                            rightDrawable.setBounds(0,0,rightDrawable.getMinimumWidth(),
                                    rightDrawable.getMinimumHeight());
                            praiseCount.setCompoundDrawables(rightDrawable,null,null,null);
                        }

                        // Re-attached on every successful load, which replaces the previous
                        // listener and binds clicks to the newest movieScoreObj.
                        praiseCount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Here a missing uid reads as "-1", which sends the user to log
                                // in; any stored uid, even an empty one, goes on to the request.
                                if (spf.getString("uid","-1").equals("-1")){
                                    ToastUtils.showToast(ReplyActivity.this,"请您登陆") ;
                                    IntentUtils.startActivity(ReplyActivity.this,LoginActivity.class);
                                }else {
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("user.id", spf.getString("uid", ""));
                                    params.put("user.token", spf.getString("token", ""));
                                    params.put("para.uuid", movieScoreObj.getUuid());
                                    String url;
                                    // The current praised flag picks the endpoint: not liked sends
                                    // a favor request, liked sends a cancel request.
                                    if (!movieScoreObj.getPraised()) {
                                        url = "http://www.service.example:81//front/cinemaScore!movieScorefavor.do";
                                    } else {
                                        url = "http://www.service.example:81//front/cinemaScore!movieScoreCancelfavor.do";
                                    }
                                    HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                                        @Override
                                        public void onSuccess(String result) {
                                            Log.e(TAG, "onSuccess—点赞" + result);
                                            try {
                                                String returnCode = new JSONObject(result).getString("returnCode");
                                                String returnMessage = null;
                                                returnMessage = new JSONObject(result).getString("returnMessage");
                                                // Only code "1" flips the local state; the count is
                                                // parsed from the displayed text and moved by one,
                                                // e.g. "5" becomes "6" on like and "4" on unlike.
                                                if (returnCode.equals("1")) {
                                                    ToastUtils.showToast(ReplyActivity.this, returnMessage);
                                                    if (!movieScoreObj.getPraised()) {
                                                        movieScoreObj.setPraised(true);
                                                        praiseCount.setText((Integer.parseInt((String) praiseCount.getText())+1)+"");
                                                        Drawable rightDrawable= getResources().getDrawable(R.mipmap.yidianzan);
                                                        rightDrawable.setBounds(0,0,rightDrawable.getMinimumWidth(),
                                                                rightDrawable.getMinimumHeight());
                                                        praiseCount.setCompoundDrawables(rightDrawable,null,null,null);
                                                        // "1" tells the caller the review was liked and "2"
                                                        // that it was unliked; setResult writes the extras
                                                        // into the launching intent with result code 0.
                                                        returnBundle.putString("zan","1");
                                                        setResult(0,getIntent().putExtras(returnBundle));
                                                    } else {
                                                        movieScoreObj.setPraised(false);
                                                        praiseCount.setText((Integer.parseInt((String) praiseCount.getText())-1)+"");
                                                        Drawable rightDrawable= getResources().getDrawable(R.mipmap.dianzan);
                                                        rightDrawable.setBounds(0,0,rightDrawable.getMinimumWidth(),
                                                                rightDrawable.getMinimumHeight());
                                                        praiseCount.setCompoundDrawables(rightDrawable,null,null,null);
                                                        returnBundle.putString("zan","2");
                                                        setResult(0,getIntent().putExtras(returnBundle));

                                                    }
                                                    adapter.notifyDataSetChanged();
                                                } else if (returnCode.equals("2")) {
                                                    ToastUtils.showToast(ReplyActivity.this, "登录已过期，请重新登录");
                                                    IntentUtils.startActivity(ReplyActivity.this, LoginActivity.class);
                                                } else {
                                                    ToastUtils.showToast(ReplyActivity.this, returnMessage);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable ex, boolean isOnCallback) {
                                            Log.e(TAG, "onError—点赞" + ex.getMessage());
                                        }

                                        @Override
                                        public void onCancelled(CancelledException cex) {
                                            Log.e(TAG, "onCancelled—点赞");
                                        }

                                        @Override
                                        public void onFinished() {
                                            Log.e(TAG, "onFinished—点赞");
                                        }
                                    });
                                }
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError—列表数据" + ex.getMessage());
                // Undoes the pull-up's increment so the next pull-up asks for the same page again,
                // e.g. a failed page 3 sets pageNo back to 2.
                if (isLoadingMore) {
                    isLoadingMore = false;
                    pageNo--;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e(TAG, "onCancelled—列表数据");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished—列表数据");
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.fasong:
                // Without a stored uid, sending opens LoginActivity instead of posting.
                if(spf.getString("uid","")==null||spf.getString("uid","").length()==0){
                        IntentUtils.startActivity(this,LoginActivity.class);
                }else{
                    String content = shuru.getText().toString();
                    // Only an exactly empty string is rejected; text made only of spaces is sent
                    // as it is.
                    if(content==null||"".equals(content)){
                        ToastUtils.showToast(this,"请输入内容") ;
                    }else{
                        String url="http://www.service.example:81//front/cinemaScore!movieScoreReply.do";
                        Map<String,Object> params =new HashMap<>();
                        params.put("para.uuid",uuid);
                        params.put("user.id",spf.getString("uid",""));
                        params.put("user.token",spf.getString("token",""));
                        params.put("para.comment",content);
                        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                Log.e(TAG, "onSuccess-评论" + result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String returnCode = jsonObject.getString("returnCode");
                                    // Code "2" is an expired login: the reply is dropped and
                                    // LoginActivity opens without hiding the keyboard.
                                    if(returnCode!=null&&"2".equals(returnCode)){
                                        ToastUtils.showToast(ReplyActivity.this,"登录已过期，请重新登录");
                                        IntentUtils.startActivity(ReplyActivity.this, LoginActivity.class);
                                    }else{
                                        // After a successful reply the first page is reloaded so
                                        // the new reply appears, the input is cleared, and the
                                        // running reply count is returned to the caller.
                                        if("1".equals(returnCode)){
                                            String returnMessage = jsonObject.getString("returnMessage");
                                            ToastUtils.showToast(ReplyActivity.this,returnMessage);
                                            pageNo=1;
                                            http();
                                            shuru.setText("");
                                            Intent intent = getIntent();
                                            pingLunCount=pingLunCount+1;
                                            returnBundle.putInt("pingLunCount",pingLunCount);
                                            setResult(0,intent.putExtras(returnBundle));
                                            Log.e(TAG, "111111--------" + pingLunCount);
                                        }
                                        // Runs for every code except "2", including failures;
                                        // toggleSoftInput flips the keyboard's current visibility
                                        // instead of only hiding it.
                                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                Log.e(TAG, "onError-评论" + ex.getMessage());
                            }

                            @Override
                            public void onCancelled(CancelledException cex) {
                                Log.e(TAG, "onCancelled-评论");
                            }

                            @Override
                            public void onFinished() {
                                Log.e(TAG, "onFinished-评论");
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 is sent by both pull handlers to end the refresh animation; returning false
        // lets the Handler also run its own handleMessage.
        switch (msg.what) {
            case 1:
                lv_movieList.onRefreshComplete();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        isLoadingMore = false;
        initData();
        // The refresh indicator closes after a fixed 2000 ms, whether or not the request has
        // finished by then.
        handler.sendEmptyMessageDelayed(1, 2000);
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The flag is set before the request is sent so the success callback appends the rows;
        // pageNo goes up first, so this asks for the next page.
        isLoadingMore = true;
        pageNo += 1;
        initData();
        handler.sendEmptyMessageDelayed(1, 2000);
    }
}

/*
 * Shows one viewpoint as a web page placed at the top of a pull-to-refresh comment list, with a
 * comment box, a reward dialog and a share menu around it. initData reads the entry from the
 * launching intent, builds the share link and loads the page. Links with the custom scheme inside
 * that page are turned into native actions: reward, praise toggle and comment focus. After each
 * page load, the page's praise state is read through a JavaScript bridge into type, and the first
 * page of comments is fetched. pageNo drives paging across pull-down, pull-up and a sent comment.
 * Actions that need a user check the saved uid first and open the login screen when it is empty.
 */
package com.movie.bk.bk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.adapter.ViewPointDetailsAdapter;
import com.movie.bk.bk.models.ViewPoint;
import com.movie.bk.bk.models.ViewPointHuiFu;
import com.movie.bk.bk.utils.GlobalData;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.ToastUtils;
import com.movie.bk.bk.view.ChooseSharePopupWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class ViewPointDetailsActivity extends BaseActivity implements Handler.Callback, PopupWindow.OnDismissListener,View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>, TextWatcher, AdapterView.OnItemClickListener {
    private static final String TAG = ViewPointDetailsActivity.class.getSimpleName();
    private PullToRefreshListView pullToRefreshListView;

    private WebView webView;
    private ListView listView;
    private ViewPointDetailsAdapter adapter;
    private ImageView back_title;
    private SharedPreferences spf;
    private ImageButton share;
    private ImageView back,back_success,back_fail;
    private PopupWindow popupWindow;
    int width;
    View popupView;
    private TextView queding,textView;
    private EditText edit;
    private TextView suiji;

    View fail;
    /**
     * Holds the current praise state as "0" or "1". It starts empty, is filled from the page
     * through the bridge, and is overwritten after each successful toggle. Any value other than
     * "0" makes the next praise tap send a cancel.
     */
    private String type = "";

    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_send)
    TextView tvSend;
    /**
     * Holds the viewpoint id from the intent. Every request in this class sends it as para.id, so
     * it must be set before initHttp first runs from onPageFinished.
     */
    String id;
    private Handler handler = new Handler(this);
    /**
     * Holds the 1-based comment page to request next. Pull-down and a sent comment reset it to 1,
     * pull-up increments it, and a failed load rolls it back.
     */
    int pageNo = 1;
    /**
     * Holds the reward bounds as decimal strings from the entry. They are parsed again each time
     * they are used: for the hint, for validation and for the random pick.
     */
    String moneyMax,moneyMin;
    /**
     * Holds the screen height in pixels. It is read in shouldOverrideUrlLoading and used to place
     * the reward, success and fail popups 10% above centre.
     */
    int height;

    double selectedMoney;
    View success;
    /**
     * Holds the title and picture path taken from the last successful comment-list response. The
     * share menu uses them for the share title and image.
     */
    String title;
    String picture;
    String shareUrl;//分享的Url

    ChooseSharePopupWindow menuWindow;
    /**
     * initView must run before initData, because initData uses spf, edit and webView, which are
     * assigned there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpointdetails);
        ButterKnife.bind(this);
        initView();
        initData();

    }

    /**
     * Reads the Parcelable "listEntity" extra, derives the id, the share link and the reward hint,
     * then wires up and loads the web view. The page load eventually triggers the first comment
     * fetch.
     */
    private void initData() {

        ViewPoint.ListEntity listEntity =  getIntent().getExtras().getParcelable("listEntity");
        Log.e(TAG,listEntity.getPayeeInfo()==null?"Y":"N");
        id = listEntity.getId();
        //此处Id进行Base64编码
        String enToStr = Uri.encode(Base64.encodeToString(id.getBytes(),Base64.NO_WRAP));

        // The id is Base64-encoded without line breaks and then URI-encoded, because Base64 output
        // can contain characters such as '+', '/' and '=' that would break a query string.
        shareUrl = "http://www.film-service.example:81//front/bbsTopic!viewPointH5.do?id="+enToStr;
        Log.e("加密",""+enToStr);
        moneyMax = listEntity.getMoneyMax();
        moneyMin = listEntity.getMoneyMin();
        // Each bound is rounded half up by adding 0.5 before truncating. For example, a minimum of
        // "1.5" and a maximum of "9.4" give the hint range 2-9.
        edit.setHint("可填写" + (int) (Double.parseDouble(moneyMin) + 0.5) + "-" + (int) (Double.parseDouble(moneyMax) + 0.5));
        edit.addTextChangedListener(this);
        Log.e("url--","http://www.film-service.example:81/" + listEntity.getUrl());
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes InJavaScriptLocalObj to page scripts as window.local_obj. This needs JavaScript
        // enabled on the line above.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(this), "local_obj");
        webView.setWebViewClient(new WebViewClient(){


            // Intercepts the three custom-scheme links the page emits and returns true for them,
            // so the web view does not try to navigate there. All other URLs fall through to the
            // default handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean flag;
                height = getResources().getDisplayMetrics().heightPixels;
                // Checks login by looking for a non-empty saved uid. If it is there, dims the
                // window and shows the reward popup 10% of the screen height above centre; for
                // example, height 1920 gives a y offset of -192.
                if (url.contains("kangoapp://viewPointDetail")) {
                    flag = true;
                    if (spf.getString("uid", "") != null && !"".equals(spf.getString("uid", ""))) {
                        initT();
                        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, (int) (height * -0.1));
                    } else {
                        IntentUtils.startActivity(ViewPointDetailsActivity.this, LoginActivity.class);
                    }
                } else if (url.contains("kangoapp://viewpointPairse")) {
                    flag = true;
                    if (spf.getString("uid", "") != null && !"".equals(spf.getString("uid", ""))) {
                        // A type of "0" means the user has not praised yet, so a favour request is
                        // sent and the target state is "1". Any other value sends a cancel with
                        // target "0".
                        if ("0".equals(type)) {
                            zanOk("http://www.film-service.example:81//front/movieNews!viewPointfavor.do","1");

                        } else {
                            zanOk("http://www.film-service.example:81//front/movieNews!viewPointCancelfavor.do", "0");
                        }
                    }else {
                        IntentUtils.startActivity(ViewPointDetailsActivity.this, LoginActivity.class);
                    }
                } else if (url.contains("kangoapp://viewpointComment")){
                    flag = true;
                    if (spf.getString("uid", "") != null && !"".equals(spf.getString("uid", ""))) {
                        etContent.requestFocus();
                        InputMethodManager imm = (InputMethodManager) etContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Focusing the comment box alone does not raise the keyboard; the
                        // soft-input toggle is what opens it.
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    } else {
                        IntentUtils.startActivity(ViewPointDetailsActivity.this, LoginActivity.class);
                    }
                } else {
                    flag = super.shouldOverrideUrlLoading(view,url);
                }
                return flag;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Calls back into showHtml with the value of the page element praiseState, which
                // sets type. The comment list is then loaded for the current pageNo.
                view.loadUrl("javascript:window.local_obj.showHtml(document.getElementById('praiseState').value);");
                initHttp();
                super.onPageFinished(view, url);
            }
        });
        // The page URL carries the saved uid as userId. That uid is empty when no one is logged
        // in.
        webView.loadUrl("http://www.film-service.example:81/" + listEntity.getUrl() + "&userId=" + spf.getString("uid",""));
    }


    /**
     * Posts the login credentials and the viewpoint id to the given praise endpoint. On success it
     * lets the page redraw its praise state through setPraise and records the new state in type,
     * so the next tap sends the opposite request.
     */
    private void zanOk(String url, final String types) {
        SharedPreferences sp = getSharedPreferences("LOGIN", MODE_PRIVATE);
        Map<String,Object> params = new HashMap<>();
        params.put("user.id",sp.getString("uid",""));
        params.put("user.token",sp.getString("token",""));
        params.put("para.id",id);
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Any returnCode other than "1" shows the server message and returns before
                    // the page or type is touched.
                    if (!"1".equals(obj.getString("returnCode"))) {
                        ToastUtils.showToast(ViewPointDetailsActivity.this, obj.getString("returnMessage"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webView.loadUrl("javascript:setPraise('" + types + "');");
                type = types;
                Log.e("onSuccess","onSuccess");

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {


                Log.e("onError","onSuccess");

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

                Log.e("onCancelled","onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e("onFinished","onFinished");

            }
        });
    }

    /**
     * Bound to the send button through the generated binder. An empty uid redirects to login;
     * blank or whitespace-only text only shows a hint toast.
     */
    @OnClick(R.id.tv_send)
    public void onClick() {
        if (spf.getString("uid", "") == null || "".equals(spf.getString("uid", ""))) {
            IntentUtils.startActivity(ViewPointDetailsActivity.this,LoginActivity.class);
            return;
        }else {
            String content = etContent.getText().toString().trim();
            if(TextUtils.isEmpty(content)){
                ToastUtils.showToast(this,"说点什么吧...");
            }else {
                // Resets paging so that the list reload triggered after a successful post starts
                // again from the first page.
                pageNo = 1;
                sendContent();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Posts the comment text with the user credentials, the viewpoint id and a city name and code.
     * The city comes from the global location when it is set, and otherwise from the saved prefs,
     * with fixed defaults when those are absent.
     */
    private void sendContent() {
        String url = "http://www.film-service.example:81//front/movieNews!viewPointComment.do";
        Map<String,Object> params = new HashMap<>();
        params.put("user.id",spf.getString("uid",""));
        params.put("user.token",spf.getString("token",""));
        params.put("para.id",id);
        params.put("para.content",id);
        params.put("para.content",etContent.getText());
        // When a located city exists but its name is empty, no city name is sent at all. The
        // saved-prefs fallback only applies when there is no located city.
        if (GlobalData.locationCity != null){
            if(GlobalData.locationCity.getNAME() != null && ! "".equals(GlobalData.locationCity.getNAME())){
                params.put("para.city", GlobalData.locationCity.getNAME());
                Log.e(TAG,"定位获取的地址" + GlobalData.locationCity.getNAME());
            }
        }else {
            params.put("para.city",spf.getString("cityName","北京"));
            Log.e(TAG,"本地获取的地址" + spf.getString("cityName","北京"));
        }
        // The city code follows the same rule as the name: it is taken from the located city when
        // non-empty, and from the saved prefs only when there is no located city.
        if (GlobalData.locationCity != null){
            if(GlobalData.locationCity.getCODE() != null && ! "".equals(GlobalData.locationCity.getCODE())){
                params.put("para.cityCode", GlobalData.locationCity.getCODE());
                Log.e(TAG,"定位获取的地址" + GlobalData.locationCity.getCODE());
            }
        }else {
            params.put("para.cityCode",spf.getString("cityCode","110100"));
            Log.e(TAG,"本地获取的Code" + spf.getString("cityCode","110100"));
        }
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG,"onSuccess-评论"+result);
               try {
                   String returnCode = new JSONObject(result).getString("returnCode");
                   String  returnMessage = new JSONObject(result).getString("returnMessage");

                   // On success, clears the box, lets the page bump its comment counter and
                   // reloads page 1. It then falls through to the message toast below.
                   if ("1".equals(returnCode)) {
                        etContent.setText("");
                       webView.loadUrl("javascript:setCommentCount()");
                       initHttp();
                   }else if("2".equals(returnCode)){
                       if ( returnCode != null && "2".equals(returnCode)) {
                           ToastUtils.showToast(ViewPointDetailsActivity.this, "登录已过期，请重新登录");
                           IntentUtils.startActivity(ViewPointDetailsActivity.this, LoginActivity.class);
                           return;
                       }
                   }
                   // Shown for success and for every code other than "2".
                   ToastUtils.showToast(ViewPointDetailsActivity.this, returnMessage);
               } catch (JSONException e) {
                   e.printStackTrace();
               }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG,"onError-评论"+ex.getMessage());

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

                Log.e(TAG,"onCancelled-评论");
            }

            @Override
            public void onFinished() {

                Log.e(TAG,"onFinished-评论");
            }
        });
    }

    /**
     * Pull-down always restarts from page 1, which makes initHttp replace the adapter data instead
     * of appending to it.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                pageNo = 1;
                initHttp();
                // Ends the refresh indicator after a fixed 2 seconds, whether or not the request
                // has finished by then.
                handler.sendEmptyMessageDelayed(1, 2000);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Advances before requesting. initHttp's error path steps pageNo back, so a failed
                // pull-up can be retried for the same page.
                pageNo++;
                initHttp();
                handler.sendEmptyMessageDelayed(1, 2000);

    }


    /**
     * Only message 1, posted after a pull, is handled; it stops the refresh animation. Returning
     * false means the message was not marked as consumed.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                pullToRefreshListView.onRefreshComplete();
                break;

        }

        return false;
    }
    // 只保留小数点后两位
    public static String stringFilter(String str){
        // Truncates, without rounding, to two digits after the first dot. For "12.345" the dot is
        // at index 2 and 5 < 6, so the result is "12.34"; "12.34" stays as it is. A leading dot
        // such as ".345" or a string with no dot is never cut.
        int index = str.indexOf(".");
        if (index > 0 && index + 3 < str.length()) {
            str = str.substring(0, index + 3);
        }
        return str;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String editable = edit.getText().toString();
        String str = stringFilter(editable.toString());
        // Rewriting the text re-enters this watcher, but the second pass finds the string already
        // filtered, so it does not loop. The selection call keeps the cursor at the end.
        if(!editable.equals(str)){
            edit.setText(str);
            edit.setSelection(str.length());
        }


    }


    @Override
    public void afterTextChanged(Editable s) {



    }


    /**
     * Opens the reply screen for a tapped comment, or the login screen when no uid is saved.
     * getItemAtPosition resolves the list position, header rows included, to the comment bean.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (spf.getString("uid", "") == null || "".equals(spf.getString("uid", ""))) {
            IntentUtils.startActivity(ViewPointDetailsActivity.this,LoginActivity.class);
            return;
        }else {
            ViewPointHuiFu.ListBean listBean = (ViewPointHuiFu.ListBean) parent.getItemAtPosition(position);
            Bundle bundle = new Bundle();
            bundle.putParcelable("sa",listBean);
            bundle.putString("isZan",listBean.getPraised().toString());
            bundle.putString("headPic", listBean.getHeadPic().toString());
            bundle.putInt("position",position);
            Intent intent = new Intent(this,ViewPointReplyActivity.class);
            intent.putExtras(bundle);
            // Request code 100. onActivityResult matches on the result code 100 that the reply
            // screen returns, and uses the position passed here to find the row.
            startActivityForResult(intent,100);
        }


    }

    class InJavaScriptLocalObj {
        Context mContext;
        InJavaScriptLocalObj(Context context){
            mContext = context;
        }

        /**
         * Receives the praiseState value read by the script injected in onPageFinished, and stores
         * it as the current praise state.
         */
        @JavascriptInterface
        public void showHtml(String html) {
            type = html;
            Log.e("截取",html);
        }
    }
    /**
     * Dims the whole activity window to 70% opacity while a popup is shown. onDismiss and the
     * share-menu dismiss listener set it back to 1.0.
     */
    public void initT(){
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }
    /**
     * Creates the list with the web view as its header, the reward, success and fail popups, and
     * the listeners. It also assigns spf, which every login check relies on.
     */
    private void initView() {
        pullToRefreshListView = (PullToRefreshListView)findViewById(R.id.listView_viewPointDetail);
        listView = pullToRefreshListView.getRefreshableView();
        pullToRefreshListView.setOnRefreshListener(this);
        adapter = new ViewPointDetailsAdapter(this,R.layout.item_comment);
        View view = View.inflate(this,R.layout.head_webview,null);
        webView = (WebView)view.findViewById(R.id.webView_viewPointDetails);
        // The web view header is added before setAdapter. That is also why row positions in the
        // list run ahead of the adapter indexes.
        listView.addHeaderView(view);
        listView.setAdapter(adapter);
        share = (ImageButton)findViewById(R.id.share_viewPoint);
        share.setOnClickListener(this);
        back_title = (ImageView)findViewById(R.id.back_viewPoint);
        back_title.setOnClickListener(this);
        spf = getSharedPreferences("LOGIN",MODE_PRIVATE);
        width = getResources().getDisplayMetrics().widthPixels;
        popupView = LayoutInflater.from(this).inflate(R.layout.dashang_popup,null);
        // Each popup is 80% of the screen width; for example, 1080 px gives 864 px. Being
        // focusable lets the amount field take input and lets touching outside or pressing back
        // close the popup.
        popupWindow = new PopupWindow(popupView,(int)(width*0.8),ViewGroup.LayoutParams.WRAP_CONTENT,false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(this);
        success = LayoutInflater.from(this).inflate(R.layout.dashang_success,null);
        popupSuccess = new PopupWindow(success,(int)(width*0.8),ViewGroup.LayoutParams.WRAP_CONTENT,false);
        popupSuccess.setBackgroundDrawable(new BitmapDrawable());
        popupSuccess.setTouchable(true);
        popupSuccess.setFocusable(true);
        popupSuccess.setOnDismissListener(this);
        back_success = (ImageView) success.findViewById(R.id.cha_success);
        back_success.setOnClickListener(this);
        fail = LayoutInflater.from(this).inflate(R.layout.dashang_fail,null);
        textView = (TextView)fail.findViewById(R.id.textView_viewPoint);
        popupFail = new PopupWindow(fail,(int)(width*0.8),ViewGroup.LayoutParams.WRAP_CONTENT,false);
        popupFail.setBackgroundDrawable(new BitmapDrawable());
        popupFail.setTouchable(true);
        popupFail.setFocusable(true);
        popupFail.setOnDismissListener(this);
        back_fail = (ImageView) fail.findViewById(R.id.cha_fail);
        back_fail.setOnClickListener(this);
        back = (ImageView)popupView.findViewById(R.id.dashang_cha);
        back.setOnClickListener(this);
        suiji = (TextView)popupView.findViewById(R.id.suiji);
        suiji.setOnClickListener(this);
        edit = (EditText)popupView.findViewById(R.id.edit);
        queding = (TextView)popupView.findViewById(R.id.queding);
        queding.setOnClickListener(this);
        // While a finger is down or moving on the header, the pull-to-refresh parent is asked not
        // to intercept, so the page can scroll. Releasing on ACTION_UP hands gestures back to the
        // list.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    pullToRefreshListView.requestDisallowInterceptTouchEvent(false);
                } else {
                    pullToRefreshListView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Greys the send button while the trimmed text is empty and switches it to the
                // active colour once there is text.
                if("".equals(etContent.getText().toString().trim())){
                    tvSend.setTextColor(getResources().getColor(R.color.B7));
                }else {
                    tvSend.setTextColor(getResources().getColor(R.color.B1));
                }
            }
        });
        listView.setOnItemClickListener(this);

    }

    /**
     * Fetches the comment page numbered pageNo for this viewpoint. Page 1 replaces the adapter
     * data and later pages are appended, and the share title and picture are refreshed from the
     * same response.
     */
    private void initHttp() {
        String url = "http://www.film-service.example:81//front/movieNews!getViewPointCommentList.do";
        Map<String,Object> params = new HashMap<>();
        params.put("para.id",id);
        params.put("page.currentPageNo",pageNo);
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG,"onSuccess"+result);
                Gson gson = new Gson();
                ViewPointHuiFu viewPointHuiFu = gson.fromJson(result,ViewPointHuiFu.class);

                    if (viewPointHuiFu.getReturnCode().equals("1")) {
                        picture = viewPointHuiFu.getPic();
                        title = viewPointHuiFu.getTitle();
                        Log.e(TAG,"picture--"+picture);
                        List<ViewPointHuiFu.ListBean> list = viewPointHuiFu.getList();
                        // An empty page switches the list to manual-refresh-only mode, which stops
                        // the pull gestures. A later non-empty response from another caller sets
                        // both directions back on.
                        if (list.size() == 0) {
                            pullToRefreshListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
                        } else {
                            pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        if (pageNo == 1) {
                            adapter.updateData(list);
                        } else {
                            adapter.addData(list);
                        }
                        Log.e(TAG, "走了吗------2");
                    }




            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError" + ex.getMessage());
                // Undoes the increment from a failed pull-up so the same page is requested next
                // time. It never goes below 1.
                if (pageNo > 1) {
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
    private PopupWindow popupFail,popupSuccess;
    /**
     * Shared dismiss handler for the reward, success and fail popups. It restores full window
     * opacity and also closes the reward popup.
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
        popupWindow.dismiss();
    }
    /**
     * Handles clicks for the reward dialog, its close and random buttons, the two result-popup
     * close buttons, the title-bar back button and share.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.queding:
                // Validates the typed amount in three steps: it must be non-empty, it must parse
                // as a number, and it must lie within [moneyMin, moneyMax]. Only an amount that
                // passes all three is posted by http().
                if (edit.getText() != null && edit.length() != 0) {
                    double money;
                    try {
                        money = Double.parseDouble(""+edit.getText());
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast(this,"请输入正确的金额");
                        break;
                    }
                    if (money > Double.parseDouble(moneyMax)) {

                        ToastUtils.showToast(this,"赏金过多，超出范围范围");
                    }else if (money < Double.parseDouble(moneyMin)) {
                        ToastUtils.showToast(this,"赏金过少，低于范围");
                    }else {
                        http();
                    }
                }else{
                    ToastUtils.showToast(this,"不能为空");
                }
                break;
            case R.id.back_viewPoint:
                finish();
                break;
            case R.id.share_viewPoint:
                initPopupWindow();
                initT();
                break;
            case R.id.cha_fail:
                popupFail.dismiss();
                break;
            case R.id.dashang_cha:
                popupWindow.dismiss();
                break;
            case R.id.suiji:
                // Picks a uniformly random amount in [moneyMin, moneyMax) and rounds it half up.
                // For example, min 1, max 10 and a random value of 0.5 give 5.5, which becomes 6.
                double n = Math.random()*(Double.parseDouble(moneyMax)- Double.parseDouble(moneyMin)) + Double.parseDouble(moneyMin);
                int i = (int)(0.5+n);
                edit.setText("" + i);
                selectedMoney = i;
                break;
            case R.id.cha_success:
                popupSuccess.dismiss();
            default:
                break;
        }
    }
    /**
     * Builds a new share menu on every tap and shows it at the bottom centre of the window.
     * Dismissing it restores the opacity lowered by initT.
     */
    private void initPopupWindow() {
        menuWindow = new ChooseSharePopupWindow(ViewPointDetailsActivity.this, itemsOnClick);
        //显示窗口
        menuWindow.showAtLocation((View) this.findViewById(R.id.back_viewPoint),//要显示的位置(父View)
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp=getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                menuWindow.dismiss();
            }
        });
    }
    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Closes the menu, then shares the share URL to the tapped target with the current title.
        // The image is the viewpoint picture under the server root, or a default share image when
        // no picture has been loaded yet.
        public void onClick(View v) {
            menuWindow.dismiss();
            UMImage image = new UMImage(ViewPointDetailsActivity.this, picture==null?"http://www.film-service.example:81//uploadfile/share/share.png":"http://www.film-service.example:81/"+picture);
            switch (v.getId()){
                case R.id.sina_share:
                    new ShareAction(ViewPointDetailsActivity.this).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
                            .withText("分享看go观点：").withTitle(title+"（@看go电影）").withMedia(image).withTargetUrl(shareUrl).share();
                    break;
                case R.id.weixin_share:
                    new ShareAction(ViewPointDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                            .withText("看go电影，每天抢红包，免费看电影。看好看的电影，参与精彩的活动，遇见有意思的好友，丰富枯燥的生活").withTitle(title).withMedia(image).withTargetUrl(shareUrl).share();
                    break;
                case R.id.qqfriend_share:
                    new ShareAction(ViewPointDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                            .withText("看go电影，每天抢红包，免费看电影。看好看的电影，参与精彩的活动，遇见有意思的好友，丰富枯燥的生活").withTitle(title).withMedia(image).withTargetUrl(shareUrl).share();
                    break;
                case R.id.weixinquan_share:
                    new ShareAction(ViewPointDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                            .withText("看go电影，每天抢红包，免费看电影。看好看的电影，参与精彩的活动，遇见有意思的好友，丰富枯燥的生活").withTitle(title).withMedia(image).withTargetUrl(shareUrl).share();
                    break;
                case R.id.qqkj_share:
                    new ShareAction(ViewPointDetailsActivity.this).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
                            .withText("看go电影，每天抢红包，免费看电影。看好看的电影，参与精彩的活动，遇见有意思的好友，丰富枯燥的生活").withTitle(title).withMedia(image).withTargetUrl(shareUrl).share();
            }
        }
    };
    /**
     * Reports the outcome of each share attempt with a short toast: success, failure or cancelled.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            com.umeng.socialize.utils.Log.e("plat", "platform"+platform+"platform.name"+platform.name());

            com.umeng.socialize.utils.Log.d("plat","platform"+platform);
            Toast.makeText(ViewPointDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ViewPointDetailsActivity.this,"分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ViewPointDetailsActivity.this,"分享取消", Toast.LENGTH_SHORT).show();
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the share library, which needs it to finish shares handed off to
        // other apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        com.umeng.socialize.utils.Log.d("result","onActivityResult");
        // Result code 100 comes from the reply screen and carries the row's position along with
        // its updated praise flag and counts.
        switch (resultCode){
            case 100:
                Bundle bundle = data.getExtras();
                int position = bundle.getInt("position");
                String praiseCount = bundle.getString("praiseCount");
                boolean iszan = bundle.getBoolean("iszan");
                String replayCount = bundle.getString("replayCount");
                // Subtracting 2 turns the list position into an adapter index; for example,
                // position 2 is data index 0. The reply count gets one added to the value
                // returned.
                adapter.data.get(position-2).setPraised(iszan);
                if (praiseCount!=null) {
                    adapter.data.get(position - 2).setPraiseCount(Integer.parseInt(praiseCount));
                }
                if (replayCount!=null)
                adapter.data.get(position-2).setReplayCount(Integer.parseInt(replayCount)+1);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Posts the reward as the raw amount text, together with the credentials and the viewpoint id.
     * The result decides which popup appears next.
     */
    private void http() {
        String url;
        Map<String,Object> params = new HashMap<>();
        params.put("user.id",spf.getString("uid",""));
        params.put("user.token",spf.getString("token",""));
        params.put("para.money",""+edit.getText());
        params.put("para.id",id);
        url = "http://www.film-service.example:81//front/user!awardViewPoint.do";

        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG,"onSuccess"+result);
                // The input is cleared and the reward popup closed before the response is parsed,
                // so this happens for every reply that arrives.
                edit.setText("");
                popupWindow.dismiss();
                try {
                    String returnCode = new JSONObject(result).getString("returnCode");
                    String returnMessage = new JSONObject(result).getString("returnMessage");

                    // "1" dims the window and shows the success popup; "2" sends the user to log
                    // in again. Any other code shows the fail popup with the server's message.
                    if (returnCode.equals("1")) {
                        initT();
                        popupSuccess.showAtLocation(success,Gravity.CENTER,0,(int)(height*-0.1));
                    } else if(returnCode.equals("2")){
                        if ( returnCode != null && "2".equals(returnCode)) {
                            ToastUtils.showToast(ViewPointDetailsActivity.this, "登录已过期，请重新登录");
                            IntentUtils.startActivity(ViewPointDetailsActivity.this, LoginActivity.class);
                        }
                    }else {
                        initT();
                        popupFail.showAtLocation(fail,Gravity.CENTER,0,(int)(height*-0.1));
                        textView.setText(returnMessage);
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
            public void onCancelled(Callback.CancelledException cex) {

                Log.e(TAG, "onCancelled");
            }

            @Override
            public void onFinished() {

                Log.e(TAG, "onFinished");
            }
        });
    }

}

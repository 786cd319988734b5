/*
 * Shows the result of claiming a red packet and lets the user share it. onCreate shows a blocking
 * progress dialog, hides the main content and posts a claim request built from the Bag passed in
 * the Intent and the uid/token stored in the LOGIN preferences. A successful reply fills the text
 * views and stores the share fields (picture, message, Weibo picture, amount, target URL,
 * canRelay), which the share popup's click listener reads later. Tapping share checks canRelay,
 * dims the window and opens ChooseSharePopupWindow. Choosing a platform first posts a share
 * request, and only a returnCode of "1" launches the Umeng ShareAction for that platform. The back
 * arrow, the "come on" button and the hardware back key all call SysApp exit, and onStart/onStop
 * start and stop the ticker.
 */
package com.movie.bk.bk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.models.Bag;
import com.movie.bk.bk.models.GetRedBag;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.ToastUtils;
import com.movie.bk.bk.view.AutoScrollView;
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

/**
 * 领取红包成功界面
 */
public class GetRedBagActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {
    private ImageView back;
    private TextView count;
    private TextView money;
    private TextView tip;
    private TextView comment;
    private TextView comeOn;
    private TextView share;
    // 金币
    private TextView jinbi;
    // 滚动广告
    private AutoScrollView scrollView;
    private TextView textView;
    // 分享RL的分享人图片
    String sharePic;
    // 分享RL的内容
    String shareMsg;
    // 微博的分享图标
    String shareWeiboPic;
    // 微博分享的金额
    String v_money;
    // 0代表不能分享，其余代表可以
    private String canRelay;
    // 用于登陆时候的判断
    private SharedPreferences spf;
    // 分享监听器
    private UMShareListener umShareListener = new UMShareListener() {
        // Each callback only shows a toast, so the result of a share never changes this screen's
        // state.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            com.umeng.socialize.utils.Log.e("plat", "platform" + platform + "platform.name" + platform.name());
            com.umeng.socialize.utils.Log.d("plat", "platform" + platform);
            Toast.makeText(GetRedBagActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(GetRedBagActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(GetRedBagActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };
    // 分享界面的按钮监听器
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Runs for any item in the share popup, and v is the tapped item. The popup closes at
        // once, but the chosen platform is used only after the server accepts the share request.
        public void onClick(View v) {
            menuWindow.dismiss();
            // The image wraps sharePic as the claim response set it, and four of the five
            // platforms use it. Sina builds its own image from shareWeiboPic.
            UMImage image = new UMImage(GetRedBagActivity.this, sharePic);
            Log.e(TAG, "sharePic" + sharePic);
            String url = "http://api.example:81/front/redPackage!sharedRed.do";
            Map<String, Object> params = new HashMap<>();
            // The stored credentials fall back to an empty string when no login is saved, and the
            // server is left to reject them.
            params.put("user.id", spf.getString("uid", ""));
            params.put("user.token", spf.getString("token", ""));
            // The same packet id that was sent with the claim request, from the Bag read in
            // initData.
            params.put("para.id", pictureBag.getId());
            // The server registers the share first. Only when its reply has returnCode "1" does
            // the switch below hand the content to a platform.
            HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.e(TAG, "onSuccess-分享红包" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String returnCode = jsonObject.getString("returnCode");
                        // Any other code shows a retry toast. A reply that is not JSON or has no
                        // returnCode throws JSONException, which is only printed, so the user sees
                        // nothing.
                        if ("1".equals(returnCode)) {
                            // The popup item's id picks the platform. The QQ, Qzone, WeChat and
                            // WeChat Moments cases send the same text, shareMsg title, image and
                            // redBagUrl, and differ only in SHARE_MEDIA.
                            switch (v.getId()) {
                                // 友盟：qq
                                case R.id.qqfriend_share:
                                    new ShareAction(GetRedBagActivity.this)
                                            .setPlatform(SHARE_MEDIA.QQ)
                                            .setCallback(umShareListener)
                                            .withText("看go电影，每天抢红包，免费看电影。看好看的电影，参与精彩的活动，遇见有意思的好友，丰富枯燥的生活。")
                                            .withTitle(shareMsg)
                                            .withMedia(image)
                                            .withTargetUrl(redBagUrl)
                                            .share();
                                    break;
                                // qq空间
                                case R.id.qqkj_share:
                                    new ShareAction(GetRedBagActivity.this)
                                            .setPlatform(SHARE_MEDIA.QZONE)
                                            .setCallback(umShareListener)
                                            .withText("看go电影，每天抢红包，免费看电影。看好看的电影，参与精彩的活动，遇见有意思的好友，丰富枯燥的生活。")
                                            .withTitle(shareMsg)
                                            .withMedia(image)
                                            .withTargetUrl(redBagUrl)
                                            .share();
                                    break;
                                // 新浪微博
                                case R.id.sina_share:
                                    // Weibo gets its own title template, with the claimed amount
                                    // in place of the XX marker, a single-space text and the Weibo
                                    // picture.
                                    String v_shareMsg = "#让红包飞#我刚领取了XX金币红包。万众狂欢！红包PARTY天天有，请你免费看电影。（@看go电影）";
                                    // For example, if the claim response gave a money of 2.5,
                                    // v_money is "2.5" and the title reads "...领取了2.5金币红包...".
                                    v_shareMsg = v_shareMsg.replace("XX", v_money);
                                    new ShareAction(GetRedBagActivity.this)
                                            .setPlatform(SHARE_MEDIA.SINA)
                                            .setCallback(umShareListener)
                                            .withText(" ")
                                            .withTitle(v_shareMsg)
                                            .withMedia(new UMImage(GetRedBagActivity.this, shareWeiboPic))
                                            .withTargetUrl(redBagUrl)
                                            .share();
                                    break;
                                case R.id.weixin_share:
                                    new ShareAction(GetRedBagActivity.this)
                                            .setPlatform(SHARE_MEDIA.WEIXIN)
                                            .setCallback(umShareListener)
                                            .withText("看go电影，每天抢红包，免费看电影。看好看的电影，参与精彩的活动，遇见有意思的好友，丰富枯燥的生活。")
                                            .withTitle(shareMsg)
                                            .withMedia(image)
                                            .withTargetUrl(redBagUrl)
                                            .share();
                                    break;
                                case R.id.weixinquan_share:
                                    new ShareAction(GetRedBagActivity.this)
                                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .setCallback(umShareListener)
                                            .withText("看go电影，每天抢红包，免费看电影。看好看的电影，参与精彩的活动，遇见有意思的好友，丰富枯燥的生活。")
                                            .withTitle(shareMsg)
                                            .withMedia(image)
                                            .withTargetUrl(redBagUrl)
                                            .share();
                                    break;
                            }
                        } else {
                            // Reached when the server refuses the share, so no platform is opened.
                            ToastUtils.showToast(GetRedBagActivity.this, "暂时不能分享,请重试");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Network failures of the share request are only logged, and no toast is
                    // shown.
                    Log.e(TAG, "onError-分享红包" + ex.getMessage());
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    Log.e(TAG, "onCancelled-分享红包");
                }

                @Override
                public void onFinished() {
                    Log.e(TAG, "onFinished-分享红包");
                }
            });
        }

    };
    // 分享界面的pupwindow
    ChooseSharePopupWindow menuWindow;
    // 传递过来的红包bengin，用于请求数据
    Bag pictureBag;
    // 红包的跳转页面
    String redBagUrl;
    /**
     * The tag is static, so the anonymous listeners declared above can use it even though they are
     * defined before it.
     */
    private static final String TAG = GetRedBagActivity.class.getSimpleName();
    // 加载中的显示对话框
    private ProgressDialog progressDialog;
    // 红包主要内容的scrollview
    private ScrollView scroll;

    // 在oncreate里面初始化数据，并且设置监听器，和网络请求，
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the SysApp singleton, whose exit() is what the back paths
        // below call.
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_getredbag);
        // 初始化界面
        initView();
        // 数据请求
        initData();
        // 滚动广告
        initAotoScrollView();
    }

    /**
     * 页面配置改变的监听器
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        android.util.Log.e("onConfigurationChanged", "111111111");
    }

    /**
     * 初始化滚动广告
     */
    private void initAotoScrollView() {
        StringBuilder builder = new StringBuilder();
        builder.append("bk_185****1848      刚刚抢到了2.89金币\n");
        builder.append("bk_131****5362      刚刚抢到了3.35金币\n");
        builder.append("bk_158****4988      刚刚抢到了0.20金币\n");
        builder.append("bk_152****3032      刚刚抢到了1.47金币\n");
        builder.append("bk_170****8576      刚刚抢到了0.49金币\n");
        builder.append("bk_152****3073      刚刚抢到了2.39金币\n");
        builder.append("bk_186****8131      刚刚抢到了4.11金币\n");
        builder.append("bk_152****3076      刚刚抢到了0.76金币\n");
        builder.append("bk_155****7037      刚刚抢到了1.14金币\n");
        builder.append("bk_187****3501      刚刚抢到了1.81金币\n");
        textView.setText(builder.toString());
    }

    /**
     * 初始化该界面的控件
     */
    private void initView() {

        // The dialog is not cancellable and blocks the screen until the claim request's onFinished
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在加载数据...");
        progressDialog.setCancelable(false);// 不可以用“返回键”取消
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        scroll = (ScrollView) findViewById(R.id.scrollView);
        // The content stays invisible until a successful claim reply makes it visible. On failure
        // it is never shown.
        scroll.setVisibility(View.INVISIBLE);

        jinbi = (TextView) findViewById(R.id.jinbi);

        back = (ImageView) findViewById(R.id.back_redbag);
        count = (TextView) findViewById(R.id.count_redbag);
        money = (TextView) findViewById(R.id.money_redbag);
        tip = (TextView) findViewById(R.id.tip_redbag);
        comment = (TextView) findViewById(R.id.comment_redbag);
        comeOn = (TextView) findViewById(R.id.comeOn_redbag);
        share = (TextView) findViewById(R.id.share_redbag);

        back.setOnClickListener(this);
        share.setOnClickListener(this);
        comeOn.setOnClickListener(this);

        // 滚动广告
        scrollView = (AutoScrollView) findViewById(R.id.auto_scrollview);
        textView = (TextView) findViewById(R.id.text);

        // 屏蔽滚动广告的触摸事件
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * 初始化数据 网络请求
     */
    private void initData() {
        // These preferences hold the uid and token used by both requests. They are loaded here, so
        // no share can be sent before onCreate has run.
        spf = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        // Requires the launching Intent to carry extras with a Parcelable "pictureBag". Its id and
        // type are sent here, and the id is sent again in the share request.
        pictureBag = getIntent().getExtras().getParcelable("pictureBag");

        // The claim request sends the packet id and type together with the stored credentials.
        String url = "http://api.example:81//front/redPackage!redPagToUser.do";
        Map<String, Object> params = new HashMap<>();
        params.put("para.id", pictureBag.getId());
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        params.put("para.type", pictureBag.getType());

        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess-12222" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = jsonObject.getString("returnCode");
                    // Only "1" counts as success. Any other code leaves the content hidden and
                    // shows a failure toast, and a missing returnCode throws into the catch below.
                    if ("1".equals(returnCode)) {
                        scroll.setVisibility(View.VISIBLE);
                        Gson gson = new Gson();
                        // Gson parses the same reply string a second time, now into the typed
                        // model.
                        GetRedBag getRedBag = gson.fromJson(result, GetRedBag.class);
                        redBagUrl = getRedBag.getUrl();
                        shareWeiboPic = getRedBag.getShareWeiboPic();
                        sharePic = getRedBag.getSharePic();
                        shareMsg = getRedBag.getShareMsg();
                        // The amount is turned into text for the Weibo title. The money view below
                        // gets the same string.
                        v_money = getRedBag.getMoney() + "";

                        count.setText(getRedBag.getCount() + "");

                        tip.setText(getRedBag.getTip());
                        money.setText(getRedBag.getMoney() + "");
                        comment.setText(getRedBag.getDesc());

                        jinbi.setText(getRedBag.getUnit());

                        // 分享关系
                        canRelay = getRedBag.getCanRelay();

                        // 滚动广告
                        List<GetRedBag.ListEntity> list = getRedBag.getList();
                        // When the reply has a non-empty list, its lines replace the ticker text.
                        // Otherwise textView is left unchanged.
                        if (list != null && list.size() > 0) {
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < list.size(); i++) {
                                GetRedBag.ListEntity listEntity = list.get(i);
                                // Each entry gives one line. For example, nick "u1" with money 1.5
                                // gives "u1      刚刚抢到了1.5金币" followed by a newline.
                                builder.append(listEntity.getUserNick() + "      刚刚抢到了" + listEntity.getMoney() + "金币");
                                builder.append("\n");
                            }
                            textView.setText(builder.toString());
                        }
                    } else {
                        ToastUtils.showToast(GetRedBagActivity.this, "领取红包失败,请重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure still reaches onFinished, so the dialog closes and leaves an
                    // invisible content area.
                    ToastUtils.showToast(GetRedBagActivity.this, "数据解析失败,请重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError-1" + ex.getMessage());
                ToastUtils.showToast(GetRedBagActivity.this, "网络异常,请重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e(TAG, "onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished-1");
                // onFinished follows success, error and cancellation alike, so this is the single
                // place where the blocking dialog is released.
                progressDialog.dismiss();
            }
        });

    }

    /**
     * 界面的点击事件
     */
    @Override
    public void onClick(View v) {
        // Two of the three buttons leave through SysApp. Only the share button stays on this
        // screen.
        switch (v.getId()) {
            case R.id.back_redbag:
                SysApp.getInstance().exit();
                break;
            case R.id.share_redbag:
                // canRelay is set only by a successful claim reply, so before that reply it is
                // null and the share popup is allowed to open.
                if ("0".equals(canRelay)) {
                    ToastUtils.showToast(this, "该红包不允许分享~");
                } else {
                    // The window is dimmed before the popup appears. onDismiss sets the alpha back
                    // to 1 when the popup closes.
                    initChanged();
                    initPopupWindow();
                }
                break;
            case R.id.comeOn_redbag:
                SysApp.getInstance().exit();
                break;
        }
    }

    /**
     * 界面的背景透明度改变
     */
    private void initChanged() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // An alpha of 0.7 on the whole activity window makes the screen behind the popup look
        // faded.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }

    /**
     * 实例化分享界面的popupwindow
     */
    private void initPopupWindow() {
        // A new popup is built on each tap. It gets itemsOnClick, so every item routes through the
        // share request above.
        menuWindow = new ChooseSharePopupWindow(this, itemsOnClick);
        // The back view only supplies a window token. The popup sits at the bottom centre with no
        // offset.
        menuWindow.showAtLocation((View) findViewById(R.id.back_redbag), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Set after showing, so closing the popup by any means triggers onDismiss and the window's
        // alpha is restored.
        menuWindow.setOnDismissListener(this);
    }

    /**
     * 分享回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng SDK so that shares finishing in another app's activity
        // can report back to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        com.umeng.socialize.utils.Log.d("result", "onActivityResult");
    }

    /**
     * 控制滚动广告的滚动
     */
    @Override
    protected void onStart() {
        // The ticker runs only while the activity is started. The check skips setting a flag that
        // is already on.
        if (!scrollView.isScrolled()) {
            scrollView.setScrolled(true);
        }
        super.onStart();
    }

    /**
     * 控制滚动广告停止滚动
     */
    @Override
    protected void onStop() {
        // The ticker is paused when the screen is no longer visible and is resumed by onStart.
        if (scrollView.isScrolled()) {
            scrollView.setScrolled(false);
        }
        super.onStop();
    }

    /**
     * 监听物理键，在sysApp里面退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does not finish only this activity. It calls the same SysApp exit as the
        // on-screen back arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SysApp.getInstance().exit();
            // Returns false without calling super, so the default back handling of this method is
            // skipped after exit.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 分享popwindow的消失监听器
     */
    @Override
    public void onDismiss() {
        // Returns the window to full opacity, undoing the dimming applied by initChanged.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        menuWindow.dismiss();
    }
}

/*
 * Shows one activity's web page in a WebView, loaded from the entry's relative URL plus the stored
 * user id, and turns taps on the page's custom-scheme links into native screens. After each page
 * load, injected JavaScript reads the page's 'url' and 'pic' inputs and passes them back through a
 * bridge object, which fills hotel and imageUrl for later use. Tapping the detail link opens the
 * apply screen for type-0 entries or the hotel screen otherwise, but only when a uid is stored;
 * with no uid it opens login. The share button dims the window and opens a popup whose items send
 * the title, a fixed text, the page image and a Base64-encoded share link through the share SDK.
 */
package com.movie.bk.bk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.models.ActivityList;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.URLUtil;
import com.movie.bk.bk.view.ChooseSharePopupWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import java.util.Map;

public class ActivityLineDetailActivity extends BaseActivity implements View.OnClickListener{

    private WebView webView;
    private ImageButton back;
    private ImageButton share;
    private SharedPreferences spf;
    /**
     * Absolute hotel page URL built by the bridge from the page's 'url' input; it stays empty
     * until a finished page load has run the bridge, so an earlier tap on the detail link passes
     * an empty string to the hotel screen.
     */
    private String hotel = "";
    ActivityList.ListEntity listEntity;
    /**
     * Relative image path reported by the page's 'pic' input; while it is null, sharing falls back
     * to the default share image.
     */
    String imageUrl;
    /**
     * Public share link; the entry id is Base64-encoded without line wraps and then URI-encoded so
     * '+', '/' and '=' survive as a query value, e.g. id "12" becomes "MTI=" and then "MTI%3D".
     */
    String shareUrl;

    /**
     * Share popup, created anew on each share tap and dismissed before any share starts.
     */
    ChooseSharePopupWindow menuWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_activitylinedetail);
        // Private preferences file whose "uid" marks a logged-in user and is appended to the page
        // and hotel URLs.
        spf = getSharedPreferences("LOGIN", 0);
        // initView must come first because initData configures the webView that initView assigns.
        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // The extras must carry a parcelable under "listEntity"; this same bundle is later reused
        // as the extras for the apply screen.
        listEntity = bundle.getParcelable("listEntity");

        shareUrl = Uri.encode(Base64.encodeToString(listEntity.getId().getBytes(),Base64.NO_WRAP));
        shareUrl = "http://www.filmapp.example:81///front/bbsTopic!activityH5.do?id=" + shareUrl;

        android.util.Log.e("url--", "http://www.filmapp.example:81/" + listEntity.getUrl());
        // Page scripts reach MyInterface as window.myinterface; this works only with JavaScript
        // enabled, which the next lines turn on.
        webView.addJavascriptInterface(new MyInterface(), "myinterface");
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Query parameters are parsed up front; only activityId is read from them.
                Map<String, String> map = URLUtil.getRequestParamMap(url);
                boolean result = true;
                if(url.contains("kangoapp://activityDetail")){
                    android.util.Log.e("---------------", "走了吗");
                    android.util.Log.e("opkjpjp",""+url);
                    android.util.Log.e("opkjpjp",""+map.get("activityId"));
                    android.util.Log.e("shareUrl",""+shareUrl);

                        // Adds activityId to the original extras bundle, which still holds
                        // listEntity, so the apply screen receives both.
                        bundle.putString("activityId", map.get("activityId"));
                        android.util.Log.e("activityId",""+map.get("activityId"));
                        // Any type other than 0 takes the else branch.
                        if(listEntity.getType() == 0){//    线下
                            // A non-empty stored uid counts as logged in; otherwise login opens
                            // instead, and the link is still consumed.
                            if (spf.getString("uid","")!= null && !"".equals(spf.getString("uid","")) ){
                                IntentUtils.startActivity(ActivityLineDetailActivity.this, ApplyActivity.class ,bundle);
                            } else {
                                IntentUtils.startActivity(ActivityLineDetailActivity.this, LoginActivity.class);
                            }
                        } else{//线上
                            if (spf.getString("uid","")!= null && !"".equals(spf.getString("uid","")) ){
                                Intent intent = new Intent(ActivityLineDetailActivity.this, ActivityHotel.class);
                                // hotel may still be empty here if the page has not finished
                                // loading.
                                intent.putExtra("hotelurl",hotel);
                                intent.putExtra("activityId",map.get("activityId") );
                                startActivity(intent);
                            } else {
                                IntentUtils.startActivity(ActivityLineDetailActivity.this, LoginActivity.class);
                            }
                        }

                } else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each load, reads the value of the element with id 'url' and hands it to
                // the bridge as type 1; the next call does the same for 'pic' as type 2, so the
                // page must contain both inputs.
                view.loadUrl("javascript:window.myinterface.showHtml(document.getElementById('url').value,1);");
                view.loadUrl("javascript:window.myinterface.showHtml(document.getElementById('pic').value,2);");
            }
        });
        webView.loadUrl("http://www.filmapp.example:81/" + listEntity.getUrl() + "&user.id=" + spf.getString("uid",""));
    }

    public class MyInterface{
        @JavascriptInterface
        public void showHtml(String url,int type){
            switch (type){
                case 1:
                    hotel = "http://www.filmapp.example:81/" + url+"?userId="+spf.getString("uid","");
                    break;
                case 2:
                    imageUrl = url;
                    break;

            }
            android.util.Log.e("获取的url",hotel);
        }
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.webView_activitylinedetail);
        back = (ImageButton) findViewById(R.id.back_activitylinedetail);
        back.setOnClickListener(this);
        share = (ImageButton) findViewById(R.id.share_activitylinedetail);
        share.setOnClickListener(this);
    }

    /**
     * Dims the whole window to 70% opacity behind the share popup; the popup's dismiss listener
     * restores full opacity.
     */
    public void initT(){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }

    private void initPopupWindow(){
        menuWindow = new ChooseSharePopupWindow(this, itemsOnClick);
        // The back button serves only as the anchor that supplies the window token; the popup sits
        // at the bottom centre.
        menuWindow.showAtLocation((View) findViewById(R.id.back_activitylinedetail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                menuWindow.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the share SDK so it can finish shares that return
        // through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result","onActivityResult");
    }

    /**
     * One callback for every share action; each outcome only shows a short toast for success,
     * failure or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("plat","platform" + platform+"platform.name"+ platform.name() );
            Log.d("plat", "platform" + platform);
            Toast.makeText(ActivityLineDetailActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ActivityLineDetailActivity.this,"分享失败",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ActivityLineDetailActivity.this,"分享取消",Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_activitylinedetail:
                this.finish();
                break;
            case R.id.share_activitylinedetail:
                initPopupWindow();
                initT();
                break;
        }
    }


    //调用多种分享
    private View.OnClickListener itemsOnClick = new View.OnClickListener(){
        // Each item first dismisses the popup and builds one image, then shares to the platform
        // matching the tapped id with the entry title and shareUrl; an unknown id only dismisses.
        public void onClick(View v) {
            menuWindow.dismiss();
            // A null imageUrl uses the default share image; otherwise the relative path is joined
            // to the base host.
            UMImage img = new UMImage(ActivityLineDetailActivity.this, imageUrl==null ? "http://www.filmapp.example:81//uploadfile/share/share.png" : "http://www.filmapp.example:81/"+imageUrl);
            android.util.Log.e("imageUrl","" + imageUrl);
            switch (v.getId()){
                case R.id.weixin_share:
                    new ShareAction(ActivityLineDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(umShareListener)
                            .withText("看go电影，每天抢红包，免费看电影。看好看的电影，参与精彩的活动，遇见有意思的好友，丰富枯燥的生活。")
                            .withTitle(listEntity.getTitle())
                            .withMedia(img)
                            .withTargetUrl(shareUrl)
                            .share();
                    break;
                case R.id.weixinquan_share:
                    new ShareAction(ActivityLineDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .withText("看go电影，每天抢红包，免费看电影。看好看的电影，参与精彩的活动，遇见有意思的好友，丰富枯燥的生活。")
                            .withTitle(listEntity.getTitle())
                            .withMedia(img)
                            .withTargetUrl(shareUrl)
                            .share();
                    break;
                case R.id.qqfriend_share:
                    new ShareAction(ActivityLineDetailActivity.this).setPlatform(SHARE_MEDIA.QQ)
                            .setCallback(umShareListener)
                            .withText("看go电影，每天抢红包，免费看电影。看好看的电影，参与精彩的活动，遇见有意思的好友，丰富枯燥的生活。")
                            .withTitle(listEntity.getTitle())
                            .withMedia(img)
                            .withTargetUrl(shareUrl)
                            .share();
                    break;
                case R.id.qqkj_share:
                    new ShareAction(ActivityLineDetailActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(umShareListener)
                            .withText("看go电影，每天抢红包，免费看电影。看好看的电影，参与精彩的活动，遇见有意思的好友，丰富枯燥的生活。")
                            .withTitle(listEntity.getTitle())
                            .withMedia(img)
                            .withTargetUrl(shareUrl)
                            .share();
                    break;
                // This last platform gets a short tag text and a mention appended to the title, in
                // place of the fixed description the other four buttons send.
                case R.id.sina_share:
                    new ShareAction(ActivityLineDetailActivity.this).setPlatform(SHARE_MEDIA.SINA)
                            .setCallback(umShareListener)
                            .withText("#热门活动#")
                            .withTitle(listEntity.getTitle()+"（@看go电影）")
                            .withMedia(img)
                            .withTargetUrl(shareUrl)
                            .share();
                    break;
                default:
                    break;
            }
        }
    };
}

/*
 * Builds a shareable review card from intent extras, uploads a screenshot of it, and lets the user
 * share that card to one of five social platforms. One second after onCreate, a Timer thread
 * renders the whole ScrollView to a JPEG with getBitmapByView, and sendPicToHttp posts it through
 * UploadUtil with the upLoadhand handler. handleMessage parses the server reply into filePath and
 * shareUrl, or disables the share buttons, and dismisses the progress dialog opened in initView.
 * onClick reads filePath and shareUrl, so a share started before the reply arrives uses the
 * default image and a null target URL. initView must run before initData, which reads its views
 * and spf.
 */
package com.movie.bk.bk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.UploadUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import java.io.ByteArrayOutputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class ShareActivity extends BaseActivity implements Handler.Callback,View.OnClickListener{
    private static final String TAG = ShareActivity.class.getSimpleName();
    private ImageView movie_photo;
    private TextView nicheng,shijian,scrore,pingyu,movie_name,weixin,qqkj,qqfriend,weixinquan,xinlang;
    private RatingBar xingxing;
    /**
     * Last JPEG bytes produced by sendPicToHttp from the screenshot of the ScrollView.
     */
    private byte[] img_data;
    private ShareActivity shareActivity;
    private ProgressDialog progressDialog;
    private String name_c;
    String editT;
    /**
     * Full H5 link for the uploaded card, built in handleMessage and passed as the target URL by
     * every share button; it stays null until a reply with returnCode "1" arrives.
     */
    String shareUrl;
    String filePath;//图片路径
    private ScrollView view;
    private ImageView cha;
    private SharedPreferences spf;
    String vCover;
    /**
     * Created during construction on the thread building the activity, so it is bound to that
     * thread's looper; handleMessage below receives whatever is posted to it.
     */
    final Handler upLoadhand = new Handler(this);
    /**
     * Shared by all five ShareAction calls in onClick; each outcome only shows a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("plat","platform"+platform+"platform.name"+platform.name());

            Log.d("plat","platform"+platform);
            Toast.makeText(ShareActivity.this,"分享成功",Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShareActivity.this,"分享失败",Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShareActivity.this,"分享取消",Toast.LENGTH_SHORT).show();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_share);

        initView();
        initData();
        // The task runs once on the Timer's own thread one second after onCreate, giving layout
        // time to size the ScrollView, since getBitmapByView needs a non-zero width and height.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Gives the timer thread a message queue before the upload starts.
                Looper.prepare();
                sendPicToHttp();
                android.util.Log.e("xxxxxxxxx", "-----");
                // The looper runs what is already queued and returns, so the timer thread can end.
                Looper.myLooper().quitSafely();
                Looper.loop();
                // Cancelling after the single run lets the Timer thread end instead of idling.
                timer.cancel();
            }
        }, 1000);
    }

    /**
     * Renders the full scrollable content, not just the visible part, into one ARGB_8888 bitmap.
     * For example, a 1080-wide view whose child is 2400 tall gives a 1080×2400 bitmap of about 10
     * MB (4 bytes per pixel). A zero width or height makes createBitmap throw, which sendPicToHttp
     * catches.
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        // Sums the child heights because getHeight of the ScrollView itself is only the visible
        // viewport.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }

        Log.d(TAG, "实际高度:" + h);
        Log.d(TAG, " 高度:" + scrollView.getHeight());
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);

        // Drawing the ScrollView onto a canvas as tall as its content captures every child,
        // including rows scrolled out of view.
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);

        return bitmap;
    }

    /**
     * getExtras must return a bundle; launching without extras throws here.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        name_c = bundle.getString("name_c");
        String nickName = bundle.getString("nickName");
        vCover =bundle.getString("vCover");
        editT =bundle.getString("editT");
        bundle.getString("headPic");
        String time =bundle.getString("time");
        int num = bundle.getInt("num");
        movie_name.setText(name_c);
        // The byline comes from the saved "nackName" preference, not from the nickName extra,
        // which is only logged.
        nicheng.setText("--来自    "+spf.getString("nackName",""));
        android.util.Log.e("mingzi",""+nickName);
        shijian.setText(""+time);
        // The score text is twice the star count: num 4 shows "8" and four stars.
        scrore.setText(""+num*2);
        pingyu.setText(editT);
        xingxing.setRating(num);
        x.image().bind(movie_photo, vCover, HttpUtils.getOptions());

        // The numeric src values are parsed as drawable resource ids by imageGetter, so the review
        // text is framed by two inline images; this replaces the plain text set just above.
        String sText1 = "<img src=\"2130903090\" />" + editT + "<img src=\"2130903091\" />";
        pingyu.setText(Html.fromHtml(sText1, imageGetter, null));
    }

    private void initView() {
        // The dialog stays up until handleMessage dismisses it after the upload reply; the back
        // key can cancel it, but touches outside cannot.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载数据~~");
        progressDialog.setTitle("提示");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Must be set here because initData and sendPicToHttp both read uid, token and nackName
        // from it.
        spf = getSharedPreferences("LOGIN",MODE_PRIVATE);
        view = (ScrollView) findViewById(R.id.scrollView);
        movie_name = (TextView) findViewById(R.id.movie_name);
        movie_photo = (ImageView) findViewById(R.id.movie_photo);
        nicheng = (TextView) findViewById(R.id.nicheng);
        shijian = (TextView) findViewById(R.id.time);
        scrore = (TextView) findViewById(R.id.num);
        pingyu = (TextView) findViewById(R.id.pingyu);
        xingxing = (RatingBar) findViewById(R.id.start);
        cha = (ImageView) findViewById(R.id.cha);
        cha.setOnClickListener(this);
        weixin = (TextView) findViewById(R.id.weixin);
        qqkj = (TextView) findViewById(R.id.qqkj);
        qqfriend = (TextView) findViewById(R.id.qqfriend);
        weixinquan = (TextView) findViewById(R.id.weixinquan);
        xinlang = (TextView) findViewById(R.id.xinlang);
        weixin.setOnClickListener(this);
        qqkj.setOnClickListener(this);
        qqfriend.setOnClickListener(this);
        weixinquan.setOnClickListener(this);
        xinlang.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        android.util.Log.e("shareActivity-1",filePath==null?"Y":"N");
        // The image is built on every click, even for the close button. Without an uploaded
        // filePath it falls back to the fixed share.png; otherwise the relative path from the
        // server is appended to the host.
        UMImage image =new UMImage(ShareActivity.this, filePath == null ? "http://www.filmshare.example:81//uploadfile/share/share.png" : "http://www.filmshare.example:81/" + filePath);
        android.util.Log.e("shareActivity-2",filePath==null?"Y":"N");
        android.util.Log.e("shareActivity-3-",shareUrl==null?"Y":"N");
        switch (v.getId()){
            // The close button ends the whole activity stack through SysApp rather than only this
            // screen.
            case R.id.cha:
                SysApp.getInstance().exit();
                break;
            case R.id.xinlang:
                new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withText("#" + name_c + "#"+"推荐一篇不错的影评")
                        .withTitle("（@影评小站）")
                        .withMedia(image)
                        .withTargetUrl(shareUrl)
                        .share();

                break;
            case R.id.weixin:
                new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withMedia(image)
                        .withTargetUrl(shareUrl)
                        .share();
                break;
            case R.id.qqfriend:
                new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withMedia(image)
                        .withTargetUrl(shareUrl)
                        .share();
                break;
            case R.id.weixinquan:
                new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withText(" ")
                        .withMedia(image)
                        .withTargetUrl(shareUrl)
                        .share();
                break;
            // QZone always uses the fixed share.png image, not the uploaded card, plus its own
            // title and text.
            case R.id.qqkj:
                new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .withText("好片推荐，不容错过。—来自"+spf.getString("nackName", "")+"的影评")
                        .withTitle("《"+name_c+"》“获取影评”")
                        .withMedia(new UMImage(ShareActivity.this,"http://www.filmshare.example:81//uploadfile/share/share.png"))
                        .withTargetUrl(shareUrl)
                        .share();

                break;
        }
    }
    /**
     * Forwards results to UMShareAPI so the sharing SDK can finish platform login or share flows
     * started by ShareAction.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(ShareActivity.this).onActivityResult(requestCode, resultCode, data);
        Log.d("result","onActivityResult");

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean is = true;
        switch (keyCode) {
            // Back exits through SysApp and returns false without calling super; every other key
            // goes to the default handling.
            case KeyEvent.KEYCODE_BACK:
                SysApp.getInstance().exit();
                is=false;
                break;
        }
        if (is){
            is=super.onKeyDown(keyCode, event);
        }
        return is;
    }
    /**
     * 获取图片地址
     */
    private void sendPicToHttp() {
        // Runs on the timer thread. Any failure before the upload call, such as a zero-size view,
        // is only logged, so no request is sent and the progress dialog stays up.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap bitmap = getBitmapByView(view);
            // JPEG at quality 30 keeps the upload small at the cost of image detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG,30, baos);
            img_data = baos.toByteArray();
            // Empty strings are sent when the user has no saved login.
            String uid = spf.getString("uid", "");
            String token = spf.getString("token", "");
            String url = "http://www.filmshare.example:81//front/bbsTopic!uploadShareMovieScoreImg.do";
            // The reply is expected back on upLoadhand, where handleMessage parses it.
            UploadUtil.sendPic2(url, img_data, "head.jpg", upLoadhand,uid,token);
        } catch (Exception e) {
            android.util.Log.e("错误：", "" + e);
        }
    }
    /**
     * Expects msg.obj to be a JSON string with returnCode and returnMessage, plus filePath on
     * success. A null obj is ignored and leaves the dialog showing. Returns false so the message
     * counts as not handled here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        android.util.Log.e("返回结果：", "" + msg.obj);
        if (msg.obj != null) {
            try {
                String result = new JSONObject(msg.obj + "").getString("returnMessage");
                String returnTojson = new JSONObject(msg.obj + "").getString("returnCode");
                // Only returnCode "1" counts as success; any other code leaves filePath and
                // shareUrl null.
                if ("1".equals(returnTojson)) {
                    filePath = new JSONObject(msg.obj + "").getString("filePath");
                    // Base64 without line breaks, then URL-encoding, makes the path safe as a
                    // query value: a path of "a" becomes "YQ==" and then "YQ%3D%3D".
                    String enToStr = Uri.encode(Base64.encodeToString(filePath.getBytes(), Base64.NO_WRAP));
                    shareUrl = "http://www.filmshare.example:81//front/bbsTopic!movieScoreH5.do?filePath=" + enToStr;
                    android.util.Log.e("filePath","路径为"+filePath);
                    android.util.Log.e("shareUrl","路径为"+shareUrl);
                }else {
                    // On failure the five share buttons stop responding, while the close button
                    // still works.
                    weixin.setClickable(false);
                    qqkj.setClickable(false);
                    qqfriend.setClickable(false);
                    weixinquan.setClickable(false);
                    xinlang.setClickable(false);
                }
                // Reached for both success and failure codes; a JSONException, for example a
                // missing key, skips it and the dialog remains.
                progressDialog.dismiss();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
    /* 按资源 id 加载 Html 中的内嵌图片 */
    final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        // Initialised with the instance, before onCreate runs, so it is ready when initData uses
        // it. A non-numeric source throws NumberFormatException.
        @Override
        public Drawable getDrawable(String source) {
            int rId = Integer.parseInt(source);
            Drawable drawable = getResources().getDrawable(rId);
            // Bounds must be set or the drawable would render with zero size; intrinsic size keeps
            // each inline image at its natural dimensions.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            return drawable;
        }
    };
}

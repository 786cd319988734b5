/*
 * Runs a timed sequence of ad images for a packet passed in as a parcelable Bag. It counts down
 * one second per tick, switches images at fixed intervals and, at zero, either opens
 * GetRedBagActivity or shows a replay/cancel popup. A java.util.Timer thread posts an empty
 * message to timerHandler every second. timerHandler decrements times, rebinds the image when an
 * interval ends, and forwards the remaining seconds to handler, whose callback is this activity's
 * handleMessage; that method updates the label and acts at zero. Leaving through the back key or
 * the back button posts a release request for the packet, and onPause/onResume stop and restart
 * the timer while seconds remain.
 */
package com.movie.bk.bk;

import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.models.Bag;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.SysApp;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PicturePacketActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, PopupWindow.OnDismissListener {

    private ImageView imageView;
    private ImageView back;
    private ViewPager viewPager;
    private LinearLayout shareMsgHidden;
    private TextView shareMsg;
    private TextView time, replay, cancel, qiangguang;
    private static final String TAG = PicturePacketActivity.class.getSimpleName();
    /**
     * Set in initData to adDisplaySeconds times the number of links plus one, and decremented once
     * per tick.
     */
    private int times;        //倒计时秒数
    private int adDisplaySeconds;
    private int adLinks;
    Bag pictureBag;
    private Timer timer;
    private SharedPreferences spf;
    private View popupView;
    private PopupWindow window;

    /**
     * Created on the main thread, so ticks sent from the Timer thread are handled on the main
     * thread.
     */
    Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {
            Log.e(TAG, "倒计时：" + times);
            times--;
            Message message = Message.obtain();
            // Example: with 5 seconds per ad and 3 links, times starts at 16. The first tick
            // brings it to 15, where adsLeft is 3 and index 0 is rebound. At 10, adsLeft is 2 and
            // index 1 is bound; at 5, index 2 is bound. At 0, adsLeft is 0, so no image is bound.
            int adsLeft = times / pictureBag.getAdDisplaySeconds();
            if (times % pictureBag.getAdDisplaySeconds() == 0 && adsLeft != 0) {
                ImageOptions options = new ImageOptions.Builder()
                        .setFailureDrawableId(R.mipmap.moren_hongbao_bigbg)
                        .setImageScaleType(ImageView.ScaleType.FIT_XY)
                        .setSize(0, 0).setUseMemCache(true).build();
                // Size minus adsLeft moves one link forward each time an interval ends.
                x.image().bind(imageView, pictureBag.getAdLinks().get(pictureBag.getAdLinks().size() - adsLeft), options);
            }
            // arg1 carries the value after decrementing, so because of the extra second added in
            // initData the label first shows the full total (15 in the example above).
            message.arg1 = times;
            message.what = 1;
            handler.sendMessage(message);
            // Stops the Timer once the count reaches zero, so no further ticks are scheduled.
            if (times <= 0) {
                timer.cancel();
            }
        }
    };
    /**
     * Passing this as the callback routes every message to the activity's handleMessage.
     */
    Handler handler = new Handler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_picturepacket);
        initView();
        initData();
    }

    private void initView() {
        imageView = (ImageView) findViewById(R.id.imageView_transverter);
        back = (ImageView) findViewById(R.id.back);
        time = (TextView) findViewById(R.id.textView_time);
        shareMsg = (TextView) findViewById(R.id.shareMsg);
        shareMsgHidden = (LinearLayout) findViewById(R.id.shareMsgHidden);
        qiangguang = (TextView) findViewById(R.id.qiangguang);
        back.setOnClickListener(this);
        popupView = LayoutInflater.from(this).inflate(R.layout.redbag_popup, null);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The popup is 80% of the screen width with content height; it is created once here and
        // reused each time the countdown ends.
        window = new PopupWindow(popupView, (int) (width * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setTouchable(true);
        // Focusable lets the popup take input while shown. The dismiss listener restores the
        // window opacity that initT lowered.
        window.setFocusable(true);
        window.setOnDismissListener(this);
        replay = (TextView) popupView.findViewById(R.id.replay_redbag);
        cancel = (TextView) popupView.findViewById(R.id.cancel_redbag);
        replay.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // The Bag arrives under "bag"; the optional "content" string becomes the share message.
        pictureBag = bundle.getParcelable("bag");
        String content = bundle.getString("content");
        Log.e(TAG, pictureBag == null ? "Y" : "N");
        // The first link is shown immediately, whatever the return code.
        x.image().bind(imageView, pictureBag.getAdLinks().get(0), HttpUtils.getOptions());
        // The countdown, share text and label visibility apply only when returnCode is "1"; any
        // other code leaves just the first image with no timer.
        if (pictureBag.getReturnCode().equals("1")) {
            if (pictureBag.getIsRed() == 0) {
                qiangguang.setVisibility(View.VISIBLE);
            }
            // A null or empty content hides the share row; otherwise the text is shown in it.
            if (content == null || "".equals(content)) {
                shareMsgHidden.setVisibility(View.GONE);
            } else {
                shareMsg.setText(content);
            }
            adDisplaySeconds = pictureBag.getAdDisplaySeconds();
            adLinks = pictureBag.getAdLinks().size();
            // initData also runs from the replay button, so replaying restarts from this full
            // count.
            times = adDisplaySeconds * adLinks + 1;
            // Zero delay makes the first tick run at once.
            startTimer(0);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The number and the seconds unit are styled separately with HTML font tags in two
                // colors.
                String title = "<font color='#ff3b30'>" + msg.arg1 + "</font>" +
                        "<font color='#ffffff'>" + "秒" + "</font>";
                time.setText(Html.fromHtml(title));
                // When isRed is 1, the Bag is passed on under "pictureBag". Otherwise the window
                // is dimmed and the replay/cancel popup is centered.
                if (msg.arg1 == 0) {
                    if (pictureBag.getIsRed() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("pictureBag", pictureBag);
                        IntentUtils.startActivity(this, GetRedBagActivity.class,
                                bundle);
                    } else {
                        initT();
                        window.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                    }

                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run too; the default implementation
        // does nothing.
        return false;
    }

    public void initT() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole window to 0.7 opacity behind the popup; onDismiss sets it back to 1.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown;
        // 4 is the back key code. On back, the packet is released and the timer stopped before the
        // superclass handles the key.
        if (keyCode == 4) {
            setRelease();
            if (timer != null) {
                timer.cancel();
            }
            onKeyDown = super.onKeyDown(keyCode, event);
        } else {
            onKeyDown = super.onKeyDown(keyCode, event);
        }
        return onKeyDown;
    }

    private void setRelease() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Only the packet id and its type (as a string) are sent. The response is only logged, so
        // nothing waits on it before the screen closes.
        params.put("para.id", pictureBag.getId());
        params.put("para.type", pictureBag.getType() + "");
        String url = "http://www.film-service.example:81//front/redPackage!setRelease.do";
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "释放红包资源返回数据：" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError-------" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e(TAG, "onCancelled-------");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished-------");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                setRelease();
                if (timer != null) {
                    timer.cancel();
                }
                finish();
                break;
            case R.id.replay_redbag:
                // Closes the popup, stops any running timer, then reruns initData, which rereads
                // the extras and restarts the countdown from the full count.
                onDismiss();
                if (timer != null) {
                    timer.cancel();
                }
                initData();
                break;
            case R.id.cancel_redbag:
                // Calls exit on the SysApp instance this activity registered with in onCreate,
                // then stops the timer and finishes.
                SysApp.getInstance().exit();
                if (timer != null) {
                    timer.cancel();
                }
                finish();
                break;

        }
    }

    /**
     * Downloads and decodes an image synchronously on the calling thread. It returns null if the
     * URL is malformed or reading fails, because MalformedURLException is an IOException. The
     * stream is closed in finally even if decoding throws.
     */
    public static Drawable getDrawable(String urlpath) {
        Drawable d = null;
        try {
            URL url = new URL(urlpath);
            URLConnection conn = url.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();
            try {
                d = Drawable.createFromStream(is, "background.jpg");
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return d;
    }

    private void startTimer(long delay) {
        timer = new Timer();
        // Fixed-rate scheduling keeps ticks one second apart on average, catching up if a run is
        // delayed.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                timerHandler.sendMessage(new Message());
            }
        }, delay, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nulling the field lets onResume tell that the countdown was paused. Removing queued
        // messages keeps a tick sent before the pause from decrementing times afterwards.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only while seconds remain, with a one-second delay so that resuming does not
        // consume a second immediately.
        if (times > 0 && timer == null) {
            startTimer(1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears both handlers' queues, so no label update or navigation runs after destruction.
        if (timer != null) {
            timer.cancel();
        }
        timerHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        // Restores the full opacity that initT lowered. The replay button also calls this
        // directly, so it dismisses the window itself.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        window.dismiss();
    }
}

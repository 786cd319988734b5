/*
 * Plays the ad videos listed in a Bag one after another while a one-second countdown runs, then
 * opens the red-packet screen or offers a replay. initData sets the countdown to adDisplaySeconds
 * times the number of links plus one and starts the first video and a Timer. Each Timer tick posts
 * to timerHandler, which decrements times, switches video at each multiple of adDisplaySeconds and
 * passes the remaining seconds to handler, whose callback is handleMessage. Pausing cancels the
 * timer and saves the video position, resuming restarts both, and leaving by back calls
 * setRelease.
 */
package com.movie.bk.bk;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.VideoView;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.models.Bag;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;

/**
 * 看视频广告抢红包（红包 adType 不为 0 时由 RedPacketFragment 打开，PicturePacketActivity 的视频版）。
 * 传入参数：bag（Bag，Parcelable）、content（红包留言）。
 * 依次播放 bag.adLinks 里的广告视频，每条播 adDisplaySeconds 秒，同时倒计时；
 * 倒计时结束：isRed == 1 跳到 GetRedBagActivity 领红包（传 pictureBag），否则弹出“再看一遍/取消”。
 * 中途返回会调用 setRelease.do 释放占用的红包。
 */
public class VideoPacketActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, PopupWindow.OnDismissListener {

    private static final String TAG = VideoPacketActivity.class.getSimpleName();
    private VideoView videoView;
    private ImageView back;
    private LinearLayout shareMsgHidden;
    private TextView shareMsg;
    private TextView time, replay, cancel, qiangguang;
    /**
     * Reaching 0 ends the countdown and triggers the outcome in handleMessage.
     */
    private int times;        //倒计时秒数
    private int adDisplaySeconds;
    /**
     * Number of video links in the bag; 0 when the list is null.
     */
    private int adLinks;
    // 正在播放的广告（adLinks 的下标）
    private int current = -1;
    // 暂停时的播放位置
    private int playPosition;
    Bag videoBag;
    private Timer timer;
    private View popupView;
    private PopupWindow window;

    /**
     * Created on the main thread, so ticks from the Timer thread are handled here and views are
     * never touched off that thread; each message stands for one elapsed second.
     */
    Handler timerHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Ticks that arrive after the countdown has ended are ignored.
            if (times <= 0) {
                return;
            }
            Log.e(TAG, "倒计时：" + times);
            times--;
            Message message = Message.obtain();
            // Example: 3 links at 5 seconds start with times 16; the tick to 15 calls play(0),
            // which is skipped as already current, the tick to 10 gives adsLeft 2 and play(1), and
            // the tick to 5 gives adsLeft 1 and play(2).
            if (times > 0 && adDisplaySeconds > 0 && times % adDisplaySeconds == 0) {
                // 每条广告播放 adDisplaySeconds 秒，时间到了换下一条
                int adsLeft = times / adDisplaySeconds;
                if (adsLeft != 0 && adsLeft <= adLinks) {
                    play(adLinks - adsLeft);
                }
            }
            // The remaining seconds go to handler, so the label update and the end action run in
            // handleMessage.
            message.arg1 = times;
            message.what = 1;
            handler.sendMessage(message);
            // The timer stops once 0 has been sent, so the end message goes out only once.
            if (times <= 0) {
                cancelTimer();
            }
        }
    };
    Handler handler = new Handler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_videopacket);
        initView();
        initData();
    }

    private void initView() {
        videoView = (VideoView) findViewById(R.id.videoView_packet);
        back = (ImageView) findViewById(R.id.back);
        time = (TextView) findViewById(R.id.textView_time);
        shareMsg = (TextView) findViewById(R.id.shareMsg);
        shareMsgHidden = (LinearLayout) findViewById(R.id.shareMsgHidden);
        qiangguang = (TextView) findViewById(R.id.qiangguang);
        back.setOnClickListener(this);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Log.e(TAG, "广告视频准备好了：" + current);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 视频比 adDisplaySeconds 短：倒计时没到就从头再播一遍
                if (times > 0) {
                    videoView.seekTo(0);
                    videoView.start();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // 播放失败不打断倒计时，红包照样可以领
                Log.e(TAG, "广告视频播放出错 " + what + " " + extra);
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and onCompletion is not called.
                return true;
            }
        });
        popupView = LayoutInflater.from(this).inflate(R.layout.redbag_popup, null);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The popup is 80% of the screen width, e.g. 864 px on a 1080 px screen.
        window = new PopupWindow(popupView, (int) (width * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOnDismissListener(this);
        replay = (TextView) popupView.findViewById(R.id.replay_redbag);
        cancel = (TextView) popupView.findViewById(R.id.cancel_redbag);
        replay.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        videoBag = bundle.getParcelable("bag");
        String content = bundle.getString("content");
        Log.e(TAG, videoBag == null ? "Y" : "N");
        if (videoBag == null) {
            return;
        }
        // Playback starts only for returnCode "1"; otherwise the server message, or a default text
        // when it is empty, is shown and the page stays idle.
        if (!"1".equals(videoBag.getReturnCode())) {
            String message = videoBag.getReturnMessage();
            ToastUtils.showToast(this, message == null || "".equals(message) ? "暂时没有红包，请稍后再试" : message);
            return;
        }
        List<String> links = videoBag.getAdLinks();
        adLinks = links == null ? 0 : links.size();
        if (videoBag.getIsRed() == 0) {
            qiangguang.setVisibility(View.VISIBLE);
        }
        if (content == null || "".equals(content)) {
            shareMsgHidden.setVisibility(View.GONE);
        } else {
            shareMsgHidden.setVisibility(View.VISIBLE);
            shareMsg.setText(content);
        }
        adDisplaySeconds = videoBag.getAdDisplaySeconds();
        // Covers every ad plus one extra second, with a negative adDisplaySeconds counted as 0;
        // e.g. 2 links at 15 seconds give 31.
        times = Math.max(adDisplaySeconds, 0) * adLinks + 1;
        play(0);
        // With a delay of 0 the first tick arrives at once, so the label first shows times minus
        // one.
        startTimer(0);
    }

    /**
     * 播放第 index 条广告视频
     */
    private void play(int index) {
        List<String> links = videoBag.getAdLinks();
        // Indexes out of range and the video already playing are ignored, which keeps the tick at
        // the first multiple from restarting video 0.
        if (links == null || index < 0 || index >= links.size() || index == current) {
            return;
        }
        current = index;
        playPosition = 0;
        String url = links.get(index);
        Log.e(TAG, "播放广告视频：" + url);
        // An empty link still becomes current, but nothing new is played for it.
        if (url == null || "".equals(url)) {
            return;
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    private void startTimer(long delay) {
        timer = new Timer();
        // Fixed-rate ticks run on the Timer's own thread, so each one only sends a message and
        // timerHandler does the work.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                timerHandler.sendMessage(new Message());
            }
        }, delay, 1000);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            // Set to null so onResume can tell that a new timer is needed.
            timer = null;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                String title = "<font color='#ff3b30'>" + msg.arg1 + "</font>" +
                        "<font color='#ffffff'>" + "秒" + "</font>";
                time.setText(Html.fromHtml(title));
                // 0 arrives only once, as the last tick; the video stops and the outcome depends
                // on isRed.
                if (msg.arg1 == 0) {
                    videoView.stopPlayback();
                    if (videoBag.getIsRed() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("pictureBag", videoBag);
                        IntentUtils.startActivity(this, GetRedBagActivity.class,
                                bundle);
                    } else {
                        initT();
                        window.showAtLocation(popupView, Gravity.CENTER, 0, 0);
                    }
                }
                break;
        }
        // Returning false lets Handler also run its own handleMessage, which does nothing here.
        return false;
    }

    /**
     * Dims the window to 70% opacity behind the popup; onDismiss sets it back to full.
     */
    public void initT() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back releases the bag and stops the countdown, then the default handling closes the
            // page.
            setRelease();
            cancelTimer();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 中途离开，释放占用的红包
     */
    private void setRelease() {
        if (videoBag == null) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // The bag's id and type are sent as strings, and the response is only logged.
        params.put("para.id", videoBag.getId());
        params.put("para.type", videoBag.getType() + "");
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
                cancelTimer();
                videoView.stopPlayback();
                finish();
                break;
            case R.id.replay_redbag:
                // Closes the popup and restores full opacity, then reruns initData from the first
                // video with a fresh countdown; current is cleared so play(0) is not skipped.
                onDismiss();
                cancelTimer();
                current = -1;
                initData();
                break;
            case R.id.cancel_redbag:
                // Calls SysApp's exit and then finishes this page.
                SysApp.getInstance().exit();
                cancelTimer();
                finish();
                break;

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelTimer();
        // Removes a tick already queued before the cancel, so it cannot decrement times while
        // paused.
        timerHandler.removeCallbacksAndMessages(null);
        if (videoView.isPlaying()) {
            playPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (times > 0 && timer == null) {
            // The restart waits one second, so the first second after resuming is counted like the
            // others.
            startTimer(1000);
        }
        // Resumes from the saved position; playPosition stays 0 when the video was not playing at
        // pause.
        if (times > 0 && current >= 0 && playPosition > 0) {
            videoView.seekTo(playPosition);
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        cancelTimer();
        // Both handlers are cleared so no queued tick or end message reaches the views after
        // destroy.
        timerHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        // Runs both from the popup's dismiss listener and directly from replay; it sets the window
        // back to full opacity after initT.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        window.dismiss();
    }
}

/*
 * Shows a three-page swipeable guide on first launch and skips straight to WelcomeActivity once
 * the guide has been seen. The "FIRSTLOGIN" preference holds 1 after the user taps the button on
 * the last page. That tap saves the flag, sends a fire-and-forget "experience" request with the
 * device id, version code, channel and saved uid, then opens WelcomeActivity and finishes.
 * initView runs before the flag check, so the device id is read on every launch.
 */
package com.movie.bk.bk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.myapp.MyApp;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.view.TwoWayGallery;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Drawable ids for the guide pages; getCount uses its length, and the last index, 2, carries
     * the finish button.
     */
    private int[] images = new int[]{
            R.mipmap.gallery1,
            R.mipmap.gallery2,
            R.mipmap.gallery3
    };

    private TwoWayGallery gallery_horizontal;
    private MyAdapter myAdaptger;
    private SharedPreferences sp;

    //标示该设备唯一的
    private String m_szImei;
    private TelephonyManager TelephonyMgr;
    private SharedPreferences spf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        initView();

        sp = getSharedPreferences("FIRSTLOGIN", MODE_PRIVATE);
        // 0 is the default, so a fresh install shows the guide.
        if (1 == sp.getInt("FIRSTLOGIN", 0)) {//已看过引导页
            IntentUtils.startActivity(this, WelcomeActivity.class);
            finish();
        } else {
            gallery_horizontal = (TwoWayGallery) findViewById(R.id.gallery_horizontal);
            initData();
        }
    }

    private void initView() {
        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
        // getDeviceId needs the READ_PHONE_STATE permission; without it the call throws and
        // onCreate fails.
        TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        m_szImei = TelephonyMgr.getDeviceId();
        Log.e(TAG, "序列号" + m_szImei);
    }

    private void initData() {
        myAdaptger = new MyAdapter();
        gallery_horizontal.setAdapter(myAdaptger);
    }

    /**
     * Serves one page per entry in images; getItem and getItemId are not used by the gallery logic
     * here, so they return placeholders.
     */
    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new page is inflated on every call; convertView is never reused.
            View view = View.inflate(SplashActivity.this, R.layout.item_splashimage, null);
            ImageView image = (ImageView) view.findViewById(R.id.image);
            ImageView bt_ok = (ImageView) view.findViewById(R.id.bt_ok);
            Glide.with(SplashActivity.this)
                    .load(images[position])
                    .placeholder(images[position])
                    .dontAnimate()
                    .into(image);
            // Only the third page gets a click listener, so the button on earlier pages does
            // nothing.
            if (position == 2) {
                bt_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // commit writes synchronously, so the flag is stored before this activity
                        // finishes.
                        sp.edit().putInt("FIRSTLOGIN", 1).commit();
                        // The request runs after this activity finishes; its callbacks only log,
                        // so the reply never affects navigation.
                        initExperienceHttp();
                        IntentUtils.startActivity(SplashActivity.this,
                                WelcomeActivity.class);
                        finish();
                    }
                });
            }
            return view;
        }
    }

    private void initExperienceHttp() {
        final String url = "http://www.filmshare.example:81//front/user!experience.do";

        Map<String, Object> params = new HashMap<>();

        // If getVersionName throws, the later parameters are skipped but the request is still sent
        // with what was added so far.
        try {
            params.put("para.clientType", "安卓");
            params.put("para.version", getVersionName() + "");
            params.put("para.mobileSN", m_szImei);
            params.put("para.channel", MyApp.getCurrent().getChannelID());
            // user.id is added only when a uid is saved; the two checks test the same condition.
            if (spf.getString("uid", "").length() != 0 && !"".equals(spf.getString("uid", ""))) {
                params.put("user.id", spf.getString("uid", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess_立即体验" + result);
                try {
                    String returnCode = new JSONObject(result).getString("returnCode");
                    String returnMessage = new JSONObject(result).getString("returnMessage");
                    Log.e(TAG, "returnCode" + returnCode + "returnMessage" + returnMessage);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError_立即体验" + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e(TAG, "onCancelled_立即体验");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished_立即体验");
            }
        });
    }

    /**
     * Returns the integer versionCode despite the method name, sent as a string in para.version.
     */
    public int getVersionName() throws Exception {
        //获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        //getPackageName()是当前应用的包名，返回的是versionCode
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionCode;
    }
}

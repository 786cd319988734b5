/*
 * Sets up process-wide services when the application starts. onCreate stores a static context,
 * configures the xUtils library and its database settings, builds the Baidu location client with
 * its options, publishes the instance for getCurrent and reads a channel id from manifest
 * metadata. Static getters expose the context, the database config and the location client to the
 * rest of the app, and each is null until onCreate has run. The instance also owns a single
 * ProgressDialog, which showProgress replaces and dismissProgress closes.
 */
package com.movie.bk.bk.myapp;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.movie.bk.bk.inter.MyLocationListener;
import com.umeng.socialize.PlatformConfig;

import org.xutils.DbManager;
import org.xutils.x;

public class MyApp extends Application{
    /**
     * Set near the end of onCreate, after the xUtils and location setup, so getCurrent throws if
     * it is called from code that runs during those steps.
     */
    private static MyApp INSTANCE = null;

    private static Context context;
    private String mChannelID = "000";
    public static  LocationClient  mLocationClient = null ;
    public  BDLocationListener myListener = new MyLocationListener() ;

    {
        // An instance initializer runs during construction, before onCreate, so these
        // sharing-platform keys are in place before any other setup.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
    }

    /**
    * Returns a reference to the current application instance.
    *
    * @return Application instance.
    */
    public static synchronized MyApp getCurrent() {
        if (INSTANCE == null) {
            throw new NullPointerException("Application instance object is null.");
        }
        return INSTANCE;
    }

    @Override public void onCreate() {
        super.onCreate();

        // Assigned first so that getAppContext already works while the later setup steps run.
        context=this;
        xUtilsinit();

        dingwei();
        INSTANCE = this;

        mChannelID = getChannelID();
    }


    //定位回调
    private void dingwei() {
        /**
         * 初始化定位sdk，建议在Application中创建
         */
        mLocationClient = new LocationClient(this);
        //注册监听函数
        mLocationClient.registerLocationListener( myListener );
        initLocation();
        //设置定位参数
    }

    /**
     * 设置相关参数
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy
        );//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        int span=1000;
        option.setScanSpan(span);//设置发起定位请求的间隔，单位ms

        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setOpenGps(true);//设置是否使用gps
        option.setLocationNotify(true);//设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位SDK的service进程
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要过滤GPS仿真结果
        mLocationClient.setLocOption(option);
    }


    private void xUtilsinit() {
        x.Ext.init(this);
        x.Ext.setDebug(true); // 是否输出debug日志

        config = new DbManager.DaoConfig();
        config.setDbName("MyDb").setDbVersion(1);
    }

    private static DbManager.DaoConfig config;
    public static DbManager.DaoConfig getConfig() {
        return config;
    }
    public static Context getAppContext() {
        return context;
    }


    private ProgressDialog progressDialog;

    //显示加载框，同一时间只有一个
    public void showProgress(Context context, String message) {
        // Closing any previous dialog first keeps at most one on screen; the context passed must
        // be able to show a window, such as an Activity, because ProgressDialog needs one.
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    //关闭加载框，没有显示时什么也不做
    public void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared even when the dialog was not showing, so a second call finds null and does
            // nothing.
            progressDialog = null;
        }
    }

    private String subId;
    public  String getChannelID() {

        //获取渠道号
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA);
            // If the manifest has no meta-data, metaData is null and this line throws; the catch
            // below then returns "000".
            String rhid = appInfo.metaData.getString("CHANNEL_ID");
            Log.e("RHID", "RHID_S_1: " + rhid);
            if(null == rhid || rhid.trim().length() == 0){
                subId = "000";
                Log.e("RHID", "RHID_S_2: " + subId);
            }else{
                // Keeps the last five characters, so "ABC1234567" gives "34567"; a value with
                // fewer than five characters throws and falls to the catch, which returns "000".
                // The emptiness check above trims, but this line does not.
                subId = rhid.substring(rhid.length() -5);
                Log.e("RHID", "RHID_Sub: " + subId);
            }

            Log.e("RHID", "RHID_S_3: " + subId);

        } catch (Exception e) {
            e.printStackTrace();
            subId = "000";
            Log.e("RHID", "RHID_F: " + subId);
        }
        return subId;
    }
}

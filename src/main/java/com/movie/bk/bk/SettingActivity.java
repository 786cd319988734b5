/*
 * Settings screen whose rows are all handled in one switch: they open ChangeMessageActivity or
 * UCFeedbackActivity, open the store listing, run an update check, or log out by wiping the
 * "LOGIN" preferences. The update check posts the installed integer version code and the app's
 * channel ID, parses the JSON reply with fastjson, and compares its androidVerNo with the
 * installed code. When the server's number is higher and a download address is given, a dialog
 * offers the update, and accepting hands the address to MultiDownloadService; otherwise a toast
 * says the app is current.
 */
package com.movie.bk.bk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.myapp.MyApp;
import com.movie.bk.bk.service.MultiDownloadService;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.ToastUtils;

import im.yixin.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private TextView exit;
	//需要插入类名的TAG 
	private static final String TAG = SettingActivity.class.getSimpleName();
	private SharedPreferences spf;
	private ImageButton back;
	private TextView changed;
	private TextView suggest;
	private TextView appraise;
	private TextView checkNew;
	private LinearLayout ll_checkVersion;
	private TextView tv_currVer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
	}

	private void initView() {
		// Mode 0 is MODE_PRIVATE; the exit row clears this same "LOGIN" file.
		spf = getSharedPreferences("LOGIN", 0);
		exit = (TextView) findViewById(R.id.exit);
		exit.setOnClickListener(this);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		changed = (TextView) findViewById(R.id.changed);
		changed.setOnClickListener(this);
		suggest = (TextView) findViewById(R.id.suggest);
		suggest.setOnClickListener(this);
		appraise = (TextView) findViewById(R.id.appraise);
		appraise.setOnClickListener(this);

		checkNew=(TextView)findViewById(R.id.checkNew);
		checkNew.setOnClickListener(this);
		ll_checkVersion=(LinearLayout)findViewById(R.id.ll_checkVersion);
		ll_checkVersion.setOnClickListener(this);
		tv_currVer=(TextView)findViewById(R.id.tv_currVer);
		// Shows the versionName string returned by getVersionCode, not the integer code that the
		// update check uses.
		tv_currVer.setText("当前版本"+getVersionCode());
		tv_currVer.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.changed:
			IntentUtils.startActivity(this, ChangeMessageActivity.class);
			break;
			// Three views start the same check, so tapping any part of the version row works.
			case R.id.ll_checkVersion:
			checkAppVersion();
				break;
			case R.id.checkNew:
				checkAppVersion();
				break;
			case R.id.tv_currVer:
				checkAppVersion();
				break;
		case R.id.suggest:
            IntentUtils.startActivity(this, UCFeedbackActivity.class);
			break;
		case R.id.appraise:
			// The market: scheme asks a store app to open this package's listing.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;

		case R.id.exit:
			// clear removes every key in the file, and commit writes synchronously before the
			// screen closes.
			SharedPreferences.Editor editor = spf.edit();
			editor.clear();
			editor.commit();
			finish();
			break;
		default:
			break;
		}
	}

	private void checkAppVersion(){
		Map<String,Object> params = new HashMap<String, Object>();

		// getVersionName declares Exception, so a failure here only leaves para.version out of the
		// request and does not stop it.
		try {
			params.put("para.version", getVersionName());
			params.put("para.packageName", MyApp.getCurrent().getChannelID());
		} catch (Exception e) {
			e.printStackTrace();
		}

		String url = "http://www.updates.example:81//front/user!getVersion.do";

		HttpUtils.post(url, params, new org.xutils.common.Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e(TAG, "onSuccess"+result);
				// A blank reply ends silently, with neither a dialog nor a toast.
				if(!StringUtil.isBlank(result)){
					JSONObject obj = JSONObject.parseObject(result);
					try {
						final String downloadAddress = obj.getString("downloadAddress");
						// For example, androidVerNo 12 against installed code 11 with a non-blank
						// address shows the dialog, and 11 against 11 shows the toast; a missing
						// androidVerNo fails on unboxing and the catch below swallows it, so
						// nothing is shown.
						if(obj!=null&&
								obj.getInteger("androidVerNo")>getVersionName() && !StringUtil.isBlank(downloadAddress)){
							// 有新版本
							AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
							builder.setTitle("有新版本");
							builder.setMessage("有新版本需要更新。");
							builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									//去下载
									openDownloadService(downloadAddress);
								}
							});
							// Cancel does nothing beyond the dialog's default dismissal.
							builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							});
							builder.show();
						}else{
							//已是最新版本
							ToastUtils.showToast(SettingActivity.this, "已是最新版本");
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Network errors are only logged; the user sees no message.
				Log.e(TAG, "onError"+ex.getMessage());
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
				Log.e(TAG, "onCancelled");
			}

			@Override
			public void onFinished() {
				Log.e(TAG, "onFinished");
			}
		});

	}

	/**
	 * Passes the address in the extras under "downloadAddress", the key the service has to read.
	 */
	private void openDownloadService(String downloadAddress){
		Intent intent = new Intent(SettingActivity.this,
				MultiDownloadService.class);
		Bundle bundle = new Bundle();
		bundle.putString("downloadAddress",downloadAddress);
		intent.putExtras(bundle);
		Log.e(TAG, "准备开启下载服务");
		startService(intent);
	}

	/**
	 * Returns the integer versionCode that the check sends and compares; the checked exception
	 * from the package lookup goes to the caller.
	 */
	public int getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		return packInfo.versionCode;
	}

	/**
	 * Returns the human-readable versionName, or a fixed fallback string if the package lookup
	 * fails.
	 */
	public String getVersionCode() {
		String versionCode = null ;
		try {
			PackageManager manager = getPackageManager();
			PackageInfo packInfo = manager.getPackageInfo(getPackageName(), 0);
			versionCode =packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			versionCode = "v1.0.2";
		}
		return versionCode;
	}
}

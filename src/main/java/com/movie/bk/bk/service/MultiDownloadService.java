/*
 * Downloads an installer package on a background thread and then opens the system installer for
 * it. onStartCommand checks the address and starts a thread that calls download. The result is
 * posted to a handler on the main looper, created in onCreate, which calls install or shows a
 * failure toast and then stops the service for that start id. download takes its file name from
 * fileName and saves the file under the app's external files directory, or under the internal
 * files directory when external storage is unavailable.
 */
package com.movie.bk.bk.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包的服务（设置页“检查更新”启动，extra "downloadAddress" 为安装包地址）。
 * 在子线程中把文件下载到应用的外部文件目录，下载完成后交给系统安装程序，然后结束自己。
 */
public class MultiDownloadService extends Service {
    private static final String TAG = MultiDownloadService.class.getSimpleName();
    public static final String APK_TYPE = "application/vnd.android.package-archive";
    //清单里 FileProvider 的 authority
    public static final String AUTHORITY = "com.movie.bk.bk.fileprovider";

    /**
     * Bound to the main looper; the download thread posts install and the toasts through it.
     */
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String address = null;
        if (intent != null && intent.getExtras() != null) {
            address = intent.getExtras().getString("downloadAddress");
        }
        Log.e(TAG, "下载地址" + address);
        // A missing intent, missing extras or a blank address ends this start at once, without
        // starting a thread.
        if (address == null || address.trim().length() == 0) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        Toast.makeText(this, "开始下载新版本", Toast.LENGTH_SHORT).show();
        // Trimmed so surrounding whitespace does not reach URL parsing or the file name.
        final String url = address.trim();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File apk = download(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (apk != null) {
                            install(apk);
                        } else {
                            Toast.makeText(MultiDownloadService.this, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                        // stopSelf with this start id stops the service only if no later start has
                        // arrived, so a second download started meanwhile keeps it running.
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        // NOT_STICKY means that if the process is killed during a download, the system does not
        // restart the service and the download is not resumed.
        return START_NOT_STICKY;
    }

    /**
     * 下载到外部文件目录，成功返回文件，失败返回 null
     */
    private File download(String address) {
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The same name is reused on later downloads, so an earlier file with that name is
        // overwritten.
        File file = new File(dir, fileName(address));
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(60 * 1000);
            conn.setInstanceFollowRedirects(true);
            // Any status other than 200, including other 2xx codes, counts as a failure before the
            // file is opened.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "下载失败，响应码" + code);
                return null;
            }
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            Log.e(TAG, "下载完成" + file.getAbsolutePath());
            return file;
        } catch (IOException e) {
            Log.e(TAG, "下载出错" + e.getMessage());
            // Removes a partly written file so that a truncated package is not left in the
            // directory.
            file.delete();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * 取地址最后一段作文件名，不是 .apk 时用默认名
     */
    private String fileName(String address) {
        // For example, a path ending in app-2.apk keeps that name, and the suffix check ignores
        // case; a path ending in /download, or a URL with no path, gives update.apk.
        String path = Uri.parse(address).getLastPathSegment();
        if (path == null || !path.toLowerCase().endsWith(".apk")) {
            return "update.apk";
        }
        return path;
    }

    /**
     * 打开系统安装界面
     */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0 起不能把 file:// 地址交给别的应用，经清单里的 FileProvider 给出 content:// 地址并授权读取
            intent.setDataAndType(FileProvider.getUriForFile(this, AUTHORITY, apk), APK_TYPE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(apk), APK_TYPE);
        }
        // Needed because the activity is started from a Service context, which has no task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            // If no installer activity can be opened, this only logs, and the caller still stops
            // the service.
            Log.e(TAG, "无法打开安装程序" + e.getMessage());
        }
    }
}

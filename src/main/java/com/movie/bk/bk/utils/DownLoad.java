/*
 * Fetches a URL on a new thread, writes the body to a file path and reports the outcome to an
 * optional handler. to starts the thread, which calls save and then sends a message whose what is
 * 1 or 0 and whose obj is filePath. save creates missing parent directories only after a 200
 * response and copies the body in 8 KB chunks. If an exception is thrown after the file was
 * opened, save closes and deletes the file.
 */
package com.movie.bk.bk.utils;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件：在子线程里用 HttpURLConnection 取回 url，写到 filePath（自动建好上级目录），
 * 完成后给 handler 发消息：what == 1 成功，what == 0 失败；obj 是文件路径。
 */
public class DownLoad {
    private static final String TAG = DownLoad.class.getSimpleName();

    /**
     * Returns at once; the caller learns the result only through handler, and with a null handler
     * the outcome is dropped.
     */
    public static void to(final String url, final String filePath, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = save(url, filePath);
                if (handler != null) {
                    // obtainMessage binds the message to handler, so it is handled on that
                    // handler's Looper thread and not on the download thread.
                    handler.obtainMessage(ok ? 1 : 0, filePath).sendToTarget();
                }
            }
        }).start();
    }

    private static boolean save(String url, String filePath) {
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        File file = new File(filePath);
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            // A non-200 response returns before the file is opened, so an existing file at
            // filePath is left untouched.
            if (code != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "下载失败 " + code + " " + url);
                return false;
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "下载失败 " + url + " " + e);
            // out is non-null only after the file was opened, so a partial file is deleted only in
            // that case; out is closed first and set to null so that finally does not close it
            // again.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
                out = null;
                file.delete();
            }
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

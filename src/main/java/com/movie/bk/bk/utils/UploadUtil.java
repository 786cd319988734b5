/*
 * Uploads a byte array as a multipart/form-data POST, with optional user id and token text fields
 * ahead of a file part named file. send queues the work on a single background thread, and post
 * writes the body and reads the reply. The reply string is posted to the caller's Handler as
 * msg.obj; it is null when an IOException occurs or the status is not 200. Because the executor
 * has one thread, uploads run one at a time in the order they were submitted.
 */
package com.movie.bk.bk.utils;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片上传：multipart/form-data POST，文件部分名为 "file"。
 * 请求在后台线程里发送，上传成功时服务器返回的文本作为 obj 交给 Handler；失败时同样发送消息，obj 为 null。
 * 所有上传排在同一个后台线程里依次进行，回复的先后与调用的先后一致（发布页按顺序配对图片宽高）。
 */
public class UploadUtil {
    private static final String TAG = "UploadUtil";
    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    /**
     * With a single worker thread, uploads run one after another, so Handler messages arrive in
     * the same order as the sendPic calls.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * 只上传文件
     */
    public static void sendPic(String url, byte[] data, String fileName, Handler handler) {
        send(url, data, fileName, handler, new LinkedHashMap<String, String>());
    }

    /**
     * 上传文件，同时带上用户 id 与 token（user.id、user.token）
     */
    public static void sendPic2(String url, byte[] data, String fileName, Handler handler, String uid, String token) {
        // LinkedHashMap keeps insertion order, so user.id is written before user.token in the
        // body.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("user.id", uid);
        params.put("user.token", token);
        send(url, data, fileName, handler, params);
    }

    private static void send(final String url, final byte[] data, final String fileName, final Handler handler,
                             final Map<String, String> params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    // An IOException leaves result null. The message is still sent, so the caller
                    // can tell failure (obj null) from success.
                    result = post(url, data, fileName, params);
                } catch (IOException e) {
                    LogUtils.e(TAG, "上传失败：" + e.getMessage());
                }
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    private static String post(String url, byte[] data, String fileName, Map<String, String> params) throws IOException {
        // The boundary is a random UUID with its dashes removed, which gives 32 hex characters
        // that are unlikely to appear inside the file bytes.
        String boundary = UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // 文本参数
            for (Map.Entry<String, String> entry : params.entrySet()) {
                StringBuilder sb = new StringBuilder();
                // Each text part is written as --boundary, a Content-Disposition header naming the
                // field, a Content-Type header, a blank line, the value (null is written as empty)
                // and a CRLF.
                sb.append(PREFIX).append(boundary).append(LINE_END);
                sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
                sb.append("Content-Type: text/plain; charset=UTF-8").append(LINE_END);
                sb.append(LINE_END);
                sb.append(entry.getValue() == null ? "" : entry.getValue());
                sb.append(LINE_END);
                out.write(sb.toString().getBytes("UTF-8"));
            }
            // 文件
            StringBuilder sb = new StringBuilder();
            sb.append(PREFIX).append(boundary).append(LINE_END);
            // The file part uses the same framing: the raw bytes follow the blank line, and a null
            // data array sends an empty file.
            sb.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(fileName).append("\"").append(LINE_END);
            sb.append("Content-Type: application/octet-stream").append(LINE_END);
            sb.append(LINE_END);
            out.write(sb.toString().getBytes("UTF-8"));
            if (data != null) {
                out.write(data);
            }
            out.write(LINE_END.getBytes("UTF-8"));
            // The closing delimiter is the boundary with -- on both sides, and it ends the
            // multipart body.
            out.write((PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8"));
            out.flush();
            out.close();

            // getResponseCode completes the request and waits for the reply. Any status other than
            // 200 returns null without reading the body.
            int code = conn.getResponseCode();
            LogUtils.e(TAG, "response code = " + code);
            if (code != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            in.close();
            // The whole response body is buffered in memory, then decoded as UTF-8.
            String result = new String(bos.toByteArray(), "UTF-8");
            LogUtils.e(TAG, "result = " + result);
            return result;
        } finally {
            // disconnect runs on every path, including the early null return and thrown
            // exceptions.
            conn.disconnect();
        }
    }
}

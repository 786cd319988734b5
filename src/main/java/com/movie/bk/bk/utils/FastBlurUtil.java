/*
 * Downloads an image, shrinks it and blurs it with repeated box blurs. GetUrlBitmap fetches and
 * decodes the bitmap, divides each side by scale with a floor of one pixel, and passes the small
 * bitmap to blur with RADIUS. blur copies the pixels into an int array and runs boxBlur over rows
 * and then columns, twice, with tmp as the buffer between them. boxBlur repeats edge pixels
 * through clamp and reaches rows or columns of the same row-major array through index.
 */
package com.movie.bk.bk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 取网络图片并做模糊（详情页、影院页的海报背景）。
 * GetUrlBitmap 是同步的，要在子线程里调用。
 */
public class FastBlurUtil {
    private static final String TAG = FastBlurUtil.class.getSimpleName();
    /** 模糊半径（缩小后的像素） */
    private static final int RADIUS = 8;

    /**
     * 取回 url 的图片，按 scale 缩小（宽高都除以 scale），再做模糊。失败返回 null。
     */
    public static Bitmap GetUrlBitmap(String url, int scale) {
        if (url == null || url.length() == 0) {
            return null;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setDoInput(true);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "取图失败 " + conn.getResponseCode() + " " + url);
                return null;
            }
            in = conn.getInputStream();
            Bitmap origin = BitmapFactory.decodeStream(in);
            if (origin == null) {
                return null;
            }
            // A scale below 1 is treated as 1, which also prevents division by zero; for example,
            // a 400x300 image at scale 4 becomes 100x75, and at scale 1000 it becomes 1x1.
            if (scale < 1) {
                scale = 1;
            }
            int w = Math.max(1, origin.getWidth() / scale);
            int h = Math.max(1, origin.getHeight() / scale);
            // With filter false the shrink picks the nearest source pixels, without smoothing.
            Bitmap small = Bitmap.createScaledBitmap(origin, w, h, false);
            return blur(small, RADIUS);
        } catch (Exception e) {
            Log.e(TAG, "取图失败 " + url + " " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 盒式模糊：横竖各做两遍滑动窗口平均，近似高斯模糊。返回新的位图。
     */
    public static Bitmap blur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        if (radius > 0) {
            int[] tmp = new int[w * h];
            // Each pass blurs rows from pixels into tmp and then columns from tmp back into
            // pixels, so the result is in pixels after every pass.
            for (int pass = 0; pass < 2; pass++) {
                boxBlur(pixels, tmp, w, h, radius, true);
                boxBlur(tmp, pixels, w, h, radius, false);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * 一维滑动平均：horizontal 为 true 时逐行，否则逐列；边缘按最近像素补齐。
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        // Window width; with radius 8 each output averages 17 samples.
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int sa = 0, sr = 0, sg = 0, sb = 0;
            // Fills the window for position 0 with offsets -r to r; offsets below 0 clamp to the
            // first pixel, so with r = 8 that pixel is counted nine times.
            for (int i = -r; i <= r; i++) {
                int p = in[index(line, clamp(i, len), w, horizontal)];
                // Unsigned shift for alpha, so a set top bit does not produce a negative value
                // before masking.
                sa += (p >>> 24) & 0xff;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Each channel is averaged separately and the four are packed back as ARGB;
                // integer division truncates, so an alpha sum of 17 × 255 gives 255.
                out[index(line, i, w, horizontal)] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                // Slides the window one step by adding the pixel that enters at i+r+1 and dropping
                // the one that leaves at i-r, both clamped to the line, so each output costs the
                // same work whatever r is.
                int add = in[index(line, clamp(i + r + 1, len), w, horizontal)];
                int sub = in[index(line, clamp(i - r, len), w, horizontal)];
                sa += ((add >>> 24) & 0xff) - ((sub >>> 24) & 0xff);
                sr += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                sg += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                sb += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Row-major layout: a horizontal line is a row (line is y, i is x), and a vertical line is
        // a column (line is x, i is y).
        return horizontal ? line * w + i : i * w + line;
    }
}

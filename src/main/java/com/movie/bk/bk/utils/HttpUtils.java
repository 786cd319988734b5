/*
 * Wraps xUtils networking and image settings for the app. post turns a parameter map into
 * RequestParams through MyRequest, while get sends a URL whose query string is already built. Both
 * set a 20-second connect timeout and hand results to the caller's callback. getOptions builds one
 * shared ImageOptions lazily and reuses it, while getImgOptionsCircular builds new options on
 * every call and stores them in options1.
 */
package com.movie.bk.bk.utils;

import com.movie.bk.bk.R;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HttpUtils {

    private static ImageOptions options;
    private static ImageOptions options1;

    /**
     * 文本传输，参数map<>.内部拼接
     *
     * @param uri
     * @param commonCallback
     */
    public static void post(String uri, Map<String, Object> para, Callback.CommonCallback<String> commonCallback) {
        RequestParams params = MyRequest.getMyRequestParams(uri, para);
        // 20 * 1000 milliseconds is 20 seconds; only the connect timeout is changed here, and the
        // other xUtils defaults stay as they are.
        params.setConnectTimeout(20 * 1000);
        x.http().post(params, commonCallback);
    }


    /**
     * 文本传输，参数拼接在uri里
     *
     * @param uri
     * @param commonCallback
     */
    public static void get(String uri, Callback.CommonCallback<String> commonCallback) {
        RequestParams params = new RequestParams(uri);
        params.setConnectTimeout(20 * 1000);
        x.http().get(params, commonCallback);
    }


    public static ImageOptions getOptions() {
        // 预热ImageOptions, 避免每次创建时消耗
        if (options == null) {
            // Built only on the first call; every later caller receives this same instance, so its
            // placeholder and failure image are shared app-wide.
            options = new ImageOptions.Builder()
                    .setLoadingDrawableId(R.mipmap.morenthree)
                    .setFailureDrawableId(R.mipmap.morenthree)
                    .setSize(0, 0)
                    .setUseMemCache(true)
                    .build();

        }
        return options;


    }
    /**
     * 设置图片圆角角度
     */
    public static ImageOptions getImgOptionsCircular(Boolean isCir, Boolean isSqu) {
        // No caching here: each call runs a new builder with the given circular and square flags,
        // so different callers get their own settings, and the static field only keeps the latest
        // result.
        options1 = new ImageOptions.Builder()
                .setUseMemCache(true)
                .setFailureDrawableId(R.mipmap.morentouxiang)
                .setFadeIn(true)
                .setCircular(isCir)
                .setRadius(DensityUtil.dip2px(10))
                .setSquare(isSqu).build();
        return options1;
    }


}

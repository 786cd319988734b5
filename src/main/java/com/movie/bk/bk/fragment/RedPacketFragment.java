/*
 * Shows a red-packet screen. Its background and button images are fetched from the server each
 * time the fragment resumes, and a tap on the button becomes a request for a red packet. onResume
 * calls getBackgroudPic, whose callback hands each returned image path to dealWithLongImage, which
 * loads it into one of the two ImageViews. A click runs http only while the ist flag is false.
 * http sends the stored uid and token and sends the user to the login screen when no uid is stored
 * or the server reports an expired login. Otherwise it opens a picture or a video packet screen,
 * chosen by the returned ad type.
 */
package com.movie.bk.bk.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.movie.bk.bk.LoginActivity;
import com.movie.bk.bk.PicturePacketActivity;
import com.movie.bk.bk.R;
import com.movie.bk.bk.VideoPacketActivity;
import com.movie.bk.bk.models.Bag;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.LogUtils;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RedPacketFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = RedPacketFragment.class.getSimpleName();
    private RelativeLayout relativeLayout;
    private ImageView qianghongbao, backgroudImage;
    /**
     * Screen width and height in pixels, filled in onCreateView from the default display's
     * metrics.
     */
    private int widths, height;
    ImageOptions options;
    Bag bag;
    /**
     * The "LOGIN" preferences, from which http reads the uid and token.
     */
    private SharedPreferences spf;
    private int adType;
    /**
     * True while a red-packet request is running. onClick checks it so repeated taps start at most
     * one request. The no-uid branch of http and every callback of its request set it back to
     * false.
     */
    private boolean ist = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.redpacketfragment, container, false);
        initView();
        // Reads the current display size into widths and height after the layout is inflated.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        widths = dm.widthPixels;
        height = dm.heightPixels;
        return layout;
    }

    private void initView() {
        // Opens the preferences once here, so spf is ready before any click can reach http.
        spf = getActivity().getSharedPreferences("LOGIN", Context.MODE_PRIVATE);

        relativeLayout = (RelativeLayout) layout.findViewById(R.id.redBagPic);
        backgroudImage = (ImageView) layout.findViewById(R.id.redBagPic2);
        qianghongbao = (ImageView) layout.findViewById(R.id.qianghongbao);
        qianghongbao.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG, "ddfdfdfd");
        // Reloads the server images on every resume, so changed images appear when the user comes
        // back to this fragment.
        getBackgroudPic();

    }

    /**
     * 获取红包背景图片
     */
    public void getBackgroudPic() {
        // Posts with no parameters. The response is expected to be a JSON object whose picPath and
        // buttonImage keys hold image paths.
        HttpUtils.post("http://www.filmapp.example:81//front/redPackage!getRedSubject.do", null, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                Gson gson = new Gson();
                // Parsed into a plain HashMap rather than a model, so a missing key just yields
                // null and is skipped below.
                Map map = gson.fromJson(result, HashMap.class);
                Object obj = map.get("picPath");
                // Loads only when the value is non-null and non-empty; otherwise the view keeps
                // what it already shows.
                if (obj != null && !obj.toString().equals("")) {
                    String urlPath = (String) obj;
                    // A relative path gets the server base prefixed, so "upload/a.png" becomes the
                    // base plus "upload/a.png". Any value containing "http" is used unchanged.
                    if (!urlPath.contains("http")) {
                        urlPath = "http://www.filmapp.example:81/" + urlPath;
                    }
                    dealWithLongImage(backgroudImage, urlPath);
                }
                Object obj1 = map.get("buttonImage");
                if (obj1 != null && !obj1.toString().equals("")) {
                    String urlPath = (String) obj1;
                    if (!urlPath.contains("http")) {
                        urlPath = "http://www.filmapp.example:81/" + urlPath;
                    }
                    dealWithLongImage(qianghongbao, urlPath);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged, and both images stay as they were.
                Log.e(TAG, "onError" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e(TAG, "onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished");
            }
        });
    }

    /**
     * Loads the image at urlpath asynchronously through xUtils into iv. It shows the default
     * red-packet background while loading and on failure, with GIF animation disabled and the
     * memory cache on.
     */
    private void dealWithLongImage(final ImageView iv, String urlpath) {

        ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(true)
                .setFailureDrawableId(R.mipmap.moren_hongbao_bigbg)
                .setLoadingDrawableId(R.mipmap.moren_hongbao_bigbg)
                .setUseMemCache(true)
                .build();
        x.image().loadDrawable(urlpath, imageOptions, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {

                try {


                    // A drawable with no intrinsic size (0 in either dimension) is set directly,
                    // because the bitmap path below needs real dimensions.
                    int heigth = result.getIntrinsicHeight();
                    int width = result.getIntrinsicWidth();
                    if (heigth == 0 || width == 0) {
                        iv.setImageDrawable(result);
                        return;
                    }
                    // Taller and wider images both go through the BitmapDrawable. A bitmap is
                    // built from (0,0) with the full intrinsic width and height, so a 600x1200
                    // image yields a 600x1200 bitmap. Square images are set as the drawable
                    // itself.
                    if (heigth > width) {
                        BitmapDrawable bd = (BitmapDrawable) result;
                        Bitmap mBitmap = Bitmap.createBitmap(bd.getBitmap(), 0, 0, width, heigth);
                        iv.setImageBitmap(mBitmap);
                    } else if (width > heigth) {
                        BitmapDrawable bd = (BitmapDrawable) result;
                        Bitmap mBitmap = Bitmap.createBitmap(bd.getBitmap(), 0, 0, width, heigth);
                        iv.setImageBitmap(mBitmap);
                    } else {
                        iv.setImageDrawable(result);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    iv.setImageDrawable(result);
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Requests a red packet for the logged-in user and opens the matching packet screen.
     */
    private void http() {
        // No stored uid means the user is not logged in. The flag is cleared so a later tap can
        // retry, and the login screen opens without contacting the server.
        if (spf.getString("uid", "") == null || "".equals(spf.getString("uid", ""))) {
            ist = false;
            IntentUtils.startActivity(getActivity(), LoginActivity.class);
            return;
        }
        Log.e(TAG, spf.getString("uid", "") == null ? "Y" : "N");
        String url = "http://www.filmapp.example:81//front/redPackage!getRedPagList.do";
        Map<String, Object> params = new HashMap<>();
        // The uid and token from the preferences identify the user. A missing token is sent as an
        // empty string.
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ist = false;
                Log.e(TAG, "onSuccess-1" + result);
                // returnCode is checked first. A value of "2" means the login expired, so the user
                // is sent to log in and no packet opens. A body that is not valid JSON also stops
                // here.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String flag = jsonObject.optString("returnCode");
                    if (flag != null && "2".equals(flag)) {
                        ToastUtils.showToast(getActivity(), "登录已过期，请重新登录");
                        IntentUtils.startActivity(getActivity(), LoginActivity.class);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // Any other response is parsed as a Bag and passed on twice: as a Parcelable and
                // through its content string.
                Gson gson = new Gson();
                bag = gson.fromJson(result, Bag.class);
                Bundle bundle = new Bundle();
                bundle.putString("content", bag.getContent());
                bundle.putParcelable("bag", bag);
                // An adType of 0 opens the picture packet screen; every other value, for example
                // 1, opens the video packet screen.
                if (bag.getAdType() == 0) {
                    Log.e(TAG, "走了吗-0--");
                    IntentUtils.startActivity(getActivity(), PicturePacketActivity.class, bundle);
                } else {
                    Log.e(TAG, "走了吗-1--");
                    IntentUtils.startActivity(getActivity(), VideoPacketActivity.class, bundle);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ist = false;
                Log.e(TAG, "onError-1" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
               ist =false;
                Log.e(TAG, "onCancelled-1");
            }

            @Override
            public void onFinished() {
                ist = false;
                Log.e(TAG, "onFinished-1");
            }
        });

    }

    @Override
    public void onClick(View v) {
        Log.e(TAG, "请求红包接口");
        // The flag is set before http runs, so a second tap that arrives before the response does
        // nothing.
        if (!ist) {
            ist = true;
            http();
        }
    }
}

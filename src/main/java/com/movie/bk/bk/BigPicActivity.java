/*
 * Shows a movie's photos full screen in a pager. On creation it posts the movie id and login token
 * for the movie detail, then unescapes the embedded photos JSON string into a list of image URLs.
 * After that reply it inflates one image page per URL, sets the adapter and jumps to the position
 * passed in the extras. A page listener keeps an "n/total" counter and the selected index. The
 * download button saves the selected photo to external storage under a name built from the current
 * time.
 */
package com.movie.bk.bk;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.models.Details;
import com.movie.bk.bk.utils.DownLoad;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BigPicActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = BigPicActivity.class.getSimpleName();
    private ViewPager viewPager;
    private TextView num;
    private ImageView back;
    private List<View> data;
    private PagerAdapter adapter;
    /**
     * Updated only from onPageSelected; the download button reads it to choose which URL to save.
     */
    private int selected;
    private SharedPreferences spf;
    private ImageButton load;
    private Gson gson;
    /**
     * Page to open first, applied after the adapter is set.
     */
    int position;
    private List<String> photoData;
    String mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigpic);
        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
        num = (TextView) findViewById(R.id.pic_num);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        position = bundle.getInt("position");
        mid = bundle.getString("mid");
        Map<String, Object> params = new HashMap<String, Object>();
        photoData = new ArrayList<>();
        params.put("user.token", spf.getString("token", ""));
        params.put("user.id", spf.getString("uid", ""));
        params.put("para.movieId", mid);
        // The thirdApiFlag extra wins; if absent it falls back to the stored preference, and then
        // to an empty string.
        params.put("para.thirdApiFlag", bundle.getString("thirdApiFlag", spf.getString("thirdApiFlag", "")));
        String url = "http://www.filmguide.example:81//front/cinema!getMovieDetail.do";
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                gson = new Gson();
                Details details = gson.fromJson(result, Details.class);
                try {
                    // The photos field is itself a JSON string with escaped quotes, so every
                    // backslash is removed first: {\"photo\":[...]} becomes {"photo":[...]}. Each
                    // array element is then kept as a URL string.
                    JSONArray photos = new JSONObject(details.getMovie().getPhotos().replaceAll("\\\\", "")).getJSONArray("photo");
                    for (int i = 0; i < photos.length(); i++) {
                        photoData.add(photos.get(i).toString());
                        Log.e(TAG, photoData.size() + "-------------");
                        Log.e(TAG, photoData.get(i) + "-------------");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The views, pager and adapter are created only after the reply arrives, so none
                // of them exist before onSuccess.
                initView();
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 处理长图
     */
    private void dealWithLongImage(final ImageView iv, String urlpath) {
        // The same placeholder is used while loading and on failure, GIFs are ignored, and the
        // memory cache is on.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setFailureDrawableId(R.mipmap.moren_hongbao_bigbg)
                .setLoadingDrawableId(R.mipmap.moren_hongbao_bigbg)
                .setUseMemCache(true).build();
        x.image().loadDrawable(urlpath, imageOptions, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                try {
                    // 获取可拉动图片的高宽
                    Bitmap mBitmap = null;
                    int heigth = result.getIntrinsicHeight();
                    int width = result.getIntrinsicWidth();
                    // A zero height or width shows the drawable as it is. Taller and wider images
                    // both copy the whole bitmap from (0,0) at the drawable's intrinsic size, and
                    // square ones are shown directly. A drawable that is not a BitmapDrawable
                    // throws on the cast; the catch only prints it, so the placeholder stays.
                    if (heigth != 0 && width != 0) {
                        if (heigth > width) {
                            BitmapDrawable bd = (BitmapDrawable) result;
                            Bitmap b = bd.getBitmap();
                            mBitmap = Bitmap.createBitmap(b, 0, 0, width, heigth);

                            iv.setImageBitmap(mBitmap);
                        } else if (width > heigth) {
                            BitmapDrawable bd = (BitmapDrawable) result;
                            Bitmap b = bd.getBitmap();
                            mBitmap = Bitmap.createBitmap(b, 0, 0, width, heigth);
                            iv.setImageBitmap(mBitmap);
                        } else {
                            iv.setImageDrawable(result); // 显示图片
                        }
                    } else {
                        iv.setImageDrawable(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    private void initView() {
        data = new ArrayList<>();
        // Builds every page up front and starts every image load at once, one view per URL, in
        // list order.
        for (int i = 0; i < photoData.size(); i++) {
            View view = View.inflate(this, R.layout.big_imageview, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.bigImageView);
            dealWithLongImage(imageView, photoData.get(i));//设置图片
            data.add(view);
        }
        viewPager = (ViewPager) findViewById(R.id.vp_bigpic);
        load = (ImageButton) findViewById(R.id.load);
        load.setOnClickListener(this);
        adapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return data != null ? data.size() : 0;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = null;
                if (data != null) {
                    // Pages are pre-built and kept in data, so instantiateItem attaches an
                    // existing view and destroyItem detaches it without discarding it.
                    view = data.get(position);
                    container.addView(view);
                }
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (data != null) container.removeView(data.get(position));
            }
        };
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The counter is 1-based: position 2 of 5 pages shows "3/5". It is written only
                // from scroll callbacks.
                num.setText((position + 1) + "/" + data.size());
            }

            @Override
            public void onPageSelected(int position) {
                selected = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.load:
                // Guards the empty list: with no photos, selected 0 is not less than size 0, so
                // nothing is downloaded.
                if (selected >= photoData.size()) {
                    break;
                }
                ToastUtils.showToast(this, "下载中...");
                // The file goes in the root of external storage, named by getPhotoFileName.
                File file = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
                Log.e("下载地址", file.getPath().toString());
                DownLoad.to(photoData.get(selected), file.getPath().toString(), new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            // Only message what == 1 produces a toast; any other code is ignored.
                            case 1:
                                ToastUtils.showToast(BigPicActivity.this, "下载完成");
                                break;
                        }
                    }
                });
                break;
        }
    }

    //以时间命名jpg文件
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted literal gives "IMG_", then the date digits, the 24-hour time and the
        // milliseconds, separated by underscores. Including milliseconds keeps two saves within
        // the same second from sharing a name.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss_SSS");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the held page views when the activity is destroyed.
        if (data != null) {
            data.clear();
        }
    }
}

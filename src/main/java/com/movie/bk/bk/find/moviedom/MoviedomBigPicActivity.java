/*
 * Shows a swipeable full-screen gallery of the pictures passed in the launching intent's "pics"
 * extra, opening on the page given by the "position" extra. onCreate reads the extras, and
 * initView builds one page per picture and starts loading each image. The pager then gets the
 * adapter and jumps to the start page. A page-change listener keeps the "n/total" counter and the
 * selected index, and the download button uses that index to save one picture under a timestamped
 * name in external storage.
 */
package com.movie.bk.bk.find.moviedom;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.movie.bk.bk.R;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.models.Moviedom;
import com.movie.bk.bk.utils.DownLoad;
import com.movie.bk.bk.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MoviedomBigPicActivity extends BaseActivity implements View.OnClickListener {
    private SharedPreferences spf;
    private static final String TAG = MoviedomBigPicActivity.class.getSimpleName();
    private TextView num;

    private List<Moviedom.ListEntity.PicEntity> photoData;
    private ImageView back;
    /**
     * Pages are inflated up front, one per photoData entry in the same order, so a pager position
     * is also an index into photoData.
     */
    private List<View> data;
    private PagerAdapter adapter;
    private ViewPager viewPager;
    private ImageView load;
    /**
     * Index of the page last reported by onPageSelected; it stays 0 until a selection event
     * arrives, and the download uses it.
     */
    private int selected;
    int position;

    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigpic);

        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);


        num = (TextView) findViewById(R.id.pic_num);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        Bundle bundle =getIntent().getExtras();
        List list = bundle.getStringArrayList("pics");
        position = bundle.getInt("position");
        photoData = new ArrayList<>();
        // Without the extra the list stays empty, so initView builds no pages and the download
        // returns early.
        if (list != null) {
            photoData = list;
        }

        // initView must run first because it is what assigns viewPager and adapter; calling
        // setAdapter before it would dereference null.
        initView();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
    }


    /**
     * Loads the image through xUtils with the memory cache on and GIFs ignored. The placeholder
     * drawable stays shown while loading and after a failure, since the error callbacks below do
     * nothing.
     */
    private void dealWithLongImage(final ImageView iv, String urlpath) {
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setIgnoreGif(true)
                .setFailureDrawableId(R.mipmap.moren_hongbao_bigbg)
                .setLoadingDrawableId(R.mipmap.moren_hongbao_bigbg)
                .setUseMemCache(true)
                .build();

        x.image().loadDrawable(urlpath, imageOptions, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                try {


                    int heigth = result.getIntrinsicHeight();
                    int width = result.getIntrinsicWidth();
                    // A drawable that reports a zero dimension is shown unchanged.
                    if (heigth != 0 && width != 0) {
                        if (heigth > width) {
                            // Both non-square branches copy the whole bitmap from (0,0) at its
                            // full intrinsic size, so a 600x1800 image yields a 600x1800 copy. The
                            // cast assumes a BitmapDrawable, and any exception is only printed,
                            // which leaves the placeholder in place.
                            BitmapDrawable bd = (BitmapDrawable) result;
                            Bitmap bitmap = bd.getBitmap();
                            Bitmap mBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, heigth);
                            iv.setImageBitmap(mBitmap);
                        } else if (width > heigth) {
                            BitmapDrawable bd = (BitmapDrawable) result;
                            Bitmap bitmap = bd.getBitmap();
                            Bitmap mBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, heigth);
                            iv.setImageBitmap(mBitmap);
                        } else {
                            iv.setImageDrawable(result);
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
        data = new ArrayList<View>();
        for (int i = 0; i < photoData.size(); i++) {
            View view = View.inflate(this, R.layout.big_imageview, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.bigImageView);
            // A URL containing "http" is used as is. Any other value is treated as relative and
            // appended to the fixed host base, so "a/b.jpg" becomes the base followed by
            // "a/b.jpg".
            if (photoData.get(i).getUrl().contains("http")) {
                dealWithLongImage(imageView, photoData.get(i).getUrl());
            } else {
                dealWithLongImage(imageView, "http://www.picture-host.example:81/" + photoData.get(i).getUrl());

            }

            data.add(view);
        }
        viewPager = (ViewPager) findViewById(R.id.vp_bigpic);
        load = (ImageView) findViewById(R.id.load);
        load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dowonLoadPic();
            }
        });

        // Because the pages already exist, instantiateItem only attaches the stored view and
        // returns it, and isViewFromObject can compare by identity.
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
                    view = data.get(position);
                    container.addView(view);
                }
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                if (data != null)
                    container.removeView(data.get(position));
            }
        };

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The counter is refreshed during scrolling, not on selection, and it shows the
                // page at the reported position. On the third of five pages it reads "3/5".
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

    //下载图片
    private void dowonLoadPic() {
        // Guards the get(selected) below against an empty list.
        if (photoData.isEmpty()) {
            return;
        }
        ToastUtils.showToast(this, "正在下载...");
        Log.e("地址", photoData.get(selected).getUrl());
        String url = photoData.get(selected).getUrl();
        // Applies the same relative-URL rule as initView so the saved file matches the displayed
        // page.
        if (!url.contains("http")) {
            url = "http://www.picture-host.example:81/" + url;
        }
        // The handler is created on the main thread, where clicks arrive. Only message code 1
        // produces the completion toast; other codes are ignored.
        DownLoad.to(url, getPath(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        ToastUtils.showToast(MoviedomBigPicActivity.this, "下载完成...");
                        break;
                }
            }
        });
    }

    /**
     * Builds a path such as "IMG_yyyyMMdd_HHmmssSSS.jpg" at the external storage root. Millisecond
     * precision keeps two downloads started in different milliseconds from sharing a name.
     */
    private String getPath() {
        Date timestamp = new Date(System.currentTimeMillis());
        // 用SimpleDateFormat生成带时间戳的文件名
        SimpleDateFormat myFmt2 = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmssSSS");
        File logo = new File(Environment.getExternalStorageDirectory(),
                myFmt2.format(timestamp) + ".jpg");
        return logo.getPath();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any click here closes the
        // gallery.
        finish();
    }
}

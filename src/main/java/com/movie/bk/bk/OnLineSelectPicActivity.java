/*
 * Lists movies and their photos from UrlConfig.QUERY_LISTPIC, and each row opens SelectPicActivity
 * with that movie's photo URLs. initData parses the reply into HotMoviePhotos, drops movies
 * without photos, and MyAdapter draws the rows. onItemClick records the size of the shared
 * Utils.path in pathSizeBefore before launching, and onActivityResult closes this screen if the
 * list grew. The picker opens only while Utils.path holds fewer than nine entries.
 */
package com.movie.bk.bk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.ToastUtils;
import com.movie.bk.bk.utils.UrlConfig;
import com.movie.bk.bk.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 发布电影圈时选在线图片：列出热映电影的剧照（cinema!getHotMoviePhotos.do），
 * 点一部电影打开 SelectPicActivity 勾选，选中的图片由它下载到本地并把本地路径加进 Utils.path。
 * 返回内容：{returnCode, returnMessage, list:[{mid, title, poster, photos:["图片地址", ...]}]}，
 * 地址不带 http 时拼在服务器地址后面。
 */
public class OnLineSelectPicActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = OnLineSelectPicActivity.class.getSimpleName();
    private static final int REQUEST_SELECT = 1;
    private ImageView back;
    private ListView listView;
    private TextView empty;
    private MyAdapter adapter;
    /**
     * Holds only movies with at least one photo, with every URL already made absolute by fullUrl.
     */
    private List<HotMoviePhotos> data = new ArrayList<>();
    private SharedPreferences spf;
    /**
     * The size of Utils.path just before SelectPicActivity opens; onActivityResult compares
     * against it.
     */
    private int pathSizeBefore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlineselectpic);
        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
        back = (ImageView) findViewById(R.id.back_online);
        back.setOnClickListener(this);
        empty = (TextView) findViewById(R.id.empty_online);
        listView = (ListView) findViewById(R.id.listView_online);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        initData();
    }

    private void initData() {
        Map<String, Object> params = new HashMap<>();
        // Missing uid or token values are sent as empty strings.
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        HttpUtils.post(UrlConfig.QUERY_LISTPIC, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = jsonObject.getString("returnCode");
                    // Every code other than "1" goes to Utils.isToken; only codes other than "2"
                    // also toast the message. showEmpty then reflects whatever data already holds,
                    // which is empty on the first load.
                    if (!"1".equals(returnCode)) {
                        Utils.isToken(OnLineSelectPicActivity.this, LoginActivity.class, returnCode);
                        if (!"2".equals(returnCode)) {
                            ToastUtils.showToast(OnLineSelectPicActivity.this, jsonObject.optString("returnMessage"));
                        }
                        showEmpty();
                        return;
                    }
                    // Cleared before refilling so that a repeated reply does not add duplicate
                    // rows.
                    data.clear();
                    JSONArray list = jsonObject.optJSONArray("list");
                    for (int i = 0; list != null && i < list.length(); i++) {
                        JSONObject movie = list.getJSONObject(i);
                        HotMoviePhotos item = new HotMoviePhotos();
                        item.mid = movie.optString("mid");
                        item.title = movie.optString("title");
                        item.poster = fullUrl(movie.optString("poster"));
                        JSONArray photos = movie.optJSONArray("photos");
                        for (int j = 0; photos != null && j < photos.length(); j++) {
                            String url = photos.optString(j);
                            if (url != null && url.length() > 0) {
                                item.photos.add(fullUrl(url));
                            }
                        }
                        // A movie with no usable photo is skipped; photos ["", "a.jpg"] keeps one
                        // photo and the movie.
                        if (item.photos.size() > 0) {
                            data.add(item);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    showEmpty();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showEmpty();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError" + ex.getMessage());
                showEmpty();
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

    private void showEmpty() {
        empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private String fullUrl(String url) {
        // Any URL containing "http" is treated as absolute, and a null or empty URL is returned
        // unchanged. Anything else gets UrlConfig.PUBLIC_PIC in front, so "p/1.jpg" becomes
        // PUBLIC_PIC + "p/1.jpg".
        if (url == null || url.length() == 0 || url.contains("http")) {
            return url;
        }
        return UrlConfig.PUBLIC_PIC + url;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Checked before opening the picker, so with nine paths already chosen it only shows the
        // toast.
        if (Utils.path.size() >= 9) {
            ToastUtils.showToast(this, "最多选择9张图片");
            return;
        }
        HotMoviePhotos item = data.get(position);
        // Snapshot taken just before the launch so the result check can tell whether any picture
        // was added.
        pathSizeBefore = Utils.path.size();
        Intent intent = new Intent(this, SelectPicActivity.class);
        intent.putStringArrayListExtra("listpic", item.photos);
        intent.putExtra("title", item.title);
        startActivityForResult(intent, REQUEST_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选图页下载完成后 Utils.path 变多，直接回到发布页
        if (requestCode == REQUEST_SELECT && Utils.path.size() > pathSizeBefore) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_online:
                finish();
                break;
        }
    }

    /**
     * 一部热映电影和它的剧照
     */
    static class HotMoviePhotos {
        String mid;
        String title;
        String poster;
        ArrayList<String> photos = new ArrayList<>();
    }

    /**
     * Reads data directly, so it shows changes only after notifyDataSetChanged is called.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public HotMoviePhotos getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and looks up its child views again on each
            // call.
            if (convertView == null) {
                convertView = LayoutInflater.from(OnLineSelectPicActivity.this).inflate(R.layout.item_onlinepic, parent, false);
            }
            HotMoviePhotos item = getItem(position);
            ImageView poster = (ImageView) convertView.findViewById(R.id.poster_online);
            TextView title = (TextView) convertView.findViewById(R.id.title_online);
            TextView count = (TextView) convertView.findViewById(R.id.count_online);
            // Uses the first photo when the poster is empty; optString gives "" for a missing
            // poster, so that case also falls back.
            x.image().bind(poster, item.photos.size() > 0 && (item.poster == null || item.poster.length() == 0)
                    ? item.photos.get(0) : item.poster, HttpUtils.getOptions());
            title.setText(item.title);
            // For example, a movie with three photos shows "3张".
            count.setText(item.photos.size() + "张");
            return convertView;
        }
    }
}

/*
 * Loads one movie's photo list from the server and shows it in a grid, where tapping a photo opens
 * BigPicActivity with the tapped position. onCreate binds the views and listeners first. initData
 * then posts the request, and its success callback fills photoData and installs the adapter, so
 * the grid stays empty until the response arrives. The extras bundle this screen was started with
 * is kept in a field and reused as BigPicActivity's arguments.
 */
package com.movie.bk.bk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.adapter.DetailsAdapter;
import com.movie.bk.bk.models.Details;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class PhotosActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = PhotosActivity.class.getSimpleName();
    private GridView gridView;

    private DetailsAdapter adapter;
    private SharedPreferences spf;
    /**
     * Holds this screen's intent extras; onItemClick writes into it and passes it on, so initData
     * must have set it before any tap.
     */
    private Bundle bundle = null;
    Details details;
    private List<String> photoData;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        initView();
        initData();
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.photos_gridView);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    private void initData() {
        spf = getSharedPreferences("LOGIN", 0);
        bundle = getIntent().getExtras();
        // Token and user id come from the login preferences and fall back to empty strings when
        // they are absent.
        String token = spf.getString("token", "");
        String uid = spf.getString("uid", "");
        String mid = bundle.getString("mid", "");
        // The intent extra takes priority, and the stored preference value is used only when the
        // extra is missing.
        String thirdApiFlag = bundle.getString("thirdApiFlag", spf.getString("thirdApiFlag", ""));
        Log.e(TAG, mid + "---" + thirdApiFlag);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user.token", token);
        params.put("user.id", uid);
        params.put("para.movieId", mid);
        params.put("para.thirdApiFlag", thirdApiFlag);
        // Created before the request so that the callback appends into a list that already exists.
        photoData = new ArrayList<>();
        String url = "http://www.film-service.example:81//front/cinema!getMovieDetail.do";
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess-------" + result);

                Log.e(TAG, "rest" + result);
                try {
                    Gson gson = new Gson();
                    details = gson.fromJson(result, Details.class);
                    // The photos field holds a JSON object as a string, and every backslash is
                    // removed before parsing. For example, {\"photo\":[\"a.jpg\"]} becomes
                    // {"photo":["a.jpg"]}, and its "photo" array then yields one entry, a.jpg.
                    JSONArray photoArray = new JSONObject(details.getMovie().getPhotos().replaceAll("\\\\", "")).getJSONArray("photo");
                    for (int i = 0; i < photoArray.length(); i++) {
                        // Each element is stored as its string form in response order, so grid
                        // position i maps to photoData index i.
                        photoData.add(photoArray.get(i).toString());
                        Log.e(TAG, photoData.size() + "-------------");
                        Log.e(TAG, photoData.get(i) + "-------------");
                    }
                    // The adapter is built after the loop and gets the whole list at once; a
                    // response with an empty array gives an empty grid.
                    adapter = new DetailsAdapter(PhotosActivity.this, photoData);
                    if (!photoData.isEmpty()) {
                        Log.e(TAG, photoData.get(0) + "----------0000---");
                    }
                    gridView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError-------" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e(TAG, "onCancelled-------");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished-------");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Writes into the same bundle that carried mid and thirdApiFlag, so BigPicActivity
        // receives those as well; a later tap overwrites the earlier position.
        bundle.putInt("position", position);
        IntentUtils.startActivity(this, BigPicActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}

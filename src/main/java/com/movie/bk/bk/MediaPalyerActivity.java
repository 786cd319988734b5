/*
 * Plays the trailers for one movie. onCreate reads mid, thirdApiFlag, name and isHot from the
 * extras, builds the views, then initData posts the movie-detail request. The reply's videos field
 * is itself a JSON string and is parsed a second time into VideoBean entries. showVideos keeps the
 * entries that have a URL, fills the list and starts the first one through play. The fields
 * current and playPosition are shared by play, the completion listener and the onPause/onResume
 * pair, which save and restore the playback offset.
 */
package com.movie.bk.bk;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.adapter.PrevueAdapter;
import com.movie.bk.bk.models.Details;
import com.movie.bk.bk.models.Prevue;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * 预告片播放：取电影详情（cinema!getMovieDetail）里的 videos，
 * 上面的 VideoView 播放选中的预告片，下面的列表可以换一部预告片。
 * 传入参数：mid、thirdApiFlag、name（电影名称）、isHot（1 热映，可以直接购票）。
 */
public class MediaPalyerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = MediaPalyerActivity.class.getSimpleName();
    private ImageView back;
    private TextView title;
    private TextView videoTitle;
    private TextView buy;
    private TextView noVideo;
    private VideoView videoView;
    private ListView listView;
    private PrevueAdapter adapter;
    private SharedPreferences spf;
    /**
     * Holds only the entries that have a URL, and the list rows are filled from it, so a clicked
     * row position is used directly as an index here.
     */
    private List<Prevue.VideosBean.VideoBean> videos = new ArrayList<>();
    private String mid;
    private String thirdApiFlag;
    private String name;
    private int isHot;
    /**
     * Stays -1 until the first call to play; onResume uses it to tell whether anything has played
     * yet.
     */
    private int current = -1;
    /**
     * The offset in milliseconds saved in onPause; play resets it to 0 for each new trailer.
     */
    private int playPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediaplayer);
        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mid = bundle.getString("mid");
            thirdApiFlag = bundle.getString("thirdApiFlag");
            name = bundle.getString("name");
            // isHot defaults to 0, which hides the buy button.
            isHot = bundle.getInt("isHot", 0);
        }
        initView();
        initData();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title_player);
        // Shows "预告片" as the title until the reply supplies a name.
        title.setText(name == null ? "预告片" : name);
        videoTitle = (TextView) findViewById(R.id.tv_video_title);
        noVideo = (TextView) findViewById(R.id.tv_novideo);
        buy = (TextView) findViewById(R.id.buy_player);
        buy.setOnClickListener(this);
        // 热映的电影才能直接购票
        buy.setVisibility(isHot == 1 ? View.VISIBLE : View.GONE);

        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        // Returning true reports the error as handled, so VideoView shows no dialog of its own and
        // the completion listener is not called for this failure.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "播放出错 " + what + " " + extra);
                ToastUtils.showToast(MediaPalyerActivity.this, "视频播放失败");
                return true;
            }
        });
        // Plays the next trailer when one ends; with three trailers, finishing index 1 plays index
        // 2, and finishing index 2 stops.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 播完一部接着播下一部
                if (current + 1 < videos.size()) {
                    play(current + 1);
                }
            }
        });

        listView = (ListView) findViewById(R.id.lv_prevue);
        adapter = new PrevueAdapter(this, R.layout.item_prevue);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The token and user id are sent only when a uid is cached; otherwise the request goes out
        // without them.
        String uid = spf.getString("uid", "");
        if (uid != null && uid.length() != 0) {
            params.put("user.token", spf.getString("token", ""));
            params.put("user.id", uid);
        }
        params.put("para.movieId", mid);
        params.put("para.thirdApiFlag", thirdApiFlag);
        HttpUtils.post("http://www.film-portal.example:81//front/cinema!getMovieDetail.do", params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                List<Prevue.VideosBean.VideoBean> list = null;
                try {
                    Gson gson = new Gson();
                    Details details = gson.fromJson(result, Details.class);
                    // Any parse failure, including a null details object, lands in the catch and
                    // leaves list null.
                    if ("1".equals(details.getReturnCode()) && details.getMovie() != null) {
                        if (name == null || name.length() == 0) {
                            name = details.getMovie().getName();
                            title.setText(name);
                        }
                        String v = details.getMovie().getVideos();
                        if (v != null && v.length() != 0) {
                            // videos 是一段 JSON 文本：{"video":[{vTitle, vTime, vUrl, vCover}]}
                            Prevue.VideosBean videosBean = gson.fromJson(v.replaceAll("\\\\", ""), Prevue.VideosBean.class);
                            if (videosBean != null) {
                                list = videosBean.getVideo();
                            }
                        }
                    } else {
                        ToastUtils.showToast(MediaPalyerActivity.this, details.getReturnMessage());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "解析预告片失败 " + e);
                }
                // Runs on every outcome, including server errors, so the empty notice appears
                // whenever no trailer could be read.
                showVideos(list);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError" + ex);
                showVideos(null);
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
     * Entries without a vUrl are dropped; for example, three entries with one empty vUrl give two
     * rows, and play(0) starts the first.
     */
    private void showVideos(List<Prevue.VideosBean.VideoBean> list) {
        videos.clear();
        if (list != null) {
            for (Prevue.VideosBean.VideoBean bean : list) {
                if (bean != null && bean.getVUrl() != null && bean.getVUrl().length() != 0) {
                    videos.add(bean);
                }
            }
        }
        adapter.updateData(videos);
        if (videos.size() == 0) {
            noVideo.setVisibility(View.VISIBLE);
            videoTitle.setText("");
            return;
        }
        noVideo.setVisibility(View.GONE);
        play(0);
    }

    /**
     * 播放第 index 部预告片
     */
    private void play(int index) {
        // An index out of range is ignored, and the title falls back to the movie name plus a
        // number, so name "X" at index 1 gives "X 预告片2".
        if (index < 0 || index >= videos.size()) {
            return;
        }
        current = index;
        playPosition = 0;
        Prevue.VideosBean.VideoBean bean = videos.get(index);
        String t = bean.getVTitle();
        if (t == null || t.length() == 0) {
            t = (name == null ? "" : name) + " 预告片" + (index + 1);
        }
        videoTitle.setText(t);
        // Highlights the row of the trailer now playing, so auto-advance also moves the highlight.
        listView.setItemChecked(index, true);
        videoView.setVideoURI(Uri.parse(bean.getVUrl()));
        videoView.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        play(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.buy_player:
                // Passes the same movie identifiers and the current name, which may have been
                // filled in from the reply.
                Bundle bundle = new Bundle();
                bundle.putString("mid", mid);
                bundle.putString("thirdApiFlag", thirdApiFlag);
                bundle.putString("name", name);
                IntentUtils.startActivity(this, CinemaActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the offset only while playing, so a trailer the user paused keeps its earlier
        // playPosition.
        if (videoView.isPlaying()) {
            playPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only after something has played and a non-zero offset was saved.
        if (current >= 0 && playPosition > 0) {
            videoView.seekTo(playPosition);
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen is destroyed.
        videoView.stopPlayback();
    }
}

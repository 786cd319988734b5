/*
 * Shows one movie's comments in a pull-to-refresh list, ten per page, fetched by POST and parsed
 * with Gson into Comment. onCreate builds the views and then calls initData, which reads mid,
 * thirdApiFlag and name from the launching intent and requests page pageNo. Pulling down resets
 * pageNo to 1 and replaces the rows. Pulling up sets isLoadingMore, increments pageNo and appends
 * the rows, and the response callback clears the flag again. Either pull also schedules message 1
 * two seconds later, and handleMessage turns it into onRefreshComplete, so the indicator closes on
 * that timer and not when the request ends.
 */
package com.movie.bk.bk.movie;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.movie.bk.bk.R;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.models.Comment;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.view.CommentView;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电影的全部影评（分页），和影院的 CinemacommentsActivity 一样的做法。
 * 传入参数：mid、thirdApiFlag、name（电影名称）。
 * 每一行是一个 CommentView，可以点赞、进入回复。
 */
public class MoviecommentsActivity extends BaseActivity implements Handler.Callback,
		OnRefreshListener2<ListView>,OnClickListener {

	ListView listView ;
	MovieCommentsAdapter adapter ;
	private PullToRefreshListView lv_movieList;
	/**
	 * Tells the response callback whether to append (true, set by pull-up) or replace the rows;
	 * onSuccess and onError reset it to false after a load-more.
	 */
	private boolean isLoadingMore = false;
	String mid ;
	TextView commentsNumber ;
	String thirdApiFlag;
	/**
	 * Sent as page.currentPageNo, starting at 1; the pull handlers move it before a request and
	 * the callback can step it back afterwards.
	 */
	private int pageNo = 1;
	private int totalPage = 0;

	String TAG = MoviecommentsActivity.class.getSimpleName();
	/**
	 * Created with this activity as its Callback, so the delayed messages from the pull handlers
	 * arrive at handleMessage.
	 */
	private Handler handler = new Handler(this);
	ImageView backup ;
	TextView movieName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moviecomments);
		initView();
		initData();
	}

	public void initView(){
		backup=(ImageView)findViewById(R.id.back);
		backup.setOnClickListener(this);
		movieName=(TextView)findViewById(R.id.movie_name);
		commentsNumber=(TextView)findViewById(R.id.commentsNumber);
		lv_movieList=(PullToRefreshListView) findViewById(R.id.movieComments);
		listView= lv_movieList.getRefreshableView();
		// BOTH enables pull-down and pull-up, which lead to onPullDownToRefresh and
		// onPullUpToRefresh.
		lv_movieList.setMode(PullToRefreshBase.Mode.BOTH);
		lv_movieList.setOnRefreshListener(this);
		adapter = new MovieCommentsAdapter(this) ;
		listView.setAdapter(adapter);
		// Shown in place of the list while the adapter has zero rows, which includes the time
		// before the first response.
		listView.setEmptyView(findViewById(R.id.emptyPage));
	}

	public void initData(){
		Map<String, Object> map = new HashMap<String, Object>();
		Bundle bundle = getIntent().getExtras();
		mid = bundle.getString("mid");
		thirdApiFlag = bundle.getString("thirdApiFlag");
		// The parameters are rebuilt from the current pageNo on each call, so callers must set
		// pageNo and isLoadingMore before calling initData.
		map.put("page.currentPageNo", pageNo);
		map.put("para.size", 10);
		map.put("para.mid", mid);
		map.put("para.thirdApiFlag", thirdApiFlag);
		movieName.setText(bundle.getString("name")+"的影评");

		HttpUtils.post("http://www.film-portal.example:81//front/cinemaScore!getMovieScoreList.do", map,
				new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						Log.e(TAG, "onSuccess" + result);
						Gson mGson = new Gson();
						// If the JSON has no list or no data, data stays an empty list and the
						// branches below still run with zero items.
						Comment comment = mGson.fromJson(result, Comment.class);
						List<Comment.ListBean.DataBean> data = new ArrayList<Comment.ListBean.DataBean>();
						if (comment != null && comment.getList() != null) {
							totalPage = comment.getList().getTotalPage();
							commentsNumber.setText("（" + comment.getList().getTotalCount() + "条）");
							if (comment.getList().getData() != null) {
								data = comment.getList().getData();
							}
						}
						Log.e(TAG, "data.size()" + data.size());
						// Replace mode, used by the first load and by pull-down.
						if (!isLoadingMore) {
							adapter.updateData(data);
						} else {
							isLoadingMore = false;
							// An empty page during load-more means the end was passed, so pageNo
							// steps back and the next pull-up asks for the same page again; for
							// example, a pull-up from page 2 requests page 3, gets nothing, and
							// pageNo returns to 2.
							if (data.size() == 0 && pageNo > 1) {
								// 已经没有更多了，页码退回
								pageNo--;
							}
							adapter.addData(data);
						}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Log.e(TAG, "--onError---" + ex.toString());
						// A failed load-more undoes the pull-up increment, while a failed refresh
						// leaves both the rows and pageNo unchanged.
						if (isLoadingMore) {
							isLoadingMore = false;
							pageNo--;
						}
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {
						Log.e(TAG, "--onCancelled");
					}

					@Override
					public void onFinished() {
						Log.e(TAG, "--onFinished");
					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// Closes the pull indicator; both pull handlers send message 1 after two seconds.
				lv_movieList.onRefreshComplete();
				break;
		}
		// Returning false lets the Handler go on to its own handleMessage as well.
		return false;
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reset before initData so that the request asks for page 1 and the callback replaces the
		// rows.
		pageNo = 1;
		isLoadingMore = false;
		initData();
		// The indicator closes after a fixed two seconds, whether or not the request has finished.
		handler.sendEmptyMessageDelayed(1, 2000);
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		isLoadingMore = true;
		// Incremented before the request; the callback rolls it back on an error or an empty page.
		pageNo++;
		initData();
		handler.sendEmptyMessageDelayed(1, 2000);
	}

	/**
	 * 影评列表：每行一个新的 CommentView（它自己记着“是否已赞”，不复用旧行）
	 */
	static class MovieCommentsAdapter extends BaseAdapter {
		private Context context;
		/**
		 * Holds the rows shown by the list. updateData replaces its contents and addData extends
		 * them, and each then calls notifyDataSetChanged.
		 */
		private List<Comment.ListBean.DataBean> data = new ArrayList<Comment.ListBean.DataBean>();

		MovieCommentsAdapter(Context context) {
			this.context = context;
		}

		public void updateData(List<Comment.ListBean.DataBean> list) {
			data.clear();
			data.addAll(list);
			notifyDataSetChanged();
		}

		public void addData(List<Comment.ListBean.DataBean> list) {
			data.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Comment.ListBean.DataBean getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored: every call builds a new CommentView and binds the comment at
			// this position.
			CommentView commentView = new CommentView(context);
			commentView.setComment(data.get(position));
			return commentView;
		}
	}
}

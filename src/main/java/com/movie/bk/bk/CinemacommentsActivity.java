/*
 * Shows a paged list of comments for one cinema, identified by the cid, thirdApiFlag and name
 * extras, in a pull-to-refresh list. initData posts the current pageNo with a page size of 10. On
 * success it parses the JSON into CommentFromCinema, shows the total count, and either replaces or
 * appends the adapter rows depending on isLoadingMore. The two pull callbacks must set pageNo and
 * isLoadingMore before calling initData. The refresh spinner is stopped by a message handled two
 * seconds later, not by the request finishing.
 */
package com.movie.bk.bk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.adapter.CinemacommentsAdapter;
import com.movie.bk.bk.models.CommentFromCinema;
import com.movie.bk.bk.utils.HttpUtils;

import org.xutils.common.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CinemacommentsActivity extends BaseActivity implements Handler.Callback,
		OnRefreshListener2<ListView>,OnClickListener {

	ListView listView ;
	CinemacommentsAdapter adapter ;
	private PullToRefreshListView lv_movieList;
	/**
	 * True only while a pull-up page request is in flight. It tells the success callback to append
	 * instead of replace, and both the success and error paths clear it.
	 */
	private boolean isLoadingMore = false;
	String cid ;
	TextView commentsNumber ;
	String thirdApiFlag;
	/**
	 * One-based page index sent as page.currentPageNo. Pull-down resets it to 1, and pull-up
	 * increments it before the request.
	 */
	private int pageNo = 1;
	private int totalPage = 0;
	
	
	String TAG = CinemacommentsActivity.class.getSimpleName();
	/**
	 * Built with this activity as its callback, so posted messages reach handleMessage on the main
	 * thread.
	 */
	private Handler handler = new Handler(this);
	ImageView backup ;
	PullToRefreshListView pageList;
	TextView cinemaName;
	SharedPreferences spf ;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allcinemacomment);
		initView();
		initData();
		
	}
	public void initView(){
	 backup=(ImageView)findViewById(R.id.back);
	 backup.setOnClickListener(this);
	 cinemaName=(TextView)findViewById(R.id.cinema_name);
	 commentsNumber=(TextView)findViewById(R.id.commentsNumber);
	 lv_movieList=(PullToRefreshListView) findViewById(R.id.cinemaComments);
	 listView= lv_movieList.getRefreshableView();
		// BOTH enables pull-down and pull-up together, so both callbacks of OnRefreshListener2 can
		// fire.
		lv_movieList.setMode(PullToRefreshBase.Mode.BOTH);
		lv_movieList.setOnRefreshListener(this);
		adapter = new CinemacommentsAdapter(this) ;
		listView.setAdapter(adapter);
}
	
public void initData(){
	
		Map<String, Object> map = new HashMap<String, Object>();
		Bundle bundle = getIntent().getExtras();
		cid = bundle.getString("cid");
		thirdApiFlag = bundle.getString("thirdApiFlag");
		map.put("page.currentPageNo", pageNo);
        map.put("para.size", 10);
		map.put("para.cid", cid);
		map.put("para.thirdApiFlag", thirdApiFlag);
		cinemaName.setText(bundle.getString("name")+"的评论");

		HttpUtils.post("http://www.cinema-app.example:81//front/cinemaScore!getCinemaScoreList.do", map,
				new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						Log.e(TAG, "onSuccess" + result);
						Gson mGson = new Gson();
						CommentFromCinema mCinemaInfo = mGson.fromJson(result,CommentFromCinema.class);
		        		List data = mCinemaInfo.getList(); 
		        		Log.e(TAG, "data.size()" + data.size());
	        			Log.e(TAG, "aaaaaaaaa" + isLoadingMore);
	        			commentsNumber.setText(mCinemaInfo.getTotalCount()+"");  
	        			// Example: the first load replaces the rows; after a pull-up, pageNo is 2
	        			// and the flag is true, so that page's rows are appended and the flag is
	        			// reset.
	        			if (!isLoadingMore) {
	        				adapter.updateData(data);
	        				}else {
	        				isLoadingMore = false;
	        				adapter.addData(data);
	        				}
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Log.e(TAG, "--onError---" + ex.toString());
						// Rolling pageNo back after a failed load-more makes the next pull-up ask
						// for the same page again. For example, a failed page 3 returns pageNo to
						// 2, and the next pull-up requests 3.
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
public boolean handleMessage(Message msg) 
{
	switch (msg.what) 
	{
		case 1:
				// Message 1 is posted two seconds after each pull and hides the refresh indicator
				// whether or not the request has finished.
				lv_movieList.onRefreshComplete();
				break;
	}
	return false;
}
/**
 * 下拉刷新
 */
@Override
public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
{
	pageNo = 1;
	isLoadingMore = false;
	initData();
	handler.sendEmptyMessageDelayed(1,2000);
}
/**
 * 上拉加载
 */
@Override
public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
{
	isLoadingMore = true;
	pageNo++;
	initData();
	handler.sendEmptyMessageDelayed(1,2000);
}}

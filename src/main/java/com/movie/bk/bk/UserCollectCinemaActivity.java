/*
 * Shows the signed-in user's saved cinemas as a paged pull-to-refresh list, where each row shows
 * the cinema's name, address and distance. The user can also remove saved cinemas in bulk, or open
 * a cinema's detail screen. Each server reply passes through `getDataFromServer` and `parseData`
 * into `MyListAdapter`. The `pageNo` and `isLoadingMore` fields decide whether a reply replaces
 * the rows or is appended to them. In edit mode (`showFlag`), the adapter shows checkboxes whose
 * states are kept in `mChecked`, a list parallel to the rows. A delete removes the checked rows
 * locally first and then tells the server.
 */
package com.movie.bk.bk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.models.CinemaDetails;
import com.movie.bk.bk.models.CollectCinema;
import com.movie.bk.bk.myapp.MyApp;
import com.movie.bk.bk.utils.GlobalData;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.Loction;
import com.movie.bk.bk.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class UserCollectCinemaActivity extends BaseActivity implements
		Handler.Callback, PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener,
		AdapterView.OnItemClickListener {
	private static final String TAG = UserCollectCinemaActivity.class
			.getSimpleName();

	/**
	 * Holds the login preferences; the "uid" and "token" entries are sent with every request.
	 */
	private SharedPreferences spf;
	private PullToRefreshListView lv_movieList;
	/**
	 * One-based page number sent to the server; pull-down resets it to 1 and pull-up advances it.
	 */
	private int pageNo = 1;

	private ListView listView;
	private View view;
	private View header;
	MyListAdapter adapter;
	List<CollectCinema.ListBean.DataBean> list = new ArrayList<CollectCinema.ListBean.DataBean>();
	Context mContext;
	private TextView edit;
	TextView delete;
	private TextView count;
	private int countNum;

	private ImageButton back;
	/**
	 * Adapter positions of the rows checked at the moment of the last delete.
	 */
	List<Integer> listItemID = new ArrayList<Integer>();

	/**
	 * True while in edit mode; the adapter reads it to show or hide each row's checkbox.
	 */
	private boolean showFlag = false;

	/**
	 * Built with this activity as its callback, so delayed messages arrive in `handleMessage`.
	 */
	private Handler handler = new Handler(this);
	/**
	 * True while a pull-up page request is pending, so its rows are appended instead of replacing
	 * the list.
	 */
	private boolean isLoadingMore = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_collect_cinema);

		// The progress dialog stays up until the first request either succeeds or fails.
		MyApp.getCurrent().showProgress(this, "加载中...");
		iniView();
		initData();
	}

	private void iniView() {
		spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
		lv_movieList = (PullToRefreshListView) findViewById(R.id.collect_cinma_listView);
		listView = lv_movieList.getRefreshableView();
		lv_movieList.setMode(PullToRefreshBase.Mode.BOTH);
		lv_movieList.setOnRefreshListener(this);
		adapter = new MyListAdapter();
		listView.setAdapter(adapter);
		view = View.inflate(this, R.layout.collect_cinema_header, null);
		// The header holds the total-count label, so adapter positions and list positions differ
		// by one.
		listView.addHeaderView(view);

		listView.setOnItemClickListener(this);
		edit = (TextView) findViewById(R.id.edit);

		edit.setOnClickListener(this);
		delete = (TextView) findViewById(R.id.delete);
		delete.setOnClickListener(this);
		count = (TextView) view.findViewById(R.id.count);
		mContext = getApplicationContext();
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
	}

	private void initData() {

		getDataFromServer();
	}

	/**
	 * Posts the user credentials and the current page number to the server. On success, a
	 * `returnCode` of "2" sends the user to login and closes this screen. A reply that is not
	 * valid JSON is dropped without parsing.
	 */
	private void getDataFromServer() {
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("user.id", spf.getString("uid", ""));
		params.put("user.token", spf.getString("token", ""));
		params.put("page.currentPageNo", pageNo);

		HttpUtils
				.post("http://www.movie-service.example:81//front/userCollect!getCollectCinema.do",
						params, new Callback.CommonCallback<String>() {
							@Override
							public void onSuccess(String result) {
								Log.e(TAG, "onSuccess001" + result);
								MyApp.getCurrent().dismissProgress();

								try {
									JSONObject jsonObject = new JSONObject(
											result);
									String returnCode = jsonObject
											.getString("returnCode");
									if (returnCode != null
											&& "2".equals(returnCode)) {
										ToastUtils.showToast(
												UserCollectCinemaActivity.this,
												"登录已过期，请重新登录");
										IntentUtils
												.startActivity(
														UserCollectCinemaActivity.this,
														LoginActivity.class);
										finish();
										return;
									}
								} catch (JSONException e) {
									e.printStackTrace();
									return;
								}

								parseData(result);
							}

							@Override
							public void onError(Throwable ex,
									boolean isOnCallback) {
								MyApp.getCurrent().dismissProgress();
								// A failed pull-up rolls `pageNo` back, so the next pull-up asks
								// for the same page again.
								if (isLoadingMore) {
									isLoadingMore = false;
									pageNo--;
								}
							}

							@Override
							public void onCancelled(
									Callback.CancelledException cex) {
							}

							@Override
							public void onFinished() {
							}
						});
	}

	/**
	 * The "no results" layout is shown only when the first page comes back empty; an empty later
	 * page leaves the existing rows alone. The header total comes from the server's `totalCount`
	 * and not from the number of rows held.
	 */
	private void parseData(String result) {
		Log.e(TAG, "onSuccess" + result);
		Gson gson = new Gson();
		CollectCinema collectCinema = gson.fromJson(result,
				CollectCinema.class);

		list = collectCinema.getList().getData();
		if (pageNo == 1 && list.size() == 0) {
			edit.setVisibility(View.GONE);
			listView.setEmptyView(findViewById(R.id.emptyPage));
		} else {
			edit.setVisibility(View.VISIBLE);
		}
		countNum = collectCinema.getList().getTotalCount();
		count.setText("共" + countNum + "家影院");
		if (!isLoadingMore) {
			adapter.updateData(list);
		} else {
			isLoadingMore = false;
			adapter.addData(list);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Starts again from the first page and clears the append flag, so the reply replaces every
		// row.
		pageNo = 1;
		isLoadingMore = false;
		getDataFromServer();
		// Hides the refresh spinner after two seconds, whether or not the request has finished.
		handler.sendEmptyMessageDelayed(1, 2000);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		isLoadingMore = true;
		// The page number is raised before the request; `onError` lowers it again if the request
		// fails.
		pageNo++;
		getDataFromServer();
		handler.sendEmptyMessageDelayed(1, 2000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.edit:
			// Entering edit mode swaps the edit button for delete and redraws the rows so their
			// checkboxes appear.
			edit.setVisibility(View.GONE);
			delete.setVisibility(View.VISIBLE);
			showFlag = true;
			adapter.notifyDataSetChanged();
			break;
		case R.id.delete:
			// The checked positions are collected before `mChecked` is trimmed, because the later
			// loop reads beans by these positions while the row list is still whole. For example,
			// with four rows checked at 0 and 2, `listItemID` becomes [0, 2] and `mChecked`
			// shrinks to [false, false]. After beans 0 and 2 leave the data, two rows remain,
			// still matching the two flags.
			listItemID.clear();
			for (int i = 0; i < adapter.mChecked.size(); i++) {
				if (adapter.mChecked.get(i)) {
					listItemID.add(i);
				}
			}
			// walk backwards so removals don't shift unvisited indices
			for (int i = adapter.mChecked.size() - 1; i >= 0; i--) {
				if (adapter.mChecked.get(i)) {
					adapter.mChecked.remove(i);
				}
			}
			// ids are sent as "cinemaId:thirdApiFlag" pairs separated by commas
			StringBuilder sb = new StringBuilder();
			List<CollectCinema.ListBean.DataBean> delBeansList = new ArrayList<CollectCinema.ListBean.DataBean>();
			for (int i = 0; i < listItemID.size(); i++) {
				CollectCinema.ListBean.DataBean bean = adapter
						.getItem(listItemID.get(i));
				delBeansList.add(bean);
				// The header count drops once per removed row, before the server has confirmed
				// anything.
				countNum = countNum - 1;
				count.setText("共" + countNum + "家影院");
				sb.append(bean.getCinemaId() + ":" + bean.getThirdApiFlag()
						+ ",");
			}
			List<CollectCinema.ListBean.DataBean> data = adapter.getData();
			for (int i = 0; i < delBeansList.size(); i++) {
				CollectCinema.ListBean.DataBean delBean = delBeansList.get(i);
				// Beans are removed by object rather than by index, so earlier removals don't
				// change which bean a later step removes.
				data.remove(delBean);
			}
			if (data.size() == 0) {
				edit.setVisibility(View.GONE);
			} else {
				edit.setVisibility(View.VISIBLE);
			}
			// The trailing comma is cut off; nothing is sent when no row was checked.
			if (sb.length() > 0) {
				cancelCollectCinema(sb.substring(0, sb.length() - 1));
			}

			delete.setVisibility(View.GONE);
			showFlag = false;
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * Asks the server to remove the given "cinemaId:thirdApiFlag" pairs. The rows are already gone
	 * from the screen, so on failure the whole list is reloaded from page 1 to bring back what the
	 * server still holds.
	 */
	private void cancelCollectCinema(String ids) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user.token", spf.getString("token", ""));
		params.put("user.id", spf.getString("uid", ""));
		params.put("para.ids", ids);
		HttpUtils.post("http://www.movie-service.example:81//front/userCollect!cancelCollectCinema.do",
				params,
				new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						Log.e(TAG,
								"========================================================================================");
						Log.e(TAG, result);
					}

					@Override
					public void onError(Throwable throwable, boolean isOnCallback) {
						ToastUtils.showToast(UserCollectCinemaActivity.this,
								"取消收藏失败");
						pageNo = 1;
						isLoadingMore = false;
						getDataFromServer();
					}

					@Override
					public void onCancelled(Callback.CancelledException e) {
					}

					@Override
					public void onFinished() {
					}
				});
	}

	@Override
	public boolean handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 1:
			lv_movieList.onRefreshComplete();
			break;

		default:
			break;
		}
		// Returning false lets the Handler run its own `handleMessage` as well.
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// `getItemAtPosition` accounts for the header view, so `position` here is a list position
		// and not an adapter index.
		CollectCinema.ListBean.DataBean collectCinema = (CollectCinema.ListBean.DataBean) parent
				.getItemAtPosition(position);
		// the header row has no item behind it
		if (collectCinema == null) {
			return;
		}
		// The bundle starts with the fields already in the row, then gets the feature fields from
		// a detail request before the cinema screen opens. If that request fails, nothing opens.
		final Bundle bundle = new Bundle();
		bundle.putInt("cid", collectCinema.getCid());
		Log.e(TAG, "---1---" + collectCinema.getCid());
		bundle.putInt("thirdApiFlag", collectCinema.getThirdApiFlag());
		bundle.putString("name", collectCinema.getName());
		bundle.putString("address", collectCinema.getAddress());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cinema.cid", collectCinema.getCid());
		params.put("user.id", spf.getString("uid", ""));
		params.put("para.thirdApiFlag", collectCinema.getThirdApiFlag());
		HttpUtils.post("http://www.movie-service.example:81//front/cinema!getCinemaInfoById.do", params,
				new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						Log.e(TAG, "onSuccess" + result);
						Gson gson = new Gson();
						CinemaDetails cinemaDetails = gson.fromJson(result,
								CinemaDetails.class);

						CinemaDetails.CinemaEntity cinema = cinemaDetails
								.getCinema();
						bundle.putString("food", cinema.getFeaturefood());
						bundle.putString("free", cinema.getFeaturefree());
						bundle.putString("supmart", cinema.getFeaturesupmart());
						bundle.putString("love", cinema.getFeaturelove());
						bundle.putString("game", cinema.getFeaturegame());
						bundle.putString("wifi", cinema.getFeaturewifi());
						IntentUtils.startActivity(
								UserCollectCinemaActivity.this,
								YingyuanActivity.class, bundle);
					}

					@Override
					public void onError(Throwable throwable, boolean isOnCallback) {
						Log.e(TAG, "onError");
					}

					@Override
					public void onCancelled(Callback.CancelledException e) {
						Log.e(TAG, "onCancelled");
					}

					@Override
					public void onFinished() {
						Log.e(TAG, "onFinished");
					}
				});

	}

	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip `findViewById`.
	 */
	static class ViewHolder {
		CheckBox select;
		TextView name;
		TextView address;
		TextView distance;
	}

	/**
	 * Keeps the rows in `listCollectCinema` and one checkbox flag per row in `mChecked`. The two
	 * lists must stay the same length, because `getView` and the delete handler index both by the
	 * same position.
	 */
	class MyListAdapter extends BaseAdapter {

		List<CollectCinema.ListBean.DataBean> listCollectCinema = new ArrayList<CollectCinema.ListBean.DataBean>();

		public MyListAdapter() {

		}

		/**
		 * Replaces every row and builds a fresh flag list of all false, so no earlier checkbox
		 * state carries over.
		 */
		public void updateData(List<CollectCinema.ListBean.DataBean> data) {
			listCollectCinema.clear();
			listCollectCinema.addAll(data);
			mChecked = new ArrayList<Boolean>();
			for (int i = 0; i < data.size(); i++) {
				mChecked.add(false);
			}
			notifyDataSetChanged();
		}

		/**
		 * Appends rows and one unchecked flag for each, which keeps the two lists the same length.
		 */
		public void addData(List<CollectCinema.ListBean.DataBean> data) {
			listCollectCinema.addAll(data);
			for (int i = 0; i < data.size(); i++) {
				mChecked.add(false);
			}
			notifyDataSetChanged();
		}

		/**
		 * Returns the live list, not a copy; the delete handler removes beans from it directly.
		 */
		public List<CollectCinema.ListBean.DataBean> getData() {
			return listCollectCinema;
		}

		@Override
		public int getCount() {
			return listCollectCinema.size();
		}

		@Override
		public CollectCinema.ListBean.DataBean getItem(int position) {
			return listCollectCinema.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position itself serves as the id, so ids shift when rows are removed.
			return position;
		}

		List<Boolean> mChecked;
		HashMap<Integer, View> map = new HashMap<Integer, View>();

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			View view;
			if (null == convertView) {

				view = View.inflate(UserCollectCinemaActivity.this,
						R.layout.collect_cinema_item, null);

				holder = new ViewHolder();

				holder.select = (CheckBox) view.findViewById(R.id.select);
				holder.name = (TextView) view.findViewById(R.id.cinemaName);
				holder.address = (TextView) view
						.findViewById(R.id.cinemaAddress);
				holder.distance = (TextView) view.findViewById(R.id.distance);

				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			// Coordinates arrive as strings and are parsed for each bind. Values of 1000 or more
			// are shown in km with one decimal. For example, 1534 gives "1.5km" and 640 gives
			// "640.0m".
			String longitude = listCollectCinema.get(position).getLongitude();
			String latitude = listCollectCinema.get(position).getLatitude();
			double doublong = Double.parseDouble(longitude);
			double doublati = Double.parseDouble(latitude);
			double s = Loction.DistanceOfTwoPoints(doublati, doublong,
					GlobalData.weidu, GlobalData.jingdu);
			DecimalFormat df = new DecimalFormat("#.0");
			if (s / 1000 >= 1) {
				holder.distance.setText(df.format(s / 1000) + "km");
			} else {
				holder.distance.setText(df.format(s) + "m");
			}

			if (showFlag) {
				view.findViewById(R.id.select).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.select).setVisibility(View.GONE);
			}

			map.put(position, view);

			// The listener is set again on each bind because recycled views move between
			// positions; each listener writes the checkbox state into the flag of the position
			// this view now shows.
			holder.select.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;

					mChecked.set(position, cb.isChecked());
					for (int i = 0; i < mChecked.size(); i++) {
						Log.e(TAG, i + "  " + String.valueOf(mChecked.get(i)));
					}
				}
			});

			// Restores the checkbox from the stored flag, so a recycled view doesn't keep another
			// row's tick.
			if (mChecked.size() > 0) {
				holder.select.setChecked(mChecked.get(position));
				holder.name.setText(listCollectCinema.get(position).getName());
				holder.address.setText(listCollectCinema.get(position)
						.getAddress());
			}

			return view;
		}

	}

}

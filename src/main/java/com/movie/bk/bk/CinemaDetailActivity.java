/*
 * Shows one cinema's details and its newest comments, and lets the user dial the cinema, rate it,
 * open all comments, or collect and uncollect it. onCreate binds the views and opens the "LOGIN"
 * preferences. Every onResume then re-reads the cinema id and flag from the intent and posts two
 * requests. One callback fills the header, scores, facility rows and collect state; the other
 * fills up to two comment views and remembers the user's own earlier comment. Clicks pass the cid,
 * flag, name and remembered comment fields left by those callbacks to the next screen as extras.
 */
package com.movie.bk.bk;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.models.CinemaDetails;
import com.movie.bk.bk.models.CommentFromCinema;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.ToastUtils;
import com.movie.bk.bk.view.CommentView;

import im.yixin.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class CinemaDetailActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = CinemaDetailActivity.class.getSimpleName();

	private ImageView back;
	/**
	 * Cinema id from the launching intent; it is sent with every request and passed to every
	 * screen opened from here.
	 */
	String cid;
	/**
	 * Flag from the intent that travels beside cid in every request and extra; the cancel request
	 * joins the two as cid:flag.
	 */
	String thirdApiFlag;
	private TextView dizhi;
	private TextView telephone;
	private TextView discuss;
	private TextView cinemaName;
	/**
	 * Cinema name from the detail response; it stays null until that response arrives with
	 * returnCode 1, and is passed on as null before then.
	 */
	String name;
	private TextView wifi;
	private TextView game;
	private TextView glass;
	private TextView stop;
	private TextView children;
	private TextView supmart;
	private TextView food;
	private TextView free;
	private TextView vip;
	private TextView imax;
	private TextView dmax;
	private TextView love;
	private TextView fourD;
	private CommentView cv1;
	private CommentView cv2;
	private TextView seeAllCinemaComments;// 查看全部评论
	private TextView collect;
	private TextView environmentScore;
	private TextView eatScore;
	private TextView effectScore;
	private TextView xieyingping;
	private TextView score;// 积分
	private RatingBar star;// 星星
	private TextView scoreNum;// 多少次评分


	private ScrollView scrollView;
	private LinearLayout linearLayout_bg;

	private TextView tiaoshu;// 一共有多少条评论
	/**
	 * The current user's own earlier comment and scores, copied from the first comment page in
	 * initComment and handed to the rating screen by the discuss click. They keep their previous
	 * values (0 and null at first) when no entry matches the user.
	 */
	int effectScore_fanxian;
	int eatScore_fanxian;
	int enviromentScore_fanxian;
	String comment_fanxian;
	int score_fanxian;

	/**
	 * The "LOGIN" preferences; an empty uid read from here counts as not logged in.
	 */
	private SharedPreferences spf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cinemadetail);
		initView();

		// Opened after initView but before onResume runs, so both requests started from onResume
		// can read uid.
		spf = getSharedPreferences("LOGIN", MODE_PRIVATE);

		Log.e(TAG, "onCreate");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from the rating or login screen reloads both the
		// details and the comment list.
		initData();
		initComment();
	}

	private void initView() {
		scrollView = (ScrollView) findViewById(R.id.scll);
		linearLayout_bg = (LinearLayout) findViewById(R.id.linearlayout_bg);
		// Content stays invisible until the detail request returns returnCode 1; on any other code
		// or on an error it is never shown.
		linearLayout_bg.setVisibility(View.INVISIBLE);
		scrollView.setVisibility(View.INVISIBLE);
		dizhi = (TextView) findViewById(R.id.dizhi);
		telephone = (TextView) findViewById(R.id.telephone);
		cinemaName = (TextView) findViewById(R.id.cinemaName);
		telephone = (TextView) findViewById(R.id.telephone);
		telephone.setOnClickListener(this);
		cv1 = (CommentView) findViewById(R.id.cv1);
		cv2 = (CommentView) findViewById(R.id.cv2);
		wifi = (TextView) findViewById(R.id.featurewifi);
		game = (TextView) findViewById(R.id.featuregame);
		glass = (TextView) findViewById(R.id.featureglass);
		stop = (TextView) findViewById(R.id.featurestop);
		children = (TextView) findViewById(R.id.featurechildren);
		supmart = (TextView) findViewById(R.id.featuresupmart);
		food = (TextView) findViewById(R.id.featurefood);
		free = (TextView) findViewById(R.id.featurefree);
		vip = (TextView) findViewById(R.id.featurevip);
		imax = (TextView) findViewById(R.id.imax);
		dmax = (TextView) findViewById(R.id.dmax);
		love = (TextView) findViewById(R.id.featurelove);
		fourD = (TextView) findViewById(R.id.feature4d);
		seeAllCinemaComments = (TextView) findViewById(R.id.seeAllCinemaComments);
		seeAllCinemaComments.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.back);
		discuss = (TextView) findViewById(R.id.discuss);
		xieyingping = (TextView) findViewById(R.id.xieyingping);
		collect = (TextView) findViewById(R.id.collect);
		discuss.setOnClickListener(this);
		xieyingping.setOnClickListener(this);
		collect.setOnClickListener(this);
		back.setOnClickListener(this);
		score = (TextView) findViewById(R.id.score_cinemaDetail);
		star = (RatingBar) findViewById(R.id.star_cinemaDetail);
		scoreNum = (TextView) findViewById(R.id.scoreNum_cinemaDetail);
		tiaoshu = (TextView) findViewById(R.id.tiaoshu);
		environmentScore = (TextView) findViewById(R.id.environmentScore);
		eatScore = (TextView) findViewById(R.id.eatScore);
		effectScore = (TextView) findViewById(R.id.effectScore);

	}

	/**
	 * Posts the cinema id, flag and uid, then fills the page from the response inside the success
	 * callback.
	 */
	private void initData() {
		// Extras must be present: getExtras returns null when the intent carries none, and the
		// next line would then throw.
		Bundle bundle = getIntent().getExtras();
		thirdApiFlag = bundle.getString("thirdApiFlag");
		cid = bundle.getString("cid");

		Map<String, Object> map = new HashMap<>();
		map.put("cinema.cid", cid);
		// An empty uid is sent when the user is not logged in.
		map.put("user.id", spf.getString("uid", ""));
		map.put("para.thirdApiFlag", thirdApiFlag);
		HttpUtils.post("http://api.cinema.example:81//front/cinema!getCinemaInfoById.do", map,
				new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Log.e(TAG, "onSuccess" + result);
				try {
					String returnCode = new JSONObject(result).getString("returnCode");

					// Any code other than "1" leaves the page hidden and its fields untouched.
					if (("1").equals(returnCode)) {
						scrollView.setVisibility(View.VISIBLE);
						linearLayout_bg.setVisibility(View.VISIBLE);
						Gson gson = new Gson();
						CinemaDetails cinemaEntity = gson.fromJson(result, CinemaDetails.class);
						CinemaDetails.CinemaEntity cinema = cinemaEntity.getCinema();
						String address = cinema.getAddress();
						String phoneNum = cinema.getTelephone();
						name = cinema.getCinemaName();
						dizhi.setText(address);
						telephone.setText(phoneNum);
						cinemaName.setText(name);
						// A score of "8" shows as "8.0" and fills four stars, because the
						// RatingBar value is the score halved.
						score.setText(cinema.getScore()+".0");

						// Shows one less than the count the server sends, so "5" displays 4; a "0"
						// or null count leaves the text as laid out.
						if (!("0").equals(cinema.getScoreNum())&&cinema.getScoreNum()!=null) {
							scoreNum.setText(Integer.valueOf(cinema.getScoreNum()) - 1 + "人评论");
						}
						star.setRating(Float.parseFloat(cinema.getScore())/2);

						// Each sub-score maps to a word by band: up to 2, 3–4, 5–6, 7–8, 9–10, so
						// "7" takes the fourth label. Null or empty falls back to the same label
						// as 3–4, and a value above 10 leaves the text unchanged.
						if(cinema.getEffectScore()!=null&&!"".equals(cinema.getEffectScore())){
							if(Integer.valueOf(cinema.getEffectScore())<=2){
								effectScore.setText("糟糕");
							}else if(Integer.valueOf(cinema.getEffectScore())<=4){
								effectScore.setText("一般");
							}else if(Integer.valueOf(cinema.getEffectScore())<=6){
								effectScore.setText("普通");
							}else if(Integer.valueOf(cinema.getEffectScore())<=8){
								effectScore.setText("舒服");
							}else if(Integer.valueOf(cinema.getEffectScore())<=10){
								effectScore.setText("豪华");
							}
						}else{
							effectScore.setText("一般");
						}
						if(cinema.getEnvironmentScore()!=null&&!"".equals(cinema.getEnvironmentScore())){
							if(Integer.valueOf(cinema.getEnvironmentScore())<=2){
								environmentScore.setText("糟糕");
							}else if(Integer.valueOf(cinema.getEnvironmentScore())<=4){
								environmentScore.setText("一般");
							}else if(Integer.valueOf(cinema.getEnvironmentScore())<=6){
								environmentScore.setText("普通");
							}else if(Integer.valueOf(cinema.getEnvironmentScore())<=8){
								environmentScore.setText("舒服");
							}else if(Integer.valueOf(cinema.getEnvironmentScore())<=10){
								environmentScore.setText("豪华");
							}
						}else{
							environmentScore.setText("一般");
						}
						// Same bands as the two scores above, but the lowest band uses a different
						// word for the food score.
						if(cinema.getEatScore()!=null&&!"".equals(cinema.getEatScore())){
							if(Integer.valueOf(cinema.getEatScore())<=2){
								eatScore.setText("荒凉");
							}else if(Integer.valueOf(cinema.getEatScore())<=4){
								eatScore.setText("一般");
							}else if(Integer.valueOf(cinema.getEatScore())<=6){
								eatScore.setText("普通");
							}else if(Integer.valueOf(cinema.getEatScore())<=8){
								eatScore.setText("舒服");
							}else if(Integer.valueOf(cinema.getEatScore())<=10){
								eatScore.setText("豪华");
							}
						}else{
							eatScore.setText("一般");
						}

						// 判断用户是否收藏
						String isCollect = cinemaEntity.getIsCollect();
						// isCollect "0" means not collected; any other value shows the collected
						// label and icon. The label text set here is what the collect click later
						// compares against.
						if (isCollect.equals("0")) {// 没有收藏
							collect.setText("收藏");
							Drawable drawable = getResources().getDrawable(R.mipmap.yingyuanxiangqing_shoucang);
							// setCompoundDrawables draws with the drawable's own bounds, so they
							// are set to its minimum size first; without that the icon has no
							// size.
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							collect.setCompoundDrawables(drawable, null, null, null);
						} else {
							collect.setText("已收藏");
							Drawable drawable = getResources().getDrawable(R.mipmap.yishoucang_small);
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							collect.setCompoundDrawables(drawable, null, null, null);
						}

						// Each facility row is made visible only when its value is not "N", and
						// then shows the value after a fixed label; a row with "N" keeps its
						// layout visibility.
						if (!cinema.getFeaturewifi().equals("N")) {
							wifi.setText("免费WIFI:      " + cinema.getFeaturewifi());
							wifi.setVisibility(View.VISIBLE);
						}
						if (!cinema.getFeaturegame().equals("N")) {
							game.setText("电玩城:      " + cinema.getFeaturegame());
							game.setVisibility(View.VISIBLE);
						}
						if (!cinema.getFeaturestop().equals("N")) {
							stop.setText("收费停车:      " + cinema.getFeaturestop());
							stop.setVisibility(View.VISIBLE);
						}
						if (!cinema.getFeaturefree().equals("N")) {
							free.setText("免费停车:      " + cinema.getFeaturefree());
							free.setVisibility(View.VISIBLE);
						}
						if (!cinema.getFeaturechildren().equals("N")) {
							children.setText("儿童门票:      " + cinema.getFeaturechildren());
							children.setVisibility(View.VISIBLE);
						}
						if (!cinema.getFeatureglass().equals("N")) {
							glass.setText("3D影城:      " + cinema.getFeatureglass());
							glass.setVisibility(View.VISIBLE);
						}
						if (!cinema.getFeaturesupmart().equals("N")) {
							supmart.setText("周边商城:      " + cinema.getFeaturesupmart());
							supmart.setVisibility(View.VISIBLE);
						}
						if (!cinema.getFeaturefood().equals("N")) {
							food.setText("周边美食:      " + cinema.getFeaturefood());
							food.setVisibility(View.VISIBLE);
						}
						if (!cinema.getFeaturevip().equals("N")) {
							vip.setText("VIP影厅:      " + cinema.getFeaturevip());
							vip.setVisibility(View.VISIBLE);
						}
						if (!cinema.getImax().equals("N")) {
							imax.setText("IMAX厅:      " + cinema.getImax());
							imax.setVisibility(View.VISIBLE);
						}
						if (!cinema.getDmax().equals("N")) {
							dmax.setText("DMAX厅:      " + cinema.getDmax());
							dmax.setVisibility(View.VISIBLE);
						}
						if (!cinema.getFeaturelove().equals("N")) {
							love.setText("情侣厅:      " + cinema.getFeaturelove());
							love.setVisibility(View.VISIBLE);
						}
						if (!cinema.getFeature4d().equals("N")) {
							fourD.setText("4D厅:      " + cinema.getFeature4d());
							fourD.setVisibility(View.VISIBLE);
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e(TAG, "onError");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				Log.e(TAG, "onCancelled");
			}

			@Override
			public void onFinished() {
				Log.e(TAG, "onFinished");
			}
		});

	}

	/**
	 * Requests page 1 of the cinema's comments with the same cid and flag as initData. No user id
	 * is sent, so the user's own comment is found by matching uid within the returned list.
	 */
	private void initComment() {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("para.cid", cid);
		map.put("para.thirdApiFlag", thirdApiFlag);
		map.put("page.currentPageNo", 1);
		String url = "http://api.cinema.example:81//front/cinemaScore!getCinemaScoreList.do";
		HttpUtils.post(url, map, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				Log.e(TAG, "onSuccess--pinglun" + result);
				Gson gson = new Gson();
				CommentFromCinema comment = gson.fromJson(result, CommentFromCinema.class);

				int dataSize = comment.getList().size();
				// Scans only the first page; when several entries belong to the current user, the
				// last one wins.
				for (int i = 0; i < dataSize; i++) {
					// The entry's user id is turned into text before comparing because the stored
					// uid is a string.
					if (spf.getString("uid", "").equals(comment.getList().get(i).getUserId()+"")) {
						comment_fanxian = comment.getList().get(i).getComment();
						effectScore_fanxian = comment.getList().get(i).getEffectScore();
						eatScore_fanxian = comment.getList().get(i).getEatScore();
						enviromentScore_fanxian = comment.getList().get(i).getEnviromentScore();
						score_fanxian = comment.getList().get(i).getScore();
					}
				}
				// With 0 comments both views are hidden and the see-all link is disabled; 1 fills
				// cv1 only; 2 or more fill cv1 and cv2 with the first two entries. The count label
				// shows the server's total rather than the page size.
				if (dataSize == 0) {
					seeAllCinemaComments.setText("没有评论");
					seeAllCinemaComments.setClickable(false);
					cv1.setVisibility(View.GONE);
					cv2.setVisibility(View.GONE);
					tiaoshu.setText("（0条）");
				} else if (dataSize == 1) {
					tiaoshu.setText("（" + comment.getTotalCount() + "条）");
					cv1.setComment2(comment.getList().get(0));
					cv1.setVisibility(View.VISIBLE);
					cv2.setVisibility(View.GONE);
					seeAllCinemaComments.setText("查看全部评论");
					seeAllCinemaComments.setClickable(true);
				} else if (dataSize >= 2) {
					tiaoshu.setText("（" + comment.getTotalCount() + "条）");
					cv1.setComment2(comment.getList().get(0));
					cv1.setVisibility(View.VISIBLE);
					cv2.setComment2(comment.getList().get(1));
					cv2.setVisibility(View.VISIBLE);
					seeAllCinemaComments.setText("查看全部评论");
					seeAllCinemaComments.setClickable(true);
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e(TAG, "onError--pinglun" + ex.toString());
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				Log.e(TAG, "onCancelled--pinglun");
			}

			@Override
			public void onFinished() {
				Log.e(TAG, "onFinished--pinglun");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.telephone:// 打电话
				String tell = telephone.getText().toString();
				if (!StringUtil.isBlank(tell)) {
					// Dials only the part before the first slash or space, so "010-1234 /
					// 010-5678" dials "010-1234"; ACTION_DIAL opens the dialer without placing the
					// call.
					Uri uri = Uri.parse("tel:" + tell.split("[/ ]")[0]);
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(intent);
				}
				break;
			// Opens the rating screen without the remembered comment and without a login check,
			// unlike the discuss click.
			case R.id.xieyingping:
				Bundle bundle2 = new Bundle();
				bundle2.putString("name", name);
				bundle2.putString("thirdApiFlag", thirdApiFlag);
				bundle2.putString("cid", cid);
				IntentUtils.startActivity(CinemaDetailActivity.this, CinemaGradeActivity.class, bundle2);
				break;
			case R.id.seeAllCinemaComments:// 查看全部评论
				Bundle bundle3 = new Bundle();
				bundle3.putString("cid", cid);
				bundle3.putString("thirdApiFlag", thirdApiFlag);
				bundle3.putString("name", name);
				IntentUtils.startActivity(CinemaDetailActivity.this, CinemacommentsActivity.class, bundle3);
				break;
			case R.id.discuss:// 评论影院
				Bundle bundle = new Bundle();
				bundle.putString("name", name);
				bundle.putString("thirdApiFlag", thirdApiFlag);
				bundle.putString("cid", cid);
				bundle.putString("comment_fanxian",comment_fanxian);
				bundle.putInt("effectScore_fanxian",effectScore_fanxian);
				bundle.putInt("eatScore_fanxian",eatScore_fanxian);
				bundle.putInt("enviromentScore_fanxian",enviromentScore_fanxian);
				bundle.putInt("score_fanxian",score_fanxian);

				// Logged-in users go to the rating screen with their earlier comment and scores;
				// everyone else goes to the login screen.
				if(spf.getString("uid", "")!=null&&spf.getString("uid", "").length()!=0){
					IntentUtils.startActivity(CinemaDetailActivity.this, CinemaGradeActivity.class, bundle);
				}else{
					IntentUtils.startActivity(CinemaDetailActivity.this, LoginActivity.class);
				}

				break;
			case R.id.collect:// 收藏
				if(spf.getString("uid", "")!=null&&spf.getString("uid", "").length()!=0){
					// The label text decides the action: "收藏" means not yet collected, so this
					// posts a collect request; any other text posts a cancel.
					if (collect.getText().equals("收藏")) {
						String url = "http://api.cinema.example:81//front/userCollect!collectCinema.do";
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("user.id", spf.getString("uid", ""));
						map.put("user.token", spf.getString("token", ""));
						map.put("para.cinemaId", cid);
						map.put("para.cinemaName", name);
						map.put("para.nickName", spf.getString("nackName", ""));
						map.put("para.thirdApiFlag", thirdApiFlag);
						HttpUtils.post(url, map, new Callback.CommonCallback<String>() {

							@Override
							public void onSuccess(String result) {
								Log.e(TAG, "onSuccess" + result);
								try {
									String returnCode = new JSONObject(result).getString("returnCode");
									String returnMessage = new JSONObject(result).getString("returnMessage");
									// Code 1 flips the label and icon to collected and toasts the
									// message, 0 only toasts it, and 2 opens the login screen;
									// other codes do nothing.
									if(returnCode.equals("1")){
										collect.setText("已收藏");
										Drawable drawable = getResources().getDrawable(R.mipmap.yishoucang_small);
										drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
										collect.setCompoundDrawables(drawable, null, null, null);
										ToastUtils.showToast(CinemaDetailActivity.this, returnMessage);
									}else if(returnCode.equals("0")){
										ToastUtils.showToast(CinemaDetailActivity.this, returnMessage);
									}else if(returnCode.equals("2")){
										IntentUtils.startActivity(CinemaDetailActivity.this, LoginActivity.class);
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {
								Log.e(TAG, "onError"+ex.getMessage());
							}

							@Override
							public void onCancelled(Callback.CancelledException cex) {
								Log.e(TAG, "onCancelled");
							}

							@Override
							public void onFinished() {
								Log.e(TAG, "onFinished");
							}
						});
					}else{
						// 取消收藏
						String url = "http://api.cinema.example:81//front/userCollect!cancelCollectCinema.do";
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("user.id", spf.getString("uid", ""));
						map.put("user.token", spf.getString("token", ""));
						// Cinema and flag are joined as cid:flag, so cid "12" with flag "1" sends
						// "12:1".
						map.put("para.ids", cid+":"+thirdApiFlag);
						HttpUtils.post(url, map, new Callback.CommonCallback<String>() {

							@Override
							public void onSuccess(String result) {
								Log.e(TAG, "onSuccess" + result);
								try {
									String returnCode = new JSONObject(result).getString("returnCode");
									String returnMessage = new JSONObject(result).getString("returnMessage");
									// Same codes as the collect request, with 1 flipping the label
									// back to "收藏" so the next click collects again.
									if(returnCode.equals("1")){
										collect.setText("收藏");
										Drawable drawable = getResources().getDrawable(R.mipmap.yingyuanxiangqing_shoucang);
										drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
										collect.setCompoundDrawables(drawable, null, null, null);
										ToastUtils.showToast(CinemaDetailActivity.this, returnMessage);
									}else if(returnCode.equals("0")){
										ToastUtils.showToast(CinemaDetailActivity.this, returnMessage);
									}else if(returnCode.equals("2")){
										IntentUtils.startActivity(CinemaDetailActivity.this, LoginActivity.class);
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {
								Log.e(TAG, "onError"+ex.getMessage());
							}

							@Override
							public void onCancelled(Callback.CancelledException cex) {
								Log.e(TAG, "onCancelled");
							}

							@Override
							public void onFinished() {
								Log.e(TAG, "onFinished");
							}
						});

					}
				}else{
					// Users without a uid are sent to log in and no request is posted.
					IntentUtils.startActivity(CinemaDetailActivity.this, LoginActivity.class);
				}

				break;
			default:
				break;
		}
	}
}

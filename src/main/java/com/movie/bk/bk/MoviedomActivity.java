/*
 * Shows a paged feed of forum topics from the server under a header with the user's avatar and
 * nickname. Pulling down reloads page 1 and pulling up appends the next page. initData posts the
 * stored uid, token and pageNo, parses the reply with Gson into Moviedom, and appends its list to
 * MyAdapter. The adapter's data list is the shared state that row rendering, isDianZan,
 * requestData and onActivityResult all read and change by data index. Praise taps go through
 * requestData and update both the entry and the row text; the detail screen's result applies its
 * praise and reply changes. The static Utils.type flag decides whether onResume reloads the feed.
 */
package com.movie.bk.bk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.adapter.MoreLayoutAdapter;
import com.movie.bk.bk.models.Moviedom;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.ToastUtils;
import com.movie.bk.bk.utils.Utils;
import com.movie.bk.bk.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * The activity is its own Handler callback, refresh listener, item-click listener and click
 * listener, so every event path works on this instance's fields.
 */
public class MoviedomActivity extends BaseActivity implements Handler.Callback, PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Holds only the entries of the most recent parsed response; the adapter's data list keeps the
     * accumulated rows of every loaded page.
     */
    List<Moviedom.ListEntity> list;
    private TextView mingzi;
    private ImageView touxiang;
    private ImageView background;
    private ImageView back;
    private TextView fabu;
    private ListView listView;
    private MyAdapter myAdapter;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * 1-based page sent by initData. Pull-up increments it, pull-down and the reload in onResume
     * reset it to 1, and a failed request steps it back by one while it is above 1.
     */
    private int pageNo = 1;
    /**
     * Bound to the thread that builds the activity; delayed what=1 messages reach handleMessage
     * and close the refresh indicator.
     */
    private Handler handler = new Handler(this);
    /**
     * Assigned in initData, which onCreate calls, so the click handlers that read the stored uid
     * run after it is set.
     */
    private SharedPreferences spf;
    private int type1 = -1, type2, type3, type4;
    private LayoutInflater inflater;
    /**
     * Last parsed response; the header's avatar path and nickname are read from it when page 1
     * arrives.
     */
    Moviedom moviedom;
    private int[] layouts;
    private final static String TAG = MoviedomActivity.class.getSimpleName();
    /**
     * These look up the same header views as touxiang and background; the references here are the
     * ones given click listeners.
     */
    private ImageView headPic;
    private ImageView bigPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moviedom);

        // Setting the flag to true keeps the onResume that follows onCreate from starting a second
        // load on top of the one below.
        Utils.type = true;
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // initView must come first because the success callback of initData uses listView,
        // myAdapter, touxiang and mingzi.
        initView();

        initData();
    }

    private void initView() {
        layouts = new int[]{R.layout.discover_itemtwo, R.layout.discover_itemone, R.layout.discover_itemthree, R.layout.discover_itemfour, R.layout.discover_itemfive};
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_moviedom);
        listView = pullToRefreshListView.getRefreshableView();
        // BOTH enables the pull-down and the pull-up gestures, which call onPullDownToRefresh and
        // onPullUpToRefresh.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        myAdapter = new MyAdapter(this);

        back = (ImageView) findViewById(R.id.back_moviedom);
        fabu = (TextView) findViewById(R.id.fabu_moviedom);
        back.setOnClickListener(this);
        fabu.setOnClickListener(this);

        // Inflated without a parent because addHeaderView attaches it to the list.
        View headerView = inflater.inflate(R.layout.moviedom_header, null);
        bigPic = (ImageView) headerView.findViewById(R.id.background);
        headPic = (ImageView) headerView.findViewById(R.id.touxiang);
        bigPic.setOnClickListener(this);
        headPic.setOnClickListener(this);
        touxiang = (ImageView) headerView.findViewById(R.id.touxiang);
        mingzi = (TextView) headerView.findViewById(R.id.mingzi);
        background = (ImageView) headerView.findViewById(R.id.background);


        // With this header added, item-click positions no longer equal data indexes, so
        // onItemClick skips the headers and onActivityResult subtracts 2.
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the flag is false on return, the current rows are dropped and page 1 is loaded into
        // a new adapter. Because pageNo is reset to 1, the success callback sets that new adapter
        // on the list.
        if (!Utils.type) {
            myAdapter.data.clear();
            myAdapter.notifyDataSetChanged();
            myAdapter = new MyAdapter(this);
            pageNo = 1;
            initData();//刷新数据
        }
    }

    private void initData() {
        // Mode 0 is private mode; the uid and token stored under "LOGIN" are read again on every
        // request.
        spf = getSharedPreferences("LOGIN", 0);

        String url = "http://www.film-server.example:81//front/bbsTopic!getBbsTopicList.do";
        Map<String, Object> params = new HashMap<>();
        // Without a stored login, empty strings are sent for the id and token.
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        params.put("bbsTopic.currentPageNo", pageNo);

        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                Gson gson = new Gson();
                moviedom = gson.fromJson(result, Moviedom.class);
                list = moviedom.getList();
                // A response without a list adds no rows, so the rows already shown stay as they
                // are.
                if (list != null) {
                    myAdapter.addData(list);
                }

                // Only the first page sets the adapter and fills the header. Later pages rely on
                // addData, which already notifies the list of the new rows.
                if (pageNo == 1) {
                    listView.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();
                    //头像
                    x.image().bind(touxiang, "http://www.film-server.example:81/" + moviedom.getHeadPic(), HttpUtils.getImgOptionsCircular(true, false));
                    mingzi.setText(moviedom.getNickName());//昵称
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError" + ex.getMessage());
                // Stepping the page back lets the next pull-up ask for the same page again. For
                // example, if loading page 3 fails, pageNo returns to 2 and the next pull-up
                // requests 3. Page 1 is never lowered.
                if (pageNo > 1) {
                    pageNo--;
                }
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

    /*
    评论、赞赏的结果返回值
     */
    private void getData(final TextView textView, final int position) {
        // Fetches the same page as initData and writes one entry's praise count into textView. It
        // replaces moviedom and list but leaves the adapter's rows unchanged.
        spf = getSharedPreferences("LOGIN", 0);

        String url = "http://www.film-server.example:81//front/bbsTopic!getBbsTopicList.do";
        Map<String, Object> params = new HashMap<>();
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        params.put("bbsTopic.currentPageNo", pageNo);
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                Gson gson = new Gson();
                moviedom = gson.fromJson(result, Moviedom.class);
                list = moviedom.getList();
                // position indexes this response's list, so it counts from the first entry of page
                // pageNo and must be smaller than that page's entry count.
                textView.setText("" + list.get(position).getPraiseCount());

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Set to true so that returning from the screen opened here does not reload the feed in
        // onResume.
        Utils.type = true;
        // 0 是下拉刷新的头，1 是本页的头部，都没有对应的帖子
        if (position < 2) {
            return;
        }
        // A non-empty stored uid counts as logged in; otherwise the tap only opens the login
        // screen.
        if (spf.getString("uid", "") != null && !"".equals(spf.getString("uid", ""))) {
            // getItemAtPosition accounts for the header rows, so position 2 yields data entry 0.
            Moviedom.ListEntity listEntity = (Moviedom.ListEntity) parent.getItemAtPosition(position);

            Bundle bundle = new Bundle();
            bundle.putString("id", listEntity.getId());
            // The raw list position, headers included, is what the detail screen sends back.
            // onActivityResult subtracts 2 from it to find the data index.
            bundle.putInt("position", position);
            // The praise state travels as the string "true" or "false", not as a boolean extra.
            if (listEntity.getIsPraised()) {
                bundle.putString("flag", "true");
            } else {
                bundle.putString("flag", "false");
            }
            Log.e("position", position + "aaaaaa");
            if (position != 0) {
                // Entries of type "1" open the promotion page with their url. All others open the
                // detail screen for a result, with request code 0.
                if ("1".equals(listEntity.getType())) {
                    String url = listEntity.getUrl();
                    bundle.putString("url", url);
                    IntentUtils.startActivity(this, TuiGuangActivity.class, bundle);
                } else {
                    Intent intent = new Intent(this, MoviedomDetatailsActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 0);
                }
            }
        } else {
            IntentUtils.startActivity(this, LoginActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on the result code, not the request code. Only result code 0 with a
        // non-null intent changes any row.
        switch (resultCode) {
            case 0:

                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // Converts the list position back to a data index. For example, a tap on list
                    // position 5 updates myAdapter.data entry 3.
                    int position = bundle.getInt("position") - 2;
                    int pingLunCount = bundle.getInt("pingLunCount");
                    // "1" marks the entry praised and adds one to its count, "2" unmarks it and
                    // subtracts one, and null or any other value leaves praise unchanged.
                    String zan = bundle.getString("zan");
                    Log.e(TAG, pingLunCount + "          " + zan);
                    Moviedom.ListEntity bean = myAdapter.data.get(position);
                    if (zan != null && "1".equals(zan)) {
                        bean.setIsPraised(true);//设置点赞标记，方便判断点赞是否是自己
                        bean.setPraiseCount(bean.getPraiseCount() + 1);
                        myAdapter.notifyDataSetChanged();
                    }
                    if (zan != null && "2".equals(zan)) {
                        bean.setIsPraised(false);//设置点赞标记，方便判断点赞是否是自己
                        bean.setPraiseCount(bean.getPraiseCount() - 1);
                        myAdapter.notifyDataSetChanged();
                    }
                    // getInt returns 0 for a missing key, so replies are only added when some were
                    // reported. For example, 4 existing replies plus 2 new ones shows 6.
                    if (pingLunCount != 0) {
                        bean.setReplyCount(bean.getReplyCount() + pingLunCount);
                        myAdapter.notifyDataSetChanged();

                    }

                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Back closes the screen. Publish opens the release screen only when a uid is stored and
        // opens login otherwise.
        switch (v.getId()) {
            case R.id.back_moviedom:
                finish();
                break;
            case R.id.fabu_moviedom:
                if (spf.getString("uid", "") != null && !"".equals(spf.getString("uid", ""))) {
                    IntentUtils.startActivity(this, ReleaseActivity.class);
                } else {
                    IntentUtils.startActivity(this, LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The rows are cleared first so that the reloaded page 1 replaces the feed instead of
        // being appended. The adapter object is kept and set again by the page-1 branch of the
        // callback.
        myAdapter.data.clear();
        myAdapter.notifyDataSetChanged();
        pageNo = 1;
        initData();
        // The indicator closes after a fixed 2000 ms, whether or not the request has finished by
        // then.
        handler.sendEmptyMessageDelayed(1, 2000);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page is appended through addData. If the request fails, onError brings pageNo
        // back.
        pageNo++;
        initData();
        handler.sendEmptyMessageDelayed(1, 2000);

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                pullToRefreshListView.onRefreshComplete();
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, and a plain Handler
        // does nothing there.
        return false;
    }



    /**
     * Renders each entry with one of four row layouts. Each layout's holder is cached in the view
     * tag, so a recycled view must get the same type that created it.
     */
    class MyAdapter extends BaseAdapter {
        LinearLayout linearLayout = null;
        /**
         * getViewTypeCount returns this, so the TYPE constants must stay within 0 to 3.
         */
        final int VIEW_TYPE = 4;
        final int TYPE_1 = 0;
        final int TYPE_2 = 1;
        final int TYPE_3 = 2;
        final int TYPE_4 = 3;


        Context mContext;
        LayoutInflater inflater;
        /**
         * The activity's methods read and change this list directly, so every position they use is
         * a data index, without the header offset.
         */
        private List<Moviedom.ListEntity> data;

        public MyAdapter(Context context) {
            mContext = context;
            inflater = LayoutInflater.from(mContext);
            data = new ArrayList<>();
        }

        /**
         * Replaces all rows with the given list and redraws.
         */
        public void updateData(List<Moviedom.ListEntity> data) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * Appends after the existing rows. initData only passes a non-null list, since addAll with
         * null throws.
         */
        public void addData(List<Moviedom.ListEntity> data) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            // With no pic list, an entry uses TYPE_4 when pic1 is set and TYPE_1 when it is not.
            int flag = TYPE_1;
            if (data.get(position).getPic() == null) {
                if (data.get(position).getPic1() != null) {
                    flag = TYPE_4;
                } else {
                    flag = TYPE_1;
                }
            } else {
                int size = data.get(position).getPic().size();
             final   Moviedom.ListEntity listEntity = data.get(position);
                Log.e("position", position + "-");
                Log.e(TAG, size + "个数");
                // Picture count decides the layout: 0 gives TYPE_1, 1 gives TYPE_4, 2 or 4 give
                // TYPE_3, and 3 or any count of 5 or more give TYPE_2. The choice is also stored
                // on the entry via setTypeLayout.
                if (size == 0) {
                    listEntity.setTypeLayout(TYPE_1);
                    flag = TYPE_1;
                } else if (size == 1) {
                    listEntity.setTypeLayout(TYPE_4);
                    flag = TYPE_4;
                } else if (size % 2 == 0 && size <= 4) {
                    listEntity.setTypeLayout(TYPE_3);
                    flag = TYPE_3;
                } else {
                    listEntity.setTypeLayout(TYPE_2);
                    flag = TYPE_2;
                }
            }
            return flag;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE;
        }

        @Override
        public Moviedom.ListEntity getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder1 holder1 = null;
            viewHolder2 holder2 = null;
            viewHolder3 holder3 = null;
            viewHolder4 holder4 = null;
            // The type is computed once and used both to pick the holder class and to choose the
            // binding branch below.
            int type = getItemViewType(position);
            // Layouts map as TYPE_1 to itemone, TYPE_2 to itemtwo, TYPE_3 to itemthree and TYPE_4
            // to itemfour. Each holder's views are looked up once and stored in the tag.
            if (convertView == null) {
                Log.e("convertView = ", " NULL");
                switch (type) {
                    case TYPE_1:
                        convertView = inflater.inflate(R.layout.discover_itemone, parent, false);
                        holder1 = new viewHolder1();
                        holder1.name = (TextView) convertView.findViewById(R.id.dis_name_itemone);
                        holder1.content = (TextView) convertView.findViewById(R.id.dis_comment_itemone);
                        holder1.headPic = (ImageView) convertView.findViewById(R.id.dis_head_itemone);
                        holder1.replayCount = (TextView) convertView.findViewById(R.id.huifu);
                        holder1.praiseCount = (TextView) convertView.findViewById(R.id.dianzan);
                        holder1.tuiguang = (TextView) convertView.findViewById(R.id.tuiguang);

                        Log.e("convertView = ", "NULL TYPE_1");
                        convertView.setTag(holder1);
                        break;
                    case TYPE_2:
                        convertView = inflater.inflate(R.layout.discover_itemtwo, parent, false);
                        holder2 = new viewHolder2();
                        holder2.name = (TextView) convertView.findViewById(R.id.dis_name_itemtwo);
                        holder2.content = (TextView) convertView.findViewById(R.id.dis_comment_itemtwo);
                        holder2.headPic = (ImageView) convertView.findViewById(R.id.dis_head_itemtwo);
                        holder2.gridView = (MyGridView) convertView.findViewById(R.id.dis_gridView_itemtwo);
                        holder2.replayCount = (TextView) convertView.findViewById(R.id.huifu);
                        holder2.praiseCount = (TextView) convertView.findViewById(R.id.dianzan);
                        //设置GridView不能点击
                        holder2.gridView.setClickable(false);
                        holder2.gridView.setPressed(false);
                        holder2.gridView.setEnabled(false);
                        Log.e("convertView = ", "NULL TYPE_2");

                        convertView.setTag(holder2);
                        break;
                    case TYPE_3:
                        convertView = inflater.inflate(R.layout.discover_itemthree, parent, false);
                        holder3 = new viewHolder3();
                        holder3.name = (TextView) convertView.findViewById(R.id.dis_name_itemthree);
                        holder3.content = (TextView) convertView.findViewById(R.id.dis_comment_itemthree);
                        holder3.headPic = (ImageView) convertView.findViewById(R.id.dis_head_itemthree);
                        holder3.gridView = (MyGridView) convertView.findViewById(R.id.dis_gridView_itemthree);
                        holder3.replayCount = (TextView) convertView.findViewById(R.id.huifu);
                        holder3.praiseCount = (TextView) convertView.findViewById(R.id.dianzan);
                        Log.e("convertView = ", "NULL TYPE_3");

                        holder3.gridView.setClickable(false);
                        holder3.gridView.setPressed(false);
                        holder3.gridView.setEnabled(false);
                        convertView.setTag(holder3);
                        break;
                    case TYPE_4:

                        convertView = inflater.inflate(R.layout.discover_itemfour, parent, false);
                        holder4 = new viewHolder4();
                        holder4.name = (TextView) convertView.findViewById(R.id.dis_name_itemfour);
                        holder4.image = (ImageView) convertView.findViewById(R.id.dis_iamge_itemfour);
                        holder4.headPic = (ImageView) convertView.findViewById(R.id.dis_head_itemfour);
                        holder4.content = (TextView) convertView.findViewById(R.id.dis_comment_itemfour);
                        holder4.replayCount = (TextView) convertView.findViewById(R.id.huifu);
                        holder4.praiseCount = (TextView) convertView.findViewById(R.id.dianzan);
                        Log.e("convertView = ", "NULL TYPE_4");
                        holder4.tuiguang = (TextView) convertView.findViewById(R.id.tuiguang);
                        holder4.dis_dianzaihuifu_itemfour = (LinearLayout) convertView.findViewById(R.id.dis_dianzaihuifu_itemfour);


                        convertView.setTag(holder4);
                        break;
                    default:
                        break;

                }
            } else {
                // A recycled view comes from the same view type, so its tag holds the holder class
                // that matches this type.
                switch (type) {
                    case TYPE_1:
                        holder1 = (viewHolder1) convertView.getTag();
                        Log.e("convertView !!!!!!= ", "NULL TYPE_1");
                        break;
                    case TYPE_2:
                        holder2 = (viewHolder2) convertView.getTag();
                        Log.e("convertView !!!!!!= ", "NULL TYPE_2");
                        break;
                    case TYPE_3:
                        holder3 = (viewHolder3) convertView.getTag();
                        Log.e("convertView !!!!!!= ", "NULL TYPE_3");
                        break;
                    case TYPE_4:
                        holder4 = (viewHolder4) convertView.getTag();

                        Log.e("convertView !!!!!!= ", "NULL TYPE_4");
                        break;
                    default:
                        break;
                }
            }

            switch (type) {
                case TYPE_1:
                    // The avatar source depends on the entry type: "0" uses getHeadPic and "1"
                    // uses getUserHeadImage. For any other type the image view is not bound here.
                    if (data.get(position).getType() != null && "0".equals(data.get(position).getType())) {
                        x.image().bind(holder1.headPic, "http://www.film-server.example:81/" + data.get(position).getHeadPic(), HttpUtils.getImgOptionsCircular(true, false));
                    } else if (data.get(position).getType() != null && "1".equals(data.get(position).getType())) {
                        x.image().bind(holder1.headPic, "http://www.film-server.example:81/" + data.get(position).getUserHeadImage(), HttpUtils.getImgOptionsCircular(true, false));
                    }
                    holder1.name.setText(data.get(position).getUserName());
                    holder1.content.setText(data.get(position).getContent());
                    // The counts are prefixed with "" because setText with a bare int would look
                    // the number up as a string resource id.
                    holder1.replayCount.setText("" + data.get(position).getReplyCount());
                    holder1.praiseCount.setText("" + data.get(position).getPraiseCount());
                    // Resolves the entry's praised flag if it is still unknown and sets the
                    // matching praise icon on the count view.
                    isDianZan(position, holder1.praiseCount);

                    // The anonymous listener can only capture a final reference, hence the copy.
                    final viewHolder1 finalHolder = holder1;
                    holder1.praiseCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on the praise count toggles praise through requestData when
                            // logged in and opens login otherwise.
                            if (spf.getString("uid", "") != null && !"".equals(spf.getString("uid", ""))) {
                                requestData(position, finalHolder.praiseCount);
                            } else {
                                IntentUtils.startActivity(MoviedomActivity.this, LoginActivity.class);
                            }
                        }
                    });
                    // The promotion label shows only for type "1" entries and is hidden again on
                    // recycled rows.
                    if ("1".equals(data.get(position).getType())) {
                        holder1.tuiguang.setVisibility(View.VISIBLE);
                    } else {
                        holder1.tuiguang.setVisibility(View.GONE);
                    }
                    Log.e(TAG, "类型"+data.get(position).getType()+"pos"+position+"--"+data.get(position).getUserName() + "TYPE_1");
                    break;
                case TYPE_2:
                    if (data.get(position).getType() != null && "0".equals(data.get(position).getType())) {
                        x.image().bind(holder2.headPic, "http://www.film-server.example:81/" + data.get(position).getHeadPic(), HttpUtils.getImgOptionsCircular(true, false));
                    } else if (data.get(position).getType() != null && "1".equals(data.get(position).getType())) {
                        x.image().bind(holder2.headPic, "http://www.film-server.example:81/" + data.get(position).getUserHeadImage(), HttpUtils.getImgOptionsCircular(true, false));
                    }
                    holder2.name.setText(data.get(position).getUserName());
                    holder2.content.setText(data.get(position).getContent());

                    // A new grid adapter is built on every bind from this entry's picture list.
                    holder2.gridView.setAdapter(new MoreLayoutAdapter(mContext, data.get(position).getPic()));
                    holder2.replayCount.setText("" + data.get(position).getReplyCount());
                    holder2.praiseCount.setText("" + data.get(position).getPraiseCount());
                    isDianZan(position, holder2.praiseCount);

                    final viewHolder2 finalHolder1 = holder2;
                    holder2.praiseCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (spf.getString("uid", "") != null && !"".equals(spf.getString("uid", ""))) {
                                requestData(position, finalHolder1.praiseCount);
                            } else {
                                IntentUtils.startActivity(MoviedomActivity.this, LoginActivity.class);
                            }
                        }
                    });
                    Log.e(TAG, "类型"+data.get(position).getType()+"pos"+position+"--"+data.get(position).getUserName() + "TYPE_2");
                    break;
                case TYPE_3:
                    if (data.get(position).getType() != null && "0".equals(data.get(position).getType())) {
                        x.image().bind(holder3.headPic, "http://www.film-server.example:81/" + data.get(position).getHeadPic(), HttpUtils.getImgOptionsCircular(true, false));
                    } else if (data.get(position).getType() != null && "1".equals(data.get(position).getType())) {
                        x.image().bind(holder3.headPic, "http://www.film-server.example:81/" + data.get(position).getUserHeadImage(), HttpUtils.getImgOptionsCircular(true, false));
                    }

                    holder3.name.setText(data.get(position).getUserName());
                    holder3.content.setText(data.get(position).getContent());
                    holder3.gridView.setAdapter(new MoreLayoutAdapter(mContext, data.get(position).getPic()));
                    holder3.replayCount.setText("" + data.get(position).getReplyCount());
                    holder3.praiseCount.setText("" + data.get(position).getPraiseCount());
                    isDianZan(position, holder3.praiseCount);
                    final viewHolder3 finalHolder2 = holder3;
                    holder3.praiseCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (spf.getString("uid", "") != null && !"".equals(spf.getString("uid", ""))) {
                                requestData(position, finalHolder2.praiseCount);
                            } else {
                                IntentUtils.startActivity(MoviedomActivity.this, LoginActivity.class);
                            }
                        }
                    });
                    Log.e(TAG, "类型"+data.get(position).getType()+"pos"+position+"--"+data.get(position).getUserName() + "TYPE_3");
                    break;
                case TYPE_4:
                    if (data.get(position).getType() != null && "0".equals(data.get(position).getType())) {
                        x.image().bind(holder4.headPic, "http://www.film-server.example:81/" + data.get(position).getHeadPic(), HttpUtils.getImgOptionsCircular(true, false));
                    } else if (data.get(position).getType() != null && "1".equals(data.get(position).getType())) {
                        x.image().bind(holder4.headPic, "http://www.film-server.example:81/" + data.get(position).getUserHeadImage(), HttpUtils.getImgOptionsCircular(true, false));
                    }
                    holder4.name.setText("" + data.get(position).getUserName());
                    holder4.content.setText(data.get(position).getContent());
                    // Content is hidden only when it is exactly the empty string; null content
                    // keeps the view visible.
                    holder4.content.setVisibility("".equals(data.get(position).getContent()) ? View.GONE : View.VISIBLE);
                    holder4.replayCount.setText("" + data.get(position).getReplyCount());
                    holder4.praiseCount.setText("" + data.get(position).getPraiseCount());
                    isDianZan(position, holder4.praiseCount);

                    final viewHolder4 finalHolder3 = holder4;
                    holder4.praiseCount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (spf.getString("uid", "") != null && !"".equals(spf.getString("uid", ""))) {
                                requestData(position, finalHolder3.praiseCount);
                            } else {
                                IntentUtils.startActivity(MoviedomActivity.this, LoginActivity.class);
                            }
                        }
                    });
                    Log.e(TAG, "类型"+data.get(position).getType()+"pos"+position+"--"+data.get(position).getUserName() + "TYPE_4");
                   // Type "1" rows show pic1 and hide the praise and reply row. Glide's override
                   // of 400 by 1000 with fitCenter bounds the decoded bitmap size.
                   if ("1".equals(data.get(position).getType())) {
                        holder4.tuiguang.setVisibility(View.VISIBLE);
                       holder4.dis_dianzaihuifu_itemfour.setVisibility(View.GONE);
                       Glide.with(MoviedomActivity.this).load("http://www.film-server.example:81/" + data.get(position).getPic1())
                               .asBitmap().override(400, 1000).fitCenter().into(holder4.image);

                    }else {
                       // Other rows show the first picture of pic, which for a one-picture post is
                       // its only image, and show the praise and reply row.
                       Glide.with(MoviedomActivity.this).load("http://www.film-server.example:81/" + data.get(position).getPic().get(0).getUrl()).asBitmap().override(400, 1000).fitCenter().into(holder4.image);
                       holder4.tuiguang.setVisibility(View.GONE);
                       holder4.dis_dianzaihuifu_itemfour.setVisibility(View.VISIBLE);
                   }

                    break;
                default:
                    break;
            }
            return convertView;
        }

    }

    /**
     * Works out the entry's praised flag once: true if any praiseArray user id equals the stored
     * uid, false otherwise. Later calls reuse the cached flag, so changes made by requestData and
     * onActivityResult persist across redraws. It then puts the matching icon at the start of the
     * text view.
     */
    private void isDianZan(int position, final TextView tv) {
        final Moviedom.ListEntity bean = myAdapter.data.get(position);
        // Null means not yet worked out. Once set, the flag is only changed by requestData and
        // onActivityResult.
        if (bean.getIsPraised() == null) {
            if (bean.getPraiseArray() != null && bean.getPraiseArray().size() > 0) {
                for (int i = 0; i < bean.getPraiseArray().size(); i++) {
                    // String.valueOf lets the user id compare as text with the uid stored in
                    // preferences.
                    String userId = String.valueOf(bean.getPraiseArray().get(i).getUserId());
                    if (userId.equals(spf.getString("uid", ""))) {
                        bean.setIsPraised(true);//该条记录的点赞者点读赞
                        break;
                    }
                }
            }
            if (bean.getIsPraised() == null) {
                bean.setIsPraised(false);//该条记录的点赞者未点赞
            }
        }


        if (!bean.getIsPraised()) {
            Drawable rightDrawable = getResources().getDrawable(R.mipmap.dianzan);
            // setCompoundDrawables draws with the bounds the drawable already has, so they are set
            // to its minimum size first. The icon goes in the left slot.
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            tv.setCompoundDrawables(rightDrawable, null, null, null);
        } else {
            Drawable rightDrawable = getResources().getDrawable(R.mipmap.yidianzan);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            tv.setCompoundDrawables(rightDrawable, null, null, null);
        }

    }


    /**
     * Sends a praise toggle for one data entry: praiseType "0" removes an existing praise and "1"
     * adds one. isPraised is non-null here because isDianZan sets it during getView, before the
     * tap listener is attached.
     */
    private void requestData(final int position, final TextView tv) {
        String url = "http://www.film-server.example:81//front/bbsTopic!updatePraise.do";
        Map<String, Object> params = new HashMap<>();
        params.put("bbsTopic.userId", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        Moviedom.ListEntity bean = myAdapter.data.get(position);
        params.put("bbsTopic.id", bean.getId());
        if (bean.getIsPraised()) {//点赞过，取消赞
            params.put("bbsTopic.praiseType", "0");
        } else {
            params.put("bbsTopic.praiseType", "1");
        }
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.e(TAG, "onSuccess005" + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // returnCode "2" means the login has expired and opens the login screen. "1"
                    // flips the praise state, and any other code only shows the server message.
                    String resultCode = jsonObject.getString("returnCode");
                    if (resultCode != null && "2".equals(resultCode)) {
                        ToastUtils.showToast(MoviedomActivity.this, "登录已过期，请重新登录");
                        IntentUtils.startActivity(MoviedomActivity.this, LoginActivity.class);
                    } else if (resultCode != null && "1".equals(resultCode)) {
                        // The entry is fetched again by the same data index it had when the
                        // request was sent.
                        Moviedom.ListEntity bean = myAdapter.data.get(position);
                        if (bean.getIsPraised()) {//点赞过，取消赞
                            bean.setIsPraised(false);
                            // The new count comes from the number currently shown, not from the
                            // entry. For example, a shown "7" becomes 6 on removal, and both the
                            // entry and the text get 6.
                            bean.setPraiseCount(Integer.parseInt(tv.getText().toString()) - 1);
                            Drawable rightDrawable = getResources().getDrawable(R.mipmap.dianzan);
                            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                            tv.setCompoundDrawables(rightDrawable, null, null, null);
                            // The text still holds the old number at this point, so this yields
                            // the same value stored on the entry above.
                            tv.setText("" + (Integer.parseInt(tv.getText().toString()) - 1));
                        } else {
                            bean.setIsPraised(true);//设置点赞标记，方便判断点赞是否是自己
                            bean.setPraiseCount(Integer.parseInt(tv.getText().toString()) + 1);
                            Drawable rightDrawable = getResources().getDrawable(R.mipmap.yidianzan);
                            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                            tv.setCompoundDrawables(rightDrawable, null, null, null);
                            tv.setText("" + (Integer.parseInt(tv.getText().toString()) + 1));
                        }

                        ToastUtils.showToast(MoviedomActivity.this, jsonObject.getString("returnMessage"));
                    } else {
                        ToastUtils.showToast(MoviedomActivity.this, jsonObject.getString("returnMessage"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("onError", "onError");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("onCancelled", "onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e("onFinished", "onFinished");
            }
        });
    }


    /**
     * Holds the text-only row's views, found once at inflation. tuiguang is the promotion label
     * shown for type "1" entries.
     */
    class viewHolder1 {

        TextView name;
        TextView content;
        ImageView headPic;
        TextView replayCount;//回复的数量


        TextView praiseCount;//点赞的数量
        TextView tuiguang;
    }

    /**
     * Holds the views of the layout with a picture grid.
     */
    class viewHolder2 {

        TextView name;
        TextView content;
        ImageView headPic;
        MyGridView gridView;

        TextView replayCount;//回复的数量
        TextView praiseCount;//点赞的数量
    }

    /**
     * Same set of views as viewHolder2, for the layout used with 2 or 4 pictures.
     */
    class viewHolder3 {

        TextView name;
        TextView content;
        ImageView headPic;
        MyGridView gridView;

        TextView replayCount;//回复的数量
        TextView praiseCount;//点赞的数量
    }

    /**
     * Holds the single-image row's views. dis_dianzaihuifu_itemfour is the praise and reply
     * container that type "1" entries hide.
     */
    class viewHolder4 {

        TextView content;
        ImageView headPic;
        ImageView image;
        TextView name;

        TextView replayCount;//回复的数量

        TextView praiseCount;//点赞的数量
        TextView tuiguang;
       LinearLayout  dis_dianzaihuifu_itemfour;//点赞回复
    }

    /**
     * Loads urlpath with xUtils, ignoring GIFs and using a placeholder for loading and failure. A
     * taller-than-wide bitmap resizes iv to the y195 by x147 dimensions, and a wider-than-tall one
     * to y57 by x147. A square image, or one with a zero side, is set as it is.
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
                    Log.e("height", heigth + "");
                    Log.e("width", width + "");
                    // A zero side leaves nothing to compare, so the drawable is shown unchanged.
                    if (heigth == 0 || width == 0) { //宽度或者高度有一方为0的情况下，直接不处理
                        iv.setImageDrawable(result);
                    } else {
                        if (heigth > width) {
                            Log.e("进来了", "heigth > width");
                            // The cast requires a BitmapDrawable; any other drawable throws here,
                            // and the catch below prints it, leaving iv as it was.
                            BitmapDrawable bd = (BitmapDrawable) result;
                            Bitmap bm = bd.getBitmap();
                            ViewGroup.LayoutParams para;
                            int startH = 0;
                            int startW = 0;
                            para = iv.getLayoutParams();
                            para.height = (int) getResources().getDimension(R.dimen.y195);//重新设置高度
                            para.width = (int) getResources().getDimension(R.dimen.x147);
                            // The region starts at the top-left corner and spans the full width
                            // and height, so the whole image is copied without cropping.
                            Bitmap mBitmap = Bitmap.createBitmap(bm, startW, startH, width, heigth);
                            iv.setLayoutParams(para);
                            iv.setImageBitmap(mBitmap);
                        } else if (width > heigth) {
                            Log.e("进来了", "width > heigth");
                            BitmapDrawable bd = (BitmapDrawable) result;
                            Bitmap bm = bd.getBitmap();
                            ViewGroup.LayoutParams para;
                            int startH = 0;
                            int startW = 0;
                            para = iv.getLayoutParams();
                            // A landscape image keeps the same width as a portrait one but gets
                            // the shorter y57 height.
                            para.height = (int) getResources().getDimension(R.dimen.y57);//重新设置高度
                            para.width = (int) getResources().getDimension(R.dimen.x147);//重新设置宽度


                            Bitmap mBitmap = Bitmap.createBitmap(bm, startW, startH, width, heigth);
                            iv.setLayoutParams(para);
                            iv.setImageBitmap(mBitmap);
                        } else {
                            iv.setImageDrawable(result);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Error, cancel and finish do nothing, so a failed load leaves iv unchanged.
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
}

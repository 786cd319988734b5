/*
 * Lets the user pick one to six interest tags from a 28-cell grid in which only 13 cells show a
 * tag image, then posts the comma-joined tag ids with the stored uid and token. The list field
 * holds the selected ids as the strings "1" to "13". Item clicks add or remove ids by cell
 * position, and the adapter reads the same list so reused cells show the right check mark. When
 * the server answers returnCode "1" the main screen opens and SysApp's exit is called; the back
 * key and the top-left button also call exit.
 */
package com.movie.bk.bk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class ActivityTags extends BaseActivity implements AdapterView.OnItemClickListener {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.rl_ok)
    RelativeLayout rlOk;
    @Bind(R.id.gv_tags)
    GridView gvTags;
    private GvAdapter adapter;
    private SharedPreferences spf;
    /**
     * Selected tag ids in the order they were picked; onItemClick caps the size at six and keeps
     * it in step with the visible check marks.
     */
    private List<String> list = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_tag);
        // Binding must happen before initData, which uses the title and gvTags fields filled here.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Private preferences that supply the uid and token sent with the tag request.
        spf = getSharedPreferences("LOGIN", 0);
        title.setText("选择标签类型");
        adapter = new GvAdapter();
        gvTags.setAdapter(adapter);
        gvTags.setOnItemClickListener(this);
    }

    @OnClick({R.id.rl_back, R.id.rl_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                //返回，退出整个应用
                SysApp.getInstance().exit();
                break;
            case R.id.rl_ok:
                //点击完成
                if(list.size()==0)
                {
                    ToastUtils.showToast(getApplicationContext(), "至少选择一个标签");
                    return;
                }
                // Joins the ids with a leading comma and then drops it, e.g. ["1","5"] gives
                // ",1,5" and then "1,5"; the list is non-empty here, so there is always a first
                // comma to remove.
                String s = "";
                for (int i = 0; i < list.size(); i++) {
                    s = s.concat("," + list.get(i));
                }
                String substring = s.substring(1);
                ToastUtils.showToast(getApplicationContext(), substring);
                initHttp(substring);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            //返回，退出整个应用
            SysApp.getInstance().exit();
        }
        else
        {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    //完成选择标签请求接口
    private void initHttp(String substring) {
        // Form fields for the request: user id, token, and the comma-joined tag ids.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        params.put("user.tags", substring);
        String url = "http://www.filmapp.example:81//front/user!setTags.do";

        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("ActivityTags", "onSuccess" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("returnCode");
                    // Only returnCode "1" moves on; any other code leaves the screen as it is,
                    // with no message.
                    if ("1".equals(code)) {
                        IntentUtils.startActivity(ActivityTags.this, MainActivity.class);
                        SysApp.getInstance().exit();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON or lacks returnCode lands here and shows a retry
                    // toast.
                    ToastUtils.showToast(getApplicationContext(), "数据解析失败，请重试");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i("ActivityTags", "onError" + ex.getMessage());
                // Network or server failures show a toast; the selection is kept, so the user can
                // tap done again.
                ToastUtils.showToast(getApplicationContext(), "网络请求失败，请检查网络");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.i("ActivityTags", "onCancelled");
            }

            @Override
            public void onFinished() {
                Log.i("ActivityTags", "onFinished");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //利用view来操作数据
        ImageView iv_biaoqian = (ImageView) view.findViewById(R.id.iv_biaoqian);
        //盛放，最多6个，多了，toast提示，最多选择6个标签
        if (!iv_biaoqian.isShown()) {
            //判断最多选多少个
            if (list.size() > 5) {
                ToastUtils.showToast(getApplicationContext(), "最多选择6个");
            } else {
                iv_biaoqian.setVisibility(View.VISIBLE);
                //把选中的保存
                if (position == 0) {
                    list.add("1");
                } else if (position == 2) {
                    list.add("2");
                } else if (position == 5) {
                    list.add("3");
                } else if (position == 7) {
                    list.add("4");
                } else if (position == 8) {
                    list.add("5");
                } else if (position == 10) {
                    list.add("6");
                } else if (position == 13) {
                    list.add("7");
                } else if (position == 15) {
                    list.add("8");
                } else if (position == 16) {
                    list.add("9");
                } else if (position == 18) {
                    list.add("10");
                } else if (position == 21) {
                    list.add("11");
                } else if (position == 23) {
                    list.add("12");
                } else if (position == 24) {
                    list.add("13");
                }
            }
        } else {
            // List.remove(Object) drops the matching id string, leaving the other selections in
            // their order.
            iv_biaoqian.setVisibility(View.INVISIBLE);
            //把选中的去除
            if (position == 0) {
                list.remove("1");
            } else if (position == 2) {
                list.remove("2");
            } else if (position == 5) {
                list.remove("3");
            } else if (position == 7) {
                list.remove("4");
            } else if (position == 8) {
                list.remove("5");
            } else if (position == 10) {
                list.remove("6");
            } else if (position == 13) {
                list.remove("7");
            } else if (position == 15) {
                list.remove("8");
            } else if (position == 16) {
                list.remove("9");
            } else if (position == 18) {
                list.remove("10");
            } else if (position == 21) {
                list.remove("11");
            } else if (position == 23) {
                list.remove("12");
            } else if (position == 24) {
                list.remove("13");
            }
        }
    }

    /**
     * Fixed 28-cell adapter with no backing items, so getItem returns null and getItemId returns
     * 0; only the position is used.
     */
    public class GvAdapter extends BaseAdapter {
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public int getCount() {
            return 28;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView, so the container visibility, check mark and image are all set
            // again below for each position.
            View view = convertView != null ? convertView : View.inflate(getApplicationContext(), R.layout.item_tag, null);
            ImageView iv_tag = (ImageView) view.findViewById(R.id.iv_tag);
            RelativeLayout rl_biaoqian = (RelativeLayout) view.findViewById(R.id.rl_biaoqian);
            ImageView iv_biaoqian = (ImageView) view.findViewById(R.id.iv_biaoqian);
            // The container is made visible first because a reused cell may have been blank;
            // positions without a tag hide it again at the end.
            rl_biaoqian.setVisibility(View.VISIBLE);
            // The check mark follows the list through tagIdOf; positions without a tag give null,
            // which the list never holds, so their mark stays hidden.
            iv_biaoqian.setVisibility(list.contains(tagIdOf(position)) ? View.VISIBLE : View.INVISIBLE);
            //加载图片
            if (position == 0) {
                iv_tag.setImageResource(R.mipmap.jiulinghou);
            } else if (position == 2) {
                iv_tag.setImageResource(R.mipmap.zuixing);
            } else if (position == 5) {
                iv_tag.setImageResource(R.mipmap.dianyingdaren);
            } else if (position == 7) {
                iv_tag.setImageResource(R.mipmap.balinghou);
            } else if (position == 8) {
                iv_tag.setImageResource(R.mipmap.qilinghou);
            } else if (position == 10) {
                iv_tag.setImageResource(R.mipmap.moshengren);
            } else if (position == 13) {
                iv_tag.setImageResource(R.mipmap.huayu);
            } else if (position == 15) {
                iv_tag.setImageResource(R.mipmap.jiaren);
            } else if (position == 16) {
                iv_tag.setImageResource(R.mipmap.qinglv);
            } else if (position == 18) {
                iv_tag.setImageResource(R.mipmap.juzhi);
            } else if (position == 21) {
                iv_tag.setImageResource(R.mipmap.jingdian);
            } else if (position == 23) {
                iv_tag.setImageResource(R.mipmap.guowai);
            } else if (position == 24) {
                iv_tag.setImageResource(R.mipmap.hepengyou);
            } else {
                // Positions without a tag hide the whole cell content, leaving a gap in the grid.
                rl_biaoqian.setVisibility(View.INVISIBLE);
            }
            return view;
        }

        /**
         * Returns the position's index in the tag table plus one, e.g. position 8 is at index 4
         * and gives "5"; positions not in the table return null.
         */
        private String tagIdOf(int position) {
            int[] positions = {0, 2, 5, 7, 8, 10, 13, 15, 16, 18, 21, 23, 24};
            for (int i = 0; i < positions.length; i++) {
                if (positions[i] == position) {
                    return String.valueOf(i + 1);
                }
            }
            return null;
        }
    }
}

/*
 * Lets the user pick up to six interest labels from a grid and saves them to the server. On
 * creation it reads the stored uid and token and requests the label list, and onSuccess fills the
 * grid adapter from the JSON reply. Each accepted tap toggles a selection in the adapter, rebuilds
 * the label id string and the request params, and restyles the complete button. Pressing the
 * complete button with at least one label selected opens the main screen, closes this one and
 * posts the saved params.
 */
package com.movie.bk.bk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.adapter.TagsAdapter;
import com.movie.bk.bk.models.Tag;
import com.movie.bk.bk.models.Tags;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class TagsActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = TagsActivity.class.getSimpleName();
    private GridView gridView;
    private Button complete;
    private ImageView back;
    private TagsAdapter adapter;
    /**
     * Mirrors whether the adapter has any selection; changeButton styles the button from it, and
     * onClick ignores the complete button while it is false.
     */
    private boolean flag = false;
    private SharedPreferences spf;
    private String uid;
    private String token;
    /**
     * Selected label ids in the form "id1, id2", built from the adapter's flag set and rebuilt on
     * every accepted tap.
     */
    private String labelId;
    /**
     * Request body for the save call, replaced on every accepted tap so it carries the current
     * selection together with uid and token.
     */
    private Map<String, Object> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags);

        // initView runs first because it creates the adapter that onSuccess fills and that
        // initCtrl's click handler reads.
        initView();
        initData();
        initCtrl();

    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gridView_tags);
        complete = (Button) findViewById(R.id.complete_button);
        back = (ImageView) findViewById(R.id.imageButton_back);
        back.setOnClickListener(this);
        complete.setOnClickListener(this);
        adapter = new TagsAdapter(this, R.layout.item_tags);
    }

    private void initData() {
        // Missing login values fall back to empty strings, which are then sent as they are.
        spf = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        uid = spf.getString("uid", "");
        token = spf.getString("token", "");
        getHttp("http://api.service-host.example:81//front/user!queryLabels.do");
    }

    @Override
    public void onSuccess(String result) {
        Log.e(TAG, "onSuccess" + result);
        Gson gson = new Gson();
        // Gson maps the reply onto Tags, and its list becomes the grid's items; the adapter is
        // attached to the grid only once data is present.
        Tags tags = gson.fromJson(result, Tags.class);
        List<Tag> list = tags.getList();
        Log.e(TAG, "list" + list.size());
        adapter.addData(list);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        ToastUtils.showToast(TagsActivity.this, "服务器出现故障，请稍后再试");
    }

    private void initCtrl() {

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tag tag = (Tag) parent.getItemAtPosition(position);

                // Selection is capped at six: once six are chosen, a tap on an unselected item is
                // refused, while a tap on an item already in the flag set still reaches
                // changeFlag.
                if (adapter.selectedSize() >= 6 && !adapter.getFlags().contains(position)) {
                    ToastUtils.showToast(TagsActivity.this, "最多只能选6个");
                } else {
                    adapter.changeFlag(position);
                    {
                        Set<Integer> set = adapter.getFlags();
                        Iterator it = set.iterator();
                        List data = new ArrayList();
                        while (it.hasNext()) {
                            // Each flag is a grid position; it is turned back into an int and used
                            // to look up that adapter item's label id.
                            int i = Integer.parseInt(it.next().toString());
                            data.add(adapter.getItem(i).getLabelId());
                        }
                        Log.e(TAG, data.toString() + "");
                        // Strips the brackets from the list's text form: ids 3 and 7 give "[3,
                        // 7]", which becomes "3, 7"; an empty selection gives "[]" and then "".
                        labelId = data.toString().substring(1, data.toString().length() - 1);
                        Log.e("结果", labelId);
                    }
                    params = new HashMap<String, Object>();
                    params.put("user.tags", labelId);
                    params.put("user.id", uid);
                    params.put("user.token", token);
                    ToastUtils.showToast(TagsActivity.this, "你选择的是" + tag.getLabelName());
                }
                // Runs after both branches, so the button state also follows a refused tap and a
                // deselection that empties the set.
                if (adapter.selectedSize() > 0) {
                    flag = true;
                    changeButton();
                } else {
                    flag = false;
                    changeButton();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Text and colour are set in both branches; only the wording and the background drawable tell
     * the two states apart.
     */
    private void changeButton() {
        if (flag) {
            complete.setText("完成，进入百看电影");
            complete.setTextColor(Color.WHITE);
            complete.setBackground(getResources().getDrawable(R.drawable.tagsbackground));
        } else {
            complete.setText("请选择您的标签");
            complete.setTextColor(Color.WHITE);
            complete.setBackground(getResources().getDrawable(R.drawable.tagsbackground_g));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButton_back:
                finish();
                break;
            case R.id.complete_button:
                // 没选标签时不进入也不提交
                if (!flag) {
                    break;
                }
                // The main screen is started and this activity finished before the save request
                // goes out, so the user does not wait for the reply; its result is only logged and
                // shown as a toast of returnMessage.
                IntentUtils.startActivity(TagsActivity.this, MainActivity.class);
                finish();

                HttpUtils.post("http://api.service-host.example:81//front/user!setTags.do", params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG, "onSuccess---" + result);

                        try {
                            JSONObject object = null;
                            object = new JSONObject(result);
                            // getString throws JSONException when returnMessage is absent; that is
                            // caught and only printed.
                            String returnMessage = object.getString("returnMessage");
                            ToastUtils.showToast(TagsActivity.this, returnMessage + "");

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
                break;
            default:
                break;
        }
    }
}

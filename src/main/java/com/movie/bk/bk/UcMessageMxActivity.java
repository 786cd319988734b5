/*
 * Shows the detail of one system message using only the values passed in the starting Intent's
 * extras, then posts the message id to the server to record a view. onCreate binds the views, and
 * initData calls initBundle to fill them before systemMessageLookedAdd sends the request. The
 * request's reply is only logged and does not change the screen.
 */
package com.movie.bk.bk;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.TimesStampUtil;

import im.yixin.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 消息详情，与消息列表共用消息详情的json
 */

public class UcMessageMxActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = UcMessageMxActivity.class.getSimpleName();
    //返回按钮
    private ImageView iv_message_mx_back;

    private TextView tv_message_mx_time;

    //系统报道内容
    private TextView tv_message_mx_content;

    private TextView tv_messagemx_title;

    //详情图片
    private ImageView iv_messgemx_pic;


    //id
    private String id;
    /**
     * This field is boxed, but Bundle.getLong returns a primitive, so it never holds null here; a
     * missing key gives 0.
     */
    private Long publishTime;
    private String describe;
    private String pic;
    private String content;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_message_mx);

        iniView();
        initData();
    }


    /**
     * 布局
     */
    private void iniView() {
        //返回按钮
        iv_message_mx_back = (ImageView) findViewById(R.id.iv_message_mx_back);
        //时间
        tv_message_mx_time = (TextView) findViewById(R.id.tv_message_mx_time);
        //系统报道
        tv_message_mx_content = (TextView) findViewById(R.id.tv_message_mx_content);
        //报道标题
        tv_messagemx_title = (TextView) findViewById(R.id.tv_messagemx_title);
        //详情图片
        iv_messgemx_pic = (ImageView) findViewById(R.id.iv_messgemx_pic);

        iv_message_mx_back.setOnClickListener(this);

    }

    /**
     * 数据
     */
    private void initData() {

        //传递的数据
        initBundle();

        //请求添加消息的阅读
        systemMessageLookedAdd();

    }

    /**
     * 传递的数据
     */
    private void initBundle() {

        // The keys read below match the ones UcMessageListActivity puts in its Bundle.
        Bundle  bundle = getIntent().getExtras();
        // A missing id falls back to an empty string, and that value is still sent in the
        // view-count request.
        id = bundle.getString("id", "");
        publishTime = bundle.getLong("publishTime");
        describe = bundle.getString("describe");
        pic = bundle.getString("pic");
        content = bundle.getString("content");
        title = bundle.getString("title");

        //标题
        tv_messagemx_title.setText(title);
        //时间
        if (publishTime!=null&&publishTime>0){

            // The time row is filled only for a positive timestamp, so a missing publishTime (0)
            // leaves the layout's default text.
            tv_message_mx_time.setText(TimesStampUtil.getTime5(publishTime));
        }

        //内容
        tv_message_mx_content.setText(content);

        //图片
        if (!StringUtil.isBlank(pic)){

            // The image is shown only for a non-blank pic, and it is hidden otherwise so no empty
            // image space remains.
            iv_messgemx_pic.setVisibility(View.VISIBLE);
            // pic is used as a relative path appended to the server base address, and the image
            // loads asynchronously with the options from HttpUtils.
            x.image().bind(iv_messgemx_pic,
                    "http://www.app-server.example:81/"+pic,
                    HttpUtils.getOptions());
        } else {

            iv_messgemx_pic.setVisibility(View.GONE);
        }


    }

    /**
     * 系统消息添加阅读次数
     */
    private void systemMessageLookedAdd() {

        Map<String,Object> params = new HashMap<>();

        // Only the message id is sent, with no user id or token, unlike the list requests.
        params.put("para.id",id);


        // Failures are only logged, and the detail already shown does not depend on this reply.
        HttpUtils.post("http://www.app-server.example:81//front/user!systemMessageLookedAdd.do", params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.e(TAG, "添加系统消息看");

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                Log.e(TAG, "onError-1"+ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

                Log.e(TAG, "onCancelled-1");
            }

            @Override
            public void onFinished() {

                Log.e(TAG, "onFinished-1");
            }
        });

    }

    @Override
    public void onClick(View v) {

        // Only the back button is handled here.
        switch (v.getId()){

            case R.id.iv_message_mx_back:

                finish();
                break;
        }

    }
}

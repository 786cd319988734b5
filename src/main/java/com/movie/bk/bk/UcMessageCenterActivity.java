/*
 * Shows a message-center summary with three rows (system notice, likes and comments), all filled
 * from one POST request that carries the saved user id and token. onCreate runs initView first,
 * which binds the views and hides the content layout, then initData, which loads the "LOGIN"
 * preferences and starts the request. On success the layout is made visible and parseData writes
 * text into the three rows. A returnCode of "2" shows a toast, opens LoginActivity and closes this
 * screen. Each row's click opens its own list screen.
 */
package com.movie.bk.bk;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.models.UcMessageCenterBean;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.ToastUtils;

import im.yixin.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * 消息中心的Activity
 */

public class UcMessageCenterActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = UcMessageCenterActivity.class.getSimpleName();
    //返回按钮
    private ImageView iv_message_back;
    //系统通知
    private LinearLayout ll_baikantongzhi;
    private TextView tv_message_tongzhi;
    //点赞通知
    private LinearLayout ll_zan;
    private TextView tv_message_zan;
    //评论通知
    private LinearLayout ll_pinglun;
    private TextView tv_message_pinglun;

    //存储信息的bean
    private UcMessageCenterBean ucMessageCenterBean;

    //本地里面保存的登录信息，id,token
    private SharedPreferences spf = null;

    //整个内部的布局
    private LinearLayout linearLayout_bg_uc;


    /**
     * initView must run before initData, because the request callback writes into views that
     * initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_message_center);

        initView();
        initData();

    }

    /**
     * 初始化界面内容
     */
    private void initView() {
        //返回按钮
        iv_message_back = (ImageView) findViewById(R.id.iv_message_back);
        iv_message_back.setOnClickListener(this);

        //通知文字
        tv_message_tongzhi = (TextView) findViewById(R.id.tv_message_tongzhi);
        //点赞的文字
        tv_message_zan = (TextView) findViewById(R.id.tv_message_zan);
        //评论的文字
        tv_message_pinglun = (TextView) findViewById(R.id.tv_message_pinglun);

        //3个点击布局
        //1、系统通知
        ll_baikantongzhi = (LinearLayout) findViewById(R.id.ll_baikantongzhi);
        //2、点赞
        ll_zan = (LinearLayout) findViewById(R.id.ll_zan);
        //3、评论
        ll_pinglun = (LinearLayout) findViewById(R.id.ll_pinglun);

        ll_baikantongzhi.setOnClickListener(this);
        ll_zan.setOnClickListener(this);
        ll_pinglun.setOnClickListener(this);

        // This container is hidden until a reply arrives, so after an error or a cancel its
        // content is never shown.
        linearLayout_bg_uc = (LinearLayout) findViewById(R.id.linearLayout_bg_uc);
        //先隐藏，获取到数据以后，再显示
        linearLayout_bg_uc.setVisibility(View.GONE);
    }


    /**
     * 初始化获取登录的信息
     */
    private void initData() {

        // spf must be assigned here before getDataFromServer runs, because the request reads the
        // uid and token from it.
        spf = getSharedPreferences("LOGIN",MODE_PRIVATE);

        //网络请求
        getDataFromServer();
    }

    /**
     * 网络请求
     */
    private void getDataFromServer() {


        Map<String,Object> params = new HashMap<>();
        // A missing key yields an empty string, so the request is still sent with an empty id or
        // token, and the server's returnCode decides the outcome.
        String token = spf.getString("token", "");

        params.put("user.id",spf.getString("uid",""));
        params.put("user.token",token);

        HttpUtils.post("http://www.app-server.example:81//front/user!getMessage.do", params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Log.e(TAG, "onSuccess-1"+result);
                // The layout is shown before parsing, so it also becomes visible for an
                // expired-token reply just before the screen finishes.
                linearLayout_bg_uc.setVisibility(View.VISIBLE);
                //解析json数据
                parseData(result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                Log.e(TAG, "onError-1"+ex.toString());
                // On a failed request the user gets only this toast, and the content layout stays
                // hidden.
                ToastUtils.showToast(UcMessageCenterActivity.this,"网络请求失败，请检查网络后重试");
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

    //解析json数据
    private void parseData(String result) {

        // A blank reply is skipped silently, and the rows keep whatever text the layout gave them.
        if (!StringUtil.isBlank(result)){

            try {

                JSONObject jsonObject = new JSONObject(result);
                // getString throws JSONException when returnCode is absent; the catch below
                // swallows it, so no row is filled.
                String returnCode = jsonObject.getString("returnCode");

                //说明token过期
                if ("2".equals(returnCode)){

                    ToastUtils.showToast(UcMessageCenterActivity.this,"登录已过期，请重新登录");
                    //跳转到登陆界面
                    IntentUtils.startActivity(UcMessageCenterActivity.this,LoginActivity.class);
                    // Finishing after starting the login screen removes this screen from the back
                    // stack, so going back from login does not return to it.
                    finish();

                } else {

                    Gson gson = new Gson();

                    // The same reply string is parsed again, this time into the bean, for the row
                    // texts.
                    ucMessageCenterBean = gson.fromJson(result, UcMessageCenterBean.class);

                    if (ucMessageCenterBean != null){


                        //系统通知
                        tv_message_tongzhi.setText(ucMessageCenterBean.getNews()==null?"":ucMessageCenterBean.getNews().getTitle());

                        //点赞
                        if (ucMessageCenterBean.getPraise()!=null&&ucMessageCenterBean.getPraise().getPraiseNickName()!=null){

                            // The like row is updated only when both the praise object and its
                            // nickname are present. For example, nickname A gives 网名'A'给你点了一个赞.
                            tv_message_zan.setText("网名'"+ucMessageCenterBean.getPraise().getPraiseNickName()+"'给你点了一个赞");
                        }


                        //评论
                        if (ucMessageCenterBean.getReply()!=null&&ucMessageCenterBean.getReply().getReplyNickName()!=null){


                            // The nickname is joined straight to the reply title with no
                            // separator. For example, nickname B and title 评论了你 give 网名B评论了你.
                            tv_message_pinglun.setText("网名"+ucMessageCenterBean.getReply().getReplyNickName()+ucMessageCenterBean.getReply().getTitle());
                        }

                    }
                }

            } catch (JSONException e) {
                // A malformed reply is only printed. The layout is already visible at this point,
                // so the rows keep their default text.
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onClick(View v) {

        // Click ids not listed below fall through with no effect.
        switch (v.getId()){

            //返回
            case R.id.iv_message_back:

                finish();
                break;
            //系统消息的点击事件，跳转到消息列表
            case R.id.ll_baikantongzhi:

                // No extras are passed; the list screen requests its own data using the stored
                // login.
                IntentUtils.startActivity(UcMessageCenterActivity.this,UcMessageListActivity.class);
                break;
            //点赞的点击事件
            case R.id.ll_zan:

                IntentUtils.startActivity(UcMessageCenterActivity.this,UcMessagePraiseListActivity.class);
                break;
            //评论点击事件
            case R.id.ll_pinglun:

                IntentUtils.startActivity(UcMessageCenterActivity.this,UcMessagePinglunListActivity.class);
                break;
        }

    }
}

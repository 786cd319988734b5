/*
 * Runs an event sign-up form. On creation it reads the event entity and id from the intent extras
 * and hides the form. It then queries the server for the user's existing attendance record,
 * showing the form after either a reply or an error and prefilling it when a record is found. Sex
 * is chosen from a popup, and the window is dimmed while the popup is open. The submit button
 * checks the fields in order and posts them with the uid and token stored in the "LOGIN"
 * preferences. The reply code then decides whether to exit the app, go to login or just show the
 * server's message.
 */
package com.movie.bk.bk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.models.ActivityDetail;
import com.movie.bk.bk.models.ActivityList;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.ToastUtils;
import com.movie.bk.bk.view.SelectPicPopupWindow;

import im.yixin.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class ApplyActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {

    private static final String TAG = ApplyActivity.class.getSimpleName();
    private EditText name, phone, manyPeople, qqNum, company;
    private ImageButton back;
    /**
     * A new popup is created each time the sex field is tapped; onDismiss dismisses whichever
     * instance is current.
     */
    SelectPicPopupWindow menuWindow;
    private TextView sex, baoming;
    private RadioGroup radioGroup;
    private SharedPreferences spf;
    /**
     * Taken from the "listEntity" extra; initData reads its id and title, so submitting depends on
     * that extra having been passed.
     */
    ActivityList.ListEntity listEntity;
    /**
     * Used only by the attendance lookup; the submission sends listEntity's id instead.
     */
    String activityId;
    /**
     * 0 when the sex text is "男", otherwise 1, mirroring the lookup where a stored "0" is shown as
     * "男".
     */
    int signerSex;
    private LinearLayout linearLayout_bg;
    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The popup is dismissed first, which also fires onDismiss and restores the window alpha.
        // Its two button ids are reused as the two sex choices, and changing the text away from
        // the placeholder is what lets the submit check pass.
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    sex.setText("男");
                    sex.setTextColor(Color.BLACK);
                    break;
                case R.id.btn_pick_photo:
                    sex.setText("女");
                    sex.setTextColor(Color.BLACK);
                    break;
                default:
                    break;
            }


        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the SysApp singleton, whose exit() is called after a successful
        // submission.
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_apply);
        // Order matters: initView sets activityId, spf and all the widgets that initHttp and its
        // callback use.
        initView();
        initHttp();

    }

    private void initHttp() {
        String url = "http://www.filmguide.example:81//front/movieNews!getActivitAttendById.do";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("para.activityId", activityId);
        // An empty uid and token are sent when nothing is stored under "LOGIN".
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess-查询" + result);
                // The form is revealed whether or not a record exists.
                linearLayout_bg.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                ActivityDetail activityDetail = gson.fromJson(result, ActivityDetail.class);
                // Fields are prefilled only for returnCode "1" with a non-null record; otherwise
                // the form stays blank. A stored sex of "0" shows "男", and any other value shows
                // "女".
                if (activityDetail.getReturnCode().equals("1") && activityDetail.getActivitAttend() != null) {

                    name.setText(activityDetail.getActivitAttend().getSignerName());
                    if (activityDetail.getActivitAttend().getSignerSex().equals("0")) {
                        sex.setText("男");
                    } else {
                        sex.setText("女");
                    }
                    phone.setText(activityDetail.getActivitAttend().getSignerTel() + "");
                    company.setText(activityDetail.getActivitAttend().getComName());
                    qqNum.setText(activityDetail.getActivitAttend().getQq() + "");
                    manyPeople.setText(activityDetail.getActivitAttend().getNumber() + "");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError-查询" + ex.getMessage());
                // A failed lookup still reveals the empty form so it can be filled in by hand.
                linearLayout_bg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e(TAG, "onCancelled-查询");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished-查询");
            }
        });

    }

    private void initView() {
        linearLayout_bg = (LinearLayout) findViewById(R.id.linearLayout_bg_activity);
        // The form stays hidden until the lookup callback makes it visible.
        linearLayout_bg.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        // Logs "Yes" when the listEntity extra is absent.
        Log.e( TAG,bundle.getParcelable("listEntity") == null ? "Yes" : "No");
        listEntity = (ActivityList.ListEntity) bundle.getParcelable("listEntity");
        activityId=bundle.getString("activityId");
        Log.e("activityId---2",""+activityId);
        spf = getSharedPreferences("LOGIN", MODE_PRIVATE);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        name = (EditText) findViewById(R.id.name);
        sex = (TextView) findViewById(R.id.sex);
        sex.setOnClickListener(this);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        phone = (EditText) findViewById(R.id.phone);
        company = (EditText) findViewById(R.id.company);
        manyPeople = (EditText) findViewById(R.id.manyPeople);
        qqNum = (EditText) findViewById(R.id.qq);
        baoming = (TextView) findViewById(R.id.baoming);
        baoming.setOnClickListener(this);
    }

    private void initData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The event id and title come from listEntity, not from the activityId extra.
        params.put("para.activityId", listEntity.getId());
        params.put("para.activityName", listEntity.getTitle());
        params.put("para.signerName", name.getText());
        // This is reached only after the placeholder check, so any text other than "男" (that is,
        // "女") maps to 1.
        if (sex.getText().equals("男")) {
            signerSex = 0;
        } else {
            signerSex = 1;
        }
        params.put("para.signerSex", signerSex + "");
        params.put("para.signerTel", phone.getText());
        params.put("para.number", manyPeople.getText());
        params.put("para.qq", qqNum.getText() + "");
        params.put("para.comName", company.getText());
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        String url = "http://www.filmguide.example:81//front/movieNews!saveActivitAttend.do";
        HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess-请求" + result);
                try {
                    // getString throws JSONException when either key is missing; the catch only
                    // prints the trace and shows nothing to the user.
                    String returnCode = new JSONObject(result).getString("returnCode");
                    String returnMessage = new JSONObject(result).getString("returnMessage");
                    // "1" shows the message and calls SysApp exit(). "2" means the login expired
                    // and opens LoginActivity without finishing this screen. Any other code just
                    // shows the server's message.
                    if (returnCode.equals("1")) {
                        ToastUtils.showToast(ApplyActivity.this, returnMessage);
                        SysApp.getInstance().exit();
                    } else if (returnCode.equals("2")) {
                        ToastUtils.showToast(ApplyActivity.this, "登录已过期，请重新登录");
                        IntentUtils.startActivity(ApplyActivity.this, LoginActivity.class);
                    } else {
                        ToastUtils.showToast(ApplyActivity.this, returnMessage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError-请求" + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e(TAG, "onCancelled-请求");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished-请求");
            }
        });
    }

    /**
     * 弹出窗口
     */
    private void initPopup() {

        // 实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(ApplyActivity.this, itemsOnClick);
        // 显示窗口
        menuWindow.showAtLocation((View) ApplyActivity.this.findViewById(R.id.sex), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
        // Restores the window alpha however the popup closes.
        menuWindow.setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sex:

                // Hides the soft keyboard for each of the five text fields before the popup
                // appears.
                InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(name.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(phone.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(manyPeople.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(qqNum.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(company.getWindowToken(), 0);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Dims the activity to 70% opacity while the popup is open; onDismiss sets it back
                // to 1.
                lp.alpha = 0.7f;
                getWindow().setAttributes(lp);
                initPopup();
                break;
            case R.id.baoming:
                // Checks run in a fixed order: name, sex, phone, number of people, QQ, company.
                // The first blank field gets a toast and focus and stops the chain; initData runs
                // only when every check passes.
                if (StringUtil.isBlank(name.getText())) {
                    ToastUtils.showToast(getBaseContext(), "请填写姓名");
                    name.setFocusable(true);
                    name.setFocusableInTouchMode(true);
                    name.requestFocus();
                    name.requestFocusFromTouch();
                } else if ("您的性别（必填）".equals(sex.getText())) {
                    ToastUtils.showToast(getBaseContext(), "请填写性别");
                } else if (StringUtil.isBlank(phone.getText())) {
                    ToastUtils.showToast(getBaseContext(), "请填写手机号码");
                    phone.setFocusable(true);
                    phone.setFocusableInTouchMode(true);
                    phone.requestFocus();
                    phone.requestFocusFromTouch();
                } else if (StringUtil.isBlank(manyPeople.getText())) {
                    ToastUtils.showToast(getBaseContext(), "请填写参加人数");
                    manyPeople.setFocusable(true);
                    manyPeople.setFocusableInTouchMode(true);
                    manyPeople.requestFocus();
                    manyPeople.requestFocusFromTouch();
                } else if (StringUtil.isBlank(qqNum.getText())) {
                    ToastUtils.showToast(getBaseContext(), "请填写QQ号");
                    qqNum.setFocusable(true);
                    qqNum.setFocusableInTouchMode(true);
                    qqNum.requestFocus();
                    qqNum.requestFocusFromTouch();
                } else if (StringUtil.isBlank(company.getText())) {
                    ToastUtils.showToast(getBaseContext(), "请填写公司名称");
                    company.setFocusable(true);
                    company.setFocusableInTouchMode(true);
                    company.requestFocus();
                    company.requestFocusFromTouch();
                } else {
                    initData();
                }
                break;
        }
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);

        // Dismisses the popup from inside its own dismiss listener.
        menuWindow.dismiss();
    }
}

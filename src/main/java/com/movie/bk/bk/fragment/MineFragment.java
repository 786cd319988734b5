/*
 * Builds the user-centre tab: inflates its layout, binds views, loads the "LOGIN" preferences, and
 * on each resume shows the stored avatar and nickname. One onClick switch sends every tap to
 * another screen. The sign-in and management icons open their screens directly. Each of the nine
 * text entries first checks for a non-empty "uid" and opens login when there is none. The avatar
 * opens login only while the stored "flag" boolean is false. onResume depends on onCreateView
 * having set button, textView and spf first.
 */
package com.movie.bk.bk.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.movie.bk.bk.ClientManageActivity;
import com.movie.bk.bk.LoginActivity;
import com.movie.bk.bk.MyMoviePicketActivity;
import com.movie.bk.bk.PunchCardActivity;
import com.movie.bk.bk.R;
import com.movie.bk.bk.SettingActivity;
import com.movie.bk.bk.UCMyActivityActivity;
import com.movie.bk.bk.UcMessageCenterActivity;
import com.movie.bk.bk.UcSeenMovieActivity;
import com.movie.bk.bk.UserCollectCinemaActivity;
import com.movie.bk.bk.ucenter.BalanceActivity;
import com.movie.bk.bk.ucenter.MyredActivity;
import com.movie.bk.bk.ucenter.WantMoviesActivity;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;

import org.xutils.x;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = MineFragment.class.getSimpleName();
    @Bind(R.id.iv_manage)
    ImageView ivManage;
    @Bind(R.id.iv_qiandao)
    ImageView ivQiandao;
    /**
     * The avatar view (tiaozhuanlogin). It shows the stored head picture and handles the login
     * tap.
     */
    private ImageView button;
    private TextView textView;
    /**
     * Local copy of the stored "flag" boolean, read again on each avatar tap.
     */
    private boolean flag;
    private TextView myTicket;
    private TextView myWantLook;
    private TextView myLooked;
    private TextView myCollect;
    private TextView myActivity;
    private TextView myNewsCenter;
    private TextView myBalance;
    private TextView myRedBag;
    private TextView mySetting;
    /**
     * The "LOGIN" preferences, set in initData. onResume and every login check in onClick read
     * uid, headPic and nackName from it.
     */
    private SharedPreferences spf;
    private Button button1;
    private Button button2;
    private String headPic;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.minefragment, container, false);
        // Binding must come before initView, which attaches listeners to the bound ivManage and
        // ivQiandao.
        ButterKnife.bind(this, layout);
        initView();
        // initData sets spf after initView. Nothing in initView reads spf, so this order works,
        // but onResume and onClick need both to have run.
        initData();

        return layout;
    }

    private void initView() {
        button = (ImageView) layout.findViewById(R.id.tiaozhuanlogin);
        button.setOnClickListener(this);

        myTicket = (TextView) layout.findViewById(R.id.myTicket);
        myWantLook = (TextView) layout.findViewById(R.id.myWantLook);
        myLooked = (TextView) layout.findViewById(R.id.myLooked);
        myCollect = (TextView) layout.findViewById(R.id.myCollect);
        myActivity = (TextView) layout.findViewById(R.id.myActivity);
        myNewsCenter = (TextView) layout.findViewById(R.id.myNewsCenter);
        myBalance = (TextView) layout.findViewById(R.id.myBalance);
        myRedBag = (TextView) layout.findViewById(R.id.myRedBag);
        mySetting = (TextView) layout.findViewById(R.id.mySetting);

        myTicket.setOnClickListener(this);
        myWantLook.setOnClickListener(this);
        myLooked.setOnClickListener(this);
        myCollect.setOnClickListener(this);
        myActivity.setOnClickListener(this);
        myNewsCenter.setOnClickListener(this);
        myBalance.setOnClickListener(this);
        myRedBag.setOnClickListener(this);
        mySetting.setOnClickListener(this);

        // The nickname label, filled from spf in onResume.
        textView = (TextView) layout.findViewById(R.id.textView);
        ivManage.setOnClickListener(this);
        ivQiandao.setOnClickListener(this);
    }
   /**
    * Opens the same private "LOGIN" file that DiscoverFragment and MovieFragment read.
    */
   private void initData(){
        spf = getActivity().getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        }

    @Override
    public void onResume() {
        super.onResume();
        // A missing or empty headPic falls back to the default avatar drawable. Any other value is
        // loaded as a circular image from the server.
        if (spf.getString("headPic", "") == null || spf.getString("headPic", "").length() == 0) {
            button.setImageDrawable(getResources().getDrawable(R.mipmap.morentouxiang));
        }else {
            // With headPic "img/u1.png", the request goes to the fixed base address followed by
            // img/u1.png. The options come from HttpUtils.getImgOptionsCircular(true, false).
            x.image().bind(button,"http://www.cinema-host.example:81/" + spf.getString("headPic", ""), HttpUtils.getImgOptionsCircular(true, false));

        }

        // Shows the login/register label when no nickname is stored, so the text follows login and
        // logout each time the tab resumes.
        textView.setText(spf.getString("nackName", "登录/注册"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Sign-in and member management open without any login check, unlike the text entries
            // below.
            case R.id.iv_qiandao:
                //打卡
                IntentUtils.startActivity(getActivity(), PunchCardActivity.class);
                break;

            case R.id.iv_manage:
                //会员管理
                IntentUtils.startActivity(getActivity(), ClientManageActivity.class);
                break;
            case R.id.tiaozhuanlogin:
                // The default false means a user who never stored the flag is sent to login.
                flag = spf.getBoolean("flag", false);
                Log.e("flag", flag + "-------1");

                spf.getBoolean("flags", true);
                if (!flag) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class);
                    flag = spf.getBoolean("flag", true);
                }

                break;
            case R.id.myTicket:

                // A missing or empty uid means no logged-in user, so the tap opens login instead
                // of the ticket list. Every text entry below repeats this check before opening its
                // own screen.
                if (spf.getString("uid", "") == null || spf.getString("uid", "").length() == 0) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class);
                } else {
                    // Logs "N" here, because this branch runs only when uid is non-empty.
                    Log.e(TAG, spf.getString("uid", "") == null ? "Y" : "N");
                    IntentUtils.startActivity(getActivity(), MyMoviePicketActivity.class);
                }

                break;
            case R.id.myWantLook:

                if (spf.getString("uid", "") == null || spf.getString("uid", "").length() == 0) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class);
                } else {
                    Log.e(TAG, spf.getString("uid", "") == null ? "Y" : "N");
                    IntentUtils.startActivity(getActivity(), WantMoviesActivity.class);
                }
                break;
            case R.id.myLooked:

                if (spf.getString("uid", "") == null || spf.getString("uid", "").length() == 0) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class);
                } else {

                    Log.e(TAG, spf.getString("uid", "") == null ? "Y" : "N");
                    IntentUtils.startActivity(getActivity(), UcSeenMovieActivity.class);
                }
                break;
            case R.id.myCollect:

                String uid = spf.getString("uid", "");
                String token = spf.getString("token", "");
                if (spf.getString("uid", "") == null || spf.getString("uid", "").length() == 0) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class);
                } else {

                    Log.e(TAG, spf.getString("uid", "") == null ? "Y" : "N");
                    IntentUtils.startActivity(getActivity(), UserCollectCinemaActivity.class);

                }


                break;
            case R.id.myRedBag:

                if (spf.getString("uid", "") == null || spf.getString("uid", "").length() == 0) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class);
                } else {


                    Log.e(TAG, spf.getString("uid", "") == null ? "Y" : "N");
                    IntentUtils.startActivity(getActivity(), MyredActivity.class);
                }
                break;
            case R.id.myActivity:

                if (spf.getString("uid", "") == null || spf.getString("uid", "").length() == 0) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class);
                } else {
                    Log.e(TAG, spf.getString("uid", "") == null ? "Y" : "N");
                    IntentUtils.startActivity(getActivity(), UCMyActivityActivity.class);
                }
                break;
            case R.id.myNewsCenter:

                if (spf.getString("uid", "") == null || spf.getString("uid", "").length() == 0) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class);
                } else {
                    Log.e(TAG, spf.getString("uid", "") == null ? "Y" : "N");
                    IntentUtils.startActivity(getActivity(), UcMessageCenterActivity.class);
                }
                break;
            case R.id.myBalance:

                if (spf.getString("uid", "") == null || spf.getString("uid", "").length() == 0) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class);
                } else {
                    Log.e(TAG, spf.getString("uid", "") == null ? "Y" : "N");
                    IntentUtils.startActivity(getActivity(), BalanceActivity.class);
                }
                break;

            // Even the settings screen needs a stored uid.
            case R.id.mySetting:

                if (spf.getString("uid", "") == null || spf.getString("uid", "").length() == 0) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class);
                } else {
                    Log.e(TAG, spf.getString("uid", "") == null ? "Y" : "N");
                    IntentUtils.startActivity(getActivity(), SettingActivity.class);
                }
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets ivManage and ivQiandao back to null. Code that runs after this must not touch them
        // until onCreateView binds them again.
        ButterKnife.unbind(this);
    }
}

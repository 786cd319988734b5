/*
 * Builds the discover tab: inflates its layout, binds views, and sends taps on three text entries
 * and the movie-group row to other screens. A value of 1 stored under "pointMovie" in the
 * "pointMovieGroup" preferences hides the pointMovieGroup marker. The first tap on the movie-group
 * row sets that value. The hongbaopaihang entry needs a non-empty "uid" in the "LOGIN" preferences
 * and opens the login screen otherwise.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.movie.bk.bk.ActivityLineActivity;
import com.movie.bk.bk.LoginActivity;
import com.movie.bk.bk.MoviedomActivity;
import com.movie.bk.bk.R;
import com.movie.bk.bk.RankingActivity;
import com.movie.bk.bk.ViewpointActivity;
import com.movie.bk.bk.utils.IntentUtils;

public class DiscoverFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = DiscoverFragment.class.getSimpleName();
    @Bind(R.id.point_movie_group)
    View pointMovieGroup;
    @Bind(R.id.ll_moviegroup)
    LinearLayout llMoviegroup;
    private TextView dianyingquan;
    private TextView jinqihuodong;
    private TextView zuijinguandian;
    private TextView hongbaopaihang;
    private SharedPreferences spf;
    private SharedPreferences pointMovie;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.discoverfragment, container, false);
        // Binding must come before initView, which calls setVisibility and setOnClickListener on
        // the bound pointMovieGroup and llMoviegroup.
        ButterKnife.bind(this, layout);
        initView();


        return layout;
    }

    private void initView() {
        spf = getActivity().getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        pointMovie = getActivity().getSharedPreferences("pointMovieGroup", Context.MODE_PRIVATE);


        // getInt defaults to 0, so the marker stays visible until the movie-group row has been
        // tapped once; only the stored value 1 hides it.
        if (1 == pointMovie.getInt("pointMovie", 0)) {
            pointMovieGroup.setVisibility(View.INVISIBLE);
        }
        dianyingquan = (TextView) layout.findViewById(R.id.dianyingquan);
        jinqihuodong = (TextView) layout.findViewById(R.id.jinqihuodong);
        zuijinguandian = (TextView) layout.findViewById(R.id.zuijinguandian);
        hongbaopaihang = (TextView) layout.findViewById(R.id.hongbaopaihang);

        jinqihuodong.setOnClickListener(this);
        zuijinguandian.setOnClickListener(this);
        hongbaopaihang.setOnClickListener(this);
        llMoviegroup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_moviegroup:
                // commit writes the flag at once, so initView on a later view reads 1 and hides
                // the marker. The view is also hidden here because initView does not run again for
                // the current view.
                pointMovie.edit().putInt("pointMovie", 1).commit();
                IntentUtils.startActivity(getActivity(), MoviedomActivity.class);
                pointMovieGroup.setVisibility(View.INVISIBLE);
                break;
            case R.id.zuijinguandian:
                IntentUtils.startActivity(getActivity(), ViewpointActivity.class);
                break;
            case R.id.jinqihuodong:
                IntentUtils.startActivity(getActivity(), ActivityLineActivity.class);
                break;
            case R.id.hongbaopaihang:
                // A missing or empty uid opens login, and any non-empty value opens the ranking
                // screen.
                if (spf.getString("uid", "") == null || spf.getString("uid", "").length() == 0) {
                    IntentUtils.startActivity(getActivity(), LoginActivity.class);
                } else {
                    Log.e(TAG, spf.getString("uid", "") == null ? "Y" : "N");
                    IntentUtils.startActivity(getActivity(), RankingActivity.class);
                }
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so pointMovieGroup and llMoviegroup are null between
        // onDestroyView and the next onCreateView.
        ButterKnife.unbind(this);
    }
}

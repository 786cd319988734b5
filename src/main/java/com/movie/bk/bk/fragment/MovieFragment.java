/*
 * Builds the movie tab: a ViewPager of two child pages kept in step with a RadioGroup, plus a city
 * label that opens Activity01. Checking a radio button moves the pager to that button's child
 * index. Swiping checks the button at the page position, so the group's children must follow the
 * page order. The label is refreshed from the "cityName" entry of the "LOGIN" preferences on every
 * resume.
 */
package com.movie.bk.bk.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.movie.bk.bk.Activity01;
import com.movie.bk.bk.R;
import com.movie.bk.bk.adapter.viewpageradapter.MoviePagerAdapter;
import com.movie.bk.bk.fragment.item_fragment.FragmentPageOne;
import com.movie.bk.bk.fragment.item_fragment.FragmentPageTwo;
import com.movie.bk.bk.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class MovieFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    public static final String TAG = MovieFragment.class.getSimpleName();
    SharedPreferences spf;
    private boolean flag = true;
    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private MoviePagerAdapter adapter;
    /**
     * Created on the first getDataFragment call and reused afterwards, so the adapter and its
     * overrides share one list.
     */
    private List<Fragment> dataFragment;
    private TextView xuanze;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.moviefragment, container, false);
        initView();

        return layout;
    }

    private void initData() {
        Log.e("spf", spf.getAll()+"");

        // Defaults to 北京 when no city is stored. Reading it again on each resume picks up a
        // cityName written while another screen was in front.
        xuanze.setText(spf.getString("cityName", "北京"));


    }

    @Override
    public void onResume() {
        super.onResume();
        initData();

    }

    private void initView() {
        spf = getActivity().getSharedPreferences("LOGIN", Context.MODE_PRIVATE);

        xuanze = (TextView) layout.findViewById(R.id.xuanze);
        xuanze.setOnClickListener(this);

        viewPager = (ViewPager) layout.findViewById(R.id.viewPager_movie);
        radioGroup = (RadioGroup) layout.findViewById(R.id.radioGroup_movie);
        radioGroup.setOnCheckedChangeListener(this);

        // The getDataFragment argument is evaluated before the constructor, so dataFragment is
        // filled before getItem or getCount can run.
        adapter = new MoviePagerAdapter(getFragmentManager(), getActivity(), getDataFragment()) {

            @Override
            public Fragment getItem(int position) {
                return dataFragment.get(position);
            }

            @Override
            public int getCount() {
                return dataFragment != null ? dataFragment.size() : 0;
            }
        };
        viewPager.setAdapter(adapter);//viewPager和fragment适配


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Assumes every child of the RadioGroup is a RadioButton, one per page in order.
                // When page 1 is selected, child 1 is checked.
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(position);
                // Checking fires onCheckedChanged, which calls setCurrentItem with the same
                // position. The pager is already on that page, so the two listeners do not loop.
                radioButton.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Turns the checked id back into a child index. indexOfChild returns -1 if that view is
        // not a direct child of the group.
        int position = group.indexOfChild(layout.findViewById(checkedId));
        viewPager.setCurrentItem(position);
    }

    public List<Fragment> getDataFragment() {
        if (dataFragment == null) {
            dataFragment = new ArrayList<>();
            FragmentPageOne fragmentPageOne = new FragmentPageOne();
            FragmentPageTwo fragmentPageTwo = new FragmentPageTwo();
            dataFragment.add(fragmentPageOne);
            dataFragment.add(fragmentPageTwo);
        }
        return dataFragment;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xuanze:
                IntentUtils.startActivity(getActivity(), Activity01.class);
                break;
        }
    }

}

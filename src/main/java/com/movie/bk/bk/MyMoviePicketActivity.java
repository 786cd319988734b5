/*
 * Shows two order tabs in a ViewPager kept in step with a RadioGroup. Swiping checks the matching
 * radio button, and checking a button moves the pager; both paths end in updateTabs, which
 * recolors the labels. A page index is used as a RadioGroup child index, so the group's children
 * must be radio buttons in the same order as dataFragment.
 */
package com.movie.bk.bk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.fragment.item_fragment.MyMoviePicketPageOne;
import com.movie.bk.bk.fragment.item_fragment.MyMoviePicketPageTwo;
import com.movie.bk.bk.myapp.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的影票：两个标签页，“待付款”（MyMoviePicketPageOne）和“已完成”（MyMoviePicketPageTwo）。
 * 两页请求同一个接口，各自按订单状态筛选
 */
public class MyMoviePicketActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = MyMoviePicketActivity.class.getSimpleName();
    private ImageButton back;
    private RadioGroup radioGroup;
    private ViewPager viewPager;
    private List<Fragment> dataFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymoviepicket);
        initView();
    }

    private void initView() {
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup_myPicket);
        viewPager = (ViewPager) findViewById(R.id.viewPager_myPicket);

        dataFragment = new ArrayList<>();
        //待付款
        dataFragment.add(new MyMoviePicketPageOne());
        //已完成
        dataFragment.add(new MyMoviePicketPageTwo());

        // The adapter returns the two prebuilt fragment instances from dataFragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return dataFragment.get(position);
            }

            @Override
            public int getCount() {
                return dataFragment.size();
            }
        });
        // Checking the button fires onCheckedChanged, which finds the pager already on that page
        // and skips setCurrentItem, so the two listeners do not loop.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //页面和标签按钮一一对应
                ((RadioButton) radioGroup.getChildAt(position)).setChecked(true);
            }
        });

        radioGroup.setOnCheckedChangeListener(this);
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        // Called directly because checking a button that is already checked fires no change event,
        // and the colors would otherwise stay unset.
        updateTabs();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // indexOfChild returns -1 for a view that is not a direct child, and then the pager is not
        // moved.
        int position = group.indexOfChild(findViewById(checkedId));
        if (position >= 0 && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        updateTabs();
    }

    //选中的标签红色，其余灰色
    private void updateTabs() {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) radioGroup.getChildAt(i);
            // The checked label uses color resource B1, and the others use opaque gray 0xFF666666.
            button.setTextColor(button.isChecked() ? getResources().getColor(R.color.B1) : 0xFF666666);
        }
    }

    @Override
    protected void onDestroy() {
        //离开页面时关掉还开着的加载框
        MyApp.getCurrent().dismissProgress();
        // The progress dialog is dismissed before super.onDestroy runs.
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}

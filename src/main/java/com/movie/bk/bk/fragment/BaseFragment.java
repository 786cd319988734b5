package com.movie.bk.bk.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * 所有页面碎片的基类，子类在 onCreateView 里给 layout 赋值
 */
public class BaseFragment extends Fragment {
    protected View layout;

    public BaseFragment() {
    }
}

/*
 * A static page: it inflates the cinemapagethree layout into the shared layout field and returns
 * it, with no data loading or listeners.
 */
package com.movie.bk.bk.fragment.item_fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.movie.bk.bk.R;
import com.movie.bk.bk.fragment.BaseFragment;

public class CinemaPageThree extends BaseFragment {
    private static final String TAG =CinemaPageThree.class.getSimpleName();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout=inflater.inflate(R.layout.cinemapagethree,container,false);
        return layout;
    }
}

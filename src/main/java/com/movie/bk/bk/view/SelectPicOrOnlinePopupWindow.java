/*
 * Reuses the bottom choice popup with the online-picture layout, wiring its online-photo button as
 * the second option beside btn_take_photo.
 */
package com.movie.bk.bk.view;

import android.app.Activity;
import android.view.View;

import com.movie.bk.bk.R;

/**
 * 发布电影圈时选择图片来源：本地相册/拍照，或在线图片
 */
public class SelectPicOrOnlinePopupWindow extends SelectPicPopupWindow {

    public SelectPicOrOnlinePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick, R.layout.popup_select_pic_online, R.id.btn_online_photo);
    }
}

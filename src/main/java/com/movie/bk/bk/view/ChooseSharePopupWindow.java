/*
 * Builds a share menu popup from popup_select_share. It wires the five share options to the
 * caller's click listener, while the cancel option dismisses the popup. The window is full width
 * and wraps its content height, is focusable, and has a translucent dark background. A touch
 * released above the top of pop_layout closes it.
 */
package com.movie.bk.bk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.movie.bk.bk.R;

public class ChooseSharePopupWindow extends PopupWindow
{

    private TextView sina;
    private TextView weixin;
    private TextView weixinquan;
    private TextView qq;
    private TextView qqkj;
    private TextView cancel;
    private View mMenuView;

    /**
     * The caller's listener receives a click from each of the five options and can tell them apart
     * by view id.
     */
    public ChooseSharePopupWindow(Activity context, View.OnClickListener selectItemsOnClick)
    {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popup_select_share, null);
        sina = (TextView) mMenuView.findViewById(R.id.sina_share);
        weixin = (TextView) mMenuView.findViewById(R.id.weixin_share);
        weixinquan = (TextView) mMenuView.findViewById(R.id.weixinquan_share);
        qq = (TextView) mMenuView.findViewById(R.id.qqfriend_share);
        qqkj = (TextView) mMenuView.findViewById(R.id.qqkj_share);
        cancel = (TextView) mMenuView.findViewById(R.id.cancel_share);
        // 取消按钮
        cancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // 销毁弹出框
                dismiss();
            }
        });
        // 设置按钮监听
        sina.setOnClickListener(selectItemsOnClick);
        weixin.setOnClickListener(selectItemsOnClick);
        weixinquan.setOnClickListener(selectItemsOnClick);
        qq.setOnClickListener(selectItemsOnClick);
        qqkj.setOnClickListener(selectItemsOnClick);
        // 设置ChooseSharePopupWindow的View
        this.setContentView(mMenuView);
        // 设置ChooseSharePopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置ChooseSharePopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置ChooseSharePopupWindow弹出窗体可点击
        this.setFocusable(true);

        // A non-null background drawable is set on the window along with the translucent colour.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置ChooseSharePopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                // The top of pop_layout is taken in mMenuView's coordinates, as is event.getY(),
                // so a release above it counts as outside the menu.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    if (y < height)
                    {
                        dismiss();
                    }
                }
                // Every touch on the root view is consumed, whether or not it dismisses the popup.
                return true;
            }
        });

    }
}

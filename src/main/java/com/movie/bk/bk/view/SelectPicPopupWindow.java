/*
 * A full-width bottom popup inflated from a given layout, with two option buttons and a cancel
 * button. Both options go to the caller's click listener, and cancel dismisses the popup. A touch
 * released above the pop_layout panel also dismisses it. Subclasses pass a different layout and
 * second-button id through the protected constructor.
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

/**
 * 底部弹出的两项选择框（如报名页的性别：btn_take_photo 为男，btn_pick_photo 为女）
 */
public class SelectPicPopupWindow extends PopupWindow {

    private TextView btn_take_photo;
    private TextView btn_pick_photo;
    private TextView cancel;
    private View mMenuView;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        this(context, itemsOnClick, R.layout.popup_select_pic, R.id.btn_pick_photo);
    }

    //layout 里有 btn_take_photo、第二个按钮 secondButtonId、cancel 和 pop_layout
    protected SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick, int layout, int secondButtonId) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(layout, null);
        btn_take_photo = (TextView) mMenuView.findViewById(R.id.btn_take_photo);
        // The second button is looked up by the id that was passed in, so layouts can name it
        // differently. Both options share one listener, which tells them apart by view id.
        btn_pick_photo = (TextView) mMenuView.findViewById(secondButtonId);
        cancel = (TextView) mMenuView.findViewById(R.id.cancel);
        // 取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });
        // 设置按钮监听
        btn_take_photo.setOnClickListener(itemsOnClick);
        btn_pick_photo.setOnClickListener(itemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽、高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 半透明背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // A non-null background, together with the focusable flag set above, lets the popup close
        // on a back press and on touches outside it.
        this.setBackgroundDrawable(dw);
        // 点在选择框上方的区域时销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of pop_layout is the boundary: an ACTION_UP above it, within the content
                // view, dismisses the popup. Returning true keeps the touch from passing on.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
}

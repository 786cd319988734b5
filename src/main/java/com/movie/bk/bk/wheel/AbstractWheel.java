/*
 * Abstract View base with only a Context constructor, for wheels to extend.
 */
package com.movie.bk.bk.wheel;

import android.content.Context;
import android.view.View;

/**
 * 滚轮控件的基类型，监听器接口以它为参数
 */
public abstract class AbstractWheel extends View {

    public AbstractWheel(Context context) {
        super(context);
    }
}

/*
 * Previews one picture from the shared Utils.path list and lets the user remove it. The index
 * comes from the "position" extra, and an index out of range closes the screen at once. Deleting
 * removes that entry, sets Utils.SUM to the new list size, then finishes.
 */
package com.movie.bk.bk;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.ToastUtils;
import com.movie.bk.bk.utils.Utils;

/**
 * 发布电影圈时查看已选的本地图片（Utils.path 中第 position 张），可以删除。
 * 返回发布页后，发布页在 onResume 里按 Utils.path 重新显示。
 */
public class ImageViewActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ImageViewActivity.class.getSimpleName();
    private ImageView back;
    private TextView num;
    private TextView delete;
    private ImageView image;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageview);
        back = (ImageView) findViewById(R.id.back_imageview);
        num = (TextView) findViewById(R.id.num_imageview);
        delete = (TextView) findViewById(R.id.delete_imageview);
        image = (ImageView) findViewById(R.id.iv_imageview);
        back.setOnClickListener(this);
        delete.setOnClickListener(this);

        // The index defaults to 0 when the extra is missing; for example, position 2 with three
        // paths shows "3/3".
        position = getIntent().getIntExtra("position", 0);
        if (position < 0 || position >= Utils.path.size()) {
            Log.e(TAG, "没有第" + position + "张图片");
            finish();
            return;
        }
        num.setText((position + 1) + "/" + Utils.path.size());
        Glide.with(this).load(Utils.path.get(position)).fitCenter().into(image);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imageview:
                finish();
                break;
            case R.id.delete_imageview:
                // The range is checked again at click time because Utils.path is a shared static
                // list.
                if (position >= 0 && position < Utils.path.size()) {
                    Utils.path.remove(position);
                    // Keeps Utils.SUM equal to the number of paths after the removal.
                    Utils.SUM = Utils.path.size();
                    ToastUtils.showToast(this, "已删除");
                }
                finish();
                break;
        }
    }
}

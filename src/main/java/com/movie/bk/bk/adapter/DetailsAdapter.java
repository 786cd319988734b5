/*
 * Shows a grid of images from a list of full image addresses: the constructor copies the addresses
 * into the base adapter's list, and each cell binds its address into the cell's image view through
 * the xUtils image loader.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.utils.HttpUtils;

import java.util.List;

import org.xutils.x;

/**
 * 剧照网格（PhotosActivity）：每格一张图，地址是完整的 url。
 */
public class DetailsAdapter extends MyBaseAdapter<String> {

    public DetailsAdapter(Context context, List<String> urls) {
        super(context, R.layout.item_photos);
        // A null list leaves the grid empty instead of failing.
        if (urls != null) {
            data.addAll(urls);
        }
    }

    @Override
    public void setHolderChilds(int position, ViewHolder holder, String url) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_photo);
        x.image().bind(imageView, url, HttpUtils.getOptions());
    }
}

/*
 * Binds each Image item to one ImageView. The URL is a fixed image host prefix joined to the
 * item's mobile picture path, and the shared options come from HttpUtils.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.Image;
import com.movie.bk.bk.utils.HttpUtils;

import org.xutils.x;

public class ImagesAdapter extends MyBaseAdapter<Image> {
    public ImagesAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void setHolderChilds(int pos, ViewHolder holder, Image data) {
        ImageView header_image = (ImageView) holder.getView(R.id.header_image);
        x.image().bind(header_image, "http://www.images.example:81/"
                + data.getMobilePicUrl(), HttpUtils.getOptions());
    }
}

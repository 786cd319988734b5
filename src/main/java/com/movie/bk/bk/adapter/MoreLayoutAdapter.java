/*
 * Grid adapter for a post's pictures, where each item is either a picture entity or a plain
 * string. getUrl turns the item into a loadable address, and getView binds that address into a
 * recycled cell's image view using options built once in the constructor. A relative path gets a
 * fixed image host in front of it, while any value containing "http" is used as given.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.Moviedom;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 电影圈多图的九宫格适配器（MyGridView 用）。
 * 元素可以是 Moviedom.ListEntity.PicEntity（取 getUrl()），也可以直接是图片地址 String；
 * 相对地址拼在图片服务器后面，带 http 的地址原样使用。
 */
public class MoreLayoutAdapter extends BaseAdapter {
    /**
     * Joined directly in front of relative paths with no separator added, so it keeps its trailing
     * slash.
     */
    private static final String HOST = "http://www.film-server.example:81/";
    private Context context;
    private LayoutInflater inflater;
    private List<?> pics;
    private ImageOptions options;

    public MoreLayoutAdapter(Context context, List<?> pics) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one so getCount returns 0; a non-null list is kept by
        // reference, not copied.
        this.pics = pics == null ? new ArrayList<Object>() : pics;
        // One placeholder covers both loading and failure; images are center-cropped to fill the
        // cell and kept in the memory cache.
        options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.mipmap.moren_two)
                .setFailureDrawableId(R.mipmap.moren_two)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setUseMemCache(true)
                .build();
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for a new cell; a recycled cell brings its holder
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_morelayout, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_morelayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled cells alike, so a reused cell is rebound to this position's
        // address.
        x.image().bind(holder.image, getUrl(position), options);
        return convertView;
    }

    /**
     * 第 position 张图的完整地址
     */
    public String getUrl(int position) {
        // For example, an entity or string holding "upload/a.jpg" yields the host prefix followed
        // by "upload/a.jpg", and a null item or null URL gives an empty string.
        Object item = pics.get(position);
        String url = null;
        if (item instanceof Moviedom.ListEntity.PicEntity) {
            url = ((Moviedom.ListEntity.PicEntity) item).getUrl();
        } else if (item != null) {
            url = item.toString();
        }
        if (url == null) {
            return "";
        }
        // The test is a substring match anywhere in the value, so a full address using https also
        // passes through unchanged.
        if (url.contains("http")) {
            return url;
        }
        return HOST + url;
    }

    class ViewHolder {
        ImageView image;
    }
}

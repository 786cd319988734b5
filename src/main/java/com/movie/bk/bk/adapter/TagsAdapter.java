/*
 * Draws tag cells with a label, a remote image and a small marker that shows which cells are
 * picked. Picks are held as a set of row positions. changeFlag toggles one and redraws,
 * selectedSize counts them, and getFlags and setFlags share the set with callers. Each cell is
 * filled through the setHolderChilds override of MyBaseAdapter.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.Tag;
import com.movie.bk.bk.utils.HttpUtils;

import java.util.HashSet;
import java.util.Set;

import org.xutils.x;

public class TagsAdapter extends MyBaseAdapter<Tag> {
    private static final String TAG = TagsAdapter.class.getSimpleName();
    /**
     * Holds positions, not tag ids, so they refer to the order of the current data.
     */
    private Set<Integer> flags = new HashSet<>();

    public TagsAdapter(Context context,int layouts) {
        super(context, layouts);
    }

    public void changeFlag(int position) {
        if (flags.contains(position)) {
            flags.remove(position);
        } else {
            flags.add(position);
        }
        notifyDataSetChanged();
    }
    public int selectedSize(){
        return flags.size();
    }

    /**
     * Adopts the caller's set itself, without a redraw; later changeFlag calls then change that
     * same set.
     */
    public void setFlags(Set<Integer> flags) {
        this.flags = flags;
    }

    public Set<Integer> getFlags() {
        return flags;
    }

    @Override
    public void setHolderChilds(int position, ViewHolder holder, Tag tag) {
        TextView labelName = (TextView) holder.getView(R.id.textView_tag);
        labelName.setText(tag.getLabelName());

        ImageView image = (ImageView) holder.getView(R.id.imageView_tag);
        // The tag's image path is relative and is appended to the site's base address.
        x.image().bind(image, "http://www.movie-site.example:81/" + tag.getUrl(), HttpUtils.getOptions());

        ImageView smallTag = (ImageView) holder.getView(R.id.small_tag);

        // Visibility is set both ways because cells are reused for other positions.
        if (flags.contains(position)) {
            smallTag.setVisibility(View.VISIBLE);
        } else {
            smallTag.setVisibility(View.GONE);
        }

    }


}

/*
 * Shows movie labels that the user can select several at a time. The chosen positions live in the
 * flags set, and each row shows its check icon and highlight background only while its position is
 * in that set.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.MoiveType;

import java.util.HashSet;
import java.util.Set;

public class MovieTypeAdapter extends MyBaseAdapter<MoiveType.ListEntity>{
    public MovieTypeAdapter(Context context, int... layouts) {
        super(context, layouts);
    }
    /**
     * Selection is keyed by row position, not by label, so it stays with the slot if the data list
     * is reordered or replaced.
     */
    private Set<Integer> flags = new HashSet<>();
    /**
     * Toggles one position and rebinds all rows; toggling position 3 twice leaves the set as it
     * was.
     */
    public void changeFlag (int position){
        if (flags.contains(position)){
            flags.remove(position);
        }else {
            flags.add(position);
        }
        notifyDataSetChanged();
    };

    /**
     * Stores the caller's set itself, so later changeFlag calls change that same set; rows are not
     * redrawn until the next notify.
     */
    public void setFlags(Set<Integer> flags) {
        this.flags = flags;
    }

    public Set<Integer> getFlags() {
        return flags;
    }

    @Override
    public void setHolderChilds(int position, ViewHolder holder, MoiveType.ListEntity listEntity) {
        TextView type = (TextView) holder.getView(R.id.movie_type);
        type.setText(listEntity.getLabelName());
        ImageView image = (ImageView) holder.getView(R.id.choosed_icon);
        TextView bg = (TextView) holder.getView(R.id.choosed_bg);
        // Both the icon and the background are set on each branch because the row views are
        // recycled.
        if (flags.contains(position)){
            image.setVisibility(View.VISIBLE);
            bg.setVisibility(View.VISIBLE);
        }else {
            image.setVisibility(View.GONE);
            bg.setVisibility(View.GONE);
        }


    }
}

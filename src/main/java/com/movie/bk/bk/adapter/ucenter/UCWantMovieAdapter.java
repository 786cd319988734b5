/*
 * Shows the user's wanted-movie list (poster, title, director and players, types, score) and
 * supports removing rows chosen by checkbox. Selection is kept twice: checkBoxs holds the chosen
 * items, and checkBoxsArray holds a "0"/"1" flag per row position, which getView reads and each
 * checkbox click writes. Before rows are drawn the caller must set checkBoxsArray with an entry
 * for every position. Setting buttonState to "delete" shows the checkboxes, and deleteDate removes
 * the chosen items and resets the flags.
 */
package com.movie.bk.bk.adapter.ucenter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.MoviePage;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class UCWantMovieAdapter extends BaseAdapter {

    private static final String TAG = UCWantMovieAdapter.class.getSimpleName();

    private Context context;

    private List<MoviePage.ListBean.DataBean> data;

    /**
     * Chosen items, kept as objects so deleteDate can remove them from data by equality.
     */
    private ArrayList<MoviePage.ListBean.DataBean> checkBoxs = new ArrayList<>();

    /**
     * One flag per row position, where "0" means unchecked and any other value means checked.
     * getView indexes it by position, so it must be at least as long as data.
     */
    public String[] checkBoxsArray;

    /**
     * Only the value "delete" shows the row checkboxes; any other value hides them.
     */
    public String buttonState = "edit";

    public UCWantMovieAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    public void setButtonState(String buttonState) {
        this.buttonState = buttonState;
    }

    public String getButtonState() {
        return buttonState;
    }

    public String[] getCheckBoxsArray() {
        return checkBoxsArray;
    }

    public void setCheckBoxsArray(String[] checkBoxsArray) {
        this.checkBoxsArray = checkBoxsArray;
    }

    public ArrayList<MoviePage.ListBean.DataBean> getCheckBoxs() {
        return checkBoxs;
    }

    /**
     * Removes each chosen item from data, then replaces the flag array with a shorter one of all
     * "0". For example, 5 flags with 2 items chosen give 3 unchecked flags for the 3 remaining
     * rows.
     */
    public void deleteDate() {
        List<MoviePage.ListBean.DataBean> movies = this.data;
        for (MoviePage.ListBean.DataBean movie : checkBoxs) {
            movies.remove(movie);
        }
        checkBoxsArray = new String[checkBoxsArray.length - checkBoxs.size()];
        for (int i = 0; i < checkBoxsArray.length; i++) {
            checkBoxsArray[i] = ("0");
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and redraws. checkBoxsArray is not resized here, so the caller must supply
     * a matching one.
     */
    public void updateData(List<MoviePage.ListBean.DataBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends and redraws. The flag array must also be extended by the caller for the new
     * positions.
     */
    public void addData(List<MoviePage.ListBean.DataBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        LogUtils.e("UCWantMovieAd::::getitem:postion:", position + "");
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final MoviePage.ListBean.DataBean dataEntity = data.get(position);
        ViewHolder viewHolder;
        // A new row is inflated and its views cached in a holder on its tag only when convertView
        // is null; recycled rows reuse the tagged holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.uc_wantmovie_item, null);
            viewHolder = new ViewHolder();
            viewHolder.uc_wantmovie_poster = (ImageView) convertView.findViewById(R.id.uc_wantmovie_poster);
            viewHolder.uc_wantmovie_title = (TextView) convertView.findViewById(R.id.uc_wantmovie_title);
            viewHolder.uc_wantmovie_summer = (TextView) convertView.findViewById(R.id.uc_wantmovie_summer);
            viewHolder.uc_wantmovie_actors = (TextView) convertView.findViewById(R.id.uc_wantmovie_actors);
            viewHolder.score = (TextView) convertView.findViewById(R.id.score);
            viewHolder.star_uc_wantmovie = (RatingBar) convertView.findViewById(R.id.star);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        x.image().bind(viewHolder.uc_wantmovie_poster, dataEntity.getPoster(), HttpUtils.getOptions());

        String name = dataEntity.getMovieName();

        viewHolder.uc_wantmovie_title.setText(name);


        // Director and players are joined with a space, and an empty or null part is skipped.
        String players = "";
        if (dataEntity.getDirect() != null && !"".equals(dataEntity.getDirect())) {
            players += dataEntity.getDirect() + " ";
        }
        if (dataEntity.getPlayer() != null && !"".equals(dataEntity.getPlayer())) {
            players += dataEntity.getPlayer();
        }

        viewHolder.uc_wantmovie_summer.setText(players);
        viewHolder.uc_wantmovie_actors.setText(" " + dataEntity.getTypes());
        viewHolder.score.setText(dataEntity.getScores() + "");
        // The cast happens before dividing, so halves are kept: a score of 7 gives 3.5 stars.
        viewHolder.star_uc_wantmovie.setRating((float) dataEntity.getScores()/2);

        // The checkbox is looked up on every bind rather than cached in the holder.
        final CheckBox selectCB = (CheckBox) convertView.findViewById(R.id.Checkbox_selector);

        if (getButtonState().equals("delete")) {
            selectCB.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the checkbox's space, so the row layout does not shift when the mode
            // changes.
            selectCB.setVisibility(View.INVISIBLE);
        }

        // The tag is set and read straight back, so tagInt equals position.
        selectCB.setTag(position);
        Integer tagInt = (Integer) selectCB.getTag();

        Log.d(TAG, "position: " + position);
        Log.d(TAG, "checkBoxsArray.size:" + checkBoxsArray.length);
        // The checked state is set from the flag on every bind, because a recycled row's checkbox
        // may still show the previous item's state.
        if (checkBoxsArray[tagInt].equals("0")) {
            selectCB.setChecked(false);
        } else {
            selectCB.setChecked(true);
        }

        // A new listener is set on each bind, so a recycled checkbox always acts on the current
        // row's position and item.
        selectCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.Checkbox_selector:
                        if (selectCB.isChecked()) {
                            // Checking both records the item for deleteDate and sets the row's
                            // flag so the state survives recycling.
                            checkBoxs.add(dataEntity);


                            checkBoxsArray[position] = ("1");
                        } else {
                            // Unchecking removes the item from the chosen list and clears the
                            // row's flag.
                            checkBoxs.remove(dataEntity);


                            checkBoxsArray[position] = ("0");
                        }
                        break;
                    default:
                        break;
                }

            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView uc_wantmovie_poster;
        TextView uc_wantmovie_title;
        TextView uc_wantmovie_summer;
        TextView uc_wantmovie_actors;
        TextView score;
        RatingBar star_uc_wantmovie;
    }
}

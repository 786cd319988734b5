/*
 * Feeds a list view with seen-movie rows: poster, title, director and cast, score, genres, a star
 * rating and a checkbox that can be shown or hidden. Callers load entries with updateData or
 * append a page with addData, switch the checkbox column with setCheckBoxVisibility, and read the
 * picks through getCheckBoxSelected. Picks live in a map keyed by the entry id as text, not in the
 * views. getView reads that map on each bind and each checkbox click updates it, so picks survive
 * row recycling while scrolling.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.SeenMovies;
import com.movie.bk.bk.utils.HttpUtils;

import im.yixin.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;

public class SeenMovieAdapter extends BaseAdapter {
    private Context context;
    private List<SeenMovies.ListBean> list;
    private int layouts;
    private static final String TAG = SeenMovieAdapter.class.getSimpleName();
    private boolean isChekboxVisible = false;
    /**
     * Entries the user has ticked, keyed by the string the checkbox tag yields (the entry id). The
     * map is handed out directly, so a caller's edits show up in the rows at the next bind.
     */
    Map<String,SeenMovies.ListBean> checkboxSelected = new HashMap<>();

    public SeenMovieAdapter(Context context, int layouts) {
        this.context = context;
        this.layouts = layouts;
        list = new ArrayList<>();
    }
    /**
     * Clears the picks without calling notifyDataSetChanged, so rows already on screen stay ticked
     * until they are bound again.
     */
    public void clearCheckboxSelectedMap(){
        if(checkboxSelected!=null){
            checkboxSelected.clear();
        }
    }
    //控制checkbox的可见性
    public void setCheckBoxVisibility(boolean ist) {
        // Only stored here; rows change visibility when getView next runs, so callers redraw after
        // switching.
        this.isChekboxVisible = ist;
    }

    public Map<String, SeenMovies.ListBean> getCheckBoxSelected(){
        return checkboxSelected;
    }
    public List<SeenMovies.ListBean> getData() {
        return list;
    }

    /**
     * Empties and refills the same list object, so the reference returned by getData stays
     * current. The selection map is left alone, so entries whose ids come back in the new data
     * show as ticked again.
     */
    public void updateData(List<SeenMovies.ListBean> data) {
        //清空原数据
        this.list.clear();
        //添加新数据
        this.list.addAll(data);
        //更新数据源
        notifyDataSetChanged();
    }

    public void addData(List<SeenMovies.ListBean> data) {
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // The entry is read before the null check; a null entry produces a null row view.
        final SeenMovies.ListBean listEntity = list.get(position);
        ViewHolder vHolder = null;
        if (listEntity == null) {
            //如果数据集合里面没有数据，返回null
            view = null;
        } else {
            //如果里面数据不为空，开始加载布局
            if (convertView == null) {
                // A fresh row gets its child views looked up once and stored as its tag, so
                // recycled rows skip findViewById.
                view = View.inflate(context, layouts, null);
                //开始实例化布局中的控件
                vHolder = new ViewHolder();
                vHolder.iv_seenMovie_item_poster = (ImageView) view.findViewById(R.id.iv_seenMovie_item_poster);
                vHolder.tv_seenMovie_movieTitle = (TextView) view.findViewById(R.id.tv_seenMovie_movieTitle);
                vHolder.tv_seenMovie_player = (TextView) view.findViewById(R.id.tv_seenMovie_player);
                vHolder.tv_seenMove_score = (TextView) view.findViewById(R.id.tv_seenMove_score);
                vHolder.tv_seenMovie_types = (TextView) view.findViewById(R.id.tv_seenMovie_types);
                vHolder.cb_seenMovie_selector = (CheckBox) view.findViewById(R.id.cb_seenMovie_selector);
                vHolder.star = (RatingBar) view.findViewById(R.id.star);
                view.setTag(vHolder);
            } else {
                //使用加载缓存的布局
                view = convertView;
                vHolder = (ViewHolder) view.getTag();
            }
            // The tag carries the entry id so the click listener can find the map key from the
            // clicked view.
            vHolder.cb_seenMovie_selector.setTag(listEntity.getId());
            if(isChekboxVisible){
                vHolder.cb_seenMovie_selector.setVisibility(View.VISIBLE);
            }else{
                vHolder.cb_seenMovie_selector.setVisibility(View.GONE);
            }
            // The checked state is set on every bind because a recycled checkbox still shows the
            // previous row's state.
            if (checkboxSelected.containsKey(listEntity.getId())) {
                vHolder.cb_seenMovie_selector.setChecked(true);
            } else {
                vHolder.cb_seenMovie_selector.setChecked(false);
            }
            // The listener is an anonymous class and can only capture an effectively final local,
            // hence this copy.
            final ViewHolder holder = vHolder;
            // A new listener is attached on each bind so a recycled checkbox acts on the entry it
            // now shows.
            vHolder.cb_seenMovie_selector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the pick: an id already in the map is removed and unticked, any
                    // other is added with its entry and ticked.
                    String checkboxId = v.getTag().toString();
                    if (checkboxSelected.containsKey(checkboxId)) {
                        holder.cb_seenMovie_selector.setChecked(false);
                        checkboxSelected.remove(checkboxId);
                    } else {
                        holder.cb_seenMovie_selector.setChecked(true);
                        checkboxSelected.put(checkboxId, listEntity);
                    }
                }
            });


            //执行赋值操作
            x.image().bind(vHolder.iv_seenMovie_item_poster, listEntity.getPoster(), HttpUtils.getOptions());
            vHolder.tv_seenMovie_movieTitle.setText(StringUtil.isBlank(listEntity.getTitle()) ? "" : listEntity.getTitle());
            // Director and cast are joined by one space and blank parts become empty, e.g.
            // director "X" with blank cast gives "X ".
            String player = (StringUtil.isBlank(listEntity.getDirect()) ? "" : listEntity.getDirect()) + " " + (StringUtil.isBlank(listEntity.getPlayer()) ? "" : listEntity.getPlayer());
            vHolder.tv_seenMovie_player.setText(player);
            vHolder.tv_seenMove_score.setText(StringUtil.isBlank(listEntity.getScores()) ? "" : listEntity.getScores());
            vHolder.tv_seenMovie_types.setText(StringUtil.isBlank(listEntity.getTypes()) ? "" : listEntity.getTypes());
            // A score on a ten-point scale is halved for a five-star bar, e.g. "8.6" gives 4.3
            // stars; blank gives 0. Text that Float.parseFloat cannot read makes it throw
            // NumberFormatException.
            vHolder.star.setRating(StringUtil.isBlank(listEntity.getScores()) ? 0f : Float.parseFloat(listEntity.getScores())/2f);

        }
        return view;
    }

    static class ViewHolder {
        private ImageView iv_seenMovie_item_poster;
        private TextView tv_seenMovie_movieTitle;
        private TextView tv_seenMovie_player;
        private TextView tv_seenMove_score;
        private TextView tv_seenMovie_types;
        private CheckBox cb_seenMovie_selector;
        private RatingBar star;
    }
}

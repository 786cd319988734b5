/*
 * Picks a row layout for a discussion post from its picture count and fills that layout's views.
 * The layout type is written into the entry while binding and is then switched on in the same
 * call, so each bind recomputes it from the current picture list.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.Moviedom;

import java.util.List;

public class MoviedomAdapter extends TeachBaseAdapter<Moviedom.ListEntity> {
    private Context context;

    public MoviedomAdapter(Context context, int... layouts) {
        super(context, layouts);
        this.context=context;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Moviedom.ListEntity listEntity) {

        //根据图片数量选择布局类型
        List<Moviedom.ListEntity.PicEntity> data = listEntity.getPic();
        Log.e("MoviedomAdapter-1-",data.size()+"");
        int num = data.size();
        // Mapping from picture count to layout type: 1 gives 3, 0 gives 0, 2 or 4 give 2, and
        // every other count gives 1. For example, 3 pictures fail the even test and 6 pictures
        // fail the at-most-four test, so both go to type 1.
        if (num == 1) {
            Log.e("num","---1");
            listEntity.setTypeLayout(3);
        } else if (num == 0) {
            Log.e("num","---2");

            listEntity.setTypeLayout(0);
        } else if (num % 2 == 0 && num <= 4) {
            Log.e("num","---3");

            listEntity.setTypeLayout(2);
        } else {
            Log.e("num","---4");

            listEntity.setTypeLayout(1);
        }

        // Each case looks up its own view ids, because every layout names its head image, name and
        // text views differently. Only cases 0 and 1 set the user name and content text.
        switch (listEntity.getTypeLayout()){
            case 0:
                Log.e("adapter","111111-----"+listEntity.getTypeLayout());
                ImageView item0_headpic = (ImageView)holder.getView(R.id.dis_head_itemone);
                TextView item0_nackname = (TextView)holder.getView(R.id.dis_name_itemone);
                item0_nackname.setText(listEntity.getUserName());
                TextView item0_discription = (TextView)holder.getView(R.id.dis_comment_itemone);
                item0_discription.setText(listEntity.getContent());
                break;
            case 1:
                Log.e("adapter","111112-----"+listEntity.getTypeLayout());

                ImageView item1_headpic = (ImageView)holder.getView(R.id.dis_head_itemtwo);
                TextView item1_nackname = (TextView)holder.getView(R.id.dis_name_itemtwo);
                item1_nackname.setText(listEntity.getUserName());
                TextView item1_desription = (TextView)holder.getView(R.id.dis_comment_itemtwo);
                item1_desription.setText(listEntity.getContent());
                GridView item1_gridView = (GridView)holder.getView(R.id.dis_gridView_itemtwo);
                break;
            case 2:
                Log.e("adapter","111113-----"+listEntity.getTypeLayout());

                ImageView item2_headpic = (ImageView)holder.getView(R.id.dis_head_itemthree);
                TextView item2_nackname = (TextView)holder.getView(R.id.dis_name_itemthree);
                TextView item2_desription = (TextView)holder.getView(R.id.dis_comment_itemthree);
                GridView item2_gridView = (GridView)holder.getView(R.id.dis_gridView_itemthree);
                break;
            case 3:
                Log.e("adapter","111114-----"+listEntity.getTypeLayout());
                ImageView item3_headpic = (ImageView)holder.getView(R.id.dis_head_itemfour);
                TextView item3_nackname = (TextView)holder.getView(R.id.dis_name_itemfour);
                ImageView item3_image = (ImageView)holder.getView(R.id.dis_iamge_itemfour);
                break;
            case 4:
                Log.e("adapter","111115-----"+listEntity.getTypeLayout());
                ImageView item4_headpic = (ImageView)holder.getView(R.id.dis_head_itemfive);
                TextView item4_nackname = (TextView)holder.getView(R.id.dis_name_itemfive);
                ImageView item4_image = (ImageView)holder.getView(R.id.dis_iamge_itemfive);
                break;
        }
    }

}

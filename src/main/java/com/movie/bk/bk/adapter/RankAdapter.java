/*
 * Binds one row of a red-packet leaderboard: avatar, nickname, grab count and coin total. The rank
 * is drawn as a number or, for ranks 1 to 3, as a medal image. Only the first row shows the
 * yesterday label.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.R;
import com.movie.bk.bk.models.Rank;
import com.movie.bk.bk.utils.HttpUtils;

import org.xutils.x;

public class RankAdapter extends MyBaseAdapter<Rank.ListEntity> {

    Context context=null;
    public RankAdapter(Context context, int... layoutIds) {
        super(context, layoutIds);
        this.context=context;
    }


    @Override
    public void setHolderChilds(int position, ViewHolder holder, Rank.ListEntity listEntity) {
        ImageView rank_imageView=(ImageView)holder.getView(R.id.rank_imageView);
        TextView rank_textView=(TextView)holder.getView(R.id.rank_textView);
        // The rank number is left blank when money is exactly 0.0.
        rank_textView.setText(listEntity.getMoney()==0.0?"":listEntity.getRank()+"");

        ImageView nickPic=(ImageView)holder.getView(R.id.nickPic);
        x.image().bind(nickPic, "http://www.filmhub.example:81/" + listEntity.getHeadPic(), HttpUtils.getImgOptionsCircular(true, false));
        TextView name=(TextView)holder.getView(R.id.name);
        // Concatenating with "" means a null nickname shows as the word null.
        name.setText(""+listEntity.getUserNick());
        TextView count=(TextView)holder.getView(R.id.count);
        count.setText("小伙伴简单粗暴的抢了"+listEntity.getCount()+"次红包");
        TextView money=(TextView)holder.getView(R.id.money);
        money.setText(listEntity.getMoney()+"金币");
        TextView yesterday=(TextView)holder.getView(R.id.yesterday);
        // Only position 0 shows the yesterday label.
        yesterday.setVisibility(position==0?View.VISIBLE:View.GONE);
        // Both rank views are reset on every bind because rows are recycled. The checks below then
        // switch ranks 1 to 3 to an image, so rank 2 hides the number and shows faxian_paihangtwo.
        rank_imageView.setVisibility(View.GONE);
        rank_textView.setVisibility(View.VISIBLE);
        if(listEntity.getRank()==1){
            rank_imageView.setVisibility(View.VISIBLE);
            rank_textView.setVisibility(View.GONE);

            rank_imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.faxian_paihangone));

        }
        if(listEntity.getRank()==2){
            rank_imageView.setVisibility(View.VISIBLE);
            rank_textView.setVisibility(View.GONE);
            rank_imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.faxian_paihangtwo));

        }
        if(listEntity.getRank()==3){
            rank_imageView.setVisibility(View.VISIBLE);
            rank_textView.setVisibility(View.GONE);
            rank_imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.faxian_paihangthree));

        }
    }
}

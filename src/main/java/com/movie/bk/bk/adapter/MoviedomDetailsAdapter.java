/*
 * Binds one reply row of a topic's comment list and handles the like toggle on that row.
 * setHolderChilds fills in the avatar, nickname, city, content, time and counts from the ListBean,
 * then settles the praised state: a value already stored on the bean wins, and otherwise
 * praiseArray is scanned for the signed-in uid kept in the "LOGIN" preferences. Tapping the praise
 * count flips the bean's flag and count before posting the change. A rejected response or a
 * request error calls revertPraise to undo it, and notifyDataSetChanged rebinds the row from the
 * bean.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.movie.bk.bk.LoginActivity;
import com.movie.bk.bk.R;
import com.movie.bk.bk.models.MoviedomHuiFu.ListBean;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.TimesStampUtil;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

public class MoviedomDetailsAdapter extends MyBaseAdapter<ListBean>{
    private Context context;
    private static final String TAG = MoviedomDetailsAdapter.class.getSimpleName();
    /**
     * Preferences file "LOGIN" holding the signed-in user's "uid" and "token"; it is read on every
     * bind and every tap.
     */
    private SharedPreferences spf;

    public MoviedomDetailsAdapter(Context context, int ... layoutIds) {
        super(context,layoutIds);
        this.context = context;
        spf=context.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
    }

    @Override
    public void setHolderChilds(int position, ViewHolder holder, ListBean listBean) {
        // Entry from getData() at this position; the praised state is stored on it, so a rebind
        // after notifyDataSetChanged shows the toggled state instead of recomputing it from
        // praiseArray.
        final ListBean dataMap = getData().get(position);
        final ImageView headPic_com = (ImageView) holder.getView(R.id.headPic_com);
        x.image().bind(headPic_com, "http://www.filmhub.example:81/" + listBean.getHeadPic(), HttpUtils.getImgOptionsCircular(true, false));

        final TextView nickName_com = (TextView) holder.getView(R.id.nickName_com);
        nickName_com.setText(listBean.getNickName());

        final RatingBar retStart = (RatingBar) holder.getView(R.id.retStart);
        // Rating and score are hidden for replies, and the dataTime view is reused to show the
        // city.
        retStart.setVisibility(View.GONE);

        final TextView score_com = (TextView) holder.getView(R.id.score_com);
        score_com.setVisibility(View.GONE);

        final TextView dataTime = (TextView) holder.getView(R.id.dataTime);
        dataTime.setVisibility(View.VISIBLE);
        dataTime.setText(listBean.getCity());

        final TextView comment_com = (TextView) holder.getView(R.id.comment_com);
        comment_com.setText(listBean.getContent());

        final TextView time_com = (TextView) holder.getView(R.id.time_com);
        time_com.setText(TimesStampUtil.getTime8(listBean.getCreateTime()));

        final TextView praiseCount_com = (TextView) holder.getView(R.id.praiseCount_com);
        praiseCount_com.setText(listBean.getPraiseCount()+"");

        final TextView replayCount_com = (TextView) holder.getView(R.id.replayCount_com);
        // Captured for the click listener and sent to the server as the comment id.
        final String  id = listBean.getId();
        replayCount_com.setText(listBean.getRelayCount()+"");
        Log.e(TAG, "回复数"+listBean.getRelayCount());

        List<ListBean.PraiseArrayBean> praiseArray = listBean.getPraiseArray();
        boolean flag = false;
        // A null praised flag means the state has not been settled yet, so each userId is compared
        // as a string with the stored uid; userId 42 matches uid "42". With no uid stored, the
        // comparison is against "" and no entry matches.
        if(dataMap.getPraised()==null){
            if (praiseArray != null&&praiseArray.size()>0) {
                for (int i = 0; i < praiseArray.size(); i++) {
                    ListBean.PraiseArrayBean praiseArrayBean = praiseArray.get(i);
                    int userId = praiseArrayBean.getUserId();
                    if ((userId + "").equals(spf.getString("uid", ""))) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        else{
            flag=dataMap.getPraised();
        }

        if(flag){
            // Writing the flag back means later binds take the else branch and skip the scan.
            dataMap.setPraised(true);
            Drawable drawable = context.getResources().getDrawable(R.mipmap.yidianzan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            praiseCount_com.setCompoundDrawables(drawable, null, null, null);
            praiseCount_com.setTextColor(Color.RED);
        }else{
            dataMap.setPraised(false);
            Drawable drawable = context.getResources().getDrawable(R.mipmap.dianzan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            praiseCount_com.setCompoundDrawables(drawable, null, null, null);
            praiseCount_com.setTextColor(Color.GRAY);
            // Copies the displayed count back into the list entry. The text was set from
            // getPraiseCount above, so it parses as an integer.
            data.get(position).setPraiseCount(Integer.parseInt((String)praiseCount_com.getText()));
        }

        praiseCount_com.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty uid means no user is signed in, so the tap opens LoginActivity and no
                // request is posted.
                if (spf.getString("uid", "") != null && !"".equals(spf.getString("uid", ""))) {
                String url = "http://www.filmhub.example:81//front/bbsTopic!addCommentPraise.do";
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("bbsTopPicComment.userId", spf.getString("uid", ""));
                map.put("user.token", spf.getString("token", ""));
                map.put("bbsTopPicComment.id", id);
                // Type "1" adds a like and "0" removes it. The bean's flag and count change before
                // the request is sent, so a like on a count of 5 makes it 6 right away.
                if (!dataMap.getPraised()) {
                    map.put("bbsTopPicComment.type", "1");
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.yidianzan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    dataMap.setPraised(true);
                    dataMap.setPraiseCount(dataMap.getPraiseCount()+1);
                } else {
                    map.put("bbsTopPicComment.type", "0");
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.dianzan);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    dataMap.setPraised(false);
                    dataMap.setPraiseCount(dataMap.getPraiseCount() - 1);
                }

                HttpUtils.post(url, map, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e(TAG, "onSuccess" + result);
                        try {
                            // The reply is JSON carrying returnCode and returnMessage. Code "1"
                            // keeps the change and refreshes the rows; any other code shows the
                            // message and undoes the toggle.
                            String returnCode = new JSONObject(result).getString("returnCode");
                            String returnMessage = new JSONObject(result).getString("returnMessage");
                            if (returnCode.equals("1")) {
                                ToastUtils.showToast(context, returnMessage);
                                notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast(context, returnMessage);
                                revertPraise(dataMap);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e(TAG, "onError" + ex.getMessage());
                        // Reverts only when the error did not come from inside the success
                        // callback.
                        if (!isOnCallback) {
                            revertPraise(dataMap);
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        Log.e(TAG, "onCancelled");
                    }

                    @Override
                    public void onFinished() {
                        Log.e(TAG, "onFinished");
                    }
                });
            }else {
                IntentUtils.startActivity(context, LoginActivity.class);
            }
            }

        });
    }

    /**
     * Undoes a toggle by flipping the flag and then moving the count toward the new flag. A failed
     * like flips true to false and takes the count from 6 back to 5, then the visible rows are
     * rebound.
     */
    private void revertPraise(ListBean bean) {
        bean.setPraised(!bean.getPraised());
        bean.setPraiseCount(bean.getPraiseCount() + (bean.getPraised() ? 1 : -1));
        notifyDataSetChanged();
    }
}

/*
 * Binds opinion-post rows: author avatar and nickname, title, a large picture, description, praise
 * count, comment count and a praise toggle. Whether the signed-in user has praised an entry is
 * worked out from the entry's praise list against the uid saved in the LOGIN preferences. The
 * result is then cached on the entry with setPraised. Tapping the count opens LoginActivity when
 * no uid is stored. Otherwise it flips the entry's praised flag and count, posts to the favor or
 * cancel endpoint, and on a success code redraws so the row shows the new state.
 */
package com.movie.bk.bk.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.movie.bk.bk.LoginActivity;
import com.movie.bk.bk.R;
import com.movie.bk.bk.models.ViewPoint;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.ToastUtils;

import im.yixin.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ViewPointAdapter extends MyBaseAdapter<ViewPoint.ListEntity> {
    private static final String TAG = ViewPointAdapter.class.getSimpleName();
    /**
     * Reloaded on each bind; the click listener reads uid and token from it at tap time.
     */
    private SharedPreferences spf;
    /**
     * Static, so shared by every instance, and rebuilt on each bind.
     */
    private static ImageOptions options;
    private Context context;

    /**
     * The layout ids are passed unchanged to MyBaseAdapter.
     */
    public ViewPointAdapter(Context context, int... layouts) {
        super(context, layouts);
        this.context = context;
    }

    @Override
    public void setHolderChilds(int position, ViewHolder holder, final ViewPoint.ListEntity listEntity) {
        // Reading the preferences on each bind means a login or logout shows at the next redraw
        // without a new adapter.
        spf = context.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        ImageView headPic = (ImageView) holder.getView(R.id.headPic_viewPoint);
        // Needs getPayeeInfo to be non-null; the avatar path is relative to the site's base
        // address.
        x.image().bind(headPic, "http://www.movie-site.example:81/" + listEntity.getPayeeInfo().getHeadPic(), HttpUtils.getImgOptionsCircular(true, false));
        TextView name = (TextView) holder.getView(R.id.name_viewPoint);
        name.setText(listEntity.getPayeeInfo().getNickName() + "");
        TextView title = (TextView) holder.getView(R.id.title_viewPoint);
        title.setText(listEntity.getTitle() + "");
        ImageView bigPic = (ImageView) holder.getView(R.id.bigPic_viewPoint);
        // The same placeholder is used while loading and on failure. FIT_XY stretches the picture
        // to fill the view, and the memory cache is on.
        options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.mipmap.moren_two)
                .setFailureDrawableId(R.mipmap.moren_two)
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setSize(0, 0)
                .setUseMemCache(true)
                .build();
        x.image().bind(bigPic, "http://www.movie-site.example:81/" + listEntity.getPic(), options);
        TextView content = (TextView) holder.getView(R.id.content_viewPoint);
        content.setText(listEntity.getDescrib() + "");
        final TextView pariseCount = (TextView) holder.getView(R.id.pariseCount_viewPoint);
        pariseCount.setText(listEntity.getPraiseCount() + "");
        pariseCount.setText(listEntity.getPraiseCount() + "");
        List<ViewPoint.ListEntity.PraiseArrayEntity> praiseArray = listEntity.getPraiseArray();
        boolean flag = false;
        //是否赞过
        if (listEntity.getPraised() == null) {
            if (praiseArray != null && praiseArray.size() > 0) {
                for (int i = 0; i < praiseArray.size(); i++) {
                    ViewPoint.ListEntity.PraiseArrayEntity praiseArrayEntity = praiseArray.get(i);
                    int userId = praiseArrayEntity.getUserId();
                    if ((userId + "").equals(spf.getString("uid", ""))) {
                        flag = true;
                        break;
                    }
                }
            }
        } else {
            flag = listEntity.getPraised();
        }
        // The flag is written back so later binds skip the scan and the click listener knows which
        // way to toggle.
        if (flag) {
            listEntity.setPraised(true);
            Drawable drawable = context.getResources().getDrawable(R.mipmap.yidianzan);
            // setCompoundDrawables draws using the drawable's bounds, so they are set from its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            pariseCount.setCompoundDrawables(drawable, null, null, null);
            pariseCount.setTextColor(Color.RED);
        } else {
            listEntity.setPraised(false);
            Drawable drawable = context.getResources().getDrawable(R.mipmap.dianzan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            pariseCount.setCompoundDrawables(drawable, null, null, null);
            pariseCount.setTextColor(Color.GRAY);
        }
        pariseCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached only to the count view, so this case is the one that
                // runs.
                switch (v.getId()) {
                    case R.id.pariseCount_viewPoint:
                        // A blank stored uid means no signed-in user.
                        if (StringUtil.isBlank(spf.getString("uid", ""))) {
                            IntentUtils.startActivity(context, LoginActivity.class);
                        } else {
                            String url = "";
                            // The request carries the user id, the token and the entry id.
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("user.id", spf.getString("uid", ""));
                            params.put("user.token", spf.getString("token", ""));
                            params.put("para.id", listEntity.getId());
                            // The flag and count change before the request is sent. Example:
                            // unpraised with count 5 becomes praised with 6 and posts to the favor
                            // endpoint; praised with 5 becomes unpraised with 4 and posts to the
                            // cancel endpoint.
                            if (!listEntity.getPraised()) {
                                url = "http://www.movie-site.example:81//front/movieNews!viewPointfavor.do";
                                Drawable drawable = context.getResources().getDrawable(R.mipmap.yidianzan);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                listEntity.setPraised(true);
                                listEntity.setPraiseCount(listEntity.getPraiseCount() + 1);
                            } else {
                                url = "http://www.movie-site.example:81//front/movieNews!viewPointCancelfavor.do";
                                Drawable drawable = context.getResources().getDrawable(R.mipmap.dianzan);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                listEntity.setPraised(false);
                                listEntity.setPraiseCount(listEntity.getPraiseCount() - 1);
                            }
                            HttpUtils.post(url, params, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    Log.e(TAG, "onSuccess-2" + result);
                                    try {
                                        // Code "1" shows the server's message and redraws, so the
                                        // row picks up the changed flag and count. Code "2" means
                                        // the login has expired and opens LoginActivity. Any other
                                        // code just shows the message. A reply that is not JSON
                                        // only prints the stack trace.
                                        String returnCode = new JSONObject(result).getString("returnCode");
                                        String returnMessage = new JSONObject(result).getString("returnMessage");
                                        if (returnCode.equals("1")) {
                                            ToastUtils.showToast(context, returnMessage);
                                            notifyDataSetChanged();
                                        } else if (returnCode.equals("2")) {
                                            ToastUtils.showToast(context, "登录已过期，请重新登录");
                                            IntentUtils.startActivity(context, LoginActivity.class);
                                        } else {
                                            ToastUtils.showToast(context, returnMessage);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    Log.e(TAG, "onError-2" + ex.getMessage());
                                }

                                @Override
                                public void onCancelled(Callback.CancelledException cex) {
                                    Log.e(TAG, "onCancelled-2");
                                }

                                @Override
                                public void onFinished() {
                                    Log.e(TAG, "onFinished-2");
                                }
                            });
                        }
                        break;
                }

            }
        });
        // The comment count is display-only and set last, outside the praise logic.
        TextView commentCount = (TextView) holder.getView(R.id.commentCount_viewPoint);
        commentCount.setText(listEntity.getCommentCount() + "");
    }
}

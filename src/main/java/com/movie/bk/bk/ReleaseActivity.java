/*
 * Composes and publishes a forum topic made of text and up to nine images. The selected image
 * paths live in the static `Utils.path`. The image picker receives that list, the grid adapter
 * displays it, and `onResume`/`onActivityResult` keep the add button in step with its size.
 * Publishing starts a worker thread that decodes, downsamples, JPEG-compresses and uploads each
 * image. Each upload reply comes back through `upLoadhand` to `handleMessage`, which collects the
 * returned server paths. Once there is one per selected image, `addTopic` posts the text, paths,
 * sizes, city and session token. `onDestroy` clears the shared static state so the next composer
 * starts empty.
 */
package com.movie.bk.bk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.GlobalData;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.LogUtils;
import com.movie.bk.bk.utils.ToastUtils;
import com.movie.bk.bk.utils.UploadUtil;
import com.movie.bk.bk.utils.Utils;
import com.movie.bk.bk.view.GlideLoader;
import com.movie.bk.bk.view.SelectPicOrOnlinePopupWindow;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class ReleaseActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, PopupWindow.OnDismissListener, AdapterView.OnItemClickListener {
    private static final String TAG = ReleaseActivity.class.getSimpleName();
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;
    /**
     * Passed to the picker in `takePhoto` and matched in `onActivityResult` to recognise its
     * result.
     */
    public static final int REQUEST_CODE = 1000;
    private TextView tv_cancle;
    private ImageView button;
    private TextView tv_ok;
    private EditText et_content;
    private GridView gridView;
    private Adapter adapter;
    private TextView tv_textview;
    InputMethodManager imm;
    private ProgressDialog dialog;
    private SharedPreferences spf;
    /**
     * `list` holds the server `filePath` of each upload, in reply order. `imageWidth` and
     * `imageHight` hold decoded sizes, in `Utils.path` order. All three are cleared at each
     * publish attempt and on destroy.
     */
    private List<String> list = new ArrayList<>();
    private List<String> imageWidth = new ArrayList<>();
    private List<String> imageHight = new ArrayList<>();
    private SelectPicOrOnlinePopupWindow popupWindow;
    private byte[] img_data;
    /**
     * Built on the main thread with this activity as callback, so upload replies reach
     * `handleMessage` on the UI thread.
     */
    final Handler upLoadhand = new Handler(this);
    /**
     * Handles the popup's two buttons: it dismisses the popup, then opens either the local image
     * picker or the online selection screen.
     */
    private View.OnClickListener selectItemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    //打开图片选择器
                    takePhoto();
                    break;
                case R.id.btn_online_photo:
                    IntentUtils.startActivity(ReleaseActivity.this,OnLineSelectPicActivity.class);
                    break;
            }
        }
    };


    /**
     * A non-null `obj` is an upload reply whose JSON must carry `filePath`. A null `obj`, as sent
     * by `updatePic` when decoding fails, ends the attempt. When the count of collected paths
     * equals the number of selected images, the topic is posted; with three images, the third
     * successful reply triggers `addTopic`. Returns true so `Handler` does no further handling.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if(msg.obj != null){
            try {
                Log.e("返回结果：",""+msg.obj);
                list.add(new JSONObject(msg.obj.toString()).getString("filePath"));
                LogUtils.e("list",""+list.size());
                if (list.size() == Utils.path.size() ) {
                    addTopic();
                }

            } catch (JSONException e) {
                // A reply without `filePath` aborts publishing for the user. Paths already
                // collected stay in `list` until the next attempt clears it.
                e.printStackTrace();
                dialog.dismiss();
                ToastUtils.showToast(ReleaseActivity.this, "上传失败");
            }
        } else {
            dialog.dismiss();
            ToastUtils.showToast(ReleaseActivity.this, "上传失败");
        }
        return true;
    }

    /**
     * Reached from `handleMessage` on the UI thread once every image is uploaded, or straight from
     * `updatePic` on the worker thread when there are no images. Image fields are numbered from 1:
     * with two images it sends `filePic1`/`filePic2` plus matching width and height keys, taken
     * from list indices 0 and 1.
     */
    private void addTopic() {
        String content = et_content.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        for (int i = 1; i <= Utils.path.size(); i++) {
            params.put("para.filePic" + i, list.get(i - 1));
            params.put("para.width" + i, imageWidth.get(i - 1));
            params.put("para.height" + i, imageHight.get(i - 1));
        }
        // Token and user id come from the "LOGIN" preferences, with an empty string when absent.
        params.put("user.token", spf.getString("token", ""));
        params.put("bbsTopic.userId", spf.getString("uid", ""));
        params.put("bbsTopic.content",content);
        // With a located city, `bbsTopic.city` is sent only when its name is non-empty. With no
        // located city, the saved "cityName" is sent, defaulting to "北京".
        if (GlobalData.locationCity != null) {
            if (GlobalData.locationCity.getNAME() != null && !"".equals(GlobalData.locationCity.getNAME())) {
                params.put("bbsTopic.city", GlobalData.locationCity.getNAME());
                Log.e(TAG, "定位获取的地址" + GlobalData.locationCity.getNAME());
            }
        } else {
            params.put("bbsTopic.city", spf.getString("cityName", "北京"));
            Log.e(TAG, "本地获取的地址" + spf.getString("cityName", "北京"));
        }
        // Same rule for the city code: the located city's code when non-empty, otherwise the saved
        // "cityCode", defaulting to "110100".
        if (GlobalData.locationCity != null) {
            if (GlobalData.locationCity.getCODE() != null && !"".equals(GlobalData.locationCity.getCODE())) {
                params.put("bbsTopic.cityCode", GlobalData.locationCity.getCODE());
                Log.e(TAG, "定位获取的地址" + GlobalData.locationCity.getCODE());
            }
        } else {
            params.put("bbsTopic.cityCode", spf.getString("cityCode", "110100"));
            Log.e(TAG, "本地获取的Code" + spf.getString("cityCode", "110100"));
        }
        params.put("para.isnew","1");
        HttpUtils.post("http://www.movieapp.example:81//front/bbsTopic!addBbsTopic.do", params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The dialog is closed first. The return code is handed to `Utils.isToken` along
                // with `LoginActivity`, and the screen then finishes whatever the code was.
                dialog.dismiss();
                        try {
                            String returnCode = new JSONObject(result).getString("returnCode");
                            Utils.isToken(ReleaseActivity.this,LoginActivity.class,returnCode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                finish();
                LogUtils.e("ReleaseActivity","onSuccess"+result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.e("ReleaseActivity","onError"+ex.getMessage());
                // On failure the activity stays open with its text and images, so publishing can
                // be retried; the next attempt clears the collected lists.
                dialog.dismiss();
                ToastUtils.showToast(ReleaseActivity.this, "发布失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LogUtils.e("ReleaseActivity","onCancelled");
            }

            @Override
            public void onFinished() {
                LogUtils.e("ReleaseActivity","onFinished");
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_release);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Mode 0 is `MODE_PRIVATE`; `addTopic` and `updatePic` read `uid` and `token` from here.
        spf = getSharedPreferences("LOGIN", 0);
        // `button`, `tv_textview` and `adapter` must all be set before `onResume`, which runs next
        // and uses each of them.
        initView();
        gridView = (GridView) findViewById(R.id.gridView);
        adapter = new Adapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        tv_textview = (TextView) findViewById(R.id.tv_textview);
        dialog = new ProgressDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the shared counter equal to the current number of selected paths on every return
        // to this screen.
        Utils.SUM = Utils.path.size();

        // Drops only the element at index 9, so a list of ten becomes nine.
        if (Utils.path.size() > 9) {
            Utils.path.remove(9);
        }
        // With exactly nine images the add control and its hint are hidden; below nine they are
        // shown.
        if (Utils.path.size() == 9) {
            button.setVisibility(View.GONE);
            tv_textview.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            tv_textview.setVisibility(View.VISIBLE);
        }
        Log.e("tupian 地址",Utils.path.toString());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static state is reset here so a later compose screen does not inherit this one's images.
        Utils.SUM = 0;
        Utils.path.clear();
        list.clear();
        imageHight.clear();
        imageWidth.clear();
    }

    private void initView() {
        et_content = (EditText) findViewById(R.id.et_content);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_cancle.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        button = (ImageView) findViewById(R.id.tanchu);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard on every handled click, before the switch.
        imm.hideSoftInputFromWindow(et_content.getWindowToken(),0); //强制隐藏键盘
        switch (v.getId()) {
            case R.id.tv_cancle:
                // `Utils.type` is set true on cancel and false on publish.
                Utils.type=true;
                finish();
                break;

            case R.id.tv_ok:
                String content = et_content.getText().toString().trim();
                // Publishing needs text or at least one image; with both empty the toast is shown
                // and nothing is sent.
                if (TextUtils.isEmpty(content) && (Utils.path.size() == 0)) {
                    ToastUtils.showToast(this,"说点什么吧~~");
                    break;
                }
                Utils.type=false;
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // The dialog cannot be dismissed by the user. It closes only on an upload failure
                // or in the `addTopic` callbacks.
                dialog.setCancelable(false);//表示对话框无法被取消
                dialog.setCanceledOnTouchOutside(false);//点击对话框外部不取消
                dialog.setMessage("发布中...");
                dialog.show();
                // Clears the previous attempt's results so the count in `handleMessage` starts
                // again from zero.
                list.clear();
                imageWidth.clear();
                imageHight.clear();
                // Decoding, compressing and uploading run off the UI thread.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        updatePic();

                    }
                };
                thread.start();

                break;
            case R.id.tanchu:
                // A new popup is built on each tap. `initChanged` dims the window while it shows,
                // and `onDismiss` restores full opacity.
                popupWindow = new SelectPicOrOnlinePopupWindow(this, selectItemsOnClick);
                popupWindow.showAtLocation((View) findViewById(R.id.tanchu), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popupWindow.setOnDismissListener(this);
                initChanged();
                break;

        }
    }

    /**
     * Runs on the worker thread. With no images it posts the topic directly. Otherwise, for each
     * path in order, it reads the EXIF size, picks a sample size, decodes, records the decoded
     * size, compresses to JPEG at quality 50 and uploads.
     */
    private void updatePic() {
        if (Utils.path.size() == 0) {
            addTopic();
        } else {

            for (int i = 0; i < Utils.path.size(); i++) {
                ExifInterface ef  = null;
                try {
                    ef = new ExifInterface(Utils.path.get(i));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // An unreadable file or missing EXIF tags give a size of 0, which leads to a
                // sample size of 0. `BitmapFactory` treats that as 1 and decodes at full size.
                int imgwigth = ef == null ? 0 : ef.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH,0);
                int imgheight = ef == null ? 0 : ef.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH,0);

                WindowManager wm = (WindowManager) getSystemService(
                        Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();
                Log.e("图片信息", imgwigth + "imgwigth" + imgheight + "imgheight" + width + "width" + height + "height");
                // Integer division. A 4000×3000 image on a 1080×1920 screen gives 4000/1080 = 3
                // and 3000/1920 = 1, so (3+1)/2 = 2 and the image decodes at 2000×1500.
                int size1 = imgwigth / width;
                int size2 = imgheight / height;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = (size1 + size2) / 2;//宽高压缩的比例
                Bitmap bitmap = BitmapFactory.decodeFile(Utils.path.get(i), options);
                // If a decode fails, a null-object message reports failure to `handleMessage` and
                // the loop stops, so later images are not processed.
                if (bitmap == null) {
                    upLoadhand.sendEmptyMessage(0);
                    return;
                }

                int width1 = bitmap.getWidth();
                int height1 = bitmap.getHeight();
                // These are the downsampled bitmap's dimensions, not the original's. They are
                // added in path order, matching the `para.width`/`para.height` numbering in
                // `addTopic`.
                imageWidth.add(String.valueOf(width1));
                imageHight.add(String.valueOf(height1));
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
                // This field is overwritten on each pass and holds only the current image's bytes.
                img_data = outputStream.toByteArray();
                String uid = spf.getString("uid", "");
                String token = spf.getString("token", "");
                // Each reply is delivered to `upLoadhand`, where `handleMessage` collects the
                // returned path.
                UploadUtil.sendPic2("http://www.movieapp.example:81//front/bbsTopic!uploadBbsTopicPicture.do", img_data, "head.png", upLoadhand, uid, token);
            }
        }
    }

    /**
     * Feeds the grid from `Utils.path`. Each cell shows its image through Glide, and its delete
     * icon removes that entry from the shared list.
     */
    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return Utils.path.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = View.inflate(getApplicationContext(), R.layout.item_image, null);
            ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
            ImageView iv_delet = (ImageView) view.findViewById(R.id.iv_delet);

            Glide.with(ReleaseActivity.this).load(Utils.path.get(position)).into(iv_image);
            iv_delet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After a removal the count is below nine, so the add control and hint are
                    // shown again. `Utils.SUM` is decremented to stay equal to the list size.
                    button.setVisibility(View.VISIBLE);
                    tv_textview.setVisibility(View.VISIBLE);
                    Utils.path.remove(position);
                    Utils.SUM--;

                    adapter.notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These checks run before the picker's result is copied in. `onResume` runs after
        // `onActivityResult`, so it applies the same rules to the updated list.
        if (Utils.path.size() >= 9) {
            button.setVisibility(View.GONE);
            tv_textview.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Replaces the whole shared list with the picker's result. The picker was
                    // opened with the current list preselected, so kept images remain.
                    List<String> pathList = data.getStringArrayListExtra("select_result");
                    Utils.path.clear();
                    Utils.path.addAll(pathList);
                }
            }
        }
    }

    /**
     * Opens the picker in multi-select mode, allowing up to nine images plus the camera, with
     * `Utils.path` preselected. Its result returns under `REQUEST_CODE`.
     */
    private void takePhoto() {
        ImageConfig imageConfig
                = new ImageConfig.Builder(
                // GlideLoader 可用自己用的缓存库
                new GlideLoader()
        )

                .steepToolBarColor(getResources().getColor(R.color.B1))

                .titleBgColor(getResources().getColor(R.color.B1))

                .titleSubmitTextColor(getResources().getColor(R.color.white))

                .titleTextColor(getResources().getColor(R.color.white))

                // 开启多选
                .mutiSelect()

                // 多选时的最大数量
                .mutiSelectMaxSize(9)

                // 拍照后存放的图片路径
                .filePath("/ImageSelector/Pictures")

                // 开启拍照功能
                .showCamera()

                // 已选择的图片路径
                .pathList(Utils.path)

                .requestCode(REQUEST_CODE)

                .build();

        ImageSelector.open(this, imageConfig);   // 开启图片选择器
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped grid index is passed as the "position" extra, which matches the index in
        // `Utils.path`.
        Intent intent = new Intent(this, ImageViewActivity.class);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * 恢复屏幕的背景透明度
     */
    @Override
    public void onDismiss() {
        // Resets window opacity to fully opaque, undoing the 0.7 dim applied by `initChanged` when
        // the popup opened.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        popupWindow.dismiss();
    }

    private void initChanged() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the window to 70% opacity while the popup is showing.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
    }


}

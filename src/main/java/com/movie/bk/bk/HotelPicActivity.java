/*
 * Lets the user pick a required ID-card photo and an optional invitation photo, uploads them one
 * after another, then submits a hotel activity attendance request built from the HotelBean passed
 * in and the returned file paths. Both pickers open ImageSelector with picpath as the result list,
 * and onActivityResult decodes a downsampled Bitmap into bp1 or bp2 and previews the file with
 * Glide. Tapping submit uploads bp1 on a worker thread. Each upload reply comes back through
 * handleMessage, which appends the returned filePath to path and then either uploads bp2 or calls
 * checkInfo. checkInfo relies on that order: path.get(0) is the ID-card URL and path.get(1) is the
 * invitation URL.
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
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.models.HotelBean;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.ToastUtils;
import com.movie.bk.bk.utils.UploadUtil;
import com.movie.bk.bk.view.GlideLoader;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class HotelPicActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
    private ImageView iv_back, iv_shenfen, iv_yaoqing;
    private Button btn_shenhe;
    /**
     * These request codes only route the picker result back to onActivityResult; takePhoto opens
     * the same selector, with the camera option, for both.
     */
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 邀请函图片
    private static final int PHOTO_REQUEST_GALLERY = 2;// 身份证图片
    /**
     * bp1 holds the decoded ID-card image and must be set before submitting; bp2 holds the
     * optional invitation image and decides whether a second upload happens and whether
     * para.inviteUrl is sent.
     */
    private Bitmap bp1 = null, bp2 = null;
    /**
     * Created during construction on the UI thread without an explicit Looper, so upload replies
     * sent to this handler are handled by handleMessage on that thread.
     */
    private Handler handler = new Handler(this);
    /**
     * Uploaded file URLs in upload order; it is cleared before each submit, so index 0 is the
     * ID-card URL.
     */
    private List<String> path = new ArrayList<String>();
    private SharedPreferences sp;
    private HotelBean bean;
    private EditText et_yaoqing;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_uploadpic);
        // The form fields filled earlier arrive under the key config; checkInfo reads every
        // request value from this bean.
        bean = (HotelBean) getIntent().getSerializableExtra("config");
        // Login preferences that supply uid, token, cityName and cityId for the submit request.
        sp = getSharedPreferences("LOGIN", MODE_PRIVATE);
        dialog = new ProgressDialog(this);
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        iv_shenfen.setOnClickListener(this);
        iv_yaoqing.setOnClickListener(this);
        btn_shenhe.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }


    /**
     * 初始化布局
     */
    private void initView() {
        iv_shenfen = (ImageView) findViewById(R.id.iv_shenfen);
        iv_yaoqing = (ImageView) findViewById(R.id.iv_yaoqing);
        et_yaoqing = (EditText) findViewById(R.id.et_yaoqing);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        btn_shenhe = (Button) findViewById(R.id.btn_shenhe);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_shenfen:
                startImagePhoto(PHOTO_REQUEST_GALLERY);
                break;
            case R.id.iv_yaoqing:
                startImagePhoto(PHOTO_REQUEST_TAKEPHOTO);
                break;
            case R.id.btn_shenhe:
                // Only the ID-card image is mandatory; a missing invitation image is not checked.
                if (bp1 == null) {
                    ToastUtils.showToast(HotelPicActivity.this, "请选择身份证图片");
                } else {
                    // The spinner cannot be cancelled, so it blocks further taps until an upload
                    // failure or the submit callback dismisses it.
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setMessage("加载中...");
                    dialog.show();
                    // Emptying path first stops URLs from an earlier attempt from shifting the
                    // indexes checkInfo reads.
                    path.clear();
                    // Compression and the start of the upload run off the UI thread.
                    new Thread() {
                        public void run() {
                            super.run();
                            upLoadPic(bp1);
                        }
                    }.start();
                }
                break;
        }

    }

    /**
     * 上传图片
     */
    private void upLoadPic(Bitmap bp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // For PNG the quality value is ignored because the format is lossless, so the whole bitmap
        // becomes the upload bytes.
        bp.compress(Bitmap.CompressFormat.PNG, 50, baos);
        byte[] bt = baos.toByteArray();
        // The handler is passed along so the server reply reaches handleMessage as msg.obj; both
        // uploads use the file name shenhe.png.
        UploadUtil.sendPic("http://www.cinema-service.example:81//front/movieNews!uploadPicture.do", bt, "shenhe.png",
                handler);
        Log.e("走了吗", "----------");
    }

    // 获取图片路径选用图片
    private void startImagePhoto(int request) {
        takePhoto(request);
    }


    /**
     * Shared with ImageSelector through pathList; onActivityResult reads the chosen file from
     * index 0.
     */
    private List<String> picpath = new ArrayList<String>();

    private void takePhoto(final int requestCode) {
        // Selection is capped at one image, so only picpath.get(0) is used afterwards; the request
        // code that comes back tells which slot the image fills.
        ImageConfig imageConfig = new ImageConfig.Builder(new GlideLoader()).steepToolBarColor(getResources().getColor(R.color.B1)).titleBgColor(getResources().getColor(R.color.B1)).titleSubmitTextColor(getResources().getColor(R.color.white)).titleTextColor(getResources().getColor(R.color.white)) // 多选，最多一张
                .mutiSelect().mutiSelectMaxSize(1) // 拍摄
                .showCamera().pathList((ArrayList<String>) picpath).filePath("/ImageSelector/Pictures").requestCode(requestCode).build();
        ImageSelector.open(this, imageConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_REQUEST_TAKEPHOTO:// 选择邀请函图片后调用
                if (data != null) {
                    try {
                        // Reads the original pixel size from EXIF tags; if the tags are missing
                        // the size is 0, the sample size becomes 0, and BitmapFactory treats that
                        // as 1.
                        ExifInterface ef = new ExifInterface(picpath.get(0));
                        int imgwigth = ef.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                        int imgheight = ef.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
                        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        int width = wm.getDefaultDisplay().getWidth();
                        int height = wm.getDefaultDisplay().getHeight();
                        Log.e("图片信息", imgwigth + "imgwigth" + imgheight + "imgheight" + width + "width" + height + "height");
                        // The larger integer ratio of image to screen becomes inSampleSize: a
                        // 4000x3000 image on a 1080x1920 screen gives 3 and 1, so 3, which
                        // BitmapFactory rounds down to 2 for a half-size decode.
                        int size1 = imgwigth / width;
                        int size2 = imgheight / height;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        if (size1 > size2) {
                            options.inSampleSize = size1;
                        } else {
                            options.inSampleSize = size2;
                        }
                        // Glide previews the file itself; the downsampled bp2 is kept only for the
                        // later upload.
                        bp2 = BitmapFactory.decodeFile(picpath.get(0), options);
                        Glide.with(this).load(picpath.get(0)).into(iv_yaoqing);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case PHOTO_REQUEST_GALLERY:// 选择身份证图片后调用
                if (data != null) {
                    try {
                        // Same downsampling as the invitation branch, but the result goes to bp1,
                        // the image required for submitting.
                        ExifInterface ef = new ExifInterface(picpath.get(0));
                        int imgwigth = ef.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                        int imgheight = ef.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
                        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        int width = wm.getDefaultDisplay().getWidth();
                        int height = wm.getDefaultDisplay().getHeight();
                        Log.e("图片信息", imgwigth + "imgwigth" + imgheight + "imgheight" + width + "width" + height + "height");
                        int size1 = imgwigth / width;
                        int size2 = imgheight / height;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        if (size1 > size2) {
                            options.inSampleSize = size1;
                        } else {
                            options.inSampleSize = size2;
                        }
                        bp1 = BitmapFactory.decodeFile(picpath.get(0), options);
                        Glide.with(this).load(picpath.get(0)).into(iv_shenfen);
                        // Clearing picpath after the ID-card pick removes the stored selection
                        // before the next picker opens.
                        picpath.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    //上传图片解析
    @Override
    public boolean handleMessage(Message msg) {
        Log.e("上传图片", String.valueOf(msg.obj));
        if (msg.obj != null) {
            Log.e("上传图片结果", msg.obj.toString());
            try {
                // A reply without a filePath key throws JSONException, which dismisses the spinner
                // and reports failure.
                String url = new JSONObject(msg.obj.toString()).getString("filePath");
                path.add(url);
                // This is the count after appending: 1 means only the ID card has been uploaded,
                // and 2 means both images have.
                if (path.size() < 1) {
                    ToastUtils.showToast(HotelPicActivity.this, "请选择身份证图片");
                } else if (path.size() == 2) {
                    if (path.size() == 2 && bp2 != null) {
                        checkInfo();
                    }
                } else if (path.size() != 2) {
                    // With one URL stored, an existing invitation image is uploaded next and its
                    // reply comes back here with two URLs; without one, the request is submitted
                    // with the single URL.
                    if (bp2 != null) {
                        upLoadPic(bp2);
                    }
                    if (path.size() == 1 && bp2 == null) {
                        checkInfo();
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                e.getMessage();
                dialog.dismiss();
                ToastUtils.showToast(HotelPicActivity.this, "上传失败");
            }
        } else {
            // A null reply is treated as a failed upload.
            dialog.dismiss();
            ToastUtils.showToast(HotelPicActivity.this, "上传失败");
        }
        return true;
    }

    /**
     * 提交审核
     */
    private void checkInfo() {
        // The keys follow the server's user.* and para.* form names; the values come from login
        // preferences, the HotelBean, the uploaded URLs and the invitation code field.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("user.id", sp.getString("uid", ""));
        map.put("user.token", sp.getString("token", ""));
        map.put("para.signerName", bean.getParaSignerName());
        map.put("para.signerTel", bean.getUserMobile());
        map.put("para.position", bean.getParaPosition());
        map.put("para.together", bean.getParaTogether());
        map.put("para.areaType", bean.getParaAreaType());
        map.put("para.waitConfirm", bean.getParaWaitConfirm());
        map.put("para.beginDate", bean.getParaBeginDate());
        map.put("para.endDate", bean.getParaEndDate());
        map.put("para.meetingSize", bean.getParaMeetingSize());
        map.put("para.isMeals", bean.getParaIsMeals());
        map.put("para.isRoom", bean.getParaIsRoom());
        map.put("para.isShuttle", bean.getParaIsShuttle());
        map.put("para.visitDate", bean.getParavvisitDate());
        // Index 1 exists only when bp2 was uploaded, which the bp2 check below mirrors.
        map.put("para.authUrl", path.get(0).toString());
        if (bp2 != null)
            map.put("para.inviteUrl", path.get(1).toString());
        // The invitation code is sent only when its trimmed text is not empty.
        if (!"".equals(et_yaoqing.getText().toString().trim()))
            map.put("para.inviteCode", et_yaoqing.getText().toString().trim());
        // activityId comes from the launching intent and is null if that extra is absent.
        map.put("para.activityId", getIntent().getStringExtra("activityId"));
        map.put("para.holdCityName", sp.getString("cityName", ""));
        map.put("para.holdCityId", sp.getString("cityId", ""));
        HttpUtils.post("http://www.cinema-service.example:81//front/movieNews!saveHotelActivitAttend.do", map,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        dialog.dismiss();
                        Log.e("onSuccess", result);
                        try {
                            String message = new JSONObject(result).getString("returnMessage");
                            ToastUtils.showToast(HotelPicActivity.this, message);
                            String num = new JSONObject(result).getString("returnCode");
                            // Only returnCode "1" counts as success, and it then calls SysApp's
                            // exit.
                            if ("1".equals(num)) SysApp.getInstance().exit();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("onError", "onError");
                        dialog.dismiss();
                        // The spinner is dismissed so the user can try submitting again.
                        ToastUtils.showToast(HotelPicActivity.this, "提交失败");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        Log.e("onCancelled", "onCancelled");
                    }

                    @Override
                    public void onFinished() {
                        Log.e("onFinished", "onFinished");
                    }
                });
    }
}

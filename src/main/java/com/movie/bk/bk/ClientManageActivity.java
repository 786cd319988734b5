/*
 * Input form screen: ButterKnife binds the views in onCreate, and one click handler branches on
 * the view id. Back finishes the screen, the card image opens an image picker, and save, area,
 * type and state show a short toast. Tapping the card clears the static Utils.path list and opens
 * ImageSelector with that list and REQUEST_CODE. The selector fills the list, and onActivityResult
 * decodes its first entry at reduced size into the card view. The list is static shared state, so
 * it is cleared again in onDestroy.
 */
package com.movie.bk.bk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.ToastUtils;
import com.movie.bk.bk.utils.Utils;
import com.movie.bk.bk.view.GlideLoader;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

public class ClientManageActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_card)
    ImageView ivCard;
    @Bind(R.id.et_company)
    EditText etCompany;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_cellphone)
    EditText etCellphone;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_emall)
    EditText etEmall;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.et_phonenum)
    EditText etPhonenum;
    @Bind(R.id.et_postcode)
    EditText etPostcode;
    @Bind(R.id.et_url)
    EditText etUrl;
    @Bind(R.id.et_fax)
    EditText etFax;
    @Bind(R.id.rl_area)
    RelativeLayout rlArea;
    @Bind(R.id.rl_type)
    RelativeLayout rlType;
    @Bind(R.id.rl_state)
    RelativeLayout rlState;
    @Bind(R.id.btn_save)
    Button btnSave;
    /**
     * Passed to the selector and checked in onActivityResult to recognise the picker's result.
     */
    public static final int REQUEST_CODE = 1000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputinfo);
        // Must follow setContentView so the bound ids exist; it runs the generated binder that
        // fills the fields and click listeners.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_card, R.id.btn_save, R.id.rl_area, R.id.rl_type, R.id.rl_state})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_card:
                // Cleared before opening, so index 0 later holds only the picture chosen this
                // time.
                Utils.path.clear();
                openImageAlbum();
                break;
            case R.id.btn_save:
                ToastUtils.showToast(this,"保存");
                break;
            case R.id.rl_area:
                ToastUtils.showToast(this,"地区");
                break;
            case R.id.rl_type:
                ToastUtils.showToast(this,"类型");
                break;
            case R.id.rl_state:
                ToastUtils.showToast(this,"状态");
                break;
        }
    }

    /**
     * 显示所选图片
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, or a cancelled pick, leave the card image unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                BitmapFactory.Options ops = new BitmapFactory.Options();
                // A sample size above 1 shrinks each dimension by roughly that factor, so the
                // decoded bitmap uses far less memory than the full photo.
                ops.inSampleSize = 5;
                // Reads the path the selector put into the shared list; the data check above only
                // confirms that a result intent came back.
                Bitmap bp = BitmapFactory.decodeFile(Utils.path.get(0), ops);
                ivCard.setImageBitmap(bp);
            }
        }
    }

    private void openImageAlbum() {
        // The selector writes chosen paths into Utils.path and returns with REQUEST_CODE.
        // Multi-select with a maximum size of one keeps the list to a single entry, and showCamera
        // also offers taking a new picture.
        ImageConfig imageConfig
                = new ImageConfig.Builder(new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.B1))
                .titleBgColor(getResources().getColor(R.color.B1))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .mutiSelect()
                .mutiSelectMaxSize(1)
                .showCamera()
                .pathList(Utils.path)
                .filePath("/ImageSelector/Pictures")
                .requestCode(REQUEST_CODE)
                .build();
        ImageSelector.open(this, imageConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here so a later screen using the same static list does not see this pick.
        Utils.path.clear();
    }
}

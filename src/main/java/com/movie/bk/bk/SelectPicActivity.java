/*
 * Lets the user mark up to nine pictures in a grid of URLs passed in the intent, then downloads
 * the marked ones to local files and records their paths in the shared Utils.path list before
 * closing. The grid adapter reads listpic for the images and piclist for the check marks, while
 * onItemClick updates piclist and toggles the mark in place. Confirming with a selection shows a
 * blocking progress dialog and starts one download per URL. Each completed download adds its path
 * and bumps a counter, and the last one dismisses the dialog and finishes the activity.
 */
package com.movie.bk.bk;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.utils.DownLoad;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.ToastUtils;
import com.movie.bk.bk.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 选择图片
 */
public class SelectPicActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.gv_listpic)
    GridView gvListpic;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Candidate image URLs from the "listpic" extra; grid positions index straight into it.
     */
    private ArrayList<String> listpic;
    private MyAdapter adapter;
    /**
     * URLs marked in this screen only, in tap order; on confirm this becomes the download list.
     */
    private List<String> piclist = new ArrayList<>();
    private ProgressDialog pd;
    /**
     * Count of downloads reported done; reset at each confirm and compared against piclist.size().
     */
    private int finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectpic);
        listpic = getIntent().getStringArrayListExtra("listpic");
        ButterKnife.bind(this);
        pd = new ProgressDialog(this);
        initData();
    }

    private void initData() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        adapter = new MyAdapter();
        gvListpic.setAdapter(adapter);
        gvListpic.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        View iv_select = view.findViewById(R.id.iv_select);
        // The visible check mark is the selection state for the cell, so toggling depends on
        // getView having set it from piclist.
        if (iv_select.isShown()) {
            piclist.remove(listpic.get(position));
            Utils.path.remove(listpic.get(position));
            iv_select.setVisibility(View.INVISIBLE);
        } else {
            // The cap counts paths stored by earlier visits plus this screen's picks; for example
            // 6 stored paths and 3 picks make 9, so a further tap only shows the toast.
            if (((Utils.path.size() + piclist.size())) == 9) {
                ToastUtils.showToast(SelectPicActivity.this, "不能选择更多了");
            } else {
                piclist.add(listpic.get(position));
                iv_select.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                // With nothing picked there is nothing to download, so the screen just closes.
                if (piclist.size() == 0) {
                    finish();
                } else {
                    pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    pd.setMessage("加载中...");
                    // The user cannot dismiss the dialog, so it stays up until the last download
                    // reports completion.
                    pd.setCancelable(false);
                    pd.setCanceledOnTouchOutside(false);
                    pd.show();
                    downLoder();
                }
                break;
        }
    }

    private void downLoder() {
        File fileimage = new File(Environment.getExternalStorageDirectory().getPath() + "/baikan/");
        if (!fileimage.exists()) {
            fileimage.mkdir();
        }
        finished = 0;
        for(int i=0;i<piclist.size();i++){
            // The index prefix keeps names distinct when several files are created in the same
            // millisecond, for example 0T.jpg and 1T.jpg for timestamp T.
            final File file = new File(fileimage.getPath(), i+getPhotoFileName());
            Utils.SUM++;
            String url = piclist.get(i);
            // The Handler is created on the thread running onClick, so handleMessage and the
            // finished counter run on that thread; only what == 1 counts as a completed download.
            DownLoad.to(url, file.getPath().toString(), new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            Log.e("图片地址", file.getPath().toString());
                            Utils.path.add(file.getPath().toString());
                            // The activity closes only after every picked URL has reported
                            // success.
                            if(++finished == piclist.size()){
                                pd.dismiss();
                                finish();
                            }
                            break;
                    }
                    super.handleMessage(msg);
                }
            });
        }
    }
    private String getPhotoFileName() {
        long s = System.currentTimeMillis();
        return String.valueOf(s) + ".jpg";
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listpic.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call and convertView is ignored; its check mark
            // comes from piclist, so cells scrolled back into view show the right state.
            View view = View.inflate(SelectPicActivity.this.getApplicationContext(), R.layout.item_piclist2, null);
            ImageView iv_listpic = (ImageView) view.findViewById(R.id.iv_listpic);
            x.image().bind(iv_listpic, listpic.get(position), HttpUtils.getOptions());
            view.findViewById(R.id.iv_select).setVisibility(piclist.contains(listpic.get(position)) ? View.VISIBLE : View.INVISIBLE);
            return view;
        }
    }
}

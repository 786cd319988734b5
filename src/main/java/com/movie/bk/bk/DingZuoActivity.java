/*
 * Shows the seat-picking screen for one screening and locks the chosen seats on the server. Film,
 * cinema, showtime and price arrive as Intent extras; initData posts them to fetch the hall layout
 * and the taken seats, and string2seats turns both into the Seats model that the ChooseSeat view
 * draws. Each selection change calls back into onSeatsChange, which keeps the total price, the
 * seat labels and seatDesc current. The confirm click reads that state, rejects a one-seat gap,
 * fills bundle1 and calls http(), whose lock reply opens PayActivity with bundle1 plus the
 * returned orderId.
 */
package com.movie.bk.bk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.inter.OnSeatChooseChange;
import com.movie.bk.bk.models.DingZuo;
import com.movie.bk.bk.models.MovieLines;
import com.movie.bk.bk.models.PaiPian;
import com.movie.bk.bk.models.Seat;
import com.movie.bk.bk.models.Seat1;
import com.movie.bk.bk.models.Seats;
import com.movie.bk.bk.utils.HttpUtils;
import com.movie.bk.bk.utils.IntentUtils;
import com.movie.bk.bk.utils.SysApp;
import com.movie.bk.bk.utils.ToastUtils;
import com.movie.bk.bk.view.ChooseSeat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class DingZuoActivity extends BaseActivity implements View.OnClickListener, OnSeatChooseChange {
    private static final String TAG = DingZuoActivity.class.getSimpleName();
    SharedPreferences spf = null;
    Bundle bundle;
    private ChooseSeat chooseSeat;
    private TextView dianyingName;
    private TextView yingyuanName;
    private TextView riQi;
    private TextView shiJian;
    private TextView yuYan;
    private TextView piaoJia;
    private TextView queding;
    private ImageView back;
    private TextView seatsName;
    /**
     * Four seat labels; onSeatsChange fills them in selection order, so the display assumes at
     * most four chosen seats.
     */
    private TextView[] seats;
    private TextView phoneNum;
    private String mid;
    private ProgressDialog progressDialog;
    /**
     * Lets onWindowFocusChanged show the loading dialog only once, on the first focus gain of this
     * instance.
     */
    private boolean firstFocus = true;
    Bundle bundle1;
    MovieLines.ListEntity list;
    PaiPian.ListEntity listEntity;
    String name;
    String cinemaName;
    String time;
    String priceKangou;
    String showTime;
    String sanchangshijian;
    String filmLang;
    String filmDimen;
    String hallName;
    String address;
    /**
     * Text such as "5排7座 5排8座 " rebuilt on each selection change and sent both to PayActivity and
     * as para.seatDesc.
     */
    StringBuilder seatDesc;
    /**
     * Latest selection copied from the view; its size goes to PayActivity as "num".
     */
    List<Seat> data;
    String seatCode;
    String seatParam;
    /**
     * Selection read again in http(), from which the lock request's seat codes are built.
     */
    List<Seat> choose;
    StringBuilder seatBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the app-wide SysApp instance.
        SysApp.getInstance().addActivity(this);
        setContentView(R.layout.activity_dingzuo);
        initView();
        initData();
    }

    private void initView() {
        dianyingName = (TextView) findViewById(R.id.dianying_title);
        yingyuanName = (TextView) findViewById(R.id.yingyuan_title);
        riQi = (TextView) findViewById(R.id.riqi);
        shiJian = (TextView) findViewById(R.id.shijian);
        yuYan = (TextView) findViewById(R.id.yuyan);
        piaoJia = (TextView) findViewById(R.id.piaojia);
        queding = (TextView) findViewById(R.id.queding);
        // The listener set below also makes the view clickable again, so onClick repeats the
        // empty-selection check itself.
        queding.setClickable(false);
        back = (ImageView) findViewById(R.id.back);
        seatsName = (TextView) findViewById(R.id.chooses_seats_name);
        phoneNum = (TextView) findViewById(R.id.phoneNum);
        back.setOnClickListener(this);
        queding.setOnClickListener(this);

        chooseSeat = (ChooseSeat) findViewById(R.id.chooseSeat);
        chooseSeat.setOnChooseChangeListener(this);
        // Focus stays off until the hall layout has loaded, when the success callback turns it
        // back on and requests it.
        chooseSeat.setFocusable(false);
        chooseSeat.setFocusableInTouchMode(false);
        // Order matters: onSeatsChange uses index i of the selection to pick label i.
        seats = new TextView[]{
                (TextView) findViewById(R.id.chooses_seats_name1),
                (TextView) findViewById(R.id.chooses_seats_name2),
                (TextView) findViewById(R.id.chooses_seats_name3),
                (TextView) findViewById(R.id.chooses_seats_name4),
        };

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads extras and the hall layout on return from another screen, so seats taken in the
        // meantime show as taken.
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && firstFocus) {

            // Replaces the locking message set in initData, because on first display the pending
            // request is the hall load.
            progressDialog.setMessage("正在加载数据");
            progressDialog.show();
            firstFocus = false;
        }
    }

    private void initData() {
        // A new dialog is made on every call, including from onRestart, so dissmissDialog always
        // acts on the latest one.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在锁定座位，请稍后~~");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // Phone, token and uid for the requests and the order all come from the private LOGIN
        // preferences.
        spf = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        Log.e(TAG, spf.getAll().keySet().toString());
        phoneNum.setText(spf.getString("phone", ""));
        bundle = getIntent().getExtras();
        sanchangshijian = bundle.getString("sanchangshijian");
        name = bundle.getString("name");
        dianyingName.setText(name);
        mid = bundle.getString("mid");
        cinemaName = bundle.getString("cinemaName");
        yingyuanName.setText(cinemaName);
        time = bundle.getString("time");
        riQi.setText(time);
        showTime = bundle.getString("showTime");
        shiJian.setText(showTime);
        priceKangou = bundle.getString("priceKangou");
        // Stays zero until onSeatsChange multiplies the unit price by the seat count.
        piaoJia.setText("0");

        filmLang = bundle.getString("filmLang");
        filmDimen = bundle.getString("filmDimen");
        // Language and dimension are joined with no separator, e.g. lang "X" and dimen "3D" show
        // "(X3D)".
        yuYan.setText("(" + filmLang + filmDimen + ")");
        hallName = bundle.getString("hallName");
        //影院详细地址
        address = bundle.getString("address");
        Log.e("DingZuoActivity", address + "");
        //当前电影
        list = bundle.getParcelable("list");
        listEntity = bundle.getParcelable("listEntity");
        // Hall-load parameters come straight from the extras; hallId picks the layout and the
        // token identifies the user.
        Map<String, Object> params = new HashMap<>();
        String token = spf.getString("token", "");
        params.put("para.sid", bundle.getString("sid"));
        params.put("para.cid", bundle.getString("cid"));
        params.put("para.hallId", bundle.getString("hallId"));
        params.put("para.thirdApiFlag", (bundle.getString("thirdApiFlag")));
        params.put("user.token", token);
        HttpUtils.post("http://www.tickets.example:81//front/cinema!getHallByCidAndMid.do", params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess-1" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String returnCode = jsonObject.getString("returnCode");
                    String returnMessage = jsonObject.getString("returnMessage");
                    // Only code "1" builds the layout; any other code leaves the view unfocused
                    // and shows the server's message.
                    if (returnCode.equals("1")) {
                        Gson gson = new Gson();
                        DingZuo dingZuo = gson.fromJson(result, DingZuo.class);
                        Log.e("if", "进来了");
                        // The seat layout is JSON nested as a string with doubled backslashes;
                        // collapsing each pair to one makes it parseable by the second Gson call.
                        String seatInfo = dingZuo.getHall().getSeatInfo().replace("\\\\", "\\");
                        Seat1 seat1 = gson.fromJson(seatInfo, Seat1.class);

                        chooseSeat.update(string2seats(seat1, dingZuo));
                        // Called once here, before any choice, so the price, labels and seatDesc
                        // are set even if the confirm button is pressed with nothing selected.
                        onSeatsChange();
                        chooseSeat.initToast(findViewById(R.id.linear1));
                        chooseSeat.setHallName(hallName + "银幕");

                        chooseSeat.setFocusable(true);
                        chooseSeat.setFocusableInTouchMode(true);
                        chooseSeat.requestFocus();
                    }


                    else {
                        Log.e("else", "进来了");

                        queding.setClickable(false);

                        ToastUtils.showToast(DingZuoActivity.this, returnMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    queding.setClickable(false);
                    ToastUtils.showToast(DingZuoActivity.this, "请求失败");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError-1" + ex.toString());
                queding.setClickable(false);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                Log.e(TAG, "onCancelled-1");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished-1");
                // xUtils calls onFinished after success, error or cancel, so the loading dialog
                // closes in every case.
                dissmissDialog();
            }
        });
    }

    private void dissmissDialog() {
        // Dismissing only when showing keeps the call harmless after the dialog was already closed
        // or cancelled.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.queding:
                //选中的座位
                List<Seat> chooses = chooseSeat.getChooseSeat();
                // Required before http(), which trims the last character of the joined seat codes
                // and would fail on an empty string.
                if (chooses.size() == 0) {
                    ToastUtils.showToast(this, "没有选择座位!");
                    return;
                }
                //座位排列成组
                int[] seatNums = new int[chooses.size()];
                for (int i = 0; i < chooses.size(); i++) {
                    Seat seat = chooses.get(i);
                    // Encodes each seat as row × 100 + column, e.g. row 3, column 5 gives 305;
                    // this orders seats row by row and assumes fewer than 100 columns.
                    int seatNum = (Integer.parseInt(seat.getRowNum()) * 100) + Integer.parseInt(seat.getColumnNum());
                    seatNums[i] = seatNum;
                }
                //拿到是否有间隔的座位
                Arrays.sort(seatNums);
                int gapSeat = 0;
                // After sorting, neighbours that differ by exactly 2 leave one seat between them,
                // e.g. 305 and 307 give gap 306; only the first such gap is checked.
                for (int i = 0; i < seatNums.length - 1; i++) {
                    if (seatNums[i + 1] - seatNums[i] == 2) {
                        gapSeat = seatNums[i] + 1;
                        break;
                    }
                }
                if (gapSeat != 0) {
                    // Splits the gap back into row 3 and column 6 and asks the view for that
                    // seat's flag; the choice is refused only when the flag is "N".
                    String seatFlag = chooseSeat.getFlag((gapSeat / 100) + "", (gapSeat % 100) + "");
                    Log.e(TAG, seatFlag + "--" + (gapSeat));
                    if ("N".equals(seatFlag)) {
                        ToastUtils.showToast(this, "不能间隔");
                        progressDialog.dismiss();
                        return;
                    }
                }
                //此处请求http
                progressDialog.setMessage("正在锁定座位!");
                progressDialog.show();
                // bundle1 is filled now but sent only when the lock reply returns an orderId,
                // which is added to it then.
                bundle1 = new Bundle();
                bundle1.putString("name", name);
                bundle1.putString("cinemaName", cinemaName);
                bundle1.putString("time", time);
                bundle1.putString("sanchangshijian", sanchangshijian);
                bundle1.putString("showTime", showTime);
                bundle1.putString("priceKangou", priceKangou);
                bundle1.putString("filmLang", filmLang);
                bundle1.putString("filmDimen", filmDimen);
                bundle1.putString("hallName", hallName);
                bundle1.putString("address", address);
                bundle1.putString("sb", seatDesc.toString());
                bundle1.putParcelable("list", list);
                bundle1.putInt("num", data.size());
                bundle1.putString("mid", mid);
                http();
                break;
        }
    }

    private void http() {
        Map<String, Object> params = new HashMap<>();
        // Reads the selection again instead of reusing the list from onClick; both come from the
        // same view at the same moment.
        choose = chooseSeat.getChooseSeat();// 获取已选择的座位
        /**生成座位编号**/
        seatBuilder = new StringBuilder();
        // Each seat code is type_rowId_columnId, plus _sectionId when the row supplied seat ids;
        // e.g. two seats of type N in row 5, columns 7 and 8, with no ids give "N_5_7|N_5_8|".
        for (int i = 0; i < choose.size(); i++) {
            String rowPrefix = choose.get(i).getRowId() + "_";
            if (choose.get(i).getSeatIds() != null) {
                seatCode = choose.get(i).getType() + "_" + rowPrefix + choose.get(i).getColumnId() + "_" + choose.get(i).getSectionId();
            } else {
                seatCode = choose.get(i).getType() + "_" + rowPrefix + choose.get(i).getColumnId();
            }
            seatBuilder.append(seatCode);
            seatBuilder.append("|");
        }
        /**去除最后的管道符**/
        seatParam = seatBuilder.toString().substring(0, seatBuilder.toString().length() - 1);
        Log.e(TAG, seatCode + "-------" + seatParam);
        params.put("user.id", spf.getString("uid", ""));
        params.put("user.token", spf.getString("token", ""));
        params.put("para.sid", bundle.getString("sid"));
        params.put("para.seat", seatParam);// 锁座时用到的排号列号
        params.put("para.seatDesc", seatDesc);// 座位的描述
        params.put("para.mobile", spf.getString("phone", ""));// 接收出票码的手机号
        // The unit price is sent, not the total shown on screen.
        params.put("para.price", priceKangou);// 锁座时用到的价格
        params.put("para.movieId", bundle.getString("movieId"));// 影片编号
        params.put("para.cinemaId", bundle.getString("cid"));// 影院编号
        params.put("para.thirdApiFlag", (bundle.getString("thirdApiFlag")));
        HttpUtils.post("http://www.tickets.example:81//front/cinema!lockSeats.do", params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "onSuccess" + result);
                progressDialog.dismiss();
                try {
                    String returnCode = new JSONObject(result).getString("returnCode");
                    String returnMessage = new JSONObject(result).getString("returnMessage");
                    // Code "1" means the seats are locked; the returned orderId lets PayActivity
                    // act on that order.
                    if (returnCode.equals("1")) {
                        String orderId = new JSONObject(result).getString("orderId");
                        bundle1.putString("orderId", orderId);
                        IntentUtils.startActivity(DingZuoActivity.this, PayActivity.class, bundle1);

                    } else if (returnCode.equals("2")) {
                        ToastUtils.showToast(DingZuoActivity.this, "登录已过期，请重新登录");
                        IntentUtils.startActivity(DingZuoActivity.this, LoginActivity.class);
                    } else {
                        ToastUtils.showToast(DingZuoActivity.this, returnMessage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(DingZuoActivity.this, "请求失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(TAG, "onError" + ex.toString());
                ToastUtils.showToast(DingZuoActivity.this, "请求失败");
                // Error and success both close the dialog themselves, since onFinished here does
                // not.
                progressDialog.dismiss();
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                Log.e(TAG, "onCancelled");
            }

            @Override
            public void onFinished() {
                Log.e(TAG, "onFinished");
            }
        });
    }

    /**
     * Static and overwritten row by row inside string2seats, so they hold only the last row's
     * values afterwards.
     */
    static String[] colums;//影厅列
    static String[] ids = null;//影厅返回的座位id
    static String[] types;
    private static JSONArray jsonArray;

    /**
     * Builds the view model from two parts: seat1 gives the layout row by row, and
     * dingZuo.getSeat() gives a JSON array of taken seat ids. Height is the number of rows and
     * width the entry count of the last row. Each non-"G" entry becomes a Seat whose flag is its
     * type, or "H" if its sectionId appears in the taken list.
     */
    public static Seats string2seats(Seat1 seat1, DingZuo dingZuo) {
        Seats seatsResult = new Seats();
        List<Seat> data = new ArrayList<Seat>();
        int row = 0;//排
        int col = 0;//列

        String seatArray = dingZuo.getSeat();
        JSONArray jsonArray = null;
        if (seatArray != null) {
            Log.e(TAG, "=======" + seatArray);

            try {
                // A malformed taken-seat list is logged and treated as absent, so all seats keep
                // their type flags.
                jsonArray = new JSONArray(seatArray);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }

        for (Seat1.RowEntity rowEntity : seat1.getRow()) {
            row++;
            colums = rowEntity.getColIds().split("\\|");//列id
            ids = rowEntity.getSeatIds() != null ? rowEntity.getSeatIds().split("\\|") : null;//影厅返回的座位id
            types = rowEntity.getTypeInds().split("\\|"); //座位类型
            // Overwritten for every row, so the width reported comes from the last row only.
            col = colums.length;//排列个数

            // Walks by the types list and indexes column ids with the same i, so both lists must
            // be the same length per row.
            for (int i = 0; i < types.length; i++) {
                // "G" entries make no Seat, but i still advances, so columnNum keeps the entry's
                // position in the row and gaps stay in place.
                if (!colums[i].equals("G")) {
                    Seat seat = new Seat();
                    seat.setColumnNum(i + "");
                    seat.setRowNum(rowEntity.getRowNum() + "");
                    seat.setDamagedFlag(types[i] + "");
                    seat.setColumnId(colums[i]);
                    seat.setRowId(rowEntity.getRowId());
                    seat.setType(types[i] + "");
                    seat.setSeatIds(rowEntity.getSeatIds());
                    String sectionId;
                    // Row seat ids are used only when there is one per entry; otherwise the id is
                    // rowId_columnId, e.g. row "5" and column "7" give "5_7".
                    if (ids != null && ids.length == types.length) {
                        sectionId = ids[i] + "";
                    } else {
                        int section = Integer.parseInt(colums[i]);
                        sectionId = rowEntity.getRowId() + "_" + colums[i];
                    }
                    if (jsonArray != null && jsonArray.length() != 0) {
                        try {
                            // The first entry decides the format for the whole list: with dashes,
                            // each entry is reduced to its last two parts before comparing.
                            if (jsonArray.getString(0).contains("-")) {
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    String s = jsonArray.getString(j);
                                    s = s.replaceAll("-", "_");
                                    // Keeps the text after the second-to-last underscore, e.g.
                                    // "a-b-5-7" becomes "a_b_5_7" and then "5_7", matching the
                                    // built sectionId.
                                    s = s.substring(s.lastIndexOf("_", s.lastIndexOf("_") - 1) + 1, s.length());
                                    if (s.equals(sectionId)) {
                                        // "H" replaces the type flag, marking the seat as taken
                                        // for the view.
                                        seat.setDamagedFlag("H");
                                    }
                                }
                            } else {
                                for (int j = 0; j < jsonArray.length(); j++) {

                                    try {
                                        // Without dashes an entry must equal the sectionId
                                        // exactly; a failed read of one entry is logged and the
                                        // loop goes on.
                                        if (jsonArray.getString(j).equals(sectionId)) {
                                            seat.setDamagedFlag("H");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //获取sectionId
                    seat.setSectionId(sectionId);
                    data.add(seat);
                }
            }
        }
        seatsResult.setHeight(row + "");
        seatsResult.setWidth(col + "");
        seatsResult.setSeatList(data);
        return seatsResult;
    }

    @Override
    public void onSeatsChange() {
        data = chooseSeat.getChooseSeat();
        // priceKangou must be an integer string; e.g. "35" with two seats shows 70.
        piaoJia.setText("" + (Integer.parseInt(priceKangou)) * data.size());
        for(int i=0;i<seats.length;i++){
            // All four labels are hidden first so labels from a larger earlier selection do not
            // linger.
            seats[i].setVisibility(View.INVISIBLE);
        }
        if (data.size() == 0) {
            // The placeholder label shows only when nothing is selected.
            seatsName.setVisibility(View.VISIBLE);
        }
        else{
            seatsName.setVisibility(View.GONE);
        }
        for(int i=0;i<data.size();i++){
            seats[i].setVisibility(View.VISIBLE);
            seats[i].setText(data.get(i).getRowId()+"排"+data.get(i).getColumnId()+"座");
        }
        // Rebuilt from scratch each time, with a trailing space after every seat.
        seatDesc = new StringBuilder();
        for (Seat seat : data) {
            seatDesc.append("" + seat.getRowId());
            seatDesc.append("排");
            seatDesc.append("" + seat.getColumnId());
            seatDesc.append("座");
            seatDesc.append(" ");
        }
    }


}

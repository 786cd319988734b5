/*
 * Runs a city picker screen. An embedded JSON list of cities is parsed with Gson, sorted by first
 * letter, cached in GlobalData.allCity, and shown in a ListView. The first three rows of that list
 * are a search box, the located city and a grid of hot cities, followed by one row per city with a
 * letter header wherever a new letter starts. A side letter bar jumps to the first row of a letter
 * through alphaIndexer and sections, which the ListAdapter constructor rebuilds, and briefly shows
 * that letter in a floating overlay window. Typing in the search row opens a popup list filled by
 * searchCity, which matches lowercase Latin input against pinyin computed on a background thread
 * and any other input against the stored names. Tapping a city in the main list, the popup or the
 * hot grid writes cityCode, cityName and cityId to the "LOGIN" preferences and finishes the
 * activity, while the close icon finishes without saving.
 */
package com.movie.bk.bk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.movie.bk.bk.activity.BaseActivity;
import com.movie.bk.bk.adapter.MyBaseAdapter;
import com.movie.bk.bk.adapter.SearchCityAdapter;
import com.movie.bk.bk.models.City;
import com.movie.bk.bk.utils.GlobalData;
import com.movie.bk.bk.utils.Trans2PinYin;
import com.movie.bk.bk.view.MyGridView;
import com.movie.bk.bk.view.MyLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener in three roles. As OnItemClickListener it serves both
 * personList and the popup's searchCityListView, so one handler decides what any tapped row means.
 * As TextWatcher it is attached to the search row's EditText when ListAdapter first inflates that
 * row. As OnClickListener it is registered only on the close icon cha. All state below is shared
 * between the list adapter, the letter bar, the popup search and the background pinyin thread, so
 * the order in which onCreate fills it matters.
 */
public class Activity01 extends BaseActivity implements AdapterView.OnItemClickListener,TextWatcher,View.OnClickListener {
    /**
     * Main city list. Its adapter is the ListAdapter built by setAdapter, and its first visible
     * child is the anchor below which the search popup is dropped.
     */
    private ListView personList;
    /**
     * Letter bubble that is not part of the layout: initOverlay adds it straight to the
     * WindowManager, LetterListViewListener shows it and overlayThread hides it again.
     */
    private TextView overlay;
    /**
     * Side bar of letters; its touches go to LetterListViewListener, which needs alphaIndexer
     * filled before it can scroll anything.
     */
    private MyLetterListView letterListView;
    /**
     * Replaced by every ListAdapter constructor. Keys come from getAlpha, so besides uppercase A
     * to Z they can be "&" or "#", and each key maps to the first index of its run.
     */
    private HashMap<String, Integer> alphaIndexer;//存放存在的汉语拼音首字母和与之对应的列表位置
    /**
     * Created in onCreate on the main thread, so the no-argument constructor binds it to the main
     * looper and the overlayThread it runs may touch views.
     */
    private Handler handler;
    /**
     * One shared instance, so removeCallbacks can cancel the hide that is already pending before a
     * new one is posted.
     */
    private OverlayThread overlayThread;
    /**
     * Sized to the whole list and written only at the first index of each letter run; every other
     * slot stays null. It is read only at indexes taken from alphaIndexer, which are exactly the
     * written slots.
     */
    private String[] sections;//存放存在的汉语拼音首字母
    /**
     * Null until setAdapter runs; afterwards it holds the ListAdapter that personList shows.
     */
    private BaseAdapter adapter;
    /**
     * After hotCityInit this is the very same list object as GlobalData.allCity: sorted by letter
     * and without the placeholder rows.
     */
    private ArrayList<City> city_lists;//城市列表
    /**
     * Begins with three placeholder rows, so a city at index k of city_lists sits at index k + 3
     * here. searchCity maps its matches back to entries of this list by index.
     */
    private ArrayList<City> allCity_lists;//列表显示的全部数据
    /**
     * Cities whose isHotCity is exactly 1, in the sorted order of city_lists; handed to
     * ListAdapter and shown by gridAdapter in the hot row.
     */
    private ArrayList<City> hotCities;
    /**
     * Single adapter for the hot row's grid. It is assigned in onCreate after setAdapter, and
     * getView reads it when it binds the hot row, so it must be set before the list first draws
     * that row.
     */
    private GridAdapter gridAdapter;
    /**
     * Feeds the popup list; afterTextChanged replaces its data with the result of searchCity on
     * every edit of the search text.
     */
    private SearchCityAdapter searchCityAdapter;
    /**
     * Starts as an empty list rather than null, so searchCity can run its loops before the
     * background thread publishes the real lists. The field is only ever replaced as a whole on
     * the main thread, never appended to.
     */
    private List<String> pinyins = new ArrayList<String>();
    /**
     * Each row's NAME at the same index as pinyins; searchCity uses it for any input that is not
     * made only of the letters a to z.
     */
    private List<String> hanzi = new ArrayList<String>();
    /**
     * Built once by initPop. afterTextChanged shows and dismisses it, and onPause dismisses it as
     * well.
     */
    private PopupWindow popupWindow;
    private View dropView;
    /**
     * List inside the popup. Its taps go to the same onItemClick as personList, which expects it
     * to hand back City objects.
     */
    private ListView searchCityListView;
    /**
     * Holder of the location row, kept in an activity field and overwritten each time that row is
     * bound, so it always refers to the last bound location row.
     */
    ListAdapter.TopViewHolder topViewHolder;
    /**
     * Text for the location row while GlobalData.locationCity is null; nothing in this class
     * changes it.
     */
    private String lngCityName = "未能获取您的位置";
    /**
     * Close icon; its click reaches onClick, which finishes the activity without storing a city.
     */
    private ImageView cha;
    /**
     * The "LOGIN" preferences file, opened in onCreate. The chosen city is written to its
     * cityCode, cityName and cityId keys by onItemClick and by the hot grid's listener.
     */
    SharedPreferences spf;
    /**
     * Orders cities by the first character of getLetter using String.compareTo, which compares
     * UTF-16 codes, so uppercase letters sort A to Z and a lowercase letter would sort after every
     * uppercase one. Each letter must be non-null and non-empty, because substring(0, 1) throws on
     * an empty string. Collections.sort is stable, so cities that share a letter keep their json
     * order; under S, the entry with id 1 stays ahead of the one with id 7.
     */
    Comparator comparator = new Comparator<City>() {
        @Override
        public int compare(City lhs, City rhs) {
            int flag = 0;
            String flag1 = lhs.getLetter().substring(0, 1);
            String flag2 = rhs.getLetter().substring(0, 1);
            flag = flag1.compareTo(flag2);

            if (flag == 0) {
                flag = flag1.compareTo(flag2);
            }
            return flag;
        }
    };
    /**
     * Tag for the timing logs that searchCity and getReg write.
     */
    private final String TAG = Activity01.class.getSimpleName();
    /**
     * Embedded city data, read only by getCityList. It is an object with returnCode, returnMessage
     * and a list array of entries numbered by id from 1 to 272, each carrying id, isHotCity, NAME,
     * letter, isSeat, thirdApiFlag and CODE. This class reads only id, isHotCity, NAME, letter and
     * CODE. Every letter here is a single uppercase letter, which the comparator and getAlpha both
     * rely on. isHotCity is 1 only for ids 18 to 22, which yields five hot cities.
     */
    String json = "{\n" +
            "\"returnCode\": \"1\",\n" +
            "\"list\": [\n" +
            "{\n" +
            "\"id\": 1,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"松原市\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"220700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 2,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"阜新市\",\n" +
            "\"letter\": \"F\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"210900\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 3,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"锦州市\",\n" +
            "\"letter\": \"J\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"210700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 4,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"通辽市\",\n" +
            "\"letter\": \"T\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"150500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 5,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"乌兰察布市\",\n" +
            "\"letter\": \"W\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"150900\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 6,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"兴安盟\",\n" +
            "\"letter\": \"X\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"152200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 7,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"石嘴山市\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"640200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 8,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"吴忠市\",\n" +
            "\"letter\": \"W\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"640300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 9,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"乌鲁木齐\",\n" +
            "\"letter\": \"W\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"650100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 10,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"喀什\",\n" +
            "\"letter\": \"K\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"653100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 11,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"阿勒泰\",\n" +
            "\"letter\": \"A\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"654300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 12,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"凉山\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"513400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 13,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"遂宁市\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"510900\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 14,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"广安市\",\n" +
            "\"letter\": \"G\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"511600\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 15,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"泸州市\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"510500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 16,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"临沂\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"141000\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 17,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"吕梁市\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"141100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 18,\n" +
            "\"isHotCity\": 1,\n" +
            "\"NAME\": \"北京\",\n" +
            "\"letter\": \"B\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"110100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 19,\n" +
            "\"isHotCity\": 1,\n" +
            "\"NAME\": \"上海\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"310100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 20,\n" +
            "\"isHotCity\": 1,\n" +
            "\"NAME\": \"广州\",\n" +
            "\"letter\": \"G\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"440100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 21,\n" +
            "\"isHotCity\": 1,\n" +
            "\"NAME\": \"深圳\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"440300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 22,\n" +
            "\"isHotCity\": 1,\n" +
            "\"NAME\": \"成都\",\n" +
            "\"letter\": \"C\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"510100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 23,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"武汉\",\n" +
            "\"letter\": \"W\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"420100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 24,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"青岛\",\n" +
            "\"letter\": \"Q\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"370200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 25,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"大连\",\n" +
            "\"letter\": \"D\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"210200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 26,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"天津\",\n" +
            "\"letter\": \"T\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"120100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 27,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"重庆\",\n" +
            "\"letter\": \"C\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"500100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 28,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"苏州\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"320500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 29,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"南京\",\n" +
            "\"letter\": \"N\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"320100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 30,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"呼和浩特\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"150100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 31,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"济南\",\n" +
            "\"letter\": \"J\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"370100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 32,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"太原\",\n" +
            "\"letter\": \"T\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"140100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 33,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"西安\",\n" +
            "\"letter\": \"X\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"610100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 34,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"烟台\",\n" +
            "\"letter\": \"Y\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"370600\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 35,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"杭州\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"330100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 36,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"沈阳\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"210100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 37,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"合肥\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"340100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 38,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"郑州\",\n" +
            "\"letter\": \"Z\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"410100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 39,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"洛阳\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"410300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 40,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"佛山\",\n" +
            "\"letter\": \"F\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"440600\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 41,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"中山\",\n" +
            "\"letter\": \"Z\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"442000\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 42,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"肇庆\",\n" +
            "\"letter\": \"Z\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"441200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 43,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"阳江\",\n" +
            "\"letter\": \"Y\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"441700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 44,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"东莞\",\n" +
            "\"letter\": \"D\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"441900\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 45,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"湛江\",\n" +
            "\"letter\": \"Z\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"440800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 46,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"惠州\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"441300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 47,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"厦门\",\n" +
            "\"letter\": \"X\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"350200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 48,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"泉州\",\n" +
            "\"letter\": \"Q\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"350500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 49,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"福州\",\n" +
            "\"letter\": \"F\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"350100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 50,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"扬州\",\n" +
            "\"letter\": \"Y\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"321000\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 51,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"嘉兴\",\n" +
            "\"letter\": \"J\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"330400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 52,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"宁波\",\n" +
            "\"letter\": \"N\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"330200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 53,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"无锡\",\n" +
            "\"letter\": \"W\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"320200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 54,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"常州\",\n" +
            "\"letter\": \"C\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"320400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 55,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"常德\",\n" +
            "\"letter\": \"C\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"430700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 56,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"长沙\",\n" +
            "\"letter\": \"C\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"430100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 57,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"秦皇岛\",\n" +
            "\"letter\": \"Q\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"130300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 58,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"潍坊\",\n" +
            "\"letter\": \"W\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"370700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 59,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"南昌\",\n" +
            "\"letter\": \"N\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"360100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 60,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"海口\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"460100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 61,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"廊坊\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"131000\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 62,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"抚顺\",\n" +
            "\"letter\": \"F\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"210400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 63,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"汕头\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"440500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 64,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"聊城\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"371500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 65,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"新乡\",\n" +
            "\"letter\": \"X\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"410700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 66,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"徐州\",\n" +
            "\"letter\": \"X\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"320300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 67,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"梅州\",\n" +
            "\"letter\": \"M\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"441400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 68,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"南宁\",\n" +
            "\"letter\": \"N\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"450100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 69,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"南通\",\n" +
            "\"letter\": \"N\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"320600\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 70,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"营口\",\n" +
            "\"letter\": \"Y\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"210800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 71,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"河源\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"441600\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 72,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"银川\",\n" +
            "\"letter\": \"Y\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"640100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 73,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"西宁\",\n" +
            "\"letter\": \"X\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"630100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 74,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"盐城\",\n" +
            "\"letter\": \"Y\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"320900\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 75,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"阳泉\",\n" +
            "\"letter\": \"Y\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"140300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 76,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"上饶\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"361100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 77,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"景德镇\",\n" +
            "\"letter\": \"J\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"360200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 78,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"芜湖\",\n" +
            "\"letter\": \"W\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"340200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 79,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"马鞍山\",\n" +
            "\"letter\": \"M\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"340500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 80,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"娄底\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"431300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 81,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"湘潭\",\n" +
            "\"letter\": \"X\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"430300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 82,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"延边\",\n" +
            "\"letter\": \"Y\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"222400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 83,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"安阳\",\n" +
            "\"letter\": \"A\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"410500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 84,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"昆明\",\n" +
            "\"letter\": \"K\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"530100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 85,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"石家庄\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"130100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 86,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"蚌埠\",\n" +
            "\"letter\": \"B\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"340300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 87,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"亳州\",\n" +
            "\"letter\": \"B\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"341600\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 88,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"巢湖\",\n" +
            "\"letter\": \"C\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"341400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 89,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"池州\",\n" +
            "\"letter\": \"C\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"341700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 90,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"滁州\",\n" +
            "\"letter\": \"C\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"341100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 91,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"阜阳\",\n" +
            "\"letter\": \"F\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"341200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 92,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"六安\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"341500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 93,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"宿州\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"341300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 94,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"龙岩\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"350800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 95,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"莆田\",\n" +
            "\"letter\": \"P\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"350300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 96,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"三明\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"350400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 97,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"漳州\",\n" +
            "\"letter\": \"Z\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"350600\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 98,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"天水\",\n" +
            "\"letter\": \"T\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"620500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 99,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"潮州\",\n" +
            "\"letter\": \"C\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"445100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 100,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"金华\",\n" +
            "\"letter\": \"J\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"330700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 101,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"江门\",\n" +
            "\"letter\": \"J\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"440700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 102,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"日照\",\n" +
            "\"letter\": \"R\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"371100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 103,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"揭阳\",\n" +
            "\"letter\": \"J\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"445200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 104,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"茂名\",\n" +
            "\"letter\": \"M\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"440900\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 105,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"清远\",\n" +
            "\"letter\": \"Q\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"441800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 106,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"汕尾\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"441500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 107,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"韶关\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"440200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 108,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"张掖\",\n" +
            "\"letter\": \"Z\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"620700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 109,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"北海\",\n" +
            "\"letter\": \"B\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"450500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 110,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"贵港\",\n" +
            "\"letter\": \"G\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"450800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 111,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"贺州\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"451100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 112,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"钦州\",\n" +
            "\"letter\": \"Q\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"450700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 113,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"梧州\",\n" +
            "\"letter\": \"W\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"450400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 114,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"玉林\",\n" +
            "\"letter\": \"Y\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"450900\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 115,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"安顺\",\n" +
            "\"letter\": \"A\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"520400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 116,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"六盘水\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"520200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 117,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"铜仁\",\n" +
            "\"letter\": \"T\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"522200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 118,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"遵义\",\n" +
            "\"letter\": \"Z\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"520300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 119,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"承德\",\n" +
            "\"letter\": \"C\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"130800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 120,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"唐山\",\n" +
            "\"letter\": \"T\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"130200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 121,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"焦作\",\n" +
            "\"letter\": \"J\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"410800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 122,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"开封\",\n" +
            "\"letter\": \"K\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"410200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 123,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"漯河\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"411100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 124,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"南阳\",\n" +
            "\"letter\": \"N\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"411300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 125,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"商丘\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"411400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 126,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"信阳\",\n" +
            "\"letter\": \"X\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"411500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 127,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"驻马店\",\n" +
            "\"letter\": \"Z\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"411700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 128,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"齐齐哈尔\",\n" +
            "\"letter\": \"Q\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"230200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 129,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"黄冈\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"421100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 130,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"潜江\",\n" +
            "\"letter\": \"Q\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"429005\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 131,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"随州\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"421300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 132,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"咸宁\",\n" +
            "\"letter\": \"X\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"421200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 133,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"孝感\",\n" +
            "\"letter\": \"X\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"420900\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 134,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"郴州\",\n" +
            "\"letter\": \"C\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"431000\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 135,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"怀化\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"431200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 136,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"益阳\",\n" +
            "\"letter\": \"Y\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"430900\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 137,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"岳阳\",\n" +
            "\"letter\": \"Y\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"430600\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 138,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"白山\",\n" +
            "\"letter\": \"B\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"220600\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 139,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"长春\",\n" +
            "\"letter\": \"C\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"220100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 140,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"泰州\",\n" +
            "\"letter\": \"T\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"321200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 141,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"镇江\",\n" +
            "\"letter\": \"Z\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"321100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 142,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"吉安\",\n" +
            "\"letter\": \"J\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"360800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 143,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"鞍山\",\n" +
            "\"letter\": \"A\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"210300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 144,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"葫芦岛\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"211400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 145,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"盘锦\",\n" +
            "\"letter\": \"P\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"211100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 146,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"铁岭\",\n" +
            "\"letter\": \"T\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"211200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 147,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"鄂尔多斯\",\n" +
            "\"letter\": \"E\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"150600\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 148,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"固原\",\n" +
            "\"letter\": \"G\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"640400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 149,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"德州\",\n" +
            "\"letter\": \"D\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"371400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 150,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"威海\",\n" +
            "\"letter\": \"W\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"371000\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 151,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"济宁\",\n" +
            "\"letter\": \"J\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"370800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 152,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"运城\",\n" +
            "\"letter\": \"Y\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"140800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 153,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"安康\",\n" +
            "\"letter\": \"A\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"610900\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 154,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"资阳\",\n" +
            "\"letter\": \"Z\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"512000\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 155,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"普洱\",\n" +
            "\"letter\": \"P\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"530800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 156,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"文山\",\n" +
            "\"letter\": \"W\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"532600\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 157,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"湖州\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"330500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 158,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"绍兴\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"330600\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 159,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"台州\",\n" +
            "\"letter\": \"T\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"331000\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 160,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"大庆\",\n" +
            "\"letter\": \"D\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"230600\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 161,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"珠海\",\n" +
            "\"letter\": \"Z\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"440400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 162,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"黄石\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"420200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 163,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"南充\",\n" +
            "\"letter\": \"N\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"511300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 164,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"眉山\",\n" +
            "\"letter\": \"M\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"511400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 165,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"乐山\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"511100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 166,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"包头\",\n" +
            "\"letter\": \"B\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"150200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 167,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"桂林\",\n" +
            "\"letter\": \"G\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"450300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 168,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"宜昌\",\n" +
            "\"letter\": \"Y\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"420500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 169,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"衡阳\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"430400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 170,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"淮北\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"340600\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 171,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"邢台\",\n" +
            "\"letter\": \"X\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"130500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 172,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"宜宾\",\n" +
            "\"letter\": \"Y\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"511500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 173,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"淮安\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"320800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 174,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"黄山\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"341000\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 175,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"锡林郭勒\",\n" +
            "\"letter\": \"X\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"152500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 176,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"呼伦贝尔\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"150700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 177,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"辽阳\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"211000\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 178,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"丹东\",\n" +
            "\"letter\": \"D\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"210600\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 179,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"贵阳\",\n" +
            "\"letter\": \"G\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"520100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 180,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"丽水\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"331100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 181,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"衢州\",\n" +
            "\"letter\": \"Q\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"330800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 182,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"庆阳\",\n" +
            "\"letter\": \"Q\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"621000\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 183,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"嘉峪关\",\n" +
            "\"letter\": \"J\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"620200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 184,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"莱芜\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"371200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 185,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"泰安\",\n" +
            "\"letter\": \"T\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"370900\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 186,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"菏泽\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"371700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 187,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"济源\",\n" +
            "\"letter\": \"J\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"411800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 188,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"许昌\",\n" +
            "\"letter\": \"X\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"411000\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 189,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"邵阳\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"430500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 190,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"连云港\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"320700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 191,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"宿迁\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"321300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 192,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"淮南\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"340400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 193,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"宣城\",\n" +
            "\"letter\": \"X\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"341800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 194,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"中卫\",\n" +
            "\"letter\": \"Z\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"640500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 195,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"仙桃\",\n" +
            "\"letter\": \"X\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"422900\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 196,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"恩施\",\n" +
            "\"letter\": \"E\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"422800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 197,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"荆门\",\n" +
            "\"letter\": \"J\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"420800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 198,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"攀枝花\",\n" +
            "\"letter\": \"P\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"510400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 199,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"张家口\",\n" +
            "\"letter\": \"Z\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"130700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 200,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"邯郸\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"130400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 201,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"鹰潭\",\n" +
            "\"letter\": \"Y\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"360600\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 202,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"新余\",\n" +
            "\"letter\": \"X\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"360500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 203,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"红河\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"532500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 204,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"曲靖\",\n" +
            "\"letter\": \"Q\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"530300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 205,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"楚雄\",\n" +
            "\"letter\": \"C\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"532300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 206,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"西双版纳\",\n" +
            "\"letter\": \"X\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"532800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 207,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"大同\",\n" +
            "\"letter\": \"D\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"140200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 208,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"哈尔滨\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"230100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 209,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"兰州\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"620100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 210,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"绵阳\",\n" +
            "\"letter\": \"M\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"510700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 211,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"东营\",\n" +
            "\"letter\": \"D\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"370500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 212,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"温州\",\n" +
            "\"letter\": \"W\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"330300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 213,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"汉中\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"610700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 214,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"宝鸡\",\n" +
            "\"letter\": \"B\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"610300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 215,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"吉林\",\n" +
            "\"letter\": \"J\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"220200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 216,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"株洲\",\n" +
            "\"letter\": \"Z\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"430200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 217,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"晋城\",\n" +
            "\"letter\": \"J\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"140500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 218,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"保定\",\n" +
            "\"letter\": \"B\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"130600\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 219,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"赤峰\",\n" +
            "\"letter\": \"C\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"150400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 220,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"三亚\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"460200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 221,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"铜陵\",\n" +
            "\"letter\": \"T\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"340700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 222,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"襄阳\",\n" +
            "\"letter\": \"X\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"420600\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 223,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"淄博\",\n" +
            "\"letter\": \"Z\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"370300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 224,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"广元\",\n" +
            "\"letter\": \"G\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"510800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 225,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"佳木斯\",\n" +
            "\"letter\": \"J\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"230800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 226,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"九江\",\n" +
            "\"letter\": \"J\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"360400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 227,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"柳州\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"450200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 228,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"渭南\",\n" +
            "\"letter\": \"W\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"610500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 229,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"伊春\",\n" +
            "\"letter\": \"Y\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"230700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 230,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"沧州\",\n" +
            "\"letter\": \"C\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"130900\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 231,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"天门\",\n" +
            "\"letter\": \"T\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"429006\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 232,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"达州\",\n" +
            "\"letter\": \"D\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"511700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 233,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"长治\",\n" +
            "\"letter\": \"C\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"140400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 234,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"安庆\",\n" +
            "\"letter\": \"A\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"340800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 235,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"滨州\",\n" +
            "\"letter\": \"B\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"371600\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 236,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"榆林\",\n" +
            "\"letter\": \"Y\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"610800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 237,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"白银市\",\n" +
            "\"letter\": \"B\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"620400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 238,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"保山市\",\n" +
            "\"letter\": \"B\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"530500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 239,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"巴中市\",\n" +
            "\"letter\": \"B\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"511900\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 240,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"宜春\",\n" +
            "\"letter\": \"Y\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"360900\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 241,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"延安\",\n" +
            "\"letter\": \"Y\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"610600\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 242,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"永州\",\n" +
            "\"letter\": \"Y\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"431100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 243,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"定西市\",\n" +
            "\"letter\": \"D\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"621100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 244,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"金昌市\",\n" +
            "\"letter\": \"J\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"620300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 245,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"酒泉市\",\n" +
            "\"letter\": \"J\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"620900\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 246,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"陇南市\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"621200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 247,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"临夏\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"622900\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 248,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"平凉市\",\n" +
            "\"letter\": \"P\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"620800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 249,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"黔东\",\n" +
            "\"letter\": \"Q\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"522600\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 250,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"黔南\",\n" +
            "\"letter\": \"Q\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"522700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 251,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"黔西南\",\n" +
            "\"letter\": \"Q\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"522300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 252,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"琼海市\",\n" +
            "\"letter\": \"Q\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"460300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 253,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"衡水\",\n" +
            "\"letter\": \"H\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"131100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 254,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"平顶山\",\n" +
            "\"letter\": \"P\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"410400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 255,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"濮阳\",\n" +
            "\"letter\": \"P\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"410900\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 256,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"牡丹江\",\n" +
            "\"letter\": \"M\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"231000\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 257,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"双鸭山市\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"230500\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 258,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"绥化\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"231200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 259,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"十堰市\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"420300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 260,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"湘西\",\n" +
            "\"letter\": \"X\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"433100\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 261,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"张家界市\",\n" +
            "\"letter\": \"Z\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"430800\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 262,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"张家港市\",\n" +
            "\"letter\": \"Z\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"320582\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 263,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"赣州\",\n" +
            "\"letter\": \"G\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"360700\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 264,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"舟山\",\n" +
            "\"letter\": \"Z\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"330900\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 265,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"玉溪\",\n" +
            "\"letter\": \"Y\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"530400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 266,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"萍乡市\",\n" +
            "\"letter\": \"P\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"360300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 267,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"抚州\",\n" +
            "\"letter\": \"F\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"361000\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 268,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"四平市\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"220300\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 269,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"商洛市\",\n" +
            "\"letter\": \"S\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"611000\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 270,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"铜川市\",\n" +
            "\"letter\": \"T\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"610200\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 271,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"咸阳市\",\n" +
            "\"letter\": \"X\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"610400\"\n" +
            "},\n" +
            "{\n" +
            "\"id\": 272,\n" +
            "\"isHotCity\": 0,\n" +
            "\"NAME\": \"拉萨\",\n" +
            "\"letter\": \"L\",\n" +
            "\"isSeat\": 1,\n" +
            "\"thirdApiFlag\": 0,\n" +
            "\"CODE\": \"540100\"\n" +
            "}\n" +
            "],\n" +
            "\"returnMessage\": \"查询城市成功！\"\n" +
            "}";

    /**
     * Order matters in this method. allCity_lists and hotCities must exist before hotCityInit
     * appends to them. hotCityInit must run before setAdapter, because the ListAdapter constructor
     * indexes the letters of whatever rows the list holds at that moment. The pinyin thread starts
     * only after the list is complete, since it iterates allCity_lists without any lock.
     * initOverlay runs before any letter touch can reach the listener, and initPop prepares the
     * popup before the search row, which appears only when the list draws, can report text
     * changes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one);
        // The preferences handle is opened before any tap can arrive, since both onItemClick and
        // the hot grid listener write through it.
        spf = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        
        personList = (ListView) findViewById(R.id.list_view);
        cha = (ImageView) findViewById(R.id.cha);
        // cha is the only view whose clicks reach this activity's onClick, so onClick does not
        // need to check which view was clicked.
        cha.setOnClickListener(this);
        allCity_lists = new ArrayList<City>();
        hotCities = new ArrayList<City>();
        letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
        // Letter touches are handled by LetterListViewListener, which reads alphaIndexer and
        // sections; until setAdapter runs, those hold no entries.
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        // Placeholder map. The ListAdapter constructor replaces it with the real index, so a
        // letter touch before setAdapter finds no entry and does nothing.
        alphaIndexer = new HashMap<String, Integer>();
        handler = new Handler();
        // OverlayThread is only a Runnable; it is posted to handler and never started as a thread.
        overlayThread = new OverlayThread();

        personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        personList.setAdapter(adapter);
        // The overlay must be in the window before LetterListViewListener can set its text and
        // visibility.
        initOverlay();
        // Fills allCity_lists and hotCities; setAdapter on the next line depends on both being
        // complete.
        hotCityInit();
        // Building the adapter here also builds alphaIndexer and sections from the completed
        // allCity_lists.
        setAdapter(allCity_lists, hotCities);

        // Builds the pinyin and name lists off the main thread. Both follow allCity_lists row for
        // row, including the three fixed top rows, so index i in pinyins, hanzi and allCity_lists
        // always refers to the same row. searchCity depends on that alignment. The full lists are
        // handed to the main thread together; until then searchCity finds nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //在子线程中生成城市名的拼音，供搜索使用
                Trans2PinYin t = Trans2PinYin.getInstance();
                final List<String> pinyinList = new ArrayList<String>();
                final List<String> hanziList = new ArrayList<String>();
                for (City c : allCity_lists) {
                    // The pinyin of every row, the three placeholders included, is computed once
                    // here; searchCity afterwards only matches the typed text against these stored
                    // strings.
                    pinyinList.add(t.convertAll(c.getNAME()));
                    hanziList.add(c.getNAME());
                }
                // Assigning on the UI thread means both fields are written on the same thread
                // where afterTextChanged and searchCity read them, so the pair changes together
                // and needs no locking.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pinyins = pinyinList;
                        hanzi = hanziList;
                    }
                });
            }
        }).start();

        // Replaces the empty listener set earlier; taps on personList rows now reach this
        // activity's onItemClick.
        personList.setOnItemClickListener(this);

        // Created with the grid_item layout while onCreate is still running, before the list draws
        // the hot row whose getView attaches it.
        gridAdapter = new GridAdapter(this, R.layout.grid_item);
        // The popup and its adapter must exist before the first text change, because
        // afterTextChanged uses both without a null check.
        initPop();

    }

    /**
     * Builds the search popup once. It is a full-screen ListView fed by searchCityAdapter, whose
     * taps share onItemClick with the main list. The window is made non-focusable so that keyboard
     * focus, and therefore typing, stays in the search row's EditText beneath it. The input method
     * and soft input settings let the popup sit alongside the soft keyboard, with the popup
     * resized rather than covered.
     */
    private void initPop() {
        searchCityAdapter = new SearchCityAdapter(this, R.layout.textview_item);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // No parent is given to inflate, so the layout becomes the popup's own content view rather
        // than part of the activity layout.
        View convertView = inflater.inflate(R.layout.search_pinyin_list, null);
        searchCityListView = (ListView) convertView.findViewById(R.id.search_pinyin_list);
        searchCityListView.setAdapter(searchCityAdapter);
        // The popup list reports taps to the activity's onItemClick, which casts each item to
        // City, so searchCityAdapter must return City objects from getItem.
        searchCityListView.setOnItemClickListener(this);

        // The true focusable argument is overridden by setFocusable(false) a few lines below, so
        // the window ends up non-focusable.
        popupWindow = new PopupWindow(convertView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        // INPUT_METHOD_NEEDED lets the popup work with the input method, so the keyboard can stay
        // up while results are shown.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Fills allCity_lists and hotCities from the cached city list. The parsed list lives in
     * GlobalData.allCity, so only the first visit parses json and later visits reuse the same
     * sorted list object. Three placeholder rows go first, matching the positions that
     * getItemViewType treats as search, location and hot rows. With the embedded data, hotCities
     * ends up holding ids 18, 22, 20, 19 and 21, in that order, under letters B, C, G, S and S.
     * The method appends rather than clears, so it must run once per activity instance.
     */
    public void hotCityInit() {
        // The cache check is on null only: an empty list left by a failed parse is cached as well,
        // and it is not parsed again.
        if (GlobalData.allCity == null) {
            GlobalData.allCity = (getCityList());
        }
        city_lists = GlobalData.allCity;
        // 搜索框占位
        allCity_lists.add(new City("-"));
        // 定位城市占位
        allCity_lists.add(new City("-"));
        // 热门城市占位
        allCity_lists.add(new City(""));
        // Cities follow the placeholders, so the first sorted city lands at position 3, the first
        // row that getItemViewType treats as a city row.
        allCity_lists.addAll(city_lists);

        for (City c : city_lists) {
            // Only the value 1 marks a hot city; 0 or any other value leaves the city out of the
            // grid.
            if (c.getIsHotCity() == 1) {
                hotCities.add(c);
            }
        }
    }

    /**
     * 获取城市列表
     *
     * @return City的ArrayList集合
     */
    private ArrayList<City> getCityList() {
        // Parses json in two stages: org.json extracts the list array, and that array's text is
        // then handed to Gson to build the City objects. addAll is the last step inside the try,
        // so on a JSONException the list stays empty. The empty list is still sorted and returned,
        // and the screen then shows only its three fixed rows with an empty hot grid.
        ArrayList<City> list = new ArrayList<City>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // This local variable named json shadows the string field; from here on in this block,
            // json means the extracted array.
            JSONArray json = jsonObject.getJSONArray("list");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass carries the full generic type List<City> to Gson,
            // which a plain List.class could not express. How each JSON key is mapped to a field
            // is decided by City.
            List<City> all_city = gson.fromJson(json.toString(), new TypeToken<List<City>>() {
            }.getType());
            list.addAll(all_city);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sorting here means GlobalData.allCity is cached already sorted. ListAdapter depends on
        // that: its headers and its index assume that cities with the same first letter sit next
        // to each other.
        Collections.sort(list, comparator);
        return list;
    }

    /**
     * Creating the ListAdapter rebuilds alphaIndexer and sections from list, so the letter bar
     * always follows the list most recently passed to this method.
     */
    private void setAdapter(List<City> list, List<City> hotList) {
        adapter = new ListAdapter(this, list, hotList);
        personList.setAdapter(adapter);
    }

    /**
     * Handles taps from personList and from the popup's searchCityListView, both of which must
     * return City from getItemAtPosition. A row whose letter is "" is ignored; this covers the hot
     * row, whose grid handles its own taps. A letter of "-" is taken to mean the location row and
     * is swapped for GlobalData.locationCity, or for a fallback when no location is known. The
     * chosen city's code, name and id are then stored and the activity finishes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        City city = (City) parent.getItemAtPosition(position);
        // Rows with an empty letter return without storing anything or finishing, so the screen
        // stays open.
        if(!city.getLetter().equals("")) {
            Log.e("Activity01", city.toString());
            CharSequence Lng = "-";
            // Lng holds a String, so equals compares the characters: only a letter that is exactly
            // "-" selects the location branch.
            if (city.getLetter().equals(Lng)) {
                if (GlobalData.locationCity != null) {
                    //对定位到的城市进行保存
                    city = GlobalData.locationCity;
                    Log.e("Activity01", "------------1:" + city.toString());
                } else {
                    //定位失败时返回默认地点（北京市）
                    city = new City();
                    city.setNAME("北京");
                    city.setCODE("110100");
                    city.setId(18);
                    Log.e("Activity01", "--------------2:" + city.toString());
                }
            }
            // Each key gets its own edit and commit, and commit writes synchronously before it
            // returns. If a later commit failed, the keys written earlier would already be saved.
            // cityId is stored as text; for example, id 18 becomes "18".
            spf.edit().putString("cityCode", city.getCODE()).commit();
            spf.edit().putString("cityName", city.getNAME()).commit();
            spf.edit().putString("cityId", String.valueOf(city.getId())).commit();
            Log.e("onItemClick", "城市名：" + city.getNAME());
            Log.e("onItemClick", "城市id：" + city.getId());
            // Finishing right after the writes hands the choice back through the preferences file;
            // this activity does not set a result.
            finish();
        }
    }

    //搜索框的输入值的监听
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Left empty, as is beforeTextChanged; the search reacts only to the final text in
     * afterTextChanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Drives the popup from the search row's text. An empty field hides the popup. Any other text
     * shows the popup, if it is not already showing, and refills it. The text is trimmed and
     * lowercased before the search, so "BJ" and " bj " both search for bj. Text made only of
     * spaces is non-empty here but becomes "" after the trim, and getReg turns that into .*, which
     * matches every stored pinyin from index 1 on.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else {
            if (!popupWindow.isShowing()) {
                // The anchor is the first visible child of personList, which is the search row
                // while the list is scrolled to the top, so the results drop down just below the
                // text field.
                popupWindow.showAsDropDown(personList.getChildAt(0));
            }
            String input = s.toString().trim();
            // updateData receives a fresh list on every keystroke; nothing from an earlier search
            // is kept.
            searchCityAdapter.updateData(searchCity(input.toLowerCase()));
        }
    }

    /**
     * Adapter for the hot-city grid. View creation and holder lookup come from MyBaseAdapter; this
     * subclass only puts each city's NAME into item_grid_text of the grid_item layout.
     */
    class GridAdapter extends MyBaseAdapter<City> {
        public GridAdapter(Context context, int... layouts) {
            super(context, layouts);
        }

        @Override
        public void setHolderChilds(int position, MyBaseAdapter<City>.ViewHolder holder, City city) {
            TextView textView = (TextView) holder.getView(R.id.item_grid_text);
            textView.setText(city.getNAME());
        }
    }

    @Override
    protected void onPause() {
        // Dismisses the popup when the activity leaves the foreground; it is shown again only by
        // the next change to the search text.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onPause();
    }

    /**
     * Only cha is registered here, so any click that arrives means close: the activity finishes
     * without touching the stored city.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Adapter for personList with four kinds of row, decided only by position: 0 is the search
     * box, 1 is the located city, 2 is the hot-city grid, and each position from 3 on is one city.
     * Its constructor also rebuilds the activity's alphaIndexer and sections, so creating an
     * instance changes what the letter bar jumps to.
     */
    public class ListAdapter extends BaseAdapter {
        /**
         * Must equal the number of distinct values getItemViewType can return, which are 0, 1, 2
         * and 3.
         */
        final int VIEW_TYPE = 4;
        private LayoutInflater inflater;
        private List<City> list;
        private List<City> hotList;

        public ListAdapter(Context context, List<City> list, List<City> hotList) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;
            this.hotList = hotList;
            // A trace for rows whose letters are "-", "-", "", "A", "A", "B": index 0 gives & (the
            // previous-letter default is a space, which getAlpha never returns), index 1 repeats
            // &, index 2 gives #, index 3 gives A and index 5 gives B. That yields alphaIndexer =
            // {&:0, #:2, A:3, B:5}, and sections holds names only at 0, 2, 3 and 5.
            alphaIndexer = new HashMap<String, Integer>();
            sections = new String[list.size()];
            for (int index = 0; index < list.size(); index++) {
                // 当前汉语拼音首字母
                String currentStr = getAlpha(list.get(index).getLetter());
                // 上一个汉语拼音首字母，如果不存在为“ ”
                String previewStr = (index - 1) >= 0 ? getAlpha(list.get(index - 1).getLetter()) : " ";
                // A letter that appeared in two separate runs would be overwritten in alphaIndexer
                // by the later run, which is why the list has to arrive sorted.
                if (!previewStr.equals(currentStr)) {
                    String name = getAlpha(list.get(index).getLetter());
                    alphaIndexer.put(name, index);
                    sections[index] = name;
                }
            }
        }

        @Override
        public int getCount() {
            // The count includes the three fixed rows, so a list of 272 cities gives 275 rows.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Maps a position to the row kind used in getView: 0 gives 2 (search), 1 gives 1
         * (location), 2 gives 3 (hot grid), and every other position gives 0 (city). The values
         * stay within 0 to VIEW_TYPE - 1, as the list needs for recycling, and a recycled view is
         * only handed back for a row of the same type.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType = 0;
            if (position == 0) {
                viewType = 2;
            } else if (position == 1) {
                viewType = 1;
            } else if (position == 2) {
                viewType = 3;
            }
            return viewType;
        }

        @Override
        public int getViewTypeCount() {
            return VIEW_TYPE;
        }

        /**
         * Binds one of the four row kinds. It reuses convertView when the list supplies one, and
         * the matching holder is stored in that view's tag. Each branch casts the tag to its own
         * holder class, which holds because the list only recycles views between rows of the same
         * type.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            if (type == 1) {
                if (convertView == null) {
                    // The holder goes into the activity's topViewHolder field rather than a local
                    // variable, and it is reassigned on every bind.
                    topViewHolder = new TopViewHolder();
                    convertView = inflater.inflate(R.layout.frist_list_item, null);

                    topViewHolder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                    topViewHolder.name = (TextView) convertView.findViewById(R.id.lng_city);
                    topViewHolder.findCity_icon = (ImageView) convertView.findViewById(R.id.findCity_icon);
                    convertView.setTag(topViewHolder);
                } else {
                    topViewHolder = (TopViewHolder) convertView.getTag();
                }
                // GlobalData.locationCity is read at bind time, so each redraw shows the latest
                // known location, and the icon switches between the success and failure images to
                // match.
                if (GlobalData.locationCity != null) {
                    topViewHolder.name.setText(GlobalData.locationCity.getNAME());
                    topViewHolder.findCity_icon.setBackgroundResource(R.mipmap.chengshidingwei_chenggong);

                } else {
                    topViewHolder.name.setText(lngCityName);
                    topViewHolder.findCity_icon.setBackgroundResource(R.mipmap.chengshidingwei_shibai);
                }
                topViewHolder.alpha.setVisibility(View.VISIBLE);
                // The label is set on every bind and made visible, so a reused view always shows
                // its section title.
                topViewHolder.alpha.setText("定位城市");
            } else if (type == 2) {
                if (convertView == null) {
                    ShViewHolder shViewHolder = new ShViewHolder();
                    // Inflated once for each view this type creates. The TextWatcher is added only
                    // here, at creation, so a reused view keeps exactly one watcher instead of
                    // gaining another on every bind.
                    convertView = inflater.inflate(R.layout.search_item, null);
                    shViewHolder.editText = (EditText) convertView.findViewById(R.id.sh);
                    shViewHolder.editText.addTextChangedListener(Activity01.this);
                    convertView.setTag(shViewHolder);
                    dropView = convertView;
                } else {
                    // Nothing is rebound for a reused search row: its EditText keeps its own text
                    // and its watcher.
                    ShViewHolder tag = (ShViewHolder) convertView.getTag();
                }
            } else if (type == 3) {
                HotHolder hotHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_hot_item, null);
                    hotHolder = new HotHolder();
                    hotHolder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                    hotHolder.gridView = (MyGridView) convertView.findViewById(R.id.gridView);
                    convertView.setTag(hotHolder);
                } else {
                    hotHolder = (HotHolder) convertView.getTag();
                }
                // A reused hot row gets its title, adapter, data and click listener set again each
                // time it is bound.
                hotHolder.alpha.setText("热门城市");
                // The shared gridAdapter is attached again and refilled with hotList on every
                // bind, and a new click listener is installed; each of these replaces the previous
                // one.
                hotHolder.gridView.setAdapter(gridAdapter);
                gridAdapter.updateData(hotList);
                hotHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Grid taps store the city directly, with no check for "-" or "". Every
                        // grid cell comes from hotList, so each one is a real hot city.
                        City city = (City) parent.getItemAtPosition(position);
                        // The same three keys, written the same way as in onItemClick, so a
                        // hot-city pick and a list pick leave identical preferences.
                        spf.edit().putString("cityCode", city.getCODE()).commit();
                        spf.edit().putString("cityName", city.getNAME()).commit();
                        spf.edit().putString("cityId", String.valueOf(city.getId())).commit();
                        finish();
                    }
                });
            } else {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item, null);
                    // Plain city rows use list_item, with a header text above the name that is
                    // shown or hidden per row.
                    holder = new ViewHolder();
                    /** 获取控件实例 */
                    holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
                    holder.name = (TextView) convertView.findViewById(R.id.name);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // City rows reach this branch only from position 3 on, so position - 1 is always a
                // valid index, and the row above is either another city or the hot row.
                if (position >= 1) {
                    /** 设置城市名 */
                    holder.name.setText(list.get(position).getNAME());
                    /** 获取当前汉语拼音首字母 */
                    String currentStr = getAlpha(list.get(position).getLetter());
                    /** 获取前一个首字母 */
                    String previewStr = (position - 1) >= 0 ? getAlpha(list.get(position - 1).getLetter()) : " ";
                    // A header is shown only on the first city of each letter run. The row above
                    // the first city is the hot row; if that row's letter is "", getAlpha returns
                    // # for it, so the first city, under A in the embedded data, gets the header
                    // A. Later cities in the same run hide the header with GONE, so the header's
                    // space collapses.
                    if (!previewStr.equals(currentStr)) {
                        holder.alpha.setVisibility(View.VISIBLE);
                        // getAlpha returns # for a city whose letter is blank or starts with a
                        // character other than A to Z; such a header shows a hot-city label in
                        // place of #.
                        if (currentStr.equals("#")) {
                            currentStr = "热门城市:";
                            Log.e("有没有", "进来热门城市");
                        }
                        holder.alpha.setText(currentStr);
                        holder.alpha.setBackgroundColor(0xfff3f3f3);
                    } else {
                        // The header is hidden on every non-first row, so a recycled view that
                        // showed a header before does not keep it.
                        holder.alpha.setVisibility(View.GONE);
                    }
                }
            }
            return convertView;
        }

        /**
         * Holder for a plain city row: the name text and the letter header above it.
         */
        private class ViewHolder {
            TextView name;
            TextView alpha;
        }

        /**
         * Holder for the location row: the section label, the located city's name and the status
         * icon.
         */
        private class TopViewHolder {
            TextView name;
            TextView alpha;
            ImageView findCity_icon;
        }

        /**
         * Holder for the hot row: its title and the grid that gridAdapter fills.
         */
        private class HotHolder {
            TextView alpha;
            MyGridView gridView;
        }

        /**
         * Holder for the search row; it only marks the view's tag as belonging to that row.
         */
        private class ShViewHolder {
            EditText editText;
        }
    }

    /**
     * Reduces a letter value to the key used for headers and the letter index. null gives #,
     * exactly "-" gives &, blank text gives #, a leading Latin letter gives that letter in
     * uppercase, and anything else gives #. The ListAdapter constructor, its getView and the
     * letter bar all rely on these same keys.
     */
    private String getAlpha(String letter) {
        String alpha = "#";
        if (letter == null) {
            return alpha;
        }
        // "-" is checked before trimming, so " - " falls through to the later checks and, since it
        // is not a letter, becomes #.
        if (letter.equals("-")) {
            return "&";
        }
        if (letter.trim().length() == 0) {
            return alpha;
        }
        // Only the first character after trimming counts; for example, "bj" gives B.
        String str = letter.trim().substring(0, 1);
        char c = str.charAt(0);
        // Only one character is ever tested, so the + in the pattern makes no difference. A Latin
        // letter is uppercased, so " b" gives B, while a value such as "3" keeps the # default.
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            alpha = (str + "").toUpperCase();
        }
        return alpha;
    }

    /**
     * Adds the overlay TextView as a separate application window on top of the activity.
     * FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE let key input and touches pass through to the
     * activity below, so the bubble never blocks the list or the letter bar. TRANSLUCENT allows a
     * see-through background. The bubble starts INVISIBLE and only LetterListViewListener shows
     * it.
     */
    private void initOverlay() {
        LayoutInflater inflater = LayoutInflater.from(this);
        overlay = (TextView) inflater.inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        // WRAP_CONTENT sizes the window to the bubble's text; no gravity or position is set here.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }

    /**
     * Reacts to each letter the finger touches on the side bar. For a letter with an entry in
     * alphaIndexer, it scrolls personList to the first row of that letter and shows the letter in
     * the overlay. Letters without an entry do nothing at all. In the embedded data, I, O, U and V
     * start no city, so touching them, if the bar offers them, leaves the list and the bubble
     * unchanged.
     */
    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                // setSelection puts the first row of that letter at the top; for the A run in the
                // trace above, that is position 3.
                personList.setSelection(position);
                // sections is non-null at this index because alphaIndexer and sections were
                // written together, at the same indexes.
                overlay.setText(sections[position]);
                overlay.setVisibility(View.VISIBLE);
                // Removing the pending hide before posting a new one means a finger sliding across
                // several letters keeps the bubble up; it disappears only after the delay that
                // follows the last letter that had cities.
                handler.removeCallbacks(overlayThread);
                // 延迟1.5秒后执行，让overlay为不可见
                handler.postDelayed(overlayThread, 1500);
            }
        }
    }

    /**
     * Not a thread: a Runnable that handler runs on the main thread after the delay, which hides
     * the bubble with GONE.
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * 模糊搜索
     *
     * @param pinyin
     */
    public List<City> searchCity(String pinyin) {
        // Returns rows of allCity_lists that match the lowercased query. A query made only of a to
        // z is treated as pinyin: getReg turns it into an in-order pattern, and each stored pinyin
        // from index 1 on is tested. So bj finds a row whose pinyin is beijing, because b comes
        // before j, but not one whose pinyin has no b. Any other query, such as Chinese characters
        // or digits, is checked as a plain substring of each stored name.
        long start = SystemClock.uptimeMillis();
        List<City> cities = new ArrayList<City>();
        // [a-z]* also matches the empty string, so an empty query takes the pinyin branch, where
        // its pattern matches everything.
        boolean isPinyin = pinyin.matches("[a-z]*");
        if (isPinyin) {
            String reg = getReg(pinyin);
            // Starts at 1, so row 0 is never a pinyin match.
            for (int i = 1; i < pinyins.size(); i++) {

                if (pinyins.get(i).matches(reg)) {
                    // The same index i addresses allCity_lists, which works only because pinyins
                    // was built from allCity_lists row for row.
                    cities.add(allCity_lists.get(i));
                }
            }
        } else {
            // Bounded by pinyins.size(); pinyins and hanzi are published together, so their sizes
            // agree.
            for (int i = 0; i < pinyins.size(); i++) {
                // contains is case-sensitive on the lowercased query, which is no concern for
                // Chinese names; for example, a query of one Chinese character finds every name
                // that includes it, wherever it appears.
                if (hanzi.get(i).contains(pinyin)) {
                    cities.add(allCity_lists.get(i));
                }
            }
        }
        // Logs how many milliseconds the search took, measured with uptimeMillis.
        Log.e(TAG, "耗时：" + (SystemClock.uptimeMillis() - start));
        return cities;
    }

    /**
     * Builds a pattern that matches when the query's letters occur in order with anything between
     * them: bj becomes .*[b].*[j].*, and the empty string becomes .*. Each letter sits alone in a
     * bracket class, which matches only that literal letter because searchCity calls this method
     * with a to z input only.
     */
    private String getReg(String pinyin) {
        long start = SystemClock.uptimeMillis();
        char[] chars = pinyin.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            // Each character adds .* before its bracket, so any text, even none, may come before
            // the first letter and between any two letters.
            sb.append(".*").append("[").append(chars[i]).append("]");
        }
        // The trailing .* lets the match end anywhere after the last letter, since String.matches
        // needs the whole pinyin string to match.
        sb.append(".*");
        // Logs how long building the pattern took, measured with uptimeMillis.
        Log.e(TAG, "拼串耗时：" + (SystemClock.uptimeMillis() - start));
        return sb.toString();

    }
}

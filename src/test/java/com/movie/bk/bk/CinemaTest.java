/*
 * Robolectric tests for the Cinema tab, the city picker, one cinema's screens and the
 * movie-to-cinemas flow, each checked against StubServer's State. setUp resets the shared app
 * state and fixes the device location through system properties. cinemaTab builds MainActivity,
 * waits for GlobalData.locationCity to be set, taps the Cinema tab and waits until its list has
 * named rows. The list contents are read through Items, which calls the row objects' getters by
 * reflection, so most assertions compare a list of names as one string. The static mainController
 * always holds the main screen from the latest cinemaTab call, and tests use it to pause, stop and
 * resume that screen.
 */
package com.movie.bk.bk;

import static com.movie.bk.bk.AppRun.text;
import static com.movie.bk.bk.AppRun.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.movie.bk.bk.fragment.CinemaFragment;
import com.movie.bk.bk.utils.GlobalData;
import com.movie.bk.bk.utils.TimesStampUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import stub.State;
import stub.StubServer;

/** The Cinema tab, the city picker and one cinema's screens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CinemaTest {
    /**
     * Overwritten by each cinemaTab call. It is static so the static helpers and every test can
     * reach the same controller.
     */
    static ActivityController<MainActivity> mainController;

    /**
     * JUnit builds a new instance for each test, so this captures the default locale before the
     * test body can switch it to GERMANY.
     */
    private final Locale locale = Locale.getDefault();

    /**
     * Puts the default locale back after each test, so a comma decimal separator set by one test
     * cannot reach tests that run later in the same JVM.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * The order matters. AppRun.prepare runs first, then locationCity is cleared so that
     * cinemaTab's wait needs a location that arrives during this test rather than one left over
     * from an earlier test.
     */
    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
        GlobalData.locationCity = null;
        // the device stands near Tian'anmen, Beijing
        System.setProperty("location.lat", "39.9150");
        System.setProperty("location.lng", "116.4050");
        // The city is given with its 市 suffix, but the tests expect the tab's city label to read
        // 北京 without it.
        System.setProperty("location.city", "北京市");
    }

    /** Opens the main screen, waits for the located city, and taps the Cinema tab. */
    static CinemaFragment cinemaTab() throws Exception {
        // setup() takes the activity through create, start and resume, so the tab buttons exist
        // before they are clicked below.
        mainController = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        final MainActivity main = mainController.get();
        // Waits for the location first, so the Cinema tab opens only after GlobalData.locationCity
        // has been set.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return GlobalData.locationCity != null;
            }
        });
        main.findViewById(R.id.iv_cinema).performClick();
        // A one-element array because the anonymous Callable can only capture final locals. It
        // holds the fragment found by the latest poll.
        final Fragment[] tab = new Fragment[1];
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                tab[0] = main.getSupportFragmentManager().findFragmentByTag(CinemaFragment.TAG);
                // The checks short-circuit in order: the fragment exists, its view is created, and
                // only then is names called, which dereferences getView().
                return tab[0] != null && tab[0].getView() != null && names(tab[0]).size() > 0;
            }
        });
        // the tab loads its first list more than once: let every first reply land
        AppRun.settle(1000);
        return (CinemaFragment) tab[0];
    }

    static ListView list(Fragment tab) {
        // The pull-to-refresh widget wraps the real ListView, and the adapter and item clicks are
        // read from that inner list.
        return ((PullToRefreshListView) tab.getView().findViewById(R.id.listView_cinema)).getRefreshableView();
    }

    /** Names of the list's items, in list order (each item type has getName or getCinemaName). */
    static List<String> names(Fragment tab) {
        // Positions whose item is null are left out, so the size counts only rows that are backed
        // by data.
        return Items.names(list(tab));
    }

    /** Opens the cinema of that name from the tab, as a tap on its row does. */
    static Activity openCinema(CinemaFragment tab, String name) throws Exception {
        ListView list = list(tab);
        // The position is found by name and no row view is passed, so the row does not need to be
        // laid out or scrolled into view.
        list.performItemClick(null, Items.position(list, name), 0);
        // Robolectric records started activities instead of launching them, so the recorded intent
        // is handed to AppRun.start to create the cinema screen.
        return AppRun.start(shadowOf(tab.getActivity()).getNextStartedActivity());
    }

    /**
     * Polls until the view's text contains part. contains rather than equals lets callers match a
     * fragment such as "（2条）" inside a longer label.
     */
    static void waitForText(final Activity a, final int id, final String part) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(a, id).contains(part);
            }
        });
    }

    @Test
    public void cinemaTabListsTheCityByDistanceWithBanner() throws Exception {
        // The German locale checks that distances are still shown with a dot, as in "0.5km" below,
        // and not with a comma.
        Locale.setDefault(Locale.GERMANY); // a comma as decimal separator
        CinemaFragment tab = cinemaTab();
        assertEquals("北京", text(tab.getActivity(), R.id.xuanze));
        // nearest first from the located position: 东城 0.5 km, 西单 2.7 km, 朝阳 5.6 km, 海淀 10.4 km
        assertEquals("[东城光影电影院, 西单时代影院, 星光国际影城（朝阳店）, 海淀银幕影城]", names(tab).toString());
        ListView list = list(tab);
        // Asks the adapter for a fresh row with no convertView, so the row is bound whether or not
        // it is on screen.
        View row = list.getAdapter().getView(Items.position(list, "东城光影电影院"), null, list);
        assertEquals("0.5km", text(row, R.id.juli));
        assertEquals("DMAX", text(row, R.id.type));
        final ViewPager banner = (ViewPager) tab.getView().findViewById(R.id.header_viewPager);
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return banner.getAdapter() != null && banner.getAdapter().getCount() > 0;
            }
        });
        // After the jump to page 1, three seconds of main-looper time are enough for the banner to
        // advance one page by itself, to page 2.
        banner.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(2, banner.getCurrentItem());
        // a page that the banner leaves behind is detached, as the pager asks
        PagerAdapter pages = banner.getAdapter();
        // Each startUpdate/finishUpdate pair brackets the calls as a ViewPager does. The cast
        // shows the pages are fragments, and the destroy is committed at the second finishUpdate.
        pages.startUpdate(banner);
        Fragment page = (Fragment) pages.instantiateItem(banner, 2);
        pages.finishUpdate(banner);
        pages.startUpdate(banner);
        pages.destroyItem(banner, 2, page);
        pages.finishUpdate(banner);
        assertTrue(page.isDetached());
        // The screen is only paused, not stopped. Nine idle seconds cover three of the advance
        // periods seen above, yet the page stays at 2, so the automatic advance is stopped while
        // paused.
        mainController.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(2, banner.getCurrentItem());
        // After resume, the advance starts again: three more seconds move the page from 2 to 3.
        mainController.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, banner.getCurrentItem());
    }

    @Test
    public void filterByAreaAndFeature() throws Exception {
        CinemaFragment tab = cinemaTab();
        // The filter button opens a PopupWindow, and the latest popup shown in the application is
        // the filter panel.
        tab.getView().findViewById(R.id.you).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The content view is read once and reused after each reopen below, so the test relies on
        // the tab showing the same view each time.
        final View pop = popup.getContentView();
        final GridView areas = (GridView) pop.findViewById(R.id.gridView_one);
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The area grid fills in asynchronously; the four entries are the city's
                // districts.
                return areas.getAdapter().getCount() == 4;
            }
        });
        GridView features = (GridView) pop.findViewById(R.id.gridView_two);
        // The two taps select two areas at once, so the grid takes several selections. After
        // confirming, only the cinemas in those two districts remain, still in distance order.
        areas.performItemClick(null, 0, 0);   // 朝阳区
        areas.performItemClick(null, 1, 0);   // 海淀区
        pop.findViewById(R.id.queding_shaixuan).performClick();
        waitForNames(tab, "[星光国际影城（朝阳店）, 海淀银幕影城]");
        tab.getView().findViewById(R.id.you).performClick();
        // Features are added without tapping the areas again. Only one cinema offers both
        // features, so the list narrows to it.
        features.performItemClick(null, 3, 0); // 免费WIFI: both have it
        features.performItemClick(null, 0, 0); // IMAX厅: only 朝阳
        pop.findViewById(R.id.queding_shaixuan).performClick();
        waitForNames(tab, "[星光国际影城（朝阳店）]");
        tab.getView().findViewById(R.id.you).performClick();
        // q1 clears every choice. Confirming then brings back the full list in its original
        // distance order.
        pop.findViewById(R.id.q1).performClick(); // reset, then apply
        pop.findViewById(R.id.queding_shaixuan).performClick();
        waitForNames(tab, "[东城光影电影院, 西单时代影院, 星光国际影城（朝阳店）, 海淀银幕影城]");
    }

    /**
     * The names are compared as the list's toString, so both the order and the exact "[a, b]"
     * format must match.
     */
    static void waitForNames(final Fragment tab, final String names) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return names(tab).toString().equals(names);
            }
        });
    }

    @Test
    public void cityPickerSearchStoresTheCityAndTheListFollows() throws Exception {
        CinemaFragment tab = cinemaTab();
        tab.getView().findViewById(R.id.xuanze).performClick();
        // The picker is started from the intent the tab recorded. The main screen is then paused
        // and stopped, as it would be behind the picker, so restart().start().resume() below
        // replays returning to it.
        final Activity01 picker = (Activity01) AppRun.start(shadowOf(tab.getActivity()).getNextStartedActivity());
        mainController.pause().stop();
        ListView cities = (ListView) picker.findViewById(R.id.list_view);
        // The search field sits in the first child of the city list, not in the activity's own
        // layout.
        final EditText search = (EditText) cities.getChildAt(0).findViewById(R.id.sh);
        final ListView[] found = new ListView[1];
        // Each poll clears the field and types "sh" again, so a fresh edit is made until the city
        // data has loaded and the popup list has results.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                search.setText("");
                search.setText("sh"); // letters in order: shanghai, shenzhen, hangzhoushi, songyuanshi
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                found[0] = (ListView) popup.getContentView().findViewById(R.id.search_pinyin_list);
                return found[0] != null && found[0].getAdapter().getCount() > 0;
            }
        });
        assertEquals("[杭州市, 松原市, 上海, 深圳]", Items.names(found[0]).toString());
        // A Chinese character is matched directly: 杭 leaves only 杭州市.
        search.setText("杭");
        assertEquals("[杭州市]", Items.names(found[0]).toString());
        // The letters are matched in order, not side by side. In "shai", s-h-a-i fits shanghai,
        // but shenzhen has no a, and hangzhoushi and songyuanshi have no a after their s-h.
        search.setText("shai");
        assertEquals("[上海]", Items.names(found[0]).toString());
        // Tapping a result stores the city's code and id in the LOGIN preferences and closes the
        // picker.
        found[0].performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        SharedPreferences prefs = picker.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        assertEquals("310100", prefs.getString("cityCode", ""));
        assertEquals("21", prefs.getString("cityId", ""));
        // The main screen is brought back through restart, start and resume. The tab then reloads
        // for the stored city and shows that city's one cinema and its name.
        mainController.restart().start().resume();
        waitForNames(tab, "[浦江影城]");
        assertEquals("上海", text(tab.getActivity(), R.id.xuanze));
    }

    @Test
    public void cityPickerLocatedRowHotGridAndLetterBar() throws Exception {
        cinemaTab();
        // The picker is opened directly, not from the tab. cinemaTab has already run, so the
        // located city is known.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Activity01.class);
        Activity01 picker = (Activity01) AppRun.start(open);
        ListView cities = (ListView) picker.findViewById(R.id.list_view);
        // Child 1 of the city list is the located-city row, which shows the city from the location
        // properties.
        assertEquals("北京", text(cities.getChildAt(1), R.id.lng_city));
        cities.performItemClick(null, 1, 0);
        SharedPreferences prefs = picker.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        assertEquals("110100", prefs.getString("cityCode", ""));
        assertTrue(picker.isFinishing());

        // A fresh picker is started from the same intent. The prefs object from the first picker
        // still sees its writes, because the platform returns one shared instance for each
        // preferences name in a process.
        picker = (Activity01) AppRun.start(open);
        cities = (ListView) picker.findViewById(R.id.list_view);
        // Child 2 of the list holds the hot-city grid. Position 2 in it is 广州, and tapping it
        // stores code 440100 and the city's name.
        GridView hot = (GridView) cities.getChildAt(2).findViewById(R.id.gridView);
        assertEquals("[北京, 成都, 广州, 上海, 深圳]", Items.names(hot).toString());
        hot.performItemClick(null, 2, 0);
        assertEquals("440100", prefs.getString("cityCode", ""));
        assertEquals("广州", prefs.getString("cityName", ""));
    }

    @Test
    public void oneCinemaMoviesShowsCollectAndCall() throws Exception {
        // loginDemo returns the user id as a string. It is parsed below for the collect check
        // against State.
        String uid = AppRun.loginDemo();
        Activity cinema = openCinema(cinemaTab(), "东城光影电影院");
        final ListView shows = (ListView) cinema.findViewById(R.id.listview);
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Items.items(shows).size() > 0;
            }
        });
        assertEquals("东城光影电影院", text(cinema, R.id.cinemaName_m));
        assertEquals("星河彼岸", text(cinema, R.id.text));
        // The expected day label is built with the same utility the app uses, from State.today(),
        // so the test does not depend on the real date.
        assertEquals(TimesStampUtil.getJintianMingtianHoutian(State.today()), text(cinema, R.id.r0));
        assertEquals(2, Items.items(shows).size()); // 13:15 and 20:45 today

        final ImageView star = (ImageView) cinema.findViewById(R.id.shoucang);
        // The first tap adds the collect. The test waits for both the server link and the filled
        // star icon before tapping again, so the second tap works on the collected state and
        // removes it.
        star.performClick();
        final int id = Integer.parseInt(uid);
        waitForCollected(id, true);
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.yishoucang;
            }
        });
        star.performClick();
        waitForCollected(id, false);

        cinema.findViewById(R.id.iv_dianhua).performClick();
        // The phone button starts a dial intent with the cinema's number, and nothing places the
        // call.
        Intent dial = shadowOf(cinema).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65253333", dial.getData().toString());
    }

    /**
     * Polls the server-side collect links for this user. Reading happens under the State's
     * monitor, the same lock DiscoverTest.until takes.
     */
    static void waitForCollected(final int uid, final boolean yes) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                State s = StubServer.state();
                synchronized (s) {
                    return State.linked(s.cinemaCollects, uid, "3") == yes;
                }
            }
        });
    }

    @Test
    public void cinemaDetailRatingAndAllComments() throws Exception {
        AppRun.loginDemo();
        Activity cinema = openCinema(cinemaTab(), "星光国际影城（朝阳店）");
        // Tapping the header area opens the cinema's detail screen.
        cinema.findViewById(R.id.linearLayout).performClick();
        Activity detail = AppRun.start(shadowOf(cinema).getNextStartedActivity());
        waitForText(detail, R.id.cinemaName, "星光国际影城");
        assertEquals("9.0", text(detail, R.id.score_cinemaDetail)); // (8 + 10) / 2
        waitForText(detail, R.id.tiaoshu, "（2条）");
        // The detail's phone button dials only the first of the cinema's two numbers.
        detail.findViewById(R.id.telephone).performClick(); // the cinema gives two numbers: the first is dialled
        assertEquals("tel:010-65001234", shadowOf(detail).getNextStartedActivity().getData().toString());

        detail.findViewById(R.id.discuss).performClick();
        // The grade form has four rating bars and a text field. Publishing shows a toast and
        // closes the form.
        Activity grade = AppRun.start(shadowOf(detail).getNextStartedActivity());
        ((RatingBar) grade.findViewById(R.id.ratingBar)).setRating(2);
        ((RatingBar) grade.findViewById(R.id.hua1)).setRating(2);
        ((RatingBar) grade.findViewById(R.id.hua2)).setRating(3);
        ((RatingBar) grade.findViewById(R.id.hua3)).setRating(1);
        ((EditText) grade.findViewById(R.id.editText_ping)).setText("座位有点挤");
        grade.findViewById(R.id.fabu).performClick();
        waitToast("评价成功");
        assertTrue(grade.isFinishing());

        // A new detail instance is started from the old intent, so it reloads the count and score
        // that now include the new rating.
        detail = AppRun.start(detail.getIntent());
        waitForText(detail, R.id.tiaoshu, "（3条）");
        waitForText(detail, R.id.score_cinemaDetail, "7.0"); // (8 + 10 + 4) / 3
        detail.findViewById(R.id.seeAllCinemaComments).performClick();
        Activity all = AppRun.start(shadowOf(detail).getNextStartedActivity());
        // The comment count on the all-comments screen includes the new comment.
        waitForText(all, R.id.commentsNumber, "3");
        ListView comments = ((PullToRefreshListView) all.findViewById(R.id.cinemaComments)).getRefreshableView();
        // Index 0 is the newest comment. Items.name falls back to getComment for these rows.
        assertEquals("座位有点挤", Items.names(comments).get(0));

        // a second rating from the same user replaces the first, and the form shows the old one
        detail.findViewById(R.id.discuss).performClick();
        // The button is tapped on the first detail instance, which is still alive. The form loads
        // this user's earlier rating and text for editing.
        grade = AppRun.start(shadowOf(detail).getNextStartedActivity());
        waitForText(grade, R.id.editText_ping, "座位有点挤");
        assertEquals(2f, ((RatingBar) grade.findViewById(R.id.ratingBar)).getRating(), 0);
    }

    @Test
    public void movieCinemasByDayAndItsShowsAtOneCinema() throws Exception {
        // The German locale again checks number formatting on the cinema rows.
        Locale.setDefault(Locale.GERMANY); // a comma as decimal separator
        AppRun.loginDemo();
        cinemaTab();
        // The movie detail screen is opened with movie id m1. The buy button then lists the
        // cinemas showing it.
        Intent buy = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("mid", "m1").putExtra("thirdApiFlag", "0");
        Activity details = AppRun.start(buy);
        details.findViewById(R.id.buypiao).performClick();
        final Activity cinemas = AppRun.start(shadowOf(details).getNextStartedActivity());
        final ListView list = (ListView) cinemas.findViewById(R.id.cinma_listView);
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Items.items(list).size() > 0;
            }
        });
        // One cinema is missing from the full list, so the list holds only cinemas that show m1.
        assertEquals("[东城光影电影院, 星光国际影城（朝阳店）, 海淀银幕影城]", Items.names(list).toString());
        // t2 is tomorrow's tab. Its label is computed from State.today() plus one State.DAY.
        assertEquals(TimesStampUtil.getJintianMingtianHoutian(State.today() + State.DAY), text(cinemas, R.id.t2));
        // Picking tomorrow before tapping the first cinema makes the next screen open on tomorrow.
        cinemas.findViewById(R.id.t2).performClick();
        list.performItemClick(null, 0, 0);
        Activity lines = AppRun.start(shadowOf(cinemas).getNextStartedActivity());
        final ListView shows = (ListView) lines.findViewById(R.id.listview);
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Items.items(shows).size() > 0;
            }
        });
        // time_m carries the day chosen on the previous screen.
        assertEquals(TimesStampUtil.getJintianMingtianHoutian(State.today() + State.DAY), text(lines, R.id.time_m));
        assertEquals(2, Items.items(shows).size());
        // A null name picks the first position that holds an item, here the first show.
        shows.performItemClick(null, Items.position(shows, null), 0);
        Intent seats = shadowOf(lines).getNextStartedActivity();
        assertEquals(DingZuoActivity.class.getName(), seats.getComponent().getClassName());
        assertEquals("m1", seats.getStringExtra("mid"));
        // The seat screen gets the movie id and the first show's start time.
        assertEquals("13:15", seats.getStringExtra("showTime"));
    }

    /** Reads the items of an adapter view as the screens bind them. */
    static class Items {
        /**
         * Positions whose item is null, such as header rows, are skipped, so indices in the result
         * need not match adapter positions.
         */
        static List<Object> items(AdapterView<?> view) {
            List<Object> items = new ArrayList<Object>();
            for (int i = 0; i < view.getAdapter().getCount(); i++) {
                if (view.getItemAtPosition(i) != null) {
                    items.add(view.getItemAtPosition(i));
                }
            }
            return items;
        }

        static String name(Object item) {
            return name(item, "getName", "getCinemaName", "getNAME", "getComment");
        }

        /**
         * Tries each getter in order through getMethod, which sees public methods only. The first
         * one that exists and returns without throwing wins, and a null return becomes "null". If
         * none works, the item's toString is used: a plain String item has no getName, so it comes
         * back as itself.
         */
        static String name(Object item, String... getters) {
            for (String getter : getters) {
                try {
                    return String.valueOf(item.getClass().getMethod(getter).invoke(item));
                } catch (Exception e) {
                    // try the next getter
                }
            }
            return String.valueOf(item);
        }

        static List<String> names(AdapterView<?> view) {
            List<String> names = new ArrayList<String>();
            for (Object item : items(view)) {
                names.add(name(item));
            }
            return names;
        }

        /** Position of the item of that name; of the first item when name is null. */
        static int position(AdapterView<?> view, String name) {
            return position(view, "getName", name);
        }

        /**
         * Returns the adapter position, counting header rows, unlike items(). The lookup tries the
         * given getter, then getCinemaName and getNAME, but not getComment.
         */
        static int position(AdapterView<?> view, String getter, String name) {
            for (int i = 0; i < view.getAdapter().getCount(); i++) {
                Object item = view.getItemAtPosition(i);
                if (item != null && (name == null || name.equals(name(item, getter, "getCinemaName", "getNAME")))) {
                    return i;
                }
            }
            // A missing name fails the test with that name in the message, rather than returning
            // an invalid position.
            throw new AssertionError("no item " + name);
        }
    }
}

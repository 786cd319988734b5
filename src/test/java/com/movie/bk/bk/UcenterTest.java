/*
 * Tests each user-centre screen under the Mine tab through Robolectric. Each one first plants data
 * for user 1 in the StubServer State, then opens the screen with open, then looks rows up by their
 * visible text with row and has, and then clicks them with tap. After a delete or a view, a test
 * polls the State under its lock until the server side reflects it. It also checks which Intent
 * and extras the screen started. The order, movieTitle and stamp helpers build or read the data
 * those checks compare against.
 */
package com.movie.bk.bk;

import static com.movie.bk.bk.AppRun.nextOf;
import static com.movie.bk.bk.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.movie.bk.bk.fragment.item_fragment.MyMoviePicketPageTwo;
import com.movie.bk.bk.models.ActivityList;
import com.movie.bk.bk.models.ViewPoint;
import com.movie.bk.bk.ucenter.WantMoviesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import stub.State;
import stub.StubServer;

/** The Mine tab's user-centre screens, each opened from the tab, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UcenterTest {

    @Before
    public void setUp() throws Exception {
        // Every test runs logged in as the demo user, whose id is 1; the orders, links and grabs
        // below are all planted for that user.
        AppRun.prepare();
        AppRun.loginDemo();
    }

    /** MainActivity, the Mine tab, then one of its entries clicked: the screen that opens. */
    static Activity open(int entry) throws Exception {
        // MainActivity is started directly, so each call builds a fresh main screen.
        Activity main = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.iv_mine).performClick();
        // Settling for 100 ms lets the Mine tab lay out before the entry view is looked up;
        // without it, findViewById could return null.
        AppRun.settle(100);
        main.findViewById(entry).performClick();
        // Returns the screen the entry started, already running. This assumes the entry starts an
        // activity; a missing Intent would fail inside AppRun.start.
        return AppRun.start(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Polls until the exact text appears among the activity's visible texts.
     */
    static void waitText(final Activity a, final String text) throws Exception {
        try {
            AppRun.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return AppRun.visibleTexts(a).contains(text);
                }
            });
        } catch (AssertionError e) {
            // The timeout error is replaced with one that lists every visible text, so a failure
            // shows what the screen held instead of a bare timeout.
            throw new AssertionError("no \"" + text + "\" in " + AppRun.visibleTexts(a));
        }
    }

    /**
     * Unwraps the plain ListView inside a PullToRefreshListView, the one that row and tap work on.
     */
    static ListView ptr(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** The row of a list that shows this text, once it is shown. */
    static View row(final ListView list, final String text) throws Exception {
        // A one-element array holds the result, because the anonymous Callable can only capture
        // effectively final locals.
        final View[] found = new View[1];
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Only rows the ListView has laid out are searched, so a row that is scrolled out
                // of view is not found and the wait times out.
                for (int i = 0; i < list.getChildCount(); i++) {
                    View child = list.getChildAt(i);
                    if (has(child, text)) {
                        found[0] = child;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /**
     * Searches depth-first through nested ViewGroups for a TextView whose whole text equals the
     * given string; a partial match does not count.
     */
    static boolean has(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (has(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void tap(ListView list, View row) {
        // The position comes from the row view itself, so it stays right even when the list has
        // header rows; the item id of 0 is never checked by these tests.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** An order of the demo user for the first show: unpaid ("0", locked now) or done ("2"). */
    static State.Order order(String orderState) {
        // The order is built and added under the State lock, so the server never sees it half
        // filled in.
        State s = StubServer.state();
        synchronized (s) {
            State.Show sh = s.shows.get(0);
            State.Order o = new State.Order();
            // newId is parsed as an int, so it must return digits; a non-numeric id would throw
            // NumberFormatException here.
            o.orderId = Integer.parseInt(s.newId());
            o.userId = 1;
            o.sid = sh.sid;
            o.mid = sh.mid;
            o.cid = sh.cid;
            o.seats = Arrays.asList("1_1", "1_2");
            o.seatDesc = "1排1座 1排2座";
            o.mobile = "13800000000";
            // There are two seats, so the total is twice the show's priceKangou;
            // unpaidTicketOpensPay divides it back by 2 to get the per-seat price.
            o.totalPrice = 2 * sh.priceKangou;
            o.orderState = orderState;
            // The order is placed 30 s in the past, so the unpaid countdown has already begun when
            // the screen opens.
            o.orderTime = System.currentTimeMillis() - 30000;
            if ("2".equals(orderState)) {
                o.payTime = o.orderTime;
                // A done order gets a pickup code of the order id plus 500000; order id 42, for
                // example, gives "500042".
                o.confirmationId = "" + (o.orderId + 500000);
            }
            s.orders.add(o);
            return o;
        }
    }

    /**
     * Looks the title up under the lock, because rows are found by the title the screen shows.
     */
    static String movieTitle(String mid) {
        State s = StubServer.state();
        synchronized (s) {
            return s.movie(mid).title;
        }
    }

    /** The unpaid tab lists the order with its countdown; pay opens PayActivity for that order. */
    @Test
    public void unpaidTicketOpensPay() throws Exception {
        State.Order o = order("0");
        Activity a = open(R.id.myTicket);
        View row = row((ListView) a.findViewById(R.id.myPicket_listView), movieTitle(o.mid));
        String left = text(row, R.id.time_myPicket);
        // The remaining time must start with minute 9 for an order placed 30 s ago; the whole text
        // is passed as the failure message.
        assertTrue(left, left.startsWith("支付剩余时间：9:"));
        row.findViewById(R.id.pay_myPicket).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("" + o.orderId, pay.getStringExtra("orderId"));
        assertEquals(2, pay.getIntExtra("num", 0));
        // The per-seat price is sent as the string of a float, so a total of 60, for example,
        // arrives as "30.0", not "30".
        assertEquals("" + (o.totalPrice / 2f), pay.getStringExtra("priceKangou"));
        assertEquals(o.seatDesc, pay.getStringExtra("sb"));
        List<String> payTexts = AppRun.visibleTexts(AppRun.start(pay));
        assertTrue(payTexts.toString(), payTexts.containsAll(Arrays.asList(movieTitle(o.mid), o.seatDesc, "2张")));
    }

    /** The done tab lists the paid order; its detail shows the pickup code; the phone icon dials the cinema. */
    @Test
    public void doneTicketShowsPickupCode() throws Exception {
        State.Order o = order("2");
        // An unpaid order is added as well, so the single row asserted below shows that the done
        // tab holds paid orders only.
        order("0");
        FragmentActivity a = (FragmentActivity) open(R.id.myTicket);
        a.findViewById(R.id.rb_myPicket_done).performClick();
        AppRun.settle(100);
        ListView list = null;
        // The done tab's list lives in the MyMoviePicketPageTwo fragment, so it is found through
        // the fragment manager; an id lookup on the activity could return the unpaid tab's list.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyMoviePicketPageTwo) {
                list = (ListView) f.getView().findViewById(R.id.myPicket_listView);
            }
        }
        View row = row(list, movieTitle(o.mid));
        // The adapter count covers every row, not only those laid out, so it proves the unpaid
        // order is absent.
        assertEquals(1, list.getAdapter().getCount());
        tap(list, row);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals("" + o.orderId, intent.getStringExtra("orderId"));
        Activity detail = AppRun.start(intent);
        waitText(detail, o.confirmationId);
        assertTrue(AppRun.visibleTexts(detail).contains(o.seatDesc));
        detail.findViewById(R.id.phoneIcon_myMoviePicketDetail).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Only the dial action and a tel:010- prefix are checked, not the cinema's full number.
        assertTrue(dial.getData().toString().startsWith("tel:010-"));
    }

    /** Wanted movies: count, edit, tick one, delete (the stand-in forgets it), tap another to open it. */
    @Test
    public void wantedMoviesDeleteAndOpen() throws Exception {
        State s = StubServer.state();
        synchronized (s) {
            // Linking m1 next to the movie user 1 already wants makes two, which is the count the
            // screen must show.
            State.link(s.wantMovies, 1, "m1");
        }
        Activity a = open(R.id.myWantLook);
        waitText(a, "共2部");
        ListView list = ptr(a, R.id.uc_wantmovie);
        TextView edit = (TextView) a.findViewById(R.id.uc_delete_wantmovie);
        // The first press of the same button enters edit mode and shows the checkboxes; the second
        // press deletes what is ticked.
        edit.performClick();
        row(list, movieTitle("m7")).findViewById(R.id.Checkbox_selector).performClick();
        edit.performClick();
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (StubServer.state()) {
                    return !State.linked(StubServer.state().wantMovies, 1, "m7");
                }
            }
        });
        waitText(a, "共1部");
        // After the delete the button label returns to its original text, which means edit mode
        // has ended.
        assertEquals("编辑", edit.getText().toString());
        tap(list, row(list, movieTitle("m1")));
        Intent detail = nextOf(a);
        assertEquals(DetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m1", detail.getStringExtra("mid"));
    }

    /** Seen movies: count, edit, tick one, delete (toast, stand-in forgets it), tap another to open it. */
    @Test
    public void seenMoviesDeleteAndOpen() throws Exception {
        Activity a = open(R.id.myLooked);
        waitText(a, "共2部");
        ListView list = ptr(a, R.id.lv_movieList);
        // This screen uses a separate edit button and delete button, and needs 100 ms after edit
        // for the checkboxes to appear.
        a.findViewById(R.id.btn_seenMovie_edit).performClick();
        AppRun.settle(100);
        row(list, movieTitle("m2")).findViewById(R.id.cb_seenMovie_selector).performClick();
        a.findViewById(R.id.btn_seenMovie_delete).performClick();
        AppRun.waitToast("删除成功！");
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (StubServer.state()) {
                    return !State.linked(StubServer.state().seenMovies, 1, "m2");
                }
            }
        });
        // Only the ticked movie is removed; m5 stays linked to user 1.
        assertTrue(State.linked(StubServer.state().seenMovies, 1, "m5"));
        waitText(a, "共1部");
        tap(list, row(list, movieTitle("m5")));
        Intent detail = nextOf(a);
        assertEquals(DetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("m5", detail.getStringExtra("mid"));
    }

    /** Collected cinemas with their distance; delete one (the stand-in forgets it); tap one to open it. */
    @Test
    public void collectedCinemasDeleteAndOpen() throws Exception {
        // the device stands near Tian'anmen, Beijing
        System.setProperty("location.lat", "39.9150");
        System.setProperty("location.lng", "116.4050");
        State s = StubServer.state();
        String near, far;
        synchronized (s) {
            // Collecting cinema 3 next to cinema 1, which user 1 already holds, makes two
            // collected cinemas: cinema 3 is near and cinema 1 is far.
            State.link(s.cinemaCollects, 1, "3");
            near = s.cinema(3).name;
            far = s.cinema(1).name;
        }
        Activity a = open(R.id.myCollect);
        waitText(a, "共2家影院");
        ListView list = ptr(a, R.id.collect_cinma_listView);
        // The far cinema's distance is shown in kilometres with one decimal place.
        assertEquals("5.6km", ((TextView) row(list, far).findViewById(R.id.distance)).getText().toString());
        // under a kilometre the distance is given in metres
        String metres = ((TextView) row(list, near).findViewById(R.id.distance)).getText().toString();
        // The metre form has three digits, a point and one digit, for example 123.4m, so the near
        // cinema must be between 100 m and 1 km away.
        assertTrue(metres, metres.matches("\\d{3}\\.\\dm"));
        a.findViewById(R.id.edit).performClick();
        AppRun.settle(100);
        row(list, far).findViewById(R.id.select).performClick();
        a.findViewById(R.id.delete).performClick();
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (StubServer.state()) {
                    // The deleted cinema is cinema 1, the far one, and it must be gone from the
                    // server's cinemaCollects.
                    return !State.linked(StubServer.state().cinemaCollects, 1, "1");
                }
            }
        });
        waitText(a, "共1家影院");
        tap(list, row(list, near));
        Intent cinema = nextOf(a);
        assertEquals(YingyuanActivity.class.getName(), cinema.getComponent().getClassName());
        // The cinema screen gets the cid, the name and a wifi extra; for wifi only its presence is
        // checked.
        assertEquals(3, cinema.getIntExtra("cid", 0));
        assertEquals(near, cinema.getStringExtra("name"));
        assertNotNull(cinema.getStringExtra("wifi"));
    }

    /** Red packets the user took and their coupons, each tab with its rows. */
    @Test
    public void redPacketsAndCoupons() throws Exception {
        State s = StubServer.state();
        String company;
        synchronized (s) {
            // A grab of 2.5 for campaign r1 is planted, which the screen must show with two
            // decimals as 2.50.
            State.RedGrab g = new State.RedGrab();
            g.id = s.newId();
            g.campaignId = "r1";
            g.userId = 1;
            g.money = 2.5;
            g.time = System.currentTimeMillis();
            s.redGrabs.add(g);
            company = s.redCampaign("r1").companyName;
        }
        FragmentActivity a = (FragmentActivity) open(R.id.myRedBag);
        waitText(a, "2.50金币");
        assertTrue(AppRun.visibleTexts(a).contains(company));
        a.findViewById(R.id.rb_myred_ticket).performClick();
        ListView coupons = ptr(a, R.id.myTicketList);
        // Coupon rows are found by text: the unused coupon by its rule text, and the others by
        // their used and expired labels.
        View unused = row(coupons, "全场通用，每单限用一张");
        assertEquals("10.00", text(unused, R.id.uc_myTicketMoney));
        // An unused coupon has no stamp background at all, while used and expired coupons each
        // carry their own picture.
        assertEquals(null, unused.findViewById(R.id.uc_myticketUseState).getBackground());
        assertEquals(R.mipmap.ticket_used, stamp(row(coupons, "已使用")));
        assertEquals(R.mipmap.ticket_expire, stamp(row(coupons, "已过期")));
    }

    /**
     * Returns the resource id that the coupon row's state stamp was loaded from; it fails with an
     * exception if the row has no background.
     */
    static int stamp(View couponRow) {
        return shadowOf(couponRow.findViewById(R.id.uc_myticketUseState).getBackground()).getCreatedFromResId();
    }

    /** My sign-ups: the row shows the activity and signer; delete one; tap one to open the activity. */
    @Test
    public void signUpsDeleteAndOpen() throws Exception {
        State s = StubServer.state();
        State.Activity kept, gone;
        synchronized (s) {
            kept = s.activity("a3");
            gone = s.activity("a1");
            // The sign-up su9 for activity a1 is planted beside su1, which already holds a3;
            // deleting a1 must leave only su1.
            State.SignUp su = new State.SignUp();
            su.id = "su9";
            su.activityId = gone.id;
            su.userId = 1;
            su.signerName = "王小明";
            su.signerTel = "13800000000";
            s.signUps.add(su);
        }
        Activity a = open(R.id.myActivity);
        ListView list = ptr(a, R.id.my_activity_listView);
        // Waiting for the kept row first makes sure the list has loaded before edit mode starts.
        row(list, kept.title);
        a.findViewById(R.id.edit).performClick();
        AppRun.settle(100);
        row(list, gone.title).findViewById(R.id.select).performClick();
        a.findViewById(R.id.delete).performClick();
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (StubServer.state()) {
                    return StubServer.state().signUps.size() == 1;
                }
            }
        });
        // This reads outside the lock, after the wait has already seen exactly one sign-up left.
        assertEquals("su1", StubServer.state().signUps.get(0).id);
        assertFalse(AppRun.visibleTexts(a).contains(gone.title));
        tap(list, row(list, kept.title));
        Intent detail = nextOf(a);
        assertEquals(ActivityLineDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a3", ((ActivityList.ListEntity) detail.getParcelableExtra("listEntity")).getId());
    }

    /** The message centre shows the latest of each kind; a system message opens and counts a view. */
    @Test
    public void systemMessageOpensAndIsRead() throws Exception {
        Activity centre = open(R.id.myNewsCenter);
        waitText(centre, "系统维护通知");
        assertTrue(AppRun.visibleTexts(centre).contains("网名'电影达人'给你点了一个赞"));
        // The centre has one entry per kind of message; this one opens the list of system
        // messages.
        centre.findViewById(R.id.ll_baikantongzhi).performClick();
        Activity messages = AppRun.start(shadowOf(centre).getNextStartedActivity());
        ListView list = ptr(messages, R.id.prl_message_list);
        tap(list, row(list, "《深海回声》预售开启"));
        Intent mx = shadowOf(messages).getNextStartedActivity();
        assertEquals("s2", mx.getStringExtra("id"));
        Activity detail = AppRun.start(mx);
        assertTrue(AppRun.visibleTexts(detail).contains("《深海回声》将于后天上映，预售已开启，购票可使用红包抵扣。"));
        // Opening the detail raises the message's view count on the server to 1, and it does so
        // asynchronously, so the count is polled.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (StubServer.state()) {
                    return StubServer.state().message("s2").views == 1;
                }
            }
        });
    }

    /** Praises received: a movie praise opens the movie, a viewpoint praise opens the viewpoint. */
    @Test
    public void praisesOpenWhatWasPraised() throws Exception {
        State s = StubServer.state();
        synchronized (s) {
            // A praise notice for user 1 is added that points at viewpoint v1 and carries its
            // title, so the list shows a viewpoint praise beside the existing movie one.
            s.notice(1, 3, "praise", "3", "v1", s.viewpoint("v1").title);
        }
        Activity centre = open(R.id.myNewsCenter);
        centre.findViewById(R.id.ll_zan).performClick();
        Activity praises = AppRun.start(shadowOf(centre).getNextStartedActivity());
        ListView list = ptr(praises, R.id.lv_message_praise);
        tap(list, row(list, movieTitle("m4")));
        Intent movie = shadowOf(praises).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("m4", movie.getStringExtra("mid"));
        tap(list, row(list, s.viewpoint("v1").title));
        // The viewpoint screen gets a parcelled ViewPoint.ListEntity, not a bare id string.
        Intent vp = nextOf(praises);
        assertEquals(ViewPointDetailsActivity.class.getName(), vp.getComponent().getClassName());
        assertEquals("v1", ((ViewPoint.ListEntity) vp.getParcelableExtra("listEntity")).getId());
    }

    /** Replies received: a reply on a post opens the post, one on a movie opens the movie with its source flag. */
    @Test
    public void repliesOpenWhatWasRepliedTo() throws Exception {
        State s = StubServer.state();
        synchronized (s) {
            // The flag is set both on movie m4 and on every notice about m4, so the Intent built
            // from the reply row carries "1".
            s.movie("m4").thirdApiFlag = 1;
            for (State.Notice n : s.notices) {
                if (n.mid.equals("m4")) {
                    n.thirdApiFlag = "1";
                }
            }
        }
        Activity centre = open(R.id.myNewsCenter);
        waitText(centre, "网名电影达人今天二刷《星河彼岸》，IMAX厅的效果太震撼了！");
        centre.findViewById(R.id.ll_pinglun).performClick();
        Activity replies = AppRun.start(shadowOf(centre).getNextStartedActivity());
        ListView list = ptr(replies, R.id.lv_message_pinglun);
        tap(list, row(list, "今天二刷《星河彼岸》，IMAX厅的效果太震撼了！"));
        Intent post = shadowOf(replies).getNextStartedActivity();
        assertEquals(MoviedomDetatailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("p1", post.getStringExtra("id"));
        tap(list, row(list, movieTitle("m4")));
        Intent movie = shadowOf(replies).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("1", movie.getStringExtra("thirdApiFlag"));
    }

    /** The system-message list: no messages shows the empty page; an expired token sends the user to login. */
    @Test
    public void systemMessagesEmptyAndExpired() throws Exception {
        State s = StubServer.state();
        synchronized (s) {
            // Emptying the messages leaves the centre's other entries intact; the wait below uses
            // the praise text to know that the centre has loaded.
            s.messages.clear();
        }
        Activity centre = open(R.id.myNewsCenter);
        waitText(centre, "网名'电影达人'给你点了一个赞");
        centre.findViewById(R.id.ll_baikantongzhi).performClick();
        final Activity empty = AppRun.start(shadowOf(centre).getNextStartedActivity());
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return empty.findViewById(R.id.emptyPage).isShown();
            }
        });
        synchronized (s) {
            // The demo user's token is replaced on the server only, so the app still sends its old
            // token, which the server now refuses.
            s.user(1).token = "expired";
        }
        centre.findViewById(R.id.ll_baikantongzhi).performClick();
        Activity list = AppRun.start(shadowOf(centre).getNextStartedActivity());
        Intent login = nextOf(list);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // The expired list screen finishes itself as well as opening the login screen.
        assertTrue(list.isFinishing());
    }

    /** Wanted movies: a pull-down after the collection grew lists every movie and the new count. */
    @Test
    public void wantedMoviesRefreshAfterGrowth() throws Exception {
        Activity a = open(R.id.myWantLook);
        waitText(a, "共1部");
        State s = StubServer.state();
        synchronized (s) {
            State.link(s.wantMovies, 1, "m1");
            State.link(s.wantMovies, 1, "m2");
        }
        ((WantMoviesActivity) a).onPullDownToRefresh(null);
        // The pull-down handler is called directly with a null view instead of a gesture; the
        // count must go from 1 to 3 with the two new links.
        waitText(a, "共3部");
        row(ptr(a, R.id.uc_wantmovie), movieTitle("m2"));
    }

    /** The balance and the user's cards. */
    @Test
    public void balanceAndCards() throws Exception {
        Activity a = open(R.id.myBalance);
        // The balance is shown with two decimals followed by the coin unit.
        waitText(a, "100.00金币");
        assertTrue(AppRun.visibleTexts(a).containsAll(Arrays.asList("KG20170002", "20.00点")));
        // Only card KG20170002 and its 20.00 points must be listed; KG20170001 must not appear.
        assertFalse(AppRun.visibleTexts(a).contains("KG20170001"));
    }
}

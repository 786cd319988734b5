package com.movie.bk.bk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.movie.bk.bk.models.Seat;
import com.movie.bk.bk.utils.GlobalData;
import com.movie.bk.bk.view.ChooseSeat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stub.Billing;
import stub.State;
import stub.StubServer;

/** Seat choice, seat locking and payment, from a cinema's show list, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    private String uid;

    @Before
    public void setUp() throws Exception {
        new CinemaTest().setUp();
        uid = AppRun.loginDemo();
    }

    @After
    public void tearDown() {
        // Static flags outlive a test: a leftover paid=true would make later card payments
        // succeed, and a leftover isWechat=1 would make PayActivity toast on start.
        Billing.paid = false;
        GlobalData.isWechat = 0;
    }

    /** Cinema tab → 东城光影电影院 → 星河彼岸 today 13:15 → the seat map, loaded. */
    static Activity seatMap() throws Exception {
        Activity cinema = CinemaTest.openCinema(CinemaTest.cinemaTab(), "东城光影电影院");
        final ListView shows = (ListView) cinema.findViewById(R.id.listview);
        // The show list fills from a reply on another thread, so the test waits before searching
        // it for 13:15.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return CinemaTest.Items.items(shows).size() > 0;
            }
        });
        // Clicks the row whose getShowTime is "13:15"; the row view is passed as null and the id
        // as 0.
        shows.performItemClick(null, CinemaTest.Items.position(shows, "getShowTime", "13:15"), 0);
        final Activity seats = AppRun.start(shadowOf(cinema).getNextStartedActivity());
        // getFlag throws NullPointerException until the seat data has arrived, so that counts as
        // not loaded; a non-null flag for row 1, column 0 means the map is drawn.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                try {
                    return chooseSeat(seats).getFlag("1", "0") != null;
                } catch (NullPointerException notLoaded) {
                    return false;
                }
            }
        });
        return seats;
    }

    static ChooseSeat chooseSeat(Activity seats) {
        return (ChooseSeat) seats.findViewById(R.id.chooseSeat);
    }

    /** Taps the seat drawn at row rowNum, column index col (aisles count), as a finger does. */
    static void tap(Activity seats, int rowNum, int col) {
        ChooseSeat view = chooseSeat(seats);
        Seat at = new Seat();
        at.setRowNum("" + rowNum);
        at.setColumnNum("" + col);
        Rect r = view.getRect(at);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
    }

    static State.Show show(String cid, String time) {
        State s = StubServer.state();
        synchronized (s) {
            for (State.Show sh : s.shows) {
                if (("" + sh.cid).equals(cid) && sh.showTime.equals(time) && sh.day == State.today()) {
                    return sh;
                }
            }
        }
        throw new AssertionError("no show");
    }

    static State.Order order(String orderId) {
        State s = StubServer.state();
        synchronized (s) {
            // orderId comes from the intent as a string and must parse as an int.
            return s.order(Integer.parseInt(orderId));
        }
    }

    /** Picks row 1 seats 5 and 6 and locks them; returns the PayActivity intent. */
    static Intent lockTwo(Activity seats) throws Exception {
        tap(seats, 1, 5);
        tap(seats, 1, 6);
        seats.findViewById(R.id.queding).performClick();
        // nextOf waits because PayActivity is started only after the lock reply arrives.
        return AppRun.nextOf(seats);
    }

    @Test
    public void pickSeatsAndLockThemIntoAnUnpaidOrder() throws Exception {
        Activity seats = seatMap();
        assertEquals("星河彼岸", AppRun.text(seats, R.id.dianying_title));
        Intent pay = lockTwo(seats);
        assertEquals("1排5座", AppRun.text(seats, R.id.chooses_seats_name1));
        assertEquals("1排6座", AppRun.text(seats, R.id.chooses_seats_name2));
        int price = show("3", "13:15").priceKangou;
        // The total is twice the card price; for example, a price of 40 must read "80".
        assertEquals("" + 2 * price, AppRun.text(seats, R.id.piaojia));
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("m1", pay.getStringExtra("mid"));
        State.Order o = order(pay.getStringExtra("orderId"));
        assertEquals("0", o.orderState);
        assertEquals(Integer.parseInt(uid), o.userId);
        // Seats are recorded as "row_column" in pick order.
        assertEquals("[1_5, 1_6]", o.seats.toString());
        assertEquals(2 * price, o.totalPrice);
        assertTrue(show("3", "13:15").sold.containsAll(o.seats));

        // the next visitor sees them sold and cannot pick them
        Activity again = seatMap();
        // "H" marks a seat sold by the earlier order, so tapping it raises a toast and adds
        // nothing.
        assertEquals("H", chooseSeat(again).getFlag("1", "5"));
        tap(again, 1, 5);
        assertEquals("已经被别人选了", ShadowToast.getTextOfLatestToast());
        assertTrue(chooseSeat(again).getChooseSeat().isEmpty());
    }

    @Test
    public void seatRulesAtMostFourNoSingleGap() throws Exception {
        Activity seats = seatMap();
        // Picking 5 and 7 leaves 6 alone between them, so confirming is refused and no screen
        // starts.
        tap(seats, 2, 5);
        tap(seats, 2, 7);
        seats.findViewById(R.id.queding).performClick();
        assertEquals("不能间隔", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(seats).getNextStartedActivity());
        // A second tap on a picked seat removes it, leaving only 2_5.
        tap(seats, 2, 7); // unpick
        assertEquals(1, chooseSeat(seats).getChooseSeat().size());
        // an aisle between two picks is no gap (column index 4 is the aisle)
        tap(seats, 2, 3);
        tap(seats, 3, 1);
        tap(seats, 3, 2);
        tap(seats, 3, 3);
        // With 2_5, 2_3, 3_1 and 3_2 picked, the fifth tap is refused.
        assertEquals("最多选4个座位", ShadowToast.getTextOfLatestToast());
        assertEquals(4, chooseSeat(seats).getChooseSeat().size());
        seats.findViewById(R.id.queding).performClick();
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return show("3", "13:15").sold.size() == 4;
            }
        });
        assertEquals("[2_5, 2_4, 3_2, 3_3]", show("3", "13:15").sold.toString());
    }

    @Test
    public void payWithCouponAndCardStaysUnpaid() throws Exception {
        Intent payIntent = lockTwo(seatMap());
        final Activity pay = AppRun.start(payIntent);
        int price = show("3", "13:15").priceKangou;
        // For example, a price of 40 gives "￥80.00".
        assertEquals("￥" + 2 * price + ".00", AppRun.text(pay, R.id.pay_total));
        assertEquals(AppRun.DEMO_PHONE, AppRun.text(pay, R.id.pay_phone));

        pay.findViewById(R.id.pay_chooseQuan).performClick();
        // The coupon screen is started for a result, and its result is handed back to pay by hand
        // through receiveResult.
        ShadowActivity.IntentForResult forResult = shadowOf(pay).getNextStartedActivityForResult();
        final Activity coupons = AppRun.start(forResult.intent);
        final ListView list = (ListView) coupons.findViewById(R.id.listView_choose_zhuanquan);
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return CinemaTest.Items.items(list).size() > 0;
            }
        });
        assertEquals(2, CinemaTest.Items.items(list).size()); // cp1 (any movie) and cp2 (星河彼岸); used and expired left out
        list.performItemClick(null, 0, 0);
        assertEquals(PayActivity.RESULT_ZHUANQUAN, shadowOf(coupons).getResultCode());
        shadowOf(pay).receiveResult(forResult.intent, PayActivity.RESULT_ZHUANQUAN, shadowOf(coupons).getResultIntent());
        assertEquals("-￥10.00", AppRun.text(pay, R.id.pay_quanMoney));
        // The first coupon takes off 10; with a price of 40 the total reads "￥70.00".
        assertEquals("￥" + (2 * price - 10) + ".00", AppRun.text(pay, R.id.pay_total));

        pay.findViewById(R.id.pay_kangouka).performClick();
        Activity card = AppRun.start(shadowOf(pay).getNextStartedActivity());
        ((EditText) card.findViewById(R.id.zhanghu)).setText("KG20170001");
        ((EditText) card.findViewById(R.id.mima)).setText("000000");
        card.findViewById(R.id.querenzhifu).performClick();
        AppRun.waitToast("卡号或密码错误");
        ((EditText) card.findViewById(R.id.mima)).setText("888888");
        card.findViewById(R.id.querenzhifu).performClick();
        // With Billing.paid left false, the right password still ends unpaid.
        AppRun.waitToast("支付未完成");
        // Drains every started intent, and none may be a success screen; the order stays "0".
        for (Intent i; (i = shadowOf(card).getNextStartedActivity()) != null; ) {
            assertFalse(i.getComponent().getClassName().endsWith("SuccessActivity"));
        }
        assertEquals("0", order(payIntent.getStringExtra("orderId")).orderState);
    }

    @Test
    public void paidOrderShowsTheTicketAndLeadsToItsDetail() throws Exception {
        Intent payIntent = lockTwo(seatMap());
        Activity pay = AppRun.start(payIntent);
        pay.findViewById(R.id.pay_kangouka).performClick();
        final Activity card = AppRun.start(shadowOf(pay).getNextStartedActivity());
        ((EditText) card.findViewById(R.id.zhanghu)).setText("KG20170001");
        ((EditText) card.findViewById(R.id.mima)).setText("888888");
        Billing.paid = true;
        card.findViewById(R.id.querenzhifu).performClick();
        Activity success = AppRun.start(AppRun.nextOf(card));
        assertEquals("星河彼岸", AppRun.text(success, R.id.movieName));
        assertEquals("1排5座 1排6座", AppRun.text(success, R.id.zuowei).trim());
        assertFalse(AppRun.text(success, R.id.showtime_s).contains("null"));
        State.Order o = order(payIntent.getStringExtra("orderId"));
        // A paid order moves from "0" to "2".
        assertEquals("2", o.orderState);

        success.findViewById(R.id.seeMovieTicket).performClick();
        Activity ticket = AppRun.start(shadowOf(success).getNextStartedActivity());
        // The ticket detail fills from a reply, so the test waits for the confirmation id before
        // checking the seats.
        CinemaTest.waitForText(ticket, R.id.picketNum_myMoviePicketDetail, o.confirmationId);
        assertEquals("1排5座 1排6座", AppRun.text(ticket, R.id.seat_myMoviePicketDetail));
    }

    @Test
    public void weChatResultIsReadOnReturnAndAnUnpaidOrderStays() throws Exception {
        Intent payIntent = lockTwo(seatMap());
        GlobalData.isWechat = 1; // as WXPayEntryActivity sets it on WeChat's "paid"
        Activity pay = AppRun.start(payIntent);
        AppRun.waitToast("订单未支付");
        assertEquals(0, GlobalData.isWechat);
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("0", order(payIntent.getStringExtra("orderId")).orderState);
    }
}

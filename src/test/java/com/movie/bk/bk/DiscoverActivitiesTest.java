/*
 * Robolectric tests for the Discover tab's activity list, an activity's web page and its sign-up
 * forms, plus the ranking entry and the punch card. signUpLink is the shared path: log in, open
 * the list, tap a row, load the page, then call the page's JavaScript interface and link handler
 * by hand. It returns the intent that link starts. It also stores the detail screen in a field, so
 * a test can later check that the detail screen closed. applyForm starts the sign-up form and
 * waits until its content is shown. The sign-ups are then checked in StubServer's State under its
 * lock.
 */
package com.movie.bk.bk;

import static com.movie.bk.bk.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.Callable;

import stub.DiscoverApi;
import stub.State;
import stub.StubServer;

/** The Discover tab's activities (list, page, sign-up), the red-packet ranking entry and the punch card. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverActivitiesTest {
    /**
     * Set by signUpLink. A test reads it after submitting, to check that the page closed along
     * with the form.
     */
    private Activity detail;

    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
    }

    /** Opens the page of the activity at list row pos (a1 = 2, a2 = 3, a3 = 4) and taps its sign-up link. */
    private Intent signUpLink(int pos, String id) throws Exception {
        // Login comes first because the page URL carries the user's id, which is 1 for the demo
        // user.
        AppRun.loginDemo();
        Activity list = AppRun.start(DiscoverTest.fromDiscover(R.id.jinqihuodong));
        ListView rows = DiscoverTest.list(list, R.id.listView_activityline);
        // Waits for at least five rows: two header rows, then activities a1 to a3 at positions 2
        // to 4.
        DiscoverTest.waitForRows(rows, 2 + 3);
        DiscoverTest.click(rows, pos);
        detail = AppRun.start(shadowOf(list).getNextStartedActivity());
        WebView web = (WebView) detail.findViewById(R.id.webView_activitylinedetail);
        assertEquals("http://www.filmapp.example:81/pages/activity.html?id=" + id + "&user.id=1", shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView runs no pages, so the client's page-finished hook is called
        // directly with the URL that was loaded.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // what the page's script hands over: the hotel form's path
        Object js = shadowOf(web).getJavascriptInterface("myinterface");
        // Calls the interface the page's script would call, by reflection, handing over a page
        // path and 1. The same path is passed for every activity, and only a2's next screen
        // carries it, as hotelurl.
        js.getClass().getMethod("showHtml", String.class, int.class).invoke(js, "pages/hotel.html", 1);
        // The custom-scheme link must be handled by the app, which returns true and starts the
        // next screen recorded below.
        assertTrue(client.shouldOverrideUrlLoading(web, "kangoapp://activityDetail?activityId=" + id));
        return shadowOf(detail).getNextStartedActivity();
    }

    private static Activity applyForm(Intent next) throws Exception {
        assertEquals(ApplyActivity.class.getName(), next.getComponent().getClassName());
        final Activity apply = AppRun.start(next);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The form's background layout becomes visible once its data has loaded, so the
                // test waits for that before reading the fields.
                return apply.findViewById(R.id.linearLayout_bg_activity).getVisibility() == View.VISIBLE;
            }
        });
        return apply;
    }

    @Test
    public void activityListShowsBannerAndRows() throws Exception {
        final Activity list = AppRun.start(DiscoverTest.fromDiscover(R.id.jinqihuodong));
        ListView rows = DiscoverTest.list(list, R.id.listView_activityline);
        DiscoverTest.waitForRows(rows, 2 + 3);
        // The banner's adapter is set and filled after the rows, so it is polled separately.
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager banner = (ViewPager) list.findViewById(R.id.header_viewPager);
                return banner.getAdapter() != null && banner.getAdapter().getCount() > 0;
            }
        });
        View a1 = DiscoverTest.row(rows, 2);
        assertEquals("《星河彼岸》主创见面会", AppRun.text(a1, R.id.title_activityline));
        assertEquals("报名中", AppRun.text(a1, R.id.baomingzhong_activityline));
        // Row 4 is a3, which the list marks as closed.
        assertEquals("已结束", AppRun.text(DiscoverTest.row(rows, 4), R.id.baomingzhong_activityline));
    }

    @Test
    public void signUpIsSavedAndPrefillsTheNextForm() throws Exception {
        Intent next = signUpLink(2, "a1");
        assertEquals("a1", next.getStringExtra("activityId"));
        Activity apply = applyForm(next);
        // A user with no earlier sign-up for a1 gets an empty name field.
        assertEquals("", text(apply, R.id.name));
        ((EditText) apply.findViewById(R.id.name)).setText("李雷");
        apply.findViewById(R.id.sex).performClick();
        // The first button of the sex popup is stored as "0" and shown as 男 when the form opens
        // again.
        DiscoverTest.popupClick(R.id.btn_take_photo);
        ((EditText) apply.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) apply.findViewById(R.id.manyPeople)).setText("2");
        ((EditText) apply.findViewById(R.id.qq)).setText("12345");
        ((EditText) apply.findViewById(R.id.company)).setText("看Go");
        apply.findViewById(R.id.baoming).performClick();
        // Submitting closes the form and the activity page behind it.
        DiscoverTest.waitFinishing(apply);
        assertTrue(detail.isFinishing());
        // The sign-up is read from State under its lock, with the number of people parsed from the
        // text "2".
        synchronized (StubServer.state()) {
            State.SignUp su = DiscoverApi.signUp(StubServer.state(), "a1", 1);
            assertEquals("李雷", su.signerName);
            assertEquals("0", su.signerSex);
            assertEquals(2, su.number);
        }
        // The same intent opens a new form, which is filled in from the saved sign-up.
        Activity again = applyForm(next);
        assertEquals("李雷", text(again, R.id.name));
        assertEquals("男", text(again, R.id.sex));
        assertEquals("13800000001", text(again, R.id.phone));
    }

    @Test
    public void formNeedsEveryFieldAndClosedActivityRefuses() throws Exception {
        // a3 already has an earlier sign-up in the data, so the form opens filled in.
        Activity apply = applyForm(signUpLink(4, "a3"));
        // prefilled from the seed's earlier sign-up
        assertEquals("王小明", text(apply, R.id.name));
        assertEquals("女", text(apply, R.id.sex));
        ((EditText) apply.findViewById(R.id.qq)).setText("");
        // An empty QQ field is refused on the device, so the toast is there at once with no wait.
        // With the field filled, the server's refusal for the closed activity arrives later and is
        // waited for.
        apply.findViewById(R.id.baoming).performClick();
        assertEquals("请填写QQ号", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.qq)).setText("10001");
        apply.findViewById(R.id.baoming).performClick();
        AppRun.waitToast("报名已截止");
    }

    @Test
    public void hotelActivityOpensHotelSignUp() throws Exception {
        Intent next = signUpLink(3, "a2");
        assertEquals(ActivityHotel.class.getName(), next.getComponent().getClassName());
        // The hotel screen receives the page path from showHtml joined to the host, with the
        // user's id.
        assertEquals("http://www.filmapp.example:81/pages/hotel.html?userId=1", next.getStringExtra("hotelurl"));
        assertEquals("a2", next.getStringExtra("activityId"));
    }

    @Test
    public void rankingEntryNeedsLogin() throws Exception {
        // fromDiscover starts a fresh main screen each time. Before login the ranking entry leads
        // to the login screen, and after login it leads to the ranking screen.
        assertEquals(LoginActivity.class.getName(), DiscoverTest.fromDiscover(R.id.hongbaopaihang).getComponent().getClassName());
        AppRun.loginDemo();
        assertEquals(RankingActivity.class.getName(), DiscoverTest.fromDiscover(R.id.hongbaopaihang).getComponent().getClassName());
    }

    @Test
    public void punchCardShowsTheWifiName() throws Exception {
        // The shadow Wi-Fi manager reports a connection with a chosen SSID, which the punch-card
        // screen shows in a toast.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("KanGo-Office");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        Activity main = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.iv_mine).performClick();
        // A short settle lets the Mine tab build its views before its sign-in button is tapped.
        AppRun.settle(100);
        main.findViewById(R.id.iv_qiandao).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PunchCardActivity.class.getName(), next.getComponent().getClassName());
        AppRun.start(next);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("KanGo-Office"));
    }
}

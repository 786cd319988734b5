/*
 * Robolectric tests drive the viewpoint screens reached from the Discover tab against a stub
 * server, whose `State` they both read and change. `viewpoints()` logs in the demo user and opens
 * the list. `openV1()` builds on that list to open viewpoint v1's page: it fakes the page load and
 * the script's praise callback, then waits for the comment rows. The `page` and `web` fields are
 * set only by `openV1()`, and `comments()` reads `page`, so a test must call `openV1()` before
 * either. Effects that arrive later are polled with `DiscoverTest.until`, and direct field access
 * on `State` is done while holding its lock.
 */
package com.movie.bk.bk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stub.State;
import stub.StubServer;

/** The Discover tab's viewpoints: list, a viewpoint's page, its comments, praise, reward, replies, sharing. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverViewpointTest {
    /**
     * Null until `openV1()` runs; the tests that use these fields all call it first.
     */
    private Activity page;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
    }

    /**
     * Tests synchronize on this object whenever they read or write its fields directly.
     */
    static State state() {
        return StubServer.state();
    }

    /** The viewpoint list from the Discover tab, logged in as the demo user. */
    static Activity viewpoints() throws Exception {
        // Every later step, including the userId=1 in v1's URL, assumes the demo user is logged
        // in.
        AppRun.loginDemo();
        Intent next = DiscoverTest.fromDiscover(R.id.zuijinguandian);
        assertEquals(ViewpointActivity.class.getName(), next.getComponent().getClassName());
        Activity list = AppRun.start(next);
        // Waits for 1 + 4 = 5 rows. The tests rely on row 1 holding v1 and row 2 holding v2.
        DiscoverTest.waitForRows(DiscoverTest.list(list, R.id.listView_viewPoint), 1 + 4);
        return list;
    }

    /** Opens viewpoint v1's page; the page "finishes loading" and tells its praise state, as its script does. */
    private WebViewClient openV1() throws Exception {
        Activity list = viewpoints();
        DiscoverTest.click(DiscoverTest.list(list, R.id.listView_viewPoint), 1);
        page = AppRun.start(shadowOf(list).getNextStartedActivity());
        web = (WebView) page.findViewById(R.id.webView_viewPointDetails);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://www.film-service.example:81/pages/viewpoint.html?id=v1&userId=1", url);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Robolectric's WebView loads nothing, so the finish callback is fired by hand. Without
        // it, the page-side setup would not run.
        client.onPageFinished(web, url);
        Object js = shadowOf(web).getJavascriptInterface("local_obj");
        // The interface object's class is not known here, so `showHtml` is called by reflection.
        // Passing "0" reports "not praised", the same report the page script would send.
        js.getClass().getMethod("showHtml", String.class).invoke(js, "0");
        // Waits for 2 + 2 = 4 rows. Both the newest comment and the row later opened for c4 sit at
        // row 2.
        DiscoverTest.waitForRows(comments(), 2 + 2);
        return client;
    }

    private ListView comments() {
        return DiscoverTest.list(page, R.id.listView_viewPointDetail);
    }

    @Test
    public void viewpointListPraise() throws Exception {
        Activity list = viewpoints();
        View v2 = DiscoverTest.row(DiscoverTest.list(list, R.id.listView_viewPoint), 2);
        assertEquals("为什么我们仍然需要青春片", AppRun.text(v2, R.id.title_viewPoint));
        v2.findViewById(R.id.pariseCount_viewPoint).performClick();
        // The praise lands on the server later, so the server state is polled rather than checked
        // once.
        DiscoverTest.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return State.praised(state().viewpoint("v2").praises, 1);
            }
        });
    }

    @Test
    public void viewpointPageShowsCommentsAndPraiseLinkPraises() throws Exception {
        WebViewClient client = openV1();
        View newest = DiscoverTest.row(comments(), 2);
        assertEquals("结尾那段没看懂", AppRun.text(newest, R.id.comment_com));
        String token;
        // Swapping the server-side token to "old" makes the app's stored token stale. The real
        // token is kept so it can be restored afterwards.
        synchronized (state()) {
            token = state().user(1).token;
            state().user(1).token = "old";
        }
        client.shouldOverrideUrlLoading(web, "kangoapp://viewpointPairse");
        AppRun.waitToast("登录已过期，请重新登录");
        // After the expiry toast, the app must not push a praise state into the page.
        assertFalse(shadowOf(web).getLastLoadedUrl().startsWith("javascript:setPraise"));
        synchronized (state()) {
            state().user(1).token = token;
        }
        // Returning `true` means the app handles the link itself and the WebView does not load it.
        assertTrue(client.shouldOverrideUrlLoading(web, "kangoapp://viewpointPairse"));
        DiscoverTest.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return State.praised(state().viewpoint("v1").praises, 1);
            }
        });
        // Once the server records the praise, the app reports it to the page by loading this
        // `javascript:` URL.
        DiscoverTest.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "javascript:setPraise('1');".equals(shadowOf(web).getLastLoadedUrl());
            }
        });
    }

    @Test
    public void commentAndShareViewpoint() throws Exception {
        openV1();
        ((EditText) page.findViewById(R.id.et_content)).setText("很有启发");
        page.findViewById(R.id.tv_send).performClick();
        DiscoverTest.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The two existing comments on v1 plus the new one make 3.
                return state().commentsOn("viewpoint:v1").size() == 3;
            }
        });
        // The new comment takes row 2, the newest-comment slot.
        DiscoverTest.waitRowText(comments(), 2, R.id.comment_com, "很有启发");

        page.findViewById(R.id.share_viewPoint).performClick();
        DiscoverTest.popupClick(R.id.qqfriend_share);
        AppRun.waitToast("分享成功");
        // The last entry in the shared list is the share made by this click.
        ShareAction share = ShareAction.shared.get(ShareAction.shared.size() - 1);
        assertEquals("http://www.film-service.example:81//front/bbsTopic!viewPointH5.do?id=djE%3D", share.targetUrl);
        assertEquals("《星河彼岸》：硬科幻的中国式表达", share.title);
    }

    @Test
    public void rewardAuthorMovesMoney() throws Exception {
        WebViewClient client = openV1();
        // The reward link opens the amount popup, not a new page.
        client.shouldOverrideUrlLoading(web, "kangoapp://viewPointDetail");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.edit)).setText("5");
        popup.getContentView().findViewById(R.id.queding).performClick();
        DiscoverTest.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A 5 reward taken from the demo user's starting balance of 100 leaves exactly
                // 95.0.
                return state().user(1).balance == 95.0;
            }
        });
        synchronized (state()) {
            assertEquals(5.0, state().viewpoint("v1").awarded, 0.001);
        }
    }

    @Test
    public void rewardOutOfRangeIsRefused() throws Exception {
        WebViewClient client = openV1();
        client.shouldOverrideUrlLoading(web, "kangoapp://viewPointDetail");
        final View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.edit)).setText("60");
        popup.findViewById(R.id.queding).performClick();
        // These toasts are checked right away with no polling, so the range check happens before
        // any request is sent. 60 is above the allowed range and 0.5 is below it.
        assertEquals("赏金过多，超出范围范围", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.edit)).setText("0.5");
        popup.findViewById(R.id.queding).performClick();
        assertEquals("赏金过少，低于范围", ShadowToast.getTextOfLatestToast());
        synchronized (state()) {
            // Neither refused attempt may change the balance.
            assertEquals(100.0, state().user(1).balance, 0.001);
        }
    }

    @Test
    public void commentPraiseAndRepliesComeBackToPage() throws Exception {
        openV1();
        // Row 2 is comment c4; the row click starts the reply screen for a result.
        DiscoverTest.click(comments(), 2);
        Intent next = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ViewPointReplyActivity.class.getName(), next.getComponent().getClassName());
        Activity reply = AppRun.start(next);
        final TextView praise = (TextView) reply.findViewById(R.id.praiseCount_com);
        praise.performClick();
        DiscoverTest.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return State.praised(state().comment("c4").praises, 1);
            }
        });
        ((TextView) reply.findViewById(R.id.shuru)).setText("看第二遍就懂了");
        reply.findViewById(R.id.fasong).performClick();
        AppRun.waitText((TextView) reply.findViewById(R.id.replayCount_com), "1");
        // Robolectric does not deliver the result on its own, so it is handed to the page here.
        // This is what refreshes c4's counts to 1 and 1.
        shadowOf(page).receiveResult(next, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        View c4 = DiscoverTest.row(comments(), 2);
        assertEquals("1", AppRun.text(c4, R.id.praiseCount_com));
        assertEquals("1", AppRun.text(c4, R.id.replayCount_com));
        // after the reply, a second tap withdraws the praise
        praise.performClick();
        DiscoverTest.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !State.praised(state().comment("c4").praises, 1);
            }
        });
        synchronized (state()) {
            // The reply is stored as c4's first reply.
            assertEquals("看第二遍就懂了", state().comment("c4").replies.get(0).content);
        }
    }
}

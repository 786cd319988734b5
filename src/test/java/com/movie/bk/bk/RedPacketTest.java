/*
 * Drives the red-packet tab of MainActivity through Robolectric, checking both what the screens
 * show and what the StubServer State records. tapGrab opens the tab and presses the grab button.
 * nextOf and AppRun.start follow each started Intent into the next screen: the ad screen, then
 * GetRedBagActivity, which loaded waits on. Each test first shapes the shared State, for example
 * by emptying campaigns or by logging in, and then reads the State back. Every read and write of
 * the State is done while holding a lock on the State object.
 */
package com.movie.bk.bk;

import static com.movie.bk.bk.AppRun.nextOf;
import static com.movie.bk.bk.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.movie.bk.bk.models.Bag;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stub.State;
import stub.StubServer;

/** The red-packet tab and what it opens: ads, taking the packet, sharing it; against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RedPacketTest {
    /**
     * The StubServer State, fetched again for each test in setUp; tests lock on it before reading
     * or changing campaigns and grabs.
     */
    private State s;

    @Before
    public void setUp() throws Exception {
        // AppRun.prepare runs before the State is fetched, so the campaigns changed below are the
        // ones this test will use.
        AppRun.prepare();
        s = StubServer.state();
        // The list of recorded shares is static, so it is cleared here; otherwise shares from an
        // earlier test would satisfy the isEmpty and get(0) checks.
        ShareAction.shared.clear();
        // Each campaign's ad time is cut to one second, so the countdown to the packet ends inside
        // the waitFor polls instead of stalling a test.
        synchronized (s) {
            for (State.RedCampaign c : s.redCampaigns) {
                c.adDisplaySeconds = 1;
            }
        }
    }

    /** MainActivity, red-packet tab clicked, its pictures loaded, grab button tapped; returns MainActivity. */
    private static Activity tapGrab() throws Exception {
        // MainActivity is started by an explicit Intent, which skips the splash and welcome
        // screens.
        Activity main = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.iv_redpacket).performClick();
        // Settling for 50 ms lets the tab switch run before the grab button is looked up.
        AppRun.settle(50);
        final ImageView button = (ImageView) main.findViewById(R.id.qianghongbao);
        // the stand-in's picture replaces the layout's placeholder
        final Drawable.ConstantState placeholder = main.getResources().getDrawable(R.mipmap.tab_hongbao_).getConstantState();
        // The grab button is only pressed once a different picture is on it, meaning the tab's
        // data has arrived; a press on the placeholder could find no campaign loaded yet.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return button.getDrawable().getConstantState() != placeholder;
            }
        });
        // The button only starts an activity. The caller gets MainActivity back and reads nextOf
        // to learn which screen was chosen, whether an ad screen or LoginActivity.
        button.performClick();
        return main;
    }

    /**
     * Waits until the packet screen's scrollView is shown, then casts the activity; the cast
     * throws ClassCastException if the ads led somewhere other than GetRedBagActivity.
     */
    private static GetRedBagActivity loaded(final Activity a) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.findViewById(R.id.scrollView).isShown();
            }
        });
        return (GetRedBagActivity) a;
    }

    /** Tab pictures, grab -> picture ads count down -> the packet is taken, credited and shown with the winners. */
    @Test
    public void grabPicturePacket() throws Exception {
        AppRun.loginDemo();
        Activity ads = AppRun.start(nextOf(tapGrab()));
        assertTrue(ads instanceof PicturePacketActivity);
        assertTrue(AppRun.visibleTexts(ads).contains("看完广告，抢星光影城开业红包！"));
        // The qiangguang view stays hidden while a packet is left; noPacketLeft asserts it is
        // shown once every campaign is empty.
        assertFalse(ads.findViewById(R.id.qiangguang).isShown());
        Activity got = loaded(AppRun.start(nextOf(ads)));
        synchronized (s) {
            // The newest entry in redGrabs is the grab just made. Its money, formatted by Java's
            // double to string (2.5 gives "2.5"), must match the screen exactly.
            State.RedGrab g = s.redGrabs.get(s.redGrabs.size() - 1);
            assertEquals("r1", g.campaignId);
            assertEquals(1, g.userId);
            assertEquals(g.money + "", text(got, R.id.money_redbag));
            // A single grab takes one packet from r1, which starts this suite at 50
            // (leavingReleasesPacket checks that), leaving 49; the reservation made for the viewer
            // is cleared once the packet is taken.
            assertEquals(49, s.redCampaign("r1").remaining);
            assertTrue(s.redCampaign("r1").reserved.isEmpty());
        }
        assertEquals("1", text(got, R.id.count_redbag));
        assertEquals("金币", text(got, R.id.jinbi));
        // The winners line is the demo user's name, six spaces, then the amount, ending in a
        // newline, built from the money already shown on screen.
        assertEquals("影迷小王      刚刚抢到了" + text(got, R.id.money_redbag) + "金币\n", text(got, R.id.text));
    }

    /** A video campaign opens VideoPacketActivity, which counts down to the packet; it may not be shared. */
    @Test
    public void grabVideoPacketNotShareable() throws Exception {
        AppRun.loginDemo();
        synchronized (s) {
            // With r1 and r2 at zero, the grab falls through to r3, the video campaign.
            s.redCampaign("r1").remaining = 0;
            s.redCampaign("r2").remaining = 0;
        }
        Activity ads = AppRun.start(nextOf(tapGrab()));
        assertTrue(ads instanceof VideoPacketActivity);
        assertTrue(AppRun.visibleTexts(ads).contains("看一段视频，领周末红包"));
        Activity got = loaded(AppRun.start(nextOf(ads)));
        synchronized (s) {
            assertEquals("r3", s.redGrabs.get(s.redGrabs.size() - 1).campaignId);
            // Only r3 loses a packet here, which shows the grab was charged to the campaign that
            // was actually watched.
            assertEquals(9, s.redCampaign("r3").remaining);
        }
        got.findViewById(R.id.share_redbag).performClick();
        assertEquals("该红包不允许分享~", ShadowToast.getTextOfLatestToast());
        // Refusing the share means a toast and no ShareAction at all, not a share that is blocked
        // later.
        assertTrue(ShareAction.shared.isEmpty());
    }

    /** Share the packet taken: the stand-in records it, the UMeng share gets the campaign's message and link. */
    @Test
    public void sharePacket() throws Exception {
        AppRun.loginDemo();
        // the Bag the ad screen hands over (grabPicturePacket goes the whole way)
        Bag bag = new Gson().fromJson("{\"returnCode\":\"1\",\"id\":\"r1\",\"type\":0,\"isRed\":1}", Bag.class);
        Bundle extras = new Bundle();
        extras.putParcelable("pictureBag", bag);
        Activity got = loaded(AppRun.start(new Intent(RuntimeEnvironment.getApplication(), GetRedBagActivity.class).putExtras(extras)));
        got.findViewById(R.id.share_redbag).performClick();
        // The share button opens a PopupWindow rather than an activity, so the popup is fetched
        // from the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.weixin_share).performClick();
        // The share completes asynchronously, so the test polls until ShareAction records it
        // before reading element 0.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShareAction.shared.isEmpty();
            }
        });
        ShareAction share = ShareAction.shared.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, share.platform);
        assertEquals("我在看Go电影抢到了星光影城的红包，快来一起抢！", share.title);
        // Only the ending of the link is checked; it must carry the campaign id as the query, here
        // id=r1.
        assertTrue(share.targetUrl.endsWith("pages/redpacket.html?id=r1"));
        synchronized (s) {
            // The newest grab in the State is marked shared once the share goes through.
            assertTrue(s.redGrabs.get(s.redGrabs.size() - 1).shared);
        }
    }

    /** Grabbing needs a login: none opens LoginActivity; an expired token says so and opens it too. */
    @Test
    public void grabNeedsLogin() throws Exception {
        Activity main = tapGrab();
        // With no login stored, pressing grab goes straight to LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextOf(main).getComponent().getClassName());
        // A uid and a token the server rejects are written to the LOGIN prefs, so the second press
        // reaches the server and hits the expired-token path.
        main.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit().putString("uid", "1").putString("token", "old").commit();
        main.findViewById(R.id.qianghongbao).performClick();
        assertEquals(LoginActivity.class.getName(), nextOf(main).getComponent().getClassName());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    /** No packet left: the ads say so, end in the replay/cancel popup; replay counts down again, cancel closes. */
    @Test
    public void noPacketLeft() throws Exception {
        AppRun.loginDemo();
        synchronized (s) {
            for (State.RedCampaign c : s.redCampaigns) {
                // With every campaign at zero, no campaign has a packet left, so the ads run
                // through to the empty outcome instead of a packet screen.
                c.remaining = 0;
            }
        }
        final Activity ads = AppRun.start(nextOf(tapGrab()));
        assertTrue(ads.findViewById(R.id.qiangguang).isShown());
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return p != null && p.isShowing();
            }
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Pressing replay hides the popup at once; the next wait only passes after the countdown
        // has run again and the popup is back.
        popup.getContentView().findViewById(R.id.replay_redbag).performClick();
        assertFalse(popup.isShowing());
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing();
            }
        });
        // The countdown text ends at 0 seconds when the popup comes back.
        assertEquals("0秒", text(ads, R.id.textView_time));
        // The popup's own content view is used, so this press goes to the same popup that came
        // back.
        popup.getContentView().findViewById(R.id.cancel_redbag).performClick();
        assertTrue(ads.isFinishing());
        // Cancel finishes the ad screen without starting any other screen.
        assertEquals(null, shadowOf(ads).getNextStartedActivity());
    }

    /** Leaving the ads early frees the packet reserved for the viewer (setRelease). */
    @Test
    public void leavingReleasesPacket() throws Exception {
        AppRun.loginDemo();
        final Activity ads = AppRun.start(nextOf(tapGrab()));
        synchronized (s) {
            // The packet is set aside for user 1 as soon as the ad screen opens, before any
            // countdown has ended.
            assertTrue(s.redCampaign("r1").reserved.contains(1));
        }
        ads.findViewById(R.id.back).performClick();
        assertTrue(ads.isFinishing());
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                synchronized (StubServer.state()) {
                    return StubServer.state().redCampaign("r1").reserved.isEmpty();
                }
            }
        });
        // Waiting 2.5 s, longer than the one-second ad time set in setUp, proves that no leftover
        // countdown starts the packet screen after back.
        AppRun.settle(2500);
        assertEquals(null, shadowOf(ads).getNextStartedActivity());
        synchronized (s) {
            // The reserved packet goes back to r1, so its count is still the original 50.
            assertEquals(50, s.redCampaign("r1").remaining);
        }
    }
}

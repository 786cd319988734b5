/*
 * Robolectric tests, at a fixed screen size and density, drive the review share card, the hotel
 * sign-up, the member card and the tag chooser, then check both the screens and what StubServer's
 * State recorded. WebView pages are not run. The tests instead call what a page would reach:
 * bridge calls a registered JavaScript interface's showHtml by reflection, and custom-scheme URLs
 * go straight to the WebViewClient. Image picking writes a real PNG into the pictures folder,
 * works the picker activity through its views and hands the picker's result back to the activity
 * that asked. setUp fills s and app after AppRun.prepare.
 */
package com.movie.bk.bk;

import static com.movie.bk.bk.AppRun.nextOf;
import static com.movie.bk.bk.AppRun.text;
import static com.movie.bk.bk.AppRun.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.movie.bk.bk.models.ActivityList;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import stub.State;
import stub.StubServer;

/** The review share card, the hotel sign-up, the member card and the tag screen, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RedPacketScreensTest {
    /**
     * The shared State; every assertion that reads its collections holds its monitor.
     */
    private State s;
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
        s = StubServer.state();
        app = RuntimeEnvironment.getApplication();
        ShareAction.shared.clear();
    }

    /** Picks the first picture of the device's pictures folder through the ImageSelector screen the activity opened. */
    private static void pickPicture(Activity a) throws Exception {
        // Makes sure the public pictures folder exists and holds a 60 by 40 PNG, so the picker has
        // an image to list.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "card.png"));
        // The control tapped beforehand must already have started the picker for a result; this
        // takes that request.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        Activity picker = AppRun.start(request.intent);
        // The picker's views are found by position under the content root: child 1 is the list,
        // and child 0 is clicked after a choice to return it. A change to the picker's layout
        // breaks these indexes.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        list.performItemClick(null, 0, 0);
        root.getChildAt(0).performClick();
        // Hands the picker's result code and intent back to the activity that asked, completing
        // the for-result round trip.
        shadowOf(a).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A review written in CommentActivity opens the share card; it is drawn, uploaded and shared with its page link. */
    @Test
    public void shareReviewCard() throws Exception {
        AppRun.loginDemo();
        // Starts CommentActivity directly with the name, mid, cover and thirdApiFlag extras
        // instead of going through the details screen.
        Intent intent = new Intent(app, CommentActivity.class).putExtra("name", "星河彼岸").putExtra("mid", "m1")
                .putExtra("vCover", "http://www.filmapp.example:81/uploadfile/poster/m1.jpg").putExtra("thirdApiFlag", "0");
        Activity comment = AppRun.start(intent);
        ((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) comment.findViewById(R.id.editText_ping)).setText("画面震撼");
        comment.findViewById(R.id.fabu).performClick();
        final Activity card = AppRun.start(nextOf(comment));
        assertTrue(card instanceof ShareActivity);
        assertEquals("星河彼岸", text(card, R.id.movie_name));
        // Four stars show as 8 on the card, as they do in CommentActivity.
        assertEquals("8", text(card, R.id.num));
        assertEquals("--来自    影迷小王", text(card, R.id.nicheng));
        assertTrue(text(card, R.id.pingyu).contains("画面震撼"));
        // The upload count before the card finishes lets the test check that exactly one upload is
        // added.
        final int before = s.uploads.size();
        // shareUrl becomes non-null only after the card's upload has been answered, so the share
        // is tapped only then.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ShareActivity) card).shareUrl != null;
            }
        });
        card.findViewById(R.id.weixin).performClick();
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShareAction.shared.isEmpty();
            }
        });
        ShareAction share = ShareAction.shared.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, share.platform);
        // The target URL ends with filePath= followed by a URL-encoded Base64 value. Skipping
        // those 9 characters, then URI-decoding and Base64-decoding the rest, yields the key under
        // which State.uploads stored the card image.
        String filePath = new String(Base64.decode(Uri.decode(share.targetUrl.substring(share.targetUrl.indexOf("filePath=") + 9)), Base64.DEFAULT));
        synchronized (s) {
            assertEquals(before + 1, s.uploads.size());
            assertTrue(s.uploads.get(filePath).length() > 0);
        }
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** The share card's upload refused (expired login): its share buttons are switched off. */
    @Test
    public void shareCardUploadRefused() throws Exception {
        // Writes uid 1 and an old token straight into the LOGIN preferences without logging in, so
        // the server refuses the card upload.
        app.getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit().putString("uid", "1").putString("token", "old").commit();
        Intent intent = new Intent(app, ShareActivity.class).putExtra("name_c", "星河彼岸").putExtra("editT", "好看").putExtra("num", 3);
        // Takes a snapshot of the live threads before the card starts, so that threads the card
        // creates can be told apart later.
        final Set<Thread> before = Thread.getAllStackTraces().keySet();
        final Activity card = AppRun.start(intent);
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Both share buttons are made unclickable after the refusal, and no upload is
                // stored.
                return !card.findViewById(R.id.weixin).isClickable();
            }
        });
        assertFalse(card.findViewById(R.id.xinlang).isClickable());
        assertEquals(0, s.uploads.size());
        // the timer thread that drew and sent the card ends once it has sent it
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // java.util.Timer threads are named Timer- plus a number. Any such thread missing
                // from the snapshot is the card's timer still running, so the wait lasts until
                // none is left.
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    if (t.getName().startsWith("Timer-") && !before.contains(t)) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** Opens the hotel form the way an activity's page does: list -> detail page -> its sign-up link. */
    private Activity openHotelForm() throws Exception {
        final Activity list = AppRun.start(new Intent(app, ActivityLineActivity.class));
        final ListView lv = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) list.findViewById(R.id.listView_activityline)).getRefreshableView();
        // A one-element array holds the found index, because the anonymous Callable can only
        // capture effectively final locals. The last row whose item is entry a2 wins.
        final int[] row = {-1};
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                    Object item = lv.getAdapter().getItem(i);
                    if (item instanceof ActivityList.ListEntity && "a2".equals(((ActivityList.ListEntity) item).getId())) {
                        row[0] = i;
                    }
                }
                return row[0] >= 0;
            }
        });
        // Position 0 is not an activity entry and must start no screen.
        lv.performItemClick(null, 0, 0);
        assertNull(shadowOf(list).getNextStartedActivity());
        lv.performItemClick(null, row[0], row[0]);
        Activity detail = AppRun.start(nextOf(list));
        WebView web = (WebView) detail.findViewById(R.id.webView_activitylinedetail);
        // Imitates the page calling showHtml("pages/hotel.html", 1) on myinterface. The page's
        // activityDetail link for a2 is then handed to the WebViewClient, which opens the hotel
        // form.
        bridge(web, "myinterface", "pages/hotel.html", 1);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "kangoapp://activityDetail?activityId=a2");
        return AppRun.start(nextOf(detail));
    }

    /** What the page's script does: window.<name>.showHtml(value, type). */
    private static void bridge(WebView web, String name, String value, int type) throws Exception {
        Object o = shadowOf(web).getJavascriptInterface(name);
        // getMethod finds the public showHtml(String, int). setAccessible lets invoke run even
        // when the interface's own class is not public.
        Method m = o.getClass().getMethod("showHtml", String.class, int.class);
        m.setAccessible(true);
        m.invoke(o, value, type);
    }

    /** The form's "send code" link: the page posts the mobile to the stand-in itself. */
    private static String sendCode(String mobile) throws Exception {
        // Posts the user.mobile field over HttpURLConnection; opening and closing the response
        // stream completes the request. The code the server issued is then read from
        // State.smsCode.
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.filmapp.example:81/front/user!to1d2e1.do").openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(("user.mobile=" + mobile).getBytes("UTF-8"));
        out.close();
        c.getInputStream().close();
        synchronized (StubServer.state()) {
            return StubServer.state().smsCode(mobile);
        }
    }

    /** Fills the form through the page's bridge and submits it (kangoapp://hotelAttend). */
    private static void submitForm(Activity hotel, String code) throws Exception {
        WebView web = (WebView) hotel.findViewById(R.id.wv_webview);
        // The hotelAttend link comes first; the 14 fields then follow, each sent with its 1-based
        // position as the type, so their order decides what each value means.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "kangoapp://hotelAttend");
        String[] fields = {"王小明", "2", "2030-05-01", "1", "会议室", "2030-05-01", "2030-05-03", "1", "1", "0",
                "100-300㎡", AppRun.DEMO_PHONE, "经理", code};
        for (int i = 0; i < fields.length; i++) {
            bridge(web, "myHotel", fields[i], i + 1);
        }
    }

    private State.SignUp signUp() {
        for (State.SignUp su : s.signUps) {
            // Finds user 1's sign-up for activity a2, or null; callers hold s's monitor.
            if ("a2".equals(su.activityId) && su.userId == 1) {
                return su;
            }
        }
        return null;
    }

    /** The hotel form is read, its SMS code checked; ID and invitation photos picked and uploaded; the sign-up saved. */
    @Test
    public void hotelSignUp() throws Exception {
        AppRun.loginDemo();
        Activity hotel = openHotelForm();
        assertTrue(hotel instanceof ActivityHotel);
        assertEquals("酒店报名", text(hotel, R.id.title));
        WebView web = (WebView) hotel.findViewById(R.id.wv_webview);
        assertTrue(shadowOf(web).getJavascriptInterface("myHotel") != null);
        // The selectCity link opens Activity01, the city picker also used by the movie tab.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "kangoapp://selectCity");
        assertEquals(Activity01.class.getName(), nextOf(hotel).getComponent().getClassName());
        // Submitting with the code the server actually issued leads on to HotelPicActivity.
        submitForm(hotel, sendCode(AppRun.DEMO_PHONE));
        final Activity pics = AppRun.start(nextOf(hotel));
        assertTrue(pics instanceof HotelPicActivity);
        // The ID photo and then the invitation photo are each picked through the picker before the
        // invitation code is typed and the form submitted.
        pics.findViewById(R.id.iv_shenfen).performClick();
        pickPicture(pics);
        pics.findViewById(R.id.iv_yaoqing).performClick();
        pickPicture(pics);
        ((EditText) pics.findViewById(R.id.et_yaoqing)).setText("VIP2030");
        pics.findViewById(R.id.btn_shenhe).performClick();
        waitToast("报名成功，请等待审核");
        // After success the screen finishes. Both photo URLs must be keys in State.uploads and
        // must differ, so each photo was uploaded on its own.
        assertTrue(pics.isFinishing());
        synchronized (s) {
            State.SignUp su = signUp();
            Map<String, String> h = su.hotel;
            assertEquals("王小明", su.signerName);
            assertEquals(2, su.number);
            assertEquals("会议室", h.get("areaType"));
            assertEquals("经理", h.get("position"));
            assertEquals("VIP2030", h.get("inviteCode"));
            assertTrue(s.uploads.containsKey(h.get("authUrl")));
            assertTrue(s.uploads.containsKey(h.get("inviteUrl")));
            assertFalse(h.get("authUrl").equals(h.get("inviteUrl")));
        }
    }

    /** Hotel rules: the page's error links are toasted; a wrong SMS code is refused with the server's message; no ID photo, no upload; a refused save can be sent again. */
    @Test
    public void hotelRules() throws Exception {
        AppRun.loginDemo();
        Activity hotel = openHotelForm();
        WebView web = (WebView) hotel.findViewById(R.id.wv_webview);
        // An errorMessage link with type 3 is shown as a toast about failing to send the code.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "kangoapp://errorMessage?type=3");
        assertEquals("发送验证码失败", ShadowToast.getTextOfLatestToast());
        String code = sendCode(AppRun.DEMO_PHONE);
        // Uses a wrong code that always differs from the real one: 0000, unless the real code is
        // 0000, in which case 1111. The server's message is toasted and no screen starts.
        submitForm(hotel, "0000".equals(code) ? "1111" : "0000");
        waitToast("验证码错误");
        assertEquals(null, shadowOf(hotel).getNextStartedActivity());
        submitForm(hotel, code);
        final Activity pics = AppRun.start(nextOf(hotel));
        // Submitting without an ID photo is refused with a toast before anything is uploaded.
        pics.findViewById(R.id.btn_shenhe).performClick();
        assertEquals("请选择身份证图片", ShadowToast.getTextOfLatestToast());
        pics.findViewById(R.id.iv_shenfen).performClick();
        pickPicture(pics);
        // Removing a2 from State makes the save fail with the server's not-found message. After a2
        // is restored, the same screen's second submit succeeds, so a refused save leaves the form
        // usable.
        State.Activity a2;
        synchronized (s) {
            a2 = s.activity("a2");
            s.activities.remove(a2);
        }
        pics.findViewById(R.id.btn_shenhe).performClick();
        waitToast("活动不存在");
        synchronized (s) {
            s.activities.add(a2);
        }
        pics.findViewById(R.id.btn_shenhe).performClick();
        waitToast("报名成功，请等待审核");
        synchronized (s) {
            assertNotNull(signUp());
        }
    }

    /** Mine tab -> member card entry; the card photo is picked and shown; save does what its code says. */
    @Test
    public void memberCard() throws Exception {
        // No login is done here; the member card screen is reached from the Mine tab alone.
        Activity main = AppRun.start(new Intent(app, MainActivity.class));
        main.findViewById(R.id.iv_mine).performClick();
        // A short settle lets the Mine tab's views appear before iv_manage is tapped.
        AppRun.settle(100);
        main.findViewById(R.id.iv_manage).performClick();
        Activity card = AppRun.start(nextOf(main));
        assertTrue(card instanceof ClientManageActivity);
        card.findViewById(R.id.iv_card).performClick();
        pickPicture(card);
        // The picked picture is shown on iv_card as a BitmapDrawable.
        assertTrue(((ImageView) card.findViewById(R.id.iv_card)).getDrawable() instanceof BitmapDrawable);
        card.findViewById(R.id.btn_save).performClick();
        // The save button only shows a toast with its own label.
        assertEquals("保存", ShadowToast.getTextOfLatestToast());
    }

    /** The tag screen, when opened: none chosen is refused; chosen tags are saved and lead to MainActivity. */
    @Test
    public void chooseTags() throws Exception {
        AppRun.loginDemo();
        Activity tags = AppRun.start(new Intent(app, ActivityTags.class));
        // OK with no tag chosen is refused with a toast and opens nothing.
        tags.findViewById(R.id.rl_ok).performClick();
        assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast());
        GridView grid = (GridView) tags.findViewById(R.id.gv_tags);
        // Cells 0, 8 and 2 are tapped, and then cell 2 is tapped once more, so only two tags end
        // up saved, as the 1,5 check below expects.
        for (int cell : new int[] {0, 8, 2}) {
            grid.performItemClick(grid.getChildAt(cell), cell, 0);
        }
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        // A short settle lets the tap handling finish before OK is pressed.
        AppRun.settle(50);
        tags.findViewById(R.id.rl_ok).performClick();
        // Saving opens MainActivity and finishes the tag screen, and State stores the chosen tags
        // on the demo user.
        assertEquals(MainActivity.class.getName(), nextOf(tags).getComponent().getClassName());
        assertTrue(tags.isFinishing());
        synchronized (s) {
            assertEquals("1,5", s.userByLogin(AppRun.DEMO_PHONE).tags);
        }
    }
}

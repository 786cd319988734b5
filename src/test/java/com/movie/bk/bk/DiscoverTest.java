/*
 * Robolectric tests for the film-circle part of the Discover tab: the feed, praising, a post with
 * its comments and replies, sharing, saving a picture and publishing a post. Helpers open the feed
 * as the demo user and open a post by feed position. row scrolls a list until a position is laid
 * out, and until polls a condition while holding StubServer's State lock. Results that a child
 * screen returns are handed back by hand with receiveResult, which checks how the parent screen
 * updates without reloading. Publishing tests swap router handlers to force each failure path,
 * then put the original handlers back.
 */
package com.movie.bk.bk;

import static com.movie.bk.bk.AppRun.text;
import static com.movie.bk.bk.AppRun.waitText;
import static com.movie.bk.bk.AppRun.waitToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.movie.bk.bk.find.moviedom.MoviedomBigPicActivity;
import com.movie.bk.bk.utils.Utils;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.Files;

import java.util.concurrent.Callable;

import stub.Handler;
import stub.Json;
import stub.Png;
import stub.Raw;
import stub.Req;
import stub.State;
import stub.StubServer;

/** The Discover tab's film circle: feed, praise, a post, its comments and replies, publishing. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
        // Utils.path is a static list of picked picture paths shared across screens and tests, so
        // it is emptied before each test.
        Utils.path.clear();
    }

    /** Opens the Discover tab of the main screen and taps one of its entries; answers the started screen. */
    static Intent fromDiscover(int entry) throws Exception {
        // Each call starts a new main screen, switches to the Discover tab, gives the tab time to
        // build, then taps the entry.
        Activity main = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.iv_discover).performClick();
        AppRun.settle(100);
        main.findViewById(entry).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The list row showing adapter position pos (header rows count), scrolled into view. */
    static View row(final AbsListView list, final int pos) throws Exception {
        // setSelection only asks for a scroll. Each poll measures and lays the list out at its own
        // current size so the scroll takes effect, until pos lies between the first and last
        // visible positions.
        list.setSelection(pos);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.requestLayout();
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                return pos >= list.getFirstVisiblePosition() && pos <= list.getLastVisiblePosition();
            }
        });
        // Children are only the visible rows, so the index is pos minus the first visible
        // position. For example, if position 2 is first on screen, pos 3 is child 1.
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    /** Waits until row pos of the list shows text in its view id. */
    static void waitRowText(final ListView list, final int pos, final int id, final String text) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Checks the row count first, so row() is never asked to scroll to a position the
                // adapter does not have yet.
                if (list.getAdapter().getCount() <= pos) {
                    return false;
                }
                TextView view = (TextView) row(list, pos).findViewById(id);
                return view != null && text.equals(view.getText().toString());
            }
        });
    }

    static void click(ListView list, int pos) throws Exception {
        // Passes the laid-out row and the adapter's id for the position, as a real tap would.
        list.performItemClick(row(list, pos), pos, list.getItemIdAtPosition(pos));
    }

    static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    static void waitForRows(final ListView list, final int n) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= n;
            }
        });
    }

    /** The film-circle feed, reached from the Discover tab (logged in as the demo user). */
    static Activity feed() throws Exception {
        AppRun.loginDemo();
        Activity feed = AppRun.start(fromDiscover(R.id.ll_moviegroup));
        // Six rows are two header rows and posts p1 to p4.
        waitForRows(list(feed, R.id.listview_moviedom), 2 + 4);
        return feed;
    }

    /** Opens the post of feed row pos (p1 = 2, p2 = 3, p3 = 4, p4 = 5) and waits for its comments. */
    static Activity openPost(Activity feed, int pos) throws Exception {
        click(list(feed, R.id.listview_moviedom), pos);
        // The feed starts the post for a result. Tests later hand that result back with
        // receiveResult.
        Intent next = shadowOf(feed).getNextStartedActivityForResult().intent;
        assertEquals(MoviedomDetatailsActivity.class.getName(), next.getComponent().getClassName());
        final Activity post = AppRun.start(next);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-empty content text shows that the post has loaded.
                return ((TextView) post.findViewById(R.id.content_md)).length() > 0;
            }
        });
        return post;
    }

    static State state() {
        return StubServer.state();
    }

    /** Waits until the condition holds, the stand-in's state locked while it is checked. */
    static void until(final Callable<Boolean> condition) throws Exception {
        // Each check runs inside synchronized(state()), so it reads State under the same lock that
        // other readers in these tests take.
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                synchronized (state()) {
                    return condition.call();
                }
            }
        });
    }

    static void waitFinishing(final Activity a) throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    /** Taps a button of the popup window shown last. */
    static void popupClick(int id) {
        // Taps inside the content view of the most recent popup window.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    @Test
    public void discoverTabOpensFeedHidesDotAndPraisesPost() throws Exception {
        Activity feed = feed();
        // Opening the feed stores 1 under pointMovie in the pointMovieGroup preferences.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("pointMovieGroup", Context.MODE_PRIVATE).getInt("pointMovie", 0));
        assertTrue(AppRun.visibleTexts(feed).contains("影迷小王"));
        // Row 3 is p2, which starts with no praises. The tap raises the count to 1, and State
        // records user 1's praise.
        TextView praise = (TextView) row(list(feed, R.id.listview_moviedom), 3).findViewById(R.id.dianzan);
        assertEquals("0", praise.getText().toString());
        praise.performClick();
        waitText(praise, "1");
        synchronized (state()) {
            assertTrue(State.praised(state().post("p2").praises, 1));
        }
    }

    @Test
    public void headerOpensNothingAndPromotionOpensItsPage() throws Exception {
        Activity feed = feed();
        ListView list = list(feed, R.id.listview_moviedom);
        // Row 1 is a header, so tapping it starts no screen. Row 5 is p4, a promotion that opens
        // its own page with its id in the URL.
        click(list, 1);
        assertNull(shadowOf(feed).getNextStartedActivity());
        click(list, 5);
        Intent next = shadowOf(feed).getNextStartedActivity();
        assertEquals(TuiGuangActivity.class.getName(), next.getComponent().getClassName());
        Activity promo = AppRun.start(next);
        WebView web = (WebView) promo.findViewById(R.id.webView_tuiguang);
        assertEquals("http://www.film-server.example:81/pages/promo.html?id=p4", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void postPraiseAndCommentComeBackToFeed() throws Exception {
        Activity feed = feed();
        Activity post = openPost(feed, 3);
        assertEquals("有人周末一起去看《熊猫大冒险》吗？带孩子的那种。", text(post, R.id.content_md));
        post.findViewById(R.id.praiseCount_md).performClick();
        ((EditText) post.findViewById(R.id.shuru)).setText("我也想去");
        post.findViewById(R.id.fasong).performClick();
        // The praise and the comment are both sent from the post screen, and the test waits until
        // State has both.
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return State.praised(state().post("p2").praises, 1) && state().commentsOn("post:p2").size() == 1;
            }
        });
        // Row 2 of the comment list is the newest comment, just after the header rows.
        waitRowText(list(post, R.id.listView_moviedomdetails), 2, R.id.comment_com, "我也想去");
        // The post's intent serves as the request intent, and its recorded result code and data go
        // back to the feed. The feed then shows the new counts on p2 without reloading.
        shadowOf(feed).receiveResult(post.getIntent(), shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        View p2 = row(list(feed, R.id.listview_moviedom), 3);
        assertEquals("1", text(p2, R.id.dianzan));
        assertEquals("1", text(p2, R.id.huifu));
    }

    @Test
    public void commentPraiseAndRepliesComeBackToPost() throws Exception {
        Activity post = openPost(feed(), 2);
        ListView comments = list(post, R.id.listView_moviedomdetails);
        // Two header rows plus p1's two comments.
        waitForRows(comments, 2 + 2);
        // c2 "哪个影院？" is the newest comment on p1
        click(comments, 2);
        Intent next = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(MoviedomReplyActivity.class.getName(), next.getComponent().getClassName());
        Activity reply = AppRun.start(next);
        // The praise and reply are sent from the reply screen. Its result, handed back to the
        // post, sets both counts on c2's row.
        View praise = reply.findViewById(R.id.praiseCount_com);
        praise.performClick();
        waitToast("点赞成功");
        ((TextView) reply.findViewById(R.id.shuru)).setText("西单那家");
        reply.findViewById(R.id.fasong).performClick();
        waitText((TextView) reply.findViewById(R.id.replayCount_com), "1");
        shadowOf(post).receiveResult(next, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        View c2 = row(comments, 2);
        assertEquals("1", text(c2, R.id.praiseCount_com));
        assertEquals("1", text(c2, R.id.replayCount_com));
        // after the reply, a second tap withdraws the praise
        praise.performClick();
        // The tap goes to the reply screen's button, which is still alive. Withdrawing a praise
        // shows a different toast.
        waitToast("已取消点赞");
        // State shows the praise removed and the reply kept.
        synchronized (state()) {
            assertFalse(State.praised(state().comment("c2").praises, 1));
            assertEquals("西单那家", state().comment("c2").replies.get(0).content);
        }
    }

    @Test
    public void commentPraisedBeforeShowsSoAndWithdrawsFromTheList() throws Exception {
        // A praise by user 1 is seeded on c1 before the post opens, so the list shows c1 as
        // already praised, in red.
        synchronized (state()) {
            State.Praise mine = new State.Praise();
            mine.userId = 1;
            state().comment("c1").praises.add(mine);
        }
        Activity post = openPost(feed(), 2);
        ListView comments = list(post, R.id.listView_moviedomdetails);
        waitForRows(comments, 2 + 2);
        // c1 "同感，音效特别好" is the older comment on p1
        TextView praise = (TextView) row(comments, 3).findViewById(R.id.praiseCount_com);
        assertEquals(Color.RED, praise.getCurrentTextColor());
        praise.performClick();
        waitToast("已取消点赞");
        // The row was un-praised in the list, so the reply screen is started with isZan "false".
        click(comments, 3);
        assertEquals("false", shadowOf(post).getNextStartedActivityForResult().intent.getStringExtra("isZan"));
    }

    @Test
    public void expiredLoginOpensLoginAndDeletedPostIsHidden() throws Exception {
        Activity feed = feed();
        String token;
        // The current token is saved, then replaced so the next request is rejected. p2 is also
        // removed from the server, while the feed's list still shows it.
        synchronized (state()) {
            token = state().user(1).token;
            state().user(1).token = "old";
            state().posts.remove(state().post("p2"));
        }
        // A rejected token leads to the login screen, checked after half a second of settling.
        row(list(feed, R.id.listview_moviedom), 2).findViewById(R.id.dianzan).performClick();
        AppRun.settle(500);
        assertEquals(LoginActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
        // logged in again: the deleted post
        synchronized (state()) {
            // With the token restored, opening p2 from the stale row reaches the server's
            // deleted-post case. The post screen shows a toast and hides its comment list.
            state().user(1).token = token;
        }
        click(list(feed, R.id.listview_moviedom), 3);
        Activity post = AppRun.start(shadowOf(feed).getNextStartedActivityForResult().intent);
        waitToast("该条电影圈已被删除！");
        assertEquals(View.GONE, list(post, R.id.listView_moviedomdetails).getVisibility());
    }

    @Test
    public void sharePostSendsItsPageLink() throws Exception {
        Activity post = openPost(feed(), 2);
        post.findViewById(R.id.share_moviedomdetails).performClick();
        popupClick(R.id.weixin_share);
        waitToast("分享成功");
        // ShareAction keeps the shares it was given in a static list. The last entry is the one
        // just made.
        ShareAction share = ShareAction.shared.get(ShareAction.shared.size() - 1);
        assertEquals("http://www.movie-host.example:81//front/bbsTopic!bbsTopicH5.do?id=cDE%3D", share.targetUrl);
    }

    @Test
    public void bigPictureSavesTheOpenedPicture() throws Exception {
        Activity post = openPost(feed(), 2);
        final GridView grid = (GridView) post.findViewById(R.id.gridView_md);
        // Position 1 is the post's second picture. The big-picture screen saves that picture.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent next = shadowOf(post).getNextStartedActivity();
        assertEquals(MoviedomBigPicActivity.class.getName(), next.getComponent().getClassName());
        Activity big = AppRun.start(next);
        big.findViewById(R.id.load).performClick();
        waitToast("下载完成...");
        // The saved file is found by its IMG_ prefix. If no file exists, the empty array fails
        // with an index error rather than an assertion.
        File img = Environment.getExternalStorageDirectory().listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith("IMG_");
            }
        })[0];
        assertArrayEquals(Png.forPath("/uploadfile/bbs/p1_2.jpg"), Files.readAllBytes(img.toPath()));
    }

    @Test
    public void publishPostWithDevicePicture() throws Exception {
        // A real PNG is put in the device's Pictures directory, so the local picker lists exactly
        // this one picture.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.write(new File(pictures, "a.png").toPath(), Png.forPath("/uploadfile/photo/m1_1.jpg"));
        Activity feed = feed();
        feed.findViewById(R.id.fabu_moviedom).performClick();
        Intent next = shadowOf(feed).getNextStartedActivity();
        assertEquals(ReleaseActivity.class.getName(), next.getComponent().getClassName());
        Activity release = AppRun.start(next);
        release.findViewById(R.id.tanchu).performClick();
        popupClick(R.id.btn_take_photo);
        Intent pick = shadowOf(release).getNextStartedActivityForResult().intent;
        Activity picker = AppRun.start(pick);
        // The picker's layout has no ids here. Child 1 of its root is the picture list, and child
        // 0 is the button that confirms the choice.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView pics = (ListView) root.getChildAt(1);
        pics.performItemClick(pics.getChildAt(0), 0, 0);
        root.getChildAt(0).performClick();
        // Hands the picker's result back to the release screen as the system would, which adds one
        // picture to the grid.
        shadowOf(release).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        GridView grid = (GridView) release.findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(ImageViewActivity.class.getName(), shadowOf(release).getNextStartedActivity().getComponent().getClassName());

        ((EditText) release.findViewById(R.id.et_content)).setText("剧照分享");
        // a picture gone from the device, an upload reply without its path, a failed post: each
        // closes the dialog and says so, and the next tap posts
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a file that can't be read decodes to null, as on a device
        // Utils.path holds the picked file's path. Deleting the file makes the first attempt fail
        // on upload, and its bytes are written back afterwards.
        File a = new File(Utils.path.get(0));
        byte[] picked = Files.readAllBytes(a.toPath());
        a.delete();
        postFails(release, "上传失败");
        Files.write(a.toPath(), picked);
        // The original handlers are saved so the finally block can restore them even if an
        // assertion fails. add returns the router, which lets calls be chained.
        Handler upload = StubServer.router().get("bbsTopic!uploadBbsTopicPicture");
        Handler add = StubServer.router().get("bbsTopic!addBbsTopic");
        try {
            // An upload reply that reports success but carries no path must still fail the post.
            StubServer.router().add("bbsTopic!uploadBbsTopicPicture", new Handler() {
                public Object handle(Req q, State st) {
                    return Json.ok("上传成功");
                }
            });
            postFails(release, "上传失败");
            // With the upload restored, a 500 reply with an empty body from the add call gives the
            // publish-failed toast.
            StubServer.router().add("bbsTopic!uploadBbsTopicPicture", upload).add("bbsTopic!addBbsTopic", new Handler() {
                public Object handle(Req q, State st) {
                    return new Raw(500, "text/plain", new byte[0]);
                }
            });
            postFails(release, "发布失败");
        } finally {
            StubServer.router().add("bbsTopic!uploadBbsTopicPicture", upload).add("bbsTopic!addBbsTopic", add);
        }
        // After the handlers are restored, the same screen posts successfully and closes.
        release.findViewById(R.id.tv_ok).performClick();
        waitFinishing(release);
        synchronized (state()) {
            State.Post p = state().posts.get(state().posts.size() - 1);
            assertEquals("剧照分享", p.content);
            assertEquals(1, p.pic.size());
            // The post's one picture URL must be a key in State.uploads, so the stored post points
            // at the file that was uploaded.
            assertTrue(state().uploads.containsKey(p.pic.get(0).url));
        }
        // Resuming the feed by hand makes it reload. The new post then shows first, at row 2 after
        // the headers.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(feed);
        waitRowText(list(feed, R.id.listview_moviedom), 2, R.id.dis_comment_itemfour, "剧照分享");
    }

    private static void postFails(Activity release, String toast) throws Exception {
        // Toasts are reset first, so waitToast cannot match a toast left from an earlier attempt.
        ShadowToast.reset();
        release.findViewById(R.id.tv_ok).performClick();
        waitToast(toast);
        // Each failure must close the progress dialog and leave the release screen open, so the
        // next tap can try again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(release.isFinishing());
    }

    @Test
    public void onlinePicturesAreDownloadedForThePost() throws Exception {
        Activity release = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class));
        release.findViewById(R.id.tanchu).performClick();
        popupClick(R.id.btn_online_photo);
        Activity online = AppRun.start(shadowOf(release).getNextStartedActivity());
        ListView movies = (ListView) online.findViewById(R.id.listView_online);
        waitForRows(movies, 1);
        // The first movie opens the picture selector for a result.
        movies.performItemClick(movies.getAdapter().getView(0, null, movies), 0, 0);
        Intent next = shadowOf(online).getNextStartedActivityForResult().intent;
        assertEquals(SelectPicActivity.class.getName(), next.getComponent().getClassName());
        Activity select = AppRun.start(next);
        GridView grid = (GridView) select.findViewById(R.id.gv_listpic);
        // Two pictures are selected by tapping grid cells 0 and 1, each scrolled into view first.
        for (int i = 0; i < 2; i++) {
            grid.performItemClick(row(grid, i), i, i);
        }
        select.findViewById(R.id.tv_ok).performClick();
        waitFinishing(select);
        // Confirming downloads the chosen pictures, and each local path is added to Utils.path
        // with a non-empty file behind it.
        assertEquals(2, Utils.path.size());
        assertTrue(new File(Utils.path.get(0)).length() > 0);
        // The online screen closes even when the selector's result is cancelled and carries no
        // data.
        shadowOf(online).receiveResult(next, Activity.RESULT_CANCELED, null);
        assertTrue(online.isFinishing());
    }
}

/*
 * Robolectric tests drive the movie screens from MainActivity through to details, reviews,
 * trailers, stills, sharing and the red-packet ranking. Data comes from StubServer's shared State,
 * which the tests also check afterwards. A screen is reached by taking the intent the previous
 * screen fired (next) and launching it with AppRun.start, so every flow has to follow the app's
 * own navigation order. The static helpers unwrap PullToRefreshListView rows through the header
 * adapter and poll until an exact count is reached. They read or seed State only while holding the
 * State object's monitor.
 */
package com.movie.bk.bk;

import static com.movie.bk.bk.AppRun.text;
import static com.movie.bk.bk.AppRun.waitText;
import static com.movie.bk.bk.AppRun.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.movie.bk.bk.fragment.item_fragment.FragmentPageOne;
import com.movie.bk.bk.models.Image;
import com.movie.bk.bk.movie.MoviecommentsActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import stub.State;
import stub.StubServer;

/** The Movie tab's jobs, each driven from the tab through the screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MovieTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from whatever AppRun.prepare sets up; the counts asserted below, such
        // as five now-showing rows, depend on that starting data.
        AppRun.prepare();
    }

    /**
     * Starts MainActivity through AppRun.start, the same launch path every other screen in these
     * tests uses.
     */
    static Activity main() throws Exception {
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * The id names a PullToRefreshListView; the inner ListView it wraps is the one that carries
     * the adapter and takes item clicks.
     */
    static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    static BaseAdapter rows(ListView l) {
        // The refreshable list has header views, so getAdapter returns a HeaderViewListAdapter.
        // Unwrapping it gives the app's own adapter, whose count excludes headers; this is the
        // index space the tests' row numbers use.
        return (BaseAdapter) ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
    }

    static void waitRows(final ListView l, final int n) throws Exception {
        // Polls until the unwrapped adapter holds exactly n rows. A list that overshoots n keeps
        // the wait going instead of passing.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(l).getCount() == n;
            }
        });
    }

    static void waitItems(final AdapterView<?> v, final int n) throws Exception {
        // Works like waitRows for any AdapterView, but guards against a null adapter, because a
        // grid may get its adapter only once its data has arrived.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return v.getAdapter() != null && v.getAdapter().getCount() == n;
            }
        });
    }

    static View row(ListView l, int i) {
        // Builds a fresh row view from the adapter instead of reading an on-screen child, so it
        // shows the adapter's current data even before layout. Call it again after a change to see
        // new values.
        return rows(l).getView(i, null, l);
    }

    static void clickRow(ListView l, int i) {
        // Item clicks use positions that count header views, so data index i is shifted. For
        // example, with one header, row 0 is clicked at position 1.
        int p = l.getHeaderViewsCount() + i;
        l.performItemClick(row(l, i), p, p);
    }

    static TextView textView(Object in, int id) {
        // Accepts either an Activity or a View as the root to search, so the same helper reads
        // both screen-level and row-level fields.
        return (TextView) (in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id));
    }

    static String toast() {
        // Robolectric keeps only the latest toast's text, so read it right after the action that
        // raised it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen an activity starts, once a reply has made it start one, checked to be {@code cls}. */
    static Intent next(Activity from, Class<?> cls) throws Exception {
        Intent i = AppRun.nextOf(from);
        // Fails at once if a tap opened a different screen than the one the test expects.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The now-showing list, loaded. */
    static ListView hotList(Activity main) throws Exception {
        ListView l = list(main, R.id.listView_movie);
        // Five is the number of now-showing rows the prepared data yields; with addMovies the
        // first page is larger.
        waitRows(l, 5);
        return l;
    }

    /** The coming-soon page, opened by its tab button and loaded. */
    static ListView willList(Activity main, int n) throws Exception {
        ((RadioGroup) main.findViewById(R.id.radioGroup_movie)).getChildAt(1).performClick();
        // Confirms the tab click moved the ViewPager to page 1 before that page's list is read.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager_movie)).getCurrentItem());
        ListView l = list(main, R.id.listView_movie2);
        waitRows(l, n);
        // the tab sends its first page twice: let the second reply land too
        AppRun.settle(1000);
        return l;
    }

    /** Details of now-showing row i, opened by a tap on the row and loaded. */
    static Activity details(int i, String title) throws Exception {
        Activity main = main();
        clickRow(hotList(main), i);
        Activity d = AppRun.start(next(main, DetailsActivity.class));
        // Waiting on the title ensures the details have loaded before callers read other fields.
        waitText(textView(d, R.id.name_d), title);
        return d;
    }

    static <T> T fragment(Activity main, Class<T> cls) {
        // Returns the first attached fragment of the requested type, or null when there is none.
        // Callers use the result directly, so a missing fragment shows up as a
        // NullPointerException.
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        return null;
    }

    static State.MovieScore review(String uuid) {
        synchronized (StubServer.state()) {
            return StubServer.state().movieScore(uuid);
        }
    }

    /** The user's own review of a movie (one at most). */
    static State.MovieScore reviewBy(int uid, String mid) {
        // mine starts null, and the assert inside the loop fails on a second match, which enforces
        // at most one review per user and movie. The method returns null when the user has no
        // review.
        State.MovieScore mine = null;
        synchronized (StubServer.state()) {
            for (State.MovieScore ms : StubServer.state().movieScores) {
                if (ms.userId == uid && ms.mid.equals(mid)) {
                    assertEquals(null, mine);
                    mine = ms;
                }
            }
        }
        return mine;
    }

    static boolean linked(List<State.Link> links, int uid, String mid) {
        synchronized (StubServer.state()) {
            // links is one of State's user-to-movie relation lists, such as wantMovies or reminds.
            return State.linked(links, uid, mid);
        }
    }

    /** Adds n movies like {@code mid} to the stand-in. */
    static void addMovies(String mid, int n) {
        synchronized (StubServer.state()) {
            // Each copy takes its title, coming flag, open time and videos from the source. Its id
            // is mid plus x plus the index: for mid m1 and n 7 that gives m1x0 to m1x6, and title
            // index 0 to 6 appended, so every copy is a distinct row.
            State.Movie m = StubServer.state().movie(mid);
            for (int i = 0; i < n; i++) {
                State.Movie c = new State.Movie();
                c.mid = mid + "x" + i;
                c.title = m.title + i;
                c.coming = m.coming;
                c.openTime = m.openTime;
                c.videos = m.videos;
                StubServer.state().movies.add(c);
            }
        }
    }

    @Test
    public void nowShowingPagesAndCarousel() throws Exception {
        // Seven copies plus the five prepared movies make twelve. The first page shows ten, and a
        // pull-up loads the remaining two.
        addMovies("m1", 7);
        Activity main = main();
        ListView l = list(main, R.id.listView_movie);
        waitRows(l, 10);
        View first = row(l, 0);
        assertEquals("星河彼岸", text(first, R.id.title_movie));
        // A tolerance of 0.01 absorbs float rounding in the star rating.
        assertEquals(4.3f, ((RatingBar) first.findViewById(R.id.star)).getRating(), 0.01);
        // the carousel first: pulling down fetches it again
        final ViewPager header = (ViewPager) main.findViewById(R.id.header_viewPager);
        // Waits until the carousel pager has more than one page before index 4 is read.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return header.getAdapter() != null && header.getAdapter().getCount() > 1;
            }
        });
        // getItem builds the fragment for carousel index 4; its image argument is the parcelable
        // Image whose mobile picture path is checked.
        Fragment banner = ((FragmentPagerAdapter) header.getAdapter()).getItem(4);
        assertEquals("uploadfile/banner/movie2.jpg", ((Image) banner.getArguments().getParcelable("image")).getMobilePicUrl());
        int at = header.getCurrentItem();
        // Idling the main looper for three seconds of clock time must move the carousel forward by
        // exactly one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(at + 1, header.getCurrentItem());
        FragmentPageOne page = fragment(main, FragmentPageOne.class);
        PullToRefreshListView ptr = (PullToRefreshListView) main.findViewById(R.id.listView_movie);
        // The fragment's pull handlers are called directly instead of simulating a drag. Pull-up
        // appends the next page (10 to 12 rows), and pull-down reloads from the first page (back
        // to 10).
        page.onPullUpToRefresh(ptr);
        waitRows(l, 12);
        page.onPullDownToRefresh(ptr);
        waitRows(l, 10);
    }

    @Test
    public void comingSoonDateHeadersAndWantToSee() throws Exception {
        // loginDemo returns the demo user's id as a string; it is parsed to match the int userId
        // in State's link records.
        int uid = Integer.parseInt(AppRun.loginDemo());
        ListView l = willList(main(), 4);
        // The button text depends on the logged-in user's state for each movie: row 1 is already
        // wanted, while row 2 (m8) is not yet wanted.
        assertEquals("预售", text(row(l, 0), R.id.yushou));
        assertEquals("已想看", text(row(l, 1), R.id.yushou));
        View m8 = row(l, 2);
        assertEquals("想看", text(m8, R.id.yushou));
        // The header reads as a four-digit year, two-digit month and day, two spaces and the 周
        // weekday text; row 3 has its header set to GONE.
        assertTrue(text(m8, R.id.tv_showtime).matches("\\d{4}-\\d\\d-\\d\\d  周.*"));
        assertEquals(View.GONE, row(l, 3).findViewById(R.id.tv_showtime).getVisibility());
        // Keeps the count text so the tests can check the increment and then the return to this
        // exact value.
        String count = text(m8, R.id.collectCount);

        m8.findViewById(R.id.yushou).performClick();
        waitToast("已添加到想看");
        assertTrue(linked(StubServer.state().wantMovies, uid, "m8"));
        // The row is rebuilt after the tap. The count must rise by one, so a saved count of 12
        // with its suffix must now read 13 with the same suffix.
        m8 = row(l, 2);
        assertEquals("已想看", text(m8, R.id.yushou));
        assertEquals((Integer.parseInt(count.replace("人想看", "")) + 1) + "人想看", text(m8, R.id.collectCount));

        // A second tap removes the link, and the count text returns to the saved value.
        m8.findViewById(R.id.yushou).performClick();
        waitToast("已取消想看");
        assertFalse(linked(StubServer.state().wantMovies, uid, "m8"));
        assertEquals(count, text(row(l, 2), R.id.collectCount));
    }

    @Test
    public void cityLabelOpensThePickerAndShowsTheChoice() throws Exception {
        // Builds MainActivity with Robolectric's controller instead of AppRun.start, so the test
        // can pause and resume it later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("北京", text(c.get(), R.id.xuanze));
        c.get().findViewById(R.id.xuanze).performClick();
        next(c.get(), Activity01.class);
        // Instead of driving Activity01, the test writes cityName into the LOGIN preferences
        // directly. The pause and resume cycle then shows that the label re-reads it on resume.
        c.get().getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit().putString("cityName", "上海").commit();
        c.pause().resume();
        assertEquals("上海", text(c.get(), R.id.xuanze));
    }

    @Test
    public void detailsShowMovieExpandAndBuy() throws Exception {
        Activity main = main();
        clickRow(hotList(main), 0);
        Intent i = next(main, DetailsActivity.class);
        assertEquals("0", i.getStringExtra("thirdApiFlag"));
        Activity d = AppRun.start(i);
        waitText(textView(d, R.id.name_d), "星河彼岸");
        // 8.6 is twice the 4.3 stars of the list row. This matches CommentActivity, where 4 stars
        // show as 8.
        assertEquals("8.6", text(d, R.id.score_d));
        // The review count loads separately, so the test waits for it; the first two reviews fill
        // the comment_one and comment_two views.
        waitText(textView(d, R.id.tiaoshu), "（2条）");
        assertEquals("爆米花", text(d.findViewById(R.id.comment_one), R.id.nickName_com));
        assertEquals("电影达人", text(d.findViewById(R.id.comment_two), R.id.nickName_com));

        // Button b toggles the introduction: the first click expands it to 100 lines, the second
        // collapses it back to 3.
        d.findViewById(R.id.b).performClick();
        assertEquals(100, textView(d, R.id.introduction_d).getMaxLines());
        d.findViewById(R.id.b).performClick();
        assertEquals(3, textView(d, R.id.introduction_d).getMaxLines());

        // Buying passes the movie's mid and title on to CinemaActivity.
        d.findViewById(R.id.buypiao).performClick();
        Intent buy = next(d, CinemaActivity.class);
        assertEquals("m1", buy.getStringExtra("mid"));
        assertEquals("星河彼岸", buy.getStringExtra("name"));
    }

    @Test
    public void wantToSeeInDetails() throws Exception {
        int uid = Integer.parseInt(AppRun.loginDemo());
        Activity d = details(0, "星河彼岸");
        TextView want = textView(d, R.id.xiangkan);
        want.performClick();
        waitText(want, "已想看");
        // The want count moves from 1200 to 1201 and back to 1200 as the link in State is added
        // and removed.
        assertEquals("（1201人想看）", text(d, R.id.collectCount_d));
        assertTrue(linked(StubServer.state().wantMovies, uid, "m1"));
        want.performClick();
        waitText(want, "想看");
        assertEquals("（1200人想看）", text(d, R.id.collectCount_d));
        assertFalse(linked(StubServer.state().wantMovies, uid, "m1"));
    }

    @Test
    public void releaseReminderOfAComingMovie() throws Exception {
        int uid = Integer.parseInt(AppRun.loginDemo());
        Activity main = main();
        // Row 1 of the coming-soon list is m7. Its details intent carries type 0, and the buy
        // button is hidden.
        clickRow(willList(main, 4), 1);
        Intent i = next(main, DetailsActivity.class);
        assertEquals("0", i.getStringExtra("type"));
        Activity d = AppRun.start(i);
        waitText(textView(d, R.id.name_d), "月光小镇");
        assertEquals(View.GONE, d.findViewById(R.id.buypiao).getVisibility());
        TextView remind = textView(d, R.id.tixing);
        assertEquals("上映提醒", remind.getText().toString());
        // Each tap toggles the reminder: the first sets it and adds a State link, the second
        // cancels it and removes the link.
        remind.performClick();
        waitToast("设置提醒成功，影片上映时将提醒您");
        assertEquals("已提醒", remind.getText().toString());
        assertTrue(linked(StubServer.state().reminds, uid, "m7"));
        remind.performClick();
        waitToast("已取消提醒");
        assertFalse(linked(StubServer.state().reminds, uid, "m7"));
    }

    @Test
    public void writeReviewThenShare() throws Exception {
        AppRun.loginDemo();
        Activity d = details(0, "星河彼岸");
        d.findViewById(R.id.xieyingping).performClick();
        Intent i = next(d, CommentActivity.class);
        Activity c = AppRun.start(i);
        assertEquals("星河彼岸", text(c, R.id.name));
        ((RatingBar) c.findViewById(R.id.ratingBar)).setRating(4);
        // Four stars display as 8 here, on the same ten-point scale the details score uses.
        assertEquals("8 | 很好", text(c, R.id.pingfen));
        ((EditText) c.findViewById(R.id.editText_ping)).setText("特效很棒");
        // Publishing opens ShareActivity with the text, title and star count (4). State stores the
        // review score as 8.
        c.findViewById(R.id.fabu).performClick();
        Bundle b = next(c, ShareActivity.class).getExtras();
        assertEquals("特效很棒", b.getString("editT"));
        assertEquals("星河彼岸", b.getString("name_c"));
        assertEquals(4, b.getInt("num"));
        // User id 1 is the demo login's id, as used elsewhere in these tests.
        State.MovieScore mine = reviewBy(1, "m1");
        assertEquals(8, mine.score);
        assertEquals("特效很棒", mine.comment);
    }

    @Test
    public void likeAndUnlikeAReview() throws Exception {
        AppRun.loginDemo();
        Activity d = details(0, "星河彼岸");
        // comment_one shows review ms2. Its praise count goes 0, 1, 0 while user 1 is added to and
        // then removed from its praises.
        View one = d.findViewById(R.id.comment_one);
        TextView praise = textView(one, R.id.praiseCount_com);
        waitText(textView(one, R.id.comment_com), "今年最好看的科幻片！");
        assertEquals("0", praise.getText().toString());
        praise.performClick();
        waitText(praise, "1");
        assertTrue(State.praised(review("ms2").praises, 1));
        praise.performClick();
        waitText(praise, "0");
        assertFalse(State.praised(review("ms2").praises, 1));
    }

    @Test
    public void openTheRepliesOfAReview() throws Exception {
        AppRun.loginDemo();
        Activity d = details(0, "星河彼岸");
        // comment_two shows review ms1, which has one reply. Tapping its reply count opens
        // ReplyActivity with uuid ms1.
        View two = d.findViewById(R.id.comment_two);
        waitText(textView(two, R.id.replayCount_com), "1");
        two.findViewById(R.id.replayCount_com).performClick();
        Intent i = next(d, ReplyActivity.class);
        assertEquals("ms1", i.getStringExtra("uuid"));
        final Activity r = AppRun.start(i);
        // The reply text is waited for; the review's own text is checked on the same screen
        // afterwards.
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppRun.visibleTexts(r).contains("同意，特效满分");
            }
        });
        assertTrue(AppRun.visibleTexts(r).contains("画面震撼，故事稍显单薄，但值得去影院看。"));
    }

    @Test
    public void allReviewsPaged() throws Exception {
        // Adds eleven reviews by user 3 with createTime 1000 to 1010, which makes thirteen with
        // the two existing reviews. The ten-row first page then grows to 13 on pull-up.
        synchronized (StubServer.state()) {
            for (int i = 0; i < 11; i++) {
                State.MovieScore ms = new State.MovieScore();
                ms.uuid = "extra" + i;
                ms.mid = "m1";
                ms.userId = 3;
                ms.comment = "第" + i + "条";
                ms.createTime = 1000 + i;
                StubServer.state().movieScores.add(ms);
            }
        }
        Activity d = details(0, "星河彼岸");
        waitText(textView(d, R.id.tiaoshu), "（13条）");
        d.findViewById(R.id.seeAllMovieComments).performClick();
        MoviecommentsActivity all = (MoviecommentsActivity) AppRun.start(next(d, MoviecommentsActivity.class));
        assertEquals("星河彼岸的影评", text(all, R.id.movie_name));
        ListView l = list(all, R.id.movieComments);
        waitRows(l, 10);
        assertEquals("（13条）", text(all, R.id.commentsNumber));
        all.onPullUpToRefresh((PullToRefreshListView) all.findViewById(R.id.movieComments));
        waitRows(l, 13);
        // The last row is extra0, whose createTime of 1000 is the smallest of the added eleven;
        // this matches an order with the newest first.
        assertEquals("第0条", text(row(l, 12), R.id.comment_com));
    }

    @Test
    public void trailerFromThePoster() throws Exception {
        Activity main = main();
        // Tapping the poster opens the player with isHot set to 1; the default of -1 makes a
        // missing extra fail the check.
        row(hotList(main), 0).findViewById(R.id.poster).performClick();
        Intent i = next(main, MediaPalyerActivity.class);
        assertEquals(1, i.getIntExtra("isHot", -1));
        Activity p = AppRun.start(i);
        waitText(textView(p, R.id.tv_video_title), "星河彼岸 预告片");
        assertEquals("http://www.cinema-host.example:81/uploadfile/video/m1.mp4",
                shadowOf((VideoView) p.findViewById(R.id.videoView)).getVideoURIString());
        // The player's buy button opens CinemaActivity for the same movie.
        p.findViewById(R.id.buy_player).performClick();
        assertEquals("m1", next(p, CinemaActivity.class).getStringExtra("mid"));
    }

    @Test
    public void stillsGridPagerAndSave() throws Exception {
        Activity d = details(0, "星河彼岸");
        d.findViewById(R.id.seeAllPics).performClick();
        Activity photos = AppRun.start(next(d, PhotosActivity.class));
        GridView grid = (GridView) photos.findViewById(R.id.photos_gridView);
        waitItems(grid, 4);
        // Tapping grid cell 2 passes position 2, and the big-picture pager must open on item 2 of
        // the four.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Intent i = next(photos, BigPicActivity.class);
        assertEquals(2, i.getIntExtra("position", -1));
        final Activity big = AppRun.start(i);
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ViewPager pager = (ViewPager) big.findViewById(R.id.vp_bigpic);
                return pager.getAdapter() != null && pager.getAdapter().getCount() == 4;
            }
        });
        assertEquals(2, ((ViewPager) big.findViewById(R.id.vp_bigpic)).getCurrentItem());
        big.findViewById(R.id.load).performClick();
        waitToast("下载完成");
        File saved = null;
        // Keeps the last file in the listing whose name matches the IMG_ timestamp pattern; saved
        // stays null when none matches.
        for (File f : Environment.getExternalStorageDirectory().listFiles()) {
            saved = f.getName().matches("IMG_\\d{8}_\\d{6}_\\d{3}\\.jpg") ? f : saved;
        }
        assertTrue(saved.length() > 0);
    }

    @Test
    public void shareTheMovie() throws Exception {
        // ShareAction.shared collects the share actions made; it is cleared so that index 0
        // belongs to this test.
        ShareAction.shared.clear();
        Activity d = details(0, "星河彼岸");
        d.findViewById(R.id.imageView2).performClick();
        // The share icon opens a popup, which is fetched as the application's latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.weixin_share).performClick();
        // Idling the main looper lets the popup dismissal and the share result run before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        ShareAction a = ShareAction.shared.get(0);
        assertEquals(SHARE_MEDIA.WEIXIN, a.platform);
        assertEquals("星河彼岸", a.title);
        assertEquals("http://www.cinema-host.example:81/uploadfile/poster/m1.jpg", a.media.getUrl());
        // The target URL carries the movie's mid and a thirdApiFlag of 0.
        assertEquals("http://www.film-portal.example:81//front/bbsTopic!movieInfoH5.do?mid=m1&thirdApiFlag=0", a.targetUrl);
        assertEquals("分享成功", toast());
    }

    @Test
    public void redPacketRankingFromDiscover() throws Exception {
        AppRun.loginDemo();
        Activity main = main();
        // The discover tab is shown first, and idling the looper lets its views exist before the
        // ranking entry is tapped.
        main.findViewById(R.id.iv_discover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.hongbaopaihang).performClick();
        Activity r = AppRun.start(next(main, RankingActivity.class));
        ListView l = (ListView) r.findViewById(R.id.listview_ranking);
        // Three ranking rows are expected; the title sums up the user's red-packet total and
        // number of times taken part, and row 1 shows its rank image.
        waitRows(l, 3);
        assertEquals("抢到了8.6金币红包，共参与了2次", text(r, R.id.textView_title));
        assertEquals("影迷小王", text(row(l, 0), R.id.name));
        assertEquals("电影达人", text(row(l, 1), R.id.name));
        assertEquals(View.VISIBLE, row(l, 1).findViewById(R.id.rank_imageView).getVisibility());
    }
}

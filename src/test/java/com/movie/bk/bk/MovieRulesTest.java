/*
 * Robolectric tests check the rules behind the Movie tab's jobs: login prompts when logged out or
 * holding a stale token, review validation and replacement, movies without a trailer or reviews,
 * the detail strip, per-movie stills, coming-soon paging across pause and resume, praise that
 * follows the shown review, and online picture picking. The activities are built with the
 * `MovieTest` and `AppRun` helpers. Each case is set up by editing `StubServer.state()` while
 * holding its lock, and each outcome is read from views, toasts, started intents or that same
 * state.
 */
package com.movie.bk.bk;

import static com.movie.bk.bk.AppRun.text;
import static com.movie.bk.bk.AppRun.waitText;
import static com.movie.bk.bk.AppRun.waitToast;
import static com.movie.bk.bk.MovieTest.clickRow;
import static com.movie.bk.bk.MovieTest.details;
import static com.movie.bk.bk.MovieTest.hotList;
import static com.movie.bk.bk.MovieTest.main;
import static com.movie.bk.bk.MovieTest.next;
import static com.movie.bk.bk.MovieTest.review;
import static com.movie.bk.bk.MovieTest.reviewBy;
import static com.movie.bk.bk.MovieTest.row;
import static com.movie.bk.bk.MovieTest.rows;
import static com.movie.bk.bk.MovieTest.textView;
import static com.movie.bk.bk.MovieTest.toast;
import static com.movie.bk.bk.MovieTest.waitItems;
import static com.movie.bk.bk.MovieTest.waitRows;
import static com.movie.bk.bk.MovieTest.willList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.movie.bk.bk.fragment.item_fragment.FragmentPageTwo;
import com.movie.bk.bk.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import stub.State;
import stub.StubServer;

/** The rules, branches and error paths the Movie tab's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MovieRulesTest {

    @Before
    public void setUp() throws Exception {
        AppRun.prepare();
    }

    /**
     * Polls until the activity has called `finish`. It is used for screens that close themselves
     * after starting another.
     */
    static void waitFinishing(final Activity a) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
    }

    @Test
    public void loggedOutActionsAskForLogin() throws Exception {
        // No login step runs here, so every action below is taken as a logged-out user.
        Activity d = details(0, "星河彼岸");
        View one = d.findViewById(R.id.comment_one);
        // Waits for the first review to load; its praise and reply buttons are only worth tapping
        // after that.
        waitText(textView(one, R.id.nickName_com), "爆米花");
        View[] taps = {d.findViewById(R.id.xiangkan), d.findViewById(R.id.yingping), d.findViewById(R.id.xieyingping),
                one.findViewById(R.id.praiseCount_com), one.findViewById(R.id.replayCount_com)};
        // Each of the five taps is followed by `next`, which the test relies on to yield a
        // `LoginActivity` start.
        for (View v : taps) {
            v.performClick();
            next(d, LoginActivity.class);
        }
        Activity main = main();
        // The presale button in row 2 of the coming-soon list also needs login.
        row(willList(main, 4), 2).findViewById(R.id.yushou).performClick();
        next(main, LoginActivity.class);
    }

    @Test
    public void expiredTokenOpensLogin() throws Exception {
        AppRun.loginDemo();
        Activity d = details(0, "星河彼岸");
        synchronized (StubServer.state()) {
            // The server now expects a different token, so the one the app stores is rejected.
            StubServer.state().user(1).token = "renewed";
        }
        d.findViewById(R.id.xiangkan).performClick();
        waitToast("登录已过期，请重新登录");
        next(d, LoginActivity.class);
        // The label stays 想看, so the want-to-see state was not flipped on failure.
        assertEquals("想看", text(d, R.id.xiangkan));

        Activity main = main();
        main.findViewById(R.id.iv_discover).performClick();
        // Idles the main looper so the Discover tab's views exist before the ranking button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.hongbaopaihang).performClick();
        Activity rank = AppRun.start(next(main, RankingActivity.class));
        // `RankingActivity` closes itself and sends the user to login.
        waitFinishing(rank);
        next(rank, LoginActivity.class);
    }

    @Test
    public void ownReviewPrefillsTheFormAndIsReplaced() throws Exception {
        AppRun.loginDemo();
        Activity d = details(3, "雾城疑案");
        d.findViewById(R.id.yingping).performClick();
        Activity c = AppRun.start(next(d, CommentActivity.class));
        // The demo user already reviewed the movie at hot index 3, so the form opens filled with
        // that text and score.
        assertEquals("悬疑感做得不错，反转也合理。", text(c, R.id.editText_ping));
        assertEquals("8 | 很好", text(c, R.id.pingfen));
        ((RatingBar) c.findViewById(R.id.ratingBar)).setRating(5);
        c.findViewById(R.id.fabu).performClick();
        next(c, ShareActivity.class);
        assertEquals(10, reviewBy(1, "m4").score);
        // The uuid is still ms4, so the existing review was replaced rather than a second one
        // added.
        assertEquals("ms4", reviewBy(1, "m4").uuid);
    }

    @Test
    public void reviewNeedsAScoreAndText() throws Exception {
        AppRun.loginDemo();
        Activity d = details(0, "星河彼岸");
        d.findViewById(R.id.yingping).performClick();
        Activity c = AppRun.start(next(d, CommentActivity.class));
        // Publishing with no rating gives the first toast. Adding a rating with no text gives the
        // second. In neither case does the activity start another.
        c.findViewById(R.id.fabu).performClick();
        assertEquals("请选择分数", toast());
        ((RatingBar) c.findViewById(R.id.ratingBar)).setRating(3);
        c.findViewById(R.id.fabu).performClick();
        assertEquals("请输入", toast());
        assertNull(shadowOf(c).getNextStartedActivity());
    }

    @Test
    public void movieWithoutTrailerOrReviews() throws Exception {
        Activity main = main();
        View m3 = row(hotList(main), 2);
        // Row 2 holds the third hot movie, which has no trailer, so its play badge is hidden.
        assertEquals(View.GONE, m3.findViewById(R.id.iamge_begin).getVisibility());
        m3.findViewById(R.id.poster).performClick();
        Activity d = AppRun.start(next(main, DetailsActivity.class));
        waitText(textView(d, R.id.name_d), "熊猫大冒险");
        assertEquals(View.GONE, d.findViewById(R.id.iv_start).getVisibility());
        assertFalse(d.findViewById(R.id.poster_d).isEnabled());
        // One item fewer than the five in m1's strip, where position 0 is the trailer.
        assertEquals(4, ((RecyclerView) d.findViewById(R.id.rl_recy)).getAdapter().getItemCount());
        waitText(textView(d, R.id.tiaoshu), "（0条）");
        assertEquals("没有评论", text(d, R.id.seeAllMovieComments));
        // With zero reviews, the see-all label is inert and the first-review block is hidden.
        assertFalse(d.findViewById(R.id.seeAllMovieComments).isClickable());
        assertEquals(View.GONE, d.findViewById(R.id.comment_one).getVisibility());
    }

    @Test
    public void detailsStripOpensTrailerAndStills() throws Exception {
        Activity d = details(0, "星河彼岸");
        assertEquals(View.VISIBLE, d.findViewById(R.id.iv_start).getVisibility());
        final RecyclerView strip = (RecyclerView) d.findViewById(R.id.rl_recy);
        AppRun.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits until position 1 is laid out, so that both view holders exist before
                // clicking.
                return strip.findViewHolderForAdapterPosition(1) != null;
            }
        });
        assertEquals(5, strip.getAdapter().getItemCount());
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_video_item).performClick();
        assertEquals(1, next(d, MediaPalyerActivity.class).getIntExtra("isHot", -1));
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_imageview).performClick();
        Intent big = next(d, BigPicActivity.class);
        // The still at strip position 1 opens picture index 0, because the trailer occupies strip
        // slot 0.
        assertEquals(0, big.getIntExtra("position", -1));
        assertEquals("m1", big.getStringExtra("mid"));
    }

    @Test
    public void stillsAskForTheMoviesOwnSource() throws Exception {
        synchronized (StubServer.state()) {
            // Set before any activity loads, so m3's details read the changed flag.
            StubServer.state().movie("m3").thirdApiFlag = 1;
        }
        Activity main = main();
        ListView hot = hotList(main);
        // m1 is opened first, then m3. m3's photo grid must still fill with its 4 items.
        clickRow(hot, 0);
        next(main, DetailsActivity.class);
        row(hot, 2).findViewById(R.id.poster).performClick();
        Activity d = AppRun.start(next(main, DetailsActivity.class));
        waitText(textView(d, R.id.name_d), "熊猫大冒险");
        d.findViewById(R.id.seeAllPics).performClick();
        Activity photos = AppRun.start(next(d, PhotosActivity.class));
        waitItems((GridView) photos.findViewById(R.id.photos_gridView), 4);
    }

    @Test
    public void comingSoonReturnShowsEachMovieOnce() throws Exception {
        // With these extra movies, the coming-soon list shows 10 rows on first load and 12 after a
        // pull-up.
        MovieTest.addMovies("m7", 8);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ListView will = willList(c.get(), 10);
        MovieTest.fragment(c.get(), FragmentPageTwo.class).onPullUpToRefresh(null);
        waitRows(will, 12);
        // Pausing and resuming reloads the list back to its first 10 rows.
        c.pause().resume();
        waitRows(will, 10);
        // Lets any late page responses arrive before the rows are counted.
        AppRun.settle(300);
        Set<String> titles = new HashSet<String>();
        for (int i = 0; i < rows(will).getCount(); i++) {
            titles.add(text(row(will, i), R.id.title_movie2));
        }
        // The title set is the same size as the row count, so no movie appears twice.
        assertEquals(rows(will).getCount(), titles.size());
    }

    @Test
    public void likeFollowsTheReviewShown() throws Exception {
        AppRun.loginDemo();
        Activity main = main();
        clickRow(hotList(main), 0);
        // Built through a controller so the same details screen can be paused and resumed later.
        ActivityController<DetailsActivity> c = Robolectric.buildActivity(DetailsActivity.class, next(main, DetailsActivity.class)).setup();
        View one = c.get().findViewById(R.id.comment_one);
        TextView praise = textView(one, R.id.praiseCount_com);
        waitText(textView(one, R.id.nickName_com), "爆米花");
        praise.performClick();
        waitText(praise, "1");
        // Adds a review of m1 by user 2, timestamped now, which becomes the one the details page
        // shows after reloading.
        synchronized (StubServer.state()) {
            State.MovieScore newer = new State.MovieScore();
            newer.uuid = "newer";
            newer.mid = "m1";
            newer.userId = 2;
            newer.comment = "刚看完";
            newer.createTime = System.currentTimeMillis();
            StubServer.state().movieScores.add(newer);
        }
        c.pause().resume();
        waitText(textView(one, R.id.comment_com), "刚看完");
        // The count resets to 0 for the newly shown review, and the next praise goes to "newer",
        // not the review praised earlier.
        assertEquals("0", praise.getText().toString());
        praise.performClick();
        waitText(praise, "1");
        assertTrue(State.praised(review("newer").praises, 1));
    }

    @Test
    public void pickOnlinePicturesKeepsTicksAndSaves() throws Exception {
        AppRun.loginDemo();
        // `Utils.path` and `Utils.SUM` are static and can keep values from earlier tests, so they
        // are reset first.
        Utils.path.clear();
        Utils.SUM = 0;
        Activity online = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), OnLineSelectPicActivity.class));
        ListView movies = (ListView) online.findViewById(R.id.listView_online);
        waitItems(movies, 5);
        // Clicking the first movie starts the picture grid for a result.
        movies.performItemClick(movies.getAdapter().getView(0, null, movies), 0, 0);
        Activity select = AppRun.start(shadowOf(online).getNextStartedActivityForResult().intent);
        GridView grid = (GridView) select.findViewById(R.id.gv_listpic);
        // Picking the picture at position 1 must show its tick.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_select).getVisibility());
        select.findViewById(R.id.tv_ok).performClick();
        waitFinishing(select);
        // Exactly one path is saved: a file of nonzero length in the "baikan" folder of external
        // storage.
        assertEquals(1, Utils.path.size());
        File saved = new File(Utils.path.get(0));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "baikan"), saved.getParentFile());
        assertTrue(saved.length() > 0);
    }
}

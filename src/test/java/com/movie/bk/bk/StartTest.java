/*
 * Checks the start-up path in Robolectric: the first launch goes through the guide, then the
 * welcome screen, then the movie tab, and can switch to the cinema tab; a later launch skips the
 * guide. The FIRSTLOGIN preference decides which path SplashActivity takes, and the first test
 * both writes it and relies on it. Each screen is reached by reading the Intent the previous one
 * started and passing it to AppRun.start.
 */
package com.movie.bk.bk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.movie.bk.bk.fragment.CinemaFragment;
import com.movie.bk.bk.fragment.MovieFragment;
import com.movie.bk.bk.view.TwoWayGallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Uses Robolectric's default device, since no qualifiers are set, unlike the tab tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // AppRun.prepare runs before every test; laterLaunchGoesStraightToWelcome adds the
        // FIRSTLOGIN flag on top of it.
        AppRun.prepare();
    }

    @Test
    public void firstLaunchGuideWelcomeAndTabs() throws Exception {
        Activity splash = AppRun.launch();
        assertTrue(splash instanceof SplashActivity);
        TwoWayGallery gallery = (TwoWayGallery) splash.findViewById(R.id.gallery_horizontal);
        // The guide has 3 pages, so index 2 is the last one, the page that holds the bt_ok button.
        assertEquals(3, gallery.getCount());
        gallery.setSelection(2);
        gallery.getSelectedView().findViewById(R.id.bt_ok).performClick();
        // Confirming the guide stores FIRSTLOGIN as 1; the default of 0 passed here would mean the
        // flag was never written.
        assertEquals(1, splash.getSharedPreferences("FIRSTLOGIN", Context.MODE_PRIVATE).getInt("FIRSTLOGIN", 0));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        Activity welcome = AppRun.start(next);
        // Idling the main looper for 2 s lets the welcome screen's delayed move to MainActivity
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        final Activity main = AppRun.start(next);
        final FragmentManager fm = ((MainActivity) main).getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag(MovieFragment.TAG).isVisible());
        main.findViewById(R.id.iv_cinema).performClick();
        // The cinema fragment may not exist before the tab is first clicked, so the null check
        // keeps the poll from throwing.
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment cinema = fm.findFragmentByTag(CinemaFragment.TAG);
                return cinema != null && cinema.isVisible();
            }
        });
        assertFalse(fm.findFragmentByTag(MovieFragment.TAG).isVisible());
        // After the switch, the cinema icon is drawn from tab_yingyuan_ and the movie icon from
        // tab_dianying.
        assertEquals(R.mipmap.tab_yingyuan_, shadowOf(((ImageView) main.findViewById(R.id.iv_cinema)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.tab_dianying, shadowOf(((ImageView) main.findViewById(R.id.iv_movie)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void laterLaunchGoesStraightToWelcome() throws Exception {
        // commit writes the flag synchronously, so SplashActivity reads 1 when it launches.
        RuntimeEnvironment.getApplication().getSharedPreferences("FIRSTLOGIN", Context.MODE_PRIVATE)
                .edit().putInt("FIRSTLOGIN", 1).commit();
        Activity splash = AppRun.launch();
        // With the flag already set, SplashActivity finishes itself and starts WelcomeActivity
        // without showing the guide.
        assertTrue(splash.isFinishing());
        assertEquals(WelcomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

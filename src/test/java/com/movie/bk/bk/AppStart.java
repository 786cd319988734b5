package com.movie.bk.bk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.movie.bk.bk.view.TwoWayGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * The start command (README): starts the app as Android does, from the manifest's launcher activity,
 * against the backend stand-in, and for each screen on the way to the tabs prints its visible texts
 * and writes a screenshot to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRun.prepare();
        Activity activity = AppRun.launch();
        int step = 1;
        while (activity != null) {
            AppRun.settle(1500);
            show(activity, step++);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null && activity instanceof SplashActivity) {
                // the guide's third page leads on
                TwoWayGallery gallery = (TwoWayGallery) activity.findViewById(R.id.gallery_horizontal);
                gallery.setSelection(2);
                AppRun.settle(300);
                gallery.getSelectedView().findViewById(R.id.bt_ok).performClick();
                next = shadowOf(activity).getNextStartedActivity();
            } else if (next == null && activity instanceof WelcomeActivity) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                next = shadowOf(activity).getNextStartedActivity();
            }
            activity = next == null ? null : AppRun.start(next);
        }
    }

    private static void show(Activity activity, int step) throws Exception {
        File file = new File("target/start/" + step + "-" + activity.getClass().getSimpleName() + ".png");
        AppRun.screenshot(activity, file);
        System.out.println("== " + activity.getClass().getSimpleName() + " (screenshot: " + file + ")");
        for (String text : AppRun.visibleTexts(activity)) {
            System.out.println("   " + text);
        }
    }
}

package com.movie.bk.bk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.movie.bk.bk.myapp.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void appComesUpWithTheManifestChannel() {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        assertSame(app, MyApp.getCurrent());
        assertSame(app, MyApp.getAppContext());
        // the manifest's CHANNEL_ID is android_360_10001: its last five characters
        assertEquals("10001", app.getChannelID());
    }
}

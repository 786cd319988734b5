/*
 * A lazily created singleton keeps a list of the activities registered through addActivity. exit
 * finishes each listed activity that is not already finishing, then empties the list, without
 * ending the process.
 */
package com.movie.bk.bk.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的界面，exit() 一次关闭它们（不结束进程）
 */
public class SysApp {
    private static SysApp instance;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized SysApp getInstance() {
        if (instance == null) {
            instance = new SysApp();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void exit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}

// Stand-in for the UMeng share SDK, which no registry serves: only the members the app calls.
// A plain share service: share() hands the outcome to the listener. No platform app is on this
// device, so a share without a platform or without anything to share is an error, any other a result.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    /** every share handed over, newest last */
    public static final List<ShareAction> shared = new ArrayList<ShareAction>();

    private final Activity activity;
    public SHARE_MEDIA platform;
    public UMShareListener listener;
    public String text, title, targetUrl;
    public UMImage media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public void share() {
        final boolean ok = platform != null && (text != null || media != null || targetUrl != null);
        if (ok) {
            shared.add(this);
        }
        if (listener == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, new IllegalStateException("nothing to share"));
                }
            }
        });
    }
}

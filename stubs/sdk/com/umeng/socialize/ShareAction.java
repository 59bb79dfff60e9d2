/*
 * Stand-in for UMeng's share request (com.umeng.socialize.ShareAction). share() hands the share to
 * the platform's stand-in, which keeps it (lastShare()) and reports success on the main looper.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private static ShareAction lastShare;

    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private UMImage media;
    private String targetUrl;

    public ShareAction(Activity activity) {
    }

    /** The last share handed to a platform, or null. */
    public static ShareAction lastShare() {
        return lastShare;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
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
        lastShare = this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(platform);
            }
        });
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    /** The shared image's URL, or null without one. */
    public String getImageUrl() {
        return media == null ? null : media.getUrl();
    }
}

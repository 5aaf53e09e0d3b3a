/*
 * Holds optional Facebook and Twitter share implementations and answers whether each platform can
 * be offered. The enabled checks only test for null, so callers check them before using the
 * getters, which otherwise return null.
 */
package com.obvalia.baselogic.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.obvalia.data.SocialConfig;

/**
 * Which overseas share platforms this build offers. Facebook and Twitter are offered only when a
 * share implementation for them is present; this build has none, so both stay off.
 */
public class ShareConfig {

    /**
     * Each Facebook method takes the SocialConfig.SocialType it is called for, plus content and
     * url; shareImage also takes a bitmap.
     */
    public interface FacebookShare {
        void shareImage(SocialConfig.SocialType type, Activity activity, String content, String url, Bitmap bitmap);

        void shareWebPage(SocialConfig.SocialType type, Activity activity, String content, String url);

        void shareWebPageAlt(SocialConfig.SocialType type, Activity activity, String content, String url);

        void shareLink(SocialConfig.SocialType type, Activity activity, String content, String url);
    }

    /**
     * The Twitter counterpart takes no SocialType and adds an init method.
     */
    public interface TwitterShare {
        void init();

        void shareImage(Activity activity, String content, String url, Bitmap bitmap);

        void shareWebPage(Activity activity, String content, String url);

        void shareWebPageAlt(Activity activity, String content, String url);

        void shareLink(Activity activity, String content, String url);
    }

    private FacebookShare facebookShare;
    private TwitterShare twitterShare;

    public boolean isFacebookEnabled() {
        return facebookShare != null;
    }

    public boolean isTwitterEnabled() {
        return twitterShare != null;
    }

    /**
     * Null whenever isFacebookEnabled is false.
     */
    public FacebookShare getFacebookShare() {
        return facebookShare;
    }

    /**
     * Null whenever isTwitterEnabled is false.
     */
    public TwitterShare getTwitterShare() {
        return twitterShare;
    }
}

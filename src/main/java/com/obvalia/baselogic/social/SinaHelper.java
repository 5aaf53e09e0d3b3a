/*
 * A process-wide helper that wraps the Weibo SDK. Both share methods build a message of the given
 * text plus one image and send it through a lazily created IWBAPI, keeping the callback for the
 * result. The host activity must forward its onActivityResult here, since the share outcome comes
 * back only through that call.
 */
package com.obvalia.baselogic.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * Weibo sharing of text with an image through the Weibo SDK.
 */
public class SinaHelper {

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built helper.
     */
    private static volatile SinaHelper instance;
    private IWBAPI api;
    /**
     * The callback of the last share; Weibo reports its result through onActivityResult.
     */
    private WbShareCallback callback;

    public static SinaHelper getInstance() {
        if (instance == null) {
            synchronized (SinaHelper.class) {
                if (instance == null) {
                    instance = new SinaHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Created once from the first activity passed; later activities reuse the same API object.
     */
    private IWBAPI api(Activity activity) {
        if (api == null) {
            api = WBAPIFactory.createWBAPI(activity);
        }
        return api;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // If no share has started there is no callback, and the result intent is ignored.
        if (callback != null) {
            api(activity).doResultIntent(data, callback);
        }
    }

    /**
     * Shares the text with the local image file at imagePath.
     */
    public void shareImage(Activity activity, String content, String imagePath, WbShareCallback callback) {
        ImageObject image = new ImageObject();
        // Points the SDK at a file on disk rather than passing the pixels.
        image.imagePath = imagePath;
        share(activity, content, image, callback);
    }

    public void shareTextWithImage(Activity activity, String content, Bitmap bitmap, WbShareCallback callback) {
        ImageObject image = new ImageObject();
        // Passes the bitmap's pixels to the SDK in memory.
        image.setImageData(bitmap);
        share(activity, content, image, callback);
    }

    private void share(Activity activity, String content, ImageObject image, WbShareCallback callback) {
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject text = new TextObject();
        text.text = content;
        message.textObject = text;
        message.imageObject = image;
        // Replaces any earlier callback, so only the latest share hears its result.
        this.callback = callback;
        api(activity).shareMessage(activity, message, false);
    }
}

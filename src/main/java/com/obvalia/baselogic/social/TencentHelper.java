/*
 * Builds QQ share requests for local images and for web pages, and sends them through one Tencent
 * SDK instance held by a process-wide singleton. Both public share methods fill a Bundle and pass
 * it to share, which adds the Qzone flag when asked, keeps the listener and starts the share. The
 * host activity has to forward its onActivityResult here so the kept listener hears the outcome. A
 * newer share replaces the kept listener, so only the latest share gets a result.
 */
package com.obvalia.baselogic.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * QQ and Qzone sharing through the QQ SDK. A Qzone share is a QQ share that opens Qzone.
 */
public class TencentHelper {

    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a
     * half-built helper.
     */
    private static volatile TencentHelper instance;
    private final Tencent tencent;
    /**
     * The listener of the last share; QQ reports its result through onActivityResult.
     */
    private IUiListener listener;

    private TencentHelper() {
        // The app id and application context are read from SocialConfig only once, at the first
        // getInstance call.
        tencent = Tencent.createInstance(SocialConfig.getQQAppId(), SocialConfig.getApplicationContext());
    }

    public static TencentHelper getInstance() {
        if (instance == null) {
            synchronized (TencentHelper.class) {
                if (instance == null) {
                    instance = new TencentHelper();
                }
            }
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before any share has run there is no listener, and results are dropped.
        if (listener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }

    /**
     * Shares the local image file at imagePath.
     */
    public void shareImage(Activity activity, boolean toQzone, String imagePath, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imagePath);
        share(activity, toQzone, params, listener);
    }

    public void shareWebPage(Activity activity, boolean toQzone, String title, String desc, String url,
                             String imageUrl, IUiListener listener) {
        Bundle params = new Bundle();
        // The default type is the text-and-link share that uses the title, summary, target URL and
        // image below.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, desc);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
        share(activity, toQzone, params, listener);
    }

    private void share(Activity activity, boolean toQzone, Bundle params, IUiListener listener) {
        if (toQzone) {
            // The flag goes into the same bundle, so a Qzone share keeps every field of the QQ
            // share.
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        }
        // Kept before shareToQQ starts, so a result arriving through onActivityResult finds it.
        this.listener = listener;
        tencent.shareToQQ(activity, params, listener);
    }
}

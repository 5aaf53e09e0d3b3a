// Stand-in for the Weibo SDK (com.sina.weibo.sdk): sends a share to the Weibo client and reads its answer.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;

public interface IWBAPI {
    void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly);

    void doResultIntent(Intent data, WbShareCallback callback);
}

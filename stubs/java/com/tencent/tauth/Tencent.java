// Stand-in for the QQ open SDK (com.tencent.tauth): the SDK entry point. No QQ SDK ships with this build: the app
// records here that the user has accepted the privacy terms the SDK needs, and every login or share fails at once
// with a UiError, as without a QQ client.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    private static boolean permissionGranted;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** QQ answers through onActivityResult; with no QQ client there is never an answer to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError());
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError());
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}

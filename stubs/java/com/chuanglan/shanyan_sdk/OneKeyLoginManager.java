// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk): the entry point. No carrier one-key login is available in this
// build: initialisation, the phone-number pre-fetch and opening the authorisation page all answer on the main
// thread with the failure code -1 and a message saying so; the login listener is never called.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public final class OneKeyLoginManager {

    private static final int UNAVAILABLE = -1;
    private static final String UNAVAILABLE_MESSAGE = "{\"message\":\"one-key login is not available in this build\"}";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ShanYanUIConfig portraitConfig;
    private ShanYanUIConfig landscapeConfig;
    private boolean hSetting;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** Initialises the SDK for the given app id. */
    public void init(Context context, String appId, InitListener listener) {
        mainHandler.post(() -> listener.getInitStatus(UNAVAILABLE, UNAVAILABLE_MESSAGE));
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        mainHandler.post(() -> listener.getPhoneInfoStatus(UNAVAILABLE, UNAVAILABLE_MESSAGE));
    }

    /** Sets the authorisation page's look for portrait and landscape. */
    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
        portraitConfig = portrait;
        landscapeConfig = landscape;
    }

    /**
     * A boolean setting the app turns on while it sets up the page. The name does not show which of the SDK's
     * boolean setters it is (setCheckBoxValue, setDebug, setLoadingVisibility, ...).
     */
    public void h(boolean value) {
        hSetting = value;
    }

    /** Opens the authorisation page; reports back through openListener, and loginListener once logged in. */
    public void openLoginAuth(boolean autoFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        mainHandler.post(() -> openListener.getOpenLoginAuthStatus(UNAVAILABLE, UNAVAILABLE_MESSAGE));
    }

    /** Closes the authorisation page; there is none open in this build. */
    public void finishAuthActivity() {
    }
}

// Stand-in for the vendor push SDK (com.weldalor.push): starts and stops the phone maker's push service. No vendor
// push service ships with this build, so no token is ever issued and the binder is never called.
package com.weldalor.push;

import android.app.Application;

public final class ThirdPushIniter {

    private ThirdPushIniter() {
    }

    public static void init(Application application) {
    }

    public static void uninit(Application application) {
    }
}

package com.rendavel.sinology;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import cn.weldalor.push.service.PushService;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * The manifest's application as Robolectric runs it (it picks Test + the application's name), with
 * what a device gives a freshly started process:
 * - a device binds the app's own push service when PushManager asks; Robolectric answers a bind with
 *   no binder unless told the service's, so the service is created and its binder handed over;
 * - each test is a new process on a device, but ARouter's statics outlive a test in the JVM, so its
 *   "initialised" mark is cleared and ApplicationLike's ARouter.init runs for this test's application.
 * Then ApplicationLike.onCreate runs, whole.
 */
public class TestApplicationLike extends ApplicationLike {

    @Override
    public void onCreate() {
        Intent bind = new Intent(this, PushService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, PushService.class),
                Robolectric.buildService(PushService.class, bind).create().get().onBind(bind));
        try {
            Field hasInit = ARouter.class.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}

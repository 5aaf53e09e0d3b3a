package com.rendavel.sinology;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.platform.AndroidUiDispatcher;

import cn.weldalor.push.service.PushService;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvalia.baselogic.popup.popuplist.PopupManager;
import com.obvalia.talk.baseservice.badge.BadgeManager;
import com.obvalia.utils.SPUtil;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Collection;

import kotlin.coroutines.ContinuationInterceptor;

/**
 * The manifest's application as Robolectric runs it (it picks Test + the application's name), with
 * what a device gives a freshly started process:
 * - a device binds the app's own push service when PushManager asks; Robolectric answers a bind with
 *   no binder unless told the service's, so the service is created and its binder handed over;
 * - each test is a new process on a device, but ARouter's statics outlive a test in the JVM, so its
 *   "initialised" mark is cleared and ApplicationLike's ARouter.init runs for this test's application;
 * - Compose's main dispatcher is static too and posts to the main looper once per batch: a batch that an
 *   earlier test left when Robolectric reset the looper would hold back this test's effects, so it is let go;
 * - the popup queue and the badge listeners are static too: a new process has no home screen bound to the
 *   queue and no screen of an earlier test listening for star-coin notices;
 * - a device draws a window after each traversal that finds it invalidated: Compose measures and places the nodes
 *   that changed since (a lazy list's new items) as it draws, and a view invalidated later schedules the next
 *   traversal only once it was drawn. Robolectric's legacy graphics draws nothing, so before each traversal's
 *   draw the activity's Compose views measure and place those nodes and every view is marked drawn.
 * Then ApplicationLike.onCreate runs, whole. Its crash handlers end the process on an uncaught exception of a
 * background thread; here the process is the whole test run, so such an exception is printed instead.
 */
public class TestApplicationLike extends ApplicationLike {
    /** View's mark of a view drawn since its last invalidation: invalidate() schedules a traversal only then. */
    private static final int PFLAG_DRAWN = 0x20;
    private static Field privateFlags;

    @Override
    public void onCreate() {
        Intent bind = new Intent(this, PushService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, PushService.class),
                Robolectric.buildService(PushService.class, bind).create().get().onBind(bind));
        try {
            Field hasInit = ARouter.class.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
            privateFlags = View.class.getDeclaredField("mPrivateFlags");
            privateFlags.setAccessible(true);
            Object dispatcher = AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
            for (String name : new String[] {"toRunTrampolined", "toRunOnFrame"}) {
                Field queue = AndroidUiDispatcher.class.getDeclaredField(name);
                queue.setAccessible(true);
                ((Collection<?>) queue.get(dispatcher)).clear();
            }
            for (String name : new String[] {"scheduledTrampolineDispatch", "scheduledFrameDispatch"}) {
                Field flag = AndroidUiDispatcher.class.getDeclaredField(name);
                flag.setAccessible(true);
                flag.setBoolean(dispatcher, false);
            }
            PopupManager.Companion.getInstance().clear();
            Field listeners = BadgeManager.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            ((Collection<?>) listeners.get(BadgeManager.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                View window = activity.getWindow().getDecorView();
                window.getViewTreeObserver().addOnPreDrawListener(() -> {
                    drawn(window);
                    return true;
                });
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        super.onCreate();
        // SPUtil's store outlives each test's application: no test starts with a splash advert that an earlier one cached.
        SPUtil.putBoolean("splash_image", false, true);
        SPUtil.putBoolean("splash_video", false, true);
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
    }

    /** What a draw leaves on a device: Compose's changed nodes measured and placed, each view marked drawn. */
    private static void drawn(View view) {
        if (view instanceof RootForTest) {
            ((RootForTest) view).measureAndLayoutForTest();
        }
        try {
            privateFlags.setInt(view, privateFlags.getInt(view) | PFLAG_DRAWN);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                drawn(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

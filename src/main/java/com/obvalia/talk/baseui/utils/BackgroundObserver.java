/*
 * Tracks whether the app has any started activity, and which activity is resumed, by acting as the
 * application's activity lifecycle callback. onActivityStarted and onActivityStopped keep a count
 * and notify weakly held listeners when it goes from 0 to 1 and from 1 to 0, while
 * onActivityResumed and onActivityPaused keep a weak reference to the current activity. None of
 * this happens until register has been called with the application.
 */
package com.obvalia.talk.baseui.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.obvalia.utils.LogEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 观察App是否处于前后台， 相关生命周期函数在主线程中调用
 */
public class BackgroundObserver implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        /**
         * 处于前台
         */
        void onForeground();

        /**
         * 处于后台
         */
        void onBackground();
    }

    private static BackgroundObserver instance;

    public static BackgroundObserver getInstance() {
        if (instance == null) {
            synchronized (BackgroundObserver.class) {
                instance = new BackgroundObserver();
            }
        }
        return instance;
    }

    /**
     * Weak references keep a listener that is never removed from staying reachable through this
     * list; collected entries are skipped when notifying.
     */
    private final List<WeakReference<Listener>> listeners = new ArrayList<>();
    private int activityCount = 0;

    private WeakReference<Activity> currentActivity = null;

    @Nullable
    public Activity getCurrentActivity() {
        if (currentActivity != null) {
            return currentActivity.get();
        }
        return null;
    }

    /**
     * 注册生命周期回调
     * @param application {@link Application}
     */
    public void register(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this);
        } else {
            LogEx.logWarn("application is null");
        }
    }

    /**
     * 添加监听器
     * @param listener {@link Listener}
     */
    public void addListener(Listener listener) {
        if (listener == null) {
            return;
        }

        boolean existed = false;
        // The comparison is by identity, so adding the same instance twice stores it only once.
        for (WeakReference<Listener> r : listeners) {
            if (r.get() == listener) {
                existed = true;
                break;
            }
        }

        if (!existed) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * 移除监听器
     * @param listener {@link Listener}
     */
    public void removeListener(Listener listener) {
        if (listener == null) {
            return;
        }
        for (WeakReference<Listener> r : listeners) {
            if (r.get() == listener) {
                // The break right after the removal matters, because continuing the for-each over
                // the changed list would throw ConcurrentModificationException.
                listeners.remove(r);
                break;
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // counted on start so that it pairs with onActivityStopped
        activityCount++;
        // When activity A opens B, B starts before A stops, so the count goes 1, 2, 1 and no
        // background event fires; only stopping the last started activity reaches 0.
        if (activityCount == 1) {
            for (WeakReference<Listener> r : listeners) {
                Listener listener = r.get();
                if (listener != null) {
                    listener.onForeground();
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The reference is cleared only when the paused activity is the stored one, so pausing a
        // different activity leaves the current one in place.
        if (currentActivity != null && activity == currentActivity.get()) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        if (activityCount == 0) {
            for (WeakReference<Listener> r : listeners) {
                Listener listener = r.get();
                if (listener != null) {
                    listener.onBackground();
                }
            }
            Log.d(getClass().getName(), "become background");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}

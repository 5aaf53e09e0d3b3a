package com.rendavel.onlineclass.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Knows the activity on top: the one last resumed, or else the one last created that is still
 * alive. init registers once, however often it is called.
 */
public class ActivityProvider implements Application.ActivityLifecycleCallbacks {
    private static final ActivityProvider instance = new ActivityProvider();
    private boolean registered;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static ActivityProvider getInstance() {
        return instance;
    }

    public synchronized void init(Application application) {
        if (!registered && application != null) {
            application.registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public Activity getTopActivity() {
        return topActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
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
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
    }
}

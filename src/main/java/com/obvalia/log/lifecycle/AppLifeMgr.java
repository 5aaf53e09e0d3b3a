/*
 * Tracks the app's activities and its foreground or background state through Application lifecycle
 * and component callbacks, which init registers. Created activities go on a list, and the last
 * entry is treated as the top activity. Start and stop callbacks keep a count of started
 * activities; the app is marked as in the background when that count reaches zero, or when the UI
 * is hidden. Going to the background reports an event, records the time, calls
 * LogManager.reportLogs and notifies listeners. The next resume flips back to foreground, renews
 * the session id if the app was away 150 seconds or more, and notifies listeners again.
 */
package com.obvalia.log.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;

import com.obvalia.log.LogManager;
import com.obvalia.log.Logger;
import com.obvalia.log.TKLog;
import com.obvalia.utils.Session;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AppLifeMgr implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /**
     * Holds activities in creation order until onActivityDestroyed removes them, so getTopActivity
     * returns the most recently created activity that is still on the list, not necessarily the
     * resumed one.
     */
    private final List<Activity> activities = new ArrayList<>();
    private final List<FrontBackgroundListener> listeners = new ArrayList<>();
    /**
     * volatile lets the double-checked locking in getInstance and init publish a fully constructed
     * instance.
     */
    volatile private static AppLifeMgr instance;

    /**
     * Wall-clock time of the last move to the background; a foreground dispatch only ever follows
     * a background dispatch, which sets this value first.
     */
    private long backgroundTime;
    private boolean inBackground;
    /**
     * Counts activities between onStart and onStop; decrements are clamped at zero, so a stop
     * without a matching start cannot drive the count negative.
     */
    private int startedCount;

    private AppLifeMgr() {

    }

    /**
     * Creates the instance without registering any callbacks; only init registers them.
     */
    public static AppLifeMgr getInstance() {
        if (instance == null) {
            synchronized (AppLifeMgr.class) {
                if (instance == null) {
                    instance = new AppLifeMgr();
                }
            }
        }
        return instance;
    }

    public synchronized void addListener(FrontBackgroundListener listener) {
        listeners.add(listener);
    }

    public synchronized Activity getTopActivity() {
        if (activities.size() > 0) {
            return activities.get(activities.size() - 1);
        }
        return null;
    }


    /**
     * 关闭所有已记录的 Activity
     */
    public synchronized void finishAll() {
        // Calls finish on each activity but leaves the list unchanged; entries are removed later,
        // as each onActivityDestroyed arrives.
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭 {@param activity} 以上的Activity
     */
    public synchronized boolean finishActivitiesAbove(@NotNull Activity activity) {
        if (!activities.contains(activity)) {
            return false;
        }
        // Walks down from the top, finishing each activity until it reaches the given one, which
        // is kept. Example: with [A, B, C] and activity A, C and B are finished and true is
        // returned; an activity not on the list returns false without finishing anything.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity finishActivity = activities.get(i);
            if (finishActivity != activity) {
                finishActivity.finish();
            } else {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isNullActivity(activity)) {
            return;
        }
        String name = activity.getClass().getName();
        ActivityStatistics.getInstance().recordCreated(name);
        addActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A destroyed activity leaves the list here, so getTopActivity falls back to the one below
        // it.
        removeActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (isNullActivity(activity)) {
            return;
        }
        String name = activity.getClass().getName();
        ActivityStatistics.getInstance().recordPaused(name);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isNullActivity(activity)) {
            return;
        }
        String name = activity.getClass().getName();
        ActivityStatistics.getInstance().recordResumed(name);
        // Only the first resume after a background dispatch reports the foreground; later resumes
        // see the flag already cleared.
        if (inBackground) {
            inBackground = false;
            dispatchFrontBackChange(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (isNullActivity(activity)) {
            return;
        }
        startedCount++;
        String name = activity.getClass().getName();
        ActivityStatistics.getInstance().recordStarted(name);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (isNullActivity(activity)) {
            return;
        }
        if (startedCount > 0) {
            startedCount--;
        }
        // Once no activity is started, a stop dispatches when the screen is off, even if the flag
        // is already set, or when the flag is still clear.
        if (startedCount == 0 && (!isScreenOn(activity.getApplicationContext()) || !inBackground)) {
            inBackground = true;
            dispatchFrontBackChange(true);
        }
        String name = activity.getClass().getName();
        ActivityStatistics.getInstance().recordStopped(name);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }


    @Override
    public void onLowMemory() {

    }


    @Override
    public void onTrimMemory(int level) {
        // TRIM_MEMORY_UI_HIDDEN marks backgrounding when the stop path has not already set the
        // flag.
        if (level == TRIM_MEMORY_UI_HIDDEN && !inBackground) {
            inBackground = true;
            dispatchFrontBackChange(true);
        }
    }

    /**
     * Renews the session id and registers this instance with the application; if the instance
     * already exists, registerCallbacks performs the same steps on it. With a null application,
     * only the instance and the session id are set.
     */
    public static AppLifeMgr init(Application application) {
        if (instance == null) {
            synchronized (AppLifeMgr.class) {
                if (instance == null) {
                    Session.sessionId = Logger.nextId();
                    instance = new AppLifeMgr();
                    if (application != null) {
                        application.registerActivityLifecycleCallbacks(instance);
                        application.registerComponentCallbacks(instance);
                        TKLog.reportDeviceInfoSimple();
                    }
                } else {
                    registerCallbacks(application);
                }
            }
        } else {
            registerCallbacks(application);
        }
        return instance;
    }

    private static void registerCallbacks(Application application) {
        Session.sessionId = Logger.nextId();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(instance);
            application.registerComponentCallbacks(instance);
            TKLog.reportDeviceInfoSimple();
        }
    }

    private boolean isScreenOn(Context context) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return powerManager.isScreenOn();
        } catch (Exception e) {
            // If the power service cannot be read, the screen counts as on, so onActivityStopped
            // then dispatches only while the flag is still clear.
            return true;
        }

    }

    private void notifyForeground() {
        for (FrontBackgroundListener listener : listeners) {
            listener.onEnterForeground();
        }
    }

    private void notifyBackground() {
        for (FrontBackgroundListener listener : listeners) {
            listener.onEnterBackground();
        }
    }

    /**
     * 前后台发生切换时，做切分逻辑
     */
    private void dispatchFrontBackChange(boolean toBackground) {
        if (toBackground) {
            TKLog.reportEventSimple("appBackGround", "switch_back_groud");
            backgroundTime = System.currentTimeMillis();
            LogManager.getInstance().reportLogs(7);
            notifyBackground();
            return;
        }
        // The threshold is 150000 ms: returning after 200 s renews the session id, while returning
        // after 60 s keeps the old one.
        if (System.currentTimeMillis() - backgroundTime >= 1000 * 150) {
            Session.sessionId = Logger.nextId();
        }
        Activity activity = getTopActivity();
        if (activity != null) {
            // Reports the top activity's class name on return to the foreground, when the list has
            // one.
            TKLog.reportReferenceSimple(activity.getClass().getName());
        }
        notifyForeground();
    }

    private void addActivity(Activity activity) {
        if (isNullActivity(activity)) {
            return;
        }
        // The contains check keeps an activity from being listed twice if its created callback
        // arrives again.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    private void removeActivity(Activity activity) {
        if (isNullActivity(activity)) {
            return;
        }
        activities.remove(activity);
    }

    private boolean isNullActivity(Activity activity) {
        if (activity == null) {
            return true;
        }
        return false;
    }

    /**
     * Implemented by callers registered through addListener; both methods run inside the lifecycle
     * or trim callback that triggers dispatchFrontBackChange.
     */
    public interface FrontBackgroundListener {
        void onEnterForeground();

        void onEnterBackground();
    }
}

/*
 * Starts the app's performance monitors and, when monitoring is enabled, the crash pipeline.
 * initMonitors stores the enable flag. It wires frame-rate and CPU callbacks that report values
 * past the MonitorLogger thresholds and pass them to weakly held subscribers, plus a listener that
 * reports stalls and durations. Crash handling starts from an activity: checkAndUploadCrashes asks
 * for write-storage permission if it is missing. Once the folders are ready, the Java and native
 * handlers are installed and old logs are uploaded or cleared; onPermissionResult finishes the
 * same steps after a grant. initMonitors must run first, because the flag it sets gates the rest.
 */
package com.obvalia.log.monitor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.cydevex.monitor.NativeCrashHandler;

import com.github.moduth.blockcanary.AppContext;
import com.github.moduth.blockcanary.BlockCanary;
import com.github.moduth.blockcanary.CpuMonitor;
import com.github.moduth.blockcanary.FpsMonitor;
import com.obvalia.log.MonitorLog;
import com.obvalia.log.MonitorLogger;
import com.obvalia.log.lifecycle.AppLifeMgr;
import com.obvalia.log.monitor.subscriber.CpuMonitorSubscriber;
import com.obvalia.log.monitor.subscriber.FpsMonitorSubscriber;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MonitorManager {

    /**
     * Both are asked for in one request with code 1, and onPermissionResult needs every one of
     * them granted.
     */
    private static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Both checks read monitorEnabled, the same flag the callers test before reaching this point.
     */
    private static void uploadCrashLogs() {
        if(isCrashUploadEnabled()) {//只有允许上传时，才上传崩溃
            CrashUploadUtil.uploadCrashes();
        } else {//否则，删除崩溃
            CrashUploadUtil.clearCrashFiles();
        }
    }

    public static void onApplicationInit(Application application) {
    }

    /**
     * Written only by initMonitors. Until then it is false, and checkAndUploadCrashes and
     * onPermissionResult do nothing.
     */
    private static boolean monitorEnabled = false;

    public static void initMonitors(final Application application, final boolean isDebug, boolean enableMonitor) {
         MonitorManager.monitorEnabled = enableMonitor;
        AppLifeMgr.init(application);
        //设置性能监测
        FpsMonitor.create(application).setCallback(new FpsMonitor.FpsCallback() {
                    @Override
                    public void onFpsChanged(int fps, String dumpInfo) {
                        // Low frame rates count as problems: with a threshold of 30, a rate of 30
                        // is reported and 31 is not.
                        if (fps <= MonitorLogger.getFpsThreshold()) {
                            MonitorLog.reportValue(fps, dumpInfo);
                        }

                        // Iterates over a copy, so a subscriber that adds or removes itself during
                        // the callback does not disturb the loop; cleared references are skipped.
                        for (WeakReference<FpsMonitorSubscriber> subscriber : new ArrayList<>(fpsSubscribers)) {
                            if (subscriber.get() != null) {
                                subscriber.get().onFpsChanged(fps, dumpInfo, false);
                            }
                        }
                    }
                })
                .d(isDebug)
                .f(isDebug)
                .start();

        CpuMonitor.create(application)
                .setCallback(new CpuMonitor.CpuCallback(){
                    @Override
                    public void onCpuUpdate(int percent, String dumpInfo) {
                        // High CPU counts as a problem: a value at or above the threshold is
                        // reported.
                        if(percent >= MonitorLogger.getCpuThreshold()) {
                            MonitorLog.reportPercent(percent, dumpInfo);
                        }

                        for (WeakReference<CpuMonitorSubscriber> subscriber : cpuSubscribers) {
                            if (subscriber.get() != null) {
                                subscriber.get().onCpuUpdate(percent, dumpInfo, false);
                            }
                        }
                    }
                })
                .h(false)
                .i(false)
                .start();

        BlockCanary.install(application, new AppContext(application, new AppContext.BlockListener() {

            @Override
            public void onBlock(String s, long time) {
                // A block is reported as an alert carrying only its message; a duration report
                // carries the measured time.
                MonitorLog.reportAlert(s, null);
            }

            @Override
            public void onDuration(String s, long time) {
                MonitorLog.reportDuration(time, s);
            }
        }))
                .g(enableMonitor)
                .i(enableMonitor)
                .start();

        onApplicationInit(application);
    }

    /**
     * Called only after prepareCrashDirs succeeds, so JavaCrashHandler.crashDir is already set
     * when the handler can first fire.
     */
    private static void initCrashHandlers() {
        JavaCrashHandler.getInstance().register();
        NativeCrashHandler.init();
    }

    public static void checkAndUploadCrashes(Activity activity) {
        if(isMonitorEnabled()) {
            // A missing grant only starts the request; setup then continues in onPermissionResult.
            if(ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, storagePermissions, 1);
            } else if(CrashUploadUtil.prepareCrashDirs(true)) {
                initCrashHandlers();
                uploadCrashLogs();
            }
        }
    }

    public static void init(Activity activity) {
        checkAndUploadCrashes(activity);
    }

    private static boolean isMonitorEnabled() {
        return monitorEnabled;
    }

    private static boolean isCrashUploadEnabled() {
        return monitorEnabled;
    }

    /**
     * Held weakly, so registering here keeps no subscriber alive; cleared entries stay in the list
     * until removeFpsSubscriber runs.
     */
    private static final ArrayList<WeakReference<FpsMonitorSubscriber>> fpsSubscribers = new ArrayList<>();
    private static final ArrayList<WeakReference<CpuMonitorSubscriber>> cpuSubscribers = new ArrayList<>();

    public static void addFpsSubscriber(FpsMonitorSubscriber subscriber) {
        fpsSubscribers.add(new WeakReference<>(subscriber));
    }

    public static void removeFpsSubscriber(FpsMonitorSubscriber subscriber) {
        // Walks backwards so that removing index i does not shift entries still to be checked. It
        // also drops every cleared reference and every duplicate of the subscriber.
        for (int i = fpsSubscribers.size() - 1; i >= 0; i--) {
            FpsMonitorSubscriber current = fpsSubscribers.get(i).get();
            if (current == null || current == subscriber) {
                fpsSubscribers.remove(i);
            }
        }
    }

    public static void subscribe(FpsMonitorSubscriber subscriber) {
        addFpsSubscriber(subscriber);
    }

    public static void unsubscribe(FpsMonitorSubscriber subscriber) {
        removeFpsSubscriber(subscriber);
    }

    /**
     * The answer to the storage request made by checkAndUploadCrashes (request code 1): once
     * granted, crash collection and upload start.
     */
    public static void onPermissionResult(int requestCode, int[] grantResults) {
        // Ignores results for request codes other than 1, and any result while monitoring is
        // disabled.
        if (requestCode != 1 || !isMonitorEnabled()) {
            return;
        }
        // An empty result array passes this loop, so setup goes ahead.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (CrashUploadUtil.prepareCrashDirs(true)) {
            initCrashHandlers();
            uploadCrashLogs();
        }
    }
}

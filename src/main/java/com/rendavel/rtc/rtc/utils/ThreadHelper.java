package com.rendavel.rtc.rtc.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Main-thread helpers for the engines' results and callbacks.
 */
public final class ThreadHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private ThreadHelper() {
    }

    /**
     * Always posts, so the task runs after the current one even on the main thread.
     */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /**
     * Runs the task on a background thread, one task at a time in submission order.
     */
    public static void execute(Runnable task) {
        WORKER.execute(task);
    }

    /**
     * Runs at once when already on the main thread, else posts.
     */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}

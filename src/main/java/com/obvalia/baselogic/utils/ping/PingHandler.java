/*
 * Runs ping work on one shared background looper thread and hands results back to the main thread.
 * Callers post a task to the worker handler with postTask and cancel it with removeTask. A counter
 * of outstanding tasks rises on each post and falls on each removal. When it reaches zero, the
 * thread is quit and the singleton cleared, so the next getInstance builds a fresh thread and
 * fresh handlers.
 */
package com.obvalia.baselogic.utils.ping;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * ping的Handler管理
 */
class PingHandler {
    private HandlerThread thread;
    /**
     * 工作线程
     */
    private Handler workerHandler;
    /**
     * 主线程
     */
    private Handler mainHandler;

    /**
     * 单例
     */
    private static PingHandler instance;

    /**
     * 构造
     */
    private PingHandler() {
        //初始化工作线程
        thread = new HandlerThread("ping");
        // A HandlerThread creates its looper only once started, so start must come before
        // getLooper, which waits for that looper.
        thread.start();
        workerHandler = new Handler(thread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 未结束的任务数，为0时释放线程
     */
    private int pendingCount;

    /**
     * Tears down only when no task is pending. Clearing instance makes the next getInstance create
     * a new thread rather than reuse the quit one.
     */
    private void releaseIfIdle() {
        if (pendingCount > 0 || instance == null) {
            return;
        }
        workerHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);
        thread.quit();
        workerHandler = null;
        mainHandler = null;
        thread = null;
        instance = null;
    }

    /**
     * @return 获取单例
     */
    static PingHandler getInstance() {
        if (null == instance) {
            synchronized (PingHandler.class) {
                instance = new PingHandler();
            }
        }
        return instance;
    }

    /**
     * 删除任务
     *
     * @param task 任务
     */
    void removeTask(final Runnable task) {
        if (task == null) return;
        // Each removal lowers the count and may release the thread at once, after which this old
        // instance's handlers are null.
        pendingCount--;
        getWorkerHandler().removeCallbacks(task);
        releaseIfIdle();
    }

    /**
     * 提交任务 在worker线程里运行
     *
     * @param task 任务
     */
    void postTask(final Runnable task) {
        if (task == null) return;
        pendingCount++;
        getWorkerHandler().post(task);
    }

    /**
     * 提交任务 在主线程能运行
     *
     * @param task 任务
     */
    void postToMain(final Runnable task) {
        if (task == null) return;
        // On the main thread already, the task runs synchronously instead of being queued behind
        // other main-thread work.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * @return 获得工作线程Handler
     */
    Handler getWorkerHandler() {
        return workerHandler;
    }
}

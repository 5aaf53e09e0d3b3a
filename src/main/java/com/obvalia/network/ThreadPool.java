/*
 * Owns one lazily created pool of six threads whose queue orders work by priority, and also serves
 * as the base class for background jobs. The pool wraps every Runnable in a Job so the
 * PriorityBlockingQueue can compare its entries. The static execute lets a caller choose a
 * priority, and other work gets 0. start runs doInBackground on a worker, then posts onPostExecute
 * through one shared main-looper Handler; the cancelled flag is checked before each of the two
 * steps.
 */
package com.obvalia.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The library's worker pool, and a background job on it: doInBackground runs on a pool thread,
 * then onPostExecute on the main thread unless the job was cancelled. Jobs with a higher
 * priority leave the queue first; equal priorities keep their order.
 */
public abstract class ThreadPool {

    private static final int THREADS = 6;
    /**
     * Volatile, so the double-checked creation below publishes a fully built pool to other
     * threads.
     */
    private static volatile ExecutorService executor;
    private static Handler mainHandler;

    private volatile boolean cancelled;

    public static ExecutorService getInstance() {
        if (executor == null) {
            synchronized (ThreadPool.class) {
                if (executor == null) {
                    // Core and maximum are equal, so at most six threads run and further work
                    // waits in the unbounded queue. Work only queues, and is therefore only
                    // ordered by priority, while all six threads are busy. Idle threads end after
                    // 30 seconds because core timeout is allowed.
                    ThreadPoolExecutor pool = new ThreadPoolExecutor(THREADS, THREADS, 30, TimeUnit.SECONDS,
                            new PriorityBlockingQueue<>()) {
                        @Override
                        public void execute(Runnable command) {
                            // PriorityBlockingQueue needs Comparable entries, so any plain
                            // Runnable, such as one passed by submit, is wrapped as a priority-0
                            // Job.
                            super.execute(command instanceof Job ? command : new Job(0, command));
                        }
                    };
                    pool.allowCoreThreadTimeOut(true);
                    executor = pool;
                }
            }
        }
        return executor;
    }

    static void execute(int priority, Runnable runnable) {
        getInstance().execute(new Job(priority, runnable));
    }

    protected static void runOnMainThread(Runnable runnable) {
        // The Handler is created lazily under the class lock, so the first call may come from any
        // thread.
        synchronized (ThreadPool.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    protected abstract void doInBackground();

    protected void onPostExecute() {
    }

    public void start() {
        getInstance().execute(() -> {
            // Checked only before the work starts; a cancel during doInBackground does not stop
            // it, it only suppresses onPostExecute.
            if (cancelled) {
                return;
            }
            doInBackground();
            runOnMainThread(() -> {
                if (!cancelled) {
                    onPostExecute();
                }
            });
        });
    }

    public void cancel() {
        cancelled = true;
    }

    protected boolean isCancelled() {
        return cancelled;
    }

    private static final class Job implements Runnable, Comparable<Job> {
        private static final AtomicLong SEQUENCE = new AtomicLong();
        private final int priority;
        /**
         * Taken from a process-wide counter when the Job is created, so among equal priorities the
         * earlier job runs first.
         */
        private final long sequence = SEQUENCE.getAndIncrement();
        private final Runnable runnable;

        Job(int priority, Runnable runnable) {
            this.priority = priority;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            runnable.run();
        }

        @Override
        public int compareTo(Job other) {
            if (priority != other.priority) {
                // A higher priority sorts first: priority 5 against 0 returns -1, so the
                // priority-5 job leaves the queue first.
                return priority > other.priority ? -1 : 1;
            }
            return Long.compare(sequence, other.sequence);
        }
    }
}

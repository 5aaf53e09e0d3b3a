/*
 * A single lazily created instance owns one started HandlerThread and a Handler bound to its
 * looper. Every task posted or cancelled through it therefore shares one queue.
 */
package com.obvalia.autotracker.visual.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs delayed tasks on a dedicated background thread; scheduling a task cancels any pending one.
 */

public class Dispatcher {

    private static String threadName = "Dispatcher";

    private Handler handler;

    public void postDelayed(Runnable runnable, long delay){
        cancelPending();
        handler.postDelayed(runnable,delay);
    }
    private Dispatcher() {
        super();
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();

        handler = new Handler(thread.getLooper());
    }


    public static Dispatcher getInstance() {
        return DispatchHolder.INSTANCE;
    }

    public void cancelPending()
    {
        // A null token makes the handler drop every queued callback and message.
        handler.removeCallbacksAndMessages(null);
    }

    private static class DispatchHolder {
        private static final Dispatcher INSTANCE = new Dispatcher();
    }
}

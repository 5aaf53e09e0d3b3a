// Stand-in for the app's modified BlockCanary build: the application and the listener that block reports go to.
package com.github.moduth.blockcanary;

import android.content.Context;

public class AppContext {
    public interface BlockListener {
        /** A block was seen on the main thread, with its stack. */
        void onBlock(String stack, long time);

        /** A main-thread message took this long. */
        void onDuration(String stack, long time);
    }

    private final Context context;
    private final BlockListener listener;

    public AppContext(Context context, BlockListener listener) {
        this.context = context;
        this.listener = listener;
    }
}

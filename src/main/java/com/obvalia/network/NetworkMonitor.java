/*
 * Reports device connectivity. init registers a single receiver for the connectivity broadcast. On
 * each broadcast, every registered listener gets the connected flag, the type and the subtype, all
 * read fresh from the active network. The static queries use the context given to init, or
 * HttpEngine's context before init.
 */
package com.obvalia.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Connectivity of the device; listeners hear every change on the main thread. Started by
 * HttpEngine.setup in the main process.
 */
public class NetworkMonitor {

    public interface Listener {
        void onNetworkChanged(boolean connected, int type, int subType);
    }

    /**
     * Copy-on-write, so a listener can be registered while a broadcast is looping over the list,
     * without any locking.
     */
    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private static Context context;

    static synchronized void init(Context appContext) {
        // Only the first call registers a receiver; later calls are ignored, even when they pass
        // another context.
        if (context != null) {
            return;
        }
        context = appContext;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                NetworkInfo info = activeNetwork();
                boolean connected = info != null && info.isConnected();
                for (Listener listener : listeners) {
                    // Type and subtype are each read anew through activeNetwork, separately from
                    // the connected flag computed above.
                    listener.onNetworkChanged(connected, getNetworkType(), getNetworkSubType());
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void registerListener(Listener listener) {
        // Null is ignored, and a listener registered twice is stored once, so it hears each change
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private static NetworkInfo activeNetwork() {
        // Falls back to HttpEngine's context so the queries work before init. With neither
        // context, every query reports offline: false, type -1, subtype 0.
        Context c = context != null ? context : HttpEngine.getContext();
        ConnectivityManager manager = c == null ? null
                : (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * ConnectivityManager.TYPE_* of the active network, -1 when offline.
     */
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    /**
     * TelephonyManager.NETWORK_TYPE_* for mobile networks, 0 otherwise.
     */
    public static int getNetworkSubType() {
        NetworkInfo info = activeNetwork();
        return info == null || !info.isConnected() ? 0 : info.getSubtype();
    }
}

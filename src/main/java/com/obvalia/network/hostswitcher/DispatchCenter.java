/*
 * Keeps the ordered list of API hosts and which one is current, and stores the choice in
 * SharedPreferences under a separate key per environment. init merges the two host arrays,
 * skipping duplicates and empty entries, and restores the saved host if it is still listed.
 * onHostFailed moves from the current host to the next one in the list. onHostSucceeded adopts any
 * listed host that answered. Both save the new choice. Every method is synchronized on the class,
 * so the list and the current host change together.
 */
package com.obvalia.network.hostswitcher;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The API hosts and the one in use. The current host is the first host, or the one that last
 * answered; a failure on it moves to the next. The choice is kept per environment.
 */
public class DispatchCenter {

    public static final String[] RELEASE_HOSTS = {"m.tutorapp.example"};
    public static final String[] TEST_HOSTS = {"test.tutorapp.example"};

    private static final String PREFS = "network_dispatch";
    private static List<String> hosts = new ArrayList<>();
    private static String currentHost;
    private static SharedPreferences prefs;
    /**
     * "host" in production and "test_host" otherwise, so one environment never restores the
     * other's choice.
     */
    private static String prefKey = "host";

    public static synchronized void init(Context context, String[] allHosts, String[] dispatchHosts,
                                         boolean production) {
        List<String> list = new ArrayList<>();
        for (String[] group : new String[][]{allHosts, dispatchHosts}) {
            if (group != null) {
                for (String host : group) {
                    // allHosts are added first, so they set both the first host and the rotation
                    // order. For example, all {a,b} and dispatch {b,c} give [a,b,c].
                    if (host != null && !host.isEmpty() && !list.contains(host)) {
                        list.add(host);
                    }
                }
            }
        }
        hosts = list;
        prefKey = production ? "host" : "test_host";
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(prefKey, null);
        // A saved host that is no longer listed gives way to the first host; with no hosts at all,
        // the current host is null.
        currentHost = saved != null && hosts.contains(saved) ? saved : first();
    }

    public static synchronized String getCurrentHost() {
        return currentHost;
    }

    public static synchronized void reset() {
        currentHost = first();
        save();
    }

    static synchronized List<String> getHosts() {
        // Returns a copy, so callers can iterate without holding the lock while init replaces the
        // list.
        return new ArrayList<>(hosts);
    }

    static synchronized boolean isKnownHost(String host) {
        return hosts.contains(host);
    }

    static synchronized void onHostFailed(String host) {
        // Only a failure of the current host moves it, and the move wraps around: with [a,b,c], a
        // failure on c makes a current.
        if (host != null && host.equals(currentHost) && hosts.size() > 1) {
            currentHost = hosts.get((hosts.indexOf(host) + 1) % hosts.size());
            save();
        }
    }

    static synchronized void onHostSucceeded(String host) {
        if (hosts.contains(host) && !host.equals(currentHost)) {
            currentHost = host;
            save();
        }
    }

    private static String first() {
        return hosts.isEmpty() ? null : hosts.get(0);
    }

    private static void save() {
        // Before init nothing is stored. apply writes in the background, so the in-memory value
        // takes effect immediately.
        if (prefs != null) {
            prefs.edit().putString(prefKey, currentHost).apply();
        }
    }
}

package com.obvalia.router;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.obvalia.log.Param;
import com.obvalia.utils.LogEx;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Opens in-app links such as "/course/cate/12" or "app://host/course/cate/12?from=push". Modules
 * register path patterns whose ":name" parts become parameters; the query string is added too.
 */
public class Route {

    private static final Route instance = new Route();

    private static final int MAX_HISTORY = 20;

    private final List<Entry> entries = new ArrayList<>();

    private final LinkedList<Pair<String, String>> history = new LinkedList<>();

    /**
     * Opens one registered path; returns whether it handled it.
     */
    public static abstract class Handler {
        public abstract boolean handle(Activity activity, Param param);
    }

    private static class Entry {
        final String[] segments;
        final Handler handler;

        Entry(String pattern, Handler handler) {
            this.segments = split(pattern);
            this.handler = handler;
        }
    }

    public static Route instance() {
        return instance;
    }

    /**
     * A later pattern that matches the same path wins over an earlier one.
     */
    public synchronized void register(String pattern, Handler handler) {
        if (!TextUtils.isEmpty(pattern) && handler != null) {
            entries.add(0, new Entry(pattern, handler));
        }
    }

    public boolean canRoute(String url) {
        return find(url, new Param()) != null;
    }

    public boolean openUrl(Activity activity, String url) {
        return openUrl(activity, url, new Param());
    }

    /**
     * param is handed on with the path and query parameters added to it.
     */
    public boolean openUrl(Activity activity, String url, Param param) {
        Param values = param == null ? new Param() : param;
        Handler handler = find(url, values);
        if (handler == null) {
            LogEx.logDebug("no route for " + url);
            return false;
        }
        return handler.handle(activity, values);
    }

    /**
     * Remembers which screen opened which url, the most recent last.
     */
    public synchronized void addUrl(Pair<String, String> screenAndUrl) {
        history.addLast(screenAndUrl);
        if (history.size() > MAX_HISTORY) {
            history.removeFirst();
        }
    }

    private synchronized Handler find(String url, Param values) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (uri.getScheme() != null && !uri.getScheme().startsWith("http") && uri.getHost() != null) {
            // app://course/cate/12: the host is the first path segment
            path = "/" + uri.getHost() + (path == null ? "" : path);
        }
        String[] segments = split(path);
        for (Entry entry : entries) {
            Param matched = match(entry.segments, segments);
            if (matched != null) {
                for (String name : uri.getQueryParameterNames()) {
                    values.put(name, uri.getQueryParameter(name));
                }
                values.getMap().putAll(matched.getMap());
                return entry.handler;
            }
        }
        return null;
    }

    private static Param match(String[] pattern, String[] path) {
        if (pattern.length != path.length) {
            return null;
        }
        Param values = new Param();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith(":")) {
                values.put(pattern[i].substring(1), Uri.decode(path[i]));
            } else if (!pattern[i].equals(path[i])) {
                return null;
            }
        }
        return values;
    }

    private static String[] split(String path) {
        if (path == null) {
            return new String[0];
        }
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }
}

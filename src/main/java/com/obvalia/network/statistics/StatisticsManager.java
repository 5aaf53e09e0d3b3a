/*
 * Buffers analytics events per reporting path and posts each path's batch as one JSON body. init
 * stores the base url and configs. report queues a stamped copy of an event under the path of the
 * first config that matches it. send empties that path's queue into a POST once the batch size is
 * reached, and flush sends every queue whatever its size. All state lives in one shared instance,
 * whose monitor guards init as well as the synchronized methods.
 */
package com.obvalia.network.statistics;

import android.content.Context;

import com.obvalia.network.HttpEngine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects configured events and posts them to baseUrl + config path as
 * {...common params, "events": [{...event, "module", "function", "ts"}]}.
 */
public class StatisticsManager {

    private static final StatisticsManager instance = new StatisticsManager();

    private final List<StatisticsConfig> configs = new ArrayList<>();
    /**
     * Keyed by config path; insertion order makes flush send paths in the order they first
     * received an event.
     */
    private final Map<String, JSONArray> pending = new LinkedHashMap<>();
    private String baseUrl = "";
    private JSONObject commonParams = new JSONObject();

    public static void init(Context context, String baseUrl, List<StatisticsConfig> configs) {
        // Hands the context to HttpEngine before send later calls its no-argument getInstance.
        HttpEngine.getInstance(context);
        synchronized (instance) {
            instance.baseUrl = baseUrl == null ? "" : baseUrl;
            instance.configs.clear();
            if (configs != null) {
                instance.configs.addAll(configs);
            }
        }
    }

    public static StatisticsManager getInstance() {
        return instance;
    }

    public synchronized void setCommonParams(JSONObject params) {
        commonParams = params == null ? new JSONObject() : params;
    }

    public synchronized void report(int module, int function, JSONObject data) {
        for (StatisticsConfig config : configs) {
            if (config.matches(module, function)) {
                try {
                    // The event is rebuilt from the caller's text, so the added keys never touch
                    // the caller's object; a module, function or ts key already in data is
                    // overwritten.
                    JSONObject event = data == null ? new JSONObject() : new JSONObject(data.toString());
                    event.put("module", module);
                    event.put("function", function);
                    event.put("ts", System.currentTimeMillis());
                    JSONArray events = pending.get(config.path);
                    if (events == null) {
                        events = new JSONArray();
                        pending.put(config.path, events);
                    }
                    events.put(event);
                    // With batch 10, the tenth queued event sends all ten and removes the path's
                    // queue, so the eleventh starts a new one.
                    if (events.length() >= config.batch) {
                        send(config.path);
                    }
                } catch (JSONException e) {
                    // an event that cannot be copied is dropped
                }
                // Only the first matching config gets the event, so config order decides the path;
                // an event matching no config is dropped.
                return;
            }
        }
    }

    public synchronized void flush() {
        // Iterates over a copy because send removes keys from pending while the loop runs.
        for (String path : new ArrayList<>(pending.keySet())) {
            send(path);
        }
    }

    private void send(String path) {
        JSONArray events = pending.remove(path);
        if (events == null || events.length() == 0) {
            return;
        }
        try {
            JSONObject body = new JSONObject(commonParams.toString());
            body.put("events", events);
            HttpEngine.getInstance().postJson(baseUrl + path, body, null);
        } catch (JSONException e) {
            // common params are a JSONObject's own text, so this does not happen
        }
    }
}

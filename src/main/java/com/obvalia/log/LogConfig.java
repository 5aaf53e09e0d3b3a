package com.obvalia.log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * How the server wants one log type handled: the share of calls kept, whether items go out at
 * once or in batches, on which networks, and how many are kept on the device.
 */
public class LogConfig {

    /** Batch items in the default store, reported by age or count. */
    public static final int STRATEGY_DEFAULT = 0;
    /** Send items at once, through the shared immediate store. */
    public static final int STRATEGY_IMMEDIATE = 1;

    private static volatile int immediateType = -1;

    private static final int IMMEDIATE_LIMIT = 10000;

    private int type;
    /** Percent of calls kept, 0 to 100. */
    private int sampleRate = 100;
    private int strategy = STRATEGY_DEFAULT;
    /** Bit 1 allows mobile data and bit 2 wifi. */
    private int networkPolicy = 3;
    /** Seconds after which the oldest batched item is due. */
    private int reportInterval = 600;
    /** Item count past which a batch is due. */
    private int reportThreshold = 100;
    private int storeLimit = 10000;

    /**
     * The config for type in configs; the defaults when there is none, so a logger always has one.
     */
    public static LogConfig findByType(List<LogConfig> configs, int type) {
        if (configs != null) {
            for (LogConfig config : configs) {
                if (config.type == type) {
                    return config;
                }
            }
        }
        LogConfig config = new LogConfig();
        config.type = type;
        return config;
    }

    public static LogConfig fromJson(JSONObject json) throws JSONException {
        LogConfig config = new LogConfig();
        config.type = json.getInt("logtype");
        config.sampleRate = json.optInt("samplerate", config.sampleRate);
        config.strategy = json.optInt("strategy", config.strategy);
        config.networkPolicy = json.optInt("netpolicy", config.networkPolicy);
        config.reportInterval = json.optInt("interval", config.reportInterval);
        config.reportThreshold = json.optInt("threshold", config.reportThreshold);
        config.storeLimit = json.optInt("limit", config.storeLimit);
        return config;
    }

    /**
     * Entries that do not parse are left out; null gives an empty list.
     */
    public static List<LogConfig> fromJsonArray(JSONArray array) {
        List<LogConfig> configs = new ArrayList<>();
        if (array == null) {
            return configs;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            try {
                configs.add(fromJson(json));
            } catch (JSONException e) {
                // skipped
            }
        }
        return configs;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("logtype", type);
            json.put("samplerate", sampleRate);
            json.put("strategy", strategy);
            json.put("netpolicy", networkPolicy);
            json.put("interval", reportInterval);
            json.put("threshold", reportThreshold);
            json.put("limit", storeLimit);
        } catch (JSONException e) {
            // numbers always fit
        }
        return json;
    }

    /**
     * The log type the server sends its immediate items under.
     */
    public static void setImmediateType(int type) {
        immediateType = type;
    }

    public static int getImmediateLimit() {
        return IMMEDIATE_LIMIT;
    }

    public int getType() {
        return type;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getStrategy() {
        return strategy;
    }

    public int getNetworkPolicy() {
        return networkPolicy;
    }

    public int getReportInterval() {
        return reportInterval;
    }

    public int getReportThreshold() {
        return reportThreshold;
    }

    public int getStoreLimit() {
        return storeLimit;
    }
}

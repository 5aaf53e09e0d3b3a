package com.obvalia.network.statistics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Which events are reported, and where: entries like
 * {"module": 1, "function": 2, "path": "/stat/room/report", "batch": 10}. A missing function
 * matches every function of the module; events are sent once batch of them are waiting.
 */
public class StatisticsConfig {

    public final int module;
    public final int function;
    public final String path;
    public final int batch;

    private StatisticsConfig(int module, int function, String path, int batch) {
        this.module = module;
        this.function = function;
        this.path = path;
        this.batch = Math.max(1, batch);
    }

    boolean matches(int module, int function) {
        return this.module == module && (this.function < 0 || this.function == function);
    }

    public static List<StatisticsConfig> parseList(JSONArray array) {
        List<StatisticsConfig> configs = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && item.has("module") && item.optString("path").length() > 0) {
                configs.add(new StatisticsConfig(item.optInt("module"), item.optInt("function", -1),
                        item.optString("path"), item.optInt("batch", 1)));
            }
        }
        return configs;
    }
}

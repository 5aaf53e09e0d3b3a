package com.obvalia.log;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One log entry: its id, time and named fields. It is stored and sent as one JSON object.
 */
public class LogItem {

    private final Map<String, Object> fields = new LinkedHashMap<>();

    public void setId(String id) {
        fields.put("id", id);
    }

    public String getId() {
        Object id = fields.get("id");
        return id == null ? null : id.toString();
    }

    public void setTime(long time) {
        fields.put("time", time);
    }

    /**
     * 0 when unset.
     */
    public long getTime() {
        Object time = fields.get("time");
        return time instanceof Number ? ((Number) time).longValue() : 0L;
    }

    /**
     * A null value removes the field.
     */
    public void put(String key, Object value) {
        if (value == null) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
    }

    public Object get(String key) {
        return fields.get(key);
    }

    public JSONObject toJson() {
        return Param.mapToJson(fields);
    }

    /**
     * Null when the text is not a JSON object.
     */
    public static LogItem fromJson(String text) {
        try {
            JSONObject json = new JSONObject(text);
            LogItem item = new LogItem();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                item.fields.put(key, json.opt(key));
            }
            return item;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}

/*
 * Wraps one insertion-ordered map. Reading JSON goes through jsonToMap and fromJsonValue, which
 * turn nested objects into Maps, arrays into Lists and JSON null into Java null. Writing goes
 * through mapToJson and toJsonValue, which reverse this recursively. The typed getters convert
 * whatever is stored, so a value read from JSON as text or as another number type still comes back
 * as the requested type, or as the default when it cannot be converted.
 */
package com.obvalia.log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An ordered map of named values, used for report payloads, route arguments and web bridge calls.
 * JSON objects and arrays read in become Maps and Lists, and turn back into JSON on the way out.
 */
public class Param {

    private final Map<String, Object> map;

    public Param() {
        map = new LinkedHashMap<>();
    }

    /**
     * Copies only the top level; nested maps and lists are still shared with the caller.
     */
    public Param(Map<String, ?> values) {
        map = new LinkedHashMap<>();
        if (values != null) {
            map.putAll(values);
        }
    }

    /**
     * Null gives an empty Param.
     */
    public static Param fromJson(JSONObject json) {
        Param param = new Param();
        if (json != null) {
            param.map.putAll(jsonToMap(json));
        }
        return param;
    }

    /**
     * Keys go through String.valueOf, so a null key becomes "null".
     */
    public static JSONObject mapToJson(Map<?, ?> values) {
        JSONObject json = new JSONObject();
        if (values == null) {
            return json;
        }
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            try {
                json.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
            } catch (Exception e) {
                // a key org.json cannot hold (e.g. NaN) is left out
            }
        }
        return json;
    }

    /**
     * Returns this Param so puts can be chained.
     */
    public Param put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public Object get(String key) {
        return map.get(key);
    }

    public Object opt(String key) {
        return map.get(key);
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    /**
     * Returns the live map, not a copy, so changes made through it change this Param.
     */
    public Map<String, Object> getMap() {
        return map;
    }

    /**
     * "" when the key is missing.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        Object value = map.get(key);
        // Any non-null value is turned into text with toString, so the number 5 gives "5".
        return value == null ? defaultValue : value.toString();
    }

    public String optString(String key) {
        return getString(key, "");
    }

    public String optString(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * Numbers and numeric text are read; anything else gives defaultValue.
     */
    public int getInt(String key, int defaultValue) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // Text is parsed with Double.parseDouble and then cast, so "3.7" gives 3 and "1e3"
            // gives 1000.
            return value == null ? defaultValue : (int) Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public int optInt(String key) {
        return getInt(key, 0);
    }

    public int optInt(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defaultValue) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value == null) {
            return defaultValue;
        }
        try {
            // Long.parseLong is tried first so that large whole numbers keep full precision, which
            // a double loses past 2^53. Text such as "2.5" fails this parse and falls through to
            // the double parse, giving 2.
            return Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value.toString());
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public long optLong(String key) {
        return getLong(key, 0L);
    }

    public long optLong(String key, long defaultValue) {
        return getLong(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * true, "true" and non-zero numbers count as true.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = map.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // intValue truncates before the comparison, so 0.5 counts as false.
            return ((Number) value).intValue() != 0;
        }
        if (value == null) {
            return defaultValue;
        }
        String text = value.toString();
        // "TRUE" and "1" give true, and "false" and "0" give false; text such as "yes" or "2"
        // gives defaultValue.
        if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
            return true;
        }
        if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
            return false;
        }
        return defaultValue;
    }

    public boolean optBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean optBoolean(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public JSONObject toJson() {
        return mapToJson(map);
    }

    /**
     * The finished request parameters, as JSON.
     */
    public JSONObject build() {
        // build, toJSONObject and toJsonObject all return the same result as toJson, and each call
        // makes a new JSONObject.
        return toJson();
    }

    public JSONObject toJSONObject() {
        return toJson();
    }

    public JSONObject toJsonObject() {
        return toJson();
    }

    /**
     * Copies every entry into json, replacing values under the same keys.
     */
    public void appendTo(JSONObject json) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            try {
                // Nested Params, Maps and Lists are converted to JSON first, the same way toJson
                // converts them.
                json.put(entry.getKey(), toJsonValue(entry.getValue()));
            } catch (Exception e) {
                // a value org.json cannot hold is left out
            }
        }
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    private static Object toJsonValue(Object value) {
        // The conversion is recursive, so a List of Maps becomes a JSONArray of JSONObjects.
        if (value instanceof Param) {
            return ((Param) value).toJson();
        }
        if (value instanceof Map) {
            return mapToJson((Map<?, ?>) value);
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJsonValue(item));
            }
            return array;
        }
        // A null value becomes JSONObject.NULL so the key still appears with a JSON null, instead
        // of being dropped by put.
        return value == null ? JSONObject.NULL : value;
    }

    private static Map<String, Object> jsonToMap(JSONObject json) {
        Map<String, Object> values = new LinkedHashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            values.put(key, fromJsonValue(json.opt(key)));
        }
        return values;
    }

    private static Object fromJsonValue(Object value) {
        if (value instanceof JSONObject) {
            return jsonToMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJsonValue(array.opt(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null again, so after a round trip a null value is stored as
        // a key that maps to null.
        return value == JSONObject.NULL ? null : value;
    }
}

package com.obvalia.log;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Fields that make a log entry searchable on the server (where it happened and what it is about),
 * plus the entry's own content for reports that carry one.
 */
public class IndexParam {

    private String module;
    private String name;
    private String key;
    private String value;
    private String className;
    private String path;
    private String content;

    public void setModule(String module) {
        this.module = module;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getModule() {
        return module;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getContent() {
        return content;
    }

    /**
     * The set index fields as JSON text, e.g. {"module":"Log","name":"Reporter"}; "" when none is
     * set.
     */
    public String getIndex() {
        JSONObject json = new JSONObject();
        try {
            putIfSet(json, "module", module);
            putIfSet(json, "name", name);
            putIfSet(json, "key", key);
            putIfSet(json, "value", value);
            putIfSet(json, "class", className);
            putIfSet(json, "path", path);
        } catch (Exception e) {
            return "";
        }
        return json.length() == 0 ? "" : json.toString();
    }

    private static void putIfSet(JSONObject json, String name, String text) throws Exception {
        if (!TextUtils.isEmpty(text)) {
            json.put(name, text);
        }
    }

    @Override
    public String toString() {
        return getIndex();
    }
}

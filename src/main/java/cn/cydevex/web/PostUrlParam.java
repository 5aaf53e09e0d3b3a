package cn.cydevex.web;

import java.io.Serializable;

/**
 * One key=value pair of the form body that a web page is opened with.
 */
public class PostUrlParam implements Serializable {
    private final String key;
    private final String value;

    public PostUrlParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

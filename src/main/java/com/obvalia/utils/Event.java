package com.obvalia.utils;

/**
 * A message posted on the EventBus. type tells subscribers what happened (usually an enum
 * constant), data and tag carry what goes with it.
 */
public class Event {

    private final Object type;

    private Object data;

    private Object tag;

    public Event(Object type) {
        this.type = type;
    }

    public Object getType() {
        return type;
    }

    public Object eventType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public Object data() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}

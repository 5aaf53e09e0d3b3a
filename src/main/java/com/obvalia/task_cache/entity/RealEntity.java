package com.obvalia.task_cache.entity;

/**
 * A cached value as stored: the value, when it was written and how much it matters when room must
 * be made (lower priorities go first).
 */
public class RealEntity<T> {

    private T result;

    private long updateTime;

    private long priority;

    public RealEntity() {
    }

    public RealEntity(T result, long priority) {
        this.result = result;
        this.priority = priority;
        this.updateTime = System.currentTimeMillis();
    }

    public T getResult() {
        return result;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getPriority() {
        return priority;
    }
}

package com.obvalia.task_cache.util;

public class Utilities {

    /**
     * Throws a NullPointerException with message when value is null.
     */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}

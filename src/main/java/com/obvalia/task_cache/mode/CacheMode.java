package com.obvalia.task_cache.mode;

/**
 * Where cached entries are kept.
 */
public enum CacheMode {
    MEMORY,
    DISK,
    BOTH
}

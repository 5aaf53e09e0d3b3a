/*
 * Holds one eagerly created instance and a thread-safe map from string names to Module objects.
 */
package cn.cydevex.framework.module;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Modules {
    private static final Modules instance = new Modules();
    private final Map<String, Module> modules = new ConcurrentHashMap<>();
}

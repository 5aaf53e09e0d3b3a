// Stand-in for the Tencent X5 web engine (com.tencent.smtt): the loader of the X5 core's classes.
package com.tencent.smtt.export.external;

public class DexLoader {

    private final ClassLoader classLoader;

    public DexLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }
}

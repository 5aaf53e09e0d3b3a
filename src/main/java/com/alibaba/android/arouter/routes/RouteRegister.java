/*
 * Collects class names in the routes package that start with a table prefix, from every class-path
 * folder or jar holding that package and from the jar holding LogisticsCenter, then passes each,
 * sorted, to LogisticsCenter.register by reflection; any failure aborts as an
 * IllegalStateException.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.io.File;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Does what Android's arouter-register build step does: hands every route table of this package
 * (the app's and the ARouter library's own) to LogisticsCenter. ARouter's own scan reads dex files,
 * which a JVM host doesn't have. Called once, before ARouter.init.
 */
public final class RouteRegister {
    private static final String PACKAGE = "com/alibaba/android/arouter/routes";
    /**
     * ARouter$$Group$$ classes are left out here; the root tables point to them.
     */
    private static final String[] PREFIXES = {"ARouter$$Root$$", "ARouter$$Interceptors$$", "ARouter$$Providers$$"};

    private RouteRegister() {
    }

    public static void register() {
        try {
            // Calling invoke with a null target, as below, requires register to be static.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String className : tableNames()) {
                register.invoke(null, className);
            }
        } catch (Exception e) {
            throw new IllegalStateException("route tables could not be registered", e);
        }
    }

    static Set<String> tableNames() throws Exception {
        // A TreeSet drops a table found in two roots and sorts the names, so Interceptors,
        // Providers and Root tables register in that order.
        Set<String> names = new TreeSet<>();
        ClassLoader loader = RouteRegister.class.getClassLoader();
        List<URL> roots = new ArrayList<>(Collections.list(loader.getResources(PACKAGE)));
        // A jar may hold no entry for the folder itself: ARouter's own tables are found through its jar.
        roots.add(loader.getResource(LogisticsCenter.class.getName().replace('.', '/') + ".class"));
        for (URL root : roots) {
            // getResource yields null when LogisticsCenter's class file isn't found, and that
            // entry is skipped.
            if (root == null) {
                continue;
            }
            if ("jar".equals(root.getProtocol())) {
                // A jar URL gives the whole jar, even when it points at LogisticsCenter's class
                // file.
                JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // Keeps entries directly inside the package: routes/ARouter$$Root$$app.class
                    // passes, but routes/x/Y.class fails because another slash follows.
                    if (name.startsWith(PACKAGE + "/") && name.indexOf('/', PACKAGE.length() + 1) < 0) {
                        addTable(names, name.substring(PACKAGE.length() + 1));
                    }
                }
            } else {
                // Folder paths are percent-decoded, so %20 becomes a space; list returns null for
                // a plain file, as with a class-file URL.
                String[] files = new File(URLDecoder.decode(root.getPath(), "UTF-8")).list();
                if (files != null) {
                    for (String file : files) {
                        addTable(names, file);
                    }
                }
            }
        }
        return names;
    }

    private static void addTable(Set<String> names, String fileName) {
        if (!fileName.endsWith(".class")) {
            return;
        }
        String simpleName = fileName.substring(0, fileName.length() - ".class".length());
        for (String prefix : PREFIXES) {
            if (simpleName.startsWith(prefix)) {
                names.add(PACKAGE.replace('/', '.') + "." + simpleName);
            }
        }
    }
}

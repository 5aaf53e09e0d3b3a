package cn.cydevex.util;

/**
 * Memory use of this process's Java heap.
 */
public class RunTimeInfoUtils {

    /**
     * Bytes of the Java heap in use now.
     */
    public static long getUsedMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory() - runtime.freeMemory();
    }
}

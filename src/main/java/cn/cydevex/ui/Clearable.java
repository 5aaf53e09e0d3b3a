package cn.cydevex.ui;

/**
 * Something that holds views, listeners or lists and lets them go when its screen is closed.
 */
public interface Clearable {
    void clear();
}

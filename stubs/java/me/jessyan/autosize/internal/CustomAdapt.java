// Stand-in for AndroidAutoSize (me.jessyan.autosize): a screen that gives its own design size.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    /** True to scale by the screen width, false to scale by its height. */
    boolean isBaseOnWidth();

    /** The design size, in dp, of the side named by isBaseOnWidth. */
    float getSizeInDp();
}

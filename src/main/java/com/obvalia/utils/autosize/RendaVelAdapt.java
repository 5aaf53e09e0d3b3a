package com.obvalia.utils.autosize;

/**
 * Marks an activity or fragment whose layout is adapted to the screen by the app's size rules:
 * scaled to a design size in dp, by the screen width or by its height.
 */
public interface RendaVelAdapt {
    /** True to scale by the screen width, false to scale by its height. */
    default boolean checkIsBaseOnWidth() {
        return true;
    }

    /** The design size, in dp, of the side named by checkIsBaseOnWidth. */
    default float getBaseSizeInDP() {
        return 375f;
    }
}

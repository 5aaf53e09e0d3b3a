package com.obvalia.utils.autosize;

/**
 * Marks an activity or fragment whose layout is adapted to the screen by the app's size rules.
 */
public interface RendaVelAdapt {
}

package cn.cydevex.util;

import androidx.lifecycle.LifecycleObserver;

/**
 * Makes the observer that a screen attaches to its own lifecycle; may return null for none.
 */
public interface ILifecycleObserverFactory {
    LifecycleObserver create();
}

package cn.cydevex.data.list;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * A list of items that tells its listeners when its content changed.
 */
public abstract class BaseList<T> {

    public interface OnListUpdateListener {
        void onListUpdate();
    }

    private final LinkedHashSet<OnListUpdateListener> mOnListUpdateListeners = new LinkedHashSet<>();

    public abstract int itemCount();

    public abstract T itemAt(int position);

    public void registerOnListUpdateListener(OnListUpdateListener listener) {
        mOnListUpdateListeners.add(listener);
    }

    public void unregisterOnListUpdateListener(OnListUpdateListener listener) {
        mOnListUpdateListeners.remove(listener);
    }

    public void notifyListUpdate() {
        // Copied so a listener may unregister itself while being notified.
        for (OnListUpdateListener listener : new ArrayList<>(mOnListUpdateListeners)) {
            listener.onListUpdate();
        }
    }
}

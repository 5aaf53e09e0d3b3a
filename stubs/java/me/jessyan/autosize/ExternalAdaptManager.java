// Stand-in for AndroidAutoSize (me.jessyan.autosize): the list of outside screens left unscaled.
package me.jessyan.autosize;

import java.util.ArrayList;
import java.util.List;

public class ExternalAdaptManager {

    private final List<Class<?>> cancelled = new ArrayList<>();

    public synchronized ExternalAdaptManager addCancelAdaptOfActivity(Class<?> activityClass) {
        if (activityClass != null && !cancelled.contains(activityClass)) {
            cancelled.add(activityClass);
        }
        return this;
    }
}

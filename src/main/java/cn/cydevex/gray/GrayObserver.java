package cn.cydevex.gray;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the getters still waiting for a feature, and answers them when GrayManager has parsed a
 * new feature list.
 */
public class GrayObserver {
    private static final GrayObserver instance = new GrayObserver();

    private final List<String> waitingKeys = new ArrayList<>();
    private final List<IGrayValueGetter> waitingGetters = new ArrayList<>();

    public static GrayObserver getInstance() {
        return instance;
    }

    public synchronized void addObserver(String key, IGrayValueGetter getter) {
        waitingKeys.add(key);
        waitingGetters.add(getter);
    }

    /**
     * Answers every waiting getter once, with its feature's status, or an error when the list does
     * not have it.
     */
    public void notifyObservers(List<GrayBean> beans) {
        List<String> keys;
        List<IGrayValueGetter> getters;
        synchronized (this) {
            keys = new ArrayList<>(waitingKeys);
            getters = new ArrayList<>(waitingGetters);
            waitingKeys.clear();
            waitingGetters.clear();
        }
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            GrayBean found = null;
            for (GrayBean bean : beans) {
                if (bean.getFeatureName().equals(key)) {
                    found = bean;
                    break;
                }
            }
            if (found != null) {
                getters.get(i).onLaterSuccess(key, found.getStatus());
            } else {
                getters.get(i).onLaterError(key);
            }
        }
    }
}

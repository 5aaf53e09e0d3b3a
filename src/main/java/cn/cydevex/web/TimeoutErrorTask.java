/*
 * When its timer fires, reports timerKey to the bridge's error listener, if one is set, then has
 * the bridge cancel that timer.
 */
package cn.cydevex.web;

import java.util.Timer;
import java.util.TimerTask;

class TimeoutErrorTask extends TimerTask {
    Timer timer;
    String timerKey;
    WebBridge bridge;

    @Override
    public void run() {
        if (bridge.errorListener != null) {
            bridge.errorListener.onError(timerKey);
        }
        bridge.cancelTimer(timer, timerKey);
    }
}

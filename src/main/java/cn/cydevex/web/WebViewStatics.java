/*
 * Start times are kept per url in one static map behind synchronized methods. A finish reports the
 * elapsed milliseconds with status 0, and an error reports its code and description; both remove
 * the url's entry.
 */
package cn.cydevex.web;

import android.os.SystemClock;
import android.view.View;

import com.obvalia.log.Param;
import com.obvalia.log.TKLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Page-load statistics of the app's web views: how long each page took from start to finish,
 * and which loads failed, reported under "webview_load".
 */
public class WebViewStatics {
    private static final String EVENT = "webview_load";
    /**
     * Times come from elapsedRealtime, so a change of the wall clock does not distort elapsed.
     */
    private static final Map<String, Long> startTimes = new HashMap<>();

    public static synchronized void onPageStarted(View view, String url) {
        // A url that starts again before it finishes overwrites its start time, so elapsed counts
        // from the latest start.
        startTimes.put(url, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPageFinished(View view, String url) {
        Long start = startTimes.remove(url);
        // A finish with no recorded start, such as a second finish or one after an error for the
        // same url, is not reported.
        if (start == null) {
            return;
        }
        Param param = new Param();
        param.put("url", url);
        param.put("elapsed", SystemClock.elapsedRealtime() - start);
        param.put("status", 0);
        TKLog.reportCustomSimple(EVENT, param);
    }

    public static synchronized void onError(View view, String url, int errorCode, String description) {
        startTimes.remove(url);
        Param param = new Param();
        param.put("url", url);
        param.put("status", errorCode);
        param.put("error", description);
        TKLog.reportCustomSimple(EVENT, param);
    }

}

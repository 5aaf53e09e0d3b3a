/*
 * Checks whether two public websites answer an HTTP GET and logs each outcome as a custom event.
 * reportDelayed waits ten seconds on the main thread, then builds a Param holding the reason and
 * runs check. check starts both requests at once. Each callback stamps the site name and elapsed
 * time into that same Param and logs success or failure.
 */
package com.obvalia.baselogic.utils.thirdpartysitechecker;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.obvalia.log.Param;
import com.obvalia.log.TKLog;
import com.obvalia.network.HttpEngine;

public class ThirdPartySiteChecker {
    public interface CheckWebSiteAvailability {
        void onResult(boolean available);
    }

    private static ThirdPartySiteChecker instance = new ThirdPartySiteChecker();
    /**
     * Bound to the main looper, so the delayed report runs on the main thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    private ThirdPartySiteChecker() {

    }

    public static ThirdPartySiteChecker getInstance() {
        return instance;
    }

    private void checkSite(@NonNull final String url, @NonNull final CheckWebSiteAvailability callback) {

        // Availability is just the success flag of the HTTP result.
        HttpEngine.getInstance().get(url, null, result -> dispatchResult(callback, result));
    }

    private static void dispatchResult(CheckWebSiteAvailability callback, HttpEngine.Result result) {
        callback.onResult(result.success);
    }

    private void reportBaidu(@NonNull Param param, String siteKey, String elipsedKey, long startTime, boolean ok) {
        param.put(siteKey, "baidu");
        // Elapsed time runs from just before this site's request started until its callback
        // arrives.
        param.put(elipsedKey, System.currentTimeMillis() - startTime);
        logResult(param, ok);
    }
    private void reportGoogle(@NonNull Param param, String siteKey, String elipsedKey, long startTime, boolean ok) {
        param.put(siteKey, "google");
        param.put(elipsedKey, System.currentTimeMillis() - startTime);
        logResult(param, ok);
    }

    // 延迟10秒后检测第三方网站是否可达
    public static void reportDelayed(String reason) {
        handler.postDelayed(()->{
            reportFailure(reason);
        }, 10000);
    }


    private static void reportFailure(String reason) {
        Param param =  new Param();
        param.put("reason", reason);
        getInstance().check(param);
    }

    private void logResult(@NonNull Param param, boolean ok) {
        if (ok) {
            TKLog.reportCustomSimple("third_party_site_check_suc",param);
        } else {
            // A failure adds a hint about DNS before it is logged.
            param.put("dns-tip", "可能跟DNS有关");
            TKLog.reportCustomSimple("third_party_site_check_fail",  param);
        }
    }

    public void check(@NonNull final Param param) {
        long checkBaiduStart = System.currentTimeMillis();
        // Both callbacks write the same keys into the shared Param, so the later one overwrites
        // site and elapsed; each is logged right after its own write.
        checkSite("https://www.baidu.com", (ok) -> {
            reportBaidu(param, "site", "elipsed", checkBaiduStart, ok);
        });

        long checkGoogleStart = System.currentTimeMillis();
        checkSite("https://www.google.com", (ok) -> {
            reportGoogle(param, "site", "elipsed", checkGoogleStart, ok);
        });

    }
    
    
}

/*
 * Reports feature-flag results: A/B test outcomes as debug log text, and gray data as analytics
 * events.
 */
package cn.cydevex.gray;

import com.obvalia.data.UMAnalyticsHelper;
import com.obvalia.log.LogManager;
import com.obvalia.log.Logger;
import com.obvalia.utils.LogEx;

import org.jetbrains.annotations.NotNull;

public class DataReport {
    private static boolean useNetStatsLogger = false;
    public static void reportAbTest(String features, boolean status, boolean isDefault) {
        // rendavel_app_gray
        Logger ms;
        // The static flag picks the logger, and a null logger ends the report before anything is
        // built.
        if (useNetStatsLogger) {
            ms = LogManager.getNetStatsLogger();
        } else {
            ms = LogManager.getLogger7();
        }

        if (null == ms) {
            return;
        }

        // For features "x", status true and isDefault false, this builds
        // {"rendavel_app_gray":{"gray_key":"x","isdefault":"false","gray_variant":true}} with
        // extra spaces. Note that isdefault is quoted and gray_variant is not.
        String m = " { \"rendavel_app_gray\":  { ";
        String friendlyMsg = m;
        String brief = " \"gray_key\":\"" + features + "\", ";
        friendlyMsg += brief;
        brief = " \"isdefault\":\"" + isDefault + "\", ";
        friendlyMsg += brief;
        brief = " \"gray_variant\":" + status + "}}";
        friendlyMsg += brief;

        LogEx.logDebug("report ab test: " + friendlyMsg);
    }

    public static void reportGrayData(@NotNull String feature, @NotNull String data) {
        // The event name is the feature prefixed with "graydatareport_".
        UMAnalyticsHelper.onEvent("graydatareport_" + feature, data);
    }
}

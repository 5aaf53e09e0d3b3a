/*
 * Maps a classroom type number to a route path and to the offline-package URL that ClassroomRouter
 * fetches. Types without a case fall through the empty default and get an empty string.
 */
package com.rendavel.onlineclass.router;

import com.obvalia.baselogic.base.BaseApp;

public class ClassroomType {

    public static String getRoutePath(int classType) {
        switch (classType) {
            case 0:
            case 1:
            case 5:
                // Types 0, 1 and 5 share one route; junior or landscape apps use the landscape
                // variant.
                return ((BaseApp.isJuniorApp() || BaseApp.isLandscapeApp()) ?
                        "/onlineclass/classroom/1v1_landscape" :
                        "/onlineclass/classroom/1v1");
            case 2:
                return "/onlineclass/classroom/pic";
            case 3:
                return "/onlineclass/classroom/homework";
            case 4:
                return "/onlineclass/classroom/record";
            case 6:
                return "/onlineclass/classroom/prepare";
            default:
        }
        return "";
    }

    public static String getOfflineUrl(int classType, int grade) {
        switch (classType) {
            case 0:
                return "palfishoffline://class/rtc/class/index.html";
            case 1:
                return "palfishoffline://ai/rtc/ai/index.html";
            case 2:
                // A grade above 4, e.g. 5, picks the real-intensive-reading package, while grade 4
                // or lower picks the interactive one.
                if (grade > 4) {
                    return "palfishoffline://real-intensive-reading/realinteractive/index.html";
                }
                return "palfishoffline://interactive/rtc/interactive/index.html";
            case 3:
                return "palfishoffline://classroom_review/index.html";
            case 4:
            // Types 4 and 6 load the same recording package, although getRoutePath gives them
            // different routes.
            case 6:
                return "palfishoffline://recording/rtc/recording/index.html";
            case 5:
                return "palfishoffline://classroom_prepare/index.html";
            default:
        }
        return "";
    }
}

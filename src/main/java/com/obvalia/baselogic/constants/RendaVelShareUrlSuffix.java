package com.obvalia.baselogic.constants;

import com.obvalia.talk.baseservice.query.ServerUrlUtil;

/**
 * Web pages and images used in shared links. Each constant is a path on the web host; getUrl() gives
 * the full URL. Entries with %s are String.format patterns.
 */
public enum RendaVelShareUrlSuffix {
    kShareOrderRecordUrl("/main/share/orderrecord?uid=%s&orderid=%s"),
    kPodcastShareUrl("/main/share/podcast?podcastid="),
    kMomentTopicList("/main/share/topic?labelid="),
    kTeacherShareBaseUrl("/main/share/teacher?teacherid=%s&uid=%s&refer=%s"),
    kGroupShareBaseUrl("/main/share/group?dialogid=%s&name=%s"),
    kCourseShareUrl("/main/share/course?courseid=%s&uid=%s&groupid=%s"),
    kBounesShareLogoUrl("/static/share/bonus_logo.png"),
    kShareLogoUrl("/static/share/logo.png");

    private final String suffix;

    RendaVelShareUrlSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getUrl() {
        return getBaseUrl(false) + suffix;
    }

    /**
     * The web host, without a trailing slash. Links meant for sharing outside the app (share
     * true) always point at the production host; otherwise the host follows the current
     * environment.
     */
    public static String getBaseUrl(boolean share) {
        String host = share ? ServerUrlUtil.INSTANCE.getProductionHosts()[0]
                : ServerUrlUtil.INSTANCE.getDynamicHost();
        return "https://" + host;
    }
}

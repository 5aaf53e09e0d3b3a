/*
 * Holds a user's learning stats parsed from the learninfo object of product responses; parse fills
 * each field from its lower-case JSON key.
 */
package com.alvevel.reading.product.model;

import org.json.JSONObject;

public class UserStudyInfo {

    public void parse(JSONObject jsonObject) {
        // the response may carry no learninfo object
        if (jsonObject == null) {
            return;
        }
        // The opt getters leave a missing key at 0 or false, and a null object leaves the earlier
        // values in place, which for a new instance are those same defaults.
        uid = jsonObject.optLong("uid");
        dayCount = jsonObject.optLong("daycount");
        // readcount is the only count read as an int; the others are read as long.
        readCount = jsonObject.optInt("readcount");
        learnCount = jsonObject.optLong("learncount");
        publishCount = jsonObject.optLong("publishcount");
        playCount = jsonObject.optLong("playcount");
        totalSignCount = jsonObject.optLong("totalsigncount");
        continuousSignCount = jsonObject.optLong("continuoussigncount");
        isTodaySign = jsonObject.optBoolean("istodaysign");
    }

    public long getContinuousSignCount() {
        return continuousSignCount;
    }

    public long getDayCount() {
        return dayCount;
    }

    public long getLearnCount() {
        return learnCount;
    }

    public long getPlayCount() {
        return playCount;
    }

    public long getPublishCount() {
        return publishCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public long getTotalSignCount() {
        return totalSignCount;
    }

    public long getUid() {
        return uid;
    }

    public boolean isTodaySign() {
        return isTodaySign;
    }

    /**
     * These fields are written only by parse; there are no setters.
     */
    private long uid;
    private long dayCount;
    private int readCount;
    private long learnCount;
    private long publishCount;
    private long playCount;
    private long totalSignCount;
    private long continuousSignCount;
    private boolean isTodaySign;
}

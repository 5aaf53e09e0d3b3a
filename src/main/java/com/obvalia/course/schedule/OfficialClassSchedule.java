/*
 * Holds one class slot: a start time in seconds read from "stamp" and a held flag read from
 * "ishold". The day start and the HH:mm label are both derived from that time after multiplying by
 * 1000 to get milliseconds.
 */
package com.obvalia.course.schedule;

import com.obvalia.utils.TimeUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class OfficialClassSchedule implements Serializable {
    private long timestamp;
    private boolean hold;
    public OfficialClassSchedule parse(JSONObject jsonObject) {
        // With null input the fields keep their defaults of 0 and false. The method returns this
        // so it can be chained after the constructor.
        if (jsonObject != null) {
            this.timestamp = jsonObject.optLong("stamp");
            this.hold = jsonObject.optBoolean("ishold");
        }

        return this;
    }

    public long getDay() {
        return TimeUtil.getDayStart(timestamp * 1000);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isHold() {
        return hold;
    }

    public String getHourMinute() {
        return TimeUtil.format(timestamp * 1000, "HH:mm");
    }

    /**
     * Called after a successful booking so that the slot draws as held.
     */
    public void setHold(boolean hold) {
        this.hold = hold;
    }
}

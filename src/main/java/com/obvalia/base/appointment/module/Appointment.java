/*
 * Wraps one agenda entry of a given AppointType with its time and an untyped payload, and orders
 * entries by that time.
 */
package com.obvalia.base.appointment.module;

import java.io.Serializable;

public class Appointment implements Serializable, Comparable<Appointment> {

    private long time;

    public enum AppointType {
        kSchedule,
        kCourseClass,
        kLiveCast,
        kOfficialClass,
        kSingleClass,
        kRecordLesson
    }

    private Object data;
    private AppointType type;

    public Appointment(AppointType type, long stamp, Object data) {
        this.type = type;
        this.data = data;
        this.time = stamp;
    }

    @Override
    public int compareTo(Appointment o) {
        // Taking the sign of the long difference yields -1, 0 or 1, so a gap such as 3,000,000,000
        // does not wrap to a negative int as a plain cast would.
        return (int) Math.signum(getTime() - o.getTime());
    }

    public Object getData() {
        return data;
    }

    public long getTime() {
        return time;
    }

    public AppointType getType() {
        return type;
    }
}

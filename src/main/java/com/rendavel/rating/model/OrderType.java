/*
 * Maps the server's numeric order kind to a constant and back.
 */
package com.rendavel.rating.model;

/**
 * Kind of an after-class order, from the server's "ordertype" value.
 */
public enum OrderType {
    kNormal(0),
    kFreeTrial(1),
    kTestLesson(2),
    kRecordLesson(3),
    kAssessment(4),
    kUnitExam(5);

    private final int value;

    OrderType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static OrderType fromValue(int value) {
        for (OrderType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        // Any unlisted number, e.g. 9, falls back to kNormal instead of null.
        return kNormal;
    }
}

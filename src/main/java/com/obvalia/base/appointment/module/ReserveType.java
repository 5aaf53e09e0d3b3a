package com.obvalia.base.appointment.module;

/**
 * What a booked slot is held by, as the backend's "rtype" number.
 */
public enum ReserveType {
    kOrdinary(0),
    kOfficialClass(1),
    kCourseClass(2),
    kSingleClass(3);

    private final int value;

    ReserveType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown number gives kOrdinary.
     */
    public static ReserveType fromValue(int value) {
        for (ReserveType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return kOrdinary;
    }
}

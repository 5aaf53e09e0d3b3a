package com.obvalia.talk.baseservice.course;

/**
 * A course's kind, as the backend's "ctype" number.
 */
public enum CourseType {
    kAll(0),
    kOrdinary(1),
    kVoiceCourse(2),
    kOrdinaryClass(3),
    kOfficial(4),
    kOfficialClass(5),
    kSingleClass(6);

    private final int value;

    CourseType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * An unknown number gives kOrdinary.
     */
    public static CourseType fromValue(int value) {
        for (CourseType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return kOrdinary;
    }
}

package com.obvalia.course.base;

/**
 * A class's state, as the backend's "status" number: open for sign-up, then filled or failed.
 */
public enum CourseClassStatus {
    kUnknown(0),
    kSignUp(1),
    kSignUpSuccess(2),
    kSignUpFailed(3);

    private final int value;

    CourseClassStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * An unknown number gives kUnknown.
     */
    public static CourseClassStatus fromValue(int value) {
        for (CourseClassStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return kUnknown;
    }
}

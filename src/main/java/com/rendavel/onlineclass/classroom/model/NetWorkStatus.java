package com.rendavel.onlineclass.classroom.model;

/**
 * Quality of a classroom connection; a higher value is worse.
 */
public enum NetWorkStatus {
    good(0),
    bad(1),
    lost(2);

    private final int value;

    NetWorkStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

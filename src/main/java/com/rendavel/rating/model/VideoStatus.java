package com.rendavel.rating.model;

/**
 * State of a lesson's replay video, from the server's "videostatus" value.
 */
public enum VideoStatus {
    kNon(0),
    kTransCoding(1),
    kSuccess(2);

    private final int value;

    VideoStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static VideoStatus fromValue(int value) {
        for (VideoStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return kNon;
    }
}

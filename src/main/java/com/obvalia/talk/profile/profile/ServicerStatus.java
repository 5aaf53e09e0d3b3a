package com.obvalia.talk.profile.profile;

/**
 * A teacher's presence, as the backend's "status" number.
 */
public enum ServicerStatus {
    kOffline(0),
    kOnline(1),
    kBusy(2);

    private final int value;

    ServicerStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * An unknown number gives kOffline.
     */
    public static ServicerStatus fromValue(int value) {
        for (ServicerStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return kOffline;
    }
}

package com.obvalia.talk.profile.account;

/**
 * Where a teacher's account stands in the backend's review ("privilege2"): not yet reviewed,
 * under review, passed, or refused.
 */
public enum Privilege {
    kNone(0),
    kAuditing(1),
    kAuditThrough(2),
    kAuditRefused(3);

    private final int value;

    Privilege(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * An unknown number gives kNone.
     */
    public static Privilege fromValue(int value) {
        for (Privilege privilege : values()) {
            if (privilege.value == value) {
                return privilege;
            }
        }
        return kNone;
    }
}

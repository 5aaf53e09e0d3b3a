package com.obvalia.talk.baseservice.course;

/**
 * Where a course page was opened from, sent to the backend as "channel".
 */
public enum Channel {
    kUnKnown(0),
    kAppLogic(1),
    kSearch(2),
    kCourseCategory(3),
    kServicerProfile(4),
    kPurchased(5),
    kCourseShare(6);

    private final int value;

    Channel(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * An unknown number gives kUnKnown.
     */
    public static Channel fromValue(int value) {
        for (Channel channel : values()) {
            if (channel.value == value) {
                return channel;
            }
        }
        return kUnKnown;
    }
}

package com.obvalia.talk.profile.profile;

/**
 * How a teacher's price is set, as the backend's "price_type" number: the normal price, a special
 * price, or a discount on the first lesson.
 */
public enum PriceType {
    kNormal(0),
    kSpecPrice(1),
    kFirstDiscount(2);

    private final int value;

    PriceType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * An unknown number gives kNormal.
     */
    public static PriceType fromValue(int value) {
        for (PriceType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return kNormal;
    }
}

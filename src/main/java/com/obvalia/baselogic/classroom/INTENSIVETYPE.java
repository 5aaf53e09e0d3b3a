package com.obvalia.baselogic.classroom;

/**
 * How an intensive (picture book) classroom is entered; the value travels as the "intensiveType"
 * extra.
 */
public enum INTENSIVETYPE {
    CLASS(0),
    PREVIEW(1),
    REVIEW(2),
    REPLAY(3);

    private final int value;

    INTENSIVETYPE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

package com.rendavel.classroom.base.model;

/**
 * Border and corner style of a user's video window, as the page sets it.
 */
public class UserViewStyle {
    public int borderColor;
    public int borderWidth;
    public int borderRadius;

    public UserViewStyle(int borderColor, int borderWidth, int borderRadius) {
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.borderRadius = borderRadius;
    }
}

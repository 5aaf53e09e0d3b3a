package com.obvalia.baselogic.whiteboard.model;

import java.io.Serializable;

/**
 * The area a drawing is mapped into: its start corner and its width and height, so points can be
 * stored relative to it (0..1) and drawn back at any size.
 */
public class DrawPositionInfo implements Serializable {
    private final float startX;
    private final float startY;
    private final float lengthX;
    private final float lengthY;

    public DrawPositionInfo(float startX, float startY, float lengthX, float lengthY) {
        this.startX = startX;
        this.startY = startY;
        this.lengthX = lengthX;
        this.lengthY = lengthY;
    }

    public float startX() {
        return startX;
    }

    public float startY() {
        return startY;
    }

    public float lengthX() {
        return lengthX;
    }

    public float lengthY() {
        return lengthY;
    }
}

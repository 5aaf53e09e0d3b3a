package com.rendavel.classroom.base.model;

import org.json.JSONObject;

/**
 * Process-wide singleton. Every parse overwrites the one shared instance, so earlier holders see
 * the new values too.
 */
public class DragArea {

    private static volatile DragArea mDragArea;

    public static DragArea getInstance() {
        if (mDragArea == null) {
            synchronized (DragArea.class) {
                if (mDragArea == null) {
                    mDragArea = new DragArea();
                }
            }
        }
        return mDragArea;
    }

    public static DragArea parse(JSONObject jsonObject) {
        DragArea info = getInstance();
        // A null object keeps the previous values. A missing key sets its field to 0.
        if (jsonObject != null) {
            info.left = jsonObject.optInt("left");
            info.top = jsonObject.optInt("top");
            info.width = jsonObject.optInt("width");
            info.height = jsonObject.optInt("height");
        }
        return info;
    }

    private DragArea() {}

    public int height;

    public int left;

    public int top;

    public int width;
}

/*
 * Keeps one process-wide drag area, a rectangle of int fields that parse fills from a JSON
 * object's "left", "top", "width" and "height". Each parse returns and overwrites the same lazily
 * created instance, so every earlier result sees the new values.
 */
package com.rendavel.classroom.base.model;

import org.json.JSONObject;

public class DragAreaInfo {

    private static volatile DragAreaInfo mDragArea;

    public static DragAreaInfo getInstance() {
        if (mDragArea == null) {
            synchronized (DragAreaInfo.class) {
                if (mDragArea == null) {
                    mDragArea = new DragAreaInfo();
                }
            }
        }
        return mDragArea;
    }

    public static DragAreaInfo parse(JSONObject jsonObject) {
        DragAreaInfo info = getInstance();
        // A null object keeps the previous values, while a missing key sets that field to 0.
        if (jsonObject != null) {
            info.left = jsonObject.optInt("left");
            info.top = jsonObject.optInt("top");
            info.width = jsonObject.optInt("width");
            info.height = jsonObject.optInt("height");
        }
        return info;
    }

    private DragAreaInfo() {}

    public int height;

    public int left;

    public int top;

    public int width;
}

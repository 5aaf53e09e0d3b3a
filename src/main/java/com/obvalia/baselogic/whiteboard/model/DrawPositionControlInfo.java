/*
 * A rectangle given by its left, top, right and bottom edges, read from and written to JSON as
 * "topleft" and "bottomright" objects that each hold "x" and "y". Without input it is the unit
 * square from 0 to 1. Center, width and height are computed from the edges each time and are not
 * stored.
 */
package com.obvalia.baselogic.whiteboard.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绘制区域的位置控制信息
 */
public class DrawPositionControlInfo implements Serializable {

    private static final String X = "x";
    private static final String Y = "y";
    private static final String TOP_LEFT = "topleft";
    private static final String BOTTOM_RIGHT = "bottomright";
    // 顶部的坐标
    private float mTop;
    // 底部坐标
    private float mBottom;
    // 左边的坐标
    private float mLeft;
    // 右边的坐标
    private float mRight;

    public DrawPositionControlInfo() {
        this(null);
    }

    /**
     * 构造函数
     */
    public DrawPositionControlInfo(DrawPositionControlInfo info) {
        if (null != info) {
            mTop = info.getTop();
            mBottom = info.getBottom();
            mLeft = info.getLeft();
            mRight = info.getRight();
        } else {
            // Unit square: width 1, height 1, center (0.5, 0.5).
            mTop = 0.0f;
            mLeft = 0.0f;
            mRight = 1.0f;
            mBottom = 1.0f;
        }

    }

    /**
     * 构造函数
     */
    public DrawPositionControlInfo(float left, float top, float right, float bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    /**
     * json解析
     */
    public DrawPositionControlInfo parse(JSONObject jsonObject) {
        if (null != jsonObject) {
            // Both "topleft" and "bottomright" must be present; a missing "x" or "y" reads as NaN.
            // A null argument keeps the current edges.
            mTop = (float) jsonObject.optJSONObject(TOP_LEFT).optDouble(Y);
            mLeft = (float) jsonObject.optJSONObject(TOP_LEFT).optDouble(X);
            mBottom = (float) jsonObject.optJSONObject(BOTTOM_RIGHT).optDouble(Y);
            mRight = (float) jsonObject.optJSONObject(BOTTOM_RIGHT).optDouble(X);
        }
        return this;
    }

    /**
     * 获取中心点x坐标
     */
    public float centerX() {
        // Example: left 0.2 and right 0.6 give 0.4.
        return (mLeft + mRight) / 2;
    }

    /**
     * 获取中心点y坐标
     */
    public float centerY() {
        return (mTop + mBottom) / 2;
    }

    /**
     * 获取底部位置
     */
    public float getBottom() {
        return mBottom;
    }

    /**
     * 获取高度
     */
    public float getHeight() {
        // Example: top 0.1 and bottom 0.7 give 0.6; the result is negative if bottom is above top.
        return (mBottom - mTop);
    }

    /**
     * 获取左边部位置
     */
    public float getLeft() {
        return mLeft;
    }

    /**
     * 获取右边位置
     */
    public float getRight() {
        return mRight;
    }

    /**
     * 获取顶部的位置
     */
    public float getTop() {
        return mTop;
    }

    /**
     * 获取宽度
     */
    public float getWidth() {
        return (mRight - mLeft);
    }

    /**
     * 将对象转换为json对象
     */
    public JSONObject toJson() {
        // Writes the same layout parse reads, so the output can be parsed back; on JSONException
        // whatever was already put is returned.
        JSONObject json = new JSONObject();
        JSONObject topLeft = new JSONObject();
        JSONObject bottomRight = new JSONObject();
        try {
            topLeft.put(Y, mTop);
            topLeft.put(X, mLeft);
            bottomRight.put(Y, mBottom);
            bottomRight.put(X, mRight);
            json.put(TOP_LEFT, topLeft);
            json.put(BOTTOM_RIGHT, bottomRight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}

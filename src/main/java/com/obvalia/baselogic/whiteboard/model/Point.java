/*
 * One sampled point of a stroke: x, y and a creation time in milliseconds. parse reads "x", "y"
 * and "t", but toJson writes only x and y, rounded to three decimals, so the timestamp is not kept
 * through toJson.
 */
package com.obvalia.baselogic.whiteboard.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Coordinates are either raw or fractions of a view area, depending on how DrawInfo stored them.
 */
public class Point implements Serializable {

    /**
     * 横坐标
     */
    private static final String X = "x";
    /**
     * 纵坐标
     */
    private static final String Y = "y";
    /**
     * 创建时间
     */
    private long mCreateTime;
    /**
     * x坐标
     */
    private float coordinateX;
    /**
     * y坐标
     */
    private float coordinateY;


    /**
     * json解析
     *
     * @param json json对象
     */
    public Point parse(JSONObject json) {
        // A missing coordinate reads as NaN.
        coordinateX = (float) json.optDouble(X);
        coordinateY = (float) json.optDouble(Y);
        // A missing "t" reads as 0.
        mCreateTime = json.optLong("t");
        return this;
    }

    public Point() {
    }

    /**
     * 构造函数
     *
     * @param x          x坐标
     * @param y          y坐标
     * @param createTime 创建时间
     */
    public Point(float x, float y, long createTime) {
        coordinateX = x;
        coordinateY = y;
        mCreateTime = createTime;
    }

    /**
     * 获取x坐标
     */
    public float coordinateX() {
        return coordinateX;
    }

    /**
     * 获取y坐标
     */
    public float coordinateY() {
        return coordinateY;
    }

    /**
     * 创建时间戳
     */
    public long createTime() {
        return mCreateTime;
    }

    /**
     * 将对象转换为json对象,坐标保留三位小数
     */
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        try {
            // Example: 0.123456 * 1000 = 123.456, which rounds to 123, and 123 / 1000 gives 0.123.
            json.put(X, Float.valueOf(Math.round(coordinateX * 1000) / 1000.0f));
            json.put(Y, Float.valueOf(Math.round(coordinateY * 1000) / 1000.0f));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}

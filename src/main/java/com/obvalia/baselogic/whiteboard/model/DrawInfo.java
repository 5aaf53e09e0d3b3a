/*
 * Holds one drawn stroke: an ordered list of timestamped points, a category (add, clean or
 * transaction), a user id and a color. Points passed to addPoint are stored as fractions of an
 * optional DrawPositionInfo, and deCodePoint maps them back to real coordinates with the same
 * object. Points added before setDrawPositionInfo stay raw but are still scaled when decoded, so
 * the position info should be set before points arrive. parse fills an instance from JSON, and the
 * color comes from UserColors when the JSON has none.
 */
package com.obvalia.baselogic.whiteboard.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 画笔连线信息
 */
public class DrawInfo implements Serializable {
    /**
     * 添加
     */
    public static final int K_DRAW_INFO_TYPE_ADD = 0;
    /**
     * 清除
     */
    public static final int K_DRAW_INFO_TYPE_CLEAN = 1;
    /**
     * 事务
     */
    public static final int K_DRAW_INFO_TYPE_TRANSACTION = 2;
    /**
     * 点集
     */
    private ArrayList<Point> mPoints = new ArrayList<Point>();
    /**
     * 类型,分add,clean,transaction
     */
    private int mCate;
    /**
     * 对应id
     */
    private long mUid;
    /**
     * 颜色
     */
    private int mColor;

    /**
     * 设置位置信息
     */
    private DrawPositionInfo mDrawPositionInfo;

    public DrawInfo() {
    }

    /**
     * 构造函数
     *
     * @param uid
     *            对应的id
     * @param cate
     *            类型
     */
    public DrawInfo(long uid, int cate) {
        mUid = uid;
        mCate = cate;
        // The color is fixed once here, so later changes in UserColors do not recolor this stroke.
        mColor = UserColors.instance()
                .getSpecifiedColor(uid, cate);
    }

    /**
     * 添加点坐标
     *
     * @param x x坐标
     * @param y y坐标
     */
    public void addPoint(float x, float y) {
        if (mDrawPositionInfo != null) {
            // Example: startX 100, lengthX 200, x 150 gives (150 - 100) / 200 = 0.25; a zero
            // length gives infinity or NaN from float division.
            x = (x - mDrawPositionInfo.startX()) / mDrawPositionInfo.lengthX();
            y = (y - mDrawPositionInfo.startY()) / mDrawPositionInfo.lengthY();
        }
        Point point = new Point(x, y, System.currentTimeMillis());
        mPoints.add(point);
    }

    /**
     * 解码,将<0,1>之间的数据转换为实际系数
     *
     * @param i
     *            下标
     */
    public Point deCodePoint(int i) {
        Point point = mPoints.get(i);
        // Without position info the stored Point itself is returned, not a new one.
        if (null == mDrawPositionInfo) return point;

        // Inverse of addPoint: 100 + 200 * 0.25 = 150, and the original timestamp is kept.
        return new Point(mDrawPositionInfo.startX() + mDrawPositionInfo.lengthX() * point.coordinateX(),
                mDrawPositionInfo.startY() + mDrawPositionInfo.lengthY() * point.coordinateY(), point.createTime());
    }

    /**
     * 获取指定下标点
     *
     * @param i
     *            下标
     */
    public Point get(int i) {
        return mPoints.get(i);
    }

    /**
     * 获取类型
     */
    public int getCate() {
        return mCate;
    }

    /**
     * 获取颜色
     */
    public int getColor() {
        return mColor;
    }

    /**
     * 获取点集合长度
     */
    public int getLength() {
        return mPoints.size();
    }

    /**
     * 获取对应的id
     */
    public long getUid() {
        return mUid;
    }

    /**
     * 是否没有点
     */
    public boolean isEmpty() {
        return mPoints.isEmpty();
    }

    /**
     * 解析json对象
     *
     * @param json json对象
     */
    public DrawInfo parse(JSONObject json) {
        // Missing keys read as 0, so a missing "cate" means an add stroke.
        mCate = json.optInt("cate");
        mUid = json.optLong("uid");
        final JSONArray pathJson = json
                .optJSONArray("path");
        if (pathJson != null && pathJson.length() > 0) {
            for (int i = 0; i < pathJson.length(); i++) {
                final JSONObject object = pathJson.optJSONObject(i);
                // Points are appended, so parsing twice into the same instance doubles the list.
                mPoints.add(new Point().parse(object));
            }
        }
        // An explicit color wins even if it is 0; the fallback needs uid and cate, which is why
        // they are read first.
        if (json.has("color")) {
            mColor = json.optInt("color");
        } else {
            mColor = UserColors.instance().getSpecifiedColor(mUid, mCate);
        }
        return this;
    }

    /**
     * 设置位置信息
     *
     * @param drawPositionInfo
     *            位置对象
     */
    public void setDrawPositionInfo(DrawPositionInfo drawPositionInfo) {
        mDrawPositionInfo = drawPositionInfo;
    }

}

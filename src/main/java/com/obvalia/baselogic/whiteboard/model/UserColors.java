/*
 * Keeps one shared map from user id to stroke color in a singleton that is created on first use.
 * getSpecifiedColor returns the stored color for a user, and otherwise one of two resource colors,
 * chosen by whether the category is transaction. DrawInfo calls it when a stroke has no explicit
 * color.
 */
package com.obvalia.baselogic.whiteboard.model;

import com.obvalia.baselogic.base.BaseApp;
import com.obvalia.talk.baselogic.R;

import java.util.HashMap;

/**
 * 用户颜色
 */
public class UserColors {
    /**
     * 记录每一个用户的颜色
     *
     * Map<KEY, Value>:Map<uid, 对应颜色>
     */
    private HashMap<Long, Integer> mUserColorMap = new HashMap<Long, Integer>();
    private static UserColors sUserColors;

    public static UserColors instance() {
        if (sUserColors == null) {
            sUserColors = new UserColors();
        }
        return sUserColors;
    }

    /**
     * 私有化构造
     */
    private UserColors() {
    }

    /**
     * 获取指定的颜色值,获取对应的id颜色
     * @param uid 对应用户的id
     * @param cate 类型
     */
    public int getSpecifiedColor(long uid, int cate) {
        // instance() and this refer to the same object, because the constructor is private and
        // instance() only creates it once.
        if (UserColors.instance().hasSpecifiedColor(uid)) {
            return mUserColorMap.get(uid);
        }
        // Only transaction strokes get color f; every other category without a stored color gets
        // color e.
        if (cate == DrawInfo.K_DRAW_INFO_TYPE_TRANSACTION) {
            return BaseApp.getInstance().getResources().getColor(R.color.f);
        }
        return BaseApp.getInstance().getResources().getColor(R.color.e);
    }

    /**
     * 设置指定用户的颜色
     * @param uid 对应id
     * @param color 特定颜色
     */
    public void setUserColor(long uid, int color) {
        // Any earlier color for this id is replaced.
        if (mUserColorMap.containsKey(uid)) {
            mUserColorMap.remove(uid);
        }

        mUserColorMap.put(uid, color);
    }
    /**
     * 设置需要更新的颜色列表
     * @param changeUserColors 对应颜色列表
     */
    public void setUserColors(HashMap<Long, Integer> changeUserColors) {
        // The whole map is replaced rather than merged, and null leaves it empty.
        mUserColorMap.clear();
        if (null == changeUserColors) {
            return;
        }
        mUserColorMap.putAll(changeUserColors);
    }

    /**
     * 是否有特定id颜色
     * @param uid 指定id
     */
    public boolean hasSpecifiedColor(long uid) {
        return mUserColorMap.containsKey(uid);
    }

}

package com.rendavel.classroom.base.bridge.callback;

import com.rendavel.rtc.callback.RtcCallback;

import org.json.JSONArray;

/**
 * Each setter addresses one optional task by its long optionId. submitOptionData sends many tasks
 * at once as a JSONArray of objects with the id, org_star, star and option_feature keys shown in
 * its doc example, and reports the outcome through the RtcCallback.
 */
public interface OptionalFunctionCallback {

    /**
     * 设置可选任务功能为 强制/非强制 完成
     * @param optionId  可选功能id
     * @param optional 强制/非强制 完成
     */
    public void setOptionalFeature(long optionId, boolean optional);

    /**
     设置评级 {optionId: 可选功能id, optionLevel: 评级}
     * @param optionId   ： 可选功能id
     * @param optionLevel: 任务评级
     */
    public void setOptionLevel(long optionId, int optionLevel);

    /**
     * 开启对应可选任务
     * @param optionId  ： 可选功能id
     */
    public void setOptionEnabled(long optionId, boolean enabled);

    /**
     * 设置可选任务描述文本
     * @param optionId ： 可选功能id
     * @param optionText   : 描述文本
     */
    public void setOptionText(long optionId, String optionText);

    /**
     * 设置可选任务的可见性
     * @param optionId ： 可选任务id
     * @param visible : true表示显示 false不显示
     */
    public void setOptionVisible(long optionId, boolean visible);

    /**
     * 锁定id为 optionId的可选任务
     * @param optionId ： 可选任务id
     * @param lock 是否锁定 true表锁定 false 不锁定
     */
    public void setOptionLocked(long optionId, boolean lock);

    /**
     * optList: [
     {'id': 12, 'org_star': 3, 'star': 3, 'option_feature': 1},
     {'id': 13, 'org_star': 4, 'star': 3, 'option_feature': 0},
     ], cb:回调方法
     * @param optList optList: [
     *                 {'id': 12,
     *                 'org_star': 3,
     *                 'star': 3,
     *                 'option_feature': 1},
     *
     *                 {'id': 13,
     *                 'org_star': 4,
     *                 'star': 3,
     *                 'option_feature': 0},
     *                 ],
     * @param cb 回调方法
     */
    public void submitOptionData(JSONArray optList, RtcCallback cb);
}

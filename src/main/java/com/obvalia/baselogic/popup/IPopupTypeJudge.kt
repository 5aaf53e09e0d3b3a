package com.obvalia.baselogic.popup

/**
 * @Description: 弹框类型判断接口
 */
interface IPopupTypeJudge {

    /**
     * 是否准备启动对应类型的弹框
     * @param type 弹框类型
     * @return true 可以启动，false 不可启动
     */
    fun shouldShowPopup(type: Int): Boolean
}

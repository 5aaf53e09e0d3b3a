/*
 * Picks a pay-source code from the running app variant and from whether BaseApp reports an
 * activity channel; the first matching app check wins.
 */
package com.obvalia.baselogic.base

import com.obvalia.utils.AppInstanceHelper

/**
 * 默认的支付来源生成器
 */
class DefaultPaySrcCreator : PaySrcCreator {

    /**
     * isAocApp gives 10 on an activity channel and 0 otherwise. isHukouApp gives 3. isPopApp gives
     * 2 off an activity channel and 0 otherwise. isPopMultiApp gives 4. Anything else gives 0.
     */
    override fun createPaySrc(): Int{
        val helper = AppInstanceHelper.getAppHelper()
        if (helper.isAocApp()) {
            if (BaseApp.isActivityChannel()) {
                return 10
            } else {
                return 0
            }
        } else if (helper.isHukouApp()) {
            return 3
        } else {
            if (helper.isPopApp()) {
                if (!BaseApp.isActivityChannel()) {
                    return 2
                } else {
                    return 0
                }
            } else if (helper.isPopMultiApp()) {
                return 4
            } else {
                return 0
            }
        }
    }

}

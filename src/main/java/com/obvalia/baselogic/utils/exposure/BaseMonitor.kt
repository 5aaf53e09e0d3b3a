/*
 * Decides whether a view counts as visible for exposure tracking: it must be shown, have a nonzero
 * size, and have at least a minimum fraction of its area inside its local visible rectangle.
 * Subclasses also read the minimum exposure duration from here.
 */
package com.obvalia.baselogic.utils.exposure

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import com.obvalia.utils.LogEx

/*
*   description         :   BaseMonitor
*/
open class BaseMonitor {

    //最短的展示时间（毫秒）
    var minExposureDuration = 200L
        private set
    private var minVisibleRatio: Double = 0.1 /*此处为判断可见区域的计算标准，当可见区域的面积占总面积的比例不小于此值时
       判定为view可见，否则判断为不可见*/

    //判断view是否可见
    protected fun isViewVisible(view: View?): Boolean {
        if (view?.context == null) return false
        val viewArea = view.width * view.height
        if (viewArea == 0) return false
        val bounds = Rect()
        if (!(view.isShown && view.getLocalVisibleRect(bounds))) {
            return false
        }
        val visibleArea = (bounds.right - bounds.left) * (bounds.bottom - bounds.top)
        // A 100x200 view (area 20000) needs at least 2000 visible pixels at ratio 0.1, so a 100x15
        // visible strip (1500) fails.
        val hasBeenShown = viewArea * minVisibleRatio <= visibleArea
        if (!hasBeenShown) {
            LogEx.logDebug("展示面积小于要求面积，判定为不可见：")
        }
        return hasBeenShown
    }

    //截断过长的字符串，保留首尾部分用于日志输出
    fun abbreviate(src: String): String? {
        return if (TextUtils.isEmpty(src)) {
            src
        } else if (src.length > 20) {
            val subfix = src.substring(0, 9) + "..." + src.substring(src.length - 11)
            subfix
        } else
            src

    }
}

/*
 * Holds one tracked view with its exposure callback and state. exposeStartTime is -1 while
 * unexposed and is set only on the first true, so repeated true keeps the original start.
 */
package com.obvalia.baselogic.utils.exposure.scrollview

import android.view.View

class TargetViewInfo(
    val targetView: View,
    val callback: (View) -> Unit
) {

    // 曝光的开始时间
    var exposeStartTime: Long = -1L
        private set

    private var exposed = false

    val isExposed: Boolean
        get() = exposed

    fun setExposed(exposed: Boolean) {
        if (exposed) {
            if (exposeStartTime == -1L) {
                exposeStartTime = System.currentTimeMillis()
            }
        } else {
            exposeStartTime = -1
        }
        this.exposed = exposed
    }
}

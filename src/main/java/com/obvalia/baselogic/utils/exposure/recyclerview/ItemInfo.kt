/*
 * Tracks one RecyclerView item's exposure. updateExposure(true) stamps the start time only on the
 * first visible call, so repeated visible updates keep the original start, while
 * updateExposure(false) resets it to -1.
 */
package com.obvalia.baselogic.utils.exposure.recyclerview

import android.view.View

/*
*   description         :   ItemInfo 记录recyclerview的每个Item的信息
*/
class ItemInfo(
    val itemView: View,
    var position: Int
) {

    //曝光开始的时间
    var exposeStartTime: Long = -1L
        private set

    //判断曝光是否已被记录
    var exposed: Boolean = false

    //更新曝光信息
    fun updateExposure(exposed: Boolean) {
        if (exposed) {
            if (exposeStartTime == -1L) {
                exposeStartTime = System.currentTimeMillis()
            }
        } else {
            exposeStartTime = -1L
        }
        this.exposed = exposed
    }
}

/*
 * Wraps one SPUtil boolean as a property, so every get and set goes straight to storage.
 */
package cn.obvalia.moments.constants

import com.obvalia.utils.SPUtil

/***
 *  关注过动态开关
 */
object MomentsSPConstants {


    var isConcerned: Boolean
        get() = SPUtil.getBoolean("has_concerned_moments")
        set(value) {
            SPUtil.putBoolean("has_concerned_moments", value)
        }
}

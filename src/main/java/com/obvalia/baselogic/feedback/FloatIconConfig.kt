/*
 * Persists the feedback icon's bottom margin (posY) and right margin (posX) in SPUtil, reading
 * storage on every access with defaults 200 and 100.
 */
package com.obvalia.baselogic.feedback

import com.obvalia.utils.SPUtil

object FloatIconConfig {

    var posY: Int
        get() {
            return SPUtil.getInt("float_icon_pos_y", 200)
        }
        set(value) {
            SPUtil.putInt("float_icon_pos_y", value)
        }

    var posX: Int
        get() {
            return SPUtil.getInt("float_icon_pos_x", 100)
        }
        set(value) {
            SPUtil.putInt("float_icon_pos_x", value)
        }
}

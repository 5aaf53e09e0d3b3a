/*
 * Holds a private font-ready flag, false initially, behind one getter.
 */
package com.obvalia.baselogic

object FontHelper {
    fun isFontReady(): Boolean {
        return fontReady
    }

    private var fontReady = false
}

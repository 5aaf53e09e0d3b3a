/*
 * Tracks three fixed action names, each with a done flag. markAction reports whether all of them
 * are done, and resetAll returns every flag to false.
 */
package com.rendavel.home.ui

class RefreshStates {

    private val states = mutableMapOf<String, Boolean>().also {
        it["fetchAdvertise"] = false
        it["fetchJinGang"] = false
        it["FetchOrder"] = false
    }

    fun resetAll() {
        states.keys.forEach {
            states[it] = false
        }
    }

    // True once every tracked action has finished.
    private fun isIdle(): Boolean {
        if (states.isEmpty()) {
            return true
        }
        states.forEach {
            if (!it.value) {
                return false
            }
        }
        return true
    }

    /**
     * Names outside the three keys are ignored, with no entry added. The idle result is still
     * returned. Matching is case-sensitive, so "FetchOrder" counts and "fetchOrder" does not.
     */
    fun markAction(action: String, finish: Boolean): Boolean {
        if (states.containsKey(action)) {
            states[action] = finish
        }
        return isIdle()
    }

    companion object
}

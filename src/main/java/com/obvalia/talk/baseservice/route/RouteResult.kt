/*
 * Carries a navigation outcome: a success flag, JSON data, a flag set only through the secondary
 * constructor, and a callback slot.
 */
package com.obvalia.talk.baseservice.route

import org.json.JSONObject

class RouteResult constructor(
        val success: Boolean,
        val data: JSONObject = JSONObject()) {

    var flagged: Boolean = false
        private set

    var callback: ((status:Boolean, json:JSONObject?) -> Unit)? = null

    constructor(result: Boolean, data: JSONObject = JSONObject(), flag: Boolean) : this(result, data) {
        this.flagged = flag
    }

    /**
     * Equality, hash and text use only success and data; flagged and callback are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouteResult) return false

        if (success != other.success) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (success) 1 else 0
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "RouteResult(result=$success, data=$data)"
    }

}

package com.obvalia.shanyan.utils

/**
 * What the one-key login flow posts on the EventBus. type: 1 failed, 2 auth page closed, 3 auth
 * page opened, 4 picture-book login clicked, 5 other phone login clicked, 6 token received (data
 * the app id, message the token), 7 close the helper page.
 */
class EventBusMessage(private val type: Int, private val code: Int, private val data: String?, private val message: String?) {

    constructor(type: Int) : this(type, 0, null, null)

    constructor(type: Int, code: Int, message: String?) : this(type, code, null, message)

    constructor(type: Int, data: String?, message: String?) : this(type, 0, data, message)

    fun type(): Int = type

    fun code(): Int = code

    fun data(): String? = data

    fun message(): String? = message
}

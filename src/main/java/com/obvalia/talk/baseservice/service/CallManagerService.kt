/*
 * Defines the call-handling provider: handleCallEvent answers each Event with a Boolean, and calls
 * are typed as Any, so isCalling and getCurrentCall work with untyped objects.
 */
package com.obvalia.talk.baseservice.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import com.obvalia.utils.Event

interface CallManagerService : IProvider {

    /**
     * 处理通话[event]
     */
    fun handleCallEvent(
        event: Event
    ): Boolean

    /**
     * 展示当前通话页面 [activity]
     */
    fun showCallWindow(activity: Activity?)

    /**
     * 释放通话资源
     */
    fun releaseCall()

    /**
     * 是否正在通话
     */
    fun isCalling(call: Any): Boolean

    /**
     * 当前正在通话的 call，如果没有则为 null
     */
    fun getCurrentCall(): Any?

}

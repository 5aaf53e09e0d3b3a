package com.rendavel.chat.compoment

import android.app.Activity
import android.content.Context
import com.rendavel.chat.message.ChatActivity
import com.sydalin.autoinit.interfaces.IAutoInitializer
import com.obvalia.image.MemberInfo
import com.obvalia.log.Param
import com.obvalia.router.Route

/**
 * Registers the chat link: "/im/chat/single/:uid" opens the single chat with that user.
 */
class MessageModule : IAutoInitializer {
    override fun preInitialize(context: Context) {
        Route.instance().register("/im/chat/single/:uid", object : Route.Handler() {
            override fun handle(activity: Activity?, param: Param): Boolean {
                val uid = param.getLong("uid", 0)
                // A missing uid leaves nobody to chat with, so the link is not handled.
                if (uid == 0L || activity == null) {
                    return false
                }
                ChatActivity.launchWithMember(activity, MemberInfo(uid))
                return true
            }
        })
    }

    override fun delayInitialize(context: Context) {
    }
}

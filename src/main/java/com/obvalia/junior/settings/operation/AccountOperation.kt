/*
 * Sends one request per query and turns the "ent" object of a successful answer into boolean
 * arguments for a single-method listener. When the result is missing, unsuccessful or lacks "ent",
 * the listener is not called at all, so callers get no signal for failure. The lifecycle owner is
 * derived from the given activity, which may be null.
 */
package com.obvalia.junior.settings.operation

import android.app.Activity
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

/**
 * Queries about what the student account may do. Each listener is told only when the request
 * succeeds.
 */
object AccountOperation {

    fun interface AccountStatusListener {
        fun onAccountStatus(
            isAuthing: Boolean,
            isPass: Boolean,
            canModify: Boolean,
            canManageMember: Boolean,
            canAccessHazyMode: Boolean
        )
    }

    fun interface ToggleStatusListener {
        fun onToggleStatus(isOn: Boolean)
    }

    @JvmStatic
    fun queryAccountStatus(activity: Activity?, listener: AccountStatusListener) {
        HttpTaskBuilder("/base/account/operation/status")
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(activity))
            .setListener { task ->
                val ent = task.result?.data?.optJSONObject("ent")
                if (task.result?.success == true && ent != null) {
                    listener.onAccountStatus(
                        ent.optBoolean("authing"),
                        ent.optBoolean("pass"),
                        ent.optBoolean("canmodify"),
                        ent.optBoolean("canmanagemember"),
                        ent.optBoolean("canaccesshazymode")
                    )
                }
            }
            .execute()
    }

    @JvmStatic
    fun queryToggleStatus(activity: Activity?, listener: ToggleStatusListener) {
        HttpTaskBuilder("/base/account/toggle/status")
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(activity))
            .setListener { task ->
                val ent = task.result?.data?.optJSONObject("ent")
                if (task.result?.success == true && ent != null) {
                    listener.onToggleStatus(ent.optBoolean("ison"))
                }
            }
            .execute()
    }
}

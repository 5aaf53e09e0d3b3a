/*
 * Asks the server whether a kid can hold a class with a given teacher, and passes the answer to a
 * callback together with a route or an error text.
 */
package com.obvalia.base.appointment.utils

import android.content.Context
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

object AppointmentOfficialCheck {

    fun checkCanHold(
        context: Context,
        kidId: Long,
        teaId: Long,
        fromSingle: Boolean,
        result: (Boolean, String?) -> Unit
    ) {
        HttpTaskBuilder("/kidapi/ugc/curriculum/kid/can/hold/check")
            .addParam("kid", kidId)
            .addParam("fromsingle", fromSingle)
            .addParam("teaid", teaId)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener { onCanHoldCheckResult(result, it) }
            .execute()
    }

    private fun onCanHoldCheckResult(result: (Boolean, String?) -> Unit, task: HttpTask) {
        if (task.result.success) {
            // Comparing with true makes a missing ent object or a missing canhold field count as
            // false rather than null.
            val canHold = task.result.data?.optJSONObject("ent")?.optBoolean("canhold") == true
            // The second value is the ent object's jumproute, or null when ent is absent.
            result.invoke(canHold, task.result.data?.optJSONObject("ent")?.optString("jumproute"))
        } else {
            // On failure the flag is always false, and the second value carries the error message
            // instead of a route.
            result.invoke(false, task.result.errorMessage())
        }
    }
}

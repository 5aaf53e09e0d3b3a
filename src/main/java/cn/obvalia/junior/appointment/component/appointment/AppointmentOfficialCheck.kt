/*
 * Asks the server whether a kid can book regular classes and delivers the answer asynchronously
 * through the result callback.
 */
package cn.obvalia.junior.appointment.component.appointment

import com.obvalia.talk.baseservice.query.HttpTaskBuilder

object AppointmentOfficialCheck {
    /**
     * 判断是否能预约正课
     *
     * @param kidId 学生kid
     */
    fun checkCanHold(
        kidId: Long,
        teaId: Long = 0L,
        fromSingle: Boolean = false,
        result: (bGood: Boolean, jumpRoute: String?) -> Unit) {
        HttpTaskBuilder("/kidapi/ugc/curriculum/kid/can/hold/check")
            .addParam("kid", kidId)
            .addParam("fromsingle", fromSingle)
            .addParam("teaid", teaId)
            .setListener { httpTask ->
                val entResult = httpTask.result
                // On success, result gets ent.canhold, which is false if ent or the flag is
                // missing, plus ent.jumproute. On failure it gets false, and the error message
                // arrives in the jumpRoute argument.
                if (entResult.success) {
                    result(
                        entResult.data?.optJSONObject("ent")?.optBoolean("canhold") == true,
                        httpTask.result.data?.optJSONObject("ent")?.optString("jumproute")
                    )
                } else {
                    result(false, entResult.errorMessage())
                }
            }
            .execute()
    }
}

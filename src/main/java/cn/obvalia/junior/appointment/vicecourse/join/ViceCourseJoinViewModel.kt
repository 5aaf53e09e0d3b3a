/*
 * Exposes the results of two load requests as LiveData and checks a hold time on demand.
 * loadJoinInfo sends the current secIdLiveData value and, on success, replaces it with the secid
 * from the response. checkHoldTime reads kid from joinInfo and secid from secIdLiveData, so it
 * sends 0 for both until a loadJoinInfo has succeeded. Failed loads leave every LiveData unchanged
 * and show nothing.
 */
package cn.obvalia.junior.appointment.vicecourse.join

import androidx.lifecycle.MutableLiveData
import cn.obvalia.junior.appointment.model.ViceCourseJoinInfo
import cn.obvalia.junior.appointment.model.ViceCourseUnit
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils

class ViceCourseJoinViewModel : RendaVelViewModel() {
    val joinInfo = MutableLiveData<ViceCourseJoinInfo>()
    val courseUnits = MutableLiveData<ArrayList<ViceCourseUnit>>()
    val secIdLiveData = MutableLiveData<Long>()

    /**
     * On failure courseUnits keeps its previous value and no message is shown.
     */
    fun loadUnits(kid: Long) {
        HttpTaskBuilder("/kidapi/ugc/curriculm/record/lesson/canhold/list")
            .addParam("kid", kid)
            .setListener {
                val result = it.result

                if (result.success) {
                    courseUnits.setValue(ViceCourseUnit.parse(result.data))
                }
            }
            .execute()
    }

    fun loadJoinInfo(kid: Long) {
        HttpTaskBuilder("/kidapi/ugc/curriculm/record/lesson/canhold/get")
            .addParam("secid", secIdLiveData.value)
            .addParam("kid", kid)
            .setListener {
                val result = it.result
                if (result.success) {
                    joinInfo.setValue(ViceCourseJoinInfo.parse(result.data))
                    // Copies secid from the join info just parsed, so later requests use the
                    // server's value.
                    secIdLiveData.setValue(joinInfo.value?.secid)
                }
            }
            .execute()
    }

    /**
     * Returns a new LiveData on each call, which only ever receives true. On failure it never
     * emits and a toast shows the error instead.
     */
    fun checkHoldTime(stamp: Long?): MutableLiveData<Boolean> {
        val holdProgress = MutableLiveData<Boolean>()
        HttpTaskBuilder("/kidapi/ugc/curriculm/record/lesson/hlod/time")
            .addParam("stamp", (stamp ?: 0) / 1000)
            .addParam("kid", joinInfo.value?.kid ?: 0)
            .addParam("secid", secIdLiveData.value ?: 0)
            .setListener {
                if (it.result.success) {
                    holdProgress.setValue(true)
                } else {
                    RendavelToastUtils.showShortToast(it.result.errorMessage())
                }
            }
            .execute()

        return holdProgress
    }
}

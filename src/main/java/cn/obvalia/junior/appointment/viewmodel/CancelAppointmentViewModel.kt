/*
 * Sends three appointment-cancellation requests and turns their replies into LiveData values for
 * observers. tryCancelTimeSlot sends a slot stamp, and its reply is parsed into a
 * TryCancelSingleClass on tryCancelData; that reply carries a tryst value and reason types under
 * the same keys that cancelTimeSlot sends. cancelTimeSlot sends the real cancel, and its reply,
 * read for a weekly schedule, lands on guideCancelData. cancelLessonRecord sends a free-text
 * reason and posts a Boolean to result. Every request is tied to an optional LifecycleOwner,
 * failures show a toast, and only the try path also posts null on failure.
 */
package cn.obvalia.junior.appointment.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.cydevex.util.AppUtil
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.model.CancelReason
import cn.obvalia.junior.appointment.model.GuideCancelFixedClass
import cn.obvalia.junior.appointment.model.TryCancelSingleClass

import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils

import org.json.JSONException
import org.json.JSONObject

class CancelAppointmentViewModel : RendaVelViewModel() {

    companion object

    /**
     * Set only by onCancelResultResponse. It gets null when the reply has no ent object and
     * nothing at all on a failed request, so observers see no value for errors.
     */
    val result = MutableLiveData<Boolean>()
    val tryCancelData = MutableLiveData<TryCancelSingleClass>()
    /**
     * Fed by the reply to cancelTimeSlot; null means that reply had no schedule object.
     */
    val guideCancelData = MutableLiveData<GuideCancelFixedClass>()

    /**
     * 发布取消课程请求, 携带键值
     */
    fun cancelTimeSlot(
        owner: LifecycleOwner?,
        stamp: Long,
        lessonId: Long,
        tryst: Int,
        reasonType: Int
    ) {
        // These keys form the request body; reasontype is the caller's chosen reason, and opuser
        // is always the same fixed text.
        val json = JSONObject().apply {
            try {
                put("stamp", stamp)
                put("tryst", tryst)
                put("reasontype", reasonType)
                put("lessonid", lessonId)
                put("opuser", "学生取消")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        HttpTaskBuilder("/ugc/curriculum/classroom/cancel/time")
            .setParams(json)
            .setLifecycleOwner(owner)
            .setListener {
                // The cancel reply goes to onGuideResponse, so its outcome reaches
                // guideCancelData, not result.
                onGuideResponse(it)
            }
            .execute()
    }

    /**
     * 取消课程时点击尝试取消
     */
    fun tryCancelTimeSlot(
        owner: LifecycleOwner?,
        stamp: Long
    ) {
        val json = JSONObject().apply {
            put("stamp", stamp)
        }
        HttpTaskBuilder("/ugc/curriculum/classroom/cancel/time/try")
            .setParams(json)
            .setLifecycleOwner(owner)
            .setListener {
                onTryCancelResponse(it)
            }
            .execute()
    }

    /**
     * 取消上课记录
     */
    fun cancelLessonRecord(
        owner: LifecycleOwner?,
        stamp: Long,
        reason: String
    ) {
        // Unlike the two requests above, parameters are added one by one rather than as a JSON
        // body, and the reply feeds result.
        HttpTaskBuilder("/kidapi/ugc/curriculm/record/lesson/cancel/time")
            .addParam("stamp", stamp)
            .addParam("reason", reason)
            .setLifecycleOwner(owner)
            .setListener {
                onCancelResultResponse(it)
            }
            .execute()
    }

    /**
     * 尝试取消课程返回
     */
    private fun onTryCancelResponse(task: HttpTask) {
       task.result.let { result ->
           if (result.success){
               // Fields are read from data.ent when it exists; if ent is missing, the same keys
               // are read from data itself.
               var entJson = result.data.optJSONObject("ent")
               if (entJson == null){
                   entJson = result.data
               }
               // Missing strings become empty text and a missing tryst becomes 0, so absent keys
               // never stop the object from being built.
               val tip = entJson?.optString("tip")?:""
               val holdTip = entJson?.optString("autoholdalert")?:""
               val tryst = entJson?.optInt("tryst")?: 0
               val shownReasons = entJson?.optJSONArray("showreasons")
               val reasons = arrayListOf<CancelReason>()
               if(shownReasons != null) {
                   // Each entry becomes one CancelReason in server order; with no showreasons
                   // array the list stays empty rather than null.
                   for(i in 0 until shownReasons.length()){
                       val item = shownReasons.optJSONObject(i)
                       val reasonType = item.optInt("reasontype")
                       val showReason = item.optString("showreason")
                       reasons.add(CancelReason(reasonType, showReason))
                   }
               }

               val kidTitle = entJson?.optString("kid_title")?:""
               val lessonTip = entJson?.optString("lesson_tip")?:""
               val lessonAlert = entJson?.optString("lesson_alert")?:""

               tryCancelData.postValue(TryCancelSingleClass(tip, holdTip, tryst, reasons, kidTitle, lessonTip, lessonAlert))
           }else{
               RendavelToastUtils.showLongToast(result.errorMessage())
               // Posting null tells observers the try failed, after the toast has shown the
               // server's error message.
               tryCancelData.postValue(null)
           }
       }
    }

    /**
     * 取消
     */
    private fun onCancelResultResponse(task: HttpTask) {
        task.result.let { result ->
            if (result.success){
                val entJson= result.data.optJSONObject("ent")
                // cancelResult is null when ent is absent, and optBoolean gives false when ent
                // lacks the result key.
                val cancelResult = entJson?.optBoolean("result")
                this@CancelAppointmentViewModel.result.postValue(cancelResult)
            }else{
                RendavelToastUtils.showShortToast(result.errorMessage())
            }
        }
    }


    /**
     * 直接取消
     */
    private fun onGuideResponse(task: HttpTask) {
        task.result.let { result ->
            if (result.success){
                val schedule = result.data.optJSONObject("schedule")
                // The avatar is read from the top level of data, beside schedule rather than
                // inside it.
                val teacherAvatar = task.result.data.optString("teaavater")

                val week = schedule?.optInt("w")
                val hour = schedule?.optInt("h")
                val minute = schedule?.optInt("m")

                // optInt yields 0 for a missing key, so week, hour and minute are null only when
                // schedule itself is null.
                if (schedule != null && week != null && hour != null && minute != null){
                    // For example, w=2, h=14, m=30 becomes the tuesday string plus " 14:30",
                    // wrapped in the cancel_fixed_class_time template.
                    val time = formatScheduleTime(week, hour, minute)
                    val data = GuideCancelFixedClass(time, teacherAvatar, "")
                    guideCancelData.postValue(data)
                }else{
                    guideCancelData.postValue(null)
                }
            }else{
                RendavelToastUtils.showShortToast(result.errorMessage())
            }
        }
    }

    /**
     * Maps w values 0 through 5 to Sunday through Friday; 6 and any other value, including
     * negatives, fall to Saturday. Strings come from the app context, so they follow its current
     * locale.
     */
    private fun formatScheduleTime(week: Int, hour: Int, minute: Int) : String{
        var weekStr = ""
        when(week){
            0 -> {
                weekStr = AppUtil.getContext().resources.getString(R.string.sunday)
            }
            1 -> {
                weekStr = AppUtil.getContext().resources.getString(R.string.monday)
            }
            2 -> {
                weekStr = AppUtil.getContext().resources.getString(R.string.tuesday)
            }
            3 -> {
                weekStr = AppUtil.getContext().resources.getString(R.string.wednesday)
            }
            4 -> {
                weekStr = AppUtil.getContext().resources.getString(R.string.thursday)
            }
            5 -> {
                weekStr = AppUtil.getContext().resources.getString(R.string.friday)
            }
            else -> {
                weekStr = AppUtil.getContext().resources.getString(R.string.saturday)
            }
        }

        // The weekday and the time are joined with a single space and passed to the template as
        // its one format argument.
        return AppUtil.getContext().resources.getString(R.string.cancel_fixed_class_time, "$weekStr $hour:$minute")
    }
}

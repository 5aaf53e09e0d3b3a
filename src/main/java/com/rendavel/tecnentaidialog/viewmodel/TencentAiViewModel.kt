/*
 * Runs the server side of an AI conversation through three HTTP calls that depend on each other's
 * results. fetchSdkAppId stores the app id from the response's "ent" object and only then calls
 * back. startConversation sends that id and publishes a RoomData built from the returned user,
 * signature, room and task fields. stopConversation sends the id and the task id from the last
 * published RoomData, then reports the outcome on stopResult. Observers see only the read-only
 * LiveData views.
 */
package com.rendavel.tecnentaidialog.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rendavel.tecnentaidialog.model.RoomData
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils

class TencentAiViewModel : RendaVelViewModel() {

    private val mutableRoomData = MutableLiveData<RoomData>()
    val roomData: LiveData<RoomData> = mutableRoomData

    private val mutableStopResult = MutableLiveData<Boolean>()
    val stopResult: LiveData<Boolean> = mutableStopResult

    /**
     * Must hold a numeric string before startConversation runs, because that method parses it with
     * toInt.
     */
    private var sdkAppId: String = ""

    fun fetchSdkAppId(kid: Long, callback: () -> Unit) {
        HttpTaskBuilder("/aichatapi/aichat/ai/conversation/appid/get")
            .addParam("kid", kid)
            .setListener { task ->
                if (task.result.success) {
                    // A missing "ent" object falls back to "0"; a missing key inside it yields
                    // optString's empty string.
                    sdkAppId = (task.result.data.optJSONObject("ent")?.optString("rtc_app_id") ?: "0")
                    callback()
                } else {
                    // On failure only a toast appears; callback is not invoked.
                    RendavelToastUtils.showShortToast(task.result.errorMessage())
                }

            }
            .execute()
    }

    fun startConversation(scene: Int, lessonId: String, sectionId: String, toRoleId: Int) {
        HttpTaskBuilder("/aichatapi/aichat/ai/conversation/start")
            .addParam("sdk_app_id", sdkAppId)
            .addParam("conversation_id", lessonId)
            .addParam("secid", sectionId)
            .addParam("to_role_id", toRoleId)
            .addParam("scene", scene)
            .setListener { task ->
                if (task.result.success) {
                    val obj = task.result.data.optJSONObject("ent")
                    // A failed request or a missing "ent" publishes nothing, so roomData keeps its
                    // previous value.
                    if (obj != null) {
                        // sdkAppId is parsed here, for example "1400" becomes 1400.
                        mutableRoomData.value =
                            RoomData(
                                sdkAppId.toInt(),
                                obj.optString("user_id"),
                                obj.optString("user_sig"),
                                obj.optString("room_id_str"),
                                obj.optString("task_id")
                            )
                    }
                }
            }.execute()
    }

    fun stopConversation() {
        // Before any room is published the task id is sent as an empty string.
        HttpTaskBuilder("/aichatapi/aichat/ai/conversation/stop")
            .addParam("sdk_app_id", sdkAppId)
            .addParam("task_id", roomData.value?.taskId ?: "")
            .setListener { task ->
                if (task.result.success) {
                    // Both outcomes are published, so observers hear back either way.
                    mutableStopResult.value = true
                } else {
                    mutableStopResult.value = false
                }
            }
            .execute()
    }
}

/*
 * Fetches a face-test configuration from the server and reports face states to it, with each
 * request keyed by the kid, lesson id and room id read from NewClassRoomHelper.
 * fetchFaceTestConfig returns a LiveData right away, and the request's listener later passes the
 * finished task to handleFaceTestConfigResponse. reportFaceState registers no listener, so its
 * outcome is never observed here.
 */
package com.rendavel.classroom.newroom.viewmodel

import androidx.annotation.IntRange
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.rendavel.classroom.base.helper.NewClassRoomHelper
import com.rendavel.classroom.newroom.model.FaceTestConfig
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

class ClassroomViewModel : RendaVelViewModel() {

    /**
     * Overwrites the LiveData only when the result succeeds and its data holds an "ent" object;
     * otherwise the earlier value stays.
     */
    private fun handleFaceTestConfigResponse(faceTestConfig: MutableLiveData<FaceTestConfig>,
                                             task: HttpTask) {
        val result = task.result
        if (result.success) {
            // Values missing from "ent" take the opt getters' defaults rather than failing the
            // parse.
            result.data.optJSONObject("ent")?.run {
                faceTestConfig.value = (FaceTestConfig(
                        optBoolean("report"),
                        optInt("interval"),
                        optLong("classbegin")))
            }
        }
    }

    fun fetchFaceTestConfig(): LiveData<FaceTestConfig> {
        // Observers first see a default FaceTestConfig, and they keep seeing it if the request
        // fails or returns no "ent".
        val liveData = MutableLiveData(FaceTestConfig())
        HttpTaskBuilder("/rtc/rtceffect/get/report/face/state/config")
                .addParam("kid", NewClassRoomHelper.kid)
                .addParam("lessonid", NewClassRoomHelper.lessonId)
                .addParam("roomid", NewClassRoomHelper.roomId)
                .setListener { task -> handleFaceTestConfigResponse(liveData, task) }
                .execute()
        return liveData
    }

    fun reportFaceState(@IntRange state: Int) {
        HttpTaskBuilder("/rtc/rtceffect/report/face/state")
                .addParam("kid", NewClassRoomHelper.kid)
                .addParam("lessonid", NewClassRoomHelper.lessonId)
                .addParam("roomid", NewClassRoomHelper.roomId)
                .addParam("state", state)
                .execute()
    }
}

/*
 * Holds one classroom event record and serializes it to a JSONObject. The record holds the user,
 * event id, event type, client time and a JSON payload, and the event type is written as its
 * integer code, not its name.
 */
package com.rendavel.classroom.old.model

import org.json.JSONObject

class ClassroomAction constructor(
    val user: Long,
    val eventId: Long,
    val eventType: ClassroomOperationType,
    val clientTime: Long,
    val data: JSONObject
) {

    enum class ClassroomOperationType constructor(private val mValue: Int) {
        NetworkEvent(1),
        ClassroomBackgroundEvent(2),
        ClassroomForegroundEvent(3),
        AgoraErorEvent(6),
        ;

        fun value(): Int {
            return mValue
        }

        companion object {
            fun fromValue(v: Int): ClassroomOperationType {
                // An unknown code falls back to NetworkEvent instead of throwing, so codes 4 and
                // 5, which no constant uses, read back as NetworkEvent.
                return values().firstOrNull { it.value() == v } ?: NetworkEvent
            }
        }
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("uid", user)
        json.put("eventid", eventId)
        json.put("eventtype", eventType.value())
        json.put("clienttime", clientTime)
        json.put("data", data)

        return json
    }
}

/*
 * Describes a network error by type, optional message and klapi value, and serializes them to JSON
 * with the type written as its integer code.
 */
package com.rendavel.classroom.old.model

import org.json.JSONObject

class ClassroomNetworkErr constructor(
        val type: NetworkErrType,
        val message: String?,
        val klapi: String
){
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("errortype", type.value())
        // JSONObject.put with a null value removes the key, so a null message leaves msg out of
        // the output.
        json.put("msg", message)
        json.put("klapi", klapi)

        return json
    }

    enum class NetworkErrType constructor(private val mValue: Int) {
        RendaVelServerErr(1),
        AgoraErr(2),
        ;

        fun value(): Int {
            return mValue
        }

        companion object {
            fun fromValue(v: Int): NetworkErrType {
                // Any unknown code maps to RendaVelServerErr instead of throwing.
                return values().firstOrNull { it.value() == v } ?: RendaVelServerErr
            }
        }
    }
}

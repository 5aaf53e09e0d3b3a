package com.rendavel.profile.operation

import org.json.JSONObject
import java.io.Serializable

/**
 * A certificate shown on a teacher's achievements, with its picture.
 */
class TeacherCertification(private val name: String, private val imageUrl: String) : Serializable {

    fun name(): String = name

    fun imageUrl(): String = imageUrl

    companion object {
        @JvmStatic
        fun parse(json: JSONObject): TeacherCertification =
            TeacherCertification(json.optString("name"), json.optString("image"))
    }
}

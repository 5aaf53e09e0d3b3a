/*
 * Wraps an error message and serializes it as a JSON object with a single msg field.
 */
package com.rendavel.classroom.old.model

import org.json.JSONObject

class ClassroomAgoraErr constructor(
        val message: String
){
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("msg", message)

        return json
    }
}

/*
 * Turns one course object of a JSON reply into a flat, immutable value. The caller supplies the
 * course kind, either "major" or "minor", because it is not read from the object.
 */
package com.rendavel.home.junior.model

import org.json.JSONArray
import org.json.JSONObject

/**
 * One course of the student, "major" for a main course and "minor" for a vice course. Missing
 * counts read as 0 and missing texts as empty strings.
 */
class CurriculumInfo(
    val type: String,
    val kid: Long,
    val teaid: Long,
    val sid: Long,
    val stype: Int,
    val ctype: Int,
    val k12Grade: Int,
    val subKids: JSONArray?,
    val curriculumtitle: String,
    val icon: String,
    val totallessonnum: Int,
    val leftlessonnum: Int,
    val canuselessonnum: Int,
    val leftworthlesssections: Int,
    val fixedforbid: Boolean,
    val fixedforbidalert: String
) {
    companion object {
        /**
         * Each field is read with an org.json opt getter, so a missing key gives a default instead
         * of an exception. For example, an object without "leftlessonnum" gives 0, and subKids
         * stays null unless "subkids" holds an array. The JSON keys are all lowercase, so the
         * k12Grade property comes from "k12grade".
         */
        fun parse(type: String, json: JSONObject): CurriculumInfo {
            return CurriculumInfo(
                type,
                json.optLong("kid"),
                json.optLong("teaid"),
                json.optLong("sid"),
                json.optInt("stype"),
                json.optInt("ctype"),
                json.optInt("k12grade"),
                json.optJSONArray("subkids"),
                json.optString("curriculumtitle"),
                json.optString("icon"),
                json.optInt("totallessonnum"),
                json.optInt("leftlessonnum"),
                json.optInt("canuselessonnum"),
                json.optInt("leftworthlesssections"),
                json.optBoolean("fixedforbid"),
                json.optString("fixedforbidalert")
            )
        }
    }
}

package com.obvalia.intensive_reading.model

import org.json.JSONObject

/**
 * One booked picture-book lesson. mStartTime is in seconds and 0 for the placeholder row that
 * leads to the schedule list; mLeftSeconds counts down to the start.
 */
class InteractivePictureBookAppointment(
    @JvmField val mCourseId: Long,
    @JvmField val mStartTime: Long,
    @JvmField val mLeftSeconds: Long,
    @JvmField val mSectionId: Long,
    @JvmField val mCoursewareId: Long,
    @JvmField val mSecVersion: Int,
    @JvmField val mAvatar: String,
    @JvmField val mLevelTitle: String,
    @JvmField val mUnitTitle: String,
    @JvmField val mHasPreview: Boolean
) {
    companion object {
        /**
         * Null for a null object.
         */
        fun parse(json: JSONObject?): InteractivePictureBookAppointment? {
            json ?: return null
            return InteractivePictureBookAppointment(
                json.optLong("kid"), json.optLong("stamp"), json.optLong("leftseconds"),
                json.optLong("secid"), json.optLong("coursewareid"), json.optInt("secversion"),
                json.optString("avatar"), json.optString("leveltitle"), json.optString("unittitle"),
                json.optBoolean("haspreview")
            )
        }
    }
}

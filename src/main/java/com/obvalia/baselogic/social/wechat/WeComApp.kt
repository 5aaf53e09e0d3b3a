/*
 * Describes a WeCom app by app ID, agent ID and schema. The companion hands out the single
 * "teacher" entry only when the running app is the teacher app, and null otherwise.
 */
package com.obvalia.baselogic.social.wechat

import com.obvalia.utils.AppInstanceHelper

data class WeComApp(
    val appID: String,
    val agentId: String,
    val schema: String
) {
    companion object {
        private val apps = hashMapOf(
            "teacher" to WeComApp(
                "YOUR_WECOM_APP_ID",
                "YOUR_WECOM_AGENT_ID",
                "YOUR_WECOM_SCHEMA"
            )
        )

        fun getTeacherApp(): WeComApp? {
            return if (AppInstanceHelper.isTeacherApp()) {
                apps["teacher"]
            } else null
        }
    }
}

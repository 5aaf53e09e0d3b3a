package cn.obvalia.junior.afterclass.model

import org.json.JSONObject

/**
 * One ready-made share message of a class report: the text the student can copy, and its id.
 */
class OrderDialogBean(val id: Int, val content: String) {
    companion object {
        fun parse(json: JSONObject): OrderDialogBean {
            return OrderDialogBean(json.optInt("id"), json.optString("content"))
        }
    }
}

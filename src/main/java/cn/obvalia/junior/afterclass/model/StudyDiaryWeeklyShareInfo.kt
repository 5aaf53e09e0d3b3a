package cn.obvalia.junior.afterclass.model

import org.json.JSONObject

/**
 * This week's study diary share state: whether the student should share, the button text, the
 * reward and the prompt shown above the list.
 */
class StudyDiaryWeeklyShareInfo(
    val buttontext: String,
    val shouleshare: Boolean,
    val coin: Int,
    val shouldrewardcoin: Int?,
    val alerttext: String?,
    val confirmtype: Int,
    val imageurl: String?,
    val imagecontent: String?,
    val iconurl: String?,
    val toast: String?,
    val groupid: String?
) {
    companion object {
        /**
         * A missing "shouldrewardcoin" stays null.
         */
        fun parse(json: JSONObject): StudyDiaryWeeklyShareInfo {
            return StudyDiaryWeeklyShareInfo(
                json.optString("buttontext"),
                json.optBoolean("shouleshare"),
                json.optInt("coin"),
                if (json.has("shouldrewardcoin")) json.optInt("shouldrewardcoin") else null,
                json.optString("alerttext"),
                json.optInt("confirmtype"),
                json.optString("imageurl"),
                json.optString("imagecontent"),
                json.optString("iconurl"),
                json.optString("toast"),
                json.optString("groupid")
            )
        }
    }
}

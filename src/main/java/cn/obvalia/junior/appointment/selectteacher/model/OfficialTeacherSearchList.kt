package cn.obvalia.junior.appointment.selectteacher.model

import android.text.TextUtils
import com.obvalia.talk.baseservice.query.QueryList
import com.obvalia.talk.profile.profile.ServicerProfile
import org.json.JSONObject

/**
 * Teachers of the course whose name matches the typed keyword, read from the teacher search.
 * Items name the teacher by uid; the profiles come in ext.userinfos.
 */
class OfficialTeacherSearchList(private val courseId: Long) : QueryList<ServicerProfile>() {

    private val users = HashMap<Long, ServicerProfile>()
    private var keyword = ""

    override fun getQueryUrlSuffix(): String = "/teacherapi/teachermg/search/teacher/es"

    override fun fillQueryBody(json: JSONObject?) {
        super.fillQueryBody(json)
        json?.put("kid", courseId)
        if (!TextUtils.isEmpty(keyword)) {
            json?.put("keyword", keyword)
        }
    }

    override fun parseExtension(json: JSONObject?) {
        val array = json?.optJSONArray("userinfos") ?: return
        for (i in 0 until array.length()) {
            val profile = ServicerProfile().parse(array.optJSONObject(i))
            users[profile.id()] = profile
        }
    }

    override fun parseItem(json: JSONObject?): ServicerProfile? {
        if (json == null) return null
        val uid = if (json.has("uid")) json.optLong("uid") else json.optLong("_id")
        return users[uid]
    }

    /**
     * A new keyword loads the list again from the first page.
     */
    fun setFilter(filter: String) {
        if (keyword == filter) return
        keyword = filter
        refresh()
    }
}

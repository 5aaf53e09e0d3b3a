/*
 * Pages teacher results for one course and grade from the appoint teacher endpoint on top of the
 * QueryList base. Each request body carries the course, a follow flag, the grade, a fixed limit of
 * 5, any filter fields and an optional stamp. parseExtension stores the response's userinfos
 * profiles by uid, and parseItem turns an item row into a FilterableTeacher only when a profile
 * for its uid is stored. Setting filters or stamps calls refresh, which resets the follow flag to
 * true. parseNotItemEntityBeforeItems copies the response's isfollow into the flag sent with the
 * next query.
 */
package cn.obvalia.junior.appointment.selectteacher.model

import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseservice.query.QueryList
import com.obvalia.talk.profile.profile.ServicerProfile
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TeacherFilterList(
    private val mCourseId: Long,
    private val k12Grade: Int
) : QueryList<FilterableTeacher>() {

    /**
     * Null means no voice, gender or country fields are sent; it is replaced through
     * setFilterData.
     */
    private var teacherFilterData: TeacherFilterData? = null

    /**
     * 0 means no stamp; only values above zero are sent, as a one-element array.
     */
    private var mStamps = 0L

    /**
     * Chooses the key for the stamp array: true sends stampsbyone, false sends appointstamps.
     */
    private var isSingle = true

    /**
     * Sent as isfollow; refresh resets it to true, and each parsed response overwrites it, falling
     * back to true when the key or object is absent.
     */
    private var isFollow = true

    /**
     * Profiles keyed by uid. They are filled from userinfos and never cleared here, so profiles
     * from earlier pages stay available to parseItem.
     */
    private val mUsers: HashMap<Long, ServicerProfile> = HashMap()
    override fun parseItem(jsonObject: JSONObject?): FilterableTeacher? {
        if (jsonObject == null) {
            return null
        }
        val uid = jsonObject.optLong("uid")
        // A row whose uid has no stored profile yields null; a missing uid reads as 0 through
        // optLong.
        val user = mUsers[uid]
        if (user != null) {
            val isFollowed = jsonObject.optBoolean("isfollow")
            val isPreferred = jsonObject.optBoolean("isperferred")
            val isDefault = jsonObject.optBoolean("isdefault")
            return FilterableTeacher(user, isFollowed, isPreferred, isDefault)
        }
        return null
    }

    @Throws(JSONException::class)
    override fun fillQueryBody(jsonObject: JSONObject?) {
        super.fillQueryBody(jsonObject)
        jsonObject?.put("kid", mCourseId)
        jsonObject?.put("isfollow", isFollow)
        jsonObject?.put("grade", k12Grade)
        jsonObject?.put("limit", 5)
        teacherFilterData?.let {
            // 0 (NONE) means no preference, so the voice or gender key is left out entirely.
            if (it.voice != 0) {
                jsonObject?.put("voice", it.voice)
            }
            if (it.gender != 0) {
                jsonObject?.put("gender", it.gender)
            }
            // Once a filter is set, both country arrays are always sent, even when empty.
            val countriesArray = JSONArray()
            for (country in it.countries) {
                countriesArray.put(country)
            }
            jsonObject?.put("countries", countriesArray)
            val notCountriesArray = JSONArray()
            for (notCountry in it.notCountries) {
                notCountriesArray.put(notCountry)
            }
            jsonObject?.put("notcountries", notCountriesArray)
        }
        // Example: setStamps(42) with isSingle true sends stampsbyone [42]; with isSingle false it
        // sends appointstamps [42].
        if (mStamps > 0) {
            val stampsArray = JSONArray()
            stampsArray.put(mStamps)
            jsonObject?.put(if (isSingle) "stampsbyone" else "appointstamps", stampsArray)
        }
    }

    override fun getQueryUrlSuffix(): String {
        return "/teacherapi/teachermg/appoint/teacher/get"
    }

    override fun parseExtension(jsonObject: JSONObject?) {
        val userInfos = jsonObject?.optJSONArray("userinfos")
        if (userInfos != null && userInfos.length() > 0) {
            for (i in 0 until userInfos.length()) {
                val user = ServicerProfile().parse(userInfos.optJSONObject(i))
                // the parsed profile is stored through an untyped view of the map
                @Suppress("UNCHECKED_CAST")
                val users = mUsers as MutableMap<Long, MemberInfo>
                // A repeated id replaces the profile stored earlier.
                users[user.id()] = user
            }
        }
    }

    fun setFilterData(teacherFilterData: TeacherFilterData?) {
        this.teacherFilterData = teacherFilterData
        // Restarts paging so the new filter applies from the first page.
        refresh()
    }

    fun setStamps(stamps: Long) {
        this.mStamps = stamps
        refresh()
    }

    fun setSingle(isSingle: Boolean) {
        // Unlike the other setters this does not refresh, so the new key takes effect from the
        // next query sent.
        this.isSingle = isSingle
    }

    override fun parseNotItemEntityBeforeItems(jsonObject: JSONObject?) {
        // A null response object leaves the flag true.
        isFollow = jsonObject?.optBoolean("isfollow", true) ?: true
    }

    override fun queryMore() {
        // Drops the items already held before the next page is requested, so they are not kept
        // alongside it.
        mItems.clear()
        super.queryMore()
    }

    override fun refresh() {
        // Resets the flag so every restart queries with isfollow true, whatever the last response
        // said.
        isFollow = true
        super.refresh()
    }
}

/*
 * Builds and parses a teacher query for one course. The filter setters store gender, country, tag
 * and stamp values and call refresh. fillQueryBody copies only the filters that are set into the
 * request JSON. parseExtension caches the response's userinfos profiles by id, and parseItem joins
 * each item row to that cache, so a row whose profile was not cached yields null.
 */
package cn.obvalia.junior.appointment.selectteacher.model

import android.text.TextUtils
import androidx.annotation.IntRange
import com.obvalia.talk.baseservice.query.QueryList
import com.obvalia.talk.profile.profile.ServicerProfile
import org.json.JSONArray
import org.json.JSONObject

/**
 * 可筛选老师的列表queryList
 */
class OfficialCourseTeacherFilterList(private val mCourseId: Long, private val suffix: String): QueryList<FilterableTeacher>() {
    /**
     * Profiles keyed by user id; this class only adds or overwrites entries and never clears them.
     */
    private val mUsers = HashMap<Long, ServicerProfile>()
    private var mGender: Int = 0
    private var mCountry = ""
    private val mTagIdList = ArrayList<Int>()
    private var mStamps: Long = 0
    private var mLimit = 10

    override fun fillQueryBody(json: JSONObject?) {
        super.fillQueryBody(json)
        json?.put("kid", mCourseId)
        // A gender of zero or less means no gender filter, so the key is left out.
        if (mGender > 0) {
            json?.put("gender", mGender)
        }
        // An empty country means no country filter.
        if (!TextUtils.isEmpty(mCountry)) {
            json?.put("country", mCountry)
        }
        if (!mTagIdList.isNullOrEmpty()) {
            val tagIdArray = JSONArray()
            for (id in mTagIdList) {
                tagIdArray.put(id)
            }
            json?.put("tagids", tagIdArray)
        }
        // Only a positive stamp is sent, wrapped as a one-element array, so 5 becomes [5].
        if (mStamps > 0) {
            val stampsArray = JSONArray()
            stampsArray.put(mStamps)
            json?.put("stamps", stampsArray)
        }
        // Sent on every query, whatever filters are set.
        json?.put("isperferred", true)
        if (mLimit > 0) {
            json?.put("limit", mLimit)
        }
    }

    override fun parseExtension(json: JSONObject?) {
        val userInfoJsonAry = json?.optJSONArray("userinfos")
        if (userInfoJsonAry != null && userInfoJsonAry.length() > 0) {
            for (i in 0 until userInfoJsonAry.length()) {
                val userInfo = ServicerProfile().parse(userInfoJsonAry.optJSONObject(i))
                mUsers[userInfo.id()] = userInfo
            }
        }
    }

    /**
     * Each filter setter calls refresh right away, so changing two filters calls refresh twice.
     */
    fun setCountry(countryCode: String) {
        mCountry = countryCode
        refresh()
    }

    fun setGender(@IntRange gender: Int) {
        mGender = gender
        refresh()
    }

    fun setStamps(stamps: Long) {
        mStamps = stamps
        refresh()
    }

    fun setTagIdList(tagIds: ArrayList<Int>) {
        mTagIdList.clear()
        mTagIdList.addAll(tagIds)
        refresh()
    }

    override fun parseItem(json: JSONObject?): FilterableTeacher? {
        if (json == null) return null
        // The id is taken from uid, else _id, else 0; a 0 id matches only a profile cached under
        // 0.
        val uid: Long = if (json.has("uid")) {
            json.optLong("uid")
        } else if (json.has("_id")) {
            json.optLong("_id")
        } else {
            0
        }
        val userInfo = mUsers[uid]
        if (userInfo != null) {
            val isFollowed = json.optBoolean("isfollow")
            val isPreferred = json.optBoolean("isperferred")
            val isDefault = json.optBoolean("isdefault")
            return FilterableTeacher(userInfo, isFollowed, isPreferred, isDefault)
        }
        // Rows without a cached profile produce null instead of an item.
        return null
    }

    override fun getQueryUrlSuffix(): String {
        return suffix
    }

    /**
     * Unlike the filter setters, setLimit does not call refresh, so the new value applies to the
     * next query; zero or less leaves the limit key out.
     */
    fun setLimit(limit: Int) {
        mLimit = limit
    }
}

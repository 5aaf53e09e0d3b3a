/*
 * Process-wide singleton that keeps the latest curriculum response, its major curriculum entries
 * and a set of bind listeners. updateFromJson stores all three values and also persists the entry
 * array under a key for the current account. getMajorCurriculumInfos falls back to that persisted
 * copy when nothing is in memory. bookSingleClass branches on the in-memory entry count: one entry
 * goes to the fixed callback unless it is forbidden, several pass the whole response string to
 * more, and none shows a toast. notifyUserBind posts an EventBus event, then calls every
 * registered listener.
 */
package cn.obvalia.junior.appointment.utils

import androidx.fragment.app.FragmentActivity
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.constants.SingleClassAppointmentUtilsEventType
import com.obvalia.baselogic.constants.UserBind
import com.obvalia.course.R
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.Event
import com.obvalia.utils.SPUtil
import de.greenrobot.event.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object SingleClassAppointmentUtils {

    /**
     * addBindListener skips duplicates, so each listener runs once per notifyUserBind, in
     * registration order.
     */
    private val bindListeners = ArrayList<OnPurchaseCourseUserBind>()

    /**
     * The key is built from the account that is current at each use, so an account switch in
     * the same process uses the new account's key.
     */
    private val kUserCourseList: String
        get() = "UserCourseList-${AccountImpl.getCurrentAccount().userId}"

    /**
     * These three fields are set together, and only by updateFromJson. A non-null
     * majorCurriculumInfos therefore implies a non-null lastResponse.
     */
    private var userInfos: JSONObject? = null
    private var majorCurriculumInfos: JSONArray? = null
    private var lastResponse: JSONObject? = null

    interface OnPurchaseCourseUserBind {
        fun onUserBind(kid: Long, memberInfo: MemberInfo, from: String) {}
        fun afterUserBind(kid: Long, memberInfo: MemberInfo)
    }

    /**
     * The EventBus event is posted before any listener runs. Each listener gets onUserBind and
     * then afterUserBind before the next listener is called.
     */
    fun notifyUserBind(kid: Long, bindMember: MemberInfo, from: String) {
        val event = Event(SingleClassAppointmentUtilsEventType.ON_BIND)
        event.setData(UserBind(kid, bindMember))
        EventBus.getDefault().post(event)

        if (bindListeners.isNotEmpty()) {
            for (listener in bindListeners) {
                listener.onUserBind(kid, bindMember, from)
                listener.afterUserBind(kid, bindMember)
            }
        }
    }

    /**
     * The parsed fallback is not stored back into the field, so every call re-reads and re-parses
     * the cache until updateFromJson runs. A parse failure returns the still-null field.
     */
    fun getMajorCurriculumInfos(): JSONArray? {
        // Nothing loaded yet: fall back to the copy cached for the current account
        if (majorCurriculumInfos == null) {
            val infosString = SPUtil.getString(getCacheKey())

            try {
                return JSONArray(infosString)
            } catch (ignore: Exception) {
            }
        }

        return majorCurriculumInfos
    }

    fun updateFromJson(json: JSONObject?) {
        lastResponse = json
        val ext = json?.optJSONObject("ext")
        userInfos = ext?.optJSONObject("userinfos")
        majorCurriculumInfos = json?.optJSONObject("ent")?.optJSONArray("majorcurriculuminfo")
        // When the array is null, Kotlin's toString yields "null", and that text is saved. A later
        // JSONArray("null") throws, the catch above swallows it, and the getter returns null.
        SPUtil.putString(getCacheKey(), majorCurriculumInfos.toString())
    }

    fun addBindListener(listener: OnPurchaseCourseUserBind) {
        if (!bindListeners.contains(listener)) {
            bindListeners.add(listener)
        }
    }

    /**
     * Reads the field directly rather than getMajorCurriculumInfos, so the persisted copy is not
     * consulted here. For example, 3 entries call more, 1 entry may call fixed, and 0 entries or a
     * null field show the toast.
     */
    @Throws(JSONException::class)
    fun bookSingleClass(
        context: FragmentActivity,
        fixed: (MemberInfo?, kid: Long, sid: Long, stype: Int, ctype: Int) -> Unit,
        more: (string: String) -> Unit
    ) {
        val curriculumInfos = majorCurriculumInfos
        if (curriculumInfos == null) {
            RendavelToastUtils.showShortToast(context.getString(R.string.no_course_to_appoint_tip))
        } else if (curriculumInfos.length() > 1) {
            more.invoke(lastResponse.toString())
        } else if (curriculumInfos.length() == 1) {
            // Only the first entry is read. optLong and optInt give 0 for missing keys, and teaid
            // is wrapped in a MemberInfo for the callback.
            val kid = (curriculumInfos.get(0) as JSONObject).optLong("kid")
            val teaId = (curriculumInfos.get(0) as JSONObject).optLong("teaid")
            val sid = (curriculumInfos.get(0) as JSONObject).optLong("sid")
            val sType = (curriculumInfos.get(0) as JSONObject).optInt("stype")
            val cType = (curriculumInfos.get(0) as JSONObject).optInt("ctype")
            val fixedForbid = (curriculumInfos.get(0) as JSONObject).optBoolean("fixedforbid")
            val fixedForbidAlert = (curriculumInfos.get(0) as JSONObject).optString("fixedforbidalert")
            // A forbidden entry shows the server-supplied alert text instead of invoking fixed.
            if (fixedForbid) {
                RendavelToastUtils.showShortToast(fixedForbidAlert)
            } else fixed.invoke(MemberInfo(teaId), kid, sid, sType, cType)
        } else {
            RendavelToastUtils.showShortToast(context.getString(R.string.no_course_to_appoint_tip))
        }

        // Logged after every branch, including the toast branches.
        UMAnalyticsHelper.onEvent(
            context,
            "Home_Kid_Page",
            "点击课程-预约按钮-跳预约"
        )

    }

    /**
     * Resolved on every call, so reads and writes use the key of whichever account is current at
     * that moment.
     */
    private fun getCacheKey() = kUserCourseList

    fun removeBindListener(listener: OnPurchaseCourseUserBind) {
        bindListeners.remove(listener)
    }
}

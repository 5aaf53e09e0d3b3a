/*
 * Keeps the current user's selectable courses in memory and in SPUtil storage, and fans out
 * user-bind notifications. saveCourses replaces the list; until it runs, chooseCourse and
 * findCourseTitle work on an empty list. notifyUserBind first posts an ON_BIND event on the
 * default EventBus and then calls each registered listener with the same arguments.
 */
package cn.obvalia.junior.appointment.component.data

import androidx.fragment.app.FragmentActivity
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.model.SelectCourseContent
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.constants.SingleClassAppointmentUtilsEventType
import com.obvalia.baselogic.constants.UserBind
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.Event
import com.obvalia.utils.SPUtil
import de.greenrobot.event.EventBus
import org.json.JSONObject

object SingleClassAppointmentUtils {
    /**
     * The key is built from the user id at each use, so an account change uses the new key.
     */
    private val userCourseListKey: String
        get() = "UserCourseList-" + AccountImpl.getInstance().getUserId()
    /**
     * This object only ever adds listeners: addUserBindListener refuses duplicates and nothing
     * here removes one.
     */
    private val listeners: ArrayList<OnPurchaseCourseUserBind> = arrayListOf()
    private var courses = mutableListOf<SelectCourseContent>()

    fun notifyUserBind(kid: Long, memberInfo: MemberInfo, from: String) {
        EventBus.getDefault().post(
            Event(SingleClassAppointmentUtilsEventType.ON_BIND).apply {
                setData(UserBind(kid, memberInfo))
            })
        listeners.forEach {
            it.onUserBind(kid, memberInfo, from)
        }
    }

    fun addUserBindListener(listener: OnPurchaseCourseUserBind) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun chooseCourse(
        context: FragmentActivity,
        fixed: ((course: SelectCourseContent) -> Unit),
        more: ((courses: MutableList<SelectCourseContent>) -> Unit)
    ) {
        // Two or more courses always go to more without any fixedforbid check. With one course,
        // fixedforbid shows its alert; otherwise k12Grade 3 goes to more and k12Grade 0 goes to
        // fixed.
        when (courses.size) {
            0 -> {
                RendavelToastUtils.showShortToast(context.getString(R.string.no_course_to_appoint_tip))
            }
            1 -> {
                val course = courses[0]
                if (course.fixedforbid) {
                    RendavelToastUtils.showShortToast(course.fixedforbidalert)
                } else {
                    if (course.k12Grade > 0) {
                        more.invoke(courses)
                    } else {
                        fixed.invoke(course)
                    }
                }
            }
            else -> {
                more.invoke(courses)
            }
        }
    }

    /**
     * Returns the title of the first course whose kid matches, also counting K12 courses that
     * contain the kid among their sub-courses; returns null when nothing matches.
     */
    fun findCourseTitle(kid: Long): String? {
        val list = ArrayList<SelectCourseContent>()
        for (item in courses) {
            var isContains = item.kid == kid
            // K12 课程也按子课程匹配
            if (!isContains && item.k12Grade > 0) {
                isContains = item.subCourses.any { it.kid == kid }
            }
            if (isContains) {
                list.add(item)
            }
        }
        return if (list.isNotEmpty()) list[0].courseTitle else null
    }

    fun saveCourses(json: JSONObject?) {
        // A null json leaves an empty list, and the stored value is then the text "null" from
        // Kotlin's nullable toString.
        courses = (json?.let { SelectCourseContent.parse(it) } ?: mutableListOf())
        SPUtil.putString(userCourseListKey, json.toString())
    }
}

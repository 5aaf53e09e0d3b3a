/*
 * Fetches a student's held course, or the list of bound course types, over HTTP, with each request
 * bound to the given activity's lifecycle. Both listeners read the "majorcurriculuminfo" array
 * under "ent" from the response. When the array has exactly one entry, the teacher profile is
 * taken from "ext.userinfos" and passed to `fixed` together with the class id, lesson id, service
 * type and course type. When it has several entries, the whole response JSON is passed to `more`
 * as text. A single entry flagged "fixedforbid" shows its alert toast instead, and neither
 * callback runs.
 */
package cn.obvalia.junior.appointment.operation

import androidx.fragment.app.FragmentActivity
import cn.obvalia.junior.appointment.R
import com.obvalia.image.MemberInfo
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.profile.profile.ServicerProfile
import org.json.JSONArray

object CourseTypeOperation {

  /**
   * Handles the hold request: a failed request or null data does nothing, and an empty array shows
   * the "no hold course" toast.
   */
  private fun onHoldResult(
      fixed: (info: MemberInfo, classId: Long, lessonId: Long, serviceType: Int, courseType: Int) -> Unit,
      activity: FragmentActivity,
      more: (data: String) -> Unit,
      httpTask: HttpTask) {
    httpTask.result.run {
      if (success) {
        data?.run {
          // A missing "ent" object or a missing array is treated as an empty array, so it takes
          // the zero-length branch.
          val holdArray = optJSONObject("ent")?.optJSONArray("majorcurriculuminfo") ?: JSONArray()
          if (holdArray.length() == 1) {
            if (holdArray.optJSONObject(0).optBoolean("fixedforbid")) {
              RendavelToastUtils.showShortToast(holdArray.optJSONObject(0).optString("fixedforbidalert"))
              // This returns from onHoldResult itself, so `fixed` is skipped after the alert.
              return
            }
            // Profiles are keyed by the teacher id as a decimal string, so a "teaid" of 123 is
            // looked up under "123".
            val members = optJSONObject("ext").optJSONObject("userinfos")
            val memberId = holdArray.optJSONObject(0).optLong("teaid")
            val lessonId = holdArray.optJSONObject(0).optLong("sid")
            val classId = holdArray.optJSONObject(0).optLong("kid")
            val serviceType = holdArray.optJSONObject(0).optInt("stype")
            val courseType = holdArray.optJSONObject(0).optInt("ctype")
            fixed(
                ServicerProfile().parse(members.optJSONObject("$memberId")),
                classId,
                lessonId,
                serviceType,
                courseType
            )
          } else if (holdArray.length() == 0) {
            RendavelToastUtils.showShortToast(activity.getString(R.string.appointment_no_hold_course))
          } else {
            // The whole data object is passed, not just the array, so `more` can parse "ent" and
            // "ext" itself.
            more(toString())
          }
        }
      }
    }
  }

  /**
   * Parses the same structure as onHoldResult, but an empty array is ignored silently here instead
   * of showing a toast.
   */
  private fun onCourseTypeListResult(
      fixed: (info: MemberInfo, classId: Long, lessonId: Long, serviceType: Int, courseType: Int) -> Unit,
      more: (data: String) -> Unit,
      task: HttpTask?) {
    // A null task ends the handler without calling either callback.
    task ?: return
    task.result.run {
      if (success) {
        data.run {
          val holdArray = optJSONObject("ent")?.optJSONArray("majorcurriculuminfo") ?: JSONArray()
          if (holdArray.length() == 1) {
            if (holdArray.optJSONObject(0).optBoolean("fixedforbid")) {
              RendavelToastUtils.showShortToast(holdArray.optJSONObject(0).optString("fixedforbidalert"))
              return
            }
            val members = optJSONObject("ext").optJSONObject("userinfos")
            val memberId = holdArray.optJSONObject(0).optLong("teaid")
            val lessonId = holdArray.optJSONObject(0).optLong("sid")
            val classId = holdArray.optJSONObject(0).optLong("kid")
            val serviceType = holdArray.optJSONObject(0).optInt("stype")
            val courseType = holdArray.optJSONObject(0).optInt("ctype")
            fixed(
                ServicerProfile().parse(members.optJSONObject("$memberId")),
                classId,
                lessonId,
                serviceType,
                courseType
            )
          } else if (holdArray.length() != 0) {
            more(toString())
          }
        }
      }
    }
  }

  /**
   * Sends the teacher id as the "teaid" parameter; the activity serves as both lifecycle owner and
   * string source for the empty-result toast.
   */
  fun fetchHoldCourse(
      activity: FragmentActivity,
      teacherId: Long,
      fixed: (info: MemberInfo, classId: Long, lessonId: Long, serviceType: Int, courseType: Int) -> Unit,
      more: (data: String) -> Unit) {
    HttpTaskBuilder("/kidapi/ugc/curriculum/student/hold/withteaid")
        .addParam("teaid", teacherId)
        .setLifecycleOwner(activity)
        .setListener { onHoldResult(fixed, activity, more, it) }
        .execute()
  }

  fun fetchCourseTypeList(
      activity: FragmentActivity,
      fixed: (info: MemberInfo, classId: Long, lessonId: Long, serviceType: Int, courseType: Int) -> Unit,
      more: (data: String) -> Unit) {
    HttpTaskBuilder("/kidapi/appointment/bind/coursetype/list")
        .setLifecycleOwner(activity)
        .setListener { onCourseTypeListResult(fixed, more, it) }
        .execute()
  }
}

/*
 * Sends three independent HTTP requests used by the schedule table: whether any lessons remain,
 * the next level plan, and whether to show a WeChat binding prompt. Each public function builds a
 * request bound to an optional lifecycle owner, and a private listener parses the response into
 * plain values for the caller's lambdas.
 */
package cn.obvalia.junior.appointment.operation

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

object ScheduleTableOperation {

  /**
   * Reports true as soon as any entry in "ent" has a "remain" above zero; for example, remains of
   * [0, 2] give true at the second entry. A failed request, a missing array or all-zero remains
   * fall through to false.
   */
  private fun onRemainLessonResult(result: (Boolean) -> Unit, task: HttpTask) {
    task.result.run {
      if (success) {
        this.data.run {
          val resultArray = optJSONArray("ent")
          if (resultArray != null) {
            for (i in 0 until resultArray.length()) {
              val resultInfo = resultArray.getJSONObject(i)
              if (resultInfo.optInt("remain") > 0) {
                result(true)
                // Returning here skips the final result(false), so `result` is invoked exactly
                // once.
                return
              }
            }
          }
        }
      }
    }
    result(false)
  }

  private fun onNextPlanResult(
      success: (levelText: String?, nextTitle: String?) -> Unit,
      failed: (errMsg: String) -> Unit,
      task: HttpTask) {
    task.result.run {
      if (this.success) {
        val ent = data.optJSONObject("ent")
        // A missing "ent" or "info" gives null for both values; a present "info" without the key
        // gives optString's empty string.
        val levelText = ent?.optJSONObject("info")?.optString("leveltext")
        val nextLessonTitle = ent?.optJSONObject("info")?.optString("title")
        success(levelText, nextLessonTitle)
      } else {
        failed(errorMessage())
      }
    }
  }

  /**
   * Only successful responses reach `success`; on failure no callback runs. The coin value falls
   * back to 0 when "ent" is absent.
   */
  private fun onWechatBindResult(
      success: (show: Boolean?, title: String?, desc: String?, coin: Int, router: String?) -> Unit,
      task: HttpTask) {
    task.result.run {
      if (this.success) {
        val ent = data.optJSONObject("ent")
        success(
            ent?.optBoolean("show"),
            ent?.optString("title"),
            ent?.optString("desc"),
            ent?.optInt("coin") ?: 0,
            ent?.optString("router")
        )
      }
    }
  }

  fun checkRemainLesson(context: Context?, result: (remainLesson: Boolean) -> Unit) {
    HttpTaskBuilder("/kidapi/ugc/curriclum/student/remain/lesson/get")
        .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
        .setListener { onRemainLessonResult(result, it) }
        .execute()
  }

  fun fetchNextPlan(
      owner: LifecycleOwner?,
      success: (levelText: String?, nextTitle: String?) -> Unit,
      failed: (errMsg: String) -> Unit) {
    HttpTaskBuilder("/rtc/userlevel/plan/next/get")
        .addParam("uid", AccountHelper.getAccount().accountTask)
        .setLifecycleOwner(owner)
        .setAutoIgnoreProgressDialog(true)
        .setListener { onNextPlanResult(success, failed, it) }
        .execute()
  }

  fun checkWechatBind(
      owner: LifecycleOwner?,
      success: (show: Boolean?, title: String?, desc: String?, coin: Int, router: String?) -> Unit) {
    HttpTaskBuilder("/kidstudentother/wechat/bind/check/curriculum")
        .addParam("stuid", AccountHelper.getAccount().accountTask)
        .setLifecycleOwner(owner)
        .setListener { onWechatBindResult(success, it) }
        .execute()
  }
}

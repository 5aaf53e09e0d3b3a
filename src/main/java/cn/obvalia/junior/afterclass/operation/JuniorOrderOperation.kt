package cn.obvalia.junior.afterclass.operation

import android.app.Activity
import android.content.Context
import cn.obvalia.junior.afterclass.model.OrderDialogBean
import com.obvalia.account.AccountImpl
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

/**
 * Order requests of the after-class list: share messages, homework reward and replay records.
 */
object JuniorOrderOperation {

    fun interface OnHomeworkReward {
        fun onHomeworkReward(starCount: Int, isDone: Boolean)
    }

    /**
     * Hands over the share messages of the order's class report; a failed request gives an empty
     * list.
     */
    fun getOrderDialogMessages(activity: Activity, orderId: Long, callback: (ArrayList<OrderDialogBean>) -> Unit) {
        HttpTaskBuilder("/kidapi/kidstudentother/class/report/share/messages")
            .addParam("orderid", orderId)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(activity))
            .setListener { task ->
                val messages = ArrayList<OrderDialogBean>()
                if (task.result.success) {
                    val list = task.result.data?.optJSONObject("ent")?.optJSONArray("list")
                    if (list != null) {
                        for (i in 0 until list.length()) {
                            list.optJSONObject(i)?.let { messages.add(OrderDialogBean.parse(it)) }
                        }
                    }
                }
                callback.invoke(messages)
            }
            .execute()
    }

    /**
     * The star coins the homework still gives and whether it is done; nothing is handed over when
     * the request fails.
     */
    fun fetchHomeworkReward(context: Context, homeworkId: Long, lessonId: Long, uid: Long, listener: OnHomeworkReward) {
        HttpTaskBuilder("/kidapi/kidhomework/reward/get")
            .addParam("homeworkid", homeworkId)
            .addParam("lessonid", lessonId)
            .addParam("uid", uid)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener { task ->
                if (task.result.success) {
                    val ent = task.result.data?.optJSONObject("ent")
                    listener.onHomeworkReward(ent?.optInt("starcount") ?: 0, ent?.optBoolean("isdone") ?: false)
                }
            }
            .execute()
    }

    /**
     * Tells the server that the student opened the replay of a lesson.
     */
    fun recordPlayback(context: Context, roomId: Long, startTime: Long) {
        HttpTaskBuilder("/kidapi/kidstudentother/playback/record")
            .addParam("roomid", roomId)
            .addParam("stime", startTime)
            .addParam("uid", AccountImpl.getCurrentAccount().getUserId())
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .execute()
    }
}

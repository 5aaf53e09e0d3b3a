/*
 * Requests a share poster for the given class times of one course and gives the result to a
 * listener as a picture message. The answer counts as a success only when the request succeeds and
 * returns a non-empty ent.url; otherwise onFailure gets the request's error message.
 */
package cn.obvalia.junior.appointment.operation

import android.content.Context
import cn.weldalor.im.picture.PictureMessageContent
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import org.json.JSONArray

/**
 * Fetches the share poster of booked official classes.
 */
object ShareOperation {

    /**
     * In getSharePicture, onGetPicture is only ever called with success set to true.
     */
    interface OnGetOfficialClassSharePicture {
        fun onGetPicture(success: Boolean, msg: PictureMessageContent)
        fun onFailure(msg: String)
    }

    /**
     * times are the class stamps in seconds. The poster comes back as ent.url.
     */
    fun getSharePicture(
        context: Context,
        times: ArrayList<Long>,
        courseId: Long,
        listener: OnGetOfficialClassSharePicture
    ) {
        HttpTaskBuilder("/kidapi/appointment/official/share/picture")
            .addParam("kid", courseId)
            .addParam("stamps", JSONArray(times))
            .setLifecycleOwner(context)
            .setListener { task ->
                val url = task.result.data?.optJSONObject("ent")?.optString("url")
                if (task.result.success && !url.isNullOrEmpty()) {
                    // The same url is passed as both arguments of PictureMessageContent.
                    listener.onGetPicture(true, PictureMessageContent(url, url))
                } else {
                    listener.onFailure(task.result.errorMessage())
                }
            }
            .execute()
    }
}

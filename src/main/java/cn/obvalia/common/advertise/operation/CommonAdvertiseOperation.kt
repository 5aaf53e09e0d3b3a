/*
 * Fetches the advertisement list for one ad type and turns it into Poster objects for the caller.
 * getAds sends the adtype parameter through either a caller-supplied query session or a standalone
 * HTTP task. Both paths hand the finished task to handleAdsResponse. That handler reads ent.adlist
 * and keeps only static-image and animation entries. It then reports the posters through the
 * success callback, or passes the server error message to the error callback, tagging either one
 * with the requested ad type.
 */
package cn.obvalia.common.advertise.operation

import android.text.TextUtils
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.query.QueryRoutineSession
import com.obvalia.talk.baseservice.service.Poster
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object CommonAdvertiseOperation {

    /**
     * Runs once per finished request, and on a normal return exactly one of the two callbacks is
     * invoked.
     */
    private fun handleAdsResponse(
        advertiseType: Int,
        callback: ((Int, ArrayList<Poster>) -> Unit),
        notAdBack: ((Int, String) -> Unit),
        httpTask: HttpTask
    ) {
        val ret = httpTask.result
        if (ret.success) {
            val posterArray: JSONArray? = ret.data?.optJSONObject("ent")?.optJSONArray("adlist")
            // A missing or empty list counts as a success with no posters rather than an error, so
            // the caller receives an empty list.
            if (posterArray == null || posterArray.length() == 0) {
                callback.invoke(advertiseType, ArrayList())
                return
            }
            val posters = ArrayList<Poster>()
            entries@ for (i in 0 until posterArray.length()) {
                val json = posterArray.optJSONObject(i)
                val resourcesType = json.optInt("resourcestype")
                val adId = json.optInt("adid")
                val jumpurl = json.optString("jumpurl", "")
                val desc = json.optString("text")
                val title = json.optString("name")

                // Entries whose showtype is neither 100 nor 200 produce no poster and are skipped.
                // This includes entries without the key, which default to 0.
                when (json.optInt("showtype", 0)) {
                    // static image
                    100 -> {
                        val imageUrl = json.optString("url")
                        posters.add(
                            Poster(
                                imageUrl = imageUrl,
                                route = jumpurl,
                                title = title,
                                isLottie = false,
                                desc = desc
                            )
                        )
                    }
                    // animation
                    200 -> {
                        val dynamicItems = json.optJSONArray("dynamicitems")
                        if (dynamicItems == null || dynamicItems.length() == 0) {
                            continue@entries
                        }

                        // Only the first dynamic item is used. An entry whose first item has no
                        // animation URL is dropped without failing the rest of the list.
                        val dynamic = dynamicItems.optJSONObject(0)
                        val animationUrl: String? = dynamic?.optString("animationurl")
                        if (TextUtils.isEmpty(animationUrl)) {
                            continue@entries
                        }
                        // The non-null assertion holds because TextUtils.isEmpty already rejected
                        // both null and empty above.
                        posters.add(
                            Poster(
                                imageUrl = animationUrl!!,
                                route = jumpurl,
                                title = title,
                                isLottie = true,
                                desc = desc
                            )
                        )
                    }
                }
            }
            callback.invoke(advertiseType, posters)
        } else {
            notAdBack.invoke(advertiseType, httpTask.result.errorMessage())
        }
    }

    fun getAds(
        builder: QueryRoutineSession.Companion.Builder?,
        advertiseType: Int,
        success: ((Int, ArrayList<Poster>) -> Unit),
        error: ((Int, String) -> Unit)
    ) {
        val parameter = JSONObject()
        parameter.put("adtype", advertiseType)

        try {
            // If no builder is given, or addQuery yields null, the elvis operator falls back to a
            // standalone task on the same path. Either way the response reaches handleAdsResponse.
            builder?.addQuery("/kidapi/studentoperation/getads", parameter) { task ->
                this.handleAdsResponse(advertiseType, success, error, task)
            }
                ?: HttpTaskBuilder(
                    "/kidapi/studentoperation/getads"
                ).setParams(
                    parameter
                ).setListener { task ->
                    this.handleAdsResponse(advertiseType, success, error, task)
                }.execute()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}

package cn.obvalia.common.advertise.operation

import com.obvalia.talk.baseservice.query.QueryRoutineSession
import com.obvalia.talk.baseservice.service.Poster

/**
 * Keeps the posters of each ad type for a few minutes. A query for a type that was fetched within
 * that time is answered from here; the others wait for requestPosters, whose answers go to every
 * query waiting for that type.
 */
object PosterManager {

    private const val CACHE_MILLIS = 5 * 60 * 1000L

    private class Waiting(
        val success: (Int, ArrayList<Poster>?) -> Unit,
        val error: (String?) -> Unit
    )

    private val cache = HashMap<Int, Pair<Long, ArrayList<Poster>>>()
    private val waiting = HashMap<Int, ArrayList<Waiting>>()

    /**
     * Answers the types kept since less than CACHE_MILLIS before time, and returns the others,
     * whose callbacks are kept until requestPosters answers them.
     */
    fun filterRequestAdTypes(
        time: Long,
        adTypes: ArrayList<Int>,
        success: (Int, ArrayList<Poster>?) -> Unit,
        error: (String?) -> Unit
    ): ArrayList<Int> {
        val request = ArrayList<Int>()
        adTypes.forEach { type ->
            val kept = cache[type]
            if (kept != null && time - kept.first in 0 until CACHE_MILLIS) {
                success.invoke(type, ArrayList(kept.second))
            } else {
                waiting.getOrPut(type) { ArrayList() }.add(Waiting(success, error))
                request.add(type)
            }
        }
        return request
    }

    /**
     * Fetches each type, keeps the answer with time and hands it to the callbacks waiting for it.
     */
    fun requestPosters(builder: QueryRoutineSession.Companion.Builder?, adTypes: ArrayList<Int>, time: Long) {
        adTypes.forEach { type ->
            CommonAdvertiseOperation.getAds(builder, type, { adType, posters ->
                cache[adType] = Pair(time, posters)
                waiting.remove(adType)?.forEach { it.success.invoke(adType, ArrayList(posters)) }
            }, { adType, message ->
                waiting.remove(adType)?.forEach { it.error.invoke(message) }
            })
        }
    }
}

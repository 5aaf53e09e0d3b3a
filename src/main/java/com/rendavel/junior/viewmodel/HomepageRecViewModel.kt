/*
 * Loads four homepage rows (picture books, recommended students, TV clips and recommended
 * teachers) and publishes each one through its own MutableLiveData. The three network loaders
 * either add their query to a supplied QueryRoutineSession builder or build and execute a
 * standalone HttpTask tied to the context's lifecycle owner. Both paths end in a parse method that
 * turns the JSON reply into row items. A failed request publishes an empty list. Picture books
 * chain two ExplainProductList queries: the first fetches up to six items and the second tops up
 * whatever is still missing.
 */
package com.rendavel.junior.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.alvevel.reading.product.model.ExplainProductList
import com.alvevel.reading.product.model.PictureBookProduct
import com.rendavel.junior.model.HomepageThirdGroupData
import com.rendavel.junior.model.RecommendStudentData
import com.obvalia.baselogic.activity.RendaVelBaseActivity
import com.obvalia.baselogic.serverconfig.OnlineConfig
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.query.QueryRoutineSession
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.profile.profile.ServicerProfile
import org.json.JSONObject

class HomepageRecViewModel: RendaVelViewModel() {

    companion object

    /**
     * Holds at most three tiles: up to two playable clips plus one "more" tile built from the
     * third playable clip.
     */
    val tvLiveData = MutableLiveData<ArrayList<HomepageThirdGroupData>>()
    /**
     * Holds either an empty list or at least three tiles, because two students get a third "more"
     * tile appended.
     */
    val studentLiveData = MutableLiveData<ArrayList<HomepageThirdGroupData>>()
    val teacherLiveData = MutableLiveData<ArrayList<ServicerProfile>>()
    val pictureBookLiveData = MutableLiveData<ArrayList<PictureBookProduct>>()

    /**
     * Tops up the products of [fromList] with up to [will] explain products, at most 6 in total.
     */
    private fun fillExplains(fromList: ExplainProductList, will: Int) {
        // Copies the first query's items so the second query's callback can append to them.
        val explains = arrayListOf<PictureBookProduct>()
        for (i in 0 until fromList.itemCount()) {
            explains.add(fromList.itemAt(i))
        }
        // The second query is limited to the number of slots the first query left open.
        val explainList = ExplainProductList(2)
        explainList.setLimit(will)
        explainList.registerOnQueryFinishListener { isFirstPage, isSuccess, error ->
            if (explainList.itemCount() == 0 && explains.isEmpty()) {
                pictureBookLiveData.postValue(arrayListOf())
            }
            for (i in 0 until explainList.itemCount()) {
                // Caps the combined list at six even if the second query returns more than asked.
                // Example: 4 items from the first list and 3 from the second gives only 2
                // appended, so 6 in total.
                if (explains.size < 6) {
                    explains.add(explainList.itemAt(i))
                }
            }
            pictureBookLiveData.postValue(explains)
        }
        // Starts the query whose completion runs the listener registered above.
        explainList.refresh()
    }

    fun loadPictureBooks() {
        // The row is shown only when the online config value equals "show". Any other value,
        // including a missing one, publishes an empty list and skips both queries.
        if ("show" != OnlineConfig.getInstance().getStringValue("junior_homepage_picture_enterence")) {
            pictureBookLiveData.postValue(arrayListOf())
            return
        }
        val list = ExplainProductList(1)
        list.setLimit(6)
        // Runs on every finish, whatever isSuccess says. Example: 4 items found means the top-up
        // asks for 6 - 4 = 2 more.
        list.registerOnQueryFinishListener { isFirstPage, isSuccess, error ->
            fillExplains(list, 6 - list.itemCount())
        }
        list.refresh()
    }

    fun loadStudentRecommend(
        context: Context?,
        routineSessionBuilder: QueryRoutineSession.Companion.Builder?
    ) {
        // With a builder, the query joins the shared session and is parsed when that session
        // completes; without one, a standalone task is built and executed here.
        if (routineSessionBuilder != null) {
            routineSessionBuilder.addQuery("/ugc/curriculum/excellent/student/get", JSONObject()) { task ->
                parseRecommendStudent(task)
            }
        } else {
            val task = HttpTaskBuilder("/ugc/curriculum/excellent/student/get")
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener { task -> parseRecommendStudent(task) }
                .setOptions(true, false)
            task.execute()
        }
    }

    /**
     * Shared by the TV "more" tile and by locked clips: it opens the album screen and records the
     * two analytics events.
     */
    private fun openTvAlbum() {
        ARouter.getInstance()
            .build("/videoalbum/main")
            .navigation()
        UMAnalyticsHelper.onEvent("Home_Kid_Page", "示例TV更多")
        UMAnalyticsHelper.trackEvent(
            RendaVelBaseActivity.getFrontActivity(),
            false,
            2,
            Util.getCommonParams(),
            "1.2_Homepage_page.2_Default_area.2_A608445_ele"
        )
    }

    fun loadTvRecommend(
        context: Context?,
        routineSessionBuilder: QueryRoutineSession.Companion.Builder?
    ) {
        if (routineSessionBuilder != null) {
            routineSessionBuilder.addQuery("/ugc/album/tv/recommend/get", JSONObject()) { task ->
                parseRecommendTV(task)
            }
        } else {
            val task = HttpTaskBuilder("/ugc/album/tv/recommend/get")
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener { task -> parseRecommendTV(task) }
                .setOptions(true, false)
            task.execute()
        }
    }

    /**
     * The builder defaults to null, so callers may pass only a context and get a standalone
     * request.
     */
    fun loadTeacherRecommend(
        context: Context?,
        routineSessionBuilder: QueryRoutineSession.Companion.Builder? = null
    ) {
        if (routineSessionBuilder != null) {
            routineSessionBuilder.addQuery("/ugc/curriculum/excellent/get", JSONObject()) { task ->
                parseRecommendTeacher(task)
            }
        } else {
            val task = HttpTaskBuilder("/ugc/curriculum/excellent/get")
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
                .setListener { task -> parseRecommendTeacher(task) }
                .setOptions(true, false)
            task.execute()
        }
    }

    private fun parseRecommendStudent(task: HttpTask) {
        if (task.result.success) {
            val datas = arrayListOf<RecommendStudentData>()
            // A missing "ent" or "userinfos" leaves datas empty, which then takes the
            // fewer-than-two branch below.
            task.result.data.optJSONObject("ent")?.let { ent ->
                ent.optJSONArray("userinfos")?.run {
                    for (i in 0 until this.length()) {
                        datas.add(RecommendStudentData.fromJson(this.optJSONObject(i)))
                    }
                }
            }
            // Fewer than two students hides the row with an empty list, as a failed request does.
            if (datas.size < 2) {
                studentLiveData.setValue(arrayListOf())
                return
            }
            val items = arrayListOf<HomepageThirdGroupData>()
            for (i in 0 until datas.size) {
                // Each tile opens the podcast detail for its own student, because i is a fresh
                // value on every loop pass and each lambda captures its own copy.
                items.add(HomepageThirdGroupData(datas.get(i).name,
                    datas.get(i).picture, {
                        ARouter.getInstance()
                            .build("/moments/podcast/detail")
                            .withLong("podcastId", datas.get(i).podcastId)
                            .navigation()
                    }, false))
            }
            // Exactly two students get a third tile flagged true, which logs analytics and opens
            // the moments main screen. Three or more students get no such tile.
            if (datas.size == 2) {
                items.add(HomepageThirdGroupData("",
                        "https://cdn.example/static/omp-upload-1606704092224-homepage_moments_default.png", {
                        UMAnalyticsHelper.onEvent("Home_Kid_Page", "宝宝成长秀更多")
                        UMAnalyticsHelper.trackEvent(
                            RendaVelBaseActivity.getFrontActivity(),
                            false,
                            2,
                            Util.getCommonParams(),
                            "1.2_Homepage_page.2_Default_area.2_A608442_ele"
                        )
                        ARouter.getInstance().build("/moments/main").navigation()
                    }, true))
            }
            studentLiveData.setValue(items)
        } else {
            studentLiveData.setValue(arrayListOf())
        }
    }

    private fun parseRecommendTV(task: HttpTask) {
        if (task.result.success) {
            // The "lock" object maps a tvid, written as a string, to a boolean. When it is absent,
            // current becomes null, so the clip plays instead of opening the album.
            val lock = task.result.data.optJSONObject("ext")?.optJSONObject("lock")
            val tvjArray = task.result.data.optJSONObject("ext")?.optJSONArray("tv")
            val list = arrayListOf<HomepageThirdGroupData>()
            tvjArray?.let {
                for (i in 0 until it.length()) {
                    // Only the first entry of each group's "tvs" array is used. Groups whose array
                    // is empty, or whose url does not start with "http", are skipped and do not
                    // count toward the limit.
                    val tvArray = it.optJSONObject(i)?.optJSONArray("tvs")
                    if (tvArray != null && tvArray.length() > 0) {
                        val tvJson = tvArray.optJSONObject(0)
                        val url = tvJson.optString("url", "")
                        val tvId = tvJson.optLong("tvid")
                        if (url.startsWith("http")) {
                            // From the third playable item on, a single "more" entry ends the list
                            if (list.size >= 2) {
                                list.add(
                                    HomepageThirdGroupData(null,
                                    tvJson.optString("cover"), {
                                        openTvAlbum()
                                    }, true)
                                )
                                break
                            }
                            val current = lock?.optBoolean(tvId.toString(), false)
                            list.add(HomepageThirdGroupData(null,
                                tvJson.optString("cover"), {
                                // A clip marked locked opens the album; any other clip plays in
                                // landscape through the video player route.
                                if (current == true) {
                                    openTvAlbum()
                                } else {
                                    ARouter.getInstance()
                                        .build("/media/video/play")
                                        .withString("video_path", tvJson.optString("url"))
                                        .withBoolean("landscape", true)
                                        .withBoolean("isFromAlbum", true)
                                        .navigation()
                                }
                            }, false))
                        }
                    }
                }
            }
            tvLiveData.postValue(list)
        } else {
            tvLiveData.postValue(arrayListOf())
        }
    }

    private fun parseRecommendTeacher(task: HttpTask) {
        if (task.result.success) {
            val datas = arrayListOf<ServicerProfile>()
            // Certification notes and teaching ages sit in separate objects keyed by the user id
            // as a string. When either object is missing, the lookup yields null.
            task.result.data.optJSONObject("ent")?.let {
                val userInfos = it.optJSONArray("userinfos")
                val tagJson = it.optJSONObject("teacertificationtype")
                val yearJson = it.optJSONObject("teachingage")
                userInfos?.run {
                    for (i in 0 until length()) {
                        val profile = ServicerProfile()
                        datas.add(profile.parse(userInfos.optJSONObject(i)))
                        // The lookup reads profile.uid, so it relies on parse having filled that
                        // field from the user JSON first.
                        profile.setNote(tagJson?.optString(profile.uid.toString()))
                        val age = yearJson?.optString(profile.uid.toString())
                        profile.teachingAge = age
                    }
                }
            }
            // A successful reply without "ent" still publishes, as an empty list.
            teacherLiveData.postValue(datas)
        } else {
            teacherLiveData.setValue(arrayListOf())
        }
    }
}

/*
 * Loads the training home page: after a level-status check it queries advertising posters and,
 * depending on that status, either classroom and curriculum data or a trial card, all through one
 * QueryRoutineSession. Request callbacks store their results in private fields, and the session's
 * finish listener bundles those fields into one AppointmentAndCourseData for observers. Posters go
 * straight to their own LiveData, chosen by query id. The loading flag is posted false just before
 * the session executes and true when it finishes.
 */
package com.rendavel.home.training.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.common.HomeDataRefresh
import com.rendavel.home.common.HomeDataRefreshManger
import com.rendavel.home.common.viewmodel.HomepageOrderCardViewModel
import com.rendavel.home.common.viewmodel.requestLearnInfoList
import com.rendavel.home.common.viewmodel.requestNextClassroomInfo
import com.rendavel.home.common.viewmodel.requestTrialCard
import com.rendavel.home.junior.model.AppointmentAndCourseData
import com.rendavel.junior.model.RecentAppointment
import com.rendavel.home.junior.model.TrialCardData
import com.obvalia.baselogic.banner.Banner
import com.obvalia.baselogic.utils.manage.SSLevelStudentChecker
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.query.CoroutineQueryCacheListener
import com.obvalia.talk.baseservice.query.QueryRoutineSession
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.AdvertiseService
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import org.json.JSONObject

class TrainingHomeViewModel : RendaVelViewModel(), HomeDataRefresh {

    private var orderCardViewModel:HomepageOrderCardViewModel? = null

    /**
     * These three fields are written by the request callbacks and read together only when the
     * session's finish listener fires, so it reports whatever they hold at that moment, including
     * values kept from an earlier load.
     */
    private var curriculumInfo: JSONObject? = null
    private var recentAppointment: RecentAppointment? = null
    private var isLevelStudent = false

    private val _loadingStateLive: MutableLiveData<Boolean> = MutableLiveData()
    val loadingStateLive: LiveData<Boolean> = _loadingStateLive

    private val _entrancePostersLive: MutableLiveData<ArrayList<Poster>> = MutableLiveData()
    val entrancePostersLive: LiveData<ArrayList<Poster>> = _entrancePostersLive

    private val _bannersLive: MutableLiveData<ArrayList<Banner>> = MutableLiveData()
    val bannersLive: LiveData<ArrayList<Banner>> = _bannersLive

    private val _coursePostersLive: MutableLiveData<ArrayList<Poster>> = MutableLiveData()
    val coursePostersLive: LiveData<ArrayList<Poster>> = _coursePostersLive

    private val _appointmentCourseLive: MutableLiveData<AppointmentAndCourseData> =
        MutableLiveData()
    val appointmentCourseLive: LiveData<AppointmentAndCourseData> = _appointmentCourseLive

    /**
     * Starts as TrialCardData.default and is replaced only on the non-level path, so level
     * students keep the default unless an earlier load changed it.
     */
    private var trialCardData = TrialCardData.default

    private val _trialRoute = MutableLiveData<String>()
    val trialRouteLive: LiveData<String> = _trialRoute

    companion object

    /**
     * Routes to the appointment course service with method "init" and the curriculum JSON as a
     * string, or an empty string when the JSON is null.
     */
    private fun openAppointmentCourse(jsonObject: JSONObject?) {
        val params = Param().apply {
            put("method", "init")
            put("curriculumInfo", jsonObject?.toString() ?: "")
        }
        RouterConstants.navigate(
            null,
            "/junior_appointment/service/appointment/course",
            params
        )
    }

    private fun getHomeViewData(isrefresh: Boolean) {
        // The safe cast yields null if the route does not resolve to an AdvertiseService, and then
        // the poster query below is skipped and no poster LiveData is posted.
        val advertiseService = ARouter.getInstance().build("/advertise/service/getposter").navigation() as? AdvertiseService
        // The listener can receive fromcache = true, and that flag is passed through so observers
        // can tell cached results from fresh ones.
        val session = QueryRoutineSession.Companion.Builder(object : CoroutineQueryCacheListener {
            override fun onQueryFinished(fromcache: Boolean) {
                _appointmentCourseLive.postValue(
                    AppointmentAndCourseData(
                        curriculumInfo, recentAppointment, trialCardData,isLevelStudent, fromcache
                    )
                )
                _loadingStateLive.postValue(true)
            }
        })

        // All session requests are queued inside this callback, so nothing loads until the level
        // check answers.
        SSLevelStudentChecker.checkVipStatus { isLevel ->
            isLevelStudent = isLevel

            // Posters are only reloaded when the data is not a refresh
            if (!isrefresh) {
                // 70400 is requested for everyone; the entrance and course ids depend on the level.
                val ids = if (isLevelStudent) {
                    arrayListOf(70400, 70701, 10401)
                } else {
                    arrayListOf(70400, 70702, 10402)
                }
                advertiseService?.queryAdvertisePosters(
                    session,
                    ids,
                    { qid, posterList ->
                        val loadposters = posterList ?: ArrayList()
                        // Each poster result is routed by its query id; for a level student, 70400
                        // fills the banners, 70701 the course posters and 10401 the entrance
                        // posters. An id outside these cases is ignored.
                        when (qid) {
                            10401, 10402 -> {
                                _entrancePostersLive.postValue(loadposters)
                            }
                            70400 -> {
                                // Each poster becomes a Banner carrying only its image URL and
                                // route.
                                _bannersLive.postValue(ArrayList(loadposters.map { poster ->
                                    return@map Banner(poster.imageUrl, poster.route)
                                }))
                            }
                            70701, 70702 -> {
                                _coursePostersLive.postValue(loadposters)
                            }
                        }
                    },
                    { qid, msg ->
                        when (qid) {
                            // On failure the matching LiveData gets an empty list, so the view is
                            // cleared rather than left waiting.
                            10401, 10402 -> _entrancePostersLive.postValue(ArrayList())
                            70400 -> _bannersLive.postValue(ArrayList())
                            70701, 70702 -> _coursePostersLive.postValue(ArrayList())
                        }
                    }
                )
            }
            if (isLevel){
                session.requestNextClassroomInfo {
                    recentAppointment = it
                }
                session.requestLearnInfoList {
                    curriculumInfo = it
                    // Navigation to the appointment course follows every curriculum result, before
                    // the session has finished.
                    openAppointmentCourse(it)
                }
            }else{
                session.requestTrialCard{ data, route ->
                    trialCardData = data
                    _trialRoute.postValue(route)
                }
            }
            // Posted before execute, so observers see false while the queued requests run and true
            // from the finish listener.
            _loadingStateLive.postValue(false)
            session.execute()
        }
    }

    fun setOrderCardViewModel(model:HomepageOrderCardViewModel?){
        orderCardViewModel = model
    }
    /**
     * The refresh manager reaches the order card through this getter, so nothing is reloaded while
     * it is null.
     */
    fun getOrderCardViewModel() = orderCardViewModel

    /**
     * Each call builds a new manager whose callbacks rerun the whole load; only
     * onRefreshWithLoadingHidden passes false and so also reloads posters.
     */
    override fun getRefreshManager(): HomeDataRefreshManger {
        return object : HomeDataRefreshManger() {
            override fun onRefresh() {
                getHomeViewData(true)
            }

            override fun onRefreshAndReloadOrder() {
                getHomeViewData(true)
                // Runs right after the home load is started, without waiting for it to finish.
                getOrderCardViewModel()?.requestOrderCardData()
            }

            override fun onRefreshWithLoadingHidden() {
                getHomeViewData(false)
                getOrderCardViewModel()?.requestOrderCardData()
            }
        }
    }
}

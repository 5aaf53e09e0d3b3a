/*
 * Drives the home screen. Each action reaches a private loader through dispatch, and that loader
 * calls a data store, an HTTP task or a routed service. Results are written back either by
 * replacing the whole HomeStates held in a Compose MutableState through copy, or by posting to
 * fields held inside the current HomeStates. RefreshStates records when the advertise, JinGang and
 * order loads have answered, and its result sets finishRefresh to show whether a refresh is
 * complete.
 */
package com.rendavel.home.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.data.HomeDIGraph
import com.rendavel.home.data.model.HomeOrderCardModel
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.banner.Banner
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.AdvertiseService
import com.obvalia.talk.baseservice.service.CheckStudyDiaryShareService
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.SPUtil

class HomeViewModel : RendaVelViewModel() {

    private val advertiseDataStore by lazy {
        HomeDIGraph.createAdvertiseDataStore()
    }
    private val orderDataStore by lazy {
        HomeDIGraph.createOrderDataStore()
    }

    private val classroomDataStore by lazy {
        HomeDIGraph.createClassroomDataStore()
    }

    /**
     * Marks are shared by three callbacks. Refresh clears them, and OneOff does not.
     */
    private val refreshStates by lazy {
        RefreshStates()
    }

    /**
     * Every setStates call replaces the whole snapshot instead of changing it in place. Code that
     * reads this value gets a new HomeStates object after each update.
     */
    private val states: MutableState<HomeStates> = mutableStateOf(HomeStates())

    /**
     * Nested calls are allowed, because OneOff and Refresh re-enter this method once for each
     * sub-action. Those sub-actions run in the order the calls are made.
     */
    fun dispatch(action: HomeViewAction) {
        when (action) {
            is HomeViewAction.OneOff -> {
                fetchInitial()
            }
            is HomeViewAction.FetchAdvertise -> {
                // One action starts three independent requests. The poster request does not update
                // any state or refresh mark.
                fetchPosters()
                fetchAdvertise()
                fetchJinGang()
            }
            is HomeViewAction.Refresh -> {
                refresh()
            }
            is HomeViewAction.FetchOrder -> {
                fetchOrder()
            }
            is HomeViewAction.CheckOpenMarket -> {
                checkOpenMarket()
            }
            is HomeViewAction.CheckStudyDiaryShare -> {
                checkStudyDiaryShare()
            }
            is HomeViewAction.CheckEnterClassroom -> {
                checkEnterClassroom()
            }
            is HomeViewAction.CheckOrderExpireDate -> {
                checkOrderExpireDate()
            }
            is HomeViewAction.CheckEnterVoiceCourseClassroom -> {
                checkEnterVoiceCourseClassroom(action.lessonId, action.kid)
            }
            is HomeViewAction.FetchCourseInfo -> {
                fetchCourseInfo()
            }
        }
    }

    fun getStates(): HomeStates = states.value

    private fun setStates(states: HomeStates) {
        this.states.value = states
    }

    private fun checkEnterClassroom() {
        // The safe cast passes null when lifeCycleOwner is not a Context. The result is posted to
        // a field of the current HomeStates, and HomeStates itself is not replaced.
        classroomDataStore.checkClassroomToEnter(lifeCycleOwner as? Context) {
            getStates().canEnterClassroom.postValue(it)
        }
    }

    private fun checkEnterVoiceCourseClassroom(lessonId: Long, kid: Long) {
        classroomDataStore.fetchVoiceCourseClassroom(lifeCycleOwner as? Context, lessonId, kid) {
            getStates().canEnterVoiceCourseClassroom.postValue(it)
        }
    }

    private fun checkOrderExpireDate() {
        orderDataStore.fetchPackageExpireInfos(lifeCycleOwner) {
            getStates().orderExpireDate.postValue(it)
        }
    }

    private fun checkOpenMarket() {
        // The count goes up by one on each call and persists across launches. For example, a
        // stored 19 becomes 20 and posts openMarket true, and 21 posts nothing.
        val times = SPUtil.getInt("login_times", 0)
        val newTimes = times + 1
        SPUtil.putInt("login_times", newTimes)
        if (newTimes == 20 || newTimes == 50 || newTimes == 100) {
            getStates().openMarket.postValue(true)
        }
    }

    private fun checkStudyDiaryShare() {
        // When this check returns true, the routed share service is never looked up.
        if (InterStudentHelper.isInterStudent()) {
            return
        }
        (ARouter.getInstance().build("/junior_afterclass/service/CheckStudyDiaryShare")
            .navigation() as? CheckStudyDiaryShareService)
            ?.checkStudyDiaryShare()
    }

    /**
     * Starts every first-load action except the order-expiry check and the voice-course check. It
     * leaves the refresh marks as they are.
     */
    private fun fetchInitial() {
        dispatch(HomeViewAction.FetchAdvertise)
        dispatch(HomeViewAction.FetchOrder)
        dispatch(HomeViewAction.FetchCourseInfo)
        dispatch(HomeViewAction.CheckOpenMarket)
        dispatch(HomeViewAction.CheckStudyDiaryShare)
        dispatch(HomeViewAction.CheckEnterClassroom)
    }

    private fun refresh() {
        // Clearing the marks first makes finishRefresh stay false until all three reloads have
        // answered again.
        refreshStates.resetAll()
        dispatch(HomeViewAction.FetchAdvertise)
        dispatch(HomeViewAction.FetchOrder)
        dispatch(HomeViewAction.FetchCourseInfo)
    }

    private fun fetchCourseInfo() {
        // Success requires a non-null task whose result.success is exactly true. On any other
        // outcome, nothing is navigated to and no state changes.
        HttpTaskBuilder("/kidapi/curriculum/learninfo/list")
            .setListener { task ->
                val isSuccess =
                    task != null && task.result?.success == true
                if (isSuccess) {
                    val param = Param().apply {
                        put("method", "init")
                        // If the data is null, an empty string is sent instead.
                        put("curriculumInfo", task.result?.data?.toString() ?: "")
                    }
                    RouterConstants.navigate(
                        null,
                        "/junior_appointment/service/appointment/course",
                        param
                    )
                }
            }
            .execute()
    }

    private fun fetchAdvertise() {
        advertiseDataStore.fetchAdvertise(arrayListOf(6000, 6001)) { advertiseType, datas ->
            getStates().finishRefresh.value =
                refreshStates.markAction("fetchAdvertise", true)
            // Type 6000 rebuilds the banners from imageUrl and route, and type 6001 stores the
            // data as recCourse. Any other type gives null, so the state is left unchanged. The
            // refresh mark above is set for every type.
            when (advertiseType) {
                6000 -> {
                    getStates().copy(banners = ArrayList(datas.map { Banner(it.imageUrl, it.route) }))
                }
                6001 -> {
                    getStates().copy(recCourse = datas)
                }
                else -> {
                    null
                }
            }?.let {
                setStates(it)
            }
        }
    }

    private fun fetchJinGang() {
        advertiseDataStore.fetchJinGang(600) {
            // Only after the advertise, JinGang and order marks are all true does the assigned
            // value become true.
            getStates().finishRefresh.value =
                refreshStates.markAction("fetchJinGang", true)
            setStates(getStates().copy(jingang = it))
        }
    }

    private fun fetchOrder() {
        orderDataStore.fetchOrderCard(lifeCycleOwner) { model ->
            getStates().finishRefresh.value =
                refreshStates.markAction("FetchOrder", true)
            // A null model becomes HomeOrderCardModel.defult, so the order card never holds null.
            setStates(getStates().copy(order = model ?: HomeOrderCardModel.defult))
        }
    }

    /**
     * The service is resolved by route each time this runs. If the lookup fails, nothing happens.
     */
    private fun fetchPosters() {
        (ARouter.getInstance().build("/advertise/service/getposter").navigation() as? AdvertiseService)
            ?.showPopUpAdvertise(50100)
    }
}

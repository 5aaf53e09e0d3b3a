/*
 * Loads the data behind a home screen and publishes it through LiveData for the page to observe.
 * Each load builds one QueryRoutineSession, checks the student's VIP status, then registers
 * requests on that session before executing it: teachers and posters, plus either the schedule or
 * the trial card. Request callbacks either push results straight to LiveData or store them in
 * private fields, which the session's finish listener bundles into one AppointmentAndCourseData.
 * The refresh manager is the only caller of the loader; it decides whether posters are
 * re-requested and whether the order card also reloads.
 */
package com.rendavel.home.globa.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.common.HomeDataRefresh
import com.rendavel.home.common.HomeDataRefreshManger
import com.rendavel.home.common.viewmodel.HomepageOrderCardViewModel
import com.rendavel.home.common.viewmodel.requestExcellentTeachers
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
import com.obvalia.talk.profile.profile.ServicerProfile
import com.obvalia.utils.LogEx
import org.json.JSONObject

class GlobalHomeViewModel : RendaVelViewModel(), HomeDataRefresh {

    /**
     * Assigned from outside; while null, the refresh paths that reload the order card skip that
     * step.
     */
    var orderCardViewModel: HomepageOrderCardViewModel? = null

    // region Junior共用相关数据

    private var recentAppointment: RecentAppointment? = null

    /**
     * Filled by request callbacks and read only when the session finishes. These fields are never
     * reset, so a request not registered in this load (the trial card once the student is
     * official, say) leaves its earlier value in the next bundle.
     */
    private var curriculumInfo: JSONObject? = null

    private var trialCardData: TrialCardData? = null

    private var isOfficialStudent = false

    // endregion

    // region 页面相关数据数据
    private val mutableLoading = MutableLiveData<Boolean>()
    /**
     * Set to true whenever a session finishes; only onRefreshWithLoadingHidden sets it to false,
     * just before starting a load.
     */
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableSinglePoster = MutableLiveData<Poster>()
    val singlePoster: LiveData<Poster> = mutableSinglePoster

    private val mutableBanners = MutableLiveData<ArrayList<Banner>>()
    val banners: LiveData<ArrayList<Banner>> = mutableBanners

    private val mutableBannerPosters = MutableLiveData<ArrayList<Poster>>()
    val bannerPosters: LiveData<ArrayList<Poster>> = mutableBannerPosters

    private val mutableTopPosters = MutableLiveData<ArrayList<Poster>>()
    val topPosters: LiveData<ArrayList<Poster>> = mutableTopPosters

    private val mutableFeedPosters = MutableLiveData<ArrayList<Poster>>()
    /**
     * Shared by poster types 101 and 1001, and the same list instance is posted to feedPosters
     * each time. With 3 posters of type 101 and 2 of type 1001, observers see 3 and then 5 items.
     */
    private val allPosters = ArrayList<Poster>()
    val feedPosters: LiveData<ArrayList<Poster>> = mutableFeedPosters

    private val mutableAppointmentData = MutableLiveData<AppointmentAndCourseData>()
    val appointmentData: LiveData<AppointmentAndCourseData> = mutableAppointmentData

    private val mutableTrialRoute = MutableLiveData<String>()
    val trialRoute: LiveData<String> = mutableTrialRoute

    private val mutableServicers = MutableLiveData<ArrayList<ServicerProfile>>()
    val servicers: LiveData<ArrayList<ServicerProfile>> = mutableServicers
    // endregion

    private fun loadHomeViewData(usePosterCache: Boolean) {
        // The listener runs once the session's queries are done and combines whatever the
        // callbacks stored with the session's cache flag.
        val session = QueryRoutineSession.Companion.Builder(object : CoroutineQueryCacheListener {
            override fun onQueryFinished(hasCache: Boolean) {
                mutableAppointmentData.value = AppointmentAndCourseData(
                    curriculumInfo,
                    recentAppointment,
                    trialCardData,
                    isOfficialStudent,
                    hasCache
                )
                mutableLoading.value = true
            }
        })
        // isOfficialStudent takes the isRendaVel result and is passed on as-is in
        // AppointmentAndCourseData.
        SSLevelStudentChecker.checkVipStatus { isRendaVel ->
            isOfficialStudent = isRendaVel
            //获取轮播图、单行海报等信息
            if (!usePosterCache) {
                session.requestExcellentTeachers {
                    mutableServicers.value = it
                }

                // If the route does not resolve to an AdvertiseService, the cast yields null and
                // no poster request or pop-up happens in this load.
                val advertiseService =
                    ARouter.getInstance().build("/advertise/service/getposter").navigation() as? AdvertiseService
                advertiseService?.let { service ->
                    val allFeedTypes = listOf(100, 101, 1001, 102)
                    // Cleared once per poster load, before either feed type can append, so feeds
                    // do not pile up across refreshes.
                    allPosters.clear()

                    service.queryPosters(session, ArrayList(allFeedTypes),
                        { type, list ->
                            val posters = list ?: ArrayList()
                            when (type) {
                                101 -> {
                                    allPosters.addAll(posters)
                                    mutableFeedPosters.value = allPosters
                                }

                                // Each poster of type 100 becomes a Banner built from its image
                                // URL and route, in the same order.
                                100 -> {
                                    val result = ArrayList<Banner>()
                                    for (i in posters.indices) {
                                        result.add(
                                            Banner(
                                                posters[i].imageUrl,
                                                posters[i].route
                                            )
                                        )
                                    }
                                    mutableBanners.value = result
                                }

                                1001 -> {
                                    allPosters.addAll(posters)
                                    mutableFeedPosters.value = allPosters
                                }

                                // Only the first poster of type 102 is used; an empty result
                                // clears the single poster.
                                102 -> {
                                    if (posters.isNotEmpty()) {
                                        mutableSinglePoster.value = posters[0]
                                    } else {
                                        mutableSinglePoster.value = null
                                    }
                                }

                                else -> LogEx.log("未知类型")
                            }
                        }, {
                            // On failure, empty lists are posted, but allPosters itself keeps
                            // whatever had been appended.
                            mutableBanners.value = ArrayList()
                            mutableFeedPosters.value = ArrayList()
                            mutableSinglePoster.value = null
                        })
                    // Type 100 is also fetched here as plain posters for bannerPosters, apart from
                    // the Banner mapping above.
                    service.queryPosterList(session, 100,
                        {
                            mutableBannerPosters.value = it
                        },
                        {
                            mutableBannerPosters.value = ArrayList()
                        })

                    service.queryPosterList(session, 103,
                        {
                            mutableTopPosters.value = it
                        },
                        {
                            mutableTopPosters.value = ArrayList()
                        })

                    // Runs right away rather than through the session.
                    service.showPopUpAdvertise(20100)
                }
            }


            // Only one of the two branches registers its requests, so appointmentData carries
            // either schedule data or trial-card data from this load.
            if (isRendaVel) {
                //派网请求课表和预约信息
                session.requestNextClassroomInfo {
                    recentAppointment = it
                }
                session.requestLearnInfoList {
                    curriculumInfo = it
                    // The learn info is passed to the appointment route as a string, or as an
                    // empty string when it is null.
                    val param = Param()
                    param.put("method", "init")
                    param.put("curriculumInfo", curriculumInfo?.toString() ?: "")
                    RouterConstants.navigate(
                        null,
                        "/junior_appointment/service/appointment/course",
                        param
                    )
                }
            } else {
                //请求趴鱼请求体验课信息
                session.requestTrialCard { cardData, trialTips ->
                    trialCardData = cardData
                    mutableTrialRoute.value = trialTips
                }
            }

            // All requests above must be registered before execute, which is why execute comes
            // last inside the VIP callback.
            session.setCacheFirst(true)
                .setTimeout(10)
            session.execute()
        }
    }

    override fun getRefreshManager(): HomeDataRefreshManger {
        // onRefresh and onRefreshAndReloadOrder both pass true and skip the poster and teacher
        // requests; only onRefreshWithLoadingHidden passes false to fetch them again.
        return object : HomeDataRefreshManger() {
            override fun onRefresh() {
                loadHomeViewData(true)
            }

            override fun onRefreshAndReloadOrder() {
                loadHomeViewData(true)
                orderCardViewModel?.requestOrderCardData()
            }

            /**
             * Loading is cleared before the load starts, so it becomes true again only when the
             * new session finishes.
             */
            override fun onRefreshWithLoadingHidden() {
                mutableLoading.value = false
                loadHomeViewData(false)
                orderCardViewModel?.requestOrderCardData()
            }

        }

    }
}

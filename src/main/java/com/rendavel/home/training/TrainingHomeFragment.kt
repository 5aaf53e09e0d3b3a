/*
 * Builds the training home screen as a Compose header inside a fragment, reading LiveData from a
 * TrainingHomeViewModel and an order view model. Optional sections are stacked in one lazy column,
 * and each is emitted only when its data is present: banner, order card, poster row, appointment
 * and trial cards, and a two-column poster grid. Loading goes through a refresh manager obtained
 * from the view model. loadData and reloadContent load everything, while events and resumes
 * trigger narrower refreshes. Partial refreshes from the tab event and from onResume share
 * lastPartialRefreshTime, so together they run at most once per 30 seconds.
 */
package com.rendavel.home.training

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.accompanist.pager.ExperimentalPagerApi
import com.rendavel.home.BaseHomeFragment
import com.rendavel.home.R
import com.rendavel.home.common.HomeDataRefreshManger
import com.rendavel.home.training.view.HomeTopOrder
import com.rendavel.home.training.view.RecCourseItem
import com.rendavel.home.training.view.JinGangView
import com.rendavel.home.training.view.TrainingAppointmentCard
import com.rendavel.home.training.view.homepageTrialCard
import com.rendavel.home.training.viewmodel.TrainingHomeViewModel
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.baselogic.constants.HomePageEventType
import com.obvalia.compose.widget.banner.BannerLayout
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.Event
import com.obvalia.utils.LogEx

/**
 * Registered with ARouter under this path, so other screens can reach it by route string instead
 * of by class.
 */
@Route(path = "/junior/fragment/traininghome")
@ExperimentalPagerApi
class TrainingHomeFragment : BaseHomeFragment() {

    /**
     * Created on first access. The host activity is passed in both owner positions when attached,
     * otherwise the fragment itself. Because the delegate is lazy, that choice is fixed by
     * whichever happens at first access.
     */
    private val trainingViewModel by lazy {
        RendaVelViewModel.create(
            BaseApp.getApplication(),
            activity ?: this,
            TrainingHomeViewModel::class.java,
            activity ?: this
        )
    }

    /**
     * Touching this also forces trainingViewModel to be created, because the manager is taken from
     * it.
     */
    private val homeDataRefreshManager by lazy {
        trainingViewModel.getRefreshManager()
    }

    /**
     * Each observeAsState below subscribes for as long as this composition lives. Each value is
     * null until its LiveData emits, which is why every section checks its value before emitting
     * items.
     */
    @Composable
    override fun composeHeader() {
        val banners = trainingViewModel.bannersLive.observeAsState()
        val coursePosters = trainingViewModel.coursePostersLive.observeAsState()
        val appointmentData =
            trainingViewModel.appointmentCourseLive.observeAsState()
        val trialRoute = trainingViewModel.trialRouteLive.observeAsState()
        val entrancePostersState = trainingViewModel.entrancePostersLive.observeAsState()
        // orderViewModel comes from the base fragment. loadData hands this same instance to the
        // training view model.
        val orderCardData = orderViewModel.getTopCardData().observeAsState()
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.home_D)))
            ConstraintLayout(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The title is pinned to the top start with a 15dp margin. The icon is pinned to
                // the end and vertically centred on the title.
                val (logo, im) = createRefs()
                Text(
                    modifier = Modifier.constrainAs(logo) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start, margin = 15.dp)
                    },
                    text = stringResource(id = R.string.home_b),
                    color = colorResource(id = R.color.home_e),
                    fontSize = 24.sp
                )

                Image(
                    modifier = Modifier
                        .constrainAs(im) {
                            // Linking both top and bottom to the title centres the square icon
                            // against the text height, whatever the font size.
                            top.linkTo(logo.top)
                            bottom.linkTo(logo.bottom)
                            end.linkTo(parent.end, margin = 15.dp)
                        }
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // The clickable sets indication to null, so tapping the icon opens the
                            // message list without a ripple.
                            RouterConstants.navigate(
                                activity,
                                "/message/activity/list"
                            )
                        }
                        .height(dimensionResource(id = R.dimen.home_p))
                        .width(dimensionResource(id = R.dimen.home_p)),
                    painter = painterResource(id = R.drawable.home_A),
                    contentDescription = "首页导航栏IM按钮",
                )
            }

            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.home_p)))

            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // banner
                if (banners.value?.isNotEmpty() == true) {
                    // The ArrayList fallback below only matters if the value changes between the
                    // check and the read. Normally the non-empty list from the check is passed.
                    item {
                        BannerLayout(
                            activity = activity,
                            banners = banners.value ?: ArrayList(),
                            horizontalPadding = dimensionResource(id = R.dimen.home_w),
                            bannerWidth = dimensionResource(id = R.dimen.home_a),
                            bannerHeight = dimensionResource(id = R.dimen.home_n),
                            showIndicatorHorizontalSpace = dimensionResource(id = R.dimen.home_h),
                            showIndicatorBottomSpace = dimensionResource(id = R.dimen.home_h),
                            indicatorBackgroundColor = colorResource(id = R.color.home_s),
                            title = { it.text }
                        )
                    }
                }
                // 订单卡片
                if (orderCardData.value?.cardType == 1) {
                    // Only cardType 1 produces an order card. Any other type, or a null value,
                    // omits the item entirely.
                    item {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.home_q)))
                            // The !! depends on the condition above having seen a non-null value
                            // in this same composition.
                            HomeTopOrder(orderCardData.value!!)
                        }
                    }
                }

                // 金刚位
                if (coursePosters.value?.isNotEmpty() == true) {
                    item {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.home_q)))

                            LazyRow(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceEvenly
                            ) {
                                // Caps the row at four posters. For example, six posters give 4
                                // items and three posters give 3.
                                items(coursePosters.value!!.size.coerceAtMost(4)) {
                                    JinGangView(
                                        activity = activity,
                                        poster = coursePosters.value!![it]
                                    )
                                }
                            }
                        }
                    }
                }

                // 预约课程
                if (appointmentData.value != null) {
                    // One item holds up to three stacked pieces. Each has its own condition, so
                    // the item can render empty when none apply.
                    item {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            val data = appointmentData.value
                            val recentAppointment = data?.recentAppointment

                            // The appointment card needs both official-student status and a recent
                            // appointment. Either being missing hides it.
                            if (data?.isOfficialStudent == true && recentAppointment != null) {
                                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.home_p)))
                                TrainingAppointmentCard(
                                    context = context!!,
                                    recentAppointment = recentAppointment
                                )
                            }

                            val trialData = appointmentData.value!!.trialCardData
                            // The trial card shows for any non-null trialCardData whose cardType
                            // is neither 900 nor 100.
                            if (trialData != null && trialData.cardType != 900 && trialData.cardType != 100) {
                                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.home_p)))
                                homepageTrialCard(
                                    trialCardData = appointmentData.value!!.trialCardData!!
                                )
                            }

                            // TextUtils.isEmpty treats both null and "" as empty, so the banner
                            // image appears only for a non-empty route.
                            if (!TextUtils.isEmpty(trialRoute.value)) {
                                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.home_p)))
                                Image(
                                    modifier = Modifier
                                        .wrapContentSize()
                                        .padding(horizontal = dimensionResource(id = R.dimen.home_h))
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null
                                        ) {
                                            // The route is read at tap time, not at composition
                                            // time, so a tap navigates to the latest value.
                                            RouterConstants.navigate(
                                                activity,
                                                trialRoute.value!!
                                            )
                                        },
                                    contentDescription = "trial apply, the image has 10dp padding",
                                    painter = painterResource(id = R.drawable.home_B)
                                )
                            }
                        }
                    }
                }

                // The grid section is emitted only when there is at least one poster.
                if (entrancePostersState.value?.isNotEmpty() == true) {
                    item {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.home_i)))

                            Text(
                                text = stringResource(id = R.string.home_N),
                                modifier = Modifier.padding(
                                    horizontal = dimensionResource(
                                        id = R.dimen.home_h
                                    )
                                ),
                                color = colorResource(id = R.color.home_e),
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )

                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.home_F)))

                            // two posters per row, the last row may hold only one
                            repeat((entrancePostersState.value!!.size / 2) + (if (entrancePostersState.value!!.size % 2 > 0) 1 else 0)) { row ->
                                LazyRow(
                                    modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.home_F)),
                                    horizontalArrangement = Arrangement.SpaceEvenly
                                ) {
                                    // The row count above is size divided by two, rounded up. For
                                    // five posters that is 2 + 1 = 3 rows. Row r puts index 2r in
                                    // this first slot, so the first slot is always filled.
                                    item {
                                        RecCourseItem(
                                            context = context,
                                            poster = entrancePostersState.value!![row * 2]
                                        )
                                    }
                                    item {
                                        // The second slot takes index 2r+1 only when it exists.
                                        // With five posters, row 2 checks 5 < 5, which is false,
                                        // so only index 4 is drawn.
                                        if (row * 2 + 1 < entrancePostersState.value!!.size) {
                                            RecCourseItem(
                                                context = context,
                                                poster = entrancePostersState.value!![row * 2 + 1]
                                            )
                                        } else {
                                            // An empty, unsized Box keeps the odd last row at two
                                            // items while drawing nothing.
                                            Box(modifier = Modifier)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // This item is always emitted, so the list ends with bottom spacing even when
                // every other section is hidden.
                item {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.home_F)))
                    }
                }
            }
        }
    }

    @Composable
    override fun getRefreshInterval(): Color {
        // Supplies the home_n color resource to the base fragment through this override.
        return colorResource(id = R.color.home_n)
    }

    @Composable
    override fun isLoading(): State<Boolean?> {
        // Passes the view model's loading LiveData through as Compose state. The value is null
        // until the first emission.
        return trainingViewModel.loadingStateLive.observeAsState()
    }

    /**
     * A reload always re-fetches every section through loadAll, with no throttling.
     */
    override fun reloadContent() {
        homeDataRefreshManager.loadAll()
    }

    override fun loadData() {
        // super.loadData runs first. The order view model is then attached to the training view
        // model before the full load starts.
        super.loadData()
        trainingViewModel.setOrderCardViewModel(orderViewModel)
        homeDataRefreshManager.loadAll()
    }

    override fun onEventMainThread(event: Event) {
        // All three appointment event types trigger only the appointment refresh. They are not
        // throttled and do not update lastPartialRefreshTime.
        if (AppointmentEventType.kCancelAppointment == event.type
            || AppointmentEventType.kScheduleApplySuccess == event.type
            || AppointmentEventType.kRefreshAppointment == event.type) {
            LogEx.logDebug("load course data in TrainingHomeFragment after activate")
            homeDataRefreshManager.refreshAppointment()
        } else if (HomePageEventType.RefreshHomePage == event.type) {
            val currentTime = System.currentTimeMillis()
            // Throttle of 30,000 ms. For example, if the last partial refresh was at 100,000 ms, a
            // tab tap at 125,000 is skipped (25,000 is not greater than 30,000), while one at
            // 131,000 runs.
            if (currentTime - lastPartialRefreshTime > 30 * 1000) {
                LogEx.logDebug("load partial data in TrainingHomeFragment click home tab")
                homeDataRefreshManager.refresh()
                // The timestamp is updated only when a refresh actually runs, so skipped taps do
                // not push the window forward.
                lastPartialRefreshTime = currentTime
            }
        }
    }

    /**
     * Starting at 0 makes the first throttle check pass, because the current epoch time is far
     * above 30,000 ms.
     */
    private var lastPartialRefreshTime = 0L
    /**
     * Stays 0 until the first onPause, so the pause-length check in onResume passes on the first
     * resume.
     */
    private var lastPauseTime = 0L

    override fun onPause() {
        super.onPause()
        // Recorded so onResume can tell how long the fragment was in the background.
        lastPauseTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        val currentTime = System.currentTimeMillis()
        // Both gaps must be strictly exceeded. For example, paused at 50,000 ms and resumed at
        // 58,000 gives 8,000, which is not above 10,000. No refresh runs, even if the last partial
        // refresh was long ago.
        if (currentTime - lastPauseTime > 10 * 1000 && currentTime - lastPartialRefreshTime > 30 * 1000) {
            LogEx.logDebug("load partial data in TrainingHomeFragment on resume")
            homeDataRefreshManager.refresh()
            // Shares the timestamp with the tab event, so a resume refresh also suppresses tab
            // refreshes for the next 30 seconds.
            lastPartialRefreshTime = currentTime
        }
    }
}

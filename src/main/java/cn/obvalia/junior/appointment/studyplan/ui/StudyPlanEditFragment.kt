/*
 * Lets the user pick a weekly time slot with a bound teacher for a course and confirm it as a
 * fixed appointment. initViews sets up the grid adapter, merges extras from StudyPlanExtraManager
 * and calls refreshTeacherInfo, which asks StudyPlanViewModel to load the teacher's weekly times.
 * Those times arrive through the teacherTimes observer, and the selected day's items are copied
 * into studyTimeItems, the list backing the grid. Tapping a slot opens either a switch notice or
 * an add dialog, and confirming the add dialog calls holdStudyPlanStamp. A successful holdResult
 * posts a refresh event and navigates to the appointment list.
 */
package cn.obvalia.junior.appointment.studyplan.ui

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.GridLayoutManager
import cn.cydevex.ResourcesUtils
import cn.cydevex.autoclick.AutoClick
import cn.cydevex.autoclick.AutoClickHelper
import cn.cydevex.webimage.ImageLoaderImpl
import cn.weldalor.im.chat.LocalIdCreator
import cn.wj.android.shadow.ShadowDrawable
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.ParentFragmentStudyPlanEditBinding
import cn.obvalia.junior.appointment.studyplan.adapter.StudyTimeListAdapter
import cn.obvalia.junior.appointment.studyplan.model.StudyPlanExtraManager
import cn.obvalia.junior.appointment.studyplan.model.TeacherTime
import cn.obvalia.junior.appointment.studyplan.model.TeacherTimeItem
import cn.obvalia.junior.appointment.studyplan.viewmodel.StudyPlanViewModel
import cn.obvalia.junior.appointment.utils.SingleClassAppointmentUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.base.appointment.constants.AppointSPConstants
import com.obvalia.base.appointment.dialog.AppointmentAlertDialog
import com.obvalia.base.appointment.dialog.AppointmentAlertStatus
import com.obvalia.base.appointment.dialog.AppointmentForbiddenDlg
import com.obvalia.base.appointment.module.ForbiddenTips
import com.obvalia.base.appointment.viewmodel.ForbiddenTipsViewModel
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.baselogic.utils.TimeUtils
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.image.MemberInfo
import com.obvalia.imageloader.ImageLoader
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.course.KidDefinition
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.baseui.utils.voice.VoicePlayer
import com.obvalia.talk.profile.profile.ServicerProfile
import com.obvalia.utils.Event
import com.obvalia.utils.TimeUtil
import de.greenrobot.event.EventBus
import me.jessyan.autosize.utils.AutoSizeUtils
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * 固定预约编辑页面
 */
@Route(
    path = "/junior_appointment/parent/studyplanedit/outer",
    name = "固定预约编辑页面"
)
/**
 * Registered with SingleClassAppointmentUtils in setClickListeners and unregistered in onDestroy,
 * so bind callbacks reach it only while it is alive.
 */
class StudyPlanEditFragment : BaseFragment<ParentFragmentStudyPlanEditBinding>(),
    SingleClassAppointmentUtils.OnPurchaseCourseUserBind, View.OnClickListener {
    /**
     * Declared for ARouter injection by name; in this class it is only forwarded to the teacher
     * selection page.
     */
    @JvmField
    @Autowired(name = "ctype")
    var ctype: Int = 0

    /**
     * Course id; it filters afterUserBind callbacks, selects the course title, is sent with the
     * hold request and, when equal to KidDefinition.specialKid(), hides view p.
     */
    @JvmField
    @Autowired(name = "kid")
    var kid: Long = 0

    /**
     * Bound teacher; null or an id of 0 or less counts as unbound in refreshTeacherInfo, and
     * afterUserBind replaces it.
     */
    @JvmField
    @Autowired(name = "servicerProfile")
    var servicerProfile: ServicerProfile? = null

    @JvmField
    @Autowired(name = "sid")
    var sid: Long = 0

    @JvmField
    @Autowired(name = "stype")
    var stype: Int = 0

    /**
     * Caches the course title after the first successful lookup; while empty, each getCourseName
     * call repeats the router query.
     */
    private var courseName = ""

    /**
     * Created on first access, after which the same instance serves the observers and the hold
     * request.
     */
    private val studyPlanViewModel: StudyPlanViewModel by lazy {
        RendaVelViewModel.create(
            BaseApp.getApplication(), this, StudyPlanViewModel::class.java,
            this
        )
    }
    private val forbiddenTipsViewModel: ForbiddenTipsViewModel by lazy {
        RendaVelViewModel.create(
            BaseApp.getApplication(), this, ForbiddenTipsViewModel::class.java,
            this
        )
    }

    /**
     * Replaced wholesale by updateTeacherTimes and indexed by selectedDayIndex, so the index must
     * be checked against its size before use.
     */
    private var teacherTimes = ArrayList<TeacherTime>()
    /**
     * Shared with StudyTimeListAdapter; it is refilled by clear then addAll, never reassigned, so
     * the adapter keeps the same list.
     */
    private val studyTimeItems = ObservableArrayList<Any>()
    // 当前选中的日期下标
    private var selectedDayIndex = 1

    /**
     * -1 means no source was given; initViews always overwrites it from the extras when they
     * exist, 7 hides view p, and -1 is sent as 5 when holding a slot.
     */
    @JvmField
    @Autowired(name = "source")
    var source: Int = -1

    @JvmField
    @Autowired(name = "installurl")
    var installurl: String = ""

    /**
     * Played once in initViews when non-empty, after any extra has replaced it.
     */
    @JvmField
    @Autowired(name = "audio")
    var audio: String = ""

    /**
     * Posts the refresh event before leaving so that the list page reloads; inside a fragment
     * transactor it opens the list there, otherwise through RouterConstants on the activity.
     */
    private fun navigateToStudyPlan() {
        // 发送刷新事件
        EventBus.getDefault().post(Event(AppointmentEventType.kRefreshAppointment))

        // 导航到固定预约列表
        val listPath = "/junior_appointment/parent/studyplan"

        mFragmentTransactor?.let {
            it.transactActivity(listPath)
        } ?: RouterConstants.navigate(activity, listPath)
    }

    /**
     * Calls the course service synchronously through the router and scans its "courses" array for
     * an entry whose kid equals courseKid. For example, with courses kid 3 and kid 12 and
     * courseKid 12, it returns the second entry's curriculumtitle and caches it. A missing array,
     * an empty array or no match returns "" and leaves the cache empty.
     */
    private fun getCourseName(courseKid: Long): String {
        if (!courseName.isNullOrEmpty()) return courseName
        val resultObj = RouterConstants.navigate(
            activity,
            "/junior_appointment/service/appointment/course", Param().apply {
                put("method", "courseList")
            }
        )
        val resultAry = resultObj.data.optJSONArray("courses") ?: return ""
        if (resultAry.length() == 0) return ""
        var count = resultAry.length()
        for (i in 0 until count) {
            val course = resultAry.optJSONObject(i)
            if (courseKid == course.optLong("kid")) {
                return course.optString("curriculumtitle").apply {
                    courseName = this
                }
            }
        }
        return ""
    }

    /**
     * 初始化观察者
     */
    private fun initObservers() {
        // 观察老师时间数据
        studyPlanViewModel.teacherTimes.observe(this,
            { teacherTimesData ->
                updateTeacherTimes(teacherTimesData)
            })

        // 观察禁止提示数据
        if (AppointSPConstants.getShowForbiddenAppointmentTips()) {
            // Tips are fetched only while the stored flag allows them; showForbiddenDialog clears
            // that flag, so later visits skip the fetch and hide g.
            forbiddenTipsViewModel.fetchTips().observe(this,
                { tipsData ->
                    updateForbiddenTips(tipsData)
                })
        } else {
            dataBindingView.g.visibility = View.GONE
        }
        // 观察绑定结果
        studyPlanViewModel.holdResult.observe(this) { result ->
            handleBindResult(result)
        }
    }

    /**
     * 处理绑定结果
     */
    private fun handleBindResult(result: Pair<Boolean, String?>) {
        // A true first value means the slot was held and the page leaves; otherwise the second
        // value, which may be null, is shown as a long toast.
        if (result.first) {
            navigateToStudyPlan()
        } else {
            RendavelToastUtils.showLongToast(result.second)
        }
    }

    /**
     * 更新老师时间数据
     */
    private fun updateTeacherTimes(timesData: ArrayList<TeacherTime>) {
        // The whole list is kept so that later day switches in refreshTimeList read from it
        // without a new request.
        teacherTimes = timesData
        // Decides between two empty states: no items on any day shows the general no-time tip,
        // while items only on other days show the tip for the selected day.
        val hasValidData = timesData.any { it.items.size > 0  }
        if (hasValidData) {
            // For example, with seven days, selectedDayIndex 1 and three items on day 1, the label
            // shows day 1's date plus the suffix and the grid shows three slots.
            if (teacherTimes.size > selectedDayIndex && teacherTimes[selectedDayIndex].items.size > 0) {
                // Turns the day index and the day's startexecstamp into the millis at which that
                // day starts, which is formatted with "-" as separator for the label.
                val dayStartMillis = TimeUtils.getWeekStartMillis(
                    selectedDayIndex, teacherTimes[selectedDayIndex].startexecstamp
                )
                dataBindingView.v.text = String.format(
                    Locale.getDefault(), "%s%s",
                    TimeUtil.formatDate(dayStartMillis, "-"),
                    getString(R.string.study_plan_date_suffix)
                )
                studyTimeItems.clear()
                studyTimeItems.addAll(teacherTimes[selectedDayIndex].items)
                dataBindingView.d.visibility = View.GONE
                dataBindingView.f.visibility = View.VISIBLE
                dataBindingView.n.visibility = View.VISIBLE
            } else {
                // Some day has slots but not the selected one, so the day-specific empty tip is
                // used.
                updateTimeSlotState(true)
                dataBindingView.v.text = ""
            }
        } else {
            // No day has any slot, so the general tip with the shadowed card is used.
            updateTimeSlotState(false)
        }
    }

    /**
     * 更新禁止提示
     */
    private fun updateForbiddenTips(tipsData: ForbiddenTips?) {
        // Null tips and tips with isShow false both hide g, so the banner appears only for an
        // explicit show.
        tipsData?.let { tips ->
            if (tips.isShow) {
                dataBindingView.g.visibility = View.VISIBLE

                // 关闭按钮点击事件
                dataBindingView.i.setOnClickListener {
                    // Hides g only for this screen; the stored flag stays set, so tips return on
                    // the next visit.
                    dataBindingView.g.visibility = View.GONE
                }

                // 整个提示区域点击事件
                dataBindingView.g.setOnClickListener {
                    showForbiddenDialog(tips)
                }

                // 设置滚动文本
                dataBindingView.o.text = tips.scrollText
                // A marquee-style TextView scrolls only while selected and focusable, which is why
                // all three are set after the text.
                dataBindingView.o.isSelected = true
                dataBindingView.o.isFocusable = true
                dataBindingView.o.isFocusableInTouchMode = true
            } else {
                dataBindingView.g.visibility = View.GONE
            }
        } ?: run {
            dataBindingView.g.visibility = View.GONE
        }
    }

    /**
     * 显示禁止预约弹窗
     */
    private fun showForbiddenDialog(tips: ForbiddenTips) {
        // With no attached activity the tap does nothing; the dialog's button hides g and stores
        // false so tips are not fetched again.
        activity?.let { activity ->
            AppointmentForbiddenDlg(
                activity,
                tips.title,
                tips.content,
                clickListener = {
                    dataBindingView.g.visibility = View.GONE
                    AppointSPConstants.setShowForbiddenAppointmentTips(false)
                }
            ).show()
        }
    }

    /**
     * 更新时间区域状态
     */
    private fun updateTimeSlotState(hasNoData: Boolean) {
        // Shared empty state for updateTeacherTimes and refreshTimeList. true shows f and the
        // per-day tip; false hides f, draws a shadow on d and shows the general tip.
        dataBindingView.v.text = ""
        dataBindingView.f.visibility = if (hasNoData) View.VISIBLE else View.GONE
        dataBindingView.n.visibility = View.GONE
        // For example, at a density of 2, padding7 is 14px and padding1 is 2px, giving a top
        // padding of 12px, which leaves room for a shadow offset 2px downward.
        val padding7 = AutoSizeUtils.dp2px(context, 7f)
        val padding1 = AutoSizeUtils.dp2px(context, 1f)
        dataBindingView.d.setPadding(
            padding7, padding7 - padding1, padding7, padding7
        )
        // Only the no-data-at-all state gets the card shadow; the per-day state keeps d's padding
        // without a new background.
        if (!hasNoData) {
            ShadowDrawable.Builder(dataBindingView.d)
                .setBgColor(ResourcesUtils.getColor(context, R.color.appointment_white))
                .setOffsetX(0)
                .setOffsetY(padding1)
                .setShadowColor(ResourcesUtils.getColor(context, R.color.appointment_card_shadow))
                .setShadowRadius(padding7)
                .setShapeRadius(ResourcesUtils.getDimension(context, R.dimen.appointment_shadow_radius).toInt())
                .build()
        }
        dataBindingView.d.visibility = View.VISIBLE
        dataBindingView.t.setText(if (hasNoData) R.string.study_plan_day_no_time_tip else R.string.study_plan_no_time_tip)
    }

    private fun setClickListeners() {
        // Paired with removeBindListener in onDestroy; without it afterUserBind and onUserBind are
        // never called.
        SingleClassAppointmentUtils.addBindListener(this)
        // h and k behave the same: they go back through the transactor when hosted by one,
        // otherwise through the activity's back handling.
        dataBindingView.h.setOnClickListener { view ->
            if (mFragmentTransactor != null) {
                mFragmentTransactor?.transactBack()
            } else {
                activity?.onBackPressed()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        dataBindingView.k.setOnClickListener { view ->
            if (mFragmentTransactor != null) {
                mFragmentTransactor?.transactBack()
            } else {
                activity?.onBackPressed()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // p and C are routed to onClick, which acts only on the ids c2 and x3.
        dataBindingView.p.setOnClickListener(this)
        dataBindingView.C.setOnClickListener(this)
    }

    /**
     * 显示添加固定预约弹窗
     */
    private fun showAddStudyPlanDialog(startStamp: Long, execStartStamp: Long) {
        // Every later step needs the activity for strings, so with no activity no dialog is shown.
        if (mActivity == null) {
            return
        }
        // Turns the slot's startstamp and the day's startexecstamp into a single millis value,
        // which is used for the dialog text and, in seconds, for the request.
        val stamp =
            TimeUtils.getWeekStartMillisFrom(startStamp, execStartStamp)
        // Both formatters use the device's default locale and time zone, so the weekday name and
        // hour follow the user's settings.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = dateFormat.format(stamp)
        val timeFormat = SimpleDateFormat("E HH:mm")
        val time = timeFormat.format(stamp)
        val content = mActivity!!.getString(R.string.study_plan_add_content, date, time)
        // Colors the date first and then the time inside the already-spanned text, so both parts
        // end up highlighted in one CharSequence.
        val dialogContent = SpanUtils.colorSpan(
            content.indexOf(date), date.length,
            content, ResourcesUtils.getColor(context, R.color.study_plan_highlight)
        )
        val highlightedContent = SpanUtils.colorSpan(
            dialogContent.indexOf(time), time.length,
            dialogContent, ResourcesUtils.getColor(context, R.color.study_plan_highlight)
        )
        AppointmentAlertDialog(
            context as Activity,
            mActivity!!.getString(R.string.study_plan_add_title),
            highlightedContent,
            avatarUrl = servicerProfile?.avatarUrl(),
            subtitle = time,
            note = getCourseName(kid),
            leftText = mActivity!!.getString(R.string.appointment_dialog_cancel),
            rightText = mActivity!!.getString(R.string.appointment_dialog_confirm_bind),
            statusCallback = { status ->
                if (status == AppointmentAlertStatus.kRight) {
                    // Sent only on the right button; the stamp is divided by 1000 to give seconds,
                    // an absent teacher is sent as 0, and the outcome comes back through
                    // holdResult to handleBindResult.
                    studyPlanViewModel.holdStudyPlanStamp(
                        HttpTaskBuilder.getLifecycleOwner(this@StudyPlanEditFragment),
                        kid,
                        servicerProfile?.id() ?: 0L,
                        if (source == -1) 5 else source,
                        stamp / 1000
                    )
                }
            }).show()
    }

    /**
     * 显示切换时间弹窗
     */
    private fun showSwitchTimeDialog(startStamp: Long, execStartStamp: Long) {
        // Shown for slots whose peer is above 0; it only informs the user through a single button
        // and sends no request.
        if (mActivity == null) {
            return
        }
        val stamp =
            TimeUtils.getWeekStartMillisFrom(startStamp, execStartStamp)
        val timeFormat = SimpleDateFormat("E HH:mm")
        val time = timeFormat.format(stamp)
        val content = mActivity!!.getString(R.string.study_plan_switch_content, servicerProfile?.getDisplayName(), time)
        val highlightedContent = SpanUtils.colorSpan(
            content.indexOf(time), time.length,
            content, ResourcesUtils.getColor(context, R.color.study_plan_highlight)
        )
        AppointmentAlertDialog(
            context as Activity,
            mActivity!!.getString(R.string.study_plan_switch_title),
            highlightedContent,
            avatarUrl = servicerProfile?.avatarUrl(),
            subtitle = time,
            note = getCourseName(kid),
            rightText =  mActivity!!.getString(R.string.appointment_dialog_known)).show()
    }

    /**
     * 刷新绑定老师信息
     */
    private fun refreshTeacherInfo() {
        // A teacher counts as bound only when the profile exists and its id is positive; only then
        // are the teacher's times loaded.
        if (servicerProfile != null && servicerProfile!!.id() > 0) {
            val imageLoader: ImageLoader = ImageLoaderImpl.getInstance()
            imageLoader.displayCircleImage(
                servicerProfile?.avatarUrl(),
                dataBindingView.m,
                R.mipmap.default_avatar
            )
            dataBindingView.x.text = servicerProfile?.getDisplayName()
            // Levels 1 and 2 each put their own icon at the end of the name; any other level
            // clears a previously set icon.
            when (servicerProfile!!.govLevel) {
                1 -> {
                    dataBindingView.x.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.appointment_teacher_icon_first, 0
                    )
                }

                2 -> {
                    dataBindingView.x.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, R.drawable.appointment_teacher_icon_second, 0
                    )
                }

                else -> {
                    dataBindingView.x.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
            dataBindingView.y.text = servicerProfile?.signature()
            dataBindingView.e.visibility = View.VISIBLE
            dataBindingView.c.visibility = View.GONE
            // Starts the load whose result reaches updateTeacherTimes through the teacherTimes
            // observer.
            studyPlanViewModel.loadBindTeacherTime(servicerProfile!!.id())
        } else {
            // Unbound state: e is hidden and B gets the same 7dp/1dp padding and shadow recipe as
            // d in updateTimeSlotState.
            dataBindingView.e.visibility = View.GONE
            // 未绑定状态，设置阴影和可见性
            val padding7 = AutoSizeUtils.dp2px(context, 7f)
            val padding1 = AutoSizeUtils.dp2px(context, 1f)
            dataBindingView.B.setPadding(
                padding7, padding7 - padding1, padding7, padding7
            )

            ShadowDrawable.Builder(dataBindingView.B)
                .setBgColor(ResourcesUtils.getColor(context, R.color.appointment_white))
                .setOffsetX(0)
                .setOffsetY(padding1)
                .setShadowColor(ResourcesUtils.getColor(context, R.color.appointment_card_shadow))
                .setShadowRadius(padding7)
                .setShapeRadius(ResourcesUtils.getDimension(context, R.dimen.appointment_shadow_radius).toInt())
                .build()
            dataBindingView.c.visibility = View.VISIBLE
            }
        // q is shown and wired in both states, so it can always be used to leave the page.
        dataBindingView.q.visibility = View.VISIBLE

        dataBindingView.q.setOnClickListener { view ->
            UMAnalyticsHelper.onEvent("Bind_Study_Plan", "用户编辑后再完成")
            // Unlike h and k, outside a transactor this finishes the activity instead of calling
            // back handling.
            if (mFragmentTransactor != null) {
                mFragmentTransactor?.transactBack()
            } else {
                activity?.finish()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Only ever hides p; nothing here shows it again once hidden.
        if (shouldHideBindButton()) {
            dataBindingView.p.visibility = View.GONE
        }
        // Fills the string resource with the long, non-daylight name of the device's default time
        // zone.
        dataBindingView.w.text = String.format(
            Locale.getDefault(),
            getString(R.string.study_plan_timezone),
            TimeZone.getDefault().getDisplayName(false, TimeZone.LONG)
        )
    }

    /**
     * 刷新时间列表
     */
    private fun refreshTimeList() {
        // Runs on every day switch; unlike updateTeacherTimes it does not check other days, so an
        // empty day always gets the per-day tip.
        if (teacherTimes.size > selectedDayIndex && teacherTimes[selectedDayIndex].items.size > 0) {
            val dayStartMillis = TimeUtils.getWeekStartMillis(
                selectedDayIndex, teacherTimes[selectedDayIndex].startexecstamp
            )
            dataBindingView.v.text = String.format(
                Locale.getDefault(), "%s%s",
                TimeUtil.formatDate(dayStartMillis, "-"),
                getString(R.string.study_plan_date_suffix)
            )
            dataBindingView.n.visibility = View.VISIBLE
            dataBindingView.d.visibility = View.GONE
            studyTimeItems.clear()
            studyTimeItems.addAll(teacherTimes[selectedDayIndex].items)
        } else {
            dataBindingView.n.visibility = View.GONE
            dataBindingView.v.text = ""
            updateTimeSlotState(true)
        }
    }

    /**
     * Callbacks for other courses are ignored; a match replaces the profile and re-runs
     * refreshTeacherInfo, which reloads the times.
     */
    override fun afterUserBind(kid: Long, memberInfo: MemberInfo) {
        if (this.kid == kid) {
            servicerProfile = ServicerProfile(memberInfo)
            refreshTeacherInfo()
        }
    }

    /**
     * Order matters: extras are merged before refreshTeacherInfo reads source, and observers are
     * registered after the time load has been started.
     */
    override fun initViews() {
        // 设置RecyclerView
        dataBindingView.n
            .setLayoutManager(object : GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false) {
                // Lets the grid scroll vertically.
                override fun canScrollVertically(): Boolean {
                    return true
                }
            })

        // 设置适配器
        dataBindingView.n
            .setAdapter(StudyTimeListAdapter(context, studyTimeItems)
                .apply {
                    val footerView = LayoutInflater.from(this.context)
                        .inflate(R.layout.parent_study_plan_time_footer, null, false)
                    // The inflated footer gets no parent, so layout params are left to the
                    // adapter.
                    setFooterView(footerView)
                    itemClickPresenter = (object : ItemClickPresenter<Any> {
                        override fun onItemClick(v: View, item: Any) {
                            // Items come from teacherTimes[selectedDayIndex], so that day's
                            // startexecstamp is the matching base for the tapped slot.
                            if (item is TeacherTimeItem) {
                                if (item.peer > 0) {
                                    showSwitchTimeDialog(
                                        item.startstamp,
                                        teacherTimes[selectedDayIndex].startexecstamp
                                    )
                                } else {
                                    showAddStudyPlanDialog(
                                        item.startstamp,
                                        teacherTimes[selectedDayIndex].startexecstamp
                                    )
                                }
                            }
                        }
                    })
                })
        // Extras override the routed audio and installurl only when non-null, while source is
        // always replaced by the extra's value.
        StudyPlanExtraManager.getExtra()?.let { extra ->
            extra.audio?.let { audio = it }
            extra.installurl?.let { installurl = it }
            source = extra.source
        }
        if (!TextUtils.isEmpty(audio)) {
            VoicePlayer.getInstance().play(context, audio)
        }
        // 刷新老师信息
        refreshTeacherInfo()
        // 留学生隐藏此项
        dataBindingView.y.visibility = if (InterStudentHelper.isInterStudent()) View.GONE else View.VISIBLE
        // 设置天选择监听
        dataBindingView.b.onDaySelectedListener = { dayIndex ->
            selectedDayIndex = dayIndex
            refreshTimeList()
        }
        // 初始化观察者
        initObservers()

        // 设置点击监听
        setClickListeners()
    }

    override fun getLayoutResId(): Int {
        return R.layout.parent_fragment_study_plan_edit
    }

    /**
     * Only reports an analytics event carrying the referrer and the teacher id; the view refresh
     * happens in afterUserBind.
     */
    override fun onUserBind(
        kid: Long,
        memberInfo: MemberInfo,
        from: String
    ) {
        UMAnalyticsHelper.trackEvent(
            getContext(),
            false,
            1,
            Util.buildParams(
                "refer_url", from, "teacher_id", memberInfo.id()
            ),
            "1.2_A670017_page.2_Default_area.2_A670018_ele"
        )
    }

    @AutoClick
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        AutoClickHelper.onViewClicked(v)
        when (v.id) {
            // The selection page receives the current teacher, course and type values plus a fresh
            // request id generated on each click.
            R.id.c2,
            R.id.x3 -> {
                val param =
                    Param().apply {
                        put("currentTeacher", servicerProfile)
                        put("courseId", kid)
                        put("sid", sid)
                        put("stype", stype)
                        put("ctype", ctype)
                        put("requestNumber", LocalIdCreator.getInstance().generateId())
                        put("from", 1)
                    }
                // Without a transactor the same values go through ARouter directly, with from
                // passed as a long there but as an int in the Param.
                mFragmentTransactor?.run {
                    transactActivity(
                        "/junior_appointment/select/single/teacher",
                        param
                    )
                } ?: ARouter.getInstance().build(
                    "/junior_appointment/select/single/teacher"
                ).withSerializable(
                    "currentTeacher", servicerProfile
                ).withLong("courseId", kid)
                    .withLong("sid", sid).withInt(
                        "stype",
                        stype
                    ).withInt("ctype", ctype).withLong(
                        "requestNumber", LocalIdCreator.getInstance()
                            .generateId()
                    ).withLong("from", 1L).navigation(context)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Unregisters the bind listener and clears the shared extras so that a later page does not
     * pick up this page's audio or source.
     */
    override fun onDestroy() {
        super.onDestroy()
        SingleClassAppointmentUtils.removeBindListener(this)
        StudyPlanExtraManager.clear()
    }

    /**
     * 检查是否应该隐藏绑定按钮
     * @return true: 隐藏绑定按钮, false: 显示绑定按钮
     */
    private fun shouldHideBindButton(): Boolean {
        // True when source is 7 or the course is the one KidDefinition.specialKid() returns;
        // refreshTeacherInfo then hides p.
        return source == 7 || kid == KidDefinition.specialKid()
    }
}

/*
 * Shows the open appointment schedule of one teacher as a grid and lets a student start booking
 * from a slot. initData copies the routed option into fields, picks which endpoint the
 * OtherOpenedScheduleList queries, registers this fragment for its results and refreshes it.
 * onQueryFinish then flattens the returned days into scheduleModels, which the adapter built in
 * initViews shows in a three-column grid. initViews reads chat, teacher, courseType and purchaseId
 * that initData fills, so initData has to have run first. A teacher-bind callback can swap the
 * teacher and re-point the list, and onDestroyView undoes both the query listener and the binding.
 */
package com.obvalia.base.appointment.schedule

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.GridLayoutManager
import cn.cydevex.ResourcesUtils
import cn.cydevex.data.list.IQueryList
import cn.cydevex.ui.widget.SDAlertDlg
import cn.cydevex.webimage.ImageLoaderImpl
import cn.weldalor.im.chat.Chat
import cn.weldalor.im.chat.ChatInfo
import cn.weldalor.im.chat.ChatManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.base.appointment.R
import com.obvalia.base.appointment.adapter.OtherScheduleTableAdapter
import com.obvalia.base.appointment.adapter.ScheduleTableModel
import com.obvalia.base.appointment.constants.AppointSPConstants
import com.obvalia.base.appointment.databinding.ViewOtherScheduleTableFragmentBinding
import com.obvalia.base.appointment.dialog.AppointmentForbiddenDlg
import com.obvalia.base.appointment.helper.SingleClassAppointmentHelper
import com.obvalia.base.appointment.model.OtherOpenedScheduleList
import com.obvalia.base.appointment.module.Schedule
import com.obvalia.base.appointment.utils.OtherScheduleTableEvent
import com.obvalia.base.appointment.view.ScheduleStatusDescribeView
import com.obvalia.base.appointment.viewmodel.ForbiddenTipsViewModel
import com.obvalia.baselogic.appointment.OtherScheduleTableOption
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.baselogic.country.model.CountryDataManager
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.baselogic.fragment.FragmentResultRouter
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.baselogic.utils.TimeUtils
import com.obvalia.course.model.LessonEvent
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.image.MemberInfo
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.AppointmentTeacherBindService
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import com.obvalia.utils.Event
import com.obvalia.utils.TimeUtil

/**
 * Registered with ARouter under this path, so other modules open the fragment by path rather than
 * by class.
 */
@Route(name = "预约课程fragment", path = "/base_appointment/schedule/fragment/otherscheduletable")
class OtherScheduleTableFragment : BaseFragment<ViewOtherScheduleTableFragmentBinding>(),
    IQueryList.OnQueryFinishListener {

    /**
     * Injected by ARouter from the "option" extra; when it is missing, initData returns false and
     * no field below gets filled.
     */
    @Autowired(name = "option")
    @JvmField var otherScheduleTableOption: OtherScheduleTableOption? = null

    /**
     * Created in initData with an endpoint that depends on who the teacher is and on courseType,
     * and stays null until then.
     */
    private var scheduleList: OtherOpenedScheduleList? = null
    private var adapter: OtherScheduleTableAdapter? = null
    /**
     * Zero means the change-teacher button is made INVISIBLE in bindTeacherInfo; the value is also
     * forwarded to the teacher picker.
     */
    private var requestNumber: Long = 0
    private var courseType: CourseType? = null
    /**
     * Also compared with the teacher id passed to the bind callback, which decides whether a newly
     * bound teacher is taken over.
     */
    private var courseId: Long = 0
    /**
     * A non-zero value together with kOrdinary shows the refund tip, whose click passes this id
     * on.
     */
    private var purchaseId: Long = 0
    /**
     * Set in initData; the chat button reads it, so a click before initData would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var chat: Chat
    private lateinit var chatInfo: ChatInfo
    private var teacher: MemberInfo? = null
    /**
     * Created on first use, which happens only in observeForbiddenTips, that is only for
     * single-class courses outside the teacher app.
     */
    private val forbiddenTipsViewModel by lazy {
        RendaVelViewModel.create(BaseApp.getApplication(), this, ForbiddenTipsViewModel::class.java, this)
    }
    /**
     * One list shared by the adapter, buildScheduleItems and the span lookup, so all three see the
     * same positions.
     */
    private val scheduleModels = ObservableArrayList<ScheduleTableModel>()
    /**
     * Replaced after every successful query and handed to SingleClassAppointmentHelper when a slot
     * is tapped.
     */
    private var alertBeforeHours: Int = 24

    @Autowired(name = "refer_url")
    @JvmField var mReferUrl: String? = null

    override fun getLayoutResId(): Int = R.layout.view_other_schedule_table_fragment

    override fun getNavBar(): View = dataBindingView.clNavBar

    /**
     * Starts a new query; the result comes back asynchronously through onQueryFinish.
     */
    fun refreshSchedule() {
        scheduleList?.refresh()
    }

    private fun bindTeacherChange() {
        // If the path resolves to no AppointmentTeacherBindService, no callback is registered and
        // the teacher never changes here.
        val bindService = ARouter.getInstance().build("/junior_appointment/service/teacher/binder").navigation()
        if (bindService is AppointmentTeacherBindService) {
            bindService.queryTeacherBind(this) { teacherId, latestTeacher, referUrl ->
                if (teacherId == courseId) {
                    teacher = latestTeacher
                    teacher?.let {
                        bindTeacherInfo(it)
                    }
                    // Moves the list to the new teacher so that later refreshes query that
                    // teacher's schedule.
                    scheduleList?.updateOwner(teacher!!.id())
                }
                // Exposure is reported here only with a non-empty refer URL; initData reports with
                // a fallback label.
                if (!referUrl.isNullOrEmpty()) {
                    reportTeacherExposure(referUrl, latestTeacher?.id())
                }
            }
        }
    }

    override fun initData(): Boolean {
        UMAnalyticsHelper.onEvent(activity, "reserve_teacher", "页面进入")
        UMAnalyticsHelper.onEvent(activity, "appointment_list", "enter_timetable")

        // Returning false before any assignment leaves requestNumber, courseId and the other
        // fields at their defaults.
        this.otherScheduleTableOption ?: return false
        requestNumber = otherScheduleTableOption!!.requestNumber
        courseType = otherScheduleTableOption!!.courseType
        courseId = otherScheduleTableOption!!.courseId
        purchaseId = otherScheduleTableOption!!.purchaseId
        teacher = otherScheduleTableOption!!.memberInfo

        reportTeacherExposure(mReferUrl, teacher?.id())

        // The chat is built for the teacher from the option, so the chat button in initViews
        // messages this teacher.
        chatInfo = ChatManager.getInstance().getSingleChatInfo(teacher!!)
        chat = ChatManager.getInstance().getChat(chatInfo)!!

        // Own schedule wins over course type: when the teacher id equals the logged-in user id,
        // the fortea endpoint is used even for kSingleClass, and setCourseId is not called.
        scheduleList = if (teacher?.id() == AccountHelper.getAccount().userId) {
            OtherOpenedScheduleList("/reserve/pub/fortea", teacher?.id() ?: 0L)
        } else if (courseType == CourseType.kSingleClass) {
            OtherOpenedScheduleList("/kidapi/ugc/curriculum/classroom/time/table/full/get",
                teacher?.id() ?: 0L).apply {
                setCourseId(courseId)
            }
        } else {
            OtherOpenedScheduleList("/reserve/pub/v2", teacher?.id() ?: 0L)
        }

        // Registering before refresh lets this fragment receive the result of the first query.
        scheduleList?.registerOnQueryFinishListener(this)
        scheduleList?.refresh()
        return true
    }

    override fun initViews() {
        // Runs before the option check, so the teacher binding is set up even when no option was
        // injected.
        bindTeacherChange()

        this.otherScheduleTableOption ?: return

        // The alert cannot be dismissed by back or outside taps, only by its confirm button.
        if (!otherScheduleTableOption!!.alertMessage.isNullOrEmpty()) {
            SDAlertDlg.showDlg(otherScheduleTableOption!!.alertMessage, activity, null).setCancelable(false)
                .setConfirmText(getString(R.string.confirm)).setConfirmTextColor(R.color.dialog_confirm_text)
        }

        // Without a teacher the rest is skipped, so no adapter, layout manager or click handlers
        // are installed.
        teacher ?: return

        // The refund link appears only for ordinary courses bought with a purchase; the underline
        // flag replaces any other paint flags.
        if (courseType == CourseType.kOrdinary && purchaseId != 0L) {
            dataBindingView.tvRefundTip.visibility = View.VISIBLE
            dataBindingView.tvRefundTip.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        } else {
            dataBindingView.tvRefundTip.visibility = View.GONE
        }

        val scheduleAdapter =
            OtherScheduleTableAdapter(context, scheduleModels)
        // The header shows the current year as given by TimeUtil.getYear().
        val headerView = LayoutInflater.from(activity).inflate(R.layout.v_schedule_header_view, null)
        headerView.findViewById<TextView>(R.id.tvCurrentYear)
            .text = getString(R.string.schedule_year_format, TimeUtil.getYear())
        scheduleAdapter.setHeaderView(headerView)
        scheduleAdapter.setFooterView(ScheduleStatusDescribeView(mActivity!!))
        scheduleAdapter.itemClickPresenter = object : ItemClickPresenter<ScheduleTableModel> {
            override fun onItemClick(v: View, item: ScheduleTableModel) {
                // In the teacher app the grid is read-only: slot taps do nothing.
                if (BaseApp.isTeacherApp()) {
                    return
                }

                if (item.schedule == null || activity == null || activity!!.isFinishing) {
                    return
                }

                // A missing weekday falls back to 0, which is then used both for the day's
                // schedules and for the date label.
                val weekDay = item.weekday ?: 0L

                // The helper gets every schedule of the tapped day, not only the tapped one, plus
                // a label of the date followed by the weekday name in parentheses.
                SingleClassAppointmentHelper(activity!!,
                    mFragmentTransactor,
                    scheduleList?.getByDay(weekDay) ?: ArrayList<Schedule>(),
                    teacher,
                    courseId,
                    courseType,
                    "${TimeUtil.formatDateDetail(weekDay)}(${TimeUtils.getWeekdayName(scheduleAdapter.context, weekDay)})",
                    alertBeforeHours,
                    mReferUrl
                ).onScheduleClicked(item.schedule!!)
            }
        }
        adapter = scheduleAdapter
        dataBindingView.rvSchedule.adapter = adapter
        // Three columns: full-width rows fill all three, slot cells take one each.
        val gridLayoutManager = GridLayoutManager(this.context, 3)
        // Data binding, footer and header rows and day titles take the whole row
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The three view types are compared as the literal values given; any other
                // position falls through to the scheduleModels lookup.
                if (adapter != null && adapter?.getItemViewType(position) == 268435729) {
                    return gridLayoutManager.spanCount
                }
                if (adapter != null && adapter?.getItemViewType(position) == 268436002) {
                    return gridLayoutManager.spanCount
                }
                if (adapter != null && adapter?.getItemViewType(position) == 268436275) {
                    return gridLayoutManager.spanCount
                }

                // The header shifts adapter positions by one: with a header, position 1 reads
                // scheduleModels[0].
                val weekDay = scheduleModels[position - (if (adapter?.hasHeader() == true) 1 else 0)].isWeekDay

                // Day titles fill the row, so the slots of one day start on a fresh row, three per
                // row; for example, five slots take two rows, 3 and 2.
                return if (weekDay) {
                    gridLayoutManager.spanCount
                } else {
                    1
                }
            }
        }
        dataBindingView.rvSchedule.layoutManager = gridLayoutManager

        dataBindingView.tvChat.setOnClickListener {
            // Sends the notice text currently in tvNotify, which onQueryFinish fills for empty
            // non-single-class schedules.
            if (chat.sendTextMessage(dataBindingView.tvNotify.text.toString(),
                    1)
            ) {
                // Only a successful send opens the chat screen and closes this fragment with
                // RESULT_OK; on failure nothing happens.
                UMAnalyticsHelper.onEvent(activity, "reserve_teacher", "没有预约时发送消息")
                val param = Param()
                param.put("chat_info",ChatManager.getInstance().getSingleChatInfo(teacher!!))
                param.put("flags",Intent.FLAG_ACTIVITY_NEW_TASK)
                param.put("show_history",true)

                // No activity is passed here, so the NEW_TASK flag in the params goes with the
                // navigation.
                RouterConstants.navigate(null, "/message/activity/chat", param)
                mFragmentTransactor?.transactBack(Activity.RESULT_OK, null)
            }
        }

        dataBindingView.tvRefundTip.setOnClickListener {
            // Guards the click even though the tip is only visible when purchaseId is non-zero.
            if (purchaseId != 0L) {
                val param = Param()
                param.put("purchase_id", purchaseId)
                RouterConstants.navigate(activity, "/course/activity/drawback", param)
            }
        }
        bindTeacherInfo(teacher!!)

        // Back closes through the fragment transactor when one is attached, and otherwise falls
        // back to the activity's back handling.
        dataBindingView.clNavBar.setBackViewClickListener {
            if (mFragmentTransactor != null) {
                mFragmentTransactor!!.transactBack()
            } else {
                mActivity?.onBackPressed()
            }
        }
    }

    @SuppressLint("InflateParams", "SetTextI18n")
    private fun bindTeacherInfo(info: MemberInfo) {
        // Teacher card, chat row, change button and forbidden tips show only for single-class
        // courses outside the teacher app; everything else hides all four and returns.
        if (BaseApp.isTeacherApp() || courseType != CourseType.kSingleClass) {
            dataBindingView.layoutTeacherInfo.visibility = View.GONE
            dataBindingView.layoutChat.visibility = View.GONE
            dataBindingView.tvAbnormallyChange.visibility = View.GONE
            dataBindingView.tvForbiddenTips.visibility = View.GONE
            return
        }

        // Called on each bind, so a teacher change in the callback adds another observer of
        // fetchTips.
        observeForbiddenTips()

        // INVISIBLE keeps the button's space in the layout while hiding it.
        if (requestNumber == 0L) {
            dataBindingView.tvAbnormallyChange.visibility = View.INVISIBLE
        }

        // Tapping the name behaves exactly like tapping the avatar.
        dataBindingView.tvTeacherName.setOnClickListener {
            dataBindingView.avatarImage.performClick()
        }

        // The lambda captures this info, so after a teacher change only the newest bind's
        // listener, which replaces the old one, shows the current card.
        dataBindingView.avatarImage.setOnClickListener {
            val bindService = ARouter.getInstance().build("/app_common/service/profile").navigation()
            if (bindService is ProfileService) {
                bindService.showMemberCard(context, info)
            }
        }
        ImageLoaderImpl.getInstance().displayCircleImage(info.avatarUrl(),
            dataBindingView.avatarImage,
            R.drawable.default_avatar)
        dataBindingView.tvTeacherName.text = info.displayName()
        dataBindingView.tvServiceName.text = info.serviceName()
        // Gender 2 gets the female icon, 1 the male icon, any other value clears the end drawable.
        when (info.gender()) {
            2 -> dataBindingView.tvTeacherName.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.icon_gender_female,
                0)

            1 -> dataBindingView.tvTeacherName.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.icon_gender_male,
                0)
            else -> dataBindingView.tvTeacherName.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0)
        }
        // Cleared first so that a previous teacher's flag does not stay when the new teacher has
        // no country or flag URL.
        dataBindingView.flag.setImageResource(0)
        if (!info.countryCode().isNullOrEmpty()) {
            val country = CountryDataManager.getInstance().getCountry(info.countryCode())
            if (country != null) {
                if (!country.countryFlagUrl().isNullOrEmpty()) {
                    ImageLoaderImpl.getInstance().displayImage(country.countryFlagUrl(),
                        dataBindingView.flag)
                }
            }
        }

        // Chooses background and text color for the change button from the active UI style.
        if (UIStyleController.isStyle5()) {
            dataBindingView.tvAbnormallyChange.background =
                ResourcesUtils.getDrawable(context, R.drawable.bg_change_teacher_style5)
            dataBindingView.tvAbnormallyChange
                .setTextColor(ResourcesUtils.getColor(context, R.color.change_teacher_text_style5))
        } else {
            dataBindingView.tvAbnormallyChange.background =
                ResourcesUtils.getDrawable(context, R.drawable.bg_change_teacher)
            dataBindingView.tvAbnormallyChange
                .setTextColor(ResourcesUtils.getColor(context, R.color.change_teacher_text))
        }

        dataBindingView.tvAbnormallyChange.setOnClickListener {
            UMAnalyticsHelper.onEvent(activity, "reserve_teacher", "点击更换按钮")
            // Two navigation paths send the same keys; sid carries purchaseId and ctype the
            // numeric course type, with 0 as the fallback for each.
            val fragmentTransactor = mFragmentTransactor
            if (fragmentTransactor != null) {
                val param = Param()
                param.put("currentTeacher", teacher)
                param.put("courseId", otherScheduleTableOption?.courseId ?: 0L)
                param.put("requestNumber", requestNumber)
                param.put("sid", (otherScheduleTableOption?.purchaseId ?: 0L))
                param.put("stype", otherScheduleTableOption?.stype ?: 0)
                param.put("ctype", otherScheduleTableOption?.courseType?.value() ?: 0)

                fragmentTransactor.transactActivity("/junior_appointment/select/single/teacher", param)
            } else {
                // Without a transactor, the picker is opened for a result with request code 1.
                FragmentResultRouter.build(this,
                    "/junior_appointment/select/single/teacher").withSerializable(
                    "currentTeacher", teacher)
                    .withLong("courseId", otherScheduleTableOption?.courseId ?: 0L)
                    .withLong("requestNumber", requestNumber)
                    .withLong("sid", otherScheduleTableOption?.purchaseId ?: 0L)
                    .withInt("stype", otherScheduleTableOption?.stype ?: 0)
                    .withInt("ctype", otherScheduleTableOption?.courseType?.value() ?: 0)
                    .navigateForResult(1)
            }
        }
    }

    /**
     * Each day gives one title model followed by one model per schedule of that day. Example: days
     * [d1, d2], where d1 has two schedules and d2 none, give [title d1, slot, slot, title d2],
     * four items.
     */
    private fun buildScheduleItems(list: ArrayList<Long>) {
        // Cleared first so that a refresh replaces the grid rather than appending to it.
        scheduleModels.clear()
        scheduleModels.addAll(list.flatMap {
            mutableListOf<ScheduleTableModel>().apply {
                add(ScheduleTableModel(true, it))
                scheduleList?.getByDay(it)?.forEach { schedule ->
                    add(ScheduleTableModel(false, it, schedule))
                }
            }
        })
    }

    /**
     * Undoes the teacher binding and query listener before the view goes, so neither callback
     * touches dataBindingView afterwards.
     */
    override fun onDestroyView() {
        unregisterTeacherBinder()
        scheduleList?.unregisterOnQueryFinishedListener(this)
        UMAnalyticsHelper.onEvent(activity, "appointment_list", "exit_timetable")
        super.onDestroyView()
    }

    override fun onEventMainThread(event: Event) {
        when (event.getType()) {
            LessonEvent.kEventRefundLesson -> {
                // A lesson refund closes this screen.
                mFragmentTransactor?.transactBack()
            }
            OtherScheduleTableEvent.kEventOtherScheduleTable -> {
                refreshSchedule()
            }
            AppointmentEventType.kScheduleApplySuccess -> {
                // Only redraws from the existing models; no new query is made.
                adapter?.notifyDataSetChanged()
            }
            else -> {
            }
        }
    }

    /**
     * A failed query changes nothing, leaving whatever was shown before.
     */
    override fun onQueryFinish(success: Boolean, hasMore: Boolean, content: String?) {
        if (success) {
            // Any schedule shows the grid and hides all three empty views before the items are
            // rebuilt.
            if ((scheduleList?.itemCount() ?: 0) > 0) {
                dataBindingView.rvSchedule.visibility = View.VISIBLE
                dataBindingView.imsrIntroductionView.visibility = View.GONE
                dataBindingView.llServicerEmptyTable.visibility = View.GONE
                dataBindingView.rvEmptySchedule.visibility = View.GONE

                buildScheduleItems(scheduleList?.days() ?: arrayListOf())
            } else {
                UMAnalyticsHelper.onEvent(activity, "reserve_teacher", "没有预约时间时页面展示")

                if (BaseApp.isTeacherApp()) {
                    dataBindingView.rvSchedule.visibility = View.GONE
                    dataBindingView.rvEmptySchedule.visibility = View.GONE
                    dataBindingView.llServicerEmptyTable.visibility = View.VISIBLE
                } else {
                    // For single-class courses only the introduction view is shown; the other
                    // views keep their current visibility.
                    if (courseType == CourseType.kSingleClass) {
                        dataBindingView.imsrIntroductionView.visibility = View.VISIBLE
                    } else {
                        dataBindingView.rvSchedule.visibility = View.GONE
                        dataBindingView.llServicerEmptyTable.visibility = View.GONE
                        dataBindingView.imsrIntroductionView.visibility = View.GONE
                        dataBindingView.rvEmptySchedule.visibility = View.VISIBLE

                        // This text is what the chat button sends.
                        dataBindingView.tvNotify.text = scheduleList?.getImNotifyString()
                    }
                }
            }

            // Updated on every success, empty or not; a null list gives 0.
            alertBeforeHours = scheduleList?.getAlertBeforeHours() ?: 0
        }
    }

    private fun reportTeacherExposure(referUrl: String?, teacherId: Long?) {
        // An empty or null refer URL is reported with a fixed fallback label.
        val fromPage = if (referUrl.isNullOrEmpty()) {
            "其他"
        } else {
            referUrl
        }
        Util.buildParams("refer_url", fromPage,
            "teacher_id", teacherId).apply {
            UMAnalyticsHelper.trackEvent(context, false, 1, this,
                "1.2_A670015_page.2_Default_area.2_A670016_ele")
        }
    }

    private fun observeForbiddenTips() {
        // Once the user confirms the dialog below, this stored flag is false and the tips are
        // never fetched again.
        if (!AppointSPConstants.getShowForbiddenAppointmentTips()) {
            return
        }

        // Observed with this fragment as the lifecycle owner, so updates stop when the fragment is
        // destroyed.
        forbiddenTipsViewModel.fetchTips().observe(this) { tips ->
            if (tips != null && tips.isShow()) {
                dataBindingView.tvForbiddenTips.visibility = View.VISIBLE
                // The clear icon only hides the banner for now; the stored flag is left unchanged,
                // so it can show again next time.
                dataBindingView.ivClear.setOnClickListener {
                    dataBindingView.tvForbiddenTips.visibility = View.GONE
                }

                dataBindingView.tvForbiddenTips.setOnClickListener {
                    activity?.let { context ->
                        AppointmentForbiddenDlg(context,
                            tips.title,
                            tips.content) {
                            // Confirming the dialog hides the banner and saves the choice, which
                            // stops later fetches through the check at the top.
                            dataBindingView.tvForbiddenTips.visibility = View.GONE
                            AppointSPConstants.setShowForbiddenAppointmentTips(false)
                        }.show()
                    }
                }
                dataBindingView.tvContent.apply {
                    text = tips.scrollText
                    // A TextView only scrolls marquee text while it is selected or focused, which
                    // these flags provide.
                    isSelected = true
                    isFocusable = true
                    isFocusableInTouchMode = true
                }
            } else {
                dataBindingView.tvForbiddenTips.visibility = View.GONE
            }
        }
    }

    private fun unregisterTeacherBinder() {
        // Looks up the same service path as bindTeacherChange so that the binding made there is
        // released.
        val bindService = ARouter.getInstance().build("/junior_appointment/service/teacher/binder").navigation()
        if (bindService is AppointmentTeacherBindService) {
            bindService.unbindTeacher(this)
        }
    }
}

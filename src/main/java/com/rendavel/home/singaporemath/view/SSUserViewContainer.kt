/*
 * Shows a home-page user card built from a data-bound layout, driven by an SSUserViewViewModel
 * scoped to the ViewModelStoreOwner passed in. The public constructor goes through the constructor
 * chain, so initViews inflates the binding before the view model and listener are assigned; only
 * then does refresh start loading data. While the view is attached, four LiveData sources fill in
 * the curriculum text, appointment card and task card through observeForever; the observers are
 * removed on detach. The listener is told that the view is inflated once appointment data arrives,
 * or at once when no learn-info query can be built.
 */
package com.rendavel.home.singaporemath.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner

import cn.cydevex.ResourcesUtils
import cn.wj.android.shadow.ShadowDrawable

import com.rendavel.home.R
import com.rendavel.home.databinding.JuniorSingaporeSscontainerBinding
import com.rendavel.home.junior.model.ClassRoomOption
import com.rendavel.home.junior.model.CurriculumInfo
import com.rendavel.junior.model.RecentAppointment
import com.rendavel.home.junior.view.AppointmentCardBigViewMath
import com.rendavel.home.singaporemath.model.ChangXueTask
import com.rendavel.home.singaporemath.model.DingKeXiaoTask
import com.rendavel.home.singaporemath.viewmodel.SSUserViewViewModel
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.constants.RendaVelShareUrlSuffix
import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.Poster
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

import me.jessyan.autosize.utils.AutoSizeUtils

class SSUserViewContainer : FrameLayout, IHomePageUserViewContainer,
    Observer<RecentAppointment> {

    /**
     * Delegating to this(context) runs initViews first, so viewBinding exists before refresh can
     * lead to any observer writing to it.
     */
    constructor(context: Context, viewModelStoreOwner: ViewModelStoreOwner, listener: IHomePageUserViewInflateListener) : this(context) {
        this.listener = listener
        viewModel = RendaVelViewModel.create(
            BaseApp.getApplication(),
            viewModelStoreOwner, SSUserViewViewModel::class.java
        )
        refresh()
    }

    private constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initViews()
    }

    private lateinit var viewBinding: JuniorSingaporeSscontainerBinding
    /**
     * Each emission rewrites the title, the remaining-lessons text and the appointment click
     * handler, replacing the handler set by the previous emission.
     */
    private val curriculumObserver = Observer<CurriculumInfo> {
        it?.let {
            viewBinding.tvCurriculumTitle.text = it.curriculumtitle
            val leftLessonNum = it.leftlessonnum
            val leftDuration = it.leftworthlesssections
            // A null lesson count counts as 0 here and gets the singular string. For example, 3
            // selects junior_left_lessons and 1 selects junior_left_lesson.
            if ((leftLessonNum ?: 0) > 1) {
                viewBinding.tvLeftLessons.text = context.resources.getString(
                    R.string.junior_left_lessons,
                    leftLessonNum
                )
            } else {
                viewBinding.tvLeftLessons.text = context.resources.getString(
                    R.string.junior_left_lesson,
                    leftLessonNum
                )
            }
            // Appends the section count after the lesson text using the same rule: more than 1
            // takes the plural string, anything else the singular one.
            if (leftDuration > 1) {
                viewBinding.tvLeftLessons.append(context.getString(R.string.junior_left_sections, leftDuration))
            } else {
                viewBinding.tvLeftLessons.append(context.getString(R.string.junior_left_section, leftDuration))
            }

            // The parameters come from the curriculum emission that set this handler, so a tap
            // always books against the latest data shown.
            viewBinding.btnAppointment.setOnClickListener { v: View ->
                val param = Param()
                param.put("method", "fixedCourseAppointment")
                param.put("kid", it.kid)
                param.put("teaid", it.teaid)
                param.put("sid", it.sid)
                param.put("stype", it.stype)
                param.put("ctype", it.ctype)
                param.put("k12grade", it.k12Grade)
                param.put("subids", it.subKids.toString())
                param.put("coursename", it.curriculumtitle)
                param.put("totallesson", it.totallessonnum)
                param.put("leftlesson", it.leftlessonnum)
                RouterConstants.navigate(
                    (context as? Activity) ?: BaseApp.currentActivity,
                    "/junior_appointment/service/appointment/course",
                    param
                )
            }

        }
            // This runs on every emission, null included, and falls back to kid 0 when there is no
            // curriculum.
            viewModel?.loadCurrentSubtask(it?.kid ?: 0L)

    }
    private val dingKeXiaoTaskObserver = Observer<DingKeXiaoTask?> {
        viewBinding.taskCard.setDingKeXiaoTask(it)
    }
    private val changXueTaskObserver = Observer<ChangXueTask?> {
        viewBinding.taskCard.setChangXueTask(it)
    }

    private fun initViews() {
        viewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.junior_singapore_sscontainer, this, true
        )
        // Both shadow cards share these colours, a 10dp shadow and a 20dp corner radius.
        val iDentifyingCardBackgroundColor = ResourcesUtils.getColor(
            context,
            R.color.card_background
        )
        val iDentifyingCardShadowColor = ResourcesUtils.getColor(
            context,
            R.color.card_shadow
        )
        ShadowDrawable.Builder(viewBinding.llTeacherCode)
            .setBgColor(iDentifyingCardBackgroundColor)
            .setShadowColor(iDentifyingCardShadowColor)
            .setShadowRadius(AutoSizeUtils.dp2px(context, 10F))
            .setShapeRadius(AutoSizeUtils.dp2px(context, 20F)).build()

        ShadowDrawable.Builder(viewBinding.llShadowCard)
            .setBgColor(iDentifyingCardBackgroundColor)
            .setShadowColor(iDentifyingCardShadowColor)
            .setShadowRadius(AutoSizeUtils.dp2px(context, 10F))
            .setShapeRadius(AutoSizeUtils.dp2px(context, 20F)).build()
        // Opens the teacher-code web page under the shared base URL.
        viewBinding.llTeacherCode.setOnClickListener {
            RouterConstants.navigate(
                null,
                "${RendaVelShareUrlSuffix.getBaseUrl(false)}/main/teacher/teachercode"
            )
        }
        // Logs the enter-click event with the lesson id, then routes to the classroom builder
        // using the host Activity, or the app's current activity when the context is not one.
        viewBinding.appointmentCard.setEnterClassroomListener(object :
            AppointmentCardBigViewMath.EnterClassroomListener {
            override fun onEnterClassroom(option: ClassRoomOption) {
                val param = Param()
                param.put("lessonid", option.mClassId)
                TKLog.onEvent("room_enter_click_reserve", param)

                val context = this@SSUserViewContainer.context
                val activity: Activity? =
                    if (context is Activity) context else null
                RouterConstants.navigate(
                    activity ?: BaseApp.currentActivity,
                    "/classroom/service/classroom/builder",
                    Param().apply {
                        put("lessonId", option.mClassId)
                        put("courseType", option.mCourseType.value())
                    }
                )
            }
        })
    }

    /**
     * Only the public constructor assigns these. A view built through the attribute constructors
     * keeps them null, so refresh and the attach/detach hooks do nothing.
     */
    private var viewModel: SSUserViewViewModel? = null
    private var listener: IHomePageUserViewInflateListener? = null

    /**
     * When no query can be built, the listener is notified right away, because onChanged is
     * otherwise the only place that notifies it. loadFreeLessonInfo runs in both cases.
     */
    override fun refresh() {
        val query = viewModel?.createLearnInfoQuery()
        if (query != null) {
            query.execute()
        } else {
            listener?.onUserViewInflated()
        }
        viewModel?.loadFreeLessonInfo()
    }

    override fun getView(): View {
        return this
    }

    fun setPosters(posters: ArrayList<Poster?>) {

    }

    /**
     * Passes the next-lesson info to the task card and the whole appointment to the appointment
     * card. The listener is notified on every emission, not just the first.
     */
    override fun onChanged(appointment: RecentAppointment) {
        appointment?.run {
            viewBinding.taskCard.nextLessonInfo = nextlessoninfo
            viewBinding.appointmentCard.setAppointmentData(this)
        }
        listener?.onUserViewInflated()
    }

    /**
     * observeForever is not tied to a lifecycle. Without the matching removals in
     * onDetachedFromWindow, the view model would keep this view alive and keep updating it after
     * detach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel?.recentAppointmentLiveData?.observeForever(this)
        viewModel?.curriculumInfoLiveData?.observeForever(curriculumObserver)
        viewModel?.readOnlyChangXueTask?.observeForever(changXueTaskObserver)
        viewModel?.readOnlyDingKeXiaoTask?.observeForever(dingKeXiaoTaskObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel?.recentAppointmentLiveData?.removeObserver(this)
        viewModel?.curriculumInfoLiveData?.removeObserver(curriculumObserver)
        viewModel?.readOnlyChangXueTask?.removeObserver(changXueTaskObserver)
        viewModel?.readOnlyDingKeXiaoTask?.removeObserver(dingKeXiaoTaskObserver)
    }
}

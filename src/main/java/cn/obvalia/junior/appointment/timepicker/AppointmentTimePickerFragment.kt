/*
 * Lists the current teacher's bookable weekly times and books the one tapped. StudyPlanViewModel
 * loads the slots into teacherTimes, and showTimes turns them into the times list that the grid
 * adapter shows. A tap is confirmed through MakeAppointmentOperation and then booked by one of two
 * paths, chosen by afterAction. Both paths end in onBooked, which posts the success event or shows
 * the error as a toast.
 */
package cn.obvalia.junior.appointment.timepicker

import android.view.View

import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.GridLayoutManager

import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentTimePickerFragmentBinding
import cn.obvalia.junior.appointment.model.AppointmentDateTime
import cn.obvalia.junior.appointment.studyplan.model.TeacherTime
import cn.obvalia.junior.appointment.studyplan.viewmodel.StudyPlanViewModel

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.base.appointment.module.Schedule
import com.obvalia.base.appointment.operation.MakeAppointmentOperation
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.baselogic.utils.TimeUtils
import com.obvalia.image.MemberInfo
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.Event
import com.obvalia.utils.TimeUtil

import de.greenrobot.event.EventBus

import java.util.Calendar

/**
 * The time page of the appointment time screen: the current teacher's open times. A tap selects a
 * time and asks to book it; a booking made posts kScheduleApplySuccess, which closes the screen.
 */
@Route(path = "/junior_appointment/time/fragment", name = "預約時間選擇頁面")
class AppointmentTimePickerFragment : BaseFragment<JuniorAppointmentTimePickerFragmentBinding>() {

    /**
     * Filled from the "currentTeacher" argument. While it is null, loadData requests nothing and
     * taps book nothing.
     */
    @JvmField
    @Autowired(name = "currentTeacher")
    var mCurrentTeacher: MemberInfo? = null

    @JvmField
    @Autowired(name = "courseId")
    var courseId: Long = 0

    @JvmField
    @Autowired(name = "afterAction")
    var afterAction: Int = 0

    /**
     * The list the grid adapter shows. showTimes replaces its contents, and confirmTime passes the
     * tapped item's index in it on to the confirmation.
     */
    private val times = ObservableArrayList<AppointmentDateTime>()

    /**
     * Created lazily, on first use in initViews, with this fragment passed as the owner.
     */
    private val studyPlanViewModel: StudyPlanViewModel by lazy {
        RendaVelViewModel.create(BaseApp.getApplication(), this, StudyPlanViewModel::class.java, this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.junior_appointment_time_picker_fragment
    }

    override fun initViews() {
        dataBindingView.rvTimes.layoutManager = GridLayoutManager(context, 4)
        dataBindingView.rvTimes.adapter = AppointmentTimePickerAdapter(requireContext(), times).apply {
            itemClickPresenter = object : ItemClickPresenter<AppointmentDateTime> {
                override fun onItemClick(v: View, item: AppointmentDateTime) {
                    confirmTime(item)
                }
            }
        }
        // Both LiveData results lead to onBooked, so a study-plan hold and a single booking end
        // the same way.
        studyPlanViewModel.teacherTimes.observe(this) { days -> showTimes(days) }
        studyPlanViewModel.holdResult.observe(this) { result -> onBooked(result.first, result.second) }
    }

    override fun loadData() {
        // Without a teacher there are no times to list.
        mCurrentTeacher?.let { studyPlanViewModel.loadBindTeacherTime(it.id()) }
    }

    /**
     * Lists every weekday's slots in time order. A slot's stamp is its next date from the plan's
     * start, as the study plan editor books it.
     */
    private fun showTimes(days: ArrayList<TeacherTime>) {
        // All days' slots are merged into one list of millisecond stamps, sorted ascending
        // regardless of weekday. For example, two days with two and one slots give three sorted
        // stamps.
        val stamps = days.flatMap { day ->
            day.items.map { TimeUtils.getWeekStartMillisFrom(it.startstamp, day.startexecstamp) }
        }.sorted()
        times.clear()
        times.addAll(stamps.map { millis ->
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = millis
            // Hour and minute come from the device's local time zone. The stamp is stored in
            // seconds, so millis 1_700_000_000_123 gives 1_700_000_000.
            AppointmentDateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), millis / 1000)
        })
    }

    private fun confirmTime(time: AppointmentDateTime) {
        // A tap after the fragment has left its activity, or with no teacher set, is ignored.
        val activity = activity ?: return
        val teacherId = mCurrentTeacher?.id() ?: return
        val schedule = Schedule()
        schedule.setUid(teacherId)
        schedule.setStamp(time.stamp)
        // The stamp is in seconds, so it is turned back into milliseconds for formatting.
        val timeText = TimeUtil.format(time.stamp * 1000, "yyyy-MM-dd E HH:mm")
        MakeAppointmentOperation.confirmAppointment(activity, schedule, times.indexOf(time), timeText) {
            // afterAction 2 comes from the study plan (a weekly fixed time, sent with the study
            // plan editor's default source 5); any other books this one class.
            if (afterAction == 2) {
                // The outcome comes back through holdResult, which initViews observes.
                studyPlanViewModel.holdStudyPlanStamp(this, courseId, teacherId, 5, time.stamp)
            } else {
                // The task result carries both the success flag and the message shown on failure.
                MakeAppointmentOperation.applySchedule(activity, schedule, courseId) { task ->
                    onBooked(task.result.success, task.result.errorMessage())
                }
            }
        }
    }

    private fun onBooked(success: Boolean, message: String?) {
        if (success) {
            // Only success posts the event; a failure leaves the page open with a toast.
            EventBus.getDefault().post(Event(AppointmentEventType.kScheduleApplySuccess))
        } else {
            RendavelToastUtils.showShortToast(message)
        }
    }
}

/*
 * Shows a horizontal list of appointments and reloads it on resume and on appointment events.
 * initViews creates the view model and an adapter over the shared appointments list. loadData
 * checks the student's status first. It then observes the appointment live data and rebuilds the
 * list on each update. For a student with that status, a state 1 header comes first, and its title
 * is filled in by a next-plan fetch. The loaded appointments follow, or a single placeholder
 * (state 3 or 4) when there are none. The course-remaining count is passed to the adapter
 * separately. refreshData only starts both loads; their results arrive through the observers.
 */
package cn.obvalia.junior.appointment

import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.obvalia.junior.appointment.databinding.FragmentPadAppointmentBinding
import com.obvalia.baselogic.fragment.AdapterHalfClickListener
import cn.obvalia.junior.appointment.model.PadAppointmentViewModel
import cn.obvalia.junior.appointment.operation.ScheduleTableOperation
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.base.appointment.module.Appointment
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.baselogic.utils.manage.SSLevelStudentChecker
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.utils.Event

@Route(path = "/junior_appointment/junior/pad/fragment")
class JuniorPadAppointmentFragment : BaseFragment<FragmentPadAppointmentBinding>(),
    AdapterHalfClickListener {

    /**
     * The adapter gets this same instance at construction, and the list is cleared and refilled on
     * every appointment update.
     */
    private val appointments = ObservableArrayList<Appointment>()
    private var adapter: JuniorPadAppointmentAdapter? = null
    private var viewModel: PadAppointmentViewModel? = null

    private fun refreshData() {
        // Both loads publish through view-model live data observed in loadData, so the list
        // changes there rather than here.
        viewModel?.loadAppointmentData(activity)
        viewModel?.loadCourseRemain(activity)
    }

    override fun initViews() {
        // viewModel stays null when there is no activity, and every later use goes through safe
        // calls, so nothing is loaded or observed in that case.
        activity?.let {
            viewModel =
                RendaVelViewModel.create(it.application, it, PadAppointmentViewModel::class.java)
        }
        dataBindingView.recyclerView.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        adapter = JuniorPadAppointmentAdapter(context, appointments, this)
        dataBindingView.recyclerView.adapter = adapter
    }

    override fun loadData() {
        SSLevelStudentChecker.checkVipStatus { isSS ->
            viewModel?.appointmentLiveData?.observe(this, Observer {
                appointments.clear()

                if (isSS) {
                    // Added first so it sits at position 0, the index that notifyItemChanged
                    // targets when the next-plan range arrives or fails.
                    addPlaceholderItem(1)
                    ScheduleTableOperation.fetchNextPlan(activity, { from, to ->
                        adapter?.title = "${from} - ${to}"
                        adapter?.notifyItemChanged(0)
                    }, {
                        // On failure the title is cleared, so the header shows no range.
                        adapter?.title = null
                        adapter?.notifyItemChanged(0)
                    })
                }

                // Example: a student with that status and no appointments gets two items, state 1
                // then state 3. Any other student with no appointments gets one state 4 item.
                if (it.isEmpty()) {
                    if (isSS) {
                        addPlaceholderItem(3)
                    } else {
                        addPlaceholderItem(4)
                    }
                } else {
                    appointments.addAll(it)
                }
            })
        }
        viewModel?.courseRemain?.observe(this, Observer {
            adapter?.count = it
        })
    }

    override fun onHalfClick(route: String, params: Param, tag: String) {
        if (!TextUtils.isEmpty(tag)) {
            UMAnalyticsHelper.onEvent(mActivity, "Pad", tag)
        }

        // The flag is written into the caller's Param before routing.
        params.put("clearFragments", true)
        mFragmentTransactor?.transactActivity(route, params)
    }

    override fun onEventMainThread(event: Event) {
        super.onEventMainThread(event)

        // Any of these three event types reloads both the appointments and the remaining-course
        // count.
        if (AppointmentEventType.kCancelAppointment == event.type ||
            AppointmentEventType.kScheduleApplySuccess == event.type ||
            AppointmentEventType.kRefreshAppointment == event.type
        ) {
            refreshData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up changes made on screens opened through onHalfClick.
        refreshData()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_pad_appointment
    }

    // Adds an item without appointment data; its view state is given by [state]
    private fun addPlaceholderItem(state: Int) {
        appointments.add(Appointment(null, 0L, state))
    }
}

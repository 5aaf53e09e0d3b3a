/*
 * Lets the user pick an open time slot for the course given by kid, optionally switch units, and
 * confirm the booking. The view model delivers join info and units as LiveData. bindJoinInfo
 * flattens the open times into items (one header, one date label per day, one footer marker) and
 * into timesByDay, a parallel list of per-day times that decorate reads by adapter position.
 * selectedTime holds the chosen slot and drives the confirm button background. Its selected flag,
 * and not just its presence, decides whether confirming is allowed. Choosing a unit in the popup
 * stores its secid in the view model and reloads both join info and units.
 */
package cn.obvalia.junior.appointment.vicecourse.join

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentFragmentViceCourseJoinBinding
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentViewFooterViceCourseJoinBinding
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentViewHeaderViceCourseJoinBinding
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentViewItemSelectDateBinding
import cn.obvalia.junior.appointment.dialog.ViceCourseJoinDialog
import cn.obvalia.junior.appointment.model.OpenTime
import cn.obvalia.junior.appointment.model.ViceCourseJoinDialogContent
import cn.obvalia.junior.appointment.model.ViceCourseJoinHeadInfo
import cn.obvalia.junior.appointment.model.ViceCourseJoinInfo
import cn.obvalia.junior.appointment.model.ViceCourseUnit
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.ItemClickPresenter
import com.obvalia.talk.baseui.databinding.ItemDecorator
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.TimeUtil
import me.jessyan.autosize.utils.AutoSizeUtils

@Route(path = "/junior_appointment/vicecourse/join/fragment")
class ViceCourseJoinFragment : BaseFragment<JuniorAppointmentFragmentViceCourseJoinBinding>(),
    ItemClickPresenter<Any?>, ItemDecorator {

    /**
     * Injected by the router and passed to every loadJoinInfo and loadUnits call; one specific
     * value also changes the course label in the success dialog.
     */
    @Autowired(name = "kid")
    @JvmField
    var kid: Long = 0

    /**
     * A non-zero value fixes the unit. It seeds secIdLiveData, skips the initial units load, and
     * disables the header's unit popup and arrow.
     */
    @Autowired(name = "secid")
    @JvmField
    var secid: Long = 0

    /**
     * Adapter rows: index 0 is a ViceCourseJoinHeadInfo, then one date label String per day, then
     * an Int footer marker that is 0 when times exist and -1 when every time is held.
     */
    private val items = ObservableArrayList<Any>()
    /**
     * Times grouped per day, in the same order as the date labels, so the date row at adapter
     * position p uses timesByDay[p - 1].
     */
    private val timesByDay = ObservableArrayList<ObservableArrayList<OpenTime>>()
    private val units = ObservableArrayList<ViceCourseUnit>()

    private var adapter: ViceCourseJoinAdapter? = null
    private var unitPopup: PopupWindow? = null
    private var unitAdapter: SelectUnitAdapter? = null
    /**
     * Can hold a time whose selected flag is false after the user taps it a second time, so
     * readers check selected and not only null.
     */
    private var selectedTime = MutableLiveData<OpenTime>()
    private val viewModel: ViceCourseJoinViewModel by lazy {
        RendaVelViewModel.create<ViceCourseJoinViewModel>(
            BaseApp.getApplication(),
            this, ViceCourseJoinViewModel::class.java, this
        )
    }

    private fun hideLoading() {
        dataBindingView.loadingView.visibility = View.GONE
        dataBindingView.loadingAnimation.stopAnimation()
        // Reverses showLoading, which hides the root until the first bind.
        if (dataBindingView.root.visibility != View.VISIBLE) {
            dataBindingView.root.visibility = View.VISIBLE
        }
    }

    private fun refreshSelectedBackground(time: OpenTime?) {
        // Reads selectedTime directly and ignores the parameter; from the observer both are the
        // same value.
        if (selectedTime.value?.selected == true) {
            dataBindingView.btnConfirm.background =
                ResourcesUtils.getDrawable(context, R.drawable.junior_appointment_bg_confirm_selected)
        } else {
            dataBindingView.btnConfirm.background =
                ResourcesUtils.getDrawable(context, R.drawable.junior_appointment_bg_confirm_normal)
        }
    }

    private fun bindJoinInfo(info: ViceCourseJoinInfo?) {
        if (info == null) return
        // Null or empty holdtimes only hides loading and leaves items and timesByDay unchanged, so
        // no header row is added.
        if (info.holdtimes.isNullOrEmpty()) {
            hideLoading()
            return
        }
        items.clear()
        items.add(ViceCourseJoinHeadInfo(info.poster, info.title, info.intro))
        // Held times are dropped and the rest are sorted by stamp, so the grouping below only
        // needs to compare each time with the latest day.
        val list = info.holdtimes
            .filterNot(OpenTime::ishold)
            .sortedBy(OpenTime::stamp)
        if (list.isEmpty()) {
            // The -1 marker makes decorate show the no-available-time tip, and clearing
            // selectedTime resets the confirm button.
            items.add(-1)
            selectedTime.value = null
            hideLoading()
            return
        } else {
            val days = ObservableArrayList<OpenTime>()
            timesByDay.clear()
            timesByDay.add(days)
        }

        val daysStamp = ObservableArrayList<Long>()
        val day = ObservableArrayList<String>()
        // The earliest time starts day 0 and is preselected, so confirming works without any tap.
        daysStamp.add(list[0].stamp)
        list[0].selected = true
        selectedTime.value = list[0]
        day.add(TimeUtil.format(list[0].stamp, "MM-dd  (EEEE)"))
        // Example: 03-01 09:00, 03-01 14:00 and 03-02 10:00 give the labels 03-01 and 03-02 and
        // timesByDay [[09:00, 14:00], [10:00]]. Index 0 lands in day 0 because it is the same day
        // as itself. A time on a new day whose label text already exists is added nowhere.
        list.indices.forEach {
            if (TimeUtil.isSameDay(daysStamp[daysStamp.size - 1], list[it].stamp)) {
                timesByDay[daysStamp.size - 1].add(list[it])
            } else {
                if (!day.contains(TimeUtil.format(list[it].stamp, "MM-dd  (EEEE)"))) {
                    day.add(TimeUtil.format(list[it].stamp, "MM-dd  (EEEE)"))
                    daysStamp.add(list[it].stamp)
                    timesByDay.add(ObservableArrayList())
                    timesByDay[daysStamp.size - 1].add(list[it])
                }
            }
        }
        // Date labels follow the header, one per entry in daysStamp, keeping items aligned with
        // timesByDay.
        daysStamp.indices.forEach {
            items.add(day[it])
        }
        // A footer value of 0 leaves the footer tip as the layout defines it.
        items.add(0)
        hideLoading()
    }

    private fun bindUnits(list: ArrayList<ViceCourseUnit>?) {
        if (list == null) return
        units.clear()
        units.addAll(list)
        // Rebinds only the header, so decorate can update the arrow for the new unit count.
        adapter?.notifyItemChanged(0)
    }

    override fun getLayoutResId(): Int = R.layout.junior_appointment_fragment_vice_course_join

    @SensorsDataInstrumented
    private fun onBackClick(view: View?) {
        // Falls back to the activity's back press when there is no fragment transactor.
        mFragmentTransactor?.transactBack() ?: mActivity?.onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun showJoinSuccessDialog() {
        // 指定课程 kid 使用单独的课程类型文案
        val title = if (kid == 385810502842376L) {
            getString(R.string.junior_appointment_vice_course_lesson)
        } else {
            getString(R.string.junior_appointment_record_lesson)
        }
        val orderTime = TimeUtil.format(
            selectedTime.value!!.stamp,

            "MM-dd（E）HH:mm"
        )
        val timeStr = getString(R.string.vice_course_join_success_content, title, orderTime)
        // start is where the formatted time appears in the message; the second argument is the
        // length of that time text.
        val start = timeStr.indexOf(orderTime)
        val end = orderTime.length
        val span = SpanUtils.colorSpan(
            start,
            end,
            timeStr,
            ResourcesUtils.getColor(
                context,
                R.color.junior_appointment_highlight
            )
        )
        val model = ViceCourseJoinDialogContent(
            getString(R.string.junior_appointment_appointment_success),
            span,
            getString(R.string.junior_appointment_back_home)
        ) {
            // The dialog's button leaves this screen, finishing the activity when there is no
            // fragment transactor.
            mFragmentTransactor?.transactBack() ?: mActivity?.finish()
        }
        ViceCourseJoinDialog.show(mActivity, model, true)
    }

    override fun initData(): Boolean {
        // Seeds the view model with the routed unit id; a missing route value arrives as 0, not
        // null.
        viewModel.secIdLiveData.value = secid
        return super.initData()
    }

    override fun initViews() {
        dataBindingView.setFragment(this)
        dataBindingView.lifecycleOwner = this
        with(dataBindingView.clNavBar) {
            setTitle(getString(R.string.junior_appointment_vice_course_join_title))
        }
        showLoading()
        dataBindingView.recyclerView.layoutManager = LinearLayoutManager(activity)
        // The cast throws if the fragment is not attached to an activity.
        adapter = ViceCourseJoinAdapter(activity as Context, items)
        dataBindingView.recyclerView.adapter = adapter
        adapter?.let {
            it.itemDecorator = this@ViceCourseJoinFragment
            it.itemClickPresenter = this
        }
        // Observers are registered before the loads below, so the first results reach bindJoinInfo
        // and bindUnits.
        selectedTime.observe(this) {
            refreshSelectedBackground(it)
        }
        viewModel.joinInfo.observe(this) {
            bindJoinInfo(it)
        }
        unitAdapter = SelectUnitAdapter(activity as Context, units)
        unitAdapter?.let {
            it.itemClickPresenter = object : ItemClickPresenter<ViceCourseUnit> {
                override fun onItemClick(v: View, item: ViceCourseUnit) {
                    // Single-select toggle. Tapping the unit that is already selected deselects
                    // it, but its secid still matches, so nothing reloads.
                    units.forEach {
                        if (item == it) {
                            item.selected = !item.selected
                        } else {
                            it.selected = false
                        }
                    }
                    unitPopup?.dismiss()
                    // Reloads join info and units only when the chosen secid differs from the
                    // stored one.
                    if (viewModel.secIdLiveData.value == null || viewModel.secIdLiveData.value != item.secid) {
                        viewModel.secIdLiveData.value = item.secid
                        adapter?.notifyDataSetChanged()
                        viewModel.loadJoinInfo(kid)
                        viewModel.loadUnits(kid)
                    }
                }
            }
        }
        viewModel.courseUnits.observe(this) {
            bindUnits(it)
        }
        viewModel.loadJoinInfo(kid)
        // With a fixed unit there is no unit list to choose from, so units are not loaded.
        if (secid == 0L) {
            viewModel.loadUnits(kid)
        }
        dataBindingView.clNavBar.setBackViewClickListener(View.OnClickListener { view ->
            onBackClick(view)
        })
    }

    override fun getNavBar(): View = dataBindingView.clNavBar

    override fun onItemClick(v: View, item: Any?) {
        // A fixed unit makes header taps do nothing.
        if (secid != 0L) return
        when (item) {
            is ViceCourseJoinHeadInfo -> {
                toggleUnitPopup()
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun toggleUnitPopup() {
        // The popup is only offered when there are at least two units to switch between.
        if (units.size <= 1) return
        // Syncs each unit's selected flag with the stored secid before showing, discarding any
        // toggled-off state from earlier taps.
        units.forEach {
            it.selected = (viewModel.secIdLiveData.value != null && viewModel.secIdLiveData.value == it.secid)
        }
        // The popup is built once, then reused and toggled on later taps.
        if (unitPopup == null) {
            val contentView = LayoutInflater.from(activity)
                .inflate(R.layout.junior_appointment_layout_select_unit, null)
            contentView.findViewById<RecyclerView>(R.id.rv_units)?.run {
                layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                adapter = unitAdapter
            }
            unitPopup = PopupWindow(activity).apply {
                this.contentView = contentView
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                isOutsideTouchable = true
                isFocusable = true
                setBackgroundDrawable(null)
            }
        }
        if (unitPopup?.isShowing == true) {
            unitPopup?.dismiss()
        } else {
            unitPopup?.showAsDropDown(mActivity?.findViewById(R.id.unit_popup_anchor))
        }
    }

    override fun decorate(holder: BindingViewHolder<out ViewDataBinding>, position: Int, type: Int) {
        when (val binding = holder.binding) {
            is JuniorAppointmentViewItemSelectDateBinding -> {
                binding.tvDate.text = items[position] as String
                binding.rvTimes.run {
                    // Each bind creates a new three-column grid, a copied list and a new adapter,
                    // so selection state lives in the shared OpenTime objects rather than in the
                    // adapters.
                    layoutManager = GridLayoutManager(activity as Context, 3, GridLayoutManager.VERTICAL, false)
                    val list = ObservableArrayList<OpenTime>()
                    list.addAll(timesByDay[position - 1])
                    val innerAdapter = SelectTimeAdapter(activity as Context, list)
                    innerAdapter.itemClickPresenter = object : ItemClickPresenter<OpenTime> {
                        override fun onItemClick(v: View, item: OpenTime) {
                            // 同时只有一个item被选中
                            timesByDay.indices.forEach { dayIndex ->
                                timesByDay[dayIndex].indices.forEach { index ->
                                    if (item == timesByDay[dayIndex][index]) {
                                        item.selected = !item.selected
                                    } else {
                                        timesByDay[dayIndex][index].selected = false
                                    }
                                }
                            }
                            // Set even when the tap toggled the item off; the button then shows
                            // its normal background, and confirming shows a toast.
                            selectedTime.value = item
                            // Refreshes the whole outer list so every day's grid redraws with the
                            // updated selected flags.
                            this@ViceCourseJoinFragment.adapter?.notifyDataSetChanged()
                        }
                    }
                    this.adapter = innerAdapter
                }
            }
            is JuniorAppointmentViewHeaderViceCourseJoinBinding -> {
                ImageLoaderImpl.getInstance()
                    .displayImage((items[position] as ViceCourseJoinHeadInfo).cover, binding.ivCover)
                // All four cover corners are rounded by 8dp, converted to pixels.
                val rounded = AutoSizeUtils.dp2px(activity, 8f)
                binding.ivCover.setCornerRadius(
                    rounded,
                    rounded,
                    rounded,
                    rounded
                )
                binding.tvTitle.text = (items[position] as ViceCourseJoinHeadInfo).title
                binding.tvDesc.text = (items[position] as ViceCourseJoinHeadInfo).desc
                // The arrow is only changed when no unit is fixed.
                if (secid == 0L) {
                    if (units.size > 1) {
                        binding.ivArrow.visibility = View.VISIBLE
                    } else {
                        binding.ivArrow.visibility = View.GONE
                    }
                }
            }
            is JuniorAppointmentViewFooterViceCourseJoinBinding -> {
                // Only the -1 marker replaces the tip text.
                if (items[position] == -1) {
                    binding.tvTip.text = getString(R.string.junior_appointment_no_available_time)
                }
            }
        }
    }

    fun showConfirmDialog() {
        // Confirming needs a time whose selected flag is true; otherwise only a toast is shown.
        if (selectedTime.value?.selected != true) {
            RendavelToastUtils.showShortToast(getString(R.string.junior_appointment_select_time_first))
            return
        }
        // This format includes the year, unlike the one used in the success dialog.
        val time = TimeUtil.format(
            selectedTime.value!!.stamp,

            "yyyy-MM-dd  (E) HH:mm"
        )
        val model = ViceCourseJoinDialogContent(
            getString(R.string.junior_appointment_confirm_appointment_title),
            getString(
                R.string.junior_appointment_confirm_appointment_content,

                time
            ),
            getString(R.string.junior_appointment_confirm_appointment)
        ) {
            // The success dialog is shown on any value the returned LiveData emits; the value
            // itself is not checked.
            viewModel.checkHoldTime(selectedTime.value!!.stamp).observe(this) {
                showJoinSuccessDialog()
            }
        }

        ViceCourseJoinDialog.show(
            mActivity,
            model
        )
    }

    private fun showLoading() {
        // The loading animation is not started here, although hideLoading stops it.
        dataBindingView.loadingView.visibility = View.VISIBLE
        if (dataBindingView.root.visibility != View.GONE) {
            dataBindingView.root.visibility = View.GONE
        }
    }

}

/*
 * Shows a teacher's open schedule as a horizontal date strip above a ViewPager with one time-slice
 * page per day, both fed from a single MyOpenedScheduleList. onViewCreated builds the list,
 * adapters and listeners, then refreshes the list. onQueryFinish pushes the returned days into the
 * date adapter and pager, and paging keeps the date highlight, arrows and multi-select state in
 * step. EventBus events, registered in onResume, can clear one day or all days on the server after
 * a confirm dialog, or just trigger a refresh.
 */
package com.obvalia.base.appointment.timemanager

import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.cydevex.ResourcesUtils
import cn.cydevex.autoclick.AutoClick
import cn.cydevex.autoclick.AutoClickHelper
import cn.cydevex.data.list.IQueryList
import cn.cydevex.ui.widget.SDAlertDlg
import cn.cydevex.ui.widget.XCProgressHUD
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.base.appointment.R
import com.obvalia.base.appointment.adapter.MyScheduleTableDateAdapter
import com.obvalia.base.appointment.model.MyOpenedScheduleList
import com.obvalia.base.appointment.operation.ScheduleTableOperation
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.baselogic.popup.dialog.SimpleAlert
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.Event
import com.obvalia.utils.SPUtil
import com.obvalia.utils.TimeUtil
import de.greenrobot.event.EventBus

@Route(
    name = "教师端授课时间列表",
    path = "/base_appointment/schedule/activity/timemanager"
)
class TimeManagerFragment : Fragment(), View.OnClickListener,
    MyScheduleTableDateAdapter.OnTableDateClickListener, IQueryList.OnQueryFinishListener,
    MyScheduleTableTimeSliceFragment.ScheduleQueryList {
    //时间通知
    private lateinit var tvPrompt: TextView

    /**
     * Hidden unless the fill-rate request in onViewCreated returns ent.isshow as true.
     */
    private lateinit var tvTips: TextView

    /**
     * Toggles between hiding early time slices and showing all of them; its label follows the
     * list's isTimeSliceHide flag.
     */
    private lateinit var tvShowAll: TextView

    /**
     * Horizontal date strip. Its selection is moved by paging, the arrows and onQueryFinish rather
     * than by the strip alone.
     */
    private lateinit var hlvAvailableDates: RecyclerView

    /**
     * Built in onViewCreated, so any code that unwraps it with !! must run after that.
     */
    private var dateAdapter: MyScheduleTableDateAdapter? = null

    /**
     * The one schedule list shared by the date strip, the pager count and the child pages through
     * getScheduleList. It is refreshed after every clear or refresh event.
     */
    private var myOpenedScheduleList: MyOpenedScheduleList? = null

    // 时间加入表
    private lateinit var viewPager: ViewPager

    /**
     * Its getCount reads the schedule list's day count, so notifyDataSetChanged must follow each
     * successful query.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null
    // 前进后退按钮
    private lateinit var imvPrev: ImageView

    private lateinit var imvNext: ImageView


    /**
     * Stays false until the first successful query, so toggling show-all before data arrives
     * changes the label without a toast.
     */
    private var toastEnabled = false
    //多选
    private lateinit var radioMultiSelect: RadioButton
    /**
     * Mirrors the check state by hand. A RadioButton does not uncheck itself on a click, so this
     * flag is what lets a second click turn multi-select off.
     */
    private var multiSelectChecked = false

    /**
     * Pages cached by pager position so listeners can reach the page for a given index. getItem
     * fills it, and it is never cleared.
     */
    private val sliceFragments: SparseArray<MyScheduleTableTimeSliceFragment> = SparseArray()




    /**
     * Shows each arrow only when the adapter has a date in that direction. Needs dateAdapter,
     * which onViewCreated sets before bindListeners.
     */
    private fun updateNavArrows() {
        imvNext.visibility =
            if (dateAdapter?.hasNext()!!) View.VISIBLE else View.INVISIBLE
        imvPrev.visibility =
            if (dateAdapter?.hasPrevious()!!) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Returns early if detached, because getString needs an attached fragment.
     */
    private fun updateShowAllText() {
        if (activity == null) {
            return
        }
        val hidden = myOpenedScheduleList?.isTimeSliceHide == true
        if (hidden) {
            tvShowAll.text = getString(R.string.base_appointment_show_all_times)
            if (toastEnabled) {
                RendavelToastUtils.showLongToastRes(R.string.base_appointment_early_times_hidden)
            }
        } else {
            tvShowAll.text = getString(R.string.base_appointment_hide_early_times)
            if (toastEnabled) {
                RendavelToastUtils.showLongToastRes(R.string.base_appointment_all_times_shown)
            }
        }
    }

    /**
     * Returns the pager's day, or today's start when the index is past the list, for example when
     * the list is empty. Values are in milliseconds, since the clear call divides by 1000.
     */
    private fun getCurrentDay(): Long {
        val i = viewPager.currentItem
        val days = myOpenedScheduleList?.days()?.size ?: 0
        if (i < days) {
            return myOpenedScheduleList?.days()!![i]
        }
        return TimeUtil.getDayStart(System.currentTimeMillis())
    }

    /**
     * Must run after onCreateView binds the views and onViewCreated creates the list and adapters,
     * or the lateinit and !! accesses fail.
     */
    private fun bindListeners() {
        myOpenedScheduleList?.registerOnQueryFinishListener(this)
        imvPrev.setOnClickListener(this)
        imvNext.setOnClickListener(this)
        dateAdapter?.setOnTableDateClickListener(this)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Keeps the date strip selected on the same index as the pager and pushes the current
            // multi-select state into the newly shown page. Other pages are not updated until they
            // are selected.
            override fun onPageSelected(position: Int) {
                dateAdapter?.setSelectedPosition(position)
                hlvAvailableDates.scrollToPosition(position)

                val fragment = sliceFragments.get(position)
                if (fragment != null) {
                    fragment.setMultiSelect(radioMultiSelect.isChecked)
                }

                updateNavArrows()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // switchTimeSliceHide flips the list's flag first, so updateShowAllText then labels the
        // new state.
        tvShowAll.setOnClickListener { v ->
            myOpenedScheduleList?.switchTimeSliceHide()
            updateShowAllText()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // Setting isChecked here fires the checked-change listener below only when the state
        // actually changes.
        radioMultiSelect.setOnClickListener { v ->
            multiSelectChecked = !multiSelectChecked
            radioMultiSelect.isChecked = multiSelectChecked
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // Applies only to the current page; other cached pages take the state when onPageSelected runs for
        // their position.
        radioMultiSelect.setOnCheckedChangeListener { group, isChecked ->
            val fragment: MyScheduleTableTimeSliceFragment? = sliceFragments.get(viewPager.currentItem)
            fragment?.setMultiSelect(isChecked)


            // Label, colour and analytics event follow the new check state.
            if (isChecked) {
                radioMultiSelect.text = getString(R.string.base_appointment_multi_select_done)
                radioMultiSelect.setTextColor(
                    ResourcesUtils.getColor(
                        context,
                        R.color.base_appointment_multi_select_on
                    )
                )
                UMAnalyticsHelper.onEvent(
                    context,
                    "set_reserve_table",
                    "点击多选时间"
                )
            } else {
                radioMultiSelect.text = getString(R.string.base_appointment_multi_select)
                radioMultiSelect.setTextColor(
                    ResourcesUtils.getColor(
                        context,
                        R.color.base_appointment_multi_select_off
                    )
                )
                UMAnalyticsHelper.onEvent(
                    context,
                    "set_reserve_table",
                    "取消多选时间"
                )
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(group)
        }
    }

    /**
     * The preference flag is written before the dialog opens, so the tip appears only once per
     * stored preferences even if the dialog never shows.
     */
    private fun showScheduleTipOnce() {
        if (!SPUtil.getBoolean("show_schedule_tip", false)) {
            SPUtil.putBoolean("show_schedule_tip", true)
            SDAlertDlg.showAlert(
                getString(R.string.base_appointment_schedule_tip),
                activity,
                null
            )?.let { infoDliagOk ->
                infoDliagOk.setTitleGravity(Gravity.CENTER)
                // Non-cancelable, so it can only be closed with the confirm button.
                infoDliagOk.setMessageGravity(Gravity.START)
                infoDliagOk.setConfirmText(getString(R.string.base_appointment_got_it))
                infoDliagOk.setCancelable(false)
            }
        }
    }

    @AutoClick
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        AutoClickHelper.onViewClicked(v)
        // The view bound to imvNext in onCreateView. Moving forward means a previous date now
        // exists, so the other arrow is shown first; when no later date exists this arrow hides
        // itself instead. Only the adapter selection and strip scroll change here; the pager is
        // not moved.
        if (R.id.z == v.id) {
            imvPrev.visibility = View.VISIBLE
            if (dateAdapter!!.hasNext()) {
                val position = dateAdapter!!.getSelectedPosition() + 1
                dateAdapter!!.setSelectedPosition(position)
                hlvAvailableDates.scrollToPosition(position)
            } else {
                imvNext.visibility = View.INVISIBLE
            }
        } else if (R.id.A == v.id) {
            // Mirror of the branch above for the view bound to imvPrev, stepping the selection
            // back by one.
            imvNext.visibility = View.VISIBLE
            if (dateAdapter!!.hasPrevious()) {
                val position = dateAdapter!!.getSelectedPosition() - 1
                dateAdapter!!.setSelectedPosition(position)
                hlvAvailableDates.scrollToPosition(position)
            } else {
                imvPrev.visibility = View.INVISIBLE
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only binds views. All data and listener setup waits for onViewCreated so these lateinit
        // fields are set first.
        val view = inflater.inflate(R.layout.base_appointment_fragment_time_manager, container, false)
        tvTips = view.findViewById(R.id.u0) as TextView
        tvPrompt = view.findViewById(R.id.o0) as TextView
        tvShowAll = view.findViewById(R.id.s0) as TextView
        hlvAvailableDates = view.findViewById(R.id.r) as RecyclerView
        viewPager = view.findViewById(R.id.F0) as ViewPager
        imvNext = view.findViewById(R.id.z) as ImageView
        imvPrev = view.findViewById(R.id.A) as ImageView
        radioMultiSelect = view.findViewById(R.id.N) as RadioButton
        return view
    }

    /**
     * Registration happens in onResume but is undone only here, so events can still arrive while
     * the view is paused or destroyed. That is why onEventMainThread checks activity first.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches from the list so a late query result does not touch views that are gone.
        myOpenedScheduleList?.unregisterOnQueryFinishedListener(this)
        val size = sliceFragments.size()
        // Iterates keys 0 until size, which matches the cache because getItem stores pages under
        // their positions.
        for (i in 0 until size) {
            sliceFragments.get(i)?.onDestroy()
        }
    }

    /**
     * Greenrobot EventBus delivers onEventMainThread on the main thread. Activity is rechecked
     * because registration outlives the view.
     */
    fun onEventMainThread(event: Event) {
        if (activity == null) {
            return
        }
        if (AppointmentEventType.kClearCurrentDay == event.getType()) {
            // The day is captured before the dialog, so the clear targets the page shown when the
            // event arrived. The call gets seconds, for example 1_700_000_000_000 ms becomes
            // 1_700_000_000.
            val day = getCurrentDay()
            val desc = activity?.getString(
                R.string.base_appointment_clear_day_title,
                TimeUtil.format(day, "MM-dd")
            )
            val buttons = activity?.getString(R.string.base_appointment_clear_day_message)
            SDAlertDlg.showDlg(desc, buttons, activity,
                object : SDAlertDlg.OnSDAlertDlgResult {
                    override fun onClick(isOK: Boolean) {
                        if (isOK) {
                            XCProgressHUD.show(activity)
                            ScheduleTableOperation.clearAppointmentTimeOfDay(
                                activity,
                                day / 1000,
                                object : ScheduleTableOperation.ClearAppointmentTimeListener {
                                    override fun onClearResult(success: Boolean) {
                                        if (activity != null) {
                                            XCProgressHUD.dismiss(activity)
                                        }
                                        // On success the list is refreshed so the strip and pages
                                        // reload. On failure it is refreshed anyway and the
                                        // server's message is toasted.
                                        if (success) {
                                            myOpenedScheduleList?.refresh()
                                        }
                                    }

                                    override fun onClearFailed(errorMsg: String?) {
                                        if (activity != null) {
                                            XCProgressHUD.dismiss(activity)
                                        }
                                        myOpenedScheduleList?.refresh()
                                        RendavelToastUtils.showLongToast(errorMsg)
                                    }
                                })
                        }
                    }
                }).setConfirmTextColor(R.color.base_appointment_accent).setTitleGravity(
                Gravity.CENTER_HORIZONTAL
            )
        } else if (AppointmentEventType.kClearAllDays == event.getType()) {
            // Same confirm-clear-refresh flow as the single-day case, but for every day, with no
            // date argument.
            SimpleAlert.Builder(activity!!)
                .setMessage(getString(R.string.base_appointment_clear_all_message))
                .setConfirmTextColor(R.color.base_appointment_accent)
                .setOnActionListener(object : SimpleAlert.OnSimpleAlert {
                    override fun onAction(status: SimpleAlert.SimpleAlertStatus) {
                        if (status === SimpleAlert.SimpleAlertStatus.kConfirm) {
                            XCProgressHUD.show(activity)
                            ScheduleTableOperation.clearAllAppointmentTime(
                                activity,
                                object : ScheduleTableOperation.ClearAppointmentTimeListener {
                                    override fun onClearResult(success: Boolean) {
                                        if (activity != null) {
                                            XCProgressHUD.dismiss(activity)
                                        }
                                        if (success) {
                                            myOpenedScheduleList?.refresh()
                                        }
                                    }

                                    override fun onClearFailed(errorMsg: String?) {
                                        if (activity != null) {
                                            XCProgressHUD.dismiss(activity)
                                        }
                                        myOpenedScheduleList?.refresh()
                                        RendavelToastUtils.showLongToast(errorMsg)
                                    }
                                })
                        }
                    }
                })
                .show()
        } else if (AppointmentEventType.kScheduleApplySuccess == event.getType()
            || AppointmentEventType.kScheduleRefresh == event.getType()
        ) {
            // Apply and refresh events only reload the list; onQueryFinish then redraws.
            myOpenedScheduleList?.refresh()
        }
    }

    /**
     * Dismisses the progress HUD shown in onViewCreated or by a clear, whether or not the query
     * succeeded. A failed query leaves the previous days in place.
     */
    override fun onQueryFinish(success: Boolean, fromCache: Boolean, extra: String?) {
        if (XCProgressHUD.isShowing(activity)) {
            XCProgressHUD.dismiss(activity)
        }
        if (success) {
            if (!toastEnabled) {
                toastEnabled = true
            }
            // Resetting the strip's adapter and notifying the pager makes both re-read the new day
            // list. Days must be non-null here, since the check below unwraps it with !!.
            dateAdapter?.setDays(myOpenedScheduleList?.days())
            hlvAvailableDates.setAdapter(dateAdapter)
            pagerAdapter?.notifyDataSetChanged()

            val now = myOpenedScheduleList?.days()
            if (now!!.isEmpty()) {
                // With no days, goes back to index 0.
                viewPager.setCurrentItem(0, true)
            }
            // Hidden without checking the selection; the next page change or arrow click
            // recomputes it.
            imvPrev.visibility = View.INVISIBLE
        }
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These companion flags are shared by every instance and reset on each view creation,
        // overriding values set earlier through their setters.
        skipTipCheck = false
        showTipEnabled = true
        super.onViewCreated(view, savedInstanceState)

        // A new list per view. The old one is unregistered in onDestroyView.
        myOpenedScheduleList = MyOpenedScheduleList(true)

        dateAdapter =
            MyScheduleTableDateAdapter(activity, myOpenedScheduleList?.days())
        showScheduleTipOnce()

        tvPrompt.text = getString(R.string.base_appointment_time_zone, TimeUtil.currentTimeZone())

        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        hlvAvailableDates.layoutManager =
            layoutManager

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page. The others stay
        // started, which is why multi-select is pushed on page selection.
        pagerAdapter = object : FragmentPagerAdapter(
            childFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            // Reuses the cached page for a position or creates and stores one, keeping
            // sliceFragments keyed by position.
            override fun getItem(i: Int): Fragment {
                var page = sliceFragments.get(i)
                if (page == null) {
                    page = MyScheduleTableTimeSliceFragment.newInstance(i)
                    sliceFragments.put(i, page)
                }
                return page
            }

            override fun getCount(): Int {
                return myOpenedScheduleList?.days()?.size ?: 0
            }
        }
        viewPager.setAdapter(pagerAdapter)
        bindListeners()
        // The HUD is dismissed in onQueryFinish, which the registered listener receives for this
        // refresh.
        XCProgressHUD.show(activity)
        myOpenedScheduleList?.refresh()

        // Shows the fill-rate tip when the server asks for it
        HttpTaskBuilder("/teacherapi/teachermg/teacher/fillratetext/get")
            .setLifecycleOwner(activity)
            .setListener {
                // A missing ent object makes the optJSONObject chain throw, which lands in the
                // catch and hides the tip. With isshow false the tip keeps its layout visibility.
                try {
                    val result = it.result
                    if (result.success) {
                        val response = result.data
                        if (response != null) {
                            val isShow =
                                response.optJSONObject("ent").optBoolean("isshow")
                            if (isShow) {
                                tvTips.visibility = View.VISIBLE
                                tvTips.text = it.result.data.optJSONObject("ent")
                                    .optString("fillratetext")
                            }
                        }
                    }
                } catch (ex: Exception) {
                    tvTips.visibility = View.GONE
                }
            }.execute()

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * Hands out this fragment's list instance for the ScheduleQueryList interface, so callers see
     * the same data this fragment refreshes.
     */
    override fun getScheduleList(): MyOpenedScheduleList? {
        return myOpenedScheduleList
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    /**
     * Moving the pager fires onPageSelected when the page changes, which syncs the strip, arrows
     * and multi-select.
     */
    override fun selectDay(day: Int) {
        viewPager.setCurrentItem(day)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }


    companion object {
        /**
         * Static, so a value set through setSkipTipCheck applies to all instances until
         * onViewCreated resets it to false.
         */
        private var skipTipCheck = false

        fun newInstance(): TimeManagerFragment {
            return TimeManagerFragment()
        }

        fun setSkipTipCheck(skip: Boolean) {
            skipTipCheck = skip
        }

        /**
         * Static like skipTipCheck. onViewCreated resets it to true.
         */
        private var showTipEnabled = true

        fun setShowTipEnabled(enable: Boolean) {
            showTipEnabled = enable
        }
    }

}

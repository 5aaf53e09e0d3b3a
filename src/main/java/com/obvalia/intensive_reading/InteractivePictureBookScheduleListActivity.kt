/*
 * Shows a course's bookable times as a horizontal strip of days over a seven-column grid of time
 * slices, and lets the user book one slice or move an existing booking to it. Intent extras fill
 * courseId and stamp, and scheduleList loads the schedule. Each list update rebuilds the days
 * adapter, and a day click fills the slice adapter, which the recommend/all tabs filter. A slice
 * click stores selectedSlice, and the reserve button then runs either a check, confirm and reserve
 * chain when stamp is 0 or a confirm and reschedule chain when it is not. Every successful path
 * shows a toast and finishes the activity.
 */
package com.obvalia.intensive_reading

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.cydevex.ResourcesUtils
import cn.cydevex.ui.ViewUtil
import cn.cydevex.ui.widget.XCProgressHUD
import cn.cydevex.util.GeneralTimeUtil
import com.obvalia.intensive_reading.adapter.GridSpaceItemDecoration
import com.obvalia.intensive_reading.adapter.HorizonSpaceItemDecoration
import com.obvalia.intensive_reading.adapter.InteractivePictureBookScheduleDaysAdapter
import com.obvalia.intensive_reading.adapter.InteractivePictureBookScheduleSlicesAdapter
import com.obvalia.intensive_reading.databinding.IntensiveReadingActivityInteractivePictureBookScheduleListBinding
import com.obvalia.intensive_reading.dialog.AppointmentConfirmDlg
import com.obvalia.intensive_reading.dialog.AppointmentMessageDlg
import com.obvalia.intensive_reading.model.InteractivePictureBookSchedule
import com.obvalia.intensive_reading.model.InteractivePictureBookScheduleList
import com.obvalia.intensive_reading.operation.InteractionPictureBookReserveOperation
import com.obvalia.talk.baseservice.query.ServerUrlUtil
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.TimeZoneUtils
import java.util.TimeZone

class InteractivePictureBookScheduleListActivity :
    InteractivePictureBookBaseActivity<IntensiveReadingActivityInteractivePictureBookScheduleListBinding>(),
    InteractivePictureBookScheduleDaysAdapter.OnScheduleDayClick,
    InteractivePictureBookScheduleSlicesAdapter.OnScheduleSliceClick {
    override fun getLayoutResId(): Int = R.layout.intensive_reading_activity_interactive_picture_book_schedule_list

    companion object {
        /**
         * A stamp of 0, the default, opens the screen for a new booking. Any other value is taken
         * as the time of the existing booking and makes onReserveClick reschedule from it.
         */
        fun start(context: Context, courseId: Long, stamp: Long = 0) {
            context.startActivity(Intent(context, InteractivePictureBookScheduleListActivity::class.java).apply {
                putExtra("course_id", courseId)
                putExtra("stamp", stamp)
            })
        }
    }

    /**
     * Lateinit and assigned only in getViews, so any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scheduleList: InteractivePictureBookScheduleList
    /**
     * Stays null until the first day click, and updateTabs and updateEmptyState skip their adapter
     * work while it is null.
     */
    private var sliceAdapter: InteractivePictureBookScheduleSlicesAdapter? = null
    private var courseId = 0L
    /**
     * The original booking time handed to reschedule, or 0 when there is none.
     */
    private var stamp = 0L
    private var selectedDay = 0L
    private var selectedSlice: InteractivePictureBookSchedule? = null
    /**
     * Starts on the recommend tab, and this value is handed to the slice adapter when it is
     * created.
     */
    private var showRecommendSlice = true

    /**
     * Waits 2000 ms on the decor view before each request. Because the failure callback is routed
     * to success, the caller's listener only ever hears onReserveSuccess. With three slices the
     * first request goes out about 2 s after the click, and each later one about 2 s after the
     * previous callback.
     */
    private fun reserveSlice(timestamp: Long, listener: InteractionPictureBookReserveOperation.OnReserve) {
        window.decorView.postDelayed({
            InteractionPictureBookReserveOperation.reserve(this, courseId, timestamp,
                object : InteractionPictureBookReserveOperation.OnReserve {
                    override fun onReserveSuccess() {
                        listener.onReserveSuccess()
                    }

                    // 失败也按完成处理
                    override fun onReserveFailed(errMsg: String?) {
                        onReserveSuccess()
                    }
                })
        }, 2000)
    }

    override fun getViews() {
        // Built with whatever courseId holds at this point, so initData must already have run or
        // the list is made for course 0.
        scheduleList = InteractivePictureBookScheduleList(courseId)
        // The batch-reserve button is shown only when ServerUrlUtil.isTest() is true.
        ViewUtil.setVisible(ServerUrlUtil.isTest(), mBindingView.tvBatchReserve)
    }

    override fun initViews() {
        val horizontalGap = ResourcesUtils.getDimension(this, R.dimen.schedule_item_space_horizontal).toInt()
        val verticalGap = ResourcesUtils.getDimension(this, R.dimen.schedule_item_space_vertical).toInt()

        mBindingView.rvDays.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mBindingView.rvDays.addItemDecoration(HorizonSpaceItemDecoration(horizontalGap))

        // Seven slices per row, spaced by the same horizontal gap as the day strip plus a vertical
        // gap.
        mBindingView.rvSlices.layoutManager = GridLayoutManager(this, 7)
        mBindingView.rvSlices.addItemDecoration(GridSpaceItemDecoration(horizontalGap, verticalGap))

        // The tip is visible only when the device's default zone id is not the server's zone,
        // meaning the shown times follow the device's own zone.
        if (TimeZoneUtils.isServerTimeZone(TimeZone.getDefault().id)) {
            mBindingView.tvTimeZoneTip.visibility = View.GONE
        } else {
            mBindingView.tvTimeZoneTip.visibility = View.VISIBLE
        }

        // On first run no slice adapter exists yet, so this only styles the tabs.
        updateTabs()
    }

    private fun bindDaysAdapter() {
        // A new adapter is built from the current days on every list update, which drops any state
        // the old one held.
        mBindingView.rvDays.adapter = InteractivePictureBookScheduleDaysAdapter(this,
            scheduleList.days(), this)
    }

    override fun initData(): Boolean {
        courseId = intent.getLongExtra("course_id", 0)
        stamp = intent.getLongExtra("stamp", 0)
        // A missing extra reads as 0, so false is returned exactly when no course id was supplied.
        return courseId != 0L
    }

    override fun onBackPressed() {
        // Back first tries to dismiss an open confirm dialog, and the activity's normal back
        // handling runs only when hideExisting reports that nothing was hidden.
        if (!AppointmentConfirmDlg.hideExisting(this) && !AppointmentConfirmDlg.hideExisting(this)) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Relies on super.onCreate having called getViews so that scheduleList exists; the loaded
        // data then arrives through the listener set in registerListeners.
        scheduleList.refresh()
    }

    override fun onDayClick(day: Long) {
        selectedDay = day
        // A slice belongs to one day, so the choice and its label are cleared whenever the day
        // changes.
        selectedSlice = null
        mBindingView.tvSelectedTime.text = ""
        // The adapter is created lazily on the first day click with the current tab filter, and
        // later clicks only swap its data.
        if (sliceAdapter == null) {
            sliceAdapter = InteractivePictureBookScheduleSlicesAdapter(this,
                scheduleList.getByDay(day), showRecommendSlice, this)
            mBindingView.rvSlices.adapter = sliceAdapter
        } else {
            sliceAdapter?.setSchedules(scheduleList.getByDay(day))
        }

        // Refreshed after the data swap so that itemCount reflects the new day.
        updateEmptyState()
    }

    override fun registerListeners() {
        findViewById<View>(R.id.iv_back).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.tv_reserve).setOnClickListener { onReserveClick() }
        // Each refresh, including the one after a batch run, rebinds the day strip.
        scheduleList.registerOnListUpdateListener { bindDaysAdapter() }
        mBindingView.tvRecommend.setOnClickListener { onRecommendTabClick() }
        mBindingView.tvAll.setOnClickListener { onAllTabClick() }
        mBindingView.tvBatchReserve.setOnClickListener { onBatchReserveClick() }
    }

    /**
     * Books every slice of the selected day one after another. Each success callback increments
     * the captured index and passes itself on as the next listener. With three slices: 0 is
     * booked, index goes to 1 and 2, and after slice 2 index reaches 3, so the list is refreshed
     * and the HUD dismissed. An empty day shows no HUD and sends no request.
     */
    private fun onBatchReserveClick() {
        val list = scheduleList.getByDay(selectedDay)
        var index = 0
        if (list.size > index) {
            XCProgressHUD.show(this)
            reserveSlice(list[index].mStamp, object : InteractionPictureBookReserveOperation.OnReserve {
                override fun onReserveSuccess() {
                    if (++index < list.size) {
                        reserveSlice(list[index].mStamp, this)
                    } else {
                        scheduleList.refresh()
                        XCProgressHUD.dismiss(this@InteractivePictureBookScheduleListActivity)
                    }
                }

                override fun onReserveFailed(errMsg: String?) {
                    onReserveSuccess()
                }
            })
        }
    }

    override fun showBlackStatusBar() = false

    override fun hideStatusBar() = true

    override fun onSliceClick(slice: InteractivePictureBookSchedule) {
        // mStamp is in seconds and formatTime takes milliseconds, so a stamp of 60 becomes 60000.
        selectedSlice = slice
        mBindingView.tvSelectedTime.text = GeneralTimeUtil.formatTime(this@InteractivePictureBookScheduleListActivity,
            slice.mStamp * 1000)
    }

    private fun onAllTabClick() {
        // Switching tabs clears the pending slice and its label, so reserving needs a fresh pick
        // under the new tab.
        selectedSlice = null
        mBindingView.tvSelectedTime.text = ""
        showRecommendSlice = false
        updateTabs()
    }

    private fun onRecommendTabClick() {
        selectedSlice = null
        mBindingView.tvSelectedTime.text = ""
        showRecommendSlice = true
        updateTabs()
    }

    private fun onReserveClick() {
        val slice = selectedSlice
        // The button does nothing but prompt until a slice has been chosen.
        if (slice == null) {
            RendavelToastUtils.showShortToastRes(R.string.interactive_picture_book_select_time)
            return
        }

        // 无原预约时间，进行新预约
        if (stamp == 0L) {
            // Three steps: the server check, then the confirm dialog, then the reserve call. A
            // failure at either server step shows errMsg in a message dialog, falling back to the
            // no-time text when errMsg is null.
            InteractionPictureBookReserveOperation.checkReserve(
                this, courseId, slice.mStamp,
                object : InteractionPictureBookReserveOperation.OnReserve {
                    override fun onReserveSuccess() {
                        AppointmentConfirmDlg.show(
                            this@InteractivePictureBookScheduleListActivity,
                            slice.mStamp,
                            object : AppointmentConfirmDlg.OnConfirm {
                                override fun onConfirmed(confirm: Boolean) {
                                    if (confirm) {
                                        InteractionPictureBookReserveOperation.reserve(
                                            this@InteractivePictureBookScheduleListActivity,
                                            courseId, slice.mStamp,
                                            object : InteractionPictureBookReserveOperation.OnReserve {
                                                override fun onReserveSuccess() {
                                                    // The local list and the adapter are marked for this
                                                    // slice before the screen closes.
                                                    scheduleList.updateScheduleStatus(slice)
                                                    sliceAdapter?.updateSchedule(slice)
                                                    RendavelToastUtils.showShortToastRes(R.string.interactive_picture_book_reserve_success)
                                                    finish()
                                                }

                                                override fun onReserveFailed(errMsg: String?) {
                                                    AppointmentMessageDlg.show(
                                                        this@InteractivePictureBookScheduleListActivity,
                                                        errMsg ?: getString(R.string.interactive_picture_book_reserve_no_time),
                                                        getString(R.string.confirm)
                                                    )
                                                }

                                            })
                                    }
                                }
                            })
                    }

                    override fun onReserveFailed(errMsg: String?) {
                        AppointmentMessageDlg.show(this@InteractivePictureBookScheduleListActivity,
                            errMsg ?: getString(R.string.interactive_picture_book_reserve_no_time),
                            getString(R.string.confirm)
                        )
                    }

                })
            // Stops here so the reschedule path below only runs when an original stamp exists.
            return
        }

        // 改约课程，进行改约
        AppointmentConfirmDlg.show(
            this@InteractivePictureBookScheduleListActivity,
            slice.mStamp,
            object : AppointmentConfirmDlg.OnConfirm {
                override fun onConfirmed(confirm: Boolean) {
                    if (confirm) {
                        // Moves the booking from stamp to the chosen slice's time. Unlike a new
                        // booking there is no server check first, and a failure is shown as a
                        // toast rather than a dialog.
                        InteractionPictureBookReserveOperation.reschedule(
                            this@InteractivePictureBookScheduleListActivity,
                            courseId, stamp, slice.mStamp,
                            object : InteractionPictureBookReserveOperation.OnReserve {
                                override fun onReserveSuccess() {
                                    RendavelToastUtils.showShortToastRes(R.string.interactive_picture_book_reserve_success)
                                    finish()
                                }

                                override fun onReserveFailed(errMsg: String?) {
                                    RendavelToastUtils.showShortToast(errMsg)
                                }

                            })
                    }
                }
            })
    }

    private fun updateTabs() {
        // Pushes the filter into the adapter first, so updateEmptyState below counts the filtered
        // items.
        sliceAdapter?.setShowRecommend(showRecommendSlice)
        if (showRecommendSlice) {
            mBindingView.tvRecommend.setTextColor(ResourcesUtils.getColor(this, R.color.tab_text_selected))
            mBindingView.tvAll.setTextColor(ResourcesUtils.getColor(this, R.color.tab_text_normal))
            ViewUtil.setVisible(true, mBindingView.recommendIndicator)
            ViewUtil.setVisible(false, mBindingView.allIndicator)
        } else {
            mBindingView.tvAll.setTextColor(ResourcesUtils.getColor(this, R.color.tab_text_selected))
            mBindingView.tvRecommend.setTextColor(ResourcesUtils.getColor(this, R.color.tab_text_normal))
            ViewUtil.setVisible(false, mBindingView.recommendIndicator)
            ViewUtil.setVisible(true, mBindingView.allIndicator)
        }
        updateEmptyState()
    }

    private fun updateEmptyState() {
        // The empty message depends on the tab: empty_1 for recommend and empty_2 for all.
        val emptyText = if (showRecommendSlice) getString(R.string.interactive_picture_book_empty_1)
        else getString(R.string.interactive_picture_book_empty_2)
        // Before any day is clicked nothing is changed here, so the layout's initial visibility
        // holds.
        if (sliceAdapter != null) {
            // An adapter with zero items hides the header and grid and shows the empty icon and
            // text instead.
            if ((sliceAdapter?.itemCount ?: 0) > 0) {
                ViewUtil.setVisible(true, mBindingView.slicesHeader)
                ViewUtil.setVisible(true, mBindingView.rvSlices)
                ViewUtil.setVisible(false, mBindingView.emptyIcon)
                ViewUtil.setVisible(false, mBindingView.tvEmpty)
            } else {
                ViewUtil.setVisible(false, mBindingView.slicesHeader)
                ViewUtil.setVisible(false, mBindingView.rvSlices)
                ViewUtil.setVisible(true, mBindingView.emptyIcon)
                ViewUtil.setVisible(true, mBindingView.tvEmpty)
            }
            // Set whether or not the list is empty, so the text already matches the tab when it
            // next becomes visible.
            mBindingView.tvEmpty.text = emptyText
        }
    }
}

/*
 * Shows a list of booked picture-book lessons as RecyclerView rows. A row is either a placeholder
 * that links to the schedule list, used when the start time is 0, or a lesson card with its time,
 * level, status and an enter button. How a card looks depends on enterSeconds, lockSeconds and the
 * pending and done counts, which the host activity pushes in through updateAppointments and
 * updateCounts; both calls trigger a rebind. Click handlers play a sound, run a permission check
 * and then navigate to the classroom route, or open a cancel/change sheet, or fetch a lesson intro
 * and show it in a dialog.
 */
package com.obvalia.intensive_reading.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.cydevex.ResourcesUtils
import cn.cydevex.ui.widget.XCEditSheet
import cn.cydevex.util.PlaySoundUtil
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.intensive_reading.InteractivePictureBookHomepageActivity
import com.obvalia.intensive_reading.InteractivePictureBookScheduleListActivity
import com.obvalia.intensive_reading.R
import com.obvalia.intensive_reading.dialog.AppointmentLessonIntroDlg
import com.obvalia.intensive_reading.model.InteractivePictureBookAppointment
import com.obvalia.intensive_reading.operation.InteractionPictureBookReserveOperation
import com.obvalia.intensive_reading.utils.PermissionDialogHelper
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.AndroidPlatformUtil
import com.obvalia.utils.TimeUtil
import com.obvalia.utils.dialog.IDialog
import java.util.Calendar

/**
 * The adapter keeps its own copy of the rows plus the timing thresholds and counts. Every click
 * handler uses the host activity as its context and calls back into it after a booking is
 * cancelled.
 */
class InteractivePictureBookAppointmentAdapter(
    private val activity: InteractivePictureBookHomepageActivity,
    appointments: ArrayList<InteractivePictureBookAppointment>
) : RecyclerView.Adapter<AppointmentViewHolder>() {

    companion object

    /**
     * The list is copied, so later changes to the caller's list do not alter the rows until
     * updateAppointments is called again.
     */
    private var appointmentList: ArrayList<InteractivePictureBookAppointment> =
        ArrayList(appointments)
    /**
     * This is compared against mLeftSeconds, so it uses the same unit. A row whose remaining time
     * is above it shows the more button. It stays 0 until updateAppointments sets it.
     */
    private var enterSeconds: Int = 0
    /**
     * pendingCount and doneCount are shown only on the placeholder row.
     */
    private var pendingCount: Int = 0
    private var doneCount: Int = 0
    /**
     * A remaining time at or below this value makes the enter button active. It is divided by 60
     * for the status text, so 600 is shown as 10.
     */
    private var lockSeconds: Int = 0

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AppointmentViewHolder, position: Int) {
        val appointment = appointmentList[position]
        // Only the second row can be a preview, and only when it has mHasPreview. A preview row
        // gets an active-looking preview button in place of the locked look.
        val isPreview = position == 1 && appointment.mHasPreview

        // An item without a start time is the empty placeholder that links to the schedule list
        if (appointment.mStartTime == 0L) {
            holder.unitTitleText().visibility = View.GONE
            holder.introButton().visibility = View.GONE
            holder.appointmentLayout().visibility = View.GONE
            holder.emptyBackground().visibility = View.VISIBLE
            holder.emptyTitle().visibility = View.VISIBLE
            holder.emptyIcon().visibility = View.VISIBLE
            holder.emptyCountsLayout().visibility = View.VISIBLE
            // These counts come from updateCounts, which refreshes only position 0. The
            // placeholder must therefore be the first row to pick up later count changes.
            holder.pendingCountText().text = pendingCount.toString()
            holder.doneCountText().text = doneCount.toString()
            holder.animationView().playDelayed()
            holder.scheduleButton().setOnClickListener {
                onOpenScheduleClick(appointment, it)
            }
        } else {
            ImageLoadUtil.imageLoader().displayImage(appointment.mAvatar, holder.avatar(), R.drawable.intensive_reading_avatar_default)
            holder.emptyBackground().visibility = View.GONE
            holder.emptyTitle().visibility = View.GONE
            holder.emptyIcon().visibility = View.GONE
            holder.emptyCountsLayout().visibility = View.GONE
            holder.appointmentLayout().visibility = View.VISIBLE
            holder.unitTitleText().visibility = View.VISIBLE
            holder.unitTitleText().text = appointment.mUnitTitle
            // mStartTime is in seconds and is turned into milliseconds for the formatting helpers.
            holder.startTimeText().text = formatClockTime(appointment.mStartTime * 1000)
            holder.statusText().visibility = View.VISIBLE
            holder.levelTitleText().visibility = View.VISIBLE
            holder.introButton().visibility = View.VISIBLE
            holder.avatar().visibility = View.VISIBLE

            if (TextUtils.isEmpty(appointment.mLevelTitle)) {
                holder.levelTitleText().visibility = View.GONE
            } else {
                holder.levelTitleText().visibility = View.VISIBLE
                holder.levelTitleText().text = appointment.mLevelTitle
            }

            // The label is reset on every bind because a recycled holder may still show the
            // preview text from an earlier row.
            holder.enterButton().text = activity.getString(R.string.intensive_reading_enter_class)
            holder.enterButton().setOnClickListener {
                onEnterClick(appointment, isPreview, it)
            }

            // The branches are checked in order. Take enterSeconds 1800 and lockSeconds 600: 0
            // gives the disabled waiting state, 3600 shows the more button with a pending button,
            // 1200 gives a pending button without the more button, and 300 gives the active
            // button.
            if (appointment.mLeftSeconds == 0L) {
                holder.moreButton().visibility = View.GONE
                holder.enterButton().setBackgroundResource(R.drawable.intensive_reading_enter_disabled_bg)
                holder.enterButton().setTextColor(ResourcesUtils.getColor(activity, R.color.intensive_reading_enter_disabled_text))
                holder.statusText().text = activity.getString(R.string.intensive_reading_status_waiting)
            } else if (appointment.mLeftSeconds > enterSeconds) {
                holder.moreButton().visibility = View.VISIBLE
                // Every branch except the waiting one shows the same lock message, built from
                // lockSeconds in minutes.
                holder.statusText().text = activity.getString(R.string.intensive_reading_status_lock, lockSeconds / 60)
                holder.enterButton().setBackgroundResource(R.drawable.intensive_reading_enter_pending_bg)
                holder.enterButton().setTextColor(ResourcesUtils.getColor(activity, R.color.intensive_reading_enter_disabled_text))

                if (isPreview) {
                    holder.enterButton().text = activity.getString(R.string.intensive_reading_preview)
                    holder.enterButton().setTextColor(Color.WHITE)
                    holder.enterButton().setBackgroundResource(R.drawable.intensive_reading_enter_active_bg)
                }
            } else if (appointment.mLeftSeconds > lockSeconds) {
                holder.moreButton().visibility = View.GONE
                holder.statusText().text = activity.getString(R.string.intensive_reading_status_lock, lockSeconds / 60)
                holder.enterButton().setBackgroundResource(R.drawable.intensive_reading_enter_pending_bg)
                holder.enterButton().setTextColor(ResourcesUtils.getColor(activity, R.color.intensive_reading_enter_disabled_text))

                if (isPreview) {
                    holder.enterButton().text = activity.getString(R.string.intensive_reading_preview)
                    holder.enterButton().setTextColor(Color.WHITE)
                    holder.enterButton().setBackgroundResource(R.drawable.intensive_reading_enter_active_bg)
                }
            } else {
                // Only this branch always gets the active background and white text, whether or
                // not the row is a preview.
                holder.moreButton().visibility = View.GONE
                holder.statusText().text = activity.getString(R.string.intensive_reading_status_lock, lockSeconds / 60)
                holder.enterButton().setBackgroundResource(R.drawable.intensive_reading_enter_active_bg)
                holder.enterButton().setTextColor(Color.WHITE)
            }

            holder.moreButton().setOnClickListener {
                onMoreClick(appointment, it)
            }

            holder.avatar().setOnClickListener {
                onLessonIntroClick(appointment, it)
            }

            holder.introButton().setOnClickListener {
                onReserveClick(appointment, it)
            }

            // The position is stored on the card layout as its tag.
            holder.appointmentLayout().tag = position
        }
    }

    /**
     * The date label pattern is filled with the HH:mm clock time. For a start time today at 09:30
     * in a non-Chinese locale, this gives the date, then "09:30 Today".
     */
    private fun formatClockTime(millis: Long): String {
        return String.format(formatDateLabel(millis), TimeUtil.format(millis, "HH:mm"))
    }

    // Builds a date pattern whose %s placeholder receives the clock time
    private fun formatDateLabel(millis: Long): String {
        val now = System.currentTimeMillis()
        val date = TimeUtil.format(millis, "MM-dd")
        // There are three cases: same day shows a today marker, same year shows month-day and
        // weekday, and anything else adds the full year.
        return when {
            TimeUtil.isSameDay(millis, now) -> {
                "" + if (AndroidPlatformUtil.isChinese()) "$date 今天 %s" else "$date  %s Today"
            }

            TimeUtil.isSameYear(now, millis) -> {
                "$date ${getWeekdayName(millis)} %s"
            }

            else -> {
                TimeUtil.format(millis, "yyyy-MM-dd") + " " + getWeekdayName(millis) + " %s"
            }
        }
    }

    private fun getWeekdayName(millis: Long): String {
        val calendar = Calendar.getInstance().apply { this.timeInMillis = millis }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 maps it to 0–6, so
        // Saturday (6) falls to the else branch.
        var dayInWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1
        if (dayInWeek < 0) dayInWeek = 0
        return when (dayInWeek) {
            0 -> activity.resources.getString(R.string.intensive_reading_sunday)
            1 -> activity.resources.getString(R.string.intensive_reading_monday)
            2 -> activity.resources.getString(R.string.intensive_reading_tuesday)
            3 -> activity.resources.getString(R.string.intensive_reading_wednesday)
            4 -> activity.resources.getString(R.string.intensive_reading_thursday)
            5 -> activity.resources.getString(R.string.intensive_reading_friday)
            else -> activity.resources.getString(R.string.intensive_reading_saturday)
        }
    }

    private fun onOpenScheduleClick(
        appointment: InteractivePictureBookAppointment,
        view: View
    ) {
        // Only the course id is passed here. The change-time menu item also passes the booked
        // start time.
        InteractivePictureBookScheduleListActivity.start(activity, appointment.mCourseId)
    }

    private fun onEnterClick(
        appointment: InteractivePictureBookAppointment,
        isPreview: Boolean,
        view: View
    ) {
        // The same lockSeconds test used when binding decides the path. Any value not above it,
        // including 0, goes straight to the stamp-based direct enter after the permission check.
        val checkTime = appointment.mLeftSeconds
        if (checkTime > lockSeconds) {
            if (isPreview) {
                PlaySoundUtil.play(activity, R.raw.intensive_reading_click)
                PermissionDialogHelper.checkPermissions(activity) { dialog, dialogView, which ->
                    onEnterConfirmed(appointment, dialog, dialogView, which)
                }
            } else {
                // A non-preview row that is still locked only shows the lock time as a toast and
                // does not navigate.
                RendavelToastUtils.showShortToast(activity.getString(R.string.intensive_reading_status_lock, lockSeconds / 60))
            }
        } else {
            PlaySoundUtil.play(activity, R.raw.intensive_reading_click)
            PermissionDialogHelper.checkPermissions(activity) { dialog, dialogView, which ->
                onDirectEnterConfirmed(appointment, dialog, dialogView, which)
            }
        }
    }

    /**
     * This runs after the permission check for a preview entry and navigates with the start time
     * under the "starttime" key.
     */
    private fun onEnterConfirmed(
        appointment: InteractivePictureBookAppointment,
        dialog: IDialog,
        view: View,
        which: Int
    ) {
        openDirectEnter(appointment)
    }

    /**
     * This runs after the permission check for a normal entry and navigates with the start time
     * under the "stamp" key.
     */
    private fun onDirectEnterConfirmed(
        appointment: InteractivePictureBookAppointment,
        dialog: IDialog,
        view: View,
        which: Int
    ) {
        openDirectEnterByStamp(appointment)
    }

    private fun onMoreClick(appointment: InteractivePictureBookAppointment, view: View) {
        // The item ids 1 and 2 are the values that onMenuItemSelected matches on. Changing one
        // means changing the other.
        val items = ArrayList<XCEditSheet.Item>()
        items.add(XCEditSheet.Item(1, activity.getString(R.string.intensive_reading_cancel_booking)))
        items.add(XCEditSheet.Item(2, activity.getString(R.string.intensive_reading_change_time)))
        XCEditSheet.show(activity, null, items) { item ->
            onMenuItemSelected(appointment, item)
        }
    }

    private fun onMenuItemSelected(
        appointment: InteractivePictureBookAppointment,
        itemId: Int
    ) {
        if (itemId == 1) {
            // Cancelling is sent with the course id and start time. The list is only changed in
            // onReserveSuccess.
            InteractionPictureBookReserveOperation.cancelReservation(
                activity,
                appointment.mCourseId,
                appointment.mStartTime,
                object : InteractionPictureBookReserveOperation.OnReserve {
                    override fun onReserveSuccess() {
                        // remove(Object) drops the first element equal to this appointment. The
                        // full rebind and the activity refresh then follow.
                        appointmentList.remove(appointment)
                        notifyDataSetChanged()
                        activity.refreshData()
                    }

                    override fun onReserveFailed(error: String?) {
                        // The server error text, which may be null, is shown as-is.
                        RendavelToastUtils.showShortToast(error)
                    }
                }
            )
        } else if (itemId == 2) {
            // Passing the current start time opens the schedule list for choosing a replacement
            // slot.
            InteractivePictureBookScheduleListActivity.start(
                activity,
                appointment.mCourseId,
                appointment.mStartTime
            )
        }
    }

    /**
     * Tapping the avatar shows the lesson intro without a click sound. The intro button does the
     * same with a sound.
     */
    private fun onLessonIntroClick(appointment: InteractivePictureBookAppointment, view: View) {
        showLessonIntro(appointment)
    }

    private fun onReserveClick(appointment: InteractivePictureBookAppointment, view: View) {
        PlaySoundUtil.play(activity, R.raw.intensive_reading_click)
        showLessonIntro(appointment)
    }

    /**
     * This shares the route and the cid/kid/secver keys with openDirectEnterByStamp. The two
     * differ only in the key name used for the start time.
     */
    private fun openDirectEnter(appointment: InteractivePictureBookAppointment) {
        val param = Param()
        param.put("cid", appointment.mCoursewareId)
        param.put("kid", appointment.mCourseId)
        param.put("secver", appointment.mSecVersion)
        param.put("starttime", appointment.mStartTime)
        RouterConstants.navigate(
            activity,
            "/classroom/aiclass/direct/enter",
            param
        )
    }

    private fun openDirectEnterByStamp(appointment: InteractivePictureBookAppointment) {
        val param = Param()
        param.put("cid", appointment.mCoursewareId)
        param.put("kid", appointment.mCourseId)
        param.put("secver", appointment.mSecVersion)
        param.put("stamp", appointment.mStartTime)
        RouterConstants.navigate(
            activity,
            "/classroom/aiclass/direct/enter",
            param
        )
    }

    private fun showLessonIntro(appointment: InteractivePictureBookAppointment) {
        // The intro is looked up by section and courseware ids. On success every returned field is
        // passed unchanged to the dialog; on failure the error is shown as a toast.
        InteractionPictureBookReserveOperation.getLessonIntro(
            activity,
            appointment.mSectionId,
            appointment.mCoursewareId,
            object : InteractionPictureBookReserveOperation.OnGetLessonIntro {
                override fun onSuccess(
                    sseUrl: String?,
                    levelTitle: String?,
                    desTitle: String?,
                    keyWorks: String?,
                    shareDescription: String?
                ) {
                    AppointmentLessonIntroDlg.show(
                        activity,
                        sseUrl,
                        levelTitle,
                        desTitle,
                        keyWorks,
                        shareDescription
                    )
                }

                override fun onFailure(error: String?) {
                    RendavelToastUtils.showShortToast(error)
                }
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentViewHolder {
        // The item is inflated against the parent but not attached, because RecyclerView attaches
        // it itself.
        val view =
            LayoutInflater.from(activity).inflate(R.layout.intensive_reading_item_appointment, parent, false)
        // The views are passed in the order the AppointmentViewHolder constructor expects, so
        // reordering these lookups changes which view each accessor returns.
        return AppointmentViewHolder(
            view,
            view.findViewById(R.id.X),
            view.findViewById(R.id.z),
            view.findViewById(R.id.S0),
            view.findViewById(R.id.y0),
            view.findViewById(R.id.L),
            view.findViewById(R.id.L0),
            view.findViewById(R.id.M0),
            view.findViewById(R.id.m0),
            view.findViewById(R.id.u0),
            view.findViewById(R.id.J0),
            view.findViewById(R.id.o0),
            view.findViewById(R.id.H),
            view.findViewById(R.id.f),
            view.findViewById(R.id.e),
            view.findViewById(R.id.I),
            view.findViewById(R.id.T),
            view.findViewById(R.id.b)
        )
    }

    /**
     * The count includes the placeholder row whenever the list holds one.
     */
    override fun getItemCount(): Int {
        return appointmentList.size
    }

    /**
     * The list and both thresholds are replaced together, and everything is rebound because the
     * thresholds affect how every card looks.
     */
    fun updateAppointments(
        list: ArrayList<InteractivePictureBookAppointment>,
        enterSeconds: Int,
        lockSeconds: Int
    ) {
        appointmentList = ArrayList(list)
        this.enterSeconds = enterSeconds
        this.lockSeconds = lockSeconds
        notifyDataSetChanged()
    }

    /**
     * Only position 0 is rebound, which is enough when the placeholder sits at the top.
     */
    fun updateCounts(pendingCount: Int, doneCount: Int) {
        this.pendingCount = pendingCount
        this.doneCount = doneCount
        notifyItemChanged(0)
    }
}

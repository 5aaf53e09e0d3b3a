/*
 * Binds the pad timetable list, where each Appointment picks one of four cards by its data field:
 * a header, a booked single class, a card for getting a class, and a trial card. Most taps are not
 * handled here. They go to the listener as a route or URL, a Param and an analytics label.
 * Classroom entry and courseware preview navigate directly through RouterConstants. The header
 * reads the adapter's title and count fields, so callers set these before binding or tapping.
 */
package cn.obvalia.junior.appointment

import android.app.Activity
import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import cn.obvalia.junior.appointment.databinding.ItemPadAppointmentGetBinding
import cn.obvalia.junior.appointment.databinding.ItemPadAppointmentHeaderBinding
import cn.obvalia.junior.appointment.databinding.ItemPadAppointmentSingleBinding
import cn.obvalia.junior.appointment.databinding.ItemPadAppointmentTrialBinding
import com.obvalia.baselogic.fragment.AdapterHalfClickListener
import com.obvalia.account.AccountImpl
import com.obvalia.base.appointment.module.Appointment
import com.obvalia.base.appointment.module.SingleClass
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.baselogic.constants.RendaVelShareUrlSuffix
import com.obvalia.baselogic.popup.dialog.ParentCheckDlg
import com.obvalia.baselogic.utils.TimeUtils
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.databinding.BindingViewHolder
import com.obvalia.talk.baseui.databinding.MultiTypeAdapter
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.AppInstanceHelper
import com.obvalia.utils.SPUtil
import com.obvalia.utils.TimeUtil
import java.util.Locale

class JuniorPadAppointmentAdapter(
    context: Context?,
    list: ObservableArrayList<Appointment>,
    private val listener: AdapterHalfClickListener?
) : MultiTypeAdapter<Appointment>(context, list) {

    companion object {}

    /**
     * Registers the view type ids that getItemType returns; each id maps to the layout whose
     * binding class bindItem matches on.
     */
    init {
        addItemType(1, R.layout.item_pad_appointment_header)
        addItemType(2, R.layout.item_pad_appointment_single)
        addItemType(3, R.layout.item_pad_appointment_get)
        addItemType(4, R.layout.item_pad_appointment_trial)
    }

    /**
     * Only an Int data of 1, 3 or 4 selects a special card. Anything else, such as a SingleClass,
     * an Int 2 or null, falls through to type 2, the single class card.
     */
    override fun getItemType(item: Appointment): Int {
        return when {
            item.data is Int && item.data == 3 -> 3
            item.data is Int && item.data == 1 -> 1
            item.data is Int && item.data == 4 -> 4
            else -> 2
        }
    }

    override fun bindItem(holder: BindingViewHolder<out ViewDataBinding>, item: Appointment?) {
        when (val binding = holder.binding) {
            is ItemPadAppointmentSingleBinding -> {
                // Type 2 is chosen for any data that is not an Int 1, 3 or 4, so this cast expects
                // such items to carry a SingleClass.
                val singleClass = item?.data as SingleClass
                binding.n.text = singleClass.title
                binding.l.text = singleClass.subtitle

                val time = item!!.time
                // time is in seconds and is scaled to milliseconds for each helper, e.g.
                // 1700000000 becomes 1700000000000. The relative date string serves as the format
                // pattern and receives the weekday name plus the HH:mm time.
                val dateString = TimeUtils.formatRelativeDate(time * 1000)
                val date = String.format(
                        dateString,
                        TimeUtils.getWeekdayName(context, time * 1000) + " " + TimeUtil.format(
                            time * 1000
                            , "HH:mm"
                        )
                    )
                binding.m.text = date
                // One preview flag drives four things together: the button background, its icon,
                // the label colour and whether the button is clickable.
                binding.q.background =
                    if (singleClass.isPreviewDisabled) ResourcesUtils.getDrawable(context, R.drawable.appointment_preview_bg_disabled)
                    else ResourcesUtils.getDrawable(context, R.drawable.appointment_preview_bg_enabled)
                binding.g.background =
                    if (singleClass.isPreviewDisabled) ResourcesUtils.getDrawable(context, R.drawable.appointment_preview_icon_disabled)
                    else ResourcesUtils.getDrawable(context, R.drawable.appointment_preview_icon_enabled)
                binding.h.setTextColor(
                    if (singleClass.isPreviewDisabled) ResourcesUtils.getColor(context, R.color.appointment_text_disabled)
                    else ResourcesUtils.getColor(context, R.color.appointment_white)
                )
                binding.q.isClickable = !singleClass.isPreviewDisabled
                binding.q.setOnClickListener {
                    UMAnalyticsHelper.onEvent(
                        "TimeTable",
                        "我的课表-预习按钮点击"
                    )
                    // openCourseware checks the flag again, so a disabled preview shows a toast
                    // instead of opening the courseware.
                    openCourseware(singleClass)
                }//预习
                // Logs under the key lessonid, then navigates with lessonId plus the single class
                // course type. The log and the navigation use two separate Param objects.
                binding.o.setOnClickListener {
                    val log = Param()
                    log.put("lessonid", singleClass.lessonId)
                    TKLog.reportCustomSimple(
                        "room_enter_click_reserve",
                        log
                    )
                    UMAnalyticsHelper.onEvent(
                        "TimeTable", "我的课表-进入教室按钮点击")
                    val param = Param()
                    param.put("lessonId", singleClass.lessonId)
                    param.put("courseType", CourseType.kSingleClass.value())
                    RouterConstants.navigate(
                        context as Activity, "/classroom/service/classroom/builder", param
                    )
                }
                binding.k.setOnClickListener {
                    // The parent check is on unless the stored flag was set to false. It also
                    // needs an Activity context to show the dialog; otherwise the cancel goes
                    // straight to the listener.
                    if (SPUtil.getBoolean("open_parent_check", true) && context is Activity) {
                        val parentCheckDlg =
                            ParentCheckDlg()
                        parentCheckDlg.show(context as Activity, true) { which ->
                            if (which == 0) {
                                // Only dialog result 0 forwards the cancel; any other result drops
                                // it.
                                val log = Param()
                                log.put("stamp", singleClass.startTime)
                                listener?.onHalfClick(
                                    "/reserve/cancel/official/kids/:stamp",
                                    log,
                                    "我的课表-取消预约点击"
                                )
                            }
                        }
                    } else {
                        // Uses the same route, stamp and label as the dialog path, but without
                        // asking.
                        val log = Param()
                        log.put("stamp", singleClass.startTime)
                        listener?.onHalfClick("/reserve/cancel/official/kids/:stamp", log, "我的课表-取消预约点击")
                    }
                }
            }
            is ItemPadAppointmentHeaderBinding -> {
                // title is read from the adapter field when the header is bound, while count is
                // read only when f is tapped. A later change to count therefore takes effect
                // without rebinding.
                binding.d.text=title
                binding.c.setOnClickListener {
                    // Builds a full URL from the share base address, while the other header
                    // actions pass plain route paths.
                    val url = RendaVelShareUrlSuffix.getBaseUrl(false) + "/main/preparation/setclassschedule/"
                    val log = Param()
                    listener?.onHalfClick(url, log, "pad-卡片-调整课程进度")
                }
                binding.f.setOnClickListener {
                    // With zero or fewer remaining lessons, only a toast is shown and the fixed
                    // booking page is not opened.
                    if (count <= 0) {
                        RendavelToastUtils.showLongToastRes(R.string.appointment_no_remain_lesson)
                    } else {
                        listener?.onHalfClick("/junior_appointment/parent/studyplan", Param(), "我的课表-固定预约点击")
                    }
                }
                binding.g.setOnClickListener {
                    appointSingleClass()
                }
            }
            is ItemPadAppointmentGetBinding ->{
                binding.g.setOnClickListener {
                    appointSingleClass()
                }
            }
            is ItemPadAppointmentTrialBinding ->{
                // The title string differs between the alternate app and the regular one. With a
                // null context, the text is set to null.
                binding.b.text = if (AppInstanceHelper.getInstance().isAlternateApp) {
                    context?.getString(R.string.appointment_trial_title_alternate)
                } else {
                    context?.getString(R.string.appointment_trial_title)
                }

                binding.c.setOnClickListener {
                    // Fills the URL template with the current user id and a number that is 8042 in
                    // the alternate app and 11002 otherwise.
                    val url = String.format(
                        Locale.getDefault(),
                        RendaVelAppUrlSuffix.kOfficialCourseFreeTrialJunior.getUrl(),
                        AccountImpl.getCurrentAccount().userId,
                        if (AppInstanceHelper.getInstance().isAlternateApp) 8042 else 11002
                    )
                    listener?.onHalfClick(url, Param(), "pad-试听卡片-点击领取")
                }
            }

        }
    }

    var title: String? = null
    /**
     * Holds the remaining lesson count checked by the header's f button. It defaults to 0, so the
     * toast shows until a caller sets it.
     */
    var count = 0
    /**
     * Shared by the header's g button and the get card. Sends the single class booking route with
     * method=singleClassAppointment; with no listener, nothing happens.
     */
    private fun appointSingleClass() {
        val log = Param()
        log.put("method", "singleClassAppointment")
        listener?.onHalfClick(
            "/junior_appointment/service/appointment/course",
            log,
            "我的课表-单独课程预约"
        )
    }

    private fun openCourseware(singleClass: SingleClass) {
        // Checks the flag here because the q click handler calls this without checking it.
        if (singleClass.isPreviewDisabled) {
            RendavelToastUtils.showLongToastRes(R.string.preview_unavailable)
        } else {
            val param = Param()
            // Passes all five ids of the SingleClass unchanged to the courseware route.
            param.put("lessonid", singleClass.lessonId)
            param.put("previewid", singleClass.previewId)
            param.put("reviewid", singleClass.reviewId)
            param.put("coursewareid", singleClass.coursewareId)
            param.put("kid", singleClass.kid)
            RouterConstants.navigate(
                context as Activity, "/courseware/view", param
            )
        }
    }
}

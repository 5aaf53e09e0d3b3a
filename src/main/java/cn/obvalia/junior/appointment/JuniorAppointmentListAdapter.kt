/*
 * Shows a list of appointments of six kinds (official class, course class, single class, live
 * cast, record lesson and a general schedule) as rows, in one of five layout styles picked from
 * UIStyleController flags. createItemView inflates the binding for the active style and wraps its
 * views in a ViewHolder. Any view that layout lacks stays null in the holder, so every later
 * access is null-safe. bindItemView formats the time header, applies past or future styling, and
 * clears state a reused row could carry. It then branches on the appointment type to fill texts
 * and attach listeners. Those listeners call private handlers that log analytics, may gate the
 * action behind a parent check dialog, and navigate by router path with Param bundles.
 */
package cn.obvalia.junior.appointment

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import cn.cydevex.ResourcesUtils
import cn.cydevex.data.list.BaseList
import cn.cydevex.ui.BaseListAdapter2
import cn.cydevex.ui.widget.XCEditSheet
import cn.cydevex.util.GeneralTimeUtil
import cn.cydevex.webimage.ImageLoaderImpl
import cn.weldalor.im.picture.PictureMessageContent
import cn.wj.android.shadow.ShadowDrawable
import cn.obvalia.junior.appointment.databinding.ViewItemAppointmentListCustomerBinding
import cn.obvalia.junior.appointment.databinding.ViewItemAppointmentListJuniorBinding
import cn.obvalia.junior.appointment.databinding.ViewItemAppointmentListJuniorGlobalBinding
import cn.obvalia.junior.appointment.databinding.ViewItemAppointmentListJuniorSingaporeBinding
import cn.obvalia.junior.appointment.databinding.ViewItemAppointmentListJuniorSinologyBinding
import cn.obvalia.junior.appointment.model.AppointmentList
import cn.obvalia.junior.appointment.operation.CancelAppointmentOperation
import cn.obvalia.junior.appointment.operation.ShareOperation

import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.base.appointment.module.Appointment
import com.obvalia.base.appointment.module.Lesson
import com.obvalia.base.appointment.module.OfficialLesson
import com.obvalia.base.appointment.module.RecordLesson
import com.obvalia.base.appointment.module.ReserveType
import com.obvalia.base.appointment.module.Schedule
import com.obvalia.base.appointment.module.SingleClass
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.popup.dialog.ParentCheckDlg
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.baselogic.utils.DeviceUtils
import com.obvalia.baselogic.utils.TimeUtils
import com.obvalia.course.base.Course
import com.obvalia.course.detail.CourseDetailOption
import com.obvalia.course.detail.single.oridinary.CourseDetailActivity
import com.obvalia.course.interfaces.OnNoTeacherCourseCall
import com.obvalia.course.schedule.MakeAppointmentDlg
import com.obvalia.course.share.OfficialClassAppointmentShareActivity
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.talk.baseservice.course.Channel
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.data.LiveCastInfoOperator
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.service.ClassRoomService
import com.obvalia.talk.baseservice.service.LiveCastService
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.talk.baseui.widgets.CornerImageView
import com.obvalia.talk.profile.profile.ServicerProfile
import com.obvalia.utils.SPUtil
import com.obvalia.utils.TimeUtil
import com.obvalia.utils.extension.setStartDrawable

import me.jessyan.autosize.utils.AutoSizeUtils

import org.json.JSONObject

/**
 * noTeacherCourseCall may be null. It is read only in onScheduleEnterClick, for purchased
 * schedules whose reserve type is not course, official or single class; when it is null, the
 * confirm and cancel callbacks there are skipped.
 */
class JuniorAppointmentListAdapter(context: Context, list: BaseList<out Appointment>,
                                   private val noTeacherCourseCall: OnNoTeacherCourseCall?)
    : BaseListAdapter2<JuniorAppointmentListAdapter.ViewHolder, Appointment>(context, list) {
    /**
     * Resolved once per adapter through ARouter. The safe cast yields null if the route does not
     * give a ProfileService, and then every teacher or profile click that goes through
     * profileService?. does nothing.
     */
    private val profileService =
        ARouter.getInstance().build("/app_common/service/profile").navigation() as? ProfileService
    /**
     * These style flags are read once, at construction, and both createItemView and bindItemView
     * consult them, so a style change reaches only a newly built adapter. createItemView tests
     * them in the order global, singapore, customer, sinology, so if several were true the first
     * one would pick the layout.
     */
    private val globalStyle = UIStyleController.isStyle1()
    private val singaporeStyle = UIStyleController.isStyle2()
    private val customerStyle = UIStyleController.isStyle5()
    private val sinologyStyle = UIStyleController.isStyle6()
    companion object {
        // On devices where this returns true, tapping the body of an official or course lesson row
        // clicks that row's action button instead of opening course detail.
        fun isSupportedDevice(): Boolean {
            return DeviceUtils.isEebbkDevice()
        }
    }

    /**
     * Opens the single-class classroom for the look-class path of onPreviewClick. Unlike
     * onEnterClassroomClick, it also sends isParent and popupHighLight set to true.
     */
    private fun openClassroom(activity: Activity, lessonId: Long) {
        val param = Param()
        param.put("lessonId", lessonId)
        param.put("courseType", CourseType.kSingleClass.value())
        param.put("isParent", true)
        param.put("popupHighLight", true)

        RouterConstants.navigate(activity, "/classroom/service/classroom/builder", param)
    }

    /**
     * Each handler below is an extension on the adapter but also takes the adapter as an explicit
     * argument. bindItemView always passes this adapter, so the receiver and the argument are the
     * same object, and the handlers read state through the argument.
     */
    private fun JuniorAppointmentListAdapter.onTeacherInfoClick(singleClass: SingleClass,
                                                                adapter: JuniorAppointmentListAdapter,
                                                                profile: ServicerProfile,
                                                                view: View?,) {
        // When the teacher is hidden, the click is swallowed completely: no analytics event and no
        // profile detail.
        if (!singleClass.isTeacherHidden) {
            UMAnalyticsHelper.onEvent("TimeTable", "我的课表-老师信息点击")
            adapter.profileService?.showMemberDetail(adapter.mContext, profile, true)
        }
    }

    private fun JuniorAppointmentListAdapter.onCancelClick(singleClass: SingleClass,
                                                           adapter: JuniorAppointmentListAdapter,
                                                           view: View?,) {

        UMAnalyticsHelper.onEvent("TimeTable", "我的课表-取消预约点击")
        // The parent check flag defaults to true when it was never stored, so the dialog is shown
        // unless it has been switched off explicitly.
        val checkParent = SPUtil.getBoolean("open_parent_check", true)
        val param = Param()
        // The cancel route gets the class start time as its stamp and the lesson id. These same
        // keys are used for record lessons in onRecordLessonClick, which adds type 1.
        param.put("stamp", singleClass.startTime)
        param.put("lessonid", singleClass.lessonId)

        // The dialog needs an Activity, so it is shown only when the check is on and mContext is
        // one. Otherwise the else branch navigates directly.
        if (checkParent && adapter.mContext is Activity) {
            // Navigation happens only when the dialog calls back with 0; any other value ends the
            // flow with no feedback.
            ParentCheckDlg().show(adapter.mContext as Activity, true) { check ->
                if (check == 0) {
                    RouterConstants.navigate(adapter.mContext as Activity, "/reserve/cancel/official/kids/:stamp", param)
                }
            }
        } else {
            RouterConstants.navigate(adapter.mContext as Activity, "/reserve/cancel/official/kids/:stamp", param)
        }
    }

    /**
     * Enters the single-class classroom. Nothing happens when the adapter was built with a
     * non-Activity context.
     */
    private fun JuniorAppointmentListAdapter.onEnterClassroomClick(
        adapter: JuniorAppointmentListAdapter,
        singleClass: SingleClass,
        view: View?,) {
        if (adapter.mContext is Activity) {
            val param = Param()
            param.put("lessonid", singleClass.lessonId)
            // The log Param uses the key lessonid, while the route Param built next uses lessonId.
            // The two bundles are separate and their keys are not interchangeable.
            TKLog.logEvent("room_enter_click_reserve", param)

            UMAnalyticsHelper.onEvent("TimeTable", "我的课表-进入教室按钮点击")
            val roomParam = Param()
            roomParam.put("lessonId", singleClass.lessonId)
            roomParam.put("courseType", CourseType.kSingleClass.value())
            RouterConstants.navigate(adapter.mContext as Activity, "/classroom/service/classroom/builder", roomParam)
        }
    }

    /**
     * isLookClass is captured when the row is bound, from the start-time window in bindItemView.
     * If that window opens or closes while the row stays on screen without a rebind, a click still
     * follows the old branch.
     */
    private fun JuniorAppointmentListAdapter.onPreviewClick(isLookClass: Boolean,
                                                            adapter: JuniorAppointmentListAdapter,
                                                            singleClass: SingleClass,
                                                            view: View?,
    ) {
        if (isLookClass) {
            // In look-class mode the same parent check flag gates entry: the classroom opens only
            // when the dialog calls back with 0.
            if (SPUtil.getBoolean("open_parent_check", true)) {
                ParentCheckDlg().show(adapter.mContext as Activity, true) { check ->
                    if (check == 0) {
                        adapter.openClassroom(adapter.mContext as Activity, singleClass.lessonId)
                    }
                }
            } else {
                adapter.openClassroom(adapter.mContext as Activity, singleClass.lessonId)
            }
        } else {
            UMAnalyticsHelper.onEvent("TimeTable", "我的课表-预习按钮点击")
            // Preview is refused with a toast when the class has preview disabled; no navigation
            // happens in that case.
            if (singleClass.isPreviewDisabled) {
                RendavelToastUtils.showLongToastRes(R.string.preview_unavailable)
            } else {
                // The courseware viewer gets the lesson, preview, review and courseware ids plus
                // kid, all taken from the bound SingleClass.
                val param = Param()
                param.put("lessonid", singleClass.lessonId)
                param.put("previewid", singleClass.previewId)
                param.put("reviewid", singleClass.reviewId)
                param.put("coursewareid", singleClass.coursewareId)
                param.put("kid", singleClass.kid)
                RouterConstants.navigate(adapter.mContext as Activity, "/courseware/view", param)
            }
        }
    }

    /**
     * Shows the live-cast teacher's member card; it does nothing when profileService could not be
     * resolved.
     */
    private fun JuniorAppointmentListAdapter.onLiveCastProfileClick(adapter: JuniorAppointmentListAdapter,
                                                                    profile: ServicerProfile, view: View?,) {
        adapter.profileService?.showMemberCard(adapter.mContext, profile)
    }

    /**
     * Delegates opening the live-cast detail to the operator that the live-cast service returned
     * for this row.
     */
    private fun JuniorAppointmentListAdapter.onLiveCastEnterClick(operator: LiveCastInfoOperator,
                                                                  adapter: JuniorAppointmentListAdapter,
                                                                  view: View?,) {
        operator.openDetail(adapter.mContext)
    }

    /**
     * Logs the enter click and lets the operator enter the live room with the adapter's context.
     */
    private fun JuniorAppointmentListAdapter.onLiveCastClassClick(adapter: JuniorAppointmentListAdapter,
                                                                  operator: LiveCastInfoOperator,
                                                                  view: View?,) {
        UMAnalyticsHelper.onEvent(adapter.mContext, "my_reserve", "直播课进入按钮点击")
        operator.enterRoom(adapter.mContext)
    }

    /**
     * Shows the official lesson teacher's card through profileService, if that service is present.
     */
    private fun JuniorAppointmentListAdapter.onOfficialTeacherClick(adapter: JuniorAppointmentListAdapter,
                                                                    profile: ServicerProfile, view: View?,) {
        adapter.profileService?.showMemberCard(adapter.mContext, profile)
    }

    /**
     * Opens the cancel flow for a record lesson. It does nothing unless this is the junior app and
     * mContext is an Activity.
     */
    private fun JuniorAppointmentListAdapter.onRecordLessonClick(recordLesson: RecordLesson,
                                                                 adapter: JuniorAppointmentListAdapter,
                                                                 view: View?,) {
        val checkParent = SPUtil.getBoolean("open_parent_check", true)
        val param = Param()
        param.put("stamp", recordLesson.stamp)
        // type 1 is the only extra field that sets this request apart from the single-class cancel
        // in onCancelClick, which uses the same route.
        param.put("type", 1)
        param.put("lessonid", recordLesson.lessonId)
        // Both conditions are needed: the parent check dialog and the navigation both cast
        // mContext to Activity.
        if (BaseApp.isJuniorApp() && adapter.mContext is Activity) {
            if (checkParent) {
                ParentCheckDlg().show(adapter.mContext as Activity, true
                ) { v ->
                    if (0 == v) {
                        RouterConstants.navigate(
                            adapter.mContext as Activity, "/reserve/cancel/official/kids/:stamp", param)
                    }
                }
            } else {
                RouterConstants.navigate(adapter.mContext as Activity, "/reserve/cancel/official/kids/:stamp", param)
            }
        }
    }

    /**
     * Fetches the record lesson detail, then enters the record classroom with ids from the
     * response. Nothing is shown to the user on a failed request or when any part of the response
     * is missing.
     */
    private fun JuniorAppointmentListAdapter.onRecordDetailClick(adapter: JuniorAppointmentListAdapter,
                                                                 recordLesson: RecordLesson, view: View?,) {
        if (adapter.mContext is Activity) {
            // The request carries lessonid and kid. Its lifecycle owner is derived from the
            // adapter's context, so the listener is tied to that owner.
            HttpTaskBuilder("/kidapi/ugc/curriculm/record/lesson/detail")
                .addParam("lessonid", recordLesson.lessonId)
                .addParam("kid", recordLesson.kid)
                .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(adapter.mContext))
                .setListener {
                    if (it.result.success) {
                        val data: JSONObject?
                        data = it.result.data;
                        // Reads data.ent.data; if data or ent is absent, rep is null and the
                        // classroom is not entered.
                        val rep: JSONObject? =
                            if (data != null && data.optJSONObject("ent") != null) {
                                data.optJSONObject("ent")!!.optJSONObject("data");
                            } else null;


                        // The classroom service is looked up on every successful response. A null
                        // result from the safe cast skips entry in the same way a missing rep
                        // does.
                        val service =
                            ARouter.getInstance().build("/classroom/service/classroom").navigation() as? ClassRoomService;
                        if (rep != null && service != null) {
                            // kid, rewid and roomid come from the response, and optLong gives 0
                            // for any missing key. courseId and lessonId come from the bound
                            // RecordLesson, and the fourth argument is always 0.
                            service.enterClassRoomRecord(adapter.mContext as Activity, recordLesson.courseId, rep.optLong("kid")
                                    , rep.optLong("rewid"), 0L, recordLesson.lessonId, rep.optLong("roomid")
                            );
                        }

                    }
                }
                .execute()
        }
    }

    /**
     * Shows the card of the schedule's servicer, whatever it is, through profileService.
     */
    private fun JuniorAppointmentListAdapter.onScheduleProfileClick(adapter: JuniorAppointmentListAdapter,
                                                                    schedule: Schedule, view: View?,) {
        adapter.profileService?.showMemberCard(adapter.mContext, schedule.servicer)
    }

    /**
     * A row tap on a purchased schedule opens course detail in the purchased channel. Without a
     * purchase it shows the servicer's card instead.
     */
    private fun JuniorAppointmentListAdapter.onScheduleItemClick(adapter: JuniorAppointmentListAdapter,
                                                                 schedule: Schedule, view: View?,) {
        UMAnalyticsHelper.onEvent(adapter.mContext, "my_reserve", "点击整条预约")
        if (schedule.purchase != null) {
            val option = CourseDetailOption()
            option.channel = Channel.kPurchased
            // Uses the schedule's Course when it has one. Otherwise it builds a Course from
            // courseId and courseType, so the detail screen always gets a course.
            val course =
                if (schedule.course !== null) schedule.course else Course(schedule.courseId, schedule.courseType)
            CourseDetailActivity.open(adapter.mContext, course, option)
        } else {
            adapter.profileService?.showMemberCard(adapter.mContext, schedule.servicer)
        }
    }

    /**
     * Handles the schedule's action button. Purchased schedules enter a classroom or go to a
     * purchase flow, depending on reserveType; unpurchased ones start a call with callType 1.
     */
    private fun JuniorAppointmentListAdapter.onScheduleEnterClick(schedule: Schedule,
                                                                  adapter: JuniorAppointmentListAdapter,
                                                                  view: View?,) {
        if (schedule.purchase != null) {
            val param = Param()
            // For course classes the classroom id comes from classId, not lessonId, and the course
            // type sent is kOrdinaryClass.
            if (schedule.reserveType == ReserveType.kCourseClass) {
                param.put("lessonid", schedule.classId)
                TKLog.logEvent("room_enter_click_reserve", param);
                // This val shadows the outer param, which from here on serves only the log event
                // above. The route receives this fresh bundle keyed lessonId.
                val param = Param();
                param.put("lessonId", schedule.classId);
                param.put("courseType", CourseType.kOrdinaryClass.value());
                RouterConstants.navigate(adapter.mContext as Activity, "/classroom/service/classroom/builder", param);
            } else if (schedule.reserveType == ReserveType.kOfficialClass) {
                param.put("lessonid", schedule.lessonId);
                TKLog.logEvent("room_enter_click_reserve", param);
                val param = Param();
                param.put("lessonId", schedule.lessonId);
                param.put("courseType", CourseType.kOfficialClass.value());
                RouterConstants.navigate(adapter.mContext as Activity, "/classroom/service/classroom/builder", param);
            } else if (schedule.reserveType == ReserveType.kSingleClass) {
                if (adapter.mContext is Activity) {
                    param.put("lessonid", schedule.lessonId);
                    TKLog.logEvent("room_enter_click_reserve", param);
                    val param = Param();
                    param.put("lessonId", schedule.lessonId);
                    param.put("courseType", CourseType.kSingleClass.value());
                    RouterConstants.navigate(adapter.mContext as Activity, "/classroom/service/classroom/builder", param);
                }
            } else {
                // Overwrites the purchase's member with the schedule's servicer before the checks
                // below. The checks therefore test the servicer, and the Schedule's purchase
                // object is changed as a side effect.
                schedule.purchase!!.member = schedule.servicer;
                // Order matters: with no member the confirm callback wins. Only a purchase that
                // has a member and canStudy reaches the cancel callback. When the callback is
                // null, a purchase with a member falls through to the call route.
                if ((schedule.purchase?.member) == null && null != adapter.noTeacherCourseCall) {
                    adapter.noTeacherCourseCall.onCoursePurchaseConfirm(schedule.purchase!!);
                } else if (schedule.purchase!!.canStudy() && null != adapter.noTeacherCourseCall) {
                    adapter.noTeacherCourseCall.onCoursePurchaseCancel(schedule.purchase!!);
                } else if (schedule.purchase!!.member != null) {
                    val param = Param();
                    param.put("profile", ServicerProfile(schedule.purchase!!.member));
                    param.put("purchase", schedule.purchase);
                    param.put("callType", 3);
                    RouterConstants.navigate(adapter.mContext as Activity, "/freetalk/service/call/course", param);
                }
            }
        } else {
            // Without a purchase, the call route is started with a null purchase and a profile
            // built from the servicer.
            val param = Param()
            param.put("profile", ServicerProfile(schedule.servicer))
            param.put("purchase", schedule.purchase)
            param.put("callType", 1)
            RouterConstants.navigate(adapter.mContext as Activity, "/freetalk/service/call/course", param)

        }
    }

    /**
     * Offers one cancel item whose label depends on reserveType. The chosen cancel route and
     * request code depend on reserveType as well.
     */
    private fun JuniorAppointmentListAdapter.onScheduleCancelClick(schedule: Schedule,
                                                                   adapter: JuniorAppointmentListAdapter
                                                                   , view: View?,) {
        val cancelString = if (schedule.reserveType == ReserveType.kOfficialClass) {
            adapter.mContext.getString(R.string.cancel_official_appointment_btn)
        } else {
            adapter.mContext.getString(R.string.cancel_appointment_reason_btn)
        }
        // Item id 1 is the only entry, so the sheet callback acts only when it reports 1.
        val items = ArrayList<XCEditSheet.Item>()
        items.add(XCEditSheet.Item(1, cancelString))
        XCEditSheet.showWithBackground(adapter.mContext as Activity, null, items) {
            if (1 == it) {
                UMAnalyticsHelper.onEvent(adapter.mContext, "my_reserve", "...内点击取消预约")
                // Any reserve type other than official or single class, including course class,
                // goes to the freetalk cancel route with uid, occupy and stamp and request code
                // 1000. Official and single classes use the class route with the reserveType value
                // and request code 1003.
                if (schedule.reserveType != ReserveType.kOfficialClass && schedule.reserveType != ReserveType.kSingleClass) {
                    RouterConstants.navigate(
                        adapter.mContext as Activity,
                        "/reserve/cancel/freetalk/${schedule.uid}/${schedule.occupy}/${schedule.stamp}?requestcode=1000"
                    )
                } else {
                    RouterConstants.navigate(
                        adapter.mContext as Activity, "/reserve/cancel/class/${schedule.stamp}/${schedule.reserveType.value}?requestcode=1003"
                    )
                }
            }
        }
    }

    /**
     * Opens a sheet with cancel (id 1) and share (id 2) for an official lesson. Cancel asks for
     * confirmation before calling CancelAppointmentOperation; share builds a picture and starts
     * the share screen.
     */
    private fun JuniorAppointmentListAdapter.onOfficialLessonMoreClick(adapter: JuniorAppointmentListAdapter,
                                                                       lesson: OfficialLesson,
                                                                       appointment: Appointment,
                                                                       view: View?,) {
        val cancelString = adapter.mContext.getString(R.string.cancel_appointment_reason_btn)
        val shareString = adapter.mContext.getString(R.string.cancel_appointment_invite)
        val items = ArrayList<XCEditSheet.Item>()
        items.add(XCEditSheet.Item(1, cancelString))
        items.add(XCEditSheet.Item(2, shareString))
        XCEditSheet.showWithBackground(adapter.mContext as Activity, null, items) {
            if (1 == it) {
                val stamp: Long = lesson.stamp
                // lesson.stamp is in seconds; times(1000) converts it to milliseconds before
                // taking the start of that day.
                val date: Long = TimeUtil.getDayStart(stamp.times(1000))
                val relativeDate: String = GeneralTimeUtil.weekdayText(adapter.mContext, TimeUtil.dayOfWeek(date))
                // The confirmation text is the formatted day, then the weekday in parentheses,
                // then lesson.startTimeText appended straight after.
                val time = "${TimeUtil.formatDate(date)}(${relativeDate})"
                UMAnalyticsHelper.onEvent(adapter.mContext, "my_reserve", "...内点击取消预约")
                MakeAppointmentDlg.showDlg(
                    adapter.mContext.getString(
                        R.string.cancel_appointment_confirm, time + lesson.startTimeText
                    ), adapter.mContext as Activity,
                    R.color.accent_text, 0,
                    0, 0, false, true,
                    adapter.mContext.getString(R.string.appointment_cancel_auto_schedule)
                ) { hasShowTips, agreeAutoAppointment ->
                    if (hasShowTips) {
                        // The extra analytics event fires only inside JuniorAppointmentActivity
                        // and only when auto appointment was agreed. The cancel itself does not
                        // depend on it.
                        if (adapter.mContext is JuniorAppointmentActivity && agreeAutoAppointment) {
                            UMAnalyticsHelper.onEvent(
                                adapter.mContext, "Book_Mini_Class", "勾选<取消自动预约>"
                            )
                        }
                        // The cancel runs only when hasShowTips is true. agreeAutoAppointment is
                        // passed straight through, and a failure message is shown as a long toast.
                        CancelAppointmentOperation.cancelAppointment(adapter.mContext, lesson.stamp,
                            agreeAutoAppointment,
                            object : CancelAppointmentOperation.OnCancelOfficialClassAppointment {
                                override fun onFailure(msg: String) {
                                    RendavelToastUtils.showLongToast(msg)
                                }

                                // On success the row's appointment is removed from dataList. This
                                // cast requires the list given to the constructor to be an
                                // AppointmentList; any other BaseList would throw here.
                                override fun onSuccess() {
                                    (adapter.dataList as AppointmentList).removeItem(appointment)
                                }
                            })
                    }
                }
            } else if (2 == it) {
                UMAnalyticsHelper.onEvent(adapter.mContext, "my_reserve", "...内点击分享")
                // The share request carries exactly one time, the appointment's own, together with
                // the lesson's course id.
                val times = ArrayList<Long>()
                times.add(appointment.time)
                ShareOperation.getSharePicture(adapter.mContext, times, lesson.courseId,
                    object : ShareOperation.OnGetOfficialClassSharePicture {
                        override fun onGetPicture(success: Boolean, msg: PictureMessageContent) {
                            // The share screen opens only on success and when the lesson has a
                            // course. An unsuccessful picture result shows nothing; only onFailure
                            // shows a toast.
                            if (success) {
                                if (lesson.course != null) {
                                    OfficialClassAppointmentShareActivity.start(adapter.mContext, lesson.course, msg);
                                }
                            }
                        }
                        override fun onFailure(msg: String) {
                            RendavelToastUtils.showLongToast(msg)
                        }
                    })
            }
        }
    }

    /**
     * Handles a tap on the body of an official lesson row.
     */
    private fun JuniorAppointmentListAdapter.onOfficialLessonDetailClick(holder: ViewHolder,
                                                                         adapter: JuniorAppointmentListAdapter,
                                                                         lesson: OfficialLesson,
                                                                         view: View?,) {
        // On supported devices this clicks the holder's action button. That runs the enter
        // listener bound in the same bind pass, so a row tap there acts like the enter button.
        if (JuniorAppointmentListAdapter.isSupportedDevice()) {
            holder.actionButton?.performClick()
        } else {
            // Otherwise it opens course detail in the purchased channel, with a Course built from
            // courseId and kOfficialClass rather than the lesson's own course.
            val option = CourseDetailOption()
            option.channel = Channel.kPurchased
            CourseDetailActivity.open(adapter.mContext, Course(lesson.courseId, CourseType.kOfficialClass), option)
        }
    }

    private fun JuniorAppointmentListAdapter.onOfficialLessonEnterClick(adapter: JuniorAppointmentListAdapter,
                                                                        lesson: OfficialLesson, view: View?,) {
        // Requires an Activity context; the analytics event is narrowed further to
        // JuniorAppointmentActivity.
        if (adapter.mContext is Activity) {
            if (adapter.mContext is JuniorAppointmentActivity) {
                UMAnalyticsHelper.onEvent(adapter.mContext, "my_reserve", "绘本小班课进入点击")
            }
            // The log bundle and the route bundle are kept apart, as in the other enter handlers:
            // lessonid for the log, lessonId with kOfficialClass for the classroom builder.
            val param = Param();
            param.put("lessonid", lesson.lessonId);
            TKLog.logEvent("room_enter_click_reserve", param);
            val roomParam = Param();
            roomParam.put("lessonId", lesson.lessonId);
            roomParam.put("courseType", CourseType.kOfficialClass.value());
            RouterConstants.navigate(adapter.mContext as Activity, "/classroom/service/classroom/builder", roomParam);
        }
    }

    /**
     * Shows the course lesson's servicer card. It is wired only when the servicer is non-null.
     */
    private fun JuniorAppointmentListAdapter.onLessonTeacherClick(adapter: JuniorAppointmentListAdapter,
                                                                  lesson: Lesson, view: View?,) {
        adapter.profileService?.showMemberCard(adapter.mContext, lesson.servicer)
    }

    /**
     * Handles a row tap for a course class. The supported-device path clicks the action button,
     * and otherwise course detail opens only if the lesson has a course; with no course the tap
     * does nothing.
     */
    private fun JuniorAppointmentListAdapter.onLessonDetailClick(holder: ViewHolder, lesson: Lesson,
                                                                 adapter: JuniorAppointmentListAdapter,
                                                                 view: View?,) {
        if (JuniorAppointmentListAdapter.isSupportedDevice()) {
            holder.actionButton?.performClick()
        } else if (lesson.course != null) {
            val option = CourseDetailOption()
            option.channel = Channel.kPurchased
            CourseDetailActivity.open(adapter.mContext, lesson.course, option)
        }
    }

    /**
     * Enters a course class. The id sent is the lesson's classId, under both the log key and the
     * route key.
     */
    private fun JuniorAppointmentListAdapter.onLessonEnterClick(adapter: JuniorAppointmentListAdapter,
                                                                lesson: Lesson, view: View?,) {
        if (adapter.mContext is Activity) {
            val param = Param()
            param.put("lessonid", lesson.classId)
            TKLog.logEvent("room_enter_click_reserve", param)
            val roomParam = Param()
            roomParam.put("lessonId", lesson.classId)
            roomParam.put("courseType", CourseType.kOrdinaryClass.value())
            RouterConstants.navigate(adapter.mContext as Activity, "/classroom/service/classroom/builder", roomParam)
        }
    }

    /**
     * Styles the time header and related views as past or future. Exactly one style branch runs,
     * because each returns early, and the default layout gets the most changes.
     */
    private fun updateStatusStyle(appointment: Appointment, holder: ViewHolder) {
        val nowTime = System.currentTimeMillis()
        // appointment.time is in seconds and is converted to milliseconds before
        // TimeUtil.daysBetween compares it with now.
        val dayCount = TimeUtil.daysBetween(appointment.time * 1000, nowTime)
        // isFuture is true whenever that day count is below 1. Every branch picks between its
        // paired resources on this flag alone.
        val isFuture = dayCount < 1
        // Global and singapore layouts keep one time color. A future row gets a bold time and a
        // visible badge; a past row gets the normal typeface and a hidden badge.
        if (globalStyle || singaporeStyle) {
            holder.timeText?.setTextColor(
                ResourcesUtils.getColor(mContext, R.color.time_text)
            )
            holder.timeText?.typeface = if (isFuture) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            holder.badgeView?.visibility = if (isFuture) View.VISIBLE else View.GONE
            return
        }

        // The customer layout changes only the time text color.
        if (customerStyle) {
            holder.timeText?.setTextColor(
                ResourcesUtils.getColor(mContext, if (isFuture) R.color.highlight_text else R.color.customer_past_text)
            )
            return
        }

        // Sinology always uses the plain time color and always hides the badge, whether the row is
        // past or future.
        if (sinologyStyle) {
            holder.timeText?.setTextColor(
                ResourcesUtils.getColor(mContext, R.color.time_text)
            )
            holder.badgeView?.visibility = View.GONE
            return
        }

        // The default layout switches color, background and start icon on the time text, the
        // status icon, and the action text colors and background. It also switches the enter
        // button background. Views this layout lacks are null and skipped.
        holder.timeText?.setTextColor(
            ResourcesUtils.getColor(mContext, if (isFuture) R.color.future_text else R.color.past_text)
        )
        holder.timeText?.setBackgroundResource(if (isFuture) R.drawable.bg_time_future else R.drawable.bg_time_past)
        holder.timeText?.setStartDrawable(
            if (isFuture) R.drawable.ic_time_future else R.drawable.ic_time_past
        )
        holder.iconImage?.setImageResource(if (isFuture) R.drawable.ic_status_future else R.drawable.ic_status_past)
        holder.actionText?.setBackgroundResource(if (isFuture) R.drawable.bg_action_future else R.drawable.bg_action_past)
        holder.actionText?.setTextColor(
            ResourcesUtils.getColor(mContext, if (isFuture) R.color.future_text else R.color.past_text)
        )
        holder.actionButton?.setBackgroundResource(if (isFuture) R.drawable.bg_enter_future else R.drawable.bg_enter_past)
    }

    /**
     * Fills one row. The order is header, status style, reset of reused state, avatar margin, then
     * the per-type branch, then global-style avatar overrides, and finally the enter container
     * visibility.
     */
    override fun bindItemView(position: Int, holder: ViewHolder?) {
        // A null holder ends binding with no change to the view.
        if (null == holder) return;

        // Item times are in seconds; each use below multiplies by 1000 first.
        val itemData = getItem(position)
        //header
        val timeName =
            TimeUtils.formatRelativeDate(itemData.time.times(1000))
        // formatRelativeDate returns a format pattern, and the weekday name plus the HH:mm time
        // fill it. If it returns null, timeText is left as is and keeps the text from the row's
        // previous bind.
        if (timeName != null) {
            holder.timeText?.text = String.format(
                timeName,
                TimeUtils.getWeekdayName(mContext, itemData.time.times(1000))
                        + " " + TimeUtil.format(itemData.time.times(1000), "HH:mm")
            )
        }
        // Styling runs before the type branches. Any branch that later sets the same views, such
        // as actionText, wins over it.
        updateStatusStyle(itemData, holder)

        // Rows are reused across appointment types. These resets make sure a branch below that
        // does not touch tipText, actionText, its listener, waitingLabel, the row listener or
        // statusTag does not inherit them from the previous item.
        holder.tipText?.visibility = View.GONE
        holder.actionText?.visibility = View.GONE
        holder.actionText?.setOnClickListener(null)
        holder.waitingLabel?.visibility = View.GONE
        holder.rootView?.setOnClickListener(null)
        holder.statusTag?.visibility = View.VISIBLE

        // The avatar layout exists only in the default layout; elsewhere these params are null and
        // the margin changes are skipped.
        val avatarLayoutParams = holder.avatarLayout?.layoutParams as? ViewGroup.MarginLayoutParams;
        // Record lessons have no avatar: they get a fixed start margin and a hidden avatar image.
        // Every other type resets the margin to 0 and shows the avatar, so a reused row never
        // keeps the record lesson spacing.
        if (itemData.type == Appointment.AppointType.kRecordLesson) {
            avatarLayoutParams?.marginStart =
                ResourcesUtils.getDimension(mContext, R.dimen.record_lesson_margin_start)
                    .toInt()
            holder.avatarImage?.visibility = View.GONE
        } else {
            avatarLayoutParams?.marginStart = 0;
            holder.avatarImage?.visibility = View.VISIBLE
        }


        // Each branch casts itemData.data to the model class for its type, so data must match type
        // or the cast throws. Schedule is the fallback for any type not listed.
        when (itemData.type) {
            Appointment.AppointType.kOfficialClass -> {
                //user info
                val officialLesson = itemData.data as OfficialLesson
                // With no servicer the row falls back to the default avatar and no title, and
                // avatar clicks are cleared.
                val profile = officialLesson.servicer
                if (null == profile) {
                    holder.avatarImage?.setImageResource(R.drawable.default_avatar)
                    holder.titleText?.visibility = View.GONE
                    holder.avatarImage?.setOnClickListener(null)
                } else {
                    ImageLoaderImpl.getInstance().displayCircleImage(
                        profile.avatarUrl,
                        holder.avatarImage, R.drawable.default_avatar
                    )
                    holder.titleText?.visibility = View.VISIBLE
                    holder.titleText?.text = profile.nickName
                    holder.avatarImage?.setOnClickListener {
                                onOfficialTeacherClick(this@JuniorAppointmentListAdapter, profile, it)
                    }
                }

                //content info
                if (null == officialLesson.course) {
                    holder.contentText?.text = mContext.getString(R.string.official_class_default_title)
                } else {
                    holder.contentText?.text = officialLesson.course.displayName
                }
                // Both visibility and text are reset when the title is empty, so a reused subtitle
                // never shows stale text.
                if (TextUtils.isEmpty(officialLesson.title)) {
                    holder.subtitleText?.visibility = View.GONE
                    holder.subtitleText?.text = ""
                } else {
                    holder.subtitleText?.visibility = View.VISIBLE
                    holder.subtitleText?.text = officialLesson.title
                }
                //status info
                holder.statusTag?.setBackgroundResource(R.drawable.bg_status_class)
                holder.statusTag?.setTextColor(
                    ResourcesUtils.getColor(
                        mContext,
                        R.color.class_status_text
                    )
                )
                holder.statusTag?.setText(R.string.status_class)
                // A lessonId of 0 means there is no classroom to enter yet. The button turns
                // INVISIBLE, which keeps its space, and the tip text shows instead.
                if (officialLesson.lessonId == 0L) {
                    holder.actionButton?.visibility = View.INVISIBLE
                    holder.tipText?.visibility = View.VISIBLE
                } else {
                    holder.tipText?.visibility = View.GONE
                    holder.actionButton?.visibility = View.VISIBLE
                    holder.actionButton?.text = mContext.getString(R.string.enter_classroom)
                }
                // The more icon opens the cancel or share sheet for this official lesson and this
                // appointment.
                holder.moreIcon?.visibility = View.VISIBLE
                holder.moreIcon?.setOnClickListener {
                    onOfficialLessonMoreClick(this@JuniorAppointmentListAdapter, officialLesson, itemData, it)
                }

                // The row tap gets the holder so that, on supported devices, it can click this
                // same row's action button.
                holder.rootView?.setOnClickListener {
                    onOfficialLessonDetailClick(holder, this@JuniorAppointmentListAdapter, officialLesson, it)
                }

                // The enter listener is attached even when the button is invisible for lessonId 0.
                holder.actionButton?.setOnClickListener {
                    onOfficialLessonEnterClick(this@JuniorAppointmentListAdapter, officialLesson, it)
                }
            }
            // Course classes always show the enter button and never show the more icon.
            Appointment.AppointType.kCourseClass -> {
                val lesson = itemData.data as Lesson
                // With no servicer, a lesson-specific default avatar is used and avatar clicks are
                // cleared.
                if (null == lesson.servicer) {
                    holder.avatarImage?.setImageResource(R.drawable.default_lesson_avatar)
                    holder.titleText?.visibility = View.GONE
                    holder.avatarImage?.setOnClickListener(null)
                } else {
                    holder.titleText?.visibility = View.VISIBLE
                    holder.titleText?.text = lesson.servicer.nickName
                    ImageLoaderImpl.getInstance().displayCircleImage(
                        lesson.servicer.avatarUrl,
                        holder.avatarImage, R.mipmap.ic_default_avatar
                    )
                    holder.avatarImage?.setOnClickListener {
                        onLessonTeacherClick(this@JuniorAppointmentListAdapter, lesson, it)
                    }
                }
                // Without a course, the content falls back to the default lesson title.
                if (lesson.course != null) {
                    holder.contentText?.text = lesson.course.displayName
                } else {
                    holder.contentText?.text = mContext.getString(R.string.lesson_default_title)
                }
                if (TextUtils.isEmpty(lesson.title)) {
                    holder.subtitleText?.visibility = View.GONE
                    holder.subtitleText?.text = ""
                } else {
                    holder.subtitleText?.visibility = View.VISIBLE
                    holder.subtitleText?.text = lesson.title
                }
                //status info
                holder.statusTag?.setBackgroundResource(R.drawable.bg_status_class)
                holder.statusTag?.setTextColor(
                    ResourcesUtils.getColor(
                        mContext,
                        R.color.class_status_text
                    )
                )
                holder.statusTag?.setText(R.string.status_class)
                // Unlike official and single classes, there is no lessonId check here: the button
                // is always visible, and the tip stays hidden from the reset.
                holder.actionButton?.visibility = View.VISIBLE
                holder.actionButton?.text = mContext.getString(R.string.enter_classroom)
                // The more icon is hidden and its listener cleared, so a reused row cannot keep a
                // cancel action.
                holder.moreIcon?.visibility = View.GONE
                holder.moreIcon?.setOnClickListener(null)
                // A row tap opens course detail, or clicks the action button on supported devices;
                // the action button enters with classId.
                holder.rootView?.setOnClickListener {
                    onLessonDetailClick(holder, lesson, this@JuniorAppointmentListAdapter, it)
                }
                holder.actionButton?.setOnClickListener {
                    onLessonEnterClick(this@JuniorAppointmentListAdapter, lesson, it)
                }
            }
            // Single-class rows decide between the waiting label, preview and look-class from the
            // status and the start time. The more icon always opens the cancel flow.
            Appointment.AppointType.kSingleClass -> {
                val singleClass = itemData.data as SingleClass
                val profile = singleClass.teacher
                // Status 0 shows the action text and hides the waiting label, and status 1 does
                // the reverse. Other statuses keep the reset values, in which both are hidden.
                if (singleClass.status == 0) {
                    holder.actionText?.visibility = View.VISIBLE
                    holder.waitingLabel?.visibility = View.GONE
                }
                if (singleClass.status == 1) {
                    holder.actionText?.visibility = View.GONE
                    holder.waitingLabel?.visibility = View.VISIBLE
                }
                // Decides, at bind time, which mode the action text click handler will use.
                var isLookClass = false
                // startTime is in seconds. The window runs from 180 s before the start to 30 min
                // after it, both bounds exclusive. For startTime 10,000 the window is now above
                // 9,820,000 ms and below 11,800,000 ms.
                val now = System.currentTimeMillis()
                // from 3 minutes before the start until 30 minutes after it
                if (singleClass.startTime.times(1000) - (180 * 1000) < now
                    && singleClass.startTime.times(1000) + (30 * 60 * 1000) > now
                ) {
                    // Inside the window the look-class text shows regardless of status, so with
                    // status 1 it appears next to the waiting label.
                    holder.actionText?.visibility = View.VISIBLE
                    holder.actionText?.text = mContext.getString(R.string.look_class)
                    isLookClass = true
                } else {
                    // Outside the window the action text reads preview and shows only for status
                    // 0.
                    holder.actionText?.visibility =
                        if (singleClass.status == 0) View.VISIBLE else View.GONE
                    holder.actionText?.text = mContext.getString(R.string.preview)
                    isLookClass = false
                }
                // Handles a missing teacher the same way as the official branch; with a teacher,
                // the avatar click goes through onTeacherInfoClick, which honours isTeacherHidden.
                if (null == profile) {
                    holder.avatarImage?.setImageResource(R.drawable.default_avatar)
                    holder.titleText?.visibility = View.GONE
                    holder.avatarImage?.setOnClickListener(null)
                } else {
                    ImageLoaderImpl.getInstance().displayCircleImage(
                        profile.avatarUrl,
                        holder.avatarImage, R.drawable.default_avatar
                    )
                    holder.titleText?.visibility = View.VISIBLE
                    holder.titleText?.text = profile.nickName
                    holder.avatarImage?.setOnClickListener {
                        onTeacherInfoClick(singleClass, this@JuniorAppointmentListAdapter, profile, it)
                    }
                }
                // An empty course name falls back to the default single-class title.
                if (TextUtils.isEmpty(singleClass.courseName))
                    holder.contentText?.text = mContext.getString(R.string.single_class_default_title)
                else
                    holder.contentText?.text = singleClass.courseName

                // The subtitle is always shown here, even when the title is empty.
                holder.subtitleText?.visibility = View.VISIBLE
                holder.subtitleText?.text = singleClass.title

                //status info
                holder.statusTag?.setBackgroundResource(R.drawable.bg_status_single)
                holder.statusTag?.setTextColor(
                    ResourcesUtils.getColor(
                        mContext,
                        R.color.highlight_text
                    )
                )
                holder.statusTag?.text = mContext.getString(R.string.status_single_class)
                // As for official lessons, lessonId 0 hides the enter button but keeps its space
                // and shows the tip.
                if (singleClass.lessonId == 0L) {
                    holder.actionButton?.visibility = View.INVISIBLE
                    holder.tipText?.visibility = View.VISIBLE
                } else {
                    holder.tipText?.visibility = View.GONE
                    holder.actionButton?.visibility = View.VISIBLE
                    holder.actionButton?.text = mContext.getString(R.string.enter_classroom)
                }
                // The more icon here leads to the cancel route through onCancelClick, not to a
                // sheet.
                holder.moreIcon?.visibility = View.VISIBLE
                holder.moreIcon?.setOnClickListener(
                    {
                        onCancelClick(singleClass, this@JuniorAppointmentListAdapter, it)
                    })
                // The enter button always targets the single-class classroom with this class's
                // lessonId.
                holder.actionButton?.setOnClickListener {
                    onEnterClassroomClick(this@JuniorAppointmentListAdapter, singleClass, it)
                }
                // This listener is set on every bind, so the reset at the top is always
                // overwritten for single classes.
                holder.actionText?.setOnClickListener {
                    onPreviewClick(isLookClass, this@JuniorAppointmentListAdapter, singleClass, it)
                }

            }
            // Live-cast rows first get neutral defaults, then the service and operator fill them
            // in when both are present.
            Appointment.AppointType.kLiveCast -> {
                holder.subtitleText?.visibility = View.GONE
                holder.subtitleText?.text = ""
                //status info
                holder.statusTag?.setBackgroundResource(R.drawable.bg_status_live)
                holder.statusTag?.setTextColor(
                    ResourcesUtils.getColor(
                        mContext,
                        R.color.live_status_text
                    )
                )
                holder.statusTag?.setText(R.string.status_live_cast)
                // The enter button is visible, but it stays without a listener unless an operator
                // is found.
                holder.actionButton?.visibility = View.VISIBLE
                holder.actionButton?.text = mContext.getString(R.string.enter_classroom)
                holder.moreIcon?.visibility = View.GONE
                holder.moreIcon?.setOnClickListener(null)
                // If the service or its operator is missing, the row shows no teacher or title and
                // its avatar and enter button do nothing.
                holder.titleText?.visibility = View.GONE
                holder.contentText?.text = ""
                holder.avatarImage?.setImageResource(R.mipmap.ic_default_avatar)
                holder.avatarImage?.setOnClickListener(null)
                holder.actionButton?.setOnClickListener(null)
                // The live-cast service is looked up on every bind of a live-cast row.
                val service =
                    (ARouter.getInstance().build("/livecast/service/live").navigation() as? LiveCastService)
                service?.apply {
                    // The operator is built from the raw item data. A null operator leaves the
                    // defaults set above.
                    val operator = service.getLiveCastInfo(itemData.data)
                    operator?.apply {
                        // One ServicerProfile is built from the operator's servicer and shared by
                        // the title, the avatar and the avatar click.
                        val profile =
                            ServicerProfile(operator.servicer)
                        holder.titleText?.visibility = View.VISIBLE
                        holder.titleText?.text = profile.nickName
                        ImageLoaderImpl.getInstance().displayCircleImage(
                            profile.avatarUrl,
                            holder.avatarImage, R.mipmap.ic_default_avatar
                        )
                        holder.avatarImage?.setOnClickListener {
                            onLiveCastProfileClick(this@JuniorAppointmentListAdapter, profile, it)
                        }

                        holder.contentText?.setText(operator.getTitle())
                        // The row tap opens the live-cast detail, and the enter button enters the
                        // room; both go through the same operator.
                        holder.rootView?.setOnClickListener {
                            onLiveCastEnterClick(operator, this@JuniorAppointmentListAdapter, it)
                        }
                        holder.actionButton?.setOnClickListener {
                            onLiveCastClassClick(this@JuniorAppointmentListAdapter, operator, it)
                        }
                    };
                };
            }

            // Record-lesson rows hide the title, choose the content label from kid, and switch the
            // enter button on lessonId.
            Appointment.AppointType.kRecordLesson -> {
                val lesson = itemData.data as RecordLesson

                holder.titleText?.visibility = View.GONE

                // The content label depends only on whether kid equals this one fixed id.
                holder.contentText?.text =
                    if (lesson.kid == 385810502842376 /*评测预约本的id*/) "启蒙测评课"
                    else "能力提升课"

                holder.subtitleText?.text = lesson.title
                // lessonId 0 hides the enter button but keeps its space and shows the tip, as in
                // the other lesson types.
                if (lesson.lessonId == 0L) {
                    holder.actionButton?.visibility = View.INVISIBLE
                    holder.tipText?.visibility = View.VISIBLE
                } else {
                    holder.tipText?.visibility = View.GONE
                    holder.actionButton?.visibility = View.VISIBLE
                    holder.actionButton?.text = mContext.getString(R.string.enter_classroom)
                }
                // The more icon opens the record lesson cancel flow, and the enter button fetches
                // detail before entering.
                holder.moreIcon?.visibility = View.VISIBLE
                holder.moreIcon?.setOnClickListener {
                    onRecordLessonClick(lesson, this@JuniorAppointmentListAdapter, it)
                }

                holder.actionButton?.setOnClickListener {
                    onRecordDetailClick(this@JuniorAppointmentListAdapter, lesson, it)
                }
            }
            else -> {
                // Fallback for every other type, which treats the data as a Schedule. Avatar,
                // status tag, action button and more icon each depend on reserveType or
                // courseType.
                val schedule = itemData.data as Schedule
                // Only reserve types other than official and course class show the servicer. A
                // null servicer still loads with a null URL and the default image and sets a null
                // title.
                if (schedule.reserveType != ReserveType.kOfficialClass && schedule.reserveType != ReserveType.kCourseClass) {
                    val info = schedule.servicer
                    ImageLoaderImpl.getInstance().displayCircleImage(
                        info?.avatarUrl,
                        holder.avatarImage, R.mipmap.ic_default_avatar
                    )
                    holder.titleText?.visibility = View.VISIBLE
                    holder.titleText?.text = info?.nickName
                    holder.avatarImage?.setOnClickListener {
                        onScheduleProfileClick(this@JuniorAppointmentListAdapter, schedule, it)
                    }
                } else {
                    holder.avatarImage?.setImageResource(R.drawable.default_avatar)
                    holder.avatarImage?.setOnClickListener(null)
                    holder.titleText?.visibility = View.GONE
                    holder.avatarImage?.setOnClickListener(null)
                }
                // An empty course name falls back to the default schedule title.
                if (TextUtils.isEmpty(schedule.courseName)) {
                    holder.contentText?.text = mContext.getString(R.string.schedule_default_title)
                } else {
                    holder.contentText?.text = schedule.courseName
                }
                // When the title is empty only visibility changes, so the old subtitle text stays
                // in the hidden view.
                if (TextUtils.isEmpty(schedule.title)) {
                    holder.subtitleText?.visibility = View.GONE
                } else {
                    holder.subtitleText?.visibility = View.VISIBLE
                    holder.subtitleText?.text = schedule.title
                }
                // The tip shows only for an official reserve type that has no lesson yet; the
                // action button is not hidden in that case.
                if (schedule.reserveType == ReserveType.kOfficialClass && schedule.lessonId == 0L) {
                    holder.tipText?.visibility = View.VISIBLE
                } else {
                    holder.tipText?.visibility = View.GONE
                }
                //status info
                if (schedule.courseType != CourseType.kOfficial && schedule.courseType != CourseType.kSingleClass) {
                    // For courseTypes other than official and single: ordinary courses with a name
                    // get the ordinary tag. Reserve types other than course and official class
                    // hide the tag. Everything else gets the class tag.
                    if (schedule.courseType == CourseType.kOrdinary && !TextUtils.isEmpty(schedule.courseName)) {
                        holder.statusTag?.setBackgroundResource(R.drawable.bg_status_ordinary)
                        holder.statusTag?.setTextColor(
                            ResourcesUtils.getColor(
                                mContext,
                                R.color.accent_text
                            )
                        )
                        holder.statusTag?.text = mContext.getString(R.string.status_ordinary_course)
                    } else if (schedule.reserveType != ReserveType.kCourseClass && schedule.reserveType != ReserveType.kOfficialClass) {
                        // The tag stays hidden only until the next bind, which sets it visible
                        // again in the reset.
                        holder.statusTag?.visibility = View.GONE
                    } else {
                        // Course and official class reservations that are not ordinary courses
                        // with a name get the class tag styling.
                        holder.statusTag?.setBackgroundResource(R.drawable.bg_status_class)
                        holder.statusTag?.setTextColor(
                            ResourcesUtils.getColor(
                                mContext,
                                R.color.class_status_text
                            )
                        )
                        holder.statusTag?.setText(R.string.status_class)
                    }
                } else {
                    holder.statusTag?.setBackgroundResource(R.drawable.bg_status_single)
                    holder.statusTag?.setTextColor(
                        ResourcesUtils.getColor(
                            mContext,
                            R.color.highlight_text
                        )
                    )
                    // Official and single courseTypes share the single-class styling, and the
                    // confirmed flag picks the label.
                    if (schedule.isConfirmed) {
                        holder.statusTag?.text = mContext.getString(R.string.status_single_class_confirmed)
                    } else {
                        holder.statusTag?.text = mContext.getString(R.string.status_single_class)
                    }
                }
                // Both branches give the same visible button with the same schedule_enter label.
                if (schedule.purchase != null) {
                    holder.actionButton?.visibility = View.VISIBLE
                    holder.actionButton?.text = mContext.getString(R.string.schedule_enter)
                } else {
                    holder.actionButton?.visibility = View.VISIBLE
                    holder.actionButton?.text = mContext.getString(R.string.schedule_enter)
                }
                // The row tap and the enter button both get this schedule; the purchase decides
                // what each of them does.
                holder.rootView?.setOnClickListener {
                    onScheduleItemClick(this@JuniorAppointmentListAdapter, schedule, it)
                }
                holder.actionButton?.setOnClickListener {
                    onScheduleEnterClick(schedule, this@JuniorAppointmentListAdapter, it)
                }
                // Only the courseType kOrdinaryClass hides the more icon. Every other schedule can
                // open the cancel sheet.
                if (schedule.courseType == CourseType.kOrdinaryClass) {
                    holder.moreIcon?.visibility = View.GONE
                    holder.moreIcon?.setOnClickListener(null)
                } else {
                    holder.moreIcon?.visibility = View.VISIBLE
                    holder.moreIcon?.setOnClickListener {
                        onScheduleCancelClick(schedule, this@JuniorAppointmentListAdapter, it)
                    }
                }
            }
        }

        // The global layout uses a corner image instead of the per-type avatar placement. This
        // block runs after the type branches, so its avatar visibility is the final one for that
        // style.
        if (globalStyle) {
            if (itemData.type == Appointment.AppointType.kRecordLesson) {
                holder.avatarCorner?.setImageResource(R.drawable.img_record_lesson)
                holder.avatarImage?.visibility = View.GONE
            } else {
                holder.avatarCorner?.setImageResource(R.drawable.img_class_lesson)
                holder.avatarImage?.visibility = View.VISIBLE
            }
        }
        // The enter container mirrors the action text's final visibility, or becomes GONE when
        // there is no action text. Only the customer layout has this container, so elsewhere the
        // line does nothing.
        holder.enterContainer?.visibility = holder.actionText?.visibility ?: View.GONE
    }

    /**
     * Inflates the row for the active style without attaching it to the parent. The holder is then
     * kept as the root view's tag.
     */
    override fun createItemView(i: Int, parent: ViewGroup): View {
        // Branch order sets precedence among the style flags; when none is set, the default junior
        // layout is used.
        val holder = when {
            globalStyle -> {
                val binding = DataBindingUtil
                    .inflate<ViewItemAppointmentListJuniorGlobalBinding>(
                        LayoutInflater.from(mContext),
                        R.layout.view_item_appointment_list_junior_global,
                        parent,
                        false
                    )
                ViewHolder(binding)
            }
            singaporeStyle -> {
                val binding = DataBindingUtil
                    .inflate<ViewItemAppointmentListJuniorSingaporeBinding>(
                        LayoutInflater.from(mContext),
                        R.layout.view_item_appointment_list_junior_singapore,
                        parent,
                        false
                    )
                ViewHolder(binding)
            }
            customerStyle -> {
                val binding = DataBindingUtil
                    .inflate<ViewItemAppointmentListCustomerBinding>(
                        LayoutInflater.from(mContext),
                        R.layout.view_item_appointment_list_customer,
                        parent,
                        false
                    )
                ViewHolder(binding)
            }
            sinologyStyle -> {
                val binding = DataBindingUtil
                    .inflate<ViewItemAppointmentListJuniorSinologyBinding>(
                        LayoutInflater.from(mContext),
                        R.layout.view_item_appointment_list_junior_sinology,
                        parent,
                        false
                    )
                ViewHolder(binding)
            }
            else -> {
                val binding = DataBindingUtil
                    .inflate<ViewItemAppointmentListJuniorBinding>(
                        LayoutInflater.from(mContext),
                        R.layout.view_item_appointment_list_junior,
                        parent,
                        false
                    )
                ViewHolder(binding)
            }
        }

        // Only global and singapore layouts have an overlay view. It gets a shadow with a 10 dp
        // shadow radius and a 20 dp corner radius, both converted through AutoSizeUtils.
        if (globalStyle || singaporeStyle) {
            holder.overlayView?.let { view ->
                ShadowDrawable.Builder(view)
                    .setBgColor(ResourcesUtils.getColor(mContext, R.color.shadow_color))
                    .setShadowColor(ResourcesUtils.getColor(mContext, R.color.shadow_background))
                    .setShadowRadius(AutoSizeUtils.dp2px(mContext, 10f))
                    .setShapeRadius(AutoSizeUtils.dp2px(mContext, 20f))
                    .build()
            }
        }

        // The holder stored as the tag is the only link in this code from the returned View back
        // to its ViewHolder.
        holder.rootView?.setTag(holder)
        // Every ViewHolder constructor sets rootView from the binding's root, so this assertion
        // holds for all five layouts.
        return holder.rootView!!
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter. The setters are private, so
     * fields are set only by the constructors, and each constructor fills just the views its
     * layout has.
     */
    inner class ViewHolder {
        var timeText: TextView? = null
            private set
        /**
         * Set only for the default layout; bindItemView changes its start margin for record
         * lessons.
         */
        var avatarLayout: LinearLayout? = null
            private set
        var titleText: TextView? = null
            private set
        var contentText: TextView? = null
            private set
        var subtitleText: TextView? = null
            private set
        var statusTag: TextView? = null
            private set
        var moreIcon: ImageView? = null
            private set
        /**
         * Set only for the customer layout; its visibility follows the action text at the end of
         * each bind.
         */
        var enterContainer: View? = null
            private set
        /**
         * Holds the preview or look-class text. It is reset to GONE on every bind, and the
         * single-class branch is the only one that shows it.
         */
        var actionText: TextView? = null
            private set
        /**
         * Shown only for single classes with status 1; every bind hides it first.
         */
        var waitingLabel: TextView? = null
            private set
        /**
         * Shown when a lesson has no lessonId yet, in place of the enter button.
         */
        var tipText: TextView? = null
            private set
        var actionButton: TextView? = null
            private set
        var avatarImage: ImageView? = null
            private set
        var rootView: View? = null
            private set
        /**
         * Set only for global and singapore layouts, where createItemView draws a shadow on it.
         */
        var overlayView: View? = null
            private set
        /**
         * Set only for the global layout, where bindItemView picks the record or class corner
         * image.
         */
        var avatarCorner: CornerImageView? = null
            private set
        /**
         * Set only for the default layout, where it shows the future or past status icon.
         */
        var iconImage: ImageView? = null
            private set
        /**
         * Set for global, sinology and singapore layouts; it marks future rows where the style
         * shows it.
         */
        var badgeView: View? = null
            private set

        /**
         * Default layout: it has the avatar layout and the status icon, but no badge, overlay,
         * corner image or enter container.
         */
        constructor(dataBinding: ViewItemAppointmentListJuniorBinding) {
            timeText = dataBinding.timeText
            avatarLayout = dataBinding.avatarLayout
            titleText = dataBinding.titleText
            contentText = dataBinding.contentText
            subtitleText = dataBinding.subtitleText
            statusTag = dataBinding.statusTag
            moreIcon = dataBinding.moreIcon
            actionText = dataBinding.actionText
            waitingLabel = dataBinding.waitingLabel
            tipText = dataBinding.tipText
            actionButton = dataBinding.actionButton
            avatarImage = dataBinding.avatarImage
            rootView = dataBinding.root
            iconImage = dataBinding.iconImage
        }

        /**
         * Global layout: it has no title, status tag, avatar layout or status icon. Status tag
         * updates in bindItemView do nothing for this style.
         */
        constructor(dataBinding: ViewItemAppointmentListJuniorGlobalBinding) {
            timeText = dataBinding.timeText
            contentText = dataBinding.contentText
            subtitleText = dataBinding.subtitleText
            moreIcon = dataBinding.moreIcon
            actionText = dataBinding.actionText
            waitingLabel = dataBinding.waitingLabel
            tipText = dataBinding.tipText
            actionButton = dataBinding.actionButton
            avatarImage = dataBinding.avatarImage
            rootView = dataBinding.root
            overlayView = dataBinding.overlayView
            avatarCorner = dataBinding.avatarCorner
            badgeView = dataBinding.badgeView
        }

        /**
         * Sinology layout: it has no title, status tag, overlay or corner image. bindItemView
         * hides the badge for every row of this style.
         */
        constructor(dataBinding: ViewItemAppointmentListJuniorSinologyBinding) {
            timeText = dataBinding.timeText
            contentText = dataBinding.contentText
            subtitleText = dataBinding.subtitleText
            moreIcon = dataBinding.moreIcon
            actionText = dataBinding.actionText
            waitingLabel = dataBinding.waitingLabel
            tipText = dataBinding.tipText
            actionButton = dataBinding.actionButton
            avatarImage = dataBinding.avatarImage
            rootView = dataBinding.root
            badgeView = dataBinding.badgeView
        }


        /**
         * Singapore layout: it matches the global views apart from the corner image.
         */
        constructor(dataBinding: ViewItemAppointmentListJuniorSingaporeBinding) {
            timeText = dataBinding.timeText
            contentText = dataBinding.contentText
            subtitleText = dataBinding.subtitleText
            moreIcon = dataBinding.moreIcon
            actionText = dataBinding.actionText
            waitingLabel = dataBinding.waitingLabel
            tipText = dataBinding.tipText
            actionButton = dataBinding.actionButton
            avatarImage = dataBinding.avatarImage
            rootView = dataBinding.root
            overlayView = dataBinding.overlayView
            badgeView = dataBinding.badgeView
        }

        /**
         * Customer layout: it is the only one with the enter container, and it has no badge,
         * overlay, corner image or status icon.
         */
        constructor(dataBinding: ViewItemAppointmentListCustomerBinding) {
            timeText = dataBinding.timeText
            titleText = dataBinding.titleText
            contentText = dataBinding.contentText
            subtitleText = dataBinding.subtitleText
            statusTag = dataBinding.statusTag
            moreIcon = dataBinding.moreIcon
            enterContainer = dataBinding.enterContainer
            actionText = dataBinding.actionText
            waitingLabel = dataBinding.waitingLabel
            tipText = dataBinding.tipText
            actionButton = dataBinding.actionButton
            avatarImage = dataBinding.avatarImage
            rootView = dataBinding.root
        }
    }

}

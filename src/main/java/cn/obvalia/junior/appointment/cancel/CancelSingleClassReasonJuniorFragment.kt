/*
 * Lets a user cancel a single class appointment. It takes the lesson id, the class start stamp in
 * seconds and a type from router arguments, then shows a confirmation dialog above a reason form.
 * For type 1 it shows a fixed tip dialog without any request; other types first load the server's
 * cancel tip and reason list, fill the list, and show a dialog with the returned title and detail.
 * Submitting sends a cancel request with the chosen reason for type 0, or a time-cancel request
 * for any other type. Declining a dialog, a failed tip load and a finished cancel all leave
 * through exitFragment.
 */
package cn.obvalia.junior.appointment.cancel

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import android.view.View

import cn.cydevex.ResourcesUtils
import cn.cydevex.ui.widget.XCProgressHUD
import cn.cydevex.util.GeneralTimeUtil
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.FragmentCancelSingleClassReasonJuniorBinding
import cn.obvalia.junior.appointment.operation.CancelAppointmentOperation

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.RendaVelBaseActivity
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.baselogic.popup.dialog.SimpleAlert
import com.obvalia.course.schedule.MakeAppointmentDlg
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.Event
import com.obvalia.utils.TimeUtil

import de.greenrobot.event.EventBus

@Route(path = "/junior_appointment/cancel/outer")
class CancelSingleClassReasonJuniorFragment :
    BaseFragment<FragmentCancelSingleClassReasonJuniorBinding>() {
    /**
     * Holds the server's preselected reason code from loadData; it stays 0 when type is 1, because
     * no tip is loaded then.
     */
    private var selectedReason = 0

    @Autowired(name = "lessonid")
    @JvmField
    var lessonid = 0L

    /**
     * Class start time in seconds; every use multiplies it by 1000 before formatting or comparing
     * with the clock.
     */
    @Autowired(name = "stamp")
    @JvmField
    var stamp = 0L

    @Autowired(name = "type")
    @JvmField
    var type = 0

    /**
     * Stays null until a non-empty reason list arrives, and submit checks the selection only when
     * this is set.
     */
    private var adapter: CancelReasonJuniorAdapter? = null
    override fun getLayoutResId(): Int {
        return R.layout.fragment_cancel_single_class_reason_junior
    }

    override fun initData(): Boolean {
        // Injection has to run before anything reads lessonid, stamp or type, and the result is
        // false when no stamp arrived.
        ARouter.getInstance().inject(this)
        return stamp != 0L
    }

    override fun initViews() {
        // Type 1 skips the tip request, so the list stays empty and submit later goes to
        // submitCancelReason.
        if (type == 1) {
            // The empty callback means confirming only closes the dialog and leaves the reason
            // form open for submit.
            showCancelViceCourseAppointmentDialog(activity!!, stamp, onCancelCallBack = {})
        } else {
            loadData()
        }
        bindViews()
    }

    private fun loadData() {
        XCProgressHUD.show(activity)
        CancelAppointmentOperation.getSingleClassCancelTip(
            activity,
            stamp,
            object : CancelAppointmentOperation.OnGetSingleClassCancelTip {
                override fun onGetCancelTip(
                    title: String?, detail: String?, reason: Int,
                    reasonList: ArrayList<CancelReason>, appointmentType: Int, stamp: Long
                ) {
                    // The server's reason code is kept to be sent with a type 0 cancel; the list
                    // position is sent separately.
                    selectedReason = reason
                    XCProgressHUD.dismiss(activity)
                    showReasonList(reasonList)
                    showCancelCourseAppointmentDialog(activity!!, this@CancelSingleClassReasonJuniorFragment.stamp, detail,
                        title, onCancelCallBack = {})
                }

                override fun onGetCancelTipFailed(reason: String?) {
                    XCProgressHUD.dismiss(activity)
                    RendavelToastUtils.showShortToast(reason)
                    // Without a tip there is nothing to confirm, so the fragment closes after
                    // showing the error.
                    exitFragment()
                }
            })
    }

    private fun bindViews() {
        dataBindingView.btnSubmit.setOnClickListener {
            // With an empty list or type 1 the adapter is null, so the user can submit without
            // choosing a row.
            if (adapter != null){
                val index = adapter?.getSelectedPosition() ?: 0
                // A position of -1 means no row is chosen yet; the request is not sent.
                if (index == -1){
                    RendavelToastUtils.showShortToastRes(R.string.select_cancel_reason_tip)
                    return@setOnClickListener
                }
            }
          if(type == 0){
              // Sends the server reason code, the typed text and the list position, which is -1
              // when no list is shown.
              CancelAppointmentOperation.cancelAppointment(this, stamp, lessonid,
                  selectedReason, dataBindingView.etReason.text.toString(), adapter?.getSelectedPosition() ?: -1
              ) { result: HttpTask ->
                      if (result.result.success) {
                          // The reply may carry a proposed schedule; optInt gives 0 for a missing
                          // key, so these null checks only catch a missing schedule object.
                          val schedule = result.result.data.optJSONObject("schedule")
                          val scheduleDay = schedule?.optInt("w")
                          val scheduleHour = schedule?.optInt("h")
                          val scheduleMinute = schedule?.optInt("m")
                          if (schedule == null || scheduleDay == null || scheduleHour == null
                              || scheduleMinute == null) {
                                // Without a schedule the cancel is final: toast, a
                                // kCancelAppointment Event handed to the default EventBus, then
                                // exit.
                                RendavelToastUtils.showShortToast(getString(R.string.appointment_cancelled))
                              EventBus.getDefault().i(Event(AppointmentEventType.kCancelAppointment))
                              exitFragment()
                              return@cancelAppointment
                          }
                        // Example: w=2, h=18, m=30 gives the Tuesday string followed by " 18:30"
                        // in the reschedule alert.
                        showRescheduleAlert(getWeekdayName(scheduleDay) + " $scheduleHour:$scheduleMinute")
                        return@cancelAppointment
                    }
                      // On failure the fragment stays open so the user can submit again.
                      RendavelToastUtils.showShortToast(result.result.errorMessage())
                  }
          }else{
              submitCancelReason()
          }

        }
    }

    private fun submitCancelReason(){
        // Used for every type other than 0; it sends only the stamp and the typed reason, never
        // the list selection.
        HttpTaskBuilder("/kidapi/ugc/curriculm/record/lesson/cancel/time").addParam("stamp", stamp)
            .addParam("reason",dataBindingView.etReason.text.toString())
            .setLifecycleOwner(this)
            .setListener { result: HttpTask ->
                if (result.result.success) {
                    val data = result.result.data.optJSONObject("ent")
                    // A successful HTTP call is not enough; the ent.result flag must also be true
                    // before the cancel counts as done.
                    val isSuccess = data.optBoolean("result")
                    if(isSuccess){
                        RendavelToastUtils.showShortToast(getString(R.string.appointment_cancelled))
                        EventBus.getDefault().i(Event(AppointmentEventType.kCancelAppointment))
                        exitFragment()
                    }else{
                        // A false flag shows a fixed failure text and keeps the fragment open.
                        RendavelToastUtils.showShortToast("取消预约失败")
                    }
                }else{
                    RendavelToastUtils.showShortToast(result.result.errorMessage())
                }
            }
            .execute()

    }

    /**
     * Server weekdays start at Sunday = 0; 6 and any out-of-range value fall through to Saturday.
     */
    private fun getWeekdayName(scheduleDay: Int): String {
        return when (scheduleDay) {
            0 -> resources.getString(R.string.sunday) //周日
            1 -> resources.getString(R.string.monday) //周一
            2 -> resources.getString(R.string.tuesday) //周二
            3 -> resources.getString(R.string.wednesday) //周三
            4 -> resources.getString(R.string.thursday) //周四
            5 -> resources.getString(R.string.friday) //周五
            else -> resources.getString(R.string.saturday) //周六
        }
    }

    private fun showRescheduleAlert(dateTime: String) {
        val activity = mActivity
        // The cancel reply can arrive after the host is gone, so the alert is skipped in that
        // case.
        if (RendaVelBaseActivity.isActivityDestroyed(activity) || activity == null) {
            return
        }
        SimpleAlert.Builder(activity)
            .setTitle(getString(R.string.appointment_cancelled))
            .setMessage(getString(R.string.reschedule_time_tip, dateTime))
            .setCancelable(false)
            .setConfirmText(getString(R.string.reschedule_alert_confirm))
            .setCancelText(getString(R.string.reschedule_alert_view_plan))
            .setOnActionListener { status: SimpleAlert.SimpleAlertStatus? ->
                when (status) {
                    // Closing is treated like confirming; the exit is posted so it runs after the
                    // alert's listener has returned.
                    SimpleAlert.SimpleAlertStatus.kConfirm, SimpleAlert.SimpleAlertStatus.kClose -> Handler().post {
                        exitFragment()
                    }
                    SimpleAlert.SimpleAlertStatus.kCancel -> {
                        // Opens the study plan route without leaving this fragment.
                        RouterConstants.navigate(this@CancelSingleClassReasonJuniorFragment.activity,
                            "/junior_appointment/parent/studyplan")
                    }

                    else -> {}
                }
            }.show()
    }

    /**
     * Dialog callbacks pass the activity captured when the dialog was built; otherwise the
     * fragment's current activity is used.
     */
    private fun exitFragment(host: Activity? = activity) {
        val transactor = mFragmentTransactor
        if (transactor != null) {
            transactor.transactBack()
        } else {
            host?.finish()
        }
    }

    private fun showReasonList(reasonList: ArrayList<CancelReason>) {
        // An empty list hides the view and leaves adapter null, which turns off the selection
        // check on submit.
        if (reasonList.isEmpty()) {
            dataBindingView.reasonListView.visibility = View.GONE
        } else {
            dataBindingView.reasonListView.visibility = View.VISIBLE
            adapter = CancelReasonJuniorAdapter(context, reasonList)
            dataBindingView.reasonListView.adapter = adapter
        }
    }

    private fun showCancelCourseAppointmentDialog(
        activity: Activity, stamp: Long, detail: String?,
        title: String?, onCancelCallBack: (() -> Unit)
    ) {
        // minutes in one day
        val cancelTimelimit = 24 * 60
        // The limit is 24 * 60 = 1440 minutes, and stamp is scaled from seconds to milliseconds so
        // both sides use the clock's unit.
        val curStamp = System.currentTimeMillis()
        val stampMillSeconds = stamp * 1000
        val isWithinLimit = TimeUtil.minutesBetween(curStamp, stampMillSeconds) < cancelTimelimit
        val tips = run {
            // When isStudentApp is true, the text depends on the 1440 minute limit; otherwise the
            // common text is used.
            if (BaseApp.isStudentApp()) {
                if (isWithinLimit) {
                    R.string.cancel_tip_within_24h
                } else {
                    R.string.cancel_tip_beyond_24h
                }
            } else {
                R.string.cancel_tip_common
            }
        }

        val color = run {
            // Only a student cancel outside the limit gets the normal color; every other case is
            // highlighted.
            if (BaseApp.isStudentApp() && !isWithinLimit) {
                R.color.cancel_tip_normal
            } else {
                R.color.cancel_tip_highlight
            }
        }
        val tipWords = activity.getString(tips,
            GeneralTimeUtil.formatDateTime(activity, stampMillSeconds))
        val fullWords = """${tipWords}
$detail"""
        // The span starts right after the tip and covers the newline and detail: a 20-char tip and
        // a 10-char detail give 31 chars, colored from 20 for 11.
        val titles = SpanUtils.colorSpan(
            tipWords.length,
            fullWords.length - tipWords.length, fullWords, ResourcesUtils.getColor(activity, color)
        )
        MakeAppointmentDlg.showDlg(titles, activity, R.color.appointment_dialog_text,
            confirmText = R.string.cancel_appointment_confirm, cancelText = R.string.cancel_appointment_keep) { confirm, bStudentCancel ->
            if (confirm) {
                // A non-empty title from the server asks for a second confirmation; otherwise the
                // callback runs at once.
                if (!TextUtils.isEmpty(title)) {
                    showConfirmAlert(title!!, onCancelCallBack)
                } else {
                    onCancelCallBack()
                }
            } else {
                // Declining to cancel leaves the screen entirely.
                exitFragment(activity)
            }
        }
    }

    private fun showConfirmAlert(content: String, onCancelCallBack: () -> Unit) {
        val activity = activity
        // The labels are swapped against the statuses: the cancel button reads continue and
        // proceeds, while the confirm button reads keep and exits.
        SimpleAlert.Builder(activity!!)
            .setTitle(content)
            .setCancelText(getString(R.string.cancel_appointment_continue))
            .setConfirmText(getString(R.string.cancel_appointment_keep))
            .setOnActionListener { status: SimpleAlert.SimpleAlertStatus? ->
                if (status == SimpleAlert.SimpleAlertStatus.kCancel) {
                    onCancelCallBack()
                } else if (status == SimpleAlert.SimpleAlertStatus.kConfirm) {
                    // The exit is posted so it runs after this listener returns.
                    Handler().post { exitFragment() }
                }
            }
            .show()
    }

    private fun showCancelViceCourseAppointmentDialog(
        activity: Activity, stamp: Long,
        onCancelCallBack: () -> Unit
    ) {
        val tipWords = activity.getString(R.string.cancel_vice_course_tip, GeneralTimeUtil.formatDateTime(activity,
            stamp * 1000))
        // Only the trailing newline falls inside the colored span, so the tip keeps the text color
        // passed to showDlg.
        val fullWords = tipWords + "\n"
        val titles = SpanUtils.colorSpan(tipWords.length, fullWords.length - tipWords.length, fullWords,
            ResourcesUtils.getColor(activity, R.color.cancel_tip_highlight))
        MakeAppointmentDlg.showDlg(titles, activity, R.color.appointment_dialog_text,
            confirmText = R.string.cancel_appointment_confirm, cancelText = R.string.cancel_appointment_keep) { confirm, bStudentCancel ->
            if (confirm) {
                // Confirming runs the callback; declining exits with the activity the dialog was
                // built with.
                onCancelCallBack()
            } else {
                exitFragment(activity)
            }
        }
    }
}

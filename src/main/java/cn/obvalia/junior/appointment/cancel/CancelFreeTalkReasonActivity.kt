/*
 * Collects a reason for cancelling a free-talk class and submits it. start passes the teacher id,
 * student id and stamp as extras, and initData reads them back, rejecting the screen when any of
 * them is zero. getViews must bind the lateinit views before initViews and registerListeners use
 * them. On confirm the text is validated and cancelFreeTalk runs. onCancelResult then either sets
 * RESULT_OK and finishes, or shows the error. Pressing back with text typed asks for confirmation
 * before leaving.
 */
package cn.obvalia.junior.appointment.cancel

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import cn.cydevex.ui.widget.SDAlertDlg
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.operation.CancelAppointmentOperation
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.FormatUtils

class CancelFreeTalkReasonActivity : BaseBindingActivity<RendaVelViewModel, ViewDataBinding>() {

    /**
     * Zero stands for a missing extra, and initData treats it as invalid.
     */
    private var teacherId: Long = 0
    private var studentId: Long = 0
    private var stamp: Long = 0

    private lateinit var etComment: EditText
    private lateinit var confirmButton: Button
    private lateinit var promptView: TextView
    private lateinit var closeScheduleCheckBox: CheckBox

    companion object {
        fun start(context: Activity,
                  teacher: Long,
                  stamp: Long,
                  studentId: Long,
                  requestCode: Int) {
            val intent = Intent(context, CancelFreeTalkReasonActivity::class.java)
            intent.putExtra("teacher_id", teacher)
            intent.putExtra("student_id", studentId)
            intent.putExtra("stamp", stamp)

            // Started for result, so the caller receives RESULT_OK after a successful cancel.
            context.startActivityForResult(intent, requestCode)
        }
    }

    private fun onExitConfirmed(isPositive: Boolean) {
        // A negative answer keeps the screen open with the typed text intact.
        if (isPositive) {
            finish()
        }
    }

    @SensorsDataInstrumented
    private fun onConfirmClick(v: View) {
        if (TextUtils.isEmpty(etComment.text)) {
            RendavelToastUtils.showLongToast(getString(R.string.cancel_reason_empty_tip))
            // Every early return reports the click first, so rejected taps are tracked too.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        if (BaseApp.isTeacherApp()) {
            // Example: 12 words shows a toast asking for 18 more, while 30 or more words go on to
            // submit. Only the teacher app applies this minimum.
            val wordCount = FormatUtils.getWordCount(etComment.text)
            if (wordCount < 30) {
                RendavelToastUtils.showLongToast(
                    getString(R.string.cancel_reason_too_short_tip, 30 - wordCount))
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
        }

        val message = etComment.text.toString()
        CancelAppointmentOperation.cancelFreeTalk(
            this, teacherId, stamp, studentId, message, closeScheduleCheckBox.isChecked) { task -> onCancelResult(task) }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun onCancelResult(task: HttpTask) {
        if (task.result.success) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            // Failure leaves the activity open with the reason still entered, so the user can
            // submit again.
            RendavelToastUtils.showShortToast(task.result.errorMessage())
        }
    }

    override fun getViews() {
        etComment = findViewById(R.id.etComment)!!
        confirmButton = findViewById(R.id.bnConfirm)!!
        promptView = findViewById(R.id.tvPrompt)!!
        closeScheduleCheckBox = findViewById(R.id.cbCloseSchedule)!!
    }

    override fun initData(): Boolean {
        teacherId = intent.getLongExtra("teacher_id", 0)
        studentId = intent.getLongExtra("student_id", 0)
        stamp = intent.getLongExtra("stamp", 0)

        // If any of the three values is zero the product is zero, so false is returned.
        return teacherId * studentId * stamp != 0L
    }

    override fun initViews() {
        // Outside the teacher app the option is hidden and forced unchecked, so false is always
        // sent as the close-schedule flag.
        if (!BaseApp.isTeacherApp()) {
            closeScheduleCheckBox.isChecked = false
            closeScheduleCheckBox.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        // Only a non-empty comment triggers the prompt; an empty one leaves at once.
        if (!TextUtils.isEmpty(etComment.text)) {
            SDAlertDlg.showDlg(
                getString(R.string.cancel_reason_leave_prompt), getString(R.string.cancel_reason_leave_confirm),
                this) { isPositive: Boolean -> onExitConfirmed(isPositive) }
        } else {
            super.onBackPressed()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_cancel_free_talk_reason
    }

    override fun registerListeners() {
        confirmButton.setOnClickListener {onConfirmClick(it)  }
    }

    override fun supportDataBinding(): Boolean {
        // Views are found by id in getViews rather than through a generated binding.
        return false
    }
}

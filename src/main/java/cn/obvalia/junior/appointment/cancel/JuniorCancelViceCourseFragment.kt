/*
 * Hosts the page where the user cancels the vice-course appointment identified by stamp. On setup
 * it first shows a confirmation dialog. Declining leaves the page, while confirming keeps it open
 * so a reason can be typed. The confirm button sends stamp and the trimmed reason to
 * CancelAppointmentViewModel.cancelLessonRecord. The outcome arrives through viewModel.result,
 * which loadData observes: success shows a toast, posts a kCancelAppointment event on EventBus and
 * leaves the page, and failure only shows a toast.
 */
package cn.obvalia.junior.appointment.cancel

import android.app.Activity
import android.os.Bundle
import cn.cydevex.ResourcesUtils
import cn.cydevex.util.GeneralTimeUtil
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.FragmentCancelViceCourseJuniorBinding
import cn.obvalia.junior.appointment.viewmodel.CancelAppointmentViewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.course.schedule.MakeAppointmentDlg
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.Event
import de.greenrobot.event.EventBus
import kotlin.jvm.JvmField

class JuniorCancelViceCourseFragment :
    BaseFragment<FragmentCancelViceCourseJuniorBinding>() {
    /**
     * Filled from the "stamp" argument, the same key newInstance writes, and stays 0 when that
     * argument is absent.
     */
    @Autowired(name = "stamp")
    @JvmField
    var stamp: Long = 0L

    /**
     * Built on first use, so the click handler and the result observer share one instance.
     */
    private val viewModel by lazy {
        RendaVelViewModel.create(
            BaseApp.getApplication(), this,
            CancelAppointmentViewModel::class.java, this
        )
    }

    override fun getLayoutResId(): Int =
        R.layout.fragment_cancel_vice_course_junior

    override fun initViews() {
        showCancelViceCourseAppointmentDialog(activity!!, stamp) {
            // confirmed: stay on this page to enter the reason
        }
        dataBindingView.btnConfirm.setOnClickListener {
            viewModel.cancelLessonRecord(activity, stamp, dataBindingView.etReason.text.toString().trim())
        }
    }

    override fun loadData() {
        viewModel.result.observe(this, { isSuccess ->
            if (isSuccess) {
                RendavelToastUtils.showShortToast(getString(R.string.appointment_cancelled))
                EventBus.getDefault().post(Event(AppointmentEventType.kCancelAppointment))
                // Leaves through the fragment transactor and falls back to finishing the host
                // activity when mFragmentTransactor is null; declining the dialog uses the same
                // exit.
                mFragmentTransactor?.transactBack() ?: activity?.finish()
            } else {
                RendavelToastUtils.showShortToast(getString(R.string.appointment_cancel_record_failed))
            }
        })
    }

    private fun showCancelViceCourseAppointmentDialog(
        activity: Activity,
        stamp: Long,
        callback: () -> Unit
    ) {
        // stamp is multiplied by 1000 before formatting, so for example 1700000 is passed on as
        // 1700000000.
        val cnContent =
            activity.getString(R.string.cancel_vice_course_tip, GeneralTimeUtil.formatTime(activity, stamp * 1000))
        val content = "${cnContent}\n"
        // The first argument is the tip's length and the second is content minus tip, which is
        // always 1, so it points only at the appended newline.
        val spannableString = SpanUtils.colorSpan(
            cnContent.length, content.length - cnContent.length,
            content,
            ResourcesUtils.getColor(activity, R.color.appointment_card_bg)
        )
        MakeAppointmentDlg.showDlg(
            spannableString,
            activity,
            R.color.appointment_dialog_text,
            R.color.appointment_text_secondary,
            R.string.cancel_vice_course_confirm,
            R.string.cancel_appointment_keep,
            false,
            false,
            ""
        ) { isConfirm, _ ->
            if (isConfirm) {
                callback.invoke()
            } else {
                // Declining ends the flow without sending any cancel request.
                mFragmentTransactor?.transactBack() ?: activity.finish()
            }
        }
    }

    companion object {

        fun newInstance(stamp: Long): JuniorCancelViceCourseFragment {
            val fragment = JuniorCancelViceCourseFragment()
            val bundle = Bundle()
            bundle.putLong("stamp", stamp)
            fragment.arguments = bundle
            return fragment
        }
    }
}

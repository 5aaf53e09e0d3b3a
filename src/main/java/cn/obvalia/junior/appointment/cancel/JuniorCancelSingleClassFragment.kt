/*
 * Screen for cancelling one booked class slot, identified by a start stamp in seconds and a lesson
 * id. loadData shows a progress HUD and asks the view model for preview data for the stamp. When
 * the preview arrives it is kept in a field, may raise an auto-hold dialog, and fills the course
 * name, lesson tip and reason list. The confirm button needs a chosen reason once the list exists,
 * may ask the user to confirm a lesson alert, and then calls cancelTimeSlot. guideCancelData then
 * either posts a guide event or reports success and leaves the screen.
 */
package cn.obvalia.junior.appointment.cancel

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.LinearLayoutManager
import cn.cydevex.ResourcesUtils
import cn.cydevex.ui.widget.XCProgressHUD
import cn.wj.android.shadow.ShadowDrawable
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.FragmentCancelSingleClassReasonJuniorBinding
import cn.obvalia.junior.appointment.dialog.CancelCourseAutoHoldDialog
import cn.obvalia.junior.appointment.model.CancelReason
import cn.obvalia.junior.appointment.model.TryCancelSingleClass
import cn.obvalia.junior.appointment.viewmodel.CancelAppointmentViewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.baselogic.popup.dialog.SimpleAlert
import com.obvalia.baselogic.utils.TimeUtils
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.Event
import com.obvalia.utils.TimeUtil
import de.greenrobot.event.EventBus
import java.util.ArrayList
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 退排课确认页
 */
class JuniorCancelSingleClassFragment : BaseFragment<FragmentCancelSingleClassReasonJuniorBinding>() {

  companion object {

    /**
     * Stores both values under the keys "stamp" and "lessonid", the same keys the injector reads
     * back; stamp is in seconds.
     */
    fun newInstance(stamp: Long, lessonId: Long): JuniorCancelSingleClassFragment {
      val cancelSingleClassFragment = JuniorCancelSingleClassFragment()
      val bundle = Bundle()
      bundle.putLong("stamp", stamp)
      bundle.putLong("lessonid", lessonId)
      cancelSingleClassFragment.arguments = bundle
      return cancelSingleClassFragment
    }
  }

  /**
   * 选中的开始时间戳（秒）
   */
  @JvmField
  @Autowired(name = "stamp")
  var stamp = 0L

  /**
   * 选中的lessonId
   */
  @JvmField
  @Autowired(name = "lessonid")
  var lessonid = 0L

  /**
   * Holds the preview from tryCancelTimeSlot and stays null until a non-null result arrives, so a
   * confirm before then sends start time 0.
   */
  private var tryCancelSingleClass: TryCancelSingleClass? = null
  /**
   * Built in initContentView; while it is null the reason check on confirm is skipped and -1 is
   * sent as the reason type.
   */
  private var adapter: JuniorCancelReasonAdapter? = null
  private val viewModel by lazy {
    RendaVelViewModel.create(BaseApp.getApplication(), this, CancelAppointmentViewModel::class.java, this)
  }


  override fun getLayoutResId(): Int {
    return R.layout.fragment_cancel_single_class_reason_junior
  }

  override fun initViews() {

    ShadowDrawable.Builder(dataBindingView.courseCard)
      .setBgColor(ResourcesUtils.getColor(context, R.color.cancel_card_color))
      .setShadowColor(ResourcesUtils.getColor(context, R.color.cancel_card_shadow_color))
      .setShadowRadius(AutoSizeUtils.dp2px(context, 10f))
      .setShapeRadius(AutoSizeUtils.dp2px(context, 12f))
      .build()

    ShadowDrawable.Builder(dataBindingView.reasonPanel)
      .setBgColor(ResourcesUtils.getColor(context, R.color.cancel_card_color))
      .setShadowColor(ResourcesUtils.getColor(context, R.color.cancel_card_shadow_color))
      .setShadowRadius(AutoSizeUtils.dp2px(context, 10f))
      .setShapeRadius(AutoSizeUtils.dp2px(context, 12f))
      .build()

    // stamp is in seconds, so it is multiplied by 1000 to give milliseconds for the formatters,
    // e.g. 1800 becomes 1800000.
    dataBindingView.tvDate.text = getString(R.string.cancel_class_date, formatDate(stamp * 1000L))
    dataBindingView.tvTime.text = getString(R.string.cancel_class_time, formatTime(stamp * 1000L))

    dataBindingView.btnConfirm.setOnClickListener {
      // -1 means no reason chosen; this check only applies after the adapter has been built.
      if (adapter != null && adapter!!.getSelectedReasonType() == -1) {
        RendavelToastUtils.showShortToastRes(R.string.cancel_class_select_reason)
        return@setOnClickListener
      }

      // A non-empty lessonAlert makes the cancel wait for a confirm in a dialog; otherwise the
      // cancel is sent at once with the same arguments.
      if (!tryCancelSingleClass?.lessonAlert.isNullOrEmpty()) {
        showLessonAlert(tryCancelSingleClass?.lessonAlert) {
          viewModel.cancelTimeSlot(activity, stamp, lessonid, tryCancelSingleClass?.tryStartTime ?: 0, adapter?.getSelectedReasonType() ?: -1)
        }
      } else {
        viewModel.cancelTimeSlot(activity, stamp, lessonid, tryCancelSingleClass?.tryStartTime ?: 0, adapter?.getSelectedReasonType() ?: -1)
      }
    }

    dataBindingView.tvReason.setOnClickListener {
      // An open panel is closed and a closed one opened.
      if (dataBindingView.reasonPanel.visibility == View.VISIBLE) {
        setReasonListCollapsed(true)
      } else {
        setReasonListCollapsed(false)
      }
    }
  }

  override fun loadData() {
    // The HUD is dismissed in both branches of the tryCancelData observer, whether or not data
    // came back.
    XCProgressHUD.show(activity)
    viewModel.tryCancelTimeSlot(activity, stamp)

    viewModel.tryCancelData.observe(this) {
      if (it != null) {
        XCProgressHUD.dismiss(activity)
        // The auto-hold dialog opens before the content is filled; choosing confirm in it leaves
        // the screen.
        if (!it.autoHoldAlert.isNullOrEmpty()) {
          showAutoHoldDialog(it.autoHoldAlert!!)
        }
        // Must be set before initContentView, which reads courseName and lessonTip from this field
        // rather than from its argument.
        tryCancelSingleClass = it
        initContentView(it.reasons)
      } else {
        XCProgressHUD.dismiss(activity)
      }
    }

    viewModel.guideCancelData.observe(this) {
      if (it != null) {
        // A non-null result is passed on as a guide event, with the course name copied in from the
        // preview.
        val event = Event(CancelClassEventType.kGuideCancelFixedClass)
        event.setData(it.copy(courseName = tryCancelSingleClass?.courseName))
        EventBus.getDefault().post(event)
      } else {
        // A null result is treated as a successful cancel: toast, broadcast of kCancelAppointment,
        // then exit.
        RendavelToastUtils.showShortToast(getString(R.string.cancel_class_success))
        EventBus.getDefault().post(Event(AppointmentEventType.kCancelAppointment))
        // Goes back through the transactor when one is set; otherwise finishes the host activity.
        mFragmentTransactor?.transactBack() ?: kotlin.run { activity?.finish() }
      }
    }
  }

  private fun initContentView(reasons: ArrayList<CancelReason>) {
    dataBindingView.tvCourseName.text = tryCancelSingleClass?.courseName
    dataBindingView.tvLessonTip.text = Html.fromHtml(tryCancelSingleClass?.lessonTip)
    // Copies the reasons into an observable list; choosing a reason collapses the panel and shows
    // the reason text in tvReason.
    adapter = JuniorCancelReasonAdapter(context, ObservableArrayList<CancelReason>().apply { addAll(reasons) }) {
      setReasonListCollapsed(true)

      dataBindingView.tvReason.text = it.reason
    }
    dataBindingView.rvReasons.layoutManager = LinearLayoutManager(context)
    dataBindingView.rvReasons.adapter = adapter
  }

  /**
   * 传 true 时收起原因列表，传 false 时展开
   */
  private fun setReasonListCollapsed(collapsed: Boolean) {
    // Keeps the panel visibility and the arrow icon in step, so the tvReason toggle can read the
    // state from visibility alone.
    if (collapsed) {
      dataBindingView.reasonPanel.visibility = View.GONE
      dataBindingView.ivArrow.setImageResource(R.drawable.ic_reason_list_collapsed)
    } else {
      dataBindingView.reasonPanel.visibility = View.VISIBLE
      dataBindingView.ivArrow.setImageResource(R.drawable.ic_reason_list_expanded)
    }
  }

  private fun formatTime(timeInMillis: Long): String {
    return TimeUtil.format(timeInMillis, "HH:mm")
  }

  private fun formatDate(timeInMillis: Long): String {
    // Builds the date as "MM-dd (weekday)", with the weekday name resolved for the same
    // millisecond time.
    return TimeUtil.format(timeInMillis, "MM-dd") + " (" +
        TimeUtils.getWeekdayName(context, timeInMillis) + ")"
  }

  /**
   * The callback runs only on kConfirm; any other status just closes the alert without cancelling.
   */
  private fun showLessonAlert(tip: String?, function: (() -> Unit)?) {
    SimpleAlert.Builder(activity!!)
      .setTitle(getString(R.string.cancel_class_alert_title))
      .setMessage(tip)
      .setCancelText(getString(R.string.cancel_class_alert_cancel))
      .setConfirmText(getString(R.string.cancel_class_alert_confirm))
      .setOnActionListener {
        if (it == SimpleAlert.SimpleAlertStatus.kConfirm) {
          function?.invoke()
        }
      }
      .show()
  }

  private fun showAutoHoldDialog(autoHoldAlert: String, function: (() -> Unit)? = null) {
    // kCancel runs the optional callback, which is null when called from loadData; kConfirm leaves
    // the screen.
    CancelCourseAutoHoldDialog(activity!!, autoHoldAlert, SimpleAlert.OnSimpleAlert {
      if (it == SimpleAlert.SimpleAlertStatus.kCancel) {
          function?.invoke()
      } else if (it == SimpleAlert.SimpleAlertStatus.kConfirm) {
        val handler = Handler(Looper.getMainLooper())
        // Posting to the main looper queues the back or finish step, so it runs after this dialog
        // callback has returned.
        handler.post {
          mFragmentTransactor?.transactBack() ?: run {
            activity?.finish()
          }
        }
      }
    }).show()
  }
}

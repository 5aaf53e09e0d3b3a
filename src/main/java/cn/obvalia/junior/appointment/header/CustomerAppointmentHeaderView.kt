/*
 * Implements the IAppointmentHeader calls for the customer schedule header by writing straight
 * into views of one inflated layout. The layout is inflated into this FrameLayout at construction,
 * and the schedule record click is wired once in init. The other clicks are rewired each time
 * bindHeader or setAppointmentMode runs. The WeChat listener is stored separately and read only
 * when the card is tapped.
 */
package cn.obvalia.junior.appointment.header

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.AppointmentAppointmentListHeaderJuniorCustomerBinding
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants

/**
 * Schedule list header of the customer style: the current time, the WeChat card, the schedule
 * record entry, the next course plan and the booking button.
 */
class CustomerAppointmentHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IAppointmentHeader {

    /**
     * attachToRoot is true, so the inflated layout becomes a child of this view and getView can
     * return this.
     */
    private val binding: AppointmentAppointmentListHeaderJuniorCustomerBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.appointment_appointment_list_header_junior_customer, this, true
    )
    /**
     * Null until setBindWeiXinOnClickListener runs; taps before that are dropped.
     */
    private var listener: BindWeiXinOnClickListener? = null

    init {
        binding.scheduleRecordButton.setOnClickListener {
            // If the context is not an Activity, null is passed as the navigation source.
            RouterConstants.navigate(context as? Activity, RendaVelAppUrlSuffix.kScheduleRecordList.getUrl())
        }
    }

    override fun updateStatus(hasPlan: Boolean, tip: String?) {
        // The next plan shows only when there is one and it has a text.
        binding.coursePlanText.visibility = if (hasPlan && !TextUtils.isEmpty(tip)) View.VISIBLE else View.GONE
        // The text is set even while the view is hidden, so it holds the latest tip. For example,
        // hasPlan true with an empty tip still leaves it GONE.
        binding.coursePlanText.text = tip
    }

    override fun getView(): View = this

    override fun setText(content: CharSequence?) {
        binding.titleText.text = content
    }

    override fun bindHeader(
        hasSchedule: Boolean,
        showWeiXin: Boolean?,
        title: String?,
        subtitle: String?,
        coinCount: Int,
        routeUrl: String?,
        avatarUrl: String?,
        isDark: Boolean
    ) {
        // A null showWeiXin counts as false and hides the card.
        binding.bindWeiXinLayout.visibility = if (showWeiXin == true) View.VISIBLE else View.GONE
        binding.bindTitleText.text = title
        binding.bindDescText.text = subtitle
        // The click lambda reads listener when tapped, so a listener set after bindHeader still
        // gets the call. An empty or null routeUrl makes the tap do nothing.
        binding.bindWeiXinLayout.setOnClickListener {
            if (!TextUtils.isEmpty(routeUrl)) {
                listener?.onBindWeiXin(routeUrl)
            }
        }
    }

    override fun setAppointmentMode(context: Context?, hasLessons: Boolean) {
        // Without a context, the button keeps its current visibility and click action.
        context ?: return
        // With lessons left the booking button shows, otherwise nothing can be booked here.
        binding.appointmentButton.visibility = if (hasLessons) View.VISIBLE else View.GONE
        binding.appointmentButton.setOnClickListener {
            // The context captured here is checked at click time; any other Context type makes the
            // tap do nothing.
            if (context is FragmentActivity) {
                // Each tap builds a new Param holding method set to singleClassAppointment for the
                // booking course route.
                val param = Param()
                param.put("method", "singleClassAppointment")
                RouterConstants.navigate(context, "/junior_appointment/service/appointment/course", param)
            }
        }
    }

    override fun setBindWeiXinOnClickListener(listener: BindWeiXinOnClickListener) {
        // Replaces any earlier listener. The card's click lambda reads this field on each tap.
        this.listener = listener
    }
}

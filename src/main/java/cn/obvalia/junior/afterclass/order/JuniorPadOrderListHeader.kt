/*
 * Builds a header for the pad order list. It inflates its data-bound layout into itself, picks the
 * title by app variant, and wires two tappable areas to navigation helpers in the companion
 * object. Both helpers first try the fragment transactor of the hosting context. Otherwise they
 * fall back to the router with the context cast to an Activity, so the view must be created with a
 * context that is one of the two. Callers switch between the empty state and the content through
 * setEmptyVisible.
 */
package cn.obvalia.junior.afterclass.order

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import cn.obvalia.junior.afterclass.R
import cn.obvalia.junior.afterclass.databinding.AfterClassHeaderPadBinding
import com.obvalia.account.AccountImpl
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.baselogic.fragment.FragmentTransactorOwner
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.utils.AppInstanceHelper
import java.util.Locale
import kotlin.jvm.JvmOverloads

class JuniorPadOrderListHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: AfterClassHeaderPadBinding

    init {
        // Passing this with attachToRoot true adds the inflated layout as this FrameLayout's
        // child. The non-null assertion throws during construction if inflation returns no
        // binding.
        binding = DataBindingUtil.inflate<AfterClassHeaderPadBinding>(
            LayoutInflater.from(context),
            R.layout.after_class_header_pad,
            this,
            true
        )!!
        binding.tvTitle.text =
                if (AppInstanceHelper.getInstance().isAlternateApp()) {
                    context.getString(R.string.after_class_header_title_alt)
                } else {
                    context.getString(R.string.after_class_header_title)
                }

        binding.vgFreeTrial.setOnClickListener {
           openFreeTrialPage(context, it)
        }

        binding.vgAppointment.setOnClickListener {
            openAppointmentCourse(context, it)
        }
    }

    /**
     * Keeps exactly one of the two groups visible. True shows the empty group and removes the
     * content from layout with GONE, and false does the reverse.
     */
    fun setEmptyVisible(isEmpty: Boolean) {
        binding.vgEmpty.visibility = if (isEmpty) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.vgContent.visibility = if (isEmpty) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    companion object {
        private fun openFreeTrialPage(context: Context, view: View) {
            // Fills the free-trial URL template with the current user id and a numeric id chosen
            // by app variant: 8042 for the alternate app, 11002 otherwise.
            val url = String.format(
                Locale.getDefault(),
                RendaVelAppUrlSuffix.kOfficialCourseFreeTrialJunior.getUrl(),
                AccountImpl.getCurrentAccount().getUserId(),
                if (AppInstanceHelper.getInstance().isAlternateApp()) 8042 else 11002,
            )
            if (context is FragmentTransactorOwner) {
                // If the owner's transactor is null, the safe call skips navigation entirely
                // rather than falling back to the router.
                context.fragmentTransactor?.transactActivity(url, Param())
            } else {
                RouterConstants.navigate(context as Activity, url)
            }
        }

        @SensorsDataInstrumented
        private fun openAppointmentCourse(context: Context, view: View) {
            val param = Param().apply {
                put("method", "singleClassAppointment")
            }
            if (context is FragmentTransactorOwner) {
                context.fragmentTransactor
                    ?.transactActivity("/junior_appointment/service/appointment/course", param)
            } else {
                RouterConstants.navigate(
                    context as Activity,
                    "/junior_appointment/service/appointment/course", param
                )
            }
        }
    }
}

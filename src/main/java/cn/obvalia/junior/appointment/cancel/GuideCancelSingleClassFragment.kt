/*
 * Shows a guide card for a cancelled single class, with the times value highlighted, and two
 * buttons. initData leaves the screen when times is missing, through the fragment transactor if
 * one exists, otherwise by finishing the host activity. initViews draws a shadowed card and builds
 * the description by inserting times into a string resource and colouring that substring. It also
 * wires the buttons: the main-tab button clears activities above the main activity and selects a
 * tab chosen from the UI style, and the back button leaves the same way initData does.
 */
package cn.obvalia.junior.appointment.cancel

import android.text.TextUtils

import cn.cydevex.ResourcesUtils
import cn.wj.android.shadow.ShadowDrawable
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.FragmentGuideCancelSingleClassBinding

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.MainTabController
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.log.lifecycle.AppLifeMgr
import com.obvalia.talk.baseservice.span.SpanUtils

import me.jessyan.autosize.utils.AutoSizeUtils

import kotlin.jvm.JvmField

@Route(path = "/junior_appointment/cancel/guide_single_cancel/fragment")
class GuideCancelSingleClassFragment : BaseFragment<FragmentGuideCancelSingleClassBinding>() {

    @Autowired(name = "times")
    @JvmField
    var times: String? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_guide_cancel_single_class
    }

    override fun initData(): Boolean {
        // TextUtils.isEmpty treats both null and an empty string as missing, so either one makes
        // the screen leave.
        if (TextUtils.isEmpty(times)) {
            val transactor = mFragmentTransactor
            if (transactor != null) {
                transactor.transactBack()
            } else {
                activity?.finish()
            }
        }
        return super.initData()
    }

    override fun initViews() {
        // The screen is already leaving when times is missing (see initData).
        if (times == null) return
        ShadowDrawable.Builder(dataBindingView.shadowContainer)
            .setBgColor(ResourcesUtils.getColor(context, R.color.card_bg))
            .setShadowColor(ResourcesUtils.getColor(context, R.color.card_shadow))
            .setShadowRadius(AutoSizeUtils.dp2px(context, 10f))
            .setShapeRadius(AutoSizeUtils.dp2px(context, 12f))
            .build()
        // times is inserted into the resource text, and indexOf then finds its first occurrence so
        // colorSpan colours times.length characters from there. For example, if fullDesc were "You
        // have 3 left" and times "3", the span would start at 9 with length 1.
        val fullDesc = getString(R.string.guide_cancel_appointment_content, times)
        dataBindingView.tvDescription.text = SpanUtils.colorSpan(
            fullDesc.indexOf(times!!),
            times!!.length,
            fullDesc,
            ResourcesUtils.getColor(activity, R.color.highlight_text)
        )
        dataBindingView.btnMainTab.setOnClickListener {
            // selectTab runs only when finishActivitiesAbove reports success and the main activity
            // implements MainTabController; otherwise the click has no further effect.
            if (AppLifeMgr.getInstance().finishActivitiesAbove(BaseApp.mainActivity)
                && BaseApp.mainActivity is MainTabController) {
                // tab style follows the current UI style
                val tabStyle = if (UIStyleController.isStyle3()) 2 else {
                    // Style3 is checked first and maps to tab 2. Style2 or Style1 maps to tab 1,
                    // and any other style maps to tab 0.
                    if (UIStyleController.isStyle2() || UIStyleController.isStyle1()) 1 else 0
                }
                (BaseApp.mainActivity as MainTabController).selectTab(tabStyle)
            }
        }

        dataBindingView.btnBack.setOnClickListener {
            val transactor = mFragmentTransactor
            if (transactor != null) {
                transactor.transactBack()
            } else {
                activity?.finish()
            }
        }
    }
}

/*
 * Chooses and hosts the cancel screen for one lesson inside its own child container. When type is
 * 1 it shows JuniorCancelViceCourseFragment for stamp; for any other type it shows
 * JuniorCancelSingleClassFragment for stamp and lessonid. The three values are @Autowired fields
 * named like the extras the host activity forwards. When a kGuideCancelFixedClass event carrying
 * GuideCancelFixedClass arrives, the nav bar title is cleared and the child is replaced by
 * GuideCancelFixedClassFragment built from that data.
 */
package cn.obvalia.junior.appointment.cancel

import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.FragmentCancelSingleClassBinding
import cn.obvalia.junior.appointment.model.GuideCancelFixedClass

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.utils.Event

import kotlin.jvm.JvmField

@Route(path = "/junior_appointment/cancel/outer")
class JuniorCancelClassFragment : BaseFragment<FragmentCancelSingleClassBinding>() {

    @Autowired(name = "stamp")
    @JvmField
    var stamp: Long = 0

    @Autowired(name = "type")
    @JvmField
    var type: Int = 0

    @Autowired(name = "lessonid")
    @JvmField
    var lessonid: Long = 0

    override fun getLayoutResId(): Int {
        return R.layout.fragment_cancel_single_class
    }

    override fun initViews() {
        val topFragment: BaseFragment<*>
        if (type == 1) {
            topFragment = JuniorCancelViceCourseFragment.newInstance(stamp)
        } else {
            topFragment = JuniorCancelSingleClassFragment.newInstance(stamp, lessonid)
        }

        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        // Using the same child container means a later showFixedClassFragment swaps this fragment
        // out instead of stacking on top of it.
        transaction.replace(R.id.fragment_container, topFragment)
        transaction.commit()
    }

    override fun initData(): Boolean {
        // Reports false when stamp is 0, which is the default both for this field and for the host
        // activity's getLongExtra.
        return stamp != 0L
    }

    private fun showFixedClassFragment(info: GuideCancelFixedClass) {
        val fragment = GuideCancelFixedClassFragment.newInstance(info)
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()
    }

    override fun onEventMainThread(event: Event) {
        // Both the event type and the payload class must match; the is check guards the cast
        // below.
        if (event.type == CancelClassEventType.kGuideCancelFixedClass && event.data is GuideCancelFixedClass) {
            dataBindingView.navBar.setTitle("")
            showFixedClassFragment(event.data as GuideCancelFixedClass)
        }
    }
}

/*
 * Shows a card for one fixed class, with the teacher avatar, fixed time and course name, plus
 * buttons to open the study plan or go back. newInstance stores the info under the same key the
 * autowired field names, and initViews reads that field. When info is null, the text views get
 * null text and the avatar call receives a null address. Both buttons prefer the fragment
 * transactor, then fall back to the router or to finishing the host activity.
 */
package cn.obvalia.junior.appointment.cancel

import android.os.Bundle
import android.view.View
import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl
import cn.wj.android.shadow.ShadowDrawable
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.FragmentGuideCancelFixedClassBinding
import cn.obvalia.junior.appointment.model.GuideCancelFixedClass
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.talk.baseservice.route.RouterConstants
import kotlin.jvm.JvmField
import me.jessyan.autosize.utils.AutoSizeUtils

class GuideCancelFixedClassFragment : BaseFragment<FragmentGuideCancelFixedClassBinding>() {


    companion object {
        /**
         * info may be null. The views then show no text for the card fields.
         */
        fun newInstance(info: GuideCancelFixedClass?): GuideCancelFixedClassFragment {
            val fragment = GuideCancelFixedClassFragment()
            val bundle = Bundle()
            // The key must match the Autowired name below. A null info is stored as is.
            bundle.putSerializable("info", info)
            fragment.arguments = bundle
            return fragment
        }
    }

    @JvmField
    @Autowired(name = "info")
    var info: GuideCancelFixedClass? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_guide_cancel_fixed_class
    }

    @SensorsDataInstrumented
    private fun onStudyPlanClick(v: View) {
        // result is null both when there is no transactor and when transactActivity returns null;
        // either case falls back to the router with the same path.
        val result = mFragmentTransactor?.transactActivity("/junior_appointment/parent/studyplan")
        if (null == result) {
            RouterConstants.navigate(activity, "/junior_appointment/parent/studyplan")
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    @SensorsDataInstrumented
    private fun onBackClick(v: View) {
        // Copied to a local so the null check and the call see the same value.
        val transactor = mFragmentTransactor
        if (null != transactor) {
            transactor.transactBack()
        } else {
            // Without a transactor, finishing the activity is the only way back.
            activity?.finish()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun initViews() {
        dataBindingView.let {
            // Radii are converted from dp to pixels for the current screen: 10 dp of shadow and 12
            // dp corners.
            ShadowDrawable.Builder(it.cardContainer)
                .setBgColor(ResourcesUtils.getColor(context, R.color.guide_card_background))
                .setShadowColor(ResourcesUtils.getColor(context, R.color.guide_card_shadow))
                .setShadowRadius(AutoSizeUtils.dp2px(context, 10f))
                .setShapeRadius(AutoSizeUtils.dp2px(context, 12f))
                .build()

            ImageLoaderImpl.getInstance().displayCircleImage(info?.teacherAvater, it.ivAvatar, R.drawable.default_avatar)
            it.tvFixedTime.text = info?.fixedTime
            it.tvCourseName.text = info?.courseName
            // Inside the listener, it is the clicked view, which shadows the binding named it in
            // the enclosing let.
            it.btnStudyPlan.setOnClickListener {
                onStudyPlanClick(it)
            }
            it.btnBack.setOnClickListener {
                onBackClick(it)
            }
        }
    }
}

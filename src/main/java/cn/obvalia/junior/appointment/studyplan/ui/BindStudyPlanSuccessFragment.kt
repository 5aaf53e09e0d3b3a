/*
 * Draws the confirmation card for a bound study plan. It gives two cards the same rounded shadow
 * background, loads the teacher avatar as a circle and fills the time and course labels from
 * string arguments under the keys teacherAvater, fixedTime and courseName. One button leads to the
 * study plan list route, through the hosting transactor when there is one and through the router
 * otherwise.
 */
package cn.obvalia.junior.appointment.studyplan.ui

import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl
import cn.wj.android.shadow.ShadowDrawable
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.FragmentBindStudyPlanSuccessBinding

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.talk.baseservice.route.RouterConstants

import kotlin.jvm.JvmField

import me.jessyan.autosize.utils.AutoSizeUtils

@Route(path = "/junior_appointment/parent/studyplan/success/fragment")
class BindStudyPlanSuccessFragment : BaseFragment<FragmentBindStudyPlanSuccessBinding>() {


    @Autowired(name = "teacherAvater")
    @JvmField
    var teacherAvater: String? = null

    @Autowired(name = "fixedTime")
    @JvmField
    var fixedTime: String? = null

    @Autowired(name = "courseName")
    @JvmField
    var courseName: String? = null


    override fun initViews() {
        // Both cards use a 10 dp corner and a 12 dp shadow, converted to pixels for the current
        // screen, so keep the two builders in step when the look changes.
        ShadowDrawable.Builder(dataBindingView.cardSuccess)
            .setBgColor(ResourcesUtils.getColor(context, R.color.bg_study_plan_card))
            .setShadowColor(ResourcesUtils.getColor(context, R.color.shadow_study_plan_card))
            .setShapeRadius(AutoSizeUtils.dp2px(context, 10f))
            .setShadowRadius(AutoSizeUtils.dp2px(context, 12f))
            .build()

        ShadowDrawable.Builder(dataBindingView.cardPlan)
            .setBgColor(ResourcesUtils.getColor(context, R.color.bg_study_plan_card))
            .setShadowColor(ResourcesUtils.getColor(context, R.color.shadow_study_plan_card))
            .setShapeRadius(AutoSizeUtils.dp2px(context, 10f))
            .setShadowRadius(AutoSizeUtils.dp2px(context, 12f))
            .build()
        // R.drawable.default_avatar is passed as the placeholder image for the circular load.
        ImageLoaderImpl.getInstance().displayCircleImage(teacherAvater, dataBindingView.ivTeacherAvatar, R.drawable.default_avatar)
        // The shared tip title starts with a two-character prefix that is not shown here
        dataBindingView.tvIntroTitle.text = resources.getString(R.string.dlg_study_plan_intro_tip1_title).substring(2)
        dataBindingView.tvFixedTime.text = fixedTime
        dataBindingView.tvCourseName.text = courseName
        // The Elvis fallback runs both when mFragmentTransactor is null and when transactActivity
        // returns null, so the list route is opened in either case.
        dataBindingView.btnViewStudyPlan.setOnClickListener {
            mFragmentTransactor?.transactActivity("/junior_appointment/parent/studyplan")
                ?: RouterConstants.navigate(activity, "/junior_appointment/parent/studyplan")
        }

    }

    override fun getLayoutResId(): Int =
        R.layout.fragment_bind_study_plan_success
}

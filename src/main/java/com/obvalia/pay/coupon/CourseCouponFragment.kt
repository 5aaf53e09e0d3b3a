/*
 * Shows a form for redeeming a recharge card, with a card-number field, a password field inside a
 * shadowed container and a redeem button. A click checks both inputs locally. Only valid input
 * reaches the view model, which sends the request and answers through a callback. On success a
 * toast is shown and the hosting activity is finished; on failure the message from the callback is
 * shown. The view model is built lazily, so it is first created on the first valid redeem click.
 */
package com.obvalia.pay.coupon

import android.app.Application
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.cydevex.ResourcesUtils
import cn.wj.android.shadow.ShadowDrawable
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.pay.R
import com.obvalia.pay.coupon.viewmodel.CourseCouponViewModel
import com.obvalia.pay.databinding.FragmentCourseCouponBinding
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils

/***
 * 优惠券Fragment
 */
@Route(path = "/pay/coupon/fragment/mycoupon/course")
class CourseCouponFragment : BaseFragment<FragmentCourseCouponBinding>() {

    protected override fun getLayoutResId(): Int {
        return R.layout.fragment_course_coupon
    }

    override fun getNavBar(): View {
        return dataBindingView.navBar
    }

    // 优先使用所在Activity作为ViewModel的宿主，没有时使用Fragment自身
    private val viewModelLazy = lazy {
        val application: Application = BaseApp.getApplication()
        val storeOwner: ViewModelStoreOwner = activity ?: this@CourseCouponFragment
        val lifecycleOwner: LifecycleOwner = activity ?: this@CourseCouponFragment
        RendaVelViewModel.create(
            application,
            storeOwner,
            CourseCouponViewModel::class.java,
            lifecycleOwner
        )
    }

    private val viewModel: CourseCouponViewModel
        get() = viewModelLazy.value

    /**
     * Only appearance and the click listener are set here; nothing is sent until the button is
     * pressed.
     */
    protected override fun initViews() {
        //兑换券输入框设置样式
        ShadowDrawable.Builder(dataBindingView.vInputContainer)
            .setBgColor(ResourcesUtils.getColor(context, R.color.redeem_theme_color))
            .setShapeRadius(ResourcesUtils.getDimension(
                context,
                R.dimen.redeem_input_corner_radius
            ).toInt())
            .setShadowColor(ResourcesUtils.getColor(context,
                R.color.redeem_shadow_color)
            )
            .setShadowRadius(ResourcesUtils.getDimension(
                context,
                R.dimen.redeem_input_shadow_radius
            ).toInt())
            .setOffsetX(0)
            .setOffsetY(ResourcesUtils.getDimension(
                context,
                R.dimen.redeem_input_shadow_offset_y
            ).toInt())
            .build()

        dataBindingView.navBar.setTitleTextColor(ResourcesUtils.getColor(context, R.color.redeem_theme_color))

        //兑换优惠券按钮
        dataBindingView.btnRedeem.setOnClickListener {
            // Null text becomes an empty string, so the checks below never handle null.
            val cardNumberString = dataBindingView.etCardNumber.text?.toString() ?: ""
            val password = dataBindingView.etPassword.text?.toString() ?: ""
            // The card number must be exactly 9 characters, all digits: "12345678a" fails the
            // digit check and "1234567" fails the length. Nine digits are at most 999,999,999,
            // below Int's 2,147,483,647, so toInt below cannot overflow. Leading zeros are
            // dropped, so "000000123" is sent as 123.
            if (TextUtils.isEmpty(cardNumberString) || cardNumberString.length != 9 || !TextUtils.isDigitsOnly(cardNumberString)) {
                RendavelToastUtils.showShortToastRes(R.string.redeem_card_number_invalid)
                return@setOnClickListener
            }
            // The password must be exactly 20 characters of any kind; its content is not checked
            // here.
            if (TextUtils.isEmpty(password) || password.length != 20) {
                RendavelToastUtils.showShortToastRes(R.string.redeem_password_invalid)
                return@setOnClickListener
            }
            // The password is passed as the redeem code, and the card number as an Int.
            viewModel.activateRedeemCode(password, cardNumberString.toInt()) { isSuccess: Boolean, msg: String? ->
                if (isSuccess) {
                    RendavelToastUtils.showShortToastRes(R.string.redeem_success)
                    // When mActivity is null, nothing is finished and only the toast shows.
                    mActivity?.finish()
                } else {
                    RendavelToastUtils.showShortToast(msg)
                }
            }
        }



    }
}

/*
 * Landscape variant of the star-coin jar screen. It turns on notch adaptation and immersive mode
 * and pushes the top spacer below the status bar. It then loads mall data and binds it, with the
 * intent's star count, into the jar view. Through AutoSize's CustomAdapt it scales its layout
 * against a 375dp height, and a close icon finishes the activity.
 */
package com.obvalia.junior.starcoin.ui

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.utils.DeviceUtils
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.junior.starcoin.R
import com.obvalia.junior.starcoin.databinding.ActivityMyStarCoinBinding
import com.obvalia.junior.starcoin.viewmodel.StarCoinViewModel
import com.obvalia.talk.baseui.utils.ImmersionUtil
import com.obvalia.utils.AndroidPlatformUtil
import me.jessyan.autosize.internal.CustomAdapt

@Route(name = "星币罐", path = "/junior_star_coin/my_starcoin/land")
class MyStarCoinLandActivity :
    BaseBindingActivity<StarCoinViewModel, ActivityMyStarCoinBinding>(),
    CustomAdapt {

    private var starCount = 0

    override fun getLayoutResId(): Int {
        return R.layout.activity_my_star_coin
    }

    override fun initData(): Boolean {
        DeviceUtils.adaptNotchScreen(this)
        ImmersionUtil.setImmersiveUi(this)
        starCount = intent.getIntExtra("starCount", 0)
        return super.initData()
    }

    override fun initViews() {
        val statusBarHeight = AndroidPlatformUtil.getStatusBarHeight(this)
        val layoutParams = mBindingView.viewEmpty?.layoutParams
        var margin: ViewGroup.MarginLayoutParams? = null
        // The top margin equals the status-bar height, so the spacer's content clears the bar in
        // immersive mode. The margin is applied only when the spacer's params are LinearLayout
        // params.
        if (layoutParams is LinearLayout.LayoutParams) {
            margin = layoutParams
        }
        margin?.setMargins(0, statusBarHeight, 0, 0)
        mBindingView.viewEmpty?.layoutParams = margin
        mViewModel.loadMalls()

        mViewModel.getMallLiveData()?.observe(this, Observer {
            mBindingView.viewTemp.bindShopMall(
                it,
                starCount,
                R.mipmap.bg_starcoin_jar_level
            )
        })

        // The close icon finishes directly, so unlike the back key it logs no analytics event.
        mBindingView.ivClose?.setOnClickListener {
            finish()
        }

    }

    override fun onBackPressed() {
        UMAnalyticsHelper.onEvent(this, "star_coin_jar", "starpot_close")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceUtils.adaptNotchScreen(this)
    }

    /**
     * AutoSize reads these two values. False means the 375 base is matched to screen height rather
     * than width.
     */
    override fun isBaseOnWidth(): Boolean {
        return checkIsBaseOnWidth()
    }

    override fun getSizeInDp(): Float {
        return getBaseSizeInDP()
    }

    override fun checkIsBaseOnWidth(): Boolean {
        return false
    }

    override fun getBaseSizeInDP(): Float {
        return 375F
    }
}

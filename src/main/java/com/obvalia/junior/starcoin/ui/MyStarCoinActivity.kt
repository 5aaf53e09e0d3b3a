/*
 * Shows the star-coin jar screen. The star count comes from the launching intent and the mall data
 * is loaded by the view model. The two are bound into the jar view each time the mall LiveData
 * emits. Leaving by the back key logs an analytics event.
 */
package com.obvalia.junior.starcoin.ui

import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.junior.starcoin.R
import com.obvalia.junior.starcoin.databinding.ActivityMyStarCoinBinding
import com.obvalia.junior.starcoin.viewmodel.StarCoinViewModel

@Route(name = "星币罐", path = "/junior_star_coin/my_starcoin/def")
class MyStarCoinActivity : BaseBindingActivity<StarCoinViewModel, ActivityMyStarCoinBinding>() {

    private var starCount = 0
    override fun getLayoutResId(): Int {
        return R.layout.activity_my_star_coin
    }

    override fun initData(): Boolean {
        // Defaults to 0 when the launcher passes no "starCount" extra.
        starCount = intent.getIntExtra("starCount", 0)
        return super.initData()
    }

    override fun initViews() {
        // If getMallLiveData() returns null, nothing is observed and the view is never bound.
        mViewModel.getMallLiveData()?.observe(this, Observer {
            mBindingView.viewTemp.bindShopMall(
                it,
                starCount,
                R.mipmap.bg_starcoin_jar_level
            )
        })
        mViewModel.loadMalls()
    }

    override fun onBackPressed() {
        UMAnalyticsHelper.onEvent(this, "star_coin_jar", "starpot_close")
        super.onBackPressed()
    }
}

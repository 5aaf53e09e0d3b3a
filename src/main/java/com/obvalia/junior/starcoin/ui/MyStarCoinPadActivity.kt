/*
 * Tablet variant of the star-coin jar screen, with its own pad layout and binding. It starts the
 * mall load and passes each LiveData emission, the intent's star count and the jar background to
 * the view's bindData. A back press logs the same close event as the other variants.
 */
package com.obvalia.junior.starcoin.ui

import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.junior.starcoin.R
import com.obvalia.junior.starcoin.databinding.ActivityMyStarCoinPadBinding
import com.obvalia.junior.starcoin.viewmodel.StarCoinViewModel

@Route(name = "星币罐-pad", path = "/junior_star_coin/my_starcoin/pad")
class MyStarCoinPadActivity : BaseBindingActivity<StarCoinViewModel, ActivityMyStarCoinPadBinding>() {

    private var starCount = 0
    override fun getLayoutResId(): Int {
        return R.layout.activity_my_star_coin_pad
    }

    override fun initData(): Boolean {
        starCount = intent.getIntExtra("starCount", 0)
        return super.initData()
    }

    override fun initViews() {
        // Because of ?., a null view model or null LiveData skips loading and binding without
        // error.
        mViewModel?.loadMalls()
        mViewModel?.getMallLiveData()?.observe(this, Observer {
            mBindingView.viewTemp.bindData(
                it,
                starCount,
                R.mipmap.bg_starcoin_jar_level
            )
        })
    }

    override fun onBackPressed() {
        UMAnalyticsHelper.onEvent(this, "star_coin_jar", "starpot_close")
        super.onBackPressed()
    }
}

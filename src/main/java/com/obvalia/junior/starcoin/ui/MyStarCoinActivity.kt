package com.obvalia.junior.starcoin.ui

import android.text.TextUtils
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
        // The count may arrive as a string or as an int extra. The string is read first, and only
        // an empty one falls back to the int extra.
        val sp = intent.getStringExtra("starCount") ?: "0"
        starCount = if (TextUtils.isEmpty(sp)) {
            intent.getIntExtra("starCount", 0)
        } else {
            // A non-numeric string such as "12a" gives 0 rather than a crash, and the int extra is
            // not consulted then.
            try {
                sp.toInt()
            } catch (e: NumberFormatException) {
                0
            }
        }
        return super.initData()
    }

    override fun initViews() {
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
        // Logged only on a back press. This screen has no other close path here.
        UMAnalyticsHelper.onEvent(this, "star_coin_jar", "starpot_close")
        super.onBackPressed()
    }
}

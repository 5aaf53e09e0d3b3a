/*
 * Hosts a routed page that embeds the course fragment, obtained through ARouter, under its own nav
 * bar and a ranking badge. initData injects the optional back-button flag that initViews reads to
 * size the title. initViews also builds a short rotation animation for the badge image, which
 * joggleTask replays on a three-second loop between onResume and onPause. Activity results go to
 * the embedded fragment when there is one, and tapping the ranking area opens the study-ranking
 * web page.
 */
package cn.obvalia.junior.afterclass.order

import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import cn.cydevex.ResourcesUtils
import cn.obvalia.junior.afterclass.R
import cn.obvalia.junior.afterclass.databinding.ActivityMyCourseBinding
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import java.util.Locale
import kotlin.jvm.JvmField

/* * *
 * @Description: 弹出式课后页面
 */
@Route(path = "/junior_afterclass/activity/mycourse",
        name = "弹出式课后页面，通过路由弹出")
class MyCourseActivity : BaseBindingActivity<RendaVelViewModel, ActivityMyCourseBinding>() {
    
    private lateinit var joggleAnimator: ObjectAnimator
    private var childFragment: Fragment? = null

    @JvmField
    @Autowired(name = "can_back_press", desc = "非必填参数，十分展示返回按钮")
    var canBackPress: Boolean = false

    override fun getLayoutResId(): Int {
        return R.layout.activity_my_course
    }

    override fun initViews() {
        
        if (UIStyleController.isStyle6()) {
            mBindingView.vgRanking.visibility = View.GONE
        }
        // The keyframes swing the image to 20 degrees each way and back. At 250 ms with
        // repeatCount 2, one start plays three passes, about 750 ms, well inside the 3 s gap that
        // joggleTask leaves.
        joggleAnimator = ObjectAnimator.ofFloat(mBindingView.imgRanking, "rotation",
            0f, 20f, 0f, -20f, 0f)
        joggleAnimator.duration = 250
        joggleAnimator.repeatCount = 2
        joggleAnimator.interpolator = LinearInterpolator()
        joggleAnimator.start()

        // canBackPress is filled only by ARouter injection in initData, so that injection must
        // have run before this point for the route extra to take effect; otherwise the flag stays
        // false.
        mBindingView.navBar.setBackViewVisible(canBackPress)
        if (canBackPress) {
            mBindingView.navBar.setTitleTextSize(
                ResourcesUtils.getDimension(this,
                        R.dimen.my_course_title_size_with_back))
        } else {
            mBindingView.navBar.setTitleTextSize(
                ResourcesUtils.getDimension(this,
                        R.dimen.my_course_title_size))
        }
                
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in,
            android.R.anim.fade_out)
        // The fragment's nav bar is turned off because this activity shows its own. If the route
        // returns no Fragment, the safe cast yields null and nothing is committed, leaving the
        // container empty.
        childFragment = ARouter.getInstance()
            .build("/junior_afterclass/fragment/mycourse")
            .withBoolean("fragmentShowNavBar", false)
            .navigation() as? Fragment
        childFragment?.run {
            transaction.replace(R.id.fragment_container, this)
            transaction.commit()
        }
    }

    override fun initData(): Boolean {
        ARouter.getInstance().inject(this)
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // run returns Unit here, so the elvis branch runs only when childFragment is null, never
        // in addition to forwarding.
        childFragment?.run {
            onActivityResult(requestCode, resultCode, data)
        } ?: run {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onPause() {
        super.onPause()
        // This stops the replay loop, but an animation pass that is already running still
        // finishes.
        mBindingView.imgRanking.removeCallbacks(this.joggleTask)
    }

    override fun onResume() {
        super.onResume()
        // Removing first keeps a single pending copy of the task even if onResume repeats, and the
        // undelayed post plays the animation once right away.
        mBindingView.imgRanking.removeCallbacks(joggleTask)
        mBindingView.imgRanking.post(joggleTask)

        UMAnalyticsHelper.onEvent(this,
                "After_Class", "上课记录访问UV")
    }

    override fun registerListeners() {
        mBindingView.vgRanking.setOnClickListener {
            openStudyRanking(this, it)
        }
    }

    // Replays the joggle animation every 3 seconds while the page is resumed
    private val joggleTask: Runnable = object : Runnable {
        // Cancelling and reposting itself before starting the animator keeps exactly one scheduled
        // copy, so each run schedules the next one 3000 ms later.
        override fun run() {
            mBindingView.imgRanking.removeCallbacks(this)
            mBindingView.imgRanking.postDelayed(this, 3000)
            joggleAnimator.start()
        }
    }

    companion object {
        @SensorsDataInstrumented
        private fun openStudyRanking(activity: MyCourseActivity, view: View) {
            UMAnalyticsHelper.onEvent(activity,
                "After_Class", "点击荣誉榜进入")
            // Both branches open the same webview route with the user's formatted ranking link
            // plus disable_back_icon=1. The transactor path passes the link in a Param, and the
            // fallback passes it as an ARouter string extra.
            if (activity.mFragmentTransactor != null) {
                val param = Param()
                val studyRankingWebLink = String.format(Locale.getDefault(),
                    RendaVelAppUrlSuffix.kStudyRanking.getUrl(),
                    AccountHelper.getAccount().getUserId())
                param.put("url", "$studyRankingWebLink&disable_back_icon=1")
                activity.mFragmentTransactor!!.transactActivity("/webview/web/webview", param)
            } else {
                ARouter.getInstance().build("/webview/web/webview")
                    .withString("url",
                        String.format(
                            Locale.getDefault(),
                            RendaVelAppUrlSuffix.kStudyRanking.getUrl(),
                            AccountHelper.getAccount().getUserId()
                        ) + "&disable_back_icon=1")
                    .navigation()
            }
        }
    }
}

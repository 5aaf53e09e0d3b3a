/*
 * Hosts the homework screen. initData has ARouter inject the routed kid extra into its field.
 * initViews then builds the homework fragment by route, hands kid on to it, and swaps it into
 * fragment_container with a fade; kid must be injected before initViews reads it.
 */
package com.obvalia.junior_homework

import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.baselogic.activity.RendaVelBaseActivity

@Route(path = "/junior_homework/homeworkactivity/homework")
class HomeworkActivity : RendaVelBaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_homework

    override fun initData(): Boolean {
        ARouter.getInstance().inject(this)
        return true
    }

    /**
     * ARouter's inject fills this from the extra named kid; it keeps 0 when the extra is absent.
     */
    @Autowired
    @JvmField
    var kid = 0L

    override fun registerListeners() {
    }

    override fun getViews() {
    }

    override fun initViews() {
        // 通过ARouter获取作业Fragment，放入当前Activity的容器中
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        // The cast throws if navigation returns null or something that is not a Fragment.
        val fragment = ARouter.getInstance()
                .build("/junior_homework/homeworkactivity/homework/fragment")
                .withLong("kid", kid)
                .navigation() as Fragment
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()
    }
}

/*
 * Routed activity that hosts a TopicMomentsFragment, passing it the label id and text from its
 * launch intent.
 */
package cn.obvalia.moments.topic

import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.obvalia.moments.R
import cn.obvalia.moments.databinding.MomentsActivityTopicMonmentsBinding
import cn.obvalia.moments.list.TopicMomentsFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

@Route(path = "/moments/topicList")
class TopicMomentsActivity: BaseBindingActivity<RendaVelViewModel, MomentsActivityTopicMonmentsBinding>() {
    override fun getLayoutResId(): Int {
        return R.layout.moments_activity_topic_monments
    }

    override fun initViews() {
        intent?.apply {
            val fragment: Fragment = TopicMomentsFragment()
            val args = Bundle()
            // labelId arrives as a string extra and must parse as a Long, or toLong throws; a
            // missing extra becomes 0.
            args.putLong("labelId", getStringExtra("labelId")?.toLong() ?: 0)
            args.putString("labelText", getStringExtra("labelText"))
            fragment.arguments = args
            // commitAllowingStateLoss lets the swap go through even after state was saved, at the
            // risk of it being lost on restore.
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss()
        }
    }
}

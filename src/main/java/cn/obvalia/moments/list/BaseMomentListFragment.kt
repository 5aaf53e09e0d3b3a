/*
 * Keeps a subclass's BaseMomentList in step with podcast events and follow changes. The fragment
 * joins the FollowManager singleton's listeners in initViews and leaves them in onDestroyView, so
 * overrides of either must call super. Delete and update events edit the list by podcast id, and a
 * follow change only asks the list to redraw.
 */
package cn.obvalia.moments.list

import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import cn.obvalia.moments.model.BaseMomentList
import cn.obvalia.moments.model.Podcast
import cn.obvalia.moments.model.PodcastEventType
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.talk.profile.follow.FollowManager
import com.obvalia.utils.Event

abstract class BaseMomentListFragment<T : ViewDataBinding> : BaseFragment<T>(), FollowManager.OnFollowChangedListener {

    @get:JvmName("getMomentList")
    @set:JvmName("setMomentList")
    protected var mMomentList:BaseMomentList? = null

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        FollowManager.getInstance().removeFollowChangedListener(this)
    }

    override fun onEventMainThread(event: Event) {
        when (event.getType()) {
            PodcastEventType.kDeletePodcast -> {
                // The delete event must carry a Long id or this cast throws; update events whose
                // data is not a Podcast are ignored.
                val podcastId = event.getData() as Long
                mMomentList?.deleteItem(podcastId)
            }
            PodcastEventType.kUpdatePodcastList -> {
                val podcast = event.getData()
                if (podcast is Podcast) {
                    mMomentList?.updateItem(podcast)
                }
            }
        }
    }

    override fun onFollowChanged(userId: Long, followed: Boolean) {
        mMomentList?.notifyListUpdate()
    }

    @CallSuper
    override fun initViews() {
        FollowManager.getInstance().addFollowChangedListener(this)
    }
}

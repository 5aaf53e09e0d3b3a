/*
 * Screen registered at "/videoalbum/main" that sets the navigation bar title and adds a
 * VideoAlbumListFragment into container R.id.a.
 */
package cn.obvalia.videoalbum

import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.baselogic.activity.RendaVelBaseActivity

@Route(path = "/videoalbum/main")
class VideoAlbumMainActivity : RendaVelBaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.video_album_activity_main
    }

    override fun getViews() {

    }

    override fun initData(): Boolean {
        return true
    }

    override fun initViews() {
        // The !! requires the base class to have created mNavBar before initViews runs.
        mNavBar!!.apply {
            setTitle(resources.getString(R.string.video_album_title))
        }
        supportFragmentManager.beginTransaction().add(R.id.a, VideoAlbumListFragment()).commit()
    }

    override fun registerListeners() {

    }
}

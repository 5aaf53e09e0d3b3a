/*
 * Transactor that first tries an optional wrapped transactor and otherwise falls back to the
 * router or the activity. Activity routes go to the wrapped transactor and, unless it returns
 * true, through RouterConstants.navigate. Back hides the soft keyboard before onBackPressed. A
 * fragment route is built into a Fragment that only the wrapped transactor can show.
 */
package com.obvalia.baselogic.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.utils.AndroidPlatformUtil

class DefaultFragmentTransactor(
    private val mActivity: Activity,
    private val mTransactor: FragmentTransactor? = null
) : FragmentTransactor() {

    override fun transactActivity(route: String, params: Param): Boolean {
        if (mTransactor?.transactActivity(route, params) == true) {
            return true
        }

        return RouterConstants.navigate(mActivity, route, params).success
    }

    override fun transactBack(code: Int, param: Param?) {
        // The elvis branch runs only when mTransactor is null, because a present transactor's Unit
        // result is non-null.
        mTransactor?.transactBack(code, param) ?: run {
            mActivity.run {
                AndroidPlatformUtil.hideSoftInput(mActivity)
                onBackPressed()
            }
        }
    }

    override fun transactFragment(route: String, params: Param) {
        // An unbuildable route, or one that resolves to a non-Fragment, does nothing.
        val target = RouterConstants.buildPostcard(route, params)?.navigation()
        if (target is Fragment) {
            transactFragment(target, params)
        }
    }

    override fun transactFragment(fragment: Fragment, params: Param) {
        // Without a wrapped transactor the fragment is not shown.
        mTransactor?.transactFragment(fragment, params)
    }

}

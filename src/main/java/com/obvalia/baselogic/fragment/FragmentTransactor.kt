/*
 * Abstract contract for leaving a fragment toward an activity route, a fragment or the previous
 * page. DEFAULT_TRANSACT_CODE of -1 is the default back code, and route-based fragment navigation
 * does nothing unless overridden.
 */
package com.obvalia.baselogic.fragment

import androidx.fragment.app.Fragment
import com.obvalia.log.Param

/**
 * 用于处理 Fragment 跳转到 其他 Fragment 和 Activity
 */
abstract class FragmentTransactor {

    companion object {
        const val DEFAULT_TRANSACT_CODE = -1
    }

    /**
     * 跳转到 Activity
     */
    abstract fun transactActivity(route: String, params: Param = Param()): Boolean

    /**
     * 返回上一页
     */
    abstract fun transactBack(code: Int = DEFAULT_TRANSACT_CODE, param: Param? = null)

    open fun transactFragment(route: String, params: Param) {}

    abstract fun transactFragment(fragment: Fragment, params: Param)
}

/*
 * No-op ARouter NavigationCallback; subclasses override only the callbacks they need, as
 * ShanYanServiceImpl does with onArrival.
 */
package com.obvalia.shanyan.service

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback

open class SimpleNavigationCallback : NavigationCallback {

    override fun onLost(postcard: Postcard?) {

    }

    override fun onFound(postcard: Postcard?) {

    }

    override fun onInterrupt(postcard: Postcard?) {

    }

    override fun onArrival(postcard: Postcard?) {

    }
}

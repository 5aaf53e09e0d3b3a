package com.obvalia.talk.baseservice.service

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * The app's push registration, at route "/app_common/service/push"; onLogout unbinds the device
 * from the signed-out user.
 */
interface PushService : IProvider {
    fun onLogout()
}

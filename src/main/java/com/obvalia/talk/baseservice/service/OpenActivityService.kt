/*
 * Provider with one call that opens an activity from a caller Activity and an Intent the caller
 * has prepared.
 */
package com.obvalia.talk.baseservice.service

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider

interface OpenActivityService : IProvider {
    /**
     * @param activity activity
     * @param intent 跳转的意图
     */
    fun openActivity(activity: Activity, intent: Intent)
}
